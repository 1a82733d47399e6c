/*
 * Keeps a custom metric as a BaseData record: a KPI, a statistic and the list of CustomMetricEntry
 * parts it is built from. BusinessProcess holds these in its custom metrics list. Getters call
 * get() first, and setters wrap the assignment in preSet() and postSet().
 */
package com.ixderio.lg.server.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.KPI;

import java.util.Collection;

/**
 * A metric of a business process made of the same statistic taken at several locations.
 */
public class CustomMetric extends BaseData {

    private static final long serialVersionUID = 1L;

    public static class VectorOf extends TypedVector<CustomMetric> {
        private static final long serialVersionUID = 1L;
        public VectorOf() { super(); }
        public VectorOf(Collection<? extends CustomMetric> c) { super(c); }
        public CustomMetric typedGet(int i) { return get(i); }
    }

    private KPI itsKPI;
    /**
     * Each entry keeps its own KPI and statistic beside the metric's, and adds a location and a
     * dimension member.
     */
    private CustomMetricEntry.VectorOf itsEntries;
    private LGStatType itsStatistic;

    public KPI getKPI() throws APIException { get(); return itsKPI; }
    public void setKPI(KPI x) throws APIException { preSet(); itsKPI = x; postSet(); }

    public CustomMetricEntry.VectorOf getEntries() throws APIException { get(); return itsEntries; }
    public void setEntries(CustomMetricEntry.VectorOf x) throws APIException { preSet(); itsEntries = x; postSet(); }

    public LGStatType getStatistic() throws APIException { get(); return itsStatistic; }
    public void setStatistic(LGStatType x) throws APIException { preSet(); itsStatistic = x; postSet(); }
}
