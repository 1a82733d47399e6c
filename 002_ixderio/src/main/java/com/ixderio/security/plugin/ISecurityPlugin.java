package com.ixderio.security.plugin;

import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;

/**
 * A security plug-in: started, described and dropped by the intermediary like any plug-in.
 */
public interface ISecurityPlugin extends IInit, IPluginInfo
{
}
