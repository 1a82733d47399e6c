package com.ixderio.lg.server.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.lg.db.Checkpoint;
import com.ixderio.soapstation.db.Dimension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A business process (its key name is the process's name): its entry, exit, failure and
 * user-defined states, the custom metrics taken along it, and the hidden dimension with a member
 * per state by which its calls are counted. The API shows the process through BusinessProcessTO;
 * of the process itself it shows only the dimension.
 */
public class BusinessProcess extends BaseData {

    private static final long serialVersionUID = 1L;

    public static class VectorOf extends TypedVector<BusinessProcess> {
        private static final long serialVersionUID = 1L;
        public VectorOf() { super(); }
        public VectorOf(Collection<? extends BusinessProcess> c) { super(c); }
        public BusinessProcess typedGet(int i) { return get(i); }
    }

    /**
     * The dimension and every state field carry the cascade delete rule. The custom metrics have
     * no FieldInfo here.
     */
    static final FieldInfo itsDimensionInfo = new FieldInfo(null, 1, FieldInfo.kDeleteCascade);
    static final FieldInfo itsEntryStateInfo = new FieldInfo(null, 1, FieldInfo.kDeleteCascade);
    static final FieldInfo itsExitStateInfo = new FieldInfo(null, 1, FieldInfo.kDeleteCascade);
    static final FieldInfo itsFailureStateInfo = new FieldInfo(null, 1, FieldInfo.kDeleteCascade);
    static final FieldInfo itsUserDefinedStatesInfo = new FieldInfo(null, 1, FieldInfo.kDeleteCascade);

    private String itsDescription;
    /**
     * This is a Boolean, so it may be null. _getHasStateTracking reads it through booleanValue and
     * hands out a plain boolean.
     */
    private Boolean itHasStateTracking;
    private Dimension itsDimension;
    private BPState itsEntryState;
    private BPState itsExitState;
    private BPState itsFailureState;
    private BPState.VectorOf itsUserDefinedStates;
    private CustomMetric.VectorOf itsCustomMetrics;

    public Dimension getDimension() throws APIException { get(); return itsDimension; }
    public void setDimension(Dimension x) throws APIException { preSet(); itsDimension = x; postSet(); }

    /**
     * The underscored accessors are the ones the API does not show. Only the dimension has plain
     * accessors.
     */
    public String _getDescription() throws APIException { get(); return itsDescription; }
    public void _setDescription(String x) throws APIException { preSet(); itsDescription = x; postSet(); }

    public boolean _getHasStateTracking() throws APIException { get(); return booleanValue(itHasStateTracking); }
    public void _setHasStateTracking(boolean x) throws APIException { preSet(); itHasStateTracking = Boolean.valueOf(x); postSet(); }

    public BPState _getEntryState() throws APIException { get(); return itsEntryState; }
    public void _setEntryState(BPState x) throws APIException { preSet(); itsEntryState = x; postSet(); }

    public BPState _getExitState() throws APIException { get(); return itsExitState; }
    public void _setExitState(BPState x) throws APIException { preSet(); itsExitState = x; postSet(); }

    public BPState _getFailureState() throws APIException { get(); return itsFailureState; }
    public void _setFailureState(BPState x) throws APIException { preSet(); itsFailureState = x; postSet(); }

    public BPState.VectorOf _getUserDefinedStates() throws APIException { get(); return itsUserDefinedStates; }
    public void _setUserDefinedStates(BPState.VectorOf x) throws APIException { preSet(); itsUserDefinedStates = x; postSet(); }

    public CustomMetric.VectorOf _getCustomMetrics() throws APIException { get(); return itsCustomMetrics; }
    public void _setCustomMetrics(CustomMetric.VectorOf x) throws APIException { preSet(); itsCustomMetrics = x; postSet(); }

    /** The states of the process: entry, exit, failure, then the user-defined ones. */
    public List<BPState> _getStates() throws APIException {
        // The order is fixed: entry, exit, failure, then the user-defined states. A null fixed
        // state is skipped, and a null user-defined vector adds nothing, so a process with no
        // states gives an empty list, never null.
        List<BPState> states = new ArrayList<BPState>();
        for (BPState s : new BPState[] { _getEntryState(), _getExitState(), _getFailureState() }) {
            if (s != null)
                states.add(s);
        }
        if (_getUserDefinedStates() != null)
            states.addAll(_getUserDefinedStates());
        return states;
    }

    /** The state of that name, or null. */
    public BPState _findState(String name) throws APIException {
        // This scans _getStates on each call. When two states share a name, the first one in that
        // order wins, so a fixed state wins over a user-defined one.
        for (BPState s : _getStates()) {
            if (BaseUtil.equals(s.getKeyName(), name))
                return s;
        }
        return null;
    }

    /** The checkpoint of a state of this process: the checkpoint its calls carry when they enter it. */
    public String _computeCPName(BPState state) throws APIException {
        return Checkpoint._getCPName(this, state, true);
    }

    /** The checkpoints of all the states of this process. */
    public VectorOfString _computeCheckpoints() throws APIException {
        VectorOfString cps = new VectorOfString();
        // One checkpoint per state, in _getStates order, so index i here matches state i there.
        // Duplicate names are kept.
        for (BPState s : _getStates())
            cps.add(_computeCPName(s));
        return cps;
    }
}
