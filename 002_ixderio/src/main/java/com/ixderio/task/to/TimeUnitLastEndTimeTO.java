/*
 * Pairs a time unit type with a last end time held as a long, and defines value equality over both
 * fields, so two instances with the same type and end time compare equal and hash alike.
 */
package com.ixderio.task.to;

import com.ixderio.TypedVector;
import com.ixderio.util.TimeUnitType;

import java.io.Serializable;
import java.util.Collection;

public class TimeUnitLastEndTimeTO
  implements Serializable
{
  public static class VectorOf extends TypedVector<TimeUnitLastEndTimeTO>
  {
    public VectorOf()
    {
    }

    public VectorOf( int initialCapacity )
    {
      super( initialCapacity );
    }

    public VectorOf( Collection<? extends TimeUnitLastEndTimeTO> collection )
    {
      super( collection );
    }

    public TimeUnitLastEndTimeTO typedGet( int index )
    {
      return get( index );
    }
  }
  
  private TimeUnitType itsTimeUnitType;
  private long itsLastEndTime;

  public TimeUnitLastEndTimeTO()
  {
  }

  public TimeUnitLastEndTimeTO( TimeUnitType pTimeUnitType, long pLastEndTime )
  {
    // Goes through the setters, so a subclass overriding them also affects construction.
    setTimeUnitType( pTimeUnitType );
    setLastEndTime( pLastEndTime );
  }

  public void setTimeUnitType( TimeUnitType pTimeUnitType  )
  {
    itsTimeUnitType = pTimeUnitType;
  }
  
  public TimeUnitType getTimeUnitType()
  {
    return itsTimeUnitType;
  }
  
  public void setLastEndTime( long pLastEndTime  )
  {
    itsLastEndTime = pLastEndTime;
  }
  
  public long getLastEndTime()
  {
    return itsLastEndTime;
  }

  @Override
  public boolean equals( Object pObject )
  {
    if ( ! ( pObject instanceof TimeUnitLastEndTimeTO ) )
      return false;

    TimeUnitLastEndTimeTO to = ( TimeUnitLastEndTimeTO ) pObject; 

    // Compares the time unit types by reference with == and the end times exactly.
    return
      this.itsTimeUnitType == to.itsTimeUnitType &&
      this.itsLastEndTime == to.itsLastEndTime;
  }

  @Override
  public int hashCode()
  {
    // Uses the same two fields as equals; the cast keeps only the low 32 bits of the end time, so
    // for an end time of 5 the result is the type's hash times 31 plus 5.
    return itsTimeUnitType.hashCode() * 31 + ( int )itsLastEndTime;
  }
}
