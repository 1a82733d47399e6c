/*
 * Abstract base for LDAP-backed directory services. It parses a list of LDAP servers, checks the
 * configuration, and authenticates or looks up users and entities by running LDAP transactions
 * over a pooled connection to one current server. Subclasses supply the directory-specific parts:
 * filter strings, user lookup and the actual credential checks. dsAuthenticate routes each
 * credential type to them. Every search goes through execute, which takes a connection from a
 * lazily created pool and, on communication failures, terminates the pool and moves round-robin to
 * the next server. The current server index and the pool are shared state; apart from the
 * constructor, this class changes them only inside synchronized code, and connect also moves the
 * index when it has to fall over to another host.
 */
package com.ixderio.soapstation.security.directoryservice;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.DirectoryserviceMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.Property;
import com.ixderio.config.Util;
import com.ixderio.db.PluginProperty;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.ICertificateMapping;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.IDirectoryService;
import com.ixderio.security.plugin.IEntity;
import com.ixderio.security.plugin.IKerberosCredential;
import com.ixderio.security.plugin.ILdapGroup;
import com.ixderio.security.plugin.ILdapSettings;
import com.ixderio.security.plugin.ILdapSettingsExt;
import com.ixderio.security.plugin.ILdapUser;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.MsgFieldEvaluator;
import com.ixderio.soapstation.db.MsgFieldEvaluatorLC;
import com.ixderio.soapstation.db.SSTRole;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.ISettings;
import com.ixderio.soapstation.security.AuthenticationException;
import com.ixderio.soapstation.security.LdapUserImpl;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.util.MessageTemplate;
import com.ixderio.util.QuotedStringTokenizer;
import com.ixderio.util.ResourcePool;
import com.ixderio.util.Shared;
import com.ixderio.util.X500Principal;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.CommunicationException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.SearchControls;

public abstract class LDAPDirectoryService implements IDirectoryService {
    /**
     * Taken from the PLUGIN_KEYID setting; fetchReferencedAttributes uses it to select the roles
     * bound to this directory service.
     */
    protected String itsPluginKeyID;
    /**
     * Taken from PLUGIN_NAME; returned as the directory service name and placed in the
     * root-context-not-found error.
     */
    protected String itsPluginName;
    protected ILdapSettings itsLdapSettings;  // Replaced in the constructor when no base search DN is configured.
    /**
     * Servers in configured order; execute and connect never make more passes than this array has
     * entries.
     */
    private LDAPServerInfo[] itsLDAPServerInfos;
    /**
     * Index into itsLDAPServerInfos of the server the pool connects to; every advance wraps back
     * to 0 past the last entry.
     */
    private int itsCurrentServerInfoNdx;
    /**
     * Attribute names built once by getUserAttributes and then returned unchanged to every later
     * caller.
     */
    private String[] itsUserAttribs;
    protected ResourcePool<LDAPConnectionResource> itsLDAPConnectionPool;  // Shared LDAP connection pool

    protected int itsSearchLimit = 1000;

    /**
     * Mappings as configured; null or empty means getCertificateMapping rejects every certificate.
     */
    protected ICertificateMapping[] itsCertMappings;
    /**
     * Same mappings keyed by the X500Principal string form of their issuer, the form
     * getCertificateMapping computes from a certificate, so a lookup needs no scan of the array.
     */
    private Map<String, ICertificateMapping> itsCachedCertMappings;

    /**
     * Delegating wrapper that answers from the wrapped settings, with two exceptions. It holds the
     * base search DN itself, so the constructor can fill it in from the server's root context. The
     * role membership base DN is null unless the wrapped object also implements ILdapSettingsExt.
     */
    private static class LdapSettings implements ILdapSettings, ILdapSettingsExt {
        private final ILdapSettings itsLdapSettings;
        private String itsBaseSearchDN;
        private ILdapSettingsExt itsLdapSettingsExt;

        private LdapSettings(ILdapSettings theLdapSettings) {
            itsLdapSettings = theLdapSettings;
            // Starts as the wrapped value; setBaseSearchDN replaces it only in this wrapper, never
            // in the wrapped settings.
            itsBaseSearchDN = theLdapSettings.getBaseSearchDN();
            if (theLdapSettings instanceof ILdapSettingsExt) {
                itsLdapSettingsExt = (ILdapSettingsExt) theLdapSettings;
            }
        }

        public String getType() {
            return itsLdapSettings.getType();
        }

        public String getHost() {
            return itsLdapSettings.getHost();
        }

        public int getPort() {
            return itsLdapSettings.getPort();
        }

        public IUsernamePasswordCredential getAdminCredential() {
            return itsLdapSettings.getAdminCredential();
        }

        public String getBaseSearchDN() {
            return itsBaseSearchDN;
        }

        public void setBaseSearchDN(String theBaseSearchDN) {
            itsBaseSearchDN = theBaseSearchDN;
        }

        public boolean getUseLDAPCaching() {
            return itsLdapSettings.getUseLDAPCaching();
        }

