package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.license.management.LicenseFileDetailsTO;
import com.ixderio.license.management.ManagedLicense;
import com.ixderio.license.management.ManagedLicenseQuery;
import com.ixderio.license.management.ManagedLicenseTO;

/**
 * The licences the server hands out to the agents one by one (managed licences), and the reading
 * of licence files.
 */
public interface ILicenseServerManagementTask extends ITask {

    /**
     * The keys of a licence file, one a line: those of a managed type are managed licences, the
     * others licences of the server.
     */
    public LicenseFileDetailsTO parseLicenseFile(String licenseFile) throws APIException;

    /** Stores the managed licences; each must read as a licence of a managed type. */
    public void addManagedLicenses(ManagedLicense.VectorOf licenses) throws APIException;

    /**
     * The stored managed licences that match the query.
     */
    public ManagedLicenseTO.VectorOf findManagedLicenses(ManagedLicenseQuery query) throws APIException;

    /**
     * Takes the key ID of one stored managed licence.
     */
    public void deleteManagedLicense(String keyID) throws APIException;
}
