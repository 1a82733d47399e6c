package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's EncryptionType type (namespace http://db.soapstation.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class EncryptionType implements java.io.Serializable {
    private String _value_;
    /**
     * Declared before the constants so the map exists when their constructors register themselves.
     * Placed after them, class initialisation would fail with a NullPointerException.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _ELEMENT = "ELEMENT";
    public static final EncryptionType ELEMENT = new EncryptionType(_ELEMENT);
    public static final String _ELEMENT_CONTENT = "ELEMENT_CONTENT";
    public static final EncryptionType ELEMENT_CONTENT = new EncryptionType(_ELEMENT_CONTENT);
    protected EncryptionType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static EncryptionType fromValue(String value)
          throws IllegalStateException {
        EncryptionType enum1 = (EncryptionType)
            _table_.get(value);
        // Unknown values, differently cased values and null all end here.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static EncryptionType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity equality holds because readResolve swaps each deserialized copy for the shared
     * instance.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
