/*
 * Certificate entry that can find the SSTUser which references it. _getRefUser keeps the first
 * lookup result in a transient field.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.FieldInfo;

public class UserCertificateEntry extends SimpleCertificateEntry {
	public SSTUser _getRefUser() throws APIException {
		// Only a found user is kept; when the lookup returns null it runs again on the next call.
		if( itsRefUser == null ) itsRefUser = (SSTUser) inUseBy( SSTUser.class );
		return itsRefUser;
	}

	// --------------------------------------------------------------
	// Class Data
	// --------------------------------------------------------------

	static final FieldInfo itsKeyNameInfo = new FieldInfo( true, true );

	// --------------------------------------------------------------
	// Instance Data
	// --------------------------------------------------------------
	protected transient SSTUser itsRefUser;
}
