/*
 * Marks one entry of a business process summary as serializable. VectorOf collects the entries
 * that SummaryPortletTO keeps, one for each state that calls reached.
 */
package com.ixderio.lg.server.task.to;

import com.ixderio.TypedVector;
import java.io.Serializable;
import java.util.Collection;

/**
 * An entry of a summary portlet.
 */
public class SummaryEntryTO implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static class VectorOf extends TypedVector<SummaryEntryTO>
    {
        private static final long serialVersionUID = 1L;

        public VectorOf()
        {
        }

        public VectorOf(Collection<? extends SummaryEntryTO> _c)
        {
            super(_c);
        }
    }
}
