/*
 * Loads a Java keystore file named by the plugin configuration and indexes every entry's key
 * container so callers can find it by alias, subject name, subject key identifier, issuer name
 * plus serial number, or SHA-1 thumbprint. init must run before any retrieve method. It creates
 * the KeyStore, loads it with the store password, then fills the lookup maps through
 * buildCertificateMaps and addCertificateToMaps using the key password. The retrieve methods only
 * read those maps and hand the container they find to the caller's context. Name lookups lowercase
 * the parsed name and, on a miss, retry once with the name's order reversed.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.EncryptedString;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.IKeyService;
import com.ixderio.soapstation.db.JKSConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.util.B64Code;
import com.ixderio.util.X500Principal;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

public class JKSKeyService implements IKeyService {
   /**
    * Path of the keystore file, taken from the configuration in init; null there aborts
    * initialisation.
    */
   private String itsJKSFile;

   /**
    * Unlocks the keystore itself; if it is null, load reads the store without checking its
    * integrity.
    */
   private EncryptedString itsStorePassword;
   /**
    * One password used for every private or secret key entry in the store, not one password per
    * alias.
    */
   private EncryptedString itsKeyPassword;
   private KeyStore itsJKSStore;
   /**
    * Keystore provider name; null means KeyStore.getInstance picks the first installed provider
    * that offers JKS.
    */
   private String itsJKSProvider;

   /**
    * These maps belong to each instance and the constructor creates them, so every instance keeps
    * the indexes of the store it loaded.
    */
   private Map itsSKIMap;
   /**
    * Keys are the parsed subject name lowercased, so subject lookups ignore case.
    */
   private Map itsKeyNameMap;
   /**
    * Keys are the lowercased issuer name followed directly by the serial number's decimal digits
    * with no separator, e.g. an issuer name "CN=Test CA" with serial 42 gives "cn=test ca42".
    */
   private Map itsIssuerMap;
   /**
    * Keyed by keystore alias; unlike the other maps it also holds entries that carry no
    * certificate.
    */
   private Map itsKeyIDMap;
   /**
    * Keys are the Base64 text of the SHA-1 hash over the certificate's encoded form.
    */
   private Map itsThumbprintSHA1Map;

   public JKSKeyService() {
      itsSKIMap = new Hashtable();
      itsKeyNameMap = new Hashtable();
      itsIssuerMap = new Hashtable();
      itsKeyIDMap = new Hashtable();
      itsThumbprintSHA1Map = new Hashtable();

      // Pick the JKS provider matching the JVM vendor; the configuration may override it in init.
      String vendor = System.getProperty("java.vendor");
      // Only the vendor-specific names are preset here; any other vendor leaves the provider null
      // unless the configuration names one.
      if (vendor.indexOf("Sun") != -1) {
         itsJKSProvider = "SUN";
      } else if (vendor.indexOf("IBM") != -1) {
         itsJKSProvider = "IBMJCE";
      }
   }

   public void init(IInit.IInitContext aContext) throws Exception {
      Object settings = aContext.getSettings().getSetting("SETTINGS");
      // The configuration must be a JKSConfig under the "SETTINGS" key; anything else, including
      // null, stops init before any field is set.
      if (settings instanceof JKSConfig == false) {
         throw new IllegalAccessException("JKSKeyService: Bad configuration object");
      }
      JKSConfig keyConfig = (JKSConfig) settings;
      itsJKSFile = keyConfig.getJKSFilename();
      itsStorePassword = keyConfig.getStorePassword();
      itsKeyPassword = keyConfig.getKeyPassword();

      // A non-empty configured provider name replaces the one chosen from the JVM vendor; an empty
      // string is treated like null.
      if (keyConfig.getJKSProviderName() != null && keyConfig.getJKSProviderName().length() > 0)
         itsJKSProvider = keyConfig.getJKSProviderName();

      if (itsJKSFile == null) {
         throw new IllegalArgumentException("JKSKeyService: JKS filename is not specified");
      }
      if (itsJKSProvider == null) {
         itsJKSStore = KeyStore.getInstance("JKS");
      } else {
         itsJKSStore = KeyStore.getInstance("JKS", itsJKSProvider);
      }

      Log.debug(SecurityMessages.CATALOG, new Object[] { "JKSKeyService: Using JKS implementation: ",
            itsJKSStore.getProvider().toString() });

      FileInputStream in = new FileInputStream(itsJKSFile);

      char[] password = null;
      if (itsStorePassword != null) {
         password = itsStorePassword._getClearValue().toCharArray();
      }

      itsJKSStore.load(in, password);
      in.close();
      // Indexing has to follow load, because aliases() and the entry getters need a loaded store.
      buildCertificateMaps(itsJKSStore);
   }

   public void destroy(IInit.IDestroyContext aContext) throws Exception {
   }

   public void getPluginInfo(IPluginInfo.IPluginInfoContext aContext) throws Exception {
      aContext.setKey(SSTSecurityUtil.computeKeyID(this.getClass()));
   }

   public void validateKey(IValidateKeyContext aContext) throws APIException {
      throw new UnsupportedOperationException("JKSKeyService: key validation is not supported for JKS store");
   }

   public void retrieveKey(IRetrieveKeyContext aContext) throws Exception {
      // The id must match an alias exactly, since Hashtable compares strings by equals.
      KeyContainer container = (KeyContainer) itsKeyIDMap.get(aContext.getId());
      if (container == null) {
         throw new IllegalArgumentException("JKSKeyService: Can not resolve key alias to key/certficate");
      }
      aContext.setKeyContainer(container);
   }

   public void retrieveKeyBySubjectName(IRetrieveKeyBySubjectNameContext aContext) throws Exception {
      X500Principal issuer = new X500Principal(aContext.getName());
      // Lowercased the same way addCertificateToMaps builds its subject keys, so the text forms
      // match.
      String DN = issuer.getName().toLowerCase();
      KeyContainer container = (KeyContainer) itsKeyNameMap.get(DN);

      // Try again ... reverse the DN ordering if the lookup fails!!
      if (container == null) {
         container = (KeyContainer) itsKeyNameMap.get(SSTSecurityUtil.reverseDN(DN));
      }

      if (container == null) {
         throw new IllegalArgumentException("JKSKeyService: Can not resolve keyname to certficate");
      }
      aContext.setKeyContainer(container);
   }

   public void retrieveKeyById(IRetrieveKeyByIdContext aContext) throws Exception {
      // The identifier must be Base64 text in the form B64Code.encode produced when indexing; a
      // miss throws APIException rather than IllegalArgumentException.
      KeyContainer container = (KeyContainer) itsSKIMap.get(aContext.getBase64KeyIdentifier());
      if (container == null) {
         throw new APIException(SecurityMessages.CS_CANNOT_FIND_CERTIFICATE_OF_KEY_IDENTIFIER, new Object[] { aContext
               .getBase64KeyIdentifier() });
      }
      aContext.setKeyContainer(container);
   }

   public void retrieveKeyByIssuer(IRetrieveKeyByIssuerContext aContext) throws APIException {
      X500Principal issuer = new X500Principal(aContext.getName());
      String DN = issuer.getName().toLowerCase();

      // Rebuilt the same way as the index key: lowercased issuer name plus serial, so the serial
      // must be given as the same decimal digits.
      String issuerKey = DN + aContext.getSerial();
      IKeyContainer container = (IKeyContainer) itsIssuerMap.get(issuerKey);

      // Try again ... reverse the DN ordering if the lookup fails!!
      if (container == null) {
         issuerKey = SSTSecurityUtil.reverseDN(DN) + aContext.getSerial();
         container = (IKeyContainer) itsIssuerMap.get(issuerKey);
      }

      if (container == null) {
         throw new IllegalArgumentException("JKSKeyService: Can not resolve key identifier to certficate");
      }
      aContext.setKeyContainer(container);
   }

   public void retrieveKeyByThumbprintSHA1(IRetrieveKeyByThumbprintSHA1Context aContext) throws Exception {
      // The ready-encoded thumbprint is preferred; only if it is null are the raw hash bytes
      // Base64-encoded. Unlike the other lookups, a miss does not throw and the context receives
      // null.
      String thumbprint = aContext.getThumbprintSHA1Encoded();
      if (thumbprint == null) {
         thumbprint = new String(B64Code.encode(aContext.getThumbprintSHA1()));
      }
      aContext.setKeyContainer((IKeyContainer) itsThumbprintSHA1Map.get(thumbprint));
   }

   private void buildCertificateMaps(KeyStore aStore) throws Exception {
      char[] password = null;
      if (itsKeyPassword != null) {
         password = itsKeyPassword._getClearValue().toCharArray();
      }

      // Enumerates every alias; a later entry with the same subject, issuer and serial, SKI or
      // thumbprint replaces the earlier one in that map.
      Enumeration enumeration = aStore.aliases();
      if (enumeration == null)
         return;

      while (enumeration.hasMoreElements()) {
         KeyContainer keyContainer = null;
         String alias = (String) enumeration.nextElement();

         if (aStore.isCertificateEntry(alias)) {
            Certificate certificate = aStore.getCertificate(alias);
            keyContainer = new KeyContainer(certificate);
         }

         // Checked after the certificate test, so a key entry always yields the container built
         // here.
         if (aStore.isKeyEntry(alias)) {
            Certificate[] certificateChain = aStore.getCertificateChain(alias);
            // A key entry with a chain becomes a private-key-plus-chain container. Without a
            // chain, the KeyContainer(Key) constructor picks public, private or secret by the
            // key's class.
            if (certificateChain != null) {
               PrivateKey key = (PrivateKey) aStore.getKey(alias, password);
               keyContainer = new KeyContainer(key, certificateChain);
            } else {
               keyContainer = new KeyContainer(aStore.getKey(alias, password));
            }
         }

         X509Certificate certificate = null;
         if (keyContainer.hasCertificate()) {
            // The client certificate is cast to X509Certificate, so certificate entries in the
            // store are expected to be X.509.
            certificate = (X509Certificate) keyContainer.getClientCertificate();
         }

         addCertificateToMaps(alias, certificate, keyContainer);
      }
   }

   private void addCertificateToMaps(String aAlias, X509Certificate aCertificate, KeyContainer aKeyContainer) throws Exception {
      // Entries without a certificate skip all four certificate maps and are reachable only by
      // alias.
      if (aCertificate != null) {
         // Add to SKI map
         try {
            byte[] ski = SSTCertificateService.getSubjectKeyIdentifier(aCertificate);
            if (ski == null) {
               // A certificate with no subject key identifier is logged and left out of the SKI
               // map only; indexing continues with the other maps.
               Log.log(SecurityMessages.CS_DETERMINE_SKI_ERROR, new Object[] { aCertificate.getSubjectDN() });
            } else {
               String skiKey = new String(B64Code.encode(ski));
               itsSKIMap.put(skiKey, aKeyContainer);
            }
         } catch (APIException ex) {
            Log.log(ex);
         }

         // Add to keyName map
         X500Principal subjectPrincipal = new X500Principal(aCertificate.getSubjectX500Principal().toString());
         String keyName = subjectPrincipal.getName().toLowerCase();
         itsKeyNameMap.put(keyName, aKeyContainer);

         // Add to issuer map
         X500Principal issuerPrincipal = new X500Principal(aCertificate.getIssuerX500Principal().toString());
         String issuerKey = issuerPrincipal.getName().toLowerCase() + aCertificate.getSerialNumber().toString();
         itsIssuerMap.put(issuerKey, aKeyContainer);

         // Add to Thumbprint SHA1 map
         try {
            byte[] sha1 = SSTSecurityUtil.sha1Hash(aCertificate.getEncoded());
            String sha1Key = new String(B64Code.encode(sha1));
            itsThumbprintSHA1Map.put(sha1Key, aKeyContainer);
         } catch (CertificateEncodingException eee) {
            Log.log(SecurityMessages.SECURITY_WITH_MSG_EX, new Object[] { aCertificate.getSubjectDN() }, eee);
         }
      }

      // Add to keyID map
      itsKeyIDMap.put(aAlias, aKeyContainer);

   }
}
