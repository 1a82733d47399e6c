/*
 * Maps the four state strings RUNNING, UNKNOWN, DOWN and ERROR to fixed instances held in a static
 * table, so callers compare states by reference; string lookups and deserialization both hand back
 * those same instances.
 */
package com.ixderio.lg.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's AgentInfoStateType type (namespace http://db.lg.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class AgentInfoStateType implements java.io.Serializable {
    private String _value_;
    /**
     * Declared before the constants because static fields initialize in text order; each
     * constant's constructor puts itself in this map, so moving this line below them would throw a
     * NullPointerException during class loading.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _RUNNING = "RUNNING";
    public static final AgentInfoStateType RUNNING = new AgentInfoStateType(_RUNNING);
    public static final String _UNKNOWN = "UNKNOWN";
    public static final AgentInfoStateType UNKNOWN = new AgentInfoStateType(_UNKNOWN);
    public static final String _DOWN = "DOWN";
    public static final AgentInfoStateType DOWN = new AgentInfoStateType(_DOWN);
    public static final String _ERROR = "ERROR";
    public static final AgentInfoStateType ERROR = new AgentInfoStateType(_ERROR);
    protected AgentInfoStateType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static AgentInfoStateType fromValue(String value)
          throws IllegalStateException {
        AgentInfoStateType enum1 = (AgentInfoStateType)
            _table_.get(value);
        // Unknown, differently cased or null strings all miss the table, so "running" throws here.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static AgentInfoStateType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Swaps a deserialized copy for the table's instance, which keeps reference equality valid.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
