package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's JmsMessageType type (namespace http://db.soapstation.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class JmsMessageType implements java.io.Serializable {
    private String _value_;
    private static HashMap _table_ = new HashMap();
    public static final String _BYTEMESSAGE = "BYTEMESSAGE";
    public static final JmsMessageType BYTEMESSAGE = new JmsMessageType(_BYTEMESSAGE);
    public static final String _TEXTMESSAGE = "TEXTMESSAGE";
    public static final JmsMessageType TEXTMESSAGE = new JmsMessageType(_TEXTMESSAGE);
    public static final String _MAPMESSAGE = "MAPMESSAGE";
    public static final JmsMessageType MAPMESSAGE = new JmsMessageType(_MAPMESSAGE);
    public static final String _OBJECTMESSAGE = "OBJECTMESSAGE";
    public static final JmsMessageType OBJECTMESSAGE = new JmsMessageType(_OBJECTMESSAGE);
    /**
     * Each new instance registers itself under its value, and a second instance with an equal
     * value would replace the first in the table.
     */
    protected JmsMessageType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static JmsMessageType fromValue(String value)
          throws IllegalStateException {
        JmsMessageType enum1 = (JmsMessageType)
            _table_.get(value);
        // Null or any string other than the four constants throws here, and the lookup is
        // case-sensitive.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static JmsMessageType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity equality holds because fromValue and readResolve always hand out the registered
     * instance.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Returns the shared constant after deserialization, so identity equals keeps working.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
