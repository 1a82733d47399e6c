package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.ProductSettings;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.IConfigConverter;
import com.ixderio.config.Util;

import java.util.List;

/**
 * The AgentSettings is the class which stores information about agent specific settings
 */
public class AgentSettings extends ProductSettings
{
    /**
     * KeyID used by configurations older than 6.1000; DynamicConverter renames it to the fixed
     * keyID.
     */
    public static final String OLD_KEY_ID = "Config.Agent_Settings"; 

    public static class DynamicConverter implements IConfigConverter {

        /**
         * Convert configurations older than 6.1000 so that the settings use the fixed keyID
         * instead of the old keyID.
         * 
         * Below are the cases we need to deal with:
         * a) An instance with the fixed keyID is present.  In this case we remove it, and change
         * the keyID of the instance with the old keyID.
         * b) An instance with the old keyID is present.  In this case we change its keyID.
         * c) No instance with the old keyID is present.  In this case we log a warning but do not fail.
         *
         * @see com.ixderio.config.IConfigConverter#convert(com.ixderio.config.ConfigReader, java.util.List)
         */
        @SuppressWarnings("unused")
		public List<BaseData> convert(ConfigReader cfgReader, List<BaseData> bdList) throws APIException {

			AgentSettings newAS;
			AgentSettings oldAS;

			if (cfgReader.compareVersion("6.1000") < 0) {
				// Only run this converter for configurations older than 6.1000

				newAS = new AgentSettings();
				// indexOf relies on BaseData equality, so this probe object finds any entry with
				// the same keyID.
				newAS.setKeyID("com.ixderio.ProductSettings.KEYID");
				int newASPos = bdList.indexOf(newAS);
				// The old-keyID instance replaces an existing fixed-key instance, so any fixed-key
				// entry is dropped first and only one remains.
				if (newASPos >= 0) {
					// Here for case 'a'
					bdList.remove(newASPos);
				}

				// The same probe object is reused with the old keyID to find the instance to
				// rename.
				newAS.setKeyID(AgentSettings.OLD_KEY_ID);
				int oldASPos = bdList.indexOf(newAS);
				if (oldASPos < 0) {
					// Here for case 'c'
					String errMsg = "AgentSettings not found with keyID " + OLD_KEY_ID;
					// A missing old instance is only logged, and the conversion still succeeds.
					Log.lgAgent.warning(errMsg);
				}
				else {
					// This is the case 'b'
					oldAS = (AgentSettings) bdList.get(oldASPos);
					// Renames in place, so the returned list is the same list that was passed in.
					oldAS.setKeyID("com.ixderio.ProductSettings.KEYID");
				}
			}

			// Note: we return the passed list, as only in-place objects were modified on the list.
			return bdList;
		}
	}

    public AgentSettings() {
        super();
        // mark as published
        _setIsPublished(true);  
    }
    
    /**
     * App server URL
     */
    public String getAppServerUrl() throws APIException
    {
        get();
        return itsAppServerUrl;
    }
    public void setAppServerUrl(String appServerUrl) throws APIException
    {
        preSet();
        itsAppServerUrl = appServerUrl;
        postSet();
    }
    private String itsAppServerUrl; 

    protected void subValidate(List<APIException> list) throws APIException {
    	super.subValidate(list);
        // Full validation requires the fixed keyID; lightValidate below also allows it to be
        // blank.
        Util.validateOneOf(list, this, "keyID", itsKeyID, false, new Object[] {"com.ixderio.ProductSettings.KEYID"});
	}

    @Override
	protected void lightValidate(List<APIException> list) throws APIException {
    	super.lightValidate(list);
        Util.validateOneOf(list, this, "keyID", itsKeyID, true, new Object[] {"com.ixderio.ProductSettings.KEYID"});
	}
}
