package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.Message;
import com.ixderio.catalog.WebservicesMessages;
import com.ixderio.catalog.WspolicyMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ICallback;
import com.ixderio.config.ICallbackDispatcher;
import com.ixderio.io.ChunkByteArrayOutputStream;
import com.ixderio.lg.db.WsdlMessage;
import com.ixderio.policy.WsdlPolicyDestination;
import com.ixderio.policy.wsp.PolicyVersion;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.security.policy.PoliciesBinder;
import com.ixderio.security.policy.model.X509TokenAssertion;
import com.ixderio.security.policy.sp10.Sp10Builder;
import com.ixderio.soapstation.IntermediarySettings;
import com.ixderio.soapstation.db.AbstractSecurityContract;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.AccessPointSecurityBehavior;
import com.ixderio.soapstation.db.AccessPointSecurityContract;
import com.ixderio.soapstation.db.AccessPointSecurityContract11AndUp;
import com.ixderio.soapstation.db.AccessPointSecurityContract11AndUpReply;
import com.ixderio.soapstation.db.AccessPointSecurityContract11AndUpRequest;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.ApplicationSecurityContract;
import com.ixderio.soapstation.db.ApplicationSecurityContract11AndUp;
import com.ixderio.soapstation.db.AuthenticationSchema;
import com.ixderio.soapstation.db.ManagedServiceNode;
import com.ixderio.soapstation.db.Protection11AndUp;
import com.ixderio.soapstation.db.SecurityBinding11AndUp;
import com.ixderio.soapstation.db.SecurityParts11AndUp;
import com.ixderio.soapstation.db.SvcNode;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.db.TrustOneX11AndUp;
import com.ixderio.soapstation.db.WSSecurityConfig;
import com.ixderio.soapstation.db.WsdlBinding;
import com.ixderio.soapstation.db.WssOneOne11AndUp;
import com.ixderio.soapstation.task.IWsdlTask;
import com.ixderio.soapstation.task.WsdlTask;
import com.ixderio.util.PeriodicTask;
import com.ixderio.util.Shared;
import com.ixderio.util.Task;
import com.ixderio.util.Util;
import com.ixderio.ws.db.WsMetadata;
import com.ixderio.ws.db.WsResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Cache for WS-Policies, for each <i>WsdlMessage</i> in each <i>SvcOperation</i> in all
 * <i>AccessPointNode</i>s and <i>ManagedServiceNode</i>s.
 * <p>
 * The cache entries are removed by the node changes listeners and by a periodic cleanup task.
 */
public class WspPolicyCache implements IntermediarySettings {

    private static WspPolicyCache itsInstance;


    /**
     * Returns a reference to the cache.
     *
     * @return a reference to the cache
     * @throws APIException if a failure occurs
     */
    public static synchronized WspPolicyCache getInstance() throws APIException {
        if (itsInstance == null) {
            itsInstance = new WspPolicyCache();
        }
        return itsInstance;
    }

    /**
     * Extracts the <i>SvcNode</i> that corresponds to a <i>WsdlMessage</i>. One can infer, by the result's class, what
     * kind of node this is - AccessPointNode or ManagedServiceNode.
     *
     * @param msg any <i>WsdlMessage</i>
     * @throws APIException if a failure occurs
     */
    private static SvcNode getSvcNode(WsdlMessage msg) throws APIException {
        SvcOperation svcOp = (SvcOperation) msg.fetchSvcOperation();
        return svcOp._getSvcNode();
    }

    /**
     * Removes all the WS-Policies from the cache.
     */
    public void clear() {
        Log.debug(WspolicyMessages.CATALOG, new Object[]{"Clearing the WS-Policies cache"});
        itsMessageCache.clear();
        itsNodeCache.clear();
    }

    /**
     * Gets the result of the computing for one request or reply message.
     *
     * @param key The KeyID of the <i>WsdlMessage</i> instance used to compute these policies
     * @return the result, or <b>null</b> if the WS-Policy does not exist
     */
    public MessageCacheEntry getMessagePolicy(String key) {
        MessageCacheEntry messageCacheEntry = itsMessageCache.get(key);
        if (messageCacheEntry == null) {
            return null;
        }

        // Reading any message policy refreshes its whole node. A node stays cached while any of
        // its messages is in use.
        messageCacheEntry.nodeCacheEntry.touch();
        return messageCacheEntry;
    }

    /**
     * Returns the set of Policies for a node
     *
     * @param key The KeyID of the <i>SvcNode</i> instance
     * @return the set of Policies, or <b>null</b> if they do not  exist
     */
    public NodeCacheEntry getNodePolicy(String key) {
        NodeCacheEntry nodeCacheEntry = itsNodeCache.get(key);
        if (nodeCacheEntry == null) {
            return null;
        }

        nodeCacheEntry.touch();
        return nodeCacheEntry;
    }

    /**
     * Removes all the WS-Policies of a node from the cache.
     *
     * @param nodeID             The KeyID of the <i>SvcNode</i>
     * @param configurationDeleted <b>true</b> if the removal is caused by the design config deletion event, rather than
     *                           a change to the configuration
     */

