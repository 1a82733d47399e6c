package com.ixderio.wsrm.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's DeliveryInsurance type (namespace http://db.wsrm.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class DeliveryInsurance implements java.io.Serializable {
    private String _value_;
    /**
     * Must be declared before the constants. Their constructors put into this map during static
     * initialization, so a later declaration would leave it null at that point.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _AT_LEAST_ONCE = "AT_LEAST_ONCE";
    public static final DeliveryInsurance AT_LEAST_ONCE = new DeliveryInsurance(_AT_LEAST_ONCE);
    public static final String _EXACTLY_ONCE = "EXACTLY_ONCE";
    public static final DeliveryInsurance EXACTLY_ONCE = new DeliveryInsurance(_EXACTLY_ONCE);
    protected DeliveryInsurance(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static DeliveryInsurance fromValue(String value)
          throws IllegalStateException {
        DeliveryInsurance enum1 = (DeliveryInsurance)
            _table_.get(value);
        // An unknown or null string gets an IllegalStateException with no message.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static DeliveryInsurance fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Makes deserialized copies resolve to the shared instance, which identity equals depends on.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
