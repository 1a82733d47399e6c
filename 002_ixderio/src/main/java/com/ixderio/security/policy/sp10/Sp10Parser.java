/*
 * Converts a WS-Policy expression tree holding WS-Security Policy 1.0 assertions into a
 * SecurityPolicy for one message direction. The constructor creates empty signature and encryption
 * steps and reads the automatic credential determinator's exclusion list. parse() walks the tree
 * recursively through traverse(), which fills in token assertions, determinators, provisioners,
 * algorithm suites and part resolvers. Afterwards parse() attaches one shared X509 certificate
 * token assertion to each step that received part resolvers. ExactlyOne alternatives are sorted by
 * their preference attribute, highest first, and then every alternative is traversed, not just
 * one. All results build up in instance fields shared between traverse() and parse().
 */
package com.ixderio.security.policy.sp10;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.catalog.WspolicyMessages;
import com.ixderio.config.BaseData;
import com.ixderio.db.QName;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.WspExactlyOne;
import com.ixderio.policy.wsp.WspOperator;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.security.plugin.ICredentialDeterminator;
import com.ixderio.security.plugin.ITokenAssertion;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.plugin.TokenInclusion;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.security.plugin.proxy.CredentialDeterminatorProxy;
import com.ixderio.security.policy.model.AlgorithmSuite;
import com.ixderio.security.policy.model.EncryptionStep;
import com.ixderio.security.policy.model.IMessagePartResolver;
import com.ixderio.security.policy.model.MessageDirectionAndType;
import com.ixderio.security.policy.model.SecurityPolicy;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.security.policy.model.SignatureStep;
import com.ixderio.security.policy.model.X509TokenAssertion;
import com.ixderio.security.policy.sp10.assertions.Sp10Algorithm;
import com.ixderio.security.policy.sp10.assertions.Sp10Base;
import com.ixderio.security.policy.sp10.assertions.Sp10Confidentiality;
import com.ixderio.security.policy.sp10.assertions.Sp10Constants;
import com.ixderio.security.policy.sp10.assertions.Sp10Integrity;
import com.ixderio.security.policy.sp10.assertions.Sp10MessageAge;
import com.ixderio.security.policy.sp10.assertions.Sp10SecurityToken;
import com.ixderio.soapstation.db.SecurityPluginLC;
import com.ixderio.soapstation.security.AutomaticCredentialDeterminator;
import com.ixderio.soapstation.security.SecurityConstants;
import com.ixderio.soapstation.security.SecurityPluginMgr;
import com.ixderio.soapstation.security.plugin.TokenDescription;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * This class reads WS-Security Policy 1.0 assertions from a WS-Policy and
 * turns them into a SecurityPolicy (token assertions, signature and
 * encryption steps, timestamp requirements).
 */
public class Sp10Parser implements Sp10Constants {
	/**
	 * Tree walked by parse(); its "LegacySettings" property is also copied into the certificate
	 * token assertion.
	 */
	private WspPolicy itsPolicy;
	/**
	 * Filled by the first Integrity assertion reached; it is added to the security policy only if
	 * it ends up with part resolvers.
	 */
	private SignatureStep itsSignatureStep;
	/**
	 * Filled by the first Confidentiality assertion reached; it is added to the security policy
	 * only if it ends up with part resolvers.
	 */
	private EncryptionStep itsEncryptionStep;
	private SecurityPolicy itsSecurityPolicy;
	/**
	 * Token descriptions already turned into a TokenAssertion. It lets traverse() skip repeated
	 * SecurityToken types, and lets parse() avoid a second provisioner for the certificate token.
	 */
	private List<ITokenDescription> itsTokenDescriptions;
	/**
	 * Key IDs of credential determinator plugins that traverse() must not add to the policy.
	 */
	private String[] itsExcludedDeterminators;

	/**
	 * ITokenAssertion implementation for Sp10Parser.
	 * Supporting token assertion, always included towards the recipient, for a token
	 * description found in a SecurityToken assertion of the policy.
	 */
	private static class TokenAssertion implements ITokenAssertion {
		private ITokenDescription itsTokenDescription;
		
