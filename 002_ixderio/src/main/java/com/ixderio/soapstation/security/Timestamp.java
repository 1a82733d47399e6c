package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.INamespaces;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.security.util.DateTimeUtil;
import com.ixderio.xml.IXmlns;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * A class to represent a wsu:Timestamp element. The time strings are kept as
 * given and are not checked on creation; {@link #validate()} will throw an
 * exception when the expiry time cannot be understood.
 */
public class Timestamp {
    
    
    protected Element itsElement;
    protected String  itsID;
    protected String  itsValueType;
    protected String  itsCreatedTime;
    protected String  itsExpiresTime;
    protected String  itsRecievedActor;

    
    
    /**
     * Create a timestamp object from its individual values.
     * @param theID the Id attribute
     * @param theValueType the ValueType attribute
     * @param theCreatedTime the Created time string
     * @param theExpiresTime the Expires time string
     * @param theRecievedActor the Received value
     * @throws APIException
     */
    public Timestamp(String theID, String theValueType, String theCreatedTime, String theExpiresTime,
            String theRecievedActor) throws APIException {
        super();

        itsID           = theID;
        itsValueType    = theValueType;
        itsCreatedTime  = theCreatedTime;
        itsExpiresTime  = theExpiresTime;
        itsRecievedActor = theRecievedActor;
    }

    /**
     * Create a Timestamp object from the wsu:Timestamp element
     * @param theElement the wsu:Timestamp element
     * @throws APIException
     */
    public Timestamp(Element theElement) throws APIException {
        super();
        
        itsElement = theElement;
        
        processTimestamp();
    }

    /**
     * Checks if the timestamp has expired.
     * @throws APIFaultException if the timestamp's Expiration time has been exceeded.
     */
    public void validate() throws APIException {
        Date lParsedExpiresTime;
        
        // No Expires value means the timestamp never expires, so validation passes without parsing
        // anything.
        if (itsExpiresTime == null) {
            return;
        }
        
        try {
            lParsedExpiresTime = DateTimeUtil.parseDateTime(itsExpiresTime);
        } catch (APIException lEx) {
            // A malformed Expires string is reported as a client fault carrying the raw text, with
            // the parse error kept as the cause.
            throw new APIFaultException(FaultCodeType.CLIENT, SecurityMessages.RT_INVALID_TIMESTAMP_FORMAT, new Object[] {itsExpiresTime}, lEx);
        }
        
        Date lNow = new Date();
        // The check is strictly "after", so a message whose expiry equals the current instant
        // still passes; the Created time is never checked.
        if (lNow.after(lParsedExpiresTime)) {
            throw new APIFaultException(FaultCodeType.CLIENT, SecurityMessages.RT_EXPIRED_TIMESTAMP,
                    new Object[] {lParsedExpiresTime, lNow});
        }
    }
    
    
    /**
     * Process the wsu:Timestamp element.
     */
    private void processTimestamp() throws APIException {
        Element       lEle;
        NamedNodeMap  lNamedNodeMap;
        NodeList      lChildren;       // Children of the Timestamp element.
        String        lNodeName;
        int i;
        
        lChildren = itsElement.getChildNodes();
        // An element with no child nodes at all is rejected before its attributes are read;
        // whitespace-only children still pass this check.
        if (lChildren == null || lChildren.getLength() == 0) {
            throw new APIFaultException(FaultCodeType.CLIENT, SecurityMessages.RT_INVALID_TIMESTAMP);
        }
        
        lNamedNodeMap = itsElement.getAttributes();
        // Attributes are looked up by their plain name, so a namespace-prefixed Id or ValueType is
        // not found here and the field keeps its default.
        if (lNamedNodeMap.getNamedItem("Id") != null) { //$NON-NLS-1$
            itsID = lNamedNodeMap.getNamedItem("Id").getNodeValue(); //$NON-NLS-1$
        }
        if (lNamedNodeMap.getNamedItem("ValueType") != null) { //$NON-NLS-1$
            itsValueType = lNamedNodeMap.getNamedItem("ValueType").getNodeValue(); //$NON-NLS-1$
        }
        
        // Only element children are considered; text and comment nodes between them are skipped.
        // When a child name repeats, the last occurrence wins.
        for (i = 0; i < lChildren.getLength(); i++) {
            if (lChildren.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            
            lEle = (Element) lChildren.item(i);
            // getLocalName is null for elements created without namespace support, so such a child
            // would fail on the equals call.
            lNodeName = lEle.getLocalName();
            
            if (lEle.getFirstChild() == null && (lNodeName.equals("Created") || lNodeName.equals("Expires")
                    || lNodeName.equals("Received"))) {
                throw new APIFaultException(FaultCodeType.CLIENT, SecurityMessages.RT_INVALID_TIMESTAMP);
            }
            
            if (lNodeName.equals("Created")) {
                // Reads only the first child node, so the element must have content; an empty
                // Created, Expires or Received element has no first child.
                itsCreatedTime = lEle.getFirstChild().getNodeValue();
            } else if (lNodeName.equals("Expires")) {
                itsExpiresTime   = lEle.getFirstChild().getNodeValue();
            } else if (lNodeName.equals("Received")) {
                itsRecievedActor = lEle.getFirstChild().getNodeValue();
            }
        }
    }

    /**
     * Return the wsu:Timestamp element this object was created from
     * @return XML Document Element for the Timestamp Element
     */
    public Element getElement() {
        return itsElement;
    }
    

    
    /**
     * Generate XML for the Timestamp along with its enclosing namespace declaration
     * if required by the namespace registry
     * 
     * @param theDoc The target document.
     * @param theNamespaces The Namespace registry used to manufacture the  
     * correct Namespaces.
     * @param theFirstTimeFlag Set to <code>true</code> if it is the first time, 
     *                         the concerned Namespace is being inserted. 
     * @return The <code>Timestamp</code> Element.
     */
    public Element generateXMLElement(Document theDoc, 
                                      INamespaces theNamespaces, 
                                      boolean theFirstTimeFlag) {
        
        IXmlns lUtilityXmlns = theNamespaces.getUtilityXmlns();
        String lNamespace    = lUtilityXmlns.getUri();
        String lWSUPrefix    = lUtilityXmlns.getAlias();
        
        Element lTimestampElement = theDoc.createElementNS(lNamespace, 
                                                           lWSUPrefix + ":Timestamp");

        // The xmlns declaration is written only when the caller says this is the prefix's first
        // use; otherwise an enclosing element must already declare it.
        if (theFirstTimeFlag) {
            lTimestampElement.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + lWSUPrefix, lNamespace);
        }

        // Blank times are left out entirely, so a Timestamp built with neither time produces an
        // empty element. The Received value is never written back out.
        if (! BaseUtil.isBlank(itsCreatedTime)) {
            Element lCreatedElem = lTimestampElement.getOwnerDocument().createElementNS(lNamespace, 
                    lWSUPrefix + ":Created");
            
            // The one ValueType value is copied onto both the Created and the Expires child when
            // set.
            if (! BaseUtil.isBlank(itsValueType)) {
                lCreatedElem.setAttribute("ValueType", itsValueType);
            }
            
            Text lTextNode = lCreatedElem.getOwnerDocument().createTextNode(itsCreatedTime);
            lCreatedElem.appendChild(lTextNode);
            lTimestampElement.appendChild(lCreatedElem);
        }
        
        if (! BaseUtil.isBlank(itsExpiresTime)) {
            Element lExpiresElem = lTimestampElement.getOwnerDocument().createElementNS(lNamespace, 
                    lWSUPrefix + ":Expires");
            
            if (! BaseUtil.isBlank(itsValueType)) {
                lExpiresElem.setAttribute("ValueType", itsValueType);
            }
            
            Text lTextNode = lExpiresElem.getOwnerDocument().createTextNode(itsExpiresTime);
            lExpiresElem.appendChild(lTextNode);
            lTimestampElement.appendChild(lExpiresElem);
        }
        
        return lTimestampElement;
    }
    
}
