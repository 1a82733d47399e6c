/*
 * Defines a fixed set of destination-type values. Each value is a single shared instance
 * registered under its string in a static table, so identity comparison is enough for equality.
 */
package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's JmsDestinationType type (namespace
 * http://db.soapstation.ixderio.com): one shared instance per string value; fromValue and
 * fromString look an instance up by its exact string, as the Axis enumeration serializer does.
 */
public class JmsDestinationType implements java.io.Serializable {
    private String _value_;
    /**
     * Must be declared before the constants. Static initializers run in text order and each
     * constant's constructor puts itself into this map, so a later declaration would leave the map
     * null when they run.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _AUTO_DETECT = "AUTO_DETECT";
    public static final JmsDestinationType AUTO_DETECT = new JmsDestinationType(_AUTO_DETECT);
    public static final String _QUEUE = "QUEUE";
    public static final JmsDestinationType QUEUE = new JmsDestinationType(_QUEUE);
    public static final String _TOPIC = "TOPIC";
    public static final JmsDestinationType TOPIC = new JmsDestinationType(_TOPIC);
    protected JmsDestinationType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static JmsDestinationType fromValue(String value)
          throws IllegalStateException {
        JmsDestinationType enum1 = (JmsDestinationType)
            _table_.get(value);
        // Lookup is exact and case-sensitive. "queue", an unknown string or null all end here with
        // an IllegalStateException that carries no message.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static JmsDestinationType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Java deserialization would otherwise produce a second object with the same string, and that
     * object would fail the identity equals. This replaces it with the registered instance.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
