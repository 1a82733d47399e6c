package com.ixderio.lg.server.task.to;

import com.ixderio.TypedVector;
import java.io.Serializable;
import java.util.Collection;

/**
 * The answer of one portlet query; its subclasses hold what the portlet shows.
 */
public class PortletTO implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The elements are of the subclasses, so a reader tells them apart by runtime type. This base
     * class has no fields of its own.
     */
    public static class VectorOf extends TypedVector<PortletTO>
    {
        private static final long serialVersionUID = 1L;

        public VectorOf()
        {
        }

        public VectorOf(Collection<? extends PortletTO> _c)
        {
            super(_c);
        }
    }
}
