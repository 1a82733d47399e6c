/*
 * Models maintenance statuses as a fixed set of shared instances keyed by their strings. Each
 * constant registers itself in a static map when created, fromValue maps a string back to its
 * instance, and readResolve replaces a deserialized copy with the registered one, so comparison by
 * identity stays valid after serialization.
 */
package com.ixderio.dbmaintenance.db;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

public class DBMaintenanceStatus implements Serializable {
    private String value;

    /**
     * Declared before the constants because static initializers run in source order; the
     * constructors below put into this map, which would still be null if it came after them.
     */
    private static HashMap valueTable = new HashMap();

    public static final String __null = "_null";

    public static final String _NEVER_RUN = "NEVER_RUN";

    public static final String _STARTED = "STARTED";

    public static final String _COMPLETED = "COMPLETED";

    public static final String _FAILED = "FAILED";

    public static final DBMaintenanceStatus _null = new DBMaintenanceStatus(__null);

    public static final DBMaintenanceStatus NEVER_RUN = new DBMaintenanceStatus(_NEVER_RUN);

    public static final DBMaintenanceStatus STARTED = new DBMaintenanceStatus(_STARTED);

    public static final DBMaintenanceStatus COMPLETED = new DBMaintenanceStatus(_COMPLETED);

    public static final DBMaintenanceStatus FAILED = new DBMaintenanceStatus(_FAILED);

    protected DBMaintenanceStatus(String value) {
        this.value = value;
        // A later instance created with the same string would replace the earlier entry.
        valueTable.put(this.value, this);
    }

    public String getValue() {
        return value;
    }

    public static DBMaintenanceStatus fromValue(String value) throws IllegalStateException {
        // Null or an unregistered string finds no entry and ends in IllegalStateException;
        // fromValue("STARTED") returns STARTED.
        DBMaintenanceStatus enumValue = (DBMaintenanceStatus) valueTable.get(value);

        if (enumValue == null) {
            throw new IllegalStateException();
        }
        return enumValue;
    }

    public static DBMaintenanceStatus fromString(String value) throws IllegalStateException {
        return fromValue(value);
    }

    public boolean equals(Object obj) {
        // Identity is enough because each string maps to a single registered instance.
        return (obj == this);
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        return value;
    }

    public Object readResolve() throws ObjectStreamException {
        return fromValue(value);
    }
}
