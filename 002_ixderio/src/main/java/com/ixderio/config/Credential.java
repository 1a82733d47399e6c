package com.ixderio.config;

import com.ixderio.APICredential;
import com.ixderio.APIException;

/**
 * A user name and its password, as the configuration keeps them to sign in elsewhere.
 */
public class Credential extends BaseData {

	private static final long serialVersionUID = 1L;

	protected String itsUsername;
	protected EncryptedString itsPassword;

	public Credential() {
	}

	/**
	 * Like the other getters, calls get() before reading the field.
	 */
	public String getUsername() throws APIException {
		get();
		return itsUsername;
	}

	public void setUsername(String pUsername) throws APIException {
		preSet();
		itsUsername = pUsername;
		postSet();
	}

	public EncryptedString getPassword() throws APIException {
		get();
		return itsPassword;
	}

	public void setPassword(EncryptedString pPassword) throws APIException {
		preSet();
		itsPassword = pPassword;
		postSet();
	}

	/** The password in clear text. */
	public String _getPassword() throws APIException {
		EncryptedString pw = getPassword();
		// Null when no password is set; a stored value without the "{AES}" prefix comes back as it
		// is.
		return pw == null ? null : pw._getClearValue();
	}

	/** The credential as the API client takes it, or null for no credential. */
	public static APICredential _getAPICredential(Credential pCredential) throws APIException {
		// A credential without a user name counts as no credential, even if it has a password.
		if (pCredential == null || pCredential.getUsername() == null) {
			return null;
		}
		EncryptedString pw = pCredential.getPassword();
		// A missing password is passed on as null, not as an empty string.
		return new APICredential(pCredential.getUsername(), pw == null ? null : pw._getClearValue());
	}

	@Override
	protected void subValidate(java.util.List<APIException> aReport) throws APIException {
		super.subValidate(aReport);
		// Only the user name is checked; the password may be null.
		Util.validateNotIsBlank(aReport, this, "username", itsUsername, false);
	}
}
