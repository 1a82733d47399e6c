package com.ixderio.soapstation.security.directoryservice;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.DirectoryserviceMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.IGenericLdapSettings;
import com.ixderio.security.plugin.ILdapSettings;
import com.ixderio.soapstation.db.LDAPUser;
import com.ixderio.soapstation.engine.ThreadWatcher;
import com.ixderio.util.X500Principal;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InterruptedNamingException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * This class implements basic functionality to authenticate users to a LDAP repository.
 *
 */
public class LDAPConnection {
	/**
	 * Environment key naming the attributes that JNDI returns as binary values.
	 */
	protected final static String CTX_ENV = "java.naming.ldap.attributes.binary";
	protected final static String DEFAULT_CTX   = "com.sun.jndi.ldap.LdapCtxFactory";
	protected final static String DEFAULT_SSL_FACTORY = LDAPSecuredSocketFactory.class.getName();
	
	protected DirContext itsContext;
	protected Properties itsEnvironment;
	protected String itsSSLSocketFactory;
	protected String itsDNName = "dn";
	protected int itsQueryTimeoutSec = 300;
	private String itsString;
	
	/**
	 * This constructor creates the <code>LDAPConnection</code> using anonymous connection.
	 * 
	 * @param theRepositoryName The repository name.
	 * @param thePortNumber The port number.
	 */
	public LDAPConnection(String theRepositoryName, int thePortNumber) {
		itsSSLSocketFactory = DEFAULT_SSL_FACTORY;
		itsEnvironment = new Properties();
		itsEnvironment.put("java.naming.ldap.version", "3");
		itsEnvironment.put(Context.INITIAL_CONTEXT_FACTORY, DEFAULT_CTX);
		itsEnvironment.put(Context.PROVIDER_URL, "ldap://" + theRepositoryName + ":" + thePortNumber);
		// The identity hash makes each connection's string distinct in debug output, even for the
		// same host and port.
		itsString = "ldap://" + theRepositoryName + ":" + thePortNumber + '_' + System.identityHashCode(this);
	}
	
	/**
	 * This constructor creates an <code>LDAPConnection</code> from the given settings,
	 * secured when SSL is enabled. 
	 * 
	 * @param theRepositoryName The repository name.
	 * @param thePortNumber The port number.
	 * @param theLDAPSettings The LDAPSettings
	 * @throws APIException the API exception
	 */
	public LDAPConnection(String theRepositoryName, int thePortNumber, ILdapSettings theLDAPSettings) throws APIException {
		// The anonymous constructor runs first, so the URL, LDAP version and default SSL factory
		// are already in place when the settings are applied.
		this(theRepositoryName, thePortNumber);
		itsDNName = theLDAPSettings.getDNAttributeName();
		itsQueryTimeoutSec = theLDAPSettings.getQueryTimeoutSec();
		if (theLDAPSettings.getUseSSL()) {
			itsEnvironment.put(Context.SECURITY_PROTOCOL, "ssl");
			// The built-in socket factory is initialized with the client certificate alias before
			// any context is created.
			if (itsSSLSocketFactory.equals(DEFAULT_SSL_FACTORY))
				LDAPSecuredSocketFactory.init(theLDAPSettings.getSSLClientCertificateAlias());
			itsEnvironment.put("java.naming.ldap.factory.socket", itsSSLSocketFactory);
			// A client certificate alias switches authentication to EXTERNAL, so the TLS
			// certificate identifies the client.
			if (!BaseUtil.isBlank(theLDAPSettings.getSSLClientCertificateAlias()))
				itsEnvironment.put(Context.SECURITY_AUTHENTICATION, "EXTERNAL");
		}
	}
	
	/**
	  * {@inheritDoc}
	  */
	@Override
	public String toString() {
		return itsString;
	}
	
	/**
	 * This method gets the root namings contexts of the LDAP repository.
	 * 
	 * @param theNamingContextAttribute The naming context attribute's name (Default 'namingcontexts').
	 *
	 * @return An array of root namings contexts of the LDAP repository.
	 */
	public Object[] getRootDNs(String theNamingContextAttribute) {
		String namingContext = "namingcontexts";
		// A null or empty attribute name falls back to "namingcontexts".
		if (theNamingContextAttribute != null && !theNamingContextAttribute.equals(""))
			namingContext = theNamingContextAttribute;
		// An empty DN reads the root entry of the server.
		List list = getAttributes("", namingContext);
		if (list != null)
			return list.toArray();
		return null;
	}
	
