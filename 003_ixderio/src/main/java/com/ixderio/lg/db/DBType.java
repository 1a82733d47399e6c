/*
 * Defines a fixed set of database kinds as shared instances, each registered in a static map under
 * its string when it is constructed. fromValue returns the registered instance or fails.
 * readResolve sends deserialized copies through the same lookup, so the identity test in equals
 * still holds after serialization.
 */
package com.ixderio.lg.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's DBType type (namespace http://db.lg.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class DBType implements java.io.Serializable {
    private String _value_;
    /**
     * Declared above the constants on purpose: static initializers run in text order, and each
     * constructor call below puts into this map, which would still be null if it were declared
     * later.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _DB_UNKNOWN = "DB_UNKNOWN";
    public static final DBType DB_UNKNOWN = new DBType(_DB_UNKNOWN);
    public static final String _DB_EMBEDDED_DERBY = "DB_EMBEDDED_DERBY";
    public static final DBType DB_EMBEDDED_DERBY = new DBType(_DB_EMBEDDED_DERBY);
    public static final String _DB_DERBY = "DB_DERBY";
    public static final DBType DB_DERBY = new DBType(_DB_DERBY);
    public static final String _DB_ORACLE = "DB_ORACLE";
    public static final DBType DB_ORACLE = new DBType(_DB_ORACLE);
    public static final String _DB_SQLSERVER = "DB_SQLSERVER";
    public static final DBType DB_SQLSERVER = new DBType(_DB_SQLSERVER);
    public static final String _DB_DB2 = "DB_DB2";
    public static final DBType DB_DB2 = new DBType(_DB_DB2);
    public static final String _DB_MYSQL = "DB_MYSQL";
    public static final DBType DB_MYSQL = new DBType(_DB_MYSQL);
    public static final String _DB_POSTGRESQL = "DB_POSTGRESQL";
    public static final DBType DB_POSTGRESQL = new DBType(_DB_POSTGRESQL);
    public static final String _DB_OPENEDGE = "DB_OPENEDGE";
    public static final DBType DB_OPENEDGE = new DBType(_DB_OPENEDGE);
    /**
     * Protected, so values are added only from this class or a subclass; a second construction
     * with the same string replaces the earlier map entry.
     */
    protected DBType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static DBType fromValue(String value)
          throws IllegalStateException {
        DBType enum1 = (DBType)
            _table_.get(value);
        // A string matching no constant, including a case variant such as "db_mysql", gets an
        // IllegalStateException with no message rather than a null return.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static DBType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    /**
     * Hashes the value string, which agrees with identity equality because each string maps to one
     * instance.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
