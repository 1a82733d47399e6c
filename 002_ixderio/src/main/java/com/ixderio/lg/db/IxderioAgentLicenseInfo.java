package com.ixderio.lg.db;

import com.ixderio.license.LicenseInfo;
import com.ixderio.license.LicenseUtil;

public class IxderioAgentLicenseInfo extends AnalyserLicenseInfo
{
/*
 * Function: 		decodeAndValidateLicenseProperties().
 * Description:		decode and validate license-specific properties.
 * Parameters:		sixtyFour - boolean array - bit representation of license.
 * Returns:			boolean.
 */
public boolean decodeAndValidateLicenseProperties(boolean[] sixtyFour)
{
	// The base class decodes the shared fields and sets itsLicenseType, so it must run before the
	// type check below.
	if (!super.decodeAndValidateLicenseProperties(sixtyFour)) {
		return false;
	}

	if (itsLicenseType == 1) {
		// Bits 90 to 97 hold an 8-bit analyser version; only version 1 is accepted for either
		// license type.
		int analyserVersion = (int) LicenseUtil.readNumber(sixtyFour, 90, 8);
		if (analyserVersion != 1) {
			return false;
		}
		// Only type 1 carries the diagnostics bit at position 98; for type 2 the field keeps
		// whatever value it already had.
		itsDiagnosticsEmbedded = LicenseUtil.readBoolean(sixtyFour, 98);
	}
	else if (itsLicenseType == 2) {
		int analyserVersion = (int) LicenseUtil.readNumber(sixtyFour, 90, 8);
		if (analyserVersion != 1) {
			return false;
		}
	}
	else {
		// Any license type other than 1 or 2 is rejected.
		return false;
	}
	return true;
}


/**
  * Getter for property diagnosticsEmbedded.
  * @return diagnosticsEmbedded property value.
  */
public boolean getDiagnosticsEmbedded() {
	return itsDiagnosticsEmbedded;
}

/**
 * Setter for property diagnosticsEmbedded.
 * @param diagnosticsEmbedded - specify boolean value for diagnosticsEmbedded property.
 * @see #getDiagnosticsEmbedded
 */
public void setDiagnosticsEmbedded(boolean diagnosticsEmbedded) {
	itsDiagnosticsEmbedded = diagnosticsEmbedded;
}

/**
 * destination's properties match ours
 * @param destination license info to compare with
 */
public boolean licenseMatch(LicenseInfo destination)
{
	// A plain AnalyserLicenseInfo or any other subclass never matches, even when the base fields
	// agree.
	if (!(destination instanceof IxderioAgentLicenseInfo))
		return false;
	IxderioAgentLicenseInfo info = (IxderioAgentLicenseInfo) destination;

	if (getDiagnosticsEmbedded() != info.getDiagnosticsEmbedded())
		return false;

	return super.licenseMatch(destination);
}

protected boolean itsDiagnosticsEmbedded;
}