		private TokenAssertion(ITokenDescription theTD) {
			itsTokenDescription = theTD;
		}
		
		/* (non-Javadoc)
		 * @see com.ixderio.security.plugin.ITokenAssertion#getTokenDescription()
		 */
		public ITokenDescription getTokenDescription() {
			return itsTokenDescription;
		}
		
		/* (non-Javadoc)
		 * @see com.ixderio.security.plugin.ITokenAssertion#getTokenInclusion()
		 */
		public TokenInclusion getTokenInclusion() {
			return TokenInclusion.AlwaysToRecipient;
		}

		/* (non-Javadoc)
		 * @see com.ixderio.security.plugin.ITokenAssertion#getTokenType()
		 */
		public TokenType getTokenType() {
			return TokenType.Supporting;
		}

		/* (non-Javadoc)
		 * @see com.ixderio.security.plugin.ITokenAssertion#getProperty(java.lang.String)
		 */
		public Object getProperty(String theName) {
			// This assertion carries no properties, so every name yields null.
			return null;
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		public String toString() {
			StringBuilder sb = new StringBuilder(128);
			sb.append("Token Assertion:");
			// The token description's own text is indented two spaces under the heading.
			sb.append('\n').append(BaseUtil.indent(getTokenDescription(), "  "));
			sb.append("\n  Token Inclusion: ").append(getTokenInclusion());
			sb.append("\n  Token Type: ").append(getTokenType());
			return sb.toString();
		}
	}
	
	/**
	 * Sorts in descending order of preference. An operator's preference is that of its first
	 * operand, found recursively, and an empty operator counts as -1. For example, alternatives
	 * with preference 5, with no attribute, and an empty All sort as 5, 0, -1.
	 */
	private static Comparator<IWspExpression> PREFERENCE_COMPARATOR_DECR = new Comparator<IWspExpression>() {
		public int compare(IWspExpression theExpr1, IWspExpression theExpr2) {
			// Make sure that preferred alternatives are the FIRST in the list
			return preferenceValue(theExpr2) - preferenceValue(theExpr1);
		}
		
		private int preferenceValue(IWspExpression theExpr) {
			if (theExpr instanceof WspOperator) {
				List<IWspExpression> ops = ((WspOperator)theExpr).getOperands(); 
				if (ops == null || ops.isEmpty()) {
					return -1;
				}
				return preferenceValue(ops.get(0));
			} else {
				// Any operand that is not a WspOperator is cast to Sp10Base, so another type would
				// throw ClassCastException.
				Integer value = ((Sp10Base)theExpr).preferenceAttr();
				return (value == null)? 0 : value;
			}
		}
	};
	
	/**
	 * Creates a parser for the given policy and message direction.
	 * @param thePolicy
	 * @param theMsgDirAndType
	 * @throws APIException
	 */
	public Sp10Parser(WspPolicy thePolicy, MessageDirectionAndType theMsgDirAndType) throws APIException {
		itsPolicy = thePolicy;
		// Policy-wide default suite; each step gets its own suite from its assertion in
		// traverse().
		itsSecurityPolicy = new SecurityPolicy(theMsgDirAndType, SecurityPolicyVersion.SecurityPolicy10);
		itsSecurityPolicy.setDefaultAlgorithmSuite(new AlgorithmSuite(SecurityConstants.DEFAULT_SECURITY_10_CRYPT_ALGS));
		itsSignatureStep = new SignatureStep();
		itsEncryptionStep = new EncryptionStep();
		itsTokenDescriptions = new ArrayList<ITokenDescription>();
		// Looks up the configuration of the automatic credential determinator, gets its plugin
		// proxy, and unwraps the implementation to read the exclusion list. Each cast throws
		// ClassCastException if the runtime returns another type.
		SecurityPluginLC aal = (SecurityPluginLC)Shared.runtimeConfigMgr().get(AutomaticCredentialDeterminator.KEY_ID);
		CredentialDeterminatorProxy aaProxy = (CredentialDeterminatorProxy)SecurityPluginMgr.getInstance().getPlugin(aal);
		AutomaticCredentialDeterminator impl = (AutomaticCredentialDeterminator)aaProxy.getImpl();
		itsExcludedDeterminators = impl.getExclusionList();
	}

