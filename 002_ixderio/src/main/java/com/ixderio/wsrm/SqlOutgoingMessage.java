/*
 * Represents an outgoing WS-RM message rebuilt from stored data and sent through the
 * IOutgoingMessage contract. Setters fill in the stored values, then populateCompleted parses the
 * saved stream and properties into an IMessage. getSendLock then binds the message to a sequence:
 * it finds an outbound sequence for a new message or reuses the stored one and its number.
 * prepareForSend assigns a message number when needed, records it in WsrmStore and rewrites the
 * headers. After that, writeToStream emits the content and onSendComplete marks the message as
 * waiting for an acknowledgement.
 */
package com.ixderio.wsrm;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.WsrmMessages;
import com.ixderio.config.BaseData;
import com.ixderio.io.IOUtil;
import com.ixderio.message.IMessage;
import com.ixderio.message.IMessageKind;
import com.ixderio.message.MessageUtils;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.db.ManagedServiceNode;
import com.ixderio.soapstation.db.SvcNode;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.engine.HeadersUtil;
import com.ixderio.soapstation.engine.IOutgoingMessage;
import com.ixderio.soapstation.http.HttpUrlConnection;
import com.ixderio.util.Util;
import com.ixderio.ws.SoapUtils;
import com.ixderio.wsa.EndpointReference;
import com.ixderio.wsa.MessageID;
import com.ixderio.wsa.WsaVersion;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A DataBase driven WS-RM outgoing message.
 */
