/*
 * Holds the state of one reliable-messaging sequence: its identifier, SOAP and addressing
 * versions, timing, acknowledgement ranges, message counters and a link to a paired peer sequence
 * in the opposite direction. The static factories build a sequence, and sometimes its peer, by
 * walking the direct children of a CreateSequence or CreateSequenceResponse node, ignoring
 * elements outside the 2005/02 rm namespace. An object flagged as a stub is completed lazily: the
 * get-prefixed accessors other than getIdentifier call get(), which asks WsrmStore to fill the
 * object in on first use. Equality and hashing depend only on the identifier.
 */
package com.ixderio.wsrm;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;
import com.ixderio.lg.interceptor.UUID;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.db.HttpSender;
import com.ixderio.soapstation.db.HttpsSender;
import com.ixderio.soapstation.db.ProxyConfig;
import com.ixderio.util.DomUtil;
import com.ixderio.util.Hex;
import com.ixderio.ws.SoapVersion;
import com.ixderio.wsa.EndpointReference;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Sequence {

	// ------ static factory methods ------

	public static Sequence fromCreateSequence(Node nodePara, String wsaNamespaceURIPara) throws APIException {
		// An Offer element creates an outbound peer sequence that is linked
		// back to the new inbound sequence.
		Sequence seq = new Sequence();

		// One timestamp is taken and reused for an offered peer, so both sequences compute their
		// expiry from the same creation time.
		long creationTime = System.currentTimeMillis();
		seq.setCreationTimeMs(creationTime);
		// Passing 0 applies the default: the duration becomes the configured maximum, and expiry
		// is set from it unless that maximum is 0 too. This must follow setCreationTimeMs, because
		// expiry is creation time plus duration; with creation 1,000,000 ms and a maximum of 3600
		// s, expiry is 4,600,000 ms.
		seq.setDurationAndExpiry(0);

		// The SOAP version is read from the namespace of the document's root element, not from
		// nodePara itself.
		String namespaceURI = nodePara.getOwnerDocument().getDocumentElement().getNamespaceURI();
		seq.setSoapVersion(SoapVersion.fromNamespaceURI(namespaceURI));

		seq.setNodeType(NodeType.ACCESS_POINT);
		seq.setDirection(Direction.INBOUND);
		seq.setWsaNamespaceURI(wsaNamespaceURIPara);
		seq.setCreatedOn(BaseUtil.getCanonicalHostNameAPIEx());

		// Only direct children are visited, in document order, so a repeated AcksTo or Expires
		// overwrites the earlier value.
		Element element = DomUtil.getFirstChildElement(nodePara);
		while (element != null) {
			String namespaceURI1 = element.getNamespaceURI();
			if ("http://schemas.xmlsoap.org/ws/2005/02/rm".equals(namespaceURI1)) {
				String localName = element.getLocalName();
				if ("AcksTo".equals(localName))
					seq.setAcksTo(EndpointReference.fromElement(element));
				else if ("Expires".equals(localName)) {
					String content = DomUtil.getContentValue(element);
					// A parsed Expires replaces the default set above and is still capped by the
					// configured maximum. A parsed 0 again means the maximum.
					seq.setDurationAndExpiry(BaseUtil.parseDuration(content));
				} else if ("Offer".equals(localName)) {
					Sequence offerdSeq = new Sequence();
					// The link is made in both directions (see setPeer below), because setPeer
					// only assigns one side.
					seq.setPeer(offerdSeq);
					offerdSeq.setCreationTimeMs(creationTime);
					offerdSeq.setDurationAndExpiry(0);

					offerdSeq.setDirection(Direction.OUTBOUND);
					offerdSeq.setNodeType(NodeType.ACCESS_POINT);
					offerdSeq.setSoapVersion(seq.itsSoapVersion);
					offerdSeq.setPeer(seq);
					offerdSeq.setWsaNamespaceURI(wsaNamespaceURIPara);
					offerdSeq.setCreatedOn(BaseUtil.getCanonicalHostNameAPIEx());
					// The offered peer copies the AcksTo known at this point. If an AcksTo element
					// comes after the Offer element, only the inbound sequence receives it.
					offerdSeq.setAcksTo(seq.getAcksTo());

					Element element1 = DomUtil.getFirstChildElement(element);
					while (element1 != null) {
						String namespaceURI2 = element1.getNamespaceURI();
						if ("http://schemas.xmlsoap.org/ws/2005/02/rm".equals(namespaceURI2)) {
							String localName2 = element1.getLocalName();
							if ("Identifier".equals(localName2))
								offerdSeq.itsIdentifier = DomUtil.getContentValue(element1);
							else if ("Expires".equals(localName2)) {
								String content2 = DomUtil.getContentValue(element1);
								// The offered peer's Expires is capped in the same way and
								// measured from the shared creation time.
								offerdSeq.setDurationAndExpiry(BaseUtil.parseDuration(content2));
							}
						}
						element1 = DomUtil.getNextElement(element1);
					}

				}
			}
			element = DomUtil.getNextElement(element);
		}
		return seq;
	}

	/**
	 * Unlike fromCreateSequence, no default or cap is applied to the duration here. A missing or
	 * zero Expires leaves the expiry at 0, which expired() treats as never expiring.
	 */
	public static Sequence fromCreateSequenceResponse(Element node, NodeType nodeType, Direction direction)
			throws APIException {
		Sequence seq = new Sequence();

		long creationTime = System.currentTimeMillis();
		seq.setCreationTimeMs(creationTime);

		String nsUri = node.getOwnerDocument().getDocumentElement().getNamespaceURI();
		seq.setSoapVersion(SoapVersion.fromNamespaceURI(nsUri));

		seq.setDirection(direction);
		seq.setNodeType(nodeType);
		seq.setCreatedOn(BaseUtil.getCanonicalHostNameAPIEx());

		Element element = DomUtil.getFirstChildElement(node);
		while (element != null) {
			String namespaceURI1 = element.getNamespaceURI();
			if ("http://schemas.xmlsoap.org/ws/2005/02/rm".equals(namespaceURI1)) {
				String localName = element.getLocalName();
				if ("Identifier".equals(localName))
					seq.setIdentifier(DomUtil.getContentValue(element));
				else if ("Expires".equals(localName)) {
					String content1 = DomUtil.getContentValue(element);
					seq.setDurationSec(BaseUtil.parseDuration(content1));
					// Example: an Expires parsed to 600 s with creation at 1,000,000 ms gives an
					// expiry of 1,600,000 ms.
					if (seq.getDurationSec() != 0)
						seq.setExpirationTimeMs(seq.getCreationTimeMs() + seq.getDurationSec() * 1000);
				} else if ("Accept".equals(localName)) {
					// The accepted peer takes the duration parsed so far. Its expiry is creation +
					// duration * 1000, and stays 0 when the duration is 0.
					Sequence otherSeq = new Sequence();
					seq.setPeer(otherSeq);
					otherSeq.setCreationTimeMs(creationTime);
					otherSeq.setDurationSec(seq.getDurationSec());
					if (otherSeq.getDurationSec() != 0)
						otherSeq.setExpirationTimeMs(otherSeq.getCreationTimeMs() + otherSeq.getDurationSec() * 1000);

					otherSeq.setNodeType(nodeType);
					otherSeq.setPeer(seq);
					otherSeq.setCreatedOn(BaseUtil.getCanonicalHostNameAPIEx());

					// The accepted peer always takes the direction opposite to the caller's.
					if (direction == Direction.INBOUND)
						otherSeq.setDirection(Direction.OUTBOUND);
					else
						otherSeq.setDirection(Direction.INBOUND);

					Element acceptNode = DomUtil.getFirstChildElement(element);
					while (acceptNode != null) {
						String localName1 = acceptNode.getLocalName();
						String namespace = acceptNode.getNamespaceURI();
						if ("AcksTo".equals(localName1) && "http://schemas.xmlsoap.org/ws/2005/02/rm".equals(namespace)) {
							// Only the first rm AcksTo inside Accept is used. The break stops the
							// scan, and the peer is reached through the field so no stub lookup is
							// triggered.
							seq.itsPeer.itsAcksTo = EndpointReference.fromElement(acceptNode);
							break;
						}
						acceptNode = DomUtil.getNextElement(acceptNode);
					}
				}
			}
			element = DomUtil.getNextElement(element);
		}
		return seq;
	}

	public static String createIdentifier() {
		// Each call appends the hex form of freshly generated UUID bytes to a fixed prefix.
		StringBuffer buffer = new StringBuffer("http://www.vendor.example/guid/");
		buffer.append(Hex.encode(UUID.createBytes()));
		return buffer.toString();
	}

	// ------ public class ------

	public static class Direction {
		/**
		 * Values are compared by reference, as toString does. The private constructor keeps these
		 * two instances the only ones.
		 */
		public static final Direction INBOUND = new Direction();
		public static final Direction OUTBOUND = new Direction();

		private Direction() {
		}
	}

	public static class NodeType {
		/**
		 * Compared by reference like Direction. toString reports anything other than ACCESS_POINT
		 * as a managed service.
		 */
		public static final NodeType ACCESS_POINT = new NodeType();
		public static final NodeType MANAGED_SERVICE = new NodeType();

		private NodeType() {
		}
	}

	// -------- public methods ---------

	public String getWsaNamespaceURI() throws APIException {
		get();

		return itsWsaNamespaceURI;
	}

	public void setWsaNamespaceURI(String wsaNamespaceURIPara) {
		set();

		itsWsaNamespaceURI = wsaNamespaceURIPara;
	}

	/**
	 * Exception: A throw an APIException only when this object is lazy,and WsrmStore throws that when filling it in
	 */
	public BaseData getSender() throws APIException {
		get();

		return itsSender;
	}

	public void setSender(BaseData sender) {
		set();

		itsSender = sender;
		// Both derived fields are cleared first, so a null sender or a sender of another BaseData
		// type leaves neither a proxy nor a certificate.
		this.itsProxyConfig = null;
		this.itsCertificateEntry = null;

		if (itsSender != null) {
					try {
						if (itsSender instanceof HttpSender)
							this.itsProxyConfig = ((HttpSender) itsSender).getProxyConfig();
						else if (itsSender instanceof HttpsSender) {
							HttpsSender sender1 = (HttpsSender) itsSender;

							this.itsProxyConfig = sender1.getProxyConfig();
							this.itsCertificateEntry = sender1.getCertificate();
						}
					} catch (APIException e) {
						// A lookup failure is logged and swallowed. Any field assigned before the
						// failure keeps its value.
						Log.log(ApplicationMessages.EXCEPTION, e);
					}
		}
	}

	/**
	 * @return the SOAP version of this Sequence.
	 * 
	 * Exception: will throw an exception only when this object is lazy
	 */
	public SoapVersion getSoapVersion() throws APIException {
		get();
		return itsSoapVersion;
	}

	public void setSoapVersion(SoapVersion soapVersion) {
		set();
		itsSoapVersion = soapVersion;
	}

	/**
	 * Exception: will throw an exception only when this object is lazy
	 */
	public Direction getDirection() throws APIException {
		get();
		return itsDirection;
	}

	public void setDirection(Direction direction) {
		set();
		itsDirection = direction;
	}

	/**
	 * Exception: will throw an exception only when this object is lazy
	 */
	public NodeType getNodeType() throws APIException {
		get();
		return itsNodeType;
	}

	public void setNodeType(NodeType type) {
		set();
		itsNodeType = type;
	}

	public String getIdentifier() {
		return itsIdentifier;
	}

	public void setIdentifier(String itsIdentifier) {
		this.itsIdentifier = itsIdentifier;
	}

	/**
	 * Exception: A throw an APIException only when this object is lazy
	 */
	public EndpointReference getAcksTo() throws APIException {
		get();
		return itsAcksTo;
	}

	public void setAcksTo(EndpointReference ref) {
		set();
		itsAcksTo = ref;
	}

	/**
	 * return: milliseconds.
	 * 
	 * Exception: A throw an APIException only when this object is lazy
	 */
	public long getExpirationTimeMs() throws APIException {
		get();
		return itsExpirationTimeMs;
	}

	/**
	 * param long expirationTime :milliseconds.
	 */
	public void setExpirationTimeMs(long expirationTime) {
		set();
		itsExpirationTimeMs = expirationTime;
	}

	/**
	 * @return the duration in seconds.
	 * Exception: will throw an exception only when this object is lazy
	 */
	public long getDurationSec() throws APIException {
		get();
		return itsDurationSec;
	}

	public void setDurationSec(long durationSec) {
		set();
		itsDurationSec = durationSec;
	}

	/**
	 * 
	 * Exception: A throw an APIException only when this object is lazy
	 */
	public long getCreationTimeMs() throws APIException {
		get();
		return itsCreationTimeMs;
	}

	/**
	 * param long creationTime milliseconds.
	 */
	public void setCreationTimeMs(long creationTime) {
		set();
		itsCreationTimeMs = creationTime;
	}

	public long getAckIntervalMs() throws APIException {
		get();
		return itsAckIntervalMs;
	}

	public void setAckIntervalMs(long ackInterval) {
		set();
		itsAckIntervalMs = ackInterval;
	}

	/**
	 * Exception: A throw an APIException only when this object is lazy
	 */
	public Sequence getPeer() throws APIException {
		get();
		return itsPeer;
	}

	public void setPeer(Sequence sequence) {
		// Only this side is linked. The factories call it on both sequences to form the pair.
		itsPeer = sequence;
	}

	public List<AckRange> getAckRanges() throws APIException {
		get();
		return itsAckRanges;
	}

	public void setAckRanges(List<AckRange> ackRanges) {
		set();
		itsAckRanges = ackRanges;
	}

	/**
	 * Exception: A throw an APIException only when this object is lazy
	 */
	public long getLastMessageNumber() throws APIException {
		get();
		return itsLastMessageNumber;
	}

	public void setLastMessageNumber(long messageNum) {
		set();
		itsLastMessageNumber = messageNum;
	}

	/**
	 * Exception: A throw an APIException only when this object is lazy
	 */
	public long getHighestMessageNumber() throws APIException {
		get();
		return itsHighestMessageNumber;
	}

	public boolean setHighestMessageNumber(long messageNum) {
		// The value can only rise. Example: with 5 stored, passing 3 returns false and keeps 5,
		// while passing 7 stores 7 and returns true.
		if (messageNum > itsHighestMessageNumber) {
			set();
			itsHighestMessageNumber = messageNum;
			return true;
		} else {
			return false;
		}
	}

	public boolean getIsCacheable() throws APIException {
		get();
		return isCacheable;
	}

	public void setIsCacheable(boolean isCacheable) {
		set();
		this.isCacheable = isCacheable;
	}

	public String getCreatedOn() throws APIException {
		get();
		return itsCreatedOn;
	}

	public void setCreatedOn(String createdOn) {
		set();
		itsCreatedOn = createdOn;
	}

	/**
	 * @return the last message number handed out by computeNextMessageNumber,
	 *         or 0 if none was handed out yet.
	 */
	public long _getCurrentMessageNumber() {
		return itsCurrentMessageNumber;
	}

	/**
	 * @return the next messageNumber
	 */
	public synchronized long computeNextMessageNumber() throws APIException {
		// Synchronized so concurrent callers receive distinct numbers. On a new object the counter
		// starts at 0, so the first call returns 1.
		itsCurrentMessageNumber++;
		return itsCurrentMessageNumber;
	}

	public boolean getTerminated() throws APIException {
		get();
		return this.isTerminated;
	}

	public void setTerminated(boolean termPara) {
		set();
		this.isTerminated = termPara;
	}

	/**
	 * @return The secondary key to access the sequence
	 */
	public String secondaryKey() {
		return itsSecondaryKey;
	}

	public void secondaryKey(String secondaryKeyPara) {
		itsSecondaryKey = secondaryKeyPara;
	}

	/**
	 * @return Have the acknowledgement ranges changed since last Ack was sent ? 
	 */
	public boolean ackRangesChangedSinceSent() {
		return itsAckRangesChangedSinceSent;
	}

	/**
	 * @param ackRangesChangedSinceSent
	 *            has the acknowledgment ranges changed?
	 */
	public void ackRangesChangedSinceSent(boolean ackRangesChangedSinceSent) {
		itsAckRangesChangedSinceSent = ackRangesChangedSinceSent;
	}

	/**
	 * @return true if this is an unknown sequence.
	 */
	public boolean isUnknown() {
		return isUnkown;
	}

	public void isUnknown(boolean isUnkownPara) {
		isUnkown = isUnkownPara;
	}

	public CertificateEntry certificateEntry() {
		return itsCertificateEntry;
	}

	public ProxyConfig proxyConfig() {
		return itsProxyConfig;
	}

	protected void flagAsStub() {
		isStub = true;
	}

	// --------- private methods ---------

	private void get() throws APIException {
		// The unlocked check skips locking once the object is filled. The recheck inside the lock
		// ensures only one thread calls fillInSequence. The flag is cleared only after the fill
		// returns, so a thrown APIException leaves the object a stub and the next access tries
		// again.
		if (isStub)
			synchronized (this) // get the synchronized flag again
			{
				if (isStub) {
					IWsrmStore store = WsrmStore.getInstance();
					store.fillInSequence(this);
					isStub = false;
				}
			}
	}

	private void set() {
		// intentionally does nothing
	}

	public long computeNextAckTimeMs() {
		// An interval of 0 means none is defined, so this throws instead of returning the current
		// time. Example: an interval of 200 ms returns now + 200.
		if (itsAckIntervalMs == 0)
			throw new IllegalStateException("Sequence " + itsIdentifier + ": there is no ack interval");

		return System.currentTimeMillis() + itsAckIntervalMs;
	}

	protected Sequence() {
	}

	/**
	 * A duration of 0 means "use the maximum". A nonzero duration above a nonzero maximum is cut
	 * down to it, and a maximum of 0 means no cap. With a maximum of 3600: 0 gives 3600, 7200
	 * gives 3600, and 60 stays 60. If both are 0, the expiry is left untouched.
	 */
	private void setDurationAndExpiry(long durationSec) throws APIException {
		long maxDruationSec = WsrmManager.getMaxSequenceDurationSec();
		if (durationSec == 0)
			durationSec = maxDruationSec;
		else if (maxDruationSec != 0 && durationSec > maxDruationSec)
			durationSec = maxDruationSec;

		setDurationSec(durationSec);
		if (durationSec != 0)
			setExpirationTimeMs(getCreationTimeMs() + (durationSec * 1000));
	}

	// Fails unless the SOAP version has been set to a known one
	public String envelopeURI() throws APIException {
		get();

		if (itsSoapVersion == SoapVersion.SOAP11 || itsSoapVersion == SoapVersion.SOAP12)
			return itsSoapVersion.getNamespaceURI();
		throw new IllegalStateException("Sequence " + itsIdentifier + ": not properly initialize");
	}

	public boolean isMessageAcknowledged(long messageNum) {
		// Ranges are inclusive and are scanned in list order. With ranges 1–3 and 5–8, message 4
		// is unacknowledged and message 8 is acknowledged.
		int cnt = BaseUtil.size(itsAckRanges);
		for (int i = 0; i < cnt; i++) {
			AckRange ackRange = itsAckRanges.get(i);
			if (messageNum >= ackRange.getLower() && messageNum <= ackRange.getUpper())
				return true;
		}

		return false;
	}

	public boolean expired() throws APIException {
		long expirationTime = getExpirationTimeMs();
		// An expiry of 0 means the sequence never expires. An expiry equal to the current time
		// already counts as expired.
		if (expirationTime != 0 && expirationTime <= System.currentTimeMillis())
					return true;

		return false;
	}

	public String toString() {
		// A stub is filled before printing. If filling fails, a message is returned instead of an
		// exception being thrown.
		try {
			get();
		} catch (APIException e) {
			return getClass().getName() + ".toString(): exception => " + GeneralUtil.getMessage(e);
		}

		StringBuffer buffer = new StringBuffer(256);
		synchronized (buffer) {
			buffer.append("Identifier         :").append(itsIdentifier).append('\n');
			buffer.append("Creation Time      :").append(new Date(itsCreationTimeMs)).append(" (").append(itsCreationTimeMs)
					.append(")\n");
			buffer.append("SOAP Version       :").append(itsSoapVersion).append("\n");

			buffer.append("Expiration Time    :");
			if (itsExpirationTimeMs == 0)
				buffer.append("<none> (does not expires)\n");
			else {
				buffer.append(new Date(itsExpirationTimeMs)).append(" (").append(itsExpirationTimeMs)
						.append(")\n");
			}
			buffer.append("AcksTo             :");
			if (itsAcksTo == null)
				buffer.append("<none>\n");
			else {
				try {
					buffer.append(itsAcksTo.toString("AcksTo")).append('\n');
				} catch (APIException e) {
					buffer.append(e.getMessage()).append('\n');
				}
			}

			buffer.append("Ack Interval       :");
			if (itsAckIntervalMs == 0)
				buffer.append("<undefined>\n");
			else {
				buffer.append(itsAckIntervalMs).append(" ms\n");
			}

			buffer.append("Acks Ranges changed\n");
			buffer.append("since sent         :").append(itsAckRangesChangedSinceSent).append('\n');

			// The highest message number is printed only for inbound sequences.
			if (itsDirection == Direction.INBOUND)
				buffer.append("Highest Message #  :").append(itsHighestMessageNumber).append('\n');

			buffer.append("Peer Identifier    :");
			if (itsPeer == null)
				buffer.append("<none>\n");
			else
						buffer.append(itsPeer.getIdentifier()).append('\n');

			buffer.append("WS-A namespace URI :").append(itsWsaNamespaceURI).append('\n');
			buffer.append("Direction          :");
			// Any value other than INBOUND, including null, is printed as outbound.
			if (itsDirection == Direction.INBOUND)
				buffer.append("inbound\n");
			else
				buffer.append("outbound\n");

			buffer.append("Node Type          :");
			if (itsNodeType == NodeType.ACCESS_POINT)
				buffer.append("Access Point\n");
			else
				buffer.append("Managed Service\n");

			buffer.append("Terminated         :").append(isTerminated).append('\n');

			// The Created on and Cacheable lines appear only for access points.
			if (itsNodeType == NodeType.ACCESS_POINT) {
				buffer.append("Created on         :");
				if (itsCreatedOn == null)
					buffer.append("<unspecified>");
				else
					buffer.append(itsCreatedOn);
				buffer.append("\n");

				buffer.append("Cacheable          :").append(isCacheable).append("\n");
			}

			buffer.append("Ack Ranges         :");
			int cnt = BaseUtil.size(itsAckRanges);
			for (int i = 0; i < cnt; i++) {
				AckRange ackRange = itsAckRanges.get(i);
				if (i > 0)
					buffer.append(',');

				// The ranges print as, for example, "1 to 3,5 to 8".
				buffer.append(ackRange.getLower()).append(" to ").append(ackRange.getUpper());
			}
			buffer.append('\n');

			return buffer.toString();
		}
	}

	public boolean equals(Object other) {
		if (this == other)
			return true;

		if (!(other instanceof Sequence))
			return false;

		// Only the identifier is compared, so two objects with the same identifier are equal
		// whatever their other fields hold.
		return BaseUtil.equals(itsIdentifier, ((Sequence) other).itsIdentifier);
	}

	public int hashCode() {
		// A null identifier hashes to 0, which keeps the hash consistent with equals on
		// identifier.
		return itsIdentifier == null ? 0 : itsIdentifier.hashCode();
	}

	// ------ private fields ------

	private SoapVersion itsSoapVersion;

	private String itsIdentifier;
	private EndpointReference itsAcksTo;
	private long itsAckIntervalMs; // ms
	private long itsCreationTimeMs; // ms
	/**
	 * Duration in seconds. The factories set the expiry only when this is nonzero.
	 */
	private long itsDurationSec;
	private long itsExpirationTimeMs; // ms

	/**
	 * The paired sequence in the opposite direction. The factories link it from both sides.
	 */
	private Sequence itsPeer;

	private long itsLastMessageNumber; // MessageNumber

	// SequenceAck
	private List<AckRange> itsAckRanges = new ArrayList<AckRange>();

	private long itsHighestMessageNumber; // MessageNumber

	private Direction itsDirection;
	private NodeType itsNodeType;
	private boolean isTerminated;
	private String itsWsaNamespaceURI;
	private BaseData itsSender;
	/**
	 * Starts as true and is changed only through setIsCacheable.
	 */
	private boolean isCacheable = true;
	private String itsCreatedOn;

	// utilities
	private transient String itsSecondaryKey;
	/**
	 * Advanced only by computeNextMessageNumber.
	 */
	private transient long itsCurrentMessageNumber;

	private transient boolean itsAckRangesChangedSinceSent;

	/**
	 * Set by flagAsStub and cleared by get() after the store has filled this object.
	 */
	private transient boolean isStub;
	// maintain a isUnknown flag to distinguish a real
	// unknown sequence object and a mock object
	private transient boolean isUnkown;
	private transient ProxyConfig itsProxyConfig;
	/**
	 * This field and itsProxyConfig are derived from the sender in setSender, and reset whenever a
	 * sender is set.
	 */
	private transient CertificateEntry itsCertificateEntry;
}
