package com.ixderio.lg.server.task.to;

/**
 * A group of portlets: one a metric of the grouping.
 */
public class GroupPortletTO extends PortletTO
{
    private static final long serialVersionUID = 1L;

    /**
     * One nested portlet per metric of the grouping; each may be any PortletTO subtype.
     */
    private PortletTO.VectorOf itsPortlets;

    public PortletTO.VectorOf getPortlets()
    {
        return itsPortlets;
    }

    public void setPortlets(PortletTO.VectorOf _portlets)
    {
        itsPortlets = _portlets;
    }
}
