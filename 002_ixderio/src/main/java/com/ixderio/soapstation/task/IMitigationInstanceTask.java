package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.lg.server.task.MitiVarInstanceCriteriaTO;
import com.ixderio.soapstation.db.MitiVarInstance;

/**
 * The instances of the mitigation variables at the agents: their values and locks.
 */
public interface IMitigationInstanceTask extends ITask {

    /** The instances that match the filter (all of them for null). */
    public MitiVarInstance.VectorOf getMitiVarStatus(MitiVarInstanceCriteriaTO filter) throws APIException;

    /** Sets the value and the lock of each stored instance given. */
    public void setMitiVars(MitiVarInstance.VectorOf mitiVars) throws APIException;
}