        public int getCacheTimeoutMin() {
            return itsLdapSettings.getCacheTimeoutMin();
        }

        public int getMaxConnections() {
            return itsLdapSettings.getMaxConnections();
        }

        public int getQueryTimeoutSec() {
            return itsLdapSettings.getQueryTimeoutSec();
        }

        public String getDNAttributeName() {
            return itsLdapSettings.getDNAttributeName();
        }

        public boolean getUsePseudoPassword() {
            return itsLdapSettings.getUsePseudoPassword();
        }

        public String getPseudoPasswordAttribute() {
            return itsLdapSettings.getPseudoPasswordAttribute();
        }

        public String[] getAuthnAttribs() {
            return itsLdapSettings.getAuthnAttribs();
        }

        public ICertificateMapping[] getCertificateMappings() {
            return itsLdapSettings.getCertificateMappings();
        }

        public boolean getUseSSL() {
            return itsLdapSettings.getUseSSL();
        }

        public String getSSLClientCertificateAlias() {
            return itsLdapSettings.getSSLClientCertificateAlias();
        }

        public String getRoleMembershipBaseSearchDN() {
            if (itsLdapSettingsExt != null) {
                return itsLdapSettingsExt.getRoleMembershipBaseSearchDN();
            } else {
                return null;
            }
        }
    }

    public ILdapSettings getLdapSettings() {
        return itsLdapSettings;
    }

    public abstract String groupAttributeName();

    public abstract String firstNameAttributeName();

    public abstract String lastNameAttributeName();

    public LDAPDirectoryService(ILdapSettings theLdapSettings, IInit.IInitContext theContext)
            throws APIException {
        try {
            ISettings settings = theContext.getSettings();
            itsLdapSettings = theLdapSettings;
            //split up the host line into tokens
            List tmpList = new ArrayList();
            // Hosts may be separated by commas or newlines, each optionally with ':port'. For
            // example, 'ldap1:389, ldap2\nldap3:636' gives ldap1 on 389, ldap2 on the configured
            // port and ldap3 on 636.
            String[] hosts = theLdapSettings.getHost().split(",|\n");
            for (String host : hosts) {
                String s = host.trim();
                int index = s.indexOf(':');
                if (index != -1) {
                    String serverName = s.substring(0, index);
                    String portNo = s.substring(index + 1);
                    // A non-numeric port throws NumberFormatException, which the final catch turns
                    // into LDAP_INVALID_CONFIGURATION.
                    int serverPort = (Integer.valueOf(portNo)).intValue();
                    //init LDAPServerInfo object & add it to the tmpList
                    tmpList.add(new LDAPServerInfo(serverName, serverPort));
                } else {//no port no. specified - use the itsLdapSettings.getPort() instead
                    tmpList.add(new LDAPServerInfo(s, theLdapSettings.getPort()));
                }
            }
            itsLDAPServerInfos = new LDAPServerInfo[tmpList.size()];
            tmpList.toArray(itsLDAPServerInfos);
            // Start with the first listed server; execute, connect and invalidateConnectionPool
            // advance from here.
            itsCurrentServerInfoNdx = 0;

            itsPluginKeyID = (String) settings.getSetting("PLUGIN_KEYID");
            itsPluginName = (String) settings.getSetting("PLUGIN_NAME");

            // First LDAP round trip. It creates the pool and, when a base DN is configured, checks
            // that the entry exists. If every attempt fails with a communication error, execute
            // throws LDAP_EX from here.
            execute(new ILdapTx() {
                public void execute(LDAPConnection theConn)
                        throws NamingException, APIException {
                    validateBaseDN(theConn, itsLdapSettings.getBaseSearchDN());
                }
            });

            itsCertMappings = itsLdapSettings.getCertificateMappings();

            itsCachedCertMappings = new HashMap();
            if (itsCertMappings != null) {
                for (ICertificateMapping certMap : itsCertMappings) {
                    // The key is the X500Principal string of the configured issuer; a second
                    // mapping producing the same key is a configuration error.
                    String certIssuer = new X500Principal(certMap.getCertificateIssuer()).toString();
                    if (itsCachedCertMappings.get(certIssuer) != null) {
                        throw new APIException(DirectoryserviceMessages.LDAP_INVALID_CONFIGURATION,
                                new Object[]{"Duplicated certificate mappings for issuer " + certIssuer});
                    } else {
                        itsCachedCertMappings.put(certIssuer, certMap);
                    }
                }
            }

            // Pseudo-password mode compares the password with a directory attribute in
            // doAuthenthicate, so the attribute name must be given.
            if (itsLdapSettings.getUsePseudoPassword()) {
                if (BaseUtil.isBlank(itsLdapSettings.getPseudoPasswordAttribute())) {
                    throw new APIException(DirectoryserviceMessages.LDAP_INVALID_CONFIGURATION,
                            new Object[]{"Pseudo-Password attribute name is required"});
                }

            }

            //validate the baseDN
            if (BaseUtil.isBlank(itsLdapSettings.getBaseSearchDN())) {
                // With no base DN configured, the first root naming context read over a connection
                // opened with no principal or credential becomes the base DN for all later
                // searches.
                Object[] ds = getRootContext();
                if (!BaseUtil.isBlank(ds) == true) {
                    //use the first root context
                    LdapSettings tmpLdapSettings = new LdapSettings(itsLdapSettings);
                    tmpLdapSettings.setBaseSearchDN(ds[0].toString());
                    // The configured settings object is wrapped rather than modified;
                    // getLdapSettings and every search from now on see the wrapper.
                    itsLdapSettings = tmpLdapSettings;
                } else {
                    //neither base DN not other root context found, 
                    // => the LDAP configuration is missing a BaseDN
                    throw new APIException(DirectoryserviceMessages.LDAP_ROOT_CONTEXT_NOT_FOUND,
                            new Object[]{itsPluginName, getDirectoryServiceInfo()});
                }
            }
        } catch (APIException e) {
            // APIExceptions keep their own message; any other exception, such as a bad port
            // number, is wrapped as LDAP_INVALID_CONFIGURATION.
            throw e;
        } catch (Exception e) {
            throw new APIException(e, DirectoryserviceMessages.LDAP_INVALID_CONFIGURATION,
                    new Object[]{e});
        }
    }

