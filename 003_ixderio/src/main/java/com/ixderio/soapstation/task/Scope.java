package com.ixderio.soapstation.task;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's Scope type (namespace http://task.soapstation.ixderio.com):
 * one shared instance per string value; fromValue and fromString look an instance up by its exact
 * string, as the Axis enumeration serializer does.
 */
public class Scope implements java.io.Serializable {
    private String _value_;
    /**
     * This table must be declared before LG and SST. Static fields initialise in text order, and
     * each constructor puts itself here.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _LG = "LG";
    public static final Scope LG = new Scope(_LG);
    public static final String _SST = "SST";
    public static final Scope SST = new Scope(_SST);
    protected Scope(String value) {
        _value_ = value;
        // A second instance built with an existing value replaces the earlier one in the table.
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    /**
     * The lookup is by exact, case-sensitive value. An unknown or null value throws
     * IllegalStateException.
     */
    public static Scope fromValue(String value)
          throws IllegalStateException {
        Scope enum1 = (Scope)
            _table_.get(value);
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static Scope fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    /**
     * "LG" hashes to 76 * 31 + 71 = 2427.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * This returns the shared instance after deserialization, so the identity-based equals still
     * holds.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
