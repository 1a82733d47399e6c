/*
 * Gives credential collector plugins lifecycle hooks that do nothing, a plugin key derived from
 * the runtime class, and metadata drawn from three protected fields that subclasses set, as
 * HttpsCertificateCollector does in its constructor.
 */
package com.ixderio.soapstation.security;

import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.security.plugin.ICredentialTypeDescription;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;

public abstract class BaseCredentialCollector
	implements ICredentialCollector
{
	protected String[]						itsTransportTypes;
	protected ITokenDescription				itsTokenDescription;	
	protected ICredentialTypeDescription	itsCredentialTypeDescription;	
	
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
		// getClass() gives the runtime subclass, so each collector gets a key from its own class
		// rather than this base class.
		context.setKey(SSTSecurityUtil.computeKeyID(getClass()));
	}
	
	public void
	provideMetadata(ICredentialCollector.IProvideMetadataContext context)
	{
		// Fields go out as they stand; any a subclass never set are passed as null.
		context.setTransportTypes(itsTransportTypes);
		context.setTokenDescription(itsTokenDescription);
		context.setCredentialTypeDescription(itsCredentialTypeDescription);
	}
}
