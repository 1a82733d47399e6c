package com.ixderio.cluster;

import java.io.Serializable;

/**
 * A message sent to every member of the cluster, which each carries out.
 */
public interface IClusterMessage extends Serializable
{
    /**
     * Called once on each member; ClusterManager.send logs what it throws.
     */
    void execute(IClusterMessageCtx ctx) throws Exception;
}
