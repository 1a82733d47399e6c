/*
 * Enumerates the eleven rule kinds as singleton instances keyed by their wire string, and each
 * constant registers itself in a static table at class load. fromValue resolves a string back to
 * its instance, while toString and getValue return the string. readResolve makes Java
 * deserialization hand back those same singletons, so identity equality stays valid.
 */
package com.ixderio.lg.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's RuleType type (namespace http://db.lg.ixderio.com): one
 * shared instance per string value; fromValue and fromString look an instance up by its exact
 * string, as the Axis enumeration serializer does.
 */
public class RuleType implements java.io.Serializable {
    private String _value_;
    /**
     * Declared ahead of the constants because static initializers run top to bottom and every
     * constructor call puts into this map; placed after them, it would still be null and class
     * initialization would fail.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _REQUEST_PROCESSING_BEGIN = "REQUEST_PROCESSING_BEGIN";
    public static final RuleType REQUEST_PROCESSING_BEGIN = new RuleType(_REQUEST_PROCESSING_BEGIN);
    public static final String _REQUEST_PROCESSING_END = "REQUEST_PROCESSING_END";
    public static final RuleType REQUEST_PROCESSING_END = new RuleType(_REQUEST_PROCESSING_END);
    public static final String _REQUEST_PROCESSING_END_BAD = "REQUEST_PROCESSING_END_BAD";
    public static final RuleType REQUEST_PROCESSING_END_BAD = new RuleType(_REQUEST_PROCESSING_END_BAD);
    public static final String _REQUEST_PROCESSING_END_BAD_SEC = "REQUEST_PROCESSING_END_BAD_SEC";
    public static final RuleType REQUEST_PROCESSING_END_BAD_SEC = new RuleType(_REQUEST_PROCESSING_END_BAD_SEC);
    public static final String _REQUEST_PROCESSING_END_ALL = "REQUEST_PROCESSING_END_ALL";
    public static final RuleType REQUEST_PROCESSING_END_ALL = new RuleType(_REQUEST_PROCESSING_END_ALL);
    public static final String _REQUEST_PROCESSING_BOTH = "REQUEST_PROCESSING_BOTH";
    public static final RuleType REQUEST_PROCESSING_BOTH = new RuleType(_REQUEST_PROCESSING_BOTH);
    public static final String _CALL_INSTANCE = "CALL_INSTANCE";
    public static final RuleType CALL_INSTANCE = new RuleType(_CALL_INSTANCE);
    public static final String _CALL_AGGREGATE = "CALL_AGGREGATE";
    public static final RuleType CALL_AGGREGATE = new RuleType(_CALL_AGGREGATE);
    public static final String _LOG_CALL_PROCESSING = "LOG_CALL_PROCESSING";
    public static final RuleType LOG_CALL_PROCESSING = new RuleType(_LOG_CALL_PROCESSING);
    public static final String _SERVER_AGGREGATE = "SERVER_AGGREGATE";
    public static final RuleType SERVER_AGGREGATE = new RuleType(_SERVER_AGGREGATE);
    public static final String _REQUEST_PROCESSING_DEFERRED = "REQUEST_PROCESSING_DEFERRED";
    public static final RuleType REQUEST_PROCESSING_DEFERRED = new RuleType(_REQUEST_PROCESSING_DEFERRED);
    /**
     * Each new instance overwrites any table entry with the same string, so a later duplicate
     * becomes what fromValue returns.
     */
    protected RuleType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static RuleType fromValue(String value)
          throws IllegalStateException {
        RuleType enum1 = (RuleType)
            _table_.get(value);
        // Unknown, differently cased or null strings all miss the table, so "call_instance" throws
        // an IllegalStateException with no message rather than returning null.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    /**
     * A second entry point to the same exact-match lookup, adding no trimming, parsing or case
     * folding.
     */
    public static RuleType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity equality agrees with hashCode: equal means the same instance, which has one string
     * and so one hash, while CALL_INSTANCE and CALL_AGGREGATE simply hash their different strings.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Replaces a Java-deserialized copy with the registered constant of the same string, so
     * comparisons with == and equals still match it.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
