/*
 * Keeps one canonical instance per allowed string in a static table, so values compare by identity
 * and are looked up by their exact string.
 */
package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's SecurityNamespaceType type (namespace http://db.soapstation.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class SecurityNamespaceType implements java.io.Serializable {
    private String _value_;
    /**
     * Must stay declared before the constants. Each constant's constructor puts itself into this
     * map, and a map initialised later would still be null when those constructors run.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _OASIS_JAN_2004 = "OASIS_JAN_2004";
    public static final SecurityNamespaceType OASIS_JAN_2004 = new SecurityNamespaceType(_OASIS_JAN_2004);
    public static final String _WSS_JUN_2003 = "WSS_JUN_2003";
    public static final SecurityNamespaceType WSS_JUN_2003 = new SecurityNamespaceType(_WSS_JUN_2003);
    public static final String _WSS_JUL_2002 = "WSS_JUL_2002";
    public static final SecurityNamespaceType WSS_JUL_2002 = new SecurityNamespaceType(_WSS_JUL_2002);
    protected SecurityNamespaceType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    /**
     * The lookup is exact and case-sensitive. An unknown string or null throws an
     * IllegalStateException with no message; for example, fromValue("oasis_jan_2004") throws.
     */
    public static SecurityNamespaceType fromValue(String value)
          throws IllegalStateException {
        SecurityNamespaceType enum1 = (SecurityNamespaceType)
            _table_.get(value);
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static SecurityNamespaceType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Replaces a deserialized copy with the canonical instance for the same string, so
     * identity-based equals still holds after Java serialization.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
