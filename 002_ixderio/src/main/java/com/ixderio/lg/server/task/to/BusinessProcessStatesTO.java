/*
 * The states of one business process as the API carries them. The entry and exit states each hold
 * their transitions, which are EntryTransitionTO and ExitTransitionTO items, each with a location.
 * Beside these sit the failure state and a list of user-defined states. The class only holds these
 * parts, and any of them is null until set.
 */
package com.ixderio.lg.server.task.to;

import com.ixderio.TypedVector;

import java.io.Serializable;
import java.util.Collection;

/**
 * The states of a business process: entry, exit, failure and the user-defined ones.
 */
public class BusinessProcessStatesTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A list of state sets; typedGet(i) returns the element at i already typed as
     * BusinessProcessStatesTO, so no cast is needed.
     */
    public static class VectorOf extends TypedVector<BusinessProcessStatesTO> {
        private static final long serialVersionUID = 1L;
        public VectorOf() { super(); }
        public VectorOf(Collection<? extends BusinessProcessStatesTO> c) { super(c); }
        public BusinessProcessStatesTO typedGet(int i) { return get(i); }
    }

    private EntryStateTO itsEntryState;
    private ExitStateTO itsExitState;
    private FailureStateTO itsFailureState;
    /**
     * Null, not an empty list, until set.
     */
    private UserDefinedStateTO.VectorOf itsUserDefinedStates;

    public EntryStateTO getEntryState() { return itsEntryState; }
    public void setEntryState(EntryStateTO x) { itsEntryState = x; }

    public ExitStateTO getExitState() { return itsExitState; }
    public void setExitState(ExitStateTO x) { itsExitState = x; }

    public FailureStateTO getFailureState() { return itsFailureState; }
    public void setFailureState(FailureStateTO x) { itsFailureState = x; }

    public UserDefinedStateTO.VectorOf getUserDefinedStates() { return itsUserDefinedStates; }
    public void setUserDefinedStates(UserDefinedStateTO.VectorOf x) { itsUserDefinedStates = x; }
}
