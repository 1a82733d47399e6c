/*
 * Ant task that resolves an access point reference to its key ID and asks the active config's
 * uddiTask to unpublish it.
 */
package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.soapapi.Util;

import org.apache.tools.ant.types.Reference;

public class UnpublishAccessPointTask extends SOAPstationTaskBase {
    protected Reference itsAccessPoint;

    public void setAccessPointRef(Reference aVal) {
        itsAccessPoint = aVal;
    }

    protected String resolveRefIDWithThrow(Reference aVal, String aRefAttribName) throws Exception {
        // A blank ID stops the task with an exception that names the attribute, before anything is
        // logged or sent.
        String lVal = locateBaseDataID(aVal);
        if (Util.isBlank(lVal))
            throw new Exception("Missing '" +aRefAttribName +"' value.");
        else
            return lVal;
    }

    @Override
    public void executeEx() throws Exception {
        String lAPID = resolveRefIDWithThrow(itsAccessPoint, "AccessPointRef");

        log("Unpublishing Access Point: " +lAPID);
        _getSSTConfig().uddiTask.unpublishAccessPoint(lAPID, false);
    }
}
