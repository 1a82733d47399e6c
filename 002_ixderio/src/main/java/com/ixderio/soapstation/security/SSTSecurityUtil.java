/*
 * Static helpers for SOAP message security: resolving a per-message security policy from a shared
 * cache, spotting WS-Security headers, hashing and random bytes, assigning Id attributes to XML
 * elements, consumer-console login through an authenticator plugin, exporting public certificates
 * as PEM, reordering distinguished names and certificate chains, building SOAP fault codes and
 * reading XPath settings. Most methods are independent; getOrSetId relies on generateGUID, the
 * public-key methods rely on retrieveEncryptKey, toString relies on orderChain and findSubject,
 * and the three createFaultCodeType overloads chain from document to SOAP version to message kind.
 * The only shared state is a lazily created digest and random generator, each touched only inside
 * a synchronized static method.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;
import com.ixderio.db.PluginProperty;
import com.ixderio.db.Xmlns;
import com.ixderio.lg.db.WsdlMessage;
import com.ixderio.message.IMessageKind;
import com.ixderio.message.MessageKind;
import com.ixderio.security.plugin.CredentialDeterminationValue;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.IAuthorizer;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.IKeyService;
import com.ixderio.security.plugin.IPrincipalTypes;
import com.ixderio.security.plugin.MessageType;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.security.policy.PoliciesBinder;
import com.ixderio.security.policy.ReadOnlyPoliciesBinder;
import com.ixderio.security.policy.SecurityPolicyFactory;
import com.ixderio.security.policy.model.MessageDirectionAndType;
import com.ixderio.security.policy.model.SecurityPolicy;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.AuthorizerLC;
import com.ixderio.soapstation.db.ConsumerConsole;
import com.ixderio.soapstation.db.JavaPluginType;
import com.ixderio.soapstation.db.KeyServiceLC;
import com.ixderio.soapstation.db.MsgFieldEvaluator;
import com.ixderio.soapstation.db.SecurityDebugOptions;
import com.ixderio.soapstation.db.SecurityGlobalSettings;
import com.ixderio.soapstation.db.SecurityPluginLC;
import com.ixderio.soapstation.db.SvcNode;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.engine.WspPolicyCache;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.security.plugin.AuthenticatorAuthenticateContext;
import com.ixderio.soapstation.security.plugin.AuthorizerProvideMetadataContext;
import com.ixderio.soapstation.security.plugin.KeyServiceRetrieveKeyContext;
import com.ixderio.util.B64Code;
import com.ixderio.util.Hex;
import com.ixderio.util.Shared;
import com.ixderio.ws.SoapVersion;
import com.ixderio.xml.IXmlns;
import com.baltimore.jpkiplus.x509.JCRYPTO_X509Certificate;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Holds no instance state; every member is static, and the class reaches SecurityConstants through
 * the interface it implements.
 */
public class SSTSecurityUtil implements SecurityConstants
{
	/**
	 * Created on the first sha1Hash call and reused after that; a MessageDigest keeps state
	 * between update and digest, so it is only used inside the synchronized overload.
	 */
	private static MessageDigest itsClassSha1;
	/**
	 * Created on the first getSecureRandom call, then the same instance is handed to every caller.
	 */
	private static SecureRandom itsClassSecureRandom;

