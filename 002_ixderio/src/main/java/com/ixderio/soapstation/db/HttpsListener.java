/*
 * An HTTP listener whose validation is inherited unchanged and whose equivalence check compares
 * only the port.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;

import java.util.List;

public class HttpsListener extends HTTPListener implements IListener {

	//////
	// Validation.
	//

	protected void lightValidate(List<APIException> acc) throws APIException {
		super.lightValidate(acc);
	}

	protected void subValidate(List<APIException> acc) throws APIException {
		super.subValidate(acc);
	}

	//////
	// Equivalence.
	//
	
	public boolean _isEquivalent(Object aThat) throws APIException {
		if (aThat == null) return false;
		// An exact class match is required, so an HTTPListener or a further subclass with the same
		// port is not equivalent.
		if (aThat.getClass() != this.getClass()) return false;
		load();
		HttpsListener them = (HttpsListener) aThat;
		if (intValue(getPort()) != intValue(them.getPort())) return false;
		return true;
	}

}
