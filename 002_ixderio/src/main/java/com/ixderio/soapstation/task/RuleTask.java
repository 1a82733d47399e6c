package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.BaseUtil;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.catalog.RulesMessages;
import com.ixderio.catalog.TextMessages;
import com.ixderio.config.BaseData;
import com.ixderio.db.Xmlns;
import com.ixderio.lg.db.LGAlertSeverity;
import com.ixderio.lg.db.RuleType;
import com.ixderio.lg.db.StatType;
import com.ixderio.soapstation.db.AlertBehavior;
import com.ixderio.soapstation.db.AndCondition;
import com.ixderio.soapstation.db.AuditBehavior;
import com.ixderio.soapstation.db.AuditLogBehavior;
import com.ixderio.soapstation.db.Condition;
import com.ixderio.soapstation.db.JavaCustomInterceptor;
import com.ixderio.soapstation.db.JavaCustomInterceptorBehavior;
import com.ixderio.soapstation.db.JavaCustomInterceptorLC;
import com.ixderio.soapstation.db.MitigationBehavior;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.db.NodeBehaviorType;
import com.ixderio.soapstation.db.Rubric;
import com.ixderio.soapstation.db.Rule;
import com.ixderio.soapstation.db.ServerRule;
import com.ixderio.soapstation.db.SoapCustomInterceptorBehavior;
import com.ixderio.soapstation.db.StatCondition;
import com.ixderio.soapstation.db.StatSelector;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.List;

/**
 * This plugin provides methods for composing/decomposing/describing SP rules.
 */
public class RuleTask extends RMIUnicastRemoteObject implements IRuleTask {
    public RuleTask()
        throws APIException {
        super();
    }


    /**
	 * Generates a simple access control rule.
     * @param: rulDef - AccessControlRuleDef
     * @return: rule - Rule
     * @exception APIException
     * @see com.ixderio.soapstation.task.IRuleTask.AccessControlRuleDef
     */
    public Rule composeNewACRule(AccessControlRuleDef rulDef)
        throws APIException {
        return composeNewSimpleRule(RuleType.REQUEST_PROCESSING_BEGIN, rulDef);
    }

    /**
     * Decomposes a simple access control rule.
     * @param: rule - Rule
     * @return: rulDef - AccessControlRuleDef
     * @exception APIException
     * @see com.ixderio.soapstation.task.IRuleTask.AccessControlRuleDef
     */
    public IRuleTask.AccessControlRuleDef decomposeACRule(Rule rule) throws APIException {
        if (BaseUtil.isBlank(rule)) {
            throw new APIInvalidParamException("rule", "<<blank>>");
        }

        String ruleID = rule.getKeyID();
        if (BaseUtil.isBlank(ruleID)) {
            throw new APIInvalidParamException( "rule.getKeyID()", "<<blank>>");
        }

        Rubric.VectorOf rubVec = rule.getRubrics();
        if (BaseUtil.isBlank(rubVec)){
            throw new APIInvalidParamException("rule.getRubrics()", "<<blank>>");
        }

        // Only the first rubric is read; any further rubrics are ignored rather than rejected.
        Rubric rub = rubVec.typedGet(0);//there should only be one Rubric in the vector
        if (BaseUtil.isBlank(rub)){
            throw new APIInvalidParamException("rule must have one Rubric.");
        }
        Condition cond = rub.getCondition();
        if (BaseUtil.isBlank(cond)){
            throw new APIInvalidParamException("rubric.getCondition()", "<<blank>>");
        }
        NodeBehavior act = (NodeBehavior) rub.getAction();
        if (BaseUtil.isBlank(act)){
            throw new APIInvalidParamException("rubric.getAction()", "<<blank>>");
        }

        //XXX Validate cond is good access control type cond ???

        IRuleTask.AccessControlRuleDef rulDef
            = new IRuleTask.AccessControlRuleDef();
        rulDef.setID(ruleID);
        // The decomposed definition keeps the original rule so a later compose can reuse it and
        // its key.
        rulDef.setRule(rule);
        rulDef.setRubric(rub);
        rulDef.setMainCondition(cond);
        rulDef.setAction(act);

        return rulDef;
    }

    /**
     * Decomposes a simple access control rule.
     * @param: rub - Rubric with no Rule wrapper.
     * @return: rulDef - AccessControlRuleDef
     * @exception APIException
     * @see com.ixderio.soapstation.task.IRuleTask.AccessControlRuleDef
     */
    public IRuleTask.AccessControlRuleDef decomposeACRubric(Rubric rub) throws APIException {
        if (BaseUtil.isBlank(rub)) {
            throw new APIInvalidParamException("rubric", "<<blank>>");
        }

        String keyID = rub.getKeyID();
        if (BaseUtil.isBlank(keyID)) {
            throw new APIInvalidParamException( "rubric.getKeyID()", "<<blank>>");
        }

        Condition cond = rub.getCondition();
        if (BaseUtil.isBlank(cond)){
            throw new APIInvalidParamException("rubric.getCondition()", "<<blank>>");
        }
        NodeBehavior act = (NodeBehavior) rub.getAction();
        if (BaseUtil.isBlank(act)){
            throw new APIInvalidParamException("rubric.getAction()", "<<blank>>");
        }

        //XXX Validate cond is good access control type cond ???

        IRuleTask.AccessControlRuleDef rulDef
            = new IRuleTask.AccessControlRuleDef();
        rulDef.setID(keyID);
        rulDef.setRubric(rub);
        rulDef.setMainCondition(cond);
        rulDef.setAction(act);

        return rulDef;
    }