	/**
	 * This method establishes a connection to the LDAP repository using an username/pwd if specified. 
	 * 
	 * @param theUserDN The user's distinguish name.
	 * @param thePassword The user's password.
	 *
	 * @throws NamingException the naming exception
	 */
	public synchronized void connect(String theUserDN, String thePassword) throws NamingException {
		// Init environment
		if (theUserDN != null && thePassword != null) {
			// Empty DN or password are rejected outright; with LDAP an empty password can bind
			// anonymously. Both must be non-null for credentials to be set at all.
			if (theUserDN.equals("")) 
				throw new IllegalStateException("userDN=" + theUserDN);
			if (thePassword.equals(""))
				throw new IllegalStateException("pwd=" + thePassword);
			itsEnvironment.put(javax.naming.Context.SECURITY_PRINCIPAL, theUserDN);
			itsEnvironment.put(javax.naming.Context.SECURITY_CREDENTIALS, thePassword);
		}
		// Connect
		try {
			// The DN and password are stored in the shared environment and stay there until
			// disconnect.
			itsContext = new InitialDirContext(itsEnvironment);
		} catch (NamingException e) {
			// On a failed bind the credentials are removed from the environment; the URL and
			// factory settings are kept, so this object can connect again.
			itsEnvironment.remove(javax.naming.Context.SECURITY_PRINCIPAL);
			itsEnvironment.remove(javax.naming.Context.SECURITY_CREDENTIALS);
			throw e;
		}
	}
	
	/**
	 * This method terminates the current user connection to the repository.
	 */
	public synchronized void disconnect() {
		// Credentials are removed before closing, so they are gone even if close fails.
		itsEnvironment.remove(javax.naming.Context.SECURITY_PRINCIPAL);
		itsEnvironment.remove(javax.naming.Context.SECURITY_CREDENTIALS);
		try {
			if (itsContext != null)
				itsContext.close();
		} catch (NamingException e) {
			Log.debug(SecurityMessages.CATALOG, new Object[] { e });
		} finally {
			// A null context makes the search and attribute methods return null rather than use a
			// closed context.
			itsContext = null;
		}
	}

	/**
	 * This method searches a group or role dn.
	 * 
	 * @param theSearchDN The search name.
	 * @param theSearchFilterString The filter string that is used by the search.
	 * @param theAttrRequired An array of strings representing attributes to be retrieved. 
	 * @param theShallow If this is flag is set to <code>true</code>, then the search is performed at the current level,
	 *                   otherwise the search is performed at the current level and all subordinate levels.
	 *                   
	 * @return List of group dn, otherwise <code>null</code> if not found.
	 * 
	 * @throws NamingException the naming exception
	 */
	public List<String> searchGroups(String theSearchDN, String theSearchFilterString, String[] theAttrRequired, boolean theShallow) throws NamingException {
		return searchGroups(theSearchDN, theSearchFilterString, theAttrRequired, theShallow, 0); // No count limit
	}
	
	/**
	 * This method searches a group or role dn.
	 * 
	 * @param theSearchDN The search name.
	 * @param theSearchFilterString The filter string that is used by the search.
	 * @param theAttrRequired An array of strings representing attributes to be retrieved. 
	 * @param theShallow If this is flag is set to <code>true</code>, then the search is performed at the current level,
	 *                   otherwise the search is performed at the current level and all subordinate levels.
	 * @param theCountLimit The maximum numbers of entries, 0 for no limit
	 *                   
	 * @return List of group dn, otherwise <code>null</code> if not found.
	 * 
	 * @throws NamingException the naming exception
	 */
	public List<String> searchGroups(String theSearchDN, String theSearchFilterString, String[] theAttrRequired, boolean theShallow, int theCountLimit) throws NamingException {
		// Null means not connected; an empty search also yields null, never an empty list.
		if (itsContext == null)
			return null;
		int searchScope = SearchControls.SUBTREE_SCOPE;
		if (theShallow)
			searchScope = SearchControls.ONELEVEL_SCOPE;
		NamingEnumeration enumeration = search(theSearchDN, theSearchFilterString, theAttrRequired, searchScope, theCountLimit);
		List<String> groups = new ArrayList<String>();
		while (enumeration != null && enumeration.hasMoreElements()) {
			final SearchResult sr = (SearchResult)enumeration.next();
			// Only the first requested attribute is read; the array must be non-empty.
			final Attribute attr = sr.getAttributes().get(theAttrRequired[0]);
			if (attr != null) {
				// If the attribute is an Enumeration retrieve all the values otherwise just get one
				if (attr.size() > 1) { 
					for (int i = 0; i < attr.size(); i++) {
						groups.add((String)attr.get(i));
					}
				} else {
					groups.add((String)attr.get());	
				}
			} else if (sr.getName() != null && isDNAttributeName(theAttrRequired[0])) {
				// An empty relative name means the matched entry is the search base itself.
				if (sr.getName().equals("")) // This can happen because the search start point 
					                         // can be returned to the list of groups.
					groups.add(theSearchDN);
				else
					groups.add(sr.getName().trim() + ',' + theSearchDN);
			}
		}
		if (groups.size() == 0)	
			return null;
		return groups;
	}
	
