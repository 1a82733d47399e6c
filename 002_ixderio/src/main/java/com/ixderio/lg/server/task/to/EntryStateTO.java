/*
 * The entry state of a business process as the API carries it, one part of
 * BusinessProcessStatesTO. It holds only the list of transitions that lead into this state.
 */
package com.ixderio.lg.server.task.to;

import com.ixderio.TypedVector;

import java.io.Serializable;
import java.util.Collection;

/**
 * The entry state of a business process: its transitions.
 */
public class EntryStateTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A list typed to EntryStateTO; typedGet(i) returns the element at i already typed.
     */
    public static class VectorOf extends TypedVector<EntryStateTO> {
        private static final long serialVersionUID = 1L;
        public VectorOf() { super(); }
        public VectorOf(Collection<? extends EntryStateTO> c) { super(c); }
        public EntryStateTO typedGet(int i) { return get(i); }
    }

    /**
     * Null until set.
     */
    private EntryTransitionTO.VectorOf itsTransitions;

    public EntryTransitionTO.VectorOf getTransitions() { return itsTransitions; }
    public void setTransitions(EntryTransitionTO.VectorOf x) { itsTransitions = x; }
}
