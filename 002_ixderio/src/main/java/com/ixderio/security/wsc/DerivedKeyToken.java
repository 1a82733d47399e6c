package com.ixderio.security.wsc;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.security.misc.WSSecurityProcessingContext;
import com.ixderio.security.plugin.IKey;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.INamespaces;
import com.ixderio.security.plugin.IProtectingTokenReference;
import com.ixderio.security.plugin.ITokenAssertion;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.plugin.IXmlToken;
import com.ixderio.soapstation.security.KeyContainer;
import com.ixderio.soapstation.security.SOAPUtil;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.SecurityConstants;
import com.ixderio.soapstation.security.plugin.TokenDescription;
import com.ixderio.soapstation.security.wssec.Namespaces;
import com.ixderio.soapstation.security.wssec.Reference;
import com.ixderio.soapstation.security.wssec.SecurityTokenReference;
import com.ixderio.util.B64Code;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A WS-SecureConversation DerivedKeyToken.
 */
public class DerivedKeyToken implements SecurityConstants, IXmlToken, IKey {

    /**
     * All instances share one description, so it is held once for the class.
     */
    private static final ITokenDescription TOKEN_DESCRIPTION = new TokenDescription("DerivedKeyToken", "OTHER");

    // After decoding the DerivedKeyToken, this field contains a handle to the DOM-tree that represents the
    // xwss:DerivedKeyToken XML fragment. This can for instance be used to clone the fragment of this token.
    private Element itsElement;

    // The (optional) id of the DerivedKeyToken.
    private String itsID;

    // The algorithm used to derive the key (P_SHA-1).
    private IDerivationAlgorithm itsAlgorithm;

    // Reference to the SecurityContextToken object.
    private SecurityTokenReference itsSecurityTokenReference;

    // An xsd:unsignedInt (32-bits) field specifying the beginning of the key. The default is an implied zero offset (in bytes).
    private int itsOffset;

    // An xsd:unsignedInt (32-bits) field specifying the length of the key. The default is an implied 256-bit key length.
    private int itsLength;

    private byte[] itsNonce;
    private String itsLabel;

    private Key itsKey;
    private byte[] itsSecret;

    // Contains a SecretKeySpec, see #getKeyContainer().
    private IKeyContainer itsKeyContainer;

    private IProtectingTokenReference itsTokenReference;

    // WS-SecurityPolicy Endorsing Supporting Tokens.
    private ITokenAssertion itsTokenAssertion;

    private INamespaces itsNamespaces;
    private WscConstants itsWscConstants;

    /**
     * Sets the ID of this token.
     *
     * @param itsID the ID.
     */
    public void setID(String itsID) {
        // An ID left null means encode() writes no Id attribute.
        this.itsID = itsID;
    }

    /**
     * Sets the secret.
     *
     * @param itsSecret The secret.
     */
    public void setSecret(byte[] itsSecret) {
        // A secret set here is used as is and stops the secret from being looked up through the
        // token reference.
        this.itsSecret = itsSecret;
    }

    public void setOffset(int itsOffset) {
        this.itsOffset = itsOffset;
    }

    /**
     * Returns the beginning of the key. The default is an implied zero offset (in bytes).
     *
     * @return the keyOffset
     */
    public int getOffset() {
        return itsOffset;
    }

    /**
     * Sets the length of the key.
     * <p/>
     * Default = 256 bits.
     *
     * @param length Length of the key.
     */
    public void setLength(int length) {
        this.itsLength = length;
    }

    /**
     * Returns the length of the key. The default is an implied 256-bit key length.
     *
     * @return the keyLength
     */
    public int getLength() {
        return itsLength;
    }

    /**
     * Sets the nonce.
     *
     * @param itsNonce The nonce.
     */
    public void setNonce(byte[] itsNonce) {
        this.itsNonce = itsNonce;
    }

    /**
     * Returns the nonce.
     *
     * @return The nonce.
     */
    public byte[] getNonce() {
        return itsNonce;
    }

    /**
     * Returns a derived key.
     *
     * @return the derived key.
     */
    public Key getKey() throws Exception {
        // The key is derived once and cached. Changing nonce, offset, length or secret after the
        // first call does not change the returned key.
        if (itsKey == null) {
            computeKey();
        }
        return itsKey;
    }

    /**
     * Creates a token that refers to a local token with the given URI.
     */
    public DerivedKeyToken(String uri, Namespaces namespaces) {
        // This builds a local reference to the given URI. getSecret() resolves the secret through
        // that reference unless setSecret() was called.
        itsNamespaces = namespaces;
        Reference reference = new Reference(itsNamespaces.getSecurityXmlns());
        reference.setURI(uri);
        reference.setIsLocalReference(true);
        itsSecurityTokenReference = new SecurityTokenReference(itsNamespaces.getSecurityXmlns(), reference);
        initDefault(WscConstants.fromNamespaceURI(itsNamespaces.getWscXmlns().getUri()));
    }

