package com.ixderio.soapstation.security.sso.siteminder46;

import com.ixderio.APIException;
import com.ixderio.soapstation.db.SiteMinderAgentConfig;
import com.ixderio.soapstation.security.sso.SiteMinderService;

/**
 * The SiteMinder service for a policy server of version 4.6. The agent calls are those of the
 * later versions, so the service is the same; the configuration's version picks this class.
 */
public class SiteMinder46Service extends SiteMinderService
{
    /**
     * Adds nothing to SiteMinderService. It gives the 4.6 version a class of its own to be picked
     * by.
     */
    public SiteMinder46Service(SiteMinderAgentConfig aConfig) throws APIException
    {
        super(aConfig);
    }
}
