package com.ixderio.wsa;

/**
 * A WS-Addressing endpoint reference, as handed to the security plugins.
 */
public interface IEndpointReference
{
}
