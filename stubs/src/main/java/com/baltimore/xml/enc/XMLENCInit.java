// Stand-in for the class com.baltimore.xml.enc.XMLENCInit of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.enc;

import com.baltimore.xml.dsig.XMLDSIGInit;
import com.baltimore.xml.enc.data.Encrypted;
import com.baltimore.xml.enc.data.EncryptedKey;
import com.baltimore.xml.enc.data.EncryptedXML;
import com.baltimore.xml.enc.encryption.XMLENCBasicCipher;
import com.baltimore.xml.enc.encryption.keytransport.XMLENCBasicKeyTransport;
import com.baltimore.xml.misc.XMLContext;

public class XMLENCInit
{
    private static boolean isInitialized;

    /** Registers the standard ciphers, key transports and data types; later calls do nothing. */
    public static synchronized void init()
    {
        if (isInitialized)
            return;
        isInitialized = true;
        XMLDSIGInit.init();
        XMLENCBasicCipher.register("http://www.w3.org/2001/04/xmlenc#aes128-cbc", new String[] { "AES/CBC/XMLENCPadding" }, 128);
        XMLENCBasicCipher.register("http://www.w3.org/2001/04/xmlenc#aes192-cbc", new String[] { "AES/CBC/XMLENCPadding" }, 192);
        XMLENCBasicCipher.register("http://www.w3.org/2001/04/xmlenc#aes256-cbc", new String[] { "AES/CBC/XMLENCPadding" }, 256);
        XMLENCBasicCipher.register("http://www.w3.org/2001/04/xmlenc#tripledes-cbc", new String[] { "DESede/CBC/XMLENCPadding" }, 192);
        XMLENCEncryptionMethod.registerDefault(XMLENCBasicKeyTransport.class);
        XMLENCEncryptionMethod.registerDefault(XMLENCBasicCipher.class);
        Encrypted.registerDefault(XMLContext.XENC_NS + "Element", EncryptedXML.class);
        Encrypted.registerDefault(XMLContext.XENC_NS + "Content", EncryptedXML.class);
        Encrypted.registerDefault(XMLContext.XENC_NS + "EncryptedKey", EncryptedKey.class);
    }
}
