/*
 * Wraps a token provisioner plug-in so its lifecycle, metadata and token provisioning calls run
 * with the plug-in's class loader set as the thread context class loader. Each method takes the
 * previous loader from setClassLoader, calls the wrapped object, and hands that loader back to
 * resetClassLoader in a finally block, so the thread is restored whether the call returns or
 * throws.
 */
package com.ixderio.security.plugin.proxy;

import com.ixderio.security.plugin.ITokenProvisioner;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;

public class CredentialProvisionerProxy extends BaseSecurityPluginProxy implements
		ITokenProvisioner
{

	/**
	 * Typed reference to the same instance passed to the base constructor, which getImpl returns.
	 */
	private ITokenProvisioner itsImpl;

	public CredentialProvisionerProxy(ClassLoader classloader,
			ITokenProvisioner tokenProvisioner)
	{
		super(classloader, tokenProvisioner);
		itsImpl = tokenProvisioner;
	}

	@Override
	public void init(IInit.IInitContext context) throws Exception
	{
		ClassLoader oldClassLoader = setClassLoader();
		try
		{
			itsImpl.init(context);
		}
		finally
		{
			resetClassLoader(oldClassLoader);
		}
	}

	@Override
	public void destroy(IInit.IDestroyContext context) throws Exception
	{
		ClassLoader oldClassLoader = setClassLoader();
		try
		{
			itsImpl.destroy(context);
		}
		finally
		{
			resetClassLoader(oldClassLoader);
		}
	}

	@Override
	public void getPluginInfo(IPluginInfo.IPluginInfoContext context) throws Exception
	{
		ClassLoader oldClassLoader = setClassLoader();
		try
		{
			itsImpl.getPluginInfo(context);
		}
		finally
		{
			resetClassLoader(oldClassLoader);
		}
	}

	public void provideMetadata(IProvideMetadataContext context)
	{
		ClassLoader oldClassLoader = setClassLoader();
		try
		{
			itsImpl.provideMetadata(context);
		}
		finally
		{
			resetClassLoader(oldClassLoader);
		}
	}

	public void provisionTokens(IProvisionTokenContext context) throws Exception
	{
		ClassLoader oldClassLoader = setClassLoader();
		try
		{
			itsImpl.provisionTokens(context);
		}
		finally
		{
			resetClassLoader(oldClassLoader);
		}
	}

}
