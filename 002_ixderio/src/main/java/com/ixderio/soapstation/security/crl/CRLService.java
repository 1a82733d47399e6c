/*
 * Plugs CRL checking into the key service interface. init builds a CRLImpl from the init context,
 * validateKey delegates revocation checks to it, and getPluginInfo reports a key ID computed from
 * this class. Every retrieval method throws an APIException with RT_KEY_RETRIEVAL_FAILED, so this
 * service only validates keys and never supplies them.
 */
package com.ixderio.soapstation.security.crl;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.IKeyService;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.SSTSecurityUtil;

public class CRLService
	implements IKeyService
{
	/**
	 * Computed once when the class loads and reported by getPluginInfo.
	 */
	public final static String	KEY_ID = SSTSecurityUtil.computeKeyID(CRLService.class);

	/**
	 * Set by init; validateKey delegates to it.
	 */
	protected CRLImpl				itsKeyService;

	public void init(IInit.IInitContext ctx)
	throws Exception
	{
		itsKeyService = new CRLImpl(ctx);
	}

	/**
	 * Holds nothing to release; the downloaded CRLs stay inside itsKeyService.
	 */
	public void destroy(IInit.IDestroyContext ctx)
	throws Exception
	{ }

	public void getPluginInfo(IPluginInfo.IPluginInfoContext ctx)
	throws Exception
	{
		ctx.setKey(KEY_ID);
	}

	public void validateKey(IKeyService.IValidateKeyContext ctx)
	throws APIException
	{
		itsKeyService.validateKey(ctx);
	}

	public void retrieveKeyBySubjectName(IKeyService.IRetrieveKeyBySubjectNameContext ctx)
		throws Exception
	{
		throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] {"CRL does not support key retrieval using key name"});
	}

	public void retrieveKey(IKeyService.IRetrieveKeyContext ctx)
		throws Exception
	{
		throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] {"CRL does not support key retrieval using key name"});
	}

	public void retrieveKeyById(IKeyService.IRetrieveKeyByIdContext ctx)
		throws Exception
	{
		throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] {"CRL does not support key retrieval using key identifier"});
	}

	public void retrieveKeyByIssuer(IKeyService.IRetrieveKeyByIssuerContext ctx)
	throws APIException
	{
		throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] {"CRL does not support key retrieval using key identifier"});
	}

	public void retrieveKeyByThumbprintSHA1(IKeyService.IRetrieveKeyByThumbprintSHA1Context ctx)
		throws Exception
	{
		throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] {"CRL does not support key retrieval by thumbprint SHA1"});
	}
}
