package com.ixderio.wsrm;

import com.ixderio.util.DomUtilInternal;
import com.ixderio.ws.SoapVersion;
import com.ixderio.wsa.WsaUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class SequenceAckHeader {
	// ------ static factory methods ------

	public static SequenceAckHeader fromElement(Element element, SoapVersion soapVersion,
			boolean shouldGetSequence) throws Exception {
		SequenceAckHeader header = new SequenceAckHeader();
		
		Element child = DomUtilInternal.getFirstChildElement(element);
		while (child != null) {
			String namespaceURI = child.getNamespaceURI();
			// Children outside the WS-RM namespace are skipped, so foreign extensions do not stop
			// parsing.
			if (!WsrmUtil.isWsrmNamespaceURI(namespaceURI)) {
				child = DomUtilInternal.getNextElement(child);
				continue;
			}
			
			String localName = child.getLocalName();
			if ("Identifier".equals(localName)) {
				String seqId = DomUtilInternal.getContentValue(child);
				
				// When true, the identifier must match a known sequence, or an unknown-sequence
				// fault for this SOAP version is thrown.
				if (shouldGetSequence) {
					header.itsSequence = WsrmManager.getSequence(seqId, true);
					if (header.itsSequence == null)
						throw WsrmUtil.newUnknowSequence(WsaUtil.findWsaNamespaceURI(element
								.getOwnerDocument()), seqId, soapVersion);
				} else {
					// Otherwise a detached Sequence holding only the identifier is used. It has no
					// store data and no other fields.
					header.itsSequence = new Sequence();
					header.itsSequence.setIdentifier(seqId);
				}
			} else if ("AcknowledgementRange".equals(localName))
				header.itsAckRanges.add(AckRange.fromElement(child));
			else if ("Nack".equals(localName)) {
				String content = DomUtilInternal.getContentValue(child);
				// A non-numeric Nack makes Long.valueOf throw NumberFormatException out of this
				// method.
				header.itsNacks.add(Long.valueOf(content));
			}
			
			child = DomUtilInternal.getNextElement(child);
		}
		return header;
	}
	
	// ------ public methods ------

	/**
	 * @return The sequence matching the information contained with in the
	 *         SequenceAck
	 */
	public Sequence getSequence() {
		return itsSequence;
	}

	/**
	 * @return A List of AckRange containing the AcknowledgementRange node
	 *         contained in this sequenceAck header.
	 */
	public List<AckRange> getAckRanges() {
		return itsAckRanges;
	}

	/**
	 * @return A List of java.lang.Long object containing the Nack node contained
	 *         in this sequenceAck header.
	 */
	public List<Long> getNacks() {
		return itsNacks;
	}

	// ------ private fields ------
	private Sequence itsSequence;
	private List<AckRange> itsAckRanges = new ArrayList<AckRange>();
	private List<Long> itsNacks = new ArrayList<Long>();
}
