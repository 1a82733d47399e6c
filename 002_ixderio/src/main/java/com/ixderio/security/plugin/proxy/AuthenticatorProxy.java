package com.ixderio.security.plugin.proxy;

import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;

/**
 * Wraps an authenticator so each call runs with the plug-in's class loader as the thread context
 * class loader, restoring the caller's loader afterwards.
 */
public class AuthenticatorProxy extends BaseSecurityPluginProxy implements IAuthenticator {
	private IAuthenticator itsImpl;

	/** Creates a new instance of AuthenticatorProxy */
	public AuthenticatorProxy(ClassLoader classLoader, IAuthenticator authenticator) {
		super(classLoader, authenticator);
		// Kept under its own type so authenticator calls need no cast; the base class holds the
		// same object as a security plug-in.
		itsImpl = authenticator; 
	}

	/**
	 * Initialize this Authenticator plug-in.
	 */
	@Override
	public void init(IInit.IInitContext context) throws Exception {
		// The returned loader must be restored in finally, so the caller's loader comes back even
		// when the plug-in throws.
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.init(context);
		}
		finally {
			resetClassLoader(oldClassLoader);
		}
	}

	/**
	 * The Authenticator plugin receives this callback immediately before the plug-in is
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
	 * Authenticators provide meta data about itself through this method.
	 */
	public void provideMetadata(IProvideMetadataContext context) {
		// Like the other calls, this one runs under the plug-in's context class loader.
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.provideMetadata(context);
		}
		finally {
			resetClassLoader(oldClassLoader);
		}
	}

	/**
	 * Delegates authentication to the wrapped Authenticator.
	 */
	public void authenticate(IAuthenticateContext context) throws java.lang.Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.authenticate(context);
		}
		finally {
			resetClassLoader(oldClassLoader);
		}
	}

}
