/*
 * Builds security-policy documents (WspPolicy) that state what a contract requires of its request
 * or response message: tokens, encryption, signing and timestamps. The static buildInputPolicy and
 * buildOutputPolicy each create a builder bound to PolicyVersion.Policy200212 and read only the
 * first input or output config of the contract. They then append operands in a fixed order.
 * Instance getters create token assertions and whole-body policies on first use and keep them in
 * fields, so later calls on the same builder return the same objects. Partial encryption and
 * signing turn each MsgField into an XPath part, from the message's field assignment or else the
 * field's default evaluator, and pass the result through a WspPolicyMerger.
 */
package com.ixderio.security.policy.sp10;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.db.QName;
import com.ixderio.db.Xmlns;
import com.ixderio.db.Xpath;
import com.ixderio.lg.db.MsgField;
import com.ixderio.lg.db.MsgFieldAssignment;
import com.ixderio.lg.db.MsgFieldXpathAssignment;
import com.ixderio.lg.db.WsdlMessage;
import com.ixderio.policy.wsp.PolicyVersion;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.policy.wsp.WspPolicyMerger;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.policy.model.AlgorithmSuite;
import com.ixderio.security.policy.model.CryptographicAlgorithms;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.security.policy.sp10.assertions.Sp10Algorithm;
import com.ixderio.security.policy.sp10.assertions.Sp10Confidentiality;
import com.ixderio.security.policy.sp10.assertions.Sp10Constants;
import com.ixderio.security.policy.sp10.assertions.Sp10Integrity;
import com.ixderio.security.policy.sp10.assertions.Sp10KeyInfo;
import com.ixderio.security.policy.sp10.assertions.Sp10MessageAge;
import com.ixderio.security.policy.sp10.assertions.Sp10SecurityToken;
import com.ixderio.security.policy.sp10.assertions.Sp10TokenInfo;
import com.ixderio.security.policy.sp10.assertions.Sp10XPathSoap;
import com.ixderio.soapstation.db.ApplicationSecurityContract;
import com.ixderio.soapstation.db.MsgFieldEvaluator;
import com.ixderio.soapstation.db.SecurityContract;
import com.ixderio.soapstation.db.WSSecurityConfig;
import com.ixderio.soapstation.db.WSSecurityInputConfig;
import com.ixderio.soapstation.db.WSSecurityOutputConfig;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.SecurityConstants;
import com.ixderio.soapstation.security.plugin.TokenDescription;

import java.util.ArrayList;
import java.util.List;

/**
 * A new instance is created for each policy build, so its cached tokens and body policies are
 * shared only among the assertions of that one document.
 */
