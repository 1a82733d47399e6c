package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.Trace;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.lg.engine.IServerPolicyCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.util.Util;

import java.util.Collection;

/**
 * A sequential list of {@link Rule}s, to be evaluated in order.  The results of executing
 * a {@link Rule} is a {@link IDestination} specifying the processing that should be
 * done next.
 */
public class Ruleset extends BaseData
{
	public static class VectorOf extends TypedVector<Ruleset>
	{
		public VectorOf()
		{
		}

		public VectorOf(int initialCapacity)
		{
			super(initialCapacity);
		}

		public VectorOf(Collection<? extends Ruleset> c)
		{
			super(c);
		}

		public Ruleset typedGet(int index)
		{
			return get(index);
		}
	}

	// ------------------------------------------------------------------------
	// Experience Tier

	/**
	 * Whether this Ruleset's ruling will be considered during policy resolution.
	 */
	protected Boolean itIsActive;
	/**
	 * A short description of the purpose or contents of the Ruleset
	 */
	protected String itsDescription;
	/**
	 * Identifies the class type of Nodes to which this Ruleset can be applied.
	 */
	protected SvcNodeType itsNodeType;

	// ------------------------------------------------------------------------
	// Engine Tier

	/**
	 * An ordered set of Rules that are evaluated in order.
	 */
	protected Rule.VectorOf itsRules;

	// ------------------------------------------------------------------------
	// Accessors

	/**
	 * Gets whether this Ruleset's ruling will be considered during policy resolution.
	 */
	public Boolean getIsActive() throws APIException
	{
		this.get();
		return itIsActive;
	}
	/**
	 * Sets whether this Ruleset's ruling will be considered during policy resolution.
	 */
	public void setIsActive(Boolean isActive) throws APIException
	{
		this.preSet();
		itIsActive = isActive;
		this.postSet();
	}

	/**
	 * Gets a short description of the purpose or contents of the Ruleset
	 */
	public String getDescription() throws APIException
	{
		this.get();
		return itsDescription;
	}
	/**
	 * Sets a short description of the purpose or contents of the Ruleset
	 */
	public void setDescription(String description) throws APIException
	{
		this.preSet();
		itsDescription = description;
		this.postSet();
	}

	/**
	 * Gets class type of Nodes to which this Ruleset can be applied.
	 */
	public SvcNodeType getNodeType()
		throws APIException
	{
		this.get();
		return itsNodeType;
	}
	/**
	 * Sets class type of Nodes to which this Ruleset can be applied.
	 */
	public void setNodeType(SvcNodeType type)
		throws APIException
	{
		this.preSet();
		itsNodeType = type;
		this.postSet();
	}

	/**
	 * Gets an ordered set of Rules that are evaluated in order.
	 */
	public Rule.VectorOf getRules() throws APIException
	{
		this.get();
		return itsRules;
	}
	/**
	 * Sets an ordered set of Rules that are evaluated in order.
	 */
	public void setRules(Rule.VectorOf value)
		throws APIException
	{
		this.preSet();
		itsRules = value;
		this.postSet();
	}

	// ------------------------------------------------------------------------

	public final IDestination handleRequest(IExecutionCtx executionCtx)
		throws APIException
	{
		return doHandleTrace(executionCtx, true);
	}

	public final IDestination handleReply(IExecutionCtx executionCtx)
		throws APIException
	{
		return doHandleTrace(executionCtx, false);
	}

	private IDestination doHandleTrace(IExecutionCtx executionCtx, boolean isRequest)
		throws APIException
	{
		Trace trace = Trace.get();
		if (trace != null)
		{
			String direction = isRequest ? "request" : "reply";
			trace.println("Evaluating ", this.getClass().getName(), " ", itsKeyID, " on ", direction);
			trace.println("{");
			trace.indent();
		}
		IDestination result;
		try
		{
			result = fireRules(executionCtx, isRequest);
			if (trace != null)
			{
				trace.unindent();
				trace.println("}");
				trace.print("Destination returned: ");
				if (result == null)
					trace.println("null");
				else
					trace.println("keyName=", result.getKeyName(), " keyID=", result.getKeyID());
			}
			return result;
		}
		catch (Exception ex)
		{
			if (trace != null)
			{
				trace.unindent();
				trace.println("}");
				trace.println("--> threw ", Util.getMessage(ex));
			}
			// APIExceptions pass through unchanged. Any other exception is wrapped, so callers
			// only ever see APIException. The trace is closed first on both paths.
			if (ex instanceof APIException)
				throw (APIException)ex;
			throw new APIException(ex, ApplicationMessages.EXCEPTION);
		}
	}

