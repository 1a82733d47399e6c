/*
 * Builds and changes monitoring configuration through remote tools inherited from ConfigLG: rules,
 * conditions, mitigation variables, Java plugins, SNMP agent settings, database maintenance runs,
 * audit-log queries and message filters. Most builders fill a ComplexRuleDef or a condition object
 * from plain arguments and hand it to ruleTool, pgTool or another tool. The changer methods load a
 * ruleset, decompose one rule, swap one part and write a newly composed rule back with
 * pgTool.updateRule. Most methods catch Exception, write the operation name and its arguments to
 * the shared PrintWriter log, and return null, 0 or a partly filled object instead of throwing.
 * The date, size, status and operation filter builders each add an entry that limits an audit
 * query to one node through the self_addr field.
 */
package garrevik;

import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.classloader.JarContent;
import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.db.PluginProperty;
import com.ixderio.db.Xmlns;
import com.ixderio.db.Xpath;
import com.ixderio.dbmaintenance.db.DBMaintenanceConfig;
import com.ixderio.dbmaintenance.db.DBMaintenanceRule;
import com.ixderio.eventlog.EventLogField;
import com.ixderio.eventlog.EventLogFieldMetaData;
import com.ixderio.eventlog.GetQueryDataInput;
import com.ixderio.eventlog.Record;
import com.ixderio.eventlog.RunQueryInput;
import com.ixderio.eventlog.RunQueryOutput;
import com.ixderio.lg.db.LGAlertSeverity;
import com.ixderio.lg.db.MsgField;
import com.ixderio.lg.db.RuleType;
import com.ixderio.lg.server.task.MsgFilterAssignmentDetailsTO;
import com.ixderio.snmp.SnmpAgentSettings;
import com.ixderio.soapstation.db.AlertBehavior;
import com.ixderio.soapstation.db.AlertPluginConfigLC;
import com.ixderio.soapstation.db.AlwaysCondition;
import com.ixderio.soapstation.db.AuditBehavior;
import com.ixderio.soapstation.db.AuditLogBehavior;
import com.ixderio.soapstation.db.Condition;
import com.ixderio.soapstation.db.ConsumerCondition;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.Dimension;
import com.ixderio.soapstation.db.DimensionCondition;
import com.ixderio.soapstation.db.JavaCustomCondition;
import com.ixderio.soapstation.db.JavaCustomConditionLC;
import com.ixderio.soapstation.db.JavaCustomInterceptorLC;
import com.ixderio.soapstation.db.JavaPluginInstance;
import com.ixderio.soapstation.db.JavaPluginLC;
import com.ixderio.soapstation.db.LogLevelCondition;
import com.ixderio.soapstation.db.LogMessageCondition;
import com.ixderio.soapstation.db.LoggerNameCondition;
import com.ixderio.soapstation.db.MitiVarInstance;
import com.ixderio.soapstation.db.MitigationBehavior;
import com.ixderio.soapstation.db.MitigationCondition;
import com.ixderio.soapstation.db.MitigationVariable;
import com.ixderio.soapstation.db.MsgFieldCondition;
import com.ixderio.soapstation.db.MsgFilterPluginLC;
import com.ixderio.soapstation.db.MsgFilterRule;
import com.ixderio.soapstation.db.NeverCondition;
import com.ixderio.soapstation.db.Range;
import com.ixderio.soapstation.db.RangeOp;
import com.ixderio.soapstation.db.ReusableCondition;
import com.ixderio.soapstation.db.Rule;
import com.ixderio.soapstation.db.Ruleset;
import com.ixderio.soapstation.db.SqlField;
import com.ixderio.soapstation.db.SqlOperation;
import com.ixderio.soapstation.db.SqlOperator;
import com.ixderio.soapstation.db.StatCondition;
import com.ixderio.soapstation.db.StatSelector;
import com.ixderio.soapstation.db.TimeRangeCondition;
import com.ixderio.soapstation.db.TimeRangeOrdinalTerm;
import com.ixderio.soapstation.db.TimeRangeOrdinalUnit;
import com.ixderio.soapstation.db.TimeRangeType;
import com.ixderio.soapstation.db.URLCondition;
import com.ixderio.soapstation.db.XPATHCondition;
import com.ixderio.soapstation.task.Attachment;
import com.ixderio.soapstation.task.ComplexRuleDef;
import com.ixderio.soapstation.task.MsgVar;
import com.ixderio.soapstation.task.Scope;
import com.ixderio.soapstation.task.StatTypeDefinition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Declares no instance fields. Its constructors only set the inherited log writer, and the tools
 * it calls, along with helpers such as load, isBlank and toString, come from ConfigLG.
 */
public class ConfigLGRule extends ConfigLG {
	/**
	 * Passes host and port to the ConfigLG constructor, then points the shared log at out so every
	 * later failure message goes there.
	 */
	public ConfigLGRule(String host, String port, PrintWriter out) {
		super (host, port);
		log = out;
	}

	/**
	 * Relies on ConfigLG's no-argument constructor, so no host or port is passed from here; only
	 * the log writer is set.
	 */
	public ConfigLGRule(PrintWriter out) {
		log = out;
	}

	/**
	 * Replaces the main condition and the alert message of the rule at zero-based position rulePos
	 * in a ruleset. The rule is decomposed into a ComplexRuleDef, the condition and the reloaded
	 * alert behavior are set on it, and a new non-stat rule composed from it is written back.
	 * Nothing is returned, and failures only reach the log.
	 */
	public void changeRuleSetCondition(String rulesetKeyID, Condition theCondition, int rulePos, String msg){
		Rule changedRule;
		try{
		// load is applied to the ruleset and then to the chosen rule id, so the rule is loaded
		// in full before it is decomposed. rulePos out of range is caught and logged like any
		// other failure.
		Ruleset ruleSet = (Ruleset) load(rulesetKeyID);
		Rule alertRule = (Rule) load(ruleSet.getRules()[rulePos]);
		ComplexRuleDef crd = ruleTool.decomposeComplexRule(alertRule);
		// The decomposed definition refers to its alert action by key ID. Loading it gives the
		// stored behavior before the message is changed. A rule without a non-stat alert action
		// fails on getKeyID and is logged.
		AlertBehavior alertAction = (AlertBehavior) load((crd.getNonStatAlertAction()).getKeyID());
		alertAction.setMessage(msg);
		crd.setNonStatAlertAction(alertAction);
		crd.setMainCondition(theCondition);
		// updateRule takes the composed Rule, not the definition, so composing must come first.
		changedRule = ruleTool.composeNewNonStatRule(crd);
		pgTool.updateRule(changedRule);
		}
		catch (Exception e)
		{
			log.println("exception in op changeRuleSetCondition");
			log.println("rulesetkeyID = " + rulesetKeyID);
			log.println("ruleIndex = " + rulePos);
			log.println("alertMsg = " + msg);
			log.println(e.toString());
		}
	}
	//changeRuleSetCondition
	public void changeRuleSetCondition(String rulesetKeyID, Condition theCondition) throws Exception{
		Rule changedRule;
		Ruleset ruleSet = (Ruleset) load(rulesetKeyID);
		Rule alertRule = (Rule) load(ruleSet.getRules()[0]);
		ComplexRuleDef crd = ruleTool.decomposeComplexRule(alertRule);
		AlertBehavior alertAction = (AlertBehavior) load((crd.getNonStatAlertAction()).getKeyID());
		alertAction.setMessage("test");
		crd.setNonStatAlertAction(alertAction);
		crd.setMainCondition(theCondition);
		changedRule = ruleTool.composeNewNonStatRule(crd);
		pgTool.updateRule(changedRule);

	}

	/**
	 * Gives one rule a mitigation action that sets mitVar to boolValue. When the rule has no
	 * mitigation actions, a one-slot array is made. When it already has some, the array keeps its
	 * length and only its first entry is replaced with the new behavior.
	 */
	public void changeRuleSetMitigationBehavior(String rulesetKeyID, MitigationVariable mitVar, int rulePos, boolean boolValue){
		Rule changedRule;
		try{
		Ruleset ruleSet = (Ruleset) load(rulesetKeyID);
		Rule alertRule = (Rule) load(ruleSet.getRules()[rulePos]);
		ComplexRuleDef crd = ruleTool.decomposeComplexRule(alertRule);
		MitigationBehavior mitigationBehaviors[] = crd.getNonStatMitigationActions();
		if(mitigationBehaviors == null)
		{
			mitigationBehaviors = new MitigationBehavior[1];
		}
		mitigationBehaviors[0] =  new MitigationBehavior();
		mitigationBehaviors[0].setVariable(mitVar);
		mitigationBehaviors[0].setValue(new Boolean(boolValue));
		crd.setNonStatMitigationActions(mitigationBehaviors);
		changedRule = ruleTool.composeNewNonStatRule(crd);

		pgTool.updateRule(changedRule);
		}
		catch (Exception e)
		{
			log.println("exception in op changeRuleSetMitigationBehavior");
			log.println("rulesetkeyID = " + rulesetKeyID);
			log.println("ruleIndex = " + rulePos);
			log.println("boolValue = " + boolValue);
			log.println(e.toString());
		}
	}
	//changeRuleSetMitigationBehavior
	public MitiVarInstance findMitigationVarInstance(String name){
		try{
			MitiVarInstance[] mvis = mitigationInstanceTool.getMitiVarStatus(null);

			if(isBlank(mvis))
				return null;

			for(int i=0; i<mvis.length; i++)
			{
				// Matching is exact and case-sensitive. A null name never matches, because equals
				// is called on the stored key name.
				if(mvis[i].getMitigationVariable().getKeyName().equals(name))
				{
					return mvis[i];
				}
			}
			return null;
		}
		catch (Exception e)
		{
			log.println("exception in op findMitigationVarInstance");
			log.println("name = " + name);
			log.println(e.toString());
			return null;
		}
	}
	//findMitigationVarInstance

	public MitigationVariable createMitigationVariable(String name){
		MitigationVariable mitVar = null;
		try{
		mitVar = mitigationTool.createVariable(name, Scope.LG);
		}
		catch(Exception e) {
			log.println("exception in op createMitigationVariable");
			log.println("name = " + name);
			log.println(e.toString());

		}
		return mitVar;
	}
	//createMitigationVariable

	public void setMitigationState(String mitName, boolean theLock, boolean theSwitch)
	{
		try{
		MitiVarInstance[] mvis = mitigationInstanceTool.getMitiVarStatus(null);

		if(isBlank(mvis))
			return;

		for(int i=0; i<mvis.length; i++)
		{
			if(mvis[i].getMitigationVariable().getKeyName().equals(mitName))
			{
				log.println("found the mitigation variable " + mitName);
				log.println("Setting the lockValue to " + theLock);
				log.println("Setting the switchValue(ON/OFF) to " + theSwitch);
				mvis[i].setMVValue(new Boolean (theSwitch));
				mvis[i].setMVLocked(new Boolean (theLock));
				// The whole array is written back, not just the changed entry, so every other
				// instance is resent with the values just read.
				mitigationInstanceTool.setMitiVars(mvis);
				// Returning here stops the scan after the first match.
				return;
			}
		}
		}
		catch (Exception e)
		{
			log.println("exception in op setMitigationState");
			log.println("mitigationName = " + mitName);
			log.println("lockValue = " + theLock);
			log.println("switchValue = " + theSwitch);
			log.println(e.toString());
		}
	}


	/**
	 * Deletes a mitigation variable by key. A failure is logged without the key, so the caller
	 * must record which key was meant.
	 */
	public void deleteMitigationVariable(String theKey){
		try{
		mitigationTool.deleteVariable(theKey);
		}
		catch (Exception e)
		{
			log.println("exception in op deleteMitigationVariable");
			log.println(e.toString());
		}
	}
	//deleteMitigationVariable

	public MitigationCondition createMitigationCondition(MitigationVariable mitVar, boolean theMitValue, boolean theMitVarNegation){
		MitigationCondition mitCond = new MitigationCondition();
		try{
		Boolean mitValue = new Boolean(theMitValue);

		mitCond.setVariable(mitVar);
		mitCond.setValue(mitValue);
		mitCond.setIsNegated(new Boolean(theMitVarNegation));
		}
		catch (Exception e) {
			log.println("exception in op createMitigationCondition");
			log.println(e.toString());
		}
		return mitCond;
	}
	//createMitigationCondition

	public AlwaysCondition createAlwaysCondition(){
		return new AlwaysCondition();
	}
	//createAlwaysCondition

	public NeverCondition createNeverCondition(){
		return new NeverCondition();
	}
	//createNeverCondition

