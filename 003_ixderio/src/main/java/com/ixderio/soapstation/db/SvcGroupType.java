/*
 * Defines a closed set of SvcGroupType values as shared constants. Each constant is registered at
 * class load in a static map keyed by its string, so fromValue turns a received string back into
 * that one instance. Equality is identity, so readResolve maps deserialized copies back to the
 * registered instance.
 */
package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's SvcGroupType type (namespace http://db.soapstation.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class SvcGroupType implements java.io.Serializable {
    private String _value_;
    /**
     * Must stay above the constants. Static fields initialize in textual order, and each
     * constant's constructor puts itself into this map.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _CLIENT_SERVER_IN = "CLIENT_SERVER_IN";
    public static final SvcGroupType CLIENT_SERVER_IN = new SvcGroupType(_CLIENT_SERVER_IN);
    public static final String _CLIENT_SERVER_OUT = "CLIENT_SERVER_OUT";
    public static final SvcGroupType CLIENT_SERVER_OUT = new SvcGroupType(_CLIENT_SERVER_OUT);
    public static final String _PUB_SUB_IN = "PUB_SUB_IN";
    public static final SvcGroupType PUB_SUB_IN = new SvcGroupType(_PUB_SUB_IN);
    public static final String _PUB_SUB_OUT = "PUB_SUB_OUT";
    public static final SvcGroupType PUB_SUB_OUT = new SvcGroupType(_PUB_SUB_OUT);
    protected SvcGroupType(String value) {
        _value_ = value;
        // A second instance with an already used value replaces the first in the map, so later
        // lookups return the newer one.
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static SvcGroupType fromValue(String value)
          throws IllegalStateException {
        SvcGroupType enum1 = (SvcGroupType)
            _table_.get(value);
        // Lookup is exact and case-sensitive, so "pub_sub_in" or any unregistered string throws
        // here.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static SvcGroupType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
