/*
 * Creates, renames and deletes business processes, edits the transitions of their states, and maps
 * monitored objects to states for elapsed-time tracking. Each change to a process ends in save,
 * which rebuilds the per-state dimension members and the stub's checkpoints from the process's
 * current states and stores them with the process in one putMany. Any edit to the state list must
 * therefore be followed by save, or the dimension and stub no longer match the states.
 * findMappings gathers global and dimension-based mappings under their configuration keys, and the
 * delete paths remove mappings by those keys. Each write is wrapped in an AuditChanges push that a
 * finally block pops, even when the write throws.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.config.IDObject;
import com.ixderio.lg.db.BusinessProcessStub;
import com.ixderio.lg.db.ServerRelativeTimeAssignment;
import com.ixderio.lg.server.db.BPState;
import com.ixderio.lg.server.db.BPTransition;
import com.ixderio.lg.server.db.BusinessProcess;
import com.ixderio.lg.server.task.to.BusinessProcessStatesTO;
import com.ixderio.lg.server.task.to.BusinessProcessTO;
import com.ixderio.lg.server.task.to.ElapsedTimeMappingTO;
import com.ixderio.lg.server.task.to.EntryStateTO;
import com.ixderio.lg.server.task.to.EntryTransitionTO;
import com.ixderio.lg.server.task.to.ExitStateTO;
import com.ixderio.lg.server.task.to.ExitTransitionTO;
import com.ixderio.lg.server.task.to.FailureStateTO;
import com.ixderio.lg.server.task.to.FailureTransitionTO;
import com.ixderio.lg.server.task.to.UserDefinedStateTO;
import com.ixderio.lg.server.task.to.UserDefinedTransitionTO;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.Dimension;
import com.ixderio.soapstation.db.RelativeTimeAssignment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the business processes in the design configuration. Each process has an entry, an exit
 * and a failure state and the states the user defines, a hidden dimension with a member per state
 * (DimensionTask) and a BusinessProcessStub that gives the runtime the checkpoints of its states.
 * An elapsed-time mapping of an object to a state is a ServerRelativeTimeAssignment when it is
 * global, else a RelativeTimeAssignment on the process's dimension.
 */
public class BusinessProcessTask extends BaseTask implements IBusinessProcessTask {

    /**
     * Added to a process key to form its stub's key. save writes the stub under it and
     * deleteBusinessProcess finds it the same way, so a process of key K has its stub at "K-stub".
     */
    static final String kStubSuffix = "-stub";

    public BusinessProcessTask() throws APIException {
        super(true);
    }

    /**
     * Used as the noun of every pushed audit message, giving for example "Adding Business Process:
     * <name>".
     */
    protected String getAuditType() {
        return "Business Process";
    }

    // ----- processes

    public BusinessProcessTO.VectorOf enumBusinessProcesses() throws APIException {
        // findAll with an empty template yields every stored process. toTO copies only the summary
        // fields, so states and mappings are not included here.
        BusinessProcessTO.VectorOf result = new BusinessProcessTO.VectorOf();
        for (BaseData bd : findAll(new BusinessProcess()))
            result.add(toTO((BusinessProcess) bd));
        return result;
    }

    /**
     * getProcess rejects a key that does not resolve to a BusinessProcess.
     */
    public BusinessProcessTO findBusinessProcess(String businessProcessDN) throws APIException {
        return toTO(getProcess(businessProcessDN));
    }

