/*
 * Parses an incoming WS-Security header element and resolves the key material it refers to.
 * processHeader walks the header's direct children once, sorting them into per-kind lists and
 * registering tokens in a list and an id map; it sets aside EncryptedData and the Timestamp. It
 * then decrypts and verifies signatures in the order the configured protection order demands,
 * re-sorts the decrypted elements, validates the timestamp and faults on children of the security
 * header that nothing recognised. As an ISecurityMaterialResolver it answers token and key lookups
 * from that state, delegating to key and trust service plugins taken from the configuration or,
 * failing that, the global security settings. setDebugOptions must be called before processHeader
 * for any trace to be collected.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.db.Xmlns;
import com.ixderio.security.keytools.dsig.CustomKeyResolver;
import com.ixderio.security.misc.IOutOfBandElementsResolver;
import com.ixderio.security.misc.ISecurityMaterialResolver;
import com.ixderio.security.misc.WSSecurityProcessingContext;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.IKeyService;
import com.ixderio.security.plugin.IToken;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.plugin.ITrustService;
import com.ixderio.security.plugin.IWSSecurityTokenDecoder;
import com.ixderio.security.policy.model.ProtectionOrder;
import com.ixderio.security.wsc.DerivedKeyToken;
import com.ixderio.security.wsc.SecurityContextToken;
import com.ixderio.security.wsc.WscConstants;
import com.ixderio.soapstation.db.KeyServiceLC;
import com.ixderio.soapstation.db.SecurityDebugOptions;
import com.ixderio.soapstation.db.SecurityGlobalSettings;
import com.ixderio.soapstation.db.TrustServiceLC;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.security.PolicyViolationException;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.SecurityPluginMgr;
import com.ixderio.soapstation.security.Timestamp;
import com.ixderio.soapstation.security.WSSecurityInConfiguration;
import com.ixderio.soapstation.security.digsig.Signature;
import com.ixderio.soapstation.security.digsig.SignatureConfirmation;
import com.ixderio.soapstation.security.enc.EncryptedKey;
import com.ixderio.soapstation.security.enc.EncryptedKeyInfo;
import com.ixderio.soapstation.security.enc.EncryptionService;
import com.ixderio.soapstation.security.enc.ReferenceList;
import com.ixderio.soapstation.security.plugin.KeyServiceRetrieveKeyByIdContext;
import com.ixderio.soapstation.security.plugin.KeyServiceRetrieveKeyByIssuerContext;
import com.ixderio.soapstation.security.plugin.KeyServiceRetrieveKeyBySubjectNameContext;
import com.ixderio.soapstation.security.plugin.KeyServiceValidateKeyContext;
import com.ixderio.soapstation.security.plugin.RetrieveKeyByThumbprintSHA1Context;
import com.ixderio.soapstation.security.plugin.TrustServiceVerifyTrustcontext;
import com.ixderio.util.DomUtil;

import java.security.Key;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Most getters and lookups read state filled by processHeader, so before that call they see empty
 * lists, nulls or an empty id map.
 */
public class WSSecurityInputHeader implements ISecurityMaterialResolver
{
	/**
	 * Handed to a token decoder plugin, which reads the element and reports each decoded token
	 * through setToken, so plugin tokens land in the same list and id map as built-in ones.
	 */
	private class DecodeTokenContext implements IWSSecurityTokenDecoder.IDecodeTokenContext
	{
		private final Element itsTokenElement;

		public DecodeTokenContext(Element tokenElement)
		{
			super();
			itsTokenElement = tokenElement;
		}

		/**
		 * @see com.ixderio.security.plugin.IWSSecurityTokenDecoder.IDecodeTokenContext#getTokenElement()
		 */
		public Element getTokenElement()
		{
			return itsTokenElement;
		}

		/**
		 *
		 * @see com.ixderio.security.plugin.IWSSecurityTokenDecoder.IDecodeTokenContext#setToken(com.ixderio.security.plugin.IToken)
		 */
		public void setToken(IToken token)
		{
			// The token's own ID is the map key; a null or empty ID leaves the token in the list
			// but unreachable through lookupTokenById.
			addToken(token, token.getID());
		}
	}

	// mandatory parameters
	private final Element itsElement;
	/**
	 * Built in the constructor around this header and shared with every ReferenceList,
	 * EncryptedKey, DerivedKeyToken, SecurityTokenReference and CustomKeyResolver created here,
	 * which is how they call back into this resolver.
	 */
	private final WSSecurityProcessingContext itsProcessingContext;
	private final String itsActor;
	/**
	 * True when the attribute is absent or is "1" or "true"; any other value, for example "0" or
	 * "TRUE", gives false.
	 */
	private boolean itsMustUnderstand;
	private final Namespaces itsNamespaces;
	private final WSSecurityInConfiguration itsConfiguration;