	public ConsumerCondition createConsumerCondition(boolean theUseSource, String theMatchStr, boolean isExcluded){
		ConsumerCondition conCond = new ConsumerCondition();

		conCond.setUsesIP(new Boolean(theUseSource));
		conCond.setNamePattern(theMatchStr);
		if(isExcluded)
			conCond.setIsNegated(new Boolean(true));
		return conCond;
	}
	//createConsumerCondition
	public StatTypeDefinition getStatTypeDef(String statType){
		StatTypeDefinition myStatTypeDef = null;
		try {
			StatTypeDefinition statTypeDefs[];
			statTypeDefs = statTool.getStatTypeDefinitions();

			for(int i=0; i<statTypeDefs.length; i++){
				if(statTypeDefs[i].getType().toString().equals(statType))
					return statTypeDefs[i];
			}
			log.println("ERROR Unable to find "+statType+" in the existing LG StatTypeDefinitions");
		}
		catch (Exception e) {
			log.println("exception in op getStatTypeDef");
			log.println(e.toString());
		}
		return myStatTypeDef;
	}
	//getStatTypeDef

	public Rule creatStatAlert(String statType, String alarmVal, String warningVal, boolean alarmNotYetExceeded,
							   boolean isAlarm, boolean isWarn, boolean isAlarmAdminNotify,
							   boolean isWarnAdminNotify, String alarmMsg, String warningMsg)
	{
		// Builds a stat rule for the named stat type. alarmVal and warningVal are decimal strings
		// that become Double thresholds, and a null value leaves that level out. isAlarm and
		// isWarn each add an alert behavior with its message, and the admin-notify flags add
		// action mask 1 to that behavior. alarmNotYetExceeded sets the negation flag on both
		// threshold conditions. The rule comes from composeNewStatRule, or null is returned if
		// composing fails.
		Rule createdRule = null;
		ComplexRuleDef crd = new ComplexRuleDef();

		crd.setRuleType(null);
		// One lookup supplies the type and the default unit factor for both threshold conditions.
		StatTypeDefinition statTypeDef = getStatTypeDef(statType);

		// set the alarm condition
		if(alarmVal != null){
			crd.setAlarmStatCondition(new StatCondition());
			crd.getAlarmStatCondition().setStat( new StatSelector());
			crd.getAlarmStatCondition().getStat().setType(statTypeDef.getType());
			crd.getAlarmStatCondition().setUnitFactor(statTypeDef.getDefaultUnitFactor());
			// SEVERITY_TYPES is indexed by the ALERT_ constants. ALERT_ALARM is 2, which selects
			// ALARM, and ALERT_WARN is 1, which selects WARNING.
			crd.getAlarmStatCondition().setSeverity(SEVERITY_TYPES[ConfigLGRule.ALERT_ALARM]);
			// new Double parses the string, so "12.5" gives 12.5. A non-numeric string throws
			// NumberFormatException, and because this is outside the try, it reaches the caller.
			crd.getAlarmStatCondition().setThreshold(new Double(alarmVal));
			crd.getAlarmStatCondition().setIsNegated(new Boolean(alarmNotYetExceeded));
		}
		//alarm conditon

		// set the warning condition
		if(warningVal != null){
			crd.setWarningStatCondition(new StatCondition());
			crd.getWarningStatCondition().setStat( new StatSelector());
			crd.getWarningStatCondition().getStat().setType(statTypeDef.getType());
			crd.getWarningStatCondition().setUnitFactor(statTypeDef.getDefaultUnitFactor());
			crd.getWarningStatCondition().setSeverity(SEVERITY_TYPES[ConfigLGRule.ALERT_WARN]);
			crd.getWarningStatCondition().setThreshold(new Double (warningVal));
			// The warning condition also takes its negation from alarmNotYetExceeded, so both
			// levels are negated or neither is.
			crd.getWarningStatCondition().setIsNegated(new Boolean(alarmNotYetExceeded));
		}
		//end warning condition

		crd.setMainCondition(new AlwaysCondition());

		// set the alarm behavior
		if(isAlarm)
		{
			crd.setAlarmAlertAction(new AlertBehavior());
			crd.getAlarmAlertAction().setMessage(alarmMsg);
			crd.getAlarmAlertAction().setAlertSeverity(SEVERITY_TYPES[ConfigLGRule.ALERT_ALARM]);
		}
		if(isWarn)
		{
			crd.setWarningAlertAction(new AlertBehavior());
			crd.getWarningAlertAction().setMessage(warningMsg);
			crd.getWarningAlertAction().setAlertSeverity(SEVERITY_TYPES[ConfigLGRule.ALERT_WARN]);
		}
		// Checking isAlarm first keeps this from reaching an alarm behavior that was never
		// created. isAlarmAdminNotify alone therefore has no effect. The same holds for the
		// warning pair below.
		if(isAlarm && isAlarmAdminNotify){
			crd.getAlarmAlertAction().setActionMask(new Long(1)); // notify the adminstrator
			crd.getAlarmAlertAction().setAlertSeverity(SEVERITY_TYPES[ConfigLGRule.ALERT_ALARM]);
		}
		if(isWarn && isWarnAdminNotify){
			crd.getWarningAlertAction().setActionMask(new Long (1)); // notify the administrator
			crd.getWarningAlertAction().setAlertSeverity(SEVERITY_TYPES[ConfigLGRule.ALERT_WARN]);
		}

		try{
		createdRule = ruleTool.composeNewStatRule(crd);
		}
		catch (Exception e) {
			log.println("exception in op creatStatAlert");
			log.println(e.toString());
		}
		return createdRule;
	}
	//creatStatAlert

	public StatTypeDefinition getStatTypeDef(int statIndex){
		StatTypeDefinition myStatTypeDef = null;
		try {
			StatTypeDefinition statTypeDefs[];
			statTypeDefs = statTool.getStatTypeDefinitions();

			if(statIndex >= 0 && statIndex < statTypeDefs.length)
				myStatTypeDef = statTypeDefs[statIndex];
		}
		catch (Exception e) {
			log.println("exception in op getStatTypeDef");
			log.println(e.toString());
		}
		return myStatTypeDef;
	}

	/**
	 * Builds a non-stat alert rule around the given condition. eval indexes RULE_TYPES (3 selects
	 * REQUEST_PROCESSING_BOTH) and aval indexes SEVERITY_TYPES. An eval outside 0 to 9, or an aval
	 * above 2, throws ArrayIndexOutOfBoundsException before the try and reaches the caller.
	 * Returns the composed rule, or null if composing fails.
	 */
	public Rule createNonStatAlert(int eval, int aval, boolean isAdminNotify, String msg,
								   Condition condition){
		Rule createdRule = null;
		ComplexRuleDef composedRule = new ComplexRuleDef();

		composedRule.setRuleType(RULE_TYPES[eval]);
		composedRule.setMainCondition(condition);
		composedRule.setNonStatAlertAction(new AlertBehavior());

		// With aval 1 the severity is WARNING, and with aval 2 it is ALARM. ERROR at index 0 is
		// never used here, because aval 0 equals ALERT_NONE and takes the else branch, which drops
		// the alert action entirely.
		if(aval > ALERT_NONE){
			composedRule.getNonStatAlertAction().setAlertSeverity(SEVERITY_TYPES[aval]);
			composedRule.getNonStatAlertAction().setMessage(msg);
			// Mask 1 is the admin-notify mask used throughout this class. A null mask leaves the
			// behavior with no notification.
			if(isAdminNotify)
				composedRule.getNonStatAlertAction().setActionMask(new Long(1));
			else
				composedRule.getNonStatAlertAction().setActionMask(null);
		}
		else
		{	// don't want any action
			composedRule.setNonStatAlertAction(null);
		}
		try{
		createdRule = ruleTool.composeNewNonStatRule(composedRule);
		}
		catch (Exception e) {
			log.println("exception in op createNonStatAlert");
			log.println("ruleType = " + eval);
			log.println("severity = " + aval);
			log.println("notifyAdmin = " + isAdminNotify);
			log.println("msg = " + msg);
			log.println(e.toString());
		}
		return createdRule;
	}

	/**
	 * Builds the same rule shape as the five-argument form, but with an AlwaysCondition as the
	 * main condition. The whole build is inside the try here, so a bad eval or aval index is
	 * logged and null is returned instead of thrown.
	 */
	public Rule createNonStatAlert(int eval, int aval, boolean isAdminNotify, String msg){
		Rule newAlertRule = null;
		try{
		ComplexRuleDef composedRule = new ComplexRuleDef();

		composedRule.setRuleType(RULE_TYPES[eval]);
		composedRule.setMainCondition(createAlwaysCondition());
		composedRule.setNonStatAlertAction(new AlertBehavior());

		if(aval > ALERT_NONE){
			composedRule.getNonStatAlertAction().setAlertSeverity(SEVERITY_TYPES[aval]);
			composedRule.getNonStatAlertAction().setMessage(msg);
			if(isAdminNotify)
				composedRule.getNonStatAlertAction().setActionMask(new Long(1));
			else
				composedRule.getNonStatAlertAction().setActionMask(null);
		}
		else
		{	// don't want any action
			composedRule.setNonStatAlertAction(null);
		}

		newAlertRule = ruleTool.composeNewNonStatRule(composedRule);
		}
		catch (Exception e) {
			log.println("exception in op createNonStatAlert");
			log.println("eval = " + eval);
			log.println("aval = " + aval);
			log.println("notifyAdmin = " + isAdminNotify);
			log.println("msg = " + msg);
			log.println(e.toString());
		}
		return newAlertRule;
	}
	//createNonStatAlert

	public void changeAuditRuleBehavior(String rulesetKeyID, int rulePos, boolean doRequest, boolean doReply){

		// Reloads the audit behavior of the rule at position rulePos, sets its request and reply
		// flags from doRequest and doReply, then composes and saves a replacement rule. A rule
		// without a non-stat audit action fails on getKeyID and is logged.
		try {
		Rule changedRule;
		Ruleset ruleSet = (Ruleset) load(rulesetKeyID);
		Rule auditRule = (Rule) load(ruleSet.getRules()[rulePos]);
		ComplexRuleDef crd = ruleTool.decomposeComplexRule(auditRule);
		AuditBehavior auditBehavior = (AuditBehavior) load ((crd.getNonStatAuditAction()).getKeyID());
		// Both branches store the flag's own value, so the stored request flag always equals
		// doRequest. The same holds for the reply flag below.
		if (doRequest)
			auditBehavior.setRequest(new Boolean(doRequest));
		else
			auditBehavior.setRequest(new Boolean(false));

		if (doReply)
			auditBehavior.setReply(new Boolean (doReply));
		else
			auditBehavior.setReply(new Boolean(false));

		crd.setNonStatAuditAction(auditBehavior);

		changedRule = ruleTool.composeNewNonStatRule(crd);

		pgTool.updateRule(changedRule);
		}
		catch (Exception e) {
			log.println("exception in op changeAuditRuleBehavior");
			log.println("rulesetkeyID = " + rulesetKeyID);
			log.println("ruleIndex = " + rulePos);
			log.println("auditRequest = " + doRequest);
			log.println("auditReply = " + doReply);
			log.println(e.toString());
		}
	}
	//changeAuditRule

	public Rule createNonStatAuditAlert(int eval, int aval, boolean isAdminNotify, String msg){
		// Builds the same rule as the four-argument createNonStatAlert, plus an AuditBehavior
		// whose flags are left unset, added as the audit action. The rule carries an audit action
		// whatever aval is, and an alert action only when aval is above ALERT_NONE.
		Rule newAlertRule = null;
		try{
		ComplexRuleDef composedRule = new ComplexRuleDef();

		composedRule.setRuleType(RULE_TYPES[eval]);
		composedRule.setMainCondition(createAlwaysCondition());
		composedRule.setNonStatAlertAction(new AlertBehavior());

		if(aval > ALERT_NONE){
			composedRule.getNonStatAlertAction().setAlertSeverity(SEVERITY_TYPES[aval]);
			composedRule.getNonStatAlertAction().setMessage(msg);
			if(isAdminNotify)
				composedRule.getNonStatAlertAction().setActionMask(new Long(1));
			else
				composedRule.getNonStatAlertAction().setActionMask(null);
		}
		else
		{	// don't want any action
			composedRule.setNonStatAlertAction(null);
		}

		composedRule.setNonStatAuditAction(new AuditBehavior());

		newAlertRule = ruleTool.composeNewNonStatRule(composedRule);
		}
		catch (Exception e) {
			log.println("exception in op createNonStatAuditAlert");
			log.println("eval = " + eval);
			log.println("aval = " + aval);
			log.println("notifyAdmin = " + isAdminNotify);
			log.println("msg = " + msg);
			log.println(e.toString());
		}
		return newAlertRule;
	}
	//createNonStatAuditAlert

