/*
 * Hands each licence query to the current LicenseManager, fetched anew on every call so that a
 * later LicenseManager.init takes effect. hasLicense only checks that some key is stored, while
 * isLicensed also needs that key to decode and be unexpired. expiredLicense is true only when the
 * first decodable key has expired.
 */
package com.ixderio.license;

import com.ixderio.APIException;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.catalog.LicenseMessages;

/**
 * The licence of the server, as the license manager finds it.
 */
public class LicenseTask extends RMIUnicastRemoteObject implements ILicenseTask
{
    private static final long serialVersionUID = 1L;

    public LicenseTask()
    {
    }

    public LicenseInfo getRegisteredLicenseInfo() throws APIException
    {
        return LicenseManager.getLicenseManager().getLicenseInfo();
    }

    public boolean hasLicense() throws APIException
    {
        return !LicenseManager.getLicenseManager().getLicenses().isEmpty();
    }

    public boolean isLicensed() throws APIException
    {
        return LicenseManager.getLicenseManager().isLicensed();
    }

    public boolean expiredLicense() throws APIException
    {
        LicenseInfo info = LicenseManager.getLicenseManager().findLicenseInfo();
        return info != null && info.isExpired();
    }

    public void updateLicenseKey(String _key) throws APIException
    {
        // Wraps the single key in a vector so it goes through the same check and key ID step that
        // LicenseManager.addLicenses applies to a batch.
        License.VectorOf keys = new License.VectorOf();
        keys.add(new License(_key));
        updateLicenseKeys(keys);
    }

    public void updateLicenseKeys(License.VectorOf _keys) throws APIException
    {
        LicenseManager.getLicenseManager().addLicenses(_keys);
    }

    public LicenseInfo getLicenseInfo(String _key) throws APIException
    {
        LicenseInfo info = LicenseManager.getLicenseManager().findLicenseInfo(_key);
        if (info == null) {
            throw new APIException(LicenseMessages.INVALID_KEY_SYNTAX, new Object[] { _key });
        }
        return info;
    }
}
