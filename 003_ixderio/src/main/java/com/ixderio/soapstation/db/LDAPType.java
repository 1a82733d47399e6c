package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's LDAPType type (namespace http://db.soapstation.ixderio.com):
 * one shared instance per string value; fromValue and fromString look an instance up by its exact
 * string, as the Axis enumeration serializer does.
 */
public class LDAPType implements java.io.Serializable {
    private String _value_;
    /**
     * This is declared before the constants so the map exists when their constructors register
     * themselves. Moved below them, class loading would fail with a null map.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _DS_ACTIVEDIRECTORY = "DS_ACTIVEDIRECTORY";
    public static final LDAPType DS_ACTIVEDIRECTORY = new LDAPType(_DS_ACTIVEDIRECTORY);
    public static final String _DS_IPLANET = "DS_IPLANET";
    public static final LDAPType DS_IPLANET = new LDAPType(_DS_IPLANET);
    public static final String _DS_GENERIC_V3 = "DS_GENERIC_V3";
    public static final LDAPType DS_GENERIC_V3 = new LDAPType(_DS_GENERIC_V3);
    protected LDAPType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static LDAPType fromValue(String value)
          throws IllegalStateException {
        LDAPType enum1 = (LDAPType)
            _table_.get(value);
        // The lookup is exact. Any string not registered above throws instead of returning null.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static LDAPType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity equality holds only because each value has one shared instance. readResolve keeps
     * that true after deserialization.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
