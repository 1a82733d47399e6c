/*
 * Builds a new SiteMinderService entry for SSOCacheManager from one agent configuration, returning
 * SiteMinder46Service when the configuration reports version 4.6 and the base service otherwise.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.soapstation.db.SiteMinderAgentConfig;
import com.ixderio.soapstation.security.sso.siteminder46.SiteMinder46Service;

public class SiteMinderServiceFactory implements SSOCacheManager.ICacheEntryFactory<SiteMinderService>
{
	private final SiteMinderAgentConfig itsConfig;

	public
	SiteMinderServiceFactory(SiteMinderAgentConfig aConfig)
	{
		itsConfig = aConfig;		
	}
	
    public SiteMinderService
    create()
    	throws APIException
    {
	    // Use the 4.6 service when the configuration asks for version 4.6
	    if (itsConfig.isVersion46())
            return new SiteMinder46Service(itsConfig);
	    else
		    return new SiteMinderService(itsConfig);
	}
}
