/*
 * Represents the six provisioning states as fixed singleton instances keyed by their wire string,
 * so identity comparison is equality. Each constructor call registers the new instance in the
 * static table and fromValue reads it back. readResolve routes Java-deserialized copies through
 * the same table so they collapse onto the shared constants.
 */
package com.ixderio.lg.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's ProvisionStateType type (namespace http://db.lg.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class ProvisionStateType implements java.io.Serializable {
    private String _value_;
    /**
     * Must be initialised before the constants below: static fields run in textual order and each
     * constructor writes into this map, so if it were declared lower it would still be null while
     * they are created.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _UP_TO_DATE = "UP_TO_DATE";
    public static final ProvisionStateType UP_TO_DATE = new ProvisionStateType(_UP_TO_DATE);
    public static final String _NEVER_PROVISIONED = "NEVER_PROVISIONED";
    public static final ProvisionStateType NEVER_PROVISIONED = new ProvisionStateType(_NEVER_PROVISIONED);
    public static final String _OUT_OF_DATE = "OUT_OF_DATE";
    public static final ProvisionStateType OUT_OF_DATE = new ProvisionStateType(_OUT_OF_DATE);
    public static final String _ERROR = "ERROR";
    public static final ProvisionStateType ERROR = new ProvisionStateType(_ERROR);
    public static final String _WARNINGS_ON_AGENT = "WARNINGS_ON_AGENT";
    public static final ProvisionStateType WARNINGS_ON_AGENT = new ProvisionStateType(_WARNINGS_ON_AGENT);
    public static final String _NO_STATE = "NO_STATE";
    public static final ProvisionStateType NO_STATE = new ProvisionStateType(_NO_STATE);
    /**
     * Protected so subclasses can add values; registering a second instance with an existing
     * string replaces the earlier map entry.
     */
    protected ProvisionStateType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static ProvisionStateType fromValue(String value)
          throws IllegalStateException {
        ProvisionStateType enum1 = (ProvisionStateType)
            _table_.get(value);
        // Lookups are exact and case-sensitive, so "up_to_date" or a null value finds no entry and
        // throws an exception that carries no message.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static ProvisionStateType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Without this, Java deserialization would produce a fresh instance that the identity-based
     * equals would not match against UP_TO_DATE or the other constants.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
