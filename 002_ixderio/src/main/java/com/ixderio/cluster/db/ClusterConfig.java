package com.ixderio.cluster.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.config.BaseData;

/**
 * The members of the cluster, stored under the key "ClusterConfigKey".
 */
public class ClusterConfig extends BaseData {

    public static final String KEY_ID = "ClusterConfigKey";

    private ClusterMemberConfig.VectorOf itsMembers;

    /**
     * A hollow config is loaded before a read; a read-only one refuses the write.
     */
    public ClusterMemberConfig.VectorOf getMembers() throws APIException { get(); return itsMembers; }
    public void setMembers(ClusterMemberConfig.VectorOf aMembers) throws APIException { preSet(); itsMembers = aMembers; postSet(); }

    /** The member of that id, or null. */
    public ClusterMemberConfig _getMemberIdToBD(String aMemberId) throws APIException {
        ClusterMemberConfig.VectorOf members = getMembers();
        int size = BaseUtil.size(members);
        for (int i = 0; i < size; i++) {
            ClusterMemberConfig m = members.typedGet(i);
            // Null entries are skipped and the first match is returned, so of two members with one
            // id only the earlier is found.
            if (m != null && BaseUtil.equals(aMemberId, m.getMemberId())) {
                return m;
            }
        }
        return null;
    }

    /** The member that is this server, or null. */
    public ClusterMemberConfig _getMyMember() throws APIException {
        // Null when this server's member id is not listed.
        return _getMemberIdToBD(ProductInfo.getMemberID());
    }
}
