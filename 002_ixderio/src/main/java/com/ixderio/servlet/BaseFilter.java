package com.ixderio.servlet;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base of the server's HTTP filters: {@link #processRequest} decides whether the request goes on
 * down the chain (it answers the request itself otherwise); {@link #processReply} runs after, in
 * any case.
 */
public abstract class BaseFilter implements Filter
{
    private FilterConfig itsFilterConfig;

    public void init(FilterConfig inFilterConfig) throws ServletException
    {
        itsFilterConfig = inFilterConfig;
    }

    public FilterConfig getFilterConfig()
    {
        return itsFilterConfig;
    }

    public void destroy()
    {
    }

    public void doFilter(ServletRequest inRequest, ServletResponse inResponse, FilterChain inChain)
        throws IOException, ServletException
    {
        // A request or response that is not HTTP goes down the chain without processRequest or
        // processReply.
        if (!(inRequest instanceof HttpServletRequest) || !(inResponse instanceof HttpServletResponse)) {
            inChain.doFilter(inRequest, inResponse);
            return;
        }
        HttpServletRequest request = (HttpServletRequest) inRequest;
        HttpServletResponse response = (HttpServletResponse) inResponse;
        try {
            // False means processRequest answered the request itself, e.g. with redirect, and the
            // chain is skipped.
            if (processRequest(request, response)) {
                inChain.doFilter(request, response);
            }
        }
        finally {
            // Runs when processRequest returned false and when it or the chain throws. An
            // exception from processReply replaces the one already thrown.
            processReply(request, response);
        }
    }

    /** Sends the client to the URL. */
    protected void redirect(HttpServletResponse inResponse, String inUrl) throws IOException
    {
        // encodeRedirectURL may add the session ID to the URL when the session cannot be kept in a
        // cookie.
        inResponse.sendRedirect(inResponse.encodeRedirectURL(inUrl));
    }

    /**
     * Handles the request before the chain.
     * @return whether the request goes on down the chain
     */
    protected boolean processRequest(HttpServletRequest inRequest, HttpServletResponse inResponse) throws IOException
    {
        return true;
    }

    /** Runs after the request was handled (or refused). */
    protected void processReply(HttpServletRequest inRequest, HttpServletResponse inResponse) throws IOException
    {
    }
}
