/*
 * Reads plugin settings from a PluginProperty vector, either as plain values by key or by
 * unwrapping values stored as EncryptedString.
 */
package com.ixderio.soapstation.plugin;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.EncryptedString;
import com.ixderio.db.PluginProperty;
import com.ixderio.soapstation.plugin.inproc.ISettings;

/**
 * Implements ISettings
 */
public class SettingsImpl implements ISettings {

	/**
	 * The settings.
	 */
	PluginProperty.VectorOf itsSettings;
	 
	/**
	 * constructor
	 */
	public SettingsImpl(PluginProperty.VectorOf settings) {
		// Keeps the reference it is given; no copy is made here.
		itsSettings = settings;
	}

	/**
	 * @see com.ixderio.soapstation.plugin.inproc.ISettings#getSetting(java.lang.String)
	 */
	public Object getSetting(String key) {
		// A lookup failure is logged and returned as null, so callers cannot tell it apart from a
		// missing key.
		try {
	        return PluginProperty.findValue(itsSettings, key);
        }
        catch (APIException e) {
        	Log.log(ApplicationMessages.EXCEPTION, e);
        	return null;
        }
	}

	/**
	 * @see com.ixderio.soapstation.plugin.inproc.ISettings#getDecryptedSetting(java.lang.String)
	 */
	public Object getDecryptedSetting(String key) throws Exception {
		// The stored value must be an EncryptedString, which is what setEncryptedSetting stores; a
		// value of any other type fails this cast with a ClassCastException.
		EncryptedString es = (EncryptedString) getSetting(key);
		if (es == null)
			return null;
		return es._getClearValue();
	}
}