	/**
	 * Picks the input or output message by direction, finds its cache entry by key (filling the
	 * cache once on a miss), builds the SecurityPolicy lazily under the entry's lock, and returns
	 * the entry itself as the binder.
	 */
	public static PoliciesBinder getMessagePolicy( MessageDirectionAndType aDirection, SvcOperation aSvcOperation, SecurityDebugOptions aDebugOptions ) throws APIException
	{
		WsdlMessage aMessage = null;

		if ( aDirection.getMessageType() == MessageType.Request )
			aMessage = aSvcOperation.getInputMessage();
		else {
			// Any direction that is not Request is taken as Reply; the assert only checks this
			// when assertions are enabled.
			assert aDirection.getMessageType() == MessageType.Reply;
			aMessage = aSvcOperation.getOutputMessage();
		}
		// An operation with no message for this direction gets the shared NULL binder, so callers
		// never receive null.
		if ( aMessage == null )
			return ReadOnlyPoliciesBinder.NULL;

		WspPolicyCache aPolicyCache = WspPolicyCache.getInstance();
		WspPolicyCache.MessageCacheEntry aMessageInfo = aPolicyCache.getMessagePolicy( aMessage.getKeyID() );

		// On a miss the cache is filled for this message and read again; the assert expects the
		// update to have created the entry.
		if ( aMessageInfo == null ) {
			aPolicyCache.updatePolicy( aMessage, false );
			aMessageInfo = aPolicyCache.getMessagePolicy( aMessage.getKeyID() );
		}
		assert( aMessageInfo != null );

		/*
		 * Since the presence of the security policy changes the message behavior regardless
		 * of whether it passes or fails the policy, this, synchronized( aMessageInfo ) will ensure
		 * that all transactions on the message will not get the policy until this one finishes and loads
		 * the policy.
		 */

		synchronized( aMessageInfo ) {
			// The null check sits inside the lock so only the first thread builds the policy;
			// threads waiting on the lock then see it set and skip the build.
			if ( aMessageInfo.getSecurityPolicy() == null ) {
				// Debug options from the first caller are the ones kept; later calls with other
				// options do not change an already built policy.
				SecurityPolicy aSecurityPolicy = SecurityPolicyFactory.create( aMessageInfo.getPolicy(), aDirection );
				aSecurityPolicy.setDebugOptions( aDebugOptions );
				aMessageInfo.setSecurityPolicy( aSecurityPolicy );

				// Logs the path group:node:operation:message, a newline, then the policy text,
				// e.g. "G:N:Op:Msg" followed by the policy dump.
				if ( aSecurityPolicy.getDebugOptions() != null && aSecurityPolicy.getDebugOptions().getReportPolicies() ) {
					SvcNode aSvcNode = aSvcOperation._getSvcNode();
					String aMsg = "Security Policy of " + aSvcNode.getSvcGroup().getKeyName() + ':' + aSvcNode.getKeyName() +
						':' + aSvcOperation.getKeyName() + ':' + aMessage.getKeyName() + '\n' + aSecurityPolicy;
					Log.debug( SecurityMessages.CATALOG, aMsg );
				}
			}
		}

		return aMessageInfo;
	}

	//===============================================

    public static boolean isSupportedNamespace( String aNamespace )
	{
		// OASIS
        if ( "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd".equals( aNamespace ) )
		    return true;

		if ( "http://schemas.xmlsoap.org/ws/2003/06/secext".equals( aNamespace ) )
		    return true;

		if ( "http://schemas.xmlsoap.org/ws/2002/07/secext".equals( aNamespace ) )
		    return true;

		if ( "http://schemas.xmlsoap.org/ws/2002/04/secext".equals( aNamespace ) )
		    return true;

		// The matches above are exact string comparisons, so null or any other URI ends here with
		// false.
		return false;
	}

	/**
	 * Requires the local name to be exactly "Security" and the namespace to be one accepted by
	 * isSupportedNamespace; the node must have been built namespace-aware, since DOM returns a
	 * null local name otherwise.
	 */
	public static boolean isSecurityHeader( Node aHeader ) {
		String aLocalName = aHeader.getLocalName();
		return aLocalName.equals( "Security" ) && isSupportedNamespace( aHeader.getNamespaceURI() );
	}

    /**
     * Hashes the whole array by delegating to the range overload.
     */
    public static byte[] sha1Hash( byte[] aData ) throws APIException
    {
        return sha1Hash( aData, 0, aData.length );
    }

    /**
     * Class-level synchronization serializes all callers on the one digest; reset drops any
     * leftover input before the range is hashed, and the result is the 20-byte SHA-1 value.
     */
    public static synchronized byte[] sha1Hash( byte[] aData, int off, int len ) throws APIException
    {
        if ( itsClassSha1 == null ) {
            try {
                // If the algorithm is unavailable the field stays null and the error is wrapped,
                // so the next call tries the lookup again.
                itsClassSha1 = MessageDigest.getInstance( "SHA1" );
            } catch ( NoSuchAlgorithmException e ) {
                throw new APIException( e, ApplicationMessages.NO_SUCH_ALGORITHM_EX );
            }
        }

        itsClassSha1.reset();
        itsClassSha1.update( aData, off, len );

        return itsClassSha1.digest();
    }

	/**
	 * Lazily creates the shared generator under the class lock so two first callers cannot each
	 * create one.
	 */
	public static synchronized SecureRandom getSecureRandom() throws APIException
	{
		if ( itsClassSecureRandom == null ) {
			try {
				itsClassSecureRandom = SecureRandom.getInstance( "SHA1PRNG" );
			} catch ( NoSuchAlgorithmException e ) {
				throw new APIException( e, ApplicationMessages.NO_SUCH_ALGORITHM_EX );
			}
		}

		return itsClassSecureRandom;
	}
    
