/*
 * Holds one stored cluster member as its member id and the URL at which it is reached;
 * ClusterConfig keeps a list of these and finds a member by comparing that id.
 */
package com.ixderio.cluster.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;

import java.util.Collection;

/**
 * A member of the cluster: its member id and the URL at which it is reached.
 */
public class ClusterMemberConfig extends BaseData {

    /**
     * Typed list of members, as ClusterConfig stores them; an entry may be null, which the lookup
     * there skips.
     */
    public static class VectorOf extends TypedVector<ClusterMemberConfig> {
        public VectorOf() {}
        public VectorOf(int capacity) { super(capacity); }
        public VectorOf(Collection<? extends ClusterMemberConfig> c) { super(c); }
        public ClusterMemberConfig typedGet(int i) { return get(i); }
    }

    private String itsMemberId;
    private String itsUrl;

    public String getMemberId() throws APIException { get(); return itsMemberId; }
    public void setMemberId(String aMemberId) throws APIException { preSet(); itsMemberId = aMemberId; postSet(); }

    public String getUrl() throws APIException { get(); return itsUrl; }
    public void setUrl(String aUrl) throws APIException { preSet(); itsUrl = aUrl; postSet(); }
}
