package com.ixderio.soapstation.security;

import com.ixderio.BaseUtil;
import com.ixderio.security.plugin.IKeyContainer;

import java.io.Serializable;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

import javax.crypto.SecretKey;

/**
 * Holds one kind of key material: a public, private or secret key, a certificate chain, or a private key together
 * with its certificate chain.
 */
public class KeyContainer implements Serializable, IKeyContainer {
   /**
    * Default representation for a key container that has nothing in it.
    */
   public final static IKeyContainer NULL = new KeyContainer((Certificate) null);

   /**
    * Definition of the public key contained in this container.
    */
   private PublicKey itsPublicKey;

   /**
    * Definition of the private key contained in this container.
    */
   private PrivateKey itsPrivateKey;

   /**
    * Definition of the secret key contained in this container.
    */
   private SecretKey itsSecretKey;

   /**
    * Definition of a public key certificate chain.
    */
   private Certificate[] itsCertificateChain;

   /**
    * Marker used to indicate this certificate has passed validation.
    */
   private Certificate[] itsValidatedCertificateChain;

   /**
    * Indicates the type of information held within this container. Valid types defined in IKeyContainer
    */
   private int itsKeyType;

   /**
    * The toString representation of this class. It is lazily constructed when needed.
    */
   private String itsString;

   /**
    * Constructor that accepts the specific key type and associates it with this container.
    * 
    * @param aKey
    *           the key to associate with this container
    * @throws IllegalArgumentException
    *            if the key that is passed in cannot be represented in this container
    */
   public KeyContainer(Key aKey) {
      // The checks stop at the first match, so a key implementing more than one interface is
      // treated as public first, then private, then secret.
      if (aKey instanceof PublicKey == true) {
         itsPublicKey = (PublicKey) aKey;
         itsKeyType = PUBLIC_KEY;
         return;
      }
      if (aKey instanceof PrivateKey == true) {
         itsPrivateKey = (PrivateKey) aKey;
         itsKeyType = PRIVATE_KEY;
         return;
      }
      if (aKey instanceof SecretKey == true) {
         itsSecretKey = (SecretKey) aKey;
         itsKeyType = SECRET_KEY;
         return;
      }
      throw new IllegalArgumentException(BaseUtil.createUnexpectedClassException(aKey).getMessage());
   }

   /**
    * Constructor that defines a certificate chain to associate with.
    * 
    * @param aCertificateChain the certificate chain to be associated with this container.
    */
   public KeyContainer(Certificate[] aCertificateChain) {
      // The array is stored as given, not copied.
      itsCertificateChain = aCertificateChain;
      itsKeyType = CERTIFICATE;
   }

   /**
    * Constructor that defines a certificate chain to associate with.
    * 
    * @param aCertificate the certificate to be associated with this container.
    */
   public KeyContainer(Certificate aCertificate) {
      itsCertificateChain = new Certificate[1];
      itsCertificateChain[0] = aCertificate;
      itsKeyType = CERTIFICATE;
   }

   /**
    * Constructor that defines the certificate chain and private key to associate with.
    * 
    * @param aPrivateKey
    *           the private key to associate with this container
    * @param aCertificateChain
    *           the certificate chain to be associated with this container.
    */
   public KeyContainer(PrivateKey aPrivateKey, Certificate[] aCertificateChain) {
      itsPrivateKey = aPrivateKey;
      itsCertificateChain = aCertificateChain;
      itsKeyType = CERTIFICATE_KEYPAIR;
   }

   /**
    * Determines the type of container this container maybe reffereed to be.
    */
   public int getType() {
      return itsKeyType;
   }

   /**
    * Returns the public key that is associated with this container.
    */
   public PublicKey getPublicKey() {
      // A certificate's public key takes priority over a stored public key.
      Certificate cert = getClientCertificate();
      if (cert != null) {
         return cert.getPublicKey();
      }

      return itsPublicKey;
   }

   /**
    * Returns the private key that is associated with this container.
    */
   public PrivateKey getPrivateKey() {
      return itsPrivateKey;
   }

   public Certificate getClientCertificate() {
      return SSTCertificateService.getClientCertificateFromList(itsCertificateChain);
   }

   public Certificate[] getCertificate() {
      return itsCertificateChain;
   }

   /**
    * Determines if this container maybe represented as a key certificate.
    * 
    * @return boolean if the container has a certificate to return.
    */
   public boolean hasCertificate() {
      // A non-null chain counts even when it is empty or holds only null entries.
      return (itsCertificateChain != null) ? true : false;
   }

   public boolean hasPrivateKey() {
      return (itsPrivateKey != null) ? true : false;
   }

   public boolean hasPublicKey() {
      if (itsPublicKey != null)
         return true;

      return hasCertificate();
   }

   public SecretKey getSecretKey() {
      // With assertions off, calling this on any other type returns null.
      assert itsKeyType == SECRET_KEY : "Does not contain a Secret Key";
      return itsSecretKey;
   }

