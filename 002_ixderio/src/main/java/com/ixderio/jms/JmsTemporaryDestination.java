/*
 * Holds one or more JMS temporary destinations on a private connection, each served by its own
 * listener, and hands them out in turn. The constructor starts the connection with an Initiator
 * that registers this object as the exception listener and builds the listeners. Reply tracking
 * records how many replies are pending and the latest expiration time, and canRelease uses both to
 * decide when the cache may close this object. A reported JMS exception or a call to discard asks
 * the shared temporary-destination cache to release this key. close shuts the listeners and the
 * connection.
 */
package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.soapstation.db.JmsDestinationType;
import com.ixderio.soapstation.db.Transports;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;

public class JmsTemporaryDestination implements ExceptionListener {   

	private JmsTemporaryDestinationKey itsKey;
	private ConnectionFacade itsConnection;
	/**
	 * This array is empty until the Initiator fills it, and close resets it to empty.
	 */
	private AbstractJmsMessageListener[] itsListeners;
	private int itsExpectedRepliesCount;
	/**
	 * Holds the latest expiration time in epoch milliseconds; it only ever grows.
	 */
	private long itsExpirationTimeMs;
	private boolean itIsDiscarded;
	private int itsNextDestinationNdx;
	private String itsString;

	public synchronized Destination
	getDestination()
	{ 
		// The destinations are handed out round robin: with 3 listeners the indexes go 0, 1, 2, 0.
		Destination dest = itsListeners[itsNextDestinationNdx].getDestination();
		if( ++itsNextDestinationNdx >= itsListeners.length )
			itsNextDestinationNdx = 0;
		return dest;
	}

	public synchronized boolean
	canRelease()
	{
		// While replies are still expected, the destination is kept until the
		// latest reply expiration time has passed.
		if( itIsDiscarded
				|| itsExpectedRepliesCount == 0
				|| itsExpirationTimeMs < System.currentTimeMillis() )
			return true;

		// Example: if 2 replies are pending and the time is a minute away, this returns false;
		// once that time passes it returns true even though the count is still 2.
		if( Log.debugOn() )
			Log.debug(JmsMessages.CATALOG,
					toString()
					," cannot be released because ",itsExpectedRepliesCount,
					" replies are expected and the max reply expiration time (",new Date(itsExpirationTimeMs),") has not been met");
		return false;
	}

	public synchronized void 
	incRepliesExpected( long expirationTimeMs ) 
	{ 
		// The maximum is kept: if the current time is 5000 and a call passes 3000, it stays 5000
		// but the count still goes up.
		if( expirationTimeMs > itsExpirationTimeMs )
			itsExpirationTimeMs = expirationTimeMs;
		itsExpectedRepliesCount++; 
	}

	public synchronized void decRepliesExpected() 
	{ 
		// The count stops at zero, so extra decrements never make it negative.
		if( itsExpectedRepliesCount > 0 )
			itsExpectedRepliesCount--; 
	}

	public
	JmsTemporaryDestination( JmsTemporaryDestinationKey key )
	throws APIException
	{
		itsKey = key;
		// Starting with an empty array means close and toString find no listeners instead of null
		// before the Initiator runs.
		itsListeners = new AbstractJmsMessageListener[0];

		// As part of constructing the destination, we also open our own private connection to hold it.
		try
		{
			itsConnection = ConnectionFacade.startConnection(
					key.getJndi(),
					key.getConnectionFactory(),
					JmsDestinationType.AUTO_DETECT,
					new Initiator());
		}
		catch( JMSException e )
		{ throw new APIJMSException(e); }

		Log.debug(JmsMessages.CATALOG,"Created ",this);
	}


	private class Initiator implements IInitConnection
	{
		public void
		init( ConnectionFacade cf ) throws APIException, JMSException
		{
			// Exceptions on this connection reach onException, which discards this destination.
			cf.setExceptionListener(JmsTemporaryDestination.this); 

			// The count comes from the key, then the transport default, then 1; for example, a key
			// of 0 and a default of 0 give 1.
			int cnt = itsKey.getListenersCount();
			if( cnt <= 0 )
				cnt = Transports.getDefaultJmsListenersPerDest();
			if( cnt <= 0 )
				cnt = 1;

			int createdCount = 0;

			if( Log.debugOn() )
				Log.debug(JmsMessages.CATALOG,"Creating ",cnt," temporary destinations");

			List<AbstractJmsMessageListener> listeners = new ArrayList<AbstractJmsMessageListener>();

			for( int ii=0; ii<cnt; ii++ )
			{
				// API and JMS exceptions pass through unchanged and any other exception is
				// wrapped; either way creation stops and itsListeners is never assigned.
				try
				{
					AbstractJmsMessageListener listener = JmsMessageListenerFactory.createListenerForTemporaryDestination(cf);
					createdCount++;
					listeners.add(listener);

					// A temporary topic gets only one listener
					if( listener.isTopic() )
						break;
				}
				catch( APIException e )
				{ throw e; }
				catch( JMSException e )
				{ throw e; }
				catch( Exception e )
				{ throw new APIException(e,ApplicationMessages.EXCEPTION); }

				// This runs after each listener is added, but not for a topic, since the loop has
				// already broken out.
				if( Log.debugOn() )
					Log.debug(JmsMessages.CATALOG,"Created ",createdCount," temporary destinations");
			}              

			// The array is published only after every listener has been created.
			itsListeners = listeners.toArray( new AbstractJmsMessageListener[listeners.size()] );
		}
	}

	public synchronized void
	discard()
	{  
		// Repeat calls return here, so the cache release happens only once.
		if( itIsDiscarded )
			return;
		Log.debug(JmsMessages.CATALOG,"Discarding ",this);
		itIsDiscarded = true;
		// Because the flag is set, canRelease returns true and the cache can close this object; a
		// failure to release is ignored.
		try
		{ JmsTemporaryDestinationCache.getInstance().release(itsKey); }
		catch( APIException e )
		{ }
	}




	public void
	close()
	{
		Log.debug(JmsMessages.CATALOG,"Closing ",this);
		// After this method the connection is null and the array is empty, so a second call closes
		// nothing again.
		for( AbstractJmsMessageListener listener : itsListeners )
			listener.close();
		if( itsConnection != null )
		{
			try
			{ itsConnection.close(); }
			catch( JMSException e ) 
			{ }
		}
		itsConnection = null;
		itsListeners = new AbstractJmsMessageListener[0];
	}

	public String
	toString()
	{ 
		// The string is built once and cached, so a later close does not change what it shows.
		if( itsString == null )
		{
			StringBuffer buf = new StringBuffer(128);
			buf.append("JmsTemporaryDestination[destinations=[");
			int ii=0;
			for( AbstractJmsMessageListener listener : itsListeners )
			{
				if( ii++ > 0 )
					buf.append(',');
				buf.append(JmsUtil.getDestinationName(listener.getDestination()));
			}
			buf.append("]]");
			itsString = buf.toString(); 
		}
		return itsString;
	}

	public void
	onException(JMSException e)
	{
		Log.log(JmsMessages.EX_REPORTED_TO_JMS_EXCEPTION_LISTENER, new Object[]{this}, e);
		// A connection error makes this destination unusable, so it is discarded and removed from
		// the cache.
		discard();
	}

}
