/*
 * Ant task that finds a security plugin record by name or refid and passes it to the security
 * task's updatePluginLC.
 */
package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.soapapi.Util;
import com.ixderio.soapstation.db.SecurityPluginLC;

public class SecurityUpdateProviderTask extends RefTaskBase {
    /**
     * Class of reference type
     */
    @Override
    protected Class _getRefType() {
        return SecurityPluginLC.class;
    }

    @Override
    public void executeEx() throws Exception {
        SecurityPluginLC lPl = (SecurityPluginLC)locateBaseData();
        // A blank lookup result ends the task quietly, with no log line.
        if (Util.isBlank(lPl)) return;

        log("Updating Security Provider: " +lPl.getKeyID());
        _getSSTConfig().secTask.updatePluginLC(lPl);
    }
}