	/**
	 * The length is bits divided by 8 with integer division: 128 gives 16 bytes, 100 gives 12
	 * bytes, and any value below 8 gives an empty array.
	 */
	public static byte[] getRandomBytes( int aNumberBits ) throws APIException {
		byte[] aBytes = new byte[aNumberBits/8];
		getSecureRandom().nextBytes( aBytes );

		return aBytes;
	}


	public static String bareUsername( String aUserName )
	{
		int aIdx = -1;

		if ( aUserName == null || (aIdx = aUserName.indexOf('@')) == -1 )
			return aUserName;

		return aUserName.substring( 0, aIdx );
	}

	/*
	 * This will extract the credential from the supporting Token
	 */

	public static CredentialDeterminationValue findSupportingToken( CredentialDeterminationValue[] aValues, Class<? extends ICredential> aClass ) {
		// The value handed back is whatever findCredentialDeterminatorValue finds first for the
		// class, or null when nothing matches.
		CredentialDeterminationValue aValue = findCredentialDeterminatorValue( aValues, aClass );

		if ( aValue != null && aValue.getMessageType() == MessageType.Request && aValue.getTokenType() == TokenType.Supporting )
			return aValue;

		return aValue;
	}

	/*
	 * No check for supporting token since it may be good in some cases
	 * (e.g., where license is in the supporting token)
	 */

	public static CredentialDeterminationValue findCredentialDeterminatorValue( CredentialDeterminationValue[] aValues, Class<? extends ICredential> aClass ) {
		// A null array yields null; entries are scanned in order and the first whose credential's
		// class is the requested type or a subtype wins, so every entry needs a non-null
		// credential.
		if ( aValues == null )
			return null;

		for( int i = 0; i < aValues.length; ++i ) {
			CredentialDeterminationValue aValue = aValues[i];
			Class<?> aCredentialClass = aValue.getCredential().getClass();

			if ( aClass.isAssignableFrom( aCredentialClass ) )
				return aValue;
		}

		return null;
	}

	/**
	 * Builds "subjectDN|issuerDN", e.g. "CN=A|CN=CA"; the issuer goes through String.valueOf, so a
	 * null issuer appears as "null".
	 */
	public static String getTokenID( X509Certificate aCertificate ) {
        String aSubjectDN = aCertificate.getSubjectDN().toString();
        String aIssuerDN = String.valueOf( aCertificate.getIssuerDN() );

        return aSubjectDN + '|' + aIssuerDN;
	}

	/**
	 * Keeps the text after the last '.': "a.b.Foo" gives "Foo", a nested class "a.b.Outer$Inner"
	 * gives "Outer$Inner", and a class in the default package keeps its whole name since the index
	 * is -1.
	 */
	public static String computeKeyID( Class<?> aClass ) {
		String aClassName = aClass.getName();
		int aIdx = aClassName.lastIndexOf( '.' );
		return ( aClassName.substring( aIdx + 1 ) );
	}

