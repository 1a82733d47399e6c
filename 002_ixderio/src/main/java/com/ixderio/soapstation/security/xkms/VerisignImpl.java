package com.ixderio.soapstation.security.xkms;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.IKeyService;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.KeyContainer;
import com.ixderio.soapstation.security.SSTCertificateService;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.util.Shared;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

/**
 * XKMS key service that signs requests with a configured key and asks the XKMS server to validate
 * certificates or locate them by subject name.
 */
public class VerisignImpl extends XKMSKeyService {

   public static final String[] validateResponseArgs = { "Status" };
   public static final String[] locateResponseArgs = { "X509Cert" };

   private XKMSValidate itsXKMSValidate;
   private X509Certificate itsSigningCert;

   public VerisignImpl(IInit.IInitContext context) throws Exception {
      super(context);
      // The signing key is looked up by the alias in the XKMS settings; the first certificate of
      // that container becomes the signing certificate.
      IKeyContainer keycontainer = SSTCertificateService.getKeyContainer((CertificateEntry) Shared.designConfigMgr().get(itsXKMSInfo.getKeyAlias()));
      itsSigningCert = (X509Certificate) keycontainer.getCertificate()[0];
      itsXKMSValidate = new XKMSValidate(itsXKMSInfo.getServerURL(), itsSigningCert, keycontainer.getPrivateKey());
   }

   /**
    * The @code{Verisign} service implementation doesn't need any specific
    * initialization.
    */
   public void init(IInit.IInitContext context) throws APIException { }

   /**
    * The @code{Verisign} service implementation doesn't need to do anything
    * specific on shutdown.
    */
   public void destroy(IInit.IDestroyContext context) throws APIException { }

   /**
    * Sets the plugin key.
    */
   public void getPluginInfo(IPluginInfo.IPluginInfoContext context) throws Exception {
      context.setKey(SSTSecurityUtil.computeKeyID(this.getClass()));
   }
   
   /**
    * Validates the first certificate of the key container at the XKMS server.
    */
   public void validateKey(IKeyService.IValidateKeyContext context) throws APIException {
      // Only the first certificate of the chain is sent for validation; an empty chain fails here
      // with an index error, not an APIException.
      java.security.cert.Certificate[] cert = context.getKeyContainer().getCertificate();
      X509Certificate certificate = (X509Certificate) cert[0];
      String Status = null;
      try {
         Status = itsXKMSValidate.validate(certificate, validateResponseArgs);
      }
      catch (APIException ex) {
         throw ex;
      }
      catch (Exception ex) {
         throw new APIException(ex, SecurityMessages.RT_KEY_VALIDATION_FAILED, new Object[] {ex});
      }
      // Anything other than exactly VALID_STATUS, including a null status, is reported as a
      // validation failure carrying the returned status.
      if (Status != null && Status.equals(VALID_STATUS)) {
         return;
      }
      throw new APIException(SecurityMessages.RT_KEY_VALIDATION_FAILED, new Object[] { "Assertion status=" + Status });
   }

   /**
    * This method is not used in this implementation. Verisign does not
    * support key name retrieval.
    */
   public void retrieveKey(IKeyService.IRetrieveKeyContext context) throws Exception {
      throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] { "Verisign does not support "
            + "key retrieval using key name" });

   }

   /**
    * Locates the certificate for the given subject name at the XKMS server.
    */
   public void retrieveKeyBySubjectName(IKeyService.IRetrieveKeyBySubjectNameContext context) throws Exception {
      // The server answers with one base64 certificate string, or null when nothing is found for
      // the name.
      String cert_base64 = null;
      try {
         cert_base64 = itsXKMSValidate.locate(context.getName(), locateResponseArgs);
      }
      catch (Exception ex) {
         throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] { ex.toString() });
      }
      // A null answer is turned into a retrieval failure so callers never get a context without a
      // key container.
      if (cert_base64 == null) {
         throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] { "Unable to retrive key from XKMS server" });
      }
      // The decoded bytes may hold one or more X.509 certificates, all placed in the new key
      // container.
      byte[] bytes_cert = SSTSecurityUtil.base64Decode(cert_base64);
      Certificate[] certs = SSTCertificateService.decodeX509Certificates(bytes_cert);
      context.setKeyContainer(new KeyContainer(certs));
   }

   /**
    * This method is not used in this implementation
    */
   public void retrieveKeyById(IKeyService.IRetrieveKeyByIdContext context) throws Exception {
      throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] { "Verisign does not support "
            + "key retrieval using key identifier" });

   }

   /**
    * This method is not used in this implementation. Verisign does not have the functionality to retrieve
    * a certificate based on issuer/serial
    */
   public void retrieveKeyByIssuer(IKeyService.IRetrieveKeyByIssuerContext context) throws APIException {
      throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] { "Verisign does not support "
            + "key retrieval using issuer name and serial" });

   }

   /**
    * This method is not used in this implementation. Verisign does not have the functionality to retrieve
    * a certificate based on thumbprint
    */
   public void retrieveKeyByThumbprintSHA1(IKeyService.IRetrieveKeyByThumbprintSHA1Context context) throws Exception {
      throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] { "Verign does not support "
            + "key retrieval by thumbprint SHA1" });
   }
}
