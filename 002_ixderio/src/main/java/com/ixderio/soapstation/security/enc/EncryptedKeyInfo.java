/*
 * Holds the pieces of one encrypted key together: the library's EncryptedKey object, two Key
 * values, an encryption context and an XML element. There is no logic beyond plain getters and
 * setters. A field reads as null until its setter is called, and nothing checks that the values
 * belong together.
 */
package com.ixderio.soapstation.security.enc;

import com.baltimore.xml.enc.context.XMLENCEncryptContext;
import com.baltimore.xml.enc.keyinfo.XMLENCEncryptedKey;

import java.security.Key;

import org.w3c.dom.Element;

/**
 * A wrapping object used to hold information about an encrypted key. 
 */
public class EncryptedKeyInfo
{
    private XMLENCEncryptedKey itsEncryptedKey;
    private Key itsKey;
    private Key itsTransportKey;
    private XMLENCEncryptContext itsEncryptContext;
    private Element itsXmlElement;

    /**
     * Creates an empty holder; callers fill it field by field through the setters.
     */
    public EncryptedKeyInfo()
    {
    }

    //
    // ACCESSORS
    //

    public XMLENCEncryptContext getEncryptContext()
    {
        return itsEncryptContext;
    }

    public void setEncryptContext(XMLENCEncryptContext encryptContext)
    {
        itsEncryptContext = encryptContext;
    }

    public XMLENCEncryptedKey getEncryptedKey()
    {
        return itsEncryptedKey;
    }

    public void setEncryptedKey(XMLENCEncryptedKey encryptedKey)
    {
        itsEncryptedKey = encryptedKey;
    }

    public Key getKey()
    {
        return itsKey;
    }

    public void setKey(Key key)
    {
        itsKey = key;
    }

    public Key getTransportKey()
    {
        return itsTransportKey;
    }

    public void setTransportKey(Key transportKey)
    {
        itsTransportKey = transportKey;
    }

    public Element getXmlElement()
    {
        return itsXmlElement;
    }

    public void setXmlElement(Element xmlElement)
    {
        itsXmlElement = xmlElement;
    }
}