	/**
	 * This method searches a ldap entity matching a specified user name.
	 * 
	 * @param theSearchDN The search name.
	 * @param theSearchFilterString The filter string that is used by the search.
	 * @param theAttrRequired An array of strings representing attributes to be retrieved. 
	 * @param theShallow If this is flag is set to <code>true</code>, then the search is performed at the current level,
	 *                   otherwise the search is performed at the current level and all subordinate levels.
	 *                   
	 * @return A dictionary containing key-value pairs mapped to this user DN.
	 * @throws APIException the API exception
	 * @throws NamingException the naming exception
	 */
	public synchronized Map<String, Object> searchAuthN(String theSearchDN, String theSearchFilterString, String[] theAttrRequired, boolean theShallow) 
	                                                    throws APIException, NamingException {
		return searchAuthN(theSearchDN, theSearchFilterString, theAttrRequired, theShallow, 0); // No count limit
	}
	
	/**
	 * This method searches a ldap entity matching a specified user name.
	 * 
	 * @param theSearchDN The search name.
	 * @param theSearchFilterString The filter string that is used by the search.
	 * @param theAttrRequired An array of strings representing attributes to be retrieved. 
	 * @param theShallow If this is flag is set to <code>true</code>, then the search is performed at the current level,
	 *                   otherwise the search is performed at the current level and all subordinate levels.
	 * @param theCountLimit The maximum numbers of entries, 0 for no limit               
	 * @return A dictionary containing key-value pairs mapped to this user DN.
	 * @throws APIException the API exception
	 * @throws NamingException the naming exception
	 */
	public synchronized Map<String, Object> searchAuthN(String theSearchDN, String theSearchFilterString, String[] theAttrRequired, boolean theShallow, int theCountLimit) 
	                                                    throws APIException, NamingException {
		if (itsContext == null)
			return null;
		int searchScope = SearchControls.SUBTREE_SCOPE; 
		if (theShallow)
			searchScope = SearchControls.ONELEVEL_SCOPE;
		Map<String, Object> attributes = new HashMap<String, Object>();
		NamingEnumeration enumeration = search(theSearchDN, theSearchFilterString, theAttrRequired, searchScope, theCountLimit);
		// All matching entries write into one map, so with several results later entries overwrite
		// earlier ones key by key.
		while (enumeration != null && enumeration.hasMoreElements()) {
			SearchResult searchResult = (SearchResult)enumeration.next();
			for (int i = 0; i < theAttrRequired.length; i++) {
				final Attribute attr = searchResult.getAttributes().get(theAttrRequired[i]);
				if (attr != null) {
					if (attr.size() > 1) {
						List<Object> multiValue = new ArrayList<Object>(attr.size());
						for (int attrIdx=0; attrIdx < attr.size(); ++attrIdx) 
							multiValue.add(attr.get(attrIdx));
						// Keys use the ID returned by the server, which may differ in case from
						// the requested name.
						attributes.put(attr.getID(), multiValue);
					} else
						attributes.put(attr.getID(), attr.get());						
				}  else if (searchResult.getName() != null && isDNAttributeName(theAttrRequired[i]))
					attributes.put(theAttrRequired[i], searchResult.getName().trim() + "," + theSearchDN);
				else
					attributes.put(theAttrRequired[i], null);
			}
		}
		return attributes;
	}
	
