/*
 * Represents an asymmetric token backed by a key container's client certificate. The constructor
 * derives the XML encodable and the token id from that certificate. matches decides whether this
 * token fits a message type, protection type and token type. getKey then returns the public key
 * for encryption or the private key for signing.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.BaseUtil;
import com.ixderio.security.misc.IXmlEncodable;
import com.ixderio.security.plugin.IAsymmetricTokenReference;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.MessageType;
import com.ixderio.security.plugin.ProtectionType;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.soapstation.security.SSTSecurityUtil;

import java.security.Key;
import java.security.cert.X509Certificate;

public class X509CertificateTokenReference extends BaseTokenReference implements IAsymmetricTokenReference
{
    private IKeyContainer itsKeyContainer;
    private X509CertificateEncodable itsXmlEncodable;

    public X509CertificateTokenReference(IKeyContainer pKeyContainer,
                                         TokenType pTokenType,
                                         MessageType pMessageType,
                                         ProtectionType[] pProtectionTypes)
    {
        super("X509V3_CERTIFICATE", null);
        // The client certificate must be an X509Certificate or this cast throws; the same
        // certificate feeds both the encodable and the token id.
        X509Certificate cert = (X509Certificate)pKeyContainer.getClientCertificate();

        itsXmlEncodable = new X509CertificateEncodable(cert);
        itsTokenID = SSTSecurityUtil.getTokenID(cert);
        itsKeyContainer = pKeyContainer;
        itsTokenType = pTokenType;
        itsMessageType = pMessageType;
        itsProtectionTypes = pProtectionTypes;
    }

    public boolean hasFeature(int pFeature)
    {
        boolean rc;
        // Feature 1 is reported only when Signature is in the protection list; any other feature
        // number gives false.
        if (pFeature == 1)
            rc = BaseUtil.contains(itsProtectionTypes, ProtectionType.Signature);
        else
            rc = false;

        return rc;
    }

    protected IXmlEncodable getXmlEncodable()
    {
        return itsXmlEncodable;
    }

    public boolean matches(MessageType pMessageType, ProtectionType pProtectionType, String pTokenType)
    {
        boolean rc;
        if (itsMessageType == pMessageType && "X509V3_CERTIFICATE".equals(pTokenType))
        {
            // A non-null protection list decides the result by itself. With a null list, signing
            // needs a private key in the container and encryption is always accepted. For example,
            // a null list asked for Signature with no private key gives false.
            if (itsProtectionTypes != null)
                rc = BaseUtil.contains(itsProtectionTypes, pProtectionType);
            else if (pProtectionType == ProtectionType.Signature)
                rc = itsKeyContainer.hasPrivateKey();
            else
            {
                // Only Signature and Encryption are expected here; with assertions disabled, any
                // other value also yields true.
                assert pProtectionType == ProtectionType.Encryption;
                rc = true;
            }
        }
        else
            rc = false;

        return rc;
    }

    public Key getTransportKey()
    {
        // The transport key is the container's public key, the same key getKey returns for
        // Encryption.
        return itsKeyContainer.getPublicKey();
    }

    public Key getKey(ProtectionType pProtectionType)
    {
        Key rc;
        if (pProtectionType == ProtectionType.Encryption)
            rc = itsKeyContainer.getPublicKey();
        else
        {
            // With assertions disabled, any value other than Encryption returns the private key,
            // which may be absent when the container holds none.
            assert pProtectionType == ProtectionType.Signature;
            rc = itsKeyContainer.getPrivateKey();
        }

        return rc;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer(64);

        synchronized(sb)
        {
            sb.append("X509CertificateTokenReference:");
            sb.append("\n  Subject DN: ").append(itsXmlEncodable.getX509Certificate().getSubjectDN());
            sb.append("\n  Token Type: ").append(itsTokenType);
            sb.append("\n  Message Type: ").append(itsMessageType);

            sb.append("\n  Protection Type(s): ");
            // A null protection list prints as All, matching how matches treats null as no
            // list-based restriction.
            if (itsProtectionTypes == null)
                sb.append("All");
            else
            {
                for (int ix = 0; ix < itsProtectionTypes.length; ++ix)
                {
                    if (ix > 0)
                        sb.append(',');
                    sb.append(itsProtectionTypes[ix]);
                }
            }

            sb.append("\n  Token ID: ").append(itsTokenID);

            return sb.toString();
        }
    }
}