    /**
     * Maps the credential to a search filter and loads the user with theThrowex set, so a missing
     * account raises an error. It checks the credential through the subclass and only then stores
     * the user as principal. Kerberos credentials get no further check here: the user is looked up
     * by the name SSTSecurityUtil.bareUsername derives from the Kerberos username.
     */
    public void dsAuthenticate(IDSAuthenticateContext theContext) throws Exception {
        ICredential cred = theContext.getCredential();
        LdapUserImpl user;
        if (cred instanceof IUsernamePasswordCredential) {
            IUsernamePasswordCredential upCred = (IUsernamePasswordCredential) cred;
            String filter = buildUserFilterString(upCred.getUsername());
            user = getUser(filter, null, true);
            authenticate(user, upCred);
        } else if (cred instanceof ICertificateCredential) {
            ICertificateCredential certCred = (ICertificateCredential) cred;
            String filter = buildCertificateFilterString(certCred.getClientCertificate());
            user = getUser(filter, null, true);
            authenticate(user, certCred);
        } else if (cred instanceof IKerberosCredential) {
            IKerberosCredential krbCred = (IKerberosCredential) cred;
            String filter = buildUserFilterString(SSTSecurityUtil.bareUsername(krbCred.getUsername()));
            user = getUser(filter, null, true);
        } else {
            // Any other credential type is rejected before a principal is set.
            throw BaseUtil.createUnexpectedClassException(cred);
        }
        theContext.setPrincipal(user);
    }

    protected abstract void authenticate(LdapUserImpl theUser, IUsernamePasswordCredential theCred) throws APIException;

    protected abstract void authenticate(LdapUserImpl theUser, ICertificateCredential certCred) throws APIException;

    protected abstract LdapUserImpl getUser(String theUserFilter, String[] theAttribs, boolean theThrowex) throws APIException;

    /**
     * Checks a password in one of two ways: against the pseudo-password attribute already fetched
     * for the user, or by binding as the user's DN. Both failure paths raise the same
     * RT_USER_PASSWORD_DOES_NOT_MATCH client fault.
     */
    protected void doAuthenthicate(IUsernamePasswordCredential theCred, String theDN, Map<String, Object> theAttribs) throws APIException {
        String password = theCred.getPassword();
        if (password == null) {
            return;
        }
        if (itsLdapSettings.getUsePseudoPassword()) {
            // theAttribs must contain the pseudo-password attribute, which getUserAttributes adds
            // to the fetched names when this mode is on; a missing or empty value never matches.
            String pp = (String) theAttribs.get(itsLdapSettings.getPseudoPasswordAttribute());
            if (pp == null || pp.length() == 0 || !password.equals(pp)) {
                throw new AuthenticationException(FaultCodeType.CLIENT,
                        SecurityMessages.RT_USER_PASSWORD_DOES_NOT_MATCH, theCred.getUsername());
            }
        } else {
            try {
                // A fresh connection outside the pool binds as the user; a successful bind means
                // the password matched, and the connection is closed at once.
                LDAPConnection lc = connect(theDN, password);
                lc.disconnect();
            } catch (NamingException e) {
                // Only NamingException counts as a mismatch. If every server fails with some other
                // exception, connect's IllegalStateException propagates instead.
                throw new AuthenticationException(FaultCodeType.CLIENT,
                        SecurityMessages.RT_USER_PASSWORD_DOES_NOT_MATCH, theCred.getUsername());
            }
        }
    }

    /**
     * Get root context from LDAP.
     *
     * @return The root context array.
     * @throws APIException
     */
    public Object[] getRootContext() throws APIException {
        return doGetRootContext(null);
    }

