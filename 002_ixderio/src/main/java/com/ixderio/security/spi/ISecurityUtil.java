package com.ixderio.security.spi;

import com.ixderio.security.plugin.ISecurityPlugin;

import java.util.List;

/**
 * What the security runtime offers to the security packages that cannot see it: the configured
 * security plug-ins.
 */
public interface ISecurityUtil
{
    /** The plug-in configured under this key. */
    ISecurityPlugin getPluginByKeyID(String pluginKeyID) throws Exception;

    /** The plug-ins configured under this name. */
    List<ISecurityPlugin> getPluginByName(String pluginName) throws Exception;
}