	/**
	 * Returns the element's usable Id, creating and writing a new "_"-prefixed GUID when none can
	 * be reused.
	 */
	public static String getOrSetId( IXmlns aXmlns, Element aElem ) throws APIException
	{
		String aID = null;

		// Elements in the XML Signature or XML Encryption namespace carry an unqualified "Id"
		// attribute.
		if ( BaseUtil.equals( "http://www.w3.org/2000/09/xmldsig#", aElem.getNamespaceURI() ) ||
			 BaseUtil.equals( "http://www.w3.org/2001/04/xmlenc#", aElem.getNamespaceURI() ) ) {
			aID = aElem.getAttribute( "Id" );

			if ( BaseUtil.isBlank( aID ) ) {
				aID = generateGUID();
				aElem.setAttribute( "Id", aID );
			}
		} else {
			NamedNodeMap aAttributes = aElem.getAttributes();

			if ( aAttributes != null ) {
				int aLength = aAttributes.getLength();

				for( int i = 0; i < aLength; ++i ) {
					Node aAttribute = aAttributes.item( i );
					// An Id attribute under the expected prefix is reused only when that prefix is
					// bound to the expected URI.
					if ( "Id".equals( aAttribute.getLocalName() ) && aXmlns.getAlias().equals( aAttribute.getPrefix() ) ) {
						if ( aXmlns.getUri().equals( aAttribute.getNamespaceURI() ) ) {
							aID = aAttribute.getNodeValue();
							break;
						}

						/*
						 * Remove the old namespace declaration so that we can use the correct one
						 */
						aElem.removeAttributeNode( (Attr) aAttribute );
						// The stale xmlns:alias declaration is dropped too, so SOAPUtil.setId can
						// declare the alias with the right URI; aID stays null, so a new Id is
						// generated below.
						aElem.removeAttributeNS( "http://www.w3.org/2000/xmlns/", aXmlns.getAlias() );
						break;
					}
				}
			}

			// Ids holding '+', '/' or ':' are thrown away and regenerated, e.g. "abc/def"; none of
			// these characters is allowed in an XML NCName, the form an ID value takes.
			if ( ! BaseUtil.isBlank( aID ) && (aID.indexOf( '+' ) != -1 || aID.indexOf( '/' ) != -1 || aID.indexOf( ':' ) != -1) )
				aID = null;

			if ( BaseUtil.isBlank( aID ) ) {
				aID = generateGUID();
				// The new Id is written in the aXmlns namespace through SOAPUtil.setId.
				SOAPUtil.setId( aXmlns, aID, aElem );
			}
		}

		return aID;
	}

	/**
	 * Only the no-argument printStackTrace is overridden to print nothing; the overloads taking a
	 * stream or writer still print.
	 */
	static class MyGeneralSecurityException extends GeneralSecurityException {
		public MyGeneralSecurityException( String Msg ) {
			super( Msg );
		}

		public void printStackTrace() {}
	}

	/**
	 * A GeneralSecurityException passes through as is; any other exception is wrapped with its
	 * message and kept as the cause.
	 */
	public static GeneralSecurityException createGenerateSecurityException( Exception anEx )
	{
		if ( anEx instanceof GeneralSecurityException )
			return (GeneralSecurityException)anEx;

		GeneralSecurityException aSecurityException = new MyGeneralSecurityException( anEx.getMessage() );
		aSecurityException.initCause( anEx );

		return aSecurityException;
	}

	/**
	 * A null user name returns null without logging; every other failure, including a missing
	 * directory or password, ends as the same CV_AUTHENTICATION_ERROR, and the APIExceptions
	 * thrown inside the try are caught by the generic handler, logged and thrown again.
	 */
	public static IAuthenticationToken authenticateConsumerConsole( String aUserName, String aPassword, ConsumerConsole aConsumerConsole ) throws APIException
	{
		AuthenticatorLC aAuthenticatorLC = null;

		try {
			if ( aUserName == null )
				return null;

			aAuthenticatorLC = aConsumerConsole.getUserDirectory();

			if ( aAuthenticatorLC == null ) {
				Log.log( SecurityMessages.CV_CANNOT_FIND_CONSUMER_CONSOLE, aConsumerConsole.getKeyName() ) ;
				throw new APIException( SecurityMessages.CV_AUTHENTICATION_ERROR );
			}

			// A login without a password is refused here: a directory service skips the password
			// check for a credential that carries none (the single sign-on identity lookups).
			if ( aPassword == null )
				throw new APIException( SecurityMessages.CV_AUTHENTICATION_ERROR );

			List<ICredential> aCredentials = new ArrayList<ICredential>();
			SSTUserPassCredential aCredential = new SSTUserPassCredential( aUserName, aPassword, null );
			aCredentials.add( aCredential );

			// The plugin reports its outcome by storing it on this context, which is read after
			// authenticate returns.
			AuthenticatorAuthenticateContext aAuthenicateContext = new AuthenticatorAuthenticateContext( null, null, null, aCredentials );
			// The authenticator instance comes from the shared plugin manager, keyed by the
			// console's user directory configuration.
			IAuthenticator aAuthenticator = (IAuthenticator) SecurityPluginMgr.getInstance().getPlugin( aAuthenticatorLC );
			aAuthenticator.authenticate( aAuthenicateContext );

			return aAuthenicateContext.getAuthenticationResult();
		} catch ( AuthenticationException aEx ) {
			Log.log( SecurityMessages.CV_AUTHENTICATION_FAILURE, aUserName, aAuthenticatorLC.getKeyName(), aEx );
			throw new APIException( SecurityMessages.CV_AUTHENTICATION_ERROR );
		} catch ( Exception aEx ) {
			Log.log( SecurityMessages.CV_AUTHENTICATION_FAILURE, aUserName, ( aConsumerConsole == null ? "null" : aConsumerConsole.getKeyName() ), aEx.toString() );
			throw new APIException( SecurityMessages.CV_AUTHENTICATION_ERROR );
		}
	}

