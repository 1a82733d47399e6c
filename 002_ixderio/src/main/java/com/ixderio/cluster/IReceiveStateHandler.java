package com.ixderio.cluster;

import com.ixderio.APIException;

import java.io.InputStream;

/**
 * Reads a state that another member of the cluster sent.
 */
public interface IReceiveStateHandler
{
    /**
     * Called with the stream of the state asked for with ClusterManager.getState.
     */
    void accept(InputStream itsInputStream) throws APIException;
}
