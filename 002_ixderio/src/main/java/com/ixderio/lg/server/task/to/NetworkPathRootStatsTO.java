package com.ixderio.lg.server.task.to;

import java.io.Serializable;

/**
 * The links of a component: down, the calls it made; up, the calls it received.
 */
public class NetworkPathRootStatsTO implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Both lists are null until set, not empty, so a reader must handle null as well as empty.
     */
    private NetworkLinkTO.VectorOf itsDownLinks;
    /**
     * The up links of this component are the calls it received. Its down links are the calls it
     * made.
     */
    private NetworkLinkTO.VectorOf itsUpLinks;

    public NetworkLinkTO.VectorOf getDownLinks()
    {
        return itsDownLinks;
    }

    public void setDownLinks(NetworkLinkTO.VectorOf _downLinks)
    {
        itsDownLinks = _downLinks;
    }

    public NetworkLinkTO.VectorOf getUpLinks()
    {
        return itsUpLinks;
    }

    public void setUpLinks(NetworkLinkTO.VectorOf _upLinks)
    {
        itsUpLinks = _upLinks;
    }
}
