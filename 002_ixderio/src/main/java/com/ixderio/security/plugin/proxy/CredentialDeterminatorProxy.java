package com.ixderio.security.plugin.proxy;

import com.ixderio.security.plugin.ICredentialDeterminator;
import com.ixderio.soapstation.plugin.inproc.IDependencies;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;

/**
 * Wraps a credential determinator; like the collector proxy it always exposes IDependencies and
 * passes the call on only when the wrapped object supports it.
 */
public class CredentialDeterminatorProxy extends BaseSecurityPluginProxy
		implements ICredentialDeterminator, IDependencies {
	private ICredentialDeterminator itsImpl;

	/** Creates a new instance of CredentialDeterminatorProxy */
	public CredentialDeterminatorProxy(ClassLoader classLoader, ICredentialDeterminator credentialDeterminator) {
		super(classLoader, credentialDeterminator);
		itsImpl = credentialDeterminator;
	}

	/**
	 * Initialize this CredentialDeterminator plug-in.
	 */
	@Override
	public void init(IInit.IInitContext context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.init(context);
		} finally {
			resetClassLoader(oldClassLoader);
		}
	}

	/**
	 * The CredentialDeterminator plugin receives this callback immediately before the plug-in is
	 * destroyed and taken out of service.
	 */
	@Override
	public void destroy(IInit.IDestroyContext context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.destroy(context);
		} finally {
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
		} finally {
			resetClassLoader(oldClassLoader);
		}
	}

	/**
	 * Provides meta data about the wrapped CredentialDeterminator.
	 */
	public void provideMetadata(IProvideMetadataContext context) {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.provideMetadata(context);
		} finally {
			resetClassLoader(oldClassLoader);
		}
	}

	/**
	 * Returns the wrapped determinator's verdict unchanged; the finally block still restores the
	 * loader after the return value is computed.
	 */
	public boolean validateConfiguration(IValidateConfigurationContext context) {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			return itsImpl.validateConfiguration(context);
		} finally {
			resetClassLoader(oldClassLoader);
		}
	}

	/**
	 * Delegates credential determination to the wrapped CredentialDeterminator.
	 */
	public void determineCredentials(IDetermineCredentialContext context) throws java.lang.Exception {
		// The caller's loader is put back even if determination throws.
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.determineCredentials(context);
		} finally {
			resetClassLoader(oldClassLoader);
		}
	}

	/**
	 * Delegates dependency computation when the wrapped plug-in supports it.
	 */
	public void computeDependencies(IDependenciesContext context) throws Exception {
		// A determinator without IDependencies leaves the context unchanged, and this path runs
		// under the caller's class loader.
		if (itsImpl instanceof IDependencies) {
			((IDependencies) itsImpl).computeDependencies(context);
		}
	}

}
