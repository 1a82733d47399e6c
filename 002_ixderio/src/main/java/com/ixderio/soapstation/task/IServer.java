package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;

/**
 * The management server itself, as a task of the API (the SDK's <code>IServer</code>).
 */
public interface IServer extends ITask
{
    /** Stops the server, <code>aDelay</code> seconds from now. */
    public void shutdown(int aDelay) throws APIException;
}