	// for appLogging data
	public Rule createAppLogAuditAlert(String expression, Condition theCondition){
		// Builds a log-call-processing rule that raises an ALARM-severity alert with expression as
		// its message and no action mask, and that has an empty audit-log action. The caller's
		// condition becomes the main condition, so it decides which log calls trigger the rule.
		// Returns null after a logged failure.
		Rule newRule = null;
		try{
		ComplexRuleDef composedRule = new ComplexRuleDef();
		composedRule.setRuleType(RuleType.LOG_CALL_PROCESSING);
		composedRule.setMainCondition(theCondition);

		AlertBehavior ab = new AlertBehavior();
		ab.setAlertSeverity(LGAlertSeverity.ALARM);
		ab.setMessage(expression);
		ab.setActionMask(null);

		composedRule.setNonStatAlertAction(ab);

		AuditLogBehavior auditLogAction = new AuditLogBehavior();
		composedRule.setAuditLogAction(auditLogAction);

		newRule = ruleTool.composeNewNonStatRule(composedRule);
		}
		catch (Exception e) {
			log.println("exception in op createAppLogAuditAlert");
			log.println(e.toString());
		}

		return newRule;
	}
	//createAppLogAuditAlert

	public Rule createNonStatAuditing(String ruleTypeStr, boolean isReq, boolean isReply, boolean useXPATH,
									  String xPathExpr, boolean doAttachment){
		// Builds an audit rule whose type is picked by name. "AlwaysOnRequest", "AlwaysOnReply"
		// and "AlwaysOnFault" map to the begin, end and end-bad request processing types; any
		// other string leaves the rule type unset. With useXPATH, the message field for xPathExpr
		// is recorded on each side that is audited. A null ruleTypeStr throws NullPointerException
		// before the try.
		Rule createdRule = null;
		ComplexRuleDef composedRule = new ComplexRuleDef();
		// The names are compared exactly and case-sensitively, so "alwaysOnRequest" matches none
		// of them.
		if(ruleTypeStr.equals("AlwaysOnRequest")){
			composedRule.setRuleType(RuleType.REQUEST_PROCESSING_BEGIN);
		}
		else if(ruleTypeStr.equals("AlwaysOnReply")){
			composedRule.setRuleType(RuleType.REQUEST_PROCESSING_END);
		}
		else if(ruleTypeStr.equals("AlwaysOnFault")){
			composedRule.setRuleType(RuleType.REQUEST_PROCESSING_END_BAD);
		}

		composedRule.setMainCondition(new AlwaysCondition());
		AuditBehavior ab = new AuditBehavior();
		ab.setRequest(new Boolean(isReq));
		ab.setReply(new Boolean(isReply));
		ab.setAttachment(new Boolean(doAttachment));

		try {
			if (useXPATH) {
				if (isReq) {
					MsgField xpathField = null;
					// The same lookup runs again for the reply side, so request and reply each get
					// their own one-element field array.
					xpathField = msgFieldTool.findMsgField(xPathExpr);
					MsgField[] requestFields = new MsgField[1];
					requestFields[0] = xpathField;
					ab.setRequestVars(requestFields);
				}

				if (isReply) {
					MsgField xpathField;
					xpathField = msgFieldTool.findMsgField(xPathExpr);
					MsgField[] replyFields = new MsgField[1];
					replyFields[0] = xpathField;
					ab.setReplyVars(replyFields);
				}
			}

			composedRule.setNonStatAuditAction(ab);
			createdRule = ruleTool.composeNewNonStatRule(composedRule);
		}
		catch (Exception e) {
			log.println("Exception in createNonStatAuditing");
			log.println(e.getMessage());
		}
		return createdRule;
	}

	/**
	 * Builds an audit rule with no arguments. It runs on both request and reply processing under
	 * an AlwaysCondition and records both the request and the reply. Returns null after a logged
	 * failure.
	 */
	public Rule createNonStatAuditing(){
		Rule createdRule = null;

		ComplexRuleDef composedRule = new ComplexRuleDef();
		composedRule.setRuleType(RuleType.REQUEST_PROCESSING_BOTH);
		composedRule.setMainCondition(new AlwaysCondition());

		AuditBehavior ab = new AuditBehavior();
		ab.setRequest(new Boolean(true));
		ab.setReply(new Boolean(true));
		composedRule.setNonStatAuditAction(ab);

		try{
		createdRule = ruleTool.composeNewNonStatRule(composedRule);
		}
		catch (Exception e) {
			log.println("exception in op createNonStatAuditing");
			log.println(e.toString());
		}

		return createdRule;
	}
	//createNonStatAuditing

	public Rule creatStatAlert( int statIndex, String alarmVal, String warningVal, boolean alarmNotYetExceeded,
								boolean isAlarm,  boolean isWarn, boolean isAlarmAdminNotify, boolean isWarnAdminNotify,
								String alarmMsg, String warningMsg)
	{
		// Works like the string-keyed creatStatAlert, except that the stat type is chosen by its
		// position in statTool's list. An index out of range gives a null definition, so setting
		// either threshold then throws NullPointerException on statTypeDef outside the try.
		Rule createdRule = null;

		ComplexRuleDef crd = new ComplexRuleDef();

		crd.setRuleType(null); // a null rule type marks this as a stat rule
		StatTypeDefinition statTypeDef = getStatTypeDef( statIndex);

		// set the alarm condition
		if(alarmVal != null){
			crd.setAlarmStatCondition(new StatCondition());
			crd.getAlarmStatCondition().setStat( new StatSelector());
			crd.getAlarmStatCondition().getStat().setType( statTypeDef.getType());
			crd.getAlarmStatCondition().setUnitFactor( statTypeDef.getDefaultUnitFactor());
			crd.getAlarmStatCondition().setSeverity(SEVERITY_TYPES[ConfigLGRule.ALERT_ALARM]);
			crd.getAlarmStatCondition().setThreshold( new Double(  alarmVal));
			crd.getAlarmStatCondition().setIsNegated( new Boolean(  alarmNotYetExceeded));
		}
		//alarm conditon

		// set the warning condition
		if(warningVal != null){
			crd.setWarningStatCondition(new StatCondition());
			crd.getWarningStatCondition().setStat( new StatSelector());
			crd.getWarningStatCondition().getStat().setType(  statTypeDef.getType());
			crd.getWarningStatCondition().setUnitFactor(  statTypeDef.getDefaultUnitFactor());
			crd.getWarningStatCondition().setSeverity(SEVERITY_TYPES[ConfigLGRule.ALERT_WARN]);
			crd.getWarningStatCondition().setThreshold( new Double(  warningVal));
			crd.getWarningStatCondition().setIsNegated( new Boolean(  alarmNotYetExceeded));
		}
		//end warning condition

		crd.setMainCondition(new AlwaysCondition());

		// set the alarm behavior
		if(isAlarm){
			crd.setAlarmAlertAction(new AlertBehavior());
			crd.getAlarmAlertAction().setMessage(  alarmMsg);
			crd.getAlarmAlertAction().setAlertSeverity(SEVERITY_TYPES[ALERT_ALARM]);
		}
		if(isWarn){
			crd.setWarningAlertAction(new AlertBehavior());
			crd.getWarningAlertAction().setMessage(warningMsg);
			crd.getWarningAlertAction().setAlertSeverity(SEVERITY_TYPES[ALERT_WARN]);
		}
		if(isAlarm && isAlarmAdminNotify){
			crd.getAlarmAlertAction().setActionMask(  new Long(1)); // notify the adminstrator
			crd.getAlarmAlertAction().setAlertSeverity(SEVERITY_TYPES[ALERT_ALARM]);
		}
		if(isWarn && isWarnAdminNotify){
			crd.getWarningAlertAction().setActionMask(  new Long(1)); // notify the adminstrator
			crd.getWarningAlertAction().setAlertSeverity(SEVERITY_TYPES[ALERT_WARN]);
		}

		try{
		createdRule = ruleTool.composeNewStatRule(crd);
		}
		catch (Exception e) {
			log.println("exception in op creatStatAlert");
			log.println(e.toString());
		}
		return createdRule;
	}
	//creatStatAlert

	public TimeRangeCondition createDailyTimeRangeCondition(Calendar timeStart, Calendar timeEnd,
															Calendar activateDate, Calendar expireDate,
															int dailyFrequency, boolean useDaysOfWeekMap, boolean isExcluded)
	{
		// The value follows the bit layout of getDaysOfWeekMap: mon 4 + tues 8 + wed 16 + thur 32
		// + fri 64 = 124.
		int daysOfWeekValue = 124; // Mon through Fri
		// Builds a DAILY time range with the given time window and activation span. With
		// useDaysOfWeekMap, it uses the fixed weekday map and stores a daily frequency of 0,
		// ignoring dailyFrequency. Without it, dailyFrequency is stored and no day map is set.
		TimeRangeCondition trc = new TimeRangeCondition();
		trc.setTimeRangeType(TimeRangeType.DAILY);
		trc.setStartTime(timeStart); // the start of the time range
		trc.setEndTime(timeEnd); // the end of the range
		trc.setActivateDate( activateDate);
		trc.setExpireDate( expireDate);

		if(useDaysOfWeekMap)
		{
			trc.setDaysOfWeekMap( new Integer(daysOfWeekValue)); //trigger Mon, Tues etc.
			trc.setDailyFrequency( new Integer (0));
		}
		else{
			trc.setDailyFrequency( new Integer(dailyFrequency)); // the rule will trigger every "mDailyFrequency" days.
		}
		if(isExcluded){
			trc.setIsNegated(new Boolean(true));
		}

		return trc;
	}
	//createDailyTimeRangeCondition

	public String createJavaPlugIn(String pluginKeyName, String pkgClassName, String filePath){
		// Registers a Java custom condition plugin from a jar file. The jar bytes go into a Blob
		// and JarContent, which are added to a new class loader environment keyed "classpath". The
		// plugin is registered with the fully qualified class name as both class name and key
		// name. Returns the ID from addPlugin, or null if reading or registering fails.
		String id = null;
		try{
		File mFile = new File(filePath);
		Blob mBlob = new Blob();
		// An unreadable file raises an error, and the plugin is not registered.
		mBlob.setBytes(this.getJarFileContents(mFile));
		JarContent myJarContent = new JarContent();
		myJarContent.setData(mBlob);
		DynamicClassLoaderEnvironment mClassEnv = new DynamicClassLoaderEnvironment();

		// A new environment may return null from getJars, and treating that as empty lets the copy
		// below work either way. The new jar always lands in the last slot: an empty list becomes
		// length 1 with the jar at index 0.
		JarContent myArrCont[] = mClassEnv.getJars();
			if(myArrCont == null)
				myArrCont = new JarContent[0];

		JarContent jars[] = new JarContent[myArrCont.length + 1];
		for(int i=0; i<myArrCont.length; i++)
			jars[i] = myArrCont[i];
		jars[myArrCont.length] =  myJarContent;

		mClassEnv.setJars(jars);
		mClassEnv.setKeyName("classpath");

		JavaCustomConditionLC mJCCLC = new JavaCustomConditionLC();
		mJCCLC.setClassName(pkgClassName);
		mJCCLC.setDescription("qa custom condition");
		mJCCLC.setKeyName(pkgClassName);
		mJCCLC.setEnvironment(mClassEnv);

		id = javaPlugInTool.addPlugin(mJCCLC);
		}
		catch (Exception e) {
			log.println("exception in op createJavaPlugIn");
			log.println(e.toString());
		}
		return id;
	}
	//createJavaPlugIn

	//changeSnmpAgentConfiguration
	public void configureSnmpAgent(String configFileLocation){
		// Reads the current SNMP agent settings, replaces their agent configuration data with the
		// full text of the file at configFileLocation, and writes the settings back. getBytes uses
		// the platform default charset. A missing file is logged and the settings are not sent.
		try{
		SnmpAgentSettings old_snmpPluginSetting = snmpTool.getSnmpConfiguration();
		String configFileString = toString(new FileInputStream(configFileLocation));
		Blob configExtentionBlob = new Blob();
		configExtentionBlob.setBytes(configFileString.getBytes());
		old_snmpPluginSetting.setAgentConfigData(configExtentionBlob);
		snmpTool.updateSnmpConfiguration( old_snmpPluginSetting);
		}
		catch (Exception e) {
			log.println("exception in op configureSnmpAgent");
			log.println(e.toString());
		}
	}

