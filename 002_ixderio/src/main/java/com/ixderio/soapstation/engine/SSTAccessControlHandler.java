/*
 * Gates access to the SOAP APIs on a single flag: checkAccess throws an access-denied APIException
 * while the flag is set, and the underscore accessors read and change it.
 */
package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.IAccessControlHandler;
import com.ixderio.catalog.RuntimeMessages;

public class SSTAccessControlHandler implements IAccessControlHandler
{
    protected boolean isForbidden = false;

    public void checkAccess () throws APIException
    {
        if (isForbidden)
          throw new APIException(RuntimeMessages.ACCESS_DENIED_TO_SOAP_APIS);
    }
    
	public boolean _getIsForbidden () {
		return this.isForbidden;
	}
	
	public void _setIsForbidden (boolean isForbidden) {
		this.isForbidden = isForbidden;
	}
}
