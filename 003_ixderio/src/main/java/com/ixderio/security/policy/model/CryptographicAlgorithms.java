/*
 * Maps eight fixed algorithm names to one shared instance each. Every constructor call stores the
 * new instance in a static table keyed by its string, and fromValue and fromString fetch from that
 * table, throwing for any string not registered. Because instances are unique per value, equals is
 * identity, and readResolve keeps that true after Java deserialization by swapping the copy that
 * was read for the registered instance.
 */
package com.ixderio.security.policy.model;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's CryptographicAlgorithms type (namespace
 * http://model.policy.security.ixderio.com): one shared instance per string value; fromValue and
 * fromString look an instance up by its exact string, as the Axis enumeration serializer does.
 */
public class CryptographicAlgorithms implements java.io.Serializable {
    private String _value_;
    /**
     * Declared before the constants so the map already exists when their constructors run during
     * class initialization; placed after them, the first put would hit a null field.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _Basic256 = "Basic256";
    public static final CryptographicAlgorithms Basic256 = new CryptographicAlgorithms(_Basic256);
    public static final String _Basic192 = "Basic192";
    public static final CryptographicAlgorithms Basic192 = new CryptographicAlgorithms(_Basic192);
    public static final String _Basic128 = "Basic128";
    public static final CryptographicAlgorithms Basic128 = new CryptographicAlgorithms(_Basic128);
    public static final String _TripleDes = "TripleDes";
    public static final CryptographicAlgorithms TripleDes = new CryptographicAlgorithms(_TripleDes);
    public static final String _Basic256Rsa15 = "Basic256Rsa15";
    public static final CryptographicAlgorithms Basic256Rsa15 = new CryptographicAlgorithms(_Basic256Rsa15);
    public static final String _Basic192Rsa15 = "Basic192Rsa15";
    public static final CryptographicAlgorithms Basic192Rsa15 = new CryptographicAlgorithms(_Basic192Rsa15);
    public static final String _Basic128Rsa15 = "Basic128Rsa15";
    public static final CryptographicAlgorithms Basic128Rsa15 = new CryptographicAlgorithms(_Basic128Rsa15);
    public static final String _TripleDesRsa15 = "TripleDesRsa15";
    public static final CryptographicAlgorithms TripleDesRsa15 = new CryptographicAlgorithms(_TripleDesRsa15);
    protected CryptographicAlgorithms(String value) {
        _value_ = value;
        // A second instance with the same value would replace the first in the table, and lookups
        // would then return the newer one.
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static CryptographicAlgorithms fromValue(String value)
          throws IllegalStateException {
        CryptographicAlgorithms enum1 = (CryptographicAlgorithms)
            _table_.get(value);
        // Lookup is exact and case-sensitive: "Basic256" succeeds, while "basic256" or null throws
        // an IllegalStateException with no message.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static CryptographicAlgorithms fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    /**
     * Hashes the value string, so Basic256's hash equals "Basic256".hashCode().
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Returns the registered instance for the deserialized value, so identity equals still holds;
     * an unknown value makes deserialization fail with IllegalStateException.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