    /**
	 * Generates an Interceptor rule.
	 * 
     * @param: rulDef - InterceptorRuleDef
     * @return: rule - Rule
     * @exception APIException
     * @see com.ixderio.soapstation.task.IRuleTask.InterceptorRuleDef
     */
    public Rule composeNewIntRule(IRuleTask.InterceptorRuleDef rulDef)
        throws APIException{
        IInterceptorTask task = Shared.designSession().create(IInterceptorTask.class);
        Rubric rub = task.composeNewRubric(rulDef);

        Rubric.VectorOf vec = new Rubric.VectorOf();
        vec.add(rub);

        Rule rule = rulDef.getRule();
        // Reusing the rule from the definition preserves its key; its rubric list is replaced, not
        // merged.
        if (rule == null) {
            rule = new Rule();
        }
        rule.setRubrics(vec);
        // Interceptor rules always run as REQUEST_PROCESSING_END_ALL, whatever type the reused
        // rule had.
        rule.setRuleType(RuleType.REQUEST_PROCESSING_END_ALL);

        return rule;
    }

    /**
     * Decomposes an Interceptor rule.
     * @param: rule - Rule
     * @return: rulDef - InterceptorRuleDef
     * @exception APIException
     * @see com.ixderio.soapstation.task.IRuleTask.InterceptorRuleDef
     */
    public IRuleTask.InterceptorRuleDef decomposeIntRule(Rule rule)
        throws APIException{

        if (BaseUtil.isBlank(rule)){
            throw new APIInvalidParamException("rule is blank");
        }

        String ruleID = rule.getKeyID();
        if (BaseUtil.isBlank(ruleID)){
            throw new APIInvalidParamException("rule key ID is blank");
        }

        Rubric.VectorOf vec = rule.getRubrics();
        if (BaseUtil.isBlank(vec)){
            throw new APIInvalidParamException("Interceptor Rule must have Rubrics.");
        }

        Rubric rub = vec.typedGet(0);//there should only be one Rubric in the vector
        if (BaseUtil.isBlank(rub)){
            throw new APIInvalidParamException("Interceptor Rule must not have a nullRubric.");
        }

        IInterceptorTask task = Shared.designSession().create(IInterceptorTask.class);
        // The interceptor task builds the definition from the rubric; only the ID and rule are
        // filled in here.
        IRuleTask.InterceptorRuleDef rulDef = task.decomposeRubric(rub);
        rulDef.setID(ruleID);
        rulDef.setRule(rule);

        return rulDef;

    }

    /**
     * Formats an interceptor rule for display
     * @param: rule - Rule
     * @return: Formatted Rule
     * @exception APIException
     * @see com.ixderio.soapstation.task.IRuleTask.InterceptorRuleDef
     */
    public String describeIntRule(Rule rule)
        throws APIException{

        if (BaseUtil.isBlank(rule)){
            throw new APIInvalidParamException("rule is empty");
        }

        Rubric.VectorOf vec = rule.getRubrics();
        if (BaseUtil.isBlank(vec)){
            throw new APIInvalidParamException("rule has empty Rubrics list");
        }

        Rubric rub = vec.typedGet(0);//there should only be one Rubric in the vector
        if (BaseUtil.isBlank(rub)){
            throw new APIInvalidParamException("Rubrics list has empty Rubric");
        }

        IInterceptorTask task = Shared.designSession().create(IInterceptorTask.class);
        return task.describeInterceptorCondition(rub);
    }


    //---------------------------------------------------------------------
    //start of support methods
    protected Rule composeNewSimpleRule(RuleType ruleType, AccessControlRuleDef rulDef) throws APIException {
        Condition cond = rulDef.getMainCondition();
        NodeBehavior act = rulDef.getAction();
        // Condition and action must both be present; the rule's previous rubrics are discarded.
        if (BaseUtil.isBlank(cond)) {
            throw new APIInvalidParamException("condition");
        }
        if (BaseUtil.isBlank(act)) {
            throw new APIInvalidParamException("action");
        }

        Rule rule = rulDef.getRule();
        if (rule == null) {
            rule = new Rule();
        }
        rule.setRuleType(ruleType);

        Rubric.VectorOf vec = new Rubric.VectorOf();
        Rubric rub = new Rubric();
        rub.setCondition(cond);
        rub.setAction(act);
        vec.add(rub);
        rule.setRubrics(vec);

        return rule;
    }

    /**
     * Generates a complex non statistic rule.
     *
     * A complex non statistic rule is a dispatch node based rule with
     * possibly several actions as sub rubrics. Here is the structure
     * of such a Rule:
     *
     * rule.ruleType = ruleType
     * rule.rubrics = [
     *  {cond=main ,  // Main rule condition
     *   act={
     *      type=STANDARD,
     *      behaviorMap=EVAL_ALL_RUBRICS, plus PROCESS_REPLIES for reply rule types,
     *      rubrics=[
     *       {act=alert action},
     *       {act=audit action},
     *       {act=audit log action},
     *       {act=mitigation action}, ...
     *       {act=custom action}
     *      ]
     *      }
     *  }
     * ]
     *
	 * Multiple MitigationBehavior objects may be specified.
	 * One custom action may be specified.
     *
     * @param: rulDef - ComplexRuleDef
     * @return: rule - Rule
     * @exception APIException
     * @see com.ixderio.soapstation.task.IRuleTask.ComplexRuleDef
     */
    public Rule composeNewNonStatRule(ComplexRuleDef rulDef) throws APIException {
        if (BaseUtil.isBlank(rulDef)) {
            throw new APIInvalidParamException("ruledef is empty");
        }

        NodeBehavior customAction = rulDef.getNonStatCustomAction();
        // Rejects a non-custom behavior and forces Java interceptors passive before the action is
        // placed in the tree.
        validateCustomAction(customAction);

        Rubric.VectorOf children = null;
        Rule rule = rulDef.getRule();
        if (rule == null) {
            rule = new Rule();
        }

		// Child order is alert, audit, audit log, each mitigation action, then custom; null or
		// blank actions are skipped by addAction, so children stays null when nothing is given.
		children = addAction(children, rulDef.getNonStatAlertAction());
		children = addAction(children, rulDef.getNonStatAuditAction());
		children = addAction(children, rulDef.getAuditLogAction());

        MitigationBehavior.VectorOf mitigationActions = rulDef.getNonStatMitigationActions();
        int numMitigationActions = BaseUtil.size(mitigationActions);
		for (int i = 0; i < numMitigationActions; i++) {
			children = addAction(children, (NodeBehavior) mitigationActions.typedGet(i));
		}

		children = addAction(children, rulDef.getNonStatCustomAction());

        NodeBehavior act = new NodeBehavior();
        act.setType(NodeBehaviorType.STANDARD);
        RuleType ruleType = rulDef.getRuleType();
        rule.setRuleType(ruleType);
        // Reply-processing rule types gain PROCESS_REPLIES; e.g. CALL_INSTANCE turns
        // EVAL_ALL_RUBRICS into EVAL_ALL_RUBRICS | PROCESS_REPLIES.
        long behaviorMap = adjustBehaviorMap(NodeBehavior.EVAL_ALL_RUBRICS, ruleType);
        act.setBehaviorMap(new Long(behaviorMap));
        act.setRubrics(children);

        Rubric rub = new Rubric();
        // The main condition is not checked; a null one is stored as is, and
        // describeComplexRuleSubtree then renders it as ALWAYS.
        rub.setCondition(rulDef.getMainCondition());
        rub.setAction(act);

        Rubric.VectorOf vec = new Rubric.VectorOf();
        vec.add(rub);

        rule.setRubrics(vec);

        return rule;
    }

