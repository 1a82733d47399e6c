package com.ixderio.lg.plugin;

/**
 * Holds the event IDs used when writing LG messages to the Windows event log; FILE names the
 * message source.
 */
public class WinEventLogMsg {
    public static final String FILE = "WinEventLogMsg";
    /*warning event ID*/
    public static final int ID_WARNING = 1;

    /*alarm event ID*/
    public static final int ID_ALARM = 2;

    /*error event ID*/
    public static final int ID_ERROR = 3;

    /*event ID for mitigation switches*/
    public static final int ID_MITIGATION_SWITCHES = 10;

    /*event ID for node status messages*/
    public static final int ID_NODE_STAT = 20;
}
