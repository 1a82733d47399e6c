package com.ixderio.soapstation.monitoring;

import com.ixderio.TypedVector;
import com.ixderio.lg.db.CallDataStruct;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

/**
 * Holds the upstream and downstream call data for one interval, plus the interval length in
 * milliseconds. Rates are expressed per minute.
 */
public class Stats implements Serializable {

  // Stats VectorOf

  public static class VectorOf extends TypedVector<Stats> {

    public VectorOf() {
      super();
    }

    public VectorOf(final int theCapacity) {
      super(theCapacity);
    }

    public VectorOf(final Collection<? extends Stats> c) {
      super(c);
    }

    // Typed get()

    public Stats typedGet(final int theIndex) {
      return get(theIndex);
    }

  }
    
  // Units
  
  public static final double CALL = 1.0;
  public static final double MILLISECOND = 1.0;
  /**
   * 60 * 1000 ms gives one minute, so an interval of 120000 ms counts as 2.0 minutes.
   */
  public static final double MINUTE = 60 * 1000;
  
  public static final double BYTE = 1.0;
  public static final double KILOBYTE = 1024.0;
  public static final double MEGABYTE = 1024.0 * 1024.0;
  
  // Upstream/downstream
  
  public CallDataStruct upstream;
  public CallDataStruct downstream;
  
  // Interval milliseconds
  
  public long getIntervalMs() {
    return itsIntervalMs;
  }
  
  public void setIntervalMs(final long p) {
    itsIntervalMs = p;
  }
  
  // Interval end date
  
  public Date getIntervalEnd() {
    return itsIntervalEnd;
  }
  
  public void setIntervalEnd(final Date p) {
    itsIntervalEnd = p;
  }
  
  // Constructors
  
  public Stats() {
  }
  
  /**
   * Shallow copy: the upstream, downstream and Date objects are shared with the source, not
   * duplicated.
   */
  public Stats(Stats theStats) {
    upstream = theStats.upstream;
    downstream = theStats.downstream;
    itsIntervalMs = theStats.itsIntervalMs;
    itsIntervalEnd = theStats.itsIntervalEnd;
  }
  
  // Return average local response time as the average upstream response time
  // minus the average downstream response time. Note that this could be
  // negative.
  
  public double _getAvgLocalRespTime() {
    if (upstream == null) {
      return 0.0;
    }
    if (upstream.itsRespTime == null) {
      return 0.0;
    }
    double down = 0.0;
    // A missing downstream is counted as zero, so the result is then the full upstream average.
    if (downstream != null && downstream.itsRespTime != null) {
      down = downstream._getAvg(downstream.itsRespTime);
    }
    return upstream._getAvg(upstream.itsRespTime) - down;
  }
  
  // Get fault percentage
  
  public double _getFaultPercentage() {
    if (upstream == null) {
      return 0.0;
    }
    return _getPercentage(
        upstream.itsTotalCalls,
        upstream.itsTotalFaults);
  }
  
  // Get security fault percentage
  
  public double _getSecurityFaultPercentage() {
    if (upstream == null) {
      return 0.0;
    }
    return _getPercentage(
        upstream.itsTotalCalls,
        upstream.itsTotalSecurityFaults);
  }
  
  // Get security faults per minute
  
  public double _getSecurityFaultRate() {
    if (upstream == null) {
      return 0.0;
    }
    // With a zero interval this divides by 0.0 and yields Infinity or NaN, not 0.
    return upstream.itsTotalSecurityFaults / _getInterval();
  }
  
  // Helper that returns part / total as a percentage.
  // Returns 0 if total is zero.
  
  private double _getPercentage(final long theTotal, final long thePart) {
    return (theTotal != 0) ? (thePart * 100.0 / theTotal) :
                             0.0;
  }
  
  // Get total message size in specified units
  
  public double _getTotalMsgSize(final double theUnit) {
    if (upstream == null) {
      return 0.0;
    }
    // A missing request or reply bin counts as zero bytes. For example, 1536 + 512 bytes with
    // theUnit 1024 gives 2.0.
    return ((upstream.itsRequestBytes == null ? 0.0 : upstream.itsRequestBytes.sum) +
            (upstream.itsReplyBytes == null ? 0.0 : upstream.itsReplyBytes.sum)) / theUnit;
  }
  
  // Get throughput in MB/minute
  
  public double _getThroughput() {

    // Get total message size

    return _getTotalMsgSize(MEGABYTE) / _getInterval();
    
  }
  
  // Get call rate per minute
  
  public double _getCallRate() {
    if (upstream == null) {
      return 0.0;
    }
    // For example, 30 calls over 120000 ms give 15.0 calls per minute.
    return upstream.itsTotalCalls / _getInterval();
  }
  
  // Get fault rate per minute
  
  public double _getFaultRate() {
    if (upstream == null) {
      return 0.0;
    }
    return upstream.itsTotalFaults / _getInterval();
  }
  
  // Return interval in minutes
  
  private double _getInterval() {
    return getIntervalMs() / MINUTE;
  }
  
  // Reset
  
  protected void reset() {
    // Clears only the call data and the length; itsIntervalEnd keeps its old value.
    upstream = null;
    downstream = null;
    itsIntervalMs = 0;
  }
  
  // Data
  
  private long itsIntervalMs;
  private Date itsIntervalEnd;
  
  }