    /**
     * Modify the default behavior map to account for certain rule types.
     *
     * @param initialBehavior  Will include eval rubrics and maybe others.
     * @param ruleType  RuleType of the call rule
     * @return  The given behavior map, possibly augmented.
     */
 	protected long adjustBehaviorMap(long initialBehavior, RuleType ruleType) {
 		long behavior = initialBehavior;
    	if (ruleType == RuleType.REQUEST_PROCESSING_END
    	    || ruleType == RuleType.REQUEST_PROCESSING_END_BAD
    	    || ruleType == RuleType.REQUEST_PROCESSING_END_BAD_SEC
    	    || ruleType == RuleType.REQUEST_PROCESSING_END_ALL
    	    || ruleType == RuleType.CALL_INSTANCE
    	    || ruleType == RuleType.CALL_AGGREGATE) {
    		// Only these end-of-request and call rule types get PROCESS_REPLIES; every other type
    		// returns the map unchanged.
    		behavior |= NodeBehavior.PROCESS_REPLIES;
    	}              

    	return behavior;
    }

    /**
     * Decompose complex SP rule.
     *
     * @param rule
     * @return The rule definition
     * @throws APIException
     */
    public IRuleTask.ComplexRuleDef decomposeComplexRule(Rule rule) throws APIException {
        if (BaseUtil.isBlank(rule)) {
            throw new APIInvalidParamException("rule is empty");
        }
        String ruleID = rule.getKeyID();
        if (BaseUtil.isBlank(ruleID)) {
            throw new APIInvalidParamException("rule key ID");
        }

        Rubric.VectorOf vec = rule.getRubrics();
        if (BaseUtil.isBlank(vec)) {
            throw new APIInvalidParamException("complex rule must have at least one Rubric.");
        }

        Rubric rub = vec.typedGet(0); // First rubric is the "main" rubric
        if (BaseUtil.isBlank(rub)) {
            throw new APIInvalidParamException("complex Rule must have a main Rubric");
        }

        // We find if this is a stat or non-stat rule by looking at the first child of the main rubric
        // If it is a statCondition, we have a stat rule
        boolean isStatRule = false;
        Condition cond = rub.getCondition();
        // Stat rubrics have AndCond with one or two children.
        if (cond instanceof AndCondition) {
            AndCondition andCond = (AndCondition)cond;
            Condition.VectorOf condVec = andCond.getChildren();
            // An AndCondition with no children is rejected here, even though a non-stat rule could
            // in principle use one as its main condition.
            if (BaseUtil.isBlank(condVec)){
                throw new APIInvalidParamException("complex Rule must have a main Condition");
            }
            Condition cond1 = condVec.typedGet(0); // First child is the stat condition
            if (cond1 instanceof StatCondition) {
                isStatRule = true;
            }
        }

		IRuleTask.ComplexRuleDef complexRuleDef = null;
    	if (isStatRule) {
    		complexRuleDef = decomposeStatRule(rule);
    	} else {
    		complexRuleDef = decomposeNonStatRule(rule);
    	}

    	return complexRuleDef;
    }

