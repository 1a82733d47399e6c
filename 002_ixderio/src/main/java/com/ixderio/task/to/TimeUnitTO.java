/*
 * Pairs a time unit type with a name; it defines no equals, so two instances holding the same
 * values remain distinct objects.
 */
package com.ixderio.task.to;

import com.ixderio.TypedVector;
import com.ixderio.util.TimeUnitType;

import java.io.Serializable;
import java.util.Collection;

public class TimeUnitTO
  implements Serializable
{
  /**
   * Vector of time units; typedGet returns elements typed as TimeUnitTO.
   */
  public static class VectorOf extends TypedVector<TimeUnitTO>
  {
    public VectorOf()
    {
    }

    public VectorOf( int initialCapacity )
    {
      super( initialCapacity );
    }

    public VectorOf( Collection<? extends TimeUnitTO> collection )
    {
      super( collection );
    }

    public TimeUnitTO typedGet( int index )
    {
      return get( index );
    }
  }
  
  private TimeUnitType itsTimeUnitType;
  private String itsName;

  public TimeUnitTO()
  {
  }

  public TimeUnitTO( TimeUnitType pTimeUnitType, String pTimeUnitName )
  {
    // Sets both fields through the setters, so overrides in a subclass apply during construction
    // too.
    setTimeUnitType( pTimeUnitType );
    setName( pTimeUnitName );
  }
  
  public TimeUnitType getTimeUnitType()
  {
    return itsTimeUnitType;
  }


  public void setTimeUnitType( TimeUnitType pTimeUnitType )
  {
    itsTimeUnitType = pTimeUnitType;
  }
  
  public String getName()
  {
    return itsName;
  }
  
  public void setName( String pName )
  {
    itsName = pName;
  }
}
