package com.ixderio.soapstation.plugin.inproc;

import java.io.Serializable;

/**
 * Work that an interceptor leaves to be run later; it is serialized while it waits.
 */
public interface IRunnable extends Serializable
{
    public interface IRunContext
    {
    }

    /**
     * Anything it holds must be serializable too, since it waits serialized.
     */
    void run(IRunContext context) throws Exception;
}
