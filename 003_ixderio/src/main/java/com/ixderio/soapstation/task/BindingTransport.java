package com.ixderio.soapstation.task;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's BindingTransport type (namespace http://task.soapstation.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class BindingTransport implements java.io.Serializable {
    private String _value_;
    /**
     * The table must be declared above the constants, because static initializers run in source
     * order and each constructor registers into it. If the table came after the constants, the
     * constructors would find a null map.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _HTTP = "HTTP";
    public static final BindingTransport HTTP = new BindingTransport(_HTTP);
    public static final String _JMS = "JMS";
    public static final BindingTransport JMS = new BindingTransport(_JMS);
    public static final String _NOT_SPECIFIED = "NOT_SPECIFIED";
    public static final BindingTransport NOT_SPECIFIED = new BindingTransport(_NOT_SPECIFIED);
    protected BindingTransport(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    /**
     * Matching is exact and case-sensitive. An unknown value such as "http", or null, throws
     * IllegalStateException.
     */
    public static BindingTransport fromValue(String value)
          throws IllegalStateException {
        BindingTransport enum1 = (BindingTransport)
            _table_.get(value);
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static BindingTransport fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity equality holds because each value has a single shared instance, and readResolve
     * swaps a deserialized copy back to it.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
