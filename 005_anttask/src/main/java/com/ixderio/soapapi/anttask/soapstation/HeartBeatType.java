/*
 * Ant data type that builds a HeartBeat record from build-file attributes and, on execute,
 * attaches a sender transport to it. Each setter goes through _getHeartBeat(true), so the first
 * attribute creates the record and later setters change that same instance. The sender comes from
 * senderRef when it is given, otherwise from the default sender of a TransportsTask created from
 * the config.
 */
package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.config.BaseData;
import com.ixderio.soapapi.Config;
import com.ixderio.soapapi.Util;
import com.ixderio.soapapi.anttask.BaseDataType;
import com.ixderio.soapapi.anttask.TaskBase;
import com.ixderio.soapapi.soapstation.SSTConfig;
import com.ixderio.soapapi.soapstation.TransportsTask;
import com.ixderio.soapstation.db.HeartBeat;
import com.ixderio.soapstation.db.Transport;

import org.apache.tools.ant.types.Reference;

public class HeartBeatType extends BaseDataType {
    protected HeartBeat itsVal;
    protected Reference itsSender;

    public void setType(String aVal) {
        _getHeartBeat(true).setType(com.ixderio.soapstation.db.HeartBeatType.fromString(aVal));
    }

    public void setFrequencySec(Integer aVal) {
        _getHeartBeat(true).setFrequencySec(aVal);
    }

    public void setEndpointUrl(String aVal) {
        _getHeartBeat(true).setEndPointUrl(aVal);
    }

    public void setSenderRef(Reference aVal) {
        itsSender = aVal;
    }

    public void setEmailAlerts(Boolean aVal) {
        // The attribute is stored inverted: emailAlerts="true" sets noEmailAlert to false.
        _getHeartBeat(true).setNoEmailAlert(Util.BooleanValue(!Util.booleanValue(aVal)));
    }

    /**
     * With false, this returns null if no attribute has been set yet.
     */
    public HeartBeat _getHeartBeat(boolean aCreateIfMissing) {
        if (itsVal == null && aCreateIfMissing)
            itsVal = new HeartBeat();
        return itsVal;
    }

    @Override
    public BaseData _getBaseData() {
        return _getHeartBeat(true);
    }

    @Override
    public void execute(Config aConfig) throws Exception {
        Transport lTransport;
        if (itsSender != null)
            lTransport = (Transport) TaskBase.locateBaseData(getProject(), aConfig, itsSender);
        else
            lTransport = (((SSTConfig) aConfig).createTask(TransportsTask.class)).getDefaultSender();

        // When no transport is found, the heartbeat keeps whatever sender it already had.
        if (lTransport != null)
            _getHeartBeat(true).setSender(lTransport);
    }
}
