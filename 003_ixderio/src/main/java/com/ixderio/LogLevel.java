package com.ixderio;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's LogLevel type (namespace http://ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class LogLevel implements java.io.Serializable {
    private String _value_;
    /**
     * The constructor fills this, so any instance, a subclass's included, is found by its string.
     * A later instance with the same string replaces the earlier one here.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _DEBUG = "DEBUG";
    /**
     * Declared after _table_ because static fields initialize in order and the constructor needs
     * the table.
     */
    public static final LogLevel DEBUG = new LogLevel(_DEBUG);
    public static final String _INFO = "INFO";
    public static final LogLevel INFO = new LogLevel(_INFO);
    public static final String _WARNING = "WARNING";
    public static final LogLevel WARNING = new LogLevel(_WARNING);
    public static final String _ERROR = "ERROR";
    public static final LogLevel ERROR = new LogLevel(_ERROR);
    protected LogLevel(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static LogLevel fromValue(String value)
          throws IllegalStateException {
        LogLevel enum1 = (LogLevel)
            _table_.get(value);
        // An unknown string fails; null is never returned.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static LogLevel fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity suffices because fromValue and readResolve keep one instance per string.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Deserialization yields the shared instance, so == and equals keep holding.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