	/**
	 * Looks up a console by key name in the design configuration and returns the first match; a
	 * null or empty name, or no match, is logged and reported as an authentication error.
	 */
	public static ConsumerConsole getConsumerConsole( String aConsumerConsole ) throws APIException
	{
		if ( aConsumerConsole == null || aConsumerConsole.equals("") ) {
			Log.log( SecurityMessages.CV_CANNOT_FIND_CONSUMER_CONSOLE, aConsumerConsole );
			throw new APIException( SecurityMessages.CV_AUTHENTICATION_ERROR );
		}

		ConsumerConsole aQuery = new ConsumerConsole();
		aQuery.setKeyName( aConsumerConsole );
		Vector aConsumerConsoles = Shared.designConfigMgr().find( aQuery );

		if ( aConsumerConsoles == null || aConsumerConsoles.isEmpty() ) {
			Log.log( SecurityMessages.CV_CANNOT_FIND_CONSUMER_CONSOLE, aConsumerConsole );
			throw new APIException( SecurityMessages.CV_AUTHENTICATION_ERROR );
		}

		return (ConsumerConsole) aConsumerConsoles.firstElement();
	}

	/**
	 * Asks the authorizer plugin for its metadata and answers true when its declared principal
	 * types include IS_IN_ROLE.
	 */
	public static boolean requiresRoles( AuthorizerLC aAuthorizerLC ) throws APIException
	{
		IAuthorizer aAuthorizer = (IAuthorizer) SecurityPluginMgr.getInstance().getPlugin( aAuthorizerLC );
		AuthorizerProvideMetadataContext aContext = new AuthorizerProvideMetadataContext();
		aAuthorizer.provideMetadata( aContext );
		return BaseUtil.contains( aContext.getPrincipalTypes(), IPrincipalTypes.IS_IN_ROLE );
	}

	/**
	 * Any exception while retrieving or encoding is swallowed and a message text naming the key is
	 * returned in place of the PEM.
	 */
	public static String getEncodedPublicKey( KeyServiceLC aKeyService, String aKeyName ) throws APIException
	{
		try {
			return getEncodedPublicKey( retrieveEncryptKey( aKeyService, aKeyName ) );
		} catch ( Exception aEx ) {
		}

		return "Error encounter while processing key " + aKeyName;
	}

	/**
	 * Only certificate and certificate-keypair containers give PEM text; other types give an empty
	 * string, and an error is logged and its message returned instead.
	 */
	public static String getEncodedPublicKey( IKeyContainer aKeyContainer )
	{
		try {
			if ( aKeyContainer.getType() == IKeyContainer.CERTIFICATE || aKeyContainer.getType() == IKeyContainer.CERTIFICATE_KEYPAIR ) {
				// The client certificate is picked from the container's list, converted to the
				// library certificate class to obtain PEM bytes, and decoded as ASCII.
				X509Certificate                    aX509Certificate = (X509Certificate)SSTCertificateService.getClientCertificateFromList( aKeyContainer.getCertificate() );
				JCRYPTO_X509Certificate            aCertificate = JCRYPTO_X509Certificate.cast( aX509Certificate );
				byte[]                    aBytes = aCertificate.toPEM();
				return new String( aBytes, "ASCII" );
			}
			
			return "";
		} catch ( Exception aEx ) {
			Log.log( new APIException( aEx, ApplicationMessages.EXCEPTION ) );
			return aEx.getMessage();
		}
	}

	/**
	 * Same selection as getEncodedPublicKey, but other container types give null and errors are
	 * thrown, with CertificateException mapped to CERTIFICATE_EX.
	 */
	public static Blob getEncodedPublicKeyBlob( IKeyContainer aKeyContainer ) throws APIException
	{
		try {
			if ( aKeyContainer.getType() == IKeyContainer.CERTIFICATE || aKeyContainer.getType() == IKeyContainer.CERTIFICATE_KEYPAIR ) {
				X509Certificate                    aX509Certificate = (X509Certificate)SSTCertificateService.getClientCertificateFromList( aKeyContainer.getCertificate() );
				JCRYPTO_X509Certificate            aCertificate = JCRYPTO_X509Certificate.cast( aX509Certificate );
				byte[]                    aBytes = aCertificate.toPEM();

				return new Blob( aBytes );
			}
			
			return null;
		} catch ( CertificateException aEx ) {
			throw new APIException( aEx, ApplicationMessages.CERTIFICATE_EX );
		} catch ( Exception aEx ) {
			throw new APIException( aEx, ApplicationMessages.EXCEPTION );
		}
	}