	/**
	 * This method searches a user entity against the repository.
	 * @param theSearchDN The search name.
	 * @param theSearchFilterString The filter string that is used by the search.
	 * @param theAttrRequired An array of strings representing attributes to be retrieved. 
	 * @param theShallow If this is flag is set to <code>true</code>, then the search is performed at the current level,
	 *                   otherwise the search is performed at the current level and all subordinate levels.
	 * @param theDNAttrName The user DN attribute name.
	 * @param theUserIDAttrName The user UID attribute name.
	 * @param theFirstnameAttrName The user firstname attribute name.
	 * @param theLastnameAttrName The user lastname attribute name.
	 * @param theCountLimit		The maximum numbers of entries, 0 for no limit
	 *
	 * @return A list of all the users collection.
	 * @throws APIException the IDS authenticate exception
	 * @throws NamingException the naming exception
	 */
	public List<LDAPUser> searchUsers(String theSearchDN, String theSearchFilterString, String[] theAttrRequired, boolean theShallow, 
			                          String theDNAttrName, String theUserIDAttrName, String theFirstnameAttrName, String theLastnameAttrName,
			                          int theCountLimit) 
	                                 	throws APIException, NamingException {
		if (itsContext == null)
			return null;
		List<LDAPUser> usersCollection = new ArrayList<LDAPUser>();
		int searchScope = SearchControls.SUBTREE_SCOPE; 
		if (theShallow)
			searchScope = SearchControls.ONELEVEL_SCOPE;
		NamingEnumeration enumeration = search(theSearchDN, theSearchFilterString, theAttrRequired, searchScope, theCountLimit);
		while (enumeration != null && enumeration.hasMoreElements()) {
			SearchResult sr = (SearchResult)enumeration.next();
			final Attributes searchAttributes = sr.getAttributes();
			final LDAPUser user = new LDAPUser();
			// The DN and user ID attributes are required here; an entry lacking either throws a
			// NullPointerException. The DN is normalized and lowercased.
			user.setDN(new X500Principal((String)searchAttributes.get(theDNAttrName).get()).getName().toLowerCase());
			user.setKeyName((String)searchAttributes.get(theUserIDAttrName).get());
			user.setUserUniqueID((String)searchAttributes.get(theUserIDAttrName).get());
			// Firstname and lastname are optionals
			if (theFirstnameAttrName != null) {
				Attribute nameCandAttr = searchAttributes.get(theFirstnameAttrName);
				// A missing name attribute leaves the field unset.
				if (nameCandAttr != null) // Nice to have but not crucial
					user.setFirstName((String)nameCandAttr.get());
			}
			if (theLastnameAttrName != null) {
				Attribute nameCandAttr = searchAttributes.get(theLastnameAttrName);
				if (nameCandAttr != null) // Nice to have but not crucial
					user.setLastName((String)nameCandAttr.get());
			}
			usersCollection.add(user);
		}
		// An empty result is returned as null.
		if (usersCollection.size() == 0)	
			return null;
		return usersCollection;
	}
	
	/**
	 * This method searches a user entity against the repository.
	 * 
	 * @param theSearchDN The search name.
	 * @param theSearchFilterString The filter string that is used by the search.
	 * @param theAttrRequired An array of strings representing attributes to be retrieved. 
	 * @param theShallow If this is flag is set to <code>true</code>, then the search is performed at the current level,
	 *                   otherwise the search is performed at the current level and all subordinate levels.
	 * @param theCountLimit		The maximum numbers of entries, 0 for no limit
	 * @param theSettings A {@link IGenericLdapSettings} containing
	 * the attribute needed for retriving the user's information.
	 *
	 * @return A list of all the users collection.
	 * @throws APIException the IDS authenticate exception
	 * @throws NamingException the naming exception
	 */
	public List<LDAPUser> searchGenericUsers(String theSearchDN, String theSearchFilterString, String[] theAttrRequired, boolean theShallow, 
			                                 int theCountLimit, IGenericLdapSettings theSettings) 
	                                 	throws APIException, NamingException {
		if (itsContext == null)
			return null;
		int searchScope = SearchControls.SUBTREE_SCOPE; 
		if (theShallow)
			searchScope = SearchControls.ONELEVEL_SCOPE;
		NamingEnumeration enumeration = search(theSearchDN, theSearchFilterString, theAttrRequired, searchScope, theCountLimit);
		List<LDAPUser> usersCollection = new ArrayList<LDAPUser>();
		while (enumeration != null && enumeration.hasMoreElements()) {
			SearchResult sr = (SearchResult)enumeration.next();
			final Attributes searchAttributes = sr.getAttributes();
			final LDAPUser user = new LDAPUser();
			Attribute dnAttList = searchAttributes.get(theSettings.getDNAttributeName());
			String userDN;
			// Without a DN attribute, the DN comes from the result name, qualified with the search
			// base when it is relative.
			if (dnAttList == null) {
				userDN = sr.getName();
				if (sr.isRelative())
					userDN = userDN + ',' + theSearchDN;
			} else {
				userDN = (String)dnAttList.get();
			}
			
			user.setDN(new X500Principal(userDN).getName().toLowerCase());
			// Entries without a UID attribute are skipped, not reported.
			if (searchAttributes.get(theSettings.getUserUIDAttribute()) != null) {
				user.setKeyName((String)searchAttributes.get(theSettings.getUserUIDAttribute()).get());
				user.setUserUniqueID((String)searchAttributes.get(theSettings.getUserUIDAttribute()).get());
				// Firstname and lastname are optionals
				Attribute firstnameAttList = theSettings.getUserFirstnameAttribute() == null ? null : searchAttributes.get(theSettings.getUserFirstnameAttribute());
				if (firstnameAttList != null) // Nice to have but not crucial
					user.setFirstName((String)firstnameAttList.get());
				Attribute lastnameAttList = theSettings.getUserLastnameAttribute() == null ? null : searchAttributes.get(theSettings.getUserLastnameAttribute());
				if (lastnameAttList != null) // Nice to have but not crucial
					user.setLastName((String)lastnameAttList.get());
				usersCollection.add(user);
			}
		}
		// Unlike searchUsers, an empty result here is an empty list, not null.
		return usersCollection;
	}
	
