/*
 * The exit state of a business process as the API carries it, one part of BusinessProcessStatesTO.
 * It holds only the list of transitions that lead into this state.
 */
package com.ixderio.lg.server.task.to;

import com.ixderio.TypedVector;

import java.io.Serializable;
import java.util.Collection;

/**
 * The exit state of a business process: its transitions.
 */
public class ExitStateTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A list typed to ExitStateTO; typedGet(i) returns the element at i already typed.
     */
    public static class VectorOf extends TypedVector<ExitStateTO> {
        private static final long serialVersionUID = 1L;
        public VectorOf() { super(); }
        public VectorOf(Collection<? extends ExitStateTO> c) { super(c); }
        public ExitStateTO typedGet(int i) { return get(i); }
    }

    /**
     * Null until set.
     */
    private ExitTransitionTO.VectorOf itsTransitions;

    public ExitTransitionTO.VectorOf getTransitions() { return itsTransitions; }
    public void setTransitions(ExitTransitionTO.VectorOf x) { itsTransitions = x; }
}
