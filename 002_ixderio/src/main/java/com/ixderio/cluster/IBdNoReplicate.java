package com.ixderio.cluster;

/**
 * Marks the configuration objects that belong to one member of a cluster and are not copied to
 * the others.
 */
public interface IBdNoReplicate
{
}
