/*
 * Resolves a WSDL URL from a three-part ID path by looking up the object in the runtime
 * configuration while impersonating the superuser. It returns the URL only when the object found
 * is an access point. LocateWsdlTask either creates this class directly or loads a class by name
 * and casts it to this type.
 */
package com.ixderio.wsdl.task;

import com.ixderio.APIException;
import com.ixderio.AccessControlState;
import com.ixderio.BaseUtil;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.task.ServiceTask;
import com.ixderio.task.busdel.BaseDelegate;
import com.ixderio.util.Shared;

/*******************************************************************************
 * Implementation of the delegate for accessing a LocateWsdlSettings object.
 ******************************************************************************/
public class LocateWsdlDelegate extends BaseDelegate {
    /*******************************************************************************
     * Creates a new LocateWsdlDelegate.
     ******************************************************************************/
    public LocateWsdlDelegate() throws APIException {
    }

    public void updateLocateWsdlSettings(ILocateWsdlTask.LocateWsdlSettingsTO locWsdl)
            throws APIException {
        throw new APIException(ApplicationMessages.NOT_IMPLEMENTED_MSG);
    }

    public ILocateWsdlTask.LocateWsdlSettingsTO getLocateWsdlSettings() throws APIException {
        return null;
    }

    /*******************************************************************************
     * @return the audit object type for audit records of this delegate.
     ******************************************************************************/
    protected String getAuditType() {
        return "LocateWsdlSettings";
    }

    public WsdlUrlTO computeWsdlUrl(ComputeWsdlUrlQuery query) throws APIException {

        // Any blank ID ends the lookup with null before impersonation starts.
        if (BaseUtil.isBlank(query.getL1ID()) || BaseUtil.isBlank(query.getL2ID())
                || BaseUtil.isBlank(query.getL3ID())) {
            return null;
        }

        VectorOfString path = new VectorOfString(3);
        // Gives the list three slots for the indexed set calls below.
        path.setSize(3);
        path.set(0, query.getL1ID());
        path.set(1, query.getL2ID());
        path.set(2, query.getL3ID());
        IDObjectHolder holder = new IDObjectHolder();
        holder.setPath(path);

        IDObject idobject = null;
        try {
            // Impersonation covers only the resolution call. The finally block runs endImpersonate
            // on both normal and exceptional exits.
            AccessControlState.startImpersonateSuperuser();
            int nRevNum = query.getRevisionNumber();
            idobject = ServiceTask._resolveIDObject(holder, Shared.runtimeConfigMgr(), true,
                    nRevNum);

        } finally {
            AccessControlState.endImpersonate();
        }

        // Any other result, including null, gives null. An access point gives its
        // serviceDescriptionLanguageUrl wrapped in a WsdlUrlTO.
        if (idobject instanceof AccessPointNode) {
            AccessPointNode apNode = (AccessPointNode) idobject;
            return new WsdlUrlTO(apNode.serviceDescriptionLanguageUrl());
        }
        return null;
    }

}