	// level 1 elements
	private final List<IToken> itsTokens;
	/**
	 * Keyed by token id; a second token with the same id replaces the first in the map, while both
	 * stay in itsTokens.
	 */
	private final HashMap<String, Object> itsTokensMap;
	private final List<Signature> itsSignatures;
	private final List<EncryptedKey> itsEncryptedKeys;
	/**
	 * Stays null until the first SecurityContextToken is met, so its getter returns null rather
	 * than an empty list when none was present.
	 */
	private List<SecurityContextToken> itsSecurityContextTokens;
	private final List<ReferenceList> itsReferenceLists;
	/**
	 * Lazy cache filled on the first getSignedReferences call.
	 */
	private List<Element> itsSignedElements;
	/**
	 * Lazy cache filled on the first getDecryptedElements call, so each reference list and
	 * encrypted key is decrypted at most once.
	 */
	private List<Element> itsDecryptedElements;
	private Timestamp itsTimestamp;
	/**
	 * Null until a SignatureConfirmation is met, either directly in the header or among decrypted
	 * elements.
	 */
	private List<SignatureConfirmation> itsSignatureConfirmations;
	private SecurityDebugOptions itsDebugOptions;
	/**
	 * Allocated by processHeader only when a reporting option is on; the other trace writers check
	 * the same options before appending.
	 */
	private StringBuilder itsDebugTrc;

	/**
	 * @see com.ixderio.security.misc.ISecurityMaterialResolver#getDocument()
	 */
	public Document getDocument()
	{
		return itsElement.getOwnerDocument();
	}

	/**
	 * @see com.ixderio.security.misc.ISecurityMaterialResolver#getElement()
	 */
	public Element getElement()
	{
		return itsElement;
	}

	/**
	 * @see com.ixderio.security.misc.ISecurityMaterialResolver#getProcessingContext()
	 */
	public WSSecurityProcessingContext getProcessingContext()
	{
		return itsProcessingContext;
	}

	/**
	 * @see com.ixderio.security.misc.ISecurityMaterialResolver#getNamespaces()
	 */
	public Namespaces getNamespaces()
	{
		return itsNamespaces;
	}

	/**
	 * @return Returns the actor.
	 */
	public String getActor()
	{
		return itsActor;
	}

	/**
	 * @return Returns the mustUnderstand.
	 */
	public boolean isMustUnderstand()
	{
		return itsMustUnderstand;
	}

	/**
	 * @return Returns the encryptedKeys.
	 */
	public List<EncryptedKey> getEncryptedKeys()
	{
		return itsEncryptedKeys;
	}

	/**
	 * @return Returns the securityContextTokens.
	 */
	public List<SecurityContextToken> getSecurityContextTokens()
	{
		return itsSecurityContextTokens;
	}

	/**
	 * @return Returns the signatures.
	 */
	public List<Signature> getSignatures()
	{
		return itsSignatures;
	}

	/**
	 * @return Returns the timestamp.
	 */
	public Timestamp getTimestamp()
	{
		return itsTimestamp;
	}

	/**
	 * @return Returns the signatureConfirmations.
	 */
	public List<SignatureConfirmation> getSignatureConfirmations()
	{
		return itsSignatureConfirmations;
	}

	/**
	 * @param debugOptions
	 */
	public void setDebugOptions(SecurityDebugOptions debugOptions)
	{
		itsDebugOptions = debugOptions;
	}

	public WSSecurityInConfiguration getConfiguration()
	{
		return itsConfiguration;
	}

	/**
	 * The SOAP namespace is taken from the document's root element and the security namespace from
	 * the header element; the utility namespace is then derived from the security namespace URI,
	 * so lookups of wsu:Id attributes follow whichever version the sender used.
	 */
	protected WSSecurityInputHeader(Element element, String actor, String mustUnderstand, WSSecurityInConfiguration configuration, IOutOfBandElementsResolver outOfBandElementsResolver) throws APIException
	{
		itsElement = element;

		itsProcessingContext = new WSSecurityProcessingContext(this, outOfBandElementsResolver);

		Node soap = itsElement.getOwnerDocument().getDocumentElement();
		itsNamespaces = new Namespaces();
		itsNamespaces.setSoapXmlns(new Xmlns(soap.getPrefix(), soap.getNamespaceURI()));
		itsNamespaces.setSecurityXmlns(new Xmlns(itsElement.getPrefix(), itsElement.getNamespaceURI()));
		itsNamespaces.initWSUtilityFromWSSecurityNamespaceURI();

		itsActor = actor;

		// Example: a null mustUnderstand gives true, "1" gives true, "false" gives false.
		itsMustUnderstand = (mustUnderstand == null) || mustUnderstand.equals("1") || mustUnderstand.equals("true");
		itsConfiguration = configuration;

		itsTokens = new ArrayList<>();
		itsTokensMap = new HashMap<>();
		itsSignatures = new ArrayList<>();
		itsEncryptedKeys = new ArrayList<>();
		itsReferenceLists = new ArrayList<>();
	}

