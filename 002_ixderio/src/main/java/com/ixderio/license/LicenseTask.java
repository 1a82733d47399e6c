package com.ixderio.license;

import com.ixderio.APIException;
import com.ixderio.RMIUnicastRemoteObject;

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
}
