/*
 * Models a WS-Security UsernameToken, built either from a received XML element or from a
 * username/password credential. The element constructor stores the element and runs decode, which
 * reads the Id attribute, the Username and Password children with the password Type, and Nonce and
 * Created for three recognised secext namespaces, then wraps user and password in a credential.
 * decode rejects any token whose password is not clear text, using isClearPassword. toString
 * renders the token once and caches the text, and equals, hashCode and getDetailedInfo all build
 * on that text.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.security.plugin.IXmlToken;
import com.ixderio.soapstation.security.SSTIdentityException;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.SSTUserPassCredential;
import com.ixderio.soapstation.security.SecurityConstants;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WSSECUsernameToken implements IXmlToken
{
    private String itsID;
    private String itsType;
    private String itsNonce;
    private String itsCreated;
    private IUsernamePasswordCredential itsCredential;
    private Element itsXmlElement;
    /**
     * Cached result of toString; the fields it renders are only set during construction, so the
     * cache stays current.
     */
    private String itsString;

    public String getID()
    {
        return itsID;
    }

    public ITokenDescription getTokenDescription()
    {
        return SecurityConstants.WSS_USERNAME_TOKEN_TD;
    }

    public Element getXmlElement()
    {
        return itsXmlElement;
    }

    public ICredential getCredential()
    {
        return itsCredential;
    }

    /**
     * Decodes at once, so a malformed or non-clear-text token fails here with an
     * SSTIdentityException and no object is produced.
     */
    public WSSECUsernameToken(Element xmlTokenElement)
        throws APIException
    {
        itsXmlElement = xmlTokenElement;

        decode(xmlTokenElement);
    }

    /**
     * Leaves ID, Type, Nonce and Created null; with no Type, isClearPassword treats any non-blank
     * password as clear text.
     */
    public WSSECUsernameToken(IUsernamePasswordCredential upCred)
    {
        itsCredential = upCred;
    }

    /**
     *  @see java.lang.Object#toString()
     */
    public String toString()
    {
        if (itsString != null)
        {
            return itsString;
        }
        StringBuilder sb = new StringBuilder(128);

        sb.append("WS-Security Username Token:");
        if (itsID != null)
        {
            sb.append("\n    ID: ").append(itsID);
        }
        sb.append("\n    ").append("Username: ").append(itsCredential.getUsername());
        if (isClearPassword())
        {
            sb.append("\n    ").append("Password = ********");
        }
        else
        {
            sb.append("\n    ").append("Password: ");
        
            if (itsCredential.getPassword() == null)
            {
                sb.append("<none>");
            }
            else
            {
                sb.append(itsCredential.getPassword());
            }
        }
        
        sb.append("\n    ").append("Password Type: ").append(itsType);
        sb.append("\n    ").append("Created: ").append(itsCreated);
        sb.append("\n    ").append("Nonce: ").append(itsNonce);
        sb.append("\n");
        
        itsString = sb.toString();
        return itsString;
    }

    public boolean isClearPassword()
    {
        // Worked cases: password secret with a Type ending #PasswordText, or with no Type, is
        // clear; a Type ending #PasswordDigest is not; a blank password is never clear whatever
        // the Type.
        return !BaseUtil.isBlank(itsCredential.getPassword()) && (BaseUtil.isBlank(itsType) || itsType.endsWith("PasswordText"));
    }

    /**
     *  @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (o instanceof WSSECUsernameToken)
        {
            // Equality compares the rendered text and the password, since the text may mask the
            // password.
            WSSECUsernameToken other = (WSSECUsernameToken)o;
            String pw = itsCredential.getPassword();
            String otherPw = other.itsCredential.getPassword();
            return toString().equals(other.toString()) && (pw == null ? otherPw == null : pw.equals(otherPw));
        }
        return false;
    }

    /**
     *  @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // Equal objects have the same rendered text, so hashing only that text keeps hashCode
        // consistent with equals.
        return toString().hashCode();
    }

    /**
     * @see com.ixderio.security.plugin.IToken#getDetailedInfo()
     */
    public String getDetailedInfo()
    {
        return toString();
    }

    private void decode(Element xmlTokenElement)
        throws APIException
    {
        NodeList nl = xmlTokenElement.getChildNodes();
        String namespace = xmlTokenElement.getNamespaceURI();

        // A token with no child nodes cannot hold a username, so it is rejected as
        // InvalidSecurityToken before any parsing.
        if (nl == null || nl.getLength() == 0)
        {
            throw new SSTIdentityException(SSTSecurityUtil.createFaultCodeType(xmlTokenElement, "InvalidSecurityToken", namespace),
                                         SecurityMessages.RT_BAD_AUTHN_IDENT_DETECTED,
                                         new Object[] { "Incomplete information" });
        }

        try
        {
            // Nonce and Created are only read for the known WS-Security namespaces
            boolean isOasis = false;
            // Each recognised secext namespace reads Id from its matching utility namespace; any
            // other namespace uses an unqualified Id attribute and skips Nonce and Created. A null
            // namespace throws here and ends in the Unknown error fault.
            if (namespace.equals("http://schemas.xmlsoap.org/ws/2002/07/secext"))
            {
                isOasis = true;
                itsID = xmlTokenElement.getAttributeNS("http://schemas.xmlsoap.org/ws/2002/07/utility", "Id");
            }
            else if (namespace.equals("http://schemas.xmlsoap.org/ws/2003/06/secext"))
            {
                isOasis = true;
                itsID = xmlTokenElement.getAttributeNS("http://schemas.xmlsoap.org/ws/2003/06/utility", "Id");
            }
            else if (namespace.equals("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd"))
            {
                isOasis = true;
                itsID = xmlTokenElement.getAttributeNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "Id");
            }
            else
            {
                itsID = xmlTokenElement.getAttribute("Id");
            }

            String user = null;
            String pass = null;

            // Only element children are inspected, so whitespace text between them is ignored; if
            // a child name repeats, the last one wins.
            for (int i = 0; i < nl.getLength(); i++)
            {
                if (nl.item(i).getNodeType() == Node.ELEMENT_NODE)
                {
                    Element e2 = (Element)nl.item(i);
                    String lName = e2.getLocalName();
                    if (lName.equals("Username"))
                    {
                        // The text must be the first child; an empty element has no first child,
                        // and the resulting exception becomes the Unknown error fault.
                        user = e2.getFirstChild().getNodeValue();
                    }
                    else if (lName.equals("Password"))
                    {
                        // DOM getAttribute gives an empty string when Type is absent, which
                        // isClearPassword accepts as clear.
                        itsType = e2.getAttribute("Type");
                        pass = e2.getFirstChild().getNodeValue();
                    }
                    else if (isOasis)
                    {
                        if (lName.equals("Nonce"))
                        {
                            itsNonce = e2.getFirstChild().getNodeValue();
                        }
                        else if (lName.equals("Created"))
                        {
                            itsCreated = e2.getFirstChild().getNodeValue();
                        }
                    }
                }
            }

            // Username or password stays null if its element was missing; the credential is still
            // built and the check below decides.
            itsCredential = new SSTUserPassCredential(user, pass, "WS_SECURITY_USERNAME_TOKEN");
        }
        catch (Exception e)
        {
            // Any failure while reading the element is reported as a generic InvalidSecurityToken
            // fault without passing on the caught exception.
            throw new SSTIdentityException(SSTSecurityUtil.createFaultCodeType(xmlTokenElement, "InvalidSecurityToken", namespace),
                                         SecurityMessages.RT_BAD_AUTHN_IDENT_DETECTED,
                                         new Object[] { "Unknown error" });
        }

        // Runs after the credential exists because isClearPassword reads it; a digest or blank
        // password yields an UnsupportedSecurityToken fault.
        if (!isClearPassword())
        {
            throw new SSTIdentityException(SSTSecurityUtil.createFaultCodeType(xmlTokenElement, "UnsupportedSecurityToken", namespace),
                                         SecurityMessages.RT_BAD_AUTHN_IDENT_DETECTED, new Object[] { "No password in clear text found" });
        }
    }
}
