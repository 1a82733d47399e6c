/*
 * Answers heartbeat requests with a status that is NORMAL unless the license check throws.
 */
package com.ixderio.soapstation.plugin;

import com.ixderio.APIException;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.license.LicenseManager;
import com.ixderio.soapstation.plugin.soap.Heartbeat;
import com.ixderio.soapstation.plugin.soap.HeartbeatStatus;
import com.ixderio.soapstation.plugin.soap.StatusCode;

/**
 * Implements the SOAP service for the heartbeat service
 */


public class SSTHeartbeat extends RMIUnicastRemoteObject implements Heartbeat {

    /* (non-Javadoc)
     * @see com.ixderio.soapstation.plugin.soap.Heartbeat#getStatus()
     */
    public HeartbeatStatus getStatus() {
        HeartbeatStatus status = new HeartbeatStatus();
        status.setStatusCode(StatusCode.NORMAL);
        try {
            // Only an APIException from this call changes the status: it becomes ERROR, with the
            // exception text as the description.
            LicenseManager.getLicenseManager().hasValidLicense();
        }
        catch (APIException e) {
            status.setStatusCode(StatusCode.ERROR);
            status.setDescription(e.toString());
        }
        return status;
    }

  
}
