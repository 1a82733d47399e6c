/*
 * Fixed set of five rule-type constants, each registered by its string in a static map as the
 * class loads. readResolve sends every deserialized copy through the same lookup, so the
 * identity-based equals still holds after Java serialization.
 */
package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's MsgFilterRuleType type (namespace http://db.soapstation.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class MsgFilterRuleType implements java.io.Serializable {
    private String _value_;
    /**
     * The map must be declared before the constants. Static fields initialize in textual order,
     * and each constructor call puts itself into this map.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _LOCAL = "LOCAL";
    public static final MsgFilterRuleType LOCAL = new MsgFilterRuleType(_LOCAL);
    public static final String _EXTERNAL = "EXTERNAL";
    public static final MsgFilterRuleType EXTERNAL = new MsgFilterRuleType(_EXTERNAL);
    public static final String _DEFAULT = "DEFAULT";
    public static final MsgFilterRuleType DEFAULT = new MsgFilterRuleType(_DEFAULT);
    public static final String _SVC_GROUP = "SVC_GROUP";
    public static final MsgFilterRuleType SVC_GROUP = new MsgFilterRuleType(_SVC_GROUP);
    public static final String _ALL = "ALL";
    public static final MsgFilterRuleType ALL = new MsgFilterRuleType(_ALL);
    protected MsgFilterRuleType(String value) {
        _value_ = value;
        // A second constructor call with an existing string replaces that map entry, so lookups
        // would then return the newer instance.
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static MsgFilterRuleType fromValue(String value)
          throws IllegalStateException {
        MsgFilterRuleType enum1 = (MsgFilterRuleType)
            _table_.get(value);
        // Lookup is exact and case-sensitive: "LOCAL" resolves, while "local" or null throws.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static MsgFilterRuleType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
