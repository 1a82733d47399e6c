/*
 * Answers a WS-Trust request for a SecureConversation token by reading the incoming message as a
 * DOM and handing it to a WsTrustProcessor whose only STS provider is
 * SecureConversationStsProvider. The processor's reply document then becomes the reply message's
 * content. Security material, request policies, credentials and the authentication token reach the
 * processor through an anonymous context whose getters read the bus context only when called.
 * doHandleRequest sets the reply itself and returns DESTINATION_RETURN, while doHandleReply only
 * returns null.
 */
package com.ixderio.security.wsc;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.WscMessages;
import com.ixderio.config.BaseData;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.message.MessageUtils;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.security.misc.ISecurityMaterialResolver;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.policy.PoliciesBinder;
import com.ixderio.security.wst.IStsProvider;
import com.ixderio.security.wst.IWsTrustSecurityContext;
import com.ixderio.security.wst.WsTrustProcessor;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.engine.WspPolicyCache;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.ws.SoapUtils;

import java.util.List;

import org.w3c.dom.Document;

/**
 * This Behavior implements the WS-SecureConversation support in the Message Manager.
 */
public class SecureConversationBehavior extends NodeBehavior {

    /**
     * Built once per behavior instance and reused for every request this behavior handles.
     */
    private WsTrustProcessor itsWsTrustProcessor;

    public SecureConversationBehavior() {
        itsWsTrustProcessor = new WsTrustProcessor(new IStsProvider[] { new SecureConversationStsProvider() });
    }

    protected IDestination doHandleRequest(IExecutionCtx ctx) throws APIException {
        Document requestMessage;

        final BusCtx busCtx = ctx.getInstanceOf(BusCtx.class);

        try {
            // Any non-API failure while getting the DOM is wrapped in a generic APIException, so
            // callers only ever see APIException; an APIException is rethrown as it is.
            requestMessage = MessageUtils.getXmlInfoset(busCtx.getRequest().getMessage()).getDOM(false);
        } catch (Exception e) {
            if (e instanceof APIException) {
                throw (APIException) e;
            } else {
                throw new APIException(e, ApplicationMessages.EXCEPTION);
            }
        }

        // The logging flag is read once, so the request and reply debug lines follow the same
        // setting.
        boolean _log = BaseData.booleanValue(busCtx.getServiceGroup().getLogInOutMessages());

        if (_log) {
            Log.debug(WscMessages.CATALOG, new Object[] { busCtx.getAccessPointOperation().getSoapAction(), " request:\n", DomUtilInternal.toStringAPIEx(requestMessage, true) });
        }

        // busCtx is final so this anonymous class can capture it; each getter looks up its value
        // at the moment the processor calls it, not when the context is created.
        IWsTrustSecurityContext wsTrustSecurityContext = new IWsTrustSecurityContext() {
            public ISecurityMaterialResolver getSecurityMaterialResolver() {
                return busCtx.getSecurityContext().getRequestSecurityContext().getSecurityHeader();
            }

            public PoliciesBinder getRequestPolicies() throws APIException {
                return WspPolicyCache.getInstance().getNodePolicy(busCtx.getAccessPointNode().getKeyID()).getPolicies();
            }

            public List<ICredential> getCredentials() {
                return busCtx.getSecurityContext().getRequestCredentials();
            }

            public IAuthenticationToken getAuthenticationToken() {
                return busCtx.getSecurityContext().getAuthenticationToken();
            }
        };

        // The result carries the reply document and the SOAP version that the content type below
        // is built from.
        WsTrustProcessor.ProcessRequestResult result = itsWsTrustProcessor.processRequest(requestMessage, wsTrustSecurityContext);

        if (_log) {
            Log.debug(WscMessages.CATALOG, new Object[] { busCtx.getAccessPointOperation().getSoapAction(), " reply:\n", DomUtilInternal.toStringAPIEx(requestMessage, true) });
        }

        // The content type comes from the reply's SOAP version with a utf-8 charset, so it matches
        // the document being set.
        busCtx.getReply().getMessage()
                .setContent(result.getReplyParts().getDocument(), SoapUtils.contentType(result.getReplyParts().getSoapVersion(), "utf-8"));

        return IDestination.DESTINATION_RETURN;
    }

    protected IDestination doHandleReply(IExecutionCtx ctx) throws APIException {
        return null;
    }
}
