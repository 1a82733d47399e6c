/*
 * Builds the WS-Security header of an outgoing SOAP message from a security policy and the token
 * references it is given. applySecurity drives one run. It adds supporting tokens and signature
 * confirmations first, creates the timestamp, and runs the policy's signature and encryption steps
 * in the order the protection order selects. Last, it places the timestamp first or last in the
 * header. Each step resolves its message parts through a lazily created resolve context and looks
 * up key material by matching token references. Derived-key tokens, encrypted keys and token
 * elements go into the header before the signature or data they protect. Generated symmetric keys,
 * encrypted keys and token elements are cached in maps, so steps in the same run reuse them.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.keytools.dsig.KeyInfoImplForEncryptedKey;
import com.ixderio.security.keytools.dsig.SecurityTokenReferenceDsigKeyInfoImpl;
import com.ixderio.security.keytools.dsig.TokenReferenceDsigKeyInfoImpl;
import com.ixderio.security.misc.IOutOfBandElementsResolver;
import com.ixderio.security.plugin.IAsymmetricTokenReference;
import com.ixderio.security.plugin.IProtectingTokenReference;
import com.ixderio.security.plugin.ISymmetricTokenReference;
import com.ixderio.security.plugin.ITokenAssertion;
import com.ixderio.security.plugin.ITokenReference;
import com.ixderio.security.plugin.MessageType;
import com.ixderio.security.plugin.ProtectionType;
import com.ixderio.security.plugin.SecurityBindingType;
import com.ixderio.security.plugin.TokenInclusion;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.security.policy.model.AlgorithmSuite;
import com.ixderio.security.policy.model.EncryptionStep;
import com.ixderio.security.policy.model.IMessagePartResolver;
import com.ixderio.security.policy.model.Layout;
import com.ixderio.security.policy.model.MessageDirectionAndType;
import com.ixderio.security.policy.model.ProtectionOrder;
import com.ixderio.security.policy.model.SecurityPolicy;
import com.ixderio.security.policy.model.SignatureStep;
import com.ixderio.security.wsc.DerivedKeyToken;
import com.ixderio.soapstation.security.KeyMaterial;
import com.ixderio.soapstation.security.SOAPUtil;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.Timestamp;
import com.ixderio.soapstation.security.digsig.SignatureConfirmation;
import com.ixderio.soapstation.security.digsig.SignatureKeyMaterial;
import com.ixderio.soapstation.security.digsig.SignatureService;
import com.ixderio.soapstation.security.enc.EncryptedKeyInfo;
import com.ixderio.soapstation.security.enc.EncryptionKeyMaterial;
import com.ixderio.soapstation.security.enc.EncryptionService;
import com.ixderio.soapstation.security.util.DateTimeUtil;
import com.ixderio.util.DomUtil;
import com.baltimore.util.collection.CollectionUtil;
import com.baltimore.xml.c14n.spec.ExclusiveCanonicalizationParameterSpec;
import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.dsig.XMLDSIGReference;
import com.baltimore.xml.dsig.XMLDSIGTransforms;
import com.baltimore.xml.dsig.canonicalization.XMLDSIGXMLCanonicalization;
import com.baltimore.xml.dsig.misc.FixedKeyResolver;
import com.baltimore.xml.enc.XMLENCDataReference;
import com.baltimore.xml.enc.XMLENCReference;
import com.baltimore.xml.enc.XMLENCReferenceList;
import com.baltimore.xml.enc.context.XMLENCEncryptContext;
import com.baltimore.xml.enc.data.EncryptedKey;
import com.baltimore.xml.enc.data.NodeSequence;
import com.baltimore.xml.enc.keyinfo.XMLENCEncryptedKey;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.xml.XMLConstants;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Uses a service's <code>SecurityPolicy</code> to process an outgoing message.
 *
 * The information to be secured is determined by the <code>SecurityPolicy</code>.
 */
public class WSSecurityOutProcessor
{
	/**
	 * Stores the collaborators and creates the list of signature token types and nodes that
	 * getResolveContext later hands to the resolve context. mustUnderstand starts as true, so the
	 * header is marked unless setMustUnderstand(false) is called before the header is first
	 * created.
	 */
	public WSSecurityOutProcessor(SecurityPolicy policy, Namespaces namespaces, List<ITokenReference> tokenReferences, Element soapHeader, IOutOfBandElementsResolver outOfBandElementsResolver)
	{
		itsPolicy = policy;
		itsNamespaces = namespaces;
		itsTokenReferences = tokenReferences;
		itsSoapHeader = soapHeader;
		itsOutOfBandElementsResolver = outOfBandElementsResolver;
		itsSignatureTokenTypeAndNodes = new ArrayList<TokenTypeAndNode>();
		itMustUnderstand = true;
	}

	/**
	 *
	 * @param soapActor <code>null</code> for none. 
	 */
	public void setSoapActor(String soapActor)
	{
		// Read only when getSecurityHeader first creates the header, so a value set after any
		// header-building step has no effect.
		itsSoapActor = soapActor;
	}

	public void setMustUnderstand(boolean mustUnderstand)
	{
		// Like the actor, read only at the moment the security header is lazily created.
		itMustUnderstand = mustUnderstand;
	}

	public void setTimestampDuractionSec(int value)
	{
		// Used by createTimestamp only when the policy's own timestamp duration is zero.
		itsTimestampDurationSec = value;
	}

	public void setSignatureConfirmationValues(String[] signatureConfirmationValues)
	{
		// Each value yields one confirmation element in createSignatureConfirmations; a blank
		// array yields one confirmation element without a value.
		itsSignatureConfirmationValues = signatureConfirmationValues;
	}

	public void setCanEncryptSignatureConfirmations(boolean canEncryptSignatureConfirmations)
	{
		// Handed to the resolve context before each encryption step, so part resolvers may or may
		// not return confirmation elements for encryption; signing always asks for them.
		itCanEncryptSignatureConfirmations = canEncryptSignatureConfirmations;
	}

	public void setCompatibilityMode(String compatibilityMode)
	{
		// Passed to every EncryptionService.createEncryptContext call made by this processor.
		itsCompatibilityMode = compatibilityMode;
	}

	public List<byte[]> getSignatureValues()
	{
		// Null until a signature step with at least one part runs; afterwards it holds one value
		// per generated signature, in generation order. The internal list itself is returned.
		return itsSignatureValues;
	}

	private Element getSecurityHeader() throws APIException
	{
		// Created on first need, so no header is added to the message until some step writes to
		// it; the mustUnderstand flag and actor are read only here.
		if (itsSecurityHeader == null) {
			itsSecurityHeader = SOAPUtil.createSecurityHeader(itsSoapHeader, itMustUnderstand, itsNamespaces, itsSoapActor);
		}
		return itsSecurityHeader;
	}

	private Map<String, Element> getTokenReferencesMap()
	{
		// One map per processor, keyed by token ID, shared by getTokenRefElement and
		// insertSupportingTokens so each token element is created and inserted only once.
		if (itsTokensElementsMap == null) {
			itsTokensElementsMap = new HashMap<String, Element>();
		}
		return itsTokensElementsMap;
	}

