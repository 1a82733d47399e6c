/*
 * Activates or deletes a revision, each call taking a revision manager key ID string.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;

public interface IRevisionActivator {
	
	void activateRevision(String revisionMgrKeyID) throws APIException;
	void deleteRevision(String revisionMgrKeyID) throws APIException;

}
