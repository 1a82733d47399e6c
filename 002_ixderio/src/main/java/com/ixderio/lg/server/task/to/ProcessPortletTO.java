/*
 * Holds a process portlet's answer: the business process's metrics as name and value pairs, set
 * whole and read back unchanged.
 */
package com.ixderio.lg.server.task.to;

/**
 * The metrics of a business process.
 */
public class ProcessPortletTO extends PortletTO
{
    private static final long serialVersionUID = 1L;

    private MetricValueTO.VectorOf itsValues;

    public MetricValueTO.VectorOf getValues()
    {
        return itsValues;
    }

    public void setValues(MetricValueTO.VectorOf _values)
    {
        itsValues = _values;
    }
}
