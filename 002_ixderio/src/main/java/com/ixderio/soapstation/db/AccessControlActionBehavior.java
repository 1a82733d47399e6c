package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.Reply;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;

import java.util.List;

public class AccessControlActionBehavior extends NodeBehavior {

    protected String itsDenyMessage;
    protected Boolean itGrantsAccess;

    /**
     * DB property Name: denyMessage
     *
     * String to set the <FaultString> property of the fault message when access is denied.
     *
     * Display Instances: 6
     */
    public String getDenyMessage() throws APIException {
        get();
        return itsDenyMessage;
    }

    /**
     * DB property Name: grantsAccess
     *
     * Determines access control behavior.  An 'allow access' behavior passes
     * the request to the next service.  A 'deny access' behavior stops further 
     * processing and returns a fault reply.  Deny access is the default behavior.
     *
     * Display Instances: 16
     */
    public Boolean getGrantsAccess() throws APIException {
        get();
        return itGrantsAccess;
    }

    /**
     * DB property Name: denyMessage
     *
     * String to set the <FaultString> property of the fault message when access is denied.
     *
     * @see #getDenyMessage
     */
    public void setDenyMessage(String theValue) throws APIException {
        preSet();
        itsDenyMessage = theValue;
        postSet();
    }

    /**
     * DB property Name: grantsAccess
     *
     * Determines access control behavior.  An 'allow access' behavior passes
     * the request to the next service.  A 'deny access' behavior stops further 
     * processing and returns a fault reply.  Deny access is the default behavior.
     *
     * @see #getGrantsAccess
     */
    public void setGrantsAccess(Boolean theValue) throws APIException {
        preSet();
        itGrantsAccess = theValue;
        postSet();
    }

    @Override
    protected IDestination doHandleRequest(IExecutionCtx ctx) throws APIException {
        // A null grantsAccess is treated as deny, which matches the documented default.
        if (BaseData.booleanValue(getGrantsAccess())) {
            return(IDestination.DESTINATION_DEFAULT);
        }
        // On deny, the fault text is set only when a reply exists, but the failure reason is
        // always recorded and processing stops.
        BusCtx busCtx = ctx.getInstanceOf(BusCtx.class);
         Reply reply = busCtx.getReply();
         if (reply != null ) {
             // The field is read directly, not through getDenyMessage, so the object is not loaded
             // first.
             reply.setError(FaultCodeType.CLIENT, itsDenyMessage);
         }
         busCtx.setFailureReason("Access Denied");
         return(IDestination.DESTINATION_RETURN);        
    }
    
    @Override
    protected void subValidate(List<APIException> errors)
        throws APIException
     {
        super.subValidate(errors);
        // A deny message is required only when access is denied, and null grantsAccess counts as
        // deny.
        if (!BaseData.booleanValue(itGrantsAccess)) {
            Util.validateContainsText(errors, this, "denyMessage", itsDenyMessage, false); // $NON-NLS-1$
        }
     }
    
    @Override
    protected void lightValidate(List<APIException> errors)
    throws APIException {
        super.lightValidate(errors);
        if (!BaseData.booleanValue(itGrantsAccess)) {
            // Same rule as subValidate; only the last flag passed to the validator differs.
            Util.validateContainsText(errors, this, "denyMessage", itsDenyMessage, true); // $NON-NLS-1$
        }
      }

}
