package com.ixderio;

import java.io.IOException;

/**
 * An I/O failure reported as an APIException; its text is the text of the I/O exception.
 */
public class APIIOException extends APIException
{
    private static final long serialVersionUID = 1L;

    public APIIOException(Throwable _cause)
    {
        // Gives texts such as "I/O error: Connection refused".
        super("I/O error: " + BaseUtil.getMessage(_cause), _cause);
    }

    public APIIOException(String _text)
    {
        super(_text);
    }

    /** Logs an I/O exception. */
    public static void log(IOException _ex)
    {
        // Wrapped so that Log.log gets an APIException.
        Log.log(new APIIOException(_ex));
    }
}
