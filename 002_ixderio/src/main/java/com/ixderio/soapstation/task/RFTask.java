package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.lg.rf.RFCommon;
import com.ixderio.lg.rf.server.RFConfig;
import com.ixderio.rf.RFManager;
import com.ixderio.rf.RFUtil;

/**
 * Adds and deletes reconnecting flows (RFConfig) in the design configuration. While the
 * reconnecting-flows store is in use (RFManager started), the flow's correlation is written to it
 * and removed from it, with the data gathered for it.
 */
public class RFTask extends BaseTask implements IRFTask {

    public RFTask() throws APIException {
        super(true);
    }

    protected String getAuditType() {
        return "Reconnecting Flow";
    }

    public String addRFConfig(RFConfig config) throws APIException {
        validateAddParam(config, "config");
        // The key is generated first because the key name falls back to the key ID.
        config.generateKey(RFCommon.RF_CPNAME);
        // the flow's correlation is stored under this name
        if (BaseUtil.isBlank(config.getKeyName()))
            config.setKeyName(config.getKeyID());
        // The correlation is written only after the flow is stored, so a failed add leaves the
        // reconnecting-flows store untouched.
        String keyID = add(config, "config", false);
        if (RFManager._getIsStarted())
            RFUtil.addRFConfig(config._toCorrelationConfig());
        return keyID;
    }

    public void deleteRFConfig(String keyID) throws APIException {
        // The flow is read before it is deleted because its key name is still needed afterwards to
        // clear the store.
        RFConfig config = (RFConfig) get(keyID, "keyID");
        delete(keyID, "keyID");
        if (RFManager._getIsStarted()) {
            RFUtil.deleteRFConfig(config.getKeyName());
            RFUtil.deleteCCRFData(config.getKeyName());
        }
    }
}
