/*
 * Implements the message filter rule task using BaseTask's add, update and delete helpers and the
 * shared design configuration store. Enumeration is handed to MsgFilterEngine, which either looks
 * rules up by service group or by type depending on the query; the results are copied into a
 * transfer array. Assignment updates write to one of two places: a service group, or the single
 * MsgFilterSettings record whose default rule they replace.
 */
package com.ixderio.task;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.IConfigTask;
import com.ixderio.soapstation.db.MsgFilterRule;
import com.ixderio.soapstation.db.MsgFilterRuleType;
import com.ixderio.soapstation.db.MsgFilterSettings;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.engine.MsgFilterEngine;
import com.ixderio.soapstation.task.BaseTask;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.List;

public class MsgFilterRuleTask extends BaseTask
  implements IMsgFilterRuleTask
{
  public MsgFilterRuleTask()
    throws APIException
  {
    super(true);
  }

  public String createRule(MsgFilterRule rule) throws APIException
  {
    // Every rule created through this task is forced to LOCAL, whatever type the caller had set.
    rule.setRuleType(MsgFilterRuleType.LOCAL);
    return add(rule, "msgFilterRule");
  }

  public void updateRule(MsgFilterRule rule) throws APIException {
    update(rule, "msgFilterRule");
  }

  public void deleteRule(String ruleId) throws APIException {
    delete(ruleId, "msgFilterRule.itsKeyID");
  }

  public IMsgFilterRuleTask.MsgFilterRuleEnumTO enumMsgFilterRules(IMsgFilterRuleTask.MsgFilterRuleEnumQuery query)
    throws APIException
  {
    IMsgFilterRuleTask.MsgFilterRuleEnumTO result = new IMsgFilterRuleTask.MsgFilterRuleEnumTO();
    ArrayList rules = new ArrayList();

    MsgFilterRuleType ruleType = query.getRuleType();
    boolean includeAssignmentPaths = query.getIncludesAssignmentPaths();
    String svcGroupKeyID = query.getSvcGroupKeyID();
    String msgFilterRuleId = query.getMsgFilterRuleId();
    // The service group key takes precedence over the rule id. With both set, only that group's
    // rules for the type come back.
    if (svcGroupKeyID != null) {
      List sgRules = MsgFilterEngine.getSGRules(ruleType, svcGroupKeyID, includeAssignmentPaths);
      if (!BaseUtil.isBlank(sgRules))
        rules.addAll(sgRules); 
    }
    else if ((ruleType == MsgFilterRuleType.ALL) || (ruleType == MsgFilterRuleType.LOCAL) || 
      (ruleType == MsgFilterRuleType.EXTERNAL) || (ruleType == MsgFilterRuleType.DEFAULT)) {
      // Any other type given without a group key, such as SVC_GROUP, matches nothing and leaves
      // the result empty.
      List rulesByType = MsgFilterEngine.getRulesByType(ruleType, msgFilterRuleId, includeAssignmentPaths);
      if (!BaseUtil.isBlank(rulesByType)) {
        rules.addAll(rulesByType);
      }
    }

    // With no rules the context array is never set and stays null. The copy requires every engine
    // result to be a MsgFilterRuleCtxTO; otherwise System.arraycopy throws ArrayStoreException.
    if (!BaseUtil.isBlank(rules)) {
      Object[] ruleObjects = rules.toArray();
      IMsgFilterRuleTask.MsgFilterRuleCtxTO[] contexts = new IMsgFilterRuleTask.MsgFilterRuleCtxTO[ruleObjects.length];
      System.arraycopy(ruleObjects, 0, contexts, 0, ruleObjects.length);
      result.setRuleContextTO(contexts);
    }
    return result;
  }

  public void updateMsgFilterRules(IMsgFilterRuleTask.MsgFilterRuleUpdateTO update)
    throws APIException
  {
    MsgFilterRuleType ruleType = update.getRuleType();
    String ruleKeyID = update.getRuleKeyID();
    MsgFilterRule rule = new MsgFilterRule();
    // a blank key means the assigned rule is cleared
    if (BaseUtil.isBlank(ruleKeyID))
      rule._setIsNull(true);
    else {
      rule.setKeyID(ruleKeyID);
    }
    IConfigTask configTask = Shared.designConfigMgr();
    if (ruleType == MsgFilterRuleType.SVC_GROUP) {
      // An unknown group key gives null, and the assignment is dropped without an error. SVC_GROUP
      // always returns here, so the default branch below never runs for it.
      SvcGroup svcGroup = (SvcGroup)configTask.get(update.getSvcGroupKeyID());
      if (svcGroup != null) {
        svcGroup.setMsgFilterRule(rule);
        configTask.put(svcGroup);
      }
      return;
    }

    // Rule types other than SVC_GROUP and DEFAULT reach the end of the method without writing
    // anything.
    if (ruleType == MsgFilterRuleType.DEFAULT) {
      // The default rule lives in a single settings record under a fixed key. The first time a
      // default is assigned, that record is created and marked published.
      MsgFilterSettings settings = (MsgFilterSettings)configTask.findByKey("MsgFilterSettings_KEY_ID");
      if (settings == null) {
        settings = new MsgFilterSettings();
        settings.setKeyID("MsgFilterSettings_KEY_ID");
        settings._setIsPublished(true);
      }
      settings.setDefaultRule(rule);
      configTask.put(settings);
    }
  }

  protected String getAuditType()
  {
    return "MsgFilterRule";
  }
}
