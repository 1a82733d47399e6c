/*
 * Serves design-time operations on call sites and LG nodes through the configuration manager
 * inherited from BaseTask. Sites given by key are resolved to their stored object before paths are
 * computed, while keyless sites are used as the path they carry. checkNodes walks the nodes that
 * are not flow maps and collects validation errors, endpoint clashes and agent provisioning
 * problems into one summary message. updateCallSite replaces the KPI assignments held under a
 * site's truncated path with at most one new assignment, using the KPI task to look up the KPI.
 */
package com.ixderio.lg.server.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.BaseUtil;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.IDObject;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.KPI;
import com.ixderio.lg.db.KPIAssignment;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.db.ProvisionStateType;
import com.ixderio.lg.server.task.query.CheckNodesQuery;
import com.ixderio.lg.server.task.to.UpdateCallSiteTO;
import com.ixderio.soapstation.engine.MsgFilterEngine;
import com.ixderio.soapstation.task.BaseTask;
import com.ixderio.soapstation.task.IAgentConfigTask;
import com.ixderio.soapstation.task.IKPITask;
import com.ixderio.soapstation.task.ServiceTask;
import com.ixderio.task.to.ProcessingMsgTO;
import com.ixderio.task.type.ProcessingMsgType;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The call sites of the design configuration. A site is named by its key ID, or by its path when
 * it has none.
 */
public class LGCallSiteTask extends BaseTask implements ILGCallSiteTask
{
    public LGCallSiteTask() throws APIException
    {
        super(false);
    }

    @Override
    protected String getAuditType()
    {
        return "CallSite";
    }

    public String computeDisplayPath(IDObject co) throws APIException
    {
        IDObject site = resolve(co);
        String path = MsgFilterEngine.computePath(site);
        // The path from MsgFilterEngine is preferred; when it is null, the service task's display
        // path of the same resolved object is used.
        return path != null ? path : ServiceTask.computeDisplayPath(site);
    }

    public VectorOfString computePath(IDObject co) throws APIException
    {
        return resolve(co).Path();
    }

    /** The stored object of the key of co, else co itself (a path). */
    private IDObject resolve(IDObject co) throws APIException
    {
        validateParam(co, "co");
        // A non-blank key wins over any path the object carries; a key that finds nothing, or
        // finds something other than an IDObject, is rejected as an invalid co parameter instead
        // of falling back to the path.
        if (!BaseUtil.isBlank(co.getKeyID())) {
            BaseData stored = getConfigMgr().findByKey(co.getKeyID());
            if (!(stored instanceof IDObject))
                throw new APIInvalidParamException("co", co.getKeyID());
            return (IDObject) stored;
        }
        return co;
    }

    public LGNode.VectorOf getAllLGNodes() throws APIException
    {
        LGNode.VectorOf nodes = new LGNode.VectorOf();
        for (BaseData bd : getConfigMgr().find(new LGNode())) {
            // Nodes flagged as flow maps are left out, so checkNodes sees only the remaining
            // nodes.
            if (!BaseData.booleanValue(((LGNode) bd).getIsFlowMap()))
                nodes.add((LGNode) bd);
        }
        return nodes;
    }

