/*
 * Static helpers for building and inspecting SOAP 1.1 and 1.2 envelopes in DOM form. The helpers
 * cover creating a new envelope with header and body, splitting an existing document into
 * SoapDocumentParts, finding the body, header or fault code, and setting mustUnderstand. They also
 * map a message kind to a SOAP version and a version to its HTTP content type. The SOAP version is
 * taken from the namespace URI of the envelope, the body or the SoapVersion argument, depending on
 * the helper.
 */
package com.ixderio.ws;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SoapMessages;
import com.ixderio.catalog.WebservicesMessages;
import com.ixderio.db.QName;
import com.ixderio.message.IMessage;
import com.ixderio.message.IMessageKind;
import com.ixderio.message.IMessageXmlExt;
import com.ixderio.message.MessageKind;
import com.ixderio.soapstation.engine.xmlprocessor.Soap11Fault;
import com.ixderio.soapstation.engine.xmlprocessor.Soap12Fault;
import com.ixderio.soapstation.plugin.inproc.DOMType;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlInfoset;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Facade for constructing XML DOM content related to SOAP XML Infoset items.
 */
public class SoapUtils {
  
  /**
   * Use conventional alias (soap) for SOAP namespace URI alias.
   */
  public static SoapDocumentParts createSoapDocument(SoapVersion soapArg)
    throws APIException {
    // With this alias the elements are soap:Envelope, soap:Header and soap:Body.
    return createSoapDocument(soapArg, "soap");
  }
  
  /**
   * Creates an envelope with header and body, and returns information.
   */
  public static SoapDocumentParts createSoapDocument(SoapVersion soapArg, String envelopeNsAlias)
      throws APIException {
    Document doc = DomUtilInternal.createDocument();

    SoapVersion soapVersion = soapArg;
    if (soapVersion == null) {
      // A null version falls back to the default version.
      soapVersion = SoapVersion.getDefault();
    }

    // Create envelope
    Element envelope = doc.createElementNS(soapVersion.getNamespaceURI(), envelopeNsAlias + ":Envelope");
    DomUtilInternal.declareNS(envelope);

    doc.appendChild(envelope);

    // Create header and body
    Element header = doc.createElementNS(soapVersion.getNamespaceURI(), envelopeNsAlias + ":Header");
    // Header is appended before Body, the order extractSoapDocumentParts and getHeader look for.
    envelope.appendChild(header);

    Element body = doc.createElementNS(soapVersion.getNamespaceURI(), envelopeNsAlias + ":Body");
    envelope.appendChild(body);

    // The parts record the same version and alias used to build the elements.
    SoapDocumentParts parts = new SoapDocumentParts();
    parts.setDocument(doc);
    parts.setEnvelope(envelope);
    parts.setHeader(header);
    parts.setBody(body);
    parts.setEnvelopeNsAlias(envelopeNsAlias);
    parts.setSoapVersion(soapVersion);

    return parts;
  }

  /**
   * Support envelope w/ or w/o header based on the assumption that the envelope is well-formed.
   * If the header is not present, the header part of the returned object will be null.
   */
  public static SoapDocumentParts extractSoapDocumentParts(Document doc)
    throws APIException 
  {
    SoapDocumentParts parts = new SoapDocumentParts();
    parts.setDocument(doc);
    
    // The document element is taken as the envelope, and its namespace URI fixes the version.
    Element envelope = doc.getDocumentElement();
    SoapVersion soapVersion = SoapVersion.fromNamespaceURI(envelope.getNamespaceURI());
    
    Element header;
    Element body;
    
    // Ensure we have header followed by body
    header = 
      DomUtil.getFirstChildElement(envelope);
    // The header is recognized only as the first child element, with local name Header in the
    // version's namespace; otherwise that first child is treated as the body.
    if ("Header".equals(header.getLocalName()) 
        && soapVersion.getNamespaceURI().equals(header.getNamespaceURI())) {
      body = 
        DomUtil.getNextElement(header);
    } else {
      // header is not present; the first child is expected to be the body.
      body = header;
      header = null;
    }
    // Example: an envelope with children Header then Foo throws EXPECTING_ELEMENT, naming the
    // version's namespace and Body.
    if (!("Body".equals(body.getLocalName())
          && soapVersion.getNamespaceURI().equals(body.getNamespaceURI()))) {
      throw new APIException(WebservicesMessages.EXPECTING_ELEMENT, new Object[]{soapVersion.getNamespaceURI(), "Body"});
    }
    
    parts.setEnvelope(envelope);
    // The alias is the envelope's own prefix, so it may be null for an unprefixed envelope.
    parts.setEnvelopeNsAlias(envelope.getPrefix());
    parts.setSoapVersion(soapVersion);
    
    parts.setHeader(header);
    parts.setBody(body);
    
    return parts;
  }
  
