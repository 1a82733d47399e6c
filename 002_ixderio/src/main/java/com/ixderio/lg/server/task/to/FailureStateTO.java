/*
 * Carries the transitions into a business process's failure state as one serializable value.
 * VectorOf groups several such states. Each listed transition names a location, a statistic and an
 * optional dimension member.
 */
package com.ixderio.lg.server.task.to;

import com.ixderio.TypedVector;

import java.io.Serializable;
import java.util.Collection;

/**
 * The failure state of a business process: its transitions.
 */
public class FailureStateTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class VectorOf extends TypedVector<FailureStateTO> {
        private static final long serialVersionUID = 1L;
        public VectorOf() { super(); }
        public VectorOf(Collection<? extends FailureStateTO> c) { super(c); }
        public FailureStateTO typedGet(int i) { return get(i); }
    }

    /**
     * Stays null until setTransitions runs. The getter returns this same vector, so changes made
     * to it show in this object.
     */
    private FailureTransitionTO.VectorOf itsTransitions;

    public FailureTransitionTO.VectorOf getTransitions() { return itsTransitions; }
    public void setTransitions(FailureTransitionTO.VectorOf x) { itsTransitions = x; }
}
