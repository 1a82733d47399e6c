/*
 * Serializes an RMAssertion into a Policy element for the default policy version, deserializes its
 * first child, and compares all three durations. A second test reads a hand-written assertion
 * whose element is spelled AcknowledgementInterval.
 */
package com.ixderio.policy.wsrm;

import static org.junit.Assert.assertEquals;

import com.ixderio.policy.wsp.PolicyVersion;
import com.ixderio.policy.wsp.SerializeContext;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An RMAssertion that the server writes into a policy must read back with the same values.
 */
public class RMAssertionTest
{
    @Test
    public void timeoutsAndIntervalsReadBackAsWritten() throws Exception
    {
        RMAssertion written = new RMAssertion();
        written.setInactivityTimeout(Long.valueOf(600000));
        written.setBaseRetransmissionInterval(Long.valueOf(3000));
        written.setAcknowldegementInterval(Long.valueOf(200));

        // The default version supplies the namespace URI and alias of the wrapping Policy element.
        PolicyVersion version = PolicyVersion.getDefault();
        Document doc = DomUtilInternal.createDocument();
        Element policy = doc.createElementNS(version.getXmlns().getUri(), version.getXmlns().getAlias() + ":Policy");
        doc.appendChild(policy);
        written.serialize(new SerializeContext(version, doc, null), policy);

        // serialize appends the assertion inside the Policy element, so it is read back as its
        // first child.
        Element elem = (Element) policy.getFirstChild();
        RMAssertion read = (RMAssertion) new RMAssertion.Deserializer().deserialize(null, elem);
        assertEquals(Long.valueOf(600000), read.getInactivityTimeout());
        assertEquals(Long.valueOf(3000), read.getBaseRetransmissionInterval());
        assertEquals(Long.valueOf(200), read.getAcknowldegementInterval());
    }

    @Test
    public void theSpecsAcknowledgementIntervalIsRead() throws Exception
    {
        // The interval is given in a Milliseconds attribute, and the test expects 200 back from
        // getAcknowldegementInterval.
        String xml = "<wsp:Policy xmlns:wsp='http://schemas.xmlsoap.org/ws/2004/09/policy'>"
            + "<wsrm:RMAssertion xmlns:wsrm='http://schemas.xmlsoap.org/ws/2005/02/rm'>"
            + "<wsrm:AcknowledgementInterval Milliseconds='200'/></wsrm:RMAssertion></wsp:Policy>";
        Element elem = DomUtil.getFirstChildElement(DomUtilInternal.createDocument(xml.getBytes("UTF-8")).getDocumentElement());
        RMAssertion read = (RMAssertion) new RMAssertion.Deserializer().deserialize(null, elem);
        assertEquals(Long.valueOf(200), read.getAcknowldegementInterval());
    }
}
