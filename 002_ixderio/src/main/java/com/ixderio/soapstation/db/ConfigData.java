/*
 * Holds a single settings string as a serializable, cloneable configuration record. The accessors
 * read and write that string, and instanceToString returns it unchanged. Two records are equal
 * when the other object is any ConfigData and BaseUtil.equals reports their settings equal.
 * DEPENDENCIES lists the configuration classes this record is grouped with.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;

import java.io.Serializable;
import java.util.List;

public class ConfigData implements Serializable, Cloneable {

	public static final Class[] DEPENDENCIES= new Class[] {
		LDAPConfig.class,
		AccessManagerAccessGateConfig.class,
		SiteMinderAgentConfig.class,
		TxMinderAgentConfig.class,
		SSOReplyMessageConfig.class,
		SAMLServerConfig.class,
		XKMSConfig.class,
		CRLConfig.class,
		IdentityServerConfig.class,
		SelectAccessConfig.class,
		TivoliConfig.class,
		SAMLIssuerConfig.class,
		JKSConfig.class,
		OCSPConfig.class,
		ClearTrustConfig.class
	};
	
	private String itsSettings = null;

	public String getSettings() {
		return itsSettings;
	}

	public void setSettings(String settings) {
		itsSettings = settings;
	}
	
    /**
     * Intentionally only one level deep.
     */
    public Object clone() throws CloneNotSupportedException  {
    	// Object.clone copies the field reference, so the clone shares the same settings String,
    	// which cannot be changed in place.
    	return super.clone();    	
    }
    
    public String instanceToString() throws Exception {
        return getSettings();
    }
    
    public boolean equals(Object obj) {
    	if (!(obj instanceof ConfigData)) 
    		return false;
    	
    	ConfigData configData = (ConfigData) obj;
		return BaseUtil.equals(getSettings(),configData.getSettings());
    	
    }

	/**
	 * The empty body adds nothing to aExceptions, so a plain ConfigData produces no validation
	 * errors; subclasses override it to report problems.
	 */
	protected void validate(List<APIException> aExceptions) throws APIException
    {
    }    
}
