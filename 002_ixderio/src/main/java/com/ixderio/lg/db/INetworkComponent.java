/*
 * Contract for a component shown in a network view. It gives a unique key, display type, label and
 * emphasis, whether it is managed, and its call sites as objects, value objects or a count.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.lg.ivo.ICallSiteIVO;
import com.ixderio.lg.server.NetworkIconEmphasisType;

import java.util.List;

public interface INetworkComponent {

    public String computeUniqueKey();

    public int computeDisplayType() throws APIException;

    public String computeDisplayLabel() throws APIException;

    public boolean computeIsManaged() throws APIException;

    public NetworkIconEmphasisType computeEmphasis() throws APIException;

    public List<LGCallSite> computeLGCallSites() throws APIException;

    public List<ICallSiteIVO> computeLGCallSitesValues() throws APIException;

    public int computeLGCallSitesCount() throws APIException;

}
