package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;

import java.util.Collection;
import java.util.Map;

/**
 * Governance data for an entity, keyed by an entity key, with the time an alert was last raised.
 */
public class GovernanceEntityInfo extends BaseData {

    private String itsEntityKey;
    private Long itsLastAlertRaised;

    private String itsDimMemberKey;

    public static class VectorOf extends TypedVector<GovernanceEntityInfo> {
        public VectorOf() {
            super();
        }

        @SuppressWarnings("unused")
        public VectorOf(int initialCapacity) {
            super(initialCapacity);
        }

        public VectorOf(Collection<? extends GovernanceEntityInfo> c) {
            super(c);
        }

        public GovernanceEntityInfo typedGet(int pIndex) {
            return super.get(pIndex);
        }
    }

    /**
     * Returns a String to hold the service key,
     * the app key, etc. depending on the subclass.
     * @return entityKey as a String
     */

    public String getEntityKey() throws APIException {
        get();
        return itsEntityKey;
    }

    public void setEntityKey(String pKey) throws APIException {
        preSet();
        itsEntityKey = pKey;
        postSet();
    }



    /**
     * Returns the time the last alert was raised as a
     * unixtime timestamp.
     * @return a timestamp (unix time as a Long)
     */
    public Long getLastAlertRaised() throws APIException {
        get();
        return itsLastAlertRaised;
    }

    public void setLastAlertRaised(Long pLastAlert) throws APIException {
        preSet();
        itsLastAlertRaised = pLastAlert;
        postSet();
    }

     public String getDimMemberKey() throws APIException {
         get();
         return itsDimMemberKey;
     }

     public void setDimMemberKey(String pKey) throws APIException {
         preSet();
         itsDimMemberKey = pKey;
         postSet();
     }


    // Methods for the data conversion process.

    @Override
    public Class<?> obsoleteFieldType(String pAttrName) throws Exception {
        // serviceKey is an obsolete attribute still read as a String during conversion.
        if ("serviceKey".equals(pAttrName))
            return String.class; // The Class previously used for the field
        else
            return super.obsoleteFieldType(pAttrName); // Delegate to parent class
    }

    // For data older than version 7.1002, the obsolete serviceKey value
    // becomes the entity key.

    @Override
    public void finishConversion(ConfigReader pXJRead, Map<String, Object> pObject) throws APIException {
        super.finishConversion(pXJRead, pObject); // Delegate to parent class

        final String kCVE71002 = "7.1002";

        // Data newer than version 7.1002 already has an entity key and is left as read.
        if (pXJRead.compareVersion(kCVE71002) > 0) return;
        if (pObject == null) return;

        Map<String, Object> aJavaVal = pObject;

        // The old serviceKey, which may be null, becomes the entity key.
        setEntityKey((String) aJavaVal.get("serviceKey"));
    }

    // end of methods for the data conversion process
}
