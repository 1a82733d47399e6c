/*
 * Base for SOAPstation tasks: it picks which SSTConfig to use and creates service tasks from it.
 */
package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.soapapi.Config;
import com.ixderio.soapapi.anttask.TaskBase;
import com.ixderio.soapapi.soapstation.SSTConfig;
import com.ixderio.soapapi.soapstation.SSTTask;

import org.apache.tools.ant.types.Reference;

public class SOAPstationTaskBase extends TaskBase {
    private Reference itsSOAPstationRef;

    public void setSOAPstationRef(Reference aVal) {
        itsSOAPstationRef = aVal;
    }

    public <T extends SSTTask> T createTask(Class<T> aTaskClass) throws Exception {
        return _getSSTConfig().createTask(aTaskClass);
    }

    public SSTConfig _getSSTConfig() {
        return (SSTConfig)_getConfig();
    }

    /**
     * Uses the config of the SOAPstationTask named by SOAPstationRef when that task exists and has
     * already run. In any other case it falls back to the default config, and a reference to
     * another task type fails the cast.
     */
    @Override
    protected Config _getConfig() {
        if (itsSOAPstationRef != null) {
            SOAPstationTask lST = (SOAPstationTask) itsSOAPstationRef.getReferencedObject(getProject());
            if (lST != null) {
                SSTConfig lCfg = lST.getConfig();
                if (lCfg != null)
                    return lCfg;
            }
        }
        return SOAPstationTask.getDefaultConfig();
    }
}