    protected void removePoliciesByNode(String nodeID, boolean configurationDeleted) {
        if (configurationDeleted) {
            removePoliciesByNode(nodeID, WspolicyMessages.POLICY_UNCACHING_REASON_CONFIG_DELETED);
        } else {
            removePoliciesByNode(nodeID, WspolicyMessages.POLICY_UNCACHING_REASON_CONFIG_CHANGED);
        }
    }

    /**
     * Removes all the WS-Policies of a node from the cache.
     *
     * @param nodeID The KeyID of the <i>SvcNode</i>
     * @param reason the reason of the removal
     */
    public void removePoliciesByNode(String nodeID, Message reason) {
        // The node entry is removed first, so a concurrent rebuild or a getNodePolicy call no
        // longer sees it while its messages are being removed.
        NodeCacheEntry nodeCacheEntry = itsNodeCache.remove(nodeID);
        if (nodeCacheEntry == null) {
            return;
        }

        synchronized (nodeCacheEntry) {
            // Collections.synchronizedMap locks on the map itself. Holding this monitor makes the
            // bulk removal atomic with respect to other map calls.
            synchronized (itsMessageCache) {
                // Assumes the node's message keys are unique and all still present in the message
                // cache. Message IDs are never shared between nodes.
                int expectSize = itsMessageCache.size() - nodeCacheEntry.itsMessageCacheKeys.size();

                Iterator itr = nodeCacheEntry.itsMessageCacheKeys.iterator();
                while (itr.hasNext()) {
                    String msgKey = (String) itr.next();
                    itsMessageCache.remove(msgKey);
                }

                assert expectSize == itsMessageCache.size();
            }

            if (Log.debugOn()) {
                try {
                    Log.debug(WspolicyMessages.CATALOG, new Object[]{"Removed WS-Policy of [", nodeCacheEntry.itsSvcGroupKeyName, "/", nodeCacheEntry.itsNodeKeyName, "] from the cache. Reason:", reason == null ? "<unknown>" : reason.text()});
                } catch (Exception e) {
                    // Logging failures are ignored
                }
            }
        }
    }

    /**
     * Removes all the WS-Policies related to a certain AccessPointSecurityContract(.11AndUp) from the cache.
     *
     * @param accPointSecCtrBD          the Access Point Security Contract
     * @param configurationDeleted      <b>true</b> if the removal is caused by the design config deletion event, rather than a change to the
     *                                  configuration
     * @throws APIException if a failure occurs
     */
    private void removePoliciesByAccessPointSecurityContract(BaseData accPointSecCtrBD, boolean configurationDeleted) throws APIException {
        List accPointBehaviors = accPointSecCtrBD._findUnirefUsers(AccessPointSecurityBehavior.class);
        // BaseUtil.size lets a null user list count as zero behaviors.
        int numBehaviors = BaseUtil.size(accPointBehaviors);
        for (int i = 0; i < numBehaviors; i++) {
            BaseData accPointBehavior = (BaseData) accPointBehaviors.get(i);
            List accPoints = accPointBehavior._findUnirefUsers(AccessPointNode.class);
            int numPoints = BaseUtil.size(accPoints);
            for (int j = 0; j < numPoints; j++) {
                BaseData accPoint = (BaseData) accPoints.get(j);
                removePoliciesByNode(accPoint.getKeyID(), configurationDeleted);
            }
        }
    }

    /**
     * Returns whether a ManagedServiceNode's policies are in the cache or not.
     * <p>
     * This method does not call <i>fetchRuntimeSvcOps()</i> on the MS node
     *
     * @param nodeID The KeyID of the <i>ManagedServiceNode</i> instance
     * @return <b>true</b> if the policies are cached, or <b>false</b> otherwise
     */
    public boolean isManagedServicePolicyCached(String nodeID) {
        NodeCacheEntry nodeCacheEntry = itsNodeCache.get(nodeID);
        return nodeCacheEntry != null;
    }

    /**
     * Updates the cache with the WS-Policies of the <i>SvcNode</i> of the <i>SvcOperation</i> associated with the
     * <i>WsdlMessage</i>.
     *
     * @param wsdlMessage the message for which to find policies and binding
     * @param fetchInDB   <b>true</b> to force fetch and cache from persistent store, or <b>false</b> to try
     *                    (whenever possible) and retrieve from a cache, if possible.
     * @return <b>true</b> if the call succeeded, or <b>false</b> otherwise
     * @throws APIException if a failure occurs
     */
    public boolean updatePolicy(WsdlMessage wsdlMessage, boolean fetchInDB) throws APIException {
        SvcNode svcNode = getSvcNode(wsdlMessage);
        return updatePolicies(svcNode, fetchInDB);
    }

    /**
     * Per-node rendezvous object. returnValue stays null until a computation finishes, so any
     * thread that reads a non-null value knows a result exists.
     */
    private static class Lock {
        private Boolean returnValue;
    }

