package com.ixderio.security.plugin.proxy;

import com.ixderio.classloader.DynamicClassLoader;
import com.ixderio.security.plugin.ISecurityPlugin;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;

/**
 * Base for the security plug-in proxies: holds the plug-in and its class loader and swaps the
 * thread context class loader around each delegated call.
 */
public class BaseSecurityPluginProxy {   
	private ISecurityPlugin itsSecurityPlugin;
	protected ClassLoader itsClassLoader;

	/**
	 * Returns the wrapped plug-in itself, not this proxy, for callers that need the underlying
	 * object.
	 */
	public Object getImpl() {
		return itsSecurityPlugin;
	}
	
	public BaseSecurityPluginProxy(ClassLoader classLoader, ISecurityPlugin securityPlugin) {
		itsClassLoader = classLoader;
		itsSecurityPlugin = securityPlugin;
	}

	/**
	 * Initialize the security plug-in.
	 */
	public void init(IInit.IInitContext context) throws Exception {
		// Every delegated call follows this pattern: set the loader, call, and restore in finally.
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsSecurityPlugin.init(context);
		}
		finally {
			resetClassLoader(oldClassLoader);
		}
	}

	/**
	 * The security plugin receives this callback immediately before the plug-in is
	 * destroyed and taken out of service.
	 */
	public void destroy(IInit.IDestroyContext context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsSecurityPlugin.destroy(context);
		}
		finally {
			resetClassLoader(oldClassLoader);
		}
	}

	/**
	 * Get plugin info.
	 */
	public void getPluginInfo(IPluginInfo.IPluginInfoContext context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsSecurityPlugin.getPluginInfo(context);
		}
		finally {
			resetClassLoader(oldClassLoader);
		}
	}
	/**
	 * Sets the plugin's class loader as the thread context class loader.
	 * 
	 * @return the old thread context class loader.
	 */
	protected ClassLoader setClassLoader() {
		// The returned loader is the one to pass back to resetClassLoader when the call ends.
		return DynamicClassLoader.setAsCurrent(itsClassLoader);
	}
	
	/**
	 * Restores the old thread context class loader.
	 * 
	 * @param pOldClassLoader the class loader to restore
	 */
	protected void resetClassLoader(ClassLoader pOldClassLoader) {
		// Must run in a finally block so the thread's loader is restored on both normal and
		// exceptional exit.
		DynamicClassLoader.restoreClassLoader(pOldClassLoader);
	}

}
