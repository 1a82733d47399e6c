/*
 * Type-safe string enumeration with five fixed instances, TEMPLATE, MATRIX, QUERY, HEADER and
 * PLAIN. Each constant registers itself in a static value map when it is built. That map serves
 * lookups by string and lets readResolve return the same shared instances after Java
 * deserialization, which keeps the identity-based equals correct.
 */
package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's RestParamStyle type (namespace http://db.soapstation.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class RestParamStyle implements java.io.Serializable {
    private String _value_;
    /**
     * Declared ahead of the constants, because the constructors below write into it while the
     * class initializes.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _TEMPLATE = "TEMPLATE";
    public static final RestParamStyle TEMPLATE = new RestParamStyle(_TEMPLATE);
    public static final String _MATRIX = "MATRIX";
    public static final RestParamStyle MATRIX = new RestParamStyle(_MATRIX);
    public static final String _QUERY = "QUERY";
    public static final RestParamStyle QUERY = new RestParamStyle(_QUERY);
    public static final String _HEADER = "HEADER";
    public static final RestParamStyle HEADER = new RestParamStyle(_HEADER);
    public static final String _PLAIN = "PLAIN";
    public static final RestParamStyle PLAIN = new RestParamStyle(_PLAIN);
    /**
     * Protected, so only this class and its subclasses can add entries. A repeated value would
     * replace the earlier map entry.
     */
    protected RestParamStyle(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static RestParamStyle fromValue(String value)
          throws IllegalStateException {
        RestParamStyle enum1 = (RestParamStyle)
            _table_.get(value);
        // Unknown, differently cased or null input finds no entry and fails with an
        // IllegalStateException without a message.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static RestParamStyle fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity comparison works because every legitimate instance is the one registered in the
     * table.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Replaces a freshly deserialized copy with the registered constant of the same value, so that
     * equals and lookups keep working.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