    /**
     * Guarded by synchronizing on the map itself. An entry exists only while a computation for
     * that node is pending or running.
     */
    private Map<String, Lock> itsLocks = new HashMap<String, Lock>(); // Key = SvcNode key ID, value = lock object

    
    /**
     * Updates the cache with the WS-Policies of the <i>SvcNode</i>. Concurrent callers for the same node share the
     * result of a single computation.
     *
     * @param svcNode   the <i>SvcNode</i> instance (or a similar one)
     * @param fetchInDB <b>true</b> to force fetch and cache from persistent store, or <b>false</b> to try (whenever
     *                  possible) and retrieve from a cache, if possible.
     * @return <b>true</b> if the call succeeded, or <b>false</b> otherwise
     * @throws APIException if a failure occurs
     */
    public boolean updatePolicies(SvcNode svcNode, boolean fetchInDB) throws APIException {

        // Threads that obtain the same Lock before it is removed from itsLocks share one result.
        // Threads that arrive after the removal get a new Lock and compute again.
        Lock lock = null;

        // ***
        // Step 1: Synchronize to get a Lock unique to that SvcNode ID
        // ***
        synchronized (itsLocks) {
            // Lookup and insert happen under the same monitor, so two threads can never create two
            // different Lock objects for one node ID.
            lock = itsLocks.get(svcNode.getKeyID());
            if (lock == null) {
                lock = new Lock();
                itsLocks.put(svcNode.getKeyID(), lock);
            }
        }

        // ***
        // Step 2: Synchronize on the Lock. If a result is available: great, return it
        // ***
        synchronized (lock) {
            // A thread that was waiting on this Lock while another thread computed gets that
            // thread's result without recomputing.
            if (lock.returnValue != null) {
                return lock.returnValue;
            }
            // If doUpdatePolicies throws, returnValue stays null. Each waiting thread then runs
            // its own computation instead of reusing a failure.
            try {
                lock.returnValue = new Boolean(doUpdatePolicies(svcNode, fetchInDB));
                return lock.returnValue;
            } finally {
                // The Lock is removed whether the computation succeeds or fails, so the next call
                // after this one recomputes. This method deduplicates only calls that overlap in
                // time.
                synchronized (itsLocks) {
                    itsLocks.remove(svcNode.getKeyID());
                }
            }
        }
    }

    /**
     * Rebuilds the node's cache entry from scratch. It returns false only for a Managed Service
     * whose WSDL must be fetched but has no location; otherwise it returns true or throws.
     */
    private boolean doUpdatePolicies(SvcNode svcNode, boolean fetchInDB) throws APIException {
        Policies pnp;
        if (svcNode instanceof AccessPointNode) {
            pnp = getAccessPointPolicies((AccessPointNode) svcNode);
        } else if (svcNode instanceof ManagedServiceNode) {
            ManagedServiceNode msNode = (ManagedServiceNode) svcNode;
            // This check applies only when fetchInDB is true. Without a forced fetch, the parse
            // runs from whatever metadata the binding already holds.
            if (fetchInDB && BaseUtil.isBlank(msNode.getWsdlBinding().getMetadata().getLocation())) {
                // No WSDL location to fetch the policies from
                return false;
            }
            pnp = getManagedServicePolicies(msNode, fetchInDB);
        } else {
            throw BaseUtil.createUnexpectedClassException(svcNode);
        }

        // The old entry must be dropped before the new NodeCacheEntry is built. Its constructor
        // registers itself under the same key, so a removal done later would discard the fresh
        // entry along with its messages.
        removePoliciesByNode(svcNode.getKeyID(), WspolicyMessages.POLICY_UNCACHING_REASON_REFRESH);

        StringBuilder trace = null;
        // Tracing is collected only when the debug setting is on. It is emitted in one log call at
        // the end, so one node's policies are not mixed with other log lines.
        if (DEBUG_WS_POLICY_CACHE.isTrue()) {
            trace = new StringBuilder(10 * 1024);
            trace.append("WS-Policies for ");
            trace.append(" Service Group '");
            trace.append(svcNode.getSvcGroup().getKeyName());
            trace.append("' and ");
            trace.append(svcNode instanceof AccessPointNode ? "Access Point '" : "Managed Service '");
            trace.append(svcNode.getKeyName());
            trace.append("'\n");
        }

        // Once this line runs, the entry is already visible in itsNodeCache. Its message entries
        // appear one by one as the loops below add them.
        NodeCacheEntry nodeCacheEntry = new NodeCacheEntry(svcNode);
        nodeCacheEntry.itsNodePolicies = new PoliciesBinder();
        nodeCacheEntry.itsNodePolicies.setPolicy(pnp.getBindingPolicy());

        // Cache message -> Policy bindings
        List svcOps = svcNode.fetchRuntimeSvcOps();
        for (Iterator iter = svcOps.iterator(); iter.hasNext();) {
            SvcOperation svcOp = (SvcOperation) iter.next();

            if (trace != null) {
                trace.append("  Operation ").append(svcOp.getKeyName()).append(":\n");
            }

            // Runtime operations are paired with the computed policy operations through matches().
            // A runtime operation with no match gets no message entries.
            for (Iterator pIter = pnp.getOperations().iterator(); pIter.hasNext();) {
                SvcOperation svcPolicyOp = (SvcOperation) pIter.next();

                if (!svcOp.matches(svcPolicyOp)) {
                    continue;
                }

                WsdlMessage msg;
                WspPolicy msgPolicy;

                // Input
                msg = svcOp.getInputMessage();
                // The input message is always cached. A policy operation without a policy on its
                // input still yields an entry holding an empty WspPolicy.
                msgPolicy = getPolicy(svcPolicyOp.getInputMessage(), pnp.legacySettings);
                nodeCacheEntry.addMessagePolicy(msg, msgPolicy);
                if (trace != null) {
                    tracePolicy(msg, msgPolicy, trace);
                }

                // Output
                if (svcOp.getOutputMessage() != null) {
                    // The runtime operation expects a reply but the policy side has none. The
                    // reply then gets no entry, and the input entry added above stays.
                    if (svcPolicyOp.getOutputMessage() == null) {
                        // The policy operation has no output message to take the policy from
                        Log.log(WspolicyMessages.CANNOT_UPDATE_OPERATION_POLICY, new Object[]{svcNode.getKeyName(), svcOp.getKeyName()});
                    } else {
                        msg = svcOp.getOutputMessage();
                        msgPolicy = getPolicy(svcPolicyOp.getOutputMessage(), pnp.legacySettings);
                        nodeCacheEntry.addMessagePolicy(msg, msgPolicy);
                        if (trace != null) {
                            tracePolicy(msg, msgPolicy, trace);
                        }
                    }
                }

                // Fault
                boolean equals = true;
                // Faults are paired by position, so both lists must be the same length. A count
                // mismatch skips only the faults of this pair; input and output entries are
                // already cached.
                if (BaseUtil.size(svcPolicyOp.getFaultMessages()) != BaseUtil.size(svcOp.getFaultMessages())) {
                    equals = false;
                }
                if (!equals) {
                    Log.log(WspolicyMessages.CANNOT_UPDATE_OPERATION_POLICY, new Object[]{svcNode.getKeyName(), svcOp.getKeyName()});
                    continue;
                }

                int numFaults = BaseUtil.size(svcPolicyOp.getFaultMessages());
                // The i-th runtime fault takes the policy of the i-th policy fault. Both lists
                // must be in the same order for the pairing to be correct.
                for (int i = 0; i < numFaults; i++) {
                    msg = svcOp.getFaultMessages().get(i);
                    msgPolicy = getPolicy(svcPolicyOp.getFaultMessages().get(i), pnp.legacySettings);
                    nodeCacheEntry.addMessagePolicy(msg, msgPolicy);
                    if (trace != null) {
                        tracePolicy(msg, msgPolicy, trace);
                    }
                }
            }
        }

        if (trace != null) {
            Log.forceDebug(WebservicesMessages.CATALOG, new Object[]{trace});
        }

        return true;
    }