	/**
	 * Reads the SNMP settings, changes only the disabled flag, and writes them back. true disables
	 * the agent and false enables it, as the two wrappers below show. Failures are logged under
	 * the label configureSnmpAgent.
	 */
	public void setSnmpAgentStatus(Boolean disabledOrNotBoolean){
		try{
		SnmpAgentSettings old_snmpPluginSetting = snmpTool.getSnmpConfiguration();
		old_snmpPluginSetting.setIsDisabled( disabledOrNotBoolean);
		snmpTool.updateSnmpConfiguration( old_snmpPluginSetting);
		}
		catch (Exception e) {
			log.println("exception in op configureSnmpAgent");
			log.println(e.toString());
		}
	}

	public void enableSnmpAgent(){
		setSnmpAgentStatus(new Boolean(false));
	}
	public void disableSnmpAgent(){
		setSnmpAgentStatus(new Boolean(true));
	}

	public String addSNMPPlugInNotifier(String confilgFileLocation){
		// Registers an alert plugin with a fixed class name, key name and key ID. It passes the
		// config file's path, the file's contents as bytes, and a SETTINGS entry that carries the
		// key ID. Every call sends the same key ID. Returns the ID from addPlugin, or null after a
		// logged failure.
		String pluginKeyID = null;
		String pluginClassName = "com.ixderio.plugin.SnmpPlugin";
		String pluginDesc = "qa snmp plugin";
		String pluginKeyName = "SNMP";
		String pluginKeyID_ = "SNMPKeyID";

		try{
		AlertPluginConfigLC anlc = new AlertPluginConfigLC();
		anlc.setClassName(pluginClassName);
		anlc.setDescription(pluginDesc);
		anlc.setKeyName(pluginKeyName);

		anlc.setKeyID(pluginKeyID_);

		anlc.setEnvironment (new DynamicClassLoaderEnvironment());

		PluginProperty []classSettings = new PluginProperty[3];

		classSettings[0] = new PluginProperty();
		classSettings[1] = new PluginProperty();
		classSettings[2] = new PluginProperty();

		//Set key name, key ID and value
		classSettings[0].setKeyName("ConfigFileName");
		classSettings[0].setValue(confilgFileLocation);

		// The file is read only after the first property is filled. A missing file throws here and
		// nothing is registered.
		String configFileString = toString(new FileInputStream(confilgFileLocation));

		classSettings[1].setKeyName("ConfigFileData");
		classSettings[1].setValue(configFileString.getBytes());

		classSettings[2].setKeyName("SETTINGS");
		// With the fixed key ID, this value is "KeyID=SNMPKeyID".
		classSettings[2].setValue(new String( "KeyID=" + pluginKeyID_));
		anlc.setClassSettings(classSettings);

		// use JavaPluginTool to add the plugin.
		pluginKeyID = javaPlugInTool.addPlugin(anlc);
		}
		catch (Exception e) {
			log.println("exception in op getAgentLicenseType");
			log.println(e.toString());
		}
		return pluginKeyID;
	}
	//addSNMPPlugInNotifier

	public String registerJavaInterceptor(String pluginKeyName, String pkgClassName, String filePath){
		// The three-argument form registers the interceptor as not provisionable.
		return registerJavaInterceptor(pluginKeyName, pkgClassName, filePath, false);
	}

	/**
	 * Registers a custom interceptor plugin from a jar in the same way createJavaPlugIn registers
	 * a condition plugin. It uses the caller's pluginKeyName as the key name and sets the
	 * provisionable flag from isProvisionable. Returns the plugin key ID, or null after a logged
	 * failure.
	 */
	public String registerJavaInterceptor (String pluginKeyName, String pkgClassName, String filePath, boolean isProvisionable){
		String pluginKeyID=null;
		try{
		File mFile = new File(filePath);
		Blob mBlob = new Blob();
		mBlob.setBytes(this.getJarFileContents(mFile));
		JarContent myJarContent = new JarContent();
		myJarContent.setData( mBlob);
		DynamicClassLoaderEnvironment mClassEnv = new DynamicClassLoaderEnvironment();

		JarContent myArrCont[] = mClassEnv.getJars();
		if(myArrCont == null)
			myArrCont = new JarContent[0];

		JarContent jars[] = new JarContent[myArrCont.length + 1];
		for(int i=0; i<myArrCont.length; i++)
			jars[i] = myArrCont[i];
		jars[myArrCont.length] =  myJarContent;

		mClassEnv.setJars(jars);
		mClassEnv.setKeyName("classpath");

		JavaCustomInterceptorLC mJCCLC = new JavaCustomInterceptorLC();
		mJCCLC.setClassName( pkgClassName);
		mJCCLC.setDescription("qa custom java plugin");
		mJCCLC.setKeyName( pluginKeyName);
		mJCCLC.setEnvironment(mClassEnv);
		mJCCLC.setIsProvisionable( new Boolean(isProvisionable));

		pluginKeyID = javaPlugInTool.addPlugin(mJCCLC);
		}
		catch (Exception e) {
			log.println("exception in op createJavaPlugIn");
			log.println(e.toString());
		}
		return pluginKeyID;
	}
	//registerJavaInterceptor

	public void deleteJavaInterceptorByKey(String keyName){
		try{
		javaPlugInTool.deletePlugin(keyName);
		}
		catch (Exception e) {
			log.println("Exception in deleteJavaInterceptorByKey");
			log.println(e.getMessage());
		}
	}
	//deleteJavaInterceptorByKey

	public byte[] getJarFileContents(File jarFile) {
		byte contents[];
		try {
			FileInputStream jarFileStream = new FileInputStream(jarFile);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte readBuffer[] = new byte[4096];
			int numBytesRead = jarFileStream.read(readBuffer);
			// read returns the number of bytes read, or -1 at end of file, so the loop ends once
			// the file is used up.
			while (numBytesRead > 0) {
				baos.write(readBuffer, 0, numBytesRead);
				numBytesRead = jarFileStream.read(readBuffer);
			}

			contents = baos.toByteArray();
		} catch (IOException ex) {
			throw new RuntimeException("Cannot read jar file: " + jarFile, ex);
		}
		return contents;
	}

	/**
	 * Scans every Java plugin returned by getAllPlugins(false) for the key name keyName and
	 * returns its key ID. The loop does not stop at a match, so if several plugins share the name,
	 * the last one wins. null means none matched or the lookup failed.
	 */
	public String getJavaPlugINKeyID(String keyName){
		String keyId = null;

		try{
		JavaPluginLC [] javaPlugins = javaPlugInTool.getAllPlugins(false);

		for(int i =0; i< javaPlugins.length; i++){
			if(javaPlugins[i].getKeyName().equals(keyName))
				keyId = javaPlugins[i].getKeyID();
		}
		}
		catch (Exception e) {
			log.println("exception in op getJavaPlugINKeyID");
			log.println(e.toString());
		}
		return keyId;
	}
	//getJavaPlugINKeyID
	public JavaCustomCondition createJavaCustomCondition(String key, boolean isExcluded){
		JavaCustomCondition theCond = null;

		try{
		theCond = new JavaCustomCondition();

		theCond.setLoadableClass((JavaCustomConditionLC) configTool.get(key));
		if(isExcluded){
			theCond.setIsNegated(new Boolean(true));
		}
		}
		catch (Exception e) {
			log.println("exception in op createJavaCustomCondition");
			log.println(e.toString());
		}
		return theCond;
	}
	//createJavaCustomCondition

	public TimeRangeCondition createMonthlyTimeRangeConditionOne(Calendar timeStart, Calendar timeEnd,
																 Calendar activateDate, Calendar expireDate,
																 int dayOfMonth, int monthFreq, boolean isExcluded){
		// Builds a MONTHLY time range keyed to a fixed dayOfMonth, repeated every monthFreq
		// months, with the given time window and activation span. No ordinal term or unit is set,
		// which separates it from the Two and Three variants.
		TimeRangeCondition trc = new TimeRangeCondition();
		trc.setTimeRangeType(TimeRangeType.MONTHLY);
		trc.setStartTime(timeStart);
		trc.setEndTime(timeEnd);
		trc.setActivateDate(activateDate);
		trc.setExpireDate( expireDate);

		// set the day of month
		trc.setDayOfMonth( new Integer ( dayOfMonth));

		// set the monthly frequency
		trc.setMonthlyFrequency( new Integer (monthFreq));
		if(isExcluded){
			trc.setIsNegated(new Boolean(true));
		}

		return trc;
	}
	//createMonthlyTimeRangeConditionOne

	public TimeRangeCondition createMonthlyTimeRangeConditionTwo(Calendar timeStart, Calendar timeEnd,
																 Calendar activateDate, Calendar expireDate,
																 TimeRangeOrdinalTerm theTerm, TimeRangeOrdinalUnit theUnit,
																 int monthFreq, boolean isExcluded){
		// Builds a MONTHLY time range chosen by ordinal term and unit instead of a day number,
		// every monthFreq months. The limit day of month is fixed at 0.
		TimeRangeCondition trc = new TimeRangeCondition();
		trc.setTimeRangeType(TimeRangeType.MONTHLY);
		trc.setStartTime(timeStart);
		trc.setEndTime(timeEnd);
		trc.setActivateDate(activateDate);
		trc.setExpireDate(expireDate);

		trc.setOrdinalTerm(theTerm);
		trc.setOrdinalUnit(theUnit);

		// set the monthly frequency
		trc.setMonthlyFrequency(new Integer (monthFreq));

		//set the limit day of month
		trc.setLimitDayOfMonth(new Integer (0));
		if(isExcluded){
			trc.setIsNegated(new Boolean(true));
		}

		return trc;
	}
	//createMonthlyTimeRangeConditionTwo

	public TimeRangeCondition createMonthlyTimeRangeConditionThree(Calendar timeStart, Calendar timeEnd,
																   Calendar activateDate, Calendar expireDate,
																   TimeRangeOrdinalTerm theTerm, TimeRangeOrdinalUnit theUnit,
																   int monthFreq, int limiteOfMonth, boolean isExcluded)
	{
		// Differs from createMonthlyTimeRangeConditionTwo only in passing limiteOfMonth through as
		// the limit day of month instead of 0.
		TimeRangeCondition trc = new TimeRangeCondition();
		trc.setTimeRangeType(TimeRangeType.MONTHLY);
		trc.setStartTime(timeStart);
		trc.setEndTime(timeEnd);
		trc.setActivateDate(activateDate);
		trc.setExpireDate(expireDate);

		trc.setOrdinalTerm(theTerm);
		trc.setOrdinalUnit(theUnit);

		// set the monthly frequency
		trc.setMonthlyFrequency( new Integer (monthFreq));

		//set the limit day of month
		trc.setLimitDayOfMonth(new Integer (limiteOfMonth));
		if(isExcluded){
			trc.setIsNegated(new Boolean(true));
		}

		return trc;
	}
	//createMonthlyTimeRangeConditionThree

	public String createReusableCondition(Condition theCond, String theScopePerm, String theKeyName)
		throws Exception {
			// Create condition
			ReusableCondition reusableCond = new ReusableCondition();
			// Wraps theCond as the child of a reusable condition named theKeyName and adds it
			// under theScopePerm through pgTool, returning the string that addCondition gives
			// back. Errors go to the caller.
			reusableCond.setChild(theCond);
			reusableCond.setKeyName(theKeyName);
			return pgTool.addCondition(theScopePerm, reusableCond);
	}
	//createReusableCondition

	public ReusableCondition retrieveServiceReusableCondition (String theScopePerm,String theCondKeyID){
		// Lists every reusable condition under theScopePerm and returns the one whose key ID
		// equals theCondKeyID. Returns null if none matches or the listing fails.
		ReusableCondition reusableCond = null;

		try{
		ReusableCondition reusableConds[] = pgTool.getAllConditions(theScopePerm);

		for(int i = 0; i<reusableConds.length; i++){
			if(reusableConds[i].getKeyID().equals(theCondKeyID))
				return reusableConds[i];
		}
		}
		catch (Exception e) {
			log.println("exception in op retrieveServiceReusableCondition");
			log.println(e.toString());
		}

		return reusableCond;
	}
	//retrieveServiceReusableCondition