    /**
     * This leaves itsSecurityTokenReference null. encode() writes the reference through
     * tokenReference, but getSecret() throws IllegalStateException unless setSecret() was called
     * first.
     */
    public DerivedKeyToken(IProtectingTokenReference tokenReference, ITokenAssertion tokenAssertion, Namespaces namespaces) {
        itsTokenReference = tokenReference;
        itsTokenAssertion = tokenAssertion;
        itsNamespaces = namespaces;
        initDefault(WscConstants.fromNamespaceURI(itsNamespaces.getWscXmlns().getUri()));
    }

    /**
     * Constructor used to re-create the DerivedKeyToken from a xwss:DerivedKeyToken XML fragment.
     *
     * @param fragment The xwss:DerivedKeyToken XML fragment to re-create this DerivedKeyToken.
     * @throws APIException
     */
    public DerivedKeyToken(WSSecurityProcessingContext pc, Namespaces namespaces, Element fragment) throws APIException {
        // Defaults come first so that any Offset, Length or Label child missing from the fragment
        // keeps its default. The fragment's namespace picks the WS-SecureConversation constants.
        initDefault(fragment.getNamespaceURI());
        itsElement = fragment;

        itsID = fragment.getAttributeNS(namespaces.getUtilityXmlns().getUri(), "Id");

        // A blank Algorithm means the default. Any value other than the P_SHA-1 URI of the chosen
        // namespace is rejected.
        String attrAlgorithm = fragment.getAttribute("Algorithm");
        if (!BaseUtil.isBlank(attrAlgorithm) && !itsWscConstants.getPsha1Algorithm().equals(attrAlgorithm)) {
            throw new IllegalArgumentException("Algorithm=" + attrAlgorithm);
        }

        Element child = DomUtil.getFirstChildElement(fragment);
        while (child != null) {
            String childLocalName = child.getLocalName();
            String fragmentNS = fragment.getNamespaceURI();

            if ("SecurityTokenReference".equals(childLocalName)) {
                itsSecurityTokenReference = new SecurityTokenReference(pc, child);
            } else if (fragmentNS.equals(fragment.getNamespaceURI()) && !"Properties".equals(childLocalName) && !"Generation".equals(childLocalName)) {
                if ("Offset".equals(childLocalName)) {
                    // An unsignedInt above Integer.MAX_VALUE makes parseInt throw
                    // NumberFormatException. Negative values are rejected below.
                    itsOffset = Integer.parseInt(DomUtil.getContentValue(child));
                    if (itsOffset < 0) {
                        throw new IllegalArgumentException("Offset=" + itsOffset);
                    }
                } else if ("Length".equals(childLocalName)) {
                    itsLength = Integer.parseInt(DomUtil.getContentValue(child));
                    if (itsLength < 0) {
                        throw new IllegalArgumentException("Length=" + itsLength);
                    }
                } else if ("Label".equals(childLocalName)) {
                    itsLabel = DomUtil.getContentValue(child);
                } else if ("Nonce".equals(childLocalName)) {
                    // This is the Nonce element's text, base64-decoded.
                    itsNonce = SSTSecurityUtil.base64Decode(DomUtil.getContentValue(child));
                }
            }

            child = DomUtil.getNextElement(child);
        }
    }

    private void initDefault(String namespace) {
        initDefault(WscConstants.fromNamespaceURI(namespace));
    }

    /**
     * A length of 32 is in bytes, so 256 bits. The default label is the constants' label written
     * twice. A zero offset takes the key material from its first byte.
     */
    private void initDefault(WscConstants wscConstants) {
        itsWscConstants = wscConstants;
        itsOffset = 0;
        itsLength = 32;
        itsLabel = itsWscConstants.getDefaultLabel() + itsWscConstants.getDefaultLabel();
        itsAlgorithm = new Psha1();
    }

    private void computeKey() throws Exception {
        byte[] baLabel;

        try {
            // Label bytes are always UTF-8 so that both sides derive from the same seed.
            baLabel = itsLabel.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new APIException(e, ApplicationMessages.UNSUPPORTED_ENCODING_EX);
        }

        // The seed is the label followed by the nonce. The nonce must be set or parsed before the
        // key is computed, because a null nonce fails here.
        byte[] baSeed = new byte[baLabel.length + itsNonce.length];
        System.arraycopy(baLabel, 0, baSeed, 0, baLabel.length);
        System.arraycopy(itsNonce, 0, baSeed, baLabel.length, itsNonce.length);

        // getSecret() returns null when the reference cannot be resolved. A null secret makes the
        // HMAC key creation fail.
        byte[] value = itsAlgorithm.createKey(getSecret(), baSeed, itsOffset, itsLength);

        itsKey = new SecretKeySpec(value, "P_SHA-1");
    }