    private static class Policies extends WsdlTask.ComputePoliciesResult {
        private X509TokenAssertion.LegacySettings legacySettings;
    }

    /**
     * Returns the WS-Policies of an Access Point
     */
    private static Policies getAccessPointPolicies(AccessPointNode node) throws APIException {
        // legacySettings stays null for non-legacy contracts. In that case getPolicy leaves the
        // policies unchanged.
        Policies r = new Policies();
        if (node.fetchSecurityContract() instanceof AccessPointSecurityContract) {
            // Legacy security contract: policies are attached with legacy settings
            r.legacySettings = new X509TokenAssertion.LegacySettings(node.getClientHost(), true);
        }

        // Generate SoapStation WSDL
        Log.log(WspolicyMessages.GETTING_WS_POLICY, new Object[]{node.getSvcGroup().getKeyName(), node.getKeyName()});
        WsdlPolicyDestination wsdlCtx;
        ChunkByteArrayOutputStream baos = new ChunkByteArrayOutputStream();
        wsdlCtx = new WsdlPolicyDestination();
        // The Access Point's own WSDL is generated in memory and parsed back. The policies
        // therefore reflect the published contract, not the backend WSDL.
        WsdlTask.generateAccessPointWsdl(node, baos, wsdlCtx);

        // Package the generated WSDL as metadata for parsing
        String location = node.getWsdlBinding().getMetadata().getLocation();
        WsMetadata metadata = new WsMetadata();
        metadata.setResources(new WsResource.VectorOf());
        // The resource and the metadata share one location, so the generated WSDL is the top-level
        // document.
        metadata.setLocation(location);
        WsResource resource = new WsResource();
        resource.setContent(new Blob(baos.toByteArray()));
        resource.setLocation(location);
        // The generated bytes are registered under the binding's metadata location. References
        // inside the WSDL resolve against that location.
        metadata.getResources().add(resource);

        // Parse WSDL
        IWsdlTask.ParseOptions options = new IWsdlTask.ParseOptions();
        options.setMetadata(metadata);
        options.setReturnMetadata(true);
        IWsdlTask.WsdlContentDef contentDef = new WsdlTask().parse(options);
        IWsdlTask.ParsingMessage[] messages = contentDef.getParsingMessages();
        logParsingMessages(messages);

        // Compute Policies
        IWsdlTask.WsdlBindingDef bd = contentDef.getBindings().get(0);
        String portName = bd.getPorts().typedGet(0).getName();
        WsdlTask.ComputePoliciesResult wsTask = WsdlTask.computePolicies(bd, portName);

        r.setOperations(wsTask.getOperations());

        // Cache the parsed SvcOps
        node.addRuntimeOps(r.getOperations());

        r.setBindingPolicy(wsTask.getBindingPolicy());

        return r;
    }

