/*
 * Type-safe string enumeration with three fixed instances, FLAT, FLAT_UNIQUE and SCOPED_UNIQUE.
 * Each constant registers itself in a static map from its value, so that lookups, equality and
 * deserialization all resolve to one shared instance.
 */
package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's RestMethodNamingScheme type (namespace
 * http://db.soapstation.ixderio.com): one shared instance per string value; fromValue and
 * fromString look an instance up by its exact string, as the Axis enumeration serializer does.
 */
public class RestMethodNamingScheme implements java.io.Serializable {
    private String _value_;
    /**
     * Must be declared before the constants: static fields initialize in textual order, and each
     * constructor call below writes into this map.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _FLAT = "FLAT";
    public static final RestMethodNamingScheme FLAT = new RestMethodNamingScheme(_FLAT);
    public static final String _FLAT_UNIQUE = "FLAT_UNIQUE";
    public static final RestMethodNamingScheme FLAT_UNIQUE = new RestMethodNamingScheme(_FLAT_UNIQUE);
    public static final String _SCOPED_UNIQUE = "SCOPED_UNIQUE";
    public static final RestMethodNamingScheme SCOPED_UNIQUE = new RestMethodNamingScheme(_SCOPED_UNIQUE);
    protected RestMethodNamingScheme(String value) {
        _value_ = value;
        // A later instance built with the same string would replace the earlier map entry.
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static RestMethodNamingScheme fromValue(String value)
          throws IllegalStateException {
        RestMethodNamingScheme enum1 = (RestMethodNamingScheme)
            _table_.get(value);
        // The lookup is exact and case-sensitive. An unknown string or null finds no entry and
        // raises an IllegalStateException without a message.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static RestMethodNamingScheme fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity is enough for equality because readResolve maps each deserialized copy back to the
     * shared instance.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Deserialization would otherwise produce a second object that fails the identity-based
     * equals. Here the stored string is looked up again to return the registered constant.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