    /**
     * Each node must be valid, claim no endpoint another node claims, and, when managed, have an
     * agent that is stored and provisioned with its current configuration.
     */
    public ProcessingMsgTO checkNodes(CheckNodesQuery readQuery) throws APIException
    {
        ProcessingMsgTO.VectorOf details = new ProcessingMsgTO.VectorOf();
        // Maps each lower-cased endpoint to the last node that claimed it, so endpoints that
        // differ only in case count as the same endpoint.
        Map<String, String> endpoints = new HashMap<String, String>();
        for (LGNode node : getAllLGNodes()) {
            String name = node.getKeyName();
            List<APIException> report = new ArrayList<APIException>();
            node.validate(report);
            for (APIException e : report)
                details.add(new ProcessingMsgTO(ProcessingMsgType.ERROR, name + ": " + e.getMessage()));
            for (String endpoint : BaseUtil.iterable(node.getEndpoints())) {
                String other = endpoints.put(endpoint.toLowerCase(), name);
                if (other != null && !other.equals(name))
                    details.add(new ProcessingMsgTO(ProcessingMsgType.WARNING, "The nodes " + other + " and " + name + " both have the endpoint " + endpoint));
            }
            AgentConfig ref = node.getAgentConfigRef();
            // Nodes without an agent reference skip the agent checks entirely.
            if (ref == null)
                continue;
            BaseData agent = getConfigMgr().findByKey(ref.getKeyID());
            if (!(agent instanceof AgentConfig)) {
                details.add(new ProcessingMsgTO(ProcessingMsgType.ERROR, name + ": its agent " + ref.getKeyID() + " is not stored"));
                continue;
            }
            // The check runs before the state is read, and the agent is fetched again with get
            // afterwards instead of reusing the object found above.
            Shared.designSession().create(IAgentConfigTask.class).checkConfigNow(agent.getKeyID(), false);
            ProvisionStateType state = ((AgentConfig) getConfigMgr().get(agent.getKeyID())).computeSummaryProvisionStatus().getState();
            if (state != ProvisionStateType.UP_TO_DATE)
                details.add(new ProcessingMsgTO(ProcessingMsgType.WARNING, name + ": its agent is " + state.getDescription().toLowerCase()));
        }
        // The first message sets the severity and any later ERROR overrides it. For example,
        // WARNING, ERROR, WARNING gives ERROR, WARNING, WARNING gives WARNING, and no messages
        // leaves OK.
        ProcessingMsgType severity = ProcessingMsgType.OK;
        for (ProcessingMsgTO msg : details) {
            if (msg.getSeverity() == ProcessingMsgType.ERROR || severity == ProcessingMsgType.OK)
                severity = msg.getSeverity();
        }
        String message = details.isEmpty() ? "No problems found" : details.size() + " problem(s) found";
        // Details are attached only when there is at least one; otherwise null is passed.
        return new ProcessingMsgTO(severity, message, details.isEmpty() ? null : details);
    }

    public VectorOfString computeEndpointsFromURLs(VectorOfString urls) throws APIException
    {
        return Shared.designSession().create(IAgentConfigTask.class).getEndPointsForURLs(urls, null);
    }

    public void deleteLGCallSite(String lgcsName) throws APIException
    {
        BaseData site = findByKey(lgcsName, "lgcsName");
        // A key that finds nothing passes this check and is left to delete; only an existing
        // object of another type is refused.
        if (site != null && !(site instanceof LGCallSite))
            throw new APIInvalidParamException("lgcsName", lgcsName);
        delete(lgcsName, "lgcsName");
    }

    /**
     * A site's KPI is held by a KPI assignment of its path; the KPI of the TO is found or stored
     * as the KPI task does.
     */
    public void updateCallSite(UpdateCallSiteTO updateTO) throws APIException
    {
        validateParam(updateTO, "updateTO");
        BaseData site = get(updateTO.getCallSiteID(), "updateTO.callSiteID");
        if (!(site instanceof LGCallSite))
            throw new APIInvalidParamException("updateTO.callSiteID", updateTO.getCallSiteID());
        KPI kpi = null;
        IKPITask.KPIDef def = updateTO.getKPIDef();
        // Without a definition, or with one lacking a KPI, kpi stays null, so the call only clears
        // the site's assignments.
        if (def != null && def.getKPI() != null)
            kpi = Shared.designSession().create(IKPITask.class).findKPI(def);

        // The template carries only the truncated path, so findAllKeys matches every assignment
        // stored under that path.
        KPIAssignment template = new KPIAssignment();
        template.setPath(((LGCallSite) site).truncate().Path());
        List<String> old = getConfigMgr().findAllKeys(template);
        // Old assignments are deleted before the new one is put, so the new one is never among
        // those removed.
        if (!old.isEmpty())
            getConfigMgr().deleteMany(old);
        if (kpi != null)
            getConfigMgr().put(new KPIAssignment((LGCallSite) site, kpi));
    }
}
