package com.ixderio.security.policy.model;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's ProtectionOrder type (namespace http://model.policy.security.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class ProtectionOrder implements java.io.Serializable {
    private String _value_;
    /**
     * This is declared before the constants because each constructor registers into it during
     * class initialization.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _SignBeforeEncrypting = "SignBeforeEncrypting";
    public static final ProtectionOrder SignBeforeEncrypting = new ProtectionOrder(_SignBeforeEncrypting);
    public static final String _EncryptBeforeSigning = "EncryptBeforeSigning";
    public static final ProtectionOrder EncryptBeforeSigning = new ProtectionOrder(_EncryptBeforeSigning);
    protected ProtectionOrder(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    /**
     * Only the two strings below resolve, matched exactly; anything else, including null, throws
     * IllegalStateException.
     */
    public static ProtectionOrder fromValue(String value)
          throws IllegalStateException {
        ProtectionOrder enum1 = (ProtectionOrder)
            _table_.get(value);
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static ProtectionOrder fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Returns the shared instance so identity-based equals still holds after deserialization.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
