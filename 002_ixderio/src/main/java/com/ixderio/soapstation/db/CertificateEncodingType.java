/*
 * Defines a fixed set of certificate and keystore encodings as an enum-style class. Each of the
 * seven encodings has a public string constant and an instance built from that string when the
 * class loads. fromValue and fromString pass this class and the text to the generic Enum base and
 * cast what it returns. Both declare IllegalStateException for a lookup that fails.
 */
package com.ixderio.soapstation.db;

import com.ixderio.Enum;

/**
 * The certificate encoding type.
 *
 */
public class CertificateEncodingType extends Enum
{
   /**
    * The string constants let callers compare or store the raw value without holding an instance;
    * each equals the name of its instance below.
    */
   public static final String _ASN1_DER_ENCODED =  "ASN1_DER_ENCODED";
   public static final String _ASN1_PEM_ENCODED =  "ASN1_PEM_ENCODED";
   public static final String _PKCS7_DER_ENCODED = "PKCS7_DER_ENCODED";
   public static final String _PKCS7_PEM_ENCODED = "PKCS7_PEM_ENCODED";
   public static final String _PKCS12_DER_ENCODED = "PKCS12_DER_ENCODED";
   public static final String _PKCS12_PEM_ENCODED = "PKCS12_PEM_ENCODED";
   public static final String _JKS_ENCODED =     "JKS_ENCODED";

   public static final CertificateEncodingType ASN1_DER_ENCODED =
                                   new CertificateEncodingType(_ASN1_DER_ENCODED);
   public static final CertificateEncodingType ASN1_PEM_ENCODED =
                                   new CertificateEncodingType(_ASN1_PEM_ENCODED);
   public static final CertificateEncodingType PKCS7_DER_ENCODED =
                                   new CertificateEncodingType(_PKCS7_DER_ENCODED);
   public static final CertificateEncodingType PKCS7_PEM_ENCODED =
                                   new CertificateEncodingType(_PKCS7_PEM_ENCODED);
   public static final CertificateEncodingType PKCS12_DER_ENCODED =
                                   new CertificateEncodingType(_PKCS12_DER_ENCODED);
   public static final CertificateEncodingType PKCS12_PEM_ENCODED =
                                   new CertificateEncodingType(_PKCS12_PEM_ENCODED);
   public static final CertificateEncodingType JKS_ENCODED =
                                   new CertificateEncodingType(_JKS_ENCODED);

   /**
    * Protected, so only this package and subclasses can create further values.
    */
   protected CertificateEncodingType(String value)
   {
      super(value);
   }

   public static CertificateEncodingType fromValue(String value)
      throws IllegalStateException
   {
      return (CertificateEncodingType) Enum.fromValue(CertificateEncodingType.class, value);
   }

   public static CertificateEncodingType fromString(String value)
      throws IllegalStateException
   {
      return (CertificateEncodingType) Enum.fromString(CertificateEncodingType.class, value);
   }
}
