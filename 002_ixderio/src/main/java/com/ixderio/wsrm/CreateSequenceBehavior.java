/*
 * Accepts a WS-ReliableMessaging CreateSequence request and answers with a CreateSequenceResponse
 * built by hand as a new SOAP envelope. doHandleRequest refuses the request when WsrmManager is
 * not configured, then finds CreateSequence in the Body and builds a Sequence from it. It records
 * the transport's sender on the sequence and on any peer, and hands the sequence to WsrmManager
 * before writing the reply. The reply headers echo the request's WS-Addressing values. The body
 * returns the sequence identifier, its expiry and, when a peer exists, an Accept with an AcksTo
 * address.
 */
package com.ixderio.wsrm;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.WebservicesMessages;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.lg.interceptor.UUID;
import com.ixderio.message.IMessageXmlExt;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.db.HttpTransport;
import com.ixderio.soapstation.db.HttpsTransport;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.util.Hex;
import com.ixderio.ws.SoapUtils;
import com.ixderio.wsa.EndpointReference;
import com.ixderio.wsa.WsaValues;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@SuppressWarnings("deprecation")
public class CreateSequenceBehavior
    extends NodeBehavior
{
    private static final long serialVersionUID = 0x0000000000000001L;

    protected IDestination doHandleRequest(IExecutionCtx inRootCtx) 
        throws APIException {
        
        BusCtx busCtx = inRootCtx.getInstanceOf(BusCtx.class);
        WsaValues wsa = busCtx.wsa();

        // The refusal is thrown rather than written as a reply, and it uses the request's
        // WS-Addressing namespace and SOAP version.
        if (!WsrmManager.isConfigured()) {
            // throw exception refused when not configured
            throw WsrmUtil.newCreateSequenceRefused(wsa.getVersion().getNamespaceURI(),
                                                    SoapUtils.toSoapVersion(busCtx.getRequest().getMessage().getKind()));
        }
        
        Document documentDom;
        // A failure that is not an APIException while getting the DOM is wrapped with the generic
        // application exception message.
        try {
            // The original CreateSequence Document
            documentDom = busCtx.getRequest().getMessage().getInstanceOf(IMessageXmlExt.class).getXmlInfoset().getDOM(false);
        }
        catch (APIException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new APIException (ex, ApplicationMessages.EXCEPTION);
        }
        
        Element requestBodyOrHeader = DomUtil.getFirstChildElement(documentDom.getDocumentElement());
        // Only one leading Header is skipped before the Body is required.
        if ("Header".equals(requestBodyOrHeader.getLocalName())) {
            requestBodyOrHeader = DomUtil.getNextElement(requestBodyOrHeader);
        }

        if (!"Body".equals(requestBodyOrHeader.getLocalName())) {
            throw new APIException (WebservicesMessages.EXPECTING_ELEMENT,
                                    new Object[] {
                                        documentDom.getDocumentElement().getNamespaceURI(),
                                        "Body" });
        }
        
        // CreateSequence creation and verification... 
        Element createSequenceElement = DomUtil.getFirstChildElement(requestBodyOrHeader);
        // Only the local name is checked, so a CreateSequence element in any namespace is
        // accepted.
        if (!"CreateSequence".equals(createSequenceElement.getLocalName())) {
            throw new APIException(WebservicesMessages.EXPECTING_ELEMENT,
                                   new Object[] { "wsrm", "CreateSequence" });
        }
        
        // The sequence is parsed using the request's WS-Addressing namespace, then given the
        // acknowledgement interval configured on this access point.
        Sequence sequence = Sequence.fromCreateSequence (createSequenceElement, wsa.getVersion().getNamespaceURI());
        sequence.setAckIntervalMs(WsrmUtil.acksIntervalMs(busCtx.getAccessPointNode()));
        Sequence peerSequence =  sequence.getPeer();

        // Whenever a CreateSequence is received, update the sender
        // on the sequence and on its peer.
        Transport transport = busCtx.getAccessPointNode().getTransport();
        // This branch expects the only other transport to be HTTPS; any other transport type would
        // raise ClassCastException at the cast below.
        if (transport instanceof HttpTransport) {
            HttpTransport httpTransport = (HttpTransport) transport;
            sequence.setSender(httpTransport.getSender());
            if (peerSequence != null) {
                peerSequence.setSender(httpTransport.getSender());
            }
        }
        else {
            HttpsTransport httpsTransport = (HttpsTransport) transport;
            sequence.setSender(httpsTransport.getSender());
            if (peerSequence != null) {
                peerSequence.setSender(httpsTransport.getSender());
            }
        }

        
        // The sequence reaches WsrmManager after its interval and sender are set and before the
        // reply is written.
        WsrmManager.acceptSequence(sequence);
        
        // Capture the namespace of the message
        String namespace = documentDom.getDocumentElement().getNamespaceURI();

        // Set the namespace prefixes
        Document document = DomUtilInternal.createDocument();
        // The reply uses the request's SOAP envelope namespace under the soap prefix, with the wsa
        // and wsrm prefixes declared once on the envelope.
        Element envelope = 
            document.createElementNS (namespace, "soap:Envelope");
        envelope.setAttributeNS("http://www.w3.org/2000/xmlns/",
                                "xmlns:soap",
                                namespace);
        envelope.setAttributeNS("http://www.w3.org/2000/xmlns/",
                                "xmlns:wsa",
                                wsa.getVersion().getNamespaceURI());
        envelope.setAttributeNS("http://www.w3.org/2000/xmlns/",
                                "xmlns:wsrm",
                                "http://schemas.xmlsoap.org/ws/2005/02/rm");
        document.appendChild (envelope);
        
        Element header =
            document.createElementNS (namespace, "soap:Header");
        envelope.appendChild (header);
        
        Element message_id =
            document.createElementNS (
                wsa.getVersion().getNamespaceURI(),
                "wsa:MessageID");          
        
        // Each reply gets a fresh message ID: uuid: followed by the hex encoding of newly
        // generated UUID bytes.
        message_id.appendChild(document.createTextNode ("uuid:" + Hex.encode(UUID.createBytes())));
        header.appendChild (message_id);
        
        // Addressing headers mirror the request: its To becomes the reply's From endpoint, its
        // ReplyTo becomes the reply's To, and its MessageID becomes RelatesTo. Each is written
        // only when present.
        if (wsa.getTo() != null) {
            EndpointReference epRef = EndpointReference.create();
            epRef.setWsaVersion(wsa.getVersion());
            epRef.setAddress(wsa.getTo());
            epRef.serialize(header, "From");
        }

        if (wsa.getReplyTo() != null) {
            wsa.getReplyTo().bindForSoap(header, "To");
        }

        if (wsa.getRequestMessageID() != null) {
            wsa.getRequestMessageID().serialize(header, "RelatesTo");
        }

        Element wsaAction =
            document.createElementNS (wsa.getVersion().getNamespaceURI(),
                                      "wsa:Action");
        header.appendChild (wsaAction);
        
            
        // The Action header is always the WS-RM CreateSequenceResponse action, whatever the
        // request's action was.
        wsaAction.appendChild (document.createTextNode ("http://schemas.xmlsoap.org/ws/2005/02/rm/CreateSequenceResponse"));

        Element body =
            document.createElementNS(namespace,
                                     "soap:Body");
        envelope.appendChild (body);
        
        // Write the CreateSequenceResponse Element
        Element createSequenceResponse =
            document.createElementNS("http://schemas.xmlsoap.org/ws/2005/02/rm",
                                          "wsrm:CreateSequenceResponse");
        body.appendChild(createSequenceResponse);
        
        // append the identifier element 
        Element identifier =
            document.createElementNS("http://schemas.xmlsoap.org/ws/2005/02/rm",
                                          "wsrm:Identifier");
        createSequenceResponse.appendChild(identifier);
        identifier.appendChild(document.createTextNode (sequence.getIdentifier()));

        // append the expires element
        Element expires =
            document.createElementNS("http://schemas.xmlsoap.org/ws/2005/02/rm",
                                          "wsrm:Expires");
        
        createSequenceResponse.appendChild(expires);
        // The sequence duration in seconds is converted to a duration string by BaseUtil for the
        // Expires element.
        expires.appendChild(document.createTextNode (
                                BaseUtil.asDurationString(sequence.getDurationSec())));

        // Add an Accept when there is a peer sequence
        if (sequence.getPeer() != null) {
            Element accepts =
                document.createElementNS("http://schemas.xmlsoap.org/ws/2005/02/rm",
                                          "wsrm:Accept");
            createSequenceResponse.appendChild(accepts);

            // The AcksTo address is built from the access point's transport with a callback
            // requested and with the service group's getLogWSProtocolsMessages setting.
            Element acksTo =
                document.createElementNS("http://schemas.xmlsoap.org/ws/2005/02/rm",
                                         "wsrm:AcksTo");
            accepts.appendChild(acksTo);
            
            Element address = 
                document.createElementNS (wsa.getVersion().getNamespaceURI(), 
                                          "wsa:Address");
            acksTo.appendChild (address);
            address.appendChild (document.createTextNode(
                                     WsrmUtil.buildAcksToAddress(busCtx.getAccessPointNode().getTransport(), 
                                                                 true,  //callbackRequested
                                                                 booleanValue(busCtx.getServiceGroup().getLogWSProtocolsMessages()))));
        }

        // The finished document replaces the reply's XML content through the unshared infoset
        // instead of a new reply message being created.
        busCtx.getReply().getMessage().getInstanceOf(IMessageXmlExt.class).getUnsharedXmlInfoset().reset(document);
        return IDestination.DESTINATION_RETURN;
    }
        
    protected IDestination doHandleReply(IExecutionCtx inRootCtx) 
        throws APIException {

        // Nothing to do here
        return null;
    }    
}
