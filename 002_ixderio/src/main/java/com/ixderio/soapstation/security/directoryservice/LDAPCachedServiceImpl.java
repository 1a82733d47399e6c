package com.ixderio.soapstation.security.directoryservice;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.IDirectoryService;
import com.ixderio.security.plugin.IKerberosCredential;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.security.LdapUserImpl;
import com.ixderio.soapstation.security.plugin.DirectoryServiceGetUserContext;
import com.ixderio.util.Cache;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.Map;

/**
 * The Class <code>LDAPCachedServiceImpl</code> implements the cache
 * directory service operation.
 *
 */
public class LDAPCachedServiceImpl extends Cache<LDAPCachedServiceImpl.CacheContext, LdapUserImpl>
                                   implements IDirectoryService
{
	/** The Class <code>CacheContext</code> encapsulates the
	 * context and the cache key. */
	public static class CacheContext {
		
		/** The Key. */
		private Object itsKey;
		
		/** The Context. */
		private Object itsContext;
		
		/**
		 * Instantiates a new cache context.
		 *
		 * @param theContext the context
		 */
		public CacheContext(Object theContext) {
			itsContext = theContext;
		}
		
		/**
		 * Gets the key.
		 *
		 * @return the key
		 */
		public Object getKey() {
			return itsKey;
		}
		
		/**
		 * Sets the key.
		 *
		 * @param theKey the new key
		 */
		public void setKey(Object theKey) {
			itsKey = theKey;
		}
		
		/**
		 * Gets the context.
		 *
		 * @return the context
		 */
		public Object getContext() {
			return itsContext;
		}

		/**
		 * Sets the context.
		 *
		 * @param theContext the new context
		 */
		public void setContext(Object theContext) {
			itsContext = theContext;
		}
		
		/**
		 * Gets the extra string[] attributes.
		 * This method is called for getting the
		 * extra attributes list for extending 
		 * the cache attributes.
		 *
		 * @return the extra string[] attributes
		 */
		public String[] getExtraAttributes() {
			if (itsContext instanceof DirectoryServiceGetUserContext) {
				final DirectoryServiceGetUserContext ctx = (DirectoryServiceGetUserContext)itsContext;
				return ctx.getAttributesNames();
			}
			return null;
		}
	}
	
	/** The ldap directory  service to be use. */
	private LDAPDirectoryService itsDirectoryService;
	
	/**
	 * Instantiates a new LDAP cached service impl.
	 *
	 * @param theDirectoryService the LDAP directory service
	 * @param  cacheTimeoutSec the session timeout
	 */
	public LDAPCachedServiceImpl(LDAPDirectoryService theDirectoryService, 
			                     int cacheTimeoutSec) {
		// Cache entries are created through LDAPCacheEvents bound to the same directory service
		// that this class later uses for authentication and attribute reads.
		super(new LDAPCacheEvents(theDirectoryService), cacheTimeoutSec); 
		// TIME_TO_LIVE is chosen so a cached user, with its credential hash and attributes,
		// expires a fixed time after creation however often it is used.
		setTimeoutType(Cache.TimeoutType.TIME_TO_LIVE);
		itsDirectoryService = theDirectoryService;
	}
	
	/* (non-Javadoc)
	 * @see com.ixderio.security.plugin.IDirectoryService#dsAuthenticate(IDirectoryService.IDSAuthenticateContext)
	 */
	public void dsAuthenticate(final IDSAuthenticateContext theContext) throws Exception {
		// The key is derived from the credential: the username for password and Kerberos
		// credentials, "issuer DN@serial" for certificates.
		final CacheContext ctx = getCacheContext(theContext);
		LdapUserImpl ldapUser = lookup(ctx);
		// Locking on the cached user serializes concurrent authentications for the same key, so
		// only one thread compares and replaces the stored credential hash at a time.
		synchronized (ldapUser) {
			Object hashCode = hashCredentials(theContext.getCredential());
			// A matching hash skips the directory round trip; any other value, including the first
			// call with no stored hash, forces a real authentication.
			if (ldapUser.getCredentialsHash() == null || !ldapUser.getCredentialsHash().equals(hashCode)) {
				// If authentication throws, the stored hash is left as it was and no principal is
				// set on the context.
				authenticate(ldapUser, theContext.getCredential());
				// A non-null stored hash here means this user was authenticated before with
				// different credentials, so the cached entry and its attributes are dropped.
				if (ldapUser.getCredentialsHash() != null) {
					// credentials changed: drop the cached user and look it up again
					release(ctx);
					ldapUser = lookup(ctx);
				}
				// The hash is stored only after authenticate returned, so a failed attempt never
				// lets later calls with the same credentials through.
				ldapUser.setCredentialsHash(hashCode);  // save credentials' hash
			}
		}
		// After a release the principal is the fresh entry from the second lookup, not the object
		// that was locked.
		theContext.setPrincipal(ldapUser);
	}
	
	/**
	 * Authenticate.
	 *
	 * @param theUser the the user
	 * @param theCredential the the credential
	 * @throws APIException the IDS authenticate exception
	 */
	private void authenticate(LdapUserImpl theUser, ICredential theCredential) throws APIException {
		// Kerberos credentials return without a directory call; only their username is kept as the
		// hash, so they are accepted as already verified.
		if (theCredential instanceof IUsernamePasswordCredential)
			itsDirectoryService.authenticate(theUser, (IUsernamePasswordCredential)theCredential);
		else if (theCredential instanceof ICertificateCredential)
			itsDirectoryService.authenticate(theUser, (ICertificateCredential)theCredential);
		else if (theCredential instanceof IKerberosCredential)
			return;
		else throw com.ixderio.BaseUtil.createUnexpectedClassException(theCredential);
	}

	/**
	 * Hash credentials.
	 *
	 * @param theCredential the credential
	 * @return the hashed user + password
	 * @throws APIException the IDS authenticate exception
	 */
	private Object hashCredentials(ICredential theCredential)  throws APIException {
		// The value returned here is compared with equals() against the hash stored on the cached
		// user, so each credential type must always yield the same value for the same input.
		if (theCredential instanceof IUsernamePasswordCredential) {
			IUsernamePasswordCredential cred = (IUsernamePasswordCredential)theCredential;
			// A null password hashes to the empty string rather than to a digest.
			if (cred.getPassword() == null)
				return "";
			return digest(cred.getPassword());
		} else if (theCredential instanceof ICertificateCredential) {
			ICertificateCredential cred = (ICertificateCredential)theCredential;
			X509Certificate cert = cred.getClientCertificate();
			// Certificates are identified by issuer DN plus serial number, the same form used for
			// the cache key.
			StringBuilder buff = new StringBuilder(64);
			buff.append(cert.getIssuerDN());
			buff.append('@');
			buff.append(cert.getSerialNumber());
			return buff.toString();
		} else if (theCredential instanceof IKerberosCredential)
			return theCredential.getUsername();
		else throw com.ixderio.BaseUtil.createUnexpectedClassException(theCredential);
	}

	/**
	 * Computes the SHA-256 digest of a value as a hexadecimal string.
	 *
	 * @param theValue the value
	 * @return the hexadecimal digest
	 */
	private static String digest(String theValue) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(theValue.getBytes("UTF-8"));
			// Signum 1 keeps the value non-negative, but leading zero bytes are dropped, so the
			// hex string can be shorter than 64 characters; it is only compared, never decoded.
			return new BigInteger(1, hash).toString(16);
		} catch (NoSuchAlgorithmException e) {
			// SHA-256 and UTF-8 are required on every Java platform, so these failures are
			// reported as illegal state rather than as checked exceptions.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	
	/**
	 * Gets the cache key.
	 *
	 * @param theContext the context
	 * @return the Cache key as an <code>Object</code> 
	 * @throws APIException the IDS authenticate exception
	 */
	private CacheContext getCacheContext(IDSAuthenticateContext theContext) throws APIException {
		CacheContext result = new CacheContext(theContext);
		ICredential credential = theContext.getCredential();

		// Any other credential type is rejected here before the cache is touched.
		if ((credential instanceof IUsernamePasswordCredential) ||
			(credential instanceof IKerberosCredential))
			result.setKey(credential.getUsername());
		else if (credential instanceof ICertificateCredential) {
			ICertificateCredential cred = (ICertificateCredential)credential;
			StringBuilder buff = new StringBuilder(64);
			X509Certificate cert = cred.getClientCertificate();
			buff.append(cert.getIssuerDN());
			buff.append('@');
			buff.append(cert.getSerialNumber());
			result.setKey(buff.toString());
		} else throw com.ixderio.BaseUtil.createUnexpectedClassException(credential);
		return result;
	}

	/**
	 * Gets the cache key.
	 *
	 * @param getUserContext the get user context
	 * @return the Cache key as an <code>Object</code>
	 * @throws APIException the IDS authenticate exception
	 */
	public CacheContext getCacheContext(IGetUserContext getUserContext) throws APIException {
		CacheContext result = new CacheContext(getUserContext);
		result.setKey(getUserContext.getUserName());
		return result;
	}

	/* (non-Javadoc)
	 * @see com.ixderio.security.plugin.IDirectoryService#getUser(com.ixderio.security.plugin.IDirectoryService.IGetUserContext)
	 */
	public void getUser(final IGetUserContext theContext) throws Exception {
		CacheContext ctx = getCacheContext(theContext);
		LdapUserImpl user = lookup(ctx);
		String[] getAttributes = theContext.getAttributesNames();
		boolean mustInit = false;
		// Analyze the attributes needed
		if (getAttributes != null && getAttributes.length > 0) {
			Map attributes = user.getAttributes();
			for (int i = 0; i < getAttributes.length && !mustInit; i++) {
				// One missing name is enough to refetch the whole requested set.
				if (!attributes.containsKey(getAttributes[i]))
					mustInit = true;
			}
		}
		// Fill the attributes
		if (mustInit) {
			// The attribute map is filled while holding the user's lock, the same lock taken in
			// dsAuthenticate.
			synchronized (user) {
				String filterString = itsDirectoryService.buildUserFilterString(theContext.getUserName());
				Map attributes = itsDirectoryService.getAttributes(filterString, theContext.getAttributesNames(), false);
				// An empty or null result leaves the cached attributes unchanged, so missing names
				// will trigger a refetch on every call.
				if (attributes != null && attributes.size() > 0)
					user.getAttributes().putAll(attributes);
			}
		}
		theContext.setUser(user);
	}

	/* (non-Javadoc)
	 * @see com.ixderio.security.plugin.IDirectoryService#getUsers(com.ixderio.security.plugin.IDirectoryService.IGetUsersContext)
	 */
	public void getUsers(IGetUsersContext theContext) throws Exception {
		itsDirectoryService.getUsers(theContext);
	}

	/* (non-Javadoc)
	 * @see com.ixderio.security.plugin.IDirectoryService#getGroups(com.ixderio.security.plugin.IDirectoryService.IGetGroupsContext)
	 */
	public void getGroups(IGetGroupsContext theContext) throws Exception {
		itsDirectoryService.getGroups(theContext);
	}

	/* (non-Javadoc)
	 * @see com.ixderio.security.plugin.IDirectoryService#validateEntity(com.ixderio.security.plugin.IDirectoryService.IValidateEntityContext)
	 */
	public void validateEntity(IValidateEntityContext theContext) throws Exception {
		itsDirectoryService.validateEntity(theContext);
	}
}
