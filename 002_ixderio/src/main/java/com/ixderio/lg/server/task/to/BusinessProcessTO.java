/*
 * A business process as the API gives it, built on BaseData. Every getter calls get() before it
 * reads its field. Every setter puts the change between preSet() and postSet(). So each read and
 * write goes through those BaseData steps, and each can throw APIException.
 */
package com.ixderio.lg.server.task.to;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.lg.server.db.CustomMetric;

import java.util.Collection;

/**
 * A business process as the API gives it: its key, name, description, whether its instances are
 * tracked from state to state, and its custom metrics.
 */
public class BusinessProcessTO extends BaseData {

    private static final long serialVersionUID = 1L;

    /**
     * A list typed to BusinessProcessTO; typedGet(i) returns the element at i without a cast.
     */
    public static class VectorOf extends TypedVector<BusinessProcessTO> {
        private static final long serialVersionUID = 1L;
        public VectorOf() { super(); }
        public VectorOf(Collection<? extends BusinessProcessTO> c) { super(c); }
        public BusinessProcessTO typedGet(int i) { return get(i); }
    }

    private String itsName;
    private String itsDescription;
    /**
     * Whether the instances of the process are tracked from state to state; false until set.
     */
    private boolean itHasStateTracking;
    private CustomMetric.VectorOf itsCustomMetrics;

    public String getName() throws APIException { get(); return itsName; }
    /**
     * preSet() runs before the field changes and postSet() runs after it. A setter added without
     * them would change its field outside those BaseData steps.
     */
    public void setName(String x) throws APIException { preSet(); itsName = x; postSet(); }

    public String getDescription() throws APIException { get(); return itsDescription; }
    public void setDescription(String x) throws APIException { preSet(); itsDescription = x; postSet(); }

    public boolean getHasStateTracking() throws APIException { get(); return itHasStateTracking; }
    public void setHasStateTracking(boolean x) throws APIException { preSet(); itHasStateTracking = x; postSet(); }

    public CustomMetric.VectorOf getCustomMetrics() throws APIException { get(); return itsCustomMetrics; }
    public void setCustomMetrics(CustomMetric.VectorOf x) throws APIException { preSet(); itsCustomMetrics = x; postSet(); }
}