    /**
     * Get root context from LDAP.
     *
     * @param theBaseSearchDN
     * @return The array of root context
     * @throws APIException
     */
    protected Object[] doGetRootContext(String theBaseSearchDN) throws APIException {
        try {
            // Uses its own connection with no principal or credential, not one from the pool, and
            // disconnects after reading the root DNs.
            LDAPConnection conn = connect(null, null);
            if (conn == null) {
                // no connection to the server could be established
                return null;
            }
            Object[] rootDNs = conn.getRootDNs(theBaseSearchDN);
            conn.disconnect();
            return rootDNs;
        } catch (NamingException e) {
            throw new APIException(e, ApplicationMessages.NAMING_EX);
        }
    }

    /**
     * @param thePrinc
     * @param theCred
     * @return An LDAPConnection object
     * @throws NamingException
     */
    protected LDAPConnection connect(String thePrinc, String theCred)
            throws NamingException {
        // Works on a local copy of the index, so skipping failed hosts does not touch shared state
        // until a connection succeeds.
        int currentServerInfoNdx = this.itsCurrentServerInfoNdx;
        for (int i = 0; i < itsLDAPServerInfos.length; i++) {
            LDAPServerInfo serverInfo = itsLDAPServerInfos[currentServerInfoNdx];
            try {
                // A new connection is opened on every call; connections made here never come from
                // or go to the pool.
                LDAPConnection lc = new LDAPConnection(serverInfo.getHost(), serverInfo.getPort(), itsLdapSettings);
                lc.connect(thePrinc, theCred);

                //if currentServerInfoNdx <> this.itsCurrentServerInfoNdx it indicates that the LDAP configuration
                //has changed (a different host was used for this connection). => invalidate the connection pool
                synchronized (this) {
                    if (currentServerInfoNdx != this.itsCurrentServerInfoNdx) {
                        invalidateConnectionPool(true);
                        //update the itsCurrentServerInfoNdx 
                        this.itsCurrentServerInfoNdx = currentServerInfoNdx;
                    }
                }
                return lc;
            } catch (NamingException e) {
                // A NamingException is rethrown at once without trying other servers; only other
                // exceptions move on to the next host.
                throw e;
            } catch (Exception e) {
                if (DirectoryServiceSettings.DIRECTORY_SERVICE_DEBUG.isTrue()) {
                    Log.forceDebug(DirectoryserviceMessages.CATALOG,
                            new Object[]{
                                    "connect(", serverInfo.getHost(), ":", Integer.valueOf(serverInfo.getPort()), "): exception ",
                                    e
                            });
                }
                //try the next server
                currentServerInfoNdx++;
                if (currentServerInfoNdx >= itsLDAPServerInfos.length) {
                    currentServerInfoNdx = 0;
                }
            }
        }
        // Reached only when every server failed with an exception other than NamingException.
        throw new IllegalStateException();
    }

    public String getDirectoryServiceName() {
        return itsPluginName;
    }

    public String getDirectoryServiceInfo() {
        return itsLdapSettings.toString();
    }

    /**
     * @param theTx
     * @throws APIException
     */
    public void execute(ILdapTx theTx) throws APIException {
        CommunicationException lastNex = null;
        boolean invalidated = false;
        for (int i = 0; i < itsLDAPServerInfos.length; i++) {
            // Fetched on each pass because a failure in the previous pass may have dropped the
            // pool or moved it to another server.
            ResourcePool<LDAPConnectionResource> connPool = getConnectionPool();
            LDAPConnectionResource res;
            try {
                res = connPool.acquire();
            } catch (APIException e) {
                if (DirectoryServiceSettings.DIRECTORY_SERVICE_DEBUG.isTrue()) {
                    LDAPServerInfo serverInfo = itsLDAPServerInfos[itsCurrentServerInfoNdx];
                    Log.forceDebug(DirectoryserviceMessages.CATALOG,
                            new Object[]{
                                    "execute(" + serverInfo.getHost() + ":" + serverInfo.getPort() + "): exception "
                                            + GeneralUtil.stackTrace(e)
                            });
                }
                // Only a nested CommunicationException is retried; any other acquire error
                // propagates unchanged.
                if (e._getNested() instanceof CommunicationException) {
                    lastNex = (CommunicationException) e._getNested();
                    invalidateConnectionPool(true);
                    continue;
                } else {
                    throw e;
                }
            }

            try {
                theTx.execute(res.getLDAPConnection());
            } catch (CommunicationException e) {
                if (DirectoryServiceSettings.DIRECTORY_SERVICE_DEBUG.isTrue()) {
                    LDAPServerInfo serverInfo = itsLDAPServerInfos[itsCurrentServerInfoNdx];
                    Log.forceDebug(DirectoryserviceMessages.CATALOG,
                            new Object[]{
                                    "execute(", serverInfo.getHost(), ":", Integer.valueOf(serverInfo.getPort()), "): exception ",
                                    GeneralUtil.stackTrace(e)
                            });
                }
                lastNex = e;
                // Trace with two servers: the first failure rebuilds the pool for server 0; the
                // second moves the index to server 1 and ends the loop, so execute throws LDAP_EX
                // carrying the last communication error.
                invalidateConnectionPool(invalidated);//only from the second failure on does it advance to the next server
                invalidated = true;
                continue;
            } catch (NamingException e) {
                String s = GeneralUtil.getMessage(e);
                throw new APIException(e, DirectoryserviceMessages.LDAP_EX, new Object[]{s});
            } finally {
                // Runs on success and on every failure path of the transaction, so each acquired
                // resource is released exactly once per pass.
                res.release();
            }
            //if we got this far the transaction was executed with success
            // => done with 'execute(...)'
            return;
        }
        // lastNex is set only when passes ended in communication errors and none succeeded.
        if (lastNex != null) {
            // no connection to the server could be established
            String s = GeneralUtil.getMessage(lastNex);
            throw new APIException(lastNex, DirectoryserviceMessages.LDAP_EX, new Object[]{s});
        }
    } //execute