    private byte[] getSecret() throws Exception {
        if (itsSecret == null) {
            if (itsSecurityTokenReference == null) {
                throw new IllegalStateException("itsSecurityTokenReference == null");
            }

            // The secret is read from the referenced token's key container and kept, so it is
            // resolved only once.
            IKeyContainer keyContainer = itsSecurityTokenReference.resolveKeyContainer(0);
            if (keyContainer == null) {
                return null;
            }
            itsSecret = keyContainer.getSecretKey().getEncoded();
        }

        return itsSecret;
    }

    public void encode(Node parentElement, Node nextSibling) throws Exception {
        Document ownerDocument = parentElement.getOwnerDocument();

        String namespace = itsWscConstants.getNamespace().getUri();
        String prefix = itsWscConstants.getNamespace().getAlias();

        // The new element is inserted before nextSibling, and a null nextSibling appends it. The
        // child elements below follow in a fixed order: reference, Offset, Length, Nonce.
        Element element = ownerDocument.createElementNS(namespace, prefix + ":DerivedKeyToken");
        parentElement.insertBefore(element, nextSibling);

        DomUtilInternal.declareNS(element);

        if (itsID != null) {
            SOAPUtil.setId(itsNamespaces.getUtilityXmlns(), itsID, element);
        }

        // A protecting token reference wins over a security token reference when both are set.
        if (itsTokenReference != null) {
            Map context = new HashMap();
            context.put("namespaces", itsNamespaces);
            context.put("token_assertion", itsTokenAssertion);
            itsTokenReference.encodeReference(context, element, null);
        } else if (itsSecurityTokenReference != null) {
            itsSecurityTokenReference.encode(element, null);
        } else {
            throw new IllegalStateException("itsTokenReference and itsSecurityTokenReference are null");
        }

        // A zero offset is left out because the reader defaults it to zero.
        if (getOffset() > 0) {
            /*
             * <xenc-schema:element name="Offset" type="xenc-schema:OffsetType" /> <xenc-schema:simpleType name="OffsetType">
             * <xenc-schema:restriction base="unsignedInt" /> </xenc-schema:simpleType>
             */

            Element eltOffset = ownerDocument.createElementNS(namespace, prefix + ":Offset");
            eltOffset.appendChild(ownerDocument.createTextNode(String.valueOf(getOffset())));
            element.appendChild(eltOffset);
        }

        if (getLength() > 0) {
            Element eltLength = ownerDocument.createElementNS(namespace, prefix + ":Length");
            eltLength.appendChild(ownerDocument.createTextNode(String.valueOf(getLength())));
            element.appendChild(eltLength);
        }

        /*
         * <xenc-schema:element name="Label" type="xenc-schema:LabelType" /> <xenc-schema:simpleType name="LabelType"> <xenc-schema:restriction
         * base="string" /> </xenc-schema:simpleType>
         */
        // Label is not encoded.

        if (!BaseUtil.isBlank(getNonce())) {
            Element eltNonce = ownerDocument.createElementNS(namespace, prefix + ":Nonce");
            eltNonce.appendChild(ownerDocument.createTextNode(new String(B64Code.encode(getNonce()))));
            element.appendChild(eltNonce);
        }
    }

    public static boolean isNode(Node node) {
        // Both supported WS-SecureConversation namespaces are accepted.
        return ("DerivedKeyToken".equals(node.getLocalName())
                && ("http://docs.oasis-open.org/ws-sx/ws-secureconversation/200512".equals(node.getNamespaceURI())
                        || "http://schemas.xmlsoap.org/ws/2005/02/sc".equals(node.getNamespaceURI())));
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[DerivedKeyToken:");

        if (itsElement != null) {
            try {
                // Serialization failures are swallowed so that toString() never throws.
                sb.append(" element=").append(DomUtil.toString(itsElement, true));
            } catch (Exception e) {
            }
        } else if (itsTokenAssertion != null) {
            sb.append(" tokenAssertion=").append(itsTokenAssertion);
        }

        sb.append("]");

        return sb.toString();
    }

    public String getID() {
        return itsID;
    }

    public ITokenDescription getTokenDescription() {
        return TOKEN_DESCRIPTION;
    }

    public Element getXmlElement() {
        return itsElement;
    }

    public IKeyContainer getKeyContainer() throws Exception {
        if (itsKeyContainer == null) {
            // The container wraps the derived key, so it inherits getKey()'s caching.
            itsKeyContainer = new KeyContainer(getKey());
        }

        return itsKeyContainer;
    }
}