    /**
     * Needs a non-blank, unused name. With a null keyID, checkNameFree treats any process of that
     * name as a conflict. Returns the generated key.
     */
    public String addBusinessProcess(BusinessProcessTO to) throws APIException {
        validateParam(to, "businessProcessTO");
        validateStringParam(to.getName(), "businessProcessTO.name");
        checkNameFree(to.getName(), null);
        BusinessProcess bp = new BusinessProcess();
        // The key must exist before newState runs, because each state key is prefixed with it and
        // each state stores it as its process ID.
        bp.generateKey("BP_");
        bp.setKeyName(to.getName());
        bp._setDescription(to.getDescription());
        bp._setHasStateTracking(to.getHasStateTracking());
        bp._setCustomMetrics(to.getCustomMetrics());
        bp._setEntryState(newState(bp, "Entry", BPState.ENTRY));
        bp._setExitState(newState(bp, "Exit", BPState.EXIT));
        bp._setFailureState(newState(bp, "Failure", BPState.FAILURE));
        // The hidden dimension is built only after the three fixed states exist. save then adds a
        // member for each state.
        bp.setDimension(DimensionTask.updateBusinessProcessHiddenDimension(null, bp, bp._getEntryState()));
        AuditChanges.pushMsg("Adding ", getAuditType(), ": ", bp.getKeyName());
        // The finally block pops the audit message even when save throws, so pushes and pops stay
        // balanced.
        try {
            save(bp);
        } finally {
            AuditChanges.popMsg();
        }
        return bp.getKeyID();
    }

    /**
     * A blank or unchanged name keeps the current one. A new name is checked against other
     * processes, passing this process's own key so it does not conflict with itself. Description,
     * state tracking and custom metrics are copied from the TO as given, even when null.
     */
    public void updateBusinessProcess(BusinessProcessTO to) throws APIException {
        validateParam(to, "businessProcessTO");
        BusinessProcess bp = getProcess(to.getKeyID());
        if (!BaseUtil.isBlank(to.getName()) && !to.getName().equals(bp.getKeyName())) {
            checkNameFree(to.getName(), bp.getKeyID());
            bp.setKeyName(to.getName());
        }
        bp._setDescription(to.getDescription());
        bp._setHasStateTracking(to.getHasStateTracking());
        bp._setCustomMetrics(to.getCustomMetrics());
        AuditChanges.pushMsg("Updating ", getAuditType(), ": ", bp.getKeyName());
        try {
            save(bp);
        } finally {
            AuditChanges.popMsg();
        }
    }

    public void deleteBusinessProcess(String businessProcessDN) throws APIException {
        BusinessProcess bp = getProcess(businessProcessDN);
        // Passing a null object with this process selects every object's mappings to this
        // process's states, both global and dimension-based.
        List<String> keys = new ArrayList<String>(findMappings(null, bp).keySet());
        keys.add(bp.getKeyID());
        // The stub key is deleted only if it is present in the configuration.
        if (keyExists(bp.getKeyID() + kStubSuffix))
            keys.add(bp.getKeyID() + kStubSuffix);
        AuditChanges.pushMsg("Deleting ", getAuditType(), ": ", bp.getKeyName());
        try {
            // the states and the dimension go with the process
            getConfigMgr().deleteMany(keys);
        } finally {
            AuditChanges.popMsg();
        }
    }

    // ----- states

    public BusinessProcessStatesTO enumStates(String bpDn) throws APIException {
        // The three fixed states are always present in the result. transitions() turns a null
        // state or null list into an empty one, so their transition vectors are never null. Entry,
        // exit and user-defined transitions carry only their location. Failure transitions also
        // carry their statistic and dimension member.
        BusinessProcess bp = getProcess(bpDn);
        BusinessProcessStatesTO to = new BusinessProcessStatesTO();
        EntryStateTO entry = new EntryStateTO();
        entry.setTransitions(new EntryTransitionTO.VectorOf());
        for (BPTransition t : transitions(bp._getEntryState())) {
            EntryTransitionTO tt = new EntryTransitionTO();
            tt.setLocation(t.getLocation());
            entry.getTransitions().add(tt);
        }
        to.setEntryState(entry);
        ExitStateTO exit = new ExitStateTO();
        exit.setTransitions(new ExitTransitionTO.VectorOf());
        for (BPTransition t : transitions(bp._getExitState())) {
            ExitTransitionTO tt = new ExitTransitionTO();
            tt.setLocation(t.getLocation());
            exit.getTransitions().add(tt);
        }
        to.setExitState(exit);
        FailureStateTO failure = new FailureStateTO();
        failure.setTransitions(new FailureTransitionTO.VectorOf());
        for (BPTransition t : transitions(bp._getFailureState())) {
            FailureTransitionTO tt = new FailureTransitionTO();
            tt.setLocation(t.getLocation());
            tt.setStatistic(t.getStatistic());
            tt.setDimMember(t.getDimMember());
            failure.getTransitions().add(tt);
        }
        to.setFailureState(failure);
        UserDefinedStateTO.VectorOf uds = new UserDefinedStateTO.VectorOf();
        for (BPState s : BaseUtil.iterable(bp._getUserDefinedStates())) {
            UserDefinedStateTO ud = new UserDefinedStateTO();
            ud.setName(s.getKeyName());
            ud.setPendingAction(s.getPendingAction());
            ud.setTransitions(new UserDefinedTransitionTO.VectorOf());
            for (BPTransition t : transitions(s)) {
                UserDefinedTransitionTO tt = new UserDefinedTransitionTO();
                tt.setLocation(t.getLocation());
                ud.getTransitions().add(tt);
            }
            uds.add(ud);
        }
        to.setUserDefinedStates(uds);
        return to;
    }

