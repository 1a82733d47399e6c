/*
 * Handles WS-Trust RequestSecurityToken messages in both the February 2005 and the 1.3 namespaces,
 * turning a request SOAP envelope into reply body parts plus a reply wsa:Action. processRequest
 * takes the RST out of the Body, and dispatchRequest routes it by request type to issueRequest or
 * cancelRequest. Both paths fill a context object and offer it to the configured providers in
 * array order until one accepts it. They then serialize the response RSTR into a new envelope
 * whose SOAP version and prefix follow the request. Faults for bad input are built by
 * createBadRequestException as BadRequest codes in the request's WS-Trust namespace.
 */
package com.ixderio.security.wst;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.Message;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.catalog.SoapMessages;
import com.ixderio.catalog.StsMessages;
import com.ixderio.intermediary.runtime.ServiceDispatcher;
import com.ixderio.security.misc.WSSecurityProcessingContext;
import com.ixderio.security.policy.PoliciesBinder;
import com.ixderio.security.policy.model.AlgorithmSuite;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.security.policy.sp11andup.assertions.NestedPolicyType;
import com.ixderio.security.wsc.Psha1;
import com.ixderio.soapstation.db.AccessPointSecurityContract11AndUp;
import com.ixderio.soapstation.engine.APIClientException;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.wssec.SecurityTokenReference;
import com.ixderio.util.DomUtil;
import com.ixderio.ws.SoapDocumentParts;
import com.ixderio.ws.SoapUtils;
import com.ixderio.ws.SoapVersion;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WsTrustProcessor implements StsMessages
{
	/**
	 * Providers are consulted in array order by both issue and cancel. The first one to return
	 * true handles the request, and later ones are not called. An empty array makes every issue
	 * and cancel end in a BadRequest fault.
	 */
	private IStsProvider [] itsProviders;
    
	/**
	 * Constructs new WSTrustProcessor with the given {@link IStsProvider} instances.
	 * 
	 * @param providors
	 */
    public WsTrustProcessor(IStsProvider[] providors)
    {
        itsProviders = providors;
    }
    
    /**
     * Mutable holder for what the caller sends back: the reply envelope parts and the reply
     * wsa:Action URI. As an inner class, each instance is tied to a processor instance.
     */
    public class ProcessRequestResult
    {
        private SoapDocumentParts itsReplyParts;
        private String itsReplyWsaAction;       

		public SoapDocumentParts getReplyParts()
        {
            return itsReplyParts;
        }

		public void setReplyParts(SoapDocumentParts replyBuilder)
        {
            this.itsReplyParts = replyBuilder;
        }

		public String getReplyWsaAction()
        {
            return itsReplyWsaAction;
        }

		public void setReplyWsaAction(String replyWsaAction)
        {
            this.itsReplyWsaAction = replyWsaAction;
        }
    }

    /**
     * Processes a wst:RequestSecurityToken (RST) and returns the response to be sent
     * back in a soap:Envelope.
     * 
     * @param requestDoc
     * 		The request soap:Envelope that contains the wst:RequestSecurityToken that
     * 		is to be processed.
     * @param ctx
     * 		The IWsTrustSecurityContext that contains needed Security information.
     * @return 
     * 		A ProcessRequestResult that contains the reply parts (soap:Envelope) and 
     * 		wsa:Action element that need to be sent back to the client as response.
     */
    public ProcessRequestResult processRequest(Document requestDoc, IWsTrustSecurityContext ctx) 
        	throws APIException
    {
        // Extract the RequestSecurityToken element.

        Element bodyElement = SoapUtils.findSoapBody(requestDoc);
        
        // A request envelope without a Body cannot carry an RST, so it is rejected before any
        // parsing.
        if (bodyElement == null)
        {
            throw new APIException(SoapMessages.MISSING_SOAP_BODY);
        }
            
        // The first element child of the Body is taken as the RequestSecurityToken, and any other
        // Body children are ignored.
        Element rstElement = DomUtil.getFirstChildElement(bodyElement);
        
        return dispatchRequest(requestDoc, WstRequestSecurityToken.create(rstElement), ctx);
    }

    /**
     * Routes on the RST RequestType and accepts the Issue or Cancel URI of either WS-Trust
     * version, whichever namespace the RST element itself uses.
     */
    protected ProcessRequestResult dispatchRequest(Document requestDoc, WstRequestSecurityToken requestRST, IWsTrustSecurityContext ctx)
    		throws APIException
    {
    	try
    	{
    		if (Wst13Constants.INSTANCE.getIssueRequestType().equals(requestRST.getRequestType()) 
        			|| WstFeb2005Constants.INSTANCE.getIssueRequestType().equals(requestRST.getRequestType()))
    		{
    			return issueRequest(requestDoc, requestRST, ctx);
    		}
    		if (Wst13Constants.INSTANCE.getCancelType().equals(requestRST.getRequestType())
    			|| WstFeb2005Constants.INSTANCE.getCancelType().equals(requestRST.getRequestType()))    	
    		{
    			return cancelRequest(requestDoc, requestRST, ctx);
    		}
    	}
    	catch (APIException ex)
    	{
    		// APIException and its subclasses, such as the fault exceptions, pass through
    		// unchanged so their specific message is kept. Anything else, including checked
    		// exceptions from cancelRequest, is wrapped as a generic application exception.
    		throw ex;
    	}
    	catch (Exception ex)
    	{
    		throw new APIException(ex, ApplicationMessages.EXCEPTION);
    	}
    	// Reached only when the type matched neither Issue nor Cancel. It sits outside the try, so
    	// this fault is not rewrapped.
    	throw createBadRequestException(requestDoc, requestRST.getXmlns().getUri(), UNEXPECTED_REQUEST_TYPE, requestRST.getRequestType());
    }

    /**
     * Builds the issue context from the caller's credentials and authentication token and prepares
     * key material according to the requested key type. A provider then issues the token into the
     * shared RSTR, and this method adds a Lifetime and wraps the RSTR in an envelope. A KeyType
     * other than symmetric or public key skips key preparation and goes straight to the providers.
     */
    protected ProcessRequestResult issueRequest(Document requestDoc, WstRequestSecurityToken requestRST, IWsTrustSecurityContext ctx)
    		throws APIException
	{
		WstRequestSecurityTokenResponse responseRSTR = new WstRequestSecurityTokenResponse(requestRST.getXmlns());
		StsProviderIssueContext issueCtx = new StsProviderIssueContext(requestRST.getTokenType());
		issueCtx.setCredentials(ctx.getCredentials());
		issueCtx.setAuthenticationToken(ctx.getAuthenticationToken());
		issueCtx.setRST(requestRST);
		issueCtx.setRSTR(responseRSTR);
		
		// If the request key is a SymmetricKey, set the Entropy on the response.  This will
		// be needed to compute the key below.
		
		if (requestRST.getKeyType() == WstKeyType.SymmetricKey)
		{
			// Stays false when no request policy is bound or the policy lacks the nested Trust
			// assertion. In that case the key comes from client entropy alone whenever the client
			// sent some.
			boolean requireServerEntropy = false;
			PoliciesBinder pb = ctx.getRequestPolicies();
			if (pb.getPolicy() != null)
			{
				String spuri;
				String trustPrefix;
				// The Feb 2005 namespace pairs with SecurityPolicy 1.1 and its Trust10 assertion.
				// Any other namespace pairs with SecurityPolicy 1.2 and Trust13.
				if (WstFeb2005Constants.INSTANCE.getNamespace().getUri().equals(requestRST.getXmlns().getUri()))
				{
					spuri = SecurityPolicyVersion.SecurityPolicy11.getNamespace().getUri();
					trustPrefix = "Trust10";
				}
				else
				{
					spuri = SecurityPolicyVersion.SecurityPolicy12.getNamespace().getUri();
					trustPrefix = "Trust13";
				}
				NestedPolicyType npt = (NestedPolicyType) pb.getPolicy().findPolicyAssertion(spuri, trustPrefix);
				if (npt != null && npt.getPolicy() != null)
				{
					requireServerEntropy = npt.getPolicy().hasPolicyAssertion(spuri, "RequireServerEntropy");
				}
			}
			// The session key is computed before the providers run, and computeSessionKey may
			// already add a proof token and server Entropy to responseRSTR.
			issueCtx.setSessionKey(computeSessionKey(requestDoc, requireServerEntropy, requestRST, responseRSTR));
    		
			// Attempt to resolve the end service access point.  This will be used to locate the 
			// service WSSE certificate.  
    		
			if (requestRST.getAppliesTo() != null)
    		{
    			String endpointURIStr = requestRST.getAppliesTo().getAddress();
        		
    			// Only addresses beginning with "http" are accepted, which includes https.
    			// Anything else gets a BadRequest naming the address element and its value.
    			if (!endpointURIStr.startsWith("http"))
    			{
        			throw createBadRequestException(requestDoc, requestRST.getXmlns().getUri(), NOT_SUPPORTED_VALUE_EX, "wsa:EndpointReference/wsa:Address", endpointURIStr);
    			}
        		
    			try
        		{
    				URI endpointURI = new URI(endpointURIStr);
    				
            		String scheme = endpointURI.getScheme();
            		// The path of the AppliesTo address and its scheme, used as the transport
            		// name, locate the target service. A lookup that does not succeed is reported
            		// as an unknown access point.
            		String resourceVersion = ServiceDispatcher.getPathInfo(endpointURI.getPath());
            		ServiceDispatcher.LocateServiceParams lsp = new ServiceDispatcher.LocateServiceParams(resourceVersion);
            		lsp.setTransportName(scheme);          		
        			ServiceDispatcher.LocateServiceResult lsr = ServiceDispatcher.locateNonRestService(lsp);
            		
        			if (lsr.getStatus() == ServiceDispatcher.LocateServiceStatus.SUCCESS)
            		{
						// When the access point has a security contract, its service certificate
						// and algorithm suite are handed to the providers. With no contract, the
						// context gets neither and issuing still goes ahead.
						AccessPointSecurityContract11AndUp as = (AccessPointSecurityContract11AndUp) lsr.getServiceInfo().getAccessPointNode().fetchSecurityContract();
						if (as != null)
        				{
							issueCtx.setServiceCertificate(as.serviceCertificate());
							issueCtx.setAlgorithmSuite(new AlgorithmSuite(as.getBinding().getCryptographicAlgorithms()));
        				}
            		}
        			else
        			{
        				throw new APIClientException(RuntimeMessages.UNKNOWN_ACTIVE_ACCESS_POINTS_ID, scheme, resourceVersion);
        			}
        		}
        		catch (URISyntaxException ex)
        		{
        			throw new APIException(ex, ApplicationMessages.URI_SYNTAX_EX);
        		}
    		}
    	}
		// Otherwise, assume a token is requested.
		else if (requestRST.getKeyType() == WstKeyType.PublicKey)
		{
			// A public key request must carry the key in UseKey. If UseKey or its KeyInfo element
			// is missing, the request fails before any provider is asked.
			Element publicKeyInfo = null;
			if (requestRST.getUseKey() != null)
			{
				publicKeyInfo = requestRST.getUseKey().getKeyInfoElement();
			}
			if (publicKeyInfo == null)
			{
				throw new APIException(COULD_NOT_DETERMINE_PUBLIC_KEY);
			}
			issueCtx.setPublicKeyKeyInfoElement(publicKeyInfo);
		}
		
		// Issue requested token.
		
		boolean tokenIssued = false;
		// Stops at the first provider that returns true. If no provider accepts the token type,
		// the result is an UNEXPECTED_TOKEN_TYPE BadRequest.
		for (int i=0; !tokenIssued && i < itsProviders.length; i++)
		{
			tokenIssued = itsProviders[i].issue(issueCtx);
		}
		
		if (!tokenIssued)
		{
			throw createBadRequestException(requestDoc, requestRST.getXmlns().getUri(), UNEXPECTED_TOKEN_TYPE, requestRST.getTokenType());
		}
		
		// Finish building the response.

		if (issueCtx.getTokenExpirationTime() != 0)
		{
			// An expiration time of zero means no provider set one, so Lifetime is omitted.
			// Otherwise Created is the current time and Expires is the provider's value read as
			// epoch milliseconds.
			WstLifetime lifetime = new WstLifetime(responseRSTR.getXmlns());
			lifetime.setCreated(new Date());
			lifetime.setExpires(new Date(issueCtx.getTokenExpirationTime()));
			responseRSTR.setLifetime(lifetime);
		}
			
		// The reply reuses the request envelope's prefix and falls back to "soap" when the request
		// used a default namespace.
		String nsPrefix = requestDoc.getDocumentElement().getPrefix();
		if (BaseUtil.isBlank(nsPrefix))
		{
			nsPrefix = "soap";
		}
		SoapDocumentParts resDocParts = SoapUtils.createSoapDocument(soapVersion(requestDoc), nsPrefix);
		// WS-Trust 1.3 replies wrap the single RSTR in a RequestSecurityTokenResponseCollection,
		// while Feb 2005 replies put the bare RSTR in the Body.
		if (Wst13Constants.INSTANCE.getNamespace().getUri().equals(responseRSTR.getXmlns().getUri()))
		{
			WstRequestSecurityTokenResponseCollection rstrc = new WstRequestSecurityTokenResponseCollection(responseRSTR.getXmlns());
			List col = new ArrayList();
			col.add(responseRSTR);
			rstrc.setRequestSecurityTokenResponses(col);
			rstrc.serialize(resDocParts.getBody());
		}
		else
		{
			responseRSTR.serialize(resDocParts.getBody());
		}
		
    	ProcessRequestResult result = new ProcessRequestResult();
		result.setReplyParts(resDocParts);
		String uri = requestRST.getXmlns().getUri();
		// The action is built from the RST namespace. For example, a 1.3 request gets its
		// namespace followed by /RSTRC/IssueFinal, and a Feb 2005 request gets its namespace
		// followed by /RSTR/Issue.
		if (Wst13Constants.NAMESPACE.getUri().equals(uri))
    	{
    		result.setReplyWsaAction(uri + "/RSTRC/IssueFinal");
    	}
    	else
    	{
    		result.setReplyWsaAction(uri + "/RSTR/Issue");
    	}
    	return result;
	}

	/**
	 * Cancels a token named by a SecurityTokenReference inside CancelTarget. Each missing level
	 * (the CancelTarget, the STR, its Reference) yields a BadRequest naming the expected path.
	 * Once all are present, the reference is resolved and offered to the providers.
	 */
	protected ProcessRequestResult cancelRequest(Document requestDoc, WstRequestSecurityToken requestRST, IWsTrustSecurityContext ctx) 
			throws Exception
	{
		if (requestRST.getCancelTarget() == null)
		{
			throw createBadRequestException(requestDoc, requestRST.getXmlns().getUri(), EXPECTING_TOKEN, "/"+WstConstants.NAMESPACE_ALIAS+":RequestSecurityToken/"+WstConstants.NAMESPACE_ALIAS+":CancelTarget");
		}
		
		StsProviderCancelContext cancelCtx = new StsProviderCancelContext();
		
		WstRequestSecurityTokenResponse responseRSTR = new WstRequestSecurityTokenResponse(requestRST.getXmlns());
		cancelCtx.setRSTR(responseRSTR);

		Element cancelElem = requestRST.getCancelTarget().getElement();
		if (!SecurityTokenReference.isNode(cancelElem))
		{
			throw createBadRequestException(requestDoc, requestRST.getXmlns().getUri(), EXPECTING_TOKEN, "/"+WstConstants.NAMESPACE_ALIAS+":RequestSecurityToken/"+WstConstants.NAMESPACE_ALIAS+":CancelTarget/wsse:SecurityTokenReference");
		}
		// The reference is resolved through the context's security material resolver.
		SecurityTokenReference str = new SecurityTokenReference(new WSSecurityProcessingContext(ctx.getSecurityMaterialResolver(),null), cancelElem);
		if (str.getReference() == null)
		{
			throw createBadRequestException(requestDoc, requestRST.getXmlns().getUri(), EXPECTING_TOKEN, "/"+WstConstants.NAMESPACE_ALIAS+":RequestSecurityToken/"+WstConstants.NAMESPACE_ALIAS+":CancelTarget/wsse:SecurityTokenReference/wsse:Reference");
		}
		cancelCtx.setSecurityToken(str.getReference().resolveReference());

		boolean tokenCancelled = false;
		// As with issue, the first provider returning true ends the loop. If none does, the target
		// is reported as invalid.
		for (int i=0; !tokenCancelled && i < itsProviders.length; i++)
		{
			tokenCancelled = itsProviders[i].cancel(cancelCtx);
		}
		if (!tokenCancelled)
		{
			throw createBadRequestException(requestDoc, requestRST.getXmlns().getUri(), INVALID_CANCEL_TARGET);
		}

		String nsPrefix = requestDoc.getDocumentElement().getPrefix();
		if (BaseUtil.isBlank(nsPrefix))
		{
			// Unlike the issue reply, the fallback prefix here is "s".
			nsPrefix = "s";
		}
		SoapDocumentParts resDocParts = SoapUtils.createSoapDocument(soapVersion(requestDoc), nsPrefix);
		responseRSTR.serialize(resDocParts.getBody());

		ProcessRequestResult result = new ProcessRequestResult();
		result.setReplyParts(resDocParts);
		String uri = requestRST.getXmlns().getUri();
		// A 1.3 request gets its namespace followed by /RSTR/CancelFinal, and any other namespace
		// is followed by /RSTR/Cancel.
		if (Wst13Constants.NAMESPACE.getUri().equals(uri))
    	{
    		result.setReplyWsaAction(uri + "/RSTR/CancelFinal");
    	}
    	else
    	{
    		result.setReplyWsaAction(uri + "/RSTR/Cancel");
    	}
    	return result;
	}

	/**
	 * Returns the symmetric session key and, as a side effect, adds proof token or entropy
	 * elements to responseRSTR. KeySize is in bits and defaults to 256 when the RST gives 0. With
	 * no client entropy, the server makes a random nonce and returns it as the proof token. With
	 * client entropy and no server entropy required, the client secret is the key. Otherwise a
	 * server nonce is added and both nonces are combined with PSHA1.
	 */
	private byte [] computeSessionKey(Document requestDoc, boolean serverEntropy, WstRequestSecurityToken requestRST, WstRequestSecurityTokenResponse responseRSTR)
	    	throws APIException
	{
		if (requestRST.getKeyType() == WstKeyType.SymmetricKey)
		{
			byte [] sessionKey;
			WstEntropy clientEntropy = requestRST.getEntropy();
			int keySizeBits = requestRST.getKeySize();
			if (keySizeBits == 0)
			{
				// Key size not specified, set to default 256.
				keySizeBits = 256;
			}
			
			// No client entropy, simply generate a new random session key.
			
			if (clientEntropy == null)
			{
				// The generated nonce is sent back inside RequestedProofToken so that the client
				// learns the key.
				WstBinarySecret sessionKeySecret = new WstBinarySecret(responseRSTR.getXmlns());
				sessionKeySecret.setType(responseRSTR.getXmlns().getUri()+"/Nonce");
				sessionKeySecret.setBytes(SSTSecurityUtil.getRandomBytes(keySizeBits));

				WstRequestedProofToken requestedProof = new WstRequestedProofToken(responseRSTR.getXmlns());
				requestedProof.setBinarySecret(sessionKeySecret);
				responseRSTR.setRequestedProofToken(requestedProof);

				sessionKey = sessionKeySecret.getBytes();
			}
			
			// Omit server entropy.  Use client entropy as session key.
			
			else if (!serverEntropy)
			{
				// Here the key is exactly the client's secret bytes, and nothing is added to the
				// response.
				sessionKey = clientEntropy.getBinarySecret().getBytes();
			}
			
			// Exchange client and server entropy and compute session key.
			
			else
			{
				WstBinarySecret bsClientEntropy = clientEntropy.getBinarySecret();
				
				if (bsClientEntropy == null)
				{
					throw createBadRequestException(requestDoc, requestRST.getXmlns().getUri(), NOT_SUPPORTED_VALUE_EX, WstConstants.NAMESPACE_ALIAS + ":Entropy/" + WstConstants.NAMESPACE_ALIAS + ":BinarySecret", "null");
				}
				
				// PSHA1 is applied only to nonce-typed client secrets. Other types are refused
				// with a BadRequest quoting the type.
				if (!bsClientEntropy.isNonce())
				{
					throw createBadRequestException(requestDoc, requestRST.getXmlns().getUri(), NOT_SUPPORTED_VALUE_EX, WstConstants.NAMESPACE_ALIAS + ":Entropy/" + WstConstants.NAMESPACE_ALIAS + ":BinarySecret/" + WstConstants.NAMESPACE_ALIAS + ":Type", bsClientEntropy.getType());
				}
				
				WstBinarySecret bsServerEntropy = new WstBinarySecret(responseRSTR.getXmlns());
				bsServerEntropy.setType(responseRSTR.getXmlns().getUri()+"/Nonce");
				bsServerEntropy.setBytes(SSTSecurityUtil.getRandomBytes(keySizeBits));
				
				WstEntropy serverEntropyElem = new WstEntropy(responseRSTR.getXmlns());
				serverEntropyElem.setBinarySecret(bsServerEntropy);
				
				WstComputedKey computedKey = new WstComputedKey(responseRSTR.getXmlns());
				// The ComputedKey URI is built from the request namespace, telling the client to
				// combine its own entropy with the server Entropy sent in the response.
				computedKey.setURI(requestRST.getXmlns().getUri() + "/CK/PSHA1");
				
				WstRequestedProofToken requestedProof = new WstRequestedProofToken(responseRSTR.getXmlns());
				requestedProof.setComputedKey(computedKey);
				responseRSTR.setRequestedProofToken(requestedProof);			
				responseRSTR.setEntropy(serverEntropyElem);
	
				// The output length is keySizeBits / 8 bytes, so the default of 256 bits gives a
				// 32-byte key.
				sessionKey = Psha1.compute(bsClientEntropy.getBytes(), bsServerEntropy.getBytes(), keySizeBits / 8);
			}
			return sessionKey;
		}
		
		// Reached for any key type other than symmetric key.
		throw createBadRequestException(requestDoc, requestRST.getXmlns().getUri(), NOT_SUPPORTED_VALUE_EX, "KeyType", requestRST.getKeyType());
	}

	/**
	 * Returns the fault rather than throwing it, so callers write throw at the call site. The
	 * fault code is BadRequest in the given WS-Trust namespace, for the request's SOAP version.
	 */
	private APIException createBadRequestException(Document requestDoc, String wstNamespace, Message message, Object... args)
    {
        return new APIFaultException(SSTSecurityUtil.createFaultCodeType(soapVersion(requestDoc), "BadRequest", wstNamespace), message, args);
    }

	private SoapVersion soapVersion(Document requestDoc)
    {
	    // The SOAP version is decided by the namespace URI of the request's document element, the
	    // Envelope.
	    return SoapVersion.fromNamespaceURI(requestDoc.getDocumentElement().getNamespaceURI());
    }
}