	public void processHeader() throws APIException
	{
		// Tracing starts when either policy-step reporting or token-usage reporting is enabled;
		// the buffer starts with room for about 10 KB.
		if ( itsDebugOptions != null && (reportProcessingSteps() || itsDebugOptions.getReportTokensUsage()) )
		{
			itsDebugTrc = new StringBuilder(10 * 1024);

			try
			{
				// A serialization failure only loses this part of the trace; header processing
				// goes on.
				itsDebugTrc.append("Processing WS-Security header (reformated):\n").append(DomUtil.toString(itsElement, true));
			}
			catch (Exception e)
			{}
		}

		Element timestampElement = null;

		List<Element> unknownNodes = new ArrayList<>();

		// process each token
		Element tokenElement = DomUtil.getFirstChildElement(itsElement);

		// Only direct children are visited, in document order; nested elements are reached later
		// through decryption or the plugins.
		for ( ; tokenElement != null; tokenElement = DomUtil.getNextElement(tokenElement))
		{
			String tokenName = tokenElement.getLocalName();

			// The first matching branch wins, so built-in kinds are tested before isToken, which
			// runs a decoder plugin and records tokens as a side effect.
			if ( Signature.isNode(tokenElement) )
			{
				collectSignature(tokenElement);
			}
			else if ( SignatureConfirmation.isNode(tokenElement) )
			{
				// Created on demand, which is why the list can be null when no confirmation
				// exists.
				if ( itsSignatureConfirmations == null )
					itsSignatureConfirmations = new ArrayList<>();

				itsSignatureConfirmations.add(new SignatureConfirmation(tokenElement));
			}
			else if ( ReferenceList.isNode(tokenElement) )
			{
				// Only collected here; the elements it references are decrypted later in
				// getDecryptedElements.
				ReferenceList referenceList = new ReferenceList(itsProcessingContext, tokenElement);
				itsReferenceLists.add(referenceList);
			}
			else if ( EncryptedKey.isNode(tokenElement) )
			{
				EncryptedKey encryptedKey = new EncryptedKey(itsProcessingContext, tokenElement);
				itsEncryptedKeys.add(encryptedKey);
			}
			else if ( SecurityContextToken.isNode(tokenElement) )
			{
				if ( itsSecurityContextTokens == null )
					itsSecurityContextTokens = new ArrayList<>();

				// A SecurityContextToken is recorded twice: in the general token list and id map,
				// and in its own list.
				SecurityContextToken securityContextToken = SecurityContextToken.forServer(tokenElement);
				addToken(securityContextToken, securityContextToken.getID());
				itsSecurityContextTokens.add(securityContextToken);
			}
			else if ( isEncryptedData(tokenElement) )
			{
				// will be processed at last
			}
			else if ( "Timestamp".equals(tokenName) )
			{ // will be processed at last
				// Matched by local name alone, in any namespace; if several appear, the last one
				// is the one validated.
				timestampElement = tokenElement;
			}
			else if ( DerivedKeyToken.isNode(tokenElement) )
			{
				DerivedKeyToken token = new DerivedKeyToken(itsProcessingContext, getNamespaces(), tokenElement);
				addToken(token, token.getID());

				// The WS-SecureConversation namespace is taken from the derived key token element
				// itself and stored in itsNamespaces.
				WscConstants wsc = WscConstants.fromNamespaceURI(tokenElement.getNamespaceURI());
				itsNamespaces.setWscXmlns(wsc.getNamespace());
			}
			else if ( SecurityTokenReference.isNode(tokenElement) )
			{
				// A SecurityTokenReference without a wsu:Id is skipped silently; it is neither
				// registered nor reported as unknown.
				String id = tokenElement.getAttributeNS(itsNamespaces.getUtilityXmlns().getUri(), "Id");
				if ( id != null && id.length() > 0 )
					addToken(new SecurityTokenReference(itsProcessingContext, tokenElement, id), id);
			}
			else if ( isToken(tokenElement) )
			{
				// hooked
			}
			else
			{
				// Kept for the final check, which faults on it unless a decoder accepts it then.
				unknownNodes.add(tokenElement);
			}
		}

		// With EncryptBeforeSigning the signatures cover ciphertext, so they are verified before
		// decryption; with SignBeforeEncrypting decryption runs first so signatures hidden in
		// encrypted content are collected before verification.
		if ( itsConfiguration.getProtectionOrder() == ProtectionOrder.EncryptBeforeSigning )
		{
			processSignatures();
			List<Element> newUnknowns = decryptAllElements();
			unknownNodes.addAll(newUnknowns);
		}
		else if ( itsConfiguration.getProtectionOrder() == ProtectionOrder.SignBeforeEncrypting )
		{
			List<Element> newUnknowns = decryptAllElements();
			processSignatures();
			unknownNodes.addAll(newUnknowns);
		}

		// Every collected signature must have been processed by now; for example, a Signature
		// found inside decrypted content under EncryptBeforeSigning is collected after
		// processSignatures ran and so triggers the violation below. With any other protection
		// order neither branch runs, so nothing is decrypted and any signature present causes the
		// violation.
		int sz = BaseUtil.size(itsSignatures);

		for (int arg = 0; arg < sz; arg++)
		{
			if ( !itsSignatures.get(arg).isProcessed() )
			{
				throw new PolicyViolationException(SecurityMessages.PROTECTION_ORDER_MISMATCH, true);
			}
		}

		// take care of timestamp, if present
		if ( timestampElement != null )
		{
			// The timestamp is validated only after signatures and decryption have succeeded.
			itsTimestamp = new Timestamp(timestampElement);
			itsTimestamp.validate();
		}

		// Each unknown element gets one more chance through a decoder plugin; only those whose
		// parent is the security header cause an InvalidSecurity fault, elements sitting anywhere
		// else are tolerated.
		sz = unknownNodes.size();
		for (int i = 0; i < sz; i++)
		{
			Element elt = unknownNodes.get(i);
			if ( !isToken(elt) )
			{
				Node parent = elt.getParentNode();
				if ( SSTSecurityUtil.isSecurityHeader(parent) )
					throw new APIFaultException(SSTSecurityUtil.createFaultCodeType(itsElement, "InvalidSecurity", itsNamespaces.getSecurityXmlns().getUri()),
							SecurityMessages.RT_WSSEC_UNKNOWN_ELEMENT, new Object[] { elt.getLocalName() });
			}
		}

		// The full trace is written with forced debug logging, then the buffer is emptied but kept
		// allocated.
		if ( itsDebugTrc != null )
		{
			try
			{
				itsDebugTrc.append("\nProcessed WS-Security header (reformated):\n").append(DomUtil.toString(itsElement, true));
			}
			catch (Exception e)
			{}

			Log.forceDebug(SecurityMessages.CATALOG, new Object[] { itsDebugTrc });

			itsDebugTrc.setLength(0);
		}
	}

