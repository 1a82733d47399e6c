/*
 * Parses a SAML 1.0 or 2.0 assertion element into header values, the subject's name identifier and
 * confirmation data, the validity window and a pointer to its AttributeStatement, and keeps the
 * element itself. Construction runs init, which stores the element and then calls decode.
 * Attributes are decoded from the stored statement only on the first getAttributes call. The text
 * built by toString is cached and also serves as the hash code. Serialization writes a version
 * byte and the assertion's XML, and reading parses that XML back through init, so a read token is
 * built the same way as a constructed one.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.plugin.IXmlToken;
import com.ixderio.soapstation.security.SOAPUtil;
import com.ixderio.soapstation.security.SSTIdentityException;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.SecurityConstants;
import com.ixderio.soapstation.security.digsig.KeyInfo;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SAMLToken implements IXmlToken, Externalizable {
    private String itsNamespace;
    private String itsID;
    private String itsMajorVersion;
    private String itsMinorVersion;
    private String itsIssuer;
    private String itsIssueInstant;
    private String itsNotBefore;
    private String itsNotOnOrAfter;
    private String itsNameIdentifier;
    /**
     * Live child list of the assertion element. decode scans it for Conditions and
     * AttributeStatement, and toString prints each entry.
     */
    private NodeList itsTokenValues;
    /**
     * Built lazily from itsAttributesElem by getAttributes and then reused. Stays null when the
     * assertion has no AttributeStatement child.
     */
    private Map<Object,Object> itsAttributes;
    private Element itsAttributesElem;
    private Element itsAssertionElement;
    private KeyInfoInfo itsKeyInfoInfo;
    /**
     * Cached toString text, filled on the first call and never reset.
     */
    private String itsStringRepr;
    private List<ConfirmationMethod> itsConfirmationMethods;

    /**
     * Written as the first byte of the serialized form; readExternal rejects any other value.
     */
    private static final int SERIAL_VERSION = 1;

    
    /**
     * Pairs a KeyInfo element found inside SubjectConfirmation with a parsed KeyInfo. decode sets
     * only the element, so getKeyInfo returns null until setKeyInfo is called.
     */
    public static class KeyInfoInfo
    {
        private KeyInfo itsKeyInfo;
        private Element itsKeyInfoElement;
        
        public KeyInfoInfo(Element keyInfoElement)
        {
            itsKeyInfoElement = keyInfoElement;
        }
        
        public KeyInfo getKeyInfo()
        {
            return itsKeyInfo;
        }
        public void setKeyInfo(KeyInfo keyInfo)
        {
            itsKeyInfo = keyInfo;
        }
        public Element getKeyInfoElement()
        {
            return itsKeyInfoElement;
        }
        public void setKeyInfoElement(Element element)
        {
            itsKeyInfoElement=element;
        }
    }
    
    public ITokenDescription getTokenDescription() { return SecurityConstants.SAML_TD; }

    public static class ConfirmationMethod
    {
        private String itsMethod;
        
        public ConfirmationMethod(String method)
        {
            itsMethod = method;
        }
        
        public String getMethod()
        {
            return itsMethod;
        }
        
        public void setMethod(String method)
        {
            itsMethod = method;
        }
        
        /**
         * Matching is by exact string, against the SAML 1.0 and 2.0 sender-vouches URNs here and
         * the holder-of-key URNs below. Any other method, or null, gives false from both.
         */
        public boolean senderVouchesMethod()
        {
            return "urn:oasis:names:tc:SAML:1.0:cm:sender-vouches".equals(itsMethod) ||
            "urn:oasis:names:tc:SAML:2.0:cm:sender-vouches".equals(itsMethod);
        }
        
        public boolean holderOfKeyMethod()
        {
            return "urn:oasis:names:tc:SAML:1.0:cm:holder-of-key".equals(itsMethod) ||
            "urn:oasis:names:tc:SAML:2.0:cm:holder-of-key".equals(itsMethod);
        }
        
        
    }
    
    public SAMLToken(Element samlAssertion) throws APIException {
       init(samlAssertion);
    }

    /**
     * Used only when reading a serialized token; readExternal fills in the state.
     */
    public SAMLToken() {
    }

    private void init(Element samlAssertion) throws APIException
    {
       itsAssertionElement = samlAssertion;
       // The list must exist before decode runs, because decode appends each ConfirmationMethod it
       // finds.
       itsConfirmationMethods = new ArrayList<ConfirmationMethod>();
       // itsAssertionElement is set first because decode searches it for NameIdentifier.
       decode(samlAssertion);
    }
    
    public String getID() {
        return itsID;
    }

    public Element getXmlElement() {
        return itsAssertionElement;
    }
    
    public String getTokenIssuer() {
        return itsIssuer;
    }

    public String getTokenIssueInstant() {
        return itsIssueInstant;
    }

    public String getMajorVersion() {
        return itsMajorVersion;
    }

    public String getMinorVersion() {
        return itsMinorVersion;
    }

    public String getNotBefore() {
        return itsNotBefore;
    }
    
    public String getNotOnOrAfter() {
        return itsNotOnOrAfter;
    }
    
    // Returns null if the assertion has no NameIdentifier value
    public String getNameIdentifier() {
        return itsNameIdentifier;
    }

    /**
     * Decodes on the first call when an AttributeStatement was found, and returns that same map
     * instance on every later call.
     */
    public Map<Object,Object> getAttributes()
    {
       if (itsAttributes == null) 
       {
           if (itsAttributesElem != null)
           {
               itsAttributes = new HashMap<Object,Object>();
               itsAttributes.putAll(decodeAttrs(itsAttributesElem));
           }
       }
       
        return itsAttributes;
    }
    
    public List<ConfirmationMethod> getConfirmationMethods()
    {
        return itsConfirmationMethods;
    }
    
    public KeyInfoInfo getKeyInfoInfo()
    {
        return itsKeyInfoInfo;
    }
    
    public String toString()
    {
        // Because of the cache, changes made to the assertion DOM after the first call show up
        // neither here nor in hashCode.
        if (itsStringRepr == null) {
            StringBuffer sb = new StringBuffer(512);
            synchronized (sb) {
    
                sb.append("Token ID = ").append(itsID);
                sb.append("\nToken NameSpace = ").append(itsNamespace);
                sb.append("\nToken Issuer = ").append(itsIssuer);
                sb.append("\nToken Issue Instant = ").append(itsIssueInstant);
                sb.append("\nSAML Major version = ").append(itsMajorVersion);
                sb.append("\nSAML Minor version = ").append(itsMinorVersion);
                if (itsNotBefore != null)
                    sb.append("\nSAML Not Before condition = ").append(itsNotBefore);
                if (itsNotOnOrAfter != null)
                    sb.append("\nSAML Not On Or After condition = ").append(itsNotOnOrAfter);
                if (itsNameIdentifier != null)
                    sb.append("\nName Identifier = ").append(itsNameIdentifier);
                // Each child node gets a numbered label. For a node that is not an Element, such
                // as whitespace text, the cast throws and the catch leaves that label with no
                // value after it.
                for (int i = 0; i < itsTokenValues.getLength(); i ++)
                try {
                    sb.append("\nSAML Token[").append(i).append("] = ");
                    Element e = (Element) itsTokenValues.item(i);
                    sb.append(DomUtilInternal.toString(e));
                } catch (Exception e) { }
                itsStringRepr = sb.toString();
            }
        }
        return itsStringRepr;
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (o == this)
            return true;
        // Two tokens are equal when ID, issuer, issue instant and decoded attributes all match.
        // Calling getAttributes here decodes the attribute maps of both tokens if that has not
        // happened yet.
        if (o instanceof SAMLToken)
        {
            SAMLToken token = (SAMLToken)o;
            Map<Object,Object> attributes = getAttributes();
            if (getID().equals(token.getID()) &&
                    getTokenIssuer().equals(token.getTokenIssuer()) &&
                    getTokenIssueInstant().equals(token.getTokenIssueInstant()) &&
                    (attributes == null ? token.getAttributes() == null : attributes.equals(token.getAttributes())))
                return true;
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Uses the cached toString text, which includes fields that equals does not compare.
        return toString().hashCode();
    }
    
    public String getDetailedInfo() {
        return toString();
    }

    /**
     * The namespace must be the SAML 1.0 or 2.0 assertion namespace, or an InvalidSecurityToken
     * fault is thrown. Header values are read under their SAML 1.x attribute names (the ID under
     * ID for SAML 2.0) and trimmed; any that are missing become "".
     */
    protected void decode(Element tokenElement) throws APIException {
        
        String ns = tokenElement.getNamespaceURI();
        itsNamespace = ns;
        if (!("urn:oasis:names:tc:SAML:1.0:assertion".equals(itsNamespace) ||
                "urn:oasis:names:tc:SAML:2.0:assertion".equals(itsNamespace)))
               throw new SSTIdentityException(
                       SSTSecurityUtil.createFaultCodeType(tokenElement,
                               "InvalidSecurityToken", ns),
                       SecurityMessages.RT_BAD_AUTHN_IDENT_DETECTED, new Object[]{"Invalid SAML token namespace"});

        // A SAML 2.0 assertion carries its identifier in ID rather than AssertionID.
        itsID = tokenElement.getAttribute("urn:oasis:names:tc:SAML:2.0:assertion".equals(itsNamespace) ? "ID" : "AssertionID").trim();
        itsMajorVersion = tokenElement.getAttribute("MajorVersion").trim();
        itsMinorVersion = tokenElement.getAttribute("MinorVersion").trim();
        itsIssuer = tokenElement.getAttribute("Issuer").trim();
        itsIssueInstant = tokenElement.getAttribute("IssueInstant").trim();
        itsTokenValues = tokenElement.getChildNodes();

        // Searches the stored assertion element rather than the argument, so init must set
        // itsAssertionElement first. Only the first child node's value is kept, so an empty
        // NameIdentifier leaves itsNameIdentifier null.
        Element nameIDelem = SOAPUtil.findElement(itsAssertionElement,itsNamespace,"NameIdentifier");
        if (nameIDelem != null)
        {
            Node node = nameIDelem.getFirstChild();
            if (node != null)
              itsNameIdentifier = node.getNodeValue();
        }
        
        if (nameIDelem != null)
        {
            // look for confirmation elements
            Element e = DomUtil.getNextElement(nameIDelem);
            
            // SubjectConfirmation is read only when it is the element right after NameIdentifier
            // and is in the assertion's namespace.
            if ((e!=null)&&itsNamespace.equals(e.getNamespaceURI())&&"SubjectConfirmation".equals(e.getLocalName()))
            {
                // Walks SubjectConfirmation's child elements. Each ConfirmationMethod is appended
                // in document order, and a KeyInfo element is kept, with a later one replacing an
                // earlier one.
                e = DomUtil.getFirstChildElement(e);
                while (e != null)
                {
                    if (itsNamespace.equals(e.getNamespaceURI())&&"ConfirmationMethod".equals(e.getLocalName()))
                    {
                        ConfirmationMethod cm = new ConfirmationMethod(DomUtil.getContentValue(e));
                        itsConfirmationMethods.add(cm);
                    }
                    else
                        if (KeyInfo.isNode(e))
                            itsKeyInfoInfo = new KeyInfoInfo(e);
                    e = DomUtil.getNextElement(e);
                }
            }
        }

        if (itsTokenValues == null) {
            throw new SSTIdentityException(
                    SSTSecurityUtil.createFaultCodeType(tokenElement,
                            "InvalidSecurityToken", ns),
                    SecurityMessages.RT_BAD_AUTHN_IDENT_DETECTED, new Object[]{"Empty or null WS-Security SAML token"});
        }

        // Only direct children are checked. If several Conditions or AttributeStatement elements
        // occur, the last one wins.
        for (int i = 0; i < itsTokenValues.getLength(); i ++) {
          Node tokenEle = itsTokenValues.item(i);
          if (tokenEle instanceof Element) {
            Element e = (Element)tokenEle;
            if (e.getLocalName().equals("Conditions")) {
                itsNotBefore = e.getAttribute("NotBefore").trim();
                itsNotOnOrAfter = e.getAttribute("NotOnOrAfter").trim();
            } else if (e.getLocalName().equals("AttributeStatement")) {
            	itsAttributesElem = e;
            }
          }
        }
    }
    
    /**
     * Uses Name and NameFormat when MajorVersion is "2" or the namespace is SAML 2.0, otherwise AttributeName and
     * AttributeNamespace. Two non-empty values "a" and "b" map to the list [a, b], one value maps
     * to "a", and none adds no entry. A repeated name overwrites the earlier entry.
     */
    protected Map<Object,Object> decodeAttrs(Node root) {
        Map<Object,Object> attributes = new HashMap<Object,Object>();
        NodeList attrElements = root.getChildNodes();
        for (int i = 0; i < attrElements.getLength(); ++i) {
            Node n = attrElements.item(i);
            if (n instanceof Element) {
                Element e = (Element)n;
                if (e.getLocalName().equals("Attribute")) {
                    // Chosen per attribute. A SAML 1.x namespace with MajorVersion "2" still uses
                    // the 2.0 names Name and NameFormat.
                    boolean v2 = "2".equals(itsMajorVersion) || "urn:oasis:names:tc:SAML:2.0:assertion".equals(itsNamespace);
                    String attrname 
                     = v2 ? e.getAttribute("Name").trim() : e.getAttribute("AttributeName").trim();
                    String ns 
                     = v2 ? e.getAttribute("NameFormat") : e.getAttribute("AttributeNamespace");
                    // The key pairs the untrimmed format or namespace with the trimmed name. For
                    // example, Name="role" with value elements admin and user stores the list
                    // [admin, user] under QName(NameFormat, "role").
                    QName attrName = new QName(ns ,attrname);
                    List<String> attList = new ArrayList<String>();
                    // The walk starts at the first child element and then follows every sibling
                    // node. Each value is the node value of that element's first child only.
                    for (Node child = DomUtilInternal.getFirstChildElement(e); child != null; 
                            child = child.getNextSibling()) {
                        // skip whitespace between values and empty values
                        if (child instanceof Element && child.getFirstChild() != null)
                            attList.add(child.getFirstChild().getNodeValue());
                    }
                    int attrCount = BaseUtil.size(attList);
                    if (attrCount > 1) { 
                    	attributes.put(attrName, attList);
                    } else if (attrCount == 1) {
                    	attributes.put(attrName, attList.get(0));
                    }
                }
            }
        }
        return attributes;
    }

    /**
     * Returns the text of the first child of the element that SOAPUtil.findElement finds for the
     * given namespace and local name. Returns null when no assertion is held, no element matches
     * or the match has no children.
     */
    public String getNodeValue(String namespaceURI,String localName) {
        if (itsAssertionElement == null)
            return null;
        Element candidate = SOAPUtil.findElement(itsAssertionElement,namespaceURI,localName);
        if (candidate != null) 
        {
            Node contNode = candidate.getFirstChild();
            if (contNode != null)
                return contNode.getNodeValue();
        }
        return null;
    }
    
    
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Reads one byte, matching the single byte that writeExternal writes, before the XML
        // string.
        int ver = in.read();
        if (ver != SERIAL_VERSION)
          throw new IOException("Read a SAML token of version "+ver+ 
                " while expecting version "+SERIAL_VERSION);
        String xmlStr = (String)in.readObject();
        try {
            // init rebuilds the token from the parsed root element just as the element constructor
            // does.
            Document doc = DomUtilInternal.createDocument(xmlStr.getBytes("UTF-8"));
            init(doc.getDocumentElement());
        } catch (APIIOException e) {
            // An I/O failure nested in APIIOException is rethrown as the original IOException.
            // Other API failures are wrapped with the cause kept.
            throw (IOException)e._getNested();
        } catch (APIException e) {
            IOException ioe = new IOException(e.getMessage());
            ioe.initCause(e);
            throw ioe;
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        // write(int) emits only the low byte, so SERIAL_VERSION must fit in one byte for
        // readExternal's check to pass. The order of the two writes must match readExternal.
        out.write(SERIAL_VERSION);
        out.writeObject(DomUtilInternal.toString(itsAssertionElement));
    }
}
