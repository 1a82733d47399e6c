package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.lg.engine.IAnalyzerLogPolicyCtx;
import com.ixderio.runtime.IExecutionCtx;

/**
 * A condition that evaluates the Logger Name in an IAnalyzerLogPolicyCtx
 */
public class LoggerNameCondition extends Condition
{
	/**
	 * Matches name at beginning
	 */
	public static final int TYPE_STARTS_WITH = 1;
	
	/**
	 * Matches name anywhere
	 */
	public static final int TYPE_CONTAINS = 2;
	
	/**
	 * Matches name at end
	 */
	public static final int TYPE_ENDS_WITH = 3;
	
	/**
	 * @see #getExpression()
	 */
	private String itsExpression;
	
	/**
	 * @see #getOperation()
	 */
	private Integer itsOperation;
	
	@Override
	protected boolean doEval(IExecutionCtx pCtx)
	throws APIException
	{
		IAnalyzerLogPolicyCtx acx = pCtx.findInstanceOf(IAnalyzerLogPolicyCtx.class);
		if (acx != null)
		{
			String n = acx.getLoggerName();
			// A null or unknown operation makes every evaluation false.
			int op = BaseData.intValue(getOperation());
			if (op == TYPE_STARTS_WITH)
			{
				return BaseUtil.startWith(n, getExpression());
			}
			else if (op == TYPE_CONTAINS)
			{
				// A null logger name throws here; the other branches go through BaseUtil.
				return n.indexOf(getExpression()) > -1;
			}
			else if (op == TYPE_ENDS_WITH)
			{
				return BaseUtil.endsWith(n, getExpression());
			}
		}
		return false;
	}
	
	public String expr() throws APIException
	{
	   get();
	   
	   // Returns null rather than an empty string when no expression is set, unlike the other
	   // conditions.
	   if (BaseUtil.isBlank(itsExpression))
	      return null;
	   
	   int op = BaseData.intValue(itsOperation);
	   StringBuffer buf = new StringBuffer();
	   buf.append("pattern \"").append(itsExpression).append("\" ");
	   // Unknown operations leave only the quoted pattern with a trailing space.
	   if (op == TYPE_STARTS_WITH)
	   {
	      buf.append("at the beginning of the name");
	   }
	   else if (op == TYPE_CONTAINS)
	   {
	      buf.append("in the name");
	   }
	   else if (op == TYPE_ENDS_WITH)
	   {
	      buf.append("at the end of the name");
	   }
	   return buf.toString();
	}
	
	/**
	 * The expression of the string to match against
	 * <br> type: java.lang.String
	 * @return the expression
	 * @throws APIException on error
	 */
	public String getExpression()
	throws APIException
	{
		get();
		return itsExpression;
	}
	
	public void setExpression(String pExpression)
	throws APIException
	{
		preSet();
		itsExpression = pExpression;
		postSet();
	}
	
	/**
	 * The type of operation the expression will perform
	 * <br> type: java.lang.Integer
	 * @return the type
	 * @throws APIException on error
	 */
	public Integer getOperation()
	throws APIException
	{
		get();
		return itsOperation;
	}
	
	public void setOperation(Integer pOperation)
	throws APIException
	{
		preSet();
		itsOperation = pOperation;
		postSet();
	}
}
