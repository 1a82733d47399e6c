package com.ixderio.lg.plugin;

/**
 * A call site as an alert plug-in sees it: the names of the levels of its display path (1 the
 * node, 2 the service group, 3 the service, 4 the operation) and its contact.
 */
public interface ICallSite {

    /**
     * The name of the 1-based level, or null when the site has no such level.
     */
    public String getLevelName(int theLevel) throws Exception;

    /**
     * The site's contact, or null.
     */
    public IContact getContact() throws Exception;
}
