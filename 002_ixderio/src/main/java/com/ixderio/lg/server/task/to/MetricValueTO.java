/*
 * Pairs one metric's name with its value as a serializable object. VectorOf groups these pairs as
 * the values of process and profiling portlets.
 */
package com.ixderio.lg.server.task.to;

import com.ixderio.TypedVector;
import java.io.Serializable;
import java.util.Collection;

/**
 * A named value of a metric.
 */
public class MetricValueTO implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static class VectorOf extends TypedVector<MetricValueTO>
    {
        private static final long serialVersionUID = 1L;

        public VectorOf()
        {
        }

        public VectorOf(Collection<? extends MetricValueTO> _c)
        {
            super(_c);
        }
    }

    private String itsName;
    /**
     * This is a primitive double, so an unset value reads as 0.0 rather than null. That cannot be
     * told apart from a real zero.
     */
    private double itsValue;

    public String getName()
    {
        return itsName;
    }

    public void setName(String _name)
    {
        itsName = _name;
    }

    public double getValue()
    {
        return itsValue;
    }

    public void setValue(double _value)
    {
        itsValue = _value;
    }
}
