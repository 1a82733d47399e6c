/*
 * Implements a policy rule whose rule type decides whether its rubrics run on the request path,
 * the reply path, or neither, for a given message and analyzer context. Both handlers load the
 * rule, publish it on the monitoring policy context, pick a branch from the rule type, message
 * type and fault flags, and in a finally block reset analyzer states and clear the published rule.
 * On replies the chosen branch calls processReply, which returns the first non-null destination
 * produced by the rubrics in the runtime info. Deferred actions are saved to and read from a
 * round-trip scratch pad under the runtime info's scratch-pad id. The static factories build rules
 * that hold one rubric.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.Util;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.lg.db.RuleType;
import com.ixderio.lg.engine.AnalyzerBasePolicyCtx;
import com.ixderio.lg.engine.IAnalyzerCallInstancePolicyCtx;
import com.ixderio.lg.engine.IAnalyzerCallPolicyCtx;
import com.ixderio.lg.engine.IMonitoringPolicyCtx;
import com.ixderio.message.IMessage;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class Rule extends NodeBehavior
{
	/**
	 * Typed list of rules; typedGet returns an element as a Rule so callers need no cast.
	 */
	public static class VectorOf extends TypedVector<Rule>
	{
		public VectorOf()
		{
		}

		public VectorOf(int initialCapacity)
		{
			super(initialCapacity);
		}

		public VectorOf(Collection<? extends Rule> c)
		{
			super(c);
		}

		public Rule typedGet(int index)
		{
			return get(index);
		}
	}

	public static final Object[] DEPENDENCIES =
	{	ServerRule.class
	};

	/**
	 * Gates which handler branches run the rubrics; null is handled like
	 * REQUEST_PROCESSING_END_ALL on both the request and reply paths.
	 */
	protected RuleType itsRuleType;
	/**
	 * Transient, so the cached stub is not serialized and is rebuilt on first use after
	 * deserialization.
	 */
	private transient Rule itsReadOnlyLeafStub;

	// ------------------------------------------------------------------------
	// Accessors
	// ------------------------------------------------------------------------

	/**
	 * Gets a symbolic identifier for this Rule that specifies how and when it is applied.
	 */
	public RuleType getRuleType() throws APIException
	{
		this.get();
		return itsRuleType;
	}
	/**
	 * Sets a symbolic identifier for this Rule that specifies how and when it is applied.
	 */
	public void setRuleType(RuleType value) throws APIException
	{
		this.preSet();
		itsRuleType = value;
		this.postSet();
	}

	/**
	 * Returns a cached, read-only leaf copy of this Rule.
	 */
	public Rule fetchReadOnlyStub() throws APIException
	{
		// The first call builds a leaf with newLeaf, marks it read-only and caches it; later calls
		// return that same object.
		Rule leafStub = itsReadOnlyLeafStub;
		if (leafStub == null)
		{
			leafStub = (Rule)this.newLeaf();
			leafStub.makeReadOnly(true);
			itsReadOnlyLeafStub = leafStub;
		}
		return leafStub;
	}

	// ------------------------------------------------------------------------
	// Factory

	 public static Rule create(RuleType ruleType, Condition condition, Destination destination)
		throws APIException
	{
		// Wraps the condition and destination in one rubric, so the new rule holds exactly one
		// rubric; the condition may be null, as the other factory passes.
		Rubric.VectorOf rubrics = new Rubric.VectorOf();
		Rubric rubric = new Rubric();
		rubric.setCondition(condition);
		rubric.setAction(destination);
		rubrics.add(rubric);

		Rule rule = new Rule();
		rule.setRubrics(rubrics);
		rule.setRuleType(ruleType);
		return rule;
	}

	public static Rule create(RuleType ruleType, Destination destination, String keyIDPrefix)
		throws APIException
	{
		// Builds a rule with no condition, then derives both key IDs from the prefix, e.g. prefix
		// "Svc" gives "Svc.Rule" and "Svc.Rubric".
		Rule rule = create(ruleType, (Condition)null, destination);
		rule.setKeyID(keyIDPrefix + ".Rule");
		// The labeled block only limits the scope of the local variables; index 0 is the single
		// rubric added by the factory above.
		rubrics : {
			Rubric.VectorOf rubrics = rule.getRubrics();
			Rubric rubric = rubrics.typedGet(0);
			rubric.setKeyID(keyIDPrefix + ".Rubric");	}
		return rule;
	}

	// ------------------------------------------------------------------------
	// Support

	public static void _setSPRule(IExecutionCtx ctx, Rule rule)
		throws APIException
	{
		// When no monitoring context is present this is a no-op; the handlers pair it with
		// _unsetSPRule in their finally blocks.
		IMonitoringPolicyCtx monCtx = ctx.findInstanceOf(IMonitoringPolicyCtx.class);
		if (monCtx != null)
			monCtx.setRule(rule);
	}

	public static void _unsetSPRule(IExecutionCtx ctx)
		throws APIException
	{
		IMonitoringPolicyCtx monCtx = ctx.findInstanceOf(IMonitoringPolicyCtx.class);
		if (monCtx != null)
			monCtx.setRule(null);
	}

	@SuppressWarnings("boxing")
	protected static void saveSPDeferredAction(NodeBehavior action, IExecutionCtx executionCtx, RuntimeInfo runtimeInfo)
		throws APIException
	{
		// Keyed by the scratch-pad id, so another action saved under the same id replaces this
		// one.
		Map<Object, Object> scratchPad = getRoundTripScratchPad(executionCtx);
		// Read back by _getSPDeferredAction, which must resolve the same scratch pad and the same
		// id to find this action.
		String id = runtimeInfo.getScratchPadId();
		scratchPad.put(id, action);
	}

	@SuppressWarnings("boxing")
	protected static NodeBehavior _getSPDeferredAction(IExecutionCtx executionCtx, RuntimeInfo runtimeInfo)
		throws APIException
	{
		Map<Object, Object> scratchPad = getRoundTripScratchPad(executionCtx);
		String id = runtimeInfo.getScratchPadId();
		// Returns null when nothing was saved under this id; anything stored under the id that is
		// not a NodeBehavior fails the cast.
		return (NodeBehavior)scratchPad.get(id);
	}

	@SuppressWarnings("cast") // false warning in javac
	private static Map<Object, Object> getRoundTripScratchPad(IExecutionCtx executionCtx)
	throws APIException
	{
		// The analyzer call-instance context is preferred over the bus context; with neither
		// present the method throws IllegalStateException, so saving or reading deferred actions
		// needs one of them.
		IAnalyzerCallInstancePolicyCtx anacallipctx = (IAnalyzerCallInstancePolicyCtx)executionCtx.findInstanceOf(IAnalyzerCallInstancePolicyCtx.class);
		if (anacallipctx != null)
			return anacallipctx.getRoundTripScratchPad();
		BusCtx busCtx = (BusCtx)executionCtx.findInstanceOf(BusCtx.class);
		if (busCtx != null)
			return busCtx.getRoundTripScratchPad();
		throw new IllegalStateException();
	}

	/**
	 * @Override
	 */
	protected IDestination doHandleRequest(IExecutionCtx executionCtx)
		throws APIException
	{
		this.load();
		// The rule stays published only while the branch runs; the finally block clears it and
		// resets analyzer states even if super throws.
		_setSPRule(executionCtx, this);
		try
		{
			RuleType ruleType = itsRuleType;
			// Server-aggregate rules must never reach request handling; this is checked only when
			// assertions are enabled.
			assert ruleType != RuleType.SERVER_AGGREGATE;
			IDestination destination = null;
			ICommonCtx commonCtx = executionCtx.getInstanceOf(ICommonCtx.class);
			IMessage message = commonCtx.getMessage();
			// Application-log messages pass to super only for LOG_CALL_PROCESSING; other messages
			// pass for null, BEGIN or END_ALL, so e.g. a REQUEST_PROCESSING_END rule returns null
			// here.
			if (message != null && message.getType() == IMessage.MSG_TYPE_APPLICATION_LOG)
			{
				if (ruleType == RuleType.LOG_CALL_PROCESSING)
					destination = super.doHandleRequest(executionCtx);
			}
			else if (ruleType == null || ruleType == RuleType.REQUEST_PROCESSING_BEGIN || ruleType == RuleType.REQUEST_PROCESSING_END_ALL)
				destination = super.doHandleRequest(executionCtx);
			return destination;
		}
		finally
		{
			// States are reset only when the context is an analyzer policy context.
			if (executionCtx instanceof AnalyzerBasePolicyCtx)
				((AnalyzerBasePolicyCtx)executionCtx).resetStates();
			_unsetSPRule(executionCtx);
		}
	}

	/**
	 * @Override
	 */
	protected IDestination doHandleReply(IExecutionCtx executionCtx)
		throws APIException
	{
		this.load();
		_setSPRule(executionCtx, this);
		try
		{
			IDestination destination = null;
			RuleType ruleType = itsRuleType;
			ICommonCtx commonCtx = executionCtx.getInstanceOf(ICommonCtx.class);
			IAnalyzerCallPolicyCtx analysisCallPolicyCtx = executionCtx.findInstanceOf(IAnalyzerCallPolicyCtx.class);
			IMessage message = commonCtx.getMessage();
			// Branches are tested in order and the first match wins; an aggregate analyzer call
			// runs rubrics only for CALL_AGGREGATE rules, whatever the message.
			if (analysisCallPolicyCtx != null && analysisCallPolicyCtx.isAggregate())
			{
				if (ruleType == RuleType.CALL_AGGREGATE)
				{
					RuntimeInfo runtimeInfo = fetchRuntimeInfo();
					destination = processReply(executionCtx, runtimeInfo);
				}
			}
			else if (message != null && message.getType() == IMessage.MSG_TYPE_APPLICATION_LOG)
			{
				// Replies to application-log messages outside an aggregate call produce no
				// destination for any rule type.
				;
			}
			else if (ruleType == RuleType.CALL_INSTANCE)
			{
				RuntimeInfo runtimeInfo = fetchRuntimeInfo();
				destination = processReply(executionCtx, runtimeInfo);
			}
			else if (ruleType == null || ruleType == RuleType.REQUEST_PROCESSING_END_ALL)
			{
				RuntimeInfo runtimeInfo = fetchRuntimeInfo();
				destination = processReply(executionCtx, runtimeInfo);
			}
			else if (message != null && message.hasAnyFlag(IMessage.FLAG_FAULT_INT_OR_EXT))
			{
				// This branch is reached only for faulted messages whose rule type is not
				// CALL_INSTANCE, END_ALL or null, so a REQUEST_PROCESSING_END rule on a faulted
				// reply returns null.
				if (ruleType == RuleType.REQUEST_PROCESSING_END_BAD)
				{
					RuntimeInfo runtimeInfo = fetchRuntimeInfo();
					destination = processReply(executionCtx, runtimeInfo);
				}
				// END_BAD_SEC rules fire only when the fault also carries the security flag; since
				// a rule has one type, at most one of these two blocks runs.
				if (ruleType == RuleType.REQUEST_PROCESSING_END_BAD_SEC && message != null && message.hasAnyFlag(IMessage.FLAG_FAULT_SECURITY))
				{
					RuntimeInfo runtimeInfo = fetchRuntimeInfo();
					destination = processReply(executionCtx, runtimeInfo);
				}
			}
			else if (ruleType == RuleType.REQUEST_PROCESSING_END)
			{
				RuntimeInfo runtimeInfo = fetchRuntimeInfo();
				destination = processReply(executionCtx, runtimeInfo);
			}
			return destination;
		}
		finally
		{
			if (executionCtx instanceof AnalyzerBasePolicyCtx)
				((AnalyzerBasePolicyCtx)executionCtx).resetStates();
			_unsetSPRule(executionCtx);
		}
	}

	protected static IDestination processReply(IExecutionCtx executionCtx, RuntimeInfo runtimeInfo)
		throws APIException
	{
		// Evaluates rubrics in order and stops at the first non-null result: with three rubrics
		// where the first returns null and the second returns D, D is returned and the third is
		// never evaluated.
		Rubric[] rubrics = runtimeInfo.getRubrics();
		int nRubrics = rubrics.length;
		if (nRubrics == 0)
			return null;
		IDestination result;
		for (int ii = 0; ii < nRubrics; ++ii)
		{
			Rubric cur = rubrics[ii];
			result = cur.evalReply(executionCtx);
			if (result != null)
				return result;
		}
		return null;
	}

	// Follows the deferred action saved on the scratch pad until a non-node destination is reached.
	protected static IDestination replyActionOnly(IExecutionCtx executionCtx, RuntimeInfo runtimeInfo)
		throws APIException
	{
		// The rubrics only gate the empty case; the result comes from the deferred action, and a
		// missing saved action makes the loop skip and return null.
		Rubric[] rubrics = runtimeInfo.getRubrics();
		int nRubrics = rubrics.length;
		if (nRubrics == 0)
			return null;
		IDestination result;
		IDestination action = _getSPDeferredAction(executionCtx, runtimeInfo);
		while (action instanceof NodeBehavior)
		{
			NodeBehavior currentAction = (NodeBehavior)action;
			action = currentAction.handleReply(executionCtx);
		}
		result = action;
		return result;
	}

	@Override
	public void subValidate(List<APIException> failures)
		throws APIException
	{
		// Blank rubrics or a blank rule type add entries to failures rather than throwing.
		super.subValidate(failures);
		Util.validateNotIsBlank(failures, this, "rubrics", itsRubrics, false);
		Util.validateNotIsBlank(failures, this, "ruleType", itsRuleType, false);
	}

	@Override
	public void finishConversion(ConfigReader reader, Map<String, Object> parms)
		throws APIException
	{
		super.finishConversion(reader, parms);
		// Upgrades older configurations: before 8.1021 a missing rule type becomes
		// REQUEST_PROCESSING_END_ALL, and before 8.2000 REQUEST_PROCESSING_BOTH becomes
		// REQUEST_PROCESSING_BEGIN.
		if (reader.versionOlderThan("8.1021") && itsRuleType == null)
			itsRuleType = RuleType.REQUEST_PROCESSING_END_ALL;
		if (reader.versionOlderThan("8.2000"))
		{
			if (RuleType.REQUEST_PROCESSING_BOTH.equals(itsRuleType))
			{
				itsRuleType = RuleType.REQUEST_PROCESSING_BEGIN;
			}
		}
	}
}
