package com.ixderio.lg.db;

import com.ixderio.license.LicenseInfo;

/**
 * license details
 */
public class AnalyserLicenseInfo extends LicenseInfo
{
/**
 * destination's properties match ours
 * @param destination license info to compare with
 */
public boolean licenseMatch(LicenseInfo destination)
{
	// Adds no fields of its own, so matching is the same as in LicenseInfo.
	return super.licenseMatch(destination);
}
}
