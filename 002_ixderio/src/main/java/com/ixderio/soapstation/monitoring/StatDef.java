/*
 * Describes each monitored statistic type by its display name, description and unit text, and
 * keeps one such description per type in the shared lookup map ALL. The map is filled once, when
 * the class is first loaded. Each entry is built by the protected constructor, which reads the
 * text out of catalog messages. After that, callers read an entry by statistic type through the
 * getters, and StatDef.VectorOf holds lists of them as a typed list.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.TypedVector;
import com.ixderio.catalog.Message;
import com.ixderio.catalog.MonitoringMessages;
import com.ixderio.soapstation.db.SSTStatType;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain serializable bean. The setters let a caller change an entry after it has been built,
 * including the entries held in ALL.
 */
public class StatDef implements Serializable {

  // StatDef VectorOf

  public static class VectorOf extends TypedVector<StatDef> {

    /**
     * The three constructors only pass their arguments to TypedVector.
     */
    public VectorOf() {
      super();
    }

    public VectorOf(final int theCapacity) {
      super(theCapacity);
    }

    public VectorOf(final Collection<? extends StatDef> c) {
      super(c);
    }

    // Typed get()

    public StatDef typedGet(final int theIndex) {
      // Returns the element already typed as StatDef, so callers need no cast.
      return get(theIndex);
    }

  }
  
  // Properties
  
  public SSTStatType getType() {
    return itsType;
  }
  
  public void setType(final SSTStatType p) {
    itsType = p;
  }
  
  public String getName() {
    return itsName;
  }
  
  public void setName(final String p) {
    itsName = p;
  }
  
  public String getDescription() {
    return itsDescription;
  }
  
  public void setDescription(final String p) {
    itsDescription = p;
  }
  
  public String getUnit() {
    return itsUnit;
  }
  
  public void setUnit(final String p) {
    itsUnit = p;
  }
  
  // Constructors
  
  public StatDef() {
  }
  
  /**
   * Name and description must not be null, because text() is called on both without a check. The
   * unit may be null, in which case itsUnit stays null.
   */
  protected StatDef(
      final SSTStatType theType,
      final Message theName,
      final Message theDescription,
      final Message theUnit) {
    itsType = theType;
    itsName = theName.text();
    itsDescription = theDescription.text();
    // The unit message is optional, so a statistic built without one reports a null unit.
    if (theUnit != null) {
      itsUnit = theUnit.text();
    }
  }
  
  // Data
  
