/*
 * Defines the four actions a document filter can take, as shared instances registered by value in
 * a static map, in the same pattern as DBType. Lookup is by exact string, equality is by identity,
 * and readResolve returns the registered instance after deserialization.
 */
package com.ixderio.lg.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's DocumentFilterAction type (namespace http://db.lg.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class DocumentFilterAction implements java.io.Serializable {
    private String _value_;
    /**
     * Must come before the constants, because each constructor below puts into it during static
     * initialization.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _AS_IS = "AS_IS";
    public static final DocumentFilterAction AS_IS = new DocumentFilterAction(_AS_IS);
    public static final String _IGNORE = "IGNORE";
    public static final DocumentFilterAction IGNORE = new DocumentFilterAction(_IGNORE);
    public static final String _COMBINE_AS_CUSTOM_SERVICE_NAME_BY_APPLICATION = "COMBINE_AS_CUSTOM_SERVICE_NAME_BY_APPLICATION";
    public static final DocumentFilterAction COMBINE_AS_CUSTOM_SERVICE_NAME_BY_APPLICATION = new DocumentFilterAction(_COMBINE_AS_CUSTOM_SERVICE_NAME_BY_APPLICATION);
    public static final String _COMBINE_BY_SUBDIR = "COMBINE_BY_SUBDIR";
    public static final DocumentFilterAction COMBINE_BY_SUBDIR = new DocumentFilterAction(_COMBINE_BY_SUBDIR);
    protected DocumentFilterAction(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static DocumentFilterAction fromValue(String value)
          throws IllegalStateException {
        DocumentFilterAction enum1 = (DocumentFilterAction)
            _table_.get(value);
        // A string matching none of the four values, such as "Ignore", fails with an
        // IllegalStateException that has no message, instead of returning null.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static DocumentFilterAction fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Swaps a deserialized copy for the registered instance, so equals, which tests identity,
     * still matches the constants.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
