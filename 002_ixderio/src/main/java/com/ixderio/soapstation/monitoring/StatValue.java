/*
 * Holds one monitored statistic of a given type for a service group, access point and operation.
 * It keeps a short-term and a long-term reading, and each reading is a Value holding an average
 * with an optional minimum and maximum. Value.update fills a reading from call data and a
 * histogram bin, dividing by a unit factor. _setValue stores a value that was worked out some
 * other way.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.TypedVector;
import com.ixderio.lg.db.CallDataStruct;
import com.ixderio.lg.db.NormBinStruct;
import com.ixderio.soapstation.db.SSTStatType;

import java.io.Serializable;
import java.util.Collection;

public class StatValue implements Serializable {

  // StatValue VectorOf

  public static class VectorOf extends TypedVector<StatValue> {

    public VectorOf() {
      super();
    }

    public VectorOf(final int theCapacity) {
      super(theCapacity);
    }

    public VectorOf(final Collection<? extends StatValue> c) {
      super(c);
    }

    // Typed get()

    public StatValue typedGet(final int theIndex) {
      return get(theIndex);
    }

  }

  // Value
  
  public static class Value implements Serializable {
    
    public Double getValue() {
      return itsValue;
    }
    
    public void setValue(final Double p) {
      itsValue = p;
    }
    
    public Double getMin() {
      return itsMin;
    }
    
    public void setMin(final Double p) {
      itsMin = p;
    }
    
    public Double getMax() {
      return itsMax;
    }
    
    public void setMax(final Double p) {
      itsMax = p;
    }
    
    /**
     * Does nothing when the bin is null, so earlier readings stay. For example, with min = 2048
     * and theUnit = 1024.0, itsMin becomes 2.0.
     */
    protected void update(final CallDataStruct theCallData, final NormBinStruct theBin, final double theUnit) {
      if (theBin == null) {
        return;
      }
      itsValue = new Double(theCallData._getAvg(theBin) / theUnit);
      // A minimum still at Long.MAX_VALUE or a maximum still at Long.MIN_VALUE is not converted,
      // so the previous itsMin or itsMax (null at the start) is kept.
      if (theBin.min < Long.MAX_VALUE) {
        itsMin = new Double((double) theBin.min / theUnit);
      }
      if (theBin.max > Long.MIN_VALUE) {
        itsMax = new Double((double) theBin.max / theUnit);
      }
    }
    
    /**
     * Sets only the value. Min and max are left as they were.
     */
    protected void _setValue(final double theValue) {
      itsValue = new Double(theValue);
    }
    
    /**
     * The boxed Doubles stay null until they are set, so a null means no reading was taken.
     */
    private Double itsValue;
    private Double itsMin;
    private Double itsMax;
    
  }
  
  // Properties
  
  public SSTStatType getType() {
    return itsType;
  }
  
  public void setType(final SSTStatType p) {
    itsType = p;
  }
  
  public Value getShortTerm() {
    return itsShortTerm;
  }
  
  public void setShortTerm(final Value p) {
    itsShortTerm = p;
  }
  
  public Value getLongTerm() {
    return itsLongTerm;
  }
  
  public void setLongTerm(final Value p) {
    itsLongTerm = p;
  }
  
  // SvcGroup
  
  public String getSvcGroup() {
    return itsSvcGroup;
  }
  
  public void setSvcGroup(final String p) {
    itsSvcGroup = p;
  }
  
  // Access Point
  
  public String getAccessPoint() {
    return itsAccessPoint;
  }
  
  public void setAccessPoint(final String p) {
    itsAccessPoint = p;
  }
  
  // Operation Name
  
  public String getOpName() {
    return itsOpName;
  }
  
  public void setOpName(final String p) {
    itsOpName = p;
  }
  
  // Operation Key
  
  public String getOpKey() {
    return itsOpKey;
  }
  
  public void setOpKey(final String p) {
    itsOpKey = p;
  }
  
  // Constructors
  
  public StatValue() {
  }
  
  // Data
  
  private SSTStatType itsType;
  /**
   * Both readings start as empty Value objects, so their getters return non-null unless a setter
   * stores null.
   */
  private Value itsShortTerm = new Value();
  private Value itsLongTerm = new Value();
  /**
   * These four strings say which service group, access point and operation this reading belongs
   * to.
   */
  private String itsSvcGroup;
  private String itsAccessPoint;
  private String itsOpName;
  private String itsOpKey;
  
  }