public class SqlOutgoingMessage
	implements IOutgoingMessage
{
	/**
	 * Creation and expiration times are used only to derive getMessageDeliveryDurationSec.
	 */
	private long						itsCreationTimeMs;
	private long						itsExpirationTimeMs;
	private MessageID					itsMessageID;
	private String						itsSequenceID;
	/**
	 * The number already assigned to this message; getSendLock uses it only when a sequence ID is
	 * also set.
	 */
	private long						itsMessageNumber;
	private long						itsBaseRetransmissionIntervalMs;
	private boolean						itsExponentialBackoff;
	private String						itsForcedEndpointLocation;

	private SvcOperation				itsSvcOperation;
	private Application					itsApplication;
	private String						itsUsername;
	private String						itsPassword;
	private CertificateEntry			itsCertificate;
	private String						itsUrlString;
	private String						itsOperationPath;
	private String						itsQueryString;
	private BaseData					itsSender;
	private AccessPointNode				itsAccessPointNode;
	/**
	 * Boxed so that null means the content length has not been computed yet.
	 */
	private Integer						itsSize;
	/**
	 * Read once by populateCompleted and then released.
	 */
	private InputStream					itsMessageStream;
	private List<Map.Entry<String, Object>>	itsProperties;
	/**
	 * Set by populateCompleted to 1 for an access point node and 0 for a managed service node. It
	 * is passed to createMessage and decides whether prepareForSend does any work.
	 */
	private int							itsMessageType;
	private IMessageKind					itsMessageKind;
	private IMessage						itsMessage;
	/**
	 * Stays null until getSendLock creates it.
	 */
	private SequenceHeader				itsSequenceHeader;

	public void setCreationTimeMs( long ms )
	{
		itsCreationTimeMs = ms;
	}

	public void setExpirationTimeMs( long ms )
	{
		itsExpirationTimeMs = ms;
	}

	public void setMessageID( MessageID value )
	{
		itsMessageID = value;
	}

	public String getSequenceID()
	{
		return itsSequenceID;
	}

	public void setSequenceID( String value )
	{
		itsSequenceID = value;
	}

	public long getMessageNumber()
	{
		return itsMessageNumber;
	}

	public void setMessageNumber( long value )
	{
		itsMessageNumber = value;
	}

	public void setBaseRetransmissionIntervalMs( long ms )
	{
		itsBaseRetransmissionIntervalMs = ms;
	}

	public void setExponentialBackoff( boolean value )
	{
		itsExponentialBackoff = value;
	}

	public void setForcedEndpointLocation( String loc )
	{
		itsForcedEndpointLocation = loc;
	}

	public void setSvcOperation( SvcOperation value )
	{
		itsSvcOperation = value;
	}

	public void setApplication( Application value )
	{
		itsApplication = value;
	}

	public void setUsername( String value )
	{
		itsUsername = value;
	}

	public void setPassword( String value )
	{
		itsPassword = value;
	}

	public void setCertificate( CertificateEntry value )
	{
		itsCertificate = value;
	}

	public void setQueryString( String query )
	{
		itsQueryString = query;
	}

	public void setSender( BaseData value )
	{
		itsSender = value;
	}

	public void setMessageKind( IMessageKind kind )
	{
		itsMessageKind = kind;
	}

	public void setAccessPointNode( AccessPointNode node )
	{
		itsAccessPointNode = node;
	}

	public void setMessageStream( InputStream is )
	{
		itsMessageStream = is;
	}

	public void setProperties( List<Map.Entry<String, Object>> props )
	{
		itsProperties = props;
	}

	public MessageID getMessageID()
	{
		return itsMessageID;
	}

	public String getForcedEndpointLocation()
	{
		return itsForcedEndpointLocation;
	}

	public SvcOperation getSvcOperation()
	{
		return itsSvcOperation;
	}

	public Application getApplication()
	throws APIException
	{
		return itsApplication;
	}

	public String getUsername()
	{
		return itsUsername;
	}

	public String getPassword()
	{
		return itsPassword;
	}

	public CertificateEntry getCertificateEntry()
	{
		return itsCertificate;
	}

	public String getBaseUrl()
	throws APIException
	{
		// The URL and operation path are computed together on first use and then cached, so a
		// query string set later does not reach them.
		if ( itsUrlString == null )
			initUrl();
		return itsUrlString;
	}

	public String getOperationPath()
	throws APIException
	{
		if ( itsOperationPath == null )
			initUrl();
		return itsOperationPath;
	}

	private void initUrl()
	throws APIException
	{
		// The cast requires the operation's service node to be a ManagedServiceNode.
		String endpointUrl =
			((ManagedServiceNode)getSvcOperation()._getSvcNode()).getEndpoint().fetchEndpointLocation();
		itsOperationPath = itsSvcOperation.getHttpLocation();
		// The operation's HTTP location is joined onto the endpoint location; a query string such
		// as a=1 is then appended as ?a=1.
		itsUrlString = Util.joinUrlParts(endpointUrl, itsOperationPath);

		// now, append the query string passed to us (if any)
		if ( itsQueryString != null )
			itsUrlString += '?' + itsQueryString;
	}

	public String getQueryString()
	{
		return itsQueryString;
	}

	public BaseData getSender()
	throws APIException
	{
		return itsSender;
	}

	public IMessageKind getMessageKind()
	{
		return itsMessageKind;
	}

	public AccessPointNode getAccessPointNode()
	throws APIException
	{
		return itsAccessPointNode;
	}

	public int getSize()
	throws APIException
	{
		if ( itsMessage == null )
			throw new IllegalStateException("prepareForSend() must first be called");

		// The content length is read from the parsed message once and cached.
		if ( itsSize == null )
			itsSize = new Integer(itsMessage.getContentLength());
		return itsSize.intValue();
	}

	public String getContentType()
	throws APIException
	{
		// This message does not provide a content type; calling this always throws.
		throw new UnsupportedOperationException();
	}

	public boolean fitsInMemory()
	{
		return true;
	}

	public Iterator<Map.Entry<String, Object>> propertyIterator()
	throws APIException
	{
		return itsProperties.iterator();
	}

	public Object getSendLock( String forcedEndpointLocation )
	throws APIException
	{
		// A fresh header is created on every call, replacing any earlier one.
		itsSequenceHeader = new SequenceHeader();
		
		Sequence seq;
		// With no stored sequence ID, an outbound sequence is looked up using the delivery
		// duration, SOAP version, transport and an endpoint reference. The endpoint reference
		// takes its WS-A version from the message ID's namespace. The header's number stays 0, so
		// prepareForSend will assign one, and the ID is kept for later calls.
		if ( itsSequenceID == null )
		{
			seq = WsrmManager.lookupOutboundSequence(
						getMessageDeliveryDurationSec(),
						SoapUtils.toSoapVersion(getMessageKind()),
						itsAccessPointNode.getTransport(),
						new EndpointReference(WsaVersion.fromNamespaceURI(itsMessageID.getNamespaceURI()),
											  forcedEndpointLocation),
						false,
						BaseData.booleanValue(itsAccessPointNode.getSvcGroup().getLogWSProtocolsMessages()) );
			itsSequenceID = seq.getIdentifier();
		}
		else
		{
			// With a stored sequence, its recorded message number is reused instead of drawing a
			// new one.
			seq = WsrmManager.getSequenceWithThrow(itsSequenceID);
			itsSequenceHeader.setMessageNumber(itsMessageNumber);
		}
		itsSequenceHeader.setSequence(seq);

		itsForcedEndpointLocation = forcedEndpointLocation;

		return seq;
	}

	public long getBaseRetransmissionIntervalMs()
	throws APIException
	{
		return itsBaseRetransmissionIntervalMs;
	}

	public boolean getExponentialBackoff()
	throws APIException
	{
		return itsExponentialBackoff;
	}

	public long getMessageDeliveryDurationSec()
	throws APIException
	{
		// An expiration of 0 yields 0. Otherwise, for example, creation 1000 and expiration 61500
		// give 60500 ms, which integer division truncates to 60 seconds.
		return itsExpirationTimeMs == 0 ? 0 : (itsExpirationTimeMs - itsCreationTimeMs) / 1000;
	}

	public void populateCompleted() throws APIException
	{
		// Initialize itsMessageType
		SvcNode node = itsSvcOperation._getSvcNode();
		if ( node instanceof AccessPointNode )
			itsMessageType = 1;
		else if ( node instanceof ManagedServiceNode )
			itsMessageType = 0;
		else
			throw new IllegalStateException("Unexpected type of Service Node: KeyID=" + node.getKeyID());
		
		Map<String, Object> headers = new HashMap<String, Object>();
		// Properties are flattened into a map, so a repeated key keeps its last value;
		// Content-Type is looked up by that exact key.
		for ( Map.Entry<String, Object> e : itsProperties )
			headers.put(e.getKey().toString(), e.getValue());

		itsMessage = MessageUtils.createMessage(null,
												itsMessageType,
												(String) headers.get("Content-Type"),
												null);

		itsMessage.populateMessage(itsMessageStream, headers, -1);

		// Do not keep the message stream around
		itsMessageStream = null;
	}

	public void prepareForSend() throws APIException
	{
		// Only managed-service messages (type 0) get numbering and header rewriting; access-point
		// messages are sent as parsed.
		if ( itsMessageType != 0 )
			return;

		// if necessary, assign a message number to this sequence
		if ( itsSequenceHeader != null &&
			 itsSequenceHeader.getMessageNumber() == 0 )
		{
			itsSequenceHeader.computeMessageNumber();
			WsrmStore.getInstance().assignMessageToSequence(itsMessageID,
															itsSequenceHeader.getSequence()
																			 .getIdentifier(),
															itsSequenceHeader.getMessageNumber(),
															itsForcedEndpointLocation);
		}

		// The header rewrite uses the WS-A namespace taken from the message ID and the sequence
		// header prepared above.
		HeadersUtil.fixOutgoingRequestHeadersPhase2(itsMessage,
													itsMessageID.getNamespaceURI(),
													itsForcedEndpointLocation,
													itsSequenceHeader,
													null);
	}

	public void writeToStream( OutputStream out )
	throws APIException
	{
		if ( itsMessage == null )
			throw new IllegalStateException("prepareForSend() must first be called");
		itsMessage.writeContentToStream(out);
	}

	public void writeToStream( OutputStream out,
							   Map<String, Object> headers )
	throws APIException
	{
		// The headers argument is ignored and the stored content is written unchanged.
		writeToStream(out);
	}

	public void onConnectionError( Throwable e )
	{
	}

	public void onSendComplete( APIException exc, boolean needReply )
	throws APIException
	{
		// A send failure is only logged; the method still goes on to mark the message as waiting
		// for an acknowledgement.
		if ( exc != null )
			Log.log(ApplicationMessages.EXCEPTION, exc);

		try
		{
			WsrmManager.setWaitingForAck(this);
		}
		catch ( APIException e )
		{
			// Only the error for a message that cannot be retrieved by ID is swallowed; every
			// other APIException is passed on.
			if ( ! e.message().equals(WsrmMessages.FAILED_TO_RETRIEVE_MSG_BY_ID) )
				throw e;
		}
	}

	public HttpUrlConnection handleReply( HttpUrlConnection conn )
	throws APIException
	{
		try
		{
			// read the reply
			IOUtil.readContent(conn.getInputStream(),
							   conn.getContentLength()
							  );
		}
		catch ( IOException e )
		{
			throw new APIIOException(e);
		}
		catch ( APIException e )
		{
			throw e;
		}
		return conn;
	}

	public String toString()
	{
		return "SqlOutgoingMessage#" + itsMessageID ;
	}
}
