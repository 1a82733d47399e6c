/*
 * DirectoryServiceFactory in the plugin package loads one implementation of this interface by
 * class name on first use, keeps it, and passes every create call to it.
 */
package com.ixderio.security.plugin.spi;

import com.ixderio.security.plugin.IDirectoryService;
import com.ixderio.security.plugin.ILdapSettings;
import com.ixderio.soapstation.plugin.inproc.IInit;

/**
 * Makes the directory service for LDAP settings.
 */
public interface IDirectoryServiceFactory
{
    IDirectoryService create(ILdapSettings theSettings, IInit.IInitContext theInitContext) throws Exception;
}
