/*
 * Represents a WS-ReliableMessaging AckRequested header that names a sequence and, optionally, a
 * message number. fromElement reads an incoming header, resolves the sequence through WsrmManager,
 * and fails if the sequence is unknown. toNode writes the same data as a mustUnderstand
 * wsrm:AckRequested element under a given node. A message number of zero stands for no number:
 * parsing leaves it at zero when absent, and serializing then omits it.
 */
package com.ixderio.wsrm;

import com.ixderio.APIException;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.ws.SoapUtils;
import com.ixderio.ws.SoapVersion;
import com.ixderio.wsa.WsaUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

@SuppressWarnings("deprecation")
public class AckRequestedHeader
{
    private Sequence itsSequence;
    private long itsMessageNumber;


    public Sequence getSequence()
    {
        return itsSequence;
    }
    
    public long getMessageNumber()
    {
        return itsMessageNumber;
    }
    
    public AckRequestedHeader()
    {
    }

    public AckRequestedHeader(
        Sequence sequence,
        long     messageNumber)
    {
        itsSequence = sequence;
        itsMessageNumber = messageNumber;
    }

    
    /**
     * Children are scanned in any order, and elements outside the namespaces WsrmUtil accepts are
     * skipped. A repeated Identifier or MessageNumber overwrites the earlier value.
     */
    public static AckRequestedHeader fromElement(
        Element element,
        SoapVersion soapVersion)
        throws APIException
    {
        // Create a new AckRequestedHeader
        AckRequestedHeader header = new AckRequestedHeader();
        
        Element child = DomUtilInternal.getFirstChildElement(element);
        while (child != null)
        {
            if (WsrmUtil.isWsrmNamespaceURI(child.getNamespaceURI()))
            {
                String localName = child.getLocalName();

                if ("Identifier".equals(localName))
                {
                    String identifier = DomUtilInternal.getContentValue(child);
               
                    // Resolve the sequence by its identifier
                    header.itsSequence = WsrmManager.getSequence(identifier, true);
                    // An identifier that resolves to no sequence throws the exception from
                    // WsrmUtil.newUnknowSequence. That exception is built with the WS-Addressing
                    // namespace found in the request document and with the SOAP version.
                    if (header.itsSequence == null) {
                        throw WsrmUtil.newUnknowSequence(WsaUtil.findWsaNamespaceURI(element.getOwnerDocument()), 
                                                         identifier,
                                                         soapVersion);
                    }
                }
                else if ("MessageNumber".equals(localName))
                {
                    // A non-numeric MessageNumber makes Long.parseLong throw
                    // NumberFormatException, which is not an APIException.
                    header.itsMessageNumber = 
                        Long.parseLong(DomUtilInternal.getContentValue(child));
                }
            }
            
            child = DomUtilInternal.getNextElement(child);
        }
        
        // If no Identifier child was present, the header comes back with a null sequence.
        return header;
    }    
    
    /**
     * The header is appended as the last child of the given node, which must belong to a document.
     * itsSequence must be set, because its identifier is written unconditionally.
     */
    public void toNode(
        Node node)
        throws APIException
    {
        // Create "wsrm" prefixed elements
        Document document = node.getOwnerDocument();

        Element ackRequested =
            document.createElementNS(
                "http://schemas.xmlsoap.org/ws/2005/02/rm",
                "wsrm:AckRequested");
       
        // Declare wsrm namespace
        ackRequested.setAttributeNS(
            "http://www.w3.org/2000/xmlns/",
            "xmlns:wsrm",                    
            "http://schemas.xmlsoap.org/ws/2005/02/rm");
        
        // Mark the header mustUnderstand
        SoapUtils.addMustUnderstand (ackRequested, true);
        node.appendChild(ackRequested);

        Element identifier = document.createElementNS("http://schemas.xmlsoap.org/ws/2005/02/rm", 
                                                      "wsrm:Identifier");
        identifier.appendChild (document.createTextNode (itsSequence.getIdentifier()));
        ackRequested.appendChild (identifier);
    
        // If there is a messageNumber then add the element to the AckRequested
        if (itsMessageNumber != 0) {
            Element messageNumber = document.createElementNS("http://schemas.xmlsoap.org/ws/2005/02/rm", 
                                                             "wsrm:MessageNumber");
            messageNumber.appendChild (document.createTextNode (Long.toString(itsMessageNumber)));
            ackRequested.appendChild (messageNumber);
        }

        
    }
}
