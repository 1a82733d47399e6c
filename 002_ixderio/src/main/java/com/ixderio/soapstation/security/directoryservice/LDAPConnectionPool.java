package com.ixderio.soapstation.security.directoryservice;

import com.ixderio.APIException;
import com.ixderio.catalog.DirectoryserviceMessages;
import com.ixderio.security.plugin.ILdapSettings;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.util.IResourcePoolEvents;
import com.ixderio.util.ResourcePool;

import javax.naming.AuthenticationException;
import javax.naming.AuthenticationNotSupportedException;
import javax.naming.CommunicationException;

/**
 * This class implements a LDAP connection pool.
 */
public class LDAPConnectionPool implements IResourcePoolEvents<LDAPConnectionResource>  {
	private ResourcePool<LDAPConnectionResource> itsConnectionPool;
	private String itsHost;
	private int itsPort;
	
	private ILdapSettings itsLdapSettings;
	
	/**
	 * This method creates a {@link LDAPConnectionPool} with the specified
	 * host, port and settings.
	 * 
	 * @param theHost the host
	 * @param thePort the port
	 * @param theLdapSettings the ldap connection settings
	 * @return the <code>ResourcePool<LDAPConnectionResource></code> of the new pool
	 */
	public static ResourcePool<LDAPConnectionResource> create(String theHost, 
	                                                          int thePort,
	                                                          ILdapSettings theLdapSettings) {
		// Only the ResourcePool is exposed; this object stays reachable through it as the events
		// callback that creates connections.
		return new LDAPConnectionPool(theHost, thePort, theLdapSettings).itsConnectionPool;
	}
	
	/**
	 * Instantiates a new LDAP connection pool.
	 * 
	 * @param theHost the host
	 * @param thePort the port
	 * @param theLdapSettings the ldap connection settings
	 */
	protected LDAPConnectionPool(String theHost, int thePort, ILdapSettings theLdapSettings) {
		itsHost = theHost;
		itsPort = thePort;
		// The long value is passed to the pool as 60000 ms, one minute; its meaning is defined by
		// ResourcePool.
		itsConnectionPool = new ResourcePool<LDAPConnectionResource>(this, 60000L); // 1 minute
		itsLdapSettings = theLdapSettings;
	}
	
	/**
	 * {@inheritDoc}
	  */
	 public LDAPConnectionResource create() throws APIException {
		try {
			// Every pooled connection binds with the admin credential from the settings, never
			// with end-user credentials.
			final LDAPConnection connection = new LDAPConnection(itsHost, itsPort, itsLdapSettings);
			IUsernamePasswordCredential creds = itsLdapSettings.getAdminCredential();
			connection.connect(creds.getQualifiedUsername(), creds.getPassword());
			return new LDAPConnectionResource(itsConnectionPool, connection);
		} catch (AuthenticationNotSupportedException e) {
			throw new APIException(e, DirectoryserviceMessages.LDAP_INVALID_AUTHENTICATION_SCHEME);
		} catch (AuthenticationException e) {
			throw new APIException(e, DirectoryserviceMessages.LDAP_INVALID_CREDENTIAL);
		} catch (CommunicationException e) {
			throw new APIException(e, DirectoryserviceMessages.LDAP_INVALID_CONFIGURATION, new Object[] { e });
		} catch (Exception e) {
			throw new APIException(e, DirectoryserviceMessages.LDAP_INVALID_CONFIGURATION, new Object[] { e });
		}
	}
	 
	 /**
	  * {@inheritDoc}
	  */
	 public void allResourcesAreUnused() {
	 }
	
	/**
	 * {@inheritDoc}
	 */
	public void allResourcesAreClosed() {
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "LDAPConnectionPool: " + itsHost + ':' + itsPort + '_' + System.identityHashCode(this);
	}
}
