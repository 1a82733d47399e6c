package com.ixderio.lg.server.task.query;

/**
 * Groups the values of a portlet by the members of a dimension ("^DIM^" and its key ID).
 */
public class DimMemberGroupingQuery extends PortletQuery
{
    private static final long serialVersionUID = 1L;

    /**
     * The key of the dimension whose members split the values: "^DIM^" followed by its key ID.
     */
    private String itsDimensionId;

    public String getDimensionId()
    {
        return itsDimensionId;
    }

    public void setDimensionId(String _dimensionId)
    {
        itsDimensionId = _dimensionId;
    }
}
