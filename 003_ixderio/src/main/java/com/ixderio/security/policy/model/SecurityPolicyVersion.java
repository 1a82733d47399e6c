/*
 * Keeps one shared instance per policy version string. Each constant's constructor registers
 * itself in a static table. Lookups by string return that registered instance, and readResolve
 * swaps any deserialized copy for it, so comparing by identity stays valid across serialization.
 */
package com.ixderio.security.policy.model;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's SecurityPolicyVersion type (namespace http://model.policy.security.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class SecurityPolicyVersion implements java.io.Serializable {
    private String _value_;
    /**
     * Declared before the constants so the table already exists when each constant's constructor
     * registers itself; placed after them, the first constructor call would find it still null.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _SecurityPolicyUnknown = "SecurityPolicyUnknown";
    public static final SecurityPolicyVersion SecurityPolicyUnknown = new SecurityPolicyVersion(_SecurityPolicyUnknown);
    public static final String _SecurityPolicyRest = "SecurityPolicyRest";
    public static final SecurityPolicyVersion SecurityPolicyRest = new SecurityPolicyVersion(_SecurityPolicyRest);
    public static final String _SecurityPolicy10 = "SecurityPolicy10";
    public static final SecurityPolicyVersion SecurityPolicy10 = new SecurityPolicyVersion(_SecurityPolicy10);
    public static final String _SecurityPolicy11 = "SecurityPolicy11";
    public static final SecurityPolicyVersion SecurityPolicy11 = new SecurityPolicyVersion(_SecurityPolicy11);
    public static final String _SecurityPolicy12 = "SecurityPolicy12";
    public static final SecurityPolicyVersion SecurityPolicy12 = new SecurityPolicyVersion(_SecurityPolicy12);
    protected SecurityPolicyVersion(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static SecurityPolicyVersion fromValue(String value)
          throws IllegalStateException {
        SecurityPolicyVersion enum1 = (SecurityPolicyVersion)
            _table_.get(value);
        // Lookup is by exact, case-sensitive string: "SecurityPolicy11" yields the shared
        // SecurityPolicy11 constant, while "securitypolicy11" or any value never registered
        // throws.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static SecurityPolicyVersion fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity is enough because each string has one instance; hashCode uses that same string, so
     * it agrees with equals.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
