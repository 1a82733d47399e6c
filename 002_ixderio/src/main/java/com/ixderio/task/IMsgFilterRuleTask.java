/*
 * Declares the remote task contract for managing message filter rules, along with the serializable
 * transfer objects passed through it. To enumerate rules, a caller fills in a
 * MsgFilterRuleEnumQuery and gets back a MsgFilterRuleEnumTO holding an array of
 * MsgFilterRuleCtxTO summaries. A MsgFilterRuleUpdateTO assigns a rule to a service group or as
 * the default, or clears that assignment. Single rules are created and updated from a
 * MsgFilterRule object and deleted by key. In Stub, each method does nothing or returns null.
 */
package com.ixderio.task;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ITask;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.VectorOfString;
import com.ixderio.soapstation.db.MsgFilterRule;
import com.ixderio.soapstation.db.MsgFilterRuleType;

import java.io.Serializable;
import java.util.List;

public abstract interface IMsgFilterRuleTask extends ITask
{
  public abstract String createRule(MsgFilterRule rule) throws APIException;

  public abstract void updateRule(MsgFilterRule rule)
    throws APIException;

  public abstract void deleteRule(String ruleId)
    throws APIException;

  public abstract MsgFilterRuleEnumTO enumMsgFilterRules(MsgFilterRuleEnumQuery query)
    throws APIException;

  public abstract void updateMsgFilterRules(MsgFilterRuleUpdateTO update)
    throws APIException;

  /**
   * Result of enumMsgFilterRules. MsgFilterRuleTask leaves the array null when no rule matched, so
   * callers must check for null and not only for length zero.
   */
  public static class MsgFilterRuleEnumTO
    implements Serializable
  {
    protected IMsgFilterRuleTask.MsgFilterRuleCtxTO[] itsRuleContexts;

    public IMsgFilterRuleTask.MsgFilterRuleCtxTO[] getRuleContextTO()
    {
      return this.itsRuleContexts;
    }

    public void setRuleContextTO(IMsgFilterRuleTask.MsgFilterRuleCtxTO[] ruleContexts)
    {
      this.itsRuleContexts = ruleContexts;
    }
  }

  public static class Stub extends RMIUnicastRemoteObject
    implements IMsgFilterRuleTask
  {
    public String createRule(MsgFilterRule rule)
    {
      return null;
    }
    public void updateRule(MsgFilterRule rule) {
    }

    public void deleteRule(String ruleId) {
    }

    public IMsgFilterRuleTask.MsgFilterRuleEnumTO enumMsgFilterRules(IMsgFilterRuleTask.MsgFilterRuleEnumQuery query)
    {
      return null;
    }
    public void updateMsgFilterRules(IMsgFilterRuleTask.MsgFilterRuleUpdateTO update) {
    }
  }

  /**
   * Describes one rule assignment. The rule type picks the target, the rule key names the rule to
   * assign, and the service group key is read only for SVC_GROUP. MsgFilterRuleTask treats a blank
   * rule key as clearing the assignment.
   */
  public static class MsgFilterRuleUpdateTO
    implements Serializable
  {
    protected MsgFilterRuleType itsRuleType;
    protected String itsRuleKeyID;
    protected String itsSvcGroupKeyID;

    public MsgFilterRuleType getRuleType()
    {
      return this.itsRuleType;
    }

    public void setRuleType(MsgFilterRuleType ruleType) {
      this.itsRuleType = ruleType;
    }

    public String getRuleKeyID() {
      return this.itsRuleKeyID;
    }

    public void setRuleKeyID(String ruleKeyID) {
      this.itsRuleKeyID = ruleKeyID;
    }

    public String getSvcGroupKeyID() {
      return this.itsSvcGroupKeyID;
    }

    public void setSvcGroupKeyID(String svcGroupKeyID) {
      this.itsSvcGroupKeyID = svcGroupKeyID;
    }

    public boolean equals(Object other)
    {
      if (other == null) {
        return false;
      }
      IMsgFilterRuleTask.MsgFilterRuleUpdateTO update = (IMsgFilterRuleTask.MsgFilterRuleUpdateTO)other;
      // Rule types are compared as references, and both keys are compared with BaseUtil.equals.
      return (this.itsRuleType == update.getRuleType()) && (BaseUtil.equals(this.itsSvcGroupKeyID, update.getSvcGroupKeyID())) && 
        (BaseUtil.equals(this.itsRuleKeyID, update.getRuleKeyID()));
    }
  }

