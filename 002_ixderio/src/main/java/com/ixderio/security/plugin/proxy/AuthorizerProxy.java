/*
 * Wraps an authorizer plug-in so each call into it runs under the plug-in's own class loader as
 * the thread context loader. Every method saves the current loader, swaps in the stored one,
 * delegates, and restores the saved loader in finally, so plug-in exceptions still propagate
 * without leaving the thread switched.
 */
package com.ixderio.security.plugin.proxy;

import com.ixderio.security.plugin.IAuthorizer;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;

public class AuthorizerProxy extends BaseSecurityPluginProxy implements IAuthorizer {
	/**
	 * Same object the base class holds; destroy isn't overridden here, so the base class's destroy
	 * reaches it through that reference with the same loader swap.
	 */
	private IAuthorizer itsImpl;
	
	public AuthorizerProxy(ClassLoader classLoader, IAuthorizer authorizer) {
		super(classLoader, authorizer);
		itsImpl = authorizer;
	}

	/**
	 * Initialize the Authorizer plug-in.
	 */
	@Override
	public void init(IInit.IInitContext context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.init(context);
		}
		finally {
			resetClassLoader(oldClassLoader);
		}
	}

	/**
	 * Get plugin info.
	 */
	@Override
	public void getPluginInfo(IPluginInfo.IPluginInfoContext context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.getPluginInfo(context);
		}
		finally {
			resetClassLoader(oldClassLoader);
		}
	}

	/**
	 * Provides meta data about the wrapped Authorizer.
	 */
	public void provideMetadata(IProvideMetadataContext context) {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.provideMetadata(context);
		}
		finally {
			resetClassLoader(oldClassLoader);
		}
	}

	/**
	 * Delegates authorization to the wrapped Authorizer.
	 */
	public void authorize(IAuthorizeContext context) throws java.lang.Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.authorize(context);
		}
		finally {
			resetClassLoader(oldClassLoader);
		}
	}

}
