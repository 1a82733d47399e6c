/*
 * Describes one monitoring alert: its owner, ID, trigger, type, operation, source, status, value
 * and message. It also provides a comparator that orders alerts by when their status first reached
 * its worst level. Alerts are plain serializable beans that callers fill through setters. Lists of
 * them can be held in WarningAlert.VectorOf and sorted with COMPARATOR.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.catalog.MonitoringMessages;
import com.ixderio.soapstation.db.Status;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;

/**
 * Holds no logic apart from COMPARATOR. All fields start null and are set by callers.
 */
public class WarningAlert implements Serializable {

  // WarningAlert VectorOf

  public static class VectorOf extends TypedVector<WarningAlert> {

    /**
     * The constructors only pass their arguments to TypedVector.
     */
    public VectorOf() {
      super();
    }

    public VectorOf(final int theCapacity) {
      super(theCapacity);
    }

    public VectorOf(final Collection<? extends WarningAlert> c) {
      super(c);
    }

    // Typed get()

    public WarningAlert typedGet(final int theIndex) {
      // Returns the element typed as WarningAlert, with no cast.
      return get(theIndex);
    }

  }
  
  // Alert owner
  
  public String getOwner() {
    return itsOwner;
  }
  
  public void setOwner(final String p) {
    itsOwner = p;
  }
  
  // Alert ID
  
  public String getID() {
    return itsID;
  }
  
  public void setID(final String p) {
    itsID = p;
  }
  
  // Alert trigger
  
  public String getTrigger() {
    return itsTrigger;
  }
  
  public void setTrigger(final String p) {
    itsTrigger = p;
  }
  
  // Alert type
  
  public WarningAlertType getType() {
    return itsType;
  }
  
  public void setType(final WarningAlertType p) {
    itsType = p;
  }
  
  // Alert operation
  
  public String getOperation() {
    return itsOperation;
  }
  
  public void setOperation(final String p) {
    itsOperation = p;
  }
  
  // Alert source
  
  public String getSource() {
    return itsSource;
  }
  
  public void setSource(final String p) {
    itsSource = p;
  }
  
  // Alert status
  
  public Status getStatus() {
    return itsStatus;
  }
  
  public void setStatus(final Status p) {
    itsStatus = p;
  }
  
  // Alert value
  
  public Integer getValue() {
    return itsValue;
  }
  
  public void setValue(final Integer p) {
    itsValue = p;
  }
  
  // Alert message
  
  public String getMessage() {
    return itsMessage;
  }
  
  public void setMessage(final String p) {
    itsMessage = p;
  }
  
  // Orders alerts by the time their status first became worst; nulls sort first
  
  public static final Comparator<WarningAlert> COMPARATOR =
    new Comparator<WarningAlert> () {
      
    public int compare(final WarningAlert theAlert1, final WarningAlert theAlert2) {
      try {
        // Also covers two null alerts, which count as equal.
        if (theAlert1 == theAlert2) {
          return 0;
        }
        if (theAlert1 == null) {
          return -1;
        }
        if (theAlert2 == null) {
          return 1;
        }
        final Status s1 = theAlert1.getStatus();
        final Status s2 = theAlert2.getStatus();
        // The same Status object, or both statuses null, counts as equal without reading any
        // timestamps.
        if (s1 == s2) {
          return 0;
        }
        // An alert with no status sorts before one that has a status.
        if (s1 == null) {
          return -1;
        }
        if (s2 == null) {
          return 1;
        }
        // The timestamps are compared directly, so the result keeps its sign however far apart
        // they are.
        return Long.compare(s1.getWorstStatusFirstTime(), s2.getWorstStatusFirstTime());
      } catch (Throwable t) {
        // Any exception thrown while comparing is logged at debug level, and the two alerts are
        // then treated as equal instead of stopping the sort.
        Log.debug(MonitoringMessages.CATALOG, new Object[] {t});
        return 0;
      }
    }
  };
  
  // Data
  
  private String itsOwner;
  private String itsID;
  private WarningAlertType itsType;
  private String itsOperation;
  private String itsSource;
  /**
   * COMPARATOR reads its worst-status-first time. For example, alerts with times 1000 and 5000
   * sort with the first alert ahead of the second.
   */
  private Status itsStatus;
  /**
   * A boxed Integer, so it may be null when no value was given.
   */
  private Integer itsValue;
  private String itsTrigger;
  private String itsMessage;
  
  }
