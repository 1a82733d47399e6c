package com.ixderio.task.type;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's ProcessingMsgType type (namespace
 * http://type.task.ixderio.com): one shared instance per string value; fromValue and fromString
 * look an instance up by its exact string, as the Axis enumeration serializer does.
 */
public class ProcessingMsgType implements java.io.Serializable {
    private String _value_;
    /**
     * Declared before the constants because static initializers run in source order, and the
     * constructor registers each instance here.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _OK = "OK";
    public static final ProcessingMsgType OK = new ProcessingMsgType(_OK);
    public static final String _WARNING = "WARNING";
    public static final ProcessingMsgType WARNING = new ProcessingMsgType(_WARNING);
    public static final String _ERROR = "ERROR";
    public static final ProcessingMsgType ERROR = new ProcessingMsgType(_ERROR);
    protected ProcessingMsgType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static ProcessingMsgType fromValue(String value)
          throws IllegalStateException {
        ProcessingMsgType enum1 = (ProcessingMsgType)
            _table_.get(value);
        // Null, unknown or differently cased strings such as "ok" raise IllegalStateException.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static ProcessingMsgType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity is enough: only the three constants exist, and readResolve maps deserialized copies
     * back onto them.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
