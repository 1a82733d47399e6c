package com.ixderio;

/**
 * Makes the handlers of a session: one for each interface the session is asked for.
 */
public interface APISessionHandlerFactory
{
    /** The handler ({@link APISessionHandler}) of the calls made on <code>aClass</code>. */
    Object create(APISession aSession, Class<?> aClass) throws APIException;

    /** Releases what the factory holds; the session is closed. */
    void close() throws APIException;
}
