package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.Util;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.soapstation.engine.IDestination;

import java.util.List;

public class AccessControlNode extends SvcNode {

    protected String itsFaultMessage;
    protected Boolean itsGrantAccessByDefault;

    public AccessControlNode() {
        // Stops processing on the default destination, so a granted request does not fall through
        // to later behaviors.
        updateStopOnDefaultDest(true);
    }

    /**
     * DB property Name: faultMessage
     *
     * The message set as the faultString when access to a target service is refused.
     *
     * Display Instances: 13
     */
    public String getFaultMessage() throws APIException {
        get();
        return itsFaultMessage;
    }

    /**
     * DB property Name: grantAccessByDefault
     *
     * By default, grant access to service requests unless explicitly denied.
     *
     * Display Instances: 13
     */
    public Boolean getGrantAccessByDefault() throws APIException {
        get();
        return itsGrantAccessByDefault;
    }

    /**
     * DB property Name: faultMessage
     *
     * The message set as the faultString when access to a target service is refused.
     *
     * @see #getFaultMessage
     */
    public void setFaultMessage(String theValue) throws APIException {
        preSet();
        itsFaultMessage = theValue;
        postSet();
    }

    /**
     * DB property Name: grantAccessByDefault
     *
     * By default, grant access to service requests unless explicitly denied.
     *
     * @see #getGrantAccessByDefault
     */
    public void setGrantAccessByDefault(Boolean theValue) throws APIException {
        preSet();
        itsGrantAccessByDefault = theValue;
        postSet();
    }

    /**
     * @return the xml processor of the service group containing this node
     */
    protected XmlProcessorLC _getXmlProcessorLC() throws APIException {
        return getSvcGroup().getXmlProcessor();
    }

    /*
     * Method needs to be overridden due to the need to push/pop the xml processor
     * for the service group containing the access control node
     */
    @Override
    protected IDestination _handleRequest(BusCtx ctx) throws APIException {
        // Load the node before the processor is fetched from its service group.
        load();
        // Each push here must be matched by the pop in _handleReply, or the stack of processors in
        // the context drifts.
        ctx.pushXmlProcessorLC(_getXmlProcessorLC());
        return super._handleRequest(ctx);
    }

    @Override
    protected IDestination _handleReply(BusCtx ctx) throws APIException {
        // Undoes the push from _handleRequest and does no other reply handling.
        ctx.popXmlProcessorLC();
        return null;
    }

    @Override
    protected void subValidate(List<APIException> errors) throws APIException {
        super.subValidate(errors);
        // A fault message is always required, whether or not access is granted by default.
        Util.validateContainsText(errors, this, "faultMessage", itsFaultMessage, false); // $NON-NLS-1$
    }

    @Override
    protected void lightValidate(List<APIException> errors) throws APIException {
        super.lightValidate(errors);
        Util.validateContainsText(errors, this, "faultMessage", itsFaultMessage, false); // $NON-NLS-1$
      }

}
