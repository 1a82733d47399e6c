package com.ixderio.security.plugin.proxy;

import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.soapstation.plugin.inproc.IDependencies;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;

/**
 * Also implements IDependencies so callers can ask for dependencies even when the wrapped
 * collector does not support them.
 */
public class CredentialCollectorProxy extends BaseSecurityPluginProxy implements ICredentialCollector, IDependencies {
	private ICredentialCollector itsImpl;

	/** Creates a new instance of CredentialCollectorProxy */
	public CredentialCollectorProxy(ClassLoader classLoader, ICredentialCollector credentialCollector) {
		super(classLoader, credentialCollector);
		// Same object the base class holds, kept with the collector type so collector calls need
		// no cast.
		itsImpl = credentialCollector; 
	}

	/**
	 * Initialize this CredentialCollector plug-in.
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
	 * The CredentialCollector plugin receives this callback immediately before the plug-in is
	 * destroyed and taken out of service.
	 */
	@Override
	public void destroy(IInit.IDestroyContext context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.destroy(context);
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
	 * Credential collectors provide meta data about itself through this method.
	 */
	public void provideMetadata(IProvideMetadataContext context) {
		// The metadata call also runs under the plug-in's loader, so classes it loads by context
		// resolve from the plug-in.
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.provideMetadata(context);
		}
		finally {
			resetClassLoader(oldClassLoader);
		}
	}

	/**
	 * Delegates credential collection to the wrapped CredentialCollector.
	 */
	public void collectCredentials(ICollectCredentialsContext context) throws java.lang.Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.collectCredentials(context);
		}
		finally {
			resetClassLoader(oldClassLoader);
		}
	}

	/**
	 * Delegates dependency computation when the wrapped plug-in supports it.
	 */
	public void computeDependencies(IDependenciesContext context) throws Exception {
		// A collector without IDependencies is left alone, so the context receives nothing from
		// it; this call does not switch the context class loader.
		if (itsImpl instanceof IDependencies) {
			((IDependencies) itsImpl).computeDependencies(context);
		}
	}

}