  /**
   * Summary of one rule as returned by enumeration. The constructor copies key ID, key name and
   * description from a MsgFilterRule and takes the rule type as a separate argument.
   */
  public static class MsgFilterRuleCtxTO
    implements Serializable
  {
    private MsgFilterRuleType itsRuleType;
    private String itsRuleId;
    private String itsRuleName;
    private String itsRuleDesc;
    private VectorOfString itsAssignmentPaths;
    /**
     * This field is transient, so it is not serialized and is null in a deserialized copy. Only
     * itsAssignmentPaths travels with the object.
     */
    private transient List<VectorOfString> itsAssignmentTargets;

    public MsgFilterRuleCtxTO()
    {
    }

    public MsgFilterRuleCtxTO(MsgFilterRule rule, MsgFilterRuleType ruleType)
      throws APIException
    {
      this.itsRuleId = rule.getKeyID();
      this.itsRuleName = rule.getKeyName();
      this.itsRuleDesc = rule.getDescription();
      this.itsRuleType = ruleType;
    }

    public MsgFilterRuleType getRuleType() {
      return this.itsRuleType;
    }

    public void setRuleType(MsgFilterRuleType ruleType) {
      this.itsRuleType = ruleType;
    }

    public String getRuleId() {
      return this.itsRuleId;
    }

    public void setRuleId(String ruleId) {
      this.itsRuleId = ruleId;
    }

    public String getRuleName() {
      return this.itsRuleName;
    }

    public void setRuleName(String ruleName) {
      this.itsRuleName = ruleName;
    }

    public String getRuleDesc() {
      return this.itsRuleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
      this.itsRuleDesc = ruleDesc;
    }

    public VectorOfString getAssignmentPaths() {
      return this.itsAssignmentPaths;
    }

    public void setAssignmentPaths(VectorOfString assignmentPaths) {
      this.itsAssignmentPaths = assignmentPaths;
    }

    public List<VectorOfString> retrieveAssignmentTargets() {
      return this.itsAssignmentTargets;
    }

    public void storeAssignmentTargets(List<VectorOfString> assignmentTargets) {
      this.itsAssignmentTargets = assignmentTargets;
    }

    public boolean equals(Object other) {
      if (other == null) {
        return false;
      }
      IMsgFilterRuleTask.MsgFilterRuleCtxTO context = (IMsgFilterRuleTask.MsgFilterRuleCtxTO)other;
      // Equality considers only the type, id, name and description. Assignment paths and
      // assignment targets play no part in it.
      return (this.itsRuleType == context.getRuleType()) && (BaseUtil.equals(this.itsRuleId, context.getRuleId())) && 
        (BaseUtil.equals(this.itsRuleName, context.getRuleName())) && (BaseUtil.equals(this.itsRuleDesc, context.getRuleDesc()));
    }
  }

  /**
   * Filter for enumMsgFilterRules. When a service group key is set it takes precedence and the
   * rule id is ignored; otherwise the rule type and the optional rule id select the rules.
   */
  public static class MsgFilterRuleEnumQuery
    implements Serializable
  {
    protected MsgFilterRuleType itsRuleType;
    protected String itsMsgFilterId;
    protected String itsSvcGroupKeyID;
    /**
     * Passed unchanged to both engine lookups as their includeAssignmentPaths argument. It also
     * takes part in equals.
     */
    protected boolean itIncludeAssignmentPaths;

    public MsgFilterRuleType getRuleType()
    {
      return this.itsRuleType;
    }

    public void setRuleType(MsgFilterRuleType ruleType) {
      this.itsRuleType = ruleType;
    }

    public String getMsgFilterRuleId() {
      return this.itsMsgFilterId;
    }

    public void setMsgFilterRuleId(String msgFilterRuleId) {
      this.itsMsgFilterId = msgFilterRuleId;
    }

    public String getSvcGroupKeyID() {
      return this.itsSvcGroupKeyID;
    }

    public void setSvcGroupKeyID(String svcGroupKeyID) {
      this.itsSvcGroupKeyID = svcGroupKeyID;
    }

    public boolean getIncludesAssignmentPaths() {
      return this.itIncludeAssignmentPaths;
    }

    public void setIncludesAssignmentPaths(boolean includeAssignmentPaths) {
      this.itIncludeAssignmentPaths = includeAssignmentPaths;
    }

    public boolean equals(Object other)
    {
      if (other == null) {
        return false;
      }
      IMsgFilterRuleTask.MsgFilterRuleEnumQuery query = (IMsgFilterRuleTask.MsgFilterRuleEnumQuery)other;
      return (this.itsRuleType == query.getRuleType()) && (BaseUtil.equals(this.itsMsgFilterId, query.getMsgFilterRuleId())) && 
        (BaseUtil.equals(this.itsSvcGroupKeyID, query.getSvcGroupKeyID())) && (this.itIncludeAssignmentPaths == query.getIncludesAssignmentPaths());
    }
  }
}