    /**
     * Returns the WS-Policies of a Managed Service
     */
    private static Policies getManagedServicePolicies(ManagedServiceNode node, boolean fetchInDB) throws APIException {

        Policies r = new Policies();
        IWsdlTask.WsdlBindingDef bd;

        AbstractSecurityContract sc = node.getApplication().getSecurityContract();
        if (sc instanceof ApplicationSecurityContract) {
            ApplicationSecurityContract appSecContr = (ApplicationSecurityContract) sc;
            // A legacy, non-WS-Policy contract has no WSDL policies to parse. Policies are built
            // from the contract and written onto the messages of the design-config copy of the
            // node.
            if (!appSecContr._isWsPolicyBased()) {
                // Special case: Legacy Policy not used; we need to "simulate" the WS-Policies from this Legacy Config
                Boolean reverse = appSecContr.getReverseSubjectDNForKeyName();
                if (reverse == null) {
                    // An unset reverse-DN flag defaults to reversing the subject DN.
                    reverse = Boolean.TRUE;
                }

                r.legacySettings = new X509TokenAssertion.LegacySettings(node.getApplication().getApplicationHost(), reverse);

                // Compute policies from scratch
                ManagedServiceNode msn = (ManagedServiceNode) Shared.designConfigMgr().get(node.getKeyID());
                r.setOperations(msn.getSvcOps());
                Iterator iter = r.getOperations().iterator();
                while (iter.hasNext()) {
                    SvcOperation svcOp = (SvcOperation) iter.next();
                    WsdlMessage msg;

                    msg = svcOp.getInputMessage();
                    if (msg != null) {
                        WspPolicy msgPolicy;
                        // Real input -> WsdlMessage Output Behavior
                        msgPolicy = Sp10Builder.buildOutputPolicy(appSecContr, msg);
                        msg.updateWebServicePolicy(msgPolicy);
                    }

                    msg = svcOp.getOutputMessage();
                    if (msg != null) {
                        WspPolicy msgPolicy;
                        // Real output -> WsdlMessage Input Behavior
                        msgPolicy = Sp10Builder.buildInputPolicy(appSecContr, msg);
                        msg.updateWebServicePolicy(msgPolicy);
                    }

                    Iterator iterator = BaseUtil.iterator(svcOp.getFaultMessages());
                    while (iterator.hasNext()) {
                        WspPolicy msgPolicy;
                        msg = (WsdlMessage) iterator.next();
                        // Real fault -> WsdlMessage Input Behavior
                        msgPolicy = Sp10Builder.buildInputPolicy(appSecContr, msg);
                        msg.updateWebServicePolicy(msgPolicy);
                    }
                }

                // This branch sets no binding policy. doUpdatePolicies therefore passes whatever
                // default getBindingPolicy holds to the node binder.
                return r;
            }
        }


        // The binding is taken from the design config so that metadata changes below apply to that
        // object, not to the node's own reference.
        WsdlBinding binding = (WsdlBinding) Shared.designConfigMgr().get(node.getWsdlBinding().getKeyID());
        if (fetchInDB) {
            WsMetadata m = binding.getMetadata();
            // Clearing the resources and the base WSDL forces parse to fetch the WSDL again from
            // the metadata location instead of reusing stored copies.
            m.setResources(null); // Remove extra wsdls first: this will cause the WSDL to be a top level and fetched from the metadata location
            m.setBaseWSDL(null); // Will force to re-parsed the WSDL in the WsdlTask.parse method
        }

        // Parse bindings
        Log.log(WspolicyMessages.GETTING_WS_POLICY, new Object[]{node.getSvcGroup().getKeyName(), node.getKeyName()});
        IWsdlTask task = new WsdlTask();
        IWsdlTask.ParseOptions options = new IWsdlTask.ParseOptions();
        options.setMetadata(binding.getMetadata());
        IWsdlTask.WsdlContentDef contentDef = task.parse(options);
        IWsdlTask.ParsingMessage[] messages = contentDef.getParsingMessages();
        logParsingMessages(messages);

        // Compute Policies
        bd = WsdlTask.findWsdlBinding(contentDef, binding);
        WsdlTask.ComputePoliciesResult wsResult = WsdlTask.computePolicies(bd, node.getPortName());

        r.setOperations(wsResult.getOperations());
        r.setBindingPolicy(wsResult.getBindingPolicy());
        return r;
    }

