package com.ixderio;

/**
 * A server could not be reached.
 */
public class ConnectionException extends APIException
{
    private static final long serialVersionUID = 1L;

    /**
     * The cause keeps the underlying failure. Being an APIException, it is caught together with
     * the other API failures.
     */
    public ConnectionException(String _text, Throwable _cause)
    {
        super(_text, _cause);
    }
}
