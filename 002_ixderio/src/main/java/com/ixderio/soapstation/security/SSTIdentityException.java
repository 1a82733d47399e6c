/*
 * Exception type for identity errors, carrying a fault code, a catalog message and its arguments,
 * plus an optional cause; both constructors pass everything straight to APIFaultException.
 */
package com.ixderio.soapstation.security;

import com.ixderio.catalog.Message;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;

public class SSTIdentityException extends APIFaultException
{
    public SSTIdentityException(FaultCodeType theFaultCodeType, Message theErrMsg, Object[] theArgs)
    {
        super(theFaultCodeType, theErrMsg, theArgs);
    }
    
    public SSTIdentityException(FaultCodeType theFaultCodeType, Message theErrMsg, Object[] theArgs, Throwable theCause)
    {
        super(theFaultCodeType, theErrMsg, theArgs, theCause);
    }
}
