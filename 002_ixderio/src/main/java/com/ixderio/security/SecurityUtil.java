package com.ixderio.security;

import com.ixderio.security.plugin.ISecurityPlugin;
import com.ixderio.security.spi.ISecurityUtil;

/**
 * Reaches the security runtime from the security packages: the implementation
 * (com.ixderio.soapstation.security.SecurityUtilImpl) is loaded by name on first use.
 */
public class SecurityUtil
{
    private static ISecurityUtil theirImpl;

    /**
     * Loading by name keeps no compile-time reference to the implementation class. The lock makes
     * concurrent first calls create a single instance; if loading fails, theirImpl stays null and
     * the next call tries again.
     */
    private static synchronized ISecurityUtil getImpl() throws Exception
    {
        if (theirImpl == null)
            theirImpl = (ISecurityUtil) Class.forName("com.ixderio.soapstation.security.SecurityUtilImpl").newInstance();
        return theirImpl;
    }

    /** The security plug-in configured under this key. */
    public static ISecurityPlugin getPluginByKeyID(String pluginKeyID) throws Exception
    {
        return getImpl().getPluginByKeyID(pluginKeyID);
    }
}
