/*
 * Identifies a set of temporary destinations by JNDI, connection factory and listener count. It
 * wraps a session key whose destination type is null. Equality and the hash both use the session
 * key and the count, so keys that differ only in listener count map to separate cache entries.
 */
package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.soapstation.db.JmsConnectionFactory;
import com.ixderio.soapstation.db.Jndi;

public class JmsTemporaryDestinationKey
{
  private JmsSessionKey itsSessionKey;
  private int itsListenersCount;

  public Jndi  
    getJndi() throws APIException                     
  { return itsSessionKey.getJndi(); }

  public JmsConnectionFactory
    getConnectionFactory() throws APIException
  { return itsSessionKey.getConnectionFactory(); }

  public int
    getListenersCount() { return itsListenersCount; }
  
  public 
    JmsTemporaryDestinationKey( Jndi jndi, JmsConnectionFactory cf, Integer listenersCount ) throws APIException
  {
    // The null type is stored in the session key, which this class uses only for the JNDI and
    // connection factory lookups and for its equality and hash.
    itsSessionKey = new JmsSessionKey(jndi,cf,null);
    // A null count is stored as 0, which JmsTemporaryDestination treats as "use the default", so
    // null and 0 give equal keys.
    itsListenersCount = listenersCount==null ? 0 : listenersCount.intValue();
  }
  
  /**
   * Both fields that equals compares feed the hash; for example, a session hash of 100 and a count
   * of 3 give 103.
   */
  public int
    hashCode() { return itsSessionKey.hashCode() + itsListenersCount; }

  public boolean
    equals(Object obj)
  {                                
    if     ( obj==this )
      return true;
    
    if( !(obj instanceof JmsTemporaryDestinationKey) )
      return false;
    
    JmsTemporaryDestinationKey key = (JmsTemporaryDestinationKey)obj;

    return itsSessionKey.equals( key.itsSessionKey )     
        && itsListenersCount == key.itsListenersCount;                                                     
  }


}
