/*
 * Holds a configured service node, which owns operations, an ordered list of behaviors and a
 * default destination, and moves a message through those behaviors on the request and reply sides.
 * handleRequest and handleReply wrap _runAllBehaviors with trace output. _runAllBehaviors gets a
 * behavior list from one of three places: state saved in the context, a per-node cache keyed by
 * operation, or a fresh merge of node, operation and global behaviors. _runBehaviors then runs
 * that list forward on request and backward on reply, and computeRuntimeDest turns the outcome
 * into a concrete node and operation. Runtime-only WS-RM and WS-Addressing fault operations are
 * added to the configured operations in a lazily built list, and the name and action lookup tables
 * are built from it. Static fields cache the global entry and exit nodes read from the runtime
 * config manager; a callback registered on the design config manager clears them.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Clock;
import com.ixderio.ClockProfile;
import com.ixderio.InternalErrorException;
import com.ixderio.Log;
import com.ixderio.Trace;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.Message;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.ICallback;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.db.QName;
import com.ixderio.intermediary.runtime.BaseRequestReplyMessage;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.lg.db.WsdlMessage;
import com.ixderio.soapstation.engine.DestinationImpl;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.util.Shared;
import com.ixderio.util.Util;
import com.ixderio.wsa.WsaVersion;
import com.ixderio.wsrm.WsrmConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SvcNode extends IDObject {
    public final static Class<?>[] DEPENDENCIES = {
        AccessPointNode.class,
        AccessControlNode.class,
        ExitNode.class,
        InterceptorNode.class,
        ManagedServiceNode.class
    };

    /**
     * These are the key IDs of the two global nodes. fetchBehaviors compares itsKeyID against them
     * to decide its cache key, getGlobalSvcNode uses them to look the nodes up, and
     * finishConversion patches only the entry node.
     */
    public final static String GLOBAL_ENTRY_NODE_KEY = "SvcNode.GLOBAL_ENTRY_NODE";
    public final static String GLOBAL_EXIT_NODE_KEY = "SvcNode.GLOBAL_EXIT_NODE";

    /**
     * A vector of SvcNode whose constructors pass straight through to TypedVector; typedGet
     * returns get(i) already typed as SvcNode.
     */
    public static class VectorOf extends TypedVector<SvcNode> {
        public VectorOf() {
        }

        public VectorOf(int initialCapacity) {
            super(initialCapacity);
        }

        public VectorOf(Collection<? extends SvcNode> c) {
            super(c);
        }

        public SvcNode typedGet(int i) {
            return get(i);
        }
    }

    /**
     * These are the persisted configuration fields. Every public getter below calls get() before
     * reading one, and every setter brackets its write with preSet() and postSet(). The runtime
     * methods that read these fields directly do so after a load() or getter call.
     */
    protected String itsDescription;
    protected Boolean itIsDisabled;
    protected Status itsStatus;
    protected SvcNodeType itsSvcNodeType;
    protected SvcOperation.VectorOf itsSvcOps;
    protected Destination itsDestination;
    protected NodeBehavior.VectorOf itsBehaviors;
    protected WsdlBinding itsWsdlBinding;
    protected SvcGroup itsSvcGroup;

    static final FieldInfo itsBehaviorsInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    static final FieldInfo itsSvcOpsInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    static final FieldInfo itsDestinationInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    static final FieldInfo itsSvcGroupInfo = new FieldInfo("itsSvcNodes");
    static final FieldInfo itsWsdlBindingInfo = new FieldInfo(2);

    // cached copy of all SvcOperations from itsSvcOps plus the runtime-only
    // WSRM and WSA operations
    protected transient List<SvcOperation> itsRuntimeSvcOps;

    /**
     * This flag is runtime-only and starts false. When it is true, the request loop in
     * _runBehaviors stops at the first behavior that returns DESTINATION_DEFAULT, and
     * computeRuntimeDest then resolves the answer gathered so far.
     */
    protected transient boolean itsStopOnDefaultDest;
    protected transient IDestination itsGlobalDestination;
    public IDestination _getGlobalDestination() { return itsGlobalDestination; }
    public void _setGlobalDestination(IDestination globalDest) {
        itsGlobalDestination = globalDest;
    }

    // A SvcNode may contain behaviors for each SvcOperation and OP_DEFAULT
    // placeholders among the node behaviors.  We keep the total behaviors
    // for every operation cached so they don't need to be rebuilt each time.
    protected transient Map<String, List<NodeBehavior>> itsCachedBehaviors;

    // runtime lookup table for op by mangled name
    protected transient Map<String, SvcOperation> itsMethodNameToOps;
    // runtime lookup table for op by WSA action
    protected transient Map<String, SvcOperation> itsWsaActionToOps;

    /**
     * Unwinding may be very expensive with hundreds or thousands of behaviors.
     * So we unwind only the behaviors that executed on the request side.
     */
    protected transient boolean itUnwindsExecutedBehaviorsOnly = true;

    /**
     * Cache the flag controlling whether debug traces are emitted.
     */
    protected transient Boolean itsDebugTracesEnabled;

    protected transient List<NodeBehavior> itsMergedExitBehaviors;
    public List<NodeBehavior> _getMergedExitBehaviors() { return itsMergedExitBehaviors; }
    public void _setMergedExitBehaviors(List<NodeBehavior> mergedBehaviors) {
        itsMergedExitBehaviors = mergedBehaviors;
    }

    /**
     * These are process-wide caches of the global entry and exit nodes, filled lazily by
     * getGlobalSvcNode and reset to null by CallBack. itsCallbackRegistered guards the one-time
     * registration of that callback.
     */
    protected static transient SvcNode itsGlobalEntrySvcNode;
    protected static transient SvcNode itsGlobalExitSvcNode;
    protected static transient boolean itsCallbackRegistered = false;

    public SvcNode() {
    }

    /**
     * Copies the path of the group's revisions object and appends this node's real name. For
     * example, a revisions path [A, B] gives [A, B, name].
     */
    public VectorOfString Path() throws APIException {
        SvcGroup group = getSvcGroup();
        VectorOfString paths = new VectorOfString(group.getRevisions().Path());
        String name = RealName();
        paths.add(name);
        return paths;
    }

    public String getDescription() throws APIException {
        get();
        return itsDescription;
    }

    public void setDescription(String aDescription) throws APIException {
        preSet();
        itsDescription = aDescription;
        postSet();
    }

    public Boolean getIsDisabled() throws APIException {
        get();
        return itIsDisabled;
    }

    public void setIsDisabled(Boolean aIsDisabled) throws APIException {
        preSet();
        itIsDisabled = aIsDisabled;
        postSet();
    }

    /**
     * Boxes the primitive and delegates, so the preSet/postSet bracketing of the Boolean setter
     * still runs.
     */
    public void _setIsDisabled(boolean aIsDisabled) throws APIException {
        setIsDisabled(new Boolean(aIsDisabled));
    }
    
    public Status getStatus() throws APIException {
        get();
        return itsStatus;
    }

    public void setStatus(Status aStatus) throws APIException {
        preSet();
        itsStatus = aStatus;
        postSet();
    }

    public SvcNodeType getSvcNodeType() throws APIException {
        get();
        return itsSvcNodeType;
    }

    public void setSvcNodeType(SvcNodeType aSvcNodeType) throws APIException {
        preSet();
        itsSvcNodeType = aSvcNodeType;
        postSet();
    }

    public SvcOperation.VectorOf getSvcOps() throws APIException {
        get();
        return itsSvcOps;
    }

    public void setSvcOps(SvcOperation.VectorOf aSvcOps) throws APIException {
        preSet();
        itsSvcOps = aSvcOps;
        postSet();
    }

    public WsdlBinding getWsdlBinding() throws APIException {
        get();
        return itsWsdlBinding;
    }

    public void setWsdlBinding(WsdlBinding aWsdlBinding) throws APIException {
        preSet();
        itsWsdlBinding = aWsdlBinding;
        postSet();
    }

    public NodeBehavior.VectorOf getBehaviors() throws APIException {
        get();
        return itsBehaviors;
    }

    public void setBehaviors(NodeBehavior.VectorOf aBehaviors) throws APIException {
        preSet();
        itsBehaviors = aBehaviors;
        postSet();
    }

    public Destination getDestination() throws APIException {
        get();
        return itsDestination;
    }

    public void setDestination(Destination aDestination) throws APIException {
        preSet();
        itsDestination = aDestination;
        postSet();
    }

    public SvcGroup getSvcGroup() throws APIException {
        get();
        return itsSvcGroup;
    }

    public void setSvcGroup(SvcGroup aSvcGroup) throws APIException {
        preSet();
        itsSvcGroup = aSvcGroup;
        postSet();
    }

    public boolean fetchStopOnDefaultDest() {
        return itsStopOnDefaultDest;
    }

    /**
     * Updates the cached state that is only used for runtime state.
     * @param newState The new state.
     */
    public void updateStopOnDefaultDest(boolean newState) {
        itsStopOnDefaultDest = newState;
    }

    /**
     * Reports true only when the binding and its metadata are both non-blank and the base WSDL's
     * dialect is "wadl". Comparing from the literal side means a null dialect yields false.
     */
    public boolean fetchIsRestService() throws APIException {
        boolean answer = false;
        WsdlBinding binding = getWsdlBinding();
        if (!BaseUtil.isBlank(binding) && !BaseUtil.isBlank(binding.getMetadata())) {
            answer = "wadl".equals(binding.getMetadata().getBaseWSDL().getDialect());
        }
        return answer;
    }

    /**
     * Appends four WS-RM operations in a fixed order, then one WS-Addressing fault operation per
     * supported namespace. For example, a node with 3 configured operations and 2 supported
     * namespaces ends up with 3 + 4 + 2 = 9 runtime operations.
     */
    public void addRuntimeOps(List<SvcOperation> ops) throws APIException {
        ops.add(createWsrmCreateSequenceOperation());
        ops.add(createWsrmTerminateSequenceOperation());
        ops.add(createWsrmAckRequestedOperation());
        ops.add(createWsrmLastMessageOperation());

        String[] uris = WsaVersion.getSupportedNamespaces();
        int uriSize = uris.length;
        for (int i = 0; i < uriSize; i++) {
            ops.add(createWsaFaultOperation(uris[i]));
        }
    }

    /**
     * Uses double-checked creation under this node's monitor. Once the list has been published,
     * this method returns it without rereading getSvcOps(). The capacity of nominalSize + 2 is
     * only a starting hint, because addRuntimeOps adds more than two entries.
     */
    public List<SvcOperation> fetchRuntimeSvcOps() throws APIException {
        if (itsRuntimeSvcOps == null) {
            synchronized (this) {
                if (itsRuntimeSvcOps == null) {
                    int nominalSize = BaseUtil.size(getSvcOps());
                    List<SvcOperation> ops = new ArrayList<>(nominalSize + 2);

                    // Configured operations come first, so they keep their positions ahead of the
                    // runtime-only ones.
                    if (nominalSize > 0) {
                        ops.addAll(getSvcOps());
                    }

                    addRuntimeOps(ops);

                    // ensure the list is fully populated before it's
                    // visible outside the current thread's stack
                    itsRuntimeSvcOps = ops;
                }
            }
        }
        return itsRuntimeSvcOps;
    }

    /**
     * This method returns the SvcOperation contained in
     * <b>this</b> SvcNode with an internal name that matches the
     * specified <code>opName</code>.
     *
     * @param opName the operation's internal name
     *
     * @return The operation if found, else <code>null</code> is
     *         returned.
     */
    public SvcOperation fetchOperationByInternalName(String opName) throws APIException {
        // A blank name fails with an unchecked IllegalArgumentException rather than an
        // APIException, so callers must pass a non-blank name.
        if (BaseUtil.isBlank(opName))
            throw new IllegalArgumentException("'opName' must not be blank");

        // The field is read once into a local, so a map published by another thread is used whole.
        // Until the map exists, this call builds it from the runtime operation list.
        Map<String, SvcOperation> opsByName = itsMethodNameToOps;
        if (opsByName != null) {
            return opsByName.get(opName);
        }

        opsByName = new HashMap<>();
        List<SvcOperation> ops = fetchRuntimeSvcOps();
        int numOps = BaseUtil.size(ops);
        for (int i = 0; i < numOps; i++) {
            SvcOperation op = ops.get(i);
            // The map is keyed by mangled name, and put overwrites, so the later entry wins on
            // duplicates. Runtime operations come after configured ones, so a runtime operation
            // with the same mangled name replaces a configured one in the lookup.
            String methodName = op.fetchMangledName();
            opsByName.put(methodName, op);
        }
        // Two threads that both see a null map each build one from the same list. Whichever
        // assigns last is kept, and both maps hold the same entries.
        itsMethodNameToOps = opsByName;

        return opsByName.get(opName);
    }

    /**
     * This method returns the SvcOperation within this SvcNode that matches
     * the specified wsa:action
     */
    public synchronized SvcOperation _getOpByWsaAction(String wsaAction) throws APIException {
        // A null action yields null instead of throwing. The whole method holds this node's
        // monitor, which fetchRuntimeSvcOps also takes, and that is allowed because monitors are
        // reentrant.
        if (wsaAction == null)
            return null;
        Map<String, SvcOperation> opsByAction = itsWsaActionToOps;
        if (opsByAction == null) {
            opsByAction = new HashMap<>();
            List<SvcOperation> ops = fetchRuntimeSvcOps();
            int size = BaseUtil.size(ops);
            for (int i = 0; i < size; i++) {
                SvcOperation op = ops.get(i);
                WsdlMessage inputMsg = op.getInputMessage();
                // Operations without an input message or without a WS-Addressing action are not
                // indexed. When two operations share an action, the later one in the runtime list
                // wins. The WS-RM and fault operations built below set their input action, so they
                // are indexed.
                if (inputMsg != null) {
                    String opWsaAction = inputMsg.getWsaAction();
                    if (opWsaAction != null) {
                        opsByAction.put(opWsaAction, op);
                    }
                }
            }
            itsWsaActionToOps = opsByAction;
        }
        return opsByAction.get(wsaAction);
    }

    /**
     * Returns every enabled operation whose method wrapper equals qName; there can be more than
     * one. A blank qName is rejected with an APIException after load() runs, and operations
     * without a method wrapper are skipped before fetchMethodWrapper is called.
     */
    public List<SvcOperation> findOperationsUsingQName(QName qName) throws APIException {
        load();

        if (BaseUtil.isBlank(qName)) {
            throw new APIException(ApplicationMessages.INVALID_PARAM_0, new Object[] { "SvcNode::findOperationsFromQName: 'qName' must not be blank" });
        }

        List<SvcOperation> ops = fetchRuntimeSvcOps();
        if (ops == null) {
            return Collections.emptyList();
        }

        List<SvcOperation> answer = new ArrayList<>();
        int numOps = ops.size();
        for (int opIx = 0; opIx < numOps; opIx++) {
            SvcOperation op = ops.get(opIx);
            if (!op._isEnabled()) {
                continue;
            }

            if (!op._hasMethodWrapper()) {
                continue;
            }

            QName methodWrapper = op.fetchMethodWrapper();
            if (qName.equals(methodWrapper)) {
                answer.add(op);
            }
        }

        return answer;
    }

    /**
     * Return operations in this {@link SvcNode} whose declared SOAPAction
     * matches this request's Action.
     *
     * @param soapAction SOAP's &quot;Action&quot;
     * @return A possibly empty list.
     */
    public List<SvcOperation> findOperationsUsingSoapAction(String soapAction) throws APIException {
        // Only null is rejected, so an empty action is matched like any other value. Matching is
        // left to each operation's soapActionEquals, disabled operations are skipped, and several
        // matches are all returned.
        if (soapAction == null)
            throw new IllegalArgumentException("'soapAction' must not be null");

        List<SvcOperation> ops = fetchRuntimeSvcOps();
        if (ops == null) {
            return Collections.emptyList();
        }

        List<SvcOperation> answer = new ArrayList<>();
        int numOps = ops.size();
        for (int opIx = 0; opIx < numOps; opIx++) {
            SvcOperation op = ops.get(opIx);
            if (!op._isEnabled()) {
                continue;
            }
            if (op.soapActionEquals(soapAction))
                answer.add(op);
        }

        return answer;
    }

    /**
     * Gives null when the node has no group. buildRuntimeTarget passes that value as it is, so the
     * target may carry a null revision.
     */
    public Integer revisionNumber() throws APIException {
        SvcGroup group = getSvcGroup();
        if (BaseUtil.isBlank(group))
            return null;
        else
            return group.getRevisionNumber();
    }

    public IDObjectTarget buildRuntimeTarget() throws APIException {
        return new IDObjectTarget(this, revisionNumber());
    }

    /**
     * Brackets the request-side run with indented trace output when a Trace is active for this
     * thread. Only APIException gets the closing brace and message; it is then rethrown unchanged,
     * so callers see the same exception with or without tracing.
     */
    public final IDestination handleRequest(BusCtx ctx) throws APIException {
        Trace requestTrace = Trace.get();
        if (requestTrace != null) {
            requestTrace.println("Evaluating ", getSvcNodeType(), "/", getKeyID(), " on request");
            requestTrace.println("{");
            requestTrace.indent();
        }
        try {
            IDestination dest = _handleRequest(ctx);
            if (requestTrace != null) {
                requestTrace.unindent();
                requestTrace.println("}");
                requestTrace.print("Destination returned: ");
                if (dest == null)
                    requestTrace.println("null");
                else {
                    requestTrace.println("keyName=", dest.getKeyName(), " keyID=", dest.getKeyID());
                }
            }
            return dest;
        }
        catch(APIException api) {
            if (requestTrace != null) {
                requestTrace.unindent();
                requestTrace.println("}");
                requestTrace.println("--> threw ", Util.getMessage(api));
            }
            throw api;
        }
    }

    protected IDestination _handleRequest(BusCtx ctx) throws APIException {
        load();

        // A disabled node fails the request with SVC_NODE_DISABLED and the node type. _handleReply
        // has no such check, so replies still run back through a disabled node.
        if (booleanValue(getIsDisabled()))
            throw new APIException(RuntimeMessages.SVC_NODE_DISABLED, new Object[] { getSvcNodeType() });

        return _runAllBehaviors(ctx, true);
    }

    /**
     * Mirrors handleRequest for the reply side. It also traces the context's current operation
     * name.
     */
    public final IDestination handleReply(BusCtx ctx) throws APIException {
        Trace replyTrace = Trace.get();
        if (replyTrace != null) {
            replyTrace.println("Evaluating ", ctx.getOpName()
                    , " at node ", getSvcNodeType(), "/", getKeyID(), " on reply");
            replyTrace.println("{");
            replyTrace.indent();
        }
        try {
            IDestination dest = _handleReply(ctx);
            if (replyTrace != null) {
                replyTrace.unindent();
                replyTrace.println("}");
                replyTrace.print("Destination returned: ");
                if (dest == null)
                    replyTrace.println("null");
                else {
                    replyTrace.println("keyName=", dest.getKeyName(), " keyID=", dest.getKeyID());
                }
            }
            return dest;
        }
        catch(APIException api) {
            if (replyTrace != null) {
                replyTrace.unindent();
                replyTrace.println("}");
                replyTrace.println("--> threw ", Util.getMessage(api));
            }
            throw api;
        }
    }

    protected IDestination _handleReply(BusCtx ctx) throws APIException {
        load();
        return _runAllBehaviors(ctx, false);
    }

    /**
     * Only the exact string "true" enables caching. For example, "TRUE" turns it off. The field is
     * public and not final, so it can also be changed at run time.
     */
    public static boolean itCachesBehaviors = System.getProperty("com.ixderio.cacheBehaviors", "true").equals("true");
    
    /**
     * A list saved in the context comes first: one left by a suspended request, or the executed
     * prefix stored for unwinding. Otherwise the cache key is the current service operation's key
     * ID, or, when there is no current operation, the access point operation's key (falling back
     * to the access point node's). The two global nodes key by their own key ID and pass no
     * operation, so each keeps one list for all operations.
     */
    public List<NodeBehavior> fetchBehaviors(BusCtx ctx) throws APIException {
        List<NodeBehavior> behaviors = savedBehaviors(ctx);
        if (behaviors != null) 
            return behaviors;
        
        SvcOperation svcOp;
        IDObject opCallbacks;
        String cacheKey;
        
        opCallbacks = ctx.getAccessPointOperation();
        if (opCallbacks == null)
            opCallbacks = ctx.getAccessPointNode();
            
        if (!itsKeyID.equals(GLOBAL_ENTRY_NODE_KEY) &&
            !itsKeyID.equals(GLOBAL_EXIT_NODE_KEY)) {
            svcOp = ctx.getCurrentServiceOperation();
            if (svcOp == null) 
                cacheKey = opCallbacks.getKeyID();
            else
                cacheKey = svcOp.getKeyID();
        }
        else {
            svcOp = null;
            cacheKey = itsKeyID; 
        }
        
        return fetchBehaviors(svcOp, opCallbacks, cacheKey);
    }
    
    private List<NodeBehavior> fetchBehaviors(SvcOperation svcOp, IDObject opCallbacks, String cacheKey)
            throws APIException {
        // Caching is on unless the com.ixderio.cacheBehaviors system property is set to a value
        // other than "true"; it is read once at class load.
        if (itCachesBehaviors) {
            // The map is created at most once per node, using double-checked locking. Two threads
            // that miss on the same key may both build a list; the later put wins, and both return
            // equivalent lists.
            if (itsCachedBehaviors == null) {
                synchronized(this) {
                    if (itsCachedBehaviors == null)
                        itsCachedBehaviors = new ConcurrentHashMap<>(16);
                }
            }
            
            List<NodeBehavior> behaviors = null;       
            if (itsCachedBehaviors != null)
                behaviors = itsCachedBehaviors.get(cacheKey);
            
            if (behaviors != null) {
                return behaviors;
            }

            behaviors = fetchBehaviors(opCallbacks, svcOp, false);
            itsCachedBehaviors.put(cacheKey, behaviors);
            return behaviors;
        }
        
        // With caching off, the merge and sort run again on every call.
        return fetchBehaviors(opCallbacks, svcOp, false);
    }

    /**
     * <p>
     * Get the list of behaviors for the operation handled by this node.
     * Each OP_DEFAULT entry among the node's behaviors is replaced by the
     * behaviors of the operation. This call isn't cached.</p>
     * <p>
     * If <code>pAllOps</code> is true, the behaviors of every operation of
     * the node are used instead of those of <code>svcOp</code> only.</p>
     * <p>
     * If <code>opCallbacks</code> is not null, the global behaviors for its
     * runtime target are added as well. The result is sorted.</p>
     *
     * @param opCallbacks    The object whose runtime target selects the global behaviors, or null.
     * @param svcOp          The operation whose behaviors should be included, or null.
     * @param pAllOps        Include the behaviors of all operations of the SvcNode.
     *
     * @return the ordered list of Behaviors.
     */
    public List<NodeBehavior> fetchBehaviors(IDObject opCallbacks, SvcOperation svcOp, boolean pAllOps)
        throws APIException {
        load();

        int defaultSize = 0;

        if (itsBehaviors != null)
            defaultSize += itsBehaviors.size();

        if (svcOp != null)
            defaultSize += BaseUtil.size(svcOp.getBehaviors());

        // The initial capacity counts node and operation behaviors only. OP_DEFAULT expansion
        // across all operations and the global behaviors can grow the list past it.
        List<NodeBehavior> cbs = new ArrayList<>(defaultSize);

        if (itsBehaviors == null) {
            // no svc node behaviors. Either supply all of them or just ones for a particular op.
            if (pAllOps) {
                addAllOperationsBehaviors(cbs, itsSvcOps);
            }
            else {
                addOperationBehaviors(cbs, svcOp);
            }
        } else {
            int cbSize = itsBehaviors.size();
            for (int i = 0; i < cbSize; i++) {
                final NodeBehavior behavior = itsBehaviors.get(i);
                final NodeBehaviorType type = behavior._getType();

                // Each OP_DEFAULT entry is replaced in place, so two such entries add the
                // operation behaviors twice. For example, node behaviors [A, OP_DEFAULT, B] with
                // operation behaviors [x, y] give [A, x, y, B] before the sort.
                if (type == NodeBehaviorType.OP_DEFAULT) {
                    if (pAllOps) {
                        addAllOperationsBehaviors(cbs, itsSvcOps);
                    }
                    else {
                        addOperationBehaviors(cbs, svcOp);
                    }
                } else {
                    cbs.add(behavior);
                }
            }
        }

        if (opCallbacks != null) {
            IDObjectTarget target;
            // Inside the runtime config manager, the target is fetched from opCallbacks; otherwise
            // a new one is built from its current revision.
            if (inRuntimeConfigMgr()) {
                target = opCallbacks.fetchRuntimeTarget();
            } else {
                target = opCallbacks.buildRuntimeTarget();
            }
            List<NodeBehavior> globCbs = _getGlobalBehaviors(target, pAllOps);
            if (globCbs != null)
                cbs.addAll(globCbs);
        }

        // The final order comes from NodeBehavior.COMPARATOR, not from position in the node list.
        // Collections.sort is stable, so behaviors the comparator ranks equal keep the merged
        // order.
        Collections.sort(cbs, NodeBehavior.COMPARATOR);
        return cbs;
    }

    /**
     * Copy all behaviors of all operations to the callback list.
     *
     * @param cbs        The list of Behavior to which to add the callbacks.
     * @param svcOps     The list of operations being used.
     */
    private void addAllOperationsBehaviors(List<NodeBehavior> cbs, SvcOperation.VectorOf svcOps)
            throws APIException {
        // A null operation list adds nothing. Behaviors are copied from every operation in list
        // order, with no check of whether the operation is enabled.
        if (svcOps == null) {
            return;
        }
        int numOps = svcOps.size();
        for (int i = 0; i < numOps; i++) {
            SvcOperation svcOp = svcOps.typedGet(i);
            addOperationBehaviors(cbs, svcOp);
        }
    }

    /**
     * Copy all behaviors of a single operation to the list.
     *
     * @param cbs        The list of Behavior to which to add the callbacks.
     * @param svcOp      The operations being used.
     */
    private void addOperationBehaviors(List<NodeBehavior> cbs, SvcOperation svcOp)
            throws APIException {
        if (svcOp == null) {
            return;
        }
        NodeBehavior.VectorOf opCbs = svcOp.getBehaviors();
        if (opCbs != null) {
            cbs.addAll(opCbs);
        }
    }

    /**
     * Get the Behavior level callbacks for a given target context.
     *
     * @return A list of callbacks, or null if there are none.
     */
    private List<NodeBehavior> _getGlobalBehaviors(IDObjectTarget target, boolean pAllOps)
        throws APIException {
        // Global behaviors are selected through PolicyHelper by this node's type, the given target
        // and the all-operations flag.
        return PolicyHelper._getGlobalPolicies(_getConfigMgr(), null, getSvcNodeType(),
            target, null, pAllOps, false, null);
    }
    
    /**
     * Behaviors saved in the context are used once: they are taken and the context field is
     * cleared, so a later call doesn't resume them again. Failing that, and only when unwinding
     * executed behaviors, the prefix stored under the current ID scope is removed from the
     * round-trip scratch pad and returned. It returns null when neither is present, and the caller
     * then builds the full list.
     */
    protected List<NodeBehavior> savedBehaviors(BusCtx ctx) {
        List<NodeBehavior> behaviors = null;
        
        behaviors = ctx.getSavedBehaviors();
        if (behaviors != null)
            ctx.setSavedBehaviors(null);
        else if (itUnwindsExecutedBehaviorsOnly)
            behaviors = (List<NodeBehavior>) ctx.getRoundTripScratchPad().remove(ctx.peekIDScope());

        return behaviors;
    }
  
    protected IDestination _runBehaviors(List<NodeBehavior> behaviors, int startAt,
                                         BusCtx ctx, boolean request)
        throws APIException {
        load();

        // With no behaviors, a request goes straight to the node's default destination, while a
        // reply gives null.
        if (BaseUtil.isBlank(behaviors)) {
            if (request) {
                return computeRuntimeDest(itsDestination, ctx);
            }
            else {
                return null;
            }
        }

        IDestination answer = null, tempAnswer = null;
        final int length = behaviors.size();

        // The current list and index are put on the context so running behaviors can inspect them;
        // the finally block clears both on every exit path.
        ctx.setCurrentBehaviors(behaviors);

        try {
            for (int i = startAt; i < length; i++) {
                // The request side reads entries forward from startAt. The reply side reads them
                // backward. For example, with 4 behaviors and startAt 0, the reply visits
                // positions 3, 2, 1, 0. On the reply side the index stored in the context is the
                // loop counter, not the list position.
                NodeBehavior curBehavior = behaviors.get((request) ? i : length-i-1);
                final NodeBehaviorType type = curBehavior._getType();
                ctx.setCurrentBehaviorIndex(i);
                if (NodeBehaviorType.SKIP_NEXT == type) {
                    // The extra increment skips the next entry visited: the following one on
                    // request, the preceding list entry on reply.
                    i++;
                } else if (NodeBehaviorType.STOP == type) {
                    if (request)
                        saveStackIfNeeded(ctx, behaviors, i);
                    break;
                } else if (NodeBehaviorType.NODE_DEFAULT == type) {
                    if (request)
                        saveStackIfNeeded(ctx, behaviors, i);
                    throw new InternalErrorException("SvcNode: bad behavior!");
                } else if (request) {
                    tempAnswer = curBehavior.handleRequest(ctx);
                    if (tempAnswer == null)
                        continue;
                    // A later SEND or active destination overrides an earlier one, so the last
                    // such answer on the request side wins. Results not handled below, such as
                    // DESTINATION_DEFAULT while the stop flag is off, leave the answer unchanged.
                    if( tempAnswer == IDestination.DESTINATION_SEND || tempAnswer._isActiveDest() )
                        answer = tempAnswer;
                    else if( tempAnswer == IDestination.DESTINATION_SUSPEND )
                    {
                        // Suspending saves the full list and this index in the context so
                        // savedBehaviors can supply them on resumption. The flag is returned as it
                        // is, without resolving a destination.
                        ctx.setSavedBehaviors(behaviors);
                        ctx.setSavedBehaviorIndex(i);
                        return tempAnswer;
                    }
                    else if( tempAnswer == IDestination.DESTINATION_RETURN )
                    {
                        saveStackIfNeeded(ctx, behaviors, i);
                        return tempAnswer;
                    }
                    else if( tempAnswer == IDestination.DESTINATION_ERROR )
                    {
                        saveStackIfNeeded(ctx, behaviors, i);
                        throw new InternalErrorException("SvcNode: Behavior " + curBehavior.getKeyID()
                                + " returned DESTINATION_ERROR");
                    }
                    else if (itsStopOnDefaultDest &&
                            tempAnswer == IDestination.DESTINATION_DEFAULT)
                        break;
                }
                else {
                    // On the reply side only RETURN and ERROR change control flow. Any other
                    // result just becomes the value returned if it is the last one seen.
                    tempAnswer = curBehavior.handleReply(ctx);
                    if( tempAnswer != null )
                    {
                        if( tempAnswer == IDestination.DESTINATION_RETURN )
                            return tempAnswer;
                        else if( tempAnswer == IDestination.DESTINATION_ERROR )
                            throw new InternalErrorException("SvcNode: Behavior " + curBehavior.getKeyID()
                                    + " returned DESTINATION_ERROR");
                    }
                }
            }
        }
        finally {
            ctx.setCurrentBehaviors(null);
            ctx.setCurrentBehaviorIndex(0);
        }

        // After the loop, a request always resolves its answer, which may be null, through
        // computeRuntimeDest. A reply returns the last handleReply result, which may be null.
        if (request){
            tempAnswer = computeRuntimeDest(answer, ctx);
        }

        return tempAnswer;
    }

    /**
     * Stores a view of the executed prefix, including the current entry, under the current ID
     * scope. For example, stopping at index 2 saves entries 0 to 2, and the reply at this node
     * unwinds only those three. The prefix also includes entries passed over by SKIP_NEXT.
     */
    private final void saveStackIfNeeded(BusCtx ctx, List<NodeBehavior> behaviors, int currentBehavior) {
        if (itUnwindsExecutedBehaviorsOnly) {
            ctx.getRoundTripScratchPad().put(ctx.peekIDScope(), behaviors.subList(0, currentBehavior+1));
        }
    }
    
    private IDestination computeRuntimeDest(IDestination dest, BusCtx ctx) throws APIException {
        load();

        // A missing or null destination falls back to the node's default destination; with no
        // usable default the result is DESTINATION_DEADEND.
        if (dest == null || dest._isNullDest()) {
            if (itsDestination == null || itsDestination._isNullDest())
                return IDestination.DESTINATION_DEADEND;
            dest = itsDestination;
        }
        
        // destination is 'default'
        if (IDestination.DESTINATION_DEFAULT == dest) {
            if (itsDestination == null || itsDestination._isNullDest())
                return IDestination.DESTINATION_DEADEND;
            dest = itsDestination;
        }
        // if the destination is a flag return it
        else if (dest._isFlagDest()) {
            return dest;
        }

        SvcNode node = dest.getNode();
        if (node == null && itsDestination != null)
            node = itsDestination.getNode();
        if (node == null) {
            throw new InternalErrorException(
                    "SvcNode: next node in flow cannot be determined");
        }

        // The operation name comes first from the chosen destination, then from the context's
        // current destination, then from the default destination. For example, a destination for
        // node N with no operation, in a context whose current operation is "getQuote", resolves
        // to N/"getQuote" if N accepts that name.
        String opName = dest.getOpName();
        if (opName == null)
            opName = ctx.peekDest().getOpName();
        if (opName == null && itsDestination != null)
            opName = itsDestination.getOpName();
        if (opName == null) {
            throw new InternalErrorException(
                    "SvcNode: next operation in flow cannot be determined!");
        }

        if (!node._isValidDestination(opName)) {
            throw new InternalErrorException(
                    "SvcNode: next node in flow does not have operation: "
                            + opName);
        }

        return new DestinationImpl(node, opName);
    }

    public boolean _isValidDestination(String opName) throws APIException {
        // Access Point, Transform, and Managed Service nodes must have the operation;
        // other nodes without any operations accept every operation
        SvcNodeType nodeType = getSvcNodeType();
        // For the other node types, only a null operation list accepts every name. An empty but
        // non-null list still goes through the lookup, so it accepts only the runtime WS-RM and
        // fault operation names.
        if (nodeType == SvcNodeType.ACCESS_POINT || nodeType == SvcNodeType.TRANSFORM ||
            nodeType == SvcNodeType.MANAGED_SERVICE) {
            return (fetchOperationByInternalName(opName) != null);
        }
        else {
            SvcOperation.VectorOf ops = getSvcOps();
            return (ops == null || fetchOperationByInternalName(opName) != null);
        }
    }

    protected void subValidate(List<APIException> errors) throws APIException {
        super.subValidate(errors);

        // After the base validation, a blank node type is reported through the errors list.
        com.ixderio.config.Util.validateNotIsBlank(errors, this, "svcNodeType", itsSvcNodeType, false);
    }

    protected IDestination _runAllBehaviors(BusCtx ctx, boolean request)
            throws APIException {
        // The debug decision is computed on first use and kept for this node's lifetime, so later
        // changes to the group's debug settings don't turn tracing on or off here. Global entry
        // and exit nodes never trace.
        if (itsDebugTracesEnabled == null) {
            SvcNodeType type = getSvcNodeType();
            itsDebugTracesEnabled = BaseUtil.booleanValue(!SvcNodeType.GLOBAL_ENTRY.equals(type) &&
                                                          !SvcNodeType.GLOBAL_EXIT.equals(type) &&
                                                          itsSvcGroup != null &&
                                                          (BaseData.booleanValue(itsSvcGroup.getDebugLogSoapMessages()) ||
                                                           BaseData.booleanValue(itsSvcGroup.getDebugLogTimeSpent())));
        }

        boolean debugTraces = itsDebugTracesEnabled.booleanValue();

        // Each node type has separate request and reply profilers. The profiler is stopped in the
        // finally block even when the behaviors throw.
        ClockProfile profile = (request) ? getSvcNodeType().getRequestProfiler() : getSvcNodeType().getReplyProfiler();
        profile.start();
        long startTime = (debugTraces) ? Clock.getCounter() : 0;
        try {
            if (debugTraces) {
                // The message is logged before any behavior runs, so the log shows the document as
                // it entered this node.
                logMessage(ctx, request);
            }
            List<NodeBehavior> behaviors = fetchBehaviors(ctx);
            // startAt is whatever ctx.setSavedBehaviorIndex(0) returns; the same call resets the
            // saved index in the context.
            return _runBehaviors(behaviors, ctx.setSavedBehaviorIndex(0), ctx, request);
        } finally {
            if (debugTraces) {
                logTimeInNode(ctx, startTime, request);
            }
            profile.stop();
        }
    }

    /**
     * Rechecks the time-spent setting on each call, so it logs only when that flag is on, even if
     * tracing was enabled by the message-logging flag. Every exception is caught and logged so
     * timing output can't fail the message flow.
     */
    private void logTimeInNode(BusCtx ctx, long startCount, boolean request) {
        try {
            //
            // Run through the short-circuit checks
            //
            SvcNodeType type = getSvcNodeType();
            if (SvcNodeType.GLOBAL_ENTRY.equals(type) ||
                SvcNodeType.GLOBAL_EXIT.equals(type) ||
                itsSvcGroup == null || !BaseData.booleanValue(itsSvcGroup.getDebugLogTimeSpent())) {
                return;
            }

            Message catalogMessage;
            if (request)
                catalogMessage = RuntimeMessages.DEBUG_NODE_REQUEST_TIME;
            else
                catalogMessage = RuntimeMessages.DEBUG_NODE_REPLY_TIME;

            Log.forceDebug(catalogMessage,
                           new Object[] { new Long(Clock.elapsed(startCount, 2)),
                                          getKeyName(), type, itsSvcGroup.getKeyName() });
        }
        catch(APIException api) {
            Log.log(api);
        }
        catch(Throwable thr) {
            Log.log(ApplicationMessages.EXCEPTION, thr);
        }
    }

    /**
     * Rechecks the message-logging setting, then logs the request or reply document with the node
     * key, type and group name. Any failure is logged and swallowed.
     */
    private void logMessage(BusCtx ctx, boolean request) {
        try {
            //
            // Run through the short-circuit checks
            //
            SvcNodeType type = getSvcNodeType();
            if (SvcNodeType.GLOBAL_ENTRY.equals(type) ||
                SvcNodeType.GLOBAL_EXIT.equals(type) ||
                itsSvcGroup == null || !BaseData.booleanValue(itsSvcGroup.getDebugLogSoapMessages())) {
                return;
            }

            Message catalogMessage;
            BaseRequestReplyMessage msg;
            if (request) {
                catalogMessage = RuntimeMessages.DEBUG_NODE_REQUEST_DOC;
                msg = ctx.getRequest().getMessage();
            }
            else {
                catalogMessage = RuntimeMessages.DEBUG_NODE_REPLY_DOC;
                msg = ctx.getReply().getMessage();
            }

            Object[] bindVars = { getKeyName(), type, itsSvcGroup.getKeyName(), ctx.toString(msg, false) };
            Log.forceDebug(RuntimeMessages.CATALOG, new Object[] { catalogMessage.formatTextWithId(bindVars) });
        }
        catch(APIException api) {
            Log.log(api);
        }
        catch(Throwable thr) {
            Log.log(ApplicationMessages.EXCEPTION, thr);
        }
    }

    /**
     * Builds a two-way operation in memory and attaches it to this node. Its SOAPAction and its
     * input WS-Addressing action are the same string, so _getOpByWsaAction indexes it. Its input
     * declares the CreateSequence body QName.
     */
    protected SvcOperation createWsrmCreateSequenceOperation() throws APIException {
        SvcOperation op = new SvcOperation();
        op.setKeyName("_wsrm_CreateSequence");
        op.setSoapAction("http://schemas.xmlsoap.org/ws/2005/02/rm/CreateSequence");
        op.generateKey();
        op._setSvcNode(this);

        WsdlMessage in = new WsdlMessage();
        in.updateSvcOperation(op);
        in.setKeyName("[input]");
        in.setWsaAction("http://schemas.xmlsoap.org/ws/2005/02/rm/CreateSequence");
        op.setInputMessage(in);

        QName.VectorOf bodyQNames = new QName.VectorOf();
        bodyQNames.add(WsrmConstants.Q_CREATE_SEQUENCE);
        in.setBodyPartsQNames(bodyQNames);

        WsdlMessage out = new WsdlMessage();
        out.updateSvcOperation(op);
        out.setKeyName("[output]");
        op.setOutputMessage(out);

        return op;
    }

    /**
     * Builds the same shape as CreateSequence, but marked one-way and with the TerminateSequence
     * body QName on its input.
     */
    protected SvcOperation createWsrmTerminateSequenceOperation() throws APIException {
        SvcOperation op = new SvcOperation();
        op.setKeyName("_wsrm_TerminateSequence");
        op.setSoapAction("http://schemas.xmlsoap.org/ws/2005/02/rm/TerminateSequence");
        op.generateKey();
        op._setSvcNode(this);
        op.setIsOneWay(Boolean.TRUE);

        WsdlMessage in = new WsdlMessage();
        in.updateSvcOperation(op);
        in.setKeyName("[input]");
        in.setWsaAction("http://schemas.xmlsoap.org/ws/2005/02/rm/TerminateSequence");
        op.setInputMessage(in);

        QName.VectorOf bodyQNames = new QName.VectorOf();
        bodyQNames.add(WsrmConstants.Q_TERMINATE_SEQUENCE);
        in.setBodyPartsQNames(bodyQNames);

        WsdlMessage out = new WsdlMessage();
        out.updateSvcOperation(op);
        out.setKeyName("[output]");
        op.setOutputMessage(out);

        return op;
    }

    /**
     * Builds a one-way operation. Unlike CreateSequence and TerminateSequence, it declares no body
     * QNames on its input.
     */
    protected SvcOperation createWsrmLastMessageOperation() throws APIException {
        SvcOperation op = new SvcOperation();
        op.setKeyName("_wsrm_LastMessage");
        op.setSoapAction("http://schemas.xmlsoap.org/ws/2005/02/rm/LastMessage");
        op.generateKey();
        op.setIsOneWay(Boolean.TRUE);
        op._setSvcNode(this);

        WsdlMessage in = new WsdlMessage();
        in.updateSvcOperation(op);
        in.setKeyName("[input]");
        in.setWsaAction("http://schemas.xmlsoap.org/ws/2005/02/rm/LastMessage");
        op.setInputMessage(in);

        WsdlMessage out = new WsdlMessage();
        out.updateSvcOperation(op);
        out.setKeyName("[output]");
        op.setOutputMessage(out);

        return op;
    }

    /**
     * Builds a two-way operation whose input has a WS-Addressing action but no body QNames.
     */
    protected SvcOperation createWsrmAckRequestedOperation() throws APIException {
        SvcOperation op = new SvcOperation();
        op.setKeyName("_wsrm_AckRequested");
        op.setSoapAction("http://schemas.xmlsoap.org/ws/2005/02/rm/AckRequested");
        op.generateKey();
        op._setSvcNode(this);

        WsdlMessage in = new WsdlMessage();
        in.updateSvcOperation(op);
        in.setKeyName("[input]");
        in.setWsaAction("http://schemas.xmlsoap.org/ws/2005/02/rm/AckRequested");
        op.setInputMessage(in);

        WsdlMessage out = new WsdlMessage();
        out.updateSvcOperation(op);
        out.setKeyName("[output]");
        op.setOutputMessage(out);

        return op;
    }

    /**
     * The WS-Addressing version is derived from the namespace. Its version string suffixes the key
     * name so each namespace gets a distinct operation, and its fault action serves as both the
     * SOAPAction and the input action.
     */
    protected SvcOperation createWsaFaultOperation(String namespaceURI) throws APIException {
        WsaVersion v = WsaVersion.fromNamespaceURI(namespaceURI);

        SvcOperation op = new SvcOperation();
        op.setKeyName("_wsa_Fault" + v.getVersion());
        op.setSoapAction(v.getFaultAction());
        op.generateKey();
        op._setSvcNode(this);

        WsdlMessage in = new WsdlMessage();
        in.updateSvcOperation(op);
        in.setKeyName("[input]");
        in.setWsaAction(v.getFaultAction());
        op.setInputMessage(in);

        WsdlMessage out = new WsdlMessage();
        out.updateSvcOperation(op);
        out.setKeyName("[output]");
        op.setOutputMessage(out);

        return op;
    }

    /**
     * Patch-up special SvcNode objects for old releases.
     */
    public void finishConversion(ConfigReader reader, Map<String, Object> context)
            throws APIException {
        super.finishConversion(reader, context);

        if (GLOBAL_ENTRY_NODE_KEY.equals(getKeyID())) {
            if (reader.compareVersion("8.2030") < 0) {
                // Scan for Config.LGEntryPhase1
                NodeBehavior.VectorOf globalBehaviors = getBehaviors();
                int length = globalBehaviors.size();
                for (int i = 0; i < length; i++) {
                    NodeBehavior behavior = globalBehaviors.get(i);
                    if ("Config.LGEntryPhase1".equals(behavior.getKeyID())) {
                        // Insert the Config.FastInfosetBehavior behavior after this one.
                        behavior = new FastInfosetBehavior();
                        behavior.setKeyID("Config.FastInfosetBehavior");
                        globalBehaviors.add(i+1, behavior);
                        break;
                    }
                }
            }
        }
    }
    
    public static SvcNode getGlobalEntrySvcNode() { return getGlobalSvcNode(true); }
    public static SvcNode getGlobalExitSvcNode() { return getGlobalSvcNode(false); }
    
    /**
     * Returns the cached node when present. Otherwise it registers CallBack on the design config
     * manager once, under the class monitor, then reads the node from the runtime config manager
     * and caches it. An APIException gives null and caches nothing, so the next call tries again.
     */
    private static SvcNode getGlobalSvcNode(boolean entrySvcNode) {
        SvcNode entrySvcNode2 = null;
        String keyID = null;
        
        if (entrySvcNode) {
            keyID = SvcNode.GLOBAL_ENTRY_NODE_KEY;
            entrySvcNode2 = itsGlobalEntrySvcNode;
        }
        else { 
            keyID = SvcNode.GLOBAL_EXIT_NODE_KEY;
            entrySvcNode2 = itsGlobalExitSvcNode;
        }
        
        if (entrySvcNode2 == null) {
            try {
                if (!itsCallbackRegistered) {
                    synchronized (SvcNode.class) {
                        if (!itsCallbackRegistered) {
                            Shared.designConfigMgr().register(null, new CallBack());
                            itsCallbackRegistered = true;
                        }
                    }
                }
                entrySvcNode2 = (SvcNode) Shared.runtimeConfigMgr().get(keyID);
                
                if (entrySvcNode)
                    itsGlobalEntrySvcNode = entrySvcNode2;
                else
                    itsGlobalExitSvcNode = entrySvcNode2;
            } catch (APIException e) {
                entrySvcNode2 = null;
            }
        }
        return entrySvcNode2;
    }
    
    /**
     * Each of the three notifications clears both cached global nodes regardless of its arguments,
     * so the next getGlobalSvcNode call rereads them from the runtime config manager.
     */
    private static class CallBack implements ICallback {
        public void isChanged(Object pObject) throws APIException {
            itsGlobalEntrySvcNode = null;
            itsGlobalExitSvcNode = null;
        }
        public void isDeleted(String pKey, Class<? extends BaseData> pClass) throws APIException {
            itsGlobalEntrySvcNode = null;
            itsGlobalExitSvcNode = null;
        }
        public void isNew(Object pObject) throws APIException {
            itsGlobalEntrySvcNode = null;
            itsGlobalExitSvcNode = null;
        }
    }
}
