package com.ixderio.wsrm;

import static org.junit.Assert.assertFalse;

import com.ixderio.util.DomUtilInternal;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * WS-RM sequences: the peer a CreateSequenceResponse accepts.
 */
public class WsrmTest {

	@Test
	public void acceptedPeerWithoutExpiresDoesNotExpire() throws Exception {
		String xml = "<s:Envelope xmlns:s='http://schemas.xmlsoap.org/soap/envelope/'"
				+ " xmlns:rm='http://schemas.xmlsoap.org/ws/2005/02/rm'><s:Body><rm:CreateSequenceResponse>"
				+ "<rm:Identifier>urn:seq</rm:Identifier><rm:Accept/>"
				+ "</rm:CreateSequenceResponse></s:Body></s:Envelope>";
		Document doc = DomUtilInternal.createDocument(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		Sequence seq = WsrmUtil.sequenceFromCreateSequenceResponse(doc, Sequence.NodeType.ACCESS_POINT, Sequence.Direction.OUTBOUND);
		assertFalse(seq.getPeer().expired());
	}
}
