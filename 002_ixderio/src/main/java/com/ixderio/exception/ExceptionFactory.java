/*
 * Forwards every static create overload unchanged to one IExceptionFactory implementation, built
 * once when the class loads. Each call returns the exception without throwing it, so the caller
 * must throw it.
 */
package com.ixderio.exception;

import com.ixderio.catalog.Message;
import com.ixderio.exception.spi.IExceptionFactory;

/**
 * Makes exceptions through the server's exception factory ({@link ExceptionFactoryImpl}).
 */
public final class ExceptionFactory
{
    /**
     * One shared instance serves all callers; it is final and is never replaced.
     */
    private static final IExceptionFactory itsFactory = new ExceptionFactoryImpl();

    private ExceptionFactory()
    {
    }

    /**
     * The params, cause and client flag are passed through as given, and this class checks none of
     * them.
     */
    public static Exception create(Message message, Object[] params, Throwable cause)
    {
        return itsFactory.create(message, params, cause);
    }

    public static Exception create(Message message, Throwable cause)
    {
        return itsFactory.create(message, cause);
    }

    public static Exception create(Message message, Object[] params)
    {
        return itsFactory.create(message, params);
    }

    public static Exception create(Message message)
    {
        return itsFactory.create(message);
    }

    /** A SOAP fault, blamed on the client when <code>isClientException</code>, else on the server. */
    public static Exception create(boolean isClientException, Message message)
    {
        return itsFactory.create(isClientException, message);
    }

    public static Exception create(boolean isClientException, Message message, Throwable cause)
    {
        return itsFactory.create(isClientException, message, cause);
    }

    public static Exception create(boolean isClientException, Message message, Object[] params)
    {
        return itsFactory.create(isClientException, message, params);
    }

    public static Exception create(boolean isClientException, Message message, Object[] params, Throwable cause)
    {
        return itsFactory.create(isClientException, message, params, cause);
    }
}
