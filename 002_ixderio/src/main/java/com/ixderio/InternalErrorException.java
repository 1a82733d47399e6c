package com.ixderio;

/**
 * A state the server should never reach: a programming error rather than a user's. Checked, as an
 * APIException, so that it travels back to the caller like the others.
 */
public class InternalErrorException extends APIException
{
    private static final long serialVersionUID = 1L;

    public InternalErrorException(String _text)
    {
        // Every message starts with "Internal error: ", so these stand out in the log among the
        // users' errors.
        super("Internal error: " + _text);
    }

    public InternalErrorException(String _text, Throwable _cause)
    {
        super("Internal error: " + _text, _cause);
    }

    public InternalErrorException(Throwable _cause)
    {
        // The text comes from BaseUtil.getMessage of the cause, and the cause is kept for its
        // stack trace.
        super("Internal error: " + BaseUtil.getMessage(_cause), _cause);
    }
}
