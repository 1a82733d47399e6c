package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AccessControlState;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ICallback;
import com.ixderio.io.ChunkByteArrayOutputStream;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.soapstation.db.CRLEntry;
import com.ixderio.soapstation.db.CertificateEncodingType;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.db.PartnerCertificateEntry;
import com.ixderio.soapstation.db.SecurityGlobalSettings;
import com.ixderio.soapstation.db.SimpleCertificateEntry;
import com.ixderio.soapstation.db.TrustedCertificateEntry;
import com.ixderio.soapstation.engine.APIClientException;
import com.ixderio.soapstation.security.crl.CRLImpl;
import com.ixderio.util.B64Code;
import com.ixderio.util.RefCounted;
import com.ixderio.util.Shared;
import com.ixderio.util.Util;
import com.ixderio.util.X500Name;
import com.ixderio.util.X500Principal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Certificate services
 *
 */
public class SSTCertificateService {

    /**
     * SKI extension OID
     */
    private static final String SKI_OID = "2.5.29.14";

    private static KeyStore itsTrustCertificateStore;
    private static KeyStore itsKeyCertificateStore;
    private static java.security.cert.CertStore itsCRLStore;
    private static SSTTrustManager itsTrustManager;
    private static String itsJKSProvider;
    private static String itsCertStoreName;

    private static Map<String, MapValue> itsSKIMap;
    private static Map<String, MapValue> itsKeyNameMap;
    private static Map<String, MapValue> itsIssuerMap;
    private static Map<String, MapValue> itsThumbprintSHA1Map;
    private static Map<String, MapValue>       itsWarningsMap;
    private static Map<String, MapsIDs> itsMapsIDsMap;
    private static boolean itsCertificateMapsBuilt;
    private static Object itsMapsLock = new Object();

    private static boolean isInitialized;

    private static final String BEGIN_CERT = "-----BEGIN CERTIFICATE-----";
    private static final String END_CERT = "-----END CERTIFICATE-----";

    /**
     * @return KeyStore provider for JKS, null if the default provider is used
     */
    public static String getJKSProvider() {
        return itsJKSProvider;
    }

    public static void init(String provider) throws APIException {
        itsCertStoreName = provider;
        Security.addProvider(new SSTCertStoreProvider(provider));

        CallbackDispatcher.getDefault().register(PartnerCertificateEntry.class, new PartnerCertEntryCallback());
        CallbackDispatcher.getDefault().register(TrustedCertificateEntry.class, new TrustedCertEntryCallback());
        CallbackDispatcher.getDefault().register(CertificateEntry.class, new CertificateEntryCallback());

        String prop = System.getProperty("com.ixderio.jks.provider");
        if (prop != null && prop.length() > 0) itsJKSProvider = prop;
        else {
            prop = System.getProperty("java.vendor");
            Log.debug(SecurityMessages.CATALOG, new Object[]{"Running under ", prop});
            // The JKS provider is chosen from the JVM vendor when no system property is set; with
            // neither match it stays null and the default provider is used.
            if (prop.indexOf("Sun") != -1) itsJKSProvider = "SUN";
            else
            if (prop.indexOf("IBM") != -1) itsJKSProvider = "IBMJCE";
        }
        // Maps are built before isInitialized is set, so a failure here leaves the library
        // uninitialised.
        buildCertificateMaps();
        isInitialized = true;
    }