  public static final Map<SSTStatType, StatDef> ALL = new HashMap<SSTStatType, StatDef>();
    static {
      // Each entry's key is the same type that is passed into its StatDef, so ALL.get(t).getType()
      // returns t. Putting a second entry under the same key would replace the first.
      ALL.put(SSTStatType.TOTAL_FAULTS, new StatDef(
          SSTStatType.TOTAL_FAULTS,
          MonitoringMessages.TOTAL_FAULTS,
          MonitoringMessages.TOTAL_FAULTS_DESC,
          MonitoringMessages.UNIT_REQUEST));
      // The percentage and rate statistics get the percent and rate unit messages here, not the
      // plain request unit.
      ALL.put(SSTStatType.FAULT_PERCENT, new StatDef(
          SSTStatType.FAULT_PERCENT,
          MonitoringMessages.FAILED_REQUESTS,
          MonitoringMessages.FAILED_REQUESTS_DESC,
          MonitoringMessages.UNIT_PERCENT));
      ALL.put(SSTStatType.FAULT_PER_SEC, new StatDef(
          SSTStatType.FAULT_PER_SEC,
          MonitoringMessages.FAULT_RATE,
          MonitoringMessages.FAULT_RATE_DESC,
          MonitoringMessages.UNIT_REQUEST_RATE));
      ALL.put(SSTStatType.TOTAL_CALLS, new StatDef(
          SSTStatType.TOTAL_CALLS,
          MonitoringMessages.TOTAL_CALLS,
          MonitoringMessages.TOTAL_CALLS_DESC,
          MonitoringMessages.UNIT_REQUEST));
      ALL.put(SSTStatType.CALL_PER_SEC, new StatDef(
          SSTStatType.CALL_PER_SEC,
          MonitoringMessages.REQUESTS_RATE,
          MonitoringMessages.REQUESTS_RATE_DESC,
          MonitoringMessages.UNIT_REQUEST_RATE));
      // All three size statistics share the kilobyte unit message.
      ALL.put(SSTStatType.TOTAL_MSG_SIZE, new StatDef(
          SSTStatType.TOTAL_MSG_SIZE,
          MonitoringMessages.TOTAL_MSG_SIZE,
          MonitoringMessages.TOTAL_MSG_SIZE_DESC,
          MonitoringMessages.UNIT_KILOBYTES));
      ALL.put(SSTStatType.REQUEST_SIZE, new StatDef(
          SSTStatType.REQUEST_SIZE,
          MonitoringMessages.REQUEST_SIZE,
          MonitoringMessages.REQUEST_SIZE_DESC,
          MonitoringMessages.UNIT_KILOBYTES));
      ALL.put(SSTStatType.REPLY_SIZE, new StatDef(
          SSTStatType.REPLY_SIZE,
          MonitoringMessages.REPLY_SIZE,
          MonitoringMessages.REPLY_SIZE_DESC,
          MonitoringMessages.UNIT_KILOBYTES));
      ALL.put(SSTStatType.THROUGHPUT, new StatDef(
          SSTStatType.THROUGHPUT,
          MonitoringMessages.THROUGHPUT,
          MonitoringMessages.THROUGHPUT_DESC,
          MonitoringMessages.UNIT_BYTE_RATE));
      // All four response time statistics, down to the standard deviation, share the millisecond
      // unit message.
      ALL.put(SSTStatType.LOCAL_TIME, new StatDef(
          SSTStatType.LOCAL_TIME,
          MonitoringMessages.LOCAL_RESPONSE_TIME,
          MonitoringMessages.LOCAL_RESPONSE_TIME_DESC,
          MonitoringMessages.UNIT_MILLISECOND));
      ALL.put(SSTStatType.DOWNSTREAM_TIME, new StatDef(
          SSTStatType.DOWNSTREAM_TIME,
          MonitoringMessages.DOWNSTREAM_RESP_TIME,
          MonitoringMessages.DOWNSTREAM_RESP_TIME_DESC,
          MonitoringMessages.UNIT_MILLISECOND));
      ALL.put(SSTStatType.RESPONSE_TIME, new StatDef(
          SSTStatType.RESPONSE_TIME,
          MonitoringMessages.RESPONSE_TIME,
          MonitoringMessages.RESPONSE_TIME_DESC,
          MonitoringMessages.UNIT_MILLISECOND));
      ALL.put(SSTStatType.DEV_RESP_TIME, new StatDef(
          SSTStatType.DEV_RESP_TIME,
          MonitoringMessages.STD_DEV_RESPONSE_TIME,
          MonitoringMessages.STD_DEV_RESPONSE_TIME_DESC,
          MonitoringMessages.UNIT_MILLISECOND));
      // This entry uses the fault rate unit, while the security percentage entry below it uses the
      // percent unit.
      ALL.put(SSTStatType.SECURITY_FAULTS, new StatDef(
          SSTStatType.SECURITY_FAULTS,
          MonitoringMessages.SECURITY_FAULTS,
          MonitoringMessages.SECURITY_FAULTS_DESC,
          MonitoringMessages.UNIT_FAULT_RATE));
      ALL.put(SSTStatType.SECURITY_FAULTS_PERCENT, new StatDef(
          SSTStatType.SECURITY_FAULTS_PERCENT,
          MonitoringMessages.SECURITY_PERCENT_FAULTS,
          MonitoringMessages.SECURITY_PERCENT_FAULTS_DESC,
          MonitoringMessages.UNIT_PERCENT));
    }
  
  // Members
  
  private SSTStatType itsType;
  /**
   * Holds text read from a catalog message, not the message object itself.
   */
  private String itsName;
  private String itsDescription;
  /**
   * Stays null when the defining message had no unit.
   */
  private String itsUnit;
  
  }