	/**
	 * Returns false when no decoder plugin claims the element; true means a decoder ran without
	 * failing, even if it reported no token. Non-API exceptions from the plugin are wrapped in an
	 * APIException with the generic message.
	 */
	private boolean isToken(Element elt) throws APIException
	{
		// ask plugin mgr in charge of providing the token decoder associated with the given element
		IWSSecurityTokenDecoder decoder = SecurityPluginMgr.getInstance().getTokenDecoder(elt);

		if ( decoder == null )
			return false;

		DecodeTokenContext ctx = new DecodeTokenContext(elt);
		try
		{
			decoder.decodeToken(ctx);
		}
		catch (APIException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new APIException(e, ApplicationMessages.EXCEPTION);
		}

		return true;
	}

	/**
	 * The Signature gets this header as resolver; it is only verified later, in processSignatures.
	 */
	private void collectSignature(Element signatureElement) throws APIException
	{
		itsSignatures.add(new Signature(this, signatureElement));
	}

	/**
	 * Classifies decrypted elements by a shorter list of kinds than processHeader; ReferenceList,
	 * EncryptedKey, SecurityContextToken and Timestamp are not recognised here and come back as
	 * unknown. Returns an immutable empty list when nothing is unknown, which is fine because the
	 * caller copies it into its own list.
	 */
	private List<Element> decryptAllElements() throws APIException
	{
		// Decryption itself happens here on the first call; the result is the cached list.
		List<Element> encryptedElements = getDecryptedElements();

		List<Element> unknownNodes = null;

		int count = BaseUtil.size(encryptedElements);
		for (int arg = 0; arg < count; arg++)
		{
			Element element = encryptedElements.get(arg);

			if ( Signature.isNode(element) )
			{
				collectSignature(element);
			}
			else if ( SignatureConfirmation.isNode(element) )
			{
				if ( itsSignatureConfirmations == null )
					itsSignatureConfirmations = new ArrayList<>();

				itsSignatureConfirmations.add(new SignatureConfirmation(element));
			}
			else if ( SecurityTokenReference.isNode(element) )
			{
				String id = element.getAttributeNS(itsNamespaces.getUtilityXmlns().getUri(), "Id");
				if ( id != null && id.length() > 0 )
					addToken(new SecurityTokenReference(itsProcessingContext, element, id), id);
			}
			else if ( isToken(element) )
			{
				// hooked
			}
			else
			{
				if ( unknownNodes == null )
					unknownNodes = new ArrayList<>();

				unknownNodes.add(element);
			}
		}

		if ( unknownNodes == null )
			return Collections.emptyList();
		else
			return unknownNodes;
	}

