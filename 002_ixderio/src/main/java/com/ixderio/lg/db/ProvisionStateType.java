/*
 * Defines a fixed set of provisioning states. Each one is built from a key string passed to the
 * base Enum, a display description and an integer weight. The weight orders states through
 * isLessWeight. The static lookups delegate to the base Enum by passing this class.
 */
package com.ixderio.lg.db;

import java.util.Collection;

public class ProvisionStateType extends com.ixderio.Enum
{
    public static final String _UP_TO_DATE = "UP_TO_DATE";
    public static final String _OUT_OF_DATE = "OUT_OF_DATE";
    public static final String _ERROR = "ERROR";
    public static final String _NEVER_PROVISIONED = "NEVER_PROVISIONED";
    public static final String _WARNINGS_ON_AGENT = "WARNINGS_ON_AGENT";
    public static final String _NO_STATE = "NO_STATE";

    /**
     * Weights run from 1 for UP_TO_DATE to 6 for NO_STATE. For example,
     * UP_TO_DATE.isLessWeight(ERROR) compares 1 < 4 and returns true.
     */
    public static final ProvisionStateType UP_TO_DATE = new ProvisionStateType(_UP_TO_DATE, "Up-to-date", 1);
    public static final ProvisionStateType NEVER_PROVISIONED = new ProvisionStateType(_NEVER_PROVISIONED, "Never provisioned",2);
    public static final ProvisionStateType OUT_OF_DATE = new ProvisionStateType(_OUT_OF_DATE, "Outdated", 3);
    public static final ProvisionStateType ERROR = new ProvisionStateType(_ERROR, "Error", 4);
    public static final ProvisionStateType WARNINGS_ON_AGENT = new ProvisionStateType(_WARNINGS_ON_AGENT, "Warnings on Agent", 5);
    public static final ProvisionStateType NO_STATE = new ProvisionStateType(_NO_STATE, "No state", 6);

    protected String itsDescription;
    protected int itsWeight;

    /**
     * Private, so outside code cannot add states. The key goes to the base Enum, while description
     * and weight stay here.
     */
    private ProvisionStateType(String stateName, String description, int aWeight)
    {
        super(stateName);
        itsDescription = description;
        itsWeight = aWeight;
    }

    public String getDescription()
    {
        return itsDescription;
    }

    public int getWeight()
    {
        return itsWeight;
    }

    public boolean isLessWeight(ProvisionStateType other)
    {
        // A null argument gives false instead of an exception. Equal weights also give false,
        // since the comparison is strict.
        if (other == null) return false;
        return getWeight() < other.getWeight();
    }

    public static ProvisionStateType fromValue(String value) throws IllegalStateException
    {
        return (ProvisionStateType)fromValue(ProvisionStateType.class, value);
    }


    public static ProvisionStateType fromString(String aString) throws IllegalStateException
    {
        return (ProvisionStateType)fromString(ProvisionStateType.class, aString);
    }


    public static Collection<ProvisionStateType> getValues()
    {
        return getValues(ProvisionStateType.class);
    }
}
