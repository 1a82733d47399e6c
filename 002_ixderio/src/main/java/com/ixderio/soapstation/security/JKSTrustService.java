/*
 * Loads a Java keystore file named by the plugin configuration and checks key containers against
 * it. init must run first. It picks the provider (configured name first, then the vendor default
 * from the constructor, else the platform default), loads the store with the optional store
 * password and keeps it. verifyTrust then passes that store and the caller's container to
 * SSTCertificateService.verifyTrust. Unlike the key service, it builds no lookup maps and reads no
 * key password.
 */
package com.ixderio.soapstation.security;

import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.EncryptedString;
import com.ixderio.security.plugin.ITrustService;
import com.ixderio.soapstation.db.JKSConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;

import java.io.FileInputStream;
import java.security.KeyStore;

public class JKSTrustService implements ITrustService {
   private String itsJKSFile;
   private String itsJKSProvider;
   private EncryptedString itsStorePassword;
   private KeyStore itsJKSStore;

   public JKSTrustService() {
      // Pick the JKS provider matching the JVM vendor; the configuration may override it in init.
      String vendor = System.getProperty("java.vendor");
      if (vendor.indexOf("Sun") != -1) {
         itsJKSProvider = "SUN";
      } else if (vendor.indexOf("IBM") != -1) {
         itsJKSProvider = "IBMJCE";
      }
   }

   public void init(IInit.IInitContext aContext) throws Exception {
      Object settings = aContext.getSettings().getSetting("SETTINGS");
      if (settings instanceof JKSConfig == false) {
         // Settings that are not a JKSConfig, null included, are rejected before any field is set.
         throw BaseUtil.createUnexpectedClassException(settings);
      }
      JKSConfig trustConfig = (JKSConfig) settings;
      itsJKSFile = trustConfig.getJKSFilename();
      itsStorePassword = trustConfig.getStorePassword();

      // A non-empty configured provider name overrides the vendor default; an empty string keeps
      // the default.
      if (trustConfig.getJKSProviderName() != null && trustConfig.getJKSProviderName().length() > 0)
         itsJKSProvider = trustConfig.getJKSProviderName();

      if (itsJKSFile == null) {
         throw new Exception("JKSTrustService: JKS filename is not specified");
      }

      if (itsJKSProvider == null) {
         itsJKSStore = KeyStore.getInstance("JKS");
      } else {
         itsJKSStore = KeyStore.getInstance("JKS", itsJKSProvider);
      }

      Log.debug(SecurityMessages.CATALOG, new Object[] { "JKSTrustService: Using JKS implementation: ",
            itsJKSStore.getProvider().toString() });

      FileInputStream stream = new FileInputStream(itsJKSFile);

      char[] password = null;
      if (itsStorePassword != null) {
         password = itsStorePassword._getClearValue().toCharArray();
      }

      // With a null password the store is read without an integrity check.
      itsJKSStore.load(stream, password);
      stream.close();
   }

   public void destroy(IInit.IDestroyContext aContext) throws Exception {
   }

   public void getPluginInfo(IPluginInfo.IPluginInfoContext aContext) throws Exception {
      aContext.setKey(SSTSecurityUtil.computeKeyID(this.getClass()));
   }

   public void verifyTrust(IVerifyTrustContext aContext) throws Exception {
      // Any failure raised by the verification reaches the caller unchanged.
      SSTCertificateService.verifyTrust(itsJKSStore, aContext.getKeyContainer());
   }

}