    public void updateStates(String bpDn, BusinessProcessStatesTO states) throws APIException {
        // Replaces the transitions of every state wholesale rather than merging them. A missing
        // failure state leaves the failure state with no transitions.
        validateParam(states, "states");
        BusinessProcess bp = getProcess(bpDn);
        // A missing entry or exit state TO passes null to toTransitions.
        bp._getEntryState().setTransitions(toTransitions(states.getEntryState() == null ? null : states.getEntryState().getTransitions()));
        bp._getExitState().setTransitions(toTransitions(states.getExitState() == null ? null : states.getExitState().getTransitions()));
        BPTransition.VectorOf failures = new BPTransition.VectorOf();
        if (states.getFailureState() != null) {
            for (FailureTransitionTO t : BaseUtil.iterable(states.getFailureState().getTransitions())) {
                BPTransition bt = transition(t.getLocation());
                bt.setStatistic(t.getStatistic());
                bt.setDimMember(t.getDimMember());
                failures.add(bt);
            }
        }
        bp._getFailureState().setTransitions(failures);

        BPState.VectorOf kept = new BPState.VectorOf();
        // userState returns the stored object when a state of that name exists, so the contains
        // check below recognises kept states. Names that are not yet in the process become new
        // states.
        for (UserDefinedStateTO ud : BaseUtil.iterable(states.getUserDefinedStates()))
            kept.add(userState(bp, ud));
        List<BPState> removed = new ArrayList<BPState>();
        for (BPState s : BaseUtil.iterable(bp._getUserDefinedStates())) {
            if (!kept.contains(s))
                removed.add(s);
        }
        AuditChanges.pushMsg("Updating ", getAuditType(), " states: ", bp.getKeyName());
        // removeStates runs before the user state list is replaced. findMappings matches
        // dimension-based mappings against the process's current states, so the removed states'
        // mappings are still found at this point. Their dimension members are also dropped from
        // the in-memory dimension before save stores it.
        try {
            removeStates(bp, removed);
            bp._setUserDefinedStates(kept);
            save(bp);
        } finally {
            AuditChanges.popMsg();
        }
    }

    /**
     * Adds or updates a single user-defined state and never removes one. The list is created when
     * it is null, and the contains check keeps an existing state from being added twice.
     */
    public void updateUserDefinedState(String bpDn, UserDefinedStateTO udState) throws APIException {
        validateParam(udState, "udState");
        BusinessProcess bp = getProcess(bpDn);
        BPState state = userState(bp, udState);
        if (bp._getUserDefinedStates() == null)
            bp._setUserDefinedStates(new BPState.VectorOf());
        if (!bp._getUserDefinedStates().contains(state))
            bp._getUserDefinedStates().add(state);
        AuditChanges.pushMsg("Updating ", getAuditType(), " state: ", bp.getKeyName(), " ", state.getKeyName());
        try {
            save(bp);
        } finally {
            AuditChanges.popMsg();
        }
    }

    // ----- elapsed-time mappings