    protected IRuleTask.ComplexRuleDef decomposeNonStatRule(Rule theRule) throws APIException {
    	// Relies on decomposeComplexRule having verified the rubric list and first rubric are
    	// non-blank.
    	Rubric.VectorOf rubs = theRule.getRubrics();
    	Rubric alertRub = rubs.typedGet(0);
    	NodeBehavior behavior = (NodeBehavior)alertRub.getAction();

        // Only null is rejected here, unlike the isBlank checks used elsewhere.
        if (behavior == null ) {
        	throw new APIInvalidParamException("non stat Rule main Rubric must have a non null action");
        }
        	
    	IRuleTask.ComplexRuleDef rulDef = new IRuleTask.ComplexRuleDef();
        rulDef.setID(theRule.getKeyID());
    	rulDef.setRuleType(theRule.getRuleType());
    	// We store the rule main condition as a regular policy tree condition.
    	rulDef.setMainCondition(alertRub.getCondition());

        //vector of Rubrics
        Rubric.VectorOf vec = behavior.getRubrics();
        if (!BaseUtil.isBlank(vec)){
            for(int i=0; i < vec.size(); i++){
                Rubric rub = vec.typedGet(i);
                // Null sub-rubrics are skipped, whereas the stat path rejects them.
                if (rub != null){
                    NodeBehavior act = (NodeBehavior) rub.getAction();
                    if (act instanceof AlertBehavior){
                        rulDef.setNonStatAlertAction((AlertBehavior)act);
                    }
                    else if (act instanceof AuditBehavior){
                        rulDef.setNonStatAuditAction((AuditBehavior)act);
                    }
                    else if (act instanceof AuditLogBehavior){
                        rulDef.setAuditLogAction((AuditLogBehavior)act);
                    }
                    else if (act instanceof MitigationBehavior) {
                    	MitigationBehavior.VectorOf mitigationActions = rulDef.getNonStatMitigationActions();
                    	if (mitigationActions == null) {
                    		mitigationActions = new MitigationBehavior.VectorOf();
                    		rulDef.setNonStatMitigationActions(mitigationActions);
                    	}
                    	mitigationActions.add((MitigationBehavior) act);
                    }
                    else if (_isCustomAction(act)) {
                        rulDef.setNonStatCustomAction(act);
                    }
                    else {
                        // Any unrecognised sub-rubric action makes the whole rule undecodable.
                        throw new APIInvalidParamException("Non stat rule has unsupported behavior type");
                    }
                }
            }//end vector of Rubrics evaluation
        }

        rulDef.setRule(theRule);

        return rulDef;
    }

    /**
     * Composes a complex Stat rule with possible actions.
     * For this rule we can specify a couple of stat conditions:
     * one for the warning and one for the alarm.
     * Each stat condition can have its own associated actions:
     * alert, audit, mitigation behaviors and a custom action.
     * The complex stat rule can also have a non stat main condition
     * and must have at least one stat condition.
     *
     * Here is the rule tree it generates:
     * rule
     *  --> ruleType
     *  --> rubric (one per stat condition, alarm first, then warning)
     *      --> condition
     *          es.AndCondition
     *              --> stat condition
     *              --> non stat main condition (optional)
     *      --> action
     *          es.NodeBehavior
     *              behaviorMap
     *                  --> subRubric (no condition)
     *                      --> action
     *                          es.AlertBehavior
     *                  --> subRubric (no condition)
     *                      --> action
     *                          es.AuditBehavior
     *                  --> subRubric (no condition), one per mitigation action
     *                      --> action
     *                          es.MitigationBehavior
     *                  --> subRubric (no condition)
     *                      --> action
     *                          custom action
     */
    public Rule composeNewStatRule(IRuleTask.ComplexRuleDef rulDef)
        throws APIException {

        RuleType theRuleType = null;
        ServerRule theServerRule = null;

        StatCondition alarmStatCondition =  rulDef.getAlarmStatCondition();
        StatCondition warningStatCondition = rulDef.getWarningStatCondition();
        if (BaseUtil.isBlank(alarmStatCondition) && BaseUtil.isBlank(warningStatCondition)) {
            throw new APIInvalidParamException("stat rule must have at least one stat condition.");
        }
        if (!BaseUtil.isBlank(alarmStatCondition)) {
            validateCustomAction(rulDef.getAlarmCustomAction());
        }
        if (!BaseUtil.isBlank(warningStatCondition)) {
            validateCustomAction(rulDef.getWarningCustomAction());
        }
        Rule rule = rulDef.getRule();
        // A server rule is built only for a new rule or one already of type SERVER_AGGREGATE, and
        // only when some evaluation period is positive; otherwise a fresh Rule replaces the given
        // one, so a SERVER_AGGREGATE rule with no positive period loses its key and type. A given
        // rule of another type is reused as is.
        if (rule == null || rule.getRuleType() == RuleType.SERVER_AGGREGATE) {
            Integer warningPeriod = rulDef.getServerRuleWarningEvalPeriod();
            Integer alarmPeriod = rulDef.getServerRuleAlarmEvalPeriod();
            if ((warningPeriod != null && warningPeriod.intValue() > 0) ||
                (alarmPeriod != null && alarmPeriod.intValue() > 0)) {
                theServerRule = new ServerRule();
                theServerRule.setWarningPeriod(warningPeriod);
                theServerRule.setAlarmPeriod(alarmPeriod);
                theRuleType = RuleType.SERVER_AGGREGATE;
                // The rule type is set here, before the rubric loop checks it, so the stat
                // conditions never override SERVER_AGGREGATE.
                rule = theServerRule;
                rule.setRuleType(theRuleType);
            }
            else {
                rule = new Rule();
            }
        }

        long behaviorMap = NodeBehavior.EVAL_ALL_RUBRICS;

        //main Condition is global for the rule
        Condition mainCond = rulDef.getMainCondition();

        //The main rubrics: there is one per cond (warning and/or alarm)
        Rubric.VectorOf rubVec = null;

        //alarm stat condition
        if (!BaseUtil.isBlank(alarmStatCondition)) {
            AuditBehavior alarmAuditAction = rulDef.getAlarmAuditAction();
            AlertBehavior alarmAlertAction = rulDef.getAlarmAlertAction();
            // When the server-rule branch above has already set SERVER_AGGREGATE, the rule type is
            // kept and the behavior map is left as EVAL_ALL_RUBRICS; otherwise the alarm
            // condition's stat type decides the rule type.
            if (!RuleType.SERVER_AGGREGATE.equals(theRuleType)) {
                theRuleType = fetchRuleType(alarmStatCondition);
                rule.setRuleType(theRuleType);
                behaviorMap = adjustBehaviorMap(behaviorMap, theRuleType);
            }
            
            // Alarm rubric is added first; decomposeStatRuleSubtree does not rely on this order
            // because it sorts rubrics by the stat condition's severity.
            Rubric rub = createStatRuleSubtree(
                alarmStatCondition, mainCond, 
                alarmAlertAction, alarmAuditAction, rulDef.getAlarmMitigationActions(), rulDef.getAlarmCustomAction(), 
                behaviorMap);
            rubVec = new Rubric.VectorOf();
            rubVec.add(rub);
        }

       //Add warning stat condition if any
        if (!BaseUtil.isBlank(warningStatCondition)) {
            AlertBehavior warningAlertAction = rulDef.getWarningAlertAction();
			AuditBehavior warningAuditAction = rulDef.getWarningAuditAction();
            // The warning condition only decides the rule type when no alarm condition or server
            // rule set it first, so with both conditions present the alarm's type wins.
            if (theRuleType == null) {
                theRuleType = fetchRuleType(warningStatCondition);
                rule.setRuleType(theRuleType);
                behaviorMap = adjustBehaviorMap(behaviorMap, theRuleType);
            }
            
            Rubric rub = createStatRuleSubtree(
            	warningStatCondition, mainCond, 
            	warningAlertAction, warningAuditAction, rulDef.getWarningMitigationActions(), rulDef.getWarningCustomAction(),
                behaviorMap);
            if (rubVec == null) {
                rubVec = new Rubric.VectorOf();
            }
            rubVec.add(rub);
        }
        rule.setRubrics(rubVec);

        return rule;
    }