	/**
	 * This method gets all attributes of a specified LDAP entity.
	 * 
	 * @param theDN The entity DN. 
	 * @return A dictionary containing all key-value pairs for this LDAP entity.
	 */
	@SuppressWarnings("unchecked")
	public synchronized Map<String, Object> getAttributes(String theDN) {
		if (itsContext == null) 
			return null;
		try {
			final Attributes attrs = itsContext.getAttributes(theDN);
			if (attrs == null)
				return null;
			Map<String, Object>  map = new HashMap<String, Object>();
			final NamingEnumeration enumeration = attrs.getAll();
			// Walk through the array of attributes
			while (enumeration.hasMoreElements()) { 
				Attribute attribute = (Attribute)enumeration.next();
				// Each value array is sized from attribute.size() and filled from getAll().
				Object[] values = new Object[attribute.size()];
				NamingEnumeration valueEnum = attribute.getAll();
				int i = 0;
				while (valueEnum.hasMoreElements()) {
					values[i++] = valueEnum.nextElement();
				}
				// Attribute IDs are lowercased as map keys, so lookups must use lowercase names.
				map.put(attribute.getID().toLowerCase(), values);
			}
			return map;
		} catch (NamingException e) {
			// an empty map is returned on failure
		}
		
		// A naming failure returns an empty map, unlike the null returned when not connected.
		return new HashMap<String, Object>();
	}

	/**
	 * This method gets the values of a specific attribute for a LDAP entity.
	 * 
	 * @param theDN The entity DN.
	 * @param theAttrName The attribute name.
	 *
	 * @return All values of a specified attribute name. 
	 */
	@SuppressWarnings("unchecked")
	public synchronized List<?> getAttributes(String theDN, String theAttrName) {
		if (itsContext == null) 
			return null;
		Object o;
		List<Object> l = new ArrayList<Object>();
		try {
			final Attributes attrs = itsContext.getAttributes(theDN);
			if (attrs == null)
				return l;
			// Walk through the array of attributes
			for (NamingEnumeration enumeration = attrs.getAll(); enumeration.hasMoreElements();) { 
				final Attribute attribute = (Attribute)enumeration.next();
				// The name match ignores case and stops at the first matching attribute.
				if (theAttrName.equalsIgnoreCase(attribute.getID())) {
					for (Enumeration enumVal = attribute.getAll(); enumVal.hasMoreElements();) {
						o = enumVal.nextElement();
						l.add(o);
					}
					break;
				}
			}
		} catch (NamingException e) {
			// Failures are logged and whatever values were collected so far are returned.
			Log.log(ApplicationMessages.NAMING_EX, e);
		}
		return l;
	}
	
