package com.ixderio.soapstation.plugin.inproc;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A plugin that answers HTTP requests of the console under its own URI.
 */
public interface ICustomUI
{
    public interface IInvokeContext
    {
        /** The part of the request URI below the plugin's own. */
        String getRelativeURI() throws Exception;

        HttpServletRequest getServletRequest() throws Exception;

        HttpServletResponse getServletResponse() throws Exception;
    }

    /**
     * The plugin writes its answer straight to the servlet response it gets from the context.
     */
    void invoke(IInvokeContext context) throws Exception;
}
