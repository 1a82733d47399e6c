/*
 * Defines four log levels as constant instances of Enum, each with a name and a severity from 0 to
 * 3 that Log compares to filter entries; a level can be looked up by severity, or by value or
 * string through Enum's helpers.
 */
package com.ixderio;

/**
 * The level of a log entry, by severity: 0 debug, 1 info, 2 warning, 3 error.
 */
public class LogLevel extends Enum
{
    private static final long serialVersionUID = 1L;

    public static final String _DEBUG = "DEBUG";
    public static final String _INFO = "INFO";
    public static final String _WARNING = "WARNING";
    public static final String _ERROR = "ERROR";

    public static final LogLevel DEBUG = new LogLevel(_DEBUG, 0);
    public static final LogLevel INFO = new LogLevel(_INFO, 1);
    public static final LogLevel WARNING = new LogLevel(_WARNING, 2);
    public static final LogLevel ERROR = new LogLevel(_ERROR, 3);

    /**
     * Ordered so that each level's index equals its severity, which fromSeverity relies on.
     */
    private static final LogLevel[] ALL = { DEBUG, INFO, WARNING, ERROR };

    private final int itsSeverity;

    protected LogLevel(String _value, int _severity)
    {
        super(_value);
        itsSeverity = _severity;
    }

    public int severity()
    {
        return itsSeverity;
    }

    public static LogLevel[] getAllLogLevels()
    {
        // Returns a clone, so callers cannot change the shared array.
        return ALL.clone();
    }

    /**
     * The level of a severity; a severity above error is an error, one below debug is debug.
     */
    public static LogLevel fromSeverity(int _severity)
    {
        if (_severity <= DEBUG.itsSeverity) {
            return DEBUG;
        }
        if (_severity >= ERROR.itsSeverity) {
            return ERROR;
        }
        // Only severities 1 and 2 get here; 2, for example, returns ALL[2], which is WARNING.
        return ALL[_severity];
    }

    public static LogLevel fromValue(String _value)
    {
        return (LogLevel) fromValue(LogLevel.class, _value);
    }

    public static LogLevel fromString(String _value)
    {
        return (LogLevel) fromString(LogLevel.class, _value);
    }
}
