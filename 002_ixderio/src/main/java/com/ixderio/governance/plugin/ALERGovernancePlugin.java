package com.ixderio.governance.plugin;

import com.ixderio.BaseUtil;
import com.ixderio.soapstation.plugin.inproc.IInit;

/**
 * Stand-in: the governance plug-in of an ALER asset repository, an outside product whose client
 * is not part of this program. It loads with the settings the governance settings give it (the
 * repository's <code>serverURL</code> is required) and publishes nothing.
 */
public class ALERGovernancePlugin implements IGovernancePlugin, IInit
{
    public void init(IInitContext context) throws Exception
    {
        // Throwing fails the load, so a plug-in with a blank serverURL never loads, even though it
        // publishes nothing.
        if (BaseUtil.isBlank(context.getSettings().getSetting("serverURL"))) {
            throw new IllegalArgumentException("The ALER governance plug-in has no serverURL");
        }
    }

    public void destroy(IDestroyContext context)
    {
    }
}
