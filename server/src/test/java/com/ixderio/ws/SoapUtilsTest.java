/*
 * Parses a SOAP 1.1 envelope that has a Body but no Header into a request XmlMessage, asks
 * SoapUtils.getHeader for the header with MESSAGE_HEADERS_CREATE, and checks where the created
 * element lands: it must be the first child element of the envelope, with Body as the next
 * element.
 */
package com.ixderio.ws;

import static org.junit.Assert.assertEquals;

import com.ixderio.message.IMessage;
import com.ixderio.message.XmlMessage;
import com.ixderio.soapstation.plugin.inproc.DOMType;
import com.ixderio.util.DomUtil;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * The SOAP helpers of the intermediary: a header added to a message without one.
 */
public class SoapUtilsTest
{
    @Test
    public void createdHeaderComesBeforeTheBody() throws Exception
    {
        byte[] xml = ("<s:Envelope xmlns:s='http://schemas.xmlsoap.org/soap/envelope/'>"
            + "<s:Body><m:ping xmlns:m='urn:m'/></s:Body></s:Envelope>").getBytes("UTF-8");
        Map<String, Object> headers = new HashMap<String, Object>();
        headers.put("Content-Type", "text/xml; charset=UTF-8");
        XmlMessage message = new XmlMessage(null, IMessage.MSG_TYPE_REQUEST);
        message.populateMessage(new ByteArrayInputStream(xml), headers, 0);

        Element header = SoapUtils.getHeader(message, DOMType.MESSAGE_HEADERS_CREATE);

        Element envelope = (Element) header.getParentNode();
        // Comparing with the envelope's first child element tests the position, so a header added
        // after Body fails here even though getHeader returned it.
        assertEquals(header, DomUtil.getFirstChildElement(envelope));
        assertEquals("Body", DomUtil.getNextElement(header).getLocalName());
    }
}