    /**
     * Builds the pool for the current server on first use after creation or invalidation. It
     * shares the object lock with invalidateConnectionPool and with connect's index update, so the
     * index cannot change while the pool is being created.
     */
    private synchronized ResourcePool<LDAPConnectionResource> getConnectionPool() {
        if (itsLDAPConnectionPool == null) {
            itsLDAPConnectionPool = LDAPConnectionPool.create(
                    itsLDAPServerInfos[itsCurrentServerInfoNdx].getHost(),
                    itsLDAPServerInfos[itsCurrentServerInfoNdx].getPort(),
                    itsLdapSettings);//for multi fail over
            if (DirectoryServiceSettings.DIRECTORY_SERVICE_DEBUG.isTrue()) {
                LDAPServerInfo serverInfo = itsLDAPServerInfos[itsCurrentServerInfoNdx];
                Log.forceDebug(DirectoryserviceMessages.CATALOG,
                        new Object[]{"Creating LDAP connection pool for ", serverInfo.getHost(), ":", Integer.valueOf(serverInfo.getPort())});
            }
        }
        return itsLDAPConnectionPool;
    }

    /**
     * Terminates and drops the current pool, ignoring any termination error, so the next
     * getConnectionPool call builds a new one. With theNextServerFlag it also advances the index
     * round-robin, for example from the last server back to 0.
     */
    private synchronized void invalidateConnectionPool(boolean theNextServerFlag) {
        //first 'terminate' the pool of connections - otherwise we'll
        //  run out of sockets
        if (itsLDAPConnectionPool != null) {
            try {
                itsLDAPConnectionPool.terminate();
            } catch (Exception e) {
            }
            itsLDAPConnectionPool = null;
        }
        if (theNextServerFlag) {
            itsCurrentServerInfoNdx++;
            if (itsCurrentServerInfoNdx >= itsLDAPServerInfos.length) {
                itsCurrentServerInfoNdx = 0;
            }
        }
    }

    /**
     * Public lookup passes theThrowex false, so an absent user is not reported as an error here.
     */
    public void getUser(IGetUserContext theContext) throws Exception {
        getUser(theContext, false);
    }

    /**
     * A null user name is rejected before any filter is built; whatever the subclass getUser
     * returns, including its result for no match, is stored in the context.
     */
    protected void getUser(IGetUserContext theContext, boolean theThrowex) throws APIException {
        if (theContext.getUserName() == null) {
            throw new APIException(SecurityMessages.RT_AUTHN_IDENT_REQUIRED);
        }
        String filter = buildUserFilterString(theContext.getUserName());
        LdapUserImpl user = getUser(filter, theContext.getAttributesNames(), theThrowex);
        theContext.setUser(user);
    }

    /**
     * Searches under the current base DN with the filter and returns the attribute map. With
     * theThrowex, a null or empty result becomes RT_USER_ACCOUNT_NOT_FOUND; otherwise it is
     * returned as it is.
     */
    protected Map<String, Object> getAttributes(final String theFilter, final String[] theAttribs, final boolean theThrowex) throws APIException {
        if (theFilter == null) {
            throw new APIException(SecurityMessages.RT_AUTHN_IDENT_REQUIRED);
        }

        // A named local class carries the search result out of the transaction, since execute
        // itself returns nothing.
        class T implements ILdapTx {
            private Map<String, Object> itsResult;

            public void execute(LDAPConnection theConn) throws NamingException, APIException {
                itsResult = theConn.searchAuthN(itsLdapSettings.getBaseSearchDN(), theFilter, theAttribs, false);
                if (theThrowex && (itsResult == null || itsResult.isEmpty())) {
                    throw new APIException(SecurityMessages.RT_USER_ACCOUNT_NOT_FOUND);
                }
            }
        }

        T tx = new T();
        execute(tx);
        return tx.itsResult;
    }

    protected abstract String buildUserFilterString(String theUserName);

    protected abstract String buildCertificateFilterString(X509Certificate theCert) throws APIException;

