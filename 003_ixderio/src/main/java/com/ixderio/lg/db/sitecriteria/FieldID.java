/*
 * Fixed set of thirteen shared FieldID constants, each stored in a static table keyed by its exact
 * string as the constructor runs. fromValue and fromString map a wire string back to that same
 * instance, and readResolve does the same after Java deserialization, so equals can compare by
 * identity. The table must exist before any constant is built; static fields initialize in textual
 * order, which keeps that true.
 */
package com.ixderio.lg.db.sitecriteria;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's FieldID type (namespace http://sitecriteria.db.lg.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class FieldID implements java.io.Serializable {
    private String _value_;
    /**
     * Must stay above the constants: each constructor call below puts into this map, and a map
     * declared after them would still be null at that point.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _L1NAME = "L1NAME";
    public static final FieldID L1NAME = new FieldID(_L1NAME);
    public static final String _L2NAME = "L2NAME";
    public static final FieldID L2NAME = new FieldID(_L2NAME);
    public static final String _L3NAME = "L3NAME";
    public static final FieldID L3NAME = new FieldID(_L3NAME);
    public static final String _L4NAME = "L4NAME";
    public static final FieldID L4NAME = new FieldID(_L4NAME);
    public static final String _L1TYPE = "L1TYPE";
    public static final FieldID L1TYPE = new FieldID(_L1TYPE);
    public static final String _L2TYPE = "L2TYPE";
    public static final FieldID L2TYPE = new FieldID(_L2TYPE);
    public static final String _L3TYPE = "L3TYPE";
    public static final FieldID L3TYPE = new FieldID(_L3TYPE);
    public static final String _L4TYPE = "L4TYPE";
    public static final FieldID L4TYPE = new FieldID(_L4TYPE);
    public static final String _L1ID = "L1ID";
    public static final FieldID L1ID = new FieldID(_L1ID);
    public static final String _L2ID = "L2ID";
    public static final FieldID L2ID = new FieldID(_L2ID);
    public static final String _L3ID = "L3ID";
    public static final FieldID L3ID = new FieldID(_L3ID);
    public static final String _L4ID = "L4ID";
    public static final FieldID L4ID = new FieldID(_L4ID);
    public static final String _CONSUMERSIDE = "CONSUMERSIDE";
    public static final FieldID CONSUMERSIDE = new FieldID(_CONSUMERSIDE);
    /**
     * Protected, so only this class and subclasses can create values; a second instance with an
     * existing string would replace the earlier entry in the table.
     */
    protected FieldID(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static FieldID fromValue(String value)
          throws IllegalStateException {
        FieldID enum1 = (FieldID)
            _table_.get(value);
        // Any string with no entry fails here instead of returning null, including a null argument
        // or a differently cased one such as "l1id".
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static FieldID fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity is enough because fromValue and readResolve both hand back the single registered
     * instance for a string.
     */
    public boolean equals(Object obj) {return (obj==this);}
    /**
     * Hashes the string value, which agrees with identity equals since each value has one
     * registered instance.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Swaps a freshly deserialized copy for the registered constant so identity equals still
     * matches; an unknown value makes deserialization fail with IllegalStateException.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