   public boolean equals(Object aOther) {
      if (aOther == this)
         return true;
      if (aOther instanceof KeyContainer == false)
         return false;
      KeyContainer other = (KeyContainer) aOther;

      // different types
      if (getType() != other.getType())
         return false;

      // Only the leaf certificate is compared, so chains that differ above the client certificate
      // are still equal. hashCode is not overridden to match.
      switch (getType()) {
      case PRIVATE_KEY:
         return compareKeys(getPrivateKey(), other.getPrivateKey());
      case PUBLIC_KEY:
         return compareKeys(getPublicKey(), other.getPublicKey());
      case CERTIFICATE:
         return BaseUtil.equals(getClientCertificate(), other.getClientCertificate());
      case CERTIFICATE_KEYPAIR:
         return BaseUtil.equals(getClientCertificate(), other.getClientCertificate())
               && compareKeys(getPrivateKey(), other.getPrivateKey());
      case SECRET_KEY:
         return compareKeys(getSecretKey(), other.getSecretKey());
      default:
         throw new IllegalStateException("type=" + getType());
      }
   }

   /**
    * Keys are equal only when both have a format and they share algorithm and encoding.
    */
   private boolean compareKeys(Key aFirst, Key aSecond) {
      // Keys without an encoding format never compare equal, not even to themselves, so such
      // containers are equal only by identity.
      if (BaseUtil.isBlank(aFirst.getFormat()))
         return false;

      if (BaseUtil.isBlank(aSecond.getFormat()))
         return false;

      if (!BaseUtil.equals(aFirst.getAlgorithm(), aSecond.getAlgorithm()))
         return false;

      return (BaseUtil.equals(aFirst.getEncoded(), aSecond.getEncoded()));
   }

   /**
    * Returns the certificate chain that has been validated for this very class.
    */
   public synchronized Certificate[] getValidatedCertificateChain() {
      return itsValidatedCertificateChain;
   }

   /**
    * Provides a marker that shows this certificate has been previously validated.
    * 
    * @param aCertificateChain
    *           the chain to associate as being a validated chain.
    */
   public synchronized void setValidatedCertificateChain(Certificate[] aCertificateChain) {
      itsValidatedCertificateChain = aCertificateChain;
   }

   /**
    * Debug function to return as much information about the container as possible.
    */
   public String toString() {
      // The string is cached on first use, so later changes to the validated chain are not
      // reflected; none of the printed fields can change.
      if (itsString == null) {
         StringBuilder buffer = new StringBuilder(128);

         buffer.append("KeyContainer [type=");
         switch (getType()) {
         case PRIVATE_KEY:
            buffer.append("PRIVATE_KEY");
            buffer.append(", algorithm=").append(itsPrivateKey.getAlgorithm());
            buffer.append(", format=").append(itsPrivateKey.getFormat());
            break;
         case PUBLIC_KEY:
            buffer.append("PUBLIC_KEY");
            buffer.append(", algorithm=").append(itsPublicKey.getAlgorithm());
            buffer.append(", format=").append(itsPublicKey.getFormat());
            break;
         case CERTIFICATE:
            buffer.append("CERTIFICATE");
            buffer.append(", certificate=").append(getClientCertificate());
            break;
         case CERTIFICATE_KEYPAIR:
            buffer.append("CERTIFICATE_KEYPAIR");
            buffer.append(", certificate=").append(getClientCertificate());
            break;
         case SECRET_KEY:
            buffer.append("SECRET_KEY");
            buffer.append(", algorithm=").append(itsSecretKey.getAlgorithm());
            buffer.append(", format=").append(itsSecretKey.getFormat());
            break;
         default:
            assert false : "Unexpected key container type:" + getType();
            buffer.append("Unexpected key container type:").append(getType());
         }
         buffer.append(']');

         itsString = buffer.toString();
      }
      return itsString;
   }

   /**
    * Extracts the key from an IKeyContainer for the given purpose.
    * 
    * @param aKeyContainer a key container, may not be null
    * @param aPurpose the intended purpose of the key: 1 and 2 ask for the public key, 0 and 3 for the private key;
    * a secret key serves all of them.
    * @return the key if the given key container can be used for the given purpose, otherwise
    * <code>null</code>
    */
   public static Key getKey(IKeyContainer aKeyContainer, int aPurpose) {
      // A secret key is returned for any valid purpose; a purpose outside 0 to 3 throws instead of
      // returning null.
      switch (aPurpose) {
      case 1:
      case 2: {
         if (aKeyContainer.hasPublicKey())
            return aKeyContainer.getPublicKey();
         if (aKeyContainer.getType() == SECRET_KEY)
            return aKeyContainer.getSecretKey();
         return null;
      }

      case 0:
      case 3: {
         if (aKeyContainer.hasPrivateKey())
            return aKeyContainer.getPrivateKey();
         if (aKeyContainer.getType() == SECRET_KEY)
            return aKeyContainer.getSecretKey();
         return null;
      }

      }
      throw new IllegalArgumentException("purpose=" + aPurpose);
   }
}
