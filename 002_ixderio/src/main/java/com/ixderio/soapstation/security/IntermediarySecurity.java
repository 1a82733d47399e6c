/*
 * Starts security support in a fixed order: the certificate service with the SSTCertStore name,
 * registration of the XML encryption EncryptedKey type, then the encryption and signature
 * services.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.soapstation.security.digsig.SignatureService;
import com.ixderio.soapstation.security.enc.EncryptionService;
import com.baltimore.xml.enc.data.EncryptedKey;

public class IntermediarySecurity
{
    public static void
    init()
        throws  APIException
    {
        SSTCertificateService.init("SSTCertStore");
        EncryptedKey.register("http://www.w3.org/2001/04/xmlenc#EncryptedKey", EncryptedKey.class);
        EncryptionService.init();
        SignatureService.init();
    }
}