    public void addElapsedTimeMapping(ElapsedTimeMappingTO mapping) throws APIException {
        // The state name must exist in the process, and NGSOID must resolve to an IDObject.
        // Otherwise the call fails with APIInvalidParamException.
        validateParam(mapping, "mapping");
        BusinessProcess bp = getProcess(mapping.getStateOwnerID());
        BPState state = bp._findState(mapping.getStateName());
        if (state == null)
            throw new APIInvalidParamException("mapping.stateName", mapping.getStateName());
        BaseData location = get(mapping.getNGSOID(), "mapping.NGSOID");
        if (!(location instanceof IDObject))
            throw new APIInvalidParamException("mapping.NGSOID", mapping.getNGSOID());
        IDObject site = (IDObject) location;
        // A non-global mapping is a RelativeTimeAssignment on the process's dimension, named by
        // the state's checkpoint. It returns before the conflict check and before replacing any
        // other mapping.
        if (!mapping.getIsGlobal()) {
            add(new RelativeTimeAssignment(site, bp.getDimension(), bp._computeCPName(state)), "mapping");
            return;
        }
        ServerRelativeTimeAssignment conflict = ServerRelativeTimeAssignment.lookupAssignmentConflict(site);
        // On a conflict, the error text adds the name of the conflicting assignment after the
        // object key.
        if (conflict != null)
            throw new APIInvalidParamException("mapping.NGSOID", mapping.getNGSOID() + " (" + conflict.getKeyName() + ")");
        // an object has one global mapping: a new one replaces it
        for (Map.Entry<String, ElapsedTimeMappingTO> e : findMappings(site.getKeyID(), null).entrySet()) {
            if (e.getValue().getIsGlobal())
                delete(e.getKey(), "mapping");
        }
        ServerRelativeTimeAssignment sra = new ServerRelativeTimeAssignment();
        sra.setLocation(site);
        sra.setBusinessProcessState(state);
        sra.generateKey("SRTA_");
        // For an object named "Gateway", the mapping is named "Gateway - global mapping".
        sra.setKeyName(site.getKeyName() + " - global mapping");
        add(sra, "mapping", false);
    }

    public ElapsedTimeMappingTO.VectorOf enumElapsedTimeMappings(String ngsoID) throws APIException {
        validateStringParam(ngsoID, "ngsoID");
        // The values come back in the map's insertion order: global mappings first, then
        // dimension-based ones.
        return new ElapsedTimeMappingTO.VectorOf(findMappings(ngsoID, null).values());
    }

    public void removeElapsedTimeMapping(ElapsedTimeMappingTO mapping) throws APIException {
        validateParam(mapping, "mapping");
        validateStringParam(mapping.getNGSOID(), "mapping.NGSOID");
        // Deletes every mapping of the object whose global flag, state name and owner process all
        // match. If none match, nothing is deleted and no error is raised.
        for (Map.Entry<String, ElapsedTimeMappingTO> e : findMappings(mapping.getNGSOID(), null).entrySet()) {
            ElapsedTimeMappingTO m = e.getValue();
            if (m.getIsGlobal() == mapping.getIsGlobal() && BaseUtil.equals(m.getStateName(), mapping.getStateName())
                && BaseUtil.equals(m.getStateOwnerID(), mapping.getStateOwnerID()))
                delete(e.getKey(), "mapping");
        }
    }

