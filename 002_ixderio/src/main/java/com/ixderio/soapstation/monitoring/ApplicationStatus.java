/*
 * Serializable bean that pairs an application's key name and key ID with its heartbeat
 * configuration and a status, plus a typed vector for carrying several of them together. Each
 * field is read and written only through plain accessors with no checks, so a field stays null
 * until its setter is called.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.TypedVector;
import com.ixderio.soapstation.db.HeartBeat;
import com.ixderio.soapstation.db.Status;

import java.io.Serializable;
import java.util.Collection;

public class ApplicationStatus
implements Serializable
{
  public static class VectorOf
  extends TypedVector<ApplicationStatus>
  {
    public VectorOf( )
    {  super( ) ;  }
    
    public VectorOf( int capacity )
    {  super( capacity ) ;  }

    public VectorOf( Collection<? extends ApplicationStatus> c )
    {  super( c ) ;  }
    
    /**
     * Returns element i already typed as ApplicationStatus through the inherited get, so callers
     * need no cast.
     */
    public ApplicationStatus typedGet( int i )
    {  return get( i ) ;  }
  }
  
  //------------------------------------------------------------------------
  // Members
  //
  private String               itsKeyName ;
  
  private String               itsKeyID ;
  
  private HeartBeat            itsHeartBeat ;
  
  private Status               itsStatus ;
  
  //------------------------------------------------------------------------
  // API
  //
  public String getKeyName()
  { return itsKeyName; }

  public void setKeyName( String keyName )
  { itsKeyName = keyName; }

  public String getKeyID()
  { return itsKeyID; }

  public void setKeyID( String keyID )
  { itsKeyID = keyID; }

  public HeartBeat getHeartBeat()
  { return itsHeartBeat; }

  public void setHeartBeat( HeartBeat hb )
  { itsHeartBeat = hb; }

  public Status getStatus()
  { return itsStatus; }

  public void setStatus( Status status )
  { itsStatus = status; }
}
