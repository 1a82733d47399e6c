/*
 * Extends the binary token to carry X.509 certificates as a certificate credential. For an
 * incoming element, the constructor decodes it through the superclass and checks EncodingType. It
 * then strips whitespace from the value, decodes it as base64 or hex, and parses the bytes either
 * as a PKI path or as plain certificates, wrapping any failure in SSTIdentityException. Outgoing
 * tokens only wrap a given credential, and key access always goes through that credential's key
 * container.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.IKey;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.soapstation.security.SSTCertificateCredential;
import com.ixderio.soapstation.security.SSTCertificateService;
import com.ixderio.soapstation.security.SSTIdentityException;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.SecurityConstants;

import java.security.cert.Certificate;

import org.w3c.dom.Element;

/**
 * WS-Security binary token carrying X.509 certificates.
 */
public class WSSECCertificateToken extends WSSECBinaryToken implements IKey {

    private ICertificateCredential itsCredential;
    private String itsString;

    public ICertificateCredential getCredential() {
        return itsCredential;
    }

    // IKey
    public IKeyContainer getKeyContainer() throws Exception {
        return itsCredential.getKeyContainer();
    }

    // Constructor for an outgoing request.
    public WSSECCertificateToken(ICertificateCredential aCredential) {
        // No value, element or namespace is set for outgoing tokens; only the credential and the
        // fixed X.509 token description.
        itsCredential = aCredential;
        itsTokenDescription = SecurityConstants.WSS_X509_TD;
    }

    /**
     * Constructor for an incoming request.
     */
    public WSSECCertificateToken(Element aBinaryToken) throws APIException {
        // Calls decode directly instead of the superclass element constructor, so the X.509
        // description is set here instead of the CUSTOM one.
        decode(aBinaryToken);
        itsTokenDescription = SecurityConstants.WSS_X509_TD;

        // process the value body
        String encoding = getTokenEncodingType();
        // binary check
        if (!BaseUtil.isBlank(encoding) && !encoding.endsWith("Base64Binary")
                && !encoding.endsWith("HexBinary")) {
            // Reached only when EncodingType is non-blank and ends in neither Base64Binary nor
            // HexBinary; a blank EncodingType passes and is later decoded as base64.
            Object[] params = {"Unsupported Certificate Encoding Type:" + encoding};
            throw new SSTIdentityException(SSTSecurityUtil.createFaultCodeType(aBinaryToken, "InvalidSecurityToken", getNameSpace()),
                    SecurityMessages.RT_BAD_AUTHN_IDENT_DETECTED,
                    params);
        }

        // strip cr and space
        itsValue = SSTSecurityUtil.removeNewlinesAndSpaces(itsValue);

        // decode
        try {
            byte[] bytes;
            // A blank encoding, for example from an element with no EncodingType attribute, is
            // decoded as base64; HexBinary is the only other path.
            if (BaseUtil.isBlank(encoding) || encoding.endsWith("Base64Binary")) {
                bytes = SSTSecurityUtil.base64Decode(itsValue);
            } else {
                bytes = SSTSecurityUtil.hexDecode(itsValue);
            }

            // decode cert
            Certificate[] cp;
            // The bytes are parsed as a PKI path only when the namespace is the OASIS secext one
            // and ValueType ends in X509PKIPathv1; every other token is parsed as one or more
            // X.509 certificates.
            if (isPKIPath()) {// decode cert path
                cp = SSTCertificateService.decodeCertificatePath(bytes, false);
            } else {
                cp = SSTCertificateService.decodeX509Certificates(bytes);
            }

            itsCredential = new SSTCertificateCredential(cp, "WS_SECURITY_BINARY_TOKEN");
        } catch (Exception he) {
            // Any exception from base64 or hex decoding, certificate parsing or credential
            // creation becomes one identity fault, with the original kept as cause.
            Object[] params = {"Malformed WS-Security binary token"};
            throw new SSTIdentityException(SSTSecurityUtil.createFaultCodeType(aBinaryToken, "InvalidSecurityToken", getNameSpace()),
                    SecurityMessages.RT_BAD_AUTHN_IDENT_DETECTED,
                    params,
                    he);
        }
    }

    private boolean isPKIPath() {
        return "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd".equals(getNameSpace()) &&
                getValueType() != null && getValueType().endsWith("X509PKIPathv1");
    }

    public String toString() {
        // The text is built once and cached on first call, so later changes to the credential do
        // not show in it; hashCode also relies on this cached text.
        if (itsString == null) {
            StringBuffer xyz = new StringBuffer(256);
            synchronized (xyz) {
                xyz.append("WS-Security Certificate Token Information:");
                if (getID() != null) {
                    xyz.append("\n  Id = ").append(getID());
                }
                xyz.append("\n   Token Value = ").append(itsCredential.getClientCertificate().getSubjectDN());
                if (getNameSpace() != null) {
                    xyz.append("\n Token NameSpace = ").append(getNameSpace());
                }
                if (getValueType() != null) {
                    xyz.append("\n  Value Type = ").append(getValueType());
                }
                xyz.append("\n  Token Encoding Type = ").append(getTokenEncodingType());
                itsString = xyz.toString();
            }
        }
        return itsString;
    }

    /**
     * Identity equality replaces the value-based equality of the superclass; since only the same
     * instance is equal, the string-based hashCode stays consistent with it.
     */
    public boolean equals(Object obj) {
        return (obj == this);
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String getDetailedInfo() {
        return toString();
    }
}