	public static byte[] base64Decode( String aValue ) throws APIException
	{
		// The global setting is read on each call, so switching between the RFC 1521 decoder and
		// the default decoder takes effect at once.
		if ( BaseData.booleanValue( SecurityGlobalSettings.getInstance().getUsesRFC1521Base64Decoding() ) )
			return B64Code.decode1521( aValue.toCharArray() );
		else
			return B64Code.decode( aValue.toCharArray() );
	}

	/**
	 * Malformed hex reported as IllegalArgumentException is rethrown as an APIException.
	 */
	public static byte[] hexDecode( String aValue ) throws APIException
	{
		try {
			return Hex.decode( aValue );
		} catch ( IllegalArgumentException aEx ) {
			throw new APIException( aEx, ApplicationMessages.ILLEGAL_ARGUMENT_EX );
		}
	}

	/**
	 * The leading underscore makes the Id start with a character an XML NCName permits, whatever
	 * the GUID begins with.
	 */
	public static String generateGUID()
	{
		return ( '_' + BaseUtil.newGUID() );
	}

	/**
	 * Fetches the key container by name from the key service plugin through a retrieve-key
	 * context.
	 */
	private static IKeyContainer retrieveEncryptKey( KeyServiceLC aKeyService, String aKeyName ) throws Exception
	{
		IKeyService aKeyServicePlugin = (IKeyService) SecurityPluginMgr.getInstance().getPlugin( aKeyService );
		KeyServiceRetrieveKeyContext aContext = new KeyServiceRetrieveKeyContext( aKeyName );
		aKeyServicePlugin.retrieveKey( aContext );
		return aContext.getKeyContainer();
	}

    /*
     * Not in lowercase
     *
     * Reverse so that the leftmost most significant part ( e.g., C ) is first, rather than the last
     *
     * Remove blank spaces after the comma
     *
     * Replace ST= With S=
     */
    public static String reverseDN( String aDN )
    {
        // Components are split in input order onto the stack, then joined from last to first:
        // "CN=Server, O=Org, ST=State, C=US" becomes "C=US,S=State,O=Org,CN=Server".
        Stack<String>                aComponents = new Stack<String>();

        while( aDN != null && aDN.length() > 0 ) {
            int aComma = -1;

            int aEqualIdx = aDN.indexOf( '=' );

            // For a quoted value the comma search starts after the closing quote, so "O=\"A,
            // B\",C=X" keeps "O=\"A, B\"" whole.
            if ( aEqualIdx != -1 && aDN.charAt( aEqualIdx + 1 ) == '"' ) {
                // Quoted value: look for the comma after the closing quote
                int aIdx1 = aDN.indexOf( '"', aEqualIdx + 2 );
                if ( aIdx1 != -1 )
                    aComma = aDN.indexOf( ',', aIdx1 + 1 );
            }

            if ( aComma == -1 )
                aComma = aDN.indexOf( ',' );

            // Commas escaped with a backslash are skipped, so "CN=a\,b,C=X" yields the component
            // "CN=a\,b".
            while( aComma != -1 && aDN.charAt( aComma - 1 ) == '\\' ) {
                aComma = aDN.indexOf( ',', aComma + 1 );
            }

            String aComponent = null;
            // No further separator means this is the last component, and the loop ends.
            if ( aComma == -1 ) {
                // Doesnt end with a comma
                aComponent = aDN.trim();
                aDN = null;
            } else {
                aComponent = aDN.substring( 0, aComma );

                // Trimming removes the space that usually follows each comma.
                aComponent = aComponent.trim();
                aDN = aDN.substring( aComma + 1 );
            }


            // "ST=" becomes "S="; the 13 skipped characters are the length of "EmailAddress=", and
            // other casings such as "emailAddress=" are left unchanged.
            if ( aComponent.startsWith( "ST=" ) ) {
                aComponent = "S=" + aComponent.substring( 3 );
            } else if ( aComponent.startsWith( "EmailAddress=" ) || aComponent.startsWith( "EMAILADDRESS=" ) ) {
                aComponent = "E=" + aComponent.substring( 13 );
            }

            aComponents.push( aComponent );
        }

        StringBuffer     aBuffer = new StringBuffer();
        // Joins with bare commas and no spaces; a null or empty DN gives an empty string.
        for( int i = aComponents.size() - 1; i >= 0; --i ) {
            aBuffer.append( aComponents.get( i ) );
            if ( i > 0 )
                aBuffer.append( "," );

        }
        return aBuffer.toString();
    }

