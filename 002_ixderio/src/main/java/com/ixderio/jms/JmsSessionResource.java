/*
 * Wraps one non-transacted, auto-acknowledging JMS session for a pool and caches one message
 * producer per destination on it. This class also implements the producer cache's callbacks. The
 * cache key is the destination's name, so two Destination objects with the same name share one
 * producer. Producers are created on the session, and on release they are logged and closed. close
 * ends the pool bookkeeping, then the producers, then the session, and clears the fields, so the
 * resource must not be used after it is closed.
 */
package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.CommonSettings;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.util.Cache;
import com.ixderio.util.ICacheEvents;
import com.ixderio.util.Resource;
import com.ixderio.util.ResourcePool;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Session;

public class JmsSessionResource extends Resource implements ICacheEvents<Destination,MessageProducerFacade>
{
	
  /**
   * The timeout given here is the sender setting in seconds times 1000, so it is in milliseconds.
   */
  private Cache<Destination,MessageProducerFacade>  itsProducersCache;
  private SessionFacade itsSession;
  
  public Session
    getSession() { return itsSession.getSession(); }

  public 
    JmsSessionResource( ResourcePool<JmsSessionResource> pool, ConnectionFacade cf ) throws JMSException, APIException
  {
    super(pool);
    // The false argument makes the session non-transacted, so AUTO_ACKNOWLEDGE applies to received
    // messages.
    itsSession = cf.createSession(false, Session.AUTO_ACKNOWLEDGE);
    itsProducersCache = new Cache<Destination,MessageProducerFacade>(this,CommonSettings.JMS_SENDER_CACHE_TIMEOUT_SEC._getValue()*1000);
    Log.debug(JmsMessages.CATALOG,"Created ",this);
  }
    
  public void
    close()
  {
    Log.debug(JmsMessages.CATALOG,"Closing ",this);
    super.close();
    // The producers are shut down before the session they were created on is closed.
    itsProducersCache.terminate();
    itsProducersCache = null;

    // A failure to close the session is logged, not thrown, so the session field is still cleared.
    try
    { itsSession.close(); }
    catch( JMSException e )
    { Log.log(ApplicationMessages.EXCEPTION,e); }

    itsSession = null;
  }                                                                                     
  
  public MessageProducerFacade
    getProducer( Destination dest ) throws APIException
    { return itsProducersCache.lookup(dest); }
  
  public String
    toString()
  {
    String sessionStr;
    // After close the string shows "<closed>". If the session's own string is empty, its identity
    // hash is used, giving for example "Session@12345".
    if( itsSession==null )
      sessionStr = "<closed>";
    else 
    {
      sessionStr = itsSession.toString();
      if( sessionStr.length()==0 )
        sessionStr = "Session@"+System.identityHashCode(itsSession);
    }
    return "JmSessionResource[session="+sessionStr+"]"; 
  }
    
   /************************************************************************************************************************************************************
    * ICacheEvents
  **/
  public Object
    getKey( Destination dest ) { return JmsUtil.getDestinationName(dest); }
      
  public MessageProducerFacade 
    createCacheItem( Destination dest ) throws APIException
  {
    try
    { 
      // A JMSException from this call is wrapped in APIJMSException so the cache sees an
      // APIException.
      MessageProducerFacade prod = itsSession.createProducer(dest);
      if( Log.debugOn() )
      {
        String destName = JmsUtil.getDestinationName(dest);
        Log.debug(JmsMessages.CATALOG,"Created MessageProducer ",prod," for ",destName);
      }
      return prod;
    }                                                                                 
    catch( JMSException e )                                                           
    { throw new APIJMSException(e); }                                                 
  }

  public boolean
    releaseCacheItem( MessageProducerFacade prod )
  { 
      // Logging errors are caught on their own so that the producer below is still closed.
      try
      {
        if( Log.debugOn() )
        {
          String destName = JmsUtil.getDestinationName(prod.getDestination());
          Log.debug(JmsMessages.CATALOG,"Closing MessageProducer ",prod," for ",destName);
        }
      }
      catch( JMSException e )
      { APIJMSException.log(JmsMessages.JMS_EX,e); }
      catch( Throwable t )
      { Log.log(ApplicationMessages.EXCEPTION,t); }

      try
      { prod.close(); }
      catch( JMSException e )
      { APIJMSException.log(e); }
      
      // This always returns true, so a producer the cache asks to release is never kept.
      return true;                                                                         
    }

}
