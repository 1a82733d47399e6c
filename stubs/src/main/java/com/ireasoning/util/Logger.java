// Stand-in for the SNMP agent library's logger (com.ireasoning.util.Logger, not served by any
// registry): hands the messages on to java.util.logging.
package com.ireasoning.util;

import java.util.logging.Level;

public class Logger
{
    private static final java.util.logging.Logger itsLog =
            java.util.logging.Logger.getLogger("com.ireasoning");

    public static void error(Throwable theThrowable)
    { itsLog.log(Level.SEVERE, String.valueOf(theThrowable), theThrowable); }
}