	protected IDestination fireRules(IExecutionCtx executionCtx, boolean isRequest)
		throws APIException
	{
		RuntimeInfo runtimeInfo = fetchRuntimeInfo(executionCtx);
		Rule[] rules = runtimeInfo.getRules();
		IDestination result = null;
		int nRules = rules.length;
		final boolean isIxderioServer = ProductInfo.isIxderioServer();
		for (int ii = 0; ii < nRules; ++ii)
		{
			// Requests run the rules first to last, and replies run them last to first. For
			// example, with 3 rules a reply visits indexes 2, 1, 0.
			Rule rule = rules[isRequest ? ii : nRules - ii - 1];
			if (isIxderioServer && !(rule instanceof ServerRule))
				// On the Ixderio Server, only Rules of type ServerRule are evaluated.
				continue;
			if (isRequest)
				result = rule.handleRequest(executionCtx);
			else
				result = rule.handleReply(executionCtx);
			
			// A compare by identity, so only the shared constant instances stop the loop. The
			// result of the last rule evaluated is returned, which may be null.
			if ((IDestination.DESTINATION_ERROR == result) || (IDestination.DESTINATION_RETURN == result))
				// Short-circuit on DESTINATION_RETURN and DESTINATION_ERROR destinations.
			{
				break;
			}
			else if ((SvcNodeType.ACCESS_CONTROL == runtimeInfo.getNodeType()) && (IDestination.DESTINATION_DEFAULT == result))
			{
				// Short-circuit on DESTINATION_DEFAULT on ACCESS_CONTROL nodes.
				break;
			}
		}
		return result;
	}

	@Override
	protected void doCanDelete()
		throws APIException
	{
		get();
		// In addition to the checks done by the superclass,
		// make sure we can't be deleted if any Policy is referencing us.
		if (!com.ixderio.config.Util.isBlank(inUseBy(Policy.class)))
			throw new APIException(IntegrityMessages.CANT_DELETE_RULESET, this.getKeyName());
		super.doCanDelete();
	}

	// ------------------------------------------------------------------------

	/**
	 * Cached runtime information for this ruleset.
	 **/
	private transient RuntimeInfo itsRuntimeInfo;
	
	private RuntimeInfo fetchRuntimeInfo(IExecutionCtx executionCtx)
		throws APIException
	{
		RuntimeInfo result = null;
		IServerPolicyCtx serverPolicyCtx;
		serverPolicyCtx = executionCtx.findInstanceOf(IServerPolicyCtx.class);
		if (serverPolicyCtx != null)
		{
			// Server policy contexts always get a fresh RuntimeInfo and never touch the cache, so
			// changes to the rules show up on every call.
			assert ProductInfo.isIxderioServer() : "incorrect use of server policy context";
			
			result = new RuntimeInfo(this);
		}
		else
		{
			assert inRuntimeConfigMgr();
			// The cache is never invalidated here, so rule or node-type changes made after the
			// first call are not seen by this instance.
			result = itsRuntimeInfo;
			if (result == null)
			{
				// For performance reasons, keep the runtime info around from 
				// one invocation to the next.
				result = new RuntimeInfo(this);
				itsRuntimeInfo = result;
			}
		}
		return result;
	}
	
	private static class RuntimeInfo
	{
		private com.ixderio.soapstation.db.Rule[] itsRules;
		private SvcNodeType itsNodeType;
		
		RuntimeInfo(Ruleset rs)
			throws APIException
		{
			Rule.VectorOf rules = rs.getRules();
			// An empty or null rule list gives a zero-length array, so fireRules returns null
			// without evaluating any rules.
			int nRules = BaseUtil.size(rules);
			if (nRules == 0)
			{
				itsRules = new com.ixderio.soapstation.db.Rule[0];
			}
			else
			{
				// A snapshot of the rules, so later changes to the vector do not affect cached
				// evaluation order.
				itsRules = rules.toArray(new com.ixderio.soapstation.db.Rule[nRules]);
			}
			itsNodeType = rs.getNodeType();
		}
		
		public final com.ixderio.soapstation.db.Rule[] getRules()
		{
			return itsRules;
		}
		
		public final SvcNodeType getNodeType()
		{
			return itsNodeType;
		}
	}
	
	static final FieldInfo itsRulesInfo = new FieldInfo(48, FieldInfo.kDeleteCascade);
}
