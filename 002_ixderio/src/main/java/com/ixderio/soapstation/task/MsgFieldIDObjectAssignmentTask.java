package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.lg.db.MsgFieldIDObjectAssignment;
import com.ixderio.soapstation.db.MsgFieldEvaluator;

/**
 * Creates and deletes message field assignments (a message field, the path of the object it is
 * assigned to and the evaluator that reads its value there) in the design configuration.
 */
public class MsgFieldIDObjectAssignmentTask extends BaseTask implements IMsgFieldIDObjectAssignmentTask {

    public MsgFieldIDObjectAssignmentTask() throws APIException {
        super(true);
    }

    protected String getAuditType() {
        return "Message Field Assignment";
    }

    /**
     * Returns the key ID of the stored assignment. A map with no evaluator, or with an evaluator
     * that has no plug-in, is stored as given.
     */
    public String createMsgFieldIDObjectAssignment(MsgFieldIDObjectAssignment map) throws APIException {
        validateParam(map, "map");
        MsgFieldEvaluator evaluator = map.getAssignmentEvaluator();
        // The evaluator's plug-in gives the objects it depends on, as for a field's default one.
        if (!BaseUtil.isBlank(evaluator) && evaluator.getJavaPluginLC() != null)
            map.setAssignmentEvaluator((MsgFieldEvaluator) JavaPlugInTask.doComputeDependencies(evaluator));
        // The dependencies are set before the add, so they are stored with the assignment.
        return add(map, "map");
    }

    public void deleteMsgFieldIDObjectAssignment(String mappingID) throws APIException {
        // an unknown key is an error, not a deletion already done
        get(mappingID, "mappingID");
        delete(mappingID, "mappingID");
    }
}