	/**
	 * Traverses first, because the steps only get their part resolvers during traversal. Then it
	 * creates at most one certificate token assertion and reuses it for both the signature and the
	 * encryption step.
	 */
	public SecurityPolicy parse() throws APIException {
		traverse(itsPolicy);
		ITokenAssertion tokenAssertion = null;
		// Do this only AFTER having traversed the policy. That's when we parse the signature part
		if (!BaseUtil.isBlank(itsSignatureStep.getPartResolvers())) {
			tokenAssertion = getCertificateTokenAssertion(TokenType.Primary);
			itsSignatureStep.setTokenAssertion(tokenAssertion);
			itsSecurityPolicy.setSignatureSteps(new SignatureStep[] { itsSignatureStep });
		}
		// Do this only AFTER having traversed the policy. That's when we parse the encryption part
		if (!BaseUtil.isBlank(itsEncryptionStep.getPartResolvers())) {
			if (tokenAssertion == null) {
				// No signature step, so no certificate token assertion has been created yet.
				tokenAssertion = getCertificateTokenAssertion(TokenType.Primary);
			}
			itsEncryptionStep.setTokenAssertion(tokenAssertion);
			itsSecurityPolicy.setEncryptionSteps(new EncryptionStep[] { itsEncryptionStep });
		}
		// Non-null only when at least one step received part resolvers.
		if (tokenAssertion != null) {
			itsSecurityPolicy.addTokenAssertion(tokenAssertion);
			if (itsSecurityPolicy.getMsgDirAndType() == MessageDirectionAndType.OutgoingRequest) {
				// Provision the certificate token unless a SecurityToken assertion already asked for it.
				if (!itsTokenDescriptions.contains(tokenAssertion.getTokenDescription())) {
					itsSecurityPolicy.getProvisioners().add(SecurityPluginMgr.getInstance().getProvisioner(tokenAssertion.getTokenDescription()));
				}
			}
		}
		return itsSecurityPolicy;
	}
	
	private ITokenAssertion getCertificateTokenAssertion(TokenType theType) {
		// The certificate token is included with TokenInclusion.Always, unlike the
		// AlwaysToRecipient supporting tokens built in traverse().
		X509TokenAssertion tokenAssertion = new X509TokenAssertion(theType, SecurityConstants.WSS_X509_TD, TokenInclusion.Always);
		// The property is cast to LegacySettings, so a value of another type throws
		// ClassCastException.
		tokenAssertion.setLegacySettings((X509TokenAssertion.LegacySettings)itsPolicy.getProperty("LegacySettings"));
		return tokenAssertion;
	}
	
