/*
 * Defines a fixed set of statistic kinds as shared StatType constants, each built from a matching
 * string, and sorts them into per-request, bucket and deviation-from-average groups through three
 * static predicates. For a given kind, expr() picks a StatsMessages entry and returns its text.
 * Three static fetch methods read the numeric value from a CallDataStruct: fetchInstanceStat for
 * per-request kinds, fetchBucketStat for bucket kinds given the time elapsed since the bucket was
 * created, and fetchDualStat for deviation kinds, which compares a current structure with a
 * previous one. Most values come from a NormBinStruct field chosen by the kind, read either as a
 * single value or through the structure's _getAvg, and KPI values pass through
 * KPIHelper._getDisplayValue. A kind that a fetch method does not handle raises APIException with
 * STAT_SELECTOR_UNSUPPORTED_TYPE.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.catalog.Message;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.catalog.StatsMessages;
import com.ixderio.soapstation.db.KPIHelper;

/**
 * Enumeration of statistic types.
 */
public class StatType
  extends com.ixderio.Enum 
{
  
  /**
   * These strings are the values the StatType constants below are built from, so each constant and
   * its string share one name. The _PER_REQUEST group covers the kinds isInstance accepts, plus
   * the four _DEV_FROM_AVG kinds that isDual accepts instead.
   */
  public static final String _NONE = "NONE";  
  public static final String _PER_REQUEST_PROCESSING_TIME = "PER_REQUEST_PROCESSING_TIME";  
  public static final String _PER_REQUEST_PROCESSING_TIME_DEV_FROM_AVG = "PER_REQUEST_PROCESSING_TIME_DEV_FROM_AVG"; 
  public static final String _PER_REQUEST_LOCAL_PROCESSING_TIME = "PER_REQUEST_LOCAL_PROCESSING_TIME";
  public static final String _PER_REQUEST_LOCAL_PROCESSING_TIME_DEV_FROM_AVG = "PER_REQUEST_LOCAL_PROCESSING_TIME_DEV_FROM_AVG";
  public static final String _PER_REQUEST_DOWNSTREAM_PROCESSING_TIME =  "PER_REQUEST_DOWNSTREAM_PROCESSING_TIME";
  public static final String _PER_REQUEST_DOWNSTREAM_PROCESSING_TIME_DEV_FROM_AVG =  "PER_REQUEST_DOWNSTREAM_PROCESSING_TIME_DEV_FROM_AVG";
  public static final String _PER_REQUEST_REQUEST_DATA_SIZE = "PER_REQUEST_REQUEST_DATA_SIZE";
  public static final String _PER_REQUEST_REPLY_DATA_SIZE = "PER_REQUEST_REPLY_DATA_SIZE";
  public static final String _PER_REQUEST_DATA_SIZE = "PER_REQUEST_DATA_SIZE";  
  public static final String _PER_REQUEST_DATA_SIZE_DEV_FROM_AVG = "PER_REQUEST_DATA_SIZE_DEV_FROM_AVG"; 
  public static final String _PER_REQUEST_KPI = "PER_REQUEST_KPI";  
  
  /**
   * The _BUCKET strings name the aggregate kinds that isAggregate accepts and fetchBucketStat
   * computes from a CallDataStruct and the elapsed time passed in by the caller.
   */
  public static final String _BUCKET_NUMBER_REQUESTS = "BUCKET_NUMBER_REQUESTS";  
  public static final String _BUCKET_NUMBER_FAULTS = "BUCKET_NUMBER_FAULTS";  
  public static final String _BUCKET_PERCENTAGE_FAILED_REQUESTS = "BUCKET_PERCENTAGE_FAILED_REQUESTS";  
  public static final String _BUCKET_NUMBER_SECURITY_FAULTS = "BUCKET_NUMBER_SECURITY_FAULTS";
  public static final String _BUCKET_PERCENTAGE_SECURITY_FAILED_REQUESTS = "BUCKET_PERCENTAGE_SECURITY_FAILED_REQUESTS";
  public static final String _BUCKET_AVERAGE_PROCESSING_TIME = "BUCKET_AVERAGE_PROCESSING_TIME";  
  public static final String _BUCKET_AVERAGE_DATA_SIZE = "BUCKET_AVERAGE_DATA_SIZE";  
  public static final String _BUCKET_REQUEST_RATE = "BUCKET_REQUEST_RATE";  
  public static final String _BUCKET_FAULT_RATE = "BUCKET_FAULT_RATE";  
  public static final String _BUCKET_THROUGHPUT = "BUCKET_THROUGHPUT";  
  public static final String _BUCKET_TOTAL_DATA = "BUCKET_TOTAL_DATA";  
  public static final String _BUCKET_KPI_TOTAL = "BUCKET_KPI_TOTAL";  
  public static final String _BUCKET_KPI = "BUCKET_KPI";

  /**
   * The co-time and relative-time strings, and the logical-size ones below, belong to the same
   * per-request group as above and are listed in isInstance.
   */
  public static final String _PER_REQUEST_CO_TIME = "PER_REQUEST_CO_TIME";
  public static final String _PER_REQUEST_RELATIVE_TIME = "PER_REQUEST_RELATIVE_TIME";

  public static final String _PER_REQUEST_REQUEST_LOGICAL_SIZE = "PER_REQUEST_REQUEST_LOGICAL_SIZE";
  public static final String _PER_REQUEST_REPLY_LOGICAL_SIZE = "PER_REQUEST_REPLY_LOGICAL_SIZE";

  /**
   * Bucket counterparts of the co-time, relative-time and logical-size kinds; isAggregate lists
   * them, and fetchBucketStat averages the matching NormBinStruct field for each.
   */
  public static final String _BUCKET_CO_TIME = "BUCKET_CO_TIME";
  public static final String _BUCKET_RELATIVE_TIME = "BUCKET_RELATIVE_TIME";

  public static final String _BUCKET_REQUEST_LOGICAL_SIZE = "BUCKET_REQUEST_LOGICAL_SIZE";
  public static final String _BUCKET_REPLY_LOGICAL_SIZE = "BUCKET_REPLY_LOGICAL_SIZE";

  /**
   * The SLAI pair is read from itsSLAIncidentCount in fetchBucketStat, either as a raw count or as
   * a percentage of total calls.
   */
  public static final String _BUCKET_NUMBER_SLAI_REQUESTS = "BUCKET_NUMBER_SLAI_REQUESTS";  
  public static final String _BUCKET_PERCENTAGE_SLAI_REQUESTS = "BUCKET_PERCENTAGE_SLAI_REQUESTS";  

  /**
   * NONE belongs to none of the three groups, so isInstance, isAggregate and isDual all return
   * false for it, and expr() falls through to the unknown-stat text.
   */
  public static final StatType NONE = new StatType(_NONE);

  /**
   * Each constant wraps its string through the protected constructor. expr() tests these instances
   * by reference, so they must stay the single shared objects for their names.
   */
  public static final StatType PER_REQUEST_PROCESSING_TIME = new StatType(_PER_REQUEST_PROCESSING_TIME);
  public static final StatType PER_REQUEST_PROCESSING_TIME_DEV_FROM_AVG = new StatType(_PER_REQUEST_PROCESSING_TIME_DEV_FROM_AVG);
  
  public static final StatType PER_REQUEST_LOCAL_PROCESSING_TIME = new StatType(_PER_REQUEST_LOCAL_PROCESSING_TIME);
  public static final StatType PER_REQUEST_LOCAL_PROCESSING_TIME_DEV_FROM_AVG = new StatType(_PER_REQUEST_LOCAL_PROCESSING_TIME_DEV_FROM_AVG);
  
  public static final StatType PER_REQUEST_DOWNSTREAM_PROCESSING_TIME = new StatType(_PER_REQUEST_DOWNSTREAM_PROCESSING_TIME);
  public static final StatType PER_REQUEST_DOWNSTREAM_PROCESSING_TIME_DEV_FROM_AVG = new StatType(_PER_REQUEST_DOWNSTREAM_PROCESSING_TIME_DEV_FROM_AVG);
  
  public static final StatType PER_REQUEST_REQUEST_DATA_SIZE = new StatType(_PER_REQUEST_REQUEST_DATA_SIZE);
  public static final StatType PER_REQUEST_REPLY_DATA_SIZE = new StatType(_PER_REQUEST_REPLY_DATA_SIZE);
  public static final StatType PER_REQUEST_DATA_SIZE = new StatType(_PER_REQUEST_DATA_SIZE);
  public static final StatType PER_REQUEST_DATA_SIZE_DEV_FROM_AVG = new StatType(_PER_REQUEST_DATA_SIZE_DEV_FROM_AVG);
  public static final StatType PER_REQUEST_KPI = new StatType(_PER_REQUEST_KPI);

  public static final StatType BUCKET_NUMBER_REQUESTS = new StatType(_BUCKET_NUMBER_REQUESTS);
  public static final StatType BUCKET_NUMBER_FAULTS = new StatType(_BUCKET_NUMBER_FAULTS);
  public static final StatType BUCKET_PERCENTAGE_FAILED_REQUESTS = new StatType(_BUCKET_PERCENTAGE_FAILED_REQUESTS);
  public static final StatType BUCKET_NUMBER_SECURITY_FAULTS = new StatType(_BUCKET_NUMBER_SECURITY_FAULTS);
  public static final StatType BUCKET_PERCENTAGE_SECURITY_FAILED_REQUESTS = new StatType(_BUCKET_PERCENTAGE_SECURITY_FAILED_REQUESTS);
  public static final StatType BUCKET_AVERAGE_PROCESSING_TIME = new StatType(_BUCKET_AVERAGE_PROCESSING_TIME);
  public static final StatType BUCKET_AVERAGE_DATA_SIZE = new StatType(_BUCKET_AVERAGE_DATA_SIZE);
  public static final StatType BUCKET_REQUEST_RATE = new StatType(_BUCKET_REQUEST_RATE);
  public static final StatType BUCKET_FAULT_RATE = new StatType(_BUCKET_FAULT_RATE);
  public static final StatType BUCKET_THROUGHPUT = new StatType(_BUCKET_THROUGHPUT);
  public static final StatType BUCKET_TOTAL_DATA = new StatType(_BUCKET_TOTAL_DATA);
  public static final StatType BUCKET_KPI_TOTAL = new StatType(_BUCKET_KPI_TOTAL);
  public static final StatType BUCKET_KPI = new StatType(_BUCKET_KPI);

  public static final StatType PER_REQUEST_CO_TIME = new StatType(_PER_REQUEST_CO_TIME);
  public static final StatType PER_REQUEST_RELATIVE_TIME = new StatType(_PER_REQUEST_RELATIVE_TIME);

  public static final StatType PER_REQUEST_REQUEST_LOGICAL_SIZE = new StatType(_PER_REQUEST_REQUEST_LOGICAL_SIZE);
  public static final StatType PER_REQUEST_REPLY_LOGICAL_SIZE = new StatType(_PER_REQUEST_REPLY_LOGICAL_SIZE);

  public static final StatType BUCKET_CO_TIME = new StatType(_BUCKET_CO_TIME);
  public static final StatType BUCKET_RELATIVE_TIME = new StatType(_BUCKET_RELATIVE_TIME);

  public static final StatType BUCKET_REQUEST_LOGICAL_SIZE = new StatType(_BUCKET_REQUEST_LOGICAL_SIZE);
  public static final StatType BUCKET_REPLY_LOGICAL_SIZE = new StatType(_BUCKET_REPLY_LOGICAL_SIZE);

  public static final StatType BUCKET_NUMBER_SLAI_REQUESTS = new StatType(_BUCKET_NUMBER_SLAI_REQUESTS);  
  public static final StatType BUCKET_PERCENTAGE_SLAI_REQUESTS = new StatType(_BUCKET_PERCENTAGE_SLAI_REQUESTS);  
  
  /**
   * Protected constructor ensures that only enumerated constants can be used
   */
  protected StatType(
    String                  str
  ) 
  {
    // The string is handed to com.ixderio.Enum, whose static fromValue and fromString lookups the
    // two methods below call with this class.
    super(str);
  }

  public static StatType fromValue(
    String                  str
  )
  {
    // Delegates to the inherited lookup with StatType.class and casts the result. The cast relies
    // on that class being the one passed.
    return (StatType)fromValue(StatType.class, str);
  }
  
  public static StatType fromString(
    String                  str
  )
  {
    // Same pattern as fromValue, but through the inherited fromString lookup.
    return (StatType)fromString(StatType.class, str);
  }
  

  /**
   * Checks whether a per-request (instance) enumeration reference constant is provided.
   */
  public static boolean isInstance(
    StatType              st
   )
  {
    // Eleven per-request kinds count as instance stats; the four _DEV_FROM_AVG kinds are left out
    // here and reported by isDual instead. Calling equals on each constant means st itself is
    // never dereferenced. Acceptance here does not mean fetchInstanceStat can read the kind: local
    // processing time, downstream processing time and relative time all raise APIException there.
    return (PER_REQUEST_PROCESSING_TIME.equals(st)||
            PER_REQUEST_LOCAL_PROCESSING_TIME.equals(st)||
            PER_REQUEST_DOWNSTREAM_PROCESSING_TIME.equals(st)||
            PER_REQUEST_REQUEST_DATA_SIZE.equals(st)||
            PER_REQUEST_REPLY_DATA_SIZE.equals(st)||
            PER_REQUEST_DATA_SIZE.equals(st)||
            PER_REQUEST_CO_TIME.equals(st)||
            PER_REQUEST_KPI.equals(st)||
            PER_REQUEST_RELATIVE_TIME.equals(st)||
            PER_REQUEST_REQUEST_LOGICAL_SIZE.equals(st)||
            PER_REQUEST_REPLY_LOGICAL_SIZE.equals(st)
           );
  }
  
  /**
   * Checks whether an aggregate enumeration reference constant is provided.
   */
  public static boolean isAggregate(
    StatType              st
   )
  {
    // Accepts each of the nineteen BUCKET_ constants. As in isInstance, equals is called on the
    // constants, so st is only passed as an argument and never dereferenced.
    return (BUCKET_NUMBER_REQUESTS.equals(st)||
            BUCKET_NUMBER_FAULTS.equals(st)||
            BUCKET_PERCENTAGE_FAILED_REQUESTS.equals(st)||
            BUCKET_NUMBER_SECURITY_FAULTS.equals(st)||
            BUCKET_PERCENTAGE_SECURITY_FAILED_REQUESTS.equals(st)||
            BUCKET_AVERAGE_PROCESSING_TIME.equals(st)||
            BUCKET_AVERAGE_DATA_SIZE.equals(st)||
            BUCKET_REQUEST_RATE.equals(st)||
            BUCKET_FAULT_RATE.equals(st)||
            BUCKET_THROUGHPUT.equals(st)||
            BUCKET_TOTAL_DATA.equals(st)||
            BUCKET_KPI_TOTAL.equals(st)||
            BUCKET_KPI.equals(st)||
            BUCKET_CO_TIME.equals(st)||
            BUCKET_RELATIVE_TIME.equals(st)||
            BUCKET_REQUEST_LOGICAL_SIZE.equals(st)||
            BUCKET_REPLY_LOGICAL_SIZE.equals(st)||
            BUCKET_NUMBER_SLAI_REQUESTS.equals(st)||
            BUCKET_PERCENTAGE_SLAI_REQUESTS.equals(st)||
            BUCKET_NUMBER_SECURITY_FAULTS.equals(st)||
            BUCKET_PERCENTAGE_SECURITY_FAILED_REQUESTS.equals(st)
           );
  }

  /**
   * Checks whether a dual (deviation from average) enumeration reference constant is provided.
   */
  public static boolean isDual(
    StatType              st
   )
  {
    // Only the four _DEV_FROM_AVG kinds pass this test. fetchDualStat handles just the
    // processing-time and data-size deviations; the local and downstream deviation kinds raise
    // APIException there.
    return (PER_REQUEST_PROCESSING_TIME_DEV_FROM_AVG.equals(st)||
            PER_REQUEST_LOCAL_PROCESSING_TIME_DEV_FROM_AVG.equals(st)||
            PER_REQUEST_DOWNSTREAM_PROCESSING_TIME_DEV_FROM_AVG.equals(st)||
            PER_REQUEST_DATA_SIZE_DEV_FROM_AVG.equals(st)
           );
  }

  /**
   * Returns an expression for this StatType.
   */
  public String expr()
  {
    // Set by exactly one branch of the chain below, with UNKNOWN_STAT_TYPE as the final fallback,
    // so it is always assigned before text() is called.
    Message message;
    
    // The chain compares by reference (==), so it matches only the shared constants themselves.
    // BUCKET_KPI and PER_REQUEST_KPI share the KPI_STAT message. NONE, or any instance that is not
    // one of these constants, ends at UNKNOWN_STAT_TYPE.
    if( this==PER_REQUEST_PROCESSING_TIME )                            message = StatsMessages.PER_REQUEST_PROCESSING_TIME;
    else if( this==PER_REQUEST_PROCESSING_TIME_DEV_FROM_AVG )          message = StatsMessages.PER_REQUEST_PROCESSING_TIME_DEV_FROM_AVG;
    else if( this==PER_REQUEST_LOCAL_PROCESSING_TIME )                 message = StatsMessages.PER_REQUEST_LOCAL_PROCESSING_TIME;
    else if( this==PER_REQUEST_LOCAL_PROCESSING_TIME_DEV_FROM_AVG )    message = StatsMessages.PER_REQUEST_LOCAL_PROCESSING_TIME_DEV_FROM_AVG;
    else if( this==PER_REQUEST_DOWNSTREAM_PROCESSING_TIME )            message = StatsMessages.PER_REQUEST_DOWNSTREAM_PROCESSING_TIME;
    else if( this==PER_REQUEST_DOWNSTREAM_PROCESSING_TIME_DEV_FROM_AVG )    message = StatsMessages.PER_REQUEST_DOWNSTREAM_PROCESSING_TIME_DEV_FROM_AVG;
    else if( this==PER_REQUEST_REQUEST_DATA_SIZE )                     message = StatsMessages.PER_REQUEST_REQUEST_DATA_SIZE;
    else if( this==PER_REQUEST_REPLY_DATA_SIZE )                       message = StatsMessages.PER_REQUEST_REPLY_DATA_SIZE;
    else if( this==PER_REQUEST_DATA_SIZE )                             message = StatsMessages.PER_REQUEST_DATA_SIZE;
    else if( this==PER_REQUEST_DATA_SIZE_DEV_FROM_AVG )                message = StatsMessages.PER_REQUEST_DATA_SIZE_DEV_FROM_AVG;
    else if( this==BUCKET_NUMBER_REQUESTS )                            message = StatsMessages.BUCKET_NUMBER_REQUESTS;
    else if( this==BUCKET_NUMBER_FAULTS )                              message = StatsMessages.BUCKET_NUMBER_FAULTS;
    else if( this==BUCKET_PERCENTAGE_FAILED_REQUESTS )                 message = StatsMessages.BUCKET_PERCENTAGE_FAILED_REQUESTS;
    else if( this==BUCKET_NUMBER_SECURITY_FAULTS)                      message = StatsMessages.BUCKET_NUMBER_SECURITY_FAULTS;
    else if( this==BUCKET_PERCENTAGE_SECURITY_FAILED_REQUESTS )        message = StatsMessages.BUCKET_PERCENTAGE_SECURITY_FAILED_REQUESTS;
    else if( this==BUCKET_AVERAGE_PROCESSING_TIME )                    message = StatsMessages.BUCKET_AVERAGE_PROCESSING_TIME;
    else if( this==BUCKET_AVERAGE_DATA_SIZE )                          message = StatsMessages.BUCKET_AVERAGE_DATA_SIZE;
    else if( this==BUCKET_REQUEST_RATE )                               message = StatsMessages.BUCKET_REQUEST_RATE;
    else if( this==BUCKET_FAULT_RATE )                                 message = StatsMessages.BUCKET_FAULT_RATE;
    else if( this==BUCKET_THROUGHPUT )                                 message = StatsMessages.BUCKET_THROUGHPUT;
    else if( this==BUCKET_TOTAL_DATA )                                 message = StatsMessages.BUCKET_TOTAL_DATA;
    else if( this==BUCKET_KPI_TOTAL )                                  message = StatsMessages.BUCKET_KPI_TOTAL;
    else if( this==BUCKET_KPI || this==PER_REQUEST_KPI )               message = StatsMessages.KPI_STAT;
    else if( this==PER_REQUEST_CO_TIME )                               message = StatsMessages.PER_REQUEST_CO_TIME;
    else if( this==PER_REQUEST_RELATIVE_TIME )                         message = StatsMessages.PER_REQUEST_RELATIVE_TIME;
    else if( this==PER_REQUEST_REQUEST_LOGICAL_SIZE )                  message = StatsMessages.PER_REQUEST_REQUEST_LOGICAL_SIZE;
    else if( this==PER_REQUEST_REPLY_LOGICAL_SIZE )                    message = StatsMessages.PER_REQUEST_REPLY_LOGICAL_SIZE;
    else if( this==BUCKET_CO_TIME )                                    message = StatsMessages.BUCKET_CO_TIME;
    else if( this==BUCKET_RELATIVE_TIME )                              message = StatsMessages.BUCKET_RELATIVE_TIME;
    else if( this==BUCKET_REQUEST_LOGICAL_SIZE )                       message = StatsMessages.BUCKET_REQUEST_LOGICAL_SIZE;
    else if( this==BUCKET_REPLY_LOGICAL_SIZE )                         message = StatsMessages.BUCKET_REPLY_LOGICAL_SIZE;
    else if( this==BUCKET_NUMBER_SLAI_REQUESTS )                       message = StatsMessages.BUCKET_NUMBER_SLAI_REQUESTS;
    else if( this==BUCKET_PERCENTAGE_SLAI_REQUESTS )                   message = StatsMessages.BUCKET_PERCENTAGE_SLAI_REQUESTS;
    else                                                               message = StatsMessages.UNKNOWN_STAT_TYPE;

    return message.text();
  }
  
 /*
  * Fetches the specified instance stat type value from the CallDataStruct 
  */
  public static double fetchInstanceStat( StatType stat,
                                          CallDataStruct cds ) throws APIException
  {
    // s stays null only when no branch assigns it, or when the chosen CallDataStruct field is
    // itself null; the method then returns 0.0 instead of failing.
    NormBinStruct s=null;
    boolean isKPI=false;
    
    // stat.equals is called directly, so stat must be non-null. Supported kinds are processing
    // time, co time, request, reply and total bytes, request and reply logical size, and KPI.
    // Local and downstream processing time throw explicitly, and every other kind, including
    // relative time and all bucket and deviation kinds, reaches the final else and throws.
    if ( stat.equals(StatType.PER_REQUEST_PROCESSING_TIME))
      s = cds.itsRespTime;
    else if ( stat.equals(StatType.PER_REQUEST_CO_TIME))
      s = cds.itsCoTime; 
    else if ( stat.equals(StatType.PER_REQUEST_LOCAL_PROCESSING_TIME)) 
      throw new APIException( RuntimeMessages.STAT_SELECTOR_UNSUPPORTED_TYPE, new Object[] {stat.toString()} );
    else if ( stat.equals(StatType.PER_REQUEST_DOWNSTREAM_PROCESSING_TIME))
      throw new APIException( RuntimeMessages.STAT_SELECTOR_UNSUPPORTED_TYPE, new Object[] {stat.toString()} );
    else if ( stat.equals(StatType.PER_REQUEST_REQUEST_DATA_SIZE))
      s = cds.itsRequestBytes;
    else if ( stat.equals(StatType.PER_REQUEST_REPLY_DATA_SIZE))
      s = cds.itsReplyBytes;
    else if (  stat.equals(StatType.PER_REQUEST_DATA_SIZE))
      s = cds.itsTotalBytes;
    else if (  stat.equals(StatType.PER_REQUEST_REQUEST_LOGICAL_SIZE))
      s = cds.itsRequestSize;
    else if (  stat.equals(StatType.PER_REQUEST_REPLY_LOGICAL_SIZE))
      s = cds.itsReplySize;
    else if (  stat.equals(StatType.PER_REQUEST_KPI)) {
        // KPI readings are held as raw longs and must be converted for display, so the flag routes
        // the value through KPIHelper below rather than widening it directly.
        s = cds.itsValue;
        isKPI=true;
      }
    else
      throw new APIException( RuntimeMessages.STAT_SELECTOR_UNSUPPORTED_TYPE, new Object[] {stat.toString()} );

    // Stays 0.0 when the selected NormBinStruct field is null.
    double value = 0.0;
    if (s != null) {
      // fetchSingleValue yields a long. Non-KPI kinds widen it unchanged, so 512 bytes becomes
      // 512.0, while KPI kinds return KPIHelper._getDisplayValue of that long.
      long l = s.fetchSingleValue();
      if (isKPI == true)
        value = KPIHelper._getDisplayValue(l);
      else
        value = l;
    }
    return value;
    
  }


  /*
  * Fetches the specified aggregate stat type value from the CallDataStruct 
  */
  public static double fetchBucketStat( StatType stat,
                                        CallDataStruct cds,
                                        double elapsed_since_bucket_creation ) throws APIException
  {
    // Assigned only by the six averaged kinds. Count, percentage and rate kinds return directly
    // from their branch and never reach the averaging step at the end.
    NormBinStruct s=null;
    
    // As in fetchInstanceStat, stat is dereferenced, so it must be non-null. The raw count fields
    // are returned widened to double.
    if ( stat.equals(StatType.BUCKET_NUMBER_REQUESTS))
      return cds.itsTotalCalls;
    else if ( stat.equals(StatType.BUCKET_NUMBER_FAULTS))
      return cds.itsTotalFaults;
    else if ( stat.equals(StatType.BUCKET_PERCENTAGE_FAILED_REQUESTS)) {
      // Zero calls gives 0.0 rather than dividing. Otherwise the result is faults divided by calls
      // times 100; for example, 3 faults in 120 calls gives 2.5.
      if (cds.itsTotalCalls == 0)
        return 0.0;
      return (((double)cds.itsTotalFaults/(double)cds.itsTotalCalls)
              *100.0);
    }
    else if ( stat.equals(StatType.BUCKET_NUMBER_SECURITY_FAULTS))
      return cds.itsTotalSecurityFaults;
    else if ( stat.equals(StatType.BUCKET_PERCENTAGE_SECURITY_FAILED_REQUESTS)) {
	// Same guard and formula using security faults; for example, 6 security faults in 120 calls
	// gives 5.0.
	if (cds.itsTotalCalls == 0)
	  return 0.0;
	return (((double)  cds.itsTotalSecurityFaults /(double)  cds.itsTotalCalls)
		*100.0);
    }
    else if ( stat.equals(StatType.BUCKET_AVERAGE_PROCESSING_TIME)) 
      s = cds.itsRespTime;
    else if ( stat.equals(StatType.BUCKET_CO_TIME)) 
      s = cds.itsCoTime; 
    else if ( stat.equals(StatType.BUCKET_RELATIVE_TIME)) 
      s = cds.itsRelativeTime;
    else if ( stat.equals(StatType.BUCKET_AVERAGE_DATA_SIZE))
      s = cds.itsTotalBytes;
    else if ( stat.equals(StatType.BUCKET_REQUEST_LOGICAL_SIZE))
	s = cds.itsRequestSize;
    else if ( stat.equals(StatType.BUCKET_REPLY_LOGICAL_SIZE))
      s = cds.itsReplySize;
    else if ( stat.equals(StatType.BUCKET_REQUEST_RATE)) {
      // The call count is divided by the caller's elapsed value as a double, so the rate is per
      // unit of whatever time the caller measures; for example, 120 calls over 60.0 gives 2.0.
      return cds.itsTotalCalls/elapsed_since_bucket_creation;
    }
    else if ( stat.equals(StatType.BUCKET_FAULT_RATE)) {
      return cds.itsTotalFaults/elapsed_since_bucket_creation;
    }
    else if ( stat.equals(StatType.BUCKET_THROUGHPUT)) {
      // Throughput is the running byte sum over elapsed time. When itsTotalBytes is null, control
      // leaves the chain with s still null and the method returns 0.0 at the end.
      if( cds.itsTotalBytes != null ) {
        return cds.itsTotalBytes.sum/elapsed_since_bucket_creation;
      }
    }
    else if ( stat.equals(StatType.BUCKET_TOTAL_DATA)) {
      // Total data is the raw byte sum, not an average. A null itsTotalBytes also ends in 0.0 at
      // the bottom of the method.
      if( cds.itsTotalBytes != null ) {
        return cds.itsTotalBytes.sum;
      }
    }
    else if ( stat.equals(StatType.BUCKET_KPI_TOTAL) || stat.equals(StatType.BUCKET_KPI)) {
      // Both KPI bucket kinds return the display form of the summed raw KPI value, not an average.
      // A null itsValue falls through to 0.0.
      if( cds.itsValue != null ) {
        return KPIHelper._getDisplayValue(cds.itsValue.sum);
      }
    }
    else if ( stat.equals(StatType.BUCKET_NUMBER_SLAI_REQUESTS))
      return cds.itsSLAIncidentCount;
    else if ( stat.equals(StatType.BUCKET_PERCENTAGE_SLAI_REQUESTS)) {
      // Zero incidents gives 0.0 without reading total calls. Otherwise the result is incidents
      // divided by total calls times 100; for example, 4 incidents in 200 calls gives 2.0.
      if (cds.itsSLAIncidentCount == 0)
        return 0.0;
      return (((double)cds.itsSLAIncidentCount/(double)cds.itsTotalCalls)
              *100.0);
    }
    else
      throw new APIException( RuntimeMessages.STAT_SELECTOR_UNSUPPORTED_TYPE, new Object[] {stat.toString()} );

    // Reached by the six averaged kinds (processing time, co time, relative time, average data
    // size, request logical size and reply logical size) and by the null fall-throughs above. The
    // value comes from the same structure's _getAvg applied to the chosen field.
    if (s != null)
      return cds._getAvg(s);
    else
      return 0.0;
    
  }


 /*
  * Computes the percentage deviation of the current value from the previous average
  */
  public static double fetchDualStat( StatType stat,
                                      CallDataStruct curr_cds,
                                      CallDataStruct prev_cds)
    throws APIException
  {
    // Both start at 0.0, so a null previous field leaves avg at zero and the method reports no
    // deviation.
    double value = 0.0;
    double avg = 0.0;

    NormBinStruct prevStat;
    NormBinStruct currStat;
    // Both structures are dereferenced here, so neither may be null. Only the processing-time and
    // data-size deviations are mapped; every other kind throws.
    if ( stat.equals(StatType.PER_REQUEST_PROCESSING_TIME_DEV_FROM_AVG)) {
      prevStat = prev_cds.itsRespTime;
      currStat = curr_cds.itsRespTime;
    }
    else if ( stat.equals(StatType.PER_REQUEST_DATA_SIZE_DEV_FROM_AVG)) {
      prevStat = prev_cds.itsTotalBytes;
      currStat = curr_cds.itsTotalBytes;
    }
    else 
      throw new APIException( RuntimeMessages.STAT_SELECTOR_UNSUPPORTED_TYPE, new Object[] {stat.toString()} );

    // The baseline is the previous structure's average for the field, while the current side is a
    // single reading from the current structure.
    if (prevStat != null)
      avg = prev_cds._getAvg(prevStat);
    if (currStat != null)
      value = currStat.fetchSingleValue();
    
    // Guards the division below. A zero baseline, including one left at zero by missing previous
    // data, yields 0.0.
    if (avg == 0.0)
      return 0.0;

    // The absolute difference makes readings above and below the baseline count the same. For
    // example, an average of 200 with a value of 250 gives 25.0, and a value of 150 also gives
    // 25.0.
    return (100.0 * (Math.abs(value - avg) / avg));
    
  }

}