    /**
     * Validates that the base DN exists and can be accessed
     *
     * @param theLdapConn
     * @param theBaseDN   - can be NULL. If specified, it will be used
     *                    for this test, regardless of whether it was configured or not.
     * @throws APIException Invalid/inexistent base DN
     */
    protected void validateBaseDN(LDAPConnection theLdapConn, String theBaseDN) throws APIException {
        //baseDN is optional
        if (!BaseUtil.isBlank(theBaseDN)) {
            // The entry counts as present if its objectClass attribute can be read; a blank result
            // means missing or not accessible.
            if (BaseUtil.isBlank(theLdapConn.getAttributes(theBaseDN, "objectClass"))) {
                throw new APIException(DirectoryserviceMessages.LDAP_INVALID_BASE_DN);
            }
        }
    }

    /**
     * Returns the value of the first RDN, trimmed: for 'cn=Admins,ou=Groups' it gives 'Admins'. A
     * DN with no comma makes endPos -1, and substring then throws StringIndexOutOfBoundsException.
     */
    protected String extractFirstNameFromDN(String theDistinguishedName) throws APIException {
        int startPos = theDistinguishedName.indexOf("=");
        int endPos = theDistinguishedName.indexOf(",");
        return theDistinguishedName.substring(startPos + 1, endPos).trim();
    }

    /**
     * Validates if an LDAP entity exists.
     *
     * @param theContext
     * @param theDNAttribName
     * @param theUserObjClass
     * @param theGroupObjClass
     * @throws Exception
     */

    protected final void validateEntity(
            IValidateEntityContext theContext,
            final String theDNAttribName,
            final String theUserObjClass,
            final String theGroupObjClass) throws Exception {
        // Builds an AND filter of the entity's identity and its object class, then searches the
        // subtree under the base DN with a limit of one result; no match raises
        // DS_ENTITY_DOES_NOT_EXIST.
        final String filter;
        IEntity entity = theContext.getEntity();
        if (entity instanceof ILdapUser) {
            ILdapUser user = (ILdapUser) entity;

            String userSrchParam = /* I.e. LDAP attribute name (DN below) */ theDNAttribName + "=";
            // Without a unique ID the DN is matched directly, e.g.
            // 'distinguishedName=cn=Admin,dc=example'; with one, the subclass's user filter
            // replaces the whole term.
            if (BaseUtil.isBlank(user.getUserUniqueID())) {
                userSrchParam = userSrchParam + user.getDistinguishedName();
            } else {
                String userName = buildUserFilterString(user.getUserUniqueID());
                userSrchParam = userName;
            }
            filter = "(&(" + userSrchParam + ")(objectclass=" + theUserObjClass + "))";

        } else if (entity instanceof ILdapGroup) {
            ILdapGroup group = (ILdapGroup) entity;
            // Example: attribute 'dn', group DN 'cn=Ops,dc=example' and class 'group' give
            // '(&(dn=cn=Ops,dc=example)(objectclass=group))'.
            filter = "(&(" + theDNAttribName + "=" + group.getDistinguishedName() + ")" + "(objectclass="
                    + theGroupObjClass + "))";
        } else {
            // Entities that are neither LDAP users nor groups are rejected; a null entity fails
            // here with a NullPointerException from getClass.
            throw new IllegalArgumentException("Entity of invalid class " + entity.getClass().getName());
        }
        execute(new ILdapTx() {
            public void execute(LDAPConnection theConn) throws NamingException, APIException {
                NamingEnumeration nenum = theConn.search(itsLdapSettings.getBaseSearchDN(), filter, null,
                        SearchControls.SUBTREE_SCOPE, 1);
                if (nenum == null || !nenum.hasMoreElements()) {
                    throw new APIException(SecurityMessages.DS_ENTITY_DOES_NOT_EXIST);
                }
                //else => entity exists
            }
        });
    } //validateEntity(...)

    /**
     * Looks up the mapping by the certificate's issuer, normalized through X500Principal as in the
     * constructor. No mappings at all, no match, or a mapping without a type each give
     * LDAP_CERT_MAPPING_NOT_FOUND naming the issuer.
     */
    protected ICertificateMapping getCertificateMapping(X509Certificate theCert) throws APIException {
        if (itsCertMappings == null || itsCertMappings.length == 0) {
            throw new APIException(DirectoryserviceMessages.LDAP_CERT_MAPPING_NOT_FOUND, new Object[]{theCert.getIssuerDN()});
        }
        ICertificateMapping mapping = itsCachedCertMappings.get(new X500Principal(
                theCert.getIssuerX500Principal().toString()).toString());
        if (mapping == null || mapping.getMappingType() == null) {
            throw new APIException(DirectoryserviceMessages.LDAP_CERT_MAPPING_NOT_FOUND, new Object[]{theCert.getIssuerDN()});
        }
        return mapping;
    }

