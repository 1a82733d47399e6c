/*
 * Wraps one X.509 certificate so it can be written into a SOAP security header, either as the
 * token itself or as a reference to it. generateXmlElement builds a BinarySecurityToken whose text
 * is the base64 of the certificate's DER encoding. encodeReference reads the target id, the token
 * assertion and the namespaces from a context map. It then inserts a SecurityTokenReference or
 * KeyName before the given sibling. The modern or the legacy layout is chosen by whether the
 * assertion carries legacy settings.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.APIException;
import com.ixderio.security.misc.IXmlEncodable;
import com.ixderio.security.plugin.INamespaces;
import com.ixderio.security.policy.model.X509TokenAssertion;
import com.ixderio.soapstation.security.SSTCertificateService;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.util.B64Code;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import java.security.cert.X509Certificate;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class X509CertificateEncodable implements IXmlEncodable
{
    private final X509Certificate itsX509Certificate;
    private static final String DS_KEYNAME = "dsig:KeyName";

    public X509CertificateEncodable(X509Certificate pCertificate)
    {
        itsX509Certificate = pCertificate;
    }

    public X509Certificate getX509Certificate()
    {
        return itsX509Certificate;
    }

    public Element encodeReference(Map<String,Object> pContext, Node pParent, Node pNextSibling) throws Exception
    {
        // xml_id may be absent, and then a reference style other than a direct id reference is
        // chosen. token_assertion is dereferenced at once, so it must be present.
        String address = (String)pContext.get("xml_id");
        X509TokenAssertion xsdX509TA = (X509TokenAssertion)pContext.get("token_assertion");
        INamespaces namespaces = (INamespaces)pContext.get("namespaces");

        X509TokenAssertion.LegacySettings legacySettings = xsdX509TA.getLegacySettings();
        Element result;

        if (legacySettings == null)
            result = encode(xsdX509TA, namespaces, address, pParent, pNextSibling);
        else
            result = encodeLegacy(xsdX509TA, namespaces, address, pParent, pNextSibling);

        return result;
    }

    public Element generateXmlElement(Document pDocument, INamespaces pNamespaces) throws Exception
    {
        IXmlns securityXmlns = pNamespaces.getSecurityXmlns();
        String dsigPrefix = securityXmlns.getAlias() + ":";
        Element elem = pDocument.createElementNS(securityXmlns.getUri(), dsigPrefix + "BinarySecurityToken");
        char[] ba;

        // Under the OASIS 1.0 secext namespace, ValueType and EncodingType are the full profile
        // URIs. Any other security namespace gets QName-style values from that namespace's own
        // prefix; for example, prefix wsse gives wsse:X509v3 and wsse:Base64Binary.
        if ("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd".equals(securityXmlns.getUri()))
        {
            elem.setAttribute("ValueType", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-x509-token-profile-1.0#X509v3");
            ba = B64Code.encode(itsX509Certificate.getEncoded());
            elem.setAttribute("EncodingType", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary");
        }
        else
        {
            elem.setAttribute("ValueType", dsigPrefix + "X509v3");
            elem.setAttribute("EncodingType", dsigPrefix + "Base64Binary");
            ba = B64Code.encode(itsX509Certificate.getEncoded());
        }

        // B64Code.encode returns chars, which become the element's single text child.
        Text text = elem.getOwnerDocument().createTextNode(new String(ba));

        elem.appendChild(text);

        return elem;
    }

    /**
     * Picks one reference form in priority order. A direct id reference comes first when an id is
     * known. Then come a subject key identifier from the certificate extension, issuer and serial,
     * and a thumbprint, each only when the assertion requires it. When none is required, a key
     * identifier from getSubjectKeyIdentifier is used rather than the extension-only lookup.
     */
    private Element encode(X509TokenAssertion pTokenAssertion, INamespaces pNamespaces, String pIdExpr, Node pParent, Node pNextSibling) throws APIException
    {
        Element elem = createSTR(pNamespaces, pParent, pNextSibling);
        IXmlns securityXmlns = pNamespaces.getSecurityXmlns();

        if (pIdExpr != null)
        {
            String valueType = null;
            // valueType is set only for the OASIS 1.0 namespace; for any other namespace null is
            // passed on.
            if ("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd".equals(securityXmlns.getUri()))
                valueType = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-x509-token-profile-1.0#X509v3";
            // A bare id becomes a same-document fragment; for example, tok1 becomes #tok1.
            pIdExpr = '#' + pIdExpr;
            SecurityTokenReferenceUtil.createReference(pIdExpr, valueType, securityXmlns, elem);
        }
        else if (pTokenAssertion.getRequireKeyIdentifierReference())
        {
            byte[] ski = SSTCertificateService.getSubjectKeyIdentifierFromExtension(itsX509Certificate);
            SecurityTokenReferenceUtil.wssX509V3Token10Ski(ski, securityXmlns, elem);
        }
        else if (pTokenAssertion.getRequireIssuerSerialReference())
        {
            SecurityTokenReferenceUtil.wssX509V3Token10IssuerAndSn(itsX509Certificate, elem);
        }
        else if (pTokenAssertion.getRequireThumbprintReference())
        {
            SecurityTokenReferenceUtil.createThumbprintReference(itsX509Certificate, elem);
        }
        else
        {
            byte[] ski = SSTCertificateService.getSubjectKeyIdentifier(itsX509Certificate);
            SecurityTokenReferenceUtil.wssX509V3Token10Ski(ski, securityXmlns, elem);
        }

        return elem;
    }

    /**
     * Used when the assertion has legacy settings. With an id it builds the same direct reference
     * as encode. Without one, the 2002/07 and 2003/06 secext namespaces get a dsig KeyName holding
     * the subject DN, and every other namespace gets a subject key identifier reference. The
     * requirement flags that encode checks are not consulted here.
     */
    private Element encodeLegacy(X509TokenAssertion pTokenAssertion, INamespaces pNamespaces, String pIdExpr, Node pParent, Node pNextSibling) throws APIException
    {
        IXmlns securityXmlns = pNamespaces.getSecurityXmlns();
        String wss = securityXmlns.getUri();
        Element result;

        if (pIdExpr != null)
        {
            Element strElem = createSTR(pNamespaces, pParent, pNextSibling);
            String valueType = null;
            if ("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd".equals(wss))
                valueType = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-x509-token-profile-1.0#X509v3";
            pIdExpr = '#' + pIdExpr;
            SecurityTokenReferenceUtil.createReference(pIdExpr, valueType, securityXmlns, strElem);
            result = strElem;
        }
        else
        {
            // Non-null here, because encodeReference only routes to this method when the legacy
            // settings exist.
            X509TokenAssertion.LegacySettings legacySettings = pTokenAssertion.getLegacySettings();

            if ("http://schemas.xmlsoap.org/ws/2002/07/secext".equals(wss) ||
                "http://schemas.xmlsoap.org/ws/2003/06/secext".equals(wss))
            {
                Document doc = pParent.getOwnerDocument();
                Element elem = doc.createElementNS("http://www.w3.org/2000/09/xmldsig#", DS_KEYNAME);
                // Per DOM insertBefore, a null pNextSibling appends the element as the last child
                // of pParent.
                pParent.insertBefore(elem, pNextSibling);
                DomUtilInternal.declareNS(elem);
                String dn = itsX509Certificate.getSubjectDN().toString();
                // With the flag set, the DN string passes through reverseDN before it is written
                // as the key name.
                if (legacySettings.getReverseSubjectDNForKeyName())
                    dn = SSTSecurityUtil.reverseDN(dn);
                Text text = doc.createTextNode(dn);
                elem.appendChild(text);
                result = elem;
            }
            else
            {
                Element strElem = createSTR(pNamespaces, pParent, pNextSibling);

                byte[] ski = SSTCertificateService.getSubjectKeyIdentifier(itsX509Certificate);
                SecurityTokenReferenceUtil.wssX509V3Token10Ski(ski, securityXmlns, strElem);

                result = strElem;
            }
        }

        return result;
    }

    /**
     * Every reference element in this class is created through here, so each one uses the
     * context's security namespace.
     */
    private Element createSTR(INamespaces pNamespaces, Node pParent, Node pNextSibling)
    {
        return SecurityTokenReferenceUtil.createSTR(pParent, pNextSibling, pNamespaces.getSecurityXmlns());
    }
}
