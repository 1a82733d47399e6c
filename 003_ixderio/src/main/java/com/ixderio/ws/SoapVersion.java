package com.ixderio.ws;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's SoapVersion type (namespace http://ws.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class SoapVersion implements java.io.Serializable {
    private String _value_;
    /**
     * This must precede the constants, because their constructors fill it during class
     * initialization.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _UNKNOWN = "UNKNOWN";
    public static final SoapVersion UNKNOWN = new SoapVersion(_UNKNOWN);
    public static final String _SOAP11 = "SOAP11";
    public static final SoapVersion SOAP11 = new SoapVersion(_SOAP11);
    public static final String _SOAP12 = "SOAP12";
    public static final SoapVersion SOAP12 = new SoapVersion(_SOAP12);
    protected SoapVersion(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static SoapVersion fromValue(String value)
          throws IllegalStateException {
        SoapVersion enum1 = (SoapVersion)
            _table_.get(value);
        // A null value or any string other than UNKNOWN, SOAP11 or SOAP12, exactly, throws
        // IllegalStateException.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static SoapVersion fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * This returns the shared instance, so identity equals still holds for deserialized values.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