	public URLCondition createURLSingleValueCondition(String urlExpReg, RangeOp operator,
													  String rangeVal, boolean isExcluded)
	{
		// Builds a URL condition with one test. op1 and val1 hold it, while op2 is INVALID and
		// val2 is null to mark the second half as unused. For example, EQ with "5" gives the range
		// (EQ, "5", INVALID, null).
		URLCondition urlCond = new URLCondition();

		Range range = new Range();

		//set op1
		range.setOp1(operator);
		range.setVal1(rangeVal);

		// set op2
		range.setOp2(RangeOp.INVALID);
		range.setVal2(null);

		// set the range for this condition
		urlCond.setRange(range);

		// sets the url of the condition
		urlCond.setURL(urlExpReg);

		if(isExcluded){
			urlCond.setIsNegated(new Boolean(true));
		}

		return urlCond;
	}
	//createURLSingleValueCondition

	public URLCondition createURLRangeCondition(String theURL,String rangeLowVal, String rangeHigVal,
												RangeOp lowrangeOp, RangeOp highRangeOp, boolean isExcluded)
	{
		// Fills both halves of the range: op1 and val1 carry the low side, op2 and val2 the high
		// side. For example, a low bound of "10" and a high bound of "20" give a two-sided test on
		// the URL.
		URLCondition urlCond = new URLCondition();

		Range range = new Range();

		//set op1
		range.setOp1(lowrangeOp);
		range.setVal1(rangeLowVal);

		// set op2
		range.setOp2(highRangeOp);
		range.setVal2(rangeHigVal);

		// set the range for this condition
		urlCond.setRange(range);

		// sets the url of the condition
		urlCond.setURL(theURL);

		if(isExcluded){
			urlCond.setIsNegated(new Boolean(true));
		}

		return urlCond;
	}
	//createURLRangeCondition

	public URLCondition createURLMultipleListCondition(String theURL, String[] strLists, boolean isExcluded){
		// Both operators are INVALID and both values are null, so only the value list strLists
		// carries the test.
		URLCondition urlCond = new URLCondition();

		Range range = new Range();

		//set op1
		range.setOp1(RangeOp.INVALID);
		range.setVal1(null);

		// set op2
		range.setOp2(RangeOp.INVALID);
		range.setVal2(null);

		//set the list alues
		range.setValList(strLists);

		// set the range for this condition
		urlCond.setRange(range);

		// sets the url of the condition
		urlCond.setURL(theURL);

		if(isExcluded){
			urlCond.setIsNegated(new Boolean(true));
		}

		return urlCond;
	}
	//createURLMultipleListCondition

	public TimeRangeCondition createWeeklyTimeRangeCondition(Calendar timeStart, Calendar timeEnd,
															 Calendar activateDate, Calendar expireDate,
															 int weekFreq,int dayOfWeek, boolean isExcluded)
	{
		// Sets a single bit by shifting 1 left by dayOfWeek. With getDaysOfWeekMap's layout, 1
		// gives 2 (sun), 2 gives 4 (mon) and 7 gives 128 (sat). 0 gives 1, a bit getDaysOfWeekMap
		// never sets. Only one day can be chosen per call.
		int daysOfWeekValue = 0 + (1 << dayOfWeek);

		TimeRangeCondition trc = new TimeRangeCondition();
		trc.setTimeRangeType(TimeRangeType.WEEKLY);
		trc.setStartTime(timeStart); // the start of the time range
		trc.setEndTime(timeEnd); // the end of the range
		trc.setActivateDate(activateDate);
		trc.setExpireDate(expireDate);

		trc.setWeeklyFrequency(new Integer(weekFreq));

		trc.setDaysOfWeekMap(new Integer(daysOfWeekValue));//trigger Mon, Tues etc.

		if(isExcluded)
		{
			trc.setIsNegated(new Boolean(true));
		}

		return trc;
	}
	//createWeeklyTimeRangeCondition

	public Integer getDaysOfWeekMap(String newDaysOfWeek)
	{
		// Turns a day list into a bit map by adding 2 for sun, 4 mon, 8 tues, 16 wed, 32 thur, 64
		// fri and 128 sat when that substring occurs anywhere. For example, "mon,wed,fri" gives 4
		// + 16 + 64 = 84. An empty string gives null, and a null string throws
		// NullPointerException. Matching is case-sensitive, so "Mon" adds nothing, and a day
		// listed twice still counts once.
		if(newDaysOfWeek.length() == 0)
			return null;

		int daysOfWeekMap = 0;

		if(newDaysOfWeek.indexOf("sun") != -1)
			daysOfWeekMap += 2;

		if(newDaysOfWeek.indexOf("mon") != -1)
			daysOfWeekMap += 4;

		if(newDaysOfWeek.indexOf("tues") != -1)
			daysOfWeekMap += 8;

		if(newDaysOfWeek.indexOf("wed") != -1)
			daysOfWeekMap += 16;

		if(newDaysOfWeek.indexOf("thur") != -1)
			daysOfWeekMap += 32;

		if(newDaysOfWeek.indexOf("fri") != -1)
			daysOfWeekMap += 64;

		if(newDaysOfWeek.indexOf("sat") != -1)
			daysOfWeekMap += 128;

		return new Integer(daysOfWeekMap);
	}

	public String getPreDefinedNamespaceDecls()
	{
		 // Returns newline-separated prefix="namespace" declarations for the prefixes SOAP-ENV,
		 // soapenv, soap, s0, ns1 and mo. The XPath builders parse this with
		 // ruleTool.stringToXmlnsVector, so expressions from getXpathExpression can use those
		 // prefixes.
		 String preDefinedDecls =
						   "SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"\n"+
						   "soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"\n"+
						   "soap=\"http://schemas.xmlsoap.org/soap/envelope/\"\n"+
						   "s0=\"http://tempuri.org/\"\n"+
						   "ns1=\"http://tempuri.org\"\n"+
						   "mo=\"http://systinet.com/xsd/SchemaTypes/\"\n";
		return preDefinedDecls;
	}
	//getPreDefinedNamespaceDecls

	public String getXpathExpression( String defaultXpath)
	{
        // Picks a fixed XPath expression by looking for "7001", "4041", "8080", "8088" and "9080"
        // inside defaultXpath, in that order; the first one found wins. Anything else gets the
        // s0:Cost/s0:diameter expression, so defaultXpath itself is never returned. indexOf must
        // be above 0, so a match at the very start of the string does not count.
        String xPathAlertExpression = defaultXpath;
        String testName = defaultXpath;

        if( testName.indexOf("7001") > 0)
        {
            xPathAlertExpression = "/SOAP-ENV:Envelope/SOAP-ENV:Body/s0:Cost/intVal";
        }
		else if(testName.indexOf("4041") > 0)
		{
            xPathAlertExpression = "/SOAP-ENV:Envelope/SOAP-ENV:Body/mo:i";
		}
		else if(testName.indexOf("8080") > 0){
			xPathAlertExpression = "/*/*/*/int_1";
		}
		else if(testName.indexOf("8088") > 0)
        {
			xPathAlertExpression ="/soapenv:Envelope/soapenv:Body/s0:Cost/s0:int_1";
		}
		else if( testName.indexOf("9080") > 0)
        {
			xPathAlertExpression =	"/soap:Envelope/soap:Body/ns1:cost/ns1:diameter";
		}
		else
        {
			xPathAlertExpression = "/SOAP-ENV:Envelope/SOAP-ENV:Body/s0:Cost/s0:diameter";
		}
        return xPathAlertExpression;
    }

	public XPATHCondition createXPATHSingleValueCondition(String exp, RangeOp rangeOp,
														  String rangeVal, boolean isExcluded)
	{
		// Builds an XPath condition that tests the value at exp with one operator and value, and
		// attaches the namespace prefixes from getPreDefinedNamespaceDecls. If parsing those
		// declarations throws, the exception is dropped without logging and the XPath carries null
		// namespaces.
		XPATHCondition xpathCond = new XPATHCondition();
		Range range = new Range();
		Xpath xPath = new Xpath();

		//fill in range values;
		range.setOp1(rangeOp);
		range.setVal1(rangeVal);
		// set the operator and the value for the second part of
		// the range, even though we are not using it.
		range.setOp2(RangeOp.INVALID);
		range.setVal2(null);
		// get the namespace declarations that will be used in the XPATH expression.
		Xmlns[] allXmlns = null;

		try {
			allXmlns = ruleTool.stringToXmlnsVector(this.getPreDefinedNamespaceDecls());
		} catch (Exception e) {
			e.toString();
		}

		// set the expression and namespace decls
		xPath.setExpression(exp);
		xPath.setXmlNamespaces(allXmlns);

		// create the xpath condition.
		xpathCond.setRange(range);
		xpathCond.setXPath(xPath);
		if(isExcluded){
			xpathCond.setIsNegated(new Boolean(true));
		}
		return xpathCond;
	}
	//createXPATHSingleValueCondition

	public MsgFieldCondition createMSGFieldSingleValueCondition(String msgKeyID, RangeOp rangeOp,
																String rangeVal, boolean isExcluded){
		// Builds a one-sided range condition on the message field stored under msgKeyID. If
		// loading fails or the object is not a MsgField, the exception is dropped and the
		// condition is returned without a field.
		MsgFieldCondition msgCondition = new MsgFieldCondition();

		Range range = new Range();

		//fill in range values;
		range.setOp1(rangeOp);
		range.setVal1(rangeVal);
		// set the operator and the value for the second part of
		// the range, even though we are not using it.
		range.setOp2(RangeOp.INVALID);
		range.setVal2(null);

		// set the range in the condition.
		msgCondition.setRange(range);
		try {
			msgCondition.setMsgField((MsgField) load(msgKeyID));
		}
		catch (Exception e) {
			e.toString();
		}

		if(isExcluded)
			msgCondition.setIsNegated(new Boolean(true));

		return msgCondition;
	}
	//createMSGFieldSingleValueCondition

	public DimensionCondition createDimensionSingleValueCondition(String dimensionName,
																  int pickerIndex, boolean isExcluded)
	{
		// Waits 15 seconds, loads the dimension with key dimensionName, picks its member at
		// zero-based pickerIndex, and reloads that member by key ID. The fixed sleep makes every
		// call take at least 15 seconds. A bad index or missing dimension is logged, and an empty
		// condition is returned, still negated if isExcluded is set.
		DimensionCondition dimCond = new DimensionCondition();
		try{
		Thread.sleep(15000);
		Dimension dim = (Dimension) load(dimensionName) ;
		DimMember[] allDimMembers = dim.getMembers() ;
		DimMember[] aDimMember = new DimMember[1];
		aDimMember[0] = (DimMember) load( allDimMembers[pickerIndex].getKeyID());
		dimCond.setDimMembers(aDimMember);
		dimCond.setKeyName("Dimension");
		}
		catch (Exception e) {
			log.println("exception in op createDimensionSingleValueCondition");
			log.println(e.toString());
		}
		if(isExcluded)
			dimCond.setIsNegated(new Boolean(true));

		return dimCond;
	}
	// createDimensionSingleValueCondition

	public DimensionCondition createDimensionSingleValueCondition(String dimensionName,
																  String pickerString, boolean isExcluded)
	{
		// Does the same wait and load as the index form, but takes the first member whose key name
		// equals pickerString. When nothing matches or loading fails, it logs a not-found line and
		// returns an empty condition that is not negated, even when isExcluded is true.
		DimensionCondition dimCond = new DimensionCondition();
		try{
			Thread.sleep(15000);
			Dimension dim = (Dimension) load(dimensionName) ;
			DimMember[] allDimMembers = dim.getMembers() ;
			DimMember[] aDimMember = new DimMember[1];
			for (int i = 0; i < allDimMembers.length; i++) {
				if (allDimMembers[i].getKeyName().equals(pickerString)) {
					aDimMember[0] = (DimMember) load( allDimMembers[i].getKeyID());
					dimCond.setDimMembers(aDimMember);
					dimCond.setKeyName("Dimension");
					if(isExcluded)
						dimCond.setIsNegated(new Boolean(true));
					return dimCond;
				}
			}
		}
		catch (Exception e) {
			log.println("exception in op createDimensionSingleValueCondition");
			log.println(e.toString());
		}
		log.println("unable to find dimension member with string value" + pickerString);
		return dimCond;
	}
	// createDimensionSingleValueCondition

