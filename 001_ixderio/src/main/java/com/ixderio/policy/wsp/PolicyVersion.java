/*
 * Typesafe enumeration of policy version identifiers. Each constant registers itself in a static
 * map keyed by its string, and lookups by string return that shared instance. Identity equality
 * holds because deserialization swaps any copy for the registered instance through readResolve.
 */
package com.ixderio.policy.wsp;

public class PolicyVersion implements java.io.Serializable {
    private String _value_;
    /**
     * Must be declared before the constants, because static initializers run in text order and
     * each constructor puts into this map.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    protected PolicyVersion(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    
    public static final String _value1 = "_null";
    public static final String _value2 = "Policy200212";
    public static final String _value3 = "Policy200409";
    public static final String _value4 = "Policy200607";
    
    // Namespace URIs of the policy versions
    public static final String _value5 = "http://schemas.xmlsoap.org/ws/2002/12/policy";
    public static final String _value6 = "http://schemas.xmlsoap.org/ws/2004/09/policy";
    public static final String _value7 = "http://www.w3.org/2006/07/ws-policy";
    
    public static final PolicyVersion value1 = new PolicyVersion(_value1);
    public static final PolicyVersion value2 = new PolicyVersion(_value2);
    public static final PolicyVersion value3 = new PolicyVersion(_value3);
    public static final PolicyVersion value4 = new PolicyVersion(_value4);
    
    // Namespace URIs of the policy versions
    public static final PolicyVersion value5 = new PolicyVersion(_value5);
    public static final PolicyVersion value6 = new PolicyVersion(_value6);
    public static final PolicyVersion value7 = new PolicyVersion(_value7);
    
    public String getValue() {
        return _value_;
    }
    /**
     * Throws IllegalStateException for any string that was never registered, null included.
     */
    public static PolicyVersion fromValue(String value)
        throws IllegalStateException {
        PolicyVersion version = (PolicyVersion)
            _table_.get(value);
        if (version==null) throw new IllegalStateException();
        return version;
    }
    public static PolicyVersion fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity comparison is sound only because every instance is in the table and readResolve
     * replaces deserialized copies.
     */
    public boolean equals(Object obj) {return (obj == this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * A stream value missing from the table makes this throw.
     */
    public Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_);}
}
