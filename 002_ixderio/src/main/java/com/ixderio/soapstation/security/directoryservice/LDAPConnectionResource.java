package com.ixderio.soapstation.security.directoryservice;

import com.ixderio.Log;
import com.ixderio.catalog.DirectoryserviceMessages;
import com.ixderio.util.Resource;
import com.ixderio.util.ResourcePool;

/**
 * The Class <code>LDAPConnectionResource</code> wraps an
 * {@link LDAPConnection} held in a resource pool.
 */
public class LDAPConnectionResource extends Resource {
	/** The connection. */
	private LDAPConnection itsConnection;
	
	/**
	 * Instantiates a new LDAP connection resource.
	 * 
	 * @param theConnectionPool the connection pool
	 *  @param theConnection The connection.
	 */
	public LDAPConnectionResource(ResourcePool<LDAPConnectionResource> theConnectionPool, LDAPConnection theConnection) {
		super(theConnectionPool);
		itsConnection = theConnection;
	}
	
	/**
	 * {@inheritDoc}
	 * <br/>Close the connection
	 * @see com.ixderio.util.Resource#close()
	 */
	public void close() {
		// The pool's close logic runs before the LDAP connection is disconnected.
		super.close();
		if (DirectoryServiceSettings.DIRECTORY_SERVICE_DEBUG.isTrue())
			Log.forceDebug(DirectoryserviceMessages.CATALOG, new Object[] { "Closing LDAP connection " + itsConnection });
		itsConnection.disconnect();
		// After close, getLDAPConnection returns null; a second close would throw
		// NullPointerException.
		itsConnection = null;
	}
	
	/**
	 * Gets the underlying LDAP connection
	 * @return a LDAP connection
	 */
	public LDAPConnection getLDAPConnection() {
		return itsConnection; 
	}
}
