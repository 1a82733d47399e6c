package com.ixderio.lg.server.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.VectorOfString;
import com.ixderio.config.IDObject;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.server.task.query.CheckNodesQuery;
import com.ixderio.lg.server.task.to.UpdateCallSiteTO;
import com.ixderio.task.to.ProcessingMsgTO;

/**
 * The call sites of the agents' network: the nodes and the sites below them, their paths, the
 * endpoints of admin URLs and a check of the nodes.
 */
public interface ILGCallSiteTask extends ITask {

    /** The path of the site as one string of key names, "/node/group/service". */
    public String computeDisplayPath(IDObject co) throws APIException;

    /** The nodes of the network (not those of flow maps). */
    public LGNode.VectorOf getAllLGNodes() throws APIException;

    /** The configuration problems of the nodes, each a detail message; OK when there is none. */
    public ProcessingMsgTO checkNodes(CheckNodesQuery readQuery) throws APIException;

    /** The endpoints (host names and addresses) of the hosts of the URLs. */
    public VectorOfString computeEndpointsFromURLs(VectorOfString urls) throws APIException;

    /** Deletes the call site of that key ID (with the agent of a node). */
    public void deleteLGCallSite(String lgcsName) throws APIException;

    /** Assigns the KPI of the TO to the site, or takes its KPI away when the TO has none. */
    public void updateCallSite(UpdateCallSiteTO updateTO) throws APIException;

    /** The path of the site as its segments of real names. */
    public VectorOfString computePath(IDObject co) throws APIException;
}