	/**
	 * Uses the service's <code>SecurityPolicy</code> to secure the outgoing message.
	 *
	 * Note: The processor instance must be discarded after this method is called because
	 * the <code>MessagePartResolverResolveContext</code> instance is released.
	 */
	public void applySecurity() throws Exception
	{
		// Supporting tokens and confirmations are put into the header before any part resolution,
		// so resolvers can select them for signing or encryption.
		insertSupportingTokens();
		createSignatureConfirmations();
		Element parent = (Element) itsSoapHeader.getParentNode();
		// Declares the utility namespace prefix on the SOAP header's parent element, so the Id
		// attributes added later with that prefix have a declaration in scope.
		parent.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, XMLConstants.XMLNS_ATTRIBUTE + ":" + itsNamespaces.getUtilityXmlns().getAlias(), itsNamespaces.getUtilityXmlns().getUri());
		try {
			// The timestamp is created now and handed to the resolve context so resolvers can
			// select it as a part. It is attached to the header only at the end of the run.
			if (itsPolicy.getRequiresTimestamp()) {
				Element timestamp = createTimestamp();
				getResolveContext().setTimestampElement(timestamp);
			}
			// Tracks the insert position inside the security header for key material and reference
			// lists; null means new nodes are appended at the end of the header.
			Node encryptionReferences = null;
			// With SignBeforeEncrypting, the first signature node becomes the encryption insert
			// position, so encryption key material goes before the signature.
			if (itsPolicy.requiresSignature() && (itsPolicy.getProtectionOrder() == ProtectionOrder.SignBeforeEncrypting)) {
				encryptionReferences = sign(encryptionReferences);
			}
			if (itsPolicy.requiresEncryption()) {
				// Signing has changed the document, so the XPath engine is reset before the
				// encryption parts are resolved; no reset is needed if no context was ever
				// created.
				if (itsResolveContext != null) {
					itsResolveContext.resetXpathEngine();
				}
				EncryptionStep[] encryptionSteps = itsPolicy.getEncryptionSteps();
				// Steps are chained. Each step returns the earliest node it inserted, and the next
				// step inserts its own material before that node.
				for (int i = 0; i < encryptionSteps.length; i++) {
					encryptionReferences = encrypt(encryptionReferences, encryptionSteps[i]);
				}
			}
			// With EncryptBeforeSigning, the earliest encryption node becomes the insert position
			// of the first signature.
			if (itsPolicy.requiresSignature() && (itsPolicy.getProtectionOrder() == ProtectionOrder.EncryptBeforeSigning)) {
				if (itsResolveContext != null) {
					itsResolveContext.resetXpathEngine();
				}
				sign(encryptionReferences);
			}
			if (itsPolicy.getRequiresTimestamp()) {
				Element timestamp = (Element) getResolveContext().get(IMessagePartResolver.IResolveContext.ValueType.TIMESTAMP);
				Element security = getSecurityHeader();
				// LaxTimestampLast appends the timestamp as the last child of the header; every
				// other layout makes it the first child.
				if (itsPolicy.getHeaderLayout() == Layout.LaxTimestampLast) {
					getSecurityHeader().appendChild(timestamp);
				} else {
					security.insertBefore(timestamp, security.getFirstChild());
				}
			}
		} finally {
			// Release runs even when a step throws. The field keeps the released instance, so
			// getResolveContext would hand back that same object on a later call.
			if (itsResolveContext != null) {
				itsResolveContext.release();
			}
		}
	}

	/**
	 * May modify the <code>Element</code> parts or their content.
	 */
	private Node encrypt(Node refListInsertPos, EncryptionStep step) throws Exception
	{
		// Step tracing is printed only when the policy's debug options ask for processing steps.
		if ((itsPolicy.getDebugOptions() != null) && itsPolicy.getDebugOptions().getReportPolicieProcessingSteps()) 
			Log.forceDebug(SecurityMessages.CATALOG, new Object[] { "Performing Encryption step:\n" + step });
		// Parallel lists. encryptedParts pairs a fresh GUID with each node or node range to
		// encrypt, and referencedNodes holds the matching '#id' data reference.
		List<NodeMap> encryptedParts = new ArrayList<NodeMap>();
		List<XMLENCReference> referencedNodes = new ArrayList<XMLENCReference>();
		// Whether resolvers may return signature confirmations for encryption follows
		// setCanEncryptSignatureConfirmations.
		getResolveContext().setReturnSignatureConfirmations(itCanEncryptSignatureConfirmations);
		IMessagePartResolver[] partResolvers = step.getPartResolvers();
		for (int i = 0; i < partResolvers.length; i++) {
			// Resolvers return a mix of Element and ITokenReference objects; any other type throws
			// below.
			List<Object> parts =  BaseUtil.uncheckedCast(partResolvers[i].resolve(getResolveContext()));
			// Out-of-band elements are swapped in place in the list before any of them is
			// encrypted.
			resolveOutOfBandElements(parts);
			int count = BaseUtil.size(parts);
			for (int k = 0; k < count; k++) {
				Object node = parts.get(k);
				if (node instanceof Element) {
					// Whitespace-only text is stripped first. A Body holding one child element
					// plus indentation then counts as a single child, taking the ContentElement
					// branch rather than NodeSequence.
					removeEmptyTextNodes(node);
					Element element = (Element) node;
					Object partToEncrypt;
					// For the SOAP Body only its children are encrypted. A single child is wrapped
					// as ContentElement, and several children as a NodeSequence running from the
					// first child to the last.
					if (encryptContent(element)) {
						// Encrypt the content of the element:
						if (element.getFirstChild() == element.getLastChild()) {
							partToEncrypt = new EncryptionService.ContentElement(element.getFirstChild());
						} else {
							partToEncrypt = new NodeSequence(element.getFirstChild(), element.getLastChild());
						}
						// firstNode moves the position only for direct children of the security
						// header. Body content is never one of them, so here the position normally
						// stays unchanged.
						refListInsertPos = firstNode(refListInsertPos, element.getFirstChild());
					} else {
						// Encrypt the entire element:
						partToEncrypt = element;
						// A whole element that is a child of the security header, for example a
						// confirmation or a signature, pulls the reference-list position up to
						// that element when it comes earlier.
						refListInsertPos = firstNode(refListInsertPos, element);
					}
					String id = SSTSecurityUtil.generateGUID();
					encryptedParts.add(new NodeMap(id, partToEncrypt));
					referencedNodes.add(new XMLENCDataReference('#' + id));
				} else if (node instanceof ITokenReference) {
					// Encrypt a token:
					ITokenReference tokenReference = (ITokenReference) node;
					String id = SSTSecurityUtil.generateGUID();
					// The encryption id is stored on the token reference under its own property,
					// separate from the "xml_id" used for signing.
					tokenReference.setProperty("enc_xml_id", id);
					Element tokenElement = getTokenElement(tokenReference);
					encryptedParts.add(new NodeMap(id, tokenElement));
					referencedNodes.add(new XMLENCDataReference('#' + id));
					// Correct refListInsertPos if necessary:
					refListInsertPos = firstNode(refListInsertPos, tokenElement);
				} else {
					throw BaseUtil.createUnexpectedClassException(node);
				}
			}
		}
		// When no part was resolved, no key material, EncryptedKey or header content is produced,
		// and the position passes through unchanged.
		if (encryptedParts.isEmpty()) {
			return refListInsertPos; // Nothing to encrypt
		}
		List<XMLENCReference> referenceList = null;
		// In the asymmetric binding the data references go into the EncryptedKey through
		// getEncryptedKeyInfo. In the symmetric binding they go to encryptElements instead. In the
		// transport binding neither receives them.
		if (itsPolicy.getBindingType() == SecurityBindingType.AsymmetricBinding) {
			referenceList = referencedNodes;
		}
		EncryptionKeyMaterial skm = findEncryptionKeyMaterial(step.getTokenAssertion(), step.getAlgorithmSuite(), referenceList);
		if (skm == null) {
			// Step details are added to the error text only when debug logging is on.
			throw new APIException(SecurityMessages.ENC_ENCRYPTION_TOKEN_NOT_FOUND, new Object[] { Log.debugOn() ? (".\nDetails:" + step) : "" });
		}
		if ((itsPolicy.getDebugOptions() != null) && itsPolicy.getDebugOptions().getReportTokensUsage()) {
			Log.forceDebug(SecurityMessages.CATALOG, new Object[] { "Encryption: using a key derived from the following token reference:\n" + skm.getTokenReference() });
		}
		XMLDSIGKeyInfo derivedKeyTokenKeyInfo = null; 
		// A separate key info is handed to encryptElements only in the symmetric binding.
		if (itsPolicy.getBindingType() == SecurityBindingType.SymmetricBinding) {
			derivedKeyTokenKeyInfo = skm.getKeyInfo();
		}
		// The node returned by encryptElements becomes the insert position for the step's key
		// material; insertKeyMaterial returns the first node it inserted, and the next step uses
		// that node as its position.
		Node encryptedKey = EncryptionService.encryptElements(getSecurityHeader(), encryptedParts, skm.getEncryptContext(), skm.getCipherKey(), derivedKeyTokenKeyInfo, 
			(itsPolicy.getBindingType() == SecurityBindingType.SymmetricBinding) ? referencedNodes : null, refListInsertPos);
		Node ret = insertKeyMaterial(skm, step.getTokenAssertion(), encryptedKey);
		debug((Element) itsSoapHeader.getParentNode(), "Message after ENCRYPTION");
		return ret;
	}

	/**
	 * Returns <code>true</code> if the content of the element should be encrypted
	 * (the SOAP body) instead of the element itself.
	 */
	private boolean encryptContent(Element element)
	{
		// Both the local name and the namespace must match the SOAP namespace configured in
		// itsNamespaces; any other element is encrypted whole.
		if ("Body".equals(element.getLocalName()) && BaseUtil.equals(element.getNamespaceURI(), itsNamespaces.getSoapXmlns().getUri())) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the signature node created by the first signature step.
	 *
	 * @param firstRef <code>null</code> or a child of the security header.
	 */
	private Node sign(Node firstRef) throws Exception
	{
		// Trace with firstRef null: step 0 creates signature S, so ret becomes S. Step 1 then
		// inserts before S's next sibling, which puts it directly after S, or at the end if S is
		// last. If step 0 had no parts, ret is firstRef.
		Node ret = null;
		SignatureStep[] sigSteps = itsPolicy.getSignatureSteps();
		for (int i = 0; i < sigSteps.length; i++) {
			Node position;
			if (i == 0) {
				position = firstRef;
			} else {
				// A null ret means step 0 returned a null firstRef, so later steps fall back to
				// firstRef as well.
				position = (ret == null) ? firstRef : ret.getNextSibling();
			}
			Node sigNode = sign(position, sigSteps[i]);
			if (i == 0) {
				ret = sigNode;
			}
		}
		return ret;
	}

	/**
	 * Returns the <code>ds:Signature</code> element created for the step.
	 *
	 * May modify the <code>Element</code> parts or their content.
	 */
	private Node sign(Node refInsertPos, SignatureStep step) throws Exception
	{
		if ((itsPolicy.getDebugOptions() != null) && itsPolicy.getDebugOptions().getReportPolicieProcessingSteps()) 
			Log.forceDebug(SecurityMessages.CATALOG, new Object[] { "Performing Signature step:\n" + step });
		List<Object> partsToSign = new ArrayList<Object>();
		// Signature confirmations are always offered to signature resolvers, whatever the
		// encryption setting is.
		getResolveContext().setReturnSignatureConfirmations(true);
		IMessagePartResolver[] partResolvers = step.getPartResolvers();
		for (int i = 0; i < partResolvers.length; i++) {
			List<Object> parts = BaseUtil.uncheckedCast(partResolvers[i].resolve(getResolveContext()));
			// Whitespace-only text is removed before digesting, so the message that is sent
			// matches what was signed.
			removeEmptyTextNodes(parts);
			resolveOutOfBandElements(parts);
			partsToSign.addAll(parts);
		}
		if (partsToSign.isEmpty()) {
			return refInsertPos; // Nothing to sign
		}
		// Unlike encryption, the signing key lookup also depends on the binding type; see
		// findSignatureKeyMaterial.
		SignatureKeyMaterial skm = findSignatureKeyMaterial(step.getTokenAssertion(), step.getAlgorithmSuite());
		if (skm == null) {
			throw new APIException(SecurityMessages.DS_SIGNING_TOKEN_NOT_FOUND, new Object[] { step.getTokenAssertion() });
		}
		if ((itsPolicy.getDebugOptions() != null) && itsPolicy.getDebugOptions().getReportTokensUsage()) {
			Log.forceDebug(SecurityMessages.CATALOG, new Object[] { "Signature: using a key derived from the following token reference:\n" + skm.getTokenReference() });
		}
		// One exclusive canonicalization transform is shared by every reference that points
		// directly at an element by id.
		XMLDSIGXMLCanonicalization canonicalization = new XMLDSIGXMLCanonicalization(new ExclusiveCanonicalizationParameterSpec(false, null));
		XMLDSIGTransforms transforms = new XMLDSIGTransforms(CollectionUtil.arrayList(canonicalization));
		// Create the references:
		List<XMLDSIGReference> references = new ArrayList<XMLDSIGReference>();
		// Each entry pairs the id used in a '#id' reference URI with the node it names, and the
		// list goes to generateSignature along with the references.
		List<NodeMap> percentEnc = new ArrayList<NodeMap>();
		int partsCount = partsToSign.size();
		for (int i = 0; i < partsCount; i++) {
			Object part = partsToSign.get(i);
			XMLDSIGReference reference;
			if (part instanceof Element) {
				Element element = (Element) part;
				// SAML assertions use their AssertionID (SAML 1.x) or ID (SAML 2.0) rather than a
				// wsu:Id; the value is trimmed before it goes into the STR reference.
				if ("urn:oasis:names:tc:SAML:1.0:assertion".equals(element.getNamespaceURI()) || 
						"urn:oasis:names:tc:SAML:2.0:assertion".equals(element.getNamespaceURI())) {
					// SAML assertions are referenced through a STR:
					String samlIdAttr = "urn:oasis:names:tc:SAML:2.0:assertion".equals(element.getNamespaceURI()) ? "ID" : "AssertionID";
					// The signature reference points at the new STR's id, not at the assertion;
					// the STR transform carries the assertion element.
					reference = createSTR(percentEnc, element, element.getAttribute(samlIdAttr).trim());
				} else {
					// Reuses the element's existing utility Id if it has one; otherwise a new Id
					// is added.
					String id = SSTSecurityUtil.getOrSetId(itsNamespaces.getUtilityXmlns(), element);
					percentEnc.add(new NodeMap(id, element));
					reference = new XMLDSIGReference(null, '#' + id, null, transforms);
				}
			} else if (part instanceof ITokenReference) {
				ITokenReference tokenRef = (ITokenReference) part;
				Element tokenElement = getTokenElement(tokenRef);
				// The "xml_id" property is shared with skmFromSignatureKey and getTokenRefElement,
				// so a token carries the same id whether it is signed or included as key material.
				String id = (String) tokenRef.getProperty("xml_id");
				if (id == null) {
					id = SSTSecurityUtil.generateGUID();
					SOAPUtil.setId(itsNamespaces.getUtilityXmlns(), id, tokenElement);
					tokenRef.setProperty("xml_id", id);
				}
				// References with feature 2 are signed through an STR, like assertions; all others
				// are referenced directly by id.
				if (tokenRef.hasFeature(2)) {
					reference = createSTR(percentEnc, tokenElement, id);
				} else {
					percentEnc.add(new NodeMap(id, tokenElement));
					reference = new XMLDSIGReference(null, '#' + id, null, transforms);
				}
			} else {
				throw BaseUtil.createUnexpectedClassException(part);
			}
			references.add(reference);
		}
		// Generate the signature:
		SignatureService.SignatureResult sig = SignatureService.generateSignature(getSecurityHeader(), refInsertPos, references, skm.getKeyInfo(),  skm.getSigningKey(), percentEnc);
		// Created lazily, so getSignatureValues stays null until a signature is actually
		// generated.
		if (itsSignatureValues == null) {
			itsSignatureValues = new ArrayList<byte[]>();
		}
		itsSignatureValues.add(sig.getSignatureValue());
		// This list is the one handed to the resolve context, so resolvers in later steps can see
		// the signatures made so far.
		itsSignatureTokenTypeAndNodes.add(new TokenTypeAndNode(step.getTokenAssertion().getTokenType(), sig.getSignatureNode()));
		// Key material goes before the signature node. The signature node itself is returned, not
		// the first inserted node, so callers place later content relative to the signature.
		insertKeyMaterial(skm, step.getTokenAssertion(), sig.getSignatureNode());
		debug(itsSecurityHeader, "Security header after SIGNATURE");
		return sig.getSignatureNode();
	}

	/**
	 * Generates a STR that references the given element.
	 *
	 * @param directReferenceElement The element dereferenced by the STR transform.
	 * @param directReferenceId The ID of the target element for which the STR is created.
	 */
	private XMLDSIGReference createSTR(List<NodeMap> percentEnc, Element directReferenceElement, String directReferenceId) throws APIException
	{
		// The STR is built with the security header as its parent argument and refers to the
		// target by '#id'.
		Element str = SecurityTokenReferenceUtil.createSTR(getSecurityHeader(), null, itsNamespaces.getSecurityXmlns());
		SecurityTokenReferenceUtil.createReference('#' + directReferenceId, null, itsNamespaces.getSecurityXmlns(), str);
		// Create an ID for the STR:
		String id = SSTSecurityUtil.generateGUID();
		// The STR needs its own id, because the signature reference points at the STR; the
		// transform given the target element then stands for the referenced content.
		SOAPUtil.setId(itsNamespaces.getUtilityXmlns(), id, str);
		percentEnc.add(new NodeMap(id, str));
		XMLDSIGTransforms transforms = new XMLDSIGTransforms(CollectionUtil.arrayList(new STRDereferenceTransform(directReferenceElement)));
		return new XMLDSIGReference(null, '#' + id, null, transforms);
	}

	/**
	 * Inserts any required <code>DerivedKeyToken</code>, <code>EncryptedKey</code> and token elements.
	 *
	 * Inserts the key material before the node referenced by <code>insPos</code>.
	 *
	 * @return The first inserted node, or <code>insPos</code> if nothing was inserted.  
	 */
	private Node insertKeyMaterial(KeyMaterial keyMaterial, ITokenAssertion assertion, Node insPos) throws Exception
	{
		// Insert order, worked for an insPos node P: the DKT goes before P, the EncryptedKey
		// before the DKT, and the token before the EncryptedKey. The result is token,
		// EncryptedKey, DKT, P, and the token is returned.
		Node sec = getSecurityHeader();
		// insert the DerivedKeyToken:
		if (keyMaterial.getDerivedKeyToken() != null) {
			keyMaterial.getDerivedKeyToken().encode(sec, insPos);
			if (insPos == null) {
				// When appending (insPos null), the node just inserted is the header's last child;
				// otherwise it is the previous sibling of the old position.
				insPos = sec.getLastChild();
			} else {
				insPos = insPos.getPreviousSibling();
			}
		}
		EncryptedKeyInfo encryptedKeyInfo = keyMaterial.getEncryptedKeyInfo();
		if (encryptedKeyInfo != null) {
			// The first user of a cached EncryptedKeyInfo encodes it. Later users, sharing it
			// through getEncryptedKeyInfo, only move the existing element when it sits after
			// insPos or outside the header, so one element stays ahead of every step that uses it.
			if (encryptedKeyInfo.getXmlElement() == null) {
				XMLENCEncryptContext encryptContext = encryptedKeyInfo.getEncryptContext();
				encryptContext.setDocument(itsSoapHeader.getOwnerDocument());
				// The symmetric key is wrapped with the token's transport key while it is encoded
				// into the header.
				encryptContext.setKeyResolver(new FixedKeyResolver(encryptedKeyInfo.getTransportKey()));
				encryptedKeyInfo.getEncryptedKey().encode(sec, insPos, encryptContext);
				if (insPos == null) {
					insPos = sec.getLastChild();
				} else {
					insPos = insPos.getPreviousSibling();
				}
				// The element is remembered so later steps detect and reuse it instead of encoding
				// a second copy.
				encryptedKeyInfo.setXmlElement((Element) insPos);
			} else {
				// With insPos null and the element already in the header, firstNode returns the
				// element, so nothing moves; an element outside the header yields null and is
				// appended.
				Node first = firstNode(insPos, encryptedKeyInfo.getXmlElement());
				if (first == insPos) {
					sec.insertBefore(encryptedKeyInfo.getXmlElement(), insPos);
					if (insPos == null) {
						insPos = sec.getLastChild();
					} else {
						insPos = insPos.getPreviousSibling();
					}
					encryptedKeyInfo.setXmlElement((Element) insPos);
				}
			}
		}
		ITokenReference tokenReference = keyMaterial.getTokenReference();
		// insert the XML representation of the token:
		if (assertion.getTokenInclusion() != TokenInclusion.Never) {
			if (tokenReference.hasFeature(1)) {
				Element tokenElement = getTokenRefElement(tokenReference);
				// Insert the token reference if it isn't a child of the security header or
				// if it must comes before the previous reference node:
				if ((tokenElement.getParentNode() == null) || (firstNode(insPos, tokenElement) == insPos)) {
					sec.insertBefore(tokenElement, insPos);
					if (insPos == null) {
						insPos = sec.getLastChild();
					} else {
						insPos = insPos.getPreviousSibling();
					}
				}
			}
		}
		return insPos;
	}

	/**
	 * Returns the XML representation of the given protecting token suitable for
	 * embedding in a message ('outgoing message').
	 */
	private Element getTokenRefElement(ITokenReference tokenReference) throws Exception
	{
		// Determine if a WSU ID should be assigned:
		String id = (String) tokenReference.getProperty("xml_id");
		// The map contains Elements representing the Xml token.
		// The Xml token may be referenced by multiple other Elements (signatures, KeyInfos...) but
		// the same Xml token is output only once:
		Element retElem = getTokenReferencesMap().get(tokenReference.getTokenID());
		// The first request creates the token XML and caches it by token ID. Later requests reuse
		// the element, so one token serves many signatures and key infos.
		if (retElem == null) {
			retElem = tokenReference.getXml(itsSoapHeader.getOwnerDocument(), itsNamespaces);
			if (retElem == null) {
				throw new InternalErrorException("Failed to generate a XML representation of the following token: " + tokenReference);
			}				
			getTokenReferencesMap().put(tokenReference.getTokenID(), retElem);
		} else {
			// Check the existing id:
			if (!BaseUtil.isBlank(id)) {
				// The utility-namespace Id is checked first, then an unqualified Id attribute.
				String attId0 = retElem.getAttributeNS(itsNamespaces.getUtilityXmlns().getUri(), "Id");
				if (BaseUtil.isBlank(attId0)) {
					attId0 = retElem.getAttribute("Id");
				}
				// An existing id that differs from the reference's id is an internal error; a
				// blank existing id is accepted and set below.
				if (!BaseUtil.isBlank(attId0) && !attId0.equals(id)) {
					throw new InternalErrorException("The token with a wsu:Id of '" + attId0 + "' does not match the " +
						"XML ID '" + id + "' by which the XML token is referenced by the token reference.");
				}
			}
		}
		if (!BaseUtil.isBlank(id)) {
			// The id is set on every call with a non-blank id, including calls for newly created
			// elements.
			SOAPUtil.setId(itsNamespaces.getUtilityXmlns(), id, retElem);
		}
		return retElem;
	}

	/**
	 * Figures out if <code>n1</code> or <code>n2</code> is the first child in the
	 * security header.
 	 *
	 * If <code>n2</code> isn't a child of the security header <code>n1</code> is returned.
	 * If <code>n1</code> is <code>null</code> and <code>n2</code> is a child of the
	 * security header <code>n2</code> is returned.
	 */
	private Node firstNode(Node n1, Node n2) throws APIException
	{
		// Only direct children of the header can move the position; any other n2 leaves n1 as it
		// is.
		if (n2.getParentNode() != getSecurityHeader()) {
			return n1;
		}
		if (n1 == null) {
			return n2;
		}
		// Walks element children in document order, so for a header [A, B, C] both firstNode(C, A)
		// and firstNode(A, C) return A. Non-element children are skipped.
		for (Element child = DomUtil.getFirstChildElement(getSecurityHeader()); child != null; child = DomUtil.getNextElement(child)) {
			if (child == n2) {
				return n2;
			}
			if (child == n1) {
				return n1;
			}
		}
		// Reached only when n2 is a child of the header but n1 is not among its element children.
		throw new IllegalStateException();
	}

	/**
	 * Returns the resolve context creating one if none exists yet.
	 */
	private MessagePartResolverResolveContext getResolveContext() throws APIException
	{
		if (itsResolveContext == null) {
			// Creating the context also creates the security header. The context gets this
			// processor's signature list and token references.
			itsResolveContext = new MessagePartResolverResolveContext(getSecurityHeader(), itsNamespaces);
			itsResolveContext.setSignatureTokenTypeAndNodes(itsSignatureTokenTypeAndNodes);
			itsResolveContext.setTokenRefs(itsTokenReferences);
		}
		return itsResolveContext;
	}

	/**
	 * Creates a signature confirmation element for each element in
	 * <code>itsSignatureConfirmationValues</code>.
	 */
	private void createSignatureConfirmations() throws APIException
	{
		// Confirmations are written only for outgoing replies, and only when the policy asks for
		// them.
		if (itsPolicy.getSignatureConfirmation() && (itsPolicy.getMsgDirAndType() == MessageDirectionAndType.OutgoingReply)) {
			Element sec = getSecurityHeader();
			List<Element> resolvedSignatureConfirmationElements = new ArrayList<Element>();
			// BaseUtil.isBlank decides; in that case exactly one confirmation element without a
			// value is written.
			if (BaseUtil.isBlank(itsSignatureConfirmationValues)) {
				// Just one empty signature confirmation value
				resolvedSignatureConfirmationElements.add(SignatureConfirmation.encode(null, sec, null));
			} else {
				for (int i = 0; i < itsSignatureConfirmationValues.length; i++) {
					resolvedSignatureConfirmationElements.add(SignatureConfirmation.encode(itsSignatureConfirmationValues[i], sec, null));
				}
			}
			debug(sec, "Security header after SIGNATURE CONFIRMATION elements insertion");
			// Handing the elements to the context lets signature and encryption resolvers return
			// them as parts.
			getResolveContext().setSignatureConfirmationElements(resolvedSignatureConfirmationElements);
		}
	}

	public Collection<EncryptedKeyInfo> getEncryptedKeyInfos()
	{
		// Null when no encrypted key was generated; otherwise the map's live values view, in
		// HashMap order.
		Collection<EncryptedKeyInfo> ret = null;
		if (itsEncryptedKeyInfoMap != null) {
			ret = itsEncryptedKeyInfoMap.values();
		}
		return ret;
	}

	/**
	 * Find the key material necessary for encryption.
	 */
	public EncryptionKeyMaterial findEncryptionKeyMaterial(ITokenAssertion tokenAssertion, AlgorithmSuite algSuite, List<XMLENCReference> referencedNodes) throws Exception
	{
		// The first reference in list order that matches token type, message type, encryption use
		// and credential wins; a missing match makes encrypt raise its error.
		IProtectingTokenReference tokenRef = findTokenRef(tokenAssertion.getTokenDescription().getCredentialType(), tokenAssertion.getTokenType(), ProtectionType.Encryption);
		if (tokenRef == null) {
			return null;
		}
		EncryptionKeyMaterial keyMaterial = new EncryptionKeyMaterial();
		keyMaterial.setTokenReference(tokenRef);
		if (tokenRef instanceof ISymmetricTokenReference) {
			// The token's own key (or a key derived from it) is used for encryption:
			if (isTrue(tokenAssertion.getProperty("RequireDerivedKeys"))) {
				// The derived key length is the suite's minimum symmetric key length in bits,
				// converted to bytes in initDerivedKeyToken.
				DerivedKeyToken dkt = createDerivedKeyToken(tokenRef, tokenAssertion, tokenRef.getKey(ProtectionType.Encryption), algSuite.getMinimumSymmetricKeyLength());
				keyMaterial.setCipherKey(dkt.getKey());
				keyMaterial.setKeyInfo(createDerivedKeyTokenKeyInfo(dkt));
				// The derived-key paths pass false as the second argument, where
				// getEncryptedKeyInfo passes true; the EncryptedKey's own context is reused only
				// in the non-derived case.
				keyMaterial.setEncryptContext(EncryptionService.createEncryptContext(algSuite, false, itsCompatibilityMode));
				keyMaterial.setDerivedKeyToken(dkt);
			} else { 
				TokenReferenceDsigKeyInfoImpl keyInfo = new TokenReferenceDsigKeyInfoImpl(tokenRef, tokenAssertion, itsNamespaces);
				XMLDSIGKeyInfo xmlKeyInfo = new XMLDSIGKeyInfo(null, CollectionUtil.arrayList(keyInfo));
				keyMaterial.setCipherKey(tokenRef.getKey(ProtectionType.Encryption));
				keyMaterial.setKeyInfo(xmlKeyInfo);
				keyMaterial.setEncryptContext(EncryptionService.createEncryptContext(algSuite, false, itsCompatibilityMode));
			} 
		} else {
			// A symmetric key is generated and encrypted with the token's asymmetric key.
			// This requires an additional <EncryptedKey> and possibly a <DerivedKeyToken> in the message:
			EncryptedKeyInfo encryptedKeyInfo = getEncryptedKeyInfo((IAsymmetricTokenReference) tokenRef, algSuite, tokenAssertion, referencedNodes);
			keyMaterial.setEncrytedKeyInfo(encryptedKeyInfo);
			if (isTrue(tokenAssertion.getProperty("RequireDerivedKeys"))) {
				// This derived key token refers to the EncryptedKey by its id rather than to the
				// token reference.
				DerivedKeyToken dkt = createDerivedKeyToken(encryptedKeyInfo.getEncryptedKey().getID(), encryptedKeyInfo.getKey(), algSuite.getMinimumSymmetricKeyLength());
				keyMaterial.setDerivedKeyToken(dkt);
				keyMaterial.setCipherKey(dkt.getKey());
				keyMaterial.setKeyInfo(createDerivedKeyTokenKeyInfo(dkt));
				keyMaterial.setEncryptContext(EncryptionService.createEncryptContext(algSuite, false, itsCompatibilityMode));
			} else {
				keyMaterial.setCipherKey(encryptedKeyInfo.getKey());
				keyMaterial.setKeyInfo(createKeyInfoForEncryptedKey(encryptedKeyInfo.getEncryptedKey().getID()));
				keyMaterial.setEncryptContext(encryptedKeyInfo.getEncryptContext());
			}
		}
		return keyMaterial;
	}

	/**
	 * Finds or creates the signature key material for the given token assertion if it can be used for signing.
	 */
	public SignatureKeyMaterial findSignatureKeyMaterial(ITokenAssertion tokenAssertion, AlgorithmSuite algSuite) throws Exception
	{
		// In the asymmetric binding the signing token must be asymmetric; any other matching
		// reference type throws.
		if (itsPolicy.getBindingType() == SecurityBindingType.AsymmetricBinding) {
			IProtectingTokenReference signatureTokenRef = findTokenRef(tokenAssertion.getTokenDescription().getCredentialType(), tokenAssertion.getTokenType(), ProtectionType.Signature);
			if (signatureTokenRef == null) {
				return null;
			}
			if (signatureTokenRef instanceof IAsymmetricTokenReference) {
				return skmFromSignatureKey(signatureTokenRef, tokenAssertion, algSuite);
			} 
			throw BaseUtil.createUnexpectedClassException(signatureTokenRef);
		} 
		if (itsPolicy.getBindingType() == SecurityBindingType.SymmetricBinding) {
			// In the symmetric binding case we search for a signature token first.
			IProtectingTokenReference signatureTokenRef = findTokenRef(tokenAssertion.getTokenDescription().getCredentialType(), tokenAssertion.getTokenType(), ProtectionType.Signature);
			if (signatureTokenRef != null) {
				return skmFromSignatureKey(signatureTokenRef, tokenAssertion, algSuite);
			}
			// No signature token was found, so we look for an encryption token which must be
			// an asymmetric token:
			IProtectingTokenReference encryptionTokenRef = findTokenRef(tokenAssertion.getTokenDescription().getCredentialType(), tokenAssertion.getTokenType(), ProtectionType.Encryption);
			if (encryptionTokenRef == null) {
				return null;
			}
			if (encryptionTokenRef instanceof IAsymmetricTokenReference) {
				// The asymmetric token is used to transport a generated symmetric key which
				// (directly or through a derived key token) is used for signing.
				EncryptedKeyInfo encryptedKeyInfo = getEncryptedKeyInfo((IAsymmetricTokenReference) encryptionTokenRef, algSuite, tokenAssertion, null);
				SignatureKeyMaterial skm = new SignatureKeyMaterial();
				skm.setTokenReference(encryptionTokenRef);
				skm.setEncrytedKeyInfo(encryptedKeyInfo);
				if (isTrue(tokenAssertion.getProperty("RequireDerivedKeys"))) {
					DerivedKeyToken derivedKeyToken = createDerivedKeyToken(encryptedKeyInfo.getEncryptedKey().getID(), encryptedKeyInfo.getKey(), algSuite.getMinimumSymmetricKeyLength());
					skm.setSigningKey(derivedKeyToken.getKey());
					skm.setKeyInfo(createDerivedKeyTokenKeyInfo(derivedKeyToken));
					skm.setDerivedKeyToken(derivedKeyToken);
				} else {
					skm.setSigningKey(encryptedKeyInfo.getKey());
					skm.setKeyInfo(createKeyInfoForEncryptedKey(encryptedKeyInfo.getEncryptedKey().getID()));
				}
				return skm;
			} 
			throw BaseUtil.createUnexpectedClassException(encryptionTokenRef);
		} 
		// In the transport binding, as in the asymmetric binding, only an asymmetric signature
		// token is accepted. Any binding type other than these three throws IllegalStateException.
		if (itsPolicy.getBindingType() == SecurityBindingType.TransportBinding) {
			IProtectingTokenReference signatureTokenRef = findTokenRef(tokenAssertion.getTokenDescription().getCredentialType(), tokenAssertion.getTokenType(), ProtectionType.Signature);
			if (signatureTokenRef == null) {
				return null;
			}
			if (signatureTokenRef instanceof IAsymmetricTokenReference) {
				return skmFromSignatureKey(signatureTokenRef, tokenAssertion, algSuite);
			}
			throw BaseUtil.createUnexpectedClassException(signatureTokenRef);
		} 
		throw new IllegalStateException("Binding type: " + itsPolicy.getBindingType());
	}

	/**
	 * Creates a <code>DerivedKeyToken</code> serving to protect the outgoing message,
	 * referencing the element with the given ID. 
	 */
	private DerivedKeyToken createDerivedKeyToken(String id, Key protectingKey, int keyLengthInBits) throws APIException 
	{
		// Used when the derived key is based on a generated key held in an EncryptedKey, referred
		// to by that key's id.
		DerivedKeyToken dkt = new DerivedKeyToken(id, itsNamespaces);
		initDerivedKeyToken(dkt, protectingKey, keyLengthInBits);
		return dkt;
	}

	/**
	 * Creates a <code>DerivedKeyToken</code> serving to protect the outgoing message,
	 * referencing the given protecting token. 
	 */
	private DerivedKeyToken createDerivedKeyToken(IProtectingTokenReference protectingTokenRef, ITokenAssertion protectingTokenAssertion, Key protectingKey, int keyLengthInBits) throws APIException
	{
		// Used when the derived key is based directly on a token reference's own key.
		DerivedKeyToken dkt = new DerivedKeyToken(protectingTokenRef, protectingTokenAssertion, itsNamespaces);
		initDerivedKeyToken(dkt, protectingKey, keyLengthInBits);
		return dkt;
	}

	/**
	 * Prepares the token for encoding.
	 */
	private void initDerivedKeyToken(DerivedKeyToken dkt, Key protectingKey, int keyLengthInBits) throws APIException
	{
		// Length is converted from bits to bytes, for example 256 bits to 32 bytes, or 168 bits to
		// 21.
		dkt.setSecret(protectingKey.getEncoded());
		dkt.setLength(keyLengthInBits / 8);

		// Each token gets a fresh 20-byte random nonce and a fresh GUID id;
		// createDerivedKeyTokenKeyInfo refers to that id.
		int nonceLen = 20;
		byte[] nonce = new byte[nonceLen];
		SSTSecurityUtil.getSecureRandom().nextBytes(nonce);
		dkt.setNonce(nonce);
		dkt.setID(SSTSecurityUtil.generateGUID());
	}

	private XMLDSIGKeyInfo createDerivedKeyTokenKeyInfo(DerivedKeyToken token)
	{
		// The key info holds an STR with a local reference to the derived key token's id.
		Reference reference = new Reference(itsNamespaces.getSecurityXmlns());
		reference.setURI(token.getID());
		reference.setIsLocalReference(true);
		SecurityTokenReference str = new SecurityTokenReference(itsNamespaces.getSecurityXmlns(), reference);
		SecurityTokenReferenceDsigKeyInfoImpl securityTokenRefImpl = new SecurityTokenReferenceDsigKeyInfoImpl(str);
		return new XMLDSIGKeyInfo(null, CollectionUtil.arrayList(securityTokenRefImpl));
	}

	/**
	 * Creates the signature key material from the signing key of the given token
	 * reference (or from a key derived from it).
	 */
	private SignatureKeyMaterial skmFromSignatureKey(IProtectingTokenReference signatureTokenRef, ITokenAssertion tokenAssertion, AlgorithmSuite algSuite) throws Exception
	{
		SignatureKeyMaterial skm = new SignatureKeyMaterial();
		skm.setTokenReference(signatureTokenRef);
		// With derived keys no "xml_id" is assigned here, because the key info then points at the
		// derived key token rather than the token itself.
		if (isTrue(tokenAssertion.getProperty("RequireDerivedKeys"))) {
			DerivedKeyToken derivedKeyToken = createDerivedKeyToken(signatureTokenRef, tokenAssertion, signatureTokenRef.getKey(ProtectionType.Signature), algSuite.getMinimumSymmetricKeyLength());
			skm.setKeyInfo(createDerivedKeyTokenKeyInfo(derivedKeyToken));
			skm.setSigningKey(derivedKeyToken.getKey());
			skm.setDerivedKeyToken(derivedKeyToken);
		} else {
			TokenReferenceDsigKeyInfoImpl keyInfo = new TokenReferenceDsigKeyInfoImpl(signatureTokenRef, tokenAssertion, itsNamespaces);
			skm.setKeyInfo(new XMLDSIGKeyInfo(null, CollectionUtil.arrayList(keyInfo)));
			skm.setSigningKey(signatureTokenRef.getKey(ProtectionType.Signature));
			// An included token needs an XML ID:
			if (tokenAssertion.getTokenInclusion() != TokenInclusion.Never) {
				if (signatureTokenRef.hasFeature(1)) {
					String id = (String) signatureTokenRef.getProperty("xml_id");
					if (id == null) {
						id = SSTSecurityUtil.generateGUID();
						signatureTokenRef.setProperty("xml_id", id);
					}
				}
			}
		}
		return skm;
	}

	private IProtectingTokenReference findTokenRef(String credential, TokenType tokenType, ProtectionType protectionType)
	{
		// Linear scan in the order the references were supplied; references that are not
		// protecting references are skipped.
		MessageType msgType = itsPolicy.getMsgDirAndType().getMessageType();
		int count = BaseUtil.size(itsTokenReferences);
		for (int i = 0; i < count; i++) {
			ITokenReference tokenRef = itsTokenReferences.get(i);
			if (tokenRef instanceof IProtectingTokenReference) {
				IProtectingTokenReference protectingTokenRef = (IProtectingTokenReference) tokenRef;
				if ((protectingTokenRef.getTokenType() == tokenType) && protectingTokenRef.matches(msgType, protectionType, credential)) {
					return protectingTokenRef;
				}
			}
		}
		return null;
	}

	/**
	 * Creates a KeyInfo that references the EncryptedKey with the given ID.
	 */
	private XMLDSIGKeyInfo createKeyInfoForEncryptedKey(String encryptedKeyId)
	{
		KeyInfoImplForEncryptedKey refInfo = new KeyInfoImplForEncryptedKey(encryptedKeyId, itsNamespaces);
		return new XMLDSIGKeyInfo(null, CollectionUtil.arrayList(refInfo));
	}

	/**
	 * Returns an <code>EncryptedKeyInfo</code> instance representing an encrypted symmetric 
	 * key for the given token reference and algorithm suite. 
	 *
	 * The resulting instance is cached per algorithm suite and token, so later calls
	 * with the same algorithm suite and token return the same instance.
	 */
	private EncryptedKeyInfo getEncryptedKeyInfo(IAsymmetricTokenReference transportTokenRef, AlgorithmSuite algSuite, ITokenAssertion protectingTokenAssertion, List<XMLENCReference> percentEnc) throws APIException
	{
		// Cache key is the suite name followed directly by the token ID, for example "S" and "T1"
		// give "ST1".
		String key = algSuite.getSuiteName() + transportTokenRef.getTokenID();
		// On the first call the map is only created; lookups happen on later calls.
		if (itsEncryptedKeyInfoMap == null) {
			itsEncryptedKeyInfoMap = new HashMap<String, EncryptedKeyInfo>();
		} else {
			EncryptedKeyInfo ret = itsEncryptedKeyInfoMap.get(key);
			if (ret != null) {
				return ret;
			}
		}
		TokenReferenceDsigKeyInfoImpl keyInfoImpl = new TokenReferenceDsigKeyInfoImpl(transportTokenRef, protectingTokenAssertion, itsNamespaces);
		XMLDSIGKeyInfo keyInfo = new XMLDSIGKeyInfo(null, CollectionUtil.arrayList(keyInfoImpl));
		XMLENCReferenceList referenceList = null;
		// A reference list is attached only when the caller passes data references, which happens
		// on the asymmetric encryption path.
		if (percentEnc != null) {
			referenceList = new XMLENCReferenceList(percentEnc);
		}
		String encryptedKeyId = SSTSecurityUtil.generateGUID();
		// generateKey caches one key per suite, so EncryptedKeys for different tokens with the
		// same suite wrap the same symmetric key.
		Key symKey = generateKey(algSuite);
		// The key is wrapped only later, when insertKeyMaterial encodes the EncryptedKey with the
		// transport key resolver.
		XMLENCEncryptedKey encryptedKey = new XMLENCEncryptedKey(new EncryptedKey(symKey), encryptedKeyId, null, keyInfo, null, null, referenceList, null);
		EncryptedKeyInfo retInfo = new EncryptedKeyInfo();
		retInfo.setKey(symKey);
		retInfo.setTransportKey(transportTokenRef.getTransportKey());
		retInfo.setEncryptContext(EncryptionService.createEncryptContext(algSuite, true, itsCompatibilityMode));
		retInfo.setEncryptedKey(encryptedKey);
		itsEncryptedKeyInfoMap.put(key, retInfo);
		return retInfo;
	}

	private Key generateKey(AlgorithmSuite algSuite) throws APIException
	{
		Key ret = null;
		int keyLenght;
		// Keyed by the suite object; the map is created on the first call and consulted on every
		// later one.
		if (itsKeys == null) {
			itsKeys = new HashMap<AlgorithmSuite, Key>();
		} else {
			ret = itsKeys.get(algSuite);
		}
		if (ret == null) {
			String encAlg = algSuite.getEncryption();
			// The key length follows the encryption algorithm URI: 128, 192 or 256 bits for AES
			// and 168 bits for triple DES. Any other URI raises ENC_UNKNOWN_ENC_ALGORITHM.
			if (encAlg.equals("http://www.w3.org/2001/04/xmlenc#aes128-cbc")) {
				keyLenght = 128;
				ret = generateKey("AES", keyLenght);
			} else if (encAlg.equals("http://www.w3.org/2001/04/xmlenc#aes192-cbc")) {
				keyLenght = 192;
				ret = generateKey("AES", keyLenght);
			} else if (encAlg.equals("http://www.w3.org/2001/04/xmlenc#aes256-cbc")) {
				keyLenght = 256;
				ret = generateKey("AES", keyLenght);
			} else if (encAlg.equals("http://www.w3.org/2001/04/xmlenc#tripledes-cbc")) {
				keyLenght = 168;
				ret = generateKey("DESede", keyLenght);
			} else {
				throw new APIException(SecurityMessages.ENC_UNKNOWN_ENC_ALGORITHM, new Object[] { encAlg });
			}
			itsKeys.put(algSuite, ret);
		}
		return ret;
	}

	private static Key generateKey(String algorithm, int keyLenght) throws APIException
	{
		Key ret;
		try {
			String jcryptoName = "JCRYPTO";
			// The generator comes from the provider named by this string; a missing provider or
			// algorithm is wrapped in an APIException.
			KeyGenerator generator = KeyGenerator.getInstance(algorithm, jcryptoName);
			generator.init(keyLenght);
			ret = generator.generateKey();
		} catch (NoSuchProviderException ex) {
			throw new APIException(ex, ApplicationMessages.NO_SUCH_PROVIDER_EX);
		} catch (NoSuchAlgorithmException ex) {
			throw new APIException(ex, ApplicationMessages.NO_SUCH_ALGORITHM_EX);
		}
		return ret;
	}

	public Element createTimestamp() throws APIException
	{
		int duration = itsPolicy.getTimestampDurationSec();
		// The policy's duration wins when it is non-zero. For example, 300 seconds gives an
		// Expires value five minutes after Created, and both are formatted as GMT. The assert is
		// checked only when assertions are enabled.
		if (duration == 0) {
			duration = itsTimestampDurationSec;
			assert duration != 0;
		}
		Date created = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(created);
		calendar.add(Calendar.SECOND, duration);
		Date expires = calendar.getTime();
		String gmtCreated = DateTimeUtil.formatDateTimeAsGMT(created);
		String gmtExpires = DateTimeUtil.formatDateTimeAsGMT(expires);
		Timestamp timestamp = new Timestamp(null, null, gmtCreated, gmtExpires, null);
		// The element is created in the message's document but not attached; applySecurity
		// attaches it to the header at the end.
		return timestamp.generateXMLElement(itsSoapHeader.getOwnerDocument(), itsNamespaces, true);
	}

	/**
	 * Returns the XML representation of the given token for embedding in a
	 * message ('outgoing message').
	 */
	private Element getTokenElement(ITokenReference tokenRef) throws Exception
	{
		// Unlike getTokenRefElement, this neither caches the result nor sets an id.
		return tokenRef.getXml(itsSoapHeader.getOwnerDocument(), itsNamespaces);
	}

	private void resolveOutOfBandElements(List<Object> parts) throws APIException
	{
		// This is a no-op without an active resolver; otherwise Element parts are replaced in
		// place, so the list must accept set(), and token references are left alone.
		if ((itsOutOfBandElementsResolver == null) || !itsOutOfBandElementsResolver.isActive()) {
			return;
		}
		int count = BaseUtil.size(parts);
		for (int i = 0; i < count; i++) {
			Object part = parts.get(i);
			if (part instanceof Element) {
				Element resolved = itsOutOfBandElementsResolver.resolve((Element) part);
				parts.set(i, resolved);
			}
		}
	}

	private void removeEmptyTextNodes(List<?> nodes)
	{
		// The bound comes from BaseUtil.size; each entry is handled by the static overload, which
		// skips anything that is not a Node.
		int count = BaseUtil.size(nodes);
		for (int i = 0; i < count; i++) {
			removeEmptyTextNodes(nodes.get(i));
		}
	}

	private static void removeEmptyTextNodes(Object oNode)
	{
		// Token references and other non-DOM parts are ignored.
		if (!(oNode instanceof Node)) {
			return;
		}
		Node node = (Node) oNode;
		Node child = node.getFirstChild();
		while (child != null) {
			// The next sibling is captured before removal, because removeChild detaches the child
			// from the sibling chain.
			Node next = child.getNextSibling();
			short type = child.getNodeType();
			if (type == Node.TEXT_NODE) {
				String value = child.getNodeValue();
				// Only whitespace-only text nodes are removed, and element children are processed
				// recursively, so "<a>\n  <b/>\n</a>" becomes "<a><b/></a>". CDATA and other node
				// types stay.
				if ((value != null) && (value.trim().length() == 0)) {
					node.removeChild(child);
				}
			} else if (type == Node.ELEMENT_NODE) {
				removeEmptyTextNodes(child);
			}
			child = next;
		}
	}

	/**
	 * Insert all supporting tokens not yet inserted.
	 */
	private void insertSupportingTokens() throws Exception
	{
		// Supporting tokens are added only to request messages.
		if (itsPolicy.getMsgDirAndType().getMessageType() != MessageType.Request) {
			return;
		}
		boolean insertedSomething = false;
		// Iterate through all tokens and add the supporting ones which haven't been 
		// added yet:
		int count = BaseUtil.size(itsTokenReferences);
		for (int i = 0; i < count; i++) {
			ITokenReference tokenRef = itsTokenReferences.get(i);
			if (tokenRef.getTokenType() == TokenType.Supporting) {
				// The shared map prevents inserting a token twice; a token whose getXml returns
				// null is skipped and not cached.
				Element el = getTokenReferencesMap().get(tokenRef.getTokenID());
				if (el == null) {
					// Get the XML element and add it to the Security header
					el = tokenRef.getXml(itsSoapHeader.getOwnerDocument(), itsNamespaces);
					if (el != null) {
						getTokenReferencesMap().put(tokenRef.getTokenID(), el);
						// Each new token is appended, so supporting tokens keep the order of the
						// token reference list.
						getSecurityHeader().appendChild(el);
						insertedSomething = true;
					}
				}
			}
		}
		if (insertedSomething) {
			debug(itsSecurityHeader, "Security header after SUPPORTING TOKENS insertion");
		}
	}

	private void debug(Element elem, String prefix)
	{
		// Output is produced only when the policy's debug options ask for processing steps.
		if ((elem != null) && (itsPolicy.getDebugOptions() != null) && itsPolicy.getDebugOptions().getReportPolicieProcessingSteps()) {
			try {
				// Any failure while rendering or logging is swallowed, so debug output cannot
				// break message processing.
				String buf = DomUtil.toString(elem, true);
				StringBuffer log = new StringBuffer(buf.length() + 128);
				log.append(prefix);
				log.append(":\n");
				log.append(buf);
				Log.forceDebug(SecurityMessages.CATALOG, new Object[] { log });
			} catch (Exception e) {
				// Ignore.
			}
		}
	}

	private boolean isTrue(Object oBoolean)
	{
		// Null and any non-Boolean value count as false.
		if (oBoolean instanceof Boolean) {
			return ((Boolean) oBoolean).booleanValue();
		}
		return false;
	}

	// Immutables:
	private final SecurityPolicy itsPolicy;
	private final Namespaces itsNamespaces;
	/**
	 * Searched in order by findTokenRef and insertSupportingTokens, so earlier entries take
	 * precedence.
	 */
	private final List<ITokenReference> itsTokenReferences;
	private final Element itsSoapHeader;

	// Inputs:
	private IOutOfBandElementsResolver itsOutOfBandElementsResolver;
	private String itsSoapActor;
	private boolean itMustUnderstand;
	/**
	 * Zero unless set; createTimestamp relies on it only when the policy gives no duration.
	 */
	private int itsTimestampDurationSec;

	// Internal state:
	private Element itsSecurityHeader;
	/**
	 * The same list object is handed to the resolve context and grows with each signature.
	 */
	private List<TokenTypeAndNode> itsSignatureTokenTypeAndNodes;
	// Keys are token IDs, values are Elements representing a token:
	private Map<String, Element> itsTokensElementsMap;
	// Symmetric keys already generated:
	private Map<AlgorithmSuite, Key> itsKeys;
	/**
	 * Keyed by suite name plus token ID; getEncryptedKeyInfos exposes its values.
	 */
	private Map<String, EncryptedKeyInfo> itsEncryptedKeyInfoMap;

	// Resources:
	private MessagePartResolverResolveContext itsResolveContext;

	// Outputs:
	// Each element is a byte[]
	private List<byte[]> itsSignatureValues;

	/**
	 * Null or blank means a single confirmation without a value.
	 */
	private String[] itsSignatureConfirmationValues;
	private boolean itCanEncryptSignatureConfirmations;

	/**
	 * May be null; it is passed through unchanged to the encrypt-context factory.
	 */
	private String itsCompatibilityMode;
}
