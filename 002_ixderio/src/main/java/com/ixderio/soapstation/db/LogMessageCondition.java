/*
 * Tests the log message of an analyzer log policy context against an expression and describes the
 * condition as text. Regex mode requires a case-insensitive match of the whole message; plain mode
 * needs a case-sensitive substring.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.lg.engine.IAnalyzerLogPolicyCtx;
import com.ixderio.runtime.IExecutionCtx;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogMessageCondition extends Condition 
{
    /** 
     * type: java.lang.String 
     */
    private String itsExpression;
    
    /** 
     * type: java.lang.Boolean
     */
	private Boolean itsUsesRegEx;
    
	/**
	 * Verify the expression text within a log message context. 
	 * @param pContext
	 * @return true if the log message matches the expression; otherwise false
	 */
    protected boolean doEval(IExecutionCtx pContext) throws APIException
    {
    	// Only a context that itself implements IAnalyzerLogPolicyCtx is checked; any other
    	// context, or a blank message, evaluates false.
    	if (pContext instanceof IAnalyzerLogPolicyCtx)
    	{
    		String msg = ((IAnalyzerLogPolicyCtx)pContext).getLogMessage();
    		if (BaseUtil.isBlank(msg))
    			return false;
    		else if ( BaseData.booleanValue( getUsesRegEx() ) )
    		{
	    		// The pattern is compiled on every evaluation, and matches() needs the whole
	    		// message to match. Example: "error" fails against "Fatal ERROR seen", while
	    		// ".*error.*" succeeds.
	    		Pattern regex 	= Pattern.compile(getExpression(), Pattern.CASE_INSENSITIVE);
	    		Matcher m		= regex.matcher(msg);
				return m.matches();
    		}
    		else
    			return (msg.indexOf(getExpression()) > -1);
    	}
        return false;
    }
   
    public String expr() throws APIException
    {
    	// Uses load() rather than get(). A blank expression gives "", and expression timeout in
    	// plain mode gives: text "timeout".
    	load();
    	if (BaseUtil.isBlank(itsExpression))
    			return "";
    	
    	StringBuffer buf = new StringBuffer();
    	
    	if ( BaseData.booleanValue( itsUsesRegEx ) )
    		buf.append("regex pattern \"");
    	else
    		buf.append("text \"");
    	
    	if(BaseUtil.isBlank(itsExpression) == false )
    		buf.append( itsExpression);
    	buf.append("\"");
    	return buf.toString();
    }
    
    /** 
     * type: java.lang.String 
     */
    public String getExpression() throws APIException
    {
        get();
        return itsExpression;
    }
    
    public void setExpression(String pExpression) throws APIException
    {
        preSet();
        itsExpression = pExpression;
    }
    
    /** 
     * type: java.lang.Boolean 
     */
    public Boolean getUsesRegEx() throws APIException
    {
        get();
        return itsUsesRegEx;
    }
    
    public void setUsesRegEx(Boolean pUsesRegEx) throws APIException
    {
        preSet();
        itsUsesRegEx = pUsesRegEx;
    }
}
