package com.ixderio.lg.server.task.query;

import com.ixderio.TypedVector;
import java.io.Serializable;
import java.util.Collection;

/**
 * A query of one portlet of a portal; its subclasses say what the portlet shows.
 */
public class PortletQuery implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Holds any subclass, so one portal query can mix item lists, metrics and profiling portlets.
     */
    public static class VectorOf extends TypedVector<PortletQuery>
    {
        private static final long serialVersionUID = 1L;

        public VectorOf()
        {
        }

        public VectorOf(Collection<? extends PortletQuery> _c)
        {
            super(_c);
        }
    }
}
