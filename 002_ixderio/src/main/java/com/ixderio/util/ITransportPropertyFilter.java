package com.ixderio.util;

/**
 * Filter the transport properties to compute.
 */
public interface ITransportPropertyFilter
{
    /**
     * Returns true to keep the property with this key.
     */
    boolean accept(String propKey);
}