	/**
	 * Removes only '\n', so text with CRLF line ends keeps its '\r' characters.
	 */
	public static String removeNewlines( String aString )
	{
		StringBuffer  aBuffer = new StringBuffer();

		for( int i = 0; i < aString.length(); ++i ) {
			char ch = aString.charAt( i );
			if ( ch != '\n' )
				aBuffer.append( ch );
		}

		return aBuffer.toString();
	}

	/**
	 * Removes only '\n' and ' '; tabs and '\r' stay.
	 */
	public static String removeNewlinesAndSpaces( String aString )
	{
		StringBuffer  aBuffer = new StringBuffer();

		for( int i = 0; i < aString.length(); ++i ) {
			char ch = aString.charAt( i );
			if ( ch != '\n' && ch != ' ' )
				aBuffer.append( ch );
		}

		return aBuffer.toString();
	}

    public static FaultCodeType createFaultCodeType( Element anElem, String aLocalName, String aNamespaceUri )
    {
        // The SOAP version is taken from the namespace of the owning document's root element.
        String aUri = anElem.getOwnerDocument().getDocumentElement().getNamespaceURI();
        SoapVersion aSoapVersion = SoapVersion.fromNamespaceURI( aUri );
        return createFaultCodeType( aSoapVersion, aLocalName, aNamespaceUri );
    }

    public static FaultCodeType createFaultCodeType( SoapVersion aSoapVersion, String aLocalName, String aNamespaceUri )
    {
        // Any version other than SOAP11, null included, is treated as SOAP 1.2.
        IMessageKind aMsgKind = ( aSoapVersion == SoapVersion.SOAP11 ) ? MessageKind.XML_SOAP11 : MessageKind.XML_SOAP12;
        return createFaultCodeType( aMsgKind, aLocalName, aNamespaceUri );
    }

    public static FaultCodeType createFaultCodeType( IMessageKind aMsgKind, String aLocalName, String aNamespaceUri )
    {
    	FaultCodeType aFaultCodeType;

    	// For SOAP 1.2 a client fault gets subcode "_ns0:<local>" with an xmlns:_ns0 declaration,
    	// e.g. "_ns0:InvalidSecurity"; for SOAP 1.1 the fault code itself is built from the local
    	// name, the _ns0 prefix and the URI.
    	if ( MessageKind.isSoap12( aMsgKind ) ) {
			aFaultCodeType = FaultCodeType.newClientFault();
			aFaultCodeType.setFaultSubcode( "_ns0:" + aLocalName );
			aFaultCodeType.setNamespacesDecl( "xmlns:_ns0='" + aNamespaceUri + "'" );
		} else {
			aFaultCodeType = new FaultCodeType( aLocalName, "_ns0", aNamespaceUri );
		}

		return aFaultCodeType;
	}

	public static String getSecurityProvidersInfo()
	{
		StringBuffer aBuffer = new StringBuffer();
		// One line per installed provider in preference order, e.g. "Provider #0 : <provider>"
		// followed by a newline.
		Provider[] aProviders = Security.getProviders();

		for( int i = 0; i < aProviders.length; ++i ) {
			 aBuffer.append( "Provider #" ).append( Integer.toString( i ) ).append( " : " ).append( aProviders[i].toString() + "\n" );
		}

		return aBuffer.toString();
	}

	/**
	 * Keeps the first certificate first and inserts each later one just before the placed
	 * certificate whose subject equals its issuer, else at the end: [leaf, root, intermediate]
	 * gives [leaf, root], then [leaf, intermediate, root]. The array must be non-empty and every
	 * entry after the first an X509Certificate.
	 */
	public static List<Certificate> orderChain( Certificate[] aCertificates )
	{
		List<Certificate> aCertificateList = new ArrayList<Certificate>( aCertificates.length );
		aCertificateList.add( aCertificates[0] );

		for( int i = 1; i < aCertificates.length; ++i ) {
			int aSubjectIdx = findSubject( aCertificateList, i, ((X509Certificate)aCertificates[i]).getIssuerDN().getName() );
			aCertificateList.add( aSubjectIdx, aCertificates[i] );
		}

		return aCertificateList;
	}

