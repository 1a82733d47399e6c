/*
 * Holds one cluster member's id, URL and running flag, all set once by the constructor; the URL
 * may be null.
 */
package com.ixderio.cluster;

/**
 * A member of the cluster: its id, its URL and whether it is running.
 */
public class ClusterMemberInfo
{
    private final String itsMemberId;
    private final String itsUrl;
    private final boolean itIsAlive;

    public ClusterMemberInfo(String _memberId, String _url, boolean _alive)
    {
        itsMemberId = _memberId;
        itsUrl = _url;
        itIsAlive = _alive;
    }

    public String getMemberId()
    {
        return itsMemberId;
    }

    public String getUrl()
    {
        return itsUrl;
    }

    public boolean isAlive()
    {
        return itIsAlive;
    }

    public String toString()
    {
        // Member m1 without a URL and alive prints "m1 alive"; with URL u and down, "m1 (u) down".
        return itsMemberId + (itsUrl == null ? "" : " (" + itsUrl + ")") + (itIsAlive ? " alive" : " down");
    }
}