	public XPATHCondition createXPATHRangeCondition(String exp, String rangeLowVal, String rangeHigVal,
													RangeOp lowrangeOp, RangeOp highRangeOp, boolean isExcluded)
	{
		// The two-sided form of createXPATHSingleValueCondition, with both low and high operators
		// and values filled. A namespace parse failure is dropped the same way.
		XPATHCondition xpathCond = new XPATHCondition();
		Range range = new Range();
		Xpath xPath = new Xpath();

		//fill in range values;
		range.setOp1( lowrangeOp);
		range.setVal1(rangeLowVal);
		range.setOp2(highRangeOp);
		range.setVal2( rangeHigVal);

		// get the namespace declarations that will be used in the XPATH expression.
		Xmlns[] allXmlns = null;
		try {
			allXmlns = ruleTool.stringToXmlnsVector(this.getPreDefinedNamespaceDecls());
		} catch (Exception e) {
			e.toString();
		}
		// set the expression and namespace decls
		xPath.setExpression(exp);
		xPath.setXmlNamespaces(allXmlns);

		// create the xpath condition.
		xpathCond.setRange(range);
		xpathCond.setXPath(xPath);
		if(isExcluded){
			xpathCond.setIsNegated(new Boolean(true));
		}
		return xpathCond;
	}
	//createXPATHRangeCondition
	public XPATHCondition createXPATHMultipleListCondition(String exp, String[] lists, boolean isExcluded)
	{
		// The list form: both operators are INVALID and both values are null, so only lists
		// carries the test. Unlike the other two XPath builders, this one logs a namespace parse
		// failure.
		XPATHCondition xpathCond = new XPATHCondition();

		Range range = new Range();
		Xpath xPath = new Xpath();

		//fill in range values;
		range.setOp1(RangeOp.INVALID);
		range.setVal1(null);

		range.setOp2(RangeOp.INVALID);
		range.setVal2(null);

		range.setValList(lists);

		// get the namespace declarations that will be used in the XPATH expression.
		Xmlns[] allXmlns = null;

		try {
			allXmlns = ruleTool.stringToXmlnsVector(this.getPreDefinedNamespaceDecls());
		} catch (Exception e) {
			log.println("exception in op createXPATHMultipleListCondition");
			log.println(e.toString());
		}
		// set the expression and namespace decls
		xPath.setExpression(exp);
		xPath.setXmlNamespaces(allXmlns);

		// create the xpath condition.
		xpathCond.setRange(range);
		xpathCond.setXPath(xPath);
		if(isExcluded){
			xpathCond.setIsNegated(new Boolean(true));
		}
		return xpathCond;
	}
	//createXPATHMultipleListCondition
	public DimensionCondition createDimensionCondition(DimMember theDimensionMember, boolean isExcluded){

		// Wraps one member the caller has already loaded in a condition, without loading anything.
		// A null member gives a one-element array holding null.
		DimensionCondition dc = null;
		try{
		dc = new DimensionCondition();
		dc.setDimMembers(new DimMember[] {theDimensionMember});
		}
		catch (Exception e) {
			log.println("exception in op createDimensionCondition");
			log.println(e.toString());
		}
		if(isExcluded){
			dc.setIsNegated(new Boolean(true));
		}

		return dc;
	}
	//createDimensionCondition

	public LogLevelCondition createLogLevelCondition(int theLogLevel, boolean isExcluded){
		// Builds a condition that matches exactly log level theLogLevel: op1 is EQ with the level
		// boxed as an Integer, and the second half is INVALID.
		LogLevelCondition ll = null;

		try{
		ll = new LogLevelCondition();
		Range theRange = new Range();
		theRange.setOp1(RangeOp.EQ);
		theRange.setVal1(new Integer(theLogLevel));

		theRange.setOp2( RangeOp.INVALID);
		theRange.setVal2(null);

		ll.setRange(theRange);
		}
		catch (Exception e) {
			log.println("exception in op createLogLevelCondition");
			log.println(e.toString());
		}
		if(isExcluded){
			ll.setIsNegated(new Boolean(true));
		}

		return ll;
	}
	//createLogLevelCondition

	public LogMessageCondition createLogMessageCondition(String theMsg, boolean isExcluded){
		// Builds a condition on the log message expression theMsg, negated only when isExcluded is
		// true.
		LogMessageCondition lm = null;

		try{
		lm = new LogMessageCondition();
		lm.setExpression(theMsg);
		}
		catch (Exception e) {
			log.println("exception in op createLogMessageCondition");
			log.println(e.toString());
		}
		if(isExcluded){
			lm.setIsNegated(new Boolean(true));
		}

		return lm;
	}
	//createLogMessageCondition

	public LoggerNameCondition createLoggerNameCondition(String theLoggerMsg, boolean isExcluded){
		// Builds a condition on logger name theLoggerMsg with operation code 1, passed through as
		// given.
		LoggerNameCondition lm = null;

		try{
		lm = new LoggerNameCondition();

		lm.setOperation( new Integer(1));

		lm.setExpression(theLoggerMsg);
		}
		catch (Exception e) {
			log.println("exception in op createLoggerNameCondition");
			log.println(e.toString());
		}
		if(isExcluded){
			lm.setIsNegated(new Boolean(true));
		}

		return lm;
	}
	//createLoggerNameCondition

	public void runDBMaintenance(String ruleFilter, int threshold)
	{
		// The polling limit adds the fixed 5-second wait after the loop, so the caller blocks for
		// up to about 20 * 5 + 5 = 105 seconds after the run starts.
		runDBMaintenance(ruleFilter, threshold, 20); // only sleep for 20*5 seconds
	}

	/**
	 * Enables a subset of the database maintenance rules, saves the config, starts maintenance at
	 * once, and blocks while waiting for completion. ruleFilter "ALL_STATS", in any case, enables
	 * each rule whose key name contains one of the seven period names from REALTIME_STATS to
	 * YEAR_STATS. Any other value enables the rules whose key name contains ruleFilter, with the
	 * given threshold. Every rule not enabled is disabled.
	 */
	public void runDBMaintenance(String ruleFilter, int threshold, int numOfLoop){
		final String RULE_KEY_NAME = "DBMaintenanceConfig.KeyID";
		// The start time is taken before anything changes, so only event log entries after it
		// count as completion.
		Date startTime = new Date();

		log.println(" DBMaintenance start at: "+startTime);
		try{
		DBMaintenanceConfig dbMCon = (DBMaintenanceConfig) configTool.findByKey(RULE_KEY_NAME);
		DBMaintenanceRule rules[] = dbMCon.getRules();
		load(rules);
		if(ruleFilter.compareToIgnoreCase("ALL_STATS") == 0)
		{
			for(int i=0; i<rules.length; i++)
			{
				String ruleName = rules[i].getKeyName();
				if(ruleName.indexOf("REALTIME_STATS") != -1){
					// Each stat rule matched in this branch gets threshold 0, whatever threshold
					// was passed.
					rules[i].setIsEnabled(Boolean.TRUE);
					rules[i].setThreshold (new Integer(0));
				} else if(ruleName.indexOf("HOUR_STATS") != -1){
					rules[i].setIsEnabled(Boolean.TRUE);
					rules[i].setThreshold (new Integer(0));
				} else if(ruleName.indexOf("DAY_STATS") != -1){
					rules[i].setIsEnabled(Boolean.TRUE);
					rules[i].setThreshold (new Integer(0));
				} else if(ruleName.indexOf("WEEK_STATS") != -1){
					rules[i].setIsEnabled(Boolean.TRUE);
					rules[i].setThreshold (new Integer(0));
				} else if(ruleName.indexOf("MONTH_STATS") != -1){
					rules[i].setIsEnabled(Boolean.TRUE);
					rules[i].setThreshold (new Integer(0));
				} else if(ruleName.indexOf("QUARTER_STATS") != -1){
					rules[i].setIsEnabled(Boolean.TRUE);
					rules[i].setThreshold (new Integer(0));
				} else if(ruleName.indexOf("YEAR_STATS") != -1){
					rules[i].setIsEnabled(Boolean.TRUE);
					rules[i].setThreshold (new Integer(0));
				} else {
					rules[i].setIsEnabled(Boolean.FALSE);
				}
			}
		}
		else{
			for(int i=0; i<rules.length; i++)
			{
				// This is a case-sensitive substring match: ruleFilter "HOUR" enables every rule
				// whose key name contains HOUR, including one containing HOUR_STATS.
				if(rules[i].getKeyName().indexOf(ruleFilter) != -1){
					rules[i].setIsEnabled(Boolean.TRUE);
					rules[i].setThreshold (new Integer(threshold));
				} else {
					rules[i].setIsEnabled(Boolean.FALSE);
				}
			}
		}
			// Saving comes before runDBMaintenanceNow. Swapping the two would start the run before
			// the changed flags and thresholds are stored.
			dbMaintenanceTaskTool.updateDBMaintenanceConfig(dbMCon);

			dbMaintenanceTaskTool.runDBMaintenanceNow();
			waitforDBMaintenanceFinish(numOfLoop, startTime);
		}
		catch (Exception e) {
			log.println("exception in op runDBMaintenance");
			log.println(e.toString());
		}
	}

	// polls the event log every 5 seconds, at most numOfLoop times
	private void waitforDBMaintenanceFinish(int numOfLoop, Date time_begin){
		// Each pass reads every event log message newer than time_begin and looks for the fixed
		// completion text. A pass that throws is logged and the next pass still runs. Found or
		// not, one more 5-second sleep follows the loop. With numOfLoop 20 and no completion, the
		// method returns after about 105 seconds.
		int i = 0;
		boolean dbMaintenanceFinished = false;
		String dbmFinisheStr = "Database maintenance scripts have all completed executing";

		for( ; i < numOfLoop; i ++){
			try{
				log.println("Sleep 5 seconds for DB maintennace finish ...");
				Thread.sleep(5 * 1000); // 5 seconds
				Vector logMsgs = dumpEventLogMsg(time_begin);
				for(int j = 0; j < logMsgs.size(); j ++){
					String anEvtLog = (String) logMsgs.elementAt(j);
					if(anEvtLog != null && anEvtLog.indexOf(dbmFinisheStr) != -1){
						log.println("DB Maintennace finished found in event log");
						dbMaintenanceFinished = true;
                        // This break leaves only the message loop; the flag check below ends the
                        // polling loop.
                        break;
					}
				}
			}
			catch (Exception e) {
				log.println("exception in op waitforDBMaintenanceFinish");
				log.println(e.toString());
			}
			if(dbMaintenanceFinished)
				break;
		}

		Date time_end = new Date();
		if(dbMaintenanceFinished == false){
			log.println("Not found db maintenance till: " + time_end);
		} else {
			log.println("db maintenance finished at: " + time_end);
		}

	// add 5 seconds waiting time to wait for db maintenance finish
	try{
		Thread.sleep( 5 * 1000);
		}catch (Exception e) {
		}
	}

	/**
	 * Runs an event log query with a default RunQueryInput and pages through its records 50 at a
	 * time. It returns the MSG column of every record whose DATE column parses to a time after
	 * startDate. Columns are matched to the metadata array by position. Any failure, including a
	 * date not in yyyy/MM/dd HH:mm:ss form, is printed to standard output, and the messages
	 * gathered so far are returned.
	 */
	public Vector dumpEventLogMsg(Date startDate){
		boolean quitNow = false;
		Vector eventLogMsgs = new Vector();
		final String DEFAULT_TIME_STAMP_FORMAT = "yyyy/MM/dd HH:mm:ss";

		DateFormat df = new SimpleDateFormat(DEFAULT_TIME_STAMP_FORMAT);
		try {
			RunQueryInput runQIN = new RunQueryInput();
			RunQueryOutput  runQOUT = eventLogTool.runQuery(runQIN);
			String newQueryID =  runQOUT.getQueryID();

			if(quitNow == false && runQOUT.getCount() > 0){
				long totalCount = runQOUT.getCount();
				EventLogFieldMetaData elfmd [] = eventLogTool.getMetaData();

				GetQueryDataInput queryDataIN = new GetQueryDataInput();
				queryDataIN.setPosition(0);
				queryDataIN.setCount(50);
				queryDataIN.setQueryID(newQueryID);
				int mCurrentPosition = 0;
				while(totalCount > 0){
					Record records[] = eventLogTool.getQueryData(queryDataIN).getRecords();
					for(int i =0; i < records.length; i++){
						Object[] objects = records[i].getColumns();
						// The flag is reset for each record and set only by the DATE column. A
						// record's message is kept only if its DATE field comes before its MSG
						// field in metadata order.
						boolean checkDateFormat = false;
						for(int j =0; j<elfmd.length; j++){
							EventLogField evtLogField = elfmd[j].getField();
							if(evtLogField.getValue().equals("DATE")){
								Date evtLogEntityDate = df.parse(objects[j].toString());
								// Date.after is strict, so an entry whose parsed time equals
								// startDate is not kept.
								if(evtLogEntityDate.after(startDate))
									checkDateFormat = true;
							}
							 if(evtLogField.getValue().equals("MSG")){
								 if(checkDateFormat)
									eventLogMsgs.add(objects[j].toString());

							 }

						}
					}
					// An empty page ends the loop even if totalCount has not reached 0, so a
					// result that returns fewer rows than counted cannot loop forever.
					if(records.length == 0)
						break;
					// The next request starts where this page ended: after a first page of 50, the
					// position becomes 50 and totalCount drops by 50.
					totalCount -= records.length;
					mCurrentPosition += records.length;
					queryDataIN.setPosition(mCurrentPosition);
				}
			}
				eventLogTool.discardQuery(newQueryID);
			}
		catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return eventLogMsgs;
	}

