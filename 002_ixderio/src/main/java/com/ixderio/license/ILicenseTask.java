package com.ixderio.license;

import com.ixderio.APIException;
import com.ixderio.ITask;

/**
 * The licence of the server.
 */
public interface ILicenseTask extends ITask
{
    /** The valid licence of the server, or null. */
    LicenseInfo getRegisteredLicenseInfo() throws APIException;

    /** Whether a licence key is registered. */
    boolean hasLicense() throws APIException;

    /** Whether the server is licensed (a valid, unexpired licence). */
    boolean isLicensed() throws APIException;

    /** Whether the licence the keys grant has expired. */
    boolean expiredLicense() throws APIException;

    /** Registers a licence key, whether or not it reads as a licence. */
    void updateLicenseKey(String _key) throws APIException;

    /** Registers the licence keys, whether or not they read as licences. */
    void updateLicenseKeys(License.VectorOf _keys) throws APIException;

    /**
     * What a licence key grants.
     * @throws APIException when the key does not read as a licence of the server
     */
    LicenseInfo getLicenseInfo(String _key) throws APIException;
}
