/*
 * Lists four allowed values as canonical shared instances, registered in a static table so a
 * lookup by string always returns the same object.
 */
package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's SendingAlgType type (namespace http://db.soapstation.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class SendingAlgType implements java.io.Serializable {
    private String _value_;
    private static HashMap _table_ = new HashMap();
    /**
     * The string has a leading underscore, so fromValue("_NONE") returns _NONE, while
     * fromValue("NONE") throws IllegalStateException.
     */
    public static final String __NONE = "_NONE";
    public static final SendingAlgType _NONE = new SendingAlgType(__NONE);
    public static final String _LBLOAD = "LBLOAD";
    public static final SendingAlgType LBLOAD = new SendingAlgType(_LBLOAD);
    public static final String _LBWEIGHT = "LBWEIGHT";
    public static final SendingAlgType LBWEIGHT = new SendingAlgType(_LBWEIGHT);
    public static final String _FAILOVER = "FAILOVER";
    public static final SendingAlgType FAILOVER = new SendingAlgType(_FAILOVER);
    /**
     * Registers each new instance under its string. A later instance with the same string replaces
     * the earlier one in the table, and fromValue then returns the later one.
     */
    protected SendingAlgType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static SendingAlgType fromValue(String value)
          throws IllegalStateException {
        SendingAlgType enum1 = (SendingAlgType)
            _table_.get(value);
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static SendingAlgType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity equality works because every listed value has exactly one instance, and readResolve
     * keeps that true after Java deserialization.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