	/**
	 * Verifies the signatures collected so far; the count is fixed before the loop, so signatures
	 * added later are not verified by this call.
	 */
	private void processSignatures() throws APIException
	{
		int count = BaseUtil.size(itsSignatures);
		for (int arg = 0; arg < count; arg++)
		{
			Signature signature = itsSignatures.get(arg);
			// Trace output depends on itsDebugTrc, which processHeader allocates whenever
			// policy-step reporting is on.
			if ( reportProcessingSteps() )
			{
				try
				{
					itsDebugTrc.append("\nProcessing signature ").append(DomUtil.toString(signature.getSignatureElement(), true));
				}
				catch (Exception ie)
				{}
			}

			signature.processSignature();
		}
	}

	/**
	 * Adds token to the list of all tokens
	 * @param token
	 */
	private void addToken(IToken token, String id)
	{
		// Every token is listed, with or without an id; only tokens with a non-empty id can be
		// found by lookupTokenById.
		itsTokens.add(token);

		if ( id != null && id.length() > 0 )
			itsTokensMap.put(id, token);

		if ( itsDebugOptions != null && itsDebugOptions.getReportTokensUsage() )
			itsDebugTrc.append("\nFound token ").append(token);
	}

	/**
	 * @see com.ixderio.security.misc.ISecurityMaterialResolver#lookupTokenById(java.lang.String)
	 */
	public Object lookupTokenById(String id) throws APIException
	{
		// Returns null for an unknown id and for any id before processHeader has run.
		return itsTokensMap.get(id);
	}

	/**
	 * With a null description the internal list itself is returned, so changes by the caller
	 * affect this header; otherwise a new list holds the tokens whose description equals the given
	 * one.
	 */
	public List<IToken> getTokens(ITokenDescription description)
	{
		if ( description == null )
			return itsTokens;

		if ( itsTokens == null )
			return null;

		List<IToken> result = new ArrayList<>();

		for (int arg = 0; arg < itsTokens.size(); arg++)
		{
			Object token = itsTokens.get(arg);

			if ( token instanceof IToken )
			{
				if ( ((IToken) token).getTokenDescription().equals(description) )
					result.add(itsTokens.get(arg));
			}
		}

		return result;
	}

	/**
	 * Retrieves the KeyContainer for the specified key name.
	 *
	 * @param keyName
	 * @param intent
	 * @return The KeyContainer for the specified key name.
	 * @throws APIException
	 */
	public IKeyContainer getKeyContainerFromKeyName(String keyName, int intent) throws APIException
	{
		// return null if we have a blank key name (no name --> nothing to retrieve)
		if ( keyName == null || keyName.length() == 0 )
			return null;

		// ask plugin mgr to provide a ref to the key service associated with this intent
		IKeyService keyService = getProvider(intent);

		KeyServiceRetrieveKeyBySubjectNameContext ctx = new KeyServiceRetrieveKeyBySubjectNameContext(keyName);
		try
		{
			// actually retrieve the key container from the plugin service
			keyService.retrieveKeyBySubjectName(ctx);
		}
		catch (APIException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new APIException(e, SecurityMessages.KS_RETRIEVE_KEY_BY_SUBJECT_NAME_EX);
		}

		return ctx.getKeyContainer();
	}

