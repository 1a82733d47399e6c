/*
 * Describes one user-defined state of a business process as a serializable value. It holds the
 * state's name, the transitions leading into it (each only a location) and a single pending
 * action. That action's alert and date plug-in count from when the state is entered. VectorOf
 * holds a process's several states.
 */
package com.ixderio.lg.server.task.to;

import com.ixderio.TypedVector;

import java.io.Serializable;
import java.util.Collection;

/**
 * A user-defined state of a business process: its name, transitions and pending action.
 */
public class UserDefinedStateTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class VectorOf extends TypedVector<UserDefinedStateTO> {
        private static final long serialVersionUID = 1L;
        public VectorOf() { super(); }
        public VectorOf(Collection<? extends UserDefinedStateTO> c) { super(c); }
        public UserDefinedStateTO typedGet(int i) { return get(i); }
    }

    private String itsName;
    private UserDefinedTransitionTO.VectorOf itsTransitions;
    /**
     * This is a single action, not a vector, and it stays null until setPendingAction runs.
     */
    private PendingActionTO itsPendingAction;

    public String getName() { return itsName; }
    public void setName(String x) { itsName = x; }

    public UserDefinedTransitionTO.VectorOf getTransitions() { return itsTransitions; }
    public void setTransitions(UserDefinedTransitionTO.VectorOf x) { itsTransitions = x; }

    public PendingActionTO getPendingAction() { return itsPendingAction; }
    public void setPendingAction(PendingActionTO x) { itsPendingAction = x; }
}