public class Sp10Builder implements Sp10Constants
	{
	
	/**
	 * Namespace of the standard token types (UsernameToken, X509v3, Kerberosv5ST, SAMLAssertion);
	 * the other token types use a separate namespace literal.
	 */
	private static final String SP_NAMESPACEURI = SecurityPolicyVersion.SecurityPolicy10.getNamespace().getUri();

	
	/**
	 * Supplies the namespace for every "Required" usage QName and the alias and namespace of the
	 * body XPath.
	 */
	private PolicyVersion itsPolicyVersion;
	
	/**
	 * Built on first request and then reused; see getEncryptedBodyPolicy and getSignedBodyPolicy.
	 */
	private WspPolicy itsEncryptedBodyPolicy;
	private WspPolicy itsSignedBodyPolicy;
	
	/**
	 * Each token field starts null and is filled once by its getter, so one builder hands out a
	 * single shared instance per token kind.
	 */
	private Sp10SecurityToken itsUsernameToken;
	private Sp10SecurityToken itsX509Token;
	private Sp10SecurityToken itsKerberosBinaryToken;
	private Sp10SecurityToken itsSAMLToken;
	private Sp10SecurityToken itsBinaryToken;
	private Sp10SecurityToken itsSiteMinderSSOBinaryToken;
	private Sp10SecurityToken itsAccessManagerSSOBinaryToken;
	private Sp10SecurityToken itsClearTrustSSOBinaryToken;
	private Sp10SecurityToken itsSelectAccessSSOBinaryToken;
	private Sp10SecurityToken itsTivoliSSOBinaryToken;
	
	private Sp10SecurityToken itsHttpUsernameToken;
	private Sp10SecurityToken itsSSLClientCertToken;
	private Sp10SecurityToken itsIxderioUsernameToken;

	public Sp10Builder (PolicyVersion policyVersion)
		{
		itsPolicyVersion = policyVersion;
		}

	
	// Security Tokens //
	public Sp10SecurityToken getSecurityToken (ITokenDescription tokenDesc)
	  throws APIException
		{
		// The result depends on the credential type and on whether the description is a
		// WS-Security token; null is returned when no branch yields a token, and buildOutputPolicy
		// skips null.
		String credentialType = tokenDesc.getCredentialType();
		boolean isWSSecToken = TokenDescription.isWSSecurityToken (tokenDesc); 
		Sp10SecurityToken result = null;
		if ("USERNAME_PASSWORD".equals (credentialType))
			{
			// A username token that is not WS-Security is either an Ixderio transport header or
			// an HTTP username/password.
			if (isWSSecToken)
				result = getUsernameToken();
			else if ("IXDERIO_TRANSPORT_HEADER".equals (tokenDesc.getTokenFormat()))
				result = getIxderioUsernameToken();
			else
				result = getHttpUsernameToken();
			}
		else if ("X509V3_CERTIFICATE".equals (credentialType))
			{
			// An X.509 credential outside WS-Security maps to the SSL client certificate token
			// rather than the X509v3 one.
			if (isWSSecToken)
				result = getX509Token();
			else
				result = getSSLClientCertToken();
			}
		else if ("KERBEROSV5ST".equals (credentialType))
			{
			// A Kerberos credential that is not a WS-Security token leaves result null.
			if (isWSSecToken)
				result = getKerberosBinarySecurityToken();
			}
		else if ("SAML_CREDENTIAL".equals (credentialType))
			result = getSAMLToken();
		else if ("SITE_MINDER_CREDENTIAL".equals (credentialType))
			result = getSiteMinderSSOBinarySecurityToken();
		else if ("ACCESS_MANAGER_CREDENTIAL".equals (credentialType))
			result = getAccessManagerSSOBinarySecurityToken();
		else if ("CLEAR_TRUST_CREDENTIAL".equals (credentialType))
			result = getClearTrustSSOBinarySecurityToken();
		else if ("SELECT_ACCESS_CREDENTIAL".equals (credentialType))
			result = getSelectAccessSSOBinarySecurityToken();
		else if ("TIVOLI_CREDENTIAL".equals (credentialType))
			result = getTivoliSSOBinarySecurityToken();
		else if (isWSSecToken)
			result = getBinarySecurityToken();
		// SAML and the single-sign-on credential types are chosen whatever isWSSecToken says; the
		// final branch gives the generic binary token only to WS-Security descriptions of some
		// other type, and others get null.
		return result;
		}
	
	private Sp10SecurityToken getUsernameToken()
	  throws APIException
		{
		if (itsUsernameToken == null)
			itsUsernameToken = newToken (new QName ("UsernameToken", SP_NAMESPACEURI), 5);
		return itsUsernameToken;
		}
	
	private Sp10SecurityToken getX509Token()
	  throws APIException
		{
		if (itsX509Token == null)
			itsX509Token = newToken (new QName ("X509v3", SP_NAMESPACEURI), 10);
		return itsX509Token;
		}
	
	private Sp10SecurityToken getKerberosBinarySecurityToken()
	  throws APIException
		{
		if (itsKerberosBinaryToken == null)
			itsKerberosBinaryToken = newToken (new QName ("Kerberosv5ST", SP_NAMESPACEURI), 10);
		return itsKerberosBinaryToken;
		}
	
	private Sp10SecurityToken getSAMLToken()
	  throws APIException
		{
		if (itsSAMLToken == null)
			itsSAMLToken = newToken (new QName ("SAMLAssertion", SP_NAMESPACEURI), 10);
		return itsSAMLToken;
		}
	
	/**
	 * Generic binary token for WS-Security credentials whose type matched none of the named cases
	 * above.
	 */
	private Sp10SecurityToken getBinarySecurityToken()
	  throws APIException
		{
		if (itsBinaryToken == null)
			itsBinaryToken = newToken (new QName ("BinaryToken", "http://www.ixderio.com"), 10);
		return itsBinaryToken;
		}

	/**
	 * Unlike the tokens, a new timestamp assertion is built on every call, marked Required in the
	 * policy namespace.
	 */
	private Sp10MessageAge getTimestampToken(Integer timestampValiditySec)
	  throws APIException
		{
		Sp10MessageAge sp10Timestamp = new Sp10MessageAge();
		// A null validity falls back to 300 seconds; a configured value of 60 is passed through
		// unchanged as the age.
		Integer timeout = (timestampValiditySec != null) ? timestampValiditySec : new Integer(300);
		sp10Timestamp.setAgeAttr (timeout);
		sp10Timestamp.usageAttr(new QName ("Required", itsPolicyVersion.getXmlns().getUri()));
		return sp10Timestamp;
		}
	
	/**
	 * The single-sign-on tokens all use the separate namespace and preference 10, and differ only
	 * in their local name.
	 */
	private Sp10SecurityToken getSiteMinderSSOBinarySecurityToken()
	  throws APIException
		{
		if (itsSiteMinderSSOBinaryToken == null)
			itsSiteMinderSSOBinaryToken = newToken (new QName ("SiteMinderSSOSecurityToken", "http://www.ixderio.com"), 10);
		return itsSiteMinderSSOBinaryToken;
		}
	
	
	private Sp10SecurityToken getAccessManagerSSOBinarySecurityToken()
	  throws APIException
		{
		if (itsAccessManagerSSOBinaryToken == null)
			itsAccessManagerSSOBinaryToken = newToken (new QName ("AccessManagerSSOSecurityToken", "http://www.ixderio.com"), 10);
		return itsAccessManagerSSOBinaryToken;
		}
	
	private Sp10SecurityToken getClearTrustSSOBinarySecurityToken()
	  throws APIException
		{
		if (itsClearTrustSSOBinaryToken == null)
			itsClearTrustSSOBinaryToken = newToken (new QName ("ClearTrustSSOSecurityToken", "http://www.ixderio.com"), 10);
		return itsClearTrustSSOBinaryToken;
		}
	
	private Sp10SecurityToken getSelectAccessSSOBinarySecurityToken()
	  throws APIException
		{
		if (itsSelectAccessSSOBinaryToken == null)
			itsSelectAccessSSOBinaryToken = newToken (new QName ("SelectAccessSSOSecurityToken", "http://www.ixderio.com"), 10);
		return itsSelectAccessSSOBinaryToken;
		}
	
	private Sp10SecurityToken getTivoliSSOBinarySecurityToken()
	  throws APIException
		{
		if (itsTivoliSSOBinaryToken == null)
			itsTivoliSSOBinaryToken = newToken (new QName ("TivoliSSOSecurityToken", "http://www.ixderio.com"), 10);
		return itsTivoliSSOBinaryToken;
		}
	
	/**
	 * Used for non-WS-Security username credentials whose token format is not the transport
	 * header.
	 */
	private Sp10SecurityToken getHttpUsernameToken()
	  throws APIException
		{
		if (itsHttpUsernameToken == null)
			itsHttpUsernameToken = newToken (new QName ("HTTPUsernamePassword", "http://www.ixderio.com"), 5);
			
		return itsHttpUsernameToken;
		}
	
	private Sp10SecurityToken getSSLClientCertToken()
	  throws APIException
		{
		if (itsSSLClientCertToken == null)
			itsSSLClientCertToken = newToken (new QName ("SSLClientCertificate", "http://www.ixderio.com"), 5);
		return itsSSLClientCertToken;
		}
	
	/**
	 * Used for non-WS-Security username credentials whose token format is
	 * "IXDERIO_TRANSPORT_HEADER".
	 */
	private Sp10SecurityToken getIxderioUsernameToken()
	  throws APIException
		{
		if (itsIxderioUsernameToken == null)
			itsIxderioUsernameToken = newToken (new QName ("IxderioTransportUsernamePassword", "http://www.ixderio.com"), 5);
		return itsIxderioUsernameToken;
		}
	
	
	/**
	 * Every token gets a preference and a Required usage. Username, HTTP username, SSL client
	 * certificate and transport-header tokens pass 5; the X.509, Kerberos, SAML, binary and
	 * single-sign-on tokens pass 10.
	 */
	private Sp10SecurityToken newToken (QName tokenType, int prefVal)
		throws APIException
		{
		Sp10SecurityToken token = new Sp10SecurityToken();
		token.setTokenType (tokenType);
		token.preferenceAttr(new Integer (prefVal));
		token.usageAttr(new QName ("Required", itsPolicyVersion.getXmlns().getUri()));
		return token;
		}
	
	
	// Confidentiality and Integrity //
	public WspPolicy getEncryptedBodyPolicy (CryptographicAlgorithms cryptoAlg)
	  throws APIException
		{
		// Cached after the first call, so cryptoAlg is only read then; a later call with other
		// algorithms returns the policy built with the first ones.
		if (itsEncryptedBodyPolicy == null)
			{
			final Sp10Confidentiality sp10Confidentiality = createConfidentialityAssertion (cryptoAlg);
			// A fresh list is installed before the add below, so getMessageParts() returns a list
			// that holds just the body part.
			sp10Confidentiality.setMessageParts (new ArrayList<Sp10XPathSoap>());
			sp10Confidentiality.getMessageParts().add (buildBodyPart());
			
			final WspPolicy wsspPolicy = new WspPolicy (itsPolicyVersion);
			wsspPolicy.addOperand (sp10Confidentiality);
			itsEncryptedBodyPolicy = wsspPolicy;
			}
		return itsEncryptedBodyPolicy;
		}

	/**
	 *  Create a WspPolicy containing a confidentiality assertion for the provided parts.
	 *  
	 *  @param fields  the MsgFields to be included in the confidentiality assertion.  MAY BE NULL.
	 */
	public WspPolicy buildEncryptPartsPolicy (MsgField.VectorOf fields, WsdlMessage wsdlMessage, CryptographicAlgorithms cryptoAlg)
	  throws APIException
		{
		// With null fields nothing is added to the merger, and the result is whatever
		// mergePolicies returns for no inputs.
		final WspPolicyMerger policyMerger = new WspPolicyMerger();
		if (fields != null)
			addEncryptParts (fields, wsdlMessage, policyMerger, cryptoAlg);
		return policyMerger.mergePolicies();
		}

	/**
	 * Each field becomes at most one XPath part. The message's assignment for the field's key wins
	 * over the field's default evaluator. A field with neither, or whose evaluator yields no
	 * XPath, contributes nothing.
	 */
	private void addEncryptParts (MsgField.VectorOf fields, WsdlMessage wsdlMessage, WspPolicyMerger policyMerger, CryptographicAlgorithms cryptoAlg)
	  throws APIException
		{
		if (fields == null)
		  return;
		
		final Sp10Confidentiality sp10Confidentiality = createConfidentialityAssertion (cryptoAlg);
		sp10Confidentiality.setMessageParts (new ArrayList<Sp10XPathSoap>());
		for (MsgField msgField : fields)
			{
			// The assignment is looked up per WSDL message, so the same field can resolve to
			// different XPaths in different messages.
			MsgFieldAssignment msgFieldAssign = MsgFieldAssignment.fetchAssignment (wsdlMessage, msgField.getKeyName());
			Sp10XPathSoap part = null;
			if (msgFieldAssign != null)
				part = buildPart (msgFieldAssign);
			else if (!BaseUtil.isBlank(msgField.getDefaultEvaluator()))
				part = buildPart((MsgFieldEvaluator)msgField.getDefaultEvaluator());
			if (part != null)
				sp10Confidentiality.getMessageParts().add (part);
			}

		// When no field produced a part, no policy is handed to the merger, so no confidentiality
		// assertion with an empty part list is emitted.
		if (!sp10Confidentiality.getMessageParts().isEmpty())
			{
			final WspPolicy wsspPolicy = new WspPolicy (itsPolicyVersion);
			wsspPolicy.addOperand (sp10Confidentiality);
			policyMerger.add (wsspPolicy);
			}
	}

	
	/**
	 * A null cryptoAlg is replaced by SecurityConstants.DEFAULT_SECURITY_10_CRYPT_ALGS. The
	 * assertion lists two algorithms, encryption then asymmetric key wrap, both taken from the
	 * same AlgorithmSuite.
	 */
	private Sp10Confidentiality createConfidentialityAssertion (CryptographicAlgorithms cryptoAlg)
		throws APIException
		{		
		if (cryptoAlg == null)
			cryptoAlg = SecurityConstants.DEFAULT_SECURITY_10_CRYPT_ALGS;
		final AlgorithmSuite algSuite = new AlgorithmSuite (cryptoAlg);
		final Sp10Confidentiality sp10Confidentiality = new Sp10Confidentiality();
		final Sp10Algorithm sp10EncryptionAlg = new Sp10Algorithm();
		// Both algorithm type QNames use the 2002/07 secext namespace, not SP_NAMESPACEURI.
		sp10EncryptionAlg.setTypeAttr (new QName ("AlgEncryption", "http://schemas.xmlsoap.org/ws/2002/07/secext"));
		sp10EncryptionAlg.setUriAttr (algSuite.getEncryption());
		sp10EncryptionAlg.setUriAttr (new AlgorithmSuite (cryptoAlg).getEncryption());
		final Sp10Algorithm sp10KeywrapAlgorithm = new Sp10Algorithm();
		sp10KeywrapAlgorithm.setTypeAttr (new QName ("AlgAsymmetricKeyWrap", "http://schemas.xmlsoap.org/ws/2002/07/secext"));
		sp10KeywrapAlgorithm.setUriAttr (algSuite.getAsymmetricKeyWrap());
		
		List<Sp10Algorithm> algorithms = new ArrayList<Sp10Algorithm>();
		algorithms.add (sp10EncryptionAlg);
		algorithms.add (sp10KeywrapAlgorithm);
		sp10Confidentiality.setAlgorithms (algorithms);
		
		sp10Confidentiality.usageAttr (new QName ("Required", itsPolicyVersion.getXmlns().getUri()));

		// The key info points at the builder's cached X509 token, so confidentiality assertions
		// from one builder share that instance with any X509 token added as a top-level operand.
		final Sp10SecurityToken sp10SecTok = getX509Token();
		final Sp10KeyInfo sp10KeyInfo = new Sp10KeyInfo();
		sp10KeyInfo.setSecurityToken (sp10SecTok);
		sp10Confidentiality.setKeyInfo (sp10KeyInfo);
		
		return sp10Confidentiality;
		}

	/**
	 * Cached like the encrypted-body policy; the integrity assertion names no algorithms, only the
	 * X509 token and the body part.
	 */
	public WspPolicy getSignedBodyPolicy()
	  throws APIException
		{
		if (itsSignedBodyPolicy == null)
			{
			final Sp10Integrity sp10Integrity = createIntegrityAssertion();			
			sp10Integrity.setMessageParts (new ArrayList<Sp10XPathSoap>());
			sp10Integrity.getMessageParts().add (buildBodyPart());
			
			final WspPolicy wsspPolicy = new WspPolicy (itsPolicyVersion);
			wsspPolicy.addOperand (sp10Integrity);
			itsSignedBodyPolicy = wsspPolicy;
			}
		return itsSignedBodyPolicy;
		}
	
	/**
	 *  Create a WspPolicy containing an integrity assertion for the provided parts.
	 *  
	 *  @param signElements  the MsgFields to be included in the integrity assertion.  MAY BE NULL.
	 */
	public WspPolicy buildSignPartsPolicy (MsgField.VectorOf signElements, WsdlMessage wsdlMessage, WSSecurityConfig wsSecConfig)
	 throws APIException
		{
		// Mirrors buildEncryptPartsPolicy: a null list adds nothing, and otherwise the parts go
		// through addSignParts into the merger.
		final WspPolicyMerger policyMerger = new WspPolicyMerger();
		if (signElements != null)
			addSignParts (signElements, wsdlMessage, policyMerger);
		return policyMerger.mergePolicies();
		}

	/**
	 * Resolves each field to a part exactly as addEncryptParts does, then wraps the parts in one
	 * integrity assertion. A policy is added only if at least one part was found.
	 */
	private void addSignParts (MsgField.VectorOf fields, WsdlMessage message, WspPolicyMerger merger)
		throws APIException
		{
		if (fields == null)
		  return;
			
		final Sp10Integrity sp10Integrity = createIntegrityAssertion();
		sp10Integrity.setMessageParts (new ArrayList<Sp10XPathSoap>());
		for (MsgField msgField : fields)
			{
			MsgFieldAssignment msgFieldAssign = MsgFieldAssignment.fetchAssignment (message, msgField.getKeyName());
			Sp10XPathSoap part = null;
			if (msgFieldAssign != null)
				part = buildPart (msgFieldAssign);
			else if (!BaseUtil.isBlank(msgField.getDefaultEvaluator()))
				part = buildPart((MsgFieldEvaluator)msgField.getDefaultEvaluator());
			if (part != null)
				sp10Integrity.getMessageParts().add (part);
			}
		if (!sp10Integrity.getMessageParts().isEmpty())
			{
			final WspPolicy wsspPolicy = new WspPolicy (itsPolicyVersion);
			wsspPolicy.addOperand (sp10Integrity);
			merger.add (wsspPolicy);
			}
		}

	
	/**
	 * The signing token is the shared X509 instance, placed in a token-info element; the
	 * confidentiality assertion uses a key-info element instead.
	 */
	private Sp10Integrity createIntegrityAssertion()
		throws APIException
		{
		Sp10SecurityToken sp10SecTok = getX509Token();
		final Sp10TokenInfo sp10TokenInfo = new Sp10TokenInfo();
		sp10TokenInfo.setSecurityToken (sp10SecTok);
		final Sp10Integrity sp10Integrity = new Sp10Integrity();
		sp10Integrity.usageAttr (new QName ("Required", itsPolicyVersion.getXmlns().getUri()));
		sp10Integrity.setTokenInfo (sp10TokenInfo);
		return sp10Integrity;
		}
	
	
	
	/**
	 * Only XPath-based assignments can be expressed. Any other MsgFieldAssignment subclass raises
	 * an IllegalArgumentException, which is unchecked and so escapes the APIException handling of
	 * callers.
	 */
	private Sp10XPathSoap buildPart (MsgFieldAssignment msgFieldAssign) 
		throws APIException
		{
		if (!(msgFieldAssign instanceof MsgFieldXpathAssignment))
			throw new IllegalArgumentException ("Unexpected MsgFieldAssignment of class " + msgFieldAssign.getClass().getName());
		
		final Sp10XPathSoap sp10XPathSoap = new Sp10XPathSoap();
		// The expression and its namespace declarations are copied from the assignment's Xpath so
		// the prefixes in the expression stay resolvable.
		final Xpath xpath = ((MsgFieldXpathAssignment)msgFieldAssign).getXpath();
		sp10XPathSoap.setNamespaces (xpath.getXmlNamespaces());
		sp10XPathSoap.setValue (xpath.getExpression());
		return sp10XPathSoap;
		}

	/**
	 * Returns null when SSTSecurityUtil yields no XPath for the evaluator, which makes the caller
	 * skip that field.
	 */
	private Sp10XPathSoap buildPart (MsgFieldEvaluator evaluator) 
		throws APIException
		{
		final SSTSecurityUtil.XPathAndNamespaces xpathAndNamespaces = SSTSecurityUtil.getXPathAndNamespaces (evaluator);
		if (xpathAndNamespaces == null)
			return null;
		final Sp10XPathSoap sp10XPathSoap = new Sp10XPathSoap();
		sp10XPathSoap.setValue (xpathAndNamespaces.getXPath());
		sp10XPathSoap.setNamespaces (xpathAndNamespaces.getNamespaces());
		return sp10XPathSoap;
		}
	
	/**
	 * The body is addressed by the policy-version function GetBody. For example, an alias of wsp
	 * gives the expression "wsp:GetBody(.)", with that namespace declared so the prefix resolves.
	 */
	private Sp10XPathSoap buildBodyPart() 
		throws APIException
		{
		final Sp10XPathSoap sp10Xpath = new Sp10XPathSoap();
		Xmlns.VectorOf xmlns = new Xmlns.VectorOf();
		xmlns.add ((Xmlns)itsPolicyVersion.getXmlns());
		sp10Xpath.setNamespaces (xmlns);
		sp10Xpath.setValue (itsPolicyVersion.getXmlns().getAlias() +":GetBody(.)");
		return sp10Xpath;
		}
	
	
	
	/**
	 *  Build a WspPolicy document containing the encryption, signature and timestamp requirements
	 *  of the input configuration of the specified contract.
	 *  
	 *  @param appSecContract  an existing SecurityContract
	 *  @param wsdlMessage     the request message
	 */	
	public static WspPolicy buildInputPolicy (SecurityContract appSecContract, WsdlMessage wsdlMessage)
	 throws APIException
		{
		// A contract without an input config gets an empty policy of the same version, not null.
		final WspPolicy wsspPolicy = new WspPolicy (PolicyVersion.Policy200212);
		if (BaseUtil.isBlank (appSecContract.getInputConfig()))
			return wsspPolicy;
		
		final Sp10Builder policyBuilder = new Sp10Builder (PolicyVersion.Policy200212);

		// Only the first input config is read; any further entries are ignored.
		final WSSecurityInputConfig secInputConfig = appSecContract.getInputConfig().typedGet(0);
		
		// Body encryption takes priority over the per-element list when both are configured.
		if (secInputConfig._requiresEncryption())
			{
			final WspPolicy encryptPartPolicy;
			if (secInputConfig._requiresBodyEncryption())
				encryptPartPolicy = policyBuilder.getEncryptedBodyPolicy (appSecContract.getCryptogaphicAlgorithms());
			else
				encryptPartPolicy = policyBuilder.buildEncryptPartsPolicy (secInputConfig.getEncryptElements(), wsdlMessage, appSecContract.getCryptogaphicAlgorithms());
			wsspPolicy.addOperand (encryptPartPolicy);
			}

		// Signature operands follow encryption operands, so the output order is encryption,
		// signature, timestamp.
		if (secInputConfig._requiresSignature())
			{
			final WspPolicy signedBodyPolicy;
			if (secInputConfig._requiresBodySignature())
				signedBodyPolicy =  policyBuilder.getSignedBodyPolicy();
			else
				signedBodyPolicy = policyBuilder.buildSignPartsPolicy (secInputConfig.getSignElements(), wsdlMessage, secInputConfig);
			wsspPolicy.addOperand (signedBodyPolicy);
			}

		// Here only the contract flag decides; buildOutputPolicy also needs the output config's
		// own timestamp flag.
		if (appSecContract.requiresTimestamp())  // if timestamps are required, insist upon them
			{
			wsspPolicy.addOperand (policyBuilder.getTimestampToken (secInputConfig.getTimestampValiditySec()));
			}
		
		return wsspPolicy;
		}
	
	
	/**
	 *  Build a WspPolicy document containing the security tokens required for the specified contract,
	 *  the desired preference rankings, timestamp, encryption and signature requirements.
	 *  
	 *  @param appSecContract  an existing ApplicationSecurityContract
	 *  @param wsdlMessage     the response message
	 */	
	public static WspPolicy buildOutputPolicy (ApplicationSecurityContract appSecContract, WsdlMessage wsdlMessage)
	 throws APIException
		{
		// A contract without an output config gets an empty policy; unlike the input policy, this
		// one starts with token operands.
		final WspPolicy wsspPolicy = new WspPolicy (PolicyVersion.Policy200212);
		if (BaseUtil.isBlank (appSecContract.getOutputConfig()))
			return wsspPolicy;

		final Sp10Builder policyBuilder = new Sp10Builder (PolicyVersion.Policy200212);
		final WSSecurityOutputConfig secOutputConfig = appSecContract.getOutputConfig().typedGet(0);

		// Each description is mapped through getSecurityToken. Two descriptions that resolve to
		// the same token kind add the same cached instance twice.
		final List<ITokenDescription> tokenDescs = appSecContract.fetchTokenDescriptions();
		final int tokenDescCount = BaseUtil.size (tokenDescs);
		for (int i = 0; i < tokenDescCount; i++)
			{
			Sp10SecurityToken securityToken = policyBuilder.getSecurityToken (tokenDescs.get(i));
			if (securityToken != null)
				wsspPolicy.addOperand (securityToken);
			}

		// A timestamp is added only when both the contract and the output config require it, using
		// the output config's validity or the 300-second default.
		if (appSecContract.requiresTimestamp())
			if (secOutputConfig._requiresTimestamp())
				wsspPolicy.addOperand (policyBuilder.getTimestampToken (secOutputConfig.getTimestampValiditySec()));
		
		
		// Operand order here is tokens, timestamp, encryption, then signature.
		if (secOutputConfig._requiresEncryption())
			{
			final WspPolicy encryptPartPolicy;
			if (secOutputConfig._requiresBodyEncryption())
				encryptPartPolicy = policyBuilder.getEncryptedBodyPolicy (appSecContract.getCryptogaphicAlgorithms());
			else
				{
				// The assert runs only with assertions enabled; otherwise every non-body case
				// takes the partial path, with an empty or null element list.
				assert secOutputConfig._requiresPartialEncryption();
				encryptPartPolicy = policyBuilder.buildEncryptPartsPolicy (secOutputConfig.getEncryptElements(), wsdlMessage, appSecContract.getCryptogaphicAlgorithms());
				}
			wsspPolicy.addOperand (encryptPartPolicy);
			}

		if (secOutputConfig._requiresSignature())
			{
			final WspPolicy signedBodyPolicy;
			if (secOutputConfig._requiresBodySignature())
				signedBodyPolicy =  policyBuilder.getSignedBodyPolicy();
			else
				{
				// As with encryption, the assert is skipped unless assertions are enabled, and the
				// partial-signature branch runs for any non-body case.
				assert secOutputConfig._requiresPartialSignature();
				signedBodyPolicy = policyBuilder.buildSignPartsPolicy (secOutputConfig.getSignElements(), wsdlMessage, secOutputConfig);
				}
			wsspPolicy.addOperand (signedBodyPolicy);
			}

		return wsspPolicy;
		}

	

	
	}