	/**
	 * Verify that the specified keyContainer contains information (clear or encrypted) suitable for
	 * the specified intent.
	 *
	 * @param keyContainer
	 * @param intent
	 * @throws APIException
	 */
	public void verifyKey(IKeyContainer keyContainer, int intent) throws APIException
	{
		// For intent 1 the container must hold a public key, and trust is verified; for every
		// intent only the first certificate's validity dates are checked. The validation plugin is
		// optional, and any exception from it, even an APIException, is wrapped under
		// KS_VALIDATE_KEY_EX.
		if ( intent == 1 && !keyContainer.hasPublicKey() )
			throw new APIException(SecurityMessages.CANNOT_VERIFY_SIGN_WITHOUT_PUBLIC_KEY);

		if ( keyContainer.hasCertificate() )
		{
			// Only the leading certificate of the chain is date-checked; the rest of the chain is
			// left to the trust service.
			Certificate cert = keyContainer.getCertificate()[0];
			if ( cert instanceof X509Certificate )
			{
				try
				{
					((X509Certificate) cert).checkValidity();
				}
				catch (Exception e)
				{
					throw new APIException(e, SecurityMessages.CS_INVALID_CERTIFICATE_EX, new Object[] { e.getMessage() });
				}
			}
		}

		if ( intent == 1 )
		{
			validatesKeyTrust(keyContainer);
		}

		IKeyService keyValidationService = getKeyValidationService();

		if ( keyValidationService != null )
		{
			KeyServiceValidateKeyContext ctx = new KeyServiceValidateKeyContext(keyContainer);
			try
			{
				keyValidationService.validateKey(ctx);
			}
			catch (Exception e)
			{
				throw new APIException(e, SecurityMessages.KS_VALIDATE_KEY_EX);
			}
		}
	}

	/**
	 * see if we can retrieve a key based on issuer name and serial number this is what we use with
	 * the X509IssuerSerial clause in the Signature
	 *
	 * @param issuerName
	 * @param serialNumber
	 * @param intent
	 * @return
	 * @throws APIException
	 */
	public IKeyContainer getKeyContainerFromIssuer(String issuerName, String serialNumber, int intent) throws APIException
	{
		// Both the issuer name and the serial number must be non-blank, otherwise null is returned
		// without contacting any plugin. Every exception from the plugin is wrapped, including an
		// APIException.
		if ( BaseUtil.isBlank(issuerName) || BaseUtil.isBlank(serialNumber) )
			return null;

		// ask plugin mgr to provide a ref to the key service associated with this intent
		IKeyService keyService = getProvider(intent);

		KeyServiceRetrieveKeyByIssuerContext ctx = new KeyServiceRetrieveKeyByIssuerContext(issuerName, serialNumber);

		try
		{
			// ask the key service to perform to actual retrieval
			keyService.retrieveKeyByIssuer(ctx);
		}
		catch (Exception e)
		{
			throw new APIException(e, SecurityMessages.KS_RETRIEVE_KEY_BY_ISSUER_EX);
		}

		return ctx.getKeyContainer();
	}

	/**
	 * Retrieves key which can be used for crypto of the specified intent (signatureK=1, encryptionK=3,
	 * etc.)
	 *
	 * @param keyIdentifier
	 * @param intent
	 * @return Key This key
	 * @throws APIException
	 */
	public IKeyContainer getKeyContainerFromKeyIdentifier(String keyIdentifier, int intent) throws APIException
	{
		// Intent 3 ignores the identifier and returns the configured decryption key container;
		// intent 1 asks the signature key service; any other intent throws
		// IllegalArgumentException.
		if ( intent == 3 )
			return itsConfiguration.getDecriptionKeyContainer();

		// check intent
		if ( intent != 1 )
		{
			throw new IllegalArgumentException("intent:" + intent);
		}

		// we must find the key associated with this identifier
		IKeyContainer keyContainer = getKeyContainerFromKeyIdentifier(getSignatureKeyService(), keyIdentifier);

		if ( keyContainer != null && Log.debugOn() )
		{
			// if we found a key and want to get some feedback, issue a trace
			Log.debug(SecurityMessages.CATALOG, new Object[] { "Using the following key container for signature verification: ", keyContainer });
		}

		return keyContainer;
	}

	/**
	 * Gets a key based on its identifier
	 *
	 * @param keyIdentifierService an IKeyService associated with the type of key (signature/encryption)
	 * @param keyIdentifier
	 * @return Key a key
	 */
	private IKeyContainer getKeyContainerFromKeyIdentifier(IKeyService keyIdentifierService, String keyIdentifier) throws APIException
	{
		// The container may be null when the plugin finds no match; APIExceptions pass through
		// unchanged and anything else is wrapped under KS_RETRIEVE_KEY_BY_ID_EX.
		try
		{
			// prepare the context passed to the plugin
			KeyServiceRetrieveKeyByIdContext ctx = new KeyServiceRetrieveKeyByIdContext(keyIdentifier);

			// ask the plugin to provide the proper key
			keyIdentifierService.retrieveKeyById(ctx);

			// return the key (may be null)
			return ctx.getKeyContainer();
		}
		catch (APIException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new APIException(e, SecurityMessages.KS_RETRIEVE_KEY_BY_ID_EX);
		}
	}

