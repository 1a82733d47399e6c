/*
 * Wraps a trust service plug-in so trust verification and its lifecycle calls run with the
 * plug-in's class loader as the thread context class loader. Each method saves the current loader,
 * swaps in the stored one, delegates and restores the saved loader in finally.
 */
package com.ixderio.security.plugin.proxy;

import com.ixderio.security.plugin.ITrustService;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;

public class TrustServiceProxy extends BaseSecurityPluginProxy implements ITrustService {
	private ITrustService itsImpl;

	/** Creates a new instance of TrustServiceProxy */
	public TrustServiceProxy(ClassLoader classLoader, ITrustService trust) {
		super(classLoader, trust);
		itsImpl = trust;
	}

	/**
	 * Delegates trust verification to the wrapped TrustService plug-in.
	 */
	public void verifyTrust(IVerifyTrustContext context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.verifyTrust(context);
		} finally {
			resetClassLoader(oldClassLoader);
		}
	}

	/**
	 * The lifecycle overrides call the same instance the base class would, so they behave like the
	 * inherited versions.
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

	@Override
	public void destroy(IInit.IDestroyContext context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.destroy(context);
		} finally {
			resetClassLoader(oldClassLoader);
		}
	}

	@Override
	public void getPluginInfo(IPluginInfo.IPluginInfoContext context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.getPluginInfo(context);
		} finally {
			resetClassLoader(oldClassLoader);
		}
	}
}
