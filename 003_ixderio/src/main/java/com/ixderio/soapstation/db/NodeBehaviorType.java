/*
 * Gives each behavior kind one shared instance keyed by its string, so callers compare kinds by
 * identity and convert them to and from the wire string. Seven constants are created during class
 * initialization and register themselves in a static map that the lookup methods read.
 */
package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's NodeBehaviorType type (namespace http://db.soapstation.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class NodeBehaviorType implements java.io.Serializable {
    private String _value_;
    /**
     * Must stay declared before the constants, because static initializers run in textual order
     * and each constructor puts itself into this map.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _STANDARD = "STANDARD";
    public static final NodeBehaviorType STANDARD = new NodeBehaviorType(_STANDARD);
    public static final String _NODE_DEFAULT = "NODE_DEFAULT";
    public static final NodeBehaviorType NODE_DEFAULT = new NodeBehaviorType(_NODE_DEFAULT);
    public static final String _SKIP_NEXT = "SKIP_NEXT";
    public static final NodeBehaviorType SKIP_NEXT = new NodeBehaviorType(_SKIP_NEXT);
    public static final String _STOP = "STOP";
    public static final NodeBehaviorType STOP = new NodeBehaviorType(_STOP);
    public static final String _OP_DEFAULT = "OP_DEFAULT";
    public static final NodeBehaviorType OP_DEFAULT = new NodeBehaviorType(_OP_DEFAULT);
    public static final String _SEND = "SEND";
    public static final NodeBehaviorType SEND = new NodeBehaviorType(_SEND);
    public static final String _SEND_DEFAULT = "SEND_DEFAULT";
    public static final NodeBehaviorType SEND_DEFAULT = new NodeBehaviorType(_SEND_DEFAULT);
    protected NodeBehaviorType(String value) {
        _value_ = value;
        // A second instance with the same value would replace the earlier entry in the map.
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static NodeBehaviorType fromValue(String value)
          throws IllegalStateException {
        NodeBehaviorType enum1 = (NodeBehaviorType)
            _table_.get(value);
        // Unknown strings, strings that differ only in case, and null all end up here.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static NodeBehaviorType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Java deserialization would otherwise produce a new copy that fails the identity equals, so
     * this swaps the copy for the registered instance.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
