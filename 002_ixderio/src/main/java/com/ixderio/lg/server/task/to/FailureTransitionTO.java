package com.ixderio.lg.server.task.to;

import com.ixderio.TypedVector;
import com.ixderio.config.IDObject;
import com.ixderio.lg.server.db.LGStatType;
import com.ixderio.soapstation.db.DimMember;

import java.io.Serializable;
import java.util.Collection;

/**
 * A transition into the failure state of a business process: its location, the statistic that
 * marks the failure and the dimension member it is counted for (if any).
 */
public class FailureTransitionTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class VectorOf extends TypedVector<FailureTransitionTO> {
        private static final long serialVersionUID = 1L;
        public VectorOf() { super(); }
        public VectorOf(Collection<? extends FailureTransitionTO> c) { super(c); }
        public FailureTransitionTO typedGet(int i) { return get(i); }
    }

    /**
     * The IDObject of the place where a process passes into its failure state.
     */
    private IDObject itsLocation;
    /**
     * The statistic whose occurrence at the location marks the failure.
     */
    private LGStatType itsStatistic;
    /**
     * Null when the failure is not counted for a particular dimension member.
     */
    private DimMember itsDimMember;

    public IDObject getLocation() { return itsLocation; }
    public void setLocation(IDObject x) { itsLocation = x; }

    public LGStatType getStatistic() { return itsStatistic; }
    public void setStatistic(LGStatType x) { itsStatistic = x; }

    public DimMember getDimMember() { return itsDimMember; }
    public void setDimMember(DimMember x) { itsDimMember = x; }
}
