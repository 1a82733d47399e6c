package com.ixderio.lg.interceptor.sdk;

/**
 * The levels of the log messages an agent reports; each has a severity, higher is more severe.
 */
public final class LogLevel {

    public static final LogLevel DEBUG   = new LogLevel("DEBUG", 10);
    public static final LogLevel INFO    = new LogLevel("INFO", 20);
    public static final LogLevel WARNING = new LogLevel("WARNING", 30);
    public static final LogLevel ERROR   = new LogLevel("ERROR", 40);
    public static final LogLevel FATAL   = new LogLevel("FATAL", 50);

    /**
     * Ordered from least to most severe. getAllLogLevels hands out a clone, so callers cannot
     * reorder or replace these.
     */
    private static final LogLevel[] ALL = { DEBUG, INFO, WARNING, ERROR, FATAL };

    private final String itsName;
    private final int    itsSeverity;

    /**
     * Private, so these five are the only instances and == can compare them.
     */
    private LogLevel(String theName, int theSeverity) {
        itsName = theName;
        itsSeverity = theSeverity;
    }

    public int severity() {
        return itsSeverity;
    }

    public String toString() {
        return itsName;
    }

    public static LogLevel[] getAllLogLevels() {
        return ALL.clone();
    }

    /**
     * Returns the level of that severity, or null when no level has it.
     */
    public static LogLevel fromSeverity(int theSeverity) {
        // Exact match only: 25 returns null rather than INFO or WARNING.
        for (LogLevel aLevel : ALL) {
            if (aLevel.itsSeverity == theSeverity) {
                return aLevel;
            }
        }
        return null;
    }
}
