/*
 * Signals an authorization fault as an APIFaultException; each constructor forwards its fault
 * code, catalog message, optional parameter array and optional cause unchanged to the parent.
 */
package com.ixderio.soapstation.security;

import com.ixderio.catalog.Message;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;

public class AuthorizationException
	extends APIFaultException
{
	public AuthorizationException(FaultCodeType faultCodeType,
								  Message message)
	{
		super(faultCodeType, message);
	}

	/**
	 * Parameters come as a plain array, not varargs, so callers build the array themselves.
	 */
	public AuthorizationException(FaultCodeType faultCodeType,
									Message message,
	                              Object[] parms)
	{
		super(faultCodeType, message, parms);
	}

    public AuthorizationException(FaultCodeType faultCodeType,
									Message message,
									Throwable nested)
	{
        super(faultCodeType, message, nested);
    }
    
    public AuthorizationException(FaultCodeType faultCodeType,
									Message message,
	                              Object[] parms,
	                              Throwable nested)
	{
        super(faultCodeType, message, parms, nested);
    }
}
