/*
 * Gives each string of the StatType schema enumeration exactly one shared object. As the class
 * initializer builds each constant, it registers the object by its string in a static map.
 * fromValue and fromString go from a string to its instance, and getValue and toString go back.
 * Because equality is identity, instances should come only from the constants or these lookups;
 * readResolve stops Java deserialization from creating extra copies.
 */
package com.ixderio.lg.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's StatType type (namespace http://db.lg.ixderio.com): one
 * shared instance per string value; fromValue and fromString look an instance up by its exact
 * string, as the Axis enumeration serializer does.
 */
public class StatType implements java.io.Serializable {
    /**
     * The wire string, stored once by the constructor; nothing in the class changes it afterwards.
     */
    private String _value_;
    /**
     * Must stay declared above the constants. Static fields initialize in textual order, so each
     * constant's constructor finds the map already created; if it were declared below them, the
     * first put would hit a null map and class initialization would fail.
     */
    private static HashMap _table_ = new HashMap();
    /**
     * Each value comes as a pair: a String constant for comparing raw wire values, and the shared
     * instance built from it, whose getValue returns that same string.
     */
    public static final String _NONE = "NONE";
    /**
     * Building the instance registers it in _table_, so once class initialization ends the map
     * holds one entry for each constant declared here.
     */
    public static final StatType NONE = new StatType(_NONE);
    public static final String _PER_REQUEST_PROCESSING_TIME = "PER_REQUEST_PROCESSING_TIME";
    public static final StatType PER_REQUEST_PROCESSING_TIME = new StatType(_PER_REQUEST_PROCESSING_TIME);
    public static final String _PER_REQUEST_PROCESSING_TIME_DEV_FROM_AVG = "PER_REQUEST_PROCESSING_TIME_DEV_FROM_AVG";
    public static final StatType PER_REQUEST_PROCESSING_TIME_DEV_FROM_AVG = new StatType(_PER_REQUEST_PROCESSING_TIME_DEV_FROM_AVG);
    public static final String _PER_REQUEST_LOCAL_PROCESSING_TIME = "PER_REQUEST_LOCAL_PROCESSING_TIME";
    public static final StatType PER_REQUEST_LOCAL_PROCESSING_TIME = new StatType(_PER_REQUEST_LOCAL_PROCESSING_TIME);
    public static final String _PER_REQUEST_LOCAL_PROCESSING_TIME_DEV_FROM_AVG = "PER_REQUEST_LOCAL_PROCESSING_TIME_DEV_FROM_AVG";
    public static final StatType PER_REQUEST_LOCAL_PROCESSING_TIME_DEV_FROM_AVG = new StatType(_PER_REQUEST_LOCAL_PROCESSING_TIME_DEV_FROM_AVG);
    public static final String _PER_REQUEST_DOWNSTREAM_PROCESSING_TIME = "PER_REQUEST_DOWNSTREAM_PROCESSING_TIME";
    public static final StatType PER_REQUEST_DOWNSTREAM_PROCESSING_TIME = new StatType(_PER_REQUEST_DOWNSTREAM_PROCESSING_TIME);
    public static final String _PER_REQUEST_DOWNSTREAM_PROCESSING_TIME_DEV_FROM_AVG = "PER_REQUEST_DOWNSTREAM_PROCESSING_TIME_DEV_FROM_AVG";
    public static final StatType PER_REQUEST_DOWNSTREAM_PROCESSING_TIME_DEV_FROM_AVG = new StatType(_PER_REQUEST_DOWNSTREAM_PROCESSING_TIME_DEV_FROM_AVG);
    public static final String _PER_REQUEST_REQUEST_DATA_SIZE = "PER_REQUEST_REQUEST_DATA_SIZE";
    public static final StatType PER_REQUEST_REQUEST_DATA_SIZE = new StatType(_PER_REQUEST_REQUEST_DATA_SIZE);
    public static final String _PER_REQUEST_REPLY_DATA_SIZE = "PER_REQUEST_REPLY_DATA_SIZE";
    public static final StatType PER_REQUEST_REPLY_DATA_SIZE = new StatType(_PER_REQUEST_REPLY_DATA_SIZE);
    public static final String _PER_REQUEST_DATA_SIZE = "PER_REQUEST_DATA_SIZE";
    public static final StatType PER_REQUEST_DATA_SIZE = new StatType(_PER_REQUEST_DATA_SIZE);
    public static final String _PER_REQUEST_DATA_SIZE_DEV_FROM_AVG = "PER_REQUEST_DATA_SIZE_DEV_FROM_AVG";
    public static final StatType PER_REQUEST_DATA_SIZE_DEV_FROM_AVG = new StatType(_PER_REQUEST_DATA_SIZE_DEV_FROM_AVG);
    public static final String _PER_REQUEST_KPI = "PER_REQUEST_KPI";
    public static final StatType PER_REQUEST_KPI = new StatType(_PER_REQUEST_KPI);
    /**
     * The BUCKET_ and PER_REQUEST_ prefixes mean nothing to this class: it keeps no grouping or
     * order among the values, and lookup treats every string alike.
     */
    public static final String _BUCKET_NUMBER_REQUESTS = "BUCKET_NUMBER_REQUESTS";
    public static final StatType BUCKET_NUMBER_REQUESTS = new StatType(_BUCKET_NUMBER_REQUESTS);
    public static final String _BUCKET_NUMBER_FAULTS = "BUCKET_NUMBER_FAULTS";
    public static final StatType BUCKET_NUMBER_FAULTS = new StatType(_BUCKET_NUMBER_FAULTS);
    public static final String _BUCKET_PERCENTAGE_FAILED_REQUESTS = "BUCKET_PERCENTAGE_FAILED_REQUESTS";
    public static final StatType BUCKET_PERCENTAGE_FAILED_REQUESTS = new StatType(_BUCKET_PERCENTAGE_FAILED_REQUESTS);
    public static final String _BUCKET_NUMBER_SECURITY_FAULTS = "BUCKET_NUMBER_SECURITY_FAULTS";
    public static final StatType BUCKET_NUMBER_SECURITY_FAULTS = new StatType(_BUCKET_NUMBER_SECURITY_FAULTS);
    public static final String _BUCKET_PERCENTAGE_SECURITY_FAILED_REQUESTS = "BUCKET_PERCENTAGE_SECURITY_FAILED_REQUESTS";
    public static final StatType BUCKET_PERCENTAGE_SECURITY_FAILED_REQUESTS = new StatType(_BUCKET_PERCENTAGE_SECURITY_FAILED_REQUESTS);
    public static final String _BUCKET_AVERAGE_PROCESSING_TIME = "BUCKET_AVERAGE_PROCESSING_TIME";
    public static final StatType BUCKET_AVERAGE_PROCESSING_TIME = new StatType(_BUCKET_AVERAGE_PROCESSING_TIME);
    public static final String _BUCKET_AVERAGE_DATA_SIZE = "BUCKET_AVERAGE_DATA_SIZE";
    public static final StatType BUCKET_AVERAGE_DATA_SIZE = new StatType(_BUCKET_AVERAGE_DATA_SIZE);
    public static final String _BUCKET_REQUEST_RATE = "BUCKET_REQUEST_RATE";
    public static final StatType BUCKET_REQUEST_RATE = new StatType(_BUCKET_REQUEST_RATE);
    public static final String _BUCKET_FAULT_RATE = "BUCKET_FAULT_RATE";
    public static final StatType BUCKET_FAULT_RATE = new StatType(_BUCKET_FAULT_RATE);
    public static final String _BUCKET_THROUGHPUT = "BUCKET_THROUGHPUT";
    public static final StatType BUCKET_THROUGHPUT = new StatType(_BUCKET_THROUGHPUT);
    public static final String _BUCKET_TOTAL_DATA = "BUCKET_TOTAL_DATA";
    public static final StatType BUCKET_TOTAL_DATA = new StatType(_BUCKET_TOTAL_DATA);
    public static final String _BUCKET_KPI_TOTAL = "BUCKET_KPI_TOTAL";
    public static final StatType BUCKET_KPI_TOTAL = new StatType(_BUCKET_KPI_TOTAL);
    public static final String _BUCKET_KPI = "BUCKET_KPI";
    public static final StatType BUCKET_KPI = new StatType(_BUCKET_KPI);
    public static final String _PER_REQUEST_CO_TIME = "PER_REQUEST_CO_TIME";
    public static final StatType PER_REQUEST_CO_TIME = new StatType(_PER_REQUEST_CO_TIME);
    public static final String _PER_REQUEST_RELATIVE_TIME = "PER_REQUEST_RELATIVE_TIME";
    public static final StatType PER_REQUEST_RELATIVE_TIME = new StatType(_PER_REQUEST_RELATIVE_TIME);
    public static final String _PER_REQUEST_REQUEST_LOGICAL_SIZE = "PER_REQUEST_REQUEST_LOGICAL_SIZE";
    public static final StatType PER_REQUEST_REQUEST_LOGICAL_SIZE = new StatType(_PER_REQUEST_REQUEST_LOGICAL_SIZE);
    public static final String _PER_REQUEST_REPLY_LOGICAL_SIZE = "PER_REQUEST_REPLY_LOGICAL_SIZE";
    public static final StatType PER_REQUEST_REPLY_LOGICAL_SIZE = new StatType(_PER_REQUEST_REPLY_LOGICAL_SIZE);
    public static final String _BUCKET_CO_TIME = "BUCKET_CO_TIME";
    public static final StatType BUCKET_CO_TIME = new StatType(_BUCKET_CO_TIME);
    public static final String _BUCKET_RELATIVE_TIME = "BUCKET_RELATIVE_TIME";
    public static final StatType BUCKET_RELATIVE_TIME = new StatType(_BUCKET_RELATIVE_TIME);
    public static final String _BUCKET_REQUEST_LOGICAL_SIZE = "BUCKET_REQUEST_LOGICAL_SIZE";
    public static final StatType BUCKET_REQUEST_LOGICAL_SIZE = new StatType(_BUCKET_REQUEST_LOGICAL_SIZE);
    public static final String _BUCKET_REPLY_LOGICAL_SIZE = "BUCKET_REPLY_LOGICAL_SIZE";
    public static final StatType BUCKET_REPLY_LOGICAL_SIZE = new StatType(_BUCKET_REPLY_LOGICAL_SIZE);
    public static final String _BUCKET_NUMBER_SLAI_REQUESTS = "BUCKET_NUMBER_SLAI_REQUESTS";
    public static final StatType BUCKET_NUMBER_SLAI_REQUESTS = new StatType(_BUCKET_NUMBER_SLAI_REQUESTS);
    public static final String _BUCKET_PERCENTAGE_SLAI_REQUESTS = "BUCKET_PERCENTAGE_SLAI_REQUESTS";
    public static final StatType BUCKET_PERCENTAGE_SLAI_REQUESTS = new StatType(_BUCKET_PERCENTAGE_SLAI_REQUESTS);
    /**
     * Protected, so a subclass can call it. An instance built that way also enters the map and
     * replaces any entry with the same string, after which fromValue returns the new object.
     */
    protected StatType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    /**
     * Returns the exact wire string, for example "NONE" for NONE.
     */
    public String getValue() { return _value_;}
    /**
     * The lookup is exact and case-sensitive: fromValue("BUCKET_KPI") returns the BUCKET_KPI
     * constant, while "bucket_kpi" or a value with surrounding spaces finds nothing.
     */
    public static StatType fromValue(String value)
          throws IllegalStateException {
        StatType enum1 = (StatType)
            _table_.get(value);
        // An unknown string raises an IllegalStateException with no message instead of returning
        // null. Null input also ends here, because none of the constants above has a null value.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    /**
     * Performs the same lookup under a second name, with no trimming or case folding.
     */
    public static StatType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity comparison works because each string has one registered instance. An object that
     * did not come from the constants, the lookups or readResolve never equals the constant with
     * the same string.
     */
    public boolean equals(Object obj) {return (obj==this);}
    /**
     * Consistent with identity equality, since equal objects are the same object. For example,
     * NONE hashes to "NONE".hashCode(), which is 2402104.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Java deserialization calls this to swap the freshly read copy for the registered constant,
     * which keeps identity equality working. A stream that carries an unknown string fails here
     * with IllegalStateException.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
