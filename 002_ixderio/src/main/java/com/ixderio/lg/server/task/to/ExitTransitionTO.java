/*
 * One transition into the exit state, kept in the list of ExitStateTO. It carries only its
 * location, the object the transition is tied to.
 */
package com.ixderio.lg.server.task.to;

import com.ixderio.TypedVector;
import com.ixderio.config.IDObject;

import java.io.Serializable;
import java.util.Collection;

/**
 * A transition into the exit state of a business process: its location.
 */
public class ExitTransitionTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A list typed to ExitTransitionTO; typedGet(i) returns the element at i already typed.
     */
    public static class VectorOf extends TypedVector<ExitTransitionTO> {
        private static final long serialVersionUID = 1L;
        public VectorOf() { super(); }
        public VectorOf(Collection<? extends ExitTransitionTO> c) { super(c); }
        public ExitTransitionTO typedGet(int i) { return get(i); }
    }

    /**
     * Null until set.
     */
    private IDObject itsLocation;

    public IDObject getLocation() { return itsLocation; }
    public void setLocation(IDObject x) { itsLocation = x; }
}
