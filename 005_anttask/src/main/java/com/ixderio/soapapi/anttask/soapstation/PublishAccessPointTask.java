/*
 * Ant task that publishes an access point to a UDDI server. Both are given as references, resolved
 * to key IDs, and passed to the uddiTask of the active SSTConfig.
 */
package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.soapapi.Util;

import org.apache.tools.ant.types.Reference;

public class PublishAccessPointTask extends SOAPstationTaskBase {
    protected Reference itsAccessPoint;
    protected Reference itsUDDIServer;

    public void setAccessPointRef(Reference aVal) {
        itsAccessPoint = aVal;
    }

    public void setUDDIServerRef(Reference aVal) {
        itsUDDIServer = aVal;
    }

    protected String resolveRefIDWithThrow(Reference aVal, String aRefAttribName) throws Exception {
        String lVal = locateBaseDataID(aVal);
        // A blank ID aborts the task with an exception that names the build-file attribute, e.g.
        // "Missing 'AccessPointRef' value."
        if (Util.isBlank(lVal))
            throw new Exception("Missing '" +aRefAttribName +"' value.");
        else
            return lVal;
    }

    @Override
    public void executeEx() throws Exception {
        // The access point is resolved first, so when both references are missing only
        // AccessPointRef is reported.
        String lAPID = resolveRefIDWithThrow(itsAccessPoint, "AccessPointRef");
        String lUsID = resolveRefIDWithThrow(itsUDDIServer, "UDDIServerRef");

        log("Publishing Access Point '" +lAPID +"' to UDDI: " +lUsID);
        _getSSTConfig().uddiTask.publishAccessPoint(lAPID, lUsID);
    }
}
