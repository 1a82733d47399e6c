/*
 * Signals an authentication fault as an APIFaultException, with constructors that pass a fault
 * code, a catalog message and optionally parameters and a nested cause unchanged to the parent.
 */
package com.ixderio.soapstation.security;

import com.ixderio.catalog.Message;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;

public class AuthenticationException
	extends APIFaultException
{
	public AuthenticationException(FaultCodeType faultCodeType, Message message)
	{
		super(faultCodeType, message);
	}

	public AuthenticationException(FaultCodeType faultCodeType, Message message, Throwable nested)
	{
		super(faultCodeType, message, nested);
	}

	/**
	 * Varargs form; a call with one Throwable after the message still picks the Throwable
	 * overload, because Java prefers matches that need no varargs.
	 */
	public AuthenticationException(FaultCodeType faultCodeType, Message message, Object... parms)
	{
		super(faultCodeType, message, parms);
	}

	public AuthenticationException(FaultCodeType faultCodeType, Message message, Object[] parms, Throwable nested)
	{
		super(faultCodeType, message, parms, nested);
	}
}
