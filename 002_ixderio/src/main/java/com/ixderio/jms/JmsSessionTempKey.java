/*
 * A session key that keeps the Jndi and connection factory objects it was built from and returns
 * them directly. Equality holds only between two keys of this class. It compares the inherited
 * JNDI key and connection factory key, and the destination type is not part of the comparison.
 */
package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.soapstation.db.JmsConnectionFactory;
import com.ixderio.soapstation.db.JmsDestinationType;
import com.ixderio.soapstation.db.Jndi;

public class JmsSessionTempKey extends JmsSessionKey
{

  /**
   * This is the same object passed to the constructor, returned by getJndi without any lookup.
   */
  private Jndi itsJndi;
  private JmsConnectionFactory itsConnectionFactory;

  @Override
  public Jndi  
    getJndi() throws APIException                     
  { return itsJndi; }
  
  public JmsConnectionFactory
    getConnectionFactory() throws APIException
      { return itsConnectionFactory; }

  public 
    JmsSessionTempKey( Jndi jndi, JmsConnectionFactory cf, JmsDestinationType type ) throws APIException
  {
    // The superclass still receives all three values, the destination type included.
    super(jndi, cf, type);
 
    itsJndi = jndi;
    itsConnectionFactory = cf;
  }

  public boolean
    equals(Object o)
  {                                
    if( o==this )
      return true;

    // instanceof also returns false for null.
    if( !(o instanceof JmsSessionTempKey) )                                                   
      return false;

    return equals((JmsSessionTempKey)o);
  }
  
  public boolean  
    equals( JmsSessionTempKey key )                                                    
   {                                                                               
     if( key==this )                                                               
       return true;
     // Two keys that differ only in destination type are equal.
     return     
        itsJndiKey        .equals(key.itsJndiKey        )
     && itsConnectionFactoryKey.equals(key.itsConnectionFactoryKey);
  }                                                                               
}
