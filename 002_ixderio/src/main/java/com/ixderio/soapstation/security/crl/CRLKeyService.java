/*
 * Base for key services: the constructor reads the plugin name from the PLUGIN_NAME setting and
 * the CRL configuration from SETTINGS, and the getters return them unchanged.
 */
package com.ixderio.soapstation.security.crl;

import com.ixderio.APIException;
import com.ixderio.soapstation.db.CRLConfig;
import com.ixderio.soapstation.db.ConfigData;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.ISettings;

public abstract class CRLKeyService
{
	protected String					itsPluginName;
	protected CRLConfig			itsCRLInfo;

	public CRLKeyService(IInit.IInitContext ctx)
	throws Exception
	{
		ISettings	settings = ctx.getSettings();

		itsPluginName = (String) settings.getSetting("PLUGIN_NAME");
		itsCRLInfo    = (CRLConfig) settings.getSetting("SETTINGS");
	}

	public ConfigData getCRLConfig()
	throws APIException
	{
		return itsCRLInfo;
	}

	public String getProviderName()
	{
		return itsPluginName;
	}
}
