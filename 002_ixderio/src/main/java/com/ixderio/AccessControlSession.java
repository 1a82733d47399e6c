package com.ixderio;

import com.ixderio.soapstation.engine.SSTAccessControlHandler;

/**
 * Holds the handler that checks each call of the SOAP API (the settings can forbid the API).
 */
public final class AccessControlSession
{
    /**
     * One handler for the whole server, created when the class loads and shared by every thread.
     */
    private static final IAccessControlHandler itsHandler = new SSTAccessControlHandler();

    private AccessControlSession()
    {
    }

    public static IAccessControlHandler _getAccessControlHandler()
    {
        return itsHandler;
    }
}