    /**
     * The elapsed-time mappings (by key) of the object of key ngsoID, or of every object to the
     * states of bp.
     */
    private Map<String, ElapsedTimeMappingTO> findMappings(String ngsoID, BusinessProcess bp) throws APIException {
        // LinkedHashMap keeps global mappings ahead of dimension-based ones. The keys are
        // configuration keys, which the delete paths pass on unchanged.
        Map<String, ElapsedTimeMappingTO> result = new LinkedHashMap<String, ElapsedTimeMappingTO>();
        for (BaseData bd : findAll(new ServerRelativeTimeAssignment())) {
            ServerRelativeTimeAssignment a = (ServerRelativeTimeAssignment) bd;
            IDObject site = a.getLocation();
            // Assignments with no location, or whose state is not a BPState, are skipped.
            if (!(a.getBusinessProcessState() instanceof BPState) || site == null)
                continue;
            BPState state = (BPState) a.getBusinessProcessState();
            // A null ngsoID or null bp drops that filter. With both set, only this object's
            // mappings to this process's states are kept.
            if ((ngsoID == null || ngsoID.equals(site.getKeyID()))
                && (bp == null || bp.getKeyID().equals(state.getBusinessProcessID())))
                result.put(a.getKeyID(), mappingTO(site.getKeyID(), true, state.getKeyName(), state.getBusinessProcessID()));
        }
        // If the object key does not resolve, only the global mappings found so far are returned.
        IDObject location = ngsoID == null ? null : (IDObject) findByKey(ngsoID, "ngsoID");
        if (ngsoID != null && location == null)
            return result;
        List<BaseData> processes = bp == null ? findAll(new BusinessProcess()) : java.util.Collections.<BaseData>singletonList(bp);
        for (BaseData bd : findAll(new RelativeTimeAssignment())) {
            RelativeTimeAssignment a = (RelativeTimeAssignment) bd;
            // With an object given, an assignment counts only if its site path equals the object's
            // path.
            if (a.getDimension() == null || a.getSite() == null
                || (location != null && !BaseUtil.equals(a.getSite().getPath(), location.Path())))
                continue;
            for (BaseData p : processes) {
                BusinessProcess owner = (BusinessProcess) p;
                // A dimension-based assignment belongs to a process only when it is on that
                // process's dimension and its checkpoint name equals the checkpoint of one of its
                // states. Its TO carries ngsoID, which is null when searching by process.
                if (owner.getDimension() == null || !a.getDimension().getKeyID().equals(owner.getDimension().getKeyID()))
                    continue;
                for (BPState s : owner._getStates()) {
                    if (owner._computeCPName(s).equals(a.getCheckpointName()))
                        result.put(a.getKeyID(), mappingTO(ngsoID, false, s.getKeyName(), owner.getKeyID()));
                }
            }
        }
        return result;
    }

    private static ElapsedTimeMappingTO mappingTO(String ngsoID, boolean global, String stateName, String ownerID) {
        ElapsedTimeMappingTO to = new ElapsedTimeMappingTO();
        to.setNGSOID(ngsoID);
        to.setIsGlobal(global);
        to.setStateName(stateName);
        to.setStateOwnerID(ownerID);
        return to;
    }

    // ----- helpers

    private BusinessProcess getProcess(String keyID) throws APIException {
        // Any stored object that is not a BusinessProcess is rejected as an invalid
        // businessProcessDN.
        BaseData bd = get(keyID, "businessProcessDN");
        if (!(bd instanceof BusinessProcess))
            throw new APIInvalidParamException("businessProcessDN", keyID);
        return (BusinessProcess) bd;
    }

    private void checkNameFree(String name, String keyID) throws APIException {
        // The template sets only the name, so findAll returns every process with that name. When
        // renaming A to "Orders" while B already has that name, B's key differs from A's and the
        // call fails with "Orders (in use)".
        BusinessProcess template = new BusinessProcess();
        template.setKeyName(name);
        for (BaseData bd : findAll(template)) {
            if (!bd.getKeyID().equals(keyID))
                throw new APIInvalidParamException("businessProcessTO.name", name + " (in use)");
        }
    }

    /**
     * The process name fills both keyName and name in the TO.
     */
    private static BusinessProcessTO toTO(BusinessProcess bp) throws APIException {
        BusinessProcessTO to = new BusinessProcessTO();
        to.setKeyID(bp.getKeyID());
        to.setKeyName(bp.getKeyName());
        to.setName(bp.getKeyName());
        to.setDescription(bp._getDescription());
        to.setHasStateTracking(bp._getHasStateTracking());
        to.setCustomMetrics(bp._getCustomMetrics());
        return to;
    }

    /**
     * A state's key is prefixed with its process key plus "-". It stores the process ID that
     * findMappings uses to match global mappings to processes. It starts with an empty transition
     * vector.
     */
    private static BPState newState(BusinessProcess bp, String name, String type) throws APIException {
        BPState s = new BPState();
        s.generateKey(bp.getKeyID() + "-");
        s.setKeyName(name);
        s.setBusinessProcessID(bp.getKeyID());
        s.setStateType(type);
        s.setTransitions(new BPTransition.VectorOf());
        return s;
    }

