/*
 * Acts as a WS-Trust client with two calls. issue builds a RequestSecurityToken and, depending on
 * the key type, adds client entropy or a freshly generated RSA public key; it then sends the
 * request and derives the proof key from the reply. cancel sends a cancel request for a given
 * token reference. Both go through sendAndReceive, which wraps the request in a SOAP envelope with
 * WS-Addressing headers, applies outbound WS-Security, posts it over HTTP, and processes and
 * strips the reply's security headers before parsing it. Key size, debug flag, key services and
 * template elements are instance state set beforehand and read on every call.
 */
package com.ixderio.security.wst;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.StsMessages;
import com.ixderio.db.Xmlns;
import com.ixderio.security.plugin.ITokenReference;
import com.ixderio.security.policy.PoliciesBinder;
import com.ixderio.security.policy.model.SecurityPolicy;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.security.policy.sp11andup.assertions.NestedPolicyType;
import com.ixderio.security.wsc.Psha1;
import com.ixderio.soapstation.db.SecurityDebugOptions;
import com.ixderio.soapstation.db.SecurityNamespaceType;
import com.ixderio.soapstation.engine.APISoapFaultException;
import com.ixderio.soapstation.http.HttpUtil;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.WSSecurityInConfiguration;
import com.ixderio.soapstation.security.digsig.DsigRSAKeyValue;
import com.ixderio.soapstation.security.digsig.KeyInfo;
import com.ixderio.soapstation.security.digsig.KeyValue;
import com.ixderio.soapstation.security.enc.EncryptedKeyInfo;
import com.ixderio.soapstation.security.wssec.IKeyServices;
import com.ixderio.soapstation.security.wssec.Namespaces;
import com.ixderio.soapstation.security.wssec.NullKeyServices;
import com.ixderio.soapstation.security.wssec.SecurityTokenReference;
import com.ixderio.soapstation.security.wssec.WSSecurityInProcessor;
import com.ixderio.soapstation.security.wssec.WSSecurityOutProcessor;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.ws.SoapDocumentParts;
import com.ixderio.ws.SoapUtils;
import com.ixderio.ws.SoapVersion;
import com.ixderio.wsa.EndpointReference;
import com.ixderio.wsa.WsaUtil;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Client of a WS-Trust Security Token Service (STS): requests and cancels security tokens.
 */
public class StsClient {

	/**
	 * Supplies the WS-Trust namespace and the URIs for the issue request type, the cancel request
	 * type and the nonce binary secret type; the constructor rejects null, so it is never null.
	 */
	private final WstConstants itsTrustConstants;
	/**
	 * Key size in bits written into each issue request; 256 unless changed, raised to at least
	 * 2048 for public keys, and divided by 8 to get the PSHA1 key length in bytes.
	 */
	private int itsDefaultKeySize;
	private boolean itsDebug;
	/**
	 * Used only when processing the security headers of the STS reply; starts as a
	 * NullKeyServices, so it is not null unless a caller sets null.
	 */
	private IKeyServices itsKeyServices;
	/**
	 * When non-null, applied to every issue request after the default values are set, so they can
	 * replace the token type, key type or key size that issue reads later.
	 */
	private List<Element> itsTemplateElements;
	
	public StsClient(WstConstants trustConstants) {
		if (trustConstants==null)
			throw new IllegalArgumentException("trustConstants=null");
		itsTrustConstants = trustConstants;
		itsDefaultKeySize = 256;
		itsKeyServices=new NullKeyServices();
	}
	/**
	 * Sets default key size. 
	 * @param defaultKeySize Key size in bits
	 */
	public void setDefaultKeySize(int defaultKeySize) {
		itsDefaultKeySize=defaultKeySize;
	}
	/**
	 * When true, the request is logged before security is applied and the reply after its security
	 * headers are removed, and inbound policy processing steps are reported.
	 */
	public void setDebug(boolean debug) {
		itsDebug=debug;
	}
	public void setKeyServices(IKeyServices keyServices) {
		itsKeyServices=keyServices;
	}
	/**
	 * Sets the property elements used to initialize each issue request.
	 * @param templateElements
	 */
	public void setTemplateElements(List<Element> templateElements) {
		itsTemplateElements=templateElements;
	}
	
