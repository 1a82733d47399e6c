/*
 * Holds the configuration for an interceptor: whether it runs in process, the discovery class to
 * use and that class's parameters. Each property goes through the BaseData hooks: getters call
 * get() before reading the field, and setters wrap the assignment in preSet() and postSet().
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;

import java.util.Collection;

// -----------------------------------------------------------------------------------------------

public class InterceptorConfig extends BaseData {
   
    /**
     * Boxed Boolean, so the property can stay unset (null) as well as true or false; _getInProcess
     * gives the primitive view.
     */
    protected Boolean itsInProcess;
    protected String itsDiscoveryClass;
    protected VectorOfString itsDiscoveryParameters;

    public static class VectorOf extends TypedVector<InterceptorConfig> {
        public VectorOf() {
            super();
        }

        public VectorOf(int initialCapacity) {
            super(initialCapacity);
        }

        public VectorOf(Collection<? extends InterceptorConfig> c) {
            // The raw cast lets a collection of any InterceptorConfig subtype reach the
            // TypedVector constructor.
            super((Collection) c);
        }

        public InterceptorConfig typedGet(int index) {
            return get(index);
        }

    }

    // Contructors

    public InterceptorConfig() {
    }

    // Property: InProcess

    public Boolean getInProcess() throws APIException {
        get(); return itsInProcess;
    }

    /**
     * preSet must run before the field changes and postSet after it, so the base class sees every
     * change; setting the field directly would bypass both hooks.
     */
    public void setInProcess(Boolean x) throws APIException {
        preSet(); itsInProcess = x; postSet();
    }

    // Property: DiscoveryClass

    public String getDiscoveryClass() throws APIException {
        get(); return itsDiscoveryClass;
    }

    public void setDiscoveryClass(String x) throws APIException {
        preSet(); itsDiscoveryClass = x; postSet();
    }

    // Property: DiscoveryParameters

    public VectorOfString getDiscoveryParameters() throws APIException {
        get(); return itsDiscoveryParameters;
    }

    public void setDiscoveryParameters(VectorOfString x) throws APIException {
        preSet(); itsDiscoveryParameters = x; postSet();
    }

    /**
     * Reads through getInProcess, so the get() hook still runs, then converts the Boolean with
     * booleanValue instead of unboxing it directly.
     */
    public boolean _getInProcess() throws APIException {
        return booleanValue(getInProcess());
    }

}
