/*
 * Supplies the callbacks that an LDAP user cache uses to create, key and release its entries. A
 * cache miss arrives as a CacheContext. createCacheItem turns that context's request into a search
 * filter, using whichever of the directory service's two builders suits the request. It then loads
 * the user through the service's getUser with saveIdentity set to true. getKey returns the event's
 * own key, so the cache keys entries by that value rather than by the filter. releaseCacheItem
 * only logs, and it always allows removal.
 */
package com.ixderio.soapstation.security.directoryservice;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.DirectoryserviceMessages;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.IDirectoryService;
import com.ixderio.security.plugin.IKerberosCredential;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.security.LdapUserImpl;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.util.ICacheEvents;

/**
 * An implementation of ICacheEvents for LDAP users.
 */
public class LDAPCacheEvents implements ICacheEvents<LDAPCachedServiceImpl.CacheContext,LdapUserImpl> {
    //
    // Member Variables
    //

    LDAPDirectoryService itsDirectoryService;

    //
    // Constructors
    //
    LDAPCacheEvents(LDAPDirectoryService baseService) {
        itsDirectoryService = baseService;
    }

    //
    // ICacheEvents Implementation
    //

    public Object getKey(LDAPCachedServiceImpl.CacheContext event) {
        return event.getKey();
    }

    public LdapUserImpl createCacheItem(LDAPCachedServiceImpl.CacheContext event) throws APIException {
        LdapUserImpl result = null;
        String filter       = null;
        final Object context      = event.getContext();

        // Only authenticate and get-user requests can fill the cache; any other context type
        // raises an unexpected-class exception.
        if(context instanceof IDirectoryService.IDSAuthenticateContext){
            filter         = buildFilter((IDirectoryService.IDSAuthenticateContext)context);
        }else if(context instanceof IDirectoryService.IGetUserContext){
            filter         = buildFilter((IDirectoryService.IGetUserContext)context);
        }else{
            throw BaseUtil.createUnexpectedClassException(context);
        }

        // Any extra attributes carried by the event are fetched together with the base set.
        result  = itsDirectoryService.getUser(filter, event.getExtraAttributes(), true);

        if (Log.debugOn()) {
            Log.debug(DirectoryserviceMessages.CATALOG,
                    new Object[]{"Create cache item for Directory Service ''",itsDirectoryService.getDirectoryServiceName(),
                                    "''. Identity: ", result.getName()});
        }
        return result;
    }

    public boolean releaseCacheItem(LdapUserImpl dsEntry) {
        if (Log.debugOn()) {
            Log.debug(DirectoryserviceMessages.CATALOG,
                    new Object[]{"Remove cached item for Directory Service ''",itsDirectoryService.getDirectoryServiceName(),
                                    "''. Identity: ", dsEntry.getName()});

        }
        // Returning true lets the cache drop the entry; no directory resources are released here.
        return true;
    }

    private String buildFilter(IDirectoryService.IDSAuthenticateContext context) throws APIException {
        String filter       = null;

        final ICredential credential  = context.getCredential();
        // A user name from a password credential goes to the same builder as a plain lookup, so
        // the name is matched against the DN or the UID in the same way.
        if (credential instanceof IUsernamePasswordCredential) {
            // user name/password can just be converted into search filter
            filter  = itsDirectoryService.buildUserFilterString(credential.getUsername());
        } else if (credential instanceof IKerberosCredential) {
            // kerberos uses the bare user name so that it matches the directory service.
            filter  = itsDirectoryService.buildUserFilterString(
                    SSTSecurityUtil.bareUsername(credential.getUsername()));
        } else if (credential instanceof ICertificateCredential) {
            // for certificate, we must map the certificate to a filter
            ICertificateCredential cert = (ICertificateCredential)credential;
            // A certificate has no user name, so the directory service builds the filter from the
            // certificate itself according to its mapping.
            filter  = itsDirectoryService.buildCertificateFilterString(cert.getClientCertificate());
        } else {
            // Any other credential type fails here, before any search is made.
            throw BaseUtil.createUnexpectedClassException(credential);
        }

        return filter;
    }

    private String buildFilter(IDirectoryService.IGetUserContext context){
        return  itsDirectoryService.buildUserFilterString(context.getUserName());
    }

}
