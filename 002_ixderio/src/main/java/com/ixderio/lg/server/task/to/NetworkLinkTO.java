/*
 * Holds one directed link between two call sites, each named by a key ID string.
 * NetworkPathRootStatsTO keeps VectorOf lists of these as a component's down links and up links.
 */
package com.ixderio.lg.server.task.to;

import com.ixderio.TypedVector;
import java.io.Serializable;
import java.util.Collection;

/**
 * A link between two call sites (their key IDs): calls went from the source to the destination.
 */
public class NetworkLinkTO implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static class VectorOf extends TypedVector<NetworkLinkTO>
    {
        private static final long serialVersionUID = 1L;

        public VectorOf()
        {
        }

        public VectorOf(Collection<? extends NetworkLinkTO> _c)
        {
            super(_c);
        }
    }

    /**
     * Direction matters: source is the caller and dest is the callee. Swapping them reverses the
     * call the link records.
     */
    private String itsSource;
    private String itsDest;

    public String getSource()
    {
        return itsSource;
    }

    public void setSource(String _source)
    {
        itsSource = _source;
    }

    public String getDest()
    {
        return itsDest;
    }

    public void setDest(String _dest)
    {
        itsDest = _dest;
    }
}
