/*
 * One statistic to profile and a count of values. Lists of these (VectorOf) are carried by
 * MetricGroupingQuery. The class only stores the two values and checks neither of them.
 */
package com.ixderio.lg.server.task.query;

import com.ixderio.TypedVector;
import com.ixderio.lg.server.db.LGStatType;
import java.io.Serializable;
import java.util.Collection;

/**
 * A statistic to profile (total calls, faults, alarms, KPI value) and how many of the largest
 * values to give.
 */
public class ProfilingQuery implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * A list typed to ProfilingQuery. The copying constructor accepts any collection of
     * ProfilingQuery or of its subclasses.
     */
    public static class VectorOf extends TypedVector<ProfilingQuery>
    {
        private static final long serialVersionUID = 1L;

        public VectorOf()
        {
        }

        public VectorOf(Collection<? extends ProfilingQuery> _c)
        {
            super(_c);
        }
    }

    private LGStatType itsStatType;
    /**
     * Zero until set; no range is enforced here.
     */
    private int itsQty;

    public LGStatType getStatType()
    {
        return itsStatType;
    }

    public void setStatType(LGStatType _statType)
    {
        itsStatType = _statType;
    }

    public int getQty()
    {
        return itsQty;
    }

    public void setQty(int _qty)
    {
        itsQty = _qty;
    }
}
