/*
 * Adds three encryption-specific values to the inherited KeyMaterial: a KeyInfo, a cipher key and
 * an encryption context. Each is a plain property with no checks and stays null until set. The
 * class does not check that the three values agree with each other.
 */
package com.ixderio.soapstation.security.enc;

import com.ixderio.soapstation.security.KeyMaterial;
import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.enc.context.XMLENCEncryptContext;

import java.security.Key;

/**
 * Used to hold key material for message encryption.
 */
public class EncryptionKeyMaterial extends KeyMaterial {

    private XMLDSIGKeyInfo itsKeyInfo;
    private Key itsCipherKey;
    private XMLENCEncryptContext itsEncryptContext;

    public XMLDSIGKeyInfo getKeyInfo() {
        return itsKeyInfo;
    }

    public void setKeyInfo(XMLDSIGKeyInfo keyInfo) {
        itsKeyInfo = keyInfo;
    }

    public Key getCipherKey() {
        return itsCipherKey;
    }

    public void setCipherKey(Key cipherKey) {
        itsCipherKey = cipherKey;
    }

    public XMLENCEncryptContext getEncryptContext() {
        return itsEncryptContext;
    }

    public void setEncryptContext(XMLENCEncryptContext encryptContext) {
        itsEncryptContext = encryptContext;
    }
}