	/**
	 * Result of issue: the token element from RequestedSecurityToken, plus a secret key for the
	 * symmetric key type or the client's RSA pair for the public key type; the member unused by
	 * the key type stays null.
	 */
	public static class IssueResult {
		private Element itsRequestedToken;
		private SecretKey itsSecretKey;
		private KeyPair itsKeyPair;
		/**
		 * May be 0
		 */
		private long itsExpirationTimeMs;
		
		public Element getRequestedToken() {
			return itsRequestedToken;
		}
		public void setRequestedToken(Element requestedToken) {
			itsRequestedToken = requestedToken;
		}
		/**
		 * Returns the symmetric proof key; it is null unless the issue request had the symmetric
		 * key type.
		 */
		public Key getSecretKey() {
			return itsSecretKey;
		}
		public void setSecretKey(SecretKey secretKey) {
			itsSecretKey = secretKey;
		}
		public KeyPair getKeyPair() {
			return itsKeyPair;
		}
		public void setKeyPair(KeyPair keyPair) {
			itsKeyPair = keyPair;
		}
		/**
		 * May be 0
		 */
		public long getExpirationTimeMs() {
			return itsExpirationTimeMs;
		}
		/**
		 * May be 0
		 */
		public void setExpirationTimeMs(long expirationTimeMs) {
			itsExpirationTimeMs = expirationTimeMs;
		}
	}
	/**
	 * Requests a security token from the STS with the given parameters.
	 * @param stsSoapVersion Soap version to use when communicating with STS
	 * @param stsSoapAction Soap action to use when communicating with STS
	 * @param stsEndpoint The STS endpoint
	 * @param tokenType Security token type (i.e. "...Saml1..." or "...Saml2...")
	 * @param appliesTo Participant's endpoint
	 * @param relevantPolicyAssertions Policy assertions giving the entropy requirements and the security applied to the request
	 * @param clientOutboundPolicies Policies whose protection order is used when processing the reply
	 * @param clientInboundSecurityMaterialResolvers Token references used when securing the request
	 * @return The issued security token
	 */
	public IssueResult issue(
			SoapVersion stsSoapVersion,
			String stsSoapAction,
			EndpointReference stsEndpoint,
			String tokenType,
			EndpointReference appliesTo,
			PoliciesBinder relevantPolicyAssertions,
			SecurityPolicy clientOutboundPolicies,
			List<ITokenReference> clientInboundSecurityMaterialResolvers)
				throws Exception {
		// The SOAP version is checked first because sendAndReceive uses it for the envelope
		// namespace and the HTTP request.
		if (stsSoapVersion==null)
			throw new IllegalArgumentException("stsSoapVersion=null");
		
		WstRequestSecurityToken issueToken = new WstRequestSecurityToken(itsTrustConstants.getNamespace());
		issueToken.setRequestType(itsTrustConstants.getIssueRequestType());
		if (tokenType!=null)
			issueToken.setTokenType(tokenType);
		issueToken.setAppliesTo(appliesTo);
		issueToken.setKeySize(itsDefaultKeySize);
		
		// Templates run after the defaults above and before the key type is read, so they can
		// decide which key branch below runs.
		if (itsTemplateElements!=null)
			issueToken.initFromProperties(itsTemplateElements);
		
		KeyPair clientKeyPair = null;
		SecretKey clientSecret = null;
		
		EntropyRequirements entropyRequirements = null;
		// For a symmetric key the policy decides whether the client supplies entropy; the random
		// nonce is sent as a BinarySecret and kept in the request so getSecretKey can reuse it
		// when deriving the key.
		if (issueToken.getKeyType()==WstKeyType.SymmetricKey) {
			entropyRequirements = getEntropyRequirements(relevantPolicyAssertions);
			if (entropyRequirements.requiresClientEntropy) {
				WstBinarySecret clientBinarySecret = new WstBinarySecret(issueToken.getXmlns());
				clientBinarySecret.setType(itsTrustConstants.getBinarySecretNonce());
				clientBinarySecret.setBytes(SSTSecurityUtil.getRandomBytes(issueToken.getKeySize()));
				WstEntropy entropy = new WstEntropy(issueToken.getXmlns());
				entropy.setBinarySecret(clientBinarySecret);
				issueToken.setEntropy(entropy);
			}
		} else if (issueToken.getKeyType()==WstKeyType.PublicKey) {
			KeyPairGenerator keyGen;
			try {
				keyGen = KeyPairGenerator.getInstance("RSA");
			} catch (NoSuchAlgorithmException ex) {
				throw new APIException(ex, ApplicationMessages.NO_SUCH_ALGORITHM_EX);
			}
			// An RSA pair is generated locally; the private key never leaves this client and is
			// returned to the caller in IssueResult. A key size below 2048 bits, such as the symmetric
			// default of 256, gives no usable RSA key, so it is raised for the pair and the request.
			issueToken.setKeySize(Math.max(issueToken.getKeySize(), 2048));
			keyGen.initialize(issueToken.getKeySize(), SSTSecurityUtil.getSecureRandom());
			clientKeyPair = keyGen.generateKeyPair();
			DsigRSAKeyValue rsa = new DsigRSAKeyValue((RSAPublicKey)clientKeyPair.getPublic());
			KeyValue keyValue = new KeyValue();
			keyValue.setRSAKeyValue(rsa);
			KeyInfo keyInfo = new KeyInfo();
			keyInfo.setKeyValue(keyValue);
			// KeyInfo encodes into a parent node, so a throwaway document with a placeholder root
			// is built and its first child is taken as the UseKey's KeyInfo element.
			Document dom = DomUtilInternal.createDocument();
			Node node = dom.createElement("dummy");
			dom.appendChild(node);
			keyInfo.encode(node);
			// Now node has a content of one KeyInfo element with some KeyValue
			WstUseKey useKey = new WstUseKey(issueToken.getXmlns());
			useKey.setKeyInfoElement((Element)node.getFirstChild());
			
			issueToken.setUseKey(useKey);
		}
		
		// The security policy of the relevant assertions protects the outgoing request, while the
		// client outbound policies supply the protection order used to check the reply.
		WstRequestSecurityTokenResponse rstr = sendAndReceive(
				stsSoapVersion,
				stsSoapAction,
				stsEndpoint, 
				issueToken,
				relevantPolicyAssertions.getSecurityPolicy(),
				clientOutboundPolicies,
				clientInboundSecurityMaterialResolvers);
		
		// entropyRequirements is non-null here because it was set in the same symmetric branch
		// before sending; for public keys the locally generated pair already serves as the proof
		// key.
		if (issueToken.getKeyType()==WstKeyType.SymmetricKey) {
			clientSecret = getSecretKey(entropyRequirements, issueToken, rstr);
		} else if (issueToken.getKeyType()==WstKeyType.PublicKey) {
		}
		IssueResult result = new IssueResult();
		result.setRequestedToken(rstr.getRequestedSecurityToken().getToken());
		result.setSecretKey(clientSecret);
		result.setKeyPair(clientKeyPair);
		// The expiration stays 0 when the reply has no Lifetime or the Lifetime has no Expires.
		if (rstr.getLifetime()!=null && rstr.getLifetime().getExpires()!=null)
			result.setExpirationTimeMs(rstr.getLifetime().getExpires().getTime());
		return result;
	}
	/**
	 * Picks the proof key from the reply. Without a RequestedProofToken, the client nonce is the
	 * key only when client entropy alone is required. A ComputedKey ending in /CK/PSHA1 combines
	 * the client and server nonces, and a BinarySecret is used as the key itself. Any other shape
	 * raises EXPECTING_TOKEN naming the expected path.
	 */
	private SecretKey getSecretKey(EntropyRequirements entropyRequirements, WstRequestSecurityToken rst, WstRequestSecurityTokenResponse rstr) throws APIException {
		WstRequestedProofToken requestedProofToken = rstr.getRequestedProofToken();
		if (requestedProofToken==null) {
			if (entropyRequirements.requiresClientEntropy==true && entropyRequirements.requiresServerEntropy==false) {
				//
				// Only client entropy is required, so the client's entropy is the key.
				//
				return new SecretKeySpec(rst.getEntropy().getBinarySecret().getBytes(), "");
				
			} else
				throw new APIException(StsMessages.EXPECTING_TOKEN, new Object[] { "/wst:RequestSecurityTokenResponse/wstRequestedProofToken" });
		}
		SecretKeySpec spec = null;
		if (requestedProofToken.getComputedKey()!=null) {
			if (BaseUtil.endsWith(requestedProofToken.getComputedKey().getURI(), "/CK/PSHA1")) {
				if (rstr.getEntropy()!=null) {
					byte[] serverNonce = rstr.getEntropy().getBinarySecret().getBytes();
					// Combines the client nonce and the server nonce into keySize/8 bytes; with
					// the default key size that is 256 / 8 = 32 bytes.
					byte[] generatedKey = Psha1.compute(rst.getEntropy().getBinarySecret().getBytes(), serverNonce, rst.getKeySize()/8);
					spec = new SecretKeySpec(generatedKey, "");
				}
			} else {
				throw new APIException(StsMessages.EXPECTING_TOKEN, new Object[] { "/wst:RequestSecurityTokenResponse/wstRequestedProofToken/wst:ComputedKey=../CK/PSHA1" });
			}
		} else if (requestedProofToken.getBinarySecret()!=null) {
			// The STS returned the key directly, so its bytes are used unchanged and no entropy is
			// combined.
			spec = new SecretKeySpec(requestedProofToken.getBinarySecret().getBytes(), "");
	    } else
			throw new APIException(StsMessages.EXPECTING_TOKEN, new Object[] { "/wst:RequestSecurityTokenResponse/wstRequestedProofToken/wst:ComputedKey|/wst:RequestSecurityTokenResponse/wstRequestedProofToken/wst:BinarySecret" });
		return spec;
	}
	/**
	 * Both flags default to false, which means no entropy exchange is required.
	 */
	private static class EntropyRequirements {
		private boolean requiresClientEntropy;
		private boolean requiresServerEntropy;
	}
	/**
	 * Reads RequireClientEntropy and RequireServerEntropy from the nested Trust13 assertion under
	 * WS-SecurityPolicy 1.2, or from the Trust10 assertion under 1.1. A null binder or policy
	 * yields both flags false, and a policy using neither namespace throws
	 * IllegalArgumentException.
	 */
	private EntropyRequirements getEntropyRequirements(PoliciesBinder rstrPolicies) {
		EntropyRequirements result = new EntropyRequirements();
		if (rstrPolicies==null || rstrPolicies.getPolicy()==null)
			return result;
		String wspNamespace;
		String wstVersion;
		// 1.2 is tested first, so a policy whose expressions use both namespaces is read as 1.2
		// with Trust13.
		if (rstrPolicies.getPolicy().getExprNamespaces().contains(SecurityPolicyVersion.SecurityPolicy12.getNamespace().getUri())) {
			wspNamespace = SecurityPolicyVersion.SecurityPolicy12.getNamespace().getUri();
			wstVersion = "Trust13";
		} else if (rstrPolicies.getPolicy().getExprNamespaces().contains(SecurityPolicyVersion.SecurityPolicy11.getNamespace().getUri())) {
			wspNamespace = SecurityPolicyVersion.SecurityPolicy11.getNamespace().getUri();
			wstVersion = "Trust10";
		} else
			throw new IllegalArgumentException("WS-SecurityPolicy version must be 1.1 or 1.2");
		
		NestedPolicyType trust10 = (NestedPolicyType)rstrPolicies.getPolicy().findPolicyAssertion(wspNamespace, wstVersion);
		// A missing assertion, or one without a nested policy, leaves both flags false.
		if (trust10!=null && trust10.getPolicy()!=null) {
			result.requiresClientEntropy = trust10.getPolicy().hasPolicyAssertion(wspNamespace, "RequireClientEntropy");
			result.requiresServerEntropy = trust10.getPolicy().hasPolicyAssertion(wspNamespace, "RequireServerEntropy");
		}
		return result;
	}
	/**
	 * Sends the STS a CANCEL message.
	 * 
	 * @param stsSoapVersion
	 * @param stsSoapAction
	 * @param stsEndpoint
	 * @param clientPolicies
	 * @param relevantPolicies
	 * @param stsSecurityMaterialResolvers
	 * @param stsTokenReference
	 * @throws Exception
	 */
	public void cancel(
			SoapVersion stsSoapVersion,
			String stsSoapAction,
			EndpointReference stsEndpoint,
			SecurityPolicy clientPolicies,
			SecurityPolicy relevantPolicies,
			List<ITokenReference> stsSecurityMaterialResolvers,
			SecurityTokenReference stsTokenReference)
					throws Exception {

		WstRequestSecurityToken cancelToken = new WstRequestSecurityToken(itsTrustConstants.getNamespace());
		// The key type is cleared so the cancel request sets none; it carries only the cancel
		// request type and a CancelTarget holding the token reference.
		cancelToken.setKeyType(null);
		cancelToken.setRequestType(itsTrustConstants.getCancelType());
		WstCancelTarget cancelTarget = new WstCancelTarget(cancelToken.getXmlns());
		cancelTarget.setSTR(stsTokenReference);
		cancelToken.setCancelTarget(cancelTarget);
		// The reply is checked for a SOAP fault, which surfaces as APISoapFaultException, but its
		// content is otherwise discarded.
		sendAndReceive(
			stsSoapVersion,
			stsSoapAction,
			stsEndpoint,
			cancelToken,
			clientPolicies,
			relevantPolicies,
			stsSecurityMaterialResolvers);
	}
	
