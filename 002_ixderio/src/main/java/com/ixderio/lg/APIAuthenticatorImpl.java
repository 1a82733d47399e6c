package com.ixderio.lg;

import com.ixderio.APIAuthenticator;
import com.ixderio.APIException;
import com.ixderio.APIFactory;
import com.ixderio.config.EncryptedString;
import com.ixderio.config.IConfigMgr;
import com.ixderio.config.IConfigTask;
import com.ixderio.config.Util;

import java.util.List;

/**
 * Checks API key/password pairs against the APIAuthenticatedUser entries held by the cached config
 * task.
 */
public class APIAuthenticatorImpl implements APIAuthenticator {
	public APIAuthenticatorImpl() throws APIException {
		itsConfigTask = (IConfigTask) APIFactory.remoteCreate("cached://",
				IConfigMgr.class);
	}

	/**
	 * Outcomes: no users stored means access is allowed for any key. Users stored but the key is
	 * blank or unknown means access is denied. Otherwise access is allowed only if one stored
	 * entry's password equals the given one.
	 */
	public boolean authenticateAPI(String theKey, String thePassword)
			throws APIException {

		// Authenticate by checking if ConfigTask can find the userName and
		// password

		boolean checkIfFound = true;
		boolean result = false;

		if (Util.isBlank(theKey) == true) {
			// Check to see if there are any entries in the DB. If yes then deny
			// access if not allow.
			int found = itsConfigTask.findCount(new APIAuthenticatedUser(), 1);
			if (found == 0)
				checkIfFound = !checkIfFound;
		} else {
			// The template carries only the key; its password is left null.
			List c = itsConfigTask.find(APIAuthenticatedUser
					._create(theKey, (EncryptedString) null));

			// Theoretically there should be max one entry for a user
			if (Util.isBlank(c) == true) {
				// Check to see if there are any entries in the DB. If yes then
				// deny
				// access if not allow.
				int found = itsConfigTask.findCount(new APIAuthenticatedUser(), 1);

				if (found == 0)
					checkIfFound = !checkIfFound;
			} else {
				// Loop on the found entries checking for a password match
				int count = c.size();
				// Walks the entries from last to first and stops at the first password match.
				while (count-- > 0) {
					APIAuthenticatedUser target = (APIAuthenticatedUser) c.get(count);
					if (EncryptedString.equals(target.getPassword(), thePassword)) {
						result = true;
						break;
					}
				}
			}
		}

		// checkIfFound is false only when the store holds no users. result is still false then, so
		// this returns true.
		return (checkIfFound == true) ? result : !result;
	}

	/**
	 * Stores a new published user named "admin" through the given task and returns the instance
	 * that set() hands back.
	 */
	public static APIAuthenticatedUser _createDefaultAdmin(IConfigTask theTask)
			throws APIException {
		APIAuthenticatedUser aua = (APIAuthenticatedUser) theTask
				.set(APIAuthenticatedUser._create("admin", "security"));
		return aua;
	}

	IConfigTask itsConfigTask;
}
