package com.ixderio.cluster;

/**
 * The members of the cluster as this member sees them, the master first.
 */
public class ClusterInfo
{
    private final ClusterMemberInfo[] itsMembers;

    public ClusterInfo(ClusterMemberInfo[] _members)
    {
        // Copied here and again in getMembers, so no caller's array can change the members this
        // object holds.
        itsMembers = _members.clone();
    }

    public ClusterMemberInfo[] getMembers()
    {
        return itsMembers.clone();
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder("Cluster members:");
        for (ClusterMemberInfo m : itsMembers) {
            sb.append("\n  ").append(m);
        }
        return sb.toString();
    }
}
