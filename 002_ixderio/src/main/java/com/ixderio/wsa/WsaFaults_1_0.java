/*
 * Builds WS-Addressing 1.0 fault messages for a missing required header and for an invalid header,
 * in either SOAP 1.1 or SOAP 1.2 form. Each method gets document parts from a version-specific
 * fault object, fills in the fault code, text and a ProblemHeaderQName detail, then serializes the
 * fault into those parts. The result is returned wrapped in an APISoapFaultException. In SOAP 1.1
 * the detail goes into a wsa:FaultDetail element in the SOAP header; in SOAP 1.2 it becomes the
 * fault's Detail. The WSA 1.0 namespace is used whatever version the incoming message had.
 */
package com.ixderio.wsa;

import com.ixderio.APIException;
import com.ixderio.db.QName;
import com.ixderio.soapstation.engine.APISoapFaultException;
import com.ixderio.soapstation.engine.xmlprocessor.ISoapFault;
import com.ixderio.soapstation.engine.xmlprocessor.Soap11Fault;
import com.ixderio.soapstation.engine.xmlprocessor.Soap12Fault;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.ws.SoapDocumentParts;
import com.ixderio.ws.SoapVersion;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WsaFaults_1_0 {
    /**
     * headerQname is dereferenced in both branches, so it must be non-null. Its namespace and
     * local name become the ProblemHeaderQName text.
     */
    public static APISoapFaultException newMissingHeader(SoapVersion soapVersion, QName headerQname, MessageID message) throws APIException {

        if (soapVersion == null)
            throw new IllegalArgumentException("soapVersion is null");

        String text = "A required header representing a Message Addressing Property is not present";   //$NON-NLS-1$

        ISoapFault resultFault;
        SoapDocumentParts parts;
        // Fixed to 1.0 for every fault built here.
        WsaVersion wsaVersion = WsaVersion.WEB_SERVICES_ADDRESSING_1_0;
        if (SoapVersion.SOAP11 == soapVersion) {
            Soap11Fault soap11Fault = new Soap11Fault();
            resultFault = soap11Fault;
            parts = soap11Fault.createDocumentParts(soapVersion, wsaVersion, message);
            Document doc = parts.getDocument();

            // Create the fault code
            QName code = new QName("MessageAddressingHeaderRequired", //$NON-NLS-1$
                    wsaVersion.getNamespaceURI());
            soap11Fault.setFaultcode(code);
            soap11Fault.setFaultstring(text);
            soap11Fault.setFaultstringLang("en");   //$NON-NLS-1$

            // Create the detail element in the header
            // Create ProblemHeaderQName Element under the parent wrapper
            Element headerEl = doc.createElementNS(wsaVersion.getNamespaceURI(), WsaConstants.WSA_ALIAS + ':' + "FaultDetail"); //$NON-NLS-1$
            parts.getHeader().appendChild(headerEl);

            Element problemEl = doc.createElementNS(wsaVersion.getNamespaceURI(), WsaConstants.WSA_ALIAS + ':' + "ProblemHeaderQName"); //$NON-NLS-1$
            headerEl.appendChild(problemEl);
            // The namespace is declared on FaultDetail, and the text uses the prefix returned for
            // it. A returned prefix "ns1" with local name "To" gives the text "ns1:To".
            String prefixSoap = DomUtilInternal.declareNSif(headerEl, headerQname.getXmlNs(), "ns1");   //$NON-NLS-1$
            problemEl.appendChild(doc.createTextNode(prefixSoap + ':' + headerQname.getLocalName()));


        } else if (SoapVersion.SOAP12 == soapVersion) {
            Soap12Fault soap12Fault = new Soap12Fault();
            resultFault = soap12Fault;
            parts = soap12Fault.createDocumentParts(soapVersion, wsaVersion, message);
            Document doc = parts.getDocument();

            // Create the fault code
            Soap12Fault.Code code = new Soap12Fault.Code();
            // The top-level code is Sender in the SOAP 1.2 envelope namespace; the WSA-specific
            // name goes in the subcode.
            QName sender = new QName("Sender", SoapVersion.SOAP12.getNamespaceURI()); //$NON-NLS-1$
            code.setValue(sender);
            soap12Fault.setCode(code);

            // Create the subcode
            Soap12Fault.Subcode subCode = new Soap12Fault.Subcode();
            QName sub = new QName("MessageAddressingHeaderRequired", WsaVersion.WEB_SERVICES_ADDRESSING_1_0.getNamespaceURI());   //$NON-NLS-1$
            subCode.setValue(sub);
            code.setSubcode(subCode);

            // Create the reason
            Soap12Fault.Text reasonText = new Soap12Fault.Text();
            reasonText.setLang("en");   //$NON-NLS-1$
            reasonText.setValue(text);
            Soap12Fault.Reason reason = new Soap12Fault.Reason();
            reason.addText(reasonText);
            soap12Fault.setReason(reason);

            // ProblemHeaderQName Element
            Element problemEl = doc.createElementNS(wsaVersion.getNamespaceURI(), WsaConstants.WSA_ALIAS + ':' + "ProblemHeaderQName"); //$NON-NLS-1$
            // problemEl has no parent yet, so the header's namespace is declared on the Body
            // instead.
            String prefixSoap = DomUtilInternal.declareNSif(parts.getBody(), headerQname.getXmlNs(), "ns1");   //$NON-NLS-1$
            problemEl.appendChild(doc.createTextNode(prefixSoap + ':' + headerQname.getLocalName()));

            Soap12Fault.Detail detail = new Soap12Fault.Detail();
            detail.setElement(problemEl);
            soap12Fault.setDetail(detail);
        } else
            throw new IllegalArgumentException(soapVersion.toString());

        // Runs only after all fault fields are set, since serialize writes them into parts.
        resultFault.serialize(parts);

        return new APISoapFaultException(parts.getDocument(), 2, false); // Client Fault
    }


    /**
     * headerQname supplies the ProblemHeaderQName text. problemHeaderQName is used only for the
     * SOAP 1.2 inner subcode and is ignored for SOAP 1.1.
     */
    public static APISoapFaultException newInvalidAddressingHeader(SoapVersion soapVersion, QName headerQname,
                                                                   QName problemHeaderQName, MessageID message) throws APIException {
        if (soapVersion == null)
            throw new IllegalArgumentException("soapVersion is null");

        ISoapFault soapFault;
        SoapDocumentParts parts;
        WsaVersion wsaVersion = WsaVersion.WEB_SERVICES_ADDRESSING_1_0;
        String text = "A header representing a Message Addressing Property is not valid and the message cannot be processed";   //$NON-NLS-1$

        if (SoapVersion.SOAP11 == soapVersion) {
            Soap11Fault fault = new Soap11Fault();
            soapFault = fault;
            parts = fault.createDocumentParts(soapVersion, wsaVersion, message);
            Document doc = parts.getDocument();

            // Create the fault code
            QName code = new QName("InvalidAddressingHeader", wsaVersion.getNamespaceURI()); //$NON-NLS-1$
            fault.setFaultcode(code);
            fault.setFaultstring(text);
            fault.setFaultstringLang("en");   //$NON-NLS-1$

            // Create the detail element in the header
            Element headerEl = doc.createElementNS(wsaVersion.getNamespaceURI(), WsaConstants.WSA_ALIAS + ':' + "FaultDetail"); //$NON-NLS-1$
            parts.getHeader().appendChild(headerEl);

            // Create the problemHeaderQName element under the parent wrapper
            Element problemEl = doc.createElementNS(wsaVersion.getNamespaceURI(), WsaConstants.WSA_ALIAS + ':' + "ProblemHeaderQName"); //$NON-NLS-1$
            headerEl.appendChild(problemEl);
            String prefixSoap = DomUtilInternal.declareNSif(headerEl, headerQname.getXmlNs(), "ns1");   //$NON-NLS-1$
            problemEl.appendChild(doc.createTextNode(prefixSoap + ':' + headerQname.getLocalName()));


        } else if (SoapVersion.SOAP12 == soapVersion) {
            Soap12Fault fault = new Soap12Fault();
            soapFault = fault;
            parts = fault.createDocumentParts(soapVersion, wsaVersion, message);
            Document doc = parts.getDocument();

            // Create the fault code
            Soap12Fault.Code code = new Soap12Fault.Code();
            QName sender = new QName("Sender", SoapVersion.SOAP12.getNamespaceURI()); //$NON-NLS-1$
            code.setValue(sender);
            fault.setCode(code);

            // Create the subcode
            Soap12Fault.Subcode subCode = new Soap12Fault.Subcode();
            QName sub = new QName("InvalidAddressingHeader", wsaVersion.getNamespaceURI());   //$NON-NLS-1$
            subCode.setValue(sub);
            code.setSubcode(subCode);

            // Inner subcode should be the name of the header that is not valid
            Soap12Fault.Subcode innerSubcode;
            // A null problemHeaderQName leaves a two-level code: Sender, then
            // InvalidAddressingHeader.
            if (problemHeaderQName != null) {
                innerSubcode = new Soap12Fault.Subcode();
                innerSubcode.setValue(problemHeaderQName);
                subCode.setSubcode(innerSubcode);
            }

            // Create the reason
            Soap12Fault.Text reasonText = new Soap12Fault.Text();
            reasonText.setLang("en");   //$NON-NLS-1$
            reasonText.setValue(text);
            Soap12Fault.Reason reason = new Soap12Fault.Reason();
            reason.addText(reasonText);
            fault.setReason(reason);

            // ProblemHeaderQName Element
            Element problemEl = doc.createElementNS(wsaVersion.getNamespaceURI(), WsaConstants.WSA_ALIAS + ':' + "ProblemHeaderQName"); //$NON-NLS-1$
            String prefixSoap = DomUtilInternal.declareNSif(parts.getBody(), headerQname.getXmlNs(), "ns1");   //$NON-NLS-1$
            problemEl.appendChild(doc.createTextNode(prefixSoap + ':' + headerQname.getLocalName()));

            Soap12Fault.Detail detail = new Soap12Fault.Detail();
            detail.setElement(problemEl);
            fault.setDetail(detail);
        } else
            throw new IllegalArgumentException(soapVersion.toString());

        // Runs after the code, subcodes, reason and detail are set, so all of them reach the
        // document.
        soapFault.serialize(parts);

        return new APISoapFaultException(parts.getDocument(), 2, false); // Client Fault
    }
}