    /**
     * Builds a one-term equality filter from the certificate subject. SUBJECT_MAPPING compares the
     * configured DN attribute with the whole subject name; the field mapping types compare
     * theDNAttribName with one subject field. For CN_FIELD_MAPPING, attribute 'uid' and subject
     * 'CN=a(b), O=Example' the result is '(uid=a\28b\29)'; an unrecognized type yields '(uid=)'.
     */
    protected String getCertificateFilter(X509Certificate theCert, String theDNAttribName, String theMappingType)
            throws APIException {
        StringBuilder builder = new StringBuilder(80);
        builder.append("(");
        if (theMappingType.equals("SUBJECT_MAPPING")) {
            builder.append(itsLdapSettings.getDNAttributeName()).append("=");
        } else {
            builder.append(theDNAttribName).append("=");
        }
        if (theMappingType.equals("SN_FIELD_MAPPING")) {
            // Each extracted field value is escaped before it is placed in the filter, as is the
            // full subject name below.
            builder.append(escapeFilterValue(getFieldValue(theCert.getSubjectX500Principal().toString(), "SN")));
        } else if (theMappingType.equals("CN_FIELD_MAPPING")) {
            builder.append(escapeFilterValue(getFieldValue(theCert.getSubjectX500Principal().toString(), "CN")));
        } else if (theMappingType.equals("O_FIELD_MAPPING")) {
            builder.append(escapeFilterValue(getFieldValue(theCert.getSubjectX500Principal().toString(), "O")));
        } else if (theMappingType.equals("OU_FIELD_MAPPING")) {
            builder.append(escapeFilterValue(getFieldValue(theCert.getSubjectX500Principal().toString(), "OU")));
        } else if (theMappingType.equals("UID_FIELD_MAPPING")) {
            builder.append(escapeFilterValue(getFieldValue(theCert.getSubjectX500Principal().toString(), "UID")));
        } else if (theMappingType.equals("EMAIL_FIELD_MAPPING")) {
            builder.append(escapeFilterValue(getFieldValue(theCert.getSubjectX500Principal().toString(), "EMAILADDRESS")));
        } else if (theMappingType.equals("SUBJECT_MAPPING")) {
            builder.append(escapeFilterValue(theCert.getSubjectX500Principal().getName()));
        }
        builder.append(")");
        return builder.toString();
    }

