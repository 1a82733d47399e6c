/*
 * Builds and changes MsgFilterAssignment objects of the design configuration from transfer-object
 * details, through BaseTask's add, get, update and delete, which take parameter names for their
 * errors. Create and update resolve the rule key through findRule, which accepts only a stored
 * MsgFilterRule.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.MsgFilterAssignment;
import com.ixderio.lg.server.task.MsgFilterAssignmentDetailsTO;
import com.ixderio.soapstation.db.MsgFilterRule;

/**
 * Creates, moves and deletes the assignments of message filter rules (MsgFilterAssignment), which
 * the message filter engine applies to the calls of the objects they are assigned to.
 */
public class MsgFilterAssignmentTask extends BaseTask implements IMsgFilterAssignmentTask {

    public MsgFilterAssignmentTask() throws APIException {
        super(true);
    }

    protected String getAuditType() {
        return "Message Filter Assignment";
    }

    public String createMsgFilterAssignment(MsgFilterAssignmentDetailsTO details) throws APIException {
        validateParam(details, "details");
        MsgFilterAssignment assignment = new MsgFilterAssignment();
        // A new assignment is built from the rule key and the location alone; any id in the
        // details is not used here.
        assignment.setMsgFilterRule(findRule(details.getRuleId()));
        assignment.setLocation(details.getLocation());
        return add(assignment, "details");
    }

    public void updateMsgFilterAssignment(MsgFilterAssignmentDetailsTO details) throws APIException {
        validateParam(details, "details");
        // The stored assignment is loaded and changed in place, so whatever the details leave out
        // keeps its stored value.
        MsgFilterAssignment assignment = (MsgFilterAssignment) get(details.getId(), "details.id");
        // A blank rule key keeps the current rule, and a null location keeps the current location.
        if (!BaseUtil.isBlank(details.getRuleId()))
            assignment.setMsgFilterRule(findRule(details.getRuleId()));
        if (details.getLocation() != null)
            assignment.setLocation(details.getLocation());
        update(assignment, "details");
    }

    /**
     * The assignment is looked up first, so an unknown id fails instead of passing as a deletion.
     */
    public void deleteMsgFilterAssignment(String id) throws APIException {
        get(id, "id");
        delete(id, "id");
    }

    private MsgFilterRule findRule(String ruleId) throws APIException {
        BaseData rule = findByKey(ruleId, "details.ruleId");
        // A missing key, or the key of another kind of object, is reported as an invalid
        // details.ruleId.
        if (!(rule instanceof MsgFilterRule))
            throw new APIInvalidParamException("details.ruleId", ruleId);
        return (MsgFilterRule) rule;
    }
}
