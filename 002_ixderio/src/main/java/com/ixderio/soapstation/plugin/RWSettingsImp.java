/*
 * Adds write access on top of SettingsImpl's reads by storing key/value pairs in the same
 * itsSettings vector. Values given to setEncryptedSetting are wrapped in EncryptedString, which is
 * the form getDecryptedSetting later unwraps.
 */
package com.ixderio.soapstation.plugin;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.EncryptedString;
import com.ixderio.db.PluginProperty;
import com.ixderio.soapstation.plugin.inproc.IRWSettings;

import java.io.Serializable;

/**
 * Implements IRWSettings
 */
public class RWSettingsImp extends SettingsImpl implements IRWSettings {
	/**
	 * @param settings
	 */
	public RWSettingsImp(PluginProperty.VectorOf settings) {
		super(settings);
	}

	/**
	 * @see com.ixderio.soapstation.plugin.inproc.IRWSettings#setSetting(java.lang.String, java.io.Serializable)
	 */
	public void setSetting(String key, Serializable value) {
		try {
	        // The result of setPair replaces the field. On an APIException the assignment is
	        // skipped, so the old settings remain and the error is only logged.
	        itsSettings = PluginProperty.setPair(itsSettings, key, value);
        }
        catch (APIException e) {
        	Log.log(ApplicationMessages.EXCEPTION, e);
        }
	}

	/**
	 * @see com.ixderio.soapstation.plugin.inproc.IRWSettings#setEncryptedSetting(java.lang.String, java.io.Serializable)
	 */
	public void setEncryptedSetting(String key, Serializable value)
            throws Exception {
		// Only String values can be encrypted; unlike setSetting, failures here reach the caller.
		if (!(value instanceof String)) {
			throw new APIException(ApplicationMessages.INVALID_ARGUMENT, new Object[] {"value"});
		}
		itsSettings = PluginProperty.setPair(itsSettings, key, new EncryptedString((String) value));
	}
	
}
