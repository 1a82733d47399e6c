/*
 * Wraps a WS-Security token decoder plug-in so checking whether a token can be decoded, decoding
 * it and the lifecycle calls all run with the plug-in's class loader as the thread context class
 * loader. Each method saves the previous loader, swaps in the stored one, delegates and restores
 * the saved loader in finally, even when the decoder throws.
 */
package com.ixderio.security.plugin.proxy;

import com.ixderio.security.plugin.IWSSecurityTokenDecoder;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;

public class WSSecurityTokenDecoderProxy extends BaseSecurityPluginProxy implements IWSSecurityTokenDecoder {

	private IWSSecurityTokenDecoder itsImpl;

	public WSSecurityTokenDecoderProxy(ClassLoader classloader,
			IWSSecurityTokenDecoder impl)
	{
		super(classloader, impl);
		itsImpl = impl;
	}

	/**
	 * Declares no checked exceptions, unlike decodeToken; the wrapped method returns nothing, so
	 * any answer reaches the caller only through the context.
	 */
	public void canDecodeToken(ICanDecodeTokenContext context)
	{
		ClassLoader oldClassLoader = setClassLoader();
		try
		{
			itsImpl.canDecodeToken(context);
		}
		finally
		{
			resetClassLoader(oldClassLoader);
		}
	}

	public void decodeToken(IDecodeTokenContext context) throws Exception
	{
		ClassLoader oldClassLoader = setClassLoader();
		try
		{
			itsImpl.decodeToken(context);
		}
		finally
		{
			resetClassLoader(oldClassLoader);
		}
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

}
