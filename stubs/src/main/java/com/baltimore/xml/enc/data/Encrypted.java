// Stand-in for the class com.baltimore.xml.enc.data.Encrypted of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.enc.data;

import com.baltimore.xml.enc.XMLENCInterface;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import org.xml.sax.SAXException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The data of an encrypted structure. To encrypt, a data object gives its octets; to decrypt, the
 * class registered for the structure's Type is made with the decrypted stream and turns it into
 * an object (nodes, a key).
 */
public abstract class Encrypted
{
    private static final Map<String, Class<? extends Encrypted>> theirTypes = new ConcurrentHashMap<String, Class<? extends Encrypted>>();

    /** Makes decrypted data of type uri become an instance of dataClass (which needs an (InputStream, String, String, String) constructor). */
    public static void register(String uri, Class<? extends Encrypted> dataClass)
    {
        theirTypes.put(uri, dataClass);
    }

    public static void registerDefault(String uri, Class<? extends Encrypted> dataClass)
    {
        theirTypes.putIfAbsent(uri, dataClass);
    }

    /** A data object of the class registered for type, over the decrypted stream. */
    public static Encrypted create(String type, InputStream decrypted, String encryptionMethod, String id, String mimeType)
        throws XMLException
    {
        Class<? extends Encrypted> dataClass = theirTypes.get(type);
        if (dataClass == null)
            throw new XMLException("No data class for encrypted type " + type);
        try {
            return dataClass.getConstructor(InputStream.class, String.class, String.class, String.class)
                .newInstance(decrypted, encryptionMethod, id, mimeType);
        }
        catch (ReflectiveOperationException ex) {
            throw new XMLException("Cannot create data class for " + type, null, ex);
        }
    }

    private InputStream itsInputStream;
    private String itsEncryptionMethod;
    private String itsId;
    private String itsMimeType;

    /** Data to be encrypted. */
    protected Encrypted()
    {
    }

    /** Decrypted data. */
    protected Encrypted(InputStream decrypted, String encryptionMethod, String id, String mimeType)
    {
        itsInputStream = decrypted;
        itsEncryptionMethod = encryptionMethod;
        itsId = id;
        itsMimeType = mimeType;
    }

    /** The decrypted octets, or null for data that is being encrypted. */
    public InputStream getInputStream(XMLENCInterface encryptInterface)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        return itsInputStream;
    }

    public String getEncryptionMethod() { return itsEncryptionMethod; }

    public String getId() { return itsId; }

    public String getMimeType() { return itsMimeType; }

    /** The Type URI to write, or null for none. */
    public abstract String getType();

    /** The decrypted data as an object. */
    public abstract Object getObject(XMLENCInterface encryptInterface)
        throws IOException, GeneralSecurityException, SAXException, XMLException;

    /** Puts the decrypted data in place of the encrypted element; the default does nothing. */
    public void replace(XMLENCInterface encryptInterface)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
    }

    /** The octets to encrypt. */
    public abstract byte[] getOctets() throws IOException;

    /** Takes the plain data out of the document once it is encrypted; the default does nothing. */
    public void remove()
    {
    }
}
