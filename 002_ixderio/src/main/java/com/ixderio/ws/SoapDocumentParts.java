/*
 * Holds the document together with its envelope, header and body elements, namespace prefix and
 * SOAP version. Its setters do no validation and leave values in place until changed. The header
 * is null when the parts were extracted from an envelope that has no header.
 */
package com.ixderio.ws;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Used internally to bag together the SOAP aspects of a document.
 * By convention, the header is optional.
 */
public class SoapDocumentParts {

  /**
   * The document these elements belong to.
   */
  private Document itsDocument;
  /**
   * @see com.ixderio.ws.SoapUtils#extractSoapDocumentParts(org.w3c.dom.Document)
   */
  private Element itsEnvelope;
  /**
   * Null for envelopes without a header.
   */
  private Element itsHeader;
  private Element itsBody;

  /**
   * Prefix used for the envelope's elements; null when the envelope uses a default namespace.
   */
  private String itsEnvelopeNsAlias;
  /**
   * Version whose namespace URI the envelope elements use; isFault compares against it.
   */
  private SoapVersion itsSoapVersion;

  public final Document getDocument() {
    return itsDocument;
  }

  public final void setDocument(Document document) {
    itsDocument = document;
  }

  public final Element getEnvelope() {
    return itsEnvelope;
  }

  public final void setEnvelope(Element envelope) {
    itsEnvelope = envelope;
  }

  public final Element getHeader() {
    return itsHeader;
  }

  public final void setHeader(Element header) {
    itsHeader = header;
  }

  public final Element getBody() {
    return itsBody;
  }

  public final void setBody(Element body) {
    itsBody = body;
  }
  public final String getEnvelopeNsAlias() {
    return itsEnvelopeNsAlias;
  }

  public final void setEnvelopeNsAlias(String envelopeNsAlias) {
    itsEnvelopeNsAlias = envelopeNsAlias;
  }

  public final SoapVersion getSoapVersion() {
    return itsSoapVersion;
  }

  public final void setSoapVersion(SoapVersion soapVersion) {
    itsSoapVersion = soapVersion;
  }

  
}