    /** The user-defined state of the TO's name (made when new) with the TO's transitions and action. */
    private BPState userState(BusinessProcess bp, UserDefinedStateTO ud) throws APIException {
        validateStringParam(ud.getName(), "udState.name");
        BPState state = bp._findState(ud.getName());
        if (state == null)
            state = newState(bp, ud.getName(), BPState.USER_DEFINED);
        else if (!BPState.USER_DEFINED.equals(state.getStateType()))
            throw new APIInvalidParamException("udState.name", ud.getName());
        BPTransition.VectorOf ts = new BPTransition.VectorOf();
        for (UserDefinedTransitionTO t : BaseUtil.iterable(ud.getTransitions()))
            ts.add(transition(t.getLocation()));
        // The TO's transitions replace the old ones rather than merging with them.
        state.setTransitions(ts);
        state.setPendingAction(ud.getPendingAction());
        return state;
    }

    private static List<BPTransition> transitions(BPState state) throws APIException {
        List<BPTransition> ts = new ArrayList<BPTransition>();
        // Returns a copy, and an empty list when the state or its transitions are null.
        if (state != null && state.getTransitions() != null)
            ts.addAll(state.getTransitions());
        return ts;
    }

    private static BPTransition.VectorOf toTransitions(List<?> tos) throws APIException {
        BPTransition.VectorOf ts = new BPTransition.VectorOf();
        for (Object t : BaseUtil.iterable(tos))
            ts.add(transition(t instanceof EntryTransitionTO ? ((EntryTransitionTO) t).getLocation() : ((ExitTransitionTO) t).getLocation()));
        return ts;
    }

    private static BPTransition transition(IDObject location) throws APIException {
        // A transition with no location is rejected, and the error reports the value as
        // "<<blank>>".
        if (location == null)
            throw new APIInvalidParamException("transition.location", "<<blank>>");
        BPTransition t = new BPTransition();
        t.setLocation(location);
        return t;
    }

    /** Deletes the states with their mappings and their members of the dimension. */
    private void removeStates(BusinessProcess bp, List<BPState> states) throws APIException {
        // Returning early skips the findMappings scan over every assignment.
        if (states.isEmpty())
            return;
        List<String> keys = new ArrayList<String>();
        Map<String, ElapsedTimeMappingTO> mappings = findMappings(null, bp);
        for (BPState s : states) {
            // The member is taken out of the in-memory dimension so the next save does not store
            // it again. Its key is also deleted.
            DimMember member = DimensionTask.retrieveBusinessProcessStateDimMember(bp.getDimension(), s.getKeyID());
            if (member != null) {
                bp.getDimension().getMembers().remove(member);
                keys.add(member.getKeyID());
            }
            for (Map.Entry<String, ElapsedTimeMappingTO> e : mappings.entrySet()) {
                // Mappings are matched by state name only. This is enough because findMappings was
                // limited to this process.
                if (s.getKeyName().equals(e.getValue().getStateName()))
                    keys.add(e.getKey());
            }
            keys.add(s.getKeyID());
        }
        getConfigMgr().deleteMany(keys);
    }

    /**
     * Stores the process with its states, its dimension (a member per state) and its stub, which
     * maps the checkpoints of its states to the dimension.
     */
    private void save(BusinessProcess bp) throws APIException {
        Dimension dimension = bp.getDimension();
        // The copy keeps the dimension, stub and process added below out of the process's own
        // state list.
        List<BaseData> all = new ArrayList<BaseData>(bp._getStates());
        for (BaseData s : all)
            DimensionTask.addBusinessProcessStateDimMember(dimension, bp, s, true);
        dimension.setKeyName(bp.getKeyName());
        // A new stub is built on every save, so its checkpoints always follow the current states
        // and its name follows the process.
        BusinessProcessStub stub = new BusinessProcessStub();
        stub.setKeyID(bp.getKeyID() + kStubSuffix);
        stub.setKeyName(bp.getKeyName());
        stub.setDimensionKeyID(dimension.getKeyID());
        stub.setCheckpoints(bp._computeCheckpoints());
        all.add(dimension);
        all.add(stub);
        all.add(bp);
        for (BaseData bd : all)
            bd._setIsPublished(true);
        getConfigMgr().putMany(all);
    }
}
