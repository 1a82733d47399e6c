/*
 * Answers WS-Trust requests inside the message pipeline. For a request message, it hands the
 * document and a security context view of the current call to a WsTrustProcessor backed by a SAML
 * issuer provider. It then replaces the message with the processor's reply, adding a wsa:Action
 * header, and sets the return status REPLY so the engine returns that reply instead of continuing
 * the request. Messages of any other type pass through untouched.
 */
package com.ixderio.security.wst;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.StsMessages;
import com.ixderio.config.BaseData;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.CallInfo;
import com.ixderio.security.misc.ISecurityMaterialResolver;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.policy.PoliciesBinder;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;
import com.ixderio.soapstation.plugin.inproc.IInterceptor;
import com.ixderio.soapstation.plugin.inproc.MessageType;
import com.ixderio.soapstation.plugin.inproc.ReturnStatusType;
import com.ixderio.soapstation.security.samlissuer.SAMLIssuerStsProvider;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.ws.SoapDocumentParts;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Interceptor which handles WS-Trust RST requests and replies with the STS response.
 * 
 * It uses the request's security context to find certificates and credentials.
 */
public class WsTrustInterceptor implements IInterceptor, StsMessages {
	/**
	 * A unique key which is always the same for the given interceptor class.
	 */
	public static final String KEY_ID="WsTrustInterceptor";
	
	/**
	 * Built once per interceptor with the SAML issuer as its only provider and reused for every
	 * invocation.
	 */
	private WsTrustProcessor itsWsTrustProcessor;
	
	public WsTrustInterceptor() {
		itsWsTrustProcessor = new WsTrustProcessor(new IStsProvider[] {
			new SAMLIssuerStsProvider()});
	}
	/**
	 * Invoked by the engine
	 * @param context
	 * @throws Exception
	 */
	public void invoke(final IInvokeContext context) throws Exception {
		final ICallInfo callInfo = context.getCallInfo();
		// Only requests are handled; otherwise return
		if (callInfo.getMessageType()!=MessageType.REQUEST)
			return;
		
		Document requestDocument = callInfo.getMessageContentAsDocument(false);
		
		// Check for message log option
		final BusCtx busCtx = ((CallInfo)callInfo).getBusCtx();
		// Logging follows the service group's in/out message option. The call info is cast to
		// CallInfo to reach the bus context, so any other ICallInfo implementation fails with
		// ClassCastException.
		boolean doLog = BaseData.booleanValue(busCtx.getServiceGroup().getLogInOutMessages());
		if (doLog)
			Log.debug(CATALOG, new Object[] {busCtx.getAccessPointOperation().getSoapAction()," request:\n", DomUtilInternal.toStringAPIEx(requestDocument,true)});

		// Each getter reads the bus security context when it is called, so the processor gets the
		// request's security header, access point request policies, credentials and authentication
		// token from the current call.
		IWsTrustSecurityContext wsTrustSecurityContext = new IWsTrustSecurityContext() {

			public ISecurityMaterialResolver getSecurityMaterialResolver() {
				return busCtx.getSecurityContext().getRequestSecurityContext().getSecurityHeader();
			}
			public PoliciesBinder getRequestPolicies() throws APIException {
				return busCtx.getSecurityContext().getAccessPointRequestPolicies();
			}
			public List<ICredential> getCredentials() {
				return busCtx.getSecurityContext().getRequestCredentials();
			}
			public IAuthenticationToken getAuthenticationToken() {
				return busCtx.getSecurityContext().getAuthenticationToken();
			}
		};
		WsTrustProcessor.ProcessRequestResult processingResult = itsWsTrustProcessor.processRequest(requestDocument, wsTrustSecurityContext);
		
		if (doLog)
			Log.debug(CATALOG, new Object[] {busCtx.getAccessPointOperation().getSoapAction()," reply:\n", DomUtilInternal.toStringAPIEx(processingResult.getReplyParts().getDocument(),true)});
		
		SoapDocumentParts replySoapParts = processingResult.getReplyParts();
		// The reply action from the processor goes into a wsa:Action header in the namespace of
		// the bus's WS-Addressing version; declareNS runs only after the element is attached to
		// the header.
		Element wsaActionElement = replySoapParts.getDocument().createElementNS(busCtx.wsa().getVersion().getNamespaceURI(), "wsa:Action");
		wsaActionElement.appendChild(replySoapParts.getDocument().createTextNode(processingResult.getReplyWsaAction()));
		replySoapParts.getHeader().appendChild(wsaActionElement);
		DomUtilInternal.declareNS(wsaActionElement);
		// The reply document replaces the call's message content; the request content is not kept.
		callInfo.setMessageContent(replySoapParts.getDocument(), false);
		// Set the status so that the engine won't continue the request processing
		context.setReturnStatus(ReturnStatusType.REPLY);
	}
}
