package com.ixderio.security.plugin;

import com.ixderio.security.plugin.spi.IDirectoryServiceFactory;
import com.ixderio.soapstation.plugin.inproc.IInit;

/**
 * Makes directory services. The factory of the security runtime
 * (com.ixderio.soapstation.security.directoryservice.DirectoryServiceFactory) is loaded by name on
 * first use.
 */
public class DirectoryServiceFactory
{
    private static IDirectoryServiceFactory theirFactory;

    /**
     * Loaded by name and created once under the lock, as in SecurityUtil; if loading fails, the
     * next call tries again.
     */
    private static synchronized IDirectoryServiceFactory getFactory() throws Exception
    {
        if (theirFactory == null)
            theirFactory = (IDirectoryServiceFactory) Class.forName("com.ixderio.soapstation.security.directoryservice.DirectoryServiceFactory").newInstance();
        return theirFactory;
    }

    /** The directory service of the settings' type (Active Directory, generic LDAP v3, iPlanet). */
    public static IDirectoryService create(ILdapSettings theSettings, IInit.IInitContext theInitContext) throws Exception
    {
        return getFactory().create(theSettings, theInitContext);
    }
}
