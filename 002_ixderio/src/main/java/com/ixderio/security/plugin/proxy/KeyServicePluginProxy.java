/*
 * Wraps a key service plug-in so each key validation and key lookup runs with the plug-in's class
 * loader as the thread context loader, restoring the caller's loader in finally even when the
 * lookup throws. Init, destroy and plug-in info are not overridden; the base class handles them on
 * the same instance with the same loader swap.
 */
package com.ixderio.security.plugin.proxy;

import com.ixderio.security.plugin.IKeyService;

public class KeyServicePluginProxy extends BaseSecurityPluginProxy implements IKeyService {
	/**
	 * Held with the key service type so the lookup methods can be called; the base class stores
	 * the same object for the lifecycle calls and getImpl.
	 */
	private IKeyService itsImpl;

	/** Creates a new instance of KeyServicePluginProxy */
	public KeyServicePluginProxy(ClassLoader classLoader, IKeyService keyService) {
		super(classLoader, keyService);
		itsImpl = keyService;
	}

	/**
	 * Delegates key validation to the wrapped key service.
	 */
	public void validateKey(IValidateKeyContext context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.validateKey(context);
		} finally {
			resetClassLoader(oldClassLoader);
		}
	}

	public void retrieveKey(IRetrieveKeyContext context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.retrieveKey(context);
		} finally {
			resetClassLoader(oldClassLoader);
		}
	}

	public void retrieveKeyBySubjectName(IRetrieveKeyBySubjectNameContext context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.retrieveKeyBySubjectName(context);
		} finally {
			resetClassLoader(oldClassLoader);
		}
	}

	public void retrieveKeyByIssuer(IRetrieveKeyByIssuerContext context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.retrieveKeyByIssuer(context);
		} finally {
			resetClassLoader(oldClassLoader);
		}
	}

	public void retrieveKeyById(IRetrieveKeyByIdContext context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.retrieveKeyById(context);
		} finally {
			resetClassLoader(oldClassLoader);
		}
	}

	public void retrieveKeyByThumbprintSHA1(IRetrieveKeyByThumbprintSHA1Context context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.retrieveKeyByThumbprintSHA1(context);
		} finally {
			resetClassLoader(oldClassLoader);
		}
	}

}
