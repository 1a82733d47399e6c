package com.ixderio;

import com.ixderio.config.BaseData;
import com.ixderio.util.Shared;

/**
 * The settings of the product as a whole, stored under the key {@link #KEYID}: the id of this
 * installation (instance), whether it was configured already, and the time allowed to sign in to
 * a database.
 */
public class ProductSettings extends BaseData {

    public static final String KEYID = "com.ixderio.ProductSettings.KEYID";

    /** Seconds allowed to sign in to a database when none is set. */
    private static final int kDefaultDBLoginTimeout = 30;

    private String itsInstanceID;
    private Boolean itsAlreadyConfigured;
    private Integer itsDBLoginTimeout;

    /** The settings of the design configuration, or null when there are none. */
    public static ProductSettings designSingleton() throws APIException {
        // The object stored under KEYID must be a ProductSettings, or the cast fails.
        return (ProductSettings) Shared.designConfigMgr().findByKey(KEYID);
    }

    /** The settings of the runtime configuration, or null when there are none. */
    public static ProductSettings runtimeSingleton() throws APIException {
        return (ProductSettings) Shared.runtimeConfigMgr().findByKey(KEYID);
    }

    /**
     * Every property follows this pattern: get() before reading, and preSet() and postSet() around
     * writing. New properties should keep it.
     */
    public String getInstanceID() throws APIException { get(); return itsInstanceID; }
    public void setInstanceID(String aInstanceID) throws APIException { preSet(); itsInstanceID = aInstanceID; postSet(); }

    /** Gives the installation a new id. */
    public void resetInstanceID() throws APIException {
        // Replaces the id through the setter, so the same preSet and postSet steps apply.
        setInstanceID(BaseUtil.newGUID());
    }

    public Boolean getAlreadyConfigured() throws APIException { get(); return itsAlreadyConfigured; }
    public void setAlreadyConfigured(Boolean aValue) throws APIException { preSet(); itsAlreadyConfigured = aValue; postSet(); }

    public Integer getDBLoginTimeout() throws APIException { get(); return itsDBLoginTimeout; }
    public void setDBLoginTimeout(Integer aSeconds) throws APIException { preSet(); itsDBLoginTimeout = aSeconds; postSet(); }

    /** The seconds allowed to sign in to a database. */
    public int _getDBLoginTimeout() throws APIException {
        Integer t = getDBLoginTimeout();
        // Only a missing value takes the default of 30 seconds. Zero or a negative value is
        // returned as stored.
        return t == null ? kDefaultDBLoginTimeout : t.intValue();
    }
}
