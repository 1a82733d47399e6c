package com.ixderio.security.plugin;

import com.ixderio.catalog.Message;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.security.AuthenticationException;
import com.ixderio.soapstation.security.AuthorizationException;

/**
 * Makes the exceptions with which security plug-ins refuse a call. The fault goes to the client
 * (a Client fault) when the client is to blame, else it is a Server fault.
 */
public class SecurityExceptionFactory
{
    /**
     * True gives CLIENT and false gives SERVER; this class makes no other fault codes.
     */
    private static FaultCodeType faultCode(boolean clientFault)
    {
        return clientFault ? FaultCodeType.CLIENT : FaultCodeType.SERVER;
    }

    /**
     * With no params given, the message gets an empty array, not null.
     */
    public static AuthenticationException createAuthenticationException(boolean clientFault, Message message, Object... params)
    {
        return new AuthenticationException(faultCode(clientFault), message, params);
    }

    /**
     * params is a plain array here because varargs must come last and the cause follows it.
     */
    public static AuthenticationException createAuthenticationException(boolean clientFault, Message message, Object[] params,
            Throwable cause)
    {
        return new AuthenticationException(faultCode(clientFault), message, params, cause);
    }

    /**
     * There is no variant with a cause for authorization failures.
     */
    public static AuthorizationException createAuthorizationException(boolean clientFault, Message message, Object... params)
    {
        return new AuthorizationException(faultCode(clientFault), message, params);
    }
}
