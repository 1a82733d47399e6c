package com.ixderio.governance.plugin;

import com.ixderio.BaseUtil;
import com.ixderio.soapstation.plugin.inproc.IInit;

/**
 * Stand-in: the governance plug-in of a CentraSite registry, an outside product reached through
 * its own JAXR provider, which is not part of this program. It loads with the settings the
 * governance settings give it (the registry's <code>QueryManagerURL</code> is required) and
 * publishes nothing.
 */
public class CentraSiteEEGovernancePlugin implements IGovernancePlugin, IInit
{
    public void init(IInitContext context) throws Exception
    {
        // Throwing fails the load, so a plug-in with a blank QueryManagerURL never loads, even
        // though it publishes nothing.
        if (BaseUtil.isBlank(context.getSettings().getSetting("QueryManagerURL"))) {
            throw new IllegalArgumentException("The CentraSite governance plug-in has no QueryManagerURL");
        }
    }

    public void destroy(IDestroyContext context)
    {
    }
}
