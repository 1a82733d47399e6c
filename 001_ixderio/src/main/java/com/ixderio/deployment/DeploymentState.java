/*
 * Lists the states a deployment can be in as shared instances, each one tied to its string.
 * Creating a constant records it in a static table; fromValue and fromString look a string up
 * there, and readResolve looks up the deserialized value so a stream yields the same instance the
 * class already holds. Equality is by identity and the hash comes from the string.
 */
package com.ixderio.deployment;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

public class DeploymentState implements Serializable {
    private String value;

    /**
     * Must be initialized before the constants below run their constructors, since static fields
     * are set in the order they appear.
     */
    private static HashMap valueTable = new HashMap();

    public static final String __null = "_null";

    public static final String _ERROR = "ERROR";

    public static final String _UP_TO_DATE = "UP_TO_DATE";

    public static final String _OUT_OF_DATE = "OUT_OF_DATE";

    public static final String _NEVER_PROVISIONED = "NEVER_PROVISIONED";

    public static final String _IN_PROGRESS = "IN_PROGRESS";

    public static final String _PARTIALLY_PROVISIONED = "PARTIALLY_PROVISIONED";

    public static final DeploymentState _null = new DeploymentState(__null);

    public static final DeploymentState ERROR = new DeploymentState(_ERROR);

    public static final DeploymentState UP_TO_DATE = new DeploymentState(_UP_TO_DATE);

    public static final DeploymentState OUT_OF_DATE = new DeploymentState(_OUT_OF_DATE);

    public static final DeploymentState NEVER_PROVISIONED = new DeploymentState(_NEVER_PROVISIONED);

    public static final DeploymentState IN_PROGRESS = new DeploymentState(_IN_PROGRESS);

    public static final DeploymentState PARTIALLY_PROVISIONED = new DeploymentState(_PARTIALLY_PROVISIONED);

    protected DeploymentState(String value) {
        this.value = value;
        // Registering under the string means fromValue finds this exact instance later; a repeated
        // string would overwrite the earlier entry.
        valueTable.put(this.value, this);
    }

    public String getValue() {
        return value;
    }

    public static DeploymentState fromValue(String value) throws IllegalStateException {
        // Strings not in the table, null among them, throw IllegalStateException; for example
        // fromValue("UP_TO_DATE") yields UP_TO_DATE.
        DeploymentState enumValue = (DeploymentState) valueTable.get(value);
        if (enumValue == null)
            throw new IllegalStateException();
        return enumValue;
    }

    public static DeploymentState fromString(String value) throws IllegalStateException {
        return fromValue(value);
    }

    public boolean equals(Object obj) {
        return (obj == this);
    }

    public int hashCode() {
        // Hashing the string keeps the hash of each constant the same across runs, in line with
        // identity equality.
        return toString().hashCode();
    }

    public String toString() {
        return value;
    }

    public Object readResolve() throws ObjectStreamException {
        // Without this a deserialized object would be a new instance that equals rejects against
        // the constant it came from.
        return fromValue(value);
    }
}
