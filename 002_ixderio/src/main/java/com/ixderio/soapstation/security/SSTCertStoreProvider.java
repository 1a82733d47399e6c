/*
 * Security provider that registers SSTCertStore as the implementation for the CertStore type
 * "Collection".
 */
package com.ixderio.soapstation.security;

import java.security.Provider;

public class SSTCertStoreProvider extends Provider
{
	public SSTCertStoreProvider(String name)
	{
		// The version number is 1.0, and the name is chosen by the caller.
		super(name, 1.0, "IxderioIntermediary CertStore Provider");

		// put("CertStore.<type-of-certstore>", <the-name-of-your-CertStoreSpi-implementation>);
		put("CertStore.Collection", SSTCertStore.class.getName());
	}
}
