/*
 * Builds a policy reader for one of three WS-Policy namespaces and gives it a registry of
 * assertion deserializers keyed by qualified element name. The WS-SecurityPolicy 1.0, 1.1 and 1.2
 * tables, the WS-Addressing table and the MTOM table are each built once, on first request, and
 * kept in static fields, so later calls hand back the same map objects. The 1.1 and 1.2 tables are
 * produced by reflection from manifests, each pairing a nested Deserializer class with the element
 * names it handles. The reader's own operator deserializers are added last, after the five shared
 * tables.
 */
package com.ixderio.policy.wsp;

import com.ixderio.APIException;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.db.QName;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.security.policy.sp10.assertions.Sp10Algorithm;
import com.ixderio.security.policy.sp10.assertions.Sp10AttributedString;
import com.ixderio.security.policy.sp10.assertions.Sp10Claims;
import com.ixderio.security.policy.sp10.assertions.Sp10Confidentiality;
import com.ixderio.security.policy.sp10.assertions.Sp10Integrity;
import com.ixderio.security.policy.sp10.assertions.Sp10KeyIdentifier;
import com.ixderio.security.policy.sp10.assertions.Sp10KeyInfo;
import com.ixderio.security.policy.sp10.assertions.Sp10MessageAge;
import com.ixderio.security.policy.sp10.assertions.Sp10PasswordString;
import com.ixderio.security.policy.sp10.assertions.Sp10SecurityHeader;
import com.ixderio.security.policy.sp10.assertions.Sp10SecurityToken;
import com.ixderio.security.policy.sp10.assertions.Sp10SecurityTokenReference;
import com.ixderio.security.policy.sp10.assertions.Sp10SubjectName;
import com.ixderio.security.policy.sp10.assertions.Sp10TokenInfo;
import com.ixderio.security.policy.sp10.assertions.Sp10UsernameToken;
import com.ixderio.security.policy.sp10.assertions.Sp10X509Extension;
import com.ixderio.security.policy.sp10.assertions.Sp10XPathSoap;
import com.ixderio.security.policy.sp11andup.assertions.HeaderType;
import com.ixderio.security.policy.sp11andup.assertions.HttpsTokenType;
import com.ixderio.security.policy.sp11andup.assertions.NestedPolicyType;
import com.ixderio.security.policy.sp11andup.assertions.QNameAssertionType;
import com.ixderio.security.policy.sp11andup.assertions.SePartsType;
import com.ixderio.security.policy.sp11andup.assertions.SerElementsType;
import com.ixderio.security.policy.sp11andup.assertions.TokenAssertionType;
import com.ixderio.util.Util;
import com.ixderio.xml.IXmlns;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class WspReaderFactory {

	/**
	 * Lazily filled caches, one per assertion family. Each is null until its synchronized getter
	 * first runs to completion, and is not replaced after that.
	 */
	private static Map<QName, IWspPolicyDeserializer> itsClassSecurityPolicy10Deserializers;
	private static Map<QName, IWspPolicyDeserializer> itsClassSecurityPolicy11Deserializers;
	private static Map<QName, IWspPolicyDeserializer> itsClassSecurityPolicy12Deserializers;
	private static Map<QName, IWspPolicyDeserializer> itsClassWSAddressingDeserializers;
	private static Map<QName, IWspPolicyDeserializer> itsClassMTOMDeserializers;

	/**
	 * The namespace must match one of the three strings exactly. Any other value, including null,
	 * returns null and builds no registry. Each call creates a fresh reader and a fresh registry,
	 * but the cached tables passed into the registry are the same map objects on every call.
	 */
	public static IWspReader getReader(String policyNamespace) throws APIException {
		WspReader result = null;
		if ("http://www.w3.org/2006/07/ws-policy".equals(policyNamespace))
			result = new WspReader200607(PolicyVersion.Policy200607);
		else if ("http://schemas.xmlsoap.org/ws/2004/09/policy".equals(policyNamespace))
			result = new WspReader200409(PolicyVersion.Policy200409);
		else if ("http://schemas.xmlsoap.org/ws/2002/12/policy".equals(policyNamespace))
			result = new WspReader200212(PolicyVersion.Policy200212);

		if (result != null) {
			WspPolicyDeserializersRegistry deserializersRegistry = new WspPolicyDeserializersRegistry();

			deserializersRegistry.addDeserializers(getWsSecurityPolicy10Deserializers());
			deserializersRegistry.addDeserializers(getSP11Deserializers());
			deserializersRegistry.addDeserializers(getSP12Deserializers());
			deserializersRegistry.addDeserializers(getWSAddressingDeserializers());
			deserializersRegistry.addDeserializers(getMTOMDeserializers());
			// Operator deserializers are asked of the selected reader, using the same namespace
			// string that chose it, and are added after all the assertion tables.
			deserializersRegistry.addDeserializers(result.getOperatorsDeserializers(policyNamespace));

			// A non-null result from this method always carries a registry that was set before it
			// is returned.
			result.setDeserializersRegistry(deserializersRegistry);
		}
		return result;
	}

	/**
	 * Each SecurityPolicy 1.0 entry is written out by hand with its own deserializer instance, and
	 * keys need not match class names: MessageParts uses Sp10XPathSoap, Password uses
	 * Sp10PasswordString and Username uses Sp10AttributedString. Being static synchronized, this
	 * method shares the class lock with the other cache getters, so two threads cannot build a
	 * table at the same time.
	 */
	private static synchronized Map<QName, IWspPolicyDeserializer> getWsSecurityPolicy10Deserializers() throws APIException {
		if (itsClassSecurityPolicy10Deserializers == null) {

			Map<QName, IWspPolicyDeserializer> result = new HashMap<QName, IWspPolicyDeserializer>();

			// Every key carries the 1.0 namespace URI, so a local name that also appears in later
			// versions, such as UsernameToken, still gets a separate key per version.
			String namespace = SecurityPolicyVersion.SecurityPolicy10.getNamespace().getUri();
			result.put(new QName("Algorithm", namespace), new Sp10Algorithm.Deserializer());
			result.put(new QName("Claims", namespace), new Sp10Claims.Deserializer());
			result.put(new QName("Confidentiality", namespace), new Sp10Confidentiality.Deserializer());
			result.put(new QName("Integrity", namespace), new Sp10Integrity.Deserializer());
			result.put(new QName("KeyIdentifier", namespace), new Sp10KeyIdentifier.Deserializer());
			result.put(new QName("KeyInfo", namespace), new Sp10KeyInfo.Deserializer());
			result.put(new QName("MessageAge", namespace), new Sp10MessageAge.Deserializer());
			result.put(new QName("MessageParts", namespace), new Sp10XPathSoap.Deserializer());
			result.put(new QName("Password", namespace), new Sp10PasswordString.Deserializer());
			result.put(new QName("TokenInfo", namespace), new Sp10TokenInfo.Deserializer());
			result.put(new QName("SecurityHeader", namespace), new Sp10SecurityHeader.Deserializer());
			result.put(new QName("SecurityToken", namespace), new Sp10SecurityToken.Deserializer());
			result.put(new QName("SecurityTokenReference", namespace), new Sp10SecurityTokenReference.Deserializer());
			result.put(new QName("SubjectName", namespace), new Sp10SubjectName.Deserializer());
			result.put(new QName("Username", namespace), new Sp10AttributedString.Deserializer());
			result.put(new QName("UsernameToken", namespace), new Sp10UsernameToken.Deserializer());

			result.put(new QName("X509Extension", namespace), new Sp10X509Extension.Deserializer());

			// The field is assigned only once the map is complete, so a caller never receives a
			// partly filled table.
			itsClassSecurityPolicy10Deserializers = result;
		}
		return itsClassSecurityPolicy10Deserializers;
	}

	/**
	 * Pairs one deserializer class with the local names of the elements it reads; getDeserializers
	 * turns each pair into one map entry per name. The name array is kept as passed, not copied.
	 */
	private static class AssertionsManifest {

		private Class<? extends IWspPolicyDeserializer> itsDeserializerClass;
		private String[] itsAssertionsName;

		public AssertionsManifest(Class<? extends IWspPolicyDeserializer> deserializerClass, String[] assertionsName) {
			itsDeserializerClass = deserializerClass;
			itsAssertionsName = assertionsName;
		}

		public Class<? extends IWspPolicyDeserializer> getDeserializerClass() {
			return itsDeserializerClass;
		}

		public String[] getAssertionsName() {
			return itsAssertionsName;
		}

	};

	/**
	 * Local names shared by SecurityPolicy 1.1 and 1.2, all read by QNameAssertionType's
	 * deserializer. Each version's manifest merges them with its own extra names and registers the
	 * result under that version's namespace.
	 */
	private static String[] SP11_AND_12_QNAME_ASSERTIONS_NAMES = new String[] {
		"Body",
		"RequireDerivedKeys",
		"WssUsernameToken10",
		"WssUsernameToken11",
		"RequireExternalReference",
		"RequireInternalReference",
		"RequireKeyIdentifierReference",
		"RequireIssuerSerialReference",
		"RequireEmbeddedTokenReference",
		"RequireThumbprintReference",
		"WssX509V3Token10",
		"RequireExternalUriReference",
		"WssSamlV11Token11",
		"IncludeTimestamp",
		"EncryptBeforeSigning",
		"EncryptSignature",
		"ProtectTokens",
		"Basic256",
		"Basic192",
		"Basic128",
		"TripleDes",
		"Basic256Rsa15",
		"Basic192Rsa15",
		"Basic128Rsa15",
		"TripleDesRsa15",
		"Basic256Sha256",
		"Basic192Sha256",
		"Basic128Sha256",
		"TripleDesSha256",
		"Basic256Sha256Rsa15",
		"Basic192Sha256Rsa15",
		"Basic128Sha256Rsa15",
		"TripleDesSha256Rsa15",
		"InclusiveC14N",
		"SOAPNormalization10",
		"STRTransform10",
		"XPath10",
		"XPathFilter20",
		"Strict",
		"Lax",
		"LaxTsFirst",
		"LaxTsLast",
		"OnlySignEntireHeadersAndBody",
		"MustSupportRefKeyIdentifier",
		"MustSupportRefIssuerSerial",
		"MustSupportRefExternalURI",
		"MustSupportRefEmbeddedToken",
		"MustSupportRefThumbprint",
		"MustSupportRefEncryptedKey",
		"RequireSignatureConfirmation",
		"MustSupportClientChallenge",
		"MustSupportServerChallenge",
		"RequireClientEntropy",
		"RequireServerEntropy",
		"MustSupportIssuedTokens",
	};

	/**
	 * Returns the 1.1 manifests for seven deserializer classes, built anew on each call.
	 * getSP11Deserializers calls it only while its cache is still empty.
	 */
	private static AssertionsManifest[] getSP11AssertionManifests() {
		return new AssertionsManifest[] {
			new AssertionsManifest(QNameAssertionType.Deserializer.class, Util.merge(SP11_AND_12_QNAME_ASSERTIONS_NAMES, new String[] {
				"SC10SecurityContextToken",
			})),
			new AssertionsManifest(HeaderType.Deserializer.class, new String[] {
				"Header",
			}),
			new AssertionsManifest(SePartsType.Deserializer.class, new String[] {
				"SignedParts",
				"EncryptedParts",
			}),
			new AssertionsManifest(SerElementsType.Deserializer.class, new String[] {
				"SignedElements",
				"EncryptedElements",
			}),
			new AssertionsManifest(TokenAssertionType.Deserializer.class, new String[] {
				"IssuedToken",
				"UsernameToken",
				"X509Token",
				"SecureConversationToken",
				"SecurityContextToken",
				"SamlToken",
			}),
			new AssertionsManifest(HttpsTokenType.Deserializer.class, new String[] {
				"HttpsToken",
			}),
			new AssertionsManifest(NestedPolicyType.Deserializer.class, new String[] {
				"AlgorithmSuite",
				"AsymmetricBinding",
				"BootstrapPolicy",
				"EncryptionToken",
				"EncryptionToken",
				"EndorsingSupportingTokens",
				"InitiatorToken",
				"Layout",
				"ProtectionToken",
				"RecipientToken",
				"SignatureToken",
				"SignedEndorsingSupportingTokens",
				"SignedSupportingTokens",
				"SupportingTokens",
				"SymmetricBinding",
				"TransportBinding",
				"TransportToken",
				"Trust10",
				"Wss10",
				"Wss11",
			}),
		};
	}

	/**
	 * Uses the same seven classes as the 1.1 manifests, with 1.2 additions. These include extra
	 * QName names such as HashPassword, NoPassword and SC13SecurityContextToken (replacing
	 * SC10SecurityContextToken), the encrypted supporting-token wrappers, and the split initiator
	 * and recipient signature and encryption tokens. Trust13 takes the place of Trust10.
	 */
	private static AssertionsManifest[] getSP12AssertionManifests() {
		return new AssertionsManifest[] {
			new AssertionsManifest(QNameAssertionType.Deserializer.class, Util.merge(SP11_AND_12_QNAME_ASSERTIONS_NAMES, new String[] {
				"Attachments",
				"AbsXPath",
				"HashPassword",
				"HttpBasicAuthentication",
				"HttpDigestAuthentication",
				"MustNotSendAmend",
				"MustNotSendCancel",
				"MustNotSendRenew",
				"NoPassword",
				"RequireAppliesTo",
				"RequireClientCertificate",
				"RequireExplicitDerivedKeys",
				"RequireImpliedDerivedKeys",
				"RequireRequestSecurityTokenCollection",
				"RsaKeyValue",
				"SC13SecurityContextToken",
			})),
			new AssertionsManifest(HeaderType.Deserializer.class, new String[] {
				"Header",
			}),
			new AssertionsManifest(SePartsType.Deserializer.class, new String[] {
				"SignedParts",
				"EncryptedParts",
			}),
			new AssertionsManifest(SerElementsType.Deserializer.class, new String[] {
				"SignedElements",
				"EncryptedElements",
			}),
			new AssertionsManifest(TokenAssertionType.Deserializer.class, new String[] {
				"IssuedToken",
				"UsernameToken",
				"X509Token",
				"SecureConversationToken",
				"SecurityContextToken",
				"SamlToken",
			}),
			new AssertionsManifest(HttpsTokenType.Deserializer.class, new String[] {
				"HttpsToken",
			}),
			new AssertionsManifest(NestedPolicyType.Deserializer.class, new String[] {
				"AlgorithmSuite",
				"AsymmetricBinding",
				"BootstrapPolicy",
				"EncryptedSupportingTokens",
				"EncryptionToken",
				"EncryptionToken",
				"EndorsingEncryptedSupportingTokens",
				"EndorsingSupportingTokens",
				"InitiatorEncryptionToken",
				"InitiatorSignatureToken",
				"InitiatorToken",
				"Layout",
				"ProtectionToken",
				"RecipientEncryptionToken",
				"RecipientSignatureToken",
				"RecipientToken",
				"SignatureToken",
				"SignedEncryptedSupportingTokens",
				"SignedEndorsingEncryptedSupportingTokens",
				"SignedEndorsingSupportingTokens",
				"SignedSupportingTokens",
				"SupportingTokens",
				"SymmetricBinding",
				"TransportBinding",
				"TransportToken",
				"Trust13",
				"Wss10",
				"Wss11",
			}),
		};
	}

	/**
	 * Holds a single entry for UsingAddressing. Unlike the manifest-built tables, its deserializer
	 * is constructed with the element's local name rather than with a class and a namespace.
	 */
	private static synchronized Map<QName, IWspPolicyDeserializer> getWSAddressingDeserializers() {
		if (itsClassWSAddressingDeserializers == null) {

			Map<QName, IWspPolicyDeserializer> result = new HashMap<QName, IWspPolicyDeserializer>();

			result.put(new QName("UsingAddressing", "http://www.w3.org/2006/05/addressing/wsdl"), new QNamePolicyAssertion.Deserializer("UsingAddressing"));

			itsClassWSAddressingDeserializers = result;
		}
		return itsClassWSAddressingDeserializers;
	}

	/**
	 * Follows the same pattern as the addressing table, with one entry for
	 * OptimizedMimeSerialization under its own namespace.
	 */
	private static synchronized Map<QName, IWspPolicyDeserializer> getMTOMDeserializers() {
		if (itsClassMTOMDeserializers == null) {

			Map<QName, IWspPolicyDeserializer> result = new HashMap<QName, IWspPolicyDeserializer>();

			result.put(new QName("OptimizedMimeSerialization", "http://schemas.xmlsoap.org/ws/2004/09/policy/optimizedmimeserialization"), new QNamePolicyAssertion.Deserializer("OptimizedMimeSerialization"));

			itsClassMTOMDeserializers = result;
		}
		return itsClassMTOMDeserializers;
	}

	/**
	 * If the reflective build throws APIException, the field stays null and the next call tries
	 * the whole build again.
	 */
	private static synchronized Map<QName, IWspPolicyDeserializer> getSP11Deserializers() throws APIException {
		if (itsClassSecurityPolicy11Deserializers == null) {
			itsClassSecurityPolicy11Deserializers = getDeserializers(getSP11AssertionManifests(), SecurityPolicyVersion.SecurityPolicy11.getNamespace());
		}
		return itsClassSecurityPolicy11Deserializers;
	}

	/**
	 * Same as the 1.1 getter but with the 1.2 manifests and namespace. The two tables are separate
	 * maps whose keys carry different namespace URIs, so shared local names never collide.
	 */
	private static synchronized Map<QName, IWspPolicyDeserializer> getSP12Deserializers() throws APIException {
		if (itsClassSecurityPolicy12Deserializers == null) {
			itsClassSecurityPolicy12Deserializers = getDeserializers(getSP12AssertionManifests(), SecurityPolicyVersion.SecurityPolicy12.getNamespace());
		}
		return itsClassSecurityPolicy12Deserializers;
	}

	/**
	 * Turns manifests into a map from QName(name, namespace URI) to a deserializer. Each
	 * deserializer class needs a public constructor taking (Class, IXmlns) and receives its
	 * assertion class and the version namespace. Manifests and names are processed in order, so a
	 * name listed twice under one namespace ends with the later instance in the map.
	 */
	@SuppressWarnings("unchecked")
	private static Map<QName, IWspPolicyDeserializer> getDeserializers(AssertionsManifest[] manifests, IXmlns namespace) throws APIException {
		try {
			Map<QName, IWspPolicyDeserializer> result = new HashMap<QName, IWspPolicyDeserializer>();
			for (int i = 0; i < manifests.length; i++) {
				// The cast only narrows the generic type so the Constructor comes back typed; the
				// manifest field already bounds the class to IWspPolicyDeserializer.
				Class<IWspPolicyDeserializer> deserializerClass = (Class<IWspPolicyDeserializer>)manifests[i].getDeserializerClass();
				Constructor<IWspPolicyDeserializer> constructor =
					deserializerClass.getConstructor(new Class[] { Class.class, IXmlns.class });
				String[] assertionsName = manifests[i].getAssertionsName();
				// the assertion class is the outer class of its nested Deserializer
				Class<?> itsClass = Class.forName(deserializerClass.getName().substring(0, deserializerClass.getName().lastIndexOf('$')), true, WspReaderFactory.class.getClassLoader());
				// For a class named ...QNameAssertionType$Deserializer, the outer class resolved
				// above is ...QNameAssertionType, loaded and initialised through this factory's
				// class loader. A name with no '$' would make substring throw
				// StringIndexOutOfBoundsException, which none of the catches below handles. A new
				// instance is constructed for every name, so no two keys share a deserializer.
				for (int j = 0; j < assertionsName.length; j++) {
					String assertionName = assertionsName[j];
					IWspPolicyDeserializer deserializerInstance = constructor.newInstance(new Object[] { itsClass, namespace });
					result.put(new QName(assertionName, namespace.getUri()), deserializerInstance);
				}
			}
			return result;
		} catch (ClassNotFoundException ex) {
			throw new APIException(ex, ApplicationMessages.CLASS_NOT_FOUND_EX);
		} catch (InstantiationException ex) {
			throw new APIException(ex, ApplicationMessages.INSTANTIATION_EX);
		} catch (IllegalAccessException ex) {
			throw new APIException(ex, ApplicationMessages.ILLEGAL_ACCESS_EX);
		} catch (InvocationTargetException ex) {
			throw new APIException(ex, ApplicationMessages.INVOCATION_TARGET_EX);
		} catch (NoSuchMethodException ex) {
			throw new APIException(ex, ApplicationMessages.NO_SUCH_METHOD_EX);
		}
	}
}
