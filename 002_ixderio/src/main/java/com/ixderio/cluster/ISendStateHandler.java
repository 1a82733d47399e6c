package com.ixderio.cluster;

import com.ixderio.APIException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a state of this member (for a member that joins the cluster and asks for it).
 */
public abstract class ISendStateHandler
{
    /**
     * Writes the state to the stream; registered by state id with
     * ClusterManager.registerStateHandler.
     */
    public abstract void send(OutputStream itsOutputStream) throws APIException, IOException;
}
