/*
 * Holds a list portlet's answer: a vector of logical elements, each with an ID, a name and a node.
 */
package com.ixderio.lg.server.task.to;

/**
 * A list of logical elements.
 */
public class ItemListPortletTO extends PortletTO
{
    private static final long serialVersionUID = 1L;

    private ItemValueTO.VectorOf itsValues;

    public ItemValueTO.VectorOf getValues()
    {
        return itsValues;
    }

    public void setValues(ItemValueTO.VectorOf _values)
    {
        itsValues = _values;
    }
}