	/**
	 * This method searches the repository for a specified LDAP entity.
	 * 
	 * @param theSearchDN The search name.
	 * @param theSearchFilterString The filter string that is used by the search.
	 * @param theAttrsRequired An array of strings representing attributes to be retrieved. 
	 * @param theScope The search scope.
	 * @param theCountLimit The maximum numbers of entries.
	 * 
	 * @return The search results as a <code>NamingEnumeration</code>.
	 */
	public NamingEnumeration<SearchResult> search(String theSearchDN, String theSearchFilterString, String[] theAttrsRequired, int theScope, int theCountLimit) throws NamingException {
		// Create the search controls
		SearchControls searchCtls  = new SearchControls();
		// The timeout in seconds becomes milliseconds for both the server time limit and the
		// watcher; 300 s gives 300000 ms. Zero or less disables the watcher.
		int timeoutMsec = itsQueryTimeoutSec * 1000;
		searchCtls.setSearchScope(theScope);
		searchCtls.setCountLimit(theCountLimit);
		searchCtls.setTimeLimit(timeoutMsec);
		if (theAttrsRequired != null)
			searchCtls.setReturningAttributes(theAttrsRequired);
		// Do the search
		NamingEnumeration<SearchResult> results = null;
		ThreadWatcher tw = null;
		long watcherToken = 0;
		// register the current thread with the watcher for the query timeout
		if (timeoutMsec > 0) {
			tw = ThreadWatcher.getInstance();
			// The watcher may interrupt this thread if the search runs longer than the timeout.
			watcherToken = tw.registerThread(Thread.currentThread(), timeoutMsec);
		}
		try {
			// The request is logged before the search so it is recorded even if the search hangs
			// or fails.
			if (DirectoryServiceSettings.DIRECTORY_SERVICE_DEBUG.isTrue()) {
				StringBuilder szRequest = new StringBuilder(512);
				szRequest.append(itsString);
				szRequest.append(": performing search(name:=");
				szRequest.append(theSearchDN);
				szRequest.append(", filter:=");
				szRequest.append(theSearchFilterString);
				szRequest.append(", search controls:=");
				toString(searchCtls, szRequest);
				szRequest.append(")");
				Log.forceDebug(DirectoryserviceMessages.CATALOG, new Object[] { szRequest });
			}
			// searches on this connection are serialized
			synchronized (this) {
				// itsContext is read without a null check; calling this while disconnected throws
				// NullPointerException.
				results = itsContext.search(theSearchDN, theSearchFilterString, searchCtls);
			}
		} catch (InterruptedNamingException ie) {
			// on interruption the thread is not unregistered from the watcher
			tw = null;
			throw ie;
		} finally {
			if (tw != null)
				tw.unregisterThread(watcherToken);
		}
		// The enumeration is returned unread; results are read outside the watcher, with only the
		// server time limit applying.
		return results;
	}
	
	/**
	 * Converts a search control to a stringBuilder buffer.
	 * @param theTarget the target
	 * @param theBuffer the buffer
	 */
	private void toString(SearchControls theTarget, StringBuilder theBuffer) {
		theBuffer.append("{searchScope:=");
		if (theTarget.getSearchScope() == SearchControls.OBJECT_SCOPE)
			theBuffer.append("OBJECT_SCOPE");
		else if (theTarget.getSearchScope() == SearchControls.ONELEVEL_SCOPE)
			theBuffer.append("ONELEVEL_SCOPE");
		else if (theTarget.getSearchScope() == SearchControls.SUBTREE_SCOPE)
			theBuffer.append("SUBTREE_SCOPE");
		else
			theBuffer.append(theTarget.getSearchScope());
		theBuffer.append(", timeLimit:=");
		theBuffer.append(theTarget.getTimeLimit());
		theBuffer.append(", countLimit:=");
		theBuffer.append(theTarget.getCountLimit());
		String[] reqAttr = theTarget.getReturningAttributes();
		if (reqAttr != null && reqAttr.length != 0) {
			theBuffer.append(", returningAttributes:=");
			// Values are separated by ", ", and the first one has no prefix.
			for (int i = 0; i < reqAttr.length; ++i)
				if (i>0) {
					theBuffer.append(", ");
					theBuffer.append(reqAttr[i]);
				} else
					theBuffer.append(reqAttr[i]);
		}
		theBuffer.append("}");
	}
	
	/**
	 * Checks if is dn attribute name.
	 *
	 * @param theAttrName the attr name
	 *
	 * @return true, if is dn attribute name
	 */
	private boolean isDNAttributeName(String theAttrName) {
		// DN attribute names are compared ignoring case.
		return theAttrName.equalsIgnoreCase(itsDNName);
	}
	
}
