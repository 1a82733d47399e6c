/*
 * Extends the authenticator proxy with directory lookups, so one wrapper serves both interfaces:
 * init, destroy, plug-in info, metadata and authenticate come from AuthenticatorProxy, and the
 * group, user, validation and directory-authentication calls added here use the same save, swap,
 * delegate and restore pattern around the thread context class loader.
 */
package com.ixderio.security.plugin.proxy;

import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.IDirectoryService;

public class DirectoryServiceProxy extends AuthenticatorProxy implements IDirectoryService {
	private IDirectoryService itsImpl;

	/** Creates a new instance of DirectoryServiceProxy */
	public DirectoryServiceProxy(ClassLoader classLoader, IDirectoryService service) {
		// The cast throws ClassCastException if the service is not also an IAuthenticator, so
		// construction fails before any field is set.
		super(classLoader, (IAuthenticator)service);
		itsImpl = service; 
	}

	public void getGroups(IGetGroupsContext context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.getGroups(context);
		}
		finally {
			resetClassLoader(oldClassLoader);
		}
	}

	public void getUsers(IGetUsersContext context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.getUsers(context);
		}
		finally {
			resetClassLoader(oldClassLoader);
		}
	}

	public void validateEntity(IValidateEntityContext context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.validateEntity(context);
		}
		finally {
			resetClassLoader(oldClassLoader);
		}
	}

	public void getUser(IGetUserContext context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.getUser(context);
		}
		finally {
			resetClassLoader(oldClassLoader);
		}
	}

	public void dsAuthenticate(IDSAuthenticateContext context) throws Exception {
		ClassLoader oldClassLoader = setClassLoader();
		try {
			itsImpl.dsAuthenticate(context);
		}
		finally {
			resetClassLoader(oldClassLoader);
		}
	}
}