    private static void logParsingMessages(IWsdlTask.ParsingMessage[] messages) {
        int numMessages = BaseUtil.size(messages);
        for (int i = 0; i < numMessages; i++) {
            IWsdlTask.ParsingMessage message = messages[i];
            // Severity: 0 = debug, 1 = info, 2 = warning, 3 = error
            switch (message.getLogLevel().severity()) {
                case 0:
                    Log.log(ApplicationMessages.DEBUG_MESSAGE, new Object[]{message.getMessage()});
                    break;
                case 1:
                    Log.log(ApplicationMessages.INFO_MESSAGE, new Object[]{message.getMessage()});
                    break;
                case 2:
                    Log.log(ApplicationMessages.WARNING_MESSAGE, new Object[]{message.getMessage()});
                    break;
                case 3:
                    Log.log(ApplicationMessages.ERROR_MESSAGE, new Object[]{message.getMessage()});
                    break;
                default:
                    break;
            }
        }
    }

    private static WspPolicy getPolicy(WsdlMessage msg, X509TokenAssertion.LegacySettings legacySettings) throws APIException {
        Object o = msg.fetchWebServicePolicy();
        if (o == null) {
            return new WspPolicy((PolicyVersion) null); // Note 'policy' is null
        }

        WspPolicy policy = (WspPolicy) o;
        if (legacySettings != null) {
            // The property is set on the object the message returns. Every holder of that policy
            // instance sees the legacy settings.
            policy.setProperty("LegacySettings", legacySettings);
        }

        return policy;
    }

    private static void tracePolicy(WsdlMessage msg, WspPolicy policy, StringBuilder trace) {
        StringBuilder sb = new StringBuilder(10 * 1024);
        sb.append(msg.getKeyName());
        sb.append(" [");
        sb.append(msg.getKeyID());
        sb.append("] (policy @");
        // The identity hash shows in the trace whether several messages share one policy instance.
        sb.append(System.identityHashCode(policy));
        sb.append("): ");

        if (policy.getPolicyVersion() == null) {
            sb.append("<none>\n");
        } else {
            sb.append("\n");
            try {
                sb.append(BaseUtil.indent(policy.serialize(true, null), "  "));
            } catch (APIException e) {
                sb.append(Util.stackTraceAsString(e));
            }
        }

        trace.append(BaseUtil.indent(sb.toString(), "      "));
        // Keeps each traced message on its own line when the indented text lacks a trailing
        // newline.
        if (trace.charAt(trace.length() - 1) != '\n') {
            trace.append('\n');
        }
    }

    /**
     * Settings listener, will remove the impacted entries in the cache by looking at changes in the BaseData.
     */
    private abstract class BaseCallback implements ICallback {

        /**
         * A new object cannot have cached policies yet, so creation events are ignored.
         */
        public void isNew(Object anyBaseData) throws APIException {
            // If a node is created, there is no cached Policy
            return;
        }

        protected BaseData findAccessPointSecurityContract(BaseData bd, boolean removeOperation) throws APIException {
            List list = bd._findUnirefUsers(AccessPointSecurityContract.class);
            // Legacy contracts are searched first, then 1.1-and-up contracts. Only the first
            // referencing contract is used.
            if (list == null || list.isEmpty()) {
                list = bd._findUnirefUsers(AccessPointSecurityContract11AndUp.class);
            }
            if (list == null || list.isEmpty()) {
                // A missing contract is logged only for change events. For removals a missing
                // contract is expected.
                if (!removeOperation) {
                    Log.debug(WspolicyMessages.CATALOG, new Object[]{"Could not find the Access Point Security Contract that references ", "the BaseData of class", bd.getClass().getName(), "and KeyID ", bd.getKeyID(), " and Key Name ", bd.getKeyName()});
                }
                return null;
            }
            return (BaseData) list.get(0);
        }

        public void isDeleted(String keyID, Class<? extends BaseData> baseDataClass) throws APIException {
            return;
        }

    }


    /**
     * A callback for node data items.
     */
    private class NodeCallback extends BaseCallback {

        public void isChanged(Object anyBaseData) throws APIException {
            removePoliciesByNode(((BaseData) anyBaseData).getKeyID(), false);
        }

        @Override
        public void isDeleted(String keyID, Class<? extends BaseData> baseDataClass) throws APIException {
            removePoliciesByNode(keyID, true);
        }
    }

    /**
     * A callback for Application Security Contract changes: remove the Policy for any nodes of the Application
     */
    private class ApplicationSecurityContractCallback extends BaseCallback {

        public void isChanged(Object appOrContract) throws APIException {
            remove((BaseData) appOrContract, false);
        }

        private void remove(BaseData appSecCtr, boolean removeOperation) throws APIException {
            List list = appSecCtr._findUnirefUsers(Application.class);
            int numApps = BaseUtil.size(list);
            for (int i = 0; i < numApps; i++) {
                Application app = (Application) list.get(i);
                List nodes = app._findUnirefUsers(ManagedServiceNode.class);

                int numNodes = BaseUtil.size(nodes);
                for (int j = 0; j < numNodes; j++) {
                    ManagedServiceNode msn = (ManagedServiceNode) nodes.get(j);
                    removePoliciesByNode(msn.getKeyID(), removeOperation);
                }
            }
        }
    }

    /**
     * A callback for Access Point Security Contract changes: remove Policies for any Access Point
     */
    private class AccessPointSecurityContractCallback extends BaseCallback {

