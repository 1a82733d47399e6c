/*
 * Wraps a DOM element and reads its Binding, Location and AuthorityKind attributes into fields
 * that the getters return.
 */
package com.ixderio.soapstation.security.saml;

import com.ixderio.APIException;
import com.ixderio.soapstation.security.KeyContainer;

import org.w3c.dom.Element;

public class AuthorityBinding
{
    private Element itsNode;
    private String itsBinding;
    private String itsLocation;
    private String itsAuthorityKind;

    /**
     * The attributes are copied once, here, so later edits to the element are not seen by the
     * getters; under the DOM API an absent attribute yields an empty string, not null.
     */
    public AuthorityBinding(Element aNode) throws APIException
    {
        itsNode = aNode;
        itsBinding = itsNode.getAttribute("Binding");
        itsLocation = itsNode.getAttribute("Location");
        itsAuthorityKind = itsNode.getAttribute("AuthorityKind");
    }

    public String getBinding()
    {
        return itsBinding;
    }

    public String getLocation()
    {
        return itsLocation;
    }

    public String getAuthorityKind()
    {
        return itsAuthorityKind;
    }

    public KeyContainer resolveKey(int aResolveType) throws APIException
    {
        throw new APIException("AuthorityBinding resolveKey() not implemented yet");
    }
}
