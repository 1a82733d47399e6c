/*
 * Provides a single shared cache of temporary destinations, created on first use under the class
 * lock. The cache key is the key object itself. On a miss a new destination is built, which opens
 * its own connection. On release a destination is closed only when its canRelease allows it;
 * otherwise it is kept.
 */
package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.CommonSettings;
import com.ixderio.util.Cache;
import com.ixderio.util.ICacheEvents;
import com.ixderio.util.SemaphoreAwareCache;

public class JmsTemporaryDestinationCache
{
  private static Cache<JmsTemporaryDestinationKey,JmsTemporaryDestination> itsClassInstance;                                              
  
  public static synchronized Cache<JmsTemporaryDestinationKey,JmsTemporaryDestination>
    getInstance() throws APIException
  {                                                                               
    if( itsClassInstance == null )
      itsClassInstance =     
        new SemaphoreAwareCache<JmsTemporaryDestinationKey,JmsTemporaryDestination>( 
        new CacheEvents(), 
        CommonSettings.JMS_TEMPORARY_DESTINATION_CACHE_TIMEOUT_SEC._getValue()*1000 );                       

    return itsClassInstance;
  }                                                                               

  private static class CacheEvents implements ICacheEvents<JmsTemporaryDestinationKey,JmsTemporaryDestination>
  {
    public Object               getKey( JmsTemporaryDestinationKey key ) throws APIException { return key; }
    public JmsTemporaryDestination createCacheItem( JmsTemporaryDestinationKey key ) throws APIException { return new JmsTemporaryDestination(key); }
    public boolean              releaseCacheItem( JmsTemporaryDestination dest ) 
    { 
      // While replies are pending and not yet expired, this returns false and the destination
      // stays open.
      if( dest.canRelease() )
      {
        dest.close();                                                               
        return true;
      }  
      return false;
    }
  }
}
