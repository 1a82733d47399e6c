/*
 * Represents a WS-SecureConversation security context token: it reads the token from a DOM
 * element, writes it back as XML, and carries the session key container and authenticated caller
 * that belong to it. The client path (forClient) attaches a key container supplied by the caller.
 * The server path (forServer) looks the parsed Identifier up in the distributed store and copies
 * the key container and authentication token from the stored token, raising a BadContext fault if
 * none is found. The Externalizable form writes a version byte, three strings, the key's algorithm
 * and encoded bytes, then the authentication token, and readExternal must read them back in
 * exactly that order.
 */
package com.ixderio.security.wsc;

import com.ixderio.APIException;
import com.ixderio.catalog.WscMessages;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.IKey;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.plugin.IXmlToken;
import com.ixderio.security.wst.WstTrust;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.security.KeyContainer;
import com.ixderio.soapstation.security.SOAPUtil;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.SecurityConstants;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.ws.WsElementBase;
import com.ixderio.xml.IXmlns;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.security.Key;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SecurityContextToken extends WsElementBase implements IXmlToken, IKey, Externalizable {
    private String itsId;
    private String itsIdentifier;
    private String itsInstance;

    private Element itsXmlElement;

    private IKeyContainer itsKeyContainer;
    private IAuthenticationToken itsAuthenticationToken;

    /**
     * Written as a single byte by write(int) and compared by readExternal, so a stream whose first
     * byte has any other value is rejected.
     */
    private static final int SERIAL_VERSION = 1;

    @SuppressWarnings("unused")
    public SecurityContextToken(IXmlns xmlns) {
        super(xmlns);
    }

    /**
     * Used only when reading a serialized token; readExternal fills in the state.
     */
    public SecurityContextToken() {
        super((IXmlns) null);
    }

    /**
     * Parses the element and then attaches the given key container; no authentication token is
     * set, so getAuthenticationToken returns null for a token built this way.
     */
    public static SecurityContextToken forClient(Element sctElement, IKeyContainer keyContainer)
        throws APIException {
        SecurityContextToken sct = new SecurityContextToken(sctElement);
        sct.setKeyContainer(keyContainer);
        return sct;
    }
    
    @Override
    protected String getDefaultNSAlias() {
        return WscConstants.NAMESPACE_ALIAS;
    }

    /**
     * The element is parsed first because the lookup below needs the Identifier read from it.
     */
    public static SecurityContextToken forServer(Element sctElement) throws APIException {
        SecurityContextToken sct = new SecurityContextToken(sctElement);
        // The stored token carries the authentication token and key for this identifier
        SecurityContextToken stored = (SecurityContextToken) WstTrust.getDistributedStore().find(sct.itsIdentifier);
        if (stored == null) {
            // The fault code is "BadContext" in the namespace of the incoming element, and the
            // unknown identifier is passed as the message argument.
            throw new APIFaultException(SSTSecurityUtil.createFaultCodeType(sctElement,
                      "BadContext",
                      sctElement.getNamespaceURI()), WscMessages.INVALID_SCT_IDENTIFIER,
                      new Object[] {sct.itsIdentifier});
        }
        // The returned object is the newly parsed token, so Id and Instance come from the incoming
        // element while the key and the caller come from the stored token.
        sct.setAuthenticationToken(stored.getAuthenticationToken());
        sct.setKeyContainer(stored.getKeyContainer());
        return sct;
    }

    /**
     * The Id attribute is read from the wsu utility namespace; Identifier is looked up as a child
     * element, and Instance is read only if the element directly after Identifier is named
     * Instance in the same namespace, otherwise it stays null.
     */
    private SecurityContextToken(Element xmlNode) throws APIException {
        super(xmlNode);
        itsXmlElement = xmlNode;
        itsId = DomUtilInternal
            .getAttributeNS(xmlNode, "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "Id");
        // Uses the namespace held in itsXmlns after super(xmlNode), so Identifier must be in the
        // token's own namespace.
        Element identifierElement = SOAPUtil.getChildElement(xmlNode, itsXmlns.getUri(), "Identifier");
        itsIdentifier = DomUtilInternal.getContentValue(identifierElement);
        Element instanceElement = DomUtilInternal.getNextElement(identifierElement);
        if (instanceElement != null && "Instance".equals(instanceElement.getLocalName()) &&
            itsXmlns.getUri().equals(instanceElement.getNamespaceURI())) {
            itsInstance = DomUtilInternal.getContentValue(instanceElement);
        }
    }

    /**
     * Copies only identifier, instance and key container; Id, the XML element and the
     * authentication token remain null on the copy.
     */
    public SecurityContextToken(SecurityContextToken src) {
        super(src.getXmlns());
        itsIdentifier = src.itsIdentifier;
        itsInstance = src.itsInstance;
        itsKeyContainer = src.itsKeyContainer;
    }

    public String getIdentifier() {
        return itsIdentifier;
    }

    public void setIdentifier(String identifier) {
        itsIdentifier = identifier;
    }

    public String getInstance() {
        return itsInstance;
    }

    public void setInstance(String instance) {
        itsInstance = instance;
    }

    public Element getXmlElement() {
        return itsXmlElement;
    }

    public void setKeyContainer(IKeyContainer keyContainer) {
        this.itsKeyContainer = keyContainer;
    }

    public void setId(String id) {
        itsId = id;
    }

    public IAuthenticationToken getAuthenticationToken() {
        return itsAuthenticationToken;
    }

    public void setAuthenticationToken(IAuthenticationToken authenticationToken) {
        itsAuthenticationToken = authenticationToken;
    }

    /**
     * Appends a SecurityContextToken child to root with the Id attribute, Identifier and Instance
     * in that order, each written only when its field is non-null.
     */
    public void serialize(Element root) throws APIException {
        Element sctElement = createElement("SecurityContextToken", root);

        if (itsId != null) {
            SOAPUtil.setId("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd",
                "wsu", itsId, sctElement);
        }
        if (itsIdentifier != null) {
            serialize(itsXmlns.getUri(), itsXmlns.getAlias() + ":Identifier", itsIdentifier, sctElement);
        }
        if (itsInstance != null) {
            serialize(itsXmlns.getUri(), itsXmlns.getAlias() + ":Instance", itsInstance, sctElement);
        }
    }

    /**
     * Same content as serialize(Element), but the element is created from doc and returned to the
     * caller.
     */
    public Element asXmlElement(Document doc) throws APIException {
        Element sctElement = createElement(doc, "SecurityContextToken");
        if (itsId != null) {
            SOAPUtil.setId("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd",
                "wsu", itsId, sctElement);
        }
        if (itsIdentifier != null) {
            serialize(itsXmlns.getUri(), itsXmlns.getAlias() + ":Identifier", itsIdentifier, sctElement);
        }
        if (itsInstance != null) {
            serialize(itsXmlns.getUri(), itsXmlns.getAlias() + ":Instance", itsInstance, sctElement);
        }
        return sctElement;
    }

    /**
     * Accepts either of the two namespaces that WscConstants.isValidNamespaceURI recognises.
     */
    public static boolean isNode(Element elem) {
        return "SecurityContextToken".equals(elem.getLocalName()) &&
            WscConstants.isValidNamespaceURI(elem.getNamespaceURI());
    }

    public String getID() {
        return itsId;
    }

    public ITokenDescription getTokenDescription() {
        return SecurityConstants.SECURITY_CONTEXT_TOKEN_TD;
    }



    /*********************************************************************
     * IKey interface
     *********************************************************************/
    public IKeyContainer getKeyContainer() {
        return itsKeyContainer;
    }



    /*********************************************************************
     * Externalizable interface
     *********************************************************************/
    public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
        // read() yields a single byte from 0 to 255, or -1 at end of stream, which also fails the
        // version check.
        int version = oi.read();
        if (version != SERIAL_VERSION) {
            throw new IOException("Read a SCT of version " + version + " while expecting version " +
                SERIAL_VERSION);
        }
        itsId = (String)oi.readObject();
        itsIdentifier = (String)oi.readObject();
        itsInstance = (String)oi.readObject();
        String algorithm = (String)oi.readObject();
        byte[] encoded = (byte[])oi.readObject();
        // Only the secret key survives the round trip: it is rebuilt from its algorithm name and
        // raw bytes and wrapped in a new KeyContainer.
        SecretKey key = new SecretKeySpec(encoded, algorithm);
        itsKeyContainer = new KeyContainer(key);
        itsAuthenticationToken = (IAuthenticationToken)oi.readObject();
    }

    public void writeExternal(ObjectOutput oo) throws IOException {
        oo.write(SERIAL_VERSION);
        oo.writeObject(itsId);
        oo.writeObject(itsIdentifier);
        oo.writeObject(itsInstance);
        // Requires a non-null key container holding a secret key; the write order here must match
        // the read order in readExternal.
        Key key = itsKeyContainer.getSecretKey();
        oo.writeObject(key.getAlgorithm());
        oo.writeObject(key.getEncoded());
        oo.writeObject(itsAuthenticationToken);
    }
}
