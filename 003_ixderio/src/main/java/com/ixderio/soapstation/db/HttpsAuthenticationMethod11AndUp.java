/*
 * Builds its three constants once during class initialization, and each constructor registers its
 * object under its string in a static table, so lookups and deserialization resolve to those same
 * objects. Since each string has a single instance, equality is plain identity, while the hash is
 * taken from the string. readResolve sends a deserialized copy back through that table, so
 * identity comparisons still hold after Java serialization.
 */
package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's HttpsAuthenticationMethod11AndUp type (namespace http://db.soapstation.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class HttpsAuthenticationMethod11AndUp implements java.io.Serializable {
    private String _value_;
    /**
     * Declared before the constants because static fields initialize in textual order; placed
     * below them, the table would still be null when the first constructor calls put, and class
     * loading would fail with a NullPointerException.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _None = "None";
    public static final HttpsAuthenticationMethod11AndUp None = new HttpsAuthenticationMethod11AndUp(_None);
    public static final String _RequireClientCertificate = "RequireClientCertificate";
    public static final HttpsAuthenticationMethod11AndUp RequireClientCertificate = new HttpsAuthenticationMethod11AndUp(_RequireClientCertificate);
    public static final String _HttpBasicAuthentication = "HttpBasicAuthentication";
    public static final HttpsAuthenticationMethod11AndUp HttpBasicAuthentication = new HttpsAuthenticationMethod11AndUp(_HttpBasicAuthentication);
    protected HttpsAuthenticationMethod11AndUp(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static HttpsAuthenticationMethod11AndUp fromValue(String value)
          throws IllegalStateException {
        HttpsAuthenticationMethod11AndUp enum1 = (HttpsAuthenticationMethod11AndUp)
            _table_.get(value);
        // An unknown string, or null (no null key is ever stored), finds nothing in the table and
        // ends here rather than producing a new instance.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static HttpsAuthenticationMethod11AndUp fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Replaces the freshly deserialized copy with the registered instance of the same string, so
     * identity-based equals keeps working.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
