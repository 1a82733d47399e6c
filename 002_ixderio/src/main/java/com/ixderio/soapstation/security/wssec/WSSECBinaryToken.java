/*
 * Holds a WS-Security binary security token: its text value, ValueType, EncodingType, Id and
 * namespace. The element constructor runs decode, which chooses where to read Id from based on
 * which of four secext namespaces the element uses, reads the attributes, and takes the first
 * child's text as the value. It rejects unsupported namespaces and missing or empty values with
 * SSTIdentityException. The string constructor fills only the value and type fields. Both public
 * constructors set a fixed CUSTOM token description; subclasses start from the protected empty
 * constructor, call decode themselves and set their own description.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.plugin.IXmlToken;
import com.ixderio.soapstation.security.SSTIdentityException;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.plugin.TokenDescription;

import org.w3c.dom.Element;

/**
 * Generic implementation of a WS-Security binary token.
 */
public class WSSECBinaryToken implements IXmlToken {

    /**
     * These fields are protected so a subclass can rewrite the value after decoding and replace
     * the token description.
     */
    protected String itsID;
    protected String itsValue;
    private String itsValueType;
    private String itsNamespace;
    private String itsTokenEncodingType;
    private String itsValueTypeNamespace;
    protected Element itsXmlElement;
    protected ITokenDescription itsTokenDescription;

    public String getValue() {
        return itsValue;
    }

    public String getValueType() {
        return itsValueType;
    }

    public String getNameSpace() {
        return itsNamespace;
    }

    public String getTokenEncodingType() {
        return itsTokenEncodingType;
    }

    public String getValueTypeNamespace() {
        return itsValueTypeNamespace;
    }

    /**
     * Leaves every field null; the subclass must call decode or set the fields itself before
     * hashCode or equals, which read itsValue.
     */
    protected WSSECBinaryToken() {
    }

    /**
     * XML element
     */
    public WSSECBinaryToken(Element aBinaryToken) throws APIException {
        decode(aBinaryToken);
        initTokenDescription();
    }

    // Constructor for outgoing requests.
    public WSSECBinaryToken(String aValue,
                            String aValueType,
                            String aValueTypeNS,
                            String aEncodingType) {

        // Id, namespace and XML element stay null here, so getID, getNameSpace and getXmlElement
        // return null for tokens built this way.
        itsValue = aValue;
        itsValueType = aValueType;
        itsValueTypeNamespace = aValueTypeNS;
        itsTokenEncodingType = aEncodingType;
        initTokenDescription();
    }

    /**
     * implements IToken
     *
     * @return id attribute of XML element
     */
    public String getID() {
        return itsID;
    }

    /**
     * @see ITokenDescription
     * @see IToken#getTokenDescription()
     */
    public ITokenDescription getTokenDescription() {
        return itsTokenDescription;
    }

    private void initTokenDescription() {
        itsTokenDescription = new TokenDescription("CUSTOM", "WS_SECURITY_BINARY_TOKEN");
    }

    public String toString() {

        StringBuffer xyz = new StringBuffer(256);
        synchronized (xyz) {
            xyz.append("WS-Security Binary Token Information:");

            // Id, ValueType and EncodingType are printed only when non-null; value and namespace
            // are always printed, shown as null when unset.
            if (this.getID() != null) {
                xyz.append("\n  Id = ").append(this.getID());
            }

            xyz.append("\n  Token Value = ").append(this.getValue());
            xyz.append("\n  Token NameSpace = ").append(this.getNameSpace());

            if (this.getValueType() != null) {
                xyz.append("\n  Token Value Type = ").append(this.getValueType());
            }

            if (this.getTokenEncodingType() != null) {
                xyz.append("\n  Token Encoding Type = ").append(this.getTokenEncodingType());
            }

            return xyz.toString();
        }
    }

    /**
     * Equality and hashCode depend only on the value text, so two tokens with the same value but
     * different Id or ValueType are equal.
     */
    public boolean equals(Object obj) {

        if (obj == this) {
            return true;
        } else if (obj instanceof WSSECBinaryToken) {
            return itsValue.equals(((WSSECBinaryToken) obj).itsValue);
        } else {
            return false;
        }

    }

    public int hashCode() {
        return itsValue.hashCode();
    }

    public String getDetailedInfo() {
        return toString();
    }


    public Element getXmlElement() {
        return itsXmlElement;
    }

    protected void decode(Element aBinaryToken) throws APIException {

        String namespace = aBinaryToken.getNamespaceURI();
        // The element is stored before any check so that the fault code built on failure can refer
        // to it.
        itsXmlElement = aBinaryToken;

        // For three of the namespaces Id is read from the matching utility namespace; for the last
        // it is an unqualified Id attribute. Under DOM rules a missing attribute gives an empty
        // string here, not null.
        if (namespace.equals("http://schemas.xmlsoap.org/ws/2002/07/secext")) {
            itsID = aBinaryToken.getAttributeNS("http://schemas.xmlsoap.org/ws/2002/07/utility", "Id");
        } else if ("http://schemas.xmlsoap.org/ws/2003/06/secext".equals(namespace)) {
            itsID = aBinaryToken.getAttributeNS("http://schemas.xmlsoap.org/ws/2003/06/utility", "Id");
        } else if ("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd".equals(namespace)) {
            itsID = aBinaryToken.getAttributeNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "Id");
        } else if (namespace.equals("http://schemas.xmlsoap.org/ws/2002/04/secext")) {
            itsID = aBinaryToken.getAttribute("Id");
        } else {
            // Unsupported namespace is reported as an identity problem, not an internal one.
            Object[] params = {"Unsupported WS-Security namespace"};
            throw new SSTIdentityException(SSTSecurityUtil.createFaultCodeType(itsXmlElement, "InvalidSecurityToken", namespace),
                    SecurityMessages.RT_BAD_AUTHN_IDENT_DETECTED,
                    params);
        }

        //get valueType
        itsValueType = aBinaryToken.getAttribute("ValueType").trim();

        //get valueEncoding type
        itsTokenEncodingType = aBinaryToken.getAttribute("EncodingType").trim();

        //get the wsstoken
        if (aBinaryToken.getFirstChild() == null) {
            Object[] params = {"Malformed binary token"};
            throw new SSTIdentityException(SSTSecurityUtil.createFaultCodeType(itsXmlElement, "InvalidSecurityToken", namespace),
                    SecurityMessages.RT_BAD_AUTHN_IDENT_DETECTED,
                    params);
        }
        // Only the first child node is read: if that child is an element, its node value is null
        // and the check below rejects it; text split over several nodes keeps only the first part.
        itsValue = aBinaryToken.getFirstChild().getNodeValue();
        itsNamespace = aBinaryToken.getNamespaceURI();

        // check if the token value is a non-empty string
        if (itsValue == null || itsValue.length() == 0) {
            Object[] params = {"Empty or null WS-Security binary token"};
            throw new SSTIdentityException(SSTSecurityUtil.createFaultCodeType(itsXmlElement, "InvalidSecurityToken", namespace),
                    SecurityMessages.RT_BAD_AUTHN_IDENT_DETECTED,
                    params);
        }


    }

}
