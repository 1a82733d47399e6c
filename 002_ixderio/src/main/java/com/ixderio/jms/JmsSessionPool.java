/*
 * Keeps one pool of JMS sessions per session key in a static cache that is created on first use,
 * and each pool opens its own connection when it is built. get returns the pool cached for a key,
 * and the nested event class supplies the cache's create and release callbacks. The pool's create
 * hands out session resources that share that one connection. A cached pool is closed only when it
 * has been discarded or has no resources in use, and closing ends the pooled resources before the
 * connection. Once a pool is discarded or closed, fetchProviderInfo returns null.
 */
package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.CommonSettings;
import com.ixderio.Log;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.soapstation.db.JmsConnectionFactory;
import com.ixderio.soapstation.db.Jndi;
import com.ixderio.util.Cache;
import com.ixderio.util.ICacheEvents;
import com.ixderio.util.IResourcePoolEvents;
import com.ixderio.util.ResourcePool;
import com.ixderio.util.SemaphoreAwareCache;

import javax.jms.JMSException;

public class JmsSessionPool extends ResourcePool<JmsSessionResource> implements IResourcePoolEvents<JmsSessionResource> 
{                                                                               
  /**
   * Stays null until initCache builds it; it is assigned once and never replaced.
   */
  private static Cache<JmsSessionKey,JmsSessionPool> itsClassCache;               
  
 public static JmsSessionPool   					                                      
    get(JmsSessionKey key) throws APIException                                    
  {                                                                               
    // This unlocked test skips the lock once the cache exists, and initCache repeats the test
    // under the class lock so only one cache is ever assigned.
    if( itsClassCache==null )                                                     
      initCache();                                                                
    return itsClassCache.lookup(key);                                             
  }                                                                               
  
  private static synchronized void   
    initCache()                                                                   
  {                                                                               
    if( itsClassCache==null )                                                     
      itsClassCache = new SemaphoreAwareCache<JmsSessionKey,JmsSessionPool>( new JmsSessionPoolCacheEvent(), CommonSettings.JMS_SESSION_CACHE_TIMEOUT_SEC._getValue()*1000 );
  }                                                                               

  private JmsSessionKey  itsKey;                                                  
  private ConnectionFacade itsConnection;
  /**
   * Once set, releaseCacheItem closes this pool even while resources are in use, and
   * fetchProviderInfo returns null.
   */
  private boolean itIsDiscarded;
  /**
   * Built once in the constructor and returned by toString.
   */
  private String itsString;
  
 private   
    JmsSessionPool(JmsSessionKey key) throws APIException                         
  {                                                                               
    // Java forbids passing this to the super call, so null is passed here and the handler is set
    // on the next line.
    super( null, CommonSettings.JMS_SESSION_CACHE_TIMEOUT_SEC._getValue()*1000 );    
    setEventHandler(this);                                                        
    itsKey = key;
    
    Jndi jndi = key.getJndi();                                                    
    JmsConnectionFactory cf = key.getConnectionFactory();
    try
    {
      // The pool takes the destination type from the key and passes no connection initializer.
      itsConnection = ConnectionFacade.startConnection(jndi,cf,key.getType(),null);
    }
    catch( JMSException e )
    {
      // The constructor throws before finishing, so no pool exists for this key.
      throw new APIJMSException(e);                                                 
    }
    itsString = "[JmsSessionPool: JNDI='"+jndi.getKeyName()+"' ConnectionFactory='"+cf.getJndiName()+"' DestinationType="+key.getType()+"]";

    Log.debug(JmsMessages.CATALOG,"Created ",this);                               
  }                                                                               
  
  /**
   * Returns at once on a second call because the connection field is cleared at the end.
   */
  private void
  close()
  {
    if( itsConnection==null )
      return;
   
    if( Log.debugOn() )
      Log.debug(JmsMessages.CATALOG,"Closing ",toString());
    
    // Failures are swallowed so the connection below is still closed even if ending the pooled
    // resources fails.
    try
    { terminate(); }
    catch( Exception e )
    { }

    try
    { itsConnection.close(); }
    catch( Exception e )
    { }

    itsConnection = null;
  }
  
  public void
  discard()
  {
    // The flag must be set before the release so releaseCacheItem sees it and closes the pool
    // despite resources in use.
    itIsDiscarded = true;
    try
    { itsClassCache.release( itsKey ); }
    catch( APIException e )
    { Log.log(e); }
  }
  
  @Override
  public JmsSessionResource
  create() throws APIException
  {
    // Every resource opens its own session on the one connection this pool owns.
    try
      { return new JmsSessionResource(this,itsConnection); }
    catch( JMSException e )
      { throw new APIJMSException(e); }

  }

  /**
   * This does nothing, so an idle pool stays cached until the cache releases it.
   */
  public void
  allResourcesAreUnused()
  {
  }
  
  public void
  allResourcesAreClosed()                                                               
  {                                                                               
  }                                                                               

  public String
  toString()
  { return itsString; }

  /**
   * Returns null when the pool is discarded or closed, and logs why only when provider-info
   * debugging is on.
   */
  public String
  fetchProviderInfo()
    throws Exception
  {
    if( itIsDiscarded )
    {
      if( JmsUtil.debugProviderInfo() )
        Log.log(JmsMessages.JMS_EX_DEBUG,"No provider info: session pool is discarded.");
      return null;
    }
    
    if( itsConnection==null )
    {
      if( JmsUtil.debugProviderInfo() )
        Log.log(JmsMessages.JMS_EX_DEBUG,"No provider info: no connection.");
      return null;
    }
    
    return com.ixderio.jms.JmsUtil.computeProviderInfo(itsConnection);
  }
  
  private static class
  JmsSessionPoolCacheEvent implements ICacheEvents<JmsSessionKey,JmsSessionPool>
  {
    public Object 
      getKey( JmsSessionKey item ) { return item; }

    public JmsSessionPool 
      createCacheItem( JmsSessionKey key ) throws APIException
      { return new JmsSessionPool(key); }

    public boolean
      releaseCacheItem( JmsSessionPool item )
      { 
        // Returning false leaves a pool that is still in use open; a discarded pool is closed even
        // with resources out.
        if( !item.itIsDiscarded && item.hasResourcesInUse() )
          return false;
        item.close();
        return true;
      }

  }

}