	/**
	 * Builds an audit-log filter for a time window on one node. The time field is the first
	 * auditing field named time_stamp or reception_datetime. Each bound is added only when it is 0
	 * or more, and is formatted with tstampToString. For example, min_date -1 and max_date 5000
	 * give two entries: time <= the formatted 5000 ms timestamp, then self_addr = node.
	 */
	public SqlOperation[] buildDateFilter(long min_date, long max_date, String node) throws Exception{
		SqlField r1_timeField = null;
		SqlField self_addr = null;
		SqlField fields[] = logDBTool.getAllAuditingFields();

		for(int i = 0 ; r1_timeField == null  && i< fields.length ; i++){
			if((fields[i].getName()).equals("time_stamp")
					|| (fields[i].getName()).equals("reception_datetime")){
				r1_timeField =  fields[i];
				log.println("Node TIME_STAMP was found...");
			}
		}

		self_addr = getLGNodeNameFilter(fields);
		 Vector v = new Vector();

		 if(min_date>= 0){
				SqlOperation sop = new SqlOperation();
				sop.setField(r1_timeField);
				sop.setOperator(SqlOperator.GREATER_THAN_OR_EQUAL_TO);
				sop.setValue(tstampToString(min_date));
				v.add(sop);
		 }

		 if(max_date>= 0){
				SqlOperation sop = new SqlOperation();
				sop.setField(r1_timeField);
				sop.setOperator(SqlOperator.LESS_THAN_OR_EQUAL_TO);
				sop.setValue(tstampToString(max_date));
				v.add(sop);
		 }

		 // The array is one longer than the bound list, which leaves the final slot for the node
		 // test.
		 SqlOperation[] filter = new SqlOperation[v.size()+1];
		 for(int i=0; i<filter.length-1; i++){
				filter[i] = (SqlOperation) v.elementAt(i);
		 }

		 filter[filter.length-1] = new SqlOperation();
		 filter[filter.length-1].setField(self_addr);
		 filter[filter.length-1].setOperator(SqlOperator.EQUAL_TO);
		 filter[filter.length-1].setValue(node);
		 return filter;
	}
	//buildDateFilter

	public SqlOperation[] buildAllNodeFilter(String nodeName) throws Exception{
		 // Builds a single-entry filter that keeps only rows whose self_addr field equals
		 // nodeName.
		 SqlField self_addr = getLGNodeNameFilter(logDBTool.getAllAuditingFields());
		 SqlOperation[] filter = new SqlOperation[1];

		 filter[0] = new SqlOperation ();
		 filter[0].setField(self_addr);
		 filter[0].setOperator(SqlOperator.EQUAL_TO);
		 filter[0].setValue(nodeName);
		 return filter;
	}
	//buildAllNode Filter

	public SqlOperation[] buildSuccessFilter(boolean success, String node) throws Exception{
		// Builds a two-entry filter: status equals "SUCCEEDED" when success is true or "FAILED"
		// otherwise, then self_addr equals node.
		SqlField r1_statusField = null;
		SqlField self_addr = null;
		SqlField fields[] = logDBTool.getAllAuditingFields();
		for(int i = 0 ; r1_statusField == null  && i< fields.length ; i++){
			if((fields[i].getName()).equals("status")){
				r1_statusField =  fields[i];
			}
		}

		self_addr = getLGNodeNameFilter(fields);
		 SqlOperation[] filter = new SqlOperation[2];

		 filter[0] = new SqlOperation();
		 filter[0].setField(r1_statusField);
		 filter[0].setOperator(SqlOperator.EQUAL_TO);
		 filter[0].setValue(success ? "SUCCEEDED": "FAILED");

		 filter[1] = new SqlOperation();
		 filter[1].setField(self_addr);
		 filter[1].setOperator(SqlOperator.EQUAL_TO);
		 filter[1].setValue(node);

		 return filter;
	}
	//buildSuccessFilter

	/**
	 * buildReqSizeFilter
	 */
	public SqlOperation[] buildReqSizeFilter(int min_size, int max_size, String node) throws Exception{

		// Has the same layout as buildDateFilter, using the first field named in_rqst_size or
		// req_msg_size and decimal strings for the bounds. A negative min_size or max_size leaves
		// that bound out, so -1 and -1 give a filter holding only the node test.
		SqlField r1_sizeField = null;
		SqlField self_addr = null;
		SqlField fields[] = logDBTool.getAllAuditingFields();
		for(int i = 0 ; r1_sizeField == null  && i< fields.length ; i++){
			if((fields[i].getName()).equals("in_rqst_size")
					|| (fields[i].getName()).equals("req_msg_size")){
				r1_sizeField =  fields[i];
			}
		}

		self_addr = getLGNodeNameFilter(fields);
		 Vector v = new Vector();

		 if(min_size >= 0){
				SqlOperation sop = new SqlOperation();
				sop.setField(r1_sizeField);
				sop.setOperator(SqlOperator.GREATER_THAN_OR_EQUAL_TO);
				sop.setValue(String.valueOf(min_size));
				v.add(sop);
		 }

		 if(max_size>= 0){
				SqlOperation sop = new SqlOperation();
				sop.setField(r1_sizeField);
				sop.setOperator(SqlOperator.LESS_THAN_OR_EQUAL_TO);
				sop.setValue(String.valueOf(max_size));
				v.add(sop);
		 }

		 SqlOperation[] filter = new SqlOperation[v.size()+1];
		 for(int i=0; i<filter.length-1; i++){
				filter[i] = (SqlOperation) v.elementAt(i);
		 }

		 filter[filter.length-1] = new SqlOperation();
		 filter[filter.length-1].setField(self_addr);
		 filter[filter.length-1].setOperator(SqlOperator.EQUAL_TO);
		 filter[filter.length-1].setValue(node);

		 return filter;
	}
	//buildReqSizeFilter

	public SqlOperation[] buildOpNameFilter(String opname, int matchMode, String node) throws Exception{
		// Builds a two-entry filter on the first field named operation or l4_name, with the
		// operator chosen by matchMode, followed by the self_addr node test.
		SqlField r1_opField = null;
		SqlField self_addr = null;
		SqlField fields[] = logDBTool.getAllAuditingFields();

		for(int i = 0 ; r1_opField == null  && i< fields.length ; i++){
			if((fields[i].getName()).equals("operation")
					|| (fields[i].getName()).equals("l4_name")){
				r1_opField =  fields[i];
			}
		}
		self_addr = getLGNodeNameFilter(fields);
		SqlOperation[] filter = new SqlOperation[2];
		filter[0] = new SqlOperation();

		// 0: contains, 1: does not contain, otherwise exact match
		switch(matchMode)
		{
			case 0:
				filter[0].setOperator( SqlOperator.CONTAINS);
				break;
			case 1:
				filter[0].setOperator(SqlOperator.DOES_NOT_CONTAIN);
			break;
			default:
				filter[0].setOperator(SqlOperator.EQUAL_TO);
		}

		filter[0].setField( r1_opField);
		filter[0].setValue(opname);

		 filter[1] = new SqlOperation();
		 filter[1].setField(  self_addr);
		 filter[1].setOperator( SqlOperator.EQUAL_TO);
		 filter[1].setValue( node);
		 return filter;
	}
	//buildOpNameFilter

	public SqlField getLGNodeNameFilter( SqlField theFields[]){
		// Returns the first field named self_addr, or null if the list has none; the loop
		// condition stops at the first match.
		SqlField self_addr=null;
		String LG_Node_Name_Field_Name = "self_addr";
		int i;

		for(i = 0 ; self_addr == null  && i< theFields.length ; i++){

			if((theFields[i].getName()).equals(LG_Node_Name_Field_Name)){
				self_addr =  theFields[i];
			}
		}

		return self_addr;
	}
	//getLGNodeNameFilter

	public String tstampToString(long tstamp){
		// Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the JVM's default time zone, the
		// form used for the time bounds in buildDateFilter.
		Date aDate = new Date();
		aDate.setTime(tstamp);
		DateFormat df = new SimpleDateFormat(itsDateFormat);
		return df.format(aDate);
	}
	// tstampToString

	public int getAuditLogCount(SqlOperation[] filter){
		 // Counts audit-log rows matching filter. A null filter is treated as an empty one, which
		 // getAuditLogRecords reports as returning all records. A failure is logged and 0 is
		 // returned, the same value as a query with no rows.
		 int result = 0;

		 // check to guard against empty filters
		 if ( filter == null)
			 filter = new SqlOperation[0];

		String auditingQuery;
		try {
			auditingQuery = logDBTool.createAuditingQuery(filter, null);
			result = logDBTool.getRowCount(auditingQuery);
		} catch (Exception e) {
			log.println("Exception in getAuditLogCount");
			log.println(e.getMessage());
		}
		return result;
	}
	//getAuditLogCount

	public int getSvgNameFieldCount(String sgName){
		 // Counts rows whose svc_group or l2_name field contains sgName, using buildSgNameFilter.
		 // It returns 0 both when the filter could not be built and when the count fails.
		 SqlOperation[] filter = buildSgNameFilter(sgName);
		 if(filter == null)
		 return 0;

		String auditingQuery = null;
		 int result = 0;
		 try {
			 auditingQuery = logDBTool.createAuditingQuery(filter, null);
				result = logDBTool.getRowCount(auditingQuery);
			} catch (Exception e) {
				log.println("Exception in getSvgNameFieldCount");
				log.println(e.getMessage());
			}
			return result;
	}

	/**
	 * Builds a one-entry CONTAINS filter on the first field named svc_group or l2_name. Returns
	 * null if the field list cannot be fetched. If no field has either name, the entry carries a
	 * null field.
	 */
	public SqlOperation[] buildSgNameFilter( String theSgNameFilter) {
			 SqlField r1_sgNameField = null;
			 SqlOperation[] filters = null;
			 SqlField fields[] = null;

			try {
				fields = logDBTool.getAllAuditingFields();
			for(int i = 0 ; r1_sgNameField == null  && i< fields.length ; i++){
				if((fields[i].getName()).equals("svc_group")
						|| (fields[i].getName()).equals("l2_name")){
					r1_sgNameField =  fields[i];
				}
			}

			filters = new SqlOperation[1];
			filters[0] = new SqlOperation();
			filters[0].setOperator( SqlOperator.CONTAINS);
			filters[0].setField( r1_sgNameField);
			filters[0].setValue( theSgNameFilter);
			} catch (Exception e) {
				log.println("Exception in buildSgNameFilter");
				log.println(e.getMessage());
			}
			return filters;
	 }

	/**
	 * Returns the names of all auditing fields in the order logDBTool gives them, or null after a
	 * logged failure.
	 */
	public String[] getAllAuditingFieldNames() {
			String[] outString = null;

			try {
			 SqlField[] allAuditingFields = logDBTool.getAllAuditingFields();
			 int arraySize = allAuditingFields.length;

			 outString = new String[arraySize];
			 for (int i = 0; i < arraySize; i++) {
				 SqlField sqlFild = allAuditingFields[i];
				 outString[i] = sqlFild.getName();
			 }
			} catch (Exception e) {
				log.println("Exception in getAllAuditingFieldNames");
				log.println(e.getMessage());
			}
			return outString;
	}
	//getAllAuditingFieldNames

