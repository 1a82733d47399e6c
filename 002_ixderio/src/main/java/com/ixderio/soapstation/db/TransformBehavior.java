/*
 * Applies configured XSL transforms to messages that pass through a node: the in transform to the
 * request, and either the out or the fault transform to the reply, chosen by the reply's fault
 * flags. Each transform is optional, and a null XSLData skips that step. Before a present
 * transform runs, the license must allow XSLT transformations; otherwise an APIException stops
 * processing. When request handling fails, a marker is left in the round-trip scratch pad under
 * this behavior's scratch pad id, and the reply handler checks that marker to skip its work for
 * the same exchange.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.LicenseMessages;
import com.ixderio.config.FieldInfo;
import com.ixderio.db.IPolicyFiltering;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.license.LicenseManager;
import com.ixderio.message.IMessage;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;

import java.util.Collection;

/**
 *  Behavior module that transforms a message on the way in and/or out
 */
public class TransformBehavior extends NodeBehavior implements IPolicyFiltering
{
    public static class VectorOf extends TypedVector<TransformBehavior>
    {
        public VectorOf()
        {
            super();
        }

        public VectorOf(int a_capacity)
        {
            super(a_capacity);
        }

        public VectorOf(Collection<? extends TransformBehavior> a_collection)
        {
            super(a_collection);
        }

        public TransformBehavior typedGet(int a_index)
        {
            return get(a_index);
        }
    }

    /**
     * Lists XSLTInterceptorBehavior as the class this behavior depends on.
     */
    public static final Class<?>[] DEPENDENCIES = new Class<?>[]{ XSLTInterceptorBehavior.class };

    /**
     * Transform applied to the request message; null lets the request pass through untransformed.
     */
    protected XSLData       itsInXSL        = null;
    protected XSLData       itsOutXSL       = null;
    /**
     * Used instead of itsOutXSL when the reply carries the internal-or-external fault flag.
     */
    protected XSLData       itsFaultXSL     = null;

    static final FieldInfo itsInXSLInfo = new FieldInfo(null, 8);

    static final FieldInfo itsOutXSLInfo = new FieldInfo(null, 8);

    static final FieldInfo itsFaultXSLInfo = new FieldInfo(null, 8);

    /**
     * Returns true unconditionally, marking this behavior as one that works on the message
     * payload.
     */
    public boolean usesPayload()
    {
        return true;
    }

    public XSLData getInXSL() throws APIException
    {
        get();
        return itsInXSL;
    }

    public void setInXSL(final XSLData inXSL) throws APIException
    {
        preSet();
        itsInXSL = inXSL;
        postSet();
    }

    public XSLData getOutXSL() throws APIException
    {
        get();
        return itsOutXSL;
    }

    public void setOutXSL(final XSLData outXSL) throws APIException
    {
        preSet();
        itsOutXSL = outXSL;
        postSet();
    }

    public XSLData getFaultXSL() throws APIException
    {
        get();
        return itsFaultXSL;
    }

    public void setFaultXSL(final XSLData faultXSL) throws APIException
    {
        preSet();
        itsFaultXSL = faultXSL;
        postSet();
    }

    /**
     *  Apply the input XSL transform
     */
    protected IDestination doHandleRequest(final IExecutionCtx a_context) throws APIException
    {
        // Loads the object's state before itsInXSL is read.
        load();
        BusCtx busCtx = a_context.getInstanceOf(BusCtx.class);

        //  Apply the input XSL transformation...

        try
        {         
            if (itsInXSL!= null)
            {
                // The license is checked only when an in transform is present, so a node without
                // one works even if the license lacks XSLT support.
                checkIfXsltTransformsSupportedByLicense();                
                itsInXSL._applyTransform(busCtx.getRequest().getMessage());
            }

            // A destination found for this node overrides routing; when there is none, the method
            // falls through to DESTINATION_DEFAULT.
            IDestination destination = retrieveMyDestination();

            if (destination != null)
                return destination;
        }
        catch (APIException e)
        {
            // Marks this exchange as failed so doHandleReply returns early instead of transforming
            // a reply to a request that was not handled; the same exception is then rethrown.
            busCtx.getRoundTripScratchPad().put(_getScratchPadId(), Boolean.TRUE);
            throw e;
        }

        return IDestination.DESTINATION_DEFAULT;
    }

    /**
     *  Apply the output XSL transform
     */
    protected IDestination doHandleReply(final IExecutionCtx a_context) throws APIException
    {
        // The failure marker is checked before load(), so a failed exchange returns null without
        // reading the reply or the XSL fields.
        BusCtx busCtx = a_context.getInstanceOf(BusCtx.class);

        //If we haven't yet successfully handled the Request, we're certain not to
        //successfully process the Reply.

        if (busCtx.getRoundTripScratchPad().get(_getScratchPadId()) != null)
            return null;

        load();

        IMessage reply = busCtx.getReply().getMessage();

        // Without a reply message there is nothing to transform; like every other path here, this
        // returns null.
        if (reply == null)
            return null;

        //determine which xsl to use (flags 3 mark a fault reply)

        XSLData xsl = null;

        // Example: a reply flagged as an internal or external fault selects itsFaultXSL, a normal
        // reply selects itsOutXSL, and if the selected field is null the reply passes through
        // unchanged.
        if (!reply.hasAnyFlag(IMessage.FLAG_FAULT_INT_OR_EXT))
            xsl = itsOutXSL;
        else if (reply.hasAnyFlag(IMessage.FLAG_FAULT_INT_OR_EXT))
            xsl = itsFaultXSL;

        if (xsl != null)
        {
            checkIfXsltTransformsSupportedByLicense();
            xsl._applyTransform(reply);
        }

        return null;
    }

    private void checkIfXsltTransformsSupportedByLicense() throws APIException
    {
        // The license info is cast to the intermediary license type; a null license info is
        // treated the same as one with XSLT disabled.
        LicenseManager lm = LicenseManager.getLicenseManager();
        IxderioIntermediaryLicenseInfo ail = (IxderioIntermediaryLicenseInfo) lm.getLicenseInfo();
        if (ail == null || !ail.xsltTransformationsSupported())
            throw new APIException(LicenseMessages.XSLT_TRANSFORMS_NOT_ENABLED_IN_LICENSE);
    }
}
