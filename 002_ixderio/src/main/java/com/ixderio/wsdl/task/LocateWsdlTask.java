/*
 * Exposes the WSDL-locating operations by forwarding each ILocateWsdlTask call unchanged to one
 * LocateWsdlDelegate, created once and kept in itsDelegate. ProductInfo.isIxderioServer() decides
 * which delegate is used: a server build loads a separately named class reflectively, and any
 * other build uses the base delegate directly.
 */
package com.ixderio.wsdl.task;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.soapstation.task.BaseTask;

/*******************************************************************************
 * Implementation of a task to handle locating WSDLs.
 ******************************************************************************/
public class LocateWsdlTask extends BaseTask implements ILocateWsdlTask {
    /**
     * Set through init during construction and not replaced afterwards by this class.
     */
    protected LocateWsdlDelegate itsDelegate;

    /*******************************************************************************
     * Constructs the LocateWsdl task.
     ******************************************************************************/
    public LocateWsdlTask() throws APIException {
        // Creating the delegate in the constructor means a failure to obtain it is reported when
        // the task is built, not on first use.
        super(true);
        init();
    }

    /*******************************************************************************
     * Initializes the delegates for the LocateWsdl task.
     ******************************************************************************/
    private void init() throws APIException {
        getDelegate();
    }

    private LocateWsdlDelegate getDelegate() throws APIException {
        // The null check keeps one delegate per task even though every forwarding method calls
        // getDelegate again.
        if (itsDelegate == null) {
            // The class named by the string must be LocateWsdlDelegate or a subclass of it, or the
            // cast fails at runtime.
            if (ProductInfo.isIxderioServer()) {
                itsDelegate = (LocateWsdlDelegate) BaseUtil
                        .newInstance("com.ixderio.lg.server.wsdl.LocateWsdlDelegate");
            } else {
                itsDelegate = new LocateWsdlDelegate();
            }
        }
        return itsDelegate;
    }

    /*******************************************************************************
     * Modifies the current LocateWsdlSettings.
     ******************************************************************************/
    public void updateLocateWsdlSettings(LocateWsdlSettingsTO locWsdl) throws APIException {
        getDelegate().updateLocateWsdlSettings(locWsdl);
    }

    /*******************************************************************************
     * Returns the current LocateWsdlSettings object.
     ******************************************************************************/
    public LocateWsdlSettingsTO getLocateWsdlSettings() throws APIException {
        return getDelegate().getLocateWsdlSettings();
    }

    /**************************************************************************************
     * @return the audit object type for audit records of this task.
     **************************************************************************************/
    protected String getAuditType() {
        // Same audit type string as LocateWsdlDelegate.getAuditType.
        return "LocateWsdlSettings";
    }

    public WsdlUrlTO computeWsdlUrl(ComputeWsdlUrlQuery filter) throws APIException {
        return getDelegate().computeWsdlUrl(filter);
    }
}
