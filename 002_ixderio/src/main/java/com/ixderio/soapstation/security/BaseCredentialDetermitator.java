/*
 * Base for credential determinator plugins: it reports the types in itsCredentialTypes plus a
 * SecurityPolicyVersion property, accepts any configuration by default, and gives subclasses
 * helpers to check configured types and to turn a collected credential of a given class into a
 * determination value.
 */
package com.ixderio.soapstation.security;

import com.ixderio.security.plugin.CredentialDeterminationValue;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.ICredentialDeterminator;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.util.Util;

public abstract class BaseCredentialDetermitator
	implements ICredentialDeterminator
{
	protected String[] itsCredentialTypes;
	
	public void
	init(IInit.IInitContext context)
		throws Exception
	{
	}
	
	public void
	destroy(IInit.IDestroyContext context)
		throws Exception
	{
	}

	/**
	 * This method returns the plugin info.
	 */
	public void
	getPluginInfo(IPluginInfo.IPluginInfoContext context)
		throws Exception
	{
		context.setKey(SSTSecurityUtil.computeKeyID(getClass()));
	}
	
	public void
	provideMetadata(IProvideMetadataContext context)
	{
		context.setCredentialTypes(itsCredentialTypes);
		// Properties are added after the credential types, through a hook that subclasses can
		// override.
		addProperties(context);
	}
		
	protected void
	addProperties(IProvideMetadataContext context)
	{
		// This default adds only SecurityPolicy10.
		context.addProperty("SecurityPolicyVersion", "SecurityPolicy10");
	}
	
	public boolean
	validateConfiguration(IValidateConfigurationContext context)
	{
		return true;
	}
	
	/**
	 * Returns true at the first given type found in the context's credential types; a null or
	 * empty array, or no match at all, gives false.
	 */
	protected static boolean
	validateConfiguration(String[] credentialTypes,
							  IValidateConfigurationContext context)
	{
		if (credentialTypes != null)
		{
			for (String credentialType : credentialTypes)
			{
				if (context.getCredentialTypes().contains(credentialType))
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	protected boolean
	addCredential(	IDetermineCredentialContext context,
						Class<? extends ICredential> credentialType)
	{
		// When the lookup yields null, nothing is added and false is returned, so callers can try
		// another credential type.
		ICredential credential = (ICredential) Util.find(context.getCollectedCredentials(), credentialType);
		
		if (credential != null)
		{
			context.addValue(new CredentialDeterminationValue(credential));
			return true;
		}
		
		return false;
	}
}
