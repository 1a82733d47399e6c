package com.ixderio.lg.db.sitecriteria;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's Operator type (namespace http://sitecriteria.db.lg.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class Operator implements java.io.Serializable {
    /**
     * Declared before the constants because each constant registers itself here as it is created,
     * and static fields initialize in textual order. Moved below them, the map would still be null
     * when they run.
     */
    private String _value_;
    private static HashMap _table_ = new HashMap();
    public static final String _EQUALS = "EQUALS";
    public static final Operator EQUALS = new Operator(_EQUALS);
    public static final String _EQUALS_IGNORE_CASE = "EQUALS_IGNORE_CASE";
    public static final Operator EQUALS_IGNORE_CASE = new Operator(_EQUALS_IGNORE_CASE);
    protected Operator(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    /**
     * Any string with no registered instance throws IllegalStateException. That includes null,
     * since no constant is stored under a null key.
     */
    public static Operator fromValue(String value)
          throws IllegalStateException {
        Operator enum1 = (Operator)
            _table_.get(value);
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static Operator fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Swaps a deserialized copy for the shared instance, so the identity-based equals still
     * matches it.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
