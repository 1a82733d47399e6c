/*
 * Builds the addressed header part of a SOAP fault message: it creates an envelope for the given
 * SOAP version, adds a wsa:Action header carrying that WS-Addressing version's fault action, then
 * a freshly generated wsa:MessageID, and, when the incoming message's id is supplied, a
 * wsa:RelatesTo that echoes it.
 */
package com.ixderio.soapstation.engine.xmlprocessor;

import com.ixderio.APIException;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.ws.SoapDocumentParts;
import com.ixderio.ws.SoapUtils;
import com.ixderio.ws.SoapVersion;
import com.ixderio.wsa.MessageID;
import com.ixderio.wsa.WsaVersion;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**************************************
* Fault generation methods for BaseSoapProcessor:  base class for SOAP 1.1 and 1.2 processors
* @hide
**************************************/

public class BaseSoapFault
{
    public SoapDocumentParts createDocumentParts(SoapVersion aSoapVersion, WsaVersion aWsaVersion, MessageID aMessageID)
        throws APIException
    {
        // Create SOAP Envelope & Header
        SoapDocumentParts soapParts = SoapUtils.createSoapDocument(aSoapVersion);
        Document doc = soapParts.getDocument();

        if (aWsaVersion != null)
            DomUtilInternal.declareNS(soapParts.getEnvelope(),  aWsaVersion.getNamespaceURI(), "wsa");

        // Create wsa:Action
        Element wsaElem = doc.createElementNS(aWsaVersion.getNamespaceURI(), "wsa:Action");
        soapParts.getHeader().appendChild(wsaElem);
        wsaElem.appendChild(doc.createTextNode(aWsaVersion.getFaultAction()));

        // Create wsa:MessageId
        MessageID messageID = MessageID.create(aWsaVersion.getNamespaceURI());
        // A new id is created under the same WS-Addressing namespace for every fault, so two
        // faults never share one.
        messageID.serialize(soapParts.getHeader(), "MessageID");

        // Generate wsa:RelatesTo
        if (aMessageID != null)
            aMessageID.serialize(soapParts.getHeader(), "RelatesTo");

        // The body is still empty here; callers append the Fault element to it.
        return soapParts;
    }
}
