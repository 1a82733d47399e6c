/*
 * Names the alert severities ALARM and WARNING, plus ERROR, which is still accepted from older
 * data. finishConversion maps ERROR to ALARM, and convertAlertSeverity maps ALARM and WARNING to
 * the notifier plugin's severities.
 */
package com.ixderio.lg.db;

import com.ixderio.alert.plugin.IAlertNotifierPlugin;

// -----------------------------------------------------------------------------------------------

public class LGAlertSeverity extends com.ixderio.Enum {
    public static final String _ALARM = "ALARM";
    public static final String _WARNING = "WARNING";
    // --- Severity alarm was previously named ERROR
    public static final String _ERROR = "ERROR";

    public static final LGAlertSeverity ALARM = new LGAlertSeverity(_ALARM);
    public static final LGAlertSeverity WARNING = new LGAlertSeverity(_WARNING);
    // --- Severity alarm was previously named ERROR
    public static final LGAlertSeverity ERROR = new LGAlertSeverity(_ERROR);

    protected LGAlertSeverity(String aValue) {
        super(aValue);
    }

    public static LGAlertSeverity fromValue(String aValue) throws IllegalStateException {
        return (LGAlertSeverity) fromValue(LGAlertSeverity.class, aValue);
    }

    public static LGAlertSeverity fromString(String aValue) throws IllegalStateException {
        return (LGAlertSeverity) fromString(LGAlertSeverity.class, aValue);
    }

    // --- Severity alarm was previously named ERROR
    public static LGAlertSeverity finishConversion(LGAlertSeverity alertSev) {
        if (alertSev == ERROR) {
            return ALARM;
        }

        return alertSev;
    }

    /**
     * Only ALARM and WARNING have plugin equivalents; ERROR and null give null, so an ERROR
     * severity should pass through finishConversion first.
     */
    public static IAlertNotifierPlugin.AlertSeverity convertAlertSeverity(LGAlertSeverity agentSeverity) {
        if (agentSeverity == ALARM) {
            return IAlertNotifierPlugin.AlertSeverity.ALARM;
        } else if (agentSeverity == WARNING) {
            return IAlertNotifierPlugin.AlertSeverity.WARNING;
        }

        return null;
    }
}
