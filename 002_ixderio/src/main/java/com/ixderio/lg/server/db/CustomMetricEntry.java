/*
 * A plain serializable value holder that CustomMetric keeps in its entries list. Unlike the
 * BaseData types beside it, its accessors read and write the fields directly, with no get(),
 * preSet() or postSet() calls.
 */
package com.ixderio.lg.server.db;

import com.ixderio.TypedVector;
import com.ixderio.config.IDObject;
import com.ixderio.lg.db.KPI;
import com.ixderio.soapstation.db.DimMember;

import java.io.Serializable;
import java.util.Collection;

/**
 * One part of a custom metric: the statistic (of a KPI) taken at a location, for a dimension
 * member.
 */
public class CustomMetricEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The list type that CustomMetric.getEntries returns; the collection constructor accepts a
     * collection of any CustomMetricEntry subtype.
     */
    public static class VectorOf extends TypedVector<CustomMetricEntry> {
        private static final long serialVersionUID = 1L;
        public VectorOf() { super(); }
        public VectorOf(Collection<? extends CustomMetricEntry> c) { super(c); }
        public CustomMetricEntry typedGet(int i) { return get(i); }
    }

    private KPI itsKPI;
    private DimMember itsDimMember;
    private IDObject itsLocation;
    private LGStatType itsStatistic;

    public KPI getKPI() { return itsKPI; }
    public void setKPI(KPI x) { itsKPI = x; }

    public DimMember getDimMember() { return itsDimMember; }
    public void setDimMember(DimMember x) { itsDimMember = x; }

    public IDObject getLocation() { return itsLocation; }
    public void setLocation(IDObject x) { itsLocation = x; }

    public LGStatType getStatistic() { return itsStatistic; }
    public void setStatistic(LGStatType x) { itsStatistic = x; }
}
