/*
 * Writes a credential as a WS-Security UsernameToken element in the caller's document, under the
 * security namespace and alias from the namespaces object. Username is always written; Password
 * with its Type only when the password is non-null, and then also a fresh Nonce and a Created time
 * unless the security namespace is the 2002/04 secext one. Only element generation is supported;
 * encodeReference throws.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.security.misc.IXmlEncodable;
import com.ixderio.security.plugin.INamespaces;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.security.util.DateTimeUtil;
import com.ixderio.soapstation.security.util.GUID;
import com.ixderio.util.B64Code;
import com.ixderio.xml.IXmlns;

import java.util.Date;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WSSECUsernameTokenEncodable implements IXmlEncodable
{
    private IUsernamePasswordCredential itsCredential;

    public WSSECUsernameTokenEncodable(IUsernamePasswordCredential cred)
    {
        itsCredential = cred;
    }

    public Element encodeReference(Map<String, Object> encodingCache, Node refNode, Node idNode) throws Exception
    {
        throw new UnsupportedOperationException();
    }

    public Element generateXmlElement(Document document, INamespaces namespaces) throws Exception
    {
        IXmlns secXmlns = namespaces.getSecurityXmlns();
        Element root = document.createElementNS(secXmlns.getUri(), secXmlns.getAlias() + ":UsernameToken");

        Element e = document.createElementNS(secXmlns.getUri(), secXmlns.getAlias() + ":Username");
        e.appendChild(e.getOwnerDocument().createTextNode(itsCredential.getUsername()));
        root.appendChild(e);
        if (itsCredential.getPassword() != null)
        {
            e = document.createElementNS(secXmlns.getUri(), secXmlns.getAlias() + ":Password");
            // The OASIS 1.0 namespace takes the full profile URI as Type; others get a prefixed
            // name, e.g. alias wsse gives wsse:PasswordText, which still ends in PasswordText as
            // WSSECUsernameToken checks.
            if ("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd".equals(secXmlns.getUri()))
            {
                e.setAttribute("Type", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText");
            }
            else
            {
                e.setAttribute("Type", secXmlns.getAlias() + ":PasswordText");
            }
            e.appendChild(document.createTextNode(itsCredential.getPassword()));
            root.appendChild(e);

            if (!"http://schemas.xmlsoap.org/ws/2002/04/secext".equals(secXmlns.getUri()))
            {
                e = document.createElementNS(secXmlns.getUri(), secXmlns.getAlias() + ":Nonce");
                // The nonce is the Base64 text of the raw bytes of a GUID created for this call.
                String nonce = new String(B64Code.encode((new GUID()).rawGuid()));
                e.appendChild(e.getOwnerDocument().createTextNode(nonce));
                root.appendChild(e);

                IXmlns utilXmlns = namespaces.getUtilityXmlns();
                // Created sits in the utility namespace, not the security one, and holds the
                // current time as formatted by DateTimeUtil.
                e = document.createElementNS(utilXmlns.getUri(), utilXmlns.getAlias() + ":Created");
                e.appendChild(document.createTextNode(DateTimeUtil.getTimeAsString((new Date()).getTime())));
                root.appendChild(e);
            }
        }

        return root;
    }

    public String toString()
    {
        return getClass().getName() + ':';
    }
}