	/**
	 * Traverses the given policy (assertion or operator) and sets the security settings that it contains.
	 * @param theObj
	 * @throws APIException
	 */
	private void traverse(Object theObj) throws APIException {
		// Dispatches on the node type; objects matching none of the branches are ignored.
		if (theObj instanceof Sp10SecurityToken) {
			// Maps the token type's local name to a token description; an unrecognised name leaves
			// td null and the assertion is skipped.
			String tokenType = ((Sp10SecurityToken)theObj).getTokenType().getLocalName();
			ITokenDescription td = null;
			if (tokenType.equals("UsernameToken")) {
				td = SecurityConstants.WSS_USERNAME_TOKEN_TD;
			} else if (tokenType.equals("X509v3")) {
				td = SecurityConstants.WSS_X509_TD;
			} else if (tokenType.equals("Kerberosv5ST")) {
				td = SecurityConstants.KERBEROS5_ST_TD;
			} else if (tokenType.equals("SAMLAssertion")) {
				td = SecurityConstants.SAML_TD;
			} else if (tokenType.equals("BinaryToken")) {
				td = new TokenDescription("*", "WS_SECURITY_BINARY_TOKEN");
			} else if (tokenType.equals("SiteMinderSSOSecurityToken")) {
				td = SecurityConstants.SITEMINDER_TD;
			} else if (tokenType.equals("AccessManagerSSOSecurityToken")) {
				td = SecurityConstants.ACCESS_MANAGER_TD;
			} else if (tokenType.equals("ClearTrustSSOSecurityToken")) {
				td = SecurityConstants.CLEAR_TRUST_TD;
			} else if (tokenType.equals("SelectAccessSSOSecurityToken")) {
				td = SecurityConstants.SELECT_ACCESS_TD;
			} else if (tokenType.equals("TivoliSSOSecurityToken")) {
				td = SecurityConstants.TIVOLI_TD;
			} else if (tokenType.equals("HTTPUsernamePassword")) {
				td = SecurityConstants.HTTP_USERNAME_TD;
			} else if (tokenType.equals("SSLClientCertificate")) {
				td = SecurityConstants.SSL_X509_TD;
			} else if (tokenType.equals("IxderioTransportUsernamePassword")) {
				td = SecurityConstants.IXDERIO_USERNAME_TD;
			}
			if (td != null) {
				// Any WS-Security token type marks the whole policy as a standard WS-Security
				// policy.
				if (TokenDescription.isWSSecurityToken(td)) {
					itsSecurityPolicy.isStandardWsSecurityPolicy(true);
				}
				// A token type already seen, for example in another ExactlyOne alternative, adds
				// nothing further.
				if (!itsTokenDescriptions.contains(td)) {
					itsTokenDescriptions.add(td);
					itsSecurityPolicy.addTokenAssertion(new TokenAssertion(td));
					if (itsSecurityPolicy.getMsgDirAndType() != MessageDirectionAndType.OutgoingRequest) {
						return; // Determinators and provisioners are only needed for outgoing requests
					}
					// Compute eligible automatic credential determinators for this token description
					SecurityPluginMgr secPluginMgr = SecurityPluginMgr.getInstance();
					List<? extends SecurityPluginLC> aalcs = secPluginMgr.getCredentialDeterminatorsLCs(Shared.runtimeConfigMgr(), td.getCredentialType());
					if (BaseUtil.isBlank(aalcs)) {
						// No credential determinator available for this token description.
						throw new APIException(SecurityMessages.RT_FAILED_TO_RETRIEVE_DETERMINATOR, new Object[] { td.getCredentialType() });
					}
					int aalcCount = BaseUtil.size(aalcs);
					// Adds each available determinator whose key ID is not excluded. If all of
					// them are excluded, none is added and no error is raised.
					for (int i = 0; i < aalcCount; i++) {
						SecurityPluginLC lc = aalcs.get(i);
						if (!BaseUtil.contains(itsExcludedDeterminators, lc.getKeyID())) {
							itsSecurityPolicy.addDeterminator((ICredentialDeterminator)secPluginMgr.getPlugin(lc));
						}
					}
					// Exactly one provisioner is added per newly seen token description.
					itsSecurityPolicy.getProvisioners().add(secPluginMgr.getProvisioner(td));
				}
			}
		} else if (theObj instanceof Sp10Confidentiality) {
			Sp10Confidentiality sp11 = (Sp10Confidentiality)theObj;
			// Only the first Confidentiality assertion reached is used; because alternatives are
			// sorted, that is the one from the most preferred alternative.
			if (BaseUtil.isBlank(itsEncryptionStep.getPartResolvers())) {
				// Starts from the default suite and overrides only the encryption and asymmetric
				// key wrap algorithms. Only Algorithm children whose type is in the secext
				// namespace count, and when one type appears twice the later URI wins.
				AlgorithmSuite algSuite = new AlgorithmSuite(SecurityConstants.DEFAULT_SECURITY_10_CRYPT_ALGS);
				for (Iterator<Sp10Algorithm> itr = BaseUtil.iterator(sp11.getAlgorithms()); itr.hasNext(); ) {
					Sp10Algorithm algorithm = itr.next();
					QName qname = algorithm.getTypeAttr();
					if ((qname != null) && "http://schemas.xmlsoap.org/ws/2002/07/secext".equals(qname.getXmlNs())) {
						if ("AlgEncryption".equals(qname.getLocalName())) {
							algSuite.setEncryption(algorithm.getUriAttr());
						} else if ("AlgsetAsymmetricKeyWrap".equals(qname.getLocalName())) {
							algSuite.setAsymmetricKeyWrap(algorithm.getUriAttr());
						}
					}
				}
				itsEncryptionStep.setAlgorithmSuite(algSuite);
				// The resolver is built from the assertion's message parts, which select what gets
				// encrypted.
				itsEncryptionStep.setPartResolvers(new IMessagePartResolver[] {
					new Sp10XPathSoapResolver(sp11.getMessageParts())
				});
				itsSecurityPolicy.isStandardWsSecurityPolicy(true);
			} else {
				Log.log(WspolicyMessages.IGNORING_DUPLICATED_ASSERTION, new Object[] { sp11 });
			}
		} else if (theObj instanceof Sp10Integrity) {
			Sp10Integrity sp11 = (Sp10Integrity)theObj;
			// Only the first Integrity assertion reached is used; any later one is logged and
			// ignored.
			if (BaseUtil.isBlank(itsSignatureStep.getPartResolvers())) {
				// Here only the digest algorithm can be overridden from the default suite.
				AlgorithmSuite algSuite = new AlgorithmSuite(SecurityConstants.DEFAULT_SECURITY_10_CRYPT_ALGS);
				for (Iterator<Sp10Algorithm> itr = BaseUtil.iterator(sp11.getAlgorithms()); itr.hasNext(); ) {
					Sp10Algorithm algorithm = itr.next();
					QName qname = algorithm.getTypeAttr();
					if ((qname != null) && "http://schemas.xmlsoap.org/ws/2002/07/secext".equals(qname.getXmlNs())) {
						if ("AlgDigest".equals(qname.getLocalName())) {
							algSuite.setDigest(algorithm.getUriAttr());
						}
					}
				}
				itsSignatureStep.setAlgorithmSuite(algSuite);
				itsSignatureStep.setPartResolvers(new IMessagePartResolver[] {
					new Sp10XPathSoapResolver(sp11.getMessageParts())
				});
				itsSecurityPolicy.isStandardWsSecurityPolicy(true);
			} else {
				Log.log(WspolicyMessages.IGNORING_DUPLICATED_ASSERTION, new Object[] { sp11 });
			}
		} else if (theObj instanceof Sp10MessageAge) {
			Sp10MessageAge sp11 = (Sp10MessageAge)theObj;
			// The age attribute becomes the timestamp duration in seconds. If there are several
			// MessageAge assertions, the last one traversed wins.
			itsSecurityPolicy.setTimestampDurationSec(BaseData.intValue(sp11.getAgeAttr()));
			itsSecurityPolicy.setRequiresTimestamp(true);
			itsSecurityPolicy.isStandardWsSecurityPolicy(true);
		} else if (theObj instanceof WspExactlyOne) {
			// Order the alternatives by their preference, preferred first.
			List<IWspExpression> operands = ((WspExactlyOne)theObj).getOperands();
			// Collections.sort reorders the policy's own operand list in place. The sort is
			// stable, so alternatives with equal preference keep their document order.
			int count = BaseUtil.size(operands);
			if (count > 1) {
				Collections.sort(operands, PREFERENCE_COMPARATOR_DECR);
			}
			// Every alternative is traversed, so tokens from all of them are collected, while the
			// first-wins rule gives the steps the settings of the most preferred alternative.
			for (int i = 0; i < count; i++) {
				traverse(operands.get(i));
			}
		} else if (theObj instanceof WspOperator) {
			// Other operators are traversed in document order without sorting.
			List<IWspExpression> operands = ((WspOperator)theObj).getOperands();
			int count = BaseUtil.size(operands);
			for (int i = 0; i < count; i++) {
				traverse(operands.get(i));
			}
		}
	}
}
