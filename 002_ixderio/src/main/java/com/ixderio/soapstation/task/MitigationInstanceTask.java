package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.lg.server.task.MitiVarInstanceCriteriaTO;
import com.ixderio.soapstation.db.MitiVarInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * The mitigation variable instances of the design configuration, one for each variable an agent
 * holds (they are stored when the agent is provisioned).
 */
public class MitigationInstanceTask extends BaseTask implements IMitigationInstanceTask
{
    public MitigationInstanceTask() throws APIException
    {
        super(false);
    }

    @Override
    protected String getAuditType()
    {
        return "MitigationVariableInstance";
    }

    /**
     * Returns every stored instance that still has its variable, with that variable loaded.
     */
    public MitiVarInstance.VectorOf getMitiVarStatus(MitiVarInstanceCriteriaTO filter) throws APIException
    {
        MitiVarInstance.VectorOf instances = new MitiVarInstance.VectorOf();
        getConfigMgr().find(new MitiVarInstance(), instances);
        // Each instance names its variable: the variable goes out whole, not as its key alone. An
        // instance whose variable was deleted (the field is then nulled) is no variable's status.
        for (java.util.Iterator<MitiVarInstance> i = instances.iterator(); i.hasNext();) {
            MitiVarInstance instance = i.next();
            if (instance.getMitigationVariable() == null)
                i.remove();
            else
                instance.getMitigationVariable().load();
        }
        return instances;
    }

    /** Only the value and the lock are taken from the instances given; all are set or none. */
    public void setMitiVars(MitiVarInstance.VectorOf mitiVars) throws APIException
    {
        // A null or empty list is rejected rather than treated as nothing to do.
        if (BaseUtil.isBlank(mitiVars))
            throw new APIInvalidParamException("mitiVars", "<<blank>>");
        List<BaseData> store = new ArrayList<BaseData>();
        for (MitiVarInstance given : mitiVars) {
            validateUpdateParam(given, "mitiVars");
            // The stored instance is changed, never the one given, so no field other than the
            // value and the lock can be written through this call.
            BaseData bd = getConfigMgr().findByKey(given.getKeyID());
            if (!(bd instanceof MitiVarInstance))
                throw new APIInvalidParamException("mitiVars", given.getKeyID());
            MitiVarInstance stored = (MitiVarInstance) bd;
            stored.setMVValue(given.getMVValue());
            stored.setMVLocked(given.getMVLocked());
            store.add(stored);
        }
        // Nothing is stored until every given instance has been checked, so one unknown key leaves
        // all of them unchanged.
        getConfigMgr().putMany(store);
    }
}
