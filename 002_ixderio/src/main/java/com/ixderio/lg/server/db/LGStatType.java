package com.ixderio.lg.server.db;

/**
 * The statistics a network or portal query can ask for: the calls, the alarms, the faults or the
 * value of a KPI.
 */
public class LGStatType extends com.ixderio.Enum
{
    private static final long serialVersionUID = 1L;

    /**
     * These are the string values the four instances carry.
     */
    public static final String _TOTAL_CALLS = "TOTAL_CALLS";
    public static final String _TOTAL_ALARM = "TOTAL_ALARM";
    public static final String _TOTAL_FAULTS = "TOTAL_FAULTS";
    public static final String _TOTAL_KPI = "TOTAL_KPI";

    public static final LGStatType TOTAL_CALLS = new LGStatType(_TOTAL_CALLS);
    public static final LGStatType TOTAL_ALARM = new LGStatType(_TOTAL_ALARM);
    public static final LGStatType TOTAL_FAULTS = new LGStatType(_TOTAL_FAULTS);
    public static final LGStatType TOTAL_KPI = new LGStatType(_TOTAL_KPI);

    /**
     * The constructor is protected, so the four constants are the only instances made in this
     * class. A subclass can still add more.
     */
    protected LGStatType(String _value)
    {
        super(_value);
    }
}
