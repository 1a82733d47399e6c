/*
 * Picks the directory implementation that matches the type string in the LDAP settings. When
 * caching is switched on, that implementation is wrapped in LDAPCachedServiceImpl, with the
 * timeout converted from minutes to milliseconds.
 */
package com.ixderio.soapstation.security.directoryservice;

import com.ixderio.APIInvalidParamException;
import com.ixderio.security.plugin.IDirectoryService;
import com.ixderio.security.plugin.ILdapSettings;
import com.ixderio.security.plugin.spi.IDirectoryServiceFactory;
import com.ixderio.soapstation.plugin.inproc.IInit;

public class DirectoryServiceFactory implements IDirectoryServiceFactory {

    public IDirectoryService create(ILdapSettings theSettings, IInit.IInitContext theInitContext) throws Exception
    {
        LDAPDirectoryService directoryService;  
        
        // JNDI IMPLEMENTATION TYPE
        if ("DS_ACTIVEDIRECTORY".equals(theSettings.getType())){
            directoryService = new ActiveDirectoryImpl(theSettings, theInitContext);
        }
        else if ("DS_GENERIC_V3".equals(theSettings.getType())) {
           directoryService = new GenericLDAPImpl(theSettings, theInitContext);
        }
        else if ("DS_IPLANET".equals(theSettings.getType())) {
           directoryService = new iPlanetImpl(theSettings, theInitContext);
        }
        else {
            // Any other type, including null, ends here; the exception names the getter and the
            // value it returned.
            throw new APIInvalidParamException("LdapSettings.getType()", theSettings.getType());
        }
        
        if (theSettings.getUseLDAPCaching()) {
            // Minutes are converted to milliseconds, for example 15 gives 900000.
            int timeoutMillis = theSettings.getCacheTimeoutMin() * 60*1000;
            // The cache wraps whichever implementation was chosen, so callers get an
            // IDirectoryService either way.
            return new LDAPCachedServiceImpl(directoryService, timeoutMillis);
        }
        
        return directoryService;
    }
}
