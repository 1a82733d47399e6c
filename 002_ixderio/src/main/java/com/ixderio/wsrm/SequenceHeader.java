/*
 * Holds the WS-RM Sequence SOAP header, which has a sequence, a message number within it and a
 * last-message flag, and converts it to and from DOM. fromElement parses a received header into a
 * new instance. It resolves the identifier against the sequences WsrmManager knows for the given
 * direction, or builds a placeholder sequence marked unknown. toNode writes the same parts back
 * under a parent node as a wsrm:Sequence element. computeMessageNumber takes the number from the
 * attached sequence, so setSequence must be called before it.
 */
package com.ixderio.wsrm;

import com.ixderio.APIException;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.ws.SoapUtils;
import com.ixderio.ws.SoapVersion;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The WS-RM SequenceHeader.
 */
public class SequenceHeader
{
	private Sequence			itsSequence;
	private long				itsMessageNumber;
	/**
	 * Set to true only by fromElement when a LastMessage child is present; there is no setter, so
	 * a header built with the constructor never emits LastMessage.
	 */
	private boolean				isLastMessage;
	

	public Sequence getSequence()
	{
		return itsSequence;
	}

	public void setSequence( Sequence seq )
	{
		itsSequence = seq;
	}
	
	public long getMessageNumber()
	{
		return itsMessageNumber;
	}
	
	public void setMessageNumber( long num )
	{
		itsMessageNumber = num;
	}

	public boolean getLastMessage()
	{
		return isLastMessage;
	}

	public void computeMessageNumber()
	throws APIException
	{
		// Replaces any current number with the one the sequence hands out next; itsSequence must
		// already be set.
		itsMessageNumber = itsSequence.computeNextMessageNumber();
	}

	public static SequenceHeader fromElement( Element ehdr,
											  SoapVersion soapVersion,
											  boolean outboundFlag )
	throws APIException
	{
		SequenceHeader psehdr = new SequenceHeader();

		// Only element children are visited, in document order, and those outside a WS-RM
		// namespace are skipped. Order matters: MessageNumber and LastMessage dereference
		// itsSequence, so Identifier must come first, and LastMessage records the number read so
		// far, so it must follow MessageNumber or 0 is stored.
		for ( Node child = DomUtilInternal.getFirstChildElement(ehdr);
			  child != null;
			  child = DomUtilInternal.getNextElement(child) )
		{
			String cns = child.getNamespaceURI();
			if ( WsrmUtil.isWsrmNamespaceURI(cns) )
			{
				String childName = child.getLocalName();

				if ( "Identifier".equals(childName) )
				{
					String id = DomUtilInternal.getContentValue((Element)child);
					// outboundFlag selects which set of known sequences the identifier is looked
					// up in.
					psehdr.itsSequence = WsrmManager.getSequence(id, outboundFlag);
					if ( psehdr.itsSequence == null )
					{
						// An unrecognised identifier still yields a usable Sequence, flagged
						// unknown, so the later steps have an object to work on.
						psehdr.itsSequence = new Sequence();
						psehdr.itsSequence.setIdentifier(id);
						psehdr.itsSequence.isUnknown(true);
					}
				}
				else if ( "MessageNumber".equals(childName) )
				{
					// Long.parseLong throws NumberFormatException if the element text is not a
					// decimal number.
					psehdr.itsMessageNumber = Long.parseLong(DomUtilInternal.getContentValue((Element) child));
					// Checked only for outbound headers and only once a last number is recorded (0
					// means none). For example, with last number 5, message 6 throws the fault and
					// message 5 passes.
					if ( outboundFlag &&
						 psehdr.itsSequence.getLastMessageNumber() != 0 &&
						 psehdr.itsMessageNumber > psehdr.itsSequence.getLastMessageNumber() )
					{
						throw WsrmUtil.newLastSequenceNumberExceeded(psehdr.itsSequence.getWsaNamespaceURI(),
																	 psehdr.itsSequence.getIdentifier(),
																	 soapVersion);
					}
				}
				else if ( "LastMessage".equals(childName) )
				{
					psehdr.isLastMessage = true;
					// This changes the shared Sequence object, so later outbound headers of this
					// sequence are checked against this number.
					psehdr.itsSequence.setLastMessageNumber(psehdr.itsMessageNumber);
				}
			}
		}

		return psehdr;
	}

	/**
	 * Appends a mustUnderstand wsrm:Sequence header to parent with Identifier, MessageNumber and
	 * an optional empty LastMessage; itsSequence must be set. The 2005/02 WS-RM namespace is
	 * written whatever namespace the header was parsed from.
	 */
	public void toNode( Node parent )
	{
		Document document = parent.getOwnerDocument();
		
		Element ehdr =
			document.createElementNS("http://schemas.xmlsoap.org/ws/2005/02/rm", "wsrm:Sequence");
		// Declares the wsrm prefix explicitly so the prefixed names serialize with their namespace
		// binding.
		ehdr.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:wsrm", "http://schemas.xmlsoap.org/ws/2005/02/rm");
		SoapUtils.addMustUnderstand(ehdr, true);
			
		parent.appendChild(ehdr);

		Element e = document.createElementNS("http://schemas.xmlsoap.org/ws/2005/02/rm", "wsrm:Identifier");
		e.appendChild(document.createTextNode(itsSequence.getIdentifier()));
		ehdr.appendChild(e);
		
		e = document.createElementNS("http://schemas.xmlsoap.org/ws/2005/02/rm", "wsrm:MessageNumber");
		e.appendChild(document.createTextNode(Long.toString(itsMessageNumber)));
		ehdr.appendChild(e);
		
		if ( isLastMessage )
		{
			e = document.createElementNS("http://schemas.xmlsoap.org/ws/2005/02/rm", "wsrm:LastMessage");
			ehdr.appendChild(e);
		}
	}
}
