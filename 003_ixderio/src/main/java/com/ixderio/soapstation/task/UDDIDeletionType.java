/*
 * A closed set of three string-valued constants, each registered in a static map when it is
 * created. fromValue and fromString look up the registered instance by exact string. Because
 * deserialization is redirected to that same instance, comparison by identity stays correct.
 */
package com.ixderio.soapstation.task;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's UDDIDeletionType type (namespace
 * http://task.soapstation.ixderio.com): one shared instance per string value; fromValue and
 * fromString look an instance up by its exact string, as the Axis enumeration serializer does.
 */
public class UDDIDeletionType implements java.io.Serializable {
    private String _value_;
    /**
     * Must be declared before the constants, because each constant's constructor puts itself into
     * this map during class initialisation; if it came after them, that put would hit a null map.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _FAIL = "FAIL";
    public static final UDDIDeletionType FAIL = new UDDIDeletionType(_FAIL);
    public static final String _UNPUBLISH = "UNPUBLISH";
    public static final UDDIDeletionType UNPUBLISH = new UDDIDeletionType(_UNPUBLISH);
    public static final String _FORCE_UNPUBLISH = "FORCE_UNPUBLISH";
    public static final UDDIDeletionType FORCE_UNPUBLISH = new UDDIDeletionType(_FORCE_UNPUBLISH);
    /**
     * Registering in the constructor means a second instance with an already used string replaces
     * the earlier one in the table.
     */
    protected UDDIDeletionType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    /**
     * The lookup is exact and case-sensitive: "FAIL" returns FAIL, while "fail", an unknown string
     * or null finds nothing and throws IllegalStateException.
     */
    public static UDDIDeletionType fromValue(String value)
          throws IllegalStateException {
        UDDIDeletionType enum1 = (UDDIDeletionType)
            _table_.get(value);
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static UDDIDeletionType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity is enough because fromValue and readResolve only ever hand out registered
     * instances.
     */
    public boolean equals(Object obj) {return (obj==this);}
    /**
     * Hashing the string value keeps the hash stable across JVMs, and identical instances share
     * one value.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Java deserialization would create a fresh object; swapping it for the registered instance
     * keeps identity equals working, and an unknown value throws.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
