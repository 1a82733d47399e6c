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

/**
 * These methods build WS-Addressing 2004/08 SOAP faults, in the 2004/08 namespace. They return
 * the faults as exceptions for the caller to throw. The problem is told in a wsa:FaultDetail
 * header for SOAP 1.1 and in the fault's Detail for SOAP 1.2.
 */
public class WsaFaults_2004_08 {

    /**
     * A required header is missing; the detail names it in a ProblemHeaderQName element.
     */
    public static APISoapFaultException newMissingHeader(SoapVersion soapVersion, QName headerQname, MessageID message) throws APIException {
        // Checked here so a null gives this message; newFault would otherwise fail on
        // soapVersion.toString().
        if (soapVersion == null)
            throw new IllegalArgumentException("soapVersion is null");
        // Always the 2004/08 version, whatever version the request used.
        WsaVersion wsaVersion = WsaVersion.WSA_2004_08;
        String text = "A required message information header, To, MessageID, or Action, is not present.";   //$NON-NLS-1$

        FaultParts fp = newFault(soapVersion, wsaVersion, "MessageInformationHeaderRequired", text, message);   //$NON-NLS-1$
        // Created in the fault document, so it can be attached to the detail without an import.
        Element problemEl = fp.parts.getDocument().createElementNS(wsaVersion.getNamespaceURI(), WsaConstants.WSA_ALIAS + ':' + "ProblemHeaderQName"); //$NON-NLS-1$
        // The text is prefix:localName, so the prefix must be declared on an ancestor of the
        // detail. nsHolder is that ancestor in both SOAP versions: the FaultDetail header for 1.1,
        // the body for 1.2.
        String prefix = DomUtilInternal.declareNSif(fp.nsHolder, headerQname.getXmlNs(), "ns1");   //$NON-NLS-1$
        // For a missing To header the text reads, for example, "ns1:To".
        problemEl.appendChild(fp.parts.getDocument().createTextNode(prefix + ':' + headerQname.getLocalName()));
        return fp.finish(problemEl);
    }

    /**
     * A header cannot be processed, here because it is repeated; the detail holds a copy of it in
     * a ProblemHeader element.
     */
    public static APISoapFaultException newInvalidMessageInformationHeader(SoapVersion soapVersion, Element header, MessageID message) throws APIException {
        if (soapVersion == null)
            throw new IllegalArgumentException("soapVersion is null");
        WsaVersion wsaVersion = WsaVersion.WSA_2004_08;
        String text = "A message information header is not valid and the message cannot be processed.";   //$NON-NLS-1$

        FaultParts fp = newFault(soapVersion, wsaVersion, "InvalidMessageInformationHeader", text, message);   //$NON-NLS-1$
        Document doc = fp.parts.getDocument();
        Element problemEl = doc.createElementNS(wsaVersion.getNamespaceURI(), WsaConstants.WSA_ALIAS + ':' + "ProblemHeader"); //$NON-NLS-1$
        // Imported deep: the header belongs to the request's document. A DOM node cannot be
        // appended to another document without an import.
        problemEl.appendChild(doc.importNode(header, true));
        return fp.finish(problemEl);
    }

    /** The fault, its document parts and where the detail's namespaces are declared. */
    private static class FaultParts {
        ISoapFault fault;
        SoapDocumentParts parts;
        Element nsHolder;
        /**
         * Only one of soap12 and soap11Detail is set, by SOAP version. finish picks the branch by
         * which one is non-null.
         */
        Soap12Fault soap12;
        Element soap11Detail;

        APISoapFaultException finish(Element problemEl) throws APIException {
            if (soap12 != null) {
                Soap12Fault.Detail detail = new Soap12Fault.Detail();
                detail.setElement(problemEl);
                soap12.setDetail(detail);
            } else {
                soap11Detail.appendChild(problemEl);
            }
            // Serialized only after the detail is attached, so the problem element is part of the
            // written fault.
            fault.serialize(parts);
            return new APISoapFaultException(parts.getDocument(), 2, false); // Client Fault
        }
    }

    private static FaultParts newFault(SoapVersion soapVersion, WsaVersion wsaVersion, String code, String text, MessageID message) throws APIException {
        FaultParts fp = new FaultParts();
        // Compared by identity, so only the two SoapVersion constants are accepted.
        if (SoapVersion.SOAP11 == soapVersion) {
            Soap11Fault fault = new Soap11Fault();
            fp.fault = fault;
            fp.parts = fault.createDocumentParts(soapVersion, wsaVersion, message);
            // SOAP 1.1 has no subcode, so the fault code itself is the WS-Addressing code in the
            // 2004/08 namespace.
            fault.setFaultcode(new QName(code, wsaVersion.getNamespaceURI()));
            fault.setFaultstring(text);
            fault.setFaultstringLang("en");   //$NON-NLS-1$
            // SOAP 1.1 keeps Detail for faults in processing the body, so a header problem is told
            // in a wsa:FaultDetail header instead.
            Element headerEl = fp.parts.getDocument().createElementNS(wsaVersion.getNamespaceURI(), WsaConstants.WSA_ALIAS + ':' + "FaultDetail"); //$NON-NLS-1$
            fp.parts.getHeader().appendChild(headerEl);
            fp.soap11Detail = headerEl;
            fp.nsHolder = headerEl;
        } else if (SoapVersion.SOAP12 == soapVersion) {
            Soap12Fault fault = new Soap12Fault();
            fp.fault = fault;
            fp.soap12 = fault;
            fp.parts = fault.createDocumentParts(soapVersion, wsaVersion, message);

            Soap12Fault.Code faultCode = new Soap12Fault.Code();
            // SOAP 1.2 gives the generic Sender code first and the WS-Addressing code as its
            // subcode.
            faultCode.setValue(new QName("Sender", SoapVersion.SOAP12.getNamespaceURI())); //$NON-NLS-1$
            Soap12Fault.Subcode subCode = new Soap12Fault.Subcode();
            subCode.setValue(new QName(code, wsaVersion.getNamespaceURI()));
            faultCode.setSubcode(subCode);
            fault.setCode(faultCode);

            Soap12Fault.Text reasonText = new Soap12Fault.Text();
            reasonText.setLang("en");   //$NON-NLS-1$
            reasonText.setValue(text);
            Soap12Fault.Reason reason = new Soap12Fault.Reason();
            reason.addText(reasonText);
            fault.setReason(reason);
            // The detail element ends up in the body, so its QName text must resolve there.
            fp.nsHolder = fp.parts.getBody();
        } else
            throw new IllegalArgumentException(soapVersion.toString());
        return fp;
    }
}
