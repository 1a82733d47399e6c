/*
 * Names the two ways alerts can be processed, a rolling window or a maximum alert count, as Enum
 * constants keyed by their string values. fromValue and fromString look up a constant through the
 * generic Enum helpers and cast the result to this type.
 */
package com.ixderio.lg.db;

public class LGAlertProcessingType extends com.ixderio.Enum {
    public static final String _ROLLINGWINDOW = "ROLLINGWINDOW";
    public static final String _MAXALERTS = "MAXALERTS";

    public static final LGAlertProcessingType ROLLINGWINDOW = new LGAlertProcessingType(_ROLLINGWINDOW);
    public static final LGAlertProcessingType MAXALERTS = new LGAlertProcessingType(_MAXALERTS);

    protected LGAlertProcessingType(String aValue) {
        super(aValue);
    }

    /**
     * The generic lookup may throw IllegalStateException; the cast assumes it returns an instance
     * of this class.
     */
    public static final LGAlertProcessingType fromValue(String aValue) throws IllegalStateException {
        return (LGAlertProcessingType) fromValue(LGAlertProcessingType.class, aValue);
    }

    public static final LGAlertProcessingType fromString(String aValue) throws IllegalStateException {
        return (LGAlertProcessingType) fromString(LGAlertProcessingType.class, aValue);
    }
}