        public void isChanged(Object accessPointSecurityContract) throws APIException {
            removePoliciesByAccessPointSecurityContract((BaseData) accessPointSecurityContract, false);
        }
    }

    /**
     * A callback for any Access Point Security Contracts children changes: remove the Policies for any Access Point
     */
    private class AllAccessPointSecurityContractChildrenCallback extends BaseCallback {

        public void isChanged(Object baseData) throws APIException {
            remove((BaseData) baseData, false);
        }

        private void remove(BaseData bb, boolean removeOperation) throws APIException {
            BaseData accessPointSecurityContractBD = findAccessPointSecurityContract(bb, removeOperation);
            if (accessPointSecurityContractBD != null) {
                removePoliciesByAccessPointSecurityContract(accessPointSecurityContractBD, removeOperation);
            }
        }
    }


    /**
     * A callback for Protection11AndUp changes: remove the Policies for any Access Point that uses this Protection
     */
    private class Protection11Callback extends BaseCallback {

        public void isChanged(Object protection) throws APIException {
            remove((BaseData) protection, false);
        }

        protected void remove(BaseData protection, boolean removeOperation) throws APIException {
            Iterator iterator = BaseUtil.iterator(protection._findUnirefUsers());
            while (iterator.hasNext()) {
                BaseData securityBinding = (BaseData) iterator.next();
                BaseData accessPointSecurityContractBD = findAccessPointSecurityContract(securityBinding, removeOperation);
                if (accessPointSecurityContractBD != null) {
                    removePoliciesByAccessPointSecurityContract(accessPointSecurityContractBD, removeOperation);
                }
            }
        }
    }

    /**
     * A callback for SecurityParts11AndUp changes: remove the Policies for any Access Point that uses this Security
     * Parts
     */
    private class SecurityParts11Callback extends Protection11Callback {

        @Override
        protected void remove(BaseData securityParts, boolean removeOperation) throws APIException {
            Iterator iterator = BaseUtil.iterator(securityParts._findUnirefUsers());
            while (iterator.hasNext()) {
                BaseData protectBinding = (BaseData) iterator.next();
                // A SecurityParts11AndUp is reached through its protections. Each user is handed
                // to the Protection walk, which goes up to the Access Point contract.
                super.remove(protectBinding, removeOperation);
            }
        }
    }

    /**
     * A callback for any Access Point Security Behavior children changes: remove the Policies for any Access Point
     */
    private class AccessPointSecurityBehaviorChildrenCallback extends BaseCallback {

        public void isChanged(Object baseData) throws APIException {
            remove((BaseData) baseData, false);
        }

        private void remove(BaseData behavior, boolean removeOperation) throws APIException {
            // Behavior changes affect only the Access Points that reference the behavior directly.
            Iterator iterator = BaseUtil.iterator(behavior._findUnirefUsers(AccessPointNode.class));
            while (iterator.hasNext()) {
                BaseData accessPoint = (BaseData) iterator.next();
                removePoliciesByNode(accessPoint.getKeyID(), removeOperation);
            }
        }
    }

    /**
     * A callback for AuthenticationSchema child changes: remove the Policies for any Access Point that uses this
     * AuthenticationSchema
     */
    private class AuthenticationSchemaCallback extends BaseCallback {

        public void isChanged(Object authenticationSchema) throws APIException {
            remove((BaseData) authenticationSchema, false);
        }

        private void remove(BaseData authenticationSchema, boolean removeOperation) throws APIException {
            BaseData accessPointSecurityContractBD = findAccessPointSecurityContract(authenticationSchema, removeOperation);
            if (accessPointSecurityContractBD != null) {
                removePoliciesByAccessPointSecurityContract(accessPointSecurityContractBD, removeOperation);
            }
        }
    }

    /**
     * Cache internal entry of a message
     */
    public static class MessageCacheEntry extends PoliciesBinder {
        private NodeCacheEntry nodeCacheEntry;
    }

    /**
     * Cache internal entry of a node
     */
    public class NodeCacheEntry {
        private PoliciesBinder itsNodePolicies;
        private long itsLastAccessTime;
        private List<String> itsMessageCacheKeys = new ArrayList<String>(); // Representing WsdlMessage KeyID
        private String itsSvcGroupKeyName, itsNodeKeyName;

        public PoliciesBinder getPolicies() {
            return itsNodePolicies;
        }

        private NodeCacheEntry(SvcNode svcNode) throws APIException {
            itsLastAccessTime = System.currentTimeMillis();

            itsSvcGroupKeyName = svcNode.getSvcGroup().getKeyName();
            itsNodeKeyName = svcNode.getKeyName();

            itsNodeCache.put(svcNode.getKeyID(), this);
        }

        /**
         * The message KeyID is the key in both itsMessageCacheKeys and itsMessageCache, so a
         * message without one gets a key generated first.
         */
        private void addMessagePolicy(WsdlMessage msg, WspPolicy policy) {
            if (msg.getKeyID() == null) {
                msg.generateKey();
            }

            itsMessageCacheKeys.add(msg.getKeyID());

            MessageCacheEntry e = new MessageCacheEntry();
            e.nodeCacheEntry = this;
            e.setPolicy(policy);

            // A later add with the same KeyID replaces the earlier message entry, while the key
            // list records it twice.
            itsMessageCache.put(msg.getKeyID(), e);

            touch();
        }