    protected RuleType fetchRuleType(StatCondition statCondition)
        throws APIException {
		//Get to stats.
		StatSelector stat = statCondition.getStat();
		if (BaseUtil.isBlank(stat)) {
			throw new APIInvalidParamException("StatCondition has empty StatSelector.");
		}
		StatType statType = stat.getType();
		if (BaseUtil.isBlank(statType)) {
			throw new APIInvalidParamException("StatSelector has empty StatType.");
		}

        RuleType type = null;
		// Instance and dual stat types both map to CALL_INSTANCE; aggregate ones to
		// CALL_AGGREGATE; anything else is rejected.
		if (StatType.isInstance(statType) || StatType.isDual(statType)) {
            type = RuleType.CALL_INSTANCE;
        }
        else if (StatType.isAggregate(statType)) {
            type = RuleType.CALL_AGGREGATE;
        }
        else {
            throw new APIInvalidParamException("StatSelector has invalid StatType.");
        }

        return type;
    }

    /**
     * Creates a subtree of the stat rule tree
     * @param statCondition [NonNull]
     * @param mainCondition [Nullable]
     * @param alertAction [Nullable] AlertBehavior
     * @param auditAction [Nullable] AuditBehavior
     * @param mitigationActions [Nullable] 
     * @param customAction [Nullable] NodeBehavior
     * @param behaviorMap [NonNull]
     * @return [NonNull] Subtree of the stat rule tree
     * @throws APIException
     */
    protected Rubric createStatRuleSubtree(
        StatCondition statCondition, 
        Condition mainCondition, 
        AlertBehavior alertAction, 
        AuditBehavior auditAction, 
        MitigationBehavior.VectorOf mitigationActions, 
        NodeBehavior customAction, 
        long behaviorMap)
        throws APIException {
        
        //AND together the stat condition and any global main condition

        Rubric.VectorOf rubVec = null;

        Condition.VectorOf condVec = new Condition.VectorOf();
        condVec.add(statCondition);
        // The stat condition is always the first AND child and the main condition, if any, the
        // second; decomposeStatRuleSubtree reads them back by these positions.
        if (mainCondition != null) {
            condVec.add(mainCondition);
        }

        //create anded condition
        AndCondition andCond = new AndCondition();
        andCond.setChildren(condVec);

        //Need to add a dispatch node to eval the rubrics
        NodeBehavior act = new NodeBehavior();
        act.setBehaviorMap(new Long(behaviorMap));
        
        rubVec = addAction(rubVec, alertAction);
        rubVec = addAction(rubVec, auditAction);
        if (!BaseUtil.isBlank(mitigationActions)) {
        	for (int i = 0; i < mitigationActions.size(); i++) {
        		rubVec = addAction(rubVec, (NodeBehavior) mitigationActions.typedGet(i));
        	}
        }
		rubVec = addAction(rubVec, customAction);
        // A rubric with no actions keeps its dispatch node without a rubric list rather than an
        // empty one.
        if (rubVec != null) {
            act.setRubrics(rubVec);
        }

        Rubric rub = new Rubric();
        rub.setCondition(andCond);
        rub.setAction(act);
        return rub;
    }

    /**
     * Decompose simple stat rule.
     *
     * @param theRule
     * @return The rule definition.
     * @throws APIException
     */
    protected IRuleTask.ComplexRuleDef decomposeStatRule(Rule theRule) throws APIException {
        IRuleTask.ComplexRuleDef rulDef = new IRuleTask.ComplexRuleDef();
        if (theRule instanceof ServerRule) {
            ServerRule serverRule = (ServerRule)theRule;
            rulDef.setServerRuleWarningEvalPeriod(serverRule.getWarningPeriod());
            rulDef.setServerRuleAlarmEvalPeriod(serverRule.getAlarmPeriod());
            rulDef.setRuleType(RuleType.SERVER_AGGREGATE);
        }
        Rubric.VectorOf rubVec = theRule.getRubrics();
        // No blank check on the rubric list here; decomposeComplexRule has already rejected a
        // blank list before dispatching.
        for(int i=0; i < rubVec.size(); i++){
    	    decomposeStatRuleSubtree(rulDef, rubVec.typedGet(i));
    	}
        
        rulDef.setID(theRule.getKeyID());
        rulDef.setRule(theRule);

        return rulDef;
    }

