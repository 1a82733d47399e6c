/*
 * Keeps one transition's location, statistic and dimension member as a BaseData record; BPState
 * holds a list of these as its transitions. Each getter calls get() before returning its field,
 * and each setter wraps its assignment in preSet() and postSet().
 */
package com.ixderio.lg.server.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObject;
import com.ixderio.soapstation.db.DimMember;

import java.util.Collection;

/**
 * A transition into a business process state: a call at the location enters the state; for the
 * failure state, when the statistic (of the dimension member, if any) says so.
 */
public class BPTransition extends BaseData {

    private static final long serialVersionUID = 1L;

    /**
     * The typed list a state's transitions use; typedGet(i) returns element i as a BPTransition
     * without a cast.
     */
    public static class VectorOf extends TypedVector<BPTransition> {
        private static final long serialVersionUID = 1L;
        public VectorOf() { super(); }
        public VectorOf(Collection<? extends BPTransition> c) { super(c); }
        public BPTransition typedGet(int i) { return get(i); }
    }

    /**
     * Only the location is given a FieldInfo, with the kDeleteSelfNullify flag; the statistic and
     * dimension member have none.
     */
    static final FieldInfo itsLocationInfo = new FieldInfo(null, 1, FieldInfo.kDeleteSelfNullify);

    private IDObject itsLocation;
    private LGStatType itsStatistic;
    private DimMember itsDimMember;

    public IDObject getLocation() throws APIException { get(); return itsLocation; }
    public void setLocation(IDObject x) throws APIException { preSet(); itsLocation = x; postSet(); }

    public LGStatType getStatistic() throws APIException { get(); return itsStatistic; }
    public void setStatistic(LGStatType x) throws APIException { preSet(); itsStatistic = x; postSet(); }

    public DimMember getDimMember() throws APIException { get(); return itsDimMember; }
    public void setDimMember(DimMember x) throws APIException { preSet(); itsDimMember = x; postSet(); }
}
