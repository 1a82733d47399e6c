/*
 * Parses a SOAP 1.2 fault with a namespace-aware DOM builder, converts it with
 * Soap12Fault.fromElement, and serializes it into the Body of a newly built envelope described by
 * SoapDocumentParts. The written fault's child elements are walked in document order, skipping
 * non-element nodes. Their order must be Code, Reason, Node, Role, Detail, the order SOAP 1.2
 * fixes. The Detail entry's namespace, local name and text must survive the round trip.
 */
package com.ixderio.soapstation.engine.xmlprocessor;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import com.ixderio.ws.SoapDocumentParts;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A SOAP 1.2 fault read from a reply and written again into another message.
 */
public class Soap12FaultTest
{
    /**
     * The SOAP 1.2 envelope namespace, used both to build the output elements and to look the
     * fault's parts up.
     */
    private static final String ENV = "http://www.w3.org/2003/05/soap-envelope";

    @Test
    public void parsedFaultIsWrittenWithOneDetailAfterNodeAndRole() throws Exception
    {
        String xml = "<env:Fault xmlns:env='" + ENV + "'>"
            + "<env:Code><env:Value>env:Receiver</env:Value></env:Code>"
            + "<env:Reason><env:Text xml:lang='en'>failed</env:Text></env:Reason>"
            + "<env:Node>http://node.example/</env:Node>"
            + "<env:Role>http://role.example/</env:Role>"
            + "<env:Detail><m:reason xmlns:m='urn:m'>disk full</m:reason></env:Detail>"
            + "</env:Fault>";
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Needed so getLocalName and getElementsByTagNameNS work; a parser that is not
        // namespace-aware leaves local names null.
        dbf.setNamespaceAware(true);
        Document in = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        Soap12Fault fault = Soap12Fault.fromElement(in.getDocumentElement());

        Document out = dbf.newDocumentBuilder().newDocument();
        Element envelope = out.createElementNS(ENV, "env:Envelope");
        out.appendChild(envelope);
        Element body = out.createElementNS(ENV, "env:Body");
        envelope.appendChild(body);
        SoapDocumentParts parts = new SoapDocumentParts();
        parts.setDocument(out);
        parts.setEnvelope(envelope);
        parts.setBody(body);
        // The alias matches the env prefix the envelope and body were created with.
        parts.setEnvelopeNsAlias("env");
        fault.serialize(parts);

        // The fault must be the body's first child; a text node there would make this cast throw.
        Element written = (Element) body.getFirstChild();
        StringBuilder order = new StringBuilder();
        // Moves from element to element through firstElement, so whitespace or text between
        // children is skipped; the space after each name is why the expected string ends in a
        // space.
        for (Element e = firstElement(written.getFirstChild()); e != null; e = firstElement(e.getNextSibling()))
            order.append(e.getLocalName()).append(' ');
        assertEquals("Code Reason Node Role Detail ", order.toString());

        Element detail = (Element) written.getElementsByTagNameNS(ENV, "Detail").item(0);
        // Exactly one Detail, so serializing must not add a second one next to the parsed one.
        assertEquals(1, written.getElementsByTagNameNS(ENV, "Detail").getLength());
        Element entry = firstElement(detail.getFirstChild());
        assertEquals("urn:m", entry.getNamespaceURI());
        assertEquals("reason", entry.getLocalName());
        assertEquals("disk full", entry.getTextContent());
    }

    /**
     * Returns n if it is an element, otherwise its next element sibling, or null when there is
     * none; a null argument gives null.
     */
    private static Element firstElement(org.w3c.dom.Node n)
    {
        while (n != null && !(n instanceof Element))
            n = n.getNextSibling();
        return (Element) n;
    }
}
