package com.ixderio.lg.server.task.to;

import com.ixderio.TypedVector;

import java.io.Serializable;
import java.util.Collection;

/**
 * An elapsed-time mapping: the calls at the object NGSOID count their elapsed time from the state
 * stateName of the business process stateOwnerID; a global mapping holds for every process.
 */
public class ElapsedTimeMappingTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class VectorOf extends TypedVector<ElapsedTimeMappingTO> {
        private static final long serialVersionUID = 1L;
        public VectorOf() { super(); }
        public VectorOf(Collection<? extends ElapsedTimeMappingTO> c) { super(c); }
        public ElapsedTimeMappingTO typedGet(int i) { return get(i); }
    }

    /**
     * The object whose calls take their elapsed time from the named state.
     */
    private String itsNGSOID;
    /**
     * When true, the mapping holds for every business process, not only for the one named by
     * stateOwnerID.
     */
    private boolean itIsGlobal;
    private String itsStateName;
    /**
     * The business process that owns stateName.
     */
    private String itsStateOwnerID;

    public String getNGSOID() { return itsNGSOID; }
    public void setNGSOID(String x) { itsNGSOID = x; }

    public boolean getIsGlobal() { return itIsGlobal; }
    public void setIsGlobal(boolean x) { itIsGlobal = x; }

    public String getStateName() { return itsStateName; }
    public void setStateName(String x) { itsStateName = x; }

    public String getStateOwnerID() { return itsStateOwnerID; }
    public void setStateOwnerID(String x) { itsStateOwnerID = x; }
}
