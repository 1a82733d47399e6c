package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ICallback;
import com.ixderio.config.Util;
import com.ixderio.lg.db.LGNode;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Meta data for an application level endpoint url which indicates status.  Mapped to Application(s).
 */
public class EndpointPrefix extends BaseData {
    private String itsValue;
    private Boolean itIsEnabled;
    private Integer itsWeight;
    private Status itsStatus;

    // Fields used for endpoint selection.  This data is only filled 
    // in while the application is being referenced.
    /** @see #_getNode */
    private transient LGNode itsNode;
    /** @see #_getIsNotAvailable */
    private transient boolean itIsNotAvailable;

    // run-time state data
    /** distinct url statistical data, keyed by EndpointPrefix key id, transient.  */
    private static Map<String, Statistics> itsStatistics;

    public static class VectorOf extends TypedVector<EndpointPrefix> {
        public VectorOf() {}
        public VectorOf(int capacity) { super(capacity); }
        public VectorOf(Collection<? extends EndpointPrefix> aCollection) { super(aCollection); }
        public EndpointPrefix typedGet(int i) { return get(i); }
    }

    // standard accessors for persisted properties

    public void setValue(String aValue) throws APIException { preSet(); itsValue = aValue; postSet(); }
    public String getValue() throws APIException { get(); return itsValue; }

    public Boolean getEnabled() throws APIException { get(); return itIsEnabled; }
    public void setEnabled(Boolean aValue) throws APIException { preSet(); itIsEnabled = aValue; postSet(); }

    public void setWeight(Integer theWeight) throws APIException { preSet(); itsWeight = theWeight; postSet(); }
    public Integer getWeight() throws APIException { get(); return itsWeight; }

    public void setStatus(Status aStatus) throws APIException { preSet(); itsStatus = aStatus; postSet(); }
    public Status getStatus() throws APIException { get(); return itsStatus; }

    protected void subValidate(List<APIException> theErrors) throws APIException {
        super.subValidate(theErrors);
        
        // The URL is checked in both full and light validation so that a light-only path cannot
        // accept an invalid value.
        Util.validateHttpUrl(theErrors, this, "value", itsValue, false);
    }
    protected void lightValidate(List<APIException> theErrors) throws APIException {
        super.lightValidate(theErrors);
        Util.validateHttpUrl(theErrors, this, "value", itsValue, false);
    }

    /**
     * If the EndpointPrefix is in use by an App, return it.
     * @return returns the first Application or null if not used.
     * @throws APIException
     */
    public Application _getApplication() throws APIException { 
        // Only the first referencing Application is returned; null means the prefix is not used by
        // any.
        return (Application)inUseBy(Application.class);
    }
    /**
     * If the EndpointPrefix is in use by an App, return the App's key name.
     */
    public String _getApplicationName() throws APIException { 
        Application app = _getApplication();
        if (app != null)
            return app.getKeyName();
        return null;
    }

    /**
     * Get/set the {@link LGNode} temporally referenced by instances of the EndpointPrefix.
     * <p>
     * It is transient and only updated while doing endpoint selection.
     */
    public LGNode _getNode() { return itsNode; }
    /**
     * Node and availability are transient, so they are lost on serialization and hold meaning only
     * during endpoint selection.
     */
    public void _setNode(LGNode aNode) { itsNode = aNode; }

    /**
     * Flag indicating whether the EndpointPrefix, referenced by LGNode, is not available.
     * <p>
     * It is a transient temporal data used while doing endpoint selection.
     */
    public void _setIsNotAvailable(boolean aFlag) { itIsNotAvailable = aFlag; }
    public boolean _getIsNotAvailable() { return itIsNotAvailable; }

    /**
     * Retrieves/creates the endpoint statistics for this endpoint prefix.
     */
    public Statistics statistics() throws APIException {
        // The class lock guards the shared static table; the delete callback takes the same lock
        // before removing entries.
        synchronized (EndpointPrefix.class) {
            
            // The table is created lazily under the class lock, and the delete callback is
            // registered only once, together with the table, so entries of deleted prefixes are
            // released.
            if (itsStatistics==null) { 
                // First invocation, initialize the statistics table and register a config event callback
                // to release the table entries when the endpoint prefixes are deleted.
                CallbackDispatcher.getDefault().register(EndpointPrefix.class, new EndpointPrefixCallback());
                itsStatistics = new HashMap<String, Statistics>();
            }
            // Entries are keyed by key ID, not by instance, so every copy of the same prefix
            // shares one Statistics object and its load.
            Statistics stat = itsStatistics.get(getKeyID());
            if (stat == null) { // create the initial entry
                stat = new Statistics();
                itsStatistics.put(getKeyID(), stat);
            }
            return stat;
        }
    }

    /**
     * Stores the statistics of distinct url.
     */
    public static class Statistics implements Serializable {
        /**
         * Load is the number of calls currently in progress and goes up and down; the calls count
         * only grows.
         */
        private int itsLoad;
        private int itsCallsCount;

        public int getLoad() { return itsLoad; }
        public void setLoad(int itsLoad) { this.itsLoad = itsLoad; }

        public int getCallsCount() { return itsCallsCount; }
        public void setCallsCount(int itsCallsCount) { this.itsCallsCount = itsCallsCount; }
    }

    /**
     * Callback to hook into endpoint prefix delete operation to release statistical data.
     */
    private static class EndpointPrefixCallback implements ICallback {
        public void isChanged(Object theNewBD) throws APIException {
        }
        public void isDeleted(String theKeyID, Class<? extends BaseData> theBDClass) throws APIException {
            // The null check runs outside the lock; if nothing was ever counted there is nothing
            // to release.
            if (itsStatistics==null) return; // never allocated space - no need to bother.
            
            synchronized (EndpointPrefix.class) {
                itsStatistics.remove(theKeyID);
            }
        }
        public void isNew(Object theNewBD) throws APIException {
        }        
    }

    public String _getSerializeInfo() throws APIException {
        String appName = _getApplicationName();
        // Prefixes not used by an application give no serialize info at all, rather than a label
        // with an empty name.
        if (Util.isBlank(appName))
            return null;
        StringBuffer infoBuffer = new StringBuffer(128);
        infoBuffer.append(" EndpointPrefix for '");
        infoBuffer.append(appName);
        infoBuffer.append('\'');
        return infoBuffer.toString();
    }

    @Override
    public BaseData.VectorOf _getDeployCustInstances() throws APIException {
        // Create a copy for deployment and keep the public, read-only information only for App deployment
        BaseData.VectorOf deployedInstances = new BaseData.VectorOf();
        // The copy carries only the key ID, key name and URL value; enabled, weight and status are
        // left unset in the deployed instance.
        EndpointPrefix deployedInstance = (EndpointPrefix)BaseUtil.newInstance(this.getClass());
        deployedInstances.add(deployedInstance);
        deployedInstance.itsKeyID      = this.itsKeyID;
        deployedInstance.itsKeyName    = this.itsKeyName;
        deployedInstance.itsValue      = this.itsValue;
        return deployedInstances;
    }
}
