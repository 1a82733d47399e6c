package com.ixderio.plugin.security;

import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.plugin.ITokenProvisioner;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.SSTSecurityUtil;

/**
 * The metadata described by a provisioner which embodies the behavior of a token processor.
 * The token-processor implements how tokens are authenticated by a web service.
 * A plugin can be a token-provisioner or token-processor, or both.
 * @see #provideMetadata
 */
public abstract class BaseTokenProvisioner implements ITokenProvisioner {
	/**
	 * Defaults to "*" so a provisioner that does not narrow its transports is offered on all of
	 * them.
	 */
	protected String[] itsTransportTypes = new String[] {"*"};
	protected ITokenDescription itsTokenDescription;
	
	protected BaseTokenProvisioner() {
	}
	
	public void init(IInit.IInitContext context) throws Exception {
	}
	
	public void destroy(IInit.IDestroyContext context) throws Exception {
	}

	public void getPluginInfo(IPluginInfo.IPluginInfoContext context) throws Exception {
		// The plugin key is derived from the concrete class, so each subclass gets its own
		// identifier without overriding this.
		context.setKey(SSTSecurityUtil.computeKeyID(getClass()));
	}
	
	/**
	 * Queried in response to the creation of Security Endpoint Access Controls.
	 * The Security Endpoint Access Controls will create a runtime object to implement this token description
	 * when an Access Point is interacting with a token provisoner.
	 */
	public void provideMetadata(ITokenProvisioner.IProvideMetadataContext context) {
		// Reports fields as they stand; a subclass must set itsTokenDescription before this is
		// queried, or null is passed on.
		context.setTransportTypes(itsTransportTypes);
		context.setTokenDescription(itsTokenDescription);		
	}
}