	/**
	 *
	 * @see com.ixderio.security.misc.ISecurityMaterialResolver#getKeyContainerFromThumbprintSHA1(java.lang.String,
	 *      int)
	 */
	public IKeyContainer getKeyContainerFromThumbprintSHA1(String thumbprintValueBase64Str, int intent) throws APIException
	{
		// ask plugin mgr to provide a ref to the key service associated with this intent
		IKeyService keyService = getProvider(intent);

		// prepare the context passed to the plugin
		RetrieveKeyByThumbprintSHA1Context ctx = new RetrieveKeyByThumbprintSHA1Context(thumbprintValueBase64Str);

		try
		{
			// actually retrieve the key from the plugin service
			keyService.retrieveKeyByThumbprintSHA1(ctx);
		}
		catch (APIException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new APIException(e, SecurityMessages.KS_RETRIEVE_KEY_BY_ID_EX);
		}

		// return the key (may be null)
		return ctx.getKeyContainer();
	}

	/**
	 * Get a decoded key for a key id first try to find an encrypted key in header, if not found try
	 * refering the keys defined in config
	 *
	 * @param id
	 * @return
	 * @throws APIException
	 */
	public Key findEncryptedKeyById(String id) throws APIException
	{
		// Encrypted keys carried in this header take precedence over those in the configuration;
		// the first match wins, and null means neither source holds the id.
		for (int a = 0, sz = BaseUtil.size(itsEncryptedKeys); a < sz; a++)
		{
			EncryptedKey key = itsEncryptedKeys.get(a);
			if ( BaseUtil.equals(key.getId(), id) )
				return key.getDecodedKey();
		}

		if ( !BaseUtil.isBlank(itsConfiguration.getEncryptedKeyInfos()) )
		{
			for (EncryptedKeyInfo keyInfo : itsConfiguration.getEncryptedKeyInfos())
			{
				if ( BaseUtil.equals(keyInfo.getEncryptedKey().getID(), id) )
				{
					return keyInfo.getKey();
				}
			}
		}

		return null;
	}

	/**
	 * Get an encrypted key from encrypted keys defined in configuration.
	 *
	 * @param sha1
	 * @return
	 * @throws APIException
	 */
	public Key findEncryptedKeyBySHA1(byte[] sha1) throws APIException
	{
		// Only configured keys are searched: each one matches when the SHA-1 of its cipher value
		// equals the given bytes. Encrypted keys from the header are not consulted here.
		if ( !BaseUtil.isBlank(itsConfiguration.getEncryptedKeyInfos()) )
		{
			for (EncryptedKeyInfo keyInfo : itsConfiguration.getEncryptedKeyInfos())
			{
				if ( BaseUtil.equals(sha1, SSTSecurityUtil.sha1Hash(keyInfo.getEncryptedKey().getCipherData().getCipherValue())) )
				{
					return keyInfo.getKey();

				}
			}
		}
		return null;
	}

	/**
	 * Retrieve the appropriate key service plugin instance for the specified intent.
	 *
	 * @param intent
	 * @return
	 * @throws IllegalArgumentException if the intent is not supported.
	 * @throws APIException with any failure
	 */
	private IKeyService getProvider(int intent) throws APIException
	{
		// Intent 1 maps to the signature key service and intent 3 to the encryption key service;
		// no other intent is supported.
		switch (intent)
		{
			case 1 :
				return getSignatureKeyService();
			case 3 :
				return getEncryptionKeyService();
			default :
				throw new IllegalArgumentException("intent:" + intent);
		}
	}

	private IKeyService getKeyValidationService() throws APIException
	{
		// Optional service: the configuration is consulted first, then the global settings, and
		// null means key validation is skipped.
		KeyServiceLC kpLC = itsConfiguration.getKeyValidationService();
		if ( kpLC == null )
			kpLC = SecurityGlobalSettings.getInstance().getSignatureValidationService();

		if ( kpLC == null )
			return null;

		return (IKeyService) SecurityPluginMgr.getInstance().getPlugin(kpLC);
	}

