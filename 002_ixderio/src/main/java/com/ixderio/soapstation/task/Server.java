package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.soapstation.server.ServerStart;

/**
 * Stops the server that {@link ServerStart} started, after the delay, so that the call that asks
 * for it gets its reply first.
 */
public class Server extends RMIUnicastRemoteObject implements IServer
{
    private static final long serialVersionUID = 1L;

    public Server() throws APIException
    {
    }

    /**
     * Returns at once, and the server stops aDelay seconds later. A delay of 0 stops it as soon as
     * the thread runs.
     */
    public void shutdown(final int aDelay) throws APIException
    {
        Thread stopper = new Thread("Server shutdown") {
            public void run()
            {
                try {
                    Thread.sleep(aDelay * 1000L);
                } catch (InterruptedException e) {
                    // An interrupt during the wait cancels the shutdown.
                    return;
                }
                ServerStart.stopServer();
            }
        };
        // As a daemon, this thread alone does not keep the JVM running.
        stopper.setDaemon(true);
        stopper.start();
    }
}