    /**
     * Replaces backslash, asterisk, both parentheses and NUL with a backslash and two hex digits;
     * for example 'a*b' becomes 'a\2ab'. Every other character is copied unchanged, and each input
     * character is handled once, so an inserted backslash is never escaped again.
     */
    private static String escapeFilterValue(String theValue) {
        StringBuilder sb = new StringBuilder(theValue.length());
        for (int i = 0; i < theValue.length(); i++) {
            char c = theValue.charAt(i);
            switch (c) {
                case '\\': sb.append("\\5c"); break;
                case '*': sb.append("\\2a"); break;
                case '(': sb.append("\\28"); break;
                case ')': sb.append("\\29"); break;
                case '\0': sb.append("\\00"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Computes once, under the object lock, the attribute names to fetch for a user. They come
     * from the caller's extras, the pseudo-password attribute, the configured authentication
     * attributes and the names fetchReferencedAttributes finds. The first call's theAuxAttribs
     * decide the cached result; later calls get the same array, and their argument is ignored.
     */
    protected String[] getUserAttributes(List<String> theAuxAttribs) throws APIException {
        if (itsUserAttribs != null) {
            return itsUserAttribs;
        } else {
            synchronized (this) {
                // Second check inside the lock: another thread may have built the array while this
                // one waited.
                if (itsUserAttribs != null) {

                } else {
                    // A HashSet drops duplicate names, so the resulting array has no repeats and
                    // its order is unspecified.
                    Set tmp = new HashSet();

                    //add the aux. attribs
                    if (theAuxAttribs != null) {
                        tmp.addAll(theAuxAttribs);
                    }
                    //add the pass attrib, if any
                    if (itsLdapSettings.getUsePseudoPassword()) {
                        String ppa = itsLdapSettings.getPseudoPasswordAttribute();
                        if (ppa != null) {
                            tmp.add(ppa);
                        }
                    }
                    //add the authn attribs
                    String[] attrs = itsLdapSettings.getAuthnAttribs();
                    if (attrs != null) {
                        for (int i = 0; i < attrs.length; i++) {
                            tmp.add(attrs[i]);
                        }
                    }

                    // Now we look ahead and try to determine the list
                    // of attributes we need to fetch during authentication
                    try {
                        // Failure of the look-ahead is only logged at debug level; the names
                        // gathered so far are still cached.
                        fetchReferencedAttributes(tmp);
                    } catch (APIException exception) {
                        // we continue by ignoring this exception since the look-ahead
                        // algorithm provided above will not work in all deployments
                        Log.debug(DirectoryserviceMessages.CATALOG, new Object[]{"Look ahead algorithm" +
                                " failed.", exception});
                    }

                    itsUserAttribs = (String[]) tmp.toArray(new String[tmp.size()]);

                    if (DirectoryServiceSettings.DIRECTORY_SERVICE_DEBUG.isTrue()) {
                        StringBuilder logMsg = new StringBuilder();
                        logMsg.append("The following attributes will be fetched from ");
                        logMsg.append(itsLdapSettings.getHost()).append(':');
                        logMsg.append(itsLdapSettings.getPort()).append(": ");
                        for (int i = 0, length = itsUserAttribs.length; i < length; i++) {
                            if (i > 0) {
                                logMsg.append(", ");
                            }
                            logMsg.append(itsUserAttribs[i]);
                        }

                        Log.forceDebug(DirectoryserviceMessages.CATALOG, new Object[]{logMsg});
                    }
                }
            }
        }
        return itsUserAttribs;
    }

    /**
     * Adds the attribute names that configured objects refer to, so one search during
     * authentication already returns them.
     */
    private void fetchReferencedAttributes(Set<String> theAttribs) throws APIException {
        // Step 1:  We try to determine which attributes we need to fetch
        // looking at the MsgFieldEvaluator objects we have defined.  This
        // algorithm will only work for objects defined using the 'LDAP attribute
        // extractor'.
        MsgFieldEvaluatorLC queryMsgFieldLC = new MsgFieldEvaluatorLC();
        queryMsgFieldLC.setClassName("com.ixderio.plugin.msgfield.MsgFieldLDAPAttributeEvaluator");
        MsgFieldEvaluator queryExample = new MsgFieldEvaluator();
        queryExample.setJavaPluginLC(queryMsgFieldLC);
        List msgFieldEvaluators = new ArrayList();
        // Query by example: each evaluator whose plugin class name matches is collected into
        // msgFieldEvaluators.
        Shared.runtimeConfigMgr(1).find(queryExample, msgFieldEvaluators);
        for (Object obj : msgFieldEvaluators) {
            MsgFieldEvaluator eval = (MsgFieldEvaluator) obj;
            PluginProperty.VectorOf props = eval._getMergedSettings();
            if (props != null) {
                // Each evaluator's merged SETTINGS value is a property string whose 'attribute'
                // entry is added to the set.
                String settings = (String) Property.findValue(props, "SETTINGS");
                if (settings != null) {
                    theAttribs.add(Util.getPropertyValue(settings, "attribute"));
                }
            }
        }
        // Step 2:  The second part of our algorithm will use the roles defined
        // for the current directory service object by looking at their role
        // definition queries.  This check will analyze the query template to
        // extract the variables in order to fetch them during the end-user
        // authentication procedure.
        SSTRole query = new SSTRole();
        query.setUserDirectory(new AuthenticatorLC());
        // Restricts the role query to roles whose user directory has this service's key ID.
        query.getUserDirectory().setKeyID(itsPluginKeyID);
        List roles = new ArrayList();
        Shared.runtimeConfigMgr(1).find(query, roles);

        for (int i = 0, length = BaseUtil.size(roles); i < length; i++) {
            MessageTemplate queryTemplate = ((SSTRole) roles.get(i)).fetchRoleDefinition().getQueryTemplate();
            if (queryTemplate != null && queryTemplate.hasVariables()) {
                MessageTemplate.IMsgPart[] parts = queryTemplate.getVarMsgParts();
                for (int j = 0, partsLength = parts.length; j < partsLength; j++) {
                    // Each variable in the role's query template is added as an attribute to
                    // fetch.
                    theAttribs.add(parts[j].getValue());
                }
            }
        }
    }

    /**
     * Splits the subject on commas and scans the trimmed tokens. It returns the text after the
     * first '=' of the first token containing theField followed by '='. For 'CN=svc, O=Example'
     * and 'O' it returns 'Example'; no match raises LDAP_CERT_MAPPING_FIELD_NOT_FOUND.
     */
    private String getFieldValue(String theSubject, String theField) throws APIException {
        QuotedStringTokenizer tmp = new QuotedStringTokenizer(theSubject, ",", false, true);
        while (tmp.hasMoreTokens()) {
            String name = tmp.nextToken().trim();
            if (name.length() > 0 && name.indexOf(theField + "=") != -1) {
                return name.substring(name.indexOf("=") + 1);
            }
        }
        throw new APIException(DirectoryserviceMessages.LDAP_CERT_MAPPING_FIELD_NOT_FOUND);
    }

    /**
     * Returns the union of the two arrays, keeping theTarget's order and appending each source
     * name not yet present; e.g. ['cn','mail'] and ['mail','sn'] give ['cn','mail','sn']. If
     * either side is null or empty, the other array itself is returned rather than a copy, and
     * duplicates already inside theTarget are kept.
     */
    protected String[] addAttribs(String[] theTarget, String[] theSrc) {
        if (theSrc == null || theSrc.length == 0) {
            return theTarget;
        } else if (theTarget == null || theTarget.length == 0) {
            return theSrc;
        }
        List tmp = new ArrayList(Arrays.asList(theTarget));
        for (int i = 0, len = theSrc.length; i < len; i++) {
            if (!tmp.contains(theSrc[i])) {
                tmp.add(theSrc[i]);
            }
        }
        return (String[]) tmp.toArray(new String[tmp.size()]);
    }
}
