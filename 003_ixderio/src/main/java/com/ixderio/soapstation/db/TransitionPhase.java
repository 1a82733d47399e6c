package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's TransitionPhase type (namespace http://db.soapstation.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class TransitionPhase implements java.io.Serializable {
    private String _value_;
    /**
     * Declared before the instances: static fields initialize in textual order and the constructor
     * registers into this map, so moving it below them causes a NullPointerException.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _start = "start";
    public static final TransitionPhase start = new TransitionPhase(_start);
    public static final String __continue = "continue";
    public static final TransitionPhase _continue = new TransitionPhase(__continue);
    public static final String _finish = "finish";
    public static final TransitionPhase finish = new TransitionPhase(_finish);
    protected TransitionPhase(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static TransitionPhase fromValue(String value)
          throws IllegalStateException {
        TransitionPhase enum1 = (TransitionPhase)
            _table_.get(value);
        // Unknown strings, including null and case variants such as "Start", throw.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static TransitionPhase fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Returns the shared instance in place of a deserialized copy, which equals needs because it
     * compares by identity.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
