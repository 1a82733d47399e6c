package com.ixderio.lg.server.task.to;

import java.io.Serializable;

/**
 * The answers of the portlet queries of a portal, in their order.
 */
public class PortalStatsTO implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Entry i answers the portal's i-th portlet query. Reordering or dropping an entry misaligns
     * the answers with their portlets.
     */
    private PortletTO.VectorOf itsPortletTOs;

    public PortletTO.VectorOf getPortletTOs()
    {
        return itsPortletTOs;
    }

    public void setPortletTOs(PortletTO.VectorOf _portletTOs)
    {
        itsPortletTOs = _portletTOs;
    }
}
