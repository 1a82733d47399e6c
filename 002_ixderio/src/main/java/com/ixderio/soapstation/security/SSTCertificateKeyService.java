/*
 * Serves key lookups for the security plugin layer by passing each retrieve request to a static
 * lookup on SSTCertificateService and storing the result in the request context as its key
 * container. The service keeps no state of its own: init and destroy do nothing, and its plugin
 * key is derived once from the class when it loads. Lookups cover the key entry by id and
 * certificate entries by subject name, subject key identifier, issuer with serial, and SHA-1
 * thumbprint.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.security.plugin.IKeyService;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;

/**
 * Uses Java keystores and certificates for identity.
 */

public class SSTCertificateKeyService implements IKeyService
{
	/**
	 * Computed once at class load from the class itself; getPluginInfo reports this value as the
	 * plugin's key.
	 */
	public static final String KEY_ID = SSTSecurityUtil.computeKeyID(SSTCertificateKeyService.class);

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
		// Registers the class-derived key, so the plugin is identified by the same KEY_ID constant
		// that other code can read.
		context.setKey(KEY_ID);
	}

    //-----------------------------------------------------------------------------------------
    // ]] Implements IInit, IPluginInfo
    //-----------------------------------------------------------------------------------------

    //-----------------------------------------------------------------------------------------
    // [[ Implements IKeyService
    //-----------------------------------------------------------------------------------------

    public void validateKey(IKeyService.IValidateKeyContext context) throws APIException
    {
		// Nothing to validate.
	}

	public void retrieveKey(IKeyService.IRetrieveKeyContext context) throws Exception
	{
		// Only this lookup asks for a key entry by id; the other lookups below ask for certificate
		// entries.
		context.setKeyContainer(SSTCertificateService.getKeyEntry(context.getId()));
	}

	public void retrieveKeyBySubjectName(IKeyService.IRetrieveKeyBySubjectNameContext context) throws Exception
	{
		context.setKeyContainer(SSTCertificateService.getCertificateEntry(context.getName()));
	}

	public void retrieveKeyById(IKeyService.IRetrieveKeyByIdContext context) throws Exception
	{
		context.setKeyContainer(SSTCertificateService.getCertificateBySubjectKeyIdenfitier(context.getBase64KeyIdentifier()));
	}

	public void retrieveKeyByIssuer(IKeyService.IRetrieveKeyByIssuerContext context) throws APIException
	{
		// Issuer name and serial are passed together, since the lookup takes both to find one
		// certificate.
		context.setKeyContainer(SSTCertificateService.getCertificateEntry(context.getName(), context.getSerial()));
	}

	public void retrieveKeyByThumbprintSHA1(IKeyService.IRetrieveKeyByThumbprintSHA1Context context) throws Exception
	{
		// The encoded thumbprint takes priority when present; the raw thumbprint is used only when
		// the encoded form is null.
		if (context.getThumbprintSHA1Encoded() != null)
		{
			context.setKeyContainer(SSTCertificateService.getByThumbprintSHA1(context.getThumbprintSHA1Encoded()));
		}
		else
		{
			context.setKeyContainer(SSTCertificateService.getByThumbprintSHA1(context.getThumbprintSHA1()));
		}
	}

    //-----------------------------------------------------------------------------------------
    // ]] Implements IKeyService
    //-----------------------------------------------------------------------------------------
}
