/*
 * Models a WS-Security Reference element, either decoded from a DOM element for resolution or
 * built in code for writing with encode. Decoding splits a leading '#' off the URI to mark a local
 * reference. Resolution then looks a local URI up through the ISecurityMaterialResolver, or looks
 * a non-local URI whose ValueType ends in '/sct' up in the WstTrust local store. Each constructor
 * sets only the state its own path needs: only the decoding constructor sets the resolver, and
 * only the IXmlns constructor sets the namespace.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.misc.ISecurityMaterialResolver;
import com.ixderio.security.plugin.IKey;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.wsc.SecurityContextToken;
import com.ixderio.security.wst.WstTrust;
import com.ixderio.soapstation.security.KeyContainer;
import com.ixderio.soapstation.security.SecurityConstants;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import java.security.Key;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A Reference element with a URI and a ValueType, resolvable
 * to a local token, an encrypted key or a Security Context token.
*/
public class Reference implements SecurityConstants {
    private String itsURI;
    private String itsValueType;
    private boolean itIsLocalReference;
    private ISecurityMaterialResolver itsSecurityMaterialResolver;
    private IXmlns itsXmlns;

    public void setURI(String uri) {
        itsURI = uri;
    }
    
    public String getURI() {
        return itsURI;
    }
    
    public void setIsLocalReference(boolean local) {
        itIsLocalReference = local;
    }
    
    public void setValueType(String valueType) {
        itsValueType = valueType;
    }
    
    /**
     * Use this constructor before encode, since encode builds the element name from this
     * namespace's URI and alias.
     */
    public Reference(IXmlns xmlns) {
        itsXmlns = xmlns;
    }
    
    public Reference(ISecurityMaterialResolver securityMaterialResolver, Element decodingRoot) throws APIException {
        itsSecurityMaterialResolver = securityMaterialResolver;
        itsValueType = decodingRoot.getAttribute("ValueType");
        itsURI = decodingRoot.getAttribute("URI");
        // For example, URI="#Tok-1" stores Tok-1 and marks the reference local, and encode puts
        // the '#' back. A URI without '#' is kept whole and can be resolved only as a security
        // context token.
        if (itsURI != null && itsURI.startsWith("#")) {
            itsURI = itsURI.substring(1);
            itIsLocalReference = true;
        } else {
            itIsLocalReference = false;
        }
    }
    
    public boolean isLocalReference() {
        return itIsLocalReference;
    }
    
    /**
     * Returns null rather than throwing when nothing matches. A local token that is an IKey yields
     * its own key container. Otherwise, when the ValueType is blank or names an EncryptedKey, the
     * key from the resolver's encrypted-key lookup is wrapped in a new KeyContainer.
     */
    public IKeyContainer resolveKeyContainer() throws Exception {
        if (isLocalReference()) {
            Object t = itsSecurityMaterialResolver.lookupTokenById(itsURI);
            if (t instanceof IKey) {
                return ((IKey)t).getKeyContainer();
            } else if (BaseUtil.isBlank(itsValueType) ||
                    "http://docs.oasis-open.org/wss/oasis-wss-soap-message-security-1.1#EncryptedKey".equals(itsValueType)) {
                Key key = itsSecurityMaterialResolver.findEncryptedKeyById(itsURI);
                if (key != null)
                    return new KeyContainer(key);
            }
        } else if (isSecurityContextTokenReference()) {
            SecurityContextToken tok = (SecurityContextToken)WstTrust.getLocalStore().find(itsURI);
            if (tok != null) {
                return tok.getKeyContainer();
            }
        }
        return null;
    }
    
    /**
     * Unlike resolveKeyContainer, an unresolved local URI raises FAILED_TO_RESOLVE_REFERENCES, and
     * a reference that is neither local nor a security context token throws. A security context
     * lookup returns whatever the store finds, null included.
     */
    public Object resolveReference() throws Exception {
        if (isLocalReference()) {
            Object t = itsSecurityMaterialResolver.lookupTokenById(itsURI);
            if (t == null)
                throw new APIException(SecurityMessages.FAILED_TO_RESOLVE_REFERENCES, new Object[]{itsURI});
            return t;
        } else if (isSecurityContextTokenReference()) {
            return WstTrust.getLocalStore().find(itsURI);
        } else {
            throw new Exception("Non-Local reference not supported");
        }
    }

    /**
	 * Encodes (or adds) this reference into the dom tree under
	 * the specified parent node. 
	 * @param parent - The node to which this node must be added.
	 * @param insertionPoint	- The node before which this node needs to be added
	 */
	public void encode(Node parent, Node insertionPoint) throws APIException {
        Document doc = parent.getOwnerDocument();
        Element  refElement = doc.createElementNS(itsXmlns.getUri(),
              itsXmlns.getAlias() + ":Reference");
        // With a null insertionPoint, DOM insertBefore appends the element as the last child of
        // parent.
        parent.insertBefore(refElement, insertionPoint);
        DomUtilInternal.declareNS(refElement);
        
        if (itsURI != null) {
            if (itIsLocalReference) 
                refElement.setAttribute("URI", '#' + itsURI);
            else
                refElement.setAttribute("URI", itsURI);
        }
        if (itsValueType != null) {
            refElement.setAttribute("ValueType", itsValueType);
        }
    }

    private boolean isSecurityContextTokenReference() {
        return itsValueType != null &&
               itsValueType.endsWith("/sct");
    }
}
