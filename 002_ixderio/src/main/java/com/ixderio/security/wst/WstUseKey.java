/*
 * Wraps a key-info element for a UseKey entry: the parsing constructor takes it from a received
 * element, while the namespace constructor leaves it unset until setKeyInfoElement is called.
 * serialize then writes a UseKey child under the given element, holding a deep copy of that key
 * info.
 */
package com.ixderio.security.wst;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.soapstation.security.digsig.KeyInfo;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;

public class WstUseKey extends WstElementBase {
    private Element itsKeyInfoElement;


    public Element getKeyInfoElement() {
        return itsKeyInfoElement;
    }
    
    public void setKeyInfoElement(Element element) {
        itsKeyInfoElement = element;
    }

    public WstUseKey(final IXmlns xmlns) throws APIException {
        super(xmlns);
    }
    
    public WstUseKey(final Element element) throws APIException {
        super(element);
        
        // Only the first child element is checked; any later siblings are ignored.
        Element child = DomUtilInternal.getFirstChildElement(element);
        if(child == null)
            throw(new APIException(SecurityMessages.EXPECTING_CHILD_ELEMENT, new Object[] { element.getNamespaceURI(), element.getLocalName() }));

        if(KeyInfo.isNode(child)) {
            itsKeyInfoElement = child;
        } else
            throw(new APIException(SecurityMessages.UNEXPECTED_ELEMENT, new Object[] { child.getNamespaceURI(), child.getLocalName() }));
    }   
    
    public void serialize(final Element element) throws APIException {
        Element useKey = createElement("UseKey", element);
        // importNode copies the stored element, with its subtree, into the target's document,
        // since it may belong to another document.
        useKey.appendChild(element.getOwnerDocument().importNode(itsKeyInfoElement, true));
    }

}
