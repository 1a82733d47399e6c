/*
 * Plugs the SAML issuer into the SSO interceptor. It builds the session interceptor and the
 * message processor from one shared config and stores them in the inherited fields.
 */
package com.ixderio.soapstation.security.samlissuer;

import com.ixderio.soapstation.db.SAMLIssuerConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.sso.SSOCustomInterceptor;

public class SAMLIssuerCustomInterceptor extends SSOCustomInterceptor implements IInit, IPluginInfo
{
    public static final String KEY_ID = SSTSecurityUtil.computeKeyID(SAMLIssuerCustomInterceptor.class);
    
    public void init(IInitContext aContext) throws Exception
    {
        // Here the SETTINGS value is a string parsed into SAMLIssuerConfig, whereas the
        // authenticator and determinator cast the setting directly.
        final SAMLIssuerConfig theConfig = 
            SAMLIssuerConfig.instanceFromString((String)aContext.getSettings().getSetting("SETTINGS"));

        SAMLIssuerSessionInterceptor theInterceptor = new SAMLIssuerSessionInterceptor();
        theInterceptor.init(theConfig);
        SAMLIssuerMessageProcessor theProcessor = new SAMLIssuerMessageProcessor();
        theProcessor.init(theConfig);

        // Assigned only after both init calls succeed, so a failure leaves the inherited fields
        // untouched.
        itsSessionInterceptor = theInterceptor;
        itsMessageProcessor = theProcessor;
    }
    
    public void getPluginInfo(IPluginInfoContext aContext) throws Exception
    {
        aContext.setKey(KEY_ID);
    }
}