    /**
     * Extract stat condition and actions from a stat rule tree.
     *
     * @param rulDef
     * @param alarmRubric
     */
    protected void decomposeStatRuleSubtree(IRuleTask.ComplexRuleDef rulDef, Rubric alarmRubric) throws APIException {
        // The cast throws ClassCastException if the condition is not an AndCondition, before the
        // blank check can run.
        AndCondition andCond = (AndCondition)alarmRubric.getCondition();
        if ( BaseUtil.isBlank(andCond)){
            throw new APIInvalidParamException("stat rule rubric must have AndCondition");
        }
        Condition.VectorOf condVec = andCond.getChildren();
        if (BaseUtil.isBlank(condVec)){
            throw new APIInvalidParamException("stat rule rubric must have AndCondition children");
        }
        //get stat Condition
        StatCondition statCond = (StatCondition)condVec.typedGet(0);
        // The severity should be warning or alarm
        LGAlertSeverity severity  = statCond.getSeverity();
        // Severity routes every part of this rubric into either the alarm or the warning slots;
        // any other severity rejects the whole rule.
        if (severity == LGAlertSeverity.ALARM) {
            rulDef.setAlarmStatCondition(statCond);
        }
        else if (severity == LGAlertSeverity.WARNING) {
            rulDef.setWarningStatCondition(statCond);
        } else {
        	throw new APIInvalidParamException("stat rule stat condition has invalid severity.");
        }

        //get main condition (might be null)
        if (condVec.size() > 1){
            rulDef.setMainCondition(condVec.typedGet(1));
        }

        //action
        NodeBehavior behavior = (NodeBehavior)alarmRubric.getAction();
        if (BaseUtil.isBlank(behavior)) {
            throw new APIInvalidParamException("stat rule main rubric must have action.");
        }

        Rubric.VectorOf rubVec = behavior.getRubrics();
        if (!BaseUtil.isBlank(rubVec)){
          for (int i=0; i< rubVec.size(); i++){
            Rubric rub = rubVec.typedGet(i);
            if (BaseUtil.isBlank(rub)) {
                throw new APIInvalidParamException("stat rule sub rubrics must not be null");
            }
            NodeBehavior act = (NodeBehavior) rub.getAction();
            if (BaseUtil.isBlank(act)) {
                throw new APIInvalidParamException("stat rule sub rubrics must not have null actions");
            }

            if (act instanceof AlertBehavior) {
				if (severity == LGAlertSeverity.ALARM) {
					rulDef.setAlarmAlertAction((AlertBehavior)act);
				}
				else {
					rulDef.setWarningAlertAction((AlertBehavior)act);
				}
			}
			else if (act instanceof AuditBehavior) {
				if (severity == LGAlertSeverity.ALARM) {
					rulDef.setAlarmAuditAction((AuditBehavior)act);
				}
				else {
					rulDef.setWarningAuditAction((AuditBehavior)act);
				}
			} else if (act instanceof MitigationBehavior) {
				MitigationBehavior.VectorOf mitigationActions = null;
				if (severity == LGAlertSeverity.ALARM) {
					mitigationActions = rulDef.getAlarmMitigationActions();
					if (mitigationActions == null) {
						mitigationActions = new MitigationBehavior.VectorOf();
						rulDef.setAlarmMitigationActions(mitigationActions);
					}
                }
                else {
                	mitigationActions = rulDef.getWarningMitigationActions();
					if (mitigationActions == null) {
						mitigationActions = new MitigationBehavior.VectorOf();
						rulDef.setWarningMitigationActions(mitigationActions);
					}
                }
                mitigationActions.add((MitigationBehavior)act);
			} else if (_isCustomAction(act)) {
                if (severity == LGAlertSeverity.ALARM) {
    				rulDef.setAlarmCustomAction(act);
    			}
    			else {
    				rulDef.setWarningCustomAction(act);
    			}
		        
            }
			else {
				throw new APIInvalidParamException("stat rule sub rubric has unsupported NodeBehavior action");
			}
          } //end vector Evaluation
        } //end
    }

    public String describeMonitoringRule(Rule rule) throws APIException {
        ComplexRuleDef rulDef = decomposeComplexRule(rule);
        String description = null;
        // A rule counts as non-stat only when neither stat condition was decoded.
        if (rulDef.getWarningStatCondition() == null && rulDef.getAlarmStatCondition() == null) {
            description = describeComplexRuleSubtree(
                null, // It is non stat rule
                rulDef.getMainCondition(), 
                rulDef.getNonStatAlertAction(), 
                rulDef.getNonStatAuditAction(), 
                rulDef.getAuditLogAction(), 
                rulDef.getNonStatMitigationActions(), 
                rulDef.getNonStatCustomAction());
        }
        else {
            description = describeStatRule(rulDef);
        }
        return description;
    }

