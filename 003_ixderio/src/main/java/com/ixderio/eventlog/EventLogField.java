/*
 * Models a closed set of string constants as shared singleton objects, with a static registry that
 * maps each string back to its one instance. Each constant adds itself to the table while it is
 * being constructed. fromValue and fromString therefore succeed only for strings registered this
 * way, and throw IllegalStateException for any other input. Because equality is identity,
 * deserialization goes through readResolve, which swaps any copy for the registered instance.
 */
package com.ixderio.eventlog;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's EventLogField type (namespace http://eventlog.ixderio.com):
 * one shared instance per string value; fromValue and fromString look an instance up by its exact
 * string, as the Axis enumeration serializer does.
 */
public class EventLogField implements java.io.Serializable {
    private String _value_;
    /**
     * This is declared ahead of the constants on purpose. Static initializers run in textual
     * order, and each constant's constructor puts itself into this table, so moving this line
     * below them would make the first put fail on a null table.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _DATE = "DATE";
    public static final EventLogField DATE = new EventLogField(_DATE);
    public static final String _MSG = "MSG";
    public static final EventLogField MSG = new EventLogField(_MSG);
    public static final String _SG = "SG";
    public static final EventLogField SG = new EventLogField(_SG);
    public static final String _AP = "AP";
    public static final EventLogField AP = new EventLogField(_AP);
    public static final String _AP_SEC_CONTRACT = "AP_SEC_CONTRACT";
    public static final EventLogField AP_SEC_CONTRACT = new EventLogField(_AP_SEC_CONTRACT);
    public static final String _APOP = "APOP";
    public static final EventLogField APOP = new EventLogField(_APOP);
    public static final String _MS = "MS";
    public static final EventLogField MS = new EventLogField(_MS);
    public static final String _MSOP = "MSOP";
    public static final EventLogField MSOP = new EventLogField(_MSOP);
    public static final String _APPL = "APPL";
    public static final EventLogField APPL = new EventLogField(_APPL);
    public static final String _MS_SEC_CONTRACT = "MS_SEC_CONTRACT";
    public static final EventLogField MS_SEC_CONTRACT = new EventLogField(_MS_SEC_CONTRACT);
    public static final String _WSRM_SEQ_ID = "WSRM_SEQ_ID";
    public static final EventLogField WSRM_SEQ_ID = new EventLogField(_WSRM_SEQ_ID);
    protected EventLogField(String value) {
        _value_ = value;
        // Because registration happens here, a later instance built with a value already in the
        // table replaces the earlier entry, and lookups then return the newer object.
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static EventLogField fromValue(String value)
          throws IllegalStateException {
        EventLogField enum1 = (EventLogField)
            _table_.get(value);
        // A string that matches no entry ends here, for example "DATE " with a trailing space or
        // lowercase "date".
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static EventLogField fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity comparison is sound only because each value has one shared instance, and
     * readResolve keeps that true after deserialization.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Without this hook, a deserialized copy would be a separate object and would compare unequal
     * to its own constant.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
