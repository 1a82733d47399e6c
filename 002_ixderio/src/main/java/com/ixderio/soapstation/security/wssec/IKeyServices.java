/*
 * Lookup contract for the key services used for signing, encryption and key validation, plus the
 * trust service, and each lookup may throw APIException.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.APIException;
import com.ixderio.soapstation.db.KeyServiceLC;
import com.ixderio.soapstation.db.TrustServiceLC;

public interface IKeyServices
{
	KeyServiceLC fetchSignatureKeyService()throws APIException;
	KeyServiceLC fetchEncryptionKeyService()throws APIException;
	KeyServiceLC fetchKeyValidationService()throws APIException; 
	TrustServiceLC fetchTrustService()throws APIException;
}
