/*
 * Fixes four predefined statistic values as constants, each registered in a static table when the
 * class loads. Lookup by string, identity equality and deserialization all depend on that table
 * holding exactly one instance per value.
 */
package com.ixderio.lg.server.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's LGStatType type (namespace http://db.server.lg.ixderio.com):
 * one shared instance per string value; fromValue and fromString look an instance up by its exact
 * string, as the Axis enumeration serializer does.
 */
public class LGStatType implements java.io.Serializable {
    private String _value_;
    /**
     * This table is declared before the constants on purpose. Static initializers run in textual
     * order and each constant's constructor puts itself here, so moving it below them would leave
     * it null.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _TOTAL_CALLS = "TOTAL_CALLS";
    public static final LGStatType TOTAL_CALLS = new LGStatType(_TOTAL_CALLS);
    public static final String _TOTAL_ALARM = "TOTAL_ALARM";
    public static final LGStatType TOTAL_ALARM = new LGStatType(_TOTAL_ALARM);
    public static final String _TOTAL_FAULTS = "TOTAL_FAULTS";
    public static final LGStatType TOTAL_FAULTS = new LGStatType(_TOTAL_FAULTS);
    public static final String _TOTAL_KPI = "TOTAL_KPI";
    public static final LGStatType TOTAL_KPI = new LGStatType(_TOTAL_KPI);
    protected LGStatType(String value) {
        _value_ = value;
        // A second instance with the same string replaces the earlier entry in the table.
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static LGStatType fromValue(String value)
          throws IllegalStateException {
        LGStatType enum1 = (LGStatType)
            _table_.get(value);
        // Any unregistered string, null included, throws instead of returning null.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static LGStatType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity comparison works because each value has one instance. The hash comes from the
     * string, so it stays consistent with equals.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Swaps a deserialized copy for the registered instance, which keeps identity-based equals
     * correct after Java serialization.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