	/**
	 * aMaxIdx equals the current list size, so every placed certificate is searched; returning
	 * aMaxIdx means append.
	 */
	private static int findSubject( List<Certificate> aCertificateList, int aMaxIdx, String aIssuerDN )
	{
		for( int j = 0; j < aMaxIdx; ++j ) {
			X509Certificate aCertificate = (X509Certificate)aCertificateList.get( j );
			String aSubjectDN = aCertificate.getSubjectDN().getName();

			if ( aIssuerDN.equals( aSubjectDN ) )
				return j;       // Place in front of the certificate with that subject
		}
		return aMaxIdx;
	}

	/**
	 * Subject DNs of the ordered chain are joined with '|'; a certificate that is not X.509 is
	 * appended by its toString with no separator.
	 */
	public static String toString( Certificate[] aCertificates )
	{
		StringBuilder aAudit = new StringBuilder( 256 );
		List<Certificate> aCertificateList = orderChain( aCertificates );

		for( int j = 0; j < aCertificateList.size(); ++j ) {
			Certificate aCertificate = aCertificateList.get( j );

			if ( aCertificate instanceof X509Certificate ) {
				if ( j > 0 )
					aAudit.append( '|' );           // Chain separator
				aAudit.append( ( (X509Certificate)aCertificate ).getSubjectDN() );
			} else {
				aAudit.append( aCertificate );
			}
		}

		return aAudit.toString();
	}

	/**
	 * Matches by the exact runtime class of the configuration object, so a subclass matches no
	 * type and null is returned.
	 */
	public static JavaPluginType getJavaPluginType( SecurityPluginLC aSecurityPluginLC )
	{
		for( JavaPluginType aType : JavaPluginType.getValues() ) {
			if ( aType.getLoadableClass() == aSecurityPluginLC.getClass() )
				return aType;
		}

		return null;
	}


	/**
	 * Pairs an XPath expression with its namespace list, holding the list reference as passed.
	 */
	public static class XPathAndNamespaces
	{
		private String itsXPath;
		private List<Xmlns> itsNamespaces;

		public XPathAndNamespaces( String anXPath, List<Xmlns> aNamespaces )
		{
			itsXPath = anXPath;
			itsNamespaces = aNamespaces;
		}

		public String getXPath()
		{
			return itsXPath;
		}

		public List<Xmlns> getNamespaces()
		{
			return itsNamespaces;
		}
	}

	/**
	 * Reads the "expr" setting as the XPath and returns null when the evaluator, its settings or
	 * that setting is missing; "xmlns" is optional and leaves the namespace list null when absent.
	 */
	public static XPathAndNamespaces getXPathAndNamespaces( MsgFieldEvaluator aMsgFieldEvaluator ) throws APIException
	{
		if ( aMsgFieldEvaluator == null )
			return null;

        PluginProperty.VectorOf aProperties = aMsgFieldEvaluator.getSettings();
        if ( BaseUtil.isBlank( aProperties ) )
            return null;

		PluginProperty aExpr = PluginProperty.findPair( aProperties, "expr" );
		if ( aExpr == null || aExpr.getValue() == null )
			return null;

		String anXPath = aExpr.getValue().toString();
		List<Xmlns> aNamespaces = null;

		PluginProperty aXmlns = PluginProperty.findPair( aProperties, "xmlns" );
		if ( aXmlns != null && aXmlns.getValue() != null ) {
			Xmlns.XmlnsParser aXmlnsParser = new Xmlns.XmlnsParser( (String)aXmlns.getValue() );

			/*
			 * Note: we do not parse the kind (e.g., SOAP11), since it does not seem necessary.
			 */
			aNamespaces = aXmlnsParser.stringToXmlnsVector();
		}

		return new XPathAndNamespaces( anXPath, aNamespaces );
	}

	public static boolean isDotNet( String anImplementation ) {
		return BaseUtil.equals( anImplementation, ".Net" );
	}

	public static boolean isBEA( String anImplementation ) {
		return BaseUtil.equals( anImplementation, "BEA" );
	}
}