  /**
   * The SOAP version is read from the document's root envelope, not from the header entry itself.
   */
  public static void addMustUnderstand(Element soapHeaderEntry, boolean mustUnderstand) {
    Document doc = soapHeaderEntry.getOwnerDocument();
    
    // Find the SOAP namespace URI and alias from the envelope
    Element envelope = doc.getDocumentElement();
    String soapNsUri = envelope.getNamespaceURI();
    String soapNsAlias = envelope.getPrefix();
    
    String attrValue;
    if (SoapVersion.SOAP11.getNamespaceURI().equals(soapNsUri)) {
      // SOAP 1.1 uses "1" or "0"; every other namespace gets "true" or "false".
      attrValue = mustUnderstand ? "1" : "0"; 
    } else {
      attrValue = mustUnderstand ? "true" : "false";
    }
    
    // The attribute is qualified with the envelope's namespace and prefix.
    soapHeaderEntry.setAttributeNS(soapNsUri, soapNsAlias + ":mustUnderstand" , attrValue);
  }
    
  public static boolean isFault(SoapDocumentParts soap) {
    Element bodyEntry = 
      DomUtil.getFirstChildElement(soap.getBody());
    // A body with no child element, or whose first child is not Fault in the parts' version
    // namespace, is not a fault.
    if (bodyEntry == null || !("Fault".equals(bodyEntry.getLocalName())
          && soap.getSoapVersion().getNamespaceURI().equals(bodyEntry.getNamespaceURI()))) {
      return false;
    }
    return true;
  }
  
  // find Body that is child of Envelope
  // Returned null means envelope w/o body
  public static Element findSoapBody(Document doc)
    throws APIException
  {
    // The document's first child element is the root, which is expected to be the envelope.
    Element envelope = DomUtil.getFirstChildElement(doc);
    if (envelope == null) {
        return null;
    }
    
    // A root outside any SOAP namespace means the document is not treated as an envelope.
    if(!SoapVersion.isSoapNamespaceURI(envelope.getNamespaceURI())){
        return null;
    }
    
    // Presume well-formed
    for (Element child = DomUtil.getFirstChildElement(envelope);
         child != null;
         child = DomUtil.getNextElement(child)) 
    {
      // Every child is scanned, so a preceding Header is skipped; any SOAP namespace is accepted
      // here.
      if (child.getLocalName().equals("Body") && SoapVersion.isSoapNamespaceURI(child.getNamespaceURI())) {
        return child;
      }
    }
    return null;
  }
  
  // Get faultcode QName if it exists, otherwise null would returned
  public static QName getFaultCode(Document doc)
    throws APIException
  {
    Element body = findSoapBody(doc);
    if (body == null) {
      // A document without a SOAP body fails instead of returning null.
      throw new APIException(SoapMessages.MISSING_SOAP_BODY);
    }
    
    Element fault = 
      DomUtil.getFirstChildElement(body);
    
    try {
      // The body's namespace picks the fault parser, and the body's first child element is parsed
      // as the fault.
      if (SoapVersion.SOAP11.getNamespaceURI().equals(body.getNamespaceURI())) {
        Soap11Fault f = 
          Soap11Fault.fromElement(fault);
        return f.getFaultcode();
      } 
      
      if (SoapVersion.SOAP12.getNamespaceURI().equals(body.getNamespaceURI())) {
        Soap12Fault f = 
          Soap12Fault.fromElement(fault);
        // For SOAP 1.2 only the subcode value is returned, so a fault whose code has no subcode
        // gives null.
        if (f.getCode().getSubcode()==null){
          return null;
        }
        return f.getCode().getSubcode().getValue();
      }
      // A body in any other namespace yields null.
      return null;
      
    } catch (APIException e) {
    	// APIExceptions pass through unchanged; any other failure is wrapped with
    	// ApplicationMessages.EXCEPTION.
    	throw e;
    } catch (Exception e) {
      throw  new APIException(e, ApplicationMessages.EXCEPTION);
    }
  }