    //////////////////////////////////////////////////////////////////////////
    // Helper Decoders
    //////////////////////////////////////////////////////////////////////////
    /**
     * Decode X509 certificates to a java certificate chain. Supported encodings:
     *    RFC2459 (DER encoding)
     *    RFC1421 (PEM encoding)
     *    RFC2314 (PKCS7 encoding)
     * @param data Certificate data to build.
     * @return a Certificate chain
     * @throws APIException if the data cannot be decoded
     */
    public static Certificate[] decodeX509Certificates(byte[] data) throws APIException {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            Collection<?> c = cf.generateCertificates(new ByteArrayInputStream(data));
            return c.toArray(new Certificate[c.size()]);
        } catch (Exception e) {
            throw new APIException(e, SecurityMessages.CS_CERTIFICATE_DECODING_ERROR, new Object[]{e});
        }
    }

    /**
     * Decode a certificate path.
     * @param data Certificate data to build.
     * @param reversed Returns the certificates in reverse order if true.
     * @return a Certificate chain
     * @throws APIException if the data cannot be decoded
     */
    public static Certificate[] decodeCertificatePath(byte[] data, boolean reversed) throws APIException {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            List<? extends java.security.cert.Certificate> list = cf.generateCertPath(new ByteArrayInputStream(data)).getCertificates();
            Certificate[] out = new Certificate[list.size()];

            Iterator<? extends java.security.cert.Certificate> it = list.iterator();
            // The iterator is read in list order while the index is mirrored when reversed; e.g.
            // for 3 certificates, the first read lands at index 2.
            for (int i = 0; i < list.size(); i ++) {
                out[reversed ? (list.size() - 1 - i) : i] = it.next();
            }
            return out;
        } catch (Exception e) {
            throw new APIException(e, SecurityMessages.CS_CERTIFICATE_DECODING_ERROR, new Object[]{e});
        }
    }

    /**
     * Encode a chain of certificates using the default certification path encoding.
     * @param certs Certificate chain.
     * @return Encoded byte array.
     * @throws APIException if a problem occurs during encoding.
     */
    public static byte[] encodeCertificatePath(Certificate[] certs) throws APIException {
        try {
            List<Certificate> list = Arrays.asList(certs);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            CertPath certPath = cf.generateCertPath(list);
            return certPath.getEncoded();
        } catch (Exception e) {
            throw new APIException(e, SecurityMessages.CS_PKCS7_CERTIFICATE_CHAIN_ENCODING_ERROR, new Object[]{e});
        }
    }

    /**
     * Encode a chain of certificates to a PKCS7 byte array.
     * @param certs Certificate chain.
     * @return PKCS7 encoded byte array.
     * @throws APIException if a problem occurs during encoding.
     */
    public static byte[] encodePKCS7chain(Certificate[] certs) throws APIException {
        try {
            List<Certificate> list = Arrays.asList(certs);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            CertPath cp = cf.generateCertPath(list);
            return cp.getEncoded("PKCS7");
        } catch (Exception e) {
            throw new APIException(e, SecurityMessages.CS_PKCS7_CERTIFICATE_CHAIN_ENCODING_ERROR, new Object[]{e});
        }
    }

    /**
     * Encode a certificate to its DER form.
     * @param cert Certificate to encode.
     * @return DER encoded certificate.
     * @throws APIException if a problem occurs during encoding.
     */
    public static byte[] encodeDER(Certificate cert) throws APIException {
        try {
            return cert.getEncoded();
        } catch (Exception e) {
            throw new APIException(e, SecurityMessages.CS_CERTIFICATE_DER_PEM_ENCODING_ERROR, new Object[]{e});
        }
    }

    /**
     * Encode a certificate to a RFC1421 base64 block.
     * @param cert Certificate to encode.
     * @return RFC1421 certificate block.
     * @throws APIException if a problem occurs during encoding.
     */
    public static byte[] encodeBase64(Certificate cert) throws APIException {
        try {
            ChunkByteArrayOutputStream bos = new ChunkByteArrayOutputStream();
            PrintStream out = new PrintStream(bos);

            out.println(BEGIN_CERT);
            out.print(B64Code.encode(cert.getEncoded()));
            out.println("\n" + END_CERT);

            out.close();
            bos.close();
            return bos.toByteArray();
        } catch (Exception e) {
            throw new APIException(e, SecurityMessages.CS_CERTIFICATE_DER_PEM_ENCODING_ERROR, new Object[]{e});
        }
    }

    /**
     * Decode a byte array to a CRL.
     * @param data Byte array representing the CRL data.
     * @return Decoded CRL.
     * @throws APIException is a problem occurs while decoding the data.
     */
    public static X509CRL decodeCRL(byte[] data) throws APIException {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            return (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(bais);
        } catch (Exception e) {
            throw new APIException(e, SecurityMessages.CS_CRL_DECODING_ERROR, new Object[]{e});
        }
    }

    /**
     * Encode a CRL to byte array
     * @param crl CRL to encode.
     * @return byte array representing the CRL.
     * @throws APIException if a problem occurs during encoding.
     */
    public static byte[] encodeCRL(X509CRL crl) throws APIException {
        try {
            return crl.getEncoded();
        } catch (Exception e) {
            throw new APIException(e, SecurityMessages.CS_CRL_ENCODING_ERROR, new Object[]{e});
        }
    }

    /**
     * Get the short name of a given RFC1779 name.
     * @param dn  RFC1779 name.
     * @return Short name, or an empty string if the name cannot be parsed.
     * @throws APIException if a problem occurs
     */
    public static String getShortName(String dn) throws APIException {
        try {
            /* X.500 Distinguished Name (Subject/Issuer) attribute names:
                CN            =  commonName
                L             =  localityName
                ST            =  stateOrProvinceName
                O             =  organizationName
                OU            =  organizationUnitName
                C             =  countryName
                STREET        =  streetAddress
                DC            =  domainComponent
                UID           =  userid
            */
            X500Name name = new X500Name(dn);

            // Falls back from common name to organizational unit to organization when the earlier
            // ones are blank.
            String result = name.getCommonName();
            if (BaseUtil.isBlank(result)) result = name.getOrganizationalUnit();
            if (BaseUtil.isBlank(result)) result = name.getOrganization();
            return result;
        } catch (Exception e) {
            // Any parse failure yields an empty string rather than an exception.
            return "";
        }
    }

    /**
     * Get the client certificate off a chain. This is the first certificate that is not a CA according to its
     * basic constraints.
     * @param certs The Certificate chain to get the client certificate from.
     * @return The client certificate.
     */
    public static Certificate getClientCertificateFromList(Certificate[] certs) {
        if (certs == null) return null;
        // A single certificate is returned even if it is a CA. Returns null when every certificate
        // in a longer chain is a CA.
        if (certs.length == 1) return certs[0];
        for (int i = 0; i < certs.length; i ++) {
            X509Certificate cert = (X509Certificate) certs[i];
            int num = cert.getBasicConstraints();
            if (num == -1) {
                return cert;
            }
        }
        return null;
    }

    //////////////////////////////////////////////////////////////////////////
    // Reflective Decoders/Encoders
    //////////////////////////////////////////////////////////////////////////
    /**
     * Decode a blob containing a certificate or a chain of certificates.
     * Supported encodings:
     *    RFC2459 (DER encoding)
     *    RFC1421 (PEM encoding)
     *    RFC2314 (PKCS7 encoding)
     * @param content Blob data to build.
     * @return a Certificate[]
     * @throws APIException if the given Blob is null or does not have a
     *         valid content to build the certificate.
     */
    public static Certificate[] decodeCertificate(Blob content) throws APIException {
        if (content == null) throw new APIException(SecurityMessages.CS_INVALID_CERTIFICATE);
        return decodeX509Certificates(content.getBytes());
    }

    /**
     * Encode an array of certificates to a Blob.
     * @param certs Certificate chain to encode.
     * @param encoding Encoding format to apply.
     *        Supported formats:
     *            ASN1_DER_ENCODED        (RFC2459)
     *            ASN1_PEM_ENCODED        (RFC1421)
     *            PKCS7_DER_ENCODED        (RFC2314)
     * @return encoded blob.
     * @throws NullPointerException if certs == null or encoding == null.
     */
    public static Blob encodeCertificates(Certificate[] certs,
                                          CertificateEncodingType encoding) throws APIException {
        // DER and PEM encode only the first certificate; the rest of the chain is kept only by
        // PKCS7.
        if (encoding.equals(CertificateEncodingType.ASN1_DER_ENCODED)) {
            return new Blob(encodeDER(certs[0]));
        } else if (encoding.equals(CertificateEncodingType.ASN1_PEM_ENCODED)) {
            return new Blob(encodeBase64(certs[0]));
        } else if (encoding.equals(CertificateEncodingType.PKCS7_DER_ENCODED)) {
            return new Blob(encodePKCS7chain(certs));
        } else {
            throw new APIException(SecurityMessages.CS_UNKNOWN_CERTIFICATE_ENCODING_FORMAT);
        }
    }

    /**
     * Load the certificate chain of a SimpleCertificateEntry
     * @param cd Certificate descriptor to load.
     * @return The certificate chain.
     * @throws APIException if the certificate entry is blank or cannot be decoded
     */
    public static Certificate[] loadCertificate(SimpleCertificateEntry cd) throws APIException {
        if (BaseUtil.isBlank(cd)) throw new APIException(SecurityMessages.CS_CERTIFICATE_ENTRY_ERROR);
        return decodeCertificate(cd.getCertificate());
    }

    /**
     * Populate a CertificateEntry object with a java.security.cert.Certificate
     * @param certs  Certificate chain from which the metadata need to be extracted
     * @param ce     Entry to update
     * @throws APIException if the certificate entry is blank or certs is null, or if an unexpected error occurs.
     */
    public static void populateSimpleCertificateEntryFromX509Certificates(Certificate[] certs,
                                                                          SimpleCertificateEntry ce)
            throws APIException {
        if (certs == null || BaseUtil.isBlank(ce)) {
            throw new APIException(SecurityMessages.CS_CERTIFICATE_ENTRY_ERROR);
        }
        // The whole chain is stored as PKCS7, while the displayed metadata and the search key come
        // from the first certificate only.
        ce.setCertificate(encodeCertificates(certs, CertificateEncodingType.PKCS7_DER_ENCODED));
        X509Certificate cer = (X509Certificate) certs[0];
        ce.setSubject(getShortName(cer.getSubjectX500Principal().getName("RFC1779")));
        ce.setIssuer(getShortName(cer.getIssuerX500Principal().getName("RFC1779")));
        ce.setExpiryDate(cer.getNotAfter().toString());
        ce.setKeyName(buildCertificateSearchKey((X509Certificate) certs[0]));
        try
        {
            byte[] dig = SSTCryptoService.digest(cer.getEncoded());
            ce.setSHA1Hash(dig);
        }
        catch(CertificateEncodingException ex)
        {
            throw new APIException(ex, ApplicationMessages.CERTIFICATE_ENCODING_EX);
        }
        // Must run after setKeyName since the key ID is a digest of the key name.
        updateKeyID(ce);
    }

    /**
     * Decode a security key.
     * @return Decoded security key.
     * @throws APIException if a decoding problem occurs or if format is unknown.
     */
    public static SecurityKey decodeSecurityKey(Blob data, String password, CertificateEncodingType encoding) throws APIException {
        if (data == null) throw new NullPointerException("data==null");
        if (encoding == null) throw new NullPointerException("encoding==null");
        if (encoding == CertificateEncodingType.PKCS12_DER_ENCODED) {
            try {
                KeyStore ks = KeyStore.getInstance("PKCS12", "BC");
                ByteArrayInputStream bis = new ByteArrayInputStream(data.getBytes());
                char[] pwd = password != null ? password.toCharArray() : null;

                ks.load(bis, pwd);

                // finding the key
                String aliasKey = null;
                String aliasChain = null;
                Enumeration<String> aliases = ks.aliases();
                while (aliases.hasMoreElements()) {
                    String alias = aliases.nextElement();
                    if (ks.isKeyEntry(alias)) {
                        aliasKey = alias;
                    } else {
                        if (aliasChain == null && !ks.isKeyEntry(alias)) {
                            X509Certificate cert = (X509Certificate) ks.getCertificate(alias);
                            if (cert.getBasicConstraints() == -1) { // end cert ?
                                aliasChain = alias; // that's the end of the chain
                            }
                        }
                    }
                }

                if (aliasKey == null) {
                    throw new APIException(SecurityMessages.CS_CERTKEY_DECODE_INVALID_CERTIFICATE_DATA);
                }
                // Falling back to the key alias covers a key with no separate end-entity
                // certificate, as with a self-signed one.
                if (aliasChain == null) aliasChain = aliasKey;   // simple self signed certificate (no CA)

                Key key = ks.getKey(aliasKey, pwd);
                Certificate[] certs = ks.getCertificateChain(aliasChain);
                if (certs == null) certs = ks.getCertificateChain(aliasKey);

                SecurityKey skey = new SecurityKey(key, certs);
                // Each decode gets a fresh generated alias, so the same PKCS12 data decoded twice
                // carries different aliases.
                skey.setAlias(SSTSecurityUtil.generateGUID());
                return skey;
            } catch (ClassCastException cce) {
                throw new APIException(cce, SecurityMessages.CS_CERTKEY_DECODING_ERROR,
                        new Object[]{"Invalid format. Make sure the file is in PKCS12 format."});
            } catch (APIException gae) {
                throw gae;
            } catch (Exception e) {
                throw new APIException(e, SecurityMessages.CS_CERTKEY_DECODING_ERROR, new Object[]{e});
            }
        } else {
            throw new APIException(SecurityMessages.CS_CERTKEY_DECODE_UNKNOWN_CERTIFICATE_FORMAT);
        }
    }

    /**
     * Encode a security key.
     * @param secKey Decoded security key to encode.
     * @return a Blob representing the security key.
     * @throws NullPointerException if secKey is null.
     * @throws IllegalArgumentException if format is unknown.
     * @throws APIException if secKey is invalid or if a problem occurs
     *         while encoding the object.
     */
    public static Blob encodeSecurityKey(SecurityKey secKey, String alias, String password, CertificateEncodingType encoding) throws APIException {
        if (secKey == null) throw new NullPointerException("secKey");
        if (encoding != CertificateEncodingType.PKCS12_DER_ENCODED)
            throw new IllegalArgumentException("encoding=" + encoding);

        try {
            KeyStore ks = KeyStore.getInstance("PKCS12", "BC");

            ks.load(null, null);
            // A blank alias falls back to the key's own alias.
            if (BaseUtil.isBlank(alias)) alias = secKey.getAlias();
            char[] pwd = password != null ? password.toCharArray() : null;
            ks.setKeyEntry(alias, secKey.getPrivateKey(), pwd, secKey.getCertificateChain());

            ChunkByteArrayOutputStream bos = new ChunkByteArrayOutputStream();
            ks.store(bos, pwd);
            bos.close();
            return new Blob(bos.toByteArray());
        } catch (Exception e) {
            throw new APIException(e, SecurityMessages.CS_CERTKEY_ENCODING_ERROR, new Object[]{e});
        }
    }

    /**
     * Load the private key of a security key.
     * @param ce Certificate File to load.
     * @return A SecurityKey that contains the certificate/private key.
     * @throws APIException if a problem occurs getting the private key
     */
    public static SecurityKey loadSecurityKey(CertificateEntry ce) throws APIException {
        return decodeSecurityKey(ce.getPrivateKey(), ce.getPassword()._getClearValue(), CertificateEncodingType.PKCS12_DER_ENCODED);
    }

    //////////////////////////////////////////////////////////////////////////
    // SKI support
    //////////////////////////////////////////////////////////////////////////
    /**
     * Return a Subject Key Identifier from a certificate extension or null if it does not exist.
     * @param cert Certificate to get the SKI field from.
     * @return SKI field or null
     */
    public static byte[] getSubjectKeyIdentifierFromExtension(X509Certificate cert) {
        byte[] value = cert.getExtensionValue(SKI_OID);
        if (value == null) return null;

        // The extension value arrives wrapped in an OCTET STRING around the inner OCTET STRING;
        // dropping the first 4 bytes strips both short-form tag/length pairs, e.g. a 20-byte
        // identifier comes as 24 bytes and yields 20. Long-form lengths are not handled here.
        byte[] val = new byte[value.length - 4];
        System.arraycopy(value, 4, val, 0, value.length - 4);
        return val;
    }

    /**
     * Return a Subject Key Identifier from an X509 certificate.
     * If the SKI is not present as an extension then the SKI is computed using a SHA1 hash of the public key value
     * following RFC 3280 method 1.
     * @param cert Certificate to process.
     * @return byte[] containing the SKI
     * @throws APIException if an error occurs
     */
    public static byte[] getSubjectKeyIdentifier(X509Certificate cert) throws APIException  {
        byte[] data = getSubjectKeyIdentifierFromExtension(cert);
        if (data == null) data = rfc3280Method1SKI(cert);
        return data;
    }

    /**
     * The keyIdentifier is composed of the 160-bit SHA-1 hash of the value of the BIT STRING subjectPublicKey (excluding
     * the tag, length, and number of unused bits).
     * @param cert The certificate for which the Subject key identifier is computed.
     * @return The Subject key identifier
     * @throws APIException if a problem occurs while computing the SKI
     */
    public static byte[] rfc3280Method1SKI(X509Certificate cert) throws APIException {
        // Walks the DER SubjectPublicKeyInfo by hand: outer SEQUENCE, AlgorithmIdentifier
        // SEQUENCE, then the BIT STRING whose content (minus the unused-bits byte) is hashed.
        final byte[] encodedKeyInfo = cert.getPublicKey().getEncoded();

        int ptr = 0;
        if (encodedKeyInfo[ptr++] != 0x30) throw new APIException(SecurityMessages.CS_UNKNOWN_ENCODED_KEY);
        // Outer SEQUENCE length: in long form the low 7 bits give how many length bytes follow,
        // and those are skipped since only the position matters.
        int lenseg = encodedKeyInfo[ptr++] & 0xff;
        if ((lenseg & 0x80) != 0) ptr += lenseg & 0x7f;

        ptr++; // skip the AlgorithmIdentifier tag
        // The AlgorithmIdentifier length is actually needed to jump over it, so long forms of 1 to
        // 4 bytes are decoded; e.g. 0x81 0x0D gives 13.
        lenseg = encodedKeyInfo[ptr++] & 0xff;
        int algIdElementLen;
        if ((lenseg & 0x80) == 0) {
            algIdElementLen = lenseg & 0xff;
        } else {
            switch (lenseg & 0x7f) {
            case 1:
                algIdElementLen = encodedKeyInfo[ptr++] & 0xff;
                break;
            case 2:
                algIdElementLen = ((encodedKeyInfo[ptr++] & 0xff) << 8) + (encodedKeyInfo[ptr++] & 0xff);
                break;
            case 3:
                algIdElementLen = ((encodedKeyInfo[ptr++] & 0xff) << 16) + ((encodedKeyInfo[ptr++] & 0xff) << 8) +
                    (encodedKeyInfo[ptr++] & 0xff);
                break;
            case 4:
                algIdElementLen = ((encodedKeyInfo[ptr++] & 0xff) << 24) + ((encodedKeyInfo[ptr++] & 0xff) << 16) +
                    ((encodedKeyInfo[ptr++] & 0xff) << 8) + (encodedKeyInfo[ptr++] & 0xff);
                break;
            // More than 4 length bytes cannot fit in an int, so it is rejected rather than
            // overflowing.
            default:
                throw new APIException(SecurityMessages.CS_INVALID_KEY_INTEGER_OVERFLOW);
            }
        }

        ptr += algIdElementLen;

        // ------------------------------------------------------
        // Read BIT STRING
        // ------------------------------------------------------
        if (encodedKeyInfo[ptr++] != 0x03) {
            throw new APIException(SecurityMessages.CS_INVALID_KEY_NON_BIT_STRING,
                    new Object[]{Integer.toString(encodedKeyInfo[ptr-1] & 0xff, 16)});
        }
        // Same skip for the BIT STRING length; after it ptr points at the unused-bits byte, which
        // the next step passes over so only the key bits are hashed to the end of the array.
        lenseg = encodedKeyInfo[ptr++] & 0xff;
        if ((lenseg & 0x80) != 0) ptr += lenseg & 0x7f; // skip the long-form length bytes
        ptr++; // skip the unused bit count

        return SSTSecurityUtil.sha1Hash(encodedKeyInfo, ptr, encodedKeyInfo.length - ptr);
    }

    /**
     * Populate a CertificateEntry object with a SecurityKey
     * @param sk  Certificate key pair.
     * @param cd  Certificate descriptor to update.
     * @throws APIException if a parameter is invalid or an unexpected error occurs.
     */
    public static void populateCertificateEntryFromSecurityKey(SecurityKey sk, CertificateEntry cd)
           throws APIException {
        populateCertificateEntryFromSecurityKey(sk, cd, null);
    }

    /**
     * Populate a CertificateEntry object with a SecurityKey using a Blob content previously loaded from the database
     * @param sk  Certificate key pair.
     * @param cd  Certificate descriptor to update.
     * @param originalData Original certificate data blob.
     * @throws APIException if a parameter is invalid or an unexpected error occurs.
     */
    public static void populateCertificateEntryFromSecurityKey(SecurityKey sk, CertificateEntry cd, Blob originalData)
           throws APIException {
        populateSimpleCertificateEntryFromX509Certificates(sk.getCertificateChain(), cd);
        if (originalData == null) {
            originalData = encodeSecurityKey(sk, cd.getAlias(), cd.getPassword()._getClearValue(), CertificateEncodingType.PKCS12_DER_ENCODED);
        }
        cd.setPrivateKey(originalData);
    }


    /**
     * Load a CRL
     * @param crl CRL entry to load.
     * @return CRL.
     * @throws APIException if the entry is blank or an unexpected error occurs.
     */
    public static X509CRL loadCRL(CRLEntry crl) throws APIException {
        if (BaseUtil.isBlank(crl)) throw new APIException(SecurityMessages.CS_CRL_EMPTY_ENTRY);
        return decodeCRL(crl.getCRL().getBytes());
    }

    public static X509CRL  loadCRLFromURL(String crlURL) throws  APIException {
       if (BaseUtil.isBlank(crlURL)) throw new APIException(SecurityMessages.CS_CRL_EMPTY_ENTRY);
       CRLImpl c = new CRLImpl();
       return c.downloadCRL(crlURL);
    }


    /**
     * Store a CRL
     * @param crl Value of crl.
     * @param ce Entry of crl.
     * @throws APIException if an unexpected error occurs.
     */
    public static void storeCRL(X509CRL crl, CRLEntry ce) throws APIException {
        if (BaseUtil.isBlank(ce)) throw new APIException(SecurityMessages.CS_CRL_EMPTY_ENTRY);
        ce.setCRL(new Blob(encodeCRL(crl)));
        ce.setIssuer(getShortName(crl.getIssuerX500Principal().getName("RFC1779")));
        ce.setEffectiveDate(crl.getThisUpdate().toString());
        // getNextUpdate may be null for a CRL without a next update date.
        ce.setNextUpdateDate(crl.getNextUpdate().toString());
        ce.setKeyName(buildCRLSearchKey(crl));
        updateKeyID(ce);
    }


    /**
     * Get the trusted certificate store.
     * @return KeyStore that contains the trusted certificates.
     * @throws APIException if an unexpected error occurs.
     */
    public synchronized static KeyStore getTrustStore() throws APIException {
        // Built once from the runtime configuration; later changes arrive through
        // TrustedCertEntryCallback, which edits this same instance.
        if (itsTrustCertificateStore != null) return itsTrustCertificateStore;
        try {
            AccessControlState.startImpersonateSuperuser();
            KeyStore ts;
            if (itsJKSProvider == null) {
                ts = KeyStore.getInstance("JKS");
            } else {
                ts = KeyStore.getInstance("JKS", itsJKSProvider);
            }

            ts.load(null, null);

            List<TrustedCertificateEntry> cds =
                new ArrayList<TrustedCertificateEntry>();
            Shared.runtimeConfigMgr().find(new TrustedCertificateEntry(), cds);
            for (TrustedCertificateEntry ce : cds) {
                Certificate[] certs = loadCertificate(ce);
                // Only the first certificate of each entry is trusted, stored under the entry's
                // key ID so deletions can find it.
                ts.setCertificateEntry(ce.getKeyID(), certs[0]);
            }
            itsTrustCertificateStore = ts;
            return itsTrustCertificateStore;
        } catch (APIException e) {
            throw e;
        } catch (IOException e) {
            throw new APIIOException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new APIException(e, ApplicationMessages.NO_SUCH_ALGORITHM_EX);
        } catch (NoSuchProviderException e) {
            throw new APIException(e, ApplicationMessages.NO_SUCH_PROVIDER_EX);
        } catch (KeyStoreException e) {
            throw new APIException(e, ApplicationMessages.KEY_STORE_EX);
        } catch (CertificateException e) {
            throw new APIException(e, ApplicationMessages.CERTIFICATE_EX);
        } finally {
            AccessControlState.endImpersonate();
        }
    }

    /**
     * Callback for TrustedCertificateEntry. Update the trust store.
     */
    private static class TrustedCertEntryCallback implements ICallback {
        /**
         * A change is handled as a re-add; setCertificateEntry replaces an existing entry under
         * the same key ID.
         */
        public void isChanged(Object od) throws APIException {
            isNew(od);
        }

        public void isNew(Object od) throws APIException {
            try {
                TrustedCertificateEntry tce = (TrustedCertificateEntry) od;
                Certificate[] certs = loadCertificate(tce);
                getTrustStore().setCertificateEntry(tce.getKeyID(), certs[0]);
                updateTrustManager();
            } catch (KeyStoreException e) {
                throw new APIException(e, ApplicationMessages.KEY_STORE_EX);
            }
        }

        public void isDeleted(String keyID, Class<? extends BaseData> oid) throws APIException {
            try {
                getTrustStore().deleteEntry(keyID);
                updateTrustManager();
            } catch (KeyStoreException e) {
                throw new APIException(e, ApplicationMessages.KEY_STORE_EX);
            }
        }

    }

    //////////////////////////////////////////////////////////////////////////
    // Helper: manage / update of the store
    //////////////////////////////////////////////////////////////////////////
    /**
     * Retrieve the CRL cert store.
     * @return Associated trusted CRL store.
     * @throws APIException if a security-related exception has occurred.
     */
    public static java.security.cert.CertStore getCRLStore() throws APIException {
        // Double-checked: the unsynchronised read avoids locking once built, the second check
        // inside avoids building twice.
        if (itsCRLStore != null) return itsCRLStore;
        synchronized(SSTCertificateService.class) {
            if (itsCRLStore != null) return itsCRLStore;
            try {
                AccessControlState.startImpersonateSuperuser();
                CollectionCertStoreParameters p = new CollectionCertStoreParameters(new ArrayList<Object>());

                java.security.cert.CertStore ctmp = java.security.cert.CertStore.getInstance("Collection", p, itsCertStoreName);
                List<CRLEntry> crl = new ArrayList<CRLEntry>();
                Shared.runtimeConfigMgr().find(new CRLEntry(), crl);
                for (CRLEntry ce: crl) {
                    // CRLs are registered through SSTCertStore by key ID rather than placed in the
                    // collection parameters, which start empty.
                    SSTCertStore.add(ce.getKeyID(), loadCRL(ce), ce.getCrlURL());
                }
                itsCRLStore = ctmp;
            } catch (Exception e) {
                throw new APIException(e, SecurityMessages.CS_CRL_STORE_LOADING_ERROR, new Object[]{e});
            } finally {
                AccessControlState.endImpersonate();
            }
        }

        // Runs on every call that reaches this point, including those returning the cached store.
        CallbackDispatcher.getDefault().register(CRLEntry.class, new CRLEntryCallback());
        return itsCRLStore;
    }

    /**
     * Callback for CRLEntry. Update the trust store.
     */
    private static class CRLEntryCallback implements ICallback {
        public void isChanged(Object od) throws APIException {
            CRLEntry ce = (CRLEntry) od;
            SSTCertStore.update(ce.getKeyID(), loadCRL(ce), ce.getCrlURL());
            updateTrustManager();
        }

        public void isNew(Object od) throws APIException {
            CRLEntry ce = (CRLEntry) od;
            SSTCertStore.add(ce.getKeyID(), loadCRL(ce), ce.getCrlURL());
            updateTrustManager();
        }

        public void isDeleted(String keyID, Class<? extends BaseData> oid) throws APIException {
            SSTCertStore.delete(keyID);
            updateTrustManager();
        }
    }

    private static synchronized void updateTrustManager() {
        if (itsTrustManager != null) {
            try {
                itsTrustManager.init(getTrustStore(), getCRLStore());
            } catch (APIException e) {
                Log.log(e);
            }
        }
    }

    /**
     * Create a SSL Context.
     * @return Return the object initialized to work for the requested protocol.
     * @throws APIException if the requested protocol is not supported or an unexpected error occurs.
     */
    private static SSLContext getSSLContext(CertificateEntry keypair, String protocol) throws APIException {
        try {
            try {
                AccessControlState.startImpersonateSuperuser();
                // The trust manager is created lazily and shared by all SSL contexts; callbacks
                // re-initialise that shared instance when trust or CRL data changes.
                synchronized (SSTCertificateService.class)
                {
                    if (itsTrustManager == null) {
                        itsTrustManager = new SSTTrustManager(getTrustStore(), getCRLStore());
                    }
                }
                KeyManagerFactory kmf = null;
                if (!BaseUtil.isBlank(keypair)) {
                    kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                    kmf.init(getKeyStore(keypair), keypair.getPassword()._getClearValue().toCharArray());
                }
                if (Log.debugOn())
                    Log.debug(SecurityMessages.CATALOG, new Object[]{"Creating an SSL Context for SSL Protocol ", protocol,
                        (keypair == null) ? "" : " and key of alias " + keypair.getAlias()});
                SSLContext sc = SSLContext.getInstance(protocol);
                // Without a key pair the context presents no client/server key, only the shared
                // trust manager.
                if (kmf == null) {
                    sc.init(null, new TrustManager[]{itsTrustManager}, null);
                } else {
                    sc.init(kmf.getKeyManagers(), new TrustManager[]{itsTrustManager}, null);
                }
                return sc;
            } catch (NoSuchAlgorithmException e) {
                throw new APIException(e, ApplicationMessages.NO_SUCH_ALGORITHM_EX);
            } catch (KeyStoreException e) {
                throw new APIException(e, ApplicationMessages.KEY_STORE_EX);
            } catch (UnrecoverableKeyException e) {
                throw new APIException(e, ApplicationMessages.UNRECOVERABLE_KEY_EX);
            } catch (KeyManagementException e) {
                throw new APIException(e, ApplicationMessages.KEY_MANAGEMENT_EX);
            }
        } finally {
            AccessControlState.endImpersonate();
        }
    }

    /**
     * Get a SSLSocketFactory for client sockets.
     * @param keypair Certificate entry containing the private key
     *        to use during the SSL handshake process.
     * @return SSLSocketFactory to use to create SSL sockets.
     *         The returned SSLSocketFactory has the following properties:
     *              - SSL protocol set to SecurityGlobalSettings.getInstance.getDefaultSSLProtocol()
     *              - The trust store is loaded with the certificates of the Trust Store.
     *              - The key store is loaded with the given entry.
     * @throws IllegalStateException if the library has not been initialize yet and the
     *         given keypair is not null. In this case, the library needs to be initialized
     *         and the trusted certificate must be loaded.
     * @throws APIException if an unexpected error occurs.
     */
    public static SSLSocketFactory getSSLSocketFactory(CertificateEntry keypair) throws APIException {
        // Before init no trust data is loaded, so only the platform default factory can be
        // returned, and only when no client key is asked for.
        if (isInitialized) {
            String protocol = SecurityGlobalSettings.getInstance().getDefaultSSLProtocol();
            return getSSLContext(keypair, protocol).getSocketFactory();
        } else {
            if (keypair == null) {
                return (SSLSocketFactory)SSLSocketFactory.getDefault();
            } else {
                throw new IllegalStateException("Cannot specify the client certificate without initializing the library");
            }
        }
    }

    /**
     * Get a SSLServerSocketFactory for server sockets.
     * @param keypair Certificate entry containing the private key
     *        to use during the SSL handshake process.
     * @return SSLServerSocketFactory to use to create SSL server sockets.
     *         The returned SSLServerSocketFactory has the following properties:
     *              - SSL protocol hard coded to TLS
     *              - The trust store is loaded with the certificates of the Trust Store.
     *              - The key store is loaded with the given entry.
     * @throws APIException if an unexpected error occurs.
     */
    public static SSLServerSocketFactory getSSLServerSocketFactory(CertificateEntry keypair) throws APIException {
        SSLContext sc = getSSLContext(keypair, "TLS");
        return sc.getServerSocketFactory();
    }

    /**
     * Get a KeyStore properly initialized that contains the specified certificate.
     * @param keypair Certificate entry to put in the keystore.
     * @return Initialized KeyStore.
     */
    private static KeyStore getKeyStore(CertificateEntry keypair) throws APIException {
        SecurityKey key = loadSecurityKey(keypair);
        try
        {
            KeyStore ks;
            if (itsJKSProvider == null)
            {
                ks = KeyStore.getInstance("JKS");
            }
            else
            {
                ks = KeyStore.getInstance("JKS", itsJKSProvider);
            }
            String clearPassword = keypair.getPassword()._getClearValue();
            char[] password = clearPassword != null ? clearPassword.toCharArray() : null;
            ks.load(null, password);
            ks.setKeyEntry(keypair.getKeyID(), key.getPrivateKey(), password, key.getCertificateChain());
            return ks;
        }
        catch(APIException e)
        {
            throw e;
        }
        catch(Exception ex)
        {
            throw new APIException(ex, SecurityMessages.CS_CERTIFICATE_STORE_LOADING_ERROR, new Object[]{ex});
        }
    }

    /**
     * Get the search key for a CRL: the issuer distinguished name.
     * @param crl CRL to get the search key from
     * @return Issuer distinguished name
     */
    public static String buildCRLSearchKey(X509CRL crl) throws APIException {
         return crl.getIssuerDN().toString();
    }

    /**
     * Get the search key for a certificate: the issuer name followed by the serial number.
     * @param cert Certificate to get the search key from.
     * @return Search key
     */
    public static String buildCertificateSearchKey(X509Certificate cert) throws APIException {
        // Issuer name concatenated directly with the decimal serial number, no separator.
        return cert.getIssuerX500Principal() + cert.getSerialNumber().toString();
    }

    public static String buildCertificateSearchKey(X509Certificate cert, String type)  throws APIException {
        String dn = buildCertificateSearchKey(cert);
        if (type != null && !type.equals("")) {
            dn = type + dn;
        }
        return dn;
    }

    /**
     * Update the key ID
     * @throws APIException if the key name is empty
     */
    private static void updateKeyID(BaseData bd) throws APIException {
        byte[] digest = SSTCryptoService.digest(bd.getKeyName().getBytes());
        // The ID combines the concrete class name with a hex digest of the key name, so equal key
        // names in different entry types give different IDs.
        bd.setKeyID("Config." + bd.getClass().getName() + "." + Util.bytesToHexString(digest));
    }

    /**
     * Callback receiver of certificate entry configuration manager.
     */
    private static class CertificateEntryCallback implements ICallback {
        /**
         * Changes to key certificate entries are not reflected in the key store or maps; only
         * additions and deletions are.
         */
        public void isChanged(Object od) throws APIException {
            // changes are ignored
        }

        public void isNew(Object od) throws APIException {
            CertificateEntry ce = (CertificateEntry) od;
            SecurityKey key = loadSecurityKey(ce);
            try {
                getCertificateStore().setKeyEntry(ce.getKeyID(), key.getPrivateKey(), "lolipop".toCharArray(), key.getCertificateChain());

                Certificate[] certs = convertCertificate(key.getCertificateChain());

                KeyContainer kc = new KeyContainer((PrivateKey) key.getPrivateKey(), certs);
                X509Certificate x509cert = (X509Certificate) certs[0];
                addCertificateToMaps(ce.getKeyID(), x509cert, kc);
            } catch (KeyStoreException e) {
                throw new APIException(e, ApplicationMessages.KEY_STORE_EX);
            }
        }

        public void isDeleted(String keyID, Class<? extends BaseData>  oid) throws APIException {
            try {
                SSTCertificateService.getCertificateStore().deleteEntry(keyID);
                removeCertificateFromMaps(keyID);
            } catch (Exception e) {
                // Deletion errors are only logged, so the callback never fails.
                Log.log(ApplicationMessages.EXCEPTION, e);
            }
        }
    }

    private static KeyStore getCertificateStore() throws APIException {
        if (itsKeyCertificateStore != null) return itsKeyCertificateStore;
        synchronized (SSTCertificateService.class) {
            if (itsKeyCertificateStore != null) return itsKeyCertificateStore;
            try {
                KeyStore ke;
                if (itsJKSProvider == null) {
                    ke = KeyStore.getInstance("JKS");
                } else {
                    ke = KeyStore.getInstance("JKS", itsJKSProvider);
                }

                ke.load(null, null);

                List<CertificateEntry> cds = new ArrayList<CertificateEntry>();
                Shared.designConfigMgr().find(new CertificateEntry(), cds);
                for (CertificateEntry ce : cds) {
                    SecurityKey key = loadSecurityKey(ce);
                    // These entries use a fixed password of their own rather than the entry
                    // password.
                    ke.setKeyEntry(ce.getKeyID(), key.getPrivateKey(), "lolipop".toCharArray(), key.getCertificateChain());
                }
                itsKeyCertificateStore = ke;
                return itsKeyCertificateStore;
            } catch (APIException e) {
                throw e;
            } catch (Exception e) {
                throw new APIException(e, SecurityMessages.CS_CERTIFICATE_STORE_LOADING_ERROR);
            }
        }
    }

    /**
     * Retrieve the key associated to the specified key ID.<br>
     * @param keyID Key ID of the keypair to retrieve.
     * @return IKeyContainer containing the private key and the certificate chain.
     * @throws APIException if no match.
     */
    public static IKeyContainer getKeyEntry(String keyID) throws APIException {
        // A blank ID is rejected as a bad parameter, unlike the lookups below that return null on
        // blank input.
        if (BaseUtil.isBlank(keyID)) throw new APIInvalidParamException("keyID", "<<blank>>");
        MapsIDs data = getMapsIDsMap().get(keyID);
        if (data == null) {
            throw new APIException(SecurityMessages.CS_CANNOT_FIND_CERTIFICATE_OF_KEYID, new Object[]{keyID});
        }
        return data.itsKeyContainer;
    }

    /**
     * Retrieve the key associated to the specified certificate entry.<br>
     * @param ce CertificateEntry containing the key ID.
     * @return IKeyContainer containing the private key and the certificate chain, or null if ce is blank.
     * @throws APIException if the key ID of the certificate entry is not associated to any known key.
     */
    public static IKeyContainer getKeyContainer(CertificateEntry ce) throws APIException {
        if (BaseUtil.isBlank(ce)) return null;
        return getKeyEntry(ce.getKeyID());
    }

    /**
     * Get the entry matching the given X509 subject key identifier.
     * @param SKI Subject key identifier.
     * @return IKeyContainer containing the certificate.
     * @throws APIException if no match.
     */
    public static IKeyContainer getCertificateBySubjectKeyIdenfitier(String SKI) throws APIException {
        // Blank input returns null instead of throwing.
        if (BaseUtil.isBlank(SKI)) return null;
        IKeyContainer kc = (IKeyContainer) getFromMap(getSKIMap(), SKI);
        if (kc == null) {
            throw new APIException(SecurityMessages.CS_CANNOT_FIND_CERTIFICATE_OF_KEY_IDENTIFIER, new Object[]{SKI});
        }
        return kc;
    }

    /**
     * Get the entry matching the given thumbprint SHA1
     * @param thumbprintSHA1
     * @return IKeyContainer containing the certificate.
     * @throws APIException if not found
     */
    public static IKeyContainer getByThumbprintSHA1(byte[] thumbprintSHA1) throws APIException {
        String strThumbprintSHA1 = new String(B64Code.encode(thumbprintSHA1));
        return getByThumbprintSHA1(strThumbprintSHA1);
    }

    /**
     * Get the entry matching the given thumbprint SHA1.
     * @param strThumbprintSHA1 Base64 encoded thumbprint.
     * @return IKeyContainer containing the certificate.
     * @throws APIException if no match.
     */
    public static IKeyContainer getByThumbprintSHA1(String strThumbprintSHA1) throws APIException {
        IKeyContainer kc = (IKeyContainer) getFromMap(getThumbprintSHA1Map(), strThumbprintSHA1);
        if (kc == null) {
            throw new APIException(SecurityMessages.CS_CANNOT_FIND_CERTIFICATE_OF_THUMBPRINT_SHA1, new Object[]{strThumbprintSHA1});
        }
        return kc;
    }

    /**
     * Get the entry matching the given certificate DN.<br>
     * This entry check both normal/reverse order.
     * @param dn certificate key name to retrieve the certificate for.
     * @return IKeyContainer containing the certificate.
     * @throws APIException if the search name is invalid or no match.
     */
    public static IKeyContainer getCertificateEntry(String dn) throws APIException {
        if (BaseUtil.isBlank(dn)) return null;
        // The lookup tries the DN as normalised first, then in reversed RDN order, because callers
        // may supply either ordering.
        String newName = new X500Principal(dn).getName().toLowerCase();
        IKeyContainer kc = (IKeyContainer) getFromMap(getKeyNameMap(), newName);
        if (kc == null)
            kc = (IKeyContainer) getFromMap(getKeyNameMap(), SSTSecurityUtil.reverseDN(newName));

        if (kc == null) {
            throw new APIException(SecurityMessages.CS_CANNOT_FIND_CERTIFICATE_OF_KEY_NAME, new Object[]{newName});
        }
        return kc;
    }

    /**
     * Get the entry matching the given issuer dn and serial number.
     * @param issuerDN Issuer distinguished name to search.
     * @param serialNumber Serial number as a decimal string.
     * @return IKeyContainer containing the certificate.
     * @throws APIException if no match.
     */
    public static IKeyContainer getCertificateEntry(String issuerDN, String serialNumber) throws APIException {
        String newIssuer = (new X500Principal(issuerDN)).getName().toLowerCase();
        String dn = newIssuer + serialNumber;
        IKeyContainer kc = (IKeyContainer) getFromMap(getIssuerMap(), dn);
        // Same reversed-order retry as for subject names, applied to the issuer part only; the
        // serial number stays appended as a decimal string.
        if (kc == null) {
            newIssuer = SSTSecurityUtil.reverseDN(newIssuer);
            dn = newIssuer + serialNumber;
            kc = (IKeyContainer) getFromMap(getIssuerMap(), dn);
        }

        if (kc == null) {
            throw new APIException(SecurityMessages.CS_CANNOT_RESOLVE_CERT_FROM_ISSUERDN_AND_SERIAL, new Object[]{issuerDN, serialNumber});
        }
        return kc;
    }

    // Maps for certificates.
    private static Map<String, MapsIDs> getMapsIDsMap() throws APIException {
        if (!itsCertificateMapsBuilt) {
            buildCertificateMaps();
        }
        return itsMapsIDsMap;
    }
    private static Map<String, MapValue> getKeyNameMap() throws APIException {
        if (!itsCertificateMapsBuilt) {
            buildCertificateMaps();
        }
        return itsKeyNameMap;
    }
    private static Map<String, MapValue> getSKIMap() throws APIException {
        if (!itsCertificateMapsBuilt) {
            buildCertificateMaps();
        }
        return itsSKIMap;
    }
    private static Map<String, MapValue> getIssuerMap() throws APIException {
        if (!itsCertificateMapsBuilt) {
            buildCertificateMaps();
        }
        return itsIssuerMap;
    }

    private static Map<String, MapValue> getThumbprintSHA1Map() throws APIException {
        if (!itsCertificateMapsBuilt) {
            buildCertificateMaps();
        }
        return itsThumbprintSHA1Map;
    }

    /**
     * Populates the global maps on demand, once, under the maps lock.
     */
    private static void buildCertificateMaps() throws APIException {
        // Both the flag check and the map creation happen under the lock, so concurrent first
        // callers build the maps only once; the getters read the flag outside the lock and fall
        // through here if not yet built.
        synchronized (itsMapsLock) {
            if (itsCertificateMapsBuilt) {
                return;
            }
            itsSKIMap = new HashMap<String, MapValue>();
            itsKeyNameMap = new HashMap<String, MapValue>();
            itsIssuerMap = new HashMap<String, MapValue>();
            itsMapsIDsMap = new HashMap<String, MapsIDs>();
            itsThumbprintSHA1Map = new HashMap<String, MapValue>();
            itsWarningsMap = new HashMap<String, MapValue>();
            List<CertificateEntry> cds =  new ArrayList<CertificateEntry>();
            Shared.designConfigMgr().find(new CertificateEntry(), cds);

            // Key entries are added before partner entries; either order works because addToMap
            // prefers containers with a private key on duplicates.
            for (CertificateEntry ce : cds) {
                SecurityKey key = loadSecurityKey(ce);
                PrivateKey pk = (PrivateKey) key.getPrivateKey();
                java.security.cert.Certificate[] certs = convertCertificate(key.getCertificateChain());
                KeyContainer kc = new KeyContainer(pk, certs);
                X509Certificate x509cert = (X509Certificate) certs[0];
                doAddCertificateToMaps(ce.getKeyID(), x509cert, kc);
            }

            List<PartnerCertificateEntry> pcds = new ArrayList<PartnerCertificateEntry>();
            Shared.designConfigMgr().find(new PartnerCertificateEntry(),pcds);
            for (PartnerCertificateEntry pce : pcds) {
                java.security.cert.Certificate[] certs = loadCertificate(pce);
                X509Certificate x509cert = (X509Certificate) certs[0];
                KeyContainer kc = new KeyContainer(certs);
                doAddCertificateToMaps(pce.getKeyID(), x509cert, kc);
            }
            // Set last so a failure while loading any entry leaves the flag false and a later call
            // rebuilds from scratch.
            itsCertificateMapsBuilt = true;
        }
    }

    /**
     * Re-decodes each certificate of a chain with the X.509 certificate factory.
     * @param certs Certificate to convert.
     * @return Converted certificate.
     * @throws APIException if a problem occurs while converting the certificate.
     */
    private static Certificate[] convertCertificate(Certificate[] certs) throws APIException {
        Certificate[] keyCerts = new Certificate[certs.length];
        for (int i = 0; i < certs.length; i++) {
            try {
                // Each certificate is re-encoded and decoded again through the X.509 factory so
                // the chain holds objects from that factory regardless of the keystore provider.
                Certificate[] certChain = decodeX509Certificates(certs[i].getEncoded());
                keyCerts[i] = certChain[0];
            } catch (CertificateEncodingException e) {
                throw new APIException(e, ApplicationMessages.CERTIFICATE_ENCODING_EX);
            }
        }
        return keyCerts;
    }

    /**
     * Adds a certificate to the maps, building them first if needed.
     */
    private static void addCertificateToMaps(String id, X509Certificate x509cert, KeyContainer kc) throws APIException {
        if (!itsCertificateMapsBuilt) {
            buildCertificateMaps();
        }
        doAddCertificateToMaps(id, x509cert, kc);
    }

    /// Reference counted map value, used to detect and track duplicate entries.
    private static class MapValue extends RefCounted {
        private Object itsValue;
        private boolean isTerminated;

        public MapValue(Object aValue) {
            itsValue = aValue;
        }

        public Object  getValue() {
            return itsValue;
        }

        public void setValue(Object aValue) {
            itsValue = aValue;
        }

        public boolean isTerminated() {
            return isTerminated;
        }

        protected void terminate() {
            super.terminate();
            isTerminated = true;
        }
    }

    /**
     * Adds a certificate to all the global maps under the maps lock.
     */
    private static void doAddCertificateToMaps(String id, X509Certificate x509cert, KeyContainer kc) throws APIException {
        synchronized (itsMapsLock) {
            String subjectDN = x509cert.getSubjectDN().toString();
            // The warnings map only counts registrations per subject DN; a true return means the
            // same subject was already added, so this only logs.
            if (addToMap(itsWarningsMap, subjectDN, Boolean.TRUE)) {
                Log.debug(SecurityMessages.CATALOG,
                    new Object[]{"Certificate of subject ", subjectDN, " is already in the certificate maps. It is likely to be registered as a ",
                    "Partner AND Key certificate"});
            }
            String skiKey = null;
            // A failed SKI is logged and skipped so the certificate is still reachable by name,
            // issuer/serial and thumbprint; skiKey then stays null.
            try {
                byte[] ski = getSubjectKeyIdentifier(x509cert);
                skiKey = new String(B64Code.encode(ski));
                addToMap(itsSKIMap, skiKey, kc);
                Log.debug(SecurityMessages.CATALOG, new Object[]{"SKI of '", subjectDN, "' is ", skiKey});
            } catch (APIException e) {
                Log.log(SecurityMessages.CS_DETERMINE_SKI_ERROR, new Object[]{x509cert.getSubjectDN(), e}, e);
            }
            // Subject and issuer keys are normalised through X500Principal and lowercased,
            // matching the normalisation in the getCertificateEntry lookups.
            String subjectDNKey = (new X500Principal(x509cert.getSubjectX500Principal().toString())).getName().toLowerCase();
            X500Principal issuerDN = new X500Principal(x509cert.getIssuerX500Principal().toString());
            String issuerKey = issuerDN.getName().toLowerCase() + x509cert.getSerialNumber().toString();
            addToMap(itsKeyNameMap, subjectDNKey, kc);
            addToMap(itsIssuerMap, issuerKey, kc);

            String thumbprintSHA1 = null;
            try
            {
                byte[] ts = SSTSecurityUtil.sha1Hash(x509cert.getEncoded());
                thumbprintSHA1 = new String(B64Code.encode(ts));
                addToMap(itsThumbprintSHA1Map, thumbprintSHA1, kc);
            }
            catch (CertificateEncodingException ex)
            {
                Log.log(SecurityMessages.SECURITY_WITH_MSG_EX, new Object[]{x509cert.getSubjectDN()}, ex);
            }
            Log.debug(SecurityMessages.CATALOG, new Object[]{"Adding certificate of id ", id, " to maps"});
            MapsIDs ids = new MapsIDs(skiKey, subjectDNKey, issuerKey, thumbprintSHA1, kc, subjectDN);
            // Remembers the exact keys used so removeCertificateFromMaps can release the same
            // entries later.
            itsMapsIDsMap.put(id, ids);
        }
    }

    /**
     * Add an Object in a map in a synchronized and well managed way.
     * @param map Map to add the entry in.
     * @param key Key to add in the map.
     * @param value Value attach to the key.
     * @return true if the key was already present.
     */
    private static boolean addToMap(Map<String, MapValue> map, String key, Object value) {
        synchronized(itsMapsLock) {
            MapValue data = map.get(key);
            if (data == null) {
                map.put(key, new MapValue(value));
                return false;
            } else {
                // On a duplicate key an entry holding a private key replaces one without, so a
                // certificate registered both as partner and key certificate resolves to the
                // key-bearing container; the count is raised either way.
                if ( (value instanceof IKeyContainer) && ((IKeyContainer)value).hasPrivateKey() ) {
                    data.setValue(value);
                }
                // Each add of the same key takes one more reference; removeFromMap drops the entry
                // only when the last reference is released.
                data.acquire();
                return true;
            }
        }
    }

    /**
     * Retrieve an Object in a map in a synchronized and well managed way.
     * @param map Map to retrieve the entry from.
     * @param key Key to retrieve.
     * @return Value attach to the key if the key is found. Null otherwise.
     */
    private static Object getFromMap(Map<String, MapValue> map, Object key) {
        synchronized(itsMapsLock) {
            MapValue data = map.get(key);
            if (data != null) {
                assert(!data.isTerminated());
                return data.getValue();
            }
            return null;
        }
    }

    /**
     * Remove an Object in a map in a well managed way.
     * @param map Map to remove the entry from.
     * @param key Key to remove. If key == null, nothing is done.
     */
    private static void removeFromMap(Map<String, MapValue> map, Object key) {
        // Keys that could not be computed at add time (SKI or thumbprint failures) are stored as
        // null in MapsIDs and must be skipped here.
        if (key == null) return;

        MapValue data = map.get(key);
        if (data != null) {
            data.release();
            if (data.isTerminated()) {
                map.remove(key);
            }
        }
    }

    private static void removeCertificateFromMaps(String keyID) throws APIException {
        synchronized(itsMapsLock) {
            MapsIDs mids = getMapsIDsMap().remove(keyID);
            if (mids != null) {
                Log.debug(SecurityMessages.CATALOG, new Object[]{"Removing certificate of id ", keyID, " to maps"});
                removeFromMap(itsSKIMap, mids.itsSKIKey);
                removeFromMap(itsIssuerMap, mids.itsIssuerKey);
                removeFromMap(itsKeyNameMap, mids.itsKeynameKey);
                removeFromMap(itsThumbprintSHA1Map, mids.itsThumbprintSHA1Key);
                removeFromMap(itsWarningsMap, mids.itsSubjectDN);
            }
        }
    }

    private static class MapsIDs {
        public String itsSKIKey;
        public String itsKeynameKey;
        public String itsIssuerKey;
        public String itsThumbprintSHA1Key;
        public KeyContainer itsKeyContainer;
        public String itsSubjectDN;

        public MapsIDs(String aSKIKey, String aKeynameKey, String aIssuerKey, String aThumbprintSHA1Key, KeyContainer aKeyContainer, String aSubjectDN) {
            itsSKIKey = aSKIKey;
            itsKeynameKey = aKeynameKey;
            itsIssuerKey = aIssuerKey;
            itsThumbprintSHA1Key = aThumbprintSHA1Key;
            itsKeyContainer = aKeyContainer;
            itsSubjectDN = aSubjectDN;
        }
    }

    /**
     * Verify if a certificate is trusted by the trust store.
     * @param trustStore Trust store reference.
     * @param kc Key container holding the certificate chain to verify.
     * @throws TrustValidationException if the certificate is not trusted.
     */
    public static void verifyTrust(KeyStore trustStore, IKeyContainer kc) throws APIException {
        Certificate[] certs = kc.getCertificate();
        try  {
            // Revocation is turned off, so CRLs do not take part in this check.
            PKIXParameters params = new PKIXParameters(trustStore);
            params.setRevocationEnabled(false);

            CertPath path = CertificateFactory.getInstance("X.509").generateCertPath(SSTSecurityUtil.orderChain(certs));
            CertPathValidator cpv = CertPathValidator.getInstance(CertPathValidator.getDefaultType());
            PKIXCertPathValidatorResult result = (PKIXCertPathValidatorResult) cpv.validate(path, params);

            X509Certificate trustAnchor = result.getTrustAnchor().getTrustedCert();
            // If the anchor is not already the last certificate of the chain, it is appended so
            // the validated chain ends at the trusted root.
            if (!trustAnchor.equals(certs[certs.length - 1])) {
                Certificate[] validatedCerts = new Certificate[certs.length + 1];
                System.arraycopy(certs, 0, validatedCerts, 0, certs.length);
                validatedCerts[certs.length] = trustAnchor;
                kc.setValidatedCertificateChain(validatedCerts);
            } else {
                kc.setValidatedCertificateChain(certs);
            }
        } catch (CertPathValidatorException e)  {
            throw new TrustValidationException(e, certs);
        } catch (InvalidAlgorithmParameterException e) {
            throw new APIException(e, ApplicationMessages.INVALID_ALGORITHM_PARAMETER_EX);
        } catch (NoSuchAlgorithmException e) {
            throw new APIException(e, ApplicationMessages.NO_SUCH_ALGORITHM_EX);
        } catch (CertificateException e) {
            throw new APIException(e, ApplicationMessages.CERTIFICATE_EX);
        } catch (KeyStoreException e) {
            throw new APIException(e, ApplicationMessages.KEY_STORE_EX);
        }
    }

    /**
     * Thrown to indicate that a problem occurs during client certificate trust validation.
     */
    public static class TrustValidationException extends APIClientException {
        public TrustValidationException(CertPathValidatorException e, Certificate[] certs) {
            super(SecurityMessages.CS_TRUST_VALIDATION_EXCEPTION,
                new Object[] {SSTSecurityUtil.toString(certs), e.getMessage()}, e);
        }
    }

    /**
     * Callback receiver of partner certificates.
     */
    private static class PartnerCertEntryCallback implements ICallback {
        /**
         * The previous map entries under the same ID are released before the entry is re-added.
         */
        public void isChanged(Object od) throws APIException {
            removeCertificateFromMaps(((PartnerCertificateEntry) od).getKeyID());
            isNew(od);
        }

        public void isNew(Object od) throws APIException {
            PartnerCertificateEntry pce = (PartnerCertificateEntry) od;
            Certificate[] certs = loadCertificate(pce);
            KeyContainer kc = new KeyContainer(certs);
            X509Certificate x509cert = (X509Certificate) certs[0];
            addCertificateToMaps(pce.getKeyID(), x509cert, kc);
        }

        public void isDeleted(String keyID, Class<? extends BaseData>  oid) throws APIException {
            removeCertificateFromMaps(keyID);
        }
    }
}
