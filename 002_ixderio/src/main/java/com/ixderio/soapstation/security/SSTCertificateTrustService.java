/*
 * Answers trust checks for the security plugin layer by handing the key container under test to
 * SSTCertificateService, together with the trust store that service supplies. It holds no state:
 * init and destroy do nothing, and its plugin key is derived once from the class when it loads.
 */
package com.ixderio.soapstation.security;

import com.ixderio.security.plugin.ITrustService;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;

/**
 * Uses Java keystore as truststore.
 */

public class SSTCertificateTrustService implements ITrustService
{
	/**
	 * Derived from this class, so it differs from the key service's KEY_ID, which is computed from
	 * its own class.
	 */
	public static final String KEY_ID = SSTSecurityUtil.computeKeyID(SSTCertificateTrustService.class);

    //-----------------------------------------------------------------------------------------
    // [[ Implements IInit, IPluginInfo
    //-----------------------------------------------------------------------------------------

	public void init(IInit.IInitContext context) throws Exception
	{
	}

	public void destroy(IInit.IDestroyContext context) throws Exception
	{
	}

	public void getPluginInfo(IPluginInfo.IPluginInfoContext context) throws Exception
	{
		context.setKey(KEY_ID);
	}

    //-----------------------------------------------------------------------------------------
    // ]] Implements IInit, IPluginInfo
    //-----------------------------------------------------------------------------------------

    //-----------------------------------------------------------------------------------------
    // [[ Implements ITrustService
    //-----------------------------------------------------------------------------------------

	public void verifyTrust(ITrustService.IVerifyTrustContext context) throws Exception
	{
		// The trust store is fetched anew on each call rather than held in a field, and nothing is
		// written back to the context here.
		SSTCertificateService.verifyTrust(SSTCertificateService.getTrustStore(), context.getKeyContainer());
	}

	//-----------------------------------------------------------------------------------------
    // ]] Implements ITrustService
    //-----------------------------------------------------------------------------------------
}
