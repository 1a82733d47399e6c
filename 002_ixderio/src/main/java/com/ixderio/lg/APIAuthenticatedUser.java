/*
 * Holds a published key name and an encrypted password as configuration data, and turns them into
 * an API credential whose password is decrypted only when that credential is built.
 */
package com.ixderio.lg;

import com.ixderio.APICredential;
import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.EncryptedString;

public class APIAuthenticatedUser extends BaseData {
	public static APIAuthenticatedUser _create(String theKey,
			String thePassword) throws APIException {
		return _create(theKey, new EncryptedString(thePassword));
	}

	/**
	 * The record is marked published before its fields are set, and a null password is accepted as
	 * is.
	 */
	public static APIAuthenticatedUser _create(String theKey,
			EncryptedString thePassword) throws APIException {
		APIAuthenticatedUser v = new APIAuthenticatedUser();
		v._setIsPublished(true);
		v.setKeyName(theKey);
		v.setPassword(thePassword);
		return v;
	}

	public EncryptedString getPassword() throws APIException {
		get();
		return itsPassword;
	}

	public void setPassword(EncryptedString thePassword) throws APIException {
		preSet();
		itsPassword = thePassword;
		postSet();
	}

	/**
	 * Returns null when the loaded record has no key name, and a null stored password gives a
	 * credential with a null clear password.
	 */
	public APICredential _getAPICredential() throws APIException {
		load();
		if (itsKeyName == null) {
			return null;
		}

		String thePassword = null;
		if (itsPassword != null) {
			thePassword = itsPassword._getClearValue();
		}
		return new APICredential(itsKeyName, thePassword);
	}

	EncryptedString itsPassword;
}