	public String[][] getAuditLogRecords(SqlOperation[] filters) throws Exception
	{
		// Creates the query, sizes the result from getRowCount, and fetches each row by 1-based
		// position, so result[i] is row i + 1. The query is discarded after every row is read.
		// Failures are thrown to the caller.
		if ( filters == null){
			log.println("Filter for sqlquery is null...return all records");
			filters = new SqlOperation[0];
		}

		String auditingQuery = logDBTool.createAuditingQuery(filters, null);

		String result[][] = new String[logDBTool.getRowCount(auditingQuery)][];
		for (int i = 0; i < result.length; i++) {
			final String s[] = logDBTool.getRowAt(auditingQuery, i + 1);
			result[i] = s;
		}
		logDBTool.discardQuery(auditingQuery);
		return result;
	}
	//getAuditLogRecords
	public Attachment[][] getAuditLogRecordsAttachment(SqlOperation[] opList, boolean isRequest)
		throws Exception{

		 // Runs the filtered audit query and, for each row, fetches the request or reply
		 // attachments by passing the row's first column to logDBTool. result[i] holds the
		 // attachments of the i-th row.
		 SqlOperation[]  sqlOPs = null;

		 if ( opList == null)
			 sqlOPs = new SqlOperation[0];
		 else
			 sqlOPs = opList;

		 String auditingQuery = logDBTool.createAuditingQuery( sqlOPs, null);

		 int numXATs = logDBTool.getRowCount(auditingQuery);
		 Attachment[][] result = new Attachment[numXATs][];

		 String row[][] = new String[numXATs][];
		 for (int i = 0; i < row.length; i++)	{
				row[i] = logDBTool.getRowAt(auditingQuery, i + 1);
				if ( isRequest )
					result[i] = logDBTool.getRequestAttachments(row[i][0]);
				else
					result[i] = logDBTool.getReplyAttachments(row[i][0]);
			}

		 logDBTool.discardQuery(auditingQuery);
		 return result;
	}
	//getAuditLogRecordsAttachment
	public MsgVar[][] getAuditLogRecordsMsgFields(SqlOperation[] opList) throws Exception
	{
		// Works like getAuditLogRecordsAttachment, but returns the request message variables for
		// each row, looked up by the row's first column.
		SqlOperation[] sqlOPs = null;
			 if ( opList == null)
				 sqlOPs = new SqlOperation[0];
			 else
				 sqlOPs = opList;
			 String auditingQuery = logDBTool.createAuditingQuery( sqlOPs, null);
			 int xpathAttirbuteSize = logDBTool.getRowCount(auditingQuery);
			 MsgVar[][] result = new MsgVar[xpathAttirbuteSize][];
			 String[][] row = new String[xpathAttirbuteSize][];
			 for (int i = 0; i < row.length; i++)	{
					row[i] = logDBTool.getRowAt(auditingQuery, i + 1);
					log.println("Record: " + row);
					result[i] = logDBTool.getRequestVariables(row[i][0]);
				}
		 logDBTool.discardQuery(auditingQuery);
		 return result;
	}

	public MsgVar[][] getAuditLogRecordsMsgFieldsOnReply(SqlOperation[] opList) throws Exception
	{
		// The reply-side counterpart of getAuditLogRecordsMsgFields, reading each row's reply
		// variables by the row's first column.
		SqlOperation[] sqlOPs = null;
			 if ( opList == null)
				 sqlOPs = new SqlOperation[0];
			 else
				 sqlOPs = opList;
			 String auditingQuery = logDBTool.createAuditingQuery( sqlOPs, null);
			 int xpathAttirbuteSize = logDBTool.getRowCount(auditingQuery);
			 MsgVar[][] result = new MsgVar[xpathAttirbuteSize][];
			 String[][] row = new String[xpathAttirbuteSize][];
			 for (int i = 0; i < row.length; i++)	{
					row[i] = logDBTool.getRowAt(auditingQuery, i + 1);
					log.println("Record: " + row);
					result[i] = logDBTool.getReplyVariables(row[i][0]);
				}
		 logDBTool.discardQuery(auditingQuery);
		 return result;
	}

    /**
     * Wraps xsltSettings as the only SETTINGS property of a plugin instance whose plugin is named
     * just by its fixed key ID, with no class name or description. Returns null after a logged
     * failure.
     */
    private JavaPluginInstance createXsltMsgFilterPluginInstance(String xsltSettings){
        JavaPluginInstance rtnVal = null;

        try{
            PluginProperty[] settings = new PluginProperty[1];
            settings[0] = new PluginProperty();
            settings[0].setKeyName("SETTINGS");
            settings[0].setValue(xsltSettings);

            MsgFilterPluginLC XSLTMsgPlugin = new MsgFilterPluginLC();
            XSLTMsgPlugin.setKeyID(XSLTMsgFilterPlugin);
            // The leaf code is set on an existing plugin referenced by key id. The regex builder uses
            // the same code only when its key already exists.
            XSLTMsgPlugin.setCode(new Integer(BD_LEAF));

            rtnVal = new JavaPluginInstance();
            rtnVal.setJavaPluginLC(XSLTMsgPlugin);
            rtnVal.setSettings(settings);
        }
       catch (Exception e) {
            log.println("exception in op createXsltMsgFilterPluginInstance");
            log.println(e.toString());
        }

        return rtnVal;
    }

    /**
     * Builds a regex message filter plugin instance with regEx as its only SETTINGS property. If a
     * plugin already exists under the fixed regex key ID, it is referenced with the leaf code.
     * Otherwise key name, class name, description and the provisionable flag are filled in
     * instead.
     */
    private  JavaPluginInstance createRegexMsgFilterPluginInstance(String regEx){

        JavaPluginInstance rtnVal=null;
        try{
          MsgFilterPluginLC RegExMsgFilter = new MsgFilterPluginLC();
          RegExMsgFilter.setKeyID(RegExMsgFilterPlugin);
          if(configTool.keyExists(RegExMsgFilterPlugin)){
            RegExMsgFilter.setCode(new Integer(BD_LEAF));
          }
          else {
            RegExMsgFilter.setKeyName("Regex Message Filter plugin");
            RegExMsgFilter.setClassName("com.ixderio.soapstation.plugin.RegexMsgFilterPlugin");
            RegExMsgFilter.setDescription("A Java plugin that applies a filter to a" +
                                          " message using Regex.");
            RegExMsgFilter.setIsProvisionable(Boolean.TRUE);
          }

          PluginProperty[] settings = new PluginProperty[1];
          settings[0] = new PluginProperty();
          settings[0].setKeyName("SETTINGS");
          settings[0].setValue(regEx);

          rtnVal = new JavaPluginInstance();
          rtnVal.setJavaPluginLC(RegExMsgFilter);
          rtnVal.setSettings(settings);

        }
        catch (Exception e) {
            log.println("exception in op createRegexMsgFilterPluginInstance");
            log.println(e.toString());
        }
        return rtnVal;
    }

    /**
     * Creates a named message filter rule with an XSLT or regex filter plugin, chosen by isXslt,
     * passing settings straight through. Returns the ID from createRule, or null after a logged
     * failure. If the plugin builder itself failed, it returns null and the rule is still sent
     * with a null plugin.
     */
    public String createMsgFilterRule(String ruleName, boolean isXslt, String settings){
        String rtnVal=null;

        try{
            JavaPluginInstance filterPlugin = null;

            if(isXslt)
                filterPlugin = createXsltMsgFilterPluginInstance(settings);
            else
                filterPlugin = createRegexMsgFilterPluginInstance(settings);

            MsgFilterRule newRule = new MsgFilterRule();
            newRule.setKeyName(ruleName);
            newRule.setFilterPlugin(filterPlugin);

            rtnVal = msgFilterRuleTool.createRule(newRule);
        }
        catch (Exception e) {
            log.println("exception in op createMsgFilterRule");
            log.println(e.toString());
        }

        return rtnVal;
    }

    public void deleteMsgFilterRule(String ruleId){
        try{
            msgFilterRuleTool.deleteRule(ruleId);
        }catch (Exception e) {
            log.println("exception in op deleteMsgFilterRule");
            log.println(e.toString());
        }
    }

    /**
     * Assigns rule ruleId to a location. A null or empty location, "all" or "ALL" assigns to
     * MATCH_ANY. Any other string, including "All", is looked up as a config key. If the key is
     * not found, null is returned without creating anything.
     */
    public String createMsgFilterAssignment(String ruleId, String location){

        String rtnVal=null;
        try{
            IDObject config = null;
            if (null==location || location.length()==0 ||
				location.equals("all") || location.equals("ALL"))
              config = MATCH_ANY;
            else {
              config = (IDObject)configTool.findByKey(location);

              if(config==null)
                return rtnVal;
            }

            MsgFilterAssignmentDetailsTO options = new MsgFilterAssignmentDetailsTO();
            options.setRuleId(ruleId);
            options.setLocation(config);
            rtnVal = msgFilterAssignmentTool.createMsgFilterAssignment(options);
        }catch (Exception e) {
            log.println("exception in op createMsgFilterAssignment");
            log.println(e.toString());
        }
        return rtnVal;
    }
    public void updateMsgFilterAssignment(String id, String location){
        try{
            MsgFilterAssignmentDetailsTO options = new MsgFilterAssignmentDetailsTO();
            options.setId(id);

            // The literal string "null", not a Java null, means the location is kept; only the ID
            // is sent in that case.
            if ("null".equals(location)) {
              // Don't touch the location
            } else if("all".equals(location) || "ALL".equals(location))
              options.setLocation(MATCH_ANY);
            else {
              IDObject config = (IDObject)configTool.findByKey(location);

              // An unknown key ends the update without sending anything.
              if(config==null)
                return;
              options.setLocation(config);
            }

            msgFilterAssignmentTool.updateMsgFilterAssignment(options);
        }catch (Exception e) {
            log.println("exception in op updateMsgFilterAssignment");
            log.println(e.toString());
        }
    }

    public void deleteMsgFilterAssignment(String id){
        try{
            msgFilterAssignmentTool.deleteMsgFilterAssignment(id);
           }catch (Exception e) {
             log.println("exception in op deleteMsgFilterAssignment");
             log.println(e.toString());
           }
    }

	/**
	 * Indexed by the eval argument of the non-stat builders. REQUEST 0, REPLY 1, FAULT 2 and BOTH
	 * 3 line up with the first four entries, so RULE_TYPES[BOTH] is REQUEST_PROCESSING_BOTH.
	 */
	public static RuleType RULE_TYPES[] = {
				  RuleType.REQUEST_PROCESSING_BEGIN,
				  RuleType.REQUEST_PROCESSING_END,
				  RuleType.REQUEST_PROCESSING_END_BAD,
				  RuleType.REQUEST_PROCESSING_BOTH,
				  RuleType.REQUEST_PROCESSING_END_BAD_SEC,
				  RuleType.REQUEST_PROCESSING_END_ALL,
				  RuleType.REQUEST_PROCESSING_DEFERRED,
				  RuleType.CALL_INSTANCE,
				  RuleType.CALL_AGGREGATE,
				  RuleType.LOG_CALL_PROCESSING
					};

	/**
	 * Indexed by severity level: ALERT_WARN 1 gives WARNING and ALERT_ALARM 2 gives ALARM. The
	 * alert builders here never pick index 0 (ERROR), because aval 0 equals ALERT_NONE, which
	 * drops the alert action.
	 */
	public static LGAlertSeverity SEVERITY_TYPES[] = {
				  LGAlertSeverity.ERROR,
				  LGAlertSeverity.WARNING,
				  LGAlertSeverity.ALARM
					};

	public static final int REQUEST = 0;
	public static final int REPLY = 1 ;
	public static final int FAULT = 2 ;
	public static final int BOTH = 3 ;
	public static final int STATISTIC = 4 ;
	public static final int ALERT_NONE = 0;
	public static final int ALERT_WARN = 1;
	public static final int ALERT_ALARM = 2;
	/**
	 * The format for audit-log time bounds. It differs from the yyyy/MM/dd form that
	 * dumpEventLogMsg parses, so strings from one cannot be read with the other.
	 */
	private static String itsDateFormat = "yyyy-MM-dd HH:mm:ss";

    /**
     * A fixed key ID that the XSLT message filter plugin instance points at; the regex one below
     * works the same way.
     */
    private final static String XSLTMsgFilterPlugin =
        "Plugin.XSLTMsgFilterPlugin";
    private final static String RegExMsgFilterPlugin =
        "Plugin.RegExMsgFilterPlugin";

    /**
     * A shared location meaning any configuration object, used by the message filter assignment
     * methods. It is built once in the static block below and stays null if that block throws.
     */
    public static IDObject MATCH_ANY ;
    
	static {
		try {
			// A one-element path "*" and a fixed key ID describe the match-any holder passed as an
			// assignment location.
			String[] path = new String[]{"*"};
			IDObjectHolder idObj = new IDObjectHolder();
			idObj.setPath(path);
			idObj.setKeyID("IDObjectHolder_MATCH_ANY");
			MATCH_ANY = idObj;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
