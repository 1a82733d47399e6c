package com.ixderio.exception.spi;

import com.ixderio.catalog.Message;

/**
 * Makes the exceptions that the plug-ins throw: plain ones, or SOAP faults blamed on the client
 * or on the server.
 */
public interface IExceptionFactory
{
    /**
     * These four make plain exceptions.
     */
    Exception create(Message message, Object[] params, Throwable cause);

    Exception create(Message message, Throwable cause);

    Exception create(Message message, Object[] params);

    Exception create(Message message);

    /**
     * These four make SOAP faults, blamed on the client when isClientException is true, else on
     * the server.
     */
    Exception create(boolean isClientException, Message message);

    Exception create(boolean isClientException, Message message, Throwable cause);

    Exception create(boolean isClientException, Message message, Object[] params);

    Exception create(boolean isClientException, Message message, Object[] params, Throwable cause);
}
