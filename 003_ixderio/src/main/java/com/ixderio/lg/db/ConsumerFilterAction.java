/*
 * Defines a fixed set of four filter actions, each a single shared instance registered under its
 * string in a static table. fromValue and fromString map a string back to that instance, and
 * readResolve does the same after Java deserialization, so identity comparison stays valid.
 */
package com.ixderio.lg.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's ConsumerFilterAction type (namespace http://db.lg.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class ConsumerFilterAction implements java.io.Serializable {
    private String _value_;
    /**
     * Declared before the constants because static initializers run in textual order. If it were
     * placed below them, the first constructor would put into a null table.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _AS_IS = "AS_IS";
    public static final ConsumerFilterAction AS_IS = new ConsumerFilterAction(_AS_IS);
    public static final String _DNS_STRIP_OFF_FIRST = "DNS_STRIP_OFF_FIRST";
    public static final ConsumerFilterAction DNS_STRIP_OFF_FIRST = new ConsumerFilterAction(_DNS_STRIP_OFF_FIRST);
    public static final String _DNS_STRIP_OFF_ALL_BUT_LAST_TWO = "DNS_STRIP_OFF_ALL_BUT_LAST_TWO";
    public static final ConsumerFilterAction DNS_STRIP_OFF_ALL_BUT_LAST_TWO = new ConsumerFilterAction(_DNS_STRIP_OFF_ALL_BUT_LAST_TWO);
    public static final String _DNS_COMBINE_ALL = "DNS_COMBINE_ALL";
    public static final ConsumerFilterAction DNS_COMBINE_ALL = new ConsumerFilterAction(_DNS_COMBINE_ALL);
    protected ConsumerFilterAction(String value) {
        _value_ = value;
        // A later instance with the same string would replace the earlier entry, and fromValue
        // would then return the newer instance.
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static ConsumerFilterAction fromValue(String value)
          throws IllegalStateException {
        ConsumerFilterAction enum1 = (ConsumerFilterAction)
            _table_.get(value);
        // An unknown string, a string in a different case, and null all reach this line, because
        // the table has no such key. The exception carries no message.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static ConsumerFilterAction fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity equality works because each value is a single instance, and readResolve keeps it
     * that way for deserialized copies.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Swaps a deserialized copy for the registered constant. An unknown string makes it throw
     * IllegalStateException.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
