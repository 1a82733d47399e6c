package com.ixderio;

/**
 * A task: an interface of the server's API, whose implementation is served (as a SOAP service
 * named after the interface) and reached through {@link APIFactory}.
 */
public interface ITask
{
}