    /**
     * Generates a textual description of the rule.
     *
     * @param statCond [nullable]
     * @param mainCond [nullable]
     * @param alert [nullable]
     * @param audit [nullable]
     * @param auditLog [nullable]
     * @param mitigationActions [Nullable] MitigationBehavior.VectorOf
     * @param customAction [Nullable]
     * @return the description
     */
    protected String describeComplexRuleSubtree(StatCondition statCond, Condition mainCond, AlertBehavior alert, AuditBehavior audit, AuditLogBehavior auditLog, MitigationBehavior.VectorOf mitigationActions, NodeBehavior customAction) throws APIException {

        LGAlertSeverity severity = null;

        String statExpr = null;
        if (statCond == null) {
             // A non-stat rule without a main condition is described as ALWAYS.
             statExpr = (mainCond == null) ? "ALWAYS": mainCond.expr();
        } else {
            statExpr = statCond.expr();
            if (mainCond != null) {
                String mainExpr = mainCond.expr();
                // A main condition rendering as ALWAYS adds nothing to a stat expression, so it is
                // dropped rather than producing "X AND ALWAYS".
                if (!"ALWAYS".equals(mainExpr)) {
                    statExpr = statExpr + " AND " + mainExpr;
                }
            }
            severity = statCond.getSeverity();
        }

		List args = new ArrayList(3);
		args.add(statExpr);
		if (alert != null) {
			args.add(describeAlertAction(alert, severity));
        }
		if (audit != null) {
			args.add(describeAuditAction(audit));
        }
		if (auditLog != null) {
			args.add(describeAuditLogAction(auditLog));
        }
		if (mitigationActions != null) {
			args.add(describeMitigationActions(mitigationActions));
        }
		if (customAction != null) {
			args.add(describeCustomAction(customAction));
        }
		
		String s = null;
		// The switch picks a message template by argument count: the condition text plus one entry
		// per non-null action, so 1 means no actions and 5 means four. Six arguments, which the
		// non-stat path produces when alert, audit, audit log, mitigation and custom actions are
		// all set, fall to the default and use the three-action template.
		switch (args.size()) {
			case 1:
				s = RulesMessages.NO_ACTIONS_DESC.formatText(args.toArray());
				break;

			case 2:
				s = RulesMessages.ONE_ACTION_DESC.formatText(args.toArray());
				break;

			case 3:
				s = RulesMessages.TWO_ACTIONS_DESC.formatText(args.toArray());
				break;

			case 4:
				s = RulesMessages.THREE_ACTIONS_DESC.formatText(args.toArray());
				break;

			case 5:
				s = RulesMessages.FOUR_ACTIONS_DESC.formatText(args.toArray());
				break;

			default:
				// With six arguments the three-action template is used, so whatever that template
				// does not reference is left out of the description.
				s = RulesMessages.THREE_ACTIONS_DESC.formatText(args.toArray());
				break;
		}
		return s;
	}



	/**
	 * Returns a description of the given alert action.
	 * 
	 * @param behavior [NonNull]
	 * @param severity [Nullable]
	 * @return [NonNull]
	 * @throws APIException
	 */
	protected String describeAlertAction(AlertBehavior behavior, LGAlertSeverity severity) throws APIException {
		// Without a stat condition severity, the alert behavior's own severity is used
		if (severity == null) {
			severity = behavior.getAlertSeverity();
			if (severity == null) {
				throw new APIInvalidParamException("StatCondition severity or AlertBehavior severity must be set");
			}
		}
		
		String severityName = null;
		if (severity == LGAlertSeverity.WARNING) {
			severityName = "WARNING";
		} else {
			severityName = "ALARM";
		}

        String suffix = "";
		long mask = BaseData.longValue(behavior.getActionMask());
		if (mask != 0) {
			// bit 1: distribute, bit 2: create flow mask
			if ((mask & 1L) == 1L) {
				suffix = " and distribute";
			}
			// Both bits are tested independently, but the second assignment overwrites the first:
			// a mask of 3 yields only " and create flow mask".
			if ((mask & 2L) == 2L) {
				suffix = " and create flow mask";
			}
		}
        
		String message = behavior.getMessage();
        if (BaseUtil.isBlank(message)) {
			return RulesMessages.ALERT_ACTION.formatText(new Object[] { severityName, suffix });
        }
		else {
			return RulesMessages.ALERT_ACTION_WITH_MSG.formatText(new Object[] { severityName, suffix, message });
        }
	}


	protected String describeAuditAction(AuditBehavior behavior) throws APIException {
		boolean auditRequest = BaseData.booleanValue(behavior.getRequest());
		boolean auditReply = BaseData.booleanValue(behavior.getReply());
		boolean auditAttachments = BaseData.booleanValue(behavior.getAttachment());
		boolean preserve = BaseData.booleanValue(behavior.getPreservesAuditData());

		StringBuffer buf = new StringBuffer(128);
		buf.append("call");
		// The request and reply branches append the same reply text, so the order is always call,
		// request, reply, attachments.
		if (auditRequest) {
			buf.append(" AND request message body");
			if (auditReply) {
				buf.append(" AND reply message body");
            }
		} else {
			if (auditReply) {
				buf.append(" AND reply message body");
            }
		}
		if (auditAttachments) {
			buf.append(" AND attachments");
        }
		// Preserve takes precedence in wording; the same AUDIT_ACTION template serves audit and
		// preserve.
		String actionName = preserve ? "preserve": "audit";
		String desc = RulesMessages.AUDIT_ACTION.formatText(new Object[] { actionName, buf });

		return desc;
	}

    protected String describeAuditLogAction(AuditLogBehavior behavior) throws APIException {
        boolean preserve = BaseData.booleanValue(behavior.getPreservesAuditData());
        String actionName = preserve ? "preserve": "audit";
        return RulesMessages.AUDIT_ACTION.formatText(new Object[] { actionName, "application logs" });
    }

    /**
     * Returns a description of the mitigation actions in the collection 
     * @param mitigationActions MitigationBehavior.VectorOf [NonNull] : A non-empty collection of MitigationBehavior objects
     * @return the comma separated descriptions
     * @throws APIException
     */
	protected String describeMitigationActions(MitigationBehavior.VectorOf mitigationActions) throws APIException {

		StringBuffer buf = new StringBuffer(80);
		for (int i = 0; i < mitigationActions.size(); i++) {
			MitigationBehavior mitigationBehavior = mitigationActions.get(i);
			String desc = RulesMessages.MITIGATION_ACTION
				.formatText(new Object[] { mitigationBehavior.getVariable().getKeyName(),
										   Boolean.TRUE.equals(mitigationBehavior.getValue()) ? "On" : "Off" });
			if (i > 0) {
				buf.append(", ");
            }
			buf.append(desc);
		}

		return buf.toString();
	}

