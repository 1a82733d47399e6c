package com.ixderio.soapstation.security.xkms;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.IKeyService;
import com.ixderio.soapstation.db.XKMSConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.SSTSecurityUtil;

/**
 * Verisign XKMS key service plugin. Validation and subject name retrieval are delegated
 * to the configured (optionally cached) XKMS key service.
 */
public class VerisignKeyService extends XKMSServiceProvider implements IKeyService {

	/**
	 * plugin key id.
	 */
	public static final String KEY_ID = SSTSecurityUtil.computeKeyID(VerisignKeyService.class);

	/**
	 * initialize the @code{XKMSServiceProvider}.
	 */
	@Override
	public void init(IInit.IInitContext context) throws Exception {

		// Fails early if the SETTINGS entry is missing or not an XKMSConfig, because
		// XKMSKeyService casts it without checking.
		if (!(context.getSettings().getSetting("SETTINGS") instanceof XKMSConfig)) {
			throw new APIException(SecurityMessages.XKMS_INVALID_CONFIGURATION);
		}
		try
		{
			// Building VerisignImpl loads the XKMS client classes; if that library is absent the
			// NoClassDefFoundError is reported as a configuration failure.
			super.init(new VerisignImpl(context));
		}
		catch(NoClassDefFoundError ex)
		{
			throw new APIException(SecurityMessages.XKMS_SERVICE_INIT_FAILURE, new Object[] { "Verisign", "tsik.jar is not found in the CLASSPATH environment" });
		}
	}

	/**
	 * destroy the @code{XKMSServiceProvider}.
	 */
	@Override
	public void destroy(IInit.IDestroyContext context) throws Exception {
	}

   /**
    * Sets the plugin key.
    */
   public void getPluginInfo(IPluginInfo.IPluginInfoContext context) throws Exception {
      // Uses the key computed from this class, so the plugin key stays the same whether the cached
      // wrapper or the direct service is used.
      context.setKey(KEY_ID);
   }

	/**
	 * Verisign does not support key retrieval using key name, it throws an exception.
	 */
   @Override
   public void retrieveKey(IKeyService.IRetrieveKeyContext context) throws Exception {
		throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] { "Verisign does not support key retrieval using key name" });
   }

   /**
    * The "name" passed in will be used to find and retrieve X509 certificate from Verisign server.
    */
	@Override
   public void retrieveKeyBySubjectName(IKeyService.IRetrieveKeyBySubjectNameContext context) throws Exception {
		// Delegates to whatever init chose: the cached wrapper when a cache interval is set,
		// otherwise the Verisign service directly.
		itsKeyService.retrieveKeyBySubjectName(context);
   }

   /**
    * Verisign does not support key retrieval using key id, it throws an exception.
    */
   @Override
   public void retrieveKeyById(IKeyService.IRetrieveKeyByIdContext context) throws Exception {
		throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] { "Verisign does not support key retrieval using key identifier" });
   }

   /**
    * Verisign does not support key retrieval using thumbprint SHA1, it throws an exception.
    */
   @Override
   public void retrieveKeyByThumbprintSHA1(IKeyService.IRetrieveKeyByThumbprintSHA1Context context) throws Exception {
		throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] { "Verisigndoes not support key retrieval by thumbprint SHA1" });
   }

   /**
    * Verisign does not support key retrieval using issuer name and serial number, it throws an exception.
    */
   @Override
   public void retrieveKeyByIssuer(IKeyService.IRetrieveKeyByIssuerContext context) throws APIException {
		throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] { "Verisign does not support key retrieval using issuer name and serial" });
   }
}
