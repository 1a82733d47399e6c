/*
 * Issues SAML v1.1 assertions for a WS-Trust token service, built from the authenticated caller's
 * username and attributes. issue checks the requested token type and calls init, which lazily
 * builds a SAMLIssuerService from the first configured SAMLIssuerAuthenticator. It then asks that
 * service for an assertion whose key info comes from getKeyInfoElement. For symmetric-key requests
 * the session key is encrypted to the service certificate inside a standalone dsig:KeyInfo
 * element, while public-key requests reuse the element the context already holds. The assertion
 * goes into the response and its expiry into the context, and cancel declines every request.
 */
package com.ixderio.soapstation.security.samlissuer;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.catalog.StsMessages;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.policy.model.AlgorithmSuite;
import com.ixderio.security.wst.DsigKeyInfoImpl;
import com.ixderio.security.wst.IStsProvider;
import com.ixderio.security.wst.WstKeyType;
import com.ixderio.security.wst.WstRequestSecurityToken;
import com.ixderio.security.wst.WstRequestSecurityTokenResponse;
import com.ixderio.security.wst.WstRequestedSecurityToken;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.SAMLIssuerConfig;
import com.ixderio.soapstation.security.enc.EncryptionService;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.util.Shared;
import com.baltimore.util.collection.CollectionUtil;
import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.dsig.misc.FixedKeyResolver;
import com.baltimore.xml.enc.context.XMLENCEncryptContext;
import com.baltimore.xml.enc.data.EncryptedKey;
import com.baltimore.xml.enc.keyinfo.XMLENCEncryptedKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SAMLIssuerStsProvider implements IStsProvider, StsMessages
{

    /**
     * Read and set only inside the synchronized init. It becomes true only after
     * itsSAMLIssuerService is assigned, so a failed init leaves it false and the next issue call
     * retries.
     */
    private boolean isInitialized = false;
    private SAMLIssuerService itsSAMLIssuerService;

    public boolean issue(IIssueContext ctx) throws APIException
    {
        //only SAML v1.1 tokens are supported
        String tokenType = ctx.getTokenType();
        // Other token types return false before init runs, so they never reach the configuration
        // lookup and cannot raise SAML_NOT_CONFIGURED.
        if (! "http://docs.oasis-open.org/wss/oasis-wss-saml-token-profile-1.1#SAMLV1.1".equals(tokenType))
            return false;

        //make sure we're initialized
        init();

        //get the authentication token
        IAuthenticationToken authnToken = ctx.getAuthenticationToken();

        //check to make sure we have an authentication token
        if (authnToken == null)
            throw new APIException(SecurityMessages.RT_AUTHN_IDENT_REQUIRED);

        //get the custom attributes data from authn.
        Map<String, String> mattrs =authnToken.getAttributes();

        //goto to our service and issue the saml assertion for the user name and saml custom attributes
        Object[] issued = itsSAMLIssuerService.createTokenEx
        (
            authnToken.getCredential().getUsername(),
            mattrs,
            getKeyInfoElement(ctx)
        );

        //set the expiration time
        ctx.setTokenExpirationTime(((Date)issued[1]).getTime());

        //get the RSTR
        WstRequestSecurityTokenResponse rstr = ctx.getRSTR();

        //get the RST
        WstRequestSecurityToken rst = ctx.getRST();

        //copy the context in the RST into the RSTR
        rstr.setContext(rst.getContext());

        //create the requested assertion element and add it to the RSTR
        WstRequestedSecurityToken requestedSecurityToken = new WstRequestedSecurityToken(rst.getXmlns());
        // createTokenEx returns a two-element array: index 0 is the assertion Element placed here,
        // and index 1 is the Date whose millisecond value was just set as the expiration.
        requestedSecurityToken.setToken((Element)issued[0]);
        // The response reuses the request's context and namespace, which ties it to the request it
        // answers.
        rstr.setRequestedSecurityToken(requestedSecurityToken);

        // True tells the caller that this provider issued the token.
        return true;
    }

    public boolean cancel(ICancelContext ctx) throws APIException
    {
        // Cancellation is not supported, so false is returned without touching the context.
        return false;
    }

    private Element getKeyInfoElement(IIssueContext ctx) throws APIException
    {
        // The key type decides how the proof key is described. A symmetric key is encrypted, a
        // public key passes through the context's element, and any other key type passes null to
        // createTokenEx.
        if (ctx.getRST().getKeyType() == WstKeyType.SymmetricKey)
        {
            return getSymmetricKeyKeyInfoElement
            (
                ctx.getServiceCertificate(),
                ctx.getAlgorithmSuite(),
                ctx.getSessionKey()
            );
        }
        else if (ctx.getRST().getKeyType() == WstKeyType.PublicKey)
        {
            return ctx.getPublicKeyKeyInfoElement();
        }

        return null;
    }

    private Element getSymmetricKeyKeyInfoElement
        (
            IKeyContainer serviceCertData,
            AlgorithmSuite algorithmSuite,
            byte[] sessionKey
        )
        throws APIException
    {
        // Without a service certificate or session key there is nothing to encrypt, so null is
        // returned rather than an error.
        if (serviceCertData == null || sessionKey == null)
            return null;

        // The inner KeyInfo references the service certificate, which names the key that unwraps
        // the encrypted session key.
        DsigKeyInfoImpl keyInfoElement = new DsigKeyInfoImpl
        (
            serviceCertData
        );

        XMLDSIGKeyInfo keyInfos = new XMLDSIGKeyInfo
        (
            null,
            CollectionUtil.arrayList(keyInfoElement)
        );

        // Wraps the raw session key bytes as a key object so that EncryptedKey can encrypt them.
        SecretKeySpec key = new SecretKeySpec(sessionKey, "");

        XMLENCEncryptedKey encryptedKey = new XMLENCEncryptedKey
        (
            new EncryptedKey(key),
            null,
            null,
            keyInfos,
            null,
            null,
            null,
            null
        );

        // A fresh document holds the dsig:KeyInfo root element. The same document is set on the
        // encrypt context below, so the nodes the encoder creates belong to it.
        Document doc = DomUtilInternal.createDocument();

        Element keyInfosElem = doc.createElementNS("http://www.w3.org/2000/09/xmldsig#", "dsig:KeyInfo");
        DomUtilInternal.declareNS(keyInfosElem);
        doc.appendChild(keyInfosElem);

        // The encrypt context follows the request's algorithm suite, and FixedKeyResolver makes
        // the service certificate's public key the key-wrapping key.
        XMLENCEncryptContext encryptContext =
            EncryptionService.createEncryptContext
            (
                algorithmSuite,
                true,
                null
            );

        encryptContext.setDocument(doc);
        encryptContext.setKeyResolver
        (
            new FixedKeyResolver(serviceCertData.getPublicKey())
        );

        try
        {
            encryptedKey.encode(keyInfosElem, null, encryptContext);
        }
        catch (Exception ex)
        {
           // An APIException wrapped by the encoder is rethrown unchanged to keep its message; any
           // other failure becomes a generic APIException.
           if(ex.getCause()!= null && ex.getCause() instanceof APIException)
               throw (APIException)ex.getCause();
           throw new APIException(ex, ApplicationMessages.EXCEPTION);
        }

        // The returned root now contains the EncryptedKey together with its certificate reference.
        return keyInfosElem;
    }

    private synchronized void init() throws APIException
    {
        // Later calls return at once, and synchronization keeps two concurrent first requests from
        // building the service twice.
        if (isInitialized)
            return;

        //check for a SAML Authn instance that is using this plugin.
        AuthenticatorLC auth = new AuthenticatorLC();
        // This is a lookup by example: only authenticator configs whose class name is
        // SAMLIssuerAuthenticator match.
        auth.setClassName(SAMLIssuerAuthenticator.class.getName());

        List<AuthenticatorLC> authList = new ArrayList<AuthenticatorLC>();

        Shared.runtimeConfigMgr().find(auth, authList);

        // If no authenticator matches, SAML issuing is reported as not configured.
        if (BaseUtil.isBlank(authList))
            throw new APIException(SAML_NOT_CONFIGURED);

        // When several authenticators match, the first one found supplies the configuration.
        auth = authList.get(0);
        SAMLIssuerConfig config = (SAMLIssuerConfig)auth._getConfigData();

        SAMLIssuerService samlIssuerService = new SAMLIssuerService();
        samlIssuerService.initialize(config);

        // The field is assigned only after initialize succeeds, so an initialize that throws
        // leaves the provider uninitialized.
        itsSAMLIssuerService = samlIssuerService;

        isInitialized = true;
    }
}