	/**
	 * Returns a description of the custom action
	 * @param behavior [NonNull]
	 * @return {@link TextMessages#SOAP_CUSTOM_ACTION} or {@link TextMessages#JAVA_CUSTOM_ACTION}, or null for other behaviors
	 * @throws APIException
	 */
	protected String describeCustomAction(NodeBehavior behavior) throws APIException {

		if (behavior instanceof SoapCustomInterceptorBehavior) {
			SoapCustomInterceptorBehavior soapBehavior = (SoapCustomInterceptorBehavior)behavior;
			return TextMessages.SOAP_CUSTOM_ACTION.formatText(new Object[] { soapBehavior.getURL() });
		}

		if (behavior instanceof JavaCustomInterceptorBehavior) {
			JavaCustomInterceptorBehavior javaBehavior = (JavaCustomInterceptorBehavior)behavior;
			JavaCustomInterceptorLC lc = javaBehavior.getLoadableClass();
			JavaCustomInterceptor lci = javaBehavior.getLoadableClassInstance();
			String className;
			// The loadable class name is preferred; the instance's plugin class is the fallback,
			// and with neither the text shows <<unknown>>.
			if (lc != null) {
				className = lc.getKeyName();
			} else if (lci != null) {
				className = lci.getJavaPluginLC().getKeyName();
			} else {
				className = "<<unknown>>";
			}
			return TextMessages.JAVA_CUSTOM_ACTION.formatText(new Object[] { className });
		}

		// Only reached for non-custom behaviors, which validateCustomAction and _isCustomAction
		// keep out of the rule trees built here.
		return null;
	}

    protected String describeStatRule(ComplexRuleDef rulDef) throws APIException {

        // We can have a single alarm stat condition, a single warning stat one or both
		String alarmDesc = null;
		String warnDesc = null;

		Condition mainCond = rulDef.getMainCondition();

		// The alarm stat condition and corresponding actions
		StatCondition alarmStatCond = rulDef.getAlarmStatCondition();
		if (!BaseUtil.isBlank(alarmStatCond)) {
			alarmDesc = describeComplexRuleSubtree(
				alarmStatCond,
				mainCond,
				rulDef.getAlarmAlertAction(),
				rulDef.getAlarmAuditAction(),
				null,
				rulDef.getAlarmMitigationActions(),
				rulDef.getAlarmCustomAction());
		}
		// The warning stat condition and corresponding actions
		StatCondition warningStatCond = rulDef.getWarningStatCondition();
		if (!BaseUtil.isBlank(warningStatCond)) {
			warnDesc = describeComplexRuleSubtree(
				warningStatCond,
				mainCond,
				rulDef.getWarningAlertAction(),
				rulDef.getWarningAuditAction(),
				null,
				rulDef.getWarningMitigationActions(),
				rulDef.getWarningCustomAction());
        }

		String s = null;
		// Either description may be missing; when both exist they are combined alarm first.
		if (alarmDesc == null) {
			s = warnDesc;
		} else if (warnDesc == null) {
			s = alarmDesc;
		} else {
			s = RulesMessages.RULE_TWO_DESC.formatText(new Object[] { alarmDesc, warnDesc });
        }
		return s;
    }

    //-----------------------------------------------------------------------------------
    // private helpers
    // TODO: Need method like behaviormap.addRubric(rub, action) to extract common code

    /**
     * Adds the NodeBehavior to the given behavior collection, initializing the collection if necessary.
     * @param rubs Rubric.VectorOf [Nullable] : Initial Rubric collection.
     * @param action NodeBehavior [Nullable] : An alert, audit, log, mitigation or custom behavior
     * @return Rubric.VectorOf [Nullable] : Updated rubric collection
     * @throws APIException
     */
    private Rubric.VectorOf addAction(Rubric.VectorOf rubs, NodeBehavior action) throws APIException {
        // Blank actions are dropped without error, so callers can pass every optional action
        // unconditionally.
        if (!BaseUtil.isBlank(action)) {
			if (rubs == null) {
                rubs = new Rubric.VectorOf();
            }			
			Rubric sub = new Rubric();
			sub.setAction(action);
			rubs.add(sub);
            
            // Alerts need to have their dependencies set
            if (action instanceof AlertBehavior) {
                ((AlertBehavior)action).computeDependencies(true);
            }
		}
        return rubs;
	}

	private void validateCustomAction(NodeBehavior customAction) throws APIException {
		// Null is accepted as "no custom action"; any other behavior must be a SOAP or Java custom
		// interceptor.
		if (customAction != null && !_isCustomAction(customAction)) {
			throw new APIInvalidParamException("unsupported type of custom action");
		}

        // Now the custom interceptor is always passive only
        if (customAction instanceof JavaCustomInterceptorBehavior) {
            ((JavaCustomInterceptorBehavior)customAction).setIsPassive(Boolean.TRUE);
        }
	}

	/**
	 * Indicates whether the given behavior is a {@link SoapCustomInterceptorBehavior} or {@link JavaCustomInterceptorBehavior}
	 * @param action [NonNull]
	 * @return true for a custom action
	 * @throws APIException
	 */
	private boolean _isCustomAction(NodeBehavior action) throws APIException {
		if (action instanceof SoapCustomInterceptorBehavior) {
			return true;
		}
		if (action instanceof JavaCustomInterceptorBehavior) {
			return true;
		}
		
		return false;
	}

    /**
     * Converts a namespace combination vector to string.
     *
     * @param vector
     * @return String for namespace combination 
     * @throws APIException
     */
    public String xmlnsVectorToString(Xmlns.VectorOf vector) throws APIException {
        return Xmlns.xmlnsVectorToString(vector);
    }

    /**
     * Converts a string containing namespace combination to a
     * Xmlns vector.
     *
     * @param str This is a string that contains namespace combination
     * @return Xmlns vector
     * @throws APIException
     */
    public Xmlns.VectorOf stringToXmlnsVector(String str) throws APIException {
    	return Xmlns.stringToXmlnsVector(str);
    }
}
