/*
 * Keeps one shared instance for each of the four call site kinds. When the class loads, each
 * instance registers under its string in a static table, and lookup by string returns that same
 * instance, so instances compare by identity.
 */
package com.ixderio.lg.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's LGCallSiteType type (namespace http://db.lg.ixderio.com):
 * one shared instance per string value; fromValue and fromString look an instance up by its exact
 * string, as the Axis enumeration serializer does.
 */
public class LGCallSiteType implements java.io.Serializable {
    private String _value_;
    /**
     * Declared before the constants because each constant's constructor puts itself into this
     * table; in the reverse order the table would still be null.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _OPERATION = "OPERATION";
    public static final LGCallSiteType OPERATION = new LGCallSiteType(_OPERATION);
    public static final String _SERVICE = "SERVICE";
    public static final LGCallSiteType SERVICE = new LGCallSiteType(_SERVICE);
    public static final String _GROUP = "GROUP";
    public static final LGCallSiteType GROUP = new LGCallSiteType(_GROUP);
    public static final String _NODE = "NODE";
    public static final LGCallSiteType NODE = new LGCallSiteType(_NODE);
    protected LGCallSiteType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    /**
     * Matching is exact and case-sensitive: "NODE" returns NODE, while "node" or null throws an
     * IllegalStateException with no message.
     */
    public static LGCallSiteType fromValue(String value)
          throws IllegalStateException {
        LGCallSiteType enum1 = (LGCallSiteType)
            _table_.get(value);
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static LGCallSiteType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Swaps a deserialized copy for the registered constant; without this, identity equals would
     * treat the copy as unequal.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