  public static Element getHeader(IMessage message, boolean isReadWrite)
    throws APIException
  {
    if (isReadWrite) {
      // This overload never uses the CREATE type, so it never adds a missing header.
      return getHeader(message, DOMType.MESSAGE_HEADERS_READ_WRITE);
    } else {
      return getHeader(message, DOMType.MESSAGE_HEADERS_READ_ONLY);
    }
  }

  public static Element getHeader(IMessage message, DOMType domType)
    throws APIException
  {
    if (message == null) return null;

    // Only READ_ONLY is read-only, so CREATE also fetches a writable DOM.
    boolean createHeaders = (domType == DOMType.MESSAGE_HEADERS_CREATE);
    boolean isReadWrite = (domType != DOMType.MESSAGE_HEADERS_READ_ONLY);

    Document doc;
    try {
      IMessageXmlExt ext = 
        message.getInstanceOf(IMessageXmlExt.class);
  
      IXmlInfoset xmlInfoset = ext.getXmlInfoset();
      if (xmlInfoset == null) {
        return null;
      }
      doc = xmlInfoset.getDOM(isReadWrite);
      if (isReadWrite) {
        // For writable types, the fetched DOM is passed back to the infoset before the header is
        // looked up or inserted.
        xmlInfoset.reset(doc);
      }
    } catch (APIException e) {
      throw e;
    } catch (Exception e) {
      // Non-API failures, such as getting the XML extension, are wrapped with
      // ApplicationMessages.EXCEPTION.
      throw  new APIException(e, ApplicationMessages.EXCEPTION);
    }
    // A message whose DOM has no root element has no header.
    Element env = DomUtil.getFirstChildElement(doc);
    if (env == null) return null;

    String soapNs = env.getNamespaceURI();

    // Retrieve Soap header element
    Element header = DomUtil.getFirstChildElement(env);

    // modify or create soap:Header, accordingly...
    if (header != null
        && soapNs.equals(header.getNamespaceURI())
        && "Header".equals(header.getLocalName())) {

      // Only the first child element is checked, in the envelope's own namespace.
      return header;
    }
    if (createHeaders) {
      // An unprefixed envelope gets an unprefixed Header in the same namespace; otherwise the
      // envelope's prefix is reused, for example S:Header. The new header is inserted before the
      // first child element, or appended when the envelope has no child elements.
      if (BaseUtil.isBlank(env.getPrefix())) {
        header = doc.createElementNS(soapNs, "Header");
      } else {
         header = doc.createElementNS(soapNs, env.getPrefix() + ":Header");
      }
      // Inserted as the first child element, before the Body.
      env.insertBefore(header, DomUtil.getFirstChildElement(env));
      return header;
    }
    // No header exists and creation was not requested.
    return null;
  }

  public static SoapVersion toSoapVersion(IMessageKind messageKind) {
    if (MessageKind.isSoap11(messageKind)) {
      return SoapVersion.SOAP11;
    }
    if (MessageKind.isSoap12(messageKind)) {
      return SoapVersion.SOAP12;
    }
    // Message kinds that are neither SOAP 1.1 nor SOAP 1.2 are rejected.
    throw new IllegalArgumentException("msgKind=" + messageKind);
  }
  
  public static String contentType(SoapVersion soapVersion, String charset) {
    // Versions are compared by identity against the two constants; the charset is appended
    // verbatim, for example "UTF-8" gives "text/xml;charset=UTF-8".
    if (SoapVersion.SOAP11 == soapVersion) {
      return "text/xml;charset=" + charset;
    } if (SoapVersion.SOAP12 == soapVersion) {
      return "application/soap+xml;charset=" + charset;
    }
    // A null or unrecognized version is rejected.
    throw new IllegalArgumentException("soaVersion=" + soapVersion);
  }

}
