package com.ixderio.security.plugin;

/**
 * The access point a client called.
 */
public interface IClientCallContext
{
    String getAccessPointAddress();

    String getAccessPointID();

    String getAccessPointName();

    String getOperationName();

    String getServiceGroupName();
}
