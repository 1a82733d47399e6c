package com.ixderio.soapstation.task;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's BindingType type (namespace http://task.soapstation.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class BindingType implements java.io.Serializable {
    private String _value_;
    /**
     * The table must be declared before the constants, because their constructors register into it
     * during static initialization.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _SOAP = "SOAP";
    public static final BindingType SOAP = new BindingType(_SOAP);
    public static final String _SOAP12 = "SOAP12";
    public static final BindingType SOAP12 = new BindingType(_SOAP12);
    public static final String _HTTP = "HTTP";
    public static final BindingType HTTP = new BindingType(_HTTP);
    /**
     * This class keeps its own table, so "JMS" and "HTTP" resolve to BindingType instances here,
     * never to the BindingTransport ones.
     */
    public static final String _JMS = "JMS";
    public static final BindingType JMS = new BindingType(_JMS);
    protected BindingType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    /**
     * Matching is an exact string match: "SOAP" and "SOAP12" are separate entries, and anything
     * unlisted, or null, throws IllegalStateException.
     */
    public static BindingType fromValue(String value)
          throws IllegalStateException {
        BindingType enum1 = (BindingType)
            _table_.get(value);
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static BindingType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Restores the shared instance after Java deserialization, so the identity equals still works.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