        private void touch() {
            itsLastAccessTime = System.currentTimeMillis();
        }

        private boolean expired() {
            int idleSecs = WS_POLICY_CACHE_ENTRIES_IDLE_TIMEOUT_SEC._getValue();
            // The timeout is converted to milliseconds; a 300 s setting gives 300,000 ms. The
            // setting is read on every check, so changes apply at the next cleanup.
            int idleMillis = idleSecs * 1000;
            if (System.currentTimeMillis() - itsLastAccessTime > idleMillis) {
                return true;
            }
            return false;
        }
    }

    /**
     * A periodic task (thread) to remove older cache entries.
     *
     * @see WspPolicyCache#clear()
     * @see WspPolicyCache#removePoliciesByNode(String, boolean)
     */
    private class CleanupTask extends Task {

        protected void doRun() {

            // Iterating a synchronizedMap view requires holding the map's monitor.
            // removePoliciesByNode locks the same monitor again, which is allowed because Java
            // monitors are reentrant.
            synchronized (itsNodeCache) {

                Set entrySet = itsNodeCache.entrySet();
                if (entrySet == null || entrySet.isEmpty()) {
                    return;
                }

                // Remember which entries to remove
                List keysToRemove = new ArrayList();

                Iterator iter = entrySet.iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    NodeCacheEntry nodeCacheEntry = (NodeCacheEntry) entry.getValue();

                    if (nodeCacheEntry.expired()) {
                        keysToRemove.add(entry.getKey());
                    }
                }

                // Remove entries from the cache
                iter = keysToRemove.iterator();
                while (iter.hasNext()) {
                    String nodeKeyID = (String) iter.next();
                    removePoliciesByNode(nodeKeyID, WspolicyMessages.POLICY_UNCACHING_REASON_EXPIRED);
                }
            }
        }
    }


    private Map<String, MessageCacheEntry> itsMessageCache = Collections.synchronizedMap(new HashMap<String, MessageCacheEntry>()); // Key = WsdlMessage key ID, value is an instance of MessageCacheEntry
    private Map<String, NodeCacheEntry> itsNodeCache = Collections.synchronizedMap(new HashMap<String, NodeCacheEntry>()); // Key = SvcNode key ID, value is an instance of NodeCacheEntry

    /**
     * Creates a WS-Policy cache for endpoint nodes
     *
     * @throws APIException if a failure occurs
     */
    private WspPolicyCache() throws APIException {
        // Run a periodic task to remove expired cache entries
        PeriodicTask.maintenance.schedule(new CleanupTask(), 60 * 1000L, false);


        ICallbackDispatcher callbacks = CallbackDispatcher.getDefault();

        // One callback instance serves both node types; change and delete events for either type
        // drop that node's entry.
        NodeCallback nodeCallback = new NodeCallback();
        callbacks.register(AccessPointNode.class, nodeCallback);
        callbacks.register(ManagedServiceNode.class, nodeCallback);

        ApplicationSecurityContractCallback appSecCtrCallback = new ApplicationSecurityContractCallback();
        callbacks.register(ApplicationSecurityContract.class, appSecCtrCallback);
        callbacks.register(ApplicationSecurityContract11AndUp.class, appSecCtrCallback);

        AccessPointSecurityContractCallback accPointSecCtrCallback = new AccessPointSecurityContractCallback();
        callbacks.register(AccessPointSecurityContract.class, accPointSecCtrCallback);
        callbacks.register(AccessPointSecurityContract11AndUp.class, accPointSecCtrCallback);

        AllAccessPointSecurityContractChildrenCallback accPointSecCtrChildCallback = new AllAccessPointSecurityContractChildrenCallback();
        callbacks.register(WSSecurityConfig.class, accPointSecCtrChildCallback);
        callbacks.register(SecurityBinding11AndUp.class, accPointSecCtrChildCallback);
        callbacks.register(TrustOneX11AndUp.class, accPointSecCtrChildCallback);
        callbacks.register(WssOneOne11AndUp.class, accPointSecCtrChildCallback);
        callbacks.register(AccessPointSecurityContract11AndUpRequest.class, accPointSecCtrChildCallback);
        callbacks.register(AccessPointSecurityContract11AndUpReply.class, accPointSecCtrChildCallback);

        Protection11Callback protectCallback = new Protection11Callback();
        callbacks.register(Protection11AndUp.class, protectCallback);

        SecurityParts11Callback securityPartsCallback = new SecurityParts11Callback();
        callbacks.register(SecurityParts11AndUp.class, securityPartsCallback);

        AccessPointSecurityBehaviorChildrenCallback accPointSecBehvrCallback = new AccessPointSecurityBehaviorChildrenCallback();
        callbacks.register(AccessPointSecurityBehavior.class, accPointSecBehvrCallback);

        AuthenticationSchemaCallback authSchemaCallback = new AuthenticationSchemaCallback();
        callbacks.register(AuthenticationSchema.class, authSchemaCallback);
    }
}
