package com.ixderio.lg.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's LGAlertSeverity type (namespace http://db.lg.ixderio.com):
 * one shared instance per string value; fromValue and fromString look an instance up by its exact
 * string, as the Axis enumeration serializer does.
 */
public class LGAlertSeverity implements java.io.Serializable {
    private String _value_;
    /**
     * Declared before the constants, because each constant's constructor puts itself in this table
     * during static initialization.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _ALARM = "ALARM";
    public static final LGAlertSeverity ALARM = new LGAlertSeverity(_ALARM);
    public static final String _WARNING = "WARNING";
    public static final LGAlertSeverity WARNING = new LGAlertSeverity(_WARNING);
    public static final String _ERROR = "ERROR";
    public static final LGAlertSeverity ERROR = new LGAlertSeverity(_ERROR);
    protected LGAlertSeverity(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static LGAlertSeverity fromValue(String value)
          throws IllegalStateException {
        LGAlertSeverity enum1 = (LGAlertSeverity)
            _table_.get(value);
        // An unknown value, or null, throws IllegalStateException.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static LGAlertSeverity fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity equality holds because each value has one instance. readResolve keeps it that way
     * after Java deserialization by returning the registered instance.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
