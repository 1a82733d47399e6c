package com.ixderio.soapapi;

/**
 * The log of the API tasks and clients: messages are written to standard output, indented two
 * spaces per level. Debug messages are written only when the system property
 * <code>com.ixderio.soapapi.debug</code> is true.
 */
public class Log {
    private static Log itsInstance;

    /**
     * Read once, when the log is constructed. Setting the property after the instance exists
     * changes nothing.
     */
    protected boolean itsDebugOn = Boolean.getBoolean("com.ixderio.soapapi.debug");

    /**
     * Returns the default (global) log.
     */
    public static synchronized Log getInstance() {
        // Created on first use. The method is synchronized, so callers share a single instance.
        if (itsInstance == null) {
            itsInstance = new Log();
        }
        return itsInstance;
    }

    public boolean debugOn() {
        return itsDebugOn;
    }

    public void debug(int level, String message) {
        if (itsDebugOn) {
            print(level, message);
        }
    }

    public void info(String message) {
        info(0, message);
    }

    public void info(int level, String message) {
        print(level, message);
    }

    protected void print(int level, String message) {
        StringBuilder sb = new StringBuilder();
        // A level of zero or less gives no indent.
        for (int i = 0; i < level; i++) {
            sb.append("  ");
        }
        System.out.println(sb.append(message).toString());
    }
}
