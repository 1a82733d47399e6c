/*
 * Stores a licence key in the configuration. Its key ID comes from hashing the key's reformatted
 * text, so keys with equal reformatted text share one ID.
 */
package com.ixderio.license;

import com.ixderio.APIException;
import com.ixderio.TypedVector;

import java.util.Collection;

/**
 * A licence key registered with the server; its key ID is made from the key.
 */
public class License extends BaseLicense {

    public static final String PREFIX_KEYID = "License.";

    public static class VectorOf extends TypedVector<License> {
        public VectorOf() {}
        public VectorOf(int capacity) { super(capacity); }
        public VectorOf(Collection<? extends License> c) { super(c); }
        public License typedGet(int i) { return get(i); }
    }

    public License() {
    }

    public License(String aClearLicense) throws APIException {
        _setLicense(aClearLicense);
    }

    /**
     * Prefixes PREFIX_KEYID to the hash of the reformatted text, so the text must be set first.
     * LicenseManager.addLicenses calls this before it stores the keys.
     */
    public void populateKeyID() throws APIException {
        setKeyID(PREFIX_KEYID + computeKeyIDFragment(LicenseUtil.reformatLicenseKey(_getClearLicense())));
    }
}