	private IKeyService getSignatureKeyService() throws APIException
	{
		// Mandatory: a missing definition or a plugin that cannot be resolved both raise
		// RT_KEY_RETRIEVAL_FAILED.
		KeyServiceLC kpLC = itsConfiguration.getSignatureKeyService();
		if ( kpLC == null )
			kpLC = SecurityGlobalSettings.getInstance().getSignatureKeyResolverService();

		if ( kpLC == null )
			throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] { "Signature Key resolver service not defined" });

		IKeyService ks = (IKeyService) SecurityPluginMgr.getInstance().getPlugin(kpLC);
		if ( ks == null )
			throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] { "Signature Key resolver service not defined" });

		return ks;
	}

	private IKeyService getEncryptionKeyService() throws APIException
	{
		// Same lookup as for signatures, with the encryption resolver settings.
		KeyServiceLC kpLC = itsConfiguration.getEncryptionKeyService();
		if ( kpLC == null )
			kpLC = SecurityGlobalSettings.getInstance().getEncryptionKeyResolverService();

		if ( kpLC == null )
			throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] { "Encryption Key resolver service not defined" });

		IKeyService ks = (IKeyService) SecurityPluginMgr.getInstance().getPlugin(kpLC);
		if ( ks == null )
			throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] { "Encryption Key resolver service not defined" });

		return ks;
	}

	private ITrustService getSignatureTrustService() throws APIException
	{
		// Configured trust service first, global signature trust service second; if neither is
		// defined, DS_TRUST_SERVICE_NOT_DEFINED is raised.
		TrustServiceLC sigTrustServiceLC = itsConfiguration.getTrustService();
		if ( sigTrustServiceLC == null )
			sigTrustServiceLC = SecurityGlobalSettings.getInstance().getSignatureTrustService();

		if ( sigTrustServiceLC == null )
			throw new APIException(SecurityMessages.DS_TRUST_SERVICE_NOT_DEFINED);

		return (ITrustService) SecurityPluginMgr.getInstance().getPlugin(sigTrustServiceLC);
	}

	/**
	 * Check the trust status of the incoming X509Certificate (for signing)
	 *
	 * @param keyContainer
	 * @throws APIException
	 */
	protected void validatesKeyTrust(IKeyContainer keyContainer) throws APIException
	{
		// A plugin's APIException propagates unchanged, so its own message reaches the caller;
		// other failures are wrapped with the generic message.
		ITrustService signatureTrustService = getSignatureTrustService();

		try
		{
			TrustServiceVerifyTrustcontext ctx = new TrustServiceVerifyTrustcontext(keyContainer);
			signatureTrustService.verifyTrust(ctx);
		}
		catch (APIException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new APIException(e, ApplicationMessages.EXCEPTION);
		}
	}

	/**
	 * if this header is signed, then return the ref(s) contained in it.
	 *
	 * @return
	 * @throws APIException
	 */
	public List<Element> getSignedReferences() throws APIException
	{
		// Computed once and cached; a call before processHeader caches an empty list, and
		// signatures added later are not reflected.
		if ( itsSignedElements != null )
			return itsSignedElements;

		itsSignedElements = new ArrayList<>();

		for (int arg = 0; arg < itsSignatures.size(); arg++)
		{
			List<Element> refElements = itsSignatures.get(arg).getReferencedElements();

			if ( !refElements.isEmpty() )
				itsSignedElements.addAll(refElements);
		}

		return itsSignedElements;
	}

	/**
	 * Decrypts once and caches: elements from encrypted keys come first, in header order, then the
	 * elements of each reference list, decrypted with a key resolver that calls back into this
	 * header.
	 */
	public List<Element> getDecryptedElements() throws APIException
	{
		if ( itsDecryptedElements != null )
			return itsDecryptedElements;

		itsDecryptedElements = new ArrayList<>();

		for (int arg = 0; arg < itsEncryptedKeys.size(); arg++)
		{
			EncryptedKey key = itsEncryptedKeys.get(arg);
			itsDecryptedElements.addAll(key.getDecryptedElements());
		}

		for (int i = 0; i < itsReferenceLists.size(); i++)
		{
			ReferenceList refList = itsReferenceLists.get(i);
			List<Element> decrypted = EncryptionService.decryptElements(new CustomKeyResolver(itsProcessingContext), refList.getReferencedElements());

			itsDecryptedElements.addAll(decrypted);
		}

		if ( reportProcessingSteps() )
		{
			for (Element element : itsDecryptedElements)
			{
				try
				{
					itsDebugTrc.append("\nDecrypted element ").append(DomUtil.toString(element, true));
				}
				catch (Exception e)
				{}
			}
		}

		return itsDecryptedElements;
	}

	private boolean isEncryptedData(Node tokenElement)
	{
		// EncryptedData is matched by both local name and the XML Encryption namespace, unlike
		// Timestamp.
		return "EncryptedData".equals(tokenElement.getLocalName()) && "http://www.w3.org/2001/04/xmlenc#".equals(tokenElement.getNamespaceURI());
	}

	private boolean reportProcessingSteps()
	{
		// False whenever no debug options were set, which keeps the trace writers from touching a
		// null buffer.
		return itsDebugOptions != null && itsDebugOptions.getReportPolicieProcessingSteps();
	}
}
