package com.ixderio.security.plugin;

/**
 * The service call the intermediary makes for a request.
 */
public interface IServiceCallContext
{
}
