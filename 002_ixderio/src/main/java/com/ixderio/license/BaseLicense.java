package com.ixderio.license;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.config.EncryptedString;

/**
 * A licence key kept in the configuration (encrypted).
 */
public class BaseLicense extends BaseData {

    protected EncryptedString itsLicense;

    /**
     * Reads go through get(), and writes go between preSet() and postSet(), as BaseData requires.
     * Touch the field only through these methods.
     */
    public EncryptedString getLicense() throws APIException { get(); return itsLicense; }
    public void setLicense(EncryptedString aLicense) throws APIException { preSet(); itsLicense = aLicense; postSet(); }

    /** Sets the key from its text. */
    public void _setLicense(String aClearLicense) throws APIException {
        // A null text clears the key rather than encrypting null.
        setLicense(aClearLicense == null ? null : new EncryptedString(aClearLicense));
    }

    /** The text of the key, or null. */
    public String _getClearLicense() throws APIException {
        EncryptedString l = getLicense();
        return l == null ? null : l._getClearValue();
    }

    /** The part of a key ID that stands for the key (the hash of its text). */
    public static String computeKeyIDFragment(String aLicense) {
        // The text is hashed as given. A null key hashes as the empty text, so a null key and an
        // empty key share a fragment.
        return BaseUtil.md5hash(aLicense == null ? "" : aLicense);
    }
}
