/*
 * Parses a sequence fault detail by scanning the direct children of nodePara for WS-RM FaultCode
 * and Identifier elements and skipping everything else. The header object is created when the
 * first of the two is found, and a later duplicate overwrites the earlier value. If neither
 * element is present, an INVALID_ELEMENT APIException carrying the serialized node is raised.
 */
package com.ixderio.wsrm;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.catalog.WsrmMessages;
import com.ixderio.db.QName;
import com.ixderio.util.DomUtilInternal;

import java.io.IOException;

import org.w3c.dom.Element;

public class SequenceFaultHeader {

	// ------ static factory methods ------

	public static SequenceFaultHeader fromElement(Element nodePara) throws APIException {
		SequenceFaultHeader header = null;
		
		Element element = DomUtilInternal.getFirstChildElement(nodePara);
		for (; element != null; element = DomUtilInternal.getNextElement(element)) {
			String namespaceURI = element.getNamespaceURI();
			if (!WsrmUtil.isWsrmNamespaceURI(namespaceURI))
				continue;

			String localName = element.getLocalName();
			if ("FaultCode".equals(localName)) {
				if (header == null)
					header = new SequenceFaultHeader();
				
				// The content is parsed as a qualified name in the context of this element.
				header.itsFaultCode = DomUtilInternal.parseQName(element, DomUtilInternal.getContentValue(element));
			} else if ("Identifier".equals(localName)) {
				if (header == null)
					header = new SequenceFaultHeader();

				header.itsSequenceIdentifier = DomUtilInternal.getContentValue(element);
			}
		}
		
		if (header != null)
				return header;

		try {
			// Serializing the node for the message can raise an IOException, which is wrapped in
			// an APIIOException.
			throw new APIException(WsrmMessages.INVALID_ELEMENT, new Object[] { DomUtilInternal.toString(nodePara) });
		} catch (IOException e) {
			throw new APIIOException(e);
		}
	}

	// -------- public methods --------

	public QName getFaultCode() {
		return itsFaultCode;
	}

	public String getSequenceIdentifier() {
		return itsSequenceIdentifier;
	}

	// -------- private fields --------

	private QName itsFaultCode;
	private String itsSequenceIdentifier;
}
