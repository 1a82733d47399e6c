package com.ixderio.license;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;
import com.ixderio.util.Shared;

/**
 * Finds the licence of the product among the licence keys registered in the configuration: the
 * first key that reads as a valid, unexpired licence of the product's kind (the LicenseInfo class
 * given to {@link #init}). Without one the product is not licensed and its licensed features are
 * off.
 */
public final class LicenseManager
{
    /**
     * Starts with the base LicenseInfo so the manager works before init is called. Init replaces
     * the whole instance.
     */
    private static LicenseManager itsInstance = new LicenseManager(LicenseInfo.class);

    private final Class<? extends LicenseInfo> itsInfoClass;

    private LicenseManager(Class<? extends LicenseInfo> _infoClass)
    {
        itsInfoClass = _infoClass;
    }

    /** Sets the kind of licence the product needs. */
    public static synchronized void init(Class<? extends LicenseInfo> _infoClass)
    {
        // A caller still holding the old instance keeps decoding with the old class. Only later
        // getLicenseManager calls see the new one.
        itsInstance = new LicenseManager(_infoClass);
    }

    public static synchronized LicenseManager getLicenseManager()
    {
        return itsInstance;
    }

    /** The registered licence keys. */
    public License.VectorOf getLicenses() throws APIException
    {
        License.VectorOf result = new License.VectorOf();
        // Finds by example with a blank License. Any result that is not a License is skipped.
        BaseData.VectorOf found = Shared.runtimeConfigMgr().find(new License());
        for (int i = 0; i < BaseUtil.size(found); i++) {
            if (found.get(i) instanceof License) {
                result.add((License) found.get(i));
            }
        }
        return result;
    }

    /**
     * Registers licence keys, each under the key ID made from its text. A key is kept whether or
     * not it reads as a licence: only those that do license the product.
     */
    public void addLicenses(License.VectorOf _licenses) throws APIException
    {
        for (int i = 0; i < BaseUtil.size(_licenses); i++) {
            License license = _licenses.typedGet(i);
            // A null or blank key rejects the whole batch. putMany runs only after the loop, so
            // nothing from the batch is stored.
            if (license == null || BaseUtil.isBlank(license._getClearLicense())) {
                throw new APIInvalidParamException("license", "<<blank>>");
            }
            // Sets the key ID on the caller's objects, so the list passed in is changed.
            license.populateKeyID();
        }
        Shared.runtimeConfigMgr().putMany(_licenses);
    }

    /** What a licence key grants (expired or not), or null when it does not read as a licence. */
    public LicenseInfo findLicenseInfo(String _key) throws APIException
    {
        return decode(new License(_key));
    }

    /** The licence the keys grant (expired or not), or null when no key reads as one. */
    public LicenseInfo findLicenseInfo()
    {
        // Stops at the first key that decodes, expired or not, in the order the configuration
        // returns them.
        try {
            License.VectorOf licenses = getLicenses();
            for (int i = 0; i < licenses.size(); i++) {
                LicenseInfo info = decode(licenses.typedGet(i));
                if (info != null) {
                    return info;
                }
            }
        }
        catch (APIException e) {
            Log.log(e);
        }
        catch (RuntimeException e) {
            Log.log(ApplicationMessages.EXCEPTION, e);
        }
        return null;
    }

    private LicenseInfo decode(License _license) throws APIException
    {
        boolean[] bits;
        // A key that does not parse yields null rather than an exception. Only an APIException
        // from reading the key text propagates.
        try {
            bits = LicenseUtil.parseLicenseKey(_license._getClearLicense());
        }
        catch (LicenseUtil.InvalidLicenseException e) {
            return null;
        }
        // A fresh info object per key, of the class given to init, so a subclass can read its own
        // fields.
        LicenseInfo info = (LicenseInfo) BaseUtil.newInstance(itsInfoClass);
        // Bits that parse but hold an unknown type also give null.
        return info.decodeAndValidateLicenseProperties(bits) ? info : null;
    }

    /** The valid licence of the product, or null when it is not licensed. */
    public LicenseInfo getLicenseInfo()
    {
        LicenseInfo info = findLicenseInfo();
        return info == null || info.isExpired() ? null : info;
    }

    /**
     * Checks the licence.
     * @throws APIException when the product is not licensed
     */
    public boolean hasValidLicense() throws APIException
    {
        // Never returns false: the result is either true or an exception.
        if (!isLicensed()) {
            throw new APIException(com.ixderio.catalog.LicenseMessages.NOT_LICENSED,
                                   new Object[] { com.ixderio.ProductInfo.getDisplayProductName() });
        }
        return true;
    }

    public boolean isLicensed()
    {
        // Each call re-reads the keys from the configuration and decodes them again.
        return getLicenseInfo() != null;
    }
}