	/**
	 * Round trip shared by issue and cancel. It serializes the RST into a fresh envelope, secures
	 * and posts it, and returns the parsed RequestSecurityTokenResponse; when the reply is a
	 * collection, it returns the first response in it.
	 */
	private WstRequestSecurityTokenResponse sendAndReceive(
			SoapVersion stsSoapVersion,
			String stsSoapAction,
			EndpointReference stsEndpoint,
			WstRequestSecurityToken rst,
			SecurityPolicy clientOutboundPolicies,
			SecurityPolicy relevantPoliciesA,
			List<ITokenReference> clientInboundSecurityMaterialResolvers) throws Exception {

		// Header namespaces use the OASIS January 2004 WS-Security set, the SOAP prefix s matching
		// the envelope created below, and the WS-SecureConversation namespace of the outbound
		// policy's version.
		Namespaces ns = new Namespaces(SecurityNamespaceType.OASIS_JAN_2004);
		ns.setSoapXmlns(new Xmlns("s", stsSoapVersion.getNamespaceURI()));
		ns.setWscXmlns(clientOutboundPolicies.getSecurityPolicyVersion().getDefaultWscConstants().getNamespace());
		SoapDocumentParts requestSoapParts = SoapUtils.createSoapDocument(stsSoapVersion, "s");
		
		// Addressing headers and the RST body are added before applySecurity runs, so every part
		// the outbound policy protects already exists.
		WsaUtil.createStandardRequestElements(stsSoapAction, stsEndpoint.getAddress(), requestSoapParts.getHeader());
		rst.serialize(requestSoapParts.getBody());
		if (itsDebug)
			Log.debug(StsMessages.CATALOG, new Object[] {"Request for wsa:Action ", stsSoapAction, " (BEFORE security):\n", DomUtil.toString(requestSoapParts.getDocument(), true)});

		WSSecurityOutProcessor wsSecProcessorA = new WSSecurityOutProcessor(
				clientOutboundPolicies,
				ns,
				clientInboundSecurityMaterialResolvers,
				requestSoapParts.getHeader(),
				null);
		wsSecProcessorA.setTimestampDuractionSec(15);
		wsSecProcessorA.applySecurity();

		// The encrypted keys created while securing the request are kept and passed to the inbound
		// configuration used for the reply.
		Collection<EncryptedKeyInfo> encryptedKeyInfos = wsSecProcessorA.getEncryptedKeyInfos();
		HttpUtil.SendSoapDocumentParams httpRequestParams = new HttpUtil.SendSoapDocumentParams();
		httpRequestParams.setDocument(DomUtilInternal.toStringAPIEx(requestSoapParts.getDocument(), false));
		httpRequestParams.setSoapAction(stsSoapAction);
		httpRequestParams.setUrl(stsEndpoint.getAddress());
		httpRequestParams.setSoapVersion(stsSoapVersion);
		// With HTTP errors ignored, an error status still returns a body, which is then parsed and
		// checked for a SOAP fault below.
		httpRequestParams.setIgnoreHttpErrors(true);
		HttpUtil.Response httpResponse = HttpUtil.sendSoapDocument(httpRequestParams);
		
		SecurityDebugOptions sdo = null;
		if (itsDebug) {
			sdo=new SecurityDebugOptions();
			sdo.setReportPolicieProcessingSteps(true);
		}
		
		WSSecurityInConfiguration inConfiguration = new WSSecurityInConfiguration(
			itsKeyServices, 
			relevantPoliciesA.getProtectionOrder(),
			null,
			false,
			false,
			encryptedKeyInfos,
			sdo);
		// The reply is parsed into a DOM, and its security headers are processed with the key
		// services, the protection order of the reply policy and the request's encrypted keys.
		Document responseBody = DomUtilInternal.createDocument(httpResponse.data);
		WSSecurityInProcessor wsSecProcessorB = new WSSecurityInProcessor();
		wsSecProcessorB.processSecurityHeaders(inConfiguration, responseBody, null);
		// Remove security headers
		for (Iterator<Element> itr = BaseUtil.iterator(wsSecProcessorB.getProcessedSecurityHeaders()); itr.hasNext(); ) {
			// Processed headers are detached so the debug output and the body parsing below see
			// the reply without them.
			Element processedSecurityHeader = itr.next();
			processedSecurityHeader.getParentNode().removeChild(processedSecurityHeader);
		}
		if (itsDebug)
			Log.debug(StsMessages.CATALOG, new Object[] {"Reply for wsa:Action ", stsSoapAction, " (AFTER security):\n", DomUtil.toString(responseBody, true)});
		
		SoapDocumentParts responseSoapParts = SoapUtils.extractSoapDocumentParts(responseBody);
		// A fault reply is thrown as APISoapFaultException rather than parsed as a token response.
		if (SoapUtils.isFault(responseSoapParts)) {
			throw new APISoapFaultException(responseSoapParts.getDocument(), 2, true);
		}
		WstRequestSecurityTokenResponse rstrCreated = null;
		Element responseBodyContent = DomUtil.getFirstChildElement(responseSoapParts.getBody());
		// Only the first element in the body is examined, and it is matched by local name without
		// checking its namespace.
		if ("RequestSecurityTokenResponseCollection".equals(responseBodyContent.getLocalName())) {
			// Take first token only
			WstRequestSecurityTokenResponseCollection rstrc = new WstRequestSecurityTokenResponseCollection(responseBodyContent);
			rstrCreated=rstrc.getRequestSecurityTokenResponses().get(0);
		} else if ("RequestSecurityTokenResponse".equals(responseBodyContent.getLocalName())) {
			rstrCreated=new WstRequestSecurityTokenResponse(responseBodyContent);
		} else
			throw new APIException(StsMessages.EXPECTING_TOKEN, new Object[] { "/wst:RequestSecurityTokenResponse|/wst:RequestSecurityTokenResponseCollection" });
		return rstrCreated;
	}
}
