/*
 * Models a fixed set of three scope values as shared singleton instances, each registered by its
 * string in a static table as it is built. fromValue and fromString map an exact, case-sensitive
 * string back to its instance. Equality is by identity, and readResolve swaps a deserialized copy
 * for the registered instance, so identity equality still holds after Java serialization.
 */
package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's PolicyGroupScopeType type (namespace
 * http://db.soapstation.ixderio.com): one shared instance per string value; fromValue and
 * fromString look an instance up by its exact string, as the Axis enumeration serializer does.
 */
public class PolicyGroupScopeType implements java.io.Serializable {
    private String _value_;
    /**
     * Must be declared before the constants below. Static initializers run in order, and each
     * constructor call puts itself here, so a null table would throw during class loading.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _EXTERNAL = "EXTERNAL";
    public static final PolicyGroupScopeType EXTERNAL = new PolicyGroupScopeType(_EXTERNAL);
    public static final String _SHARED = "SHARED";
    public static final PolicyGroupScopeType SHARED = new PolicyGroupScopeType(_SHARED);
    public static final String _LOCAL = "LOCAL";
    public static final PolicyGroupScopeType LOCAL = new PolicyGroupScopeType(_LOCAL);
    protected PolicyGroupScopeType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static PolicyGroupScopeType fromValue(String value)
          throws IllegalStateException {
        PolicyGroupScopeType enum1 = (PolicyGroupScopeType)
            _table_.get(value);
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static PolicyGroupScopeType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
