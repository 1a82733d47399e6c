/*
 * Lists the twelve SvcNodeType values as shared constants and registers each one at class load in
 * a static map keyed by its string. fromValue uses that map to turn a received string into the
 * registered instance. Because equals is identity, each value needs one registered instance, and
 * readResolve keeps that true across Java deserialization.
 */
package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's SvcNodeType type (namespace
 * http://db.soapstation.ixderio.com): one shared instance per string value; fromValue and
 * fromString look an instance up by its exact string, as the Axis enumeration serializer does.
 */
public class SvcNodeType implements java.io.Serializable {
    private String _value_;
    /**
     * Declared ahead of the constants because static fields initialize in textual order. If it
     * came after them, the constructor would put into a null map and class loading would fail.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _ACCESS_POINT = "ACCESS_POINT";
    public static final SvcNodeType ACCESS_POINT = new SvcNodeType(_ACCESS_POINT);
    public static final String _TRANSFORM = "TRANSFORM";
    public static final SvcNodeType TRANSFORM = new SvcNodeType(_TRANSFORM);
    public static final String _ACCESS_CONTROL = "ACCESS_CONTROL";
    public static final SvcNodeType ACCESS_CONTROL = new SvcNodeType(_ACCESS_CONTROL);
    public static final String _INTERCEPTION = "INTERCEPTION";
    public static final SvcNodeType INTERCEPTION = new SvcNodeType(_INTERCEPTION);
    public static final String _ROUTING = "ROUTING";
    public static final SvcNodeType ROUTING = new SvcNodeType(_ROUTING);
    public static final String _MANAGED_SERVICE = "MANAGED_SERVICE";
    public static final SvcNodeType MANAGED_SERVICE = new SvcNodeType(_MANAGED_SERVICE);
    public static final String _PUBLICATION_POINT = "PUBLICATION_POINT";
    public static final SvcNodeType PUBLICATION_POINT = new SvcNodeType(_PUBLICATION_POINT);
    public static final String _SUBSCRIBE_NOTIFIER = "SUBSCRIBE_NOTIFIER";
    public static final SvcNodeType SUBSCRIBE_NOTIFIER = new SvcNodeType(_SUBSCRIBE_NOTIFIER);
    public static final String _GLOBAL_ENTRY = "GLOBAL_ENTRY";
    public static final SvcNodeType GLOBAL_ENTRY = new SvcNodeType(_GLOBAL_ENTRY);
    public static final String _GLOBAL_EXIT = "GLOBAL_EXIT";
    public static final SvcNodeType GLOBAL_EXIT = new SvcNodeType(_GLOBAL_EXIT);
    public static final String _MONITORING = "MONITORING";
    public static final SvcNodeType MONITORING = new SvcNodeType(_MONITORING);
    public static final String _METADATA_EXCHANGE = "METADATA_EXCHANGE";
    public static final SvcNodeType METADATA_EXCHANGE = new SvcNodeType(_METADATA_EXCHANGE);
    /**
     * Adding a value needs only a new string and instance pair below this map, because the
     * constructor registers it. A duplicate string replaces the earlier map entry.
     */
    protected SvcNodeType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static SvcNodeType fromValue(String value)
          throws IllegalStateException {
        SvcNodeType enum1 = (SvcNodeType)
            _table_.get(value);
        // Matching is exact: "ROUTING" resolves, while "routing" and unknown strings throw an
        // IllegalStateException with no message.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static SvcNodeType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    /**
     * Hashes the value string. This agrees with identity equality, since one registered instance
     * stands for each value.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Returns the registered instance for the stored string, so a freshly deserialized copy is
     * swapped for it and identity checks keep working.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
