/*
 * Coordinates WS-ReliableMessaging sequences for the intermediary. It keeps an in-memory sequence
 * cache backed by WsrmStore, filters inbound sequenced requests in handleRequest, and in
 * handleReply records message numbers into acknowledgement ranges, then adds a
 * SequenceAcknowledgement header to the reply or sends or schedules a standalone acknowledgement.
 * Outbound sequences are created by posting a CreateSequence request and parsing the response.
 * Retransmissions, delayed acks, LastMessage sends and expiry cleanup run on one lazily built
 * scheduler and are tracked by string id in a shared task map, so acknowledgements and
 * unregistration can cancel them. start must follow the loading of the settings.
 */
package com.ixderio.wsrm;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.WsrmMessages;
import com.ixderio.cluster.ClusterManager;
import com.ixderio.cluster.IClusterMessage;
import com.ixderio.cluster.IClusterMessageCtx;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ICallback;
import com.ixderio.config.Serializer;
import com.ixderio.eventlog.EventLogField;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.ReplyMessage;
import com.ixderio.lg.interceptor.UUID;
import com.ixderio.message.IMessage;
import com.ixderio.message.IMessageXmlExt;
import com.ixderio.soapstation.IntermediarySettings;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.ISender;
import com.ixderio.soapstation.db.ManagedServiceNode;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.soapstation.db.SvcNode;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.engine.AddSoapHeaderHelper;
import com.ixderio.soapstation.engine.HeadersUtil;
import com.ixderio.soapstation.engine.IOutgoingMessage;
import com.ixderio.soapstation.engine.PostMessageCallback;
import com.ixderio.soapstation.engine.ReplyOutgoingMessage;
import com.ixderio.soapstation.engine.SimpleOutgoingMessageSender;
import com.ixderio.soapstation.http.HttpUtil;
import com.ixderio.sql.DBConfig;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.util.Hex;
import com.ixderio.util.Task;
import com.ixderio.util.TaskScheduler;
import com.ixderio.util.ThreadPool;
import com.ixderio.ws.SoapUtils;
import com.ixderio.ws.SoapVersion;
import com.ixderio.wsa.EndpointReference;
import com.ixderio.wsa.MessageID;
import com.ixderio.wsa.WsaValues;
import com.ixderio.wsa.WsaVersion;
import com.ixderio.wsrm.db.WsrmGlobalSettings;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WsrmManager implements WsrmConstants, IntermediarySettings
{

	/**
	 * Pause between two LastMessageTask runs for the same sequence; LastMessageTask multiplies it
	 * by 1000, so the next send is scheduled 5000 ms later.
	 */
	private static final int BEFORE_LAST_MESSAGE_DELAY_SEC = 5;

	/**
	 * Keyed by AcksTo address. An entry holds a lock object only while lookupOutboundSequence is
	 * creating a sequence for that address, so concurrent callers for one address queue on it
	 * instead of each sending a CreateSequence. The finally block of lookupOutboundSequence
	 * removes the entry.
	 */
	private static Map<String, Object> itsSequencesCreationLockMap = new HashMap<String, Object>();
	/** Key = sequence identifier (value: the Sequence) or secondary key (value: list of Sequences) */
	private static Map<String, Object> itsSequencesMap = new HashMap<String, Object>();
	/**
	 * Maps a task id to its pending task so it can be cancelled before it runs. Ids come from
	 * SendMessageTask.computeId or a message ID, AckMessagesTask.computeId and
	 * LastMessageTask.computeId. Access is synchronized on the map itself, and tasks remove their
	 * own entry when they finish.
	 */
	private static Map<String, Task> itsTaskMap = new HashMap<String, Task>();

	/**
	 * Guards itsSequencesMap and itsSequencesCreationLockMap. lookupOutboundSequence takes the
	 * per-address creation lock first and this lock inside it.
	 */
	private static Object itsSequencesLock = new Object();

	// key is of the form: sequenceId + '$' + messageNumber
	protected static Map<String, List<AckRange>> itsPendingCallsMap = Collections.synchronizedMap( new HashMap<String, List<AckRange>>() );

	/** Executes various tasks related to WS-RM */
	private static TaskScheduler itsScheduler;

	/**
	 * Set only when start finds a database configuration and the store reports itself available;
	 * stop clears it.
	 */
	private static boolean itIsConfigured;

	/**
	 * Database configuration that start accepted, or null when the manager is not configured.
	 * Callback compares new settings against it by value to decide on a restart.
	 */
	private static DBConfig itsDBConfig;
	/**
	 * Created and registered for both SoapStationSettings and DBConfig on the first start only.
	 * stop leaves it registered, so later restarts reuse the same listener.
	 */
	private static ICallback itsCallback;

	/**
	 * Only static members are used, so no instance is ever built.
	 */
	private WsrmManager() {}

	public static boolean isConfigured()
	{
		return itIsConfigured;
	}

	/**
	 * Starts the WSRM manager, register the settings with the callback dispatcher, loads all sequences
	 * and associated messages from the storage and schedules the acknowledgements and retransmissions.
	 * This method must be called after the settings have been loaded from the storage.
	 */
	public static void start()
	{
		// Any exception during startup is logged and followed by stop, so the manager ends up
		// unconfigured and without a scheduler.
		try
		{
			// The null check keeps a restart triggered from Callback from registering a second
			// listener with the dispatcher.
			if( itsCallback == null )
					{
				itsCallback = new Callback();
				CallbackDispatcher.getDefault().register( SoapStationSettings.class, itsCallback );
				CallbackDispatcher.getDefault().register( DBConfig.class, itsCallback );
			}

			// Cleared before probing, so a missing configuration or an unavailable store leaves
			// the manager unconfigured and start returns below.
			itIsConfigured = false;

			itsDBConfig = SoapStationSettings.instance()._getDBConfig();
			if( itsDBConfig != null )
			{
				// A configuration whose store is unavailable is dropped here, so itsDBConfig stays
				// null.
				if( WsrmStore.getInstance().available() )
				{
					itIsConfigured = true;
				}
				else
				{
					itsDBConfig = null;
				}
			}

			if( !itIsConfigured )
					return;

			// Only the cluster master purges expired sequences and reschedules stored outgoing
			// messages. Other nodes skip straight to scheduling the periodic cleanup task.
			if( ClusterManager.SINGLETON.isMaster() )
					{
				IWsrmStore store = WsrmStore.getInstance();

				// Delete the expired sequences
				List sequenceIds = store.retrievedExpiredSequenceIds();
				// A failure to delete one sequence is logged and the loop continues with the next
				// id.
				for( int i = 0, n = BaseUtil.size( sequenceIds ); i < n; ++i )
				{
					try
					{
						String sequenceId = (String)sequenceIds.get( i );
						Log.log( WsrmMessages.SEQUENCE_EXPIRED, sequenceId, "<no details>" );
						store.deleteSequence( sequenceId, true );
					}
					catch( APIException apiEx )
					{
						Log.log( apiEx );
					}
				}

				// Each stored message waiting to be sent is either expired or rescheduled. An
				// exception for one message is logged without stopping the others.
				List messages = store.retrieveMessagesToSend();
				for( int i = 0, n = BaseUtil.size( messages ); i < n; ++i )
				{
					try
					{
						IWsrmStore.MessageInfo msgInfo = (IWsrmStore.MessageInfo)messages.get( i );

						IOutgoingMessage message = store.retrieveMessage( msgInfo.messageID );

						// Schedule the message transmission
						long currentTime = System.currentTimeMillis();

						// An expiration time of 0 means the message never expires. Otherwise, a
						// message whose expiration has passed is logged and deleted from the store
						// instead of being sent.
						if( msgInfo.expirationTimeMs != 0 && msgInfo.expirationTimeMs <= currentTime )
						{
							expireMessage( message );
						}
						else
						{
							long nextTransmissionAbsTime = msgInfo.retransTimeMs;

							// A retransmission time already in the past is moved to the current
							// time, so the delay computed below never goes negative.
							if( nextTransmissionAbsTime < currentTime )
							{
								nextTransmissionAbsTime = System.currentTimeMillis();
							}

							SendMessageTask task = new SendMessageTask( message );

							// The task is stored before it is scheduled so that an acknowledgement
							// arriving in between can still cancel it by id.
							storeTask( task.getId(), task );

							// The delay is the retransmission time plus 60000 ms minus now. For
							// example, a stored time 10 s in the past is moved to now and gives a
							// delay of about 60000 ms, while a time 30 s ahead gives about 90000
							// ms.
							getScheduler().scheduleOnce( task, nextTransmissionAbsTime
									+ 60000L
									- System.currentTimeMillis() );
						}
					}
					catch( Exception e )
					{
						Log.log( ApplicationMessages.EXCEPTION, e );
					}
				}
			}

			// Schedule a task to regularly remove the expired sequences from memory
			getScheduler().schedule( new DeleteExpiredSequencesTask(), 60000, true );

			Log.debug( WsrmMessages.CATALOG, "WSRM: Manager initialized" );
		}
		catch( Exception e )
		{
			Log.log( ApplicationMessages.EXCEPTION, e );
			// stop cancels the scheduler and clears the caches, so a failed start leaves no tasks
			// or cached sequences behind.
			stop();
		}
	}

	public static void stop()
	{
		// Cancelling the scheduler drops every task it holds. getScheduler builds a new scheduler
		// the next time one is needed.
		if( itsScheduler != null )
		{
			itsScheduler.cancel();
			itsScheduler = null;
		}

		itsDBConfig = null;
		itIsConfigured = false;

		// Only the in-memory caches are cleared. Sequences stay in the store and getSequence can
		// load them again with fetch set to true.
		itsSequencesMap.clear();
		itsSequencesCreationLockMap.clear();

		Log.debug( WsrmMessages.CATALOG, "WSRM: Manager stopped" );
	}

	/**
	 * These defaults are read from the default assertion of the global WS-RM settings on each call
	 * and converted through BaseData.
	 */
	public static long defaultBaseRetransIntervalMs() throws APIException
	{
		return BaseData.longValue( getGlobalSettings().getDefaultAssertion().getBaseRetransmissionInterval() );
	}

	public static long defaultAckIntervalMs() throws APIException
	{
		return BaseData.longValue( getGlobalSettings().getDefaultAssertion().getAcknowldegementInterval() );
	}

	public static boolean defaultExponentialBackoff() throws APIException
	{
		return BaseData.booleanValue( getGlobalSettings().getDefaultAssertion().getExponentialBackoff() );
	}

	public static boolean defaultWsrmOptional() throws APIException
	{
		return getGlobalSettings().getDefaultAssertion()._isOptional();
	}

	/**
	 * In-order delivery is not a configurable default; the value is fixed at false.
	 */
	public static boolean defaultInOrderDeliveryInsurance()
	{
		return false;
	}

	/**
	 * Used as the Expires value of the Offer in createSequence, in seconds.
	 */
	public static long getMaxSequenceDurationSec() throws APIException
	{
		return BaseData.longValue( getGlobalSettings().getMaxSequenceDurationSec() );
	}

	public static WsrmGlobalSettings getGlobalSettings() throws APIException
	{
		return SoapStationSettings.instance().getWSRMSettings();
	}

	/**
	 * Persists the sequence (and its peer when registerPeer is set) before caching it, so a failed
	 * save throws and leaves the cache untouched. The sequence is cached by identifier and, when
	 * it has a secondary key, appended to the list stored under that key. The peer is cached by
	 * identifier only.
	 */
	private static void registerSequence( Sequence ps, boolean registerPeer ) throws APIException
	{
		// The debug text is built only when WS-RM debugging is on, so the cost of printing a
		// sequence is skipped otherwise.
		if( getDebugOn() )
		{
			StringBuffer dbgBuffer = new StringBuffer( 256 );

			dbgBuffer.append( "Registering Sequence:\n" ).append( ps );

			if( registerPeer && ps.getPeer() != null )
			{
				dbgBuffer.append( "\nRegistering Peer Sequence:\n" ).append( ps.getPeer() );
			}

			Log.debug( WsrmMessages.CATALOG, dbgBuffer );
		}

		WsrmStore.getInstance().save( ps, registerPeer );

		Sequence peerSequence = ps.getPeer();

		synchronized( itsSequencesLock )
		{
			itsSequencesMap.put( ps.getIdentifier(), ps );

			String key = ps.secondaryKey();

			if( key != null )
			{
				// The list for a secondary key is created on first use. Two outbound sequences for
				// the same AcksTo address both land in one list, and getOutboundSequence scans it
				// in insertion order.
				List sequences = (List)itsSequencesMap.get( key );
				if( sequences == null )
				{
					sequences = new ArrayList();
					itsSequencesMap.put( key, sequences );
				}
				sequences.add( ps );
			}

			if( peerSequence != null )
			{
				itsSequencesMap.put( peerSequence.getIdentifier(), peerSequence );
			}
		}
	}

	private static Map<String, Task> getTaskMap()
	{
		return itsTaskMap;
	}

	/**
	 * A task already stored under the same id is overwritten in the map, not cancelled.
	 */
	private static void storeTask( String id, Task task )
	{
		Map<String, Task> map = getTaskMap();

		synchronized( map )
		{
			map.put( id, task );
		}
	}

	/**
	 * Returns the removed task, or null when none was stored. Cancellation uses it, and tasks also
	 * call it on themselves once they finish running.
	 */
	private static Task removeTask( Object id )
	{
		Map<String, Task> map = getTaskMap();
		Task task;

		synchronized( map )
		{
			task = map.remove( id );
		}

		return task;
	}

	/**
	 * Nothing happens when no task is stored under the id, for example when the task has already
	 * run and removed itself.
	 */
	private static void cancelTask( Object id )
	{
		Task task = removeTask( id );

		if( task != null )
				task.cancel();
	}

	/**
	 * Unregisters the sequence but does NOT send any TerminateSequence message
	 */
	public static void unregisterSequence( Sequence ps, boolean completeRemoval ) throws APIException
	{
		// Deletes the sequence from the store first, passing completeRemoval through, then cancels
		// its pending tasks and drops it from the cache. The peer's cache entry is left alone.
		if( getDebugOn() )
		{
			Log.debug( WsrmMessages.CATALOG, "Unregistering the following sequence:\n", ps,
					"\nDeleteMessages:", new Boolean( completeRemoval ) );
		}

		WsrmStore.getInstance().deleteSequence( ps.getIdentifier(), completeRemoval );

		// A delayed-ack task is scheduled by handleReply only when the ack interval is non-zero,
		// so only then is there one to cancel.
		if( ps.getAckIntervalMs() != 0 )
				{
			cancelTask( AckMessagesTask.computeId( ps ) );
		}

		// The LastMessage task exists only for outbound sequences, but cancelling a missing id
		// does nothing, so the call is made unconditionally.
		cancelTask( LastMessageTask.computeId( ps.getIdentifier() ));

		doUncacheSequence( ps.getIdentifier(), false );
	}

	/**
	 * Removes the identifier entry and the sequence from its secondary-key list. An emptied list
	 * is removed so getOutboundSequence sees no entry for the address. When uncachePeer is set,
	 * the peer is uncached with uncachePeer false, so the recursion goes only one level deep. An
	 * uncached identifier returns early, and the peer is not touched in that case.
	 */
	private static void doUncacheSequence( String sequenceId, boolean uncachePeer ) throws APIException
	{
		synchronized( itsSequencesLock )
		{
			Sequence ps = (Sequence)itsSequencesMap.remove( sequenceId );
			if( ps == null )
					return;

			if( getDebugOn() )
					Log.debug( WsrmMessages.CATALOG, "Uncaching Sequence ", sequenceId );

			String key = ps.secondaryKey();
			if( key != null )
			{
				List sequences = (List)itsSequencesMap.get( key );
				if( sequences != null )
				{
					sequences.remove( ps );
					if( sequences.isEmpty() )
							itsSequencesMap.remove( key );
				}
			}

			if( uncachePeer && ps.getPeer() != null )
					doUncacheSequence( ps.getPeer().getIdentifier(), false );
		}
	}

	/**
	 * Any identifier already on the sequence is replaced by a freshly created one before the
	 * sequence and its peer are persisted and cached.
	 */
	public static void acceptSequence( Sequence ps ) throws APIException
	{
		ps.setIdentifier( Sequence.createIdentifier() );

		registerSequence( ps, true );
	}

	/**
	 * Verifies that the messages arrives in the correct order if required
	 * and that it has not yet been acknowledged.
	 *
	 * @return true if the message should be processed by SoapStation,
	 * false otherwise.
	 *
	 * If it returns false, it means SoapStation should not process the
	 * request. This might be because the message arrived out of order or
	 * has already been acknowledged.  This method also ensures that the
	 * reply, if any, is not sent to the client.
	 */
	public static boolean handleRequest( BusCtx ctx ) throws APIException
	{
		// Returns false to stop processing of duplicates and out-of-order messages, which are
		// answered with no reply. Access points that do not implement WS-RM are only checked here
		// for replayed messages and CreateSequence requests.
		SvcOperation svcOperation = ctx.getAccessPointOperation();
		WsrmValues wsrm = ctx.wsrm();

		if( ctx.getAccessPointNode().implementsWSRM() )
		{
			if( ctx.accessPointOperationUsesWsrm() )
			{
				// CreateSequence and TerminateSequence requests are let through before any
				// sequence-header check.
				if( WsrmUtil.isCreateSequenceOperation( svcOperation ) ||
						WsrmUtil.isTerminateSequenceOperation( svcOperation ) )
				{
					return true;
				}

				// A two-way operation whose reply would return on the request channel is rejected.
				// The reply must be addressed asynchronously.
				if( !svcOperation._isOneWay() && ctx.getApReplyOnRequestChannel() )
						throw new APIException( WsrmMessages.ASYNC_WSA_REPLYTO_EPR_REQUIRED );

				Sequence inboundPS = wsrm.getRequestSequenceHeader().getSequence();
				long messageNumber = wsrm.getRequestSequenceHeader().getMessageNumber();
				boolean inOrderDelivery = WsrmUtil.inOrderDeliveryInsurance( ctx.getAccessPointNode() );

				// With in-order delivery on, only the next expected number or a lower one passes.
				// For example, with highest number 4, message 5 passes, while 6 or higher is
				// dropped with no reply.
				if( inOrderDelivery && messageNumber > inboundPS.getHighestMessageNumber() + 1 )
				{
					if( getDebugOn() )
					{
						Log.debug( WsrmMessages.CATALOG, "WSRM: Ignoring Out Of Order message number ",
								new Long( messageNumber ), " of sequence ", inboundPS.getIdentifier() );
					}

					// The message arrived out of order => do not send any reply
					ctx.getReply().setIgnoreReply( true );
					return false;
				}

				// A duplicate of an acknowledged message is not processed, but an acknowledgement
				// is sent with force true, so it goes out even when the ranges have not changed
				// since the last one.
				if( inboundPS.isMessageAcknowledged( messageNumber ) )
				{
					if( getDebugOn() )
					{
						Log.debug( WsrmMessages.CATALOG, "WSRM: Ignoring the already acknowledged "
								, "message number ", new Long( messageNumber ), " of sequence ",
								inboundPS.getIdentifier() );
					}

					// The message has already been acknowledged => do not send any reply
					ctx.getReply().setIgnoreReply( true );

					StringBuffer trace = null;
					if( ctx.getAccessPointNode().getSvcGroup()._logWSProtocolsMessages() )
							trace = initSendAckTrace( ctx.getAccessPointNode());

					sendAck( ctx.getAccessPointNode().baseUrl( false ), inboundPS, true, trace );
					return false;
				}
				else if( inOrderDelivery && inboundPS.setHighestMessageNumber( messageNumber ) )
				{
					WsrmStore.getInstance().updateHighestMessageNumber( inboundPS.getIdentifier(),
							messageNumber );
				}
			}
			else if( !WsrmUtil.isWsrmOptional( ctx.getAccessPointNode()) )
					throw new APIException( WsrmMessages.WSRM_REQUIRED );
		}
		else
		{
			// For access points without their own WS-RM handling, each sequenced request is
			// recorded under its message key. put returns the earlier value when the key was
			// already present, which marks the request as a replay.
			if( ctx.accessPointOperationUsesWsrm() &&
					wsrm.getRequestSequenceHeader() != null )
			{
				// The key joins the identifier and number with a dollar sign; sequence "abc",
				// message 3 gives "abc$3".
				String key = computeMessageKey( wsrm.getRequestSequenceHeader().getSequence().getIdentifier(), wsrm
								.getRequestSequenceHeader().getMessageNumber() );

				// Only the presence of the key matters here, so an empty list serves as the stored
				// value.
				List pendingAcks = Collections.emptyList();

				Object previousValue = itsPendingCallsMap.put( key, pendingAcks );

				if( previousValue == null )
				{
					if( getDebugOn() )
							Log.debug( WsrmMessages.CATALOG, "WS-RM: creating entry for message ", key );
				}
				else
				{
					if( getDebugOn() )
							Log.debug( WsrmMessages.CATALOG, "WS-RM: Detected that message ", key, " is replayed" );

					// The scratch-pad flag records the replay for the later processing of this
					// request.
					ctx.getScratchPad().put( "SKIP_SERVER_INTERACTION_CREATION_KEY", Boolean.TRUE );
				}
			}

			// A CreateSequence passing through an access point without its own WS-RM handling is
			// handed to WsrmUtil for interception.
			if( WsrmUtil.isCreateSequenceOperation( svcOperation ) )
					WsrmUtil.interceptCreateSequenceMessage( ctx, ctx.getRequest().getMessage());
		}

		return true;
	}

	/**
	 * @return false if the caller should send the reply back to the request originator,
	 * true if it is handled here.
	 */
	public static boolean handleReply( BusCtx ctx, EndpointReference replyTo ) throws APIException
	{
		// Returns true when the reply was handled here or must not be sent, and false when the
		// caller should send ctx's reply itself.
		WsrmValues wsrm = ctx.wsrm();

		// Without an access point, operation or sequence header, or when the access point does not
		// implement WS-RM, the caller sends the reply unchanged.
		if( ctx.getAccessPointNode() == null || ctx.getAccessPointOperation() == null ||
				wsrm.getRequestSequenceHeader() == null || !ctx.getAccessPointNode().implementsWSRM() )
		{
			return false;
		}

		SequenceHeader sequenceHeader = wsrm.getRequestSequenceHeader();
		AckRequestedHeader ackRequestedHeader = wsrm.getRequestAckRequestedHeader();
		Sequence inboundPS = sequenceHeader.getSequence();
		APIFaultException faultEx = ctx.getReply().getAPIFaultException();

		// A fault carrying a WS-RM subcode is posted directly from here, and true tells the caller
		// not to send it again. Posting errors are logged and true is still returned.
		if( faultEx != null )
		{
			String subcode = faultEx.getType().getFaultSubcode();

			if( WsrmUtil.isWsrmFaultSubcode( subcode ) )
			{
				try
				{
					// Send a fault from SoapStation back to the original sender
					EndpointReference to;

					// UnknownSequence faults go to FaultTo, or to ReplyTo when FaultTo is absent.
					// Every other WS-RM fault goes to the sequence's AcksTo address.
					if( "wsrm:UnknownSequence".equals( subcode ) )
					{
						WsaValues wsa = ctx.wsa();
						to = wsa.getFaultTo();
						if( to == null )
								to = wsa.getReplyTo();
					}
					else
					{
						// Send the fault to the AcksTo address
						to = inboundPS.getAcksTo();
					}

					HeadersUtil.prepareOutgoingReply( ctx, to );

					HttpUtil.CallParams httpParams = new HttpUtil.CallParams();
					httpParams.setUrl( to.getAddress() );
					httpParams.setCertificate( inboundPS.certificateEntry() );
					httpParams.setProxyConfig( inboundPS.proxyConfig() );
					httpParams.setCallback( new PostMessageCallback( ctx.getReply().getMessage()) );

					HttpUtil.call( httpParams );
				}
				catch( Exception e )
				{
					Log.log( ApplicationMessages.EXCEPTION, e );
				}

				return true;
			}
		}

		// A message is acknowledged only when the operation is the last-message one or the request
		// was delivered. Otherwise control falls through to the end of the method.
		if( WsrmUtil.isLastMessageOperation( ctx.getAccessPointOperation() ) ||
				ctx.getRequestSentSuccessfully() )
		{
			// The number is recorded before any acknowledgement is built, so the acknowledgement
			// sent or added below already covers this message.
			addMessageNumberToRanges( sequenceHeader );

			try
			{
				boolean isOneWay = BaseData.booleanValue( ctx.getAccessPointOperation().getIsOneWay() );
				boolean debugOn = ctx.getAccessPointNode().getSvcGroup()._logWSProtocolsMessages();
				ReplyMessage reply = ctx.getReply().getMessage();
				Element wsrmReplyElement = null;
				Sequence outboundPS = null;

				// outboundPS is assigned only for two-way operations whose sequence has a peer. It
				// stays null for one-way operations, which skips storing the reply below.
				if( !isOneWay && (outboundPS = inboundPS.getPeer()) != null )
				{
					// We have a peer sequence, so we need to add the right wsrm:Sequence wsrm header
					wsrmReplyElement = getSoapHeader( reply );

					Document doc = wsrmReplyElement.getOwnerDocument();

					String wsrmPrefix = "wsrm:";
					// The reply's wsrm:Sequence header carries the peer's identifier with the
					// request's own message number. Request 7 of the inbound sequence therefore
					// yields reply 7 of the peer sequence, and LastMessage is copied when the
					// request has it.
					Element sequenceElement = doc.createElementNS( "http://schemas.xmlsoap.org/ws/2005/02/rm", wsrmPrefix + "Sequence" );
					sequenceElement.setAttributeNS( XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:wsrm", "http://schemas.xmlsoap.org/ws/2005/02/rm" );
					wsrmReplyElement.appendChild( sequenceElement );

					Element idElement = doc.createElementNS( "http://schemas.xmlsoap.org/ws/2005/02/rm", wsrmPrefix + "Identifier" );
					sequenceElement.appendChild( idElement );
					idElement.appendChild( doc.createTextNode( outboundPS.getIdentifier() ));

					Element messageNumberElement = doc.createElementNS( "http://schemas.xmlsoap.org/ws/2005/02/rm", wsrmPrefix
							+ "MessageNumber" );
					sequenceElement.appendChild( messageNumberElement );
					messageNumberElement.appendChild( doc.createTextNode( String.valueOf( sequenceHeader.getMessageNumber() ) ));

					if( sequenceHeader.getLastMessage() )
					{
						sequenceElement.appendChild( doc.createElementNS( "http://schemas.xmlsoap.org/ws/2005/02/rm", wsrmPrefix + "LastMessage" ) );
					}
				}

				// Without LastMessage or AckRequested, one-way messages may get a delayed
				// acknowledgement, while two-way replies carry the acknowledgement header
				// piggybacked.
				if( !sequenceHeader.getLastMessage() && ackRequestedHeader == null )
				{
					// User is not requesting any message acknowledgement

					if( isOneWay )
					{
						// For one-way messages, schedule a delayed acknowledgement if an
						// acknowledgement interval is configured.

						if( inboundPS.getAckIntervalMs() != 0 )
						{
							// We must wait until some ack time interval has elapsed before acknowledging
							// a message number.
							long nextAckTimeMs = inboundPS.computeNextAckTimeMs();

							if( debugOn )
							{
								StringBuffer buffer = new StringBuffer( 128 );

								synchronized( buffer )
								{
									buffer.append( "Scheduling the acknowledgement of message " );
									buffer.append( sequenceHeader.getMessageNumber() );
									buffer.append( " of sequence " ).append( inboundPS.getIdentifier() );
									buffer.append( " for " ).append( new Date( nextAckTimeMs ) );
								}

								Log.forceDebug( WsrmMessages.CATALOG, buffer );
							}

							// The task id depends only on the sequence, so a second scheduling for
							// the same sequence overwrites the map entry of the first one.
							AckMessagesTask task = new AckMessagesTask( inboundPS, debugOn, ctx.getAccessPointNode());

							storeTask( AckMessagesTask.computeId( inboundPS ), task );

							// nextAckTimeMs is absolute, so subtracting the current time gives the
							// relative delay the scheduler expects.
							getScheduler().scheduleOnce( task, nextAckTimeMs - System.currentTimeMillis() );
						}
					}
					else
					{
						// The header element created for the wsrm:Sequence block is reused when it
						// exists, so both headers land in the same soap:Header.
						if( wsrmReplyElement == null )
								wsrmReplyElement = getSoapHeader( reply );

						// Add the wsrm:SequenceAcknowledgement header to the reply
						addSequenceAcknowledgementHeader( inboundPS, wsrmReplyElement );
					}
				}
				else if( isOneWay )
				{
					// Last message or acknowledgement requested => send the acknowledgement now.

					StringBuffer trace = null;
					if( debugOn )
							trace = initSendAckTrace( ctx.getAccessPointNode());

					// A one-way message with LastMessage or AckRequested is acknowledged
					// immediately. force is false, so nothing is sent when the ranges have not
					// changed since the last acknowledgement.
					sendAck( ctx.getAccessPointNode().baseUrl( false ), inboundPS, false, trace );

					if( trace != null )
							Log.forceDebug( WsrmMessages.CATALOG, trace );
				}
				else
				{
					if( wsrmReplyElement == null )
							wsrmReplyElement = getSoapHeader( reply );

					// Add the wsrm:SequenceAcknowledgement header to the reply
					addSequenceAcknowledgementHeader( inboundPS, wsrmReplyElement );
				}

				// One-way operations have no reply to return, so the caller is told the reply is
				// handled.
				if( isOneWay )
						return true;

				// With a peer sequence, the reply receives a MessageID if it has none, is
				// addressed to replyTo, and is stored and scheduled for retransmission until
				// acknowledged. A storage failure is only logged, and the caller still sends the
				// reply.
				if( outboundPS != null )
				{
					WsaValues wsa = ctx.wsa();
					if( wsa.getReplyMessageID() == null )
							wsa.setReplyMessageID( MessageID.create( wsa.getVersion().getNamespaceURI() ) );

					// Store the reply and schedule its transmission to the replyTo address.
					HeadersUtil.prepareOutgoingReply( ctx, replyTo );

					try
					{
						IOutgoingMessage outMessage = new ReplyOutgoingMessage( ctx, inboundPS.getSender(),
								replyTo.getAddress() );

						// The message is saved first because setWaitingForAck looks it up in the
						// store by message ID.
						saveNewMessage( outMessage );
						setWaitingForAck( outMessage );
					}
					catch( APIException e )
					{
						Log.log( ApplicationMessages.EXCEPTION, e );
					}
				}

				// The caller sends the reply now; with a peer sequence it is also resent until acknowledged.
				return false;
			}
			catch( Exception e )
			{
				// Any failure while building the acknowledgement is logged, and true keeps the
				// caller from sending the reply.
				Log.log( ApplicationMessages.EXCEPTION, e );
				return true;
			}
		}

		if( getDebugOn() )
		{
			Log.debug( WsrmMessages.CATALOG, "WSRM: Not acknowledging request for message ",
					new Long( sequenceHeader.getMessageNumber() ), " of sequence ",
					inboundPS.getIdentifier(), " because it has not been sent" );
		}

		// A request that was not delivered is not acknowledged; the caller sends back a security
		// fault, and no other reply.
		if( ctx.getHasSecurityFault() )
				return false;
		else
				return true;
	}

	/**
	 * Returns the SOAP header element, creating one when the message has none. The anonymous
	 * helper adds no child elements; it runs only so that a header element exists, and the header
	 * is then looked up again.
	 */
	private static Element getSoapHeader( IMessage soapMessage ) throws Exception
	{
		Element soapEnvelope = SoapUtils.getHeader( soapMessage, true );
		if( soapEnvelope == null )
		{
			IMessageXmlExt message = soapMessage.getInstanceOf( IMessageXmlExt.class );
			new AddSoapHeaderHelper( message.getUnsharedXmlInfoset() ) {
				@Override
				protected void addHeaders( Element header ) throws APIException
				{

				}
			}.run();
			soapEnvelope = SoapUtils.getHeader( soapMessage, true );
		}
		return soapEnvelope;
	}

	/**
	 * Joins the sequence identifier and message number with a dollar sign: ("s1", 12) gives
	 * "s1$12".
	 */
	protected static String computeMessageKey( String sequenceID, long messageNumber )
	{
		StringBuffer buffer = new StringBuffer( 80 );

		String result;
		synchronized( buffer )
		{
			buffer.append( sequenceID ).append( '$' ).append( messageNumber );
			result = buffer.toString();
		}

		return result;
	}

	/**
	 * Only persists the message; its transmission is scheduled separately through
	 * setWaitingForAck.
	 */
	public static void saveNewMessage( IOutgoingMessage msg ) throws APIException
	{
		WsrmStore.getInstance().save( msg );
	}

	/**
	 * The store marks the message as awaiting acknowledgement and returns the absolute time of the
	 * next attempt, and a SendMessageTask is scheduled for that time. An expired message is
	 * deleted instead. A FAILED_TO_RETRIEVE_MSG_BY_ID error is swallowed, and any other
	 * APIException is rethrown.
	 */
	public static void setWaitingForAck( IOutgoingMessage message ) throws APIException
	{
		try
		{
			long nextAttemptTime = WsrmStore.getInstance().setWaitingForAck( message.getMessageID() );

			// Per-message tracing follows the service group's protocol logging setting. Any
			// failure while looking that setting up is ignored, so scheduling still happens.
			boolean debugOn = false;

			try
			{
				// Trace only if the service group logs the WS protocol messages
				SvcOperation op;
				SvcNode node;
				if( (op = message.getSvcOperation()) != null &&
						(node = op._getSvcNode()) != null )
				{
					if( debugOn = node.getSvcGroup()._logWSProtocolsMessages() )
					{
						StringBuffer buffer = new StringBuffer( 128 );

						synchronized( buffer )
						{
							buffer.append( "Scheduling retransmission of message of ID " );
							buffer.append( message.getMessageID().getValue() );
							buffer.append( " (sequence id=" );
							if( message.getSequenceID() == null )
									buffer.append( "<unknown>" );
							else
									buffer.append( message.getSequenceID() );
							buffer.append( " message # " );
							// A message number of 0 is printed as unknown, as the message has not
							// been numbered.
							if( message.getMessageNumber() == 0 )
									buffer.append( "<unknown>" );
							else
									buffer.append( message.getMessageNumber() );
							buffer.append( " for " ).append( new Date( nextAttemptTime ) );
						}

						Log.forceDebug( WsrmMessages.CATALOG, buffer );
					}
				}
			}
			catch( Throwable e )
			{
				// Ignore
			}

			// The task id is built from the sequence and message number, which lets
			// processNativeSequenceAck compute the same id and cancel the task.
			SendMessageTask sendMsgTask = new SendMessageTask( message );
			sendMsgTask.setDebugOn( debugOn );

			storeTask( sendMsgTask.getId(), sendMsgTask );

			// For example, a next attempt 20000 ms ahead is scheduled with a 20000 ms delay.
			getScheduler().scheduleOnce( sendMsgTask, nextAttemptTime - System.currentTimeMillis() );
		}
		catch( MessageExpiredException e )
		{
			expireMessage( message );
		}
		catch( APIException e )
		{
			// We may have received the acknowledgement before storing the message info
			if( !WsrmMessages.FAILED_TO_RETRIEVE_MSG_BY_ID.equals( e.message() ) )
			{
				throw e;
			}
		}
	}

	/**
	 * Logs the expiry and deletes the message from the store. A deletion error is logged rather
	 * than thrown, so callers carry on.
	 */
	private static void expireMessage( IOutgoingMessage message ) throws APIException
	{
		Log.log( WsrmMessages.MESSAGE_EXPIRED, message.getMessageID(), message.getSequenceID(), new Long(
				message.getMessageNumber() ) );
		try
		{
			WsrmStore.getInstance().deleteMessage( message.getMessageID().getValue() );
		}
		catch( Exception e )
		{
			Log.log( ApplicationMessages.EXCEPTION, e );
		}
	}

	/**
	 * Double-checked lazy creation under the class lock. After stop clears the field, the next
	 * call builds a new scheduler on the thread pool named "WS_RM".
	 */
	protected static TaskScheduler getScheduler()
	{
		if( itsScheduler == null )
		{
			synchronized( WsrmManager.class )
			{
				if( itsScheduler == null )
						itsScheduler = new TaskScheduler( "WS-RM", ThreadPool.getStartedInstance( "WS_RM", 1, 4 ) );
			}
		}

		return itsScheduler;
	}

	/**
	 * Returns a cached outbound sequence for the AcksTo address that will stay valid for
	 * sequenceDuration, or creates one by sending a CreateSequence. The cache is checked again
	 * under a per-address lock so that concurrent callers for one address share a single creation.
	 * A new sequence is registered with its peer, and a LastMessage send is scheduled for the end
	 * of its reuse period.
	 */
	public static Sequence lookupOutboundSequence( long sequenceDuration,
			SoapVersion soapVersion,
			Transport transport,
			EndpointReference acksTo,
			boolean supportOffers,
			boolean debugOn ) throws APIException
	{
		Sequence ps;

		StringBuffer dbgBuffer = null;
		// The AcksTo address is both the secondary key of the sequence list and the key of the
		// creation lock.
		String key = acksTo.getAddress();
		Object creationLockTmp = null;

		try
		{
			synchronized( itsSequencesLock )
			{
				if( (ps = getOutboundSequence( key, sequenceDuration )) != null )
						return ps;

				// The first caller for an address installs the lock object, and later callers for
				// that address pick up the same object.
				creationLockTmp = itsSequencesCreationLockMap.get( key );
				if( creationLockTmp == null )
				{
					creationLockTmp = new Object();
					itsSequencesCreationLockMap.put( key, creationLockTmp );
				}
			}

			synchronized( creationLockTmp )
			{
				synchronized( itsSequencesLock )
				{
					// A thread that waited for the creation lock may find the sequence that the
					// previous holder just registered.
					if( (ps = getOutboundSequence( key, sequenceDuration )) != null )
							return ps;
				}

				// Create a new sequence if possible
				long sequenceExpiration;
				EndpointReference propertiesEPR = acksTo;

				long idleMarginSec = 5;
				// Requested lifetime margin: reuse period plus 5 s plus the last-message ack
				// period. With a reuse period of 60 s and an ack period of 30 s this is 95 s, so a
				// 300 s duration asks for 395 s.
				long ackPeriodOfReuseSec = WSRM_SEQUENCE_PERIOD_OF_REUSE_SEC._getValue()
						+ idleMarginSec + WSRM_LAST_MESSAGE_ACK_PERIOD_SEC._getValue();

				sequenceExpiration = sequenceDuration + ackPeriodOfReuseSec;

				if( debugOn )
				{
					dbgBuffer = new StringBuffer( 512 );
					dbgBuffer.append( "=== Creating an outbound sequence ===\n" );
				}

				// The AcksTo address sent in the CreateSequence is built for the transport. The
				// acksTo EPR argument is used as the secondary key and the sequence's AcksTo.
				String acksToAddress = WsrmUtil.buildAcksToAddress( transport, true, debugOn );
				ps = createSequence( sequenceExpiration,
						soapVersion,
						"urn:" + ProductInfo.getProductName(),
						propertiesEPR,
						acksToAddress,
						supportOffers,
						Sequence.NodeType.MANAGED_SERVICE,
						Sequence.Direction.OUTBOUND,
						dbgBuffer );

				// Setting the secondary key before registerSequence puts the new sequence into the
				// per-address list that getOutboundSequence scans.
				ps.secondaryKey( key );
				ps.setAcksTo( acksTo );

				if( dbgBuffer != null )
				{
					Log.forceDebug( WsrmMessages.CATALOG, dbgBuffer );
					dbgBuffer = null;
				}

				registerSequence( ps, true );

				// Schedule the sending of a wsrm:LastMessage message once the period of reuse
				// of the sequence has elapsed.
				LastMessageTask task = new LastMessageTask( ps.getIdentifier(), acksTo, debugOn );

				// The LastMessage send is scheduled in milliseconds after the reuse period plus 5
				// s. A reuse period of 60 s gives 65000 ms. The task stores itself in the task map
				// from its constructor, so unregisterSequence can cancel it.
				getScheduler().scheduleOnce( task, ( WSRM_SEQUENCE_PERIOD_OF_REUSE_SEC._getValue() + idleMarginSec )
							* 1000 );
				return ps;
			}
		}
		finally
		{
			// The lock entry is removed on every exit once a lock was obtained, including a cache
			// hit inside the lock and a creation that threw.
			if( creationLockTmp != null )
			{
				// Remove the temporary lock
				synchronized( itsSequencesLock )
				{
					itsSequencesCreationLockMap.remove( key );
				}
			}

			// The buffer is still set only when creation threw, so the partial trace including the
			// exception is logged here. On success it was already logged and cleared.
			if( dbgBuffer != null )
					Log.forceDebug( WsrmMessages.CATALOG, dbgBuffer );
		}
	}

	/**
	 * The caller must hold itsSequencesLock. The method returns the first non-terminated sequence
	 * in the address list that has no expiration, or, when sequenceDuration is non-zero, one
	 * expiring no earlier than now plus duration plus 5 s plus the last-message ack period. With a
	 * duration of 300 s and an ack period of 30 s, the sequence must expire at least 335 s from
	 * now. With a duration of 0, only sequences without expiration match.
	 */
	private static Sequence getOutboundSequence( String key, long sequenceDuration ) throws APIException
	{
		List list = (List)itsSequencesMap.get( key );
		if( list == null )
				return null;

		// For the sequence to be valid, it must not expire before the time it takes to send an acknowledgement
		// to every message number at the last millisecond.
		long validInterval = System.currentTimeMillis() + (sequenceDuration + 5
				+ WSRM_LAST_MESSAGE_ACK_PERIOD_SEC._getValue() ) * 1000L;

		for( int i = 0; i < list.size(); ++i )
		{
			Sequence sequence = (Sequence)list.get( i );

			if( !sequence.getTerminated() )
			{
				if( sequence.getExpirationTimeMs() == 0 )
						return sequence;
				else if( sequenceDuration != 0 && sequence.getExpirationTimeMs() >= validInterval )
						return sequence;
			}
		}

		return null;
	}

	/**
	 * Sends a CreateSequence request and builds the sequence from the response
	 */
	private static Sequence createSequence(
			long expires,
			SoapVersion soapVersion,
			String productName,
			EndpointReference propertiesEPR,
			String acksToAddress,
			boolean allowOffer,
			Sequence.NodeType nodeType,
			Sequence.Direction direction,
			StringBuffer debugBuffer) throws APIException
	{
		String action = "http://schemas.xmlsoap.org/ws/2005/02/rm/CreateSequence";
		WsaVersion wsaV = WsaVersion.getDefault();

		// The envelope is built as text. ReplyTo is the anonymous address, so the
		// CreateSequenceResponse returns on the HTTP response parsed below. The To, From and
		// AcksTo values are escaped, and each request gets a fresh uuid MessageID.
		StringBuffer buffer = new StringBuffer( 512 );
		buffer.append( "<soap:Envelope\n  xmlns:soap=\"" ).append( soapVersion.getNamespaceURI() ).append( "\"\n" );
		buffer.append( "  xmlns:wsrm=\"" ).append( "http://schemas.xmlsoap.org/ws/2005/02/rm" ).append( "\"\n" );
		buffer.append( "  xmlns:wsa=\"" ).append( wsaV.getNamespaceURI() ).append( '\"' );
		buffer.append( ">\n" );
		buffer.append( "  <soap:Header>\n" );
		buffer.append( "    <wsa:MessageID>uuid:" ).append( Hex.encode( UUID.createBytes() ) ).append( "</wsa:MessageID>\n" );
		buffer.append( "    <wsa:Action>" ).append( action ).append( "</wsa:Action>\n" );
		buffer.append( "    <wsa:To>" ).append( Serializer.escape( propertiesEPR.getAddress(), false ) ).append( "</wsa:To>\n" );
		buffer.append( "    <wsa:From>\n" );
		buffer.append( "      <wsa:Address>" ).append( Serializer.escape( productName, false ) ).append( "</wsa:Address>\n" );
		buffer.append( "    </wsa:From>\n" );
		buffer.append( "    <wsa:ReplyTo>\n" );
		buffer.append( "      <wsa:Address>" ).append( wsaV.getAnonymousURI() ).append( "</wsa:Address>\n" );
		buffer.append( "    </wsa:ReplyTo>\n" );
		buffer.append( "  </soap:Header>\n" );
		buffer.append( "  <soap:Body>\n" );
		buffer.append( "    <wsrm:CreateSequence>\n" );
		buffer.append( "      <wsrm:AcksTo>\n" );
		buffer.append( "        <wsa:Address>" ).append( Serializer.escape( acksToAddress, false ) ).append( "</wsa:Address>\n" );
		buffer.append( "      </wsrm:AcksTo>\n" );
		// The requested lifetime is given in seconds and written as a duration string.
		buffer.append( "      <wsrm:Expires>" ).append( BaseUtil.asDurationString( expires ) ).append( "</wsrm:Expires>\n" );

		String offerId = null;
		// With offers allowed, a new identifier is proposed for the reverse sequence with the
		// maximum sequence duration. The same identifier is later set on the peer.
		if( allowOffer )
		{
			offerId = Sequence.createIdentifier();
			buffer.append( "      <wsrm:Offer>\n" );
			buffer.append( "        <wsrm:Identifier>" ).append( offerId ).append( "</wsrm:Identifier>\n" );
			buffer.append( "        <wsrm:Expires>" ).append( BaseUtil.asDurationString( getMaxSequenceDurationSec() ) ).append( "</wsrm:Expires>\n" );
			buffer.append( "      </wsrm:Offer>\n" );
		}

		buffer.append( "    </wsrm:CreateSequence>\n" );
		buffer.append( "  </soap:Body>\n" );
		buffer.append( "</soap:Envelope>" );

		if( debugBuffer != null )
		{
			synchronized( debugBuffer )
			{
				debugBuffer.append( "Request:\n" ).append( buffer ).append( "\n" );
			}
		}

		HttpUtil.Response result;
		try
		{
			HttpUtil.SendSoapDocumentParams params = new HttpUtil.SendSoapDocumentParams();

			params.setUrl( propertiesEPR.getAddress() );
			params.setDocument( buffer.toString() );
			params.setSoapAction( action );

			result = HttpUtil.sendSoapDocument( params );

			if( debugBuffer != null )
			{
				synchronized( debugBuffer )
				{
					debugBuffer.append( "Reply:\n" ).append( result ).append( "\n" );
				}
			}
		}
		catch( APIException e )
		{
			// The exception is recorded in the debug buffer and rethrown. The caller's finally
			// block logs the buffer.
			if( debugBuffer != null )
			{
				debugBuffer.append( "Caught and exception:\n" ).append( e ).append( "\n" );
			}

			throw e;
		}

		Document doc = DomUtilInternal.createDocument( result.data );
		// WsrmUtil builds the sequence from the response with the node type and direction given by
		// the caller.
		Sequence ps = WsrmUtil.sequenceFromCreateSequenceResponse( doc, nodeType, direction );

		// If the created sequence has no expiration, give it one based on the
		// requested expires period.
		if( ps.getExpirationTimeMs() == 0 )
		{
			// When the response sets no expiration, the duration is the requested one plus 60 s.
			// For example, 395 s becomes 455 s and the expiration becomes the creation time plus
			// 455000 ms.
			long durationSec = expires + 60;

			if( getDebugOn() )
					Log.debug( WsrmMessages.CATALOG, "Forcing the sequence ",
							ps.getIdentifier(), " duration to " + durationSec, " secs" );

			ps.setDurationSec( durationSec );
			ps.setExpirationTimeMs( ps.getCreationTimeMs() + durationSec * 1000 );
		}

		// Now fix the namespace URI of the sequence
		ps.setWsaNamespaceURI( wsaV.getNamespaceURI() );

		// The peer built from the response gets the offered identifier and the same WS-Addressing
		// namespace as the sequence.
		if( allowOffer )
		{
			ps.getPeer().setWsaNamespaceURI( wsaV.getNamespaceURI() );
			ps.getPeer().setIdentifier( offerId );
		}

		return ps;
	}

	/**
	 * Adds the message number of the header to the acknowledgement ranges of its sequence.
	 */
	private static void addMessageNumberToRanges( SequenceHeader sh ) throws APIException
	{
		long messageNumber = sh.getMessageNumber();
		Sequence ps = sh.getSequence();

		// The ranges are kept sorted by lower bound and never overlap. The scan stops at the first
		// range that contains the number, ends just below it or starts just above it.
		List ranges = ps.getAckRanges();
		int count = BaseUtil.size( ranges );
		boolean messageNumberProcessed = false;

		for( int i = 0; !messageNumberProcessed && i < count; ++i )
		{
			AckRange range = (AckRange)ranges.get( i );

			// A number already covered is ignored entirely: the changed flag is not set and
			// nothing is persisted.
			if( messageNumber >= range.getLower() &&
					messageNumber <= range.getUpper() )
			{
				return;
			}
			else if( range.getUpper() + 1 == messageNumber )
			{
				// Extending the upper bound can close the gap to the next range. With [1-3] and
				// [5-8], message 4 first turns [1-3] into [1-4] and then the two merge into [1-8].
				range.setUpper( messageNumber );
				messageNumberProcessed = true;

				// Check if we can merge this range with the next one
				if( i + 1 < count )
				{
					AckRange nextRange = (AckRange)ranges.get( i + 1 );
					if( range.getUpper() + 1 == nextRange.getLower() )
					{
						range.setUpper( nextRange.getUpper() );
						ranges.remove( i + 1 );
					}
				}
			}
			else if( messageNumber == range.getLower() - 1 )
			{
				// Extending downward: [5-8] with message 4 becomes [4-8]. A previous range ending
				// at 3 would already have been matched by the upper-bound case.
				messageNumberProcessed = true;
				range.setLower( messageNumber );
			}
		}

		// A number adjacent to no range becomes a new one-number range, inserted before the first
		// range with a greater lower bound or appended. With [1-3] and [10-12], message 6 gives
		// [1-3], [6-6], [10-12].
		if( !messageNumberProcessed )
		{
			// Create a new one
			AckRange range = new AckRange();
			range.setLower( messageNumber );
			range.setUpper( messageNumber );

			if( count == 0 )
					ranges.add( range );
			else
			{
				boolean inserted = false;

				// Insert the range at the right place
				for( int i = 0; i < count; ++i )
				{
					if( messageNumber < ( (AckRange)ranges.get( i )).getLower() )
					{
						ranges.add( i, range );
						inserted = true;
						break;
					}
				}

				if( !inserted )
						ranges.add( range );
			}
		}

		// Marking the ranges changed lets the next non-forced sendAck transmit them. The full list
		// is then persisted.
		ps.ackRangesChangedSinceSent( true );

		WsrmStore.getInstance().updateAckRanges( ps.getIdentifier(), ps.getAckRanges() );
	}

	/**
	 * Builds a standalone SequenceAcknowledgement message and posts it to the sequence's AcksTo
	 * address. The to argument, when present, is written as the wsa:From address.
	 */
	private static void sendAck( String to, Sequence ps, boolean force, StringBuffer trace ) throws APIException
	{
		// If there are no ranges to acknowledge or if nothing changed since the last transmission and the
		// caller does not force it, do not send anything.
		if( BaseUtil.size( ps.getAckRanges() ) == 0 ||
				( !force && !ps.ackRangesChangedSinceSent() ))
		{
			return;
		}

		String envNamespaceURI = ps.envelopeURI();

		Document doc = DomUtilInternal.createDocument();
		String wsaPrefix = "wsa";

		String wsaNamespaceURI = ps.getWsaNamespaceURI();

		// The soap, wsa and wsrm prefixes are declared on the envelope. The envelope and
		// WS-Addressing namespaces come from the sequence, so the acknowledgement matches the
		// versions the sequence was created with.
		Element envElm = doc.createElementNS( envNamespaceURI, "soap:Envelope" );
		envElm.setAttribute( "xmlns:soap", envNamespaceURI );
		envElm.setAttribute( "xmlns:" + wsaPrefix, wsaNamespaceURI );
		envElm.setAttribute( "xmlns:wsrm", "http://schemas.xmlsoap.org/ws/2005/02/rm" );
		doc.appendChild( envElm );

		Element headElm = doc.createElementNS( envNamespaceURI, "soap:Header" );
		envElm.appendChild( headElm );

		// The acknowledgement header is never empty here, because the early return above already
		// excluded an empty range list.
		addSequenceAcknowledgementHeader( ps, headElm );

		Element actionElm = doc.createElementNS( wsaNamespaceURI, wsaPrefix + ":Action" );
		headElm.appendChild( actionElm );
		actionElm.appendChild( doc.createTextNode( "http://schemas.xmlsoap.org/ws/2005/02/rm/SequenceAcknowledgement" ));

		Element msgIdElm = doc.createElementNS( wsaNamespaceURI, wsaPrefix + ":MessageID" );
		headElm.appendChild( msgIdElm );
		msgIdElm.appendChild( doc.createTextNode( "uuid:" + Hex.encode( UUID.createBytes() ) ));

		// acknowledgeMessage passes null, and then no wsa:From is written.
		if( to != null )
		{
			Element fromElm = doc.createElementNS( wsaNamespaceURI, wsaPrefix + ":From" );
			headElm.appendChild( fromElm );

			Element addressElm = doc.createElementNS( wsaNamespaceURI, wsaPrefix + ":Address" );
			fromElm.appendChild( addressElm );
			addressElm.appendChild( doc.createTextNode( to ) );
		}

		// The AcksTo endpoint reference is serialized as the wsa:To header.
		ps.getAcksTo().bindForSoap( headElm, "To" );

		Element bodyElm = doc.createElementNS( envNamespaceURI, "soap:Body" );
		envElm.appendChild( bodyElm );

		if( trace != null )
		{
			trace.append( "Request:\n" );
			trace.append( DomUtilInternal.toStringAPIEx( doc, true ) );
		}

		// Posts the serialized document as text/xml, with a Content-Length equal to the number of
		// bytes written.
		class PostCallback implements HttpUtil.IPostCallback
		{
			Document itsDocument;
			public PostCallback( Document document ) {
				itsDocument = document;
			}

			public void write(HttpURLConnection connection) throws APIException, IOException {
				connection.setDoOutput(true);
				byte[] docBytes = DomUtil.toString( itsDocument ).getBytes();
				connection.setRequestProperty("Content-Type", "text/xml");
				connection.setRequestProperty("Content-Length", String.valueOf(docBytes.length));
				OutputStream output = connection.getOutputStream();
				output.write(docBytes);
				output.flush();
			}
		}

		HttpUtil.CallParams httpParams = new HttpUtil.CallParams();
		httpParams.setCallback( new PostCallback( doc ) );
		httpParams.setUrl( ps.getAcksTo().getAddress() );
		httpParams.setCertificate( ps.certificateEntry() );
		httpParams.setProxyConfig( ps.proxyConfig() );

		HttpUtil.Response result = HttpUtil.call( httpParams );
		// The changed flag is cleared only after the call returns. If the call throws, the flag
		// stays set and the next non-forced attempt resends the ranges.
		ps.ackRangesChangedSinceSent( false );

		if( trace != null )
		{
			synchronized( trace )
			{
				trace.append( "Reply:\n" ).append( result );
			}
		}
	}

	/**
	 * Posts a TerminateSequence for the sequence to its AcksTo address. Failures are logged rather
	 * than thrown, so callers go on to unregister or delete the sequence either way. The request
	 * and reply are traced only under global WS-RM debugging.
	 */
	private static void sendTerminateSequence( Sequence outPS )
	{
		Log.addKeyword( EventLogField.WSRM_SEQ_ID, outPS.getIdentifier() );

		StringBuffer trace = null;
		try
		{
			EndpointReference to = outPS.getAcksTo();
			String wsaNamespaceURI = outPS.getWsaNamespaceURI();

			// Build the TerminateSequence message
			StringBuffer buffer = new StringBuffer( 512 );
			buffer.append( "<soap:Envelope\n  xmlns:soap=\"" ).append( outPS.envelopeURI() ).append( "\"\n" );
			buffer.append( "  xmlns:wsrm=\"" ).append( "http://schemas.xmlsoap.org/ws/2005/02/rm" ).append( "\"\n" );
			buffer.append( "  xmlns:wsa=\"" ).append( wsaNamespaceURI ).append( '\"' );
			buffer.append( ">\n" );
			buffer.append( "  <soap:Header>\n" );
			buffer.append( "    <wsa:MessageID>uuid:" ).append( Hex.encode( UUID.createBytes() ) ).append( "</wsa:MessageID>\n" );
			buffer.append( "    <wsa:Action>" ).append( "http://schemas.xmlsoap.org/ws/2005/02/rm/TerminateSequence" ).append( "</wsa:Action>\n" );
			buffer.append( "    <wsa:To>" ).append( Serializer.escape( to.getAddress(), false ) ).append( "</wsa:To>\n" );
			buffer.append( "    <wsa:ReplyTo>\n" );
			// The anonymous ReplyTo comes from the WS-Addressing version matching the sequence's
			// namespace.
			buffer.append( "      <wsa:Address>" ).append( WsaVersion.fromNamespaceURI( wsaNamespaceURI ).getAnonymousURI() ).append( "</wsa:Address>\n" );
			buffer.append( "    </wsa:ReplyTo>\n" );
			buffer.append( "  </soap:Header>\n" );
			buffer.append( "  <soap:Body>\n" );
			buffer.append( "    <wsrm:TerminateSequence>\n" );
			buffer.append( "      <wsrm:Identifier>" ).append( outPS.getIdentifier() ).append( "</wsrm:Identifier>\n" );
			buffer.append( "    </wsrm:TerminateSequence>\n" );
			buffer.append( "  </soap:Body>\n" );
			buffer.append( "</soap:Envelope>" );

			if( getDebugOn() )
			{
				trace = new StringBuffer( buffer.length() + 256 );
				trace.append( "=== Terminating sequence " ).append( outPS.getIdentifier() ).append( " ===\n" );
				trace.append( "Request:\n" ).append( buffer ).append( '\n' );
			}

			HttpUtil.SendSoapDocumentParams params = new HttpUtil.SendSoapDocumentParams();
			params.setUrl( to.getAddress() );
			params.setDocument( buffer.toString() );
			params.setSoapAction( "http://schemas.xmlsoap.org/ws/2005/02/rm/TerminateSequence" );

			HttpUtil.Response result = HttpUtil.sendSoapDocument( params );

			if( trace != null )
			{
				synchronized( trace )
				{
					trace.append( "Reply:\n" ).append( result );
				}
			}
		}
		catch( APIException e )
		{
			Log.log( e );
		}
		finally
		{
			if( trace != null )
					Log.debug( WsrmMessages.CATALOG, trace );
		}
	}

	/**
	 * Sends a LastMessage with an empty body to the given endpoint address, not to the AcksTo
	 * address. Failures propagate to LastMessageTask.
	 */
	private static void sendLastMessage( Sequence sequence, EndpointReference address, StringBuffer trace ) throws APIException
	{
		String wsaNamespaceURI = sequence.getWsaNamespaceURI();

		StringBuffer buffer = new StringBuffer( 512 );
		synchronized( buffer )
		{
			buffer.append( "<soap:Envelope\n  xmlns:soap=\"" ).append( sequence.envelopeURI() ).append( "\"\n" );
			buffer.append( "  xmlns:wsrm=\"" ).append( "http://schemas.xmlsoap.org/ws/2005/02/rm" ).append( "\"\n" );
			buffer.append( "  xmlns:wsa=\"" ).append( wsaNamespaceURI ).append( '\"' );
			buffer.append( ">\n" );
			buffer.append( "  <soap:Header>\n" );
			buffer.append( "    <wsa:MessageID>uuid:" ).append( Hex.encode( UUID.createBytes() ) ).append( "</wsa:MessageID>\n" );
			buffer.append( "    <wsa:Action>" ).append( "http://schemas.xmlsoap.org/ws/2005/02/rm/LastMessage" ).append( "</wsa:Action>\n" );
			buffer.append( "    <wsa:To>" ).append( Serializer.escape( address.getAddress(), false ) ).append( "</wsa:To>\n" );
			buffer.append( "  <wsrm:Sequence>\n" );
			buffer.append( "    <wsrm:Identifier>" ).append( sequence.getIdentifier() ).append( "</wsrm:Identifier>\n" );
			// Each call takes a new message number from the sequence, so every repeated
			// LastMessage is numbered higher than the one before.
			buffer.append( "    <wsrm:MessageNumber>" ).append( sequence.computeNextMessageNumber() ).append( "</wsrm:MessageNumber>\n" );
			buffer.append( "    <wsrm:LastMessage/>\n" );
			buffer.append( "</wsrm:Sequence>\n" );
			buffer.append( "  </soap:Header>\n" );
			buffer.append( "  <soap:Body/>\n" );
			buffer.append( "</soap:Envelope>" );
		}

		if( trace != null )
		{
			trace.append( "=== Sending wsrm:LastMessage for sequence " );
			trace.append( sequence.getIdentifier() );
			trace.append( " ===\nRequest:\n" );
			trace.append( buffer );
			trace.append( '\n' );
		}

		HttpUtil.SendSoapDocumentParams params = new HttpUtil.SendSoapDocumentParams();
		params.setUrl( address.getAddress() );
		params.setDocument( buffer.toString() );
		params.setSoapAction( "http://schemas.xmlsoap.org/ws/2005/02/rm/LastMessage" );

		HttpUtil.Response result = HttpUtil.sendSoapDocument( params );

		if( trace != null )
		{
			synchronized( trace )
			{
				trace.append( "Reply:\n" ).append( result );
			}
		}
	}

	/**
	 * Starts a trace describing the service node. A failure to read the node type is written into
	 * the trace instead of being thrown.
	 */
	private static StringBuffer initSendAckTrace( SvcNode svcNode )
	{
		StringBuffer trace = new StringBuffer( 512 );

		synchronized( trace )
		{
			trace.append( "== Acknowledging a Native WS-RM Sequence message ===\n" );
			try
			{
				trace.append( "SvcNode Type: " ).append( svcNode.getSvcNodeType() ).append( '\n' );
			}
			catch( APIException e )
			{
				trace.append( e );
			}

			trace.append( "SvcNode Key Name: " ).append( svcNode.getKeyName() ).append( '\n' );
			trace.append( "SvcNode Key ID: " ).append( svcNode.getKeyID() ).append( '\n' );
		}

		return trace;
	}

	/**
	 * Adds the message number of the first wsrm:SequenceAcknowledgement header of the message
	 * to the ack ranges of its sequence and sends the acknowledgement.
	 */
	public static void acknowledgeMessage( IMessage message, ManagedServiceNode ms )
	{
		try
		{
			// Only the first wsrm:SequenceAcknowledgement header is processed, because of the
			// break below. Every Throwable, including the unknown-sequence fault, is caught and
			// logged, so nothing escapes to the caller.
			Element soapHeaderElement = SoapUtils.getHeader( message, false );
			if( soapHeaderElement == null )
					return;

			for( Element elm = DomUtil.getFirstChildElement( soapHeaderElement );
			elm != null; elm = DomUtil.getNextElement( elm ) )
			{
				if( "http://schemas.xmlsoap.org/ws/2005/02/rm".equals( elm.getNamespaceURI() ) && "SequenceAcknowledgement"
						.equals( elm.getLocalName() ) )
				{
					SequenceHeader sequenceHeader = SequenceHeader.fromElement( elm,
							SoapUtils.toSoapVersion( message.getKind() ), true );

					// Check if the sequence is unknown to SoapStation
					if( sequenceHeader.getSequence().isUnknown() )
					{
						// The fault thrown here is caught by the enclosing catch and only logged.
						throw WsrmUtil.newUnknowSequence( sequenceHeader.getSequence().getWsaNamespaceURI(),
								sequenceHeader.getSequence().getIdentifier(), SoapUtils.toSoapVersion( message.getKind() ) );
					}

					addMessageNumberToRanges( sequenceHeader );

					StringBuffer trace = null;
					if( ms.getSvcGroup()._logWSProtocolsMessages() )
							trace = initSendAckTrace( ms );

					// No From address is written, and force is false, so the acknowledgement goes
					// out only when the number changed the ranges.
					sendAck( null, sequenceHeader.getSequence(), false, trace );
					break;
				}
			}
		}
		catch( Throwable e )
		{
			Log.log( ApplicationMessages.EXCEPTION, e );
		}
	}

	/**
	 * Appends a wsrm:SequenceAcknowledgement with one AcknowledgementRange per stored range.
	 * Ranges [1-4] and [6-6] give two elements with Upper and Lower attributes. The wsrm namespace
	 * is declared on the element itself, so it is valid inside any reply header.
	 */
	private static void addSequenceAcknowledgementHeader( Sequence ps, Element headElm ) throws APIException
	{
		// Don't write anything if we have no ack ranges
		if( BaseUtil.size( ps.getAckRanges() ) == 0 )
				return;

		String wsrmPrefix = "wsrm:";
		Document doc = headElm.getOwnerDocument();

		Element ackElm = doc.createElementNS( "http://schemas.xmlsoap.org/ws/2005/02/rm", wsrmPrefix + "SequenceAcknowledgement" );
		ackElm.setAttributeNS( XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:wsrm", "http://schemas.xmlsoap.org/ws/2005/02/rm" );
		headElm.appendChild( ackElm );

		Element ef = doc.createElementNS( "http://schemas.xmlsoap.org/ws/2005/02/rm", wsrmPrefix + "Identifier" );
		ef.appendChild( doc.createTextNode( ps.getIdentifier() ) );
		ackElm.appendChild( ef );

		List ranges = ps.getAckRanges();
		int size = BaseUtil.size( ranges );
		for( int i = 0; i < size; ++i )
		{
			AckRange range = (AckRange)ranges.get( i );

			ef = doc.createElementNS( "http://schemas.xmlsoap.org/ws/2005/02/rm", wsrmPrefix + "AcknowledgementRange" );
			ef.setAttribute( "Upper", String.valueOf( range.getUpper() ) );
			ef.setAttribute( "Lower", String.valueOf( range.getLower() ) );
			ackElm.appendChild( ef );
		}
	}

	/** Processes a received acknowledgement: deletes the acknowledged messages and cancels their retransmission */
	public static void processNativeSequenceAck( SequenceAckHeader sah, boolean traceThisMessage ) throws APIException
	{
		// Compares the incoming ranges with the stored ones to find newly acknowledged messages.
		// It deletes those messages and cancels their retransmission tasks, then terminates the
		// sequence once it is flagged terminated and has nothing pending.
		Sequence ps = sah.getSequence();
		if( ps == null )
				return;

		Log.addKeyword( EventLogField.WSRM_SEQ_ID, ps.getIdentifier() );

		StringBuffer dbgBuffer = null;

		if( traceThisMessage || getDebugOn() )
		{
			dbgBuffer = new StringBuffer( 256 );
			synchronized( dbgBuffer )
			{
				dbgBuffer.append( "WS-RM: Received an acknowledgement for sequence " );
				dbgBuffer.append( ps.getIdentifier() ).append( "\nAck ranges: " );

				List ackRanges = sah.getAckRanges();

				for( int i = 0, n = BaseUtil.size( ackRanges ); i < n; ++i )
				{
					AckRange oneRange = (AckRange)ackRanges.get( i );
					if( i > 0 )
							dbgBuffer.append( "," );

					dbgBuffer.append( oneRange.getLower() );
					dbgBuffer.append( " to " ).append( oneRange.getUpper() );
				}
			}
		}

		List newAckRanges = sah.getAckRanges();
		// The newly acknowledged ranges are computed against the stored ranges before these are
		// replaced below.
		List rangesToDelete = WsrmUtil.findNewAckRanges( ps.getAckRanges(), newAckRanges );

		// An incoming empty list leaves the stored ranges unchanged.
		if( BaseUtil.size( newAckRanges ) > 0 )
		{
			// Keep the full list of acknowledged ranges, not the differential list.
			ps.setAckRanges( newAckRanges );
		}

		try
		{
			if( dbgBuffer != null )
			{
				if( BaseUtil.size( rangesToDelete ) > 0 )
				{
					synchronized( dbgBuffer )
					{
						dbgBuffer.append( "\nDeleting the following messages: " );

						for( int i = 0, n = BaseUtil.size( rangesToDelete ); i < n; ++i )
						{
							if( i > 0 )
									dbgBuffer.append( ", " );

							AckRange ar = (AckRange)rangesToDelete.get( i );
							dbgBuffer.append( ar.getLower() );
							dbgBuffer.append( " to " ).append( ar.getUpper() );
						}
					}
				}
				else
				{
					dbgBuffer.append( "\nThere are no messages to delete" );
				}
			}

			// A store failure is logged, and the retransmission tasks for these messages are still
			// cancelled below.
			WsrmStore.getInstance().deleteMessages( ps.getIdentifier(), rangesToDelete );
		}
		catch( APIException apiEx )
		{
			Log.log( apiEx );
		}

		// Each acknowledged number cancels its own task; range 3 to 5 of sequence "s" cancels
		// "s#3", "s#4" and "s#5".
		for( int i = 0, n = rangesToDelete.size(); i < n; ++i )
		{
			AckRange ackRange = (AckRange)rangesToDelete.get( i );

			for( long j = ackRange.getLower(); j <= ackRange.getUpper(); ++j )
			{
				String taskId = SendMessageTask.computeId( sah.getSequence().getIdentifier(), j ) ;
				cancelTask( taskId );
			}
		}

		// Now, determine if we can remove the sequence, i.e. if we don't have any pending messages for it
		try
		{
			IWsrmStore store = WsrmStore.getInstance();

			// A sequence flagged as terminated, by LastMessageTask or terminateAPSequence, is
			// terminated remotely and removed with its messages once it has no pending messages.
			if( ps.getTerminated() && !store.hasPendingMessages( ps.getIdentifier() ))
			{
				if( dbgBuffer != null )
				{
					dbgBuffer.append( "\nThe sequence is terminated and there are no longer any " );
					dbgBuffer.append( "messages for it => send the TerminateSequence message and " );
					dbgBuffer.append( " unregister the sequence." );
				}

				sendTerminateSequence( ps );
				unregisterSequence( ps, true );
			}
		}
		catch( APIException apiEx )
		{
			Log.log( ApplicationMessages.EXCEPTION, apiEx );
		}

		if( dbgBuffer != null )
				Log.forceDebug( WsrmMessages.CATALOG, dbgBuffer );
	}

	private static void sendMessage( IOutgoingMessage message, Boolean forceTrace ) throws APIException
	{

		// A message without a sender, or one whose operation belongs to an access point node, goes
		// through SimpleOutgoingMessageSender. Otherwise the managed service's own sender
		// implementation sends it.
		if( message.getSender() == null ||  message.getSvcOperation()._getSvcNode() instanceof AccessPointNode )
		{
			//AP case
			new SimpleOutgoingMessageSender().send( message, forceTrace );
		}
		else
		{
			//MS case
			((ISender)message.getSender())._getImpl().send( message, forceTrace );
		}
	}

	/**
	 * Remove the sequence identified by given string; tries to remove the peer sequence too by executing the
	 * following operations:
	 * - Remove the given sequence
	 * - If there are no pending messages for the peer sequence, send it
	 *   a TerminateSequence message and delete it.  Otherwise, just mark the peer sequence
	 *   as 'terminated'.
	 */
	public static void terminateAPSequence( String sequenceID ) throws APIException
	{
		// The sequence is loaded from the store when it is not cached. A missing or expired
		// sequence makes this a no-op.
		Sequence ps = getSequence( sequenceID, true );
		if( ps == null )
				return;

		try
		{
			unregisterSequence( ps, true );

			IWsrmStore store = WsrmStore.getInstance();
			Sequence peerSequence = ps.getPeer();
			if( peerSequence == null )
					return;

			// A peer with pending messages is only flagged as terminated in memory and in the
			// store, and processNativeSequenceAck terminates it once its last message is
			// acknowledged.
			if( store.hasPendingMessages( peerSequence.getIdentifier() ))
			{
				if( getDebugOn() )
					Log.debug( WsrmMessages.CATALOG, "Setting peer sequence of ",
							ps.getIdentifier(), " - ", peerSequence.getIdentifier(),
							" to 'terminated'" );

				peerSequence.setTerminated( true );
				store.setTerminated( peerSequence.getIdentifier() );
			}
			else
			{
				sendTerminateSequence( peerSequence );
				store.deleteSequence( peerSequence.getIdentifier(), true );
			}
		}
		catch( APIException apiEx )
		{
			Log.log( ApplicationMessages.EXCEPTION, apiEx );
		}
	}

	public static Sequence getSequenceWithThrow( String sequenceID ) throws APIException
	{
		// Also throws when the sequence is known but has expired, because getSequence returns null
		// in that case.
		Sequence ps = getSequence( sequenceID, true );
		if( ps == null )
				throw new APIException( WsrmMessages.UNKNOWN_SEQUENCE_ID, sequenceID );
		else
				return ps;
	}

	/**
	 * @param fetch : true if the sequence should be looked for in the persistent store, if it
	 * 				is not already cached in memory.
	 */
	public static Sequence getSequence( String sequenceID, boolean fetch ) throws APIException
	{
		// Everything runs under itsSequencesLock, including the store lookup, so concurrent misses
		// are serialized. An expired cached sequence is unregistered and null is returned.
		Sequence ps;

		synchronized( itsSequencesLock )
		{
			ps = (Sequence)itsSequencesMap.get( sequenceID );
			if( ps != null )
			{
				if( ps.expired() )
				{
					if( getDebugOn() )
					{
						Log.debug( WsrmMessages.CATALOG, "WS-RM getSequence(): sequence ",
								sequenceID, " expired; unregistering it" );
					}

					unregisterSequence( ps, true );
					ps = null;
				}

				return ps;
			}

			if( !fetch )
			{
				if( getDebugOn() )
					Log.debug( WsrmMessages.CATALOG, "WS-RM getSequence(): failed to find sequence ",
								sequenceID, " in the cache" );
				return null;
			}

			try
			{
				if( getDebugOn() )
					Log.debug( WsrmMessages.CATALOG, "WS-RM getSequence(): looking for the sequence ",
								sequenceID, " in the store" );

				// A blank sequence with only its identifier set is filled from the store. A
				// not-found error yields null, and any other store error is rethrown.
				ps = new Sequence();
				ps.setIdentifier( sequenceID );

				IWsrmStore store = WsrmStore.getInstance();

				store.fillInSequence( ps );
			}
			catch( APIException apiEx )
			{
				if( WsrmMessages.FAILED_TO_RETRIEVE_SEQ_BY_ID.equals( apiEx.message() ) )
				{
					if( getDebugOn() )
							Log.debug( WsrmMessages.CATALOG, "WS-RM getSequence(): failed to find sequence ",
								sequenceID, " in the store" );
					return null;
				}
				else
				{
					throw apiEx;
				}
			}

			if( ps.expired() )
			{
				if( getDebugOn() )
					Log.debug( WsrmMessages.CATALOG, "WS-RM getSequence(): sequence ",
								sequenceID, " expired; deleting it from the store" );

				// An expired sequence found in the store is deleted there and reported as missing.
				WsrmStore.getInstance().deleteSequence( sequenceID, true );

				return null;
			}

			// Add the sequence back in memory
			if( isSequenceCacheable( ps ) )
			{
				if( getDebugOn() )
				{
					Log.debug( WsrmMessages.CATALOG, "WS-RM getSequence(): Adding sequence ",
							sequenceID, " to the cache" );
				}

				itsSequencesMap.put( ps.getIdentifier(), ps );
				if( ps.getPeer() != null )
						itsSequencesMap.put( ps.getPeer().getIdentifier(), ps.getPeer() );
			}
		}

		return ps;
	}

	/**
	 * Outside a cluster every sequence may be cached. In a cluster, only a sequence flagged
	 * cacheable and created on this host qualifies. Any other sequence has the flag turned off,
	 * for itself and its peer, both in memory and in the store, and the other nodes are told to
	 * drop their cached copies.
	 */
	private static boolean isSequenceCacheable( Sequence sequence ) throws APIException
	{
		if( !ClusterManager.SINGLETON.isClustered() )
				return true;

		if( !sequence.getIsCacheable() )
				return false;

		if( BaseUtil.getCanonicalHostNameAPIEx().equals( sequence.getCreatedOn() ) )
		{
			return true;
		}
		else
		{
			if( getDebugOn() )
				Log.debug( WsrmMessages.CATALOG, "Turning off the cacheable attribute on sequence ",
						sequence.getIdentifier() );

			sequence.setIsCacheable( false );
			WsrmStore.getInstance().turnOffCacheable( sequence.getIdentifier() );

			Sequence peerSequence = sequence.getPeer();

			if( peerSequence != null )
			{
				if( getDebugOn() )
					Log.debug( WsrmMessages.CATALOG, "Turning off the cacheable attribute on sequence ",
						peerSequence.getIdentifier() );

				peerSequence.setIsCacheable( false );
				WsrmStore.getInstance().turnOffCacheable( peerSequence.getIdentifier() );
			}

			ClusterManager.SINGLETON.send( new UncacheSequenceMsg( sequence.getIdentifier() ) );

			return false;
		}
	}

	/**
	 * Cluster message asking the other nodes to drop a sequence and its peer from their caches.
	 * The node that sent it ignores it.
	 */
	private static class UncacheSequenceMsg implements IClusterMessage
	{
		private final String itsIdentifier;

		private UncacheSequenceMsg( String identifier )
		{
			itsIdentifier = identifier;
		}

		public void execute(IClusterMessageCtx msgCtx) throws APIException
		{
			if( msgCtx.isMine() )
					return;

			if( getDebugOn() )
				Log.debug( WsrmMessages.CATALOG, "Uncaching sequence ", itsIdentifier, " and its peer sequence, if any." );

			doUncacheSequence( itsIdentifier, true );
		}
	}

	/**
	 * WS-RM debug output needs both the global debug log and the DEBUG_WSRM setting.
	 */
	public static boolean getDebugOn()
	{
		return Log.debugOn() && DEBUG_WSRM.isTrue();
	}

	/**
	 * Resends one stored message. The message is reloaded by ID when the task runs, and the task
	 * removes its own map entry when it ends.
	 */
	private static class SendMessageTask extends Task
	{
		private String itsId;
		private final MessageID itsMessageID;
		private boolean isDebugOn;

		public void setDebugOn( boolean on )
		{
			isDebugOn = on;
		}

		public SendMessageTask( IOutgoingMessage message ) throws APIException
		{
			itsMessageID = message.getMessageID();

			// Without a sequence the task id is the message ID value. Otherwise it is the sequence
			// identifier and number joined by '#', such as "s1#4", which matches the ids cancelled
			// in processNativeSequenceAck.
			if( message.getSequenceID() == null )
					itsId = itsMessageID.getValue();
			else
				itsId = computeId( message.getSequenceID(), message.getMessageNumber() );
		}

		public String getId()
		{
			return itsId;
		}

		public static String computeId( String sequenceID, long messageNumber )
		{
			return sequenceID + '#' + messageNumber;
		}

		@Override
		protected void doRun()
		{
			try
			{
				IWsrmStore store = WsrmStore.getInstance();
				IOutgoingMessage message = store.retrieveMessage( itsMessageID.getValue() );
				// Tracing is forced when global WS-RM debugging is on or the service group asked
				// for it.
				Boolean forceTrace = new Boolean( getDebugOn() || isDebugOn );

				if( message.getSequenceID() != null )
						Log.addKeyword( EventLogField.WSRM_SEQ_ID, message.getSequenceID() );

				if( forceTrace )
				{
					StringBuffer buffer = new StringBuffer( 256 );

					synchronized( buffer )
					{
						buffer.append( "WS-RM: Resending a message:\n" );
						buffer.append( "  Message ID : " ).append( itsMessageID ).append( "\n" );
						buffer.append( "  Sequence ID: " );

						if( message.getSequenceID() == null )
								buffer.append( "<not assigned>\n" );
						else
						{
							buffer.append( message.getSequenceID() ).append( "\n" );
							buffer.append( "  Message #  : " ).append( message.getMessageNumber() );
							buffer.append( "\n" );
						}

						Log.forceDebug( WsrmMessages.CATALOG, buffer );
					}
				}

				// The message is marked as being sent in the store before the send.
				store.setSending( itsMessageID );
				sendMessage( message, forceTrace );
			}
			catch( APIException e )
			{
				// A failure with FAILED_TO_RETRIEVE_MSG_BY_ID is not logged; every other failure
				// is.
				if( !WsrmMessages.FAILED_TO_RETRIEVE_MSG_BY_ID.equals( e.message() ) )
					Log.log( e );
			}
			catch( Throwable e )
			{
				Log.log( ApplicationMessages.EXCEPTION, e );
			}
			finally
			{
				removeTask( getId() );
			}
		}

		@Override
		public String toString()
		{
			return "SendMessageTask#" + itsId;
		}
	}

	/**
	 * Runs periodically. It unregisters the sequences the store reports as expired, then evicts
	 * expired sequences from the cache.
	 */
	private static class DeleteExpiredSequencesTask extends Task
	{
		@Override
		protected void doRun()
		{
			List sequenceIds;
			try
			{
				sequenceIds = WsrmStore.getInstance().retrievedExpiredSequenceIds();
			}
			catch( APIException apiEx )
			{
				Log.log( apiEx );
				return;
			}

			// Remove sequences which we know are expired
			for( int i = 0, n = BaseUtil.size( sequenceIds ); i < n; ++i )
			{
				String sequenceId = (String)sequenceIds.get( i );

				if( getDebugOn() )
					Log.debug( WsrmMessages.CATALOG, "Sequence ", sequenceId, " expired" );

				try
				{
					// Each expired sequence is loaded from the store before it is unregistered, so
					// its task ids and ack interval are known when its tasks are cancelled.
					Sequence ps = new Sequence();
					ps.setIdentifier( sequenceId );
					WsrmStore.getInstance().fillInSequence( ps );
					unregisterSequence( ps, true );
				}
				catch( APIException apiEx )
				{
					Log.log( apiEx );
				}
			}

			// Check expiration times for all cached sequences
			synchronized( itsSequencesLock )
			{
				// The identifiers are collected first and uncached afterwards, so the map is not
				// modified while its values are being iterated. The nesting is possible because
				// itsSequencesLock can be re-entered by doUncacheSequence.
				if( itsSequencesMap.values() != null )
				{
					List cachedSequenceIds = new ArrayList();

					for( Iterator i = BaseUtil.iterator( itsSequencesMap.values() ); i.hasNext(); )
					{
						Object value = i.next();

						if( value instanceof Sequence )
						{
							Sequence ps = (Sequence)value;

							try
							{
								if( ps.expired() )
									cachedSequenceIds.add( ps.getIdentifier() );
							}
							catch( APIException apiEx )
							{
								// A sequence whose expiry check cannot find it in the store is
								// evicted as if expired.
								if( WsrmMessages.FAILED_TO_RETRIEVE_SEQ_BY_ID.equals( apiEx.message() ) )
									cachedSequenceIds.add( ps.getIdentifier() );
								else
									Log.log( apiEx );
							}
						}
					}

					for( Iterator i = cachedSequenceIds.iterator(); i.hasNext(); )
					{
						try
						{
							doUncacheSequence( (String)i.next(), false );
						}
						catch( Exception e )
						{
							Log.log( ApplicationMessages.EXCEPTION, e );
						}
					}
				}
			}
		}
	}

	/**
	 * Sends a delayed acknowledgement for an inbound one-way sequence. force is false, so nothing
	 * goes out when no number was added since the last acknowledgement.
	 */
	private static class AckMessagesTask extends Task
	{
		private final Sequence itsSequence;
		private final boolean isDebugOn;
		private final SvcNode itsSvcNode;
		private final String itsID;

		private AckMessagesTask( Sequence inboundPS, boolean debugOn, SvcNode svcNode )
		{
			itsSequence = inboundPS;
			isDebugOn = debugOn;
			itsSvcNode = svcNode;

			itsID = computeId( itsSequence );
		}

		public Object getId()
		{
			return itsID;
		}

		@Override
		protected void doRun()
		{
			Log.addKeyword( EventLogField.WSRM_SEQ_ID, itsSequence.getIdentifier() );

			StringBuffer trace = null;
			if( isDebugOn )
					trace = initSendAckTrace( itsSvcNode);

			try
			{
				// The From address is "sequence:" followed by the identifier, so for example
				// "sequence:s1".
				sendAck( "sequence:" + itsSequence.getIdentifier(), itsSequence, false, trace );
			}
			catch( APIException e )
			{
				Log.log( e );
			}
			finally
			{
				removeTask( getId() );
			}

			if( trace != null )
					Log.forceDebug( WsrmMessages.CATALOG, trace );
		}

		public static String computeId( Sequence sequence )
		{
			return "AckMessagesTask#" + sequence.getIdentifier();
		}

		@Override
		public String toString()
		{
			return itsID;
		}
	}

	/**
	 * Marks an outbound sequence as terminated once its reuse period ends, then sends LastMessage
	 * repeatedly, 5 s apart, for as long as the sequence stays cached.
	 */
	private static class LastMessageTask extends Task
	{

		private final String itsSequenceIdentifier;
		private final EndpointReference itsEPR;
		private final String itsId;
		private final boolean isDebugOn;

		private LastMessageTask( String sequenceIdentifier, EndpointReference epr, boolean debugOn )
		{
			itsSequenceIdentifier = sequenceIdentifier;
			itsEPR = epr;
			isDebugOn = debugOn;

			itsId = computeId( itsSequenceIdentifier );

			// Marked run-once so the scheduler does not repeat it; each repetition is a new task.
			setIsRunOnce( true ); // We do not want to be rescheduled, we will do it ourselves.

			// Storing itself on construction lets unregisterSequence cancel it before it runs.
			WsrmManager.storeTask( itsId, this );
		}

		public Object getId()
		{
			return itsId;
		}

		@Override
		protected void doRun()
		{
			StringBuffer trace = null;
			if( isDebugOn )
			{
				trace = new StringBuffer( 256 );
				trace.append( itsId ).append( " is being executed\n" );
			}

			try
			{
				// Only the cache is consulted. Once the sequence has been unregistered, the
				// repetition stops.
				Sequence ps = WsrmManager.getSequence( itsSequenceIdentifier, false );
				if( ps == null )
				{
					if( trace != null )
							trace.append( "Faild to retrieve the sequence. It might have been deleted" );
				}
				else
				{
					Log.addKeyword( EventLogField.WSRM_SEQ_ID, ps.getIdentifier() );

					// The terminated flag is set in memory and in the store only on the first run.
					// It stops getOutboundSequence from reusing the sequence and lets
					// processNativeSequenceAck end it.
					if( !ps.getTerminated() )
					{
						if( trace != null )
								trace.append( "Flagging the sequence as terminated\n" );

						ps.setTerminated( true );
						WsrmStore.getInstance().setTerminated( itsSequenceIdentifier );
					}

					sendLastMessage( ps, itsEPR, trace );

					// Send the wsrm:LastMessage message again later while the sequence still exists
					LastMessageTask task = new LastMessageTask( itsSequenceIdentifier, itsEPR, isDebugOn );

					// The follow-up is scheduled only after a successful send. A send that throws
					// ends the repetition.
					WsrmManager.getScheduler().scheduleOnce( task,
							BEFORE_LAST_MESSAGE_DELAY_SEC * 1000 );
				}
			}
			catch( APIException apiEx )
			{
				Log.log( apiEx );
				// isDebugOn guarantees that trace was created at the start of doRun.
				if( isDebugOn )
						trace.append( "\nCaught exception:\n" ).append( apiEx );
			}
			finally
			{
				WsrmManager.removeTask( getId() );
			}

			if( trace != null )
					Log.forceDebug( WsrmMessages.CATALOG, trace );
		}

		public static String computeId( String sequenceID )
		{
			return "LastMessageTask#" + sequenceID;
		}

		@Override
		public String toString()
		{
			return itsId;
		}

	}

	/**
	 * Handles changes to settings
	 */
	public static class Callback implements ICallback
	{
		/**
		 * A missing database configuration stops the manager. A configuration that differs by
		 * value from the accepted one stops and restarts it, and an unchanged one is ignored.
		 */
		public void isChanged( Object obj ) throws APIException
		{
			if( obj instanceof SoapStationSettings || obj instanceof DBConfig )
			{
				DBConfig newDBConfig = SoapStationSettings.instance()._getDBConfig();

				if( newDBConfig == null )
				{
					stop();
				}
				else if( !newDBConfig.equalsByValue( itsDBConfig ))
				{
					// Changed database, reset the manager
					stop();
					start();
				}
			}
		}

		/**
		 * Deletions are ignored.
		 */
		public void isDeleted( String objectID, Class<? extends BaseData> objectClass ) throws APIException
		{
		}

		/** A database stored for the first time (DBSetupTool on a new configuration) starts the manager. */
		public void isNew( Object obj ) throws APIException
		{
			// A new object goes through the same checks as a change, so a newly stored database
			// configuration starts the manager.
			isChanged( obj );
		}
	}
}
