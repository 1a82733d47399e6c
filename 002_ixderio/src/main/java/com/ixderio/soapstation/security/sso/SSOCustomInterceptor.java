/*
 * Handles SSO login and logout calls inside the request pipeline. For each request message it
 * builds a login or logout context and passes it to the configured ISessionInterceptor. It then
 * formats the outcome with the configured ISessionMessageProcessor and answers the call directly
 * with that reply. Subclasses must assign both delegate fields before invoke runs, as
 * SelectAccessCustomInterceptor does in init. Calls into the session interceptor are bracketed by
 * giving up and then retaking the PrioritySemaphore.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.security.plugin.ICredential;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IInterceptor;
import com.ixderio.soapstation.plugin.inproc.MessageType;
import com.ixderio.soapstation.plugin.inproc.ReturnStatusType;
import com.ixderio.soapstation.security.sso.ISessionInterceptor.IProcessLoginRequestContext;
import com.ixderio.soapstation.security.sso.ISessionInterceptor.IProcessLogoutRequestContext;
import com.ixderio.util.PrioritySemaphore;

import java.util.List;

public abstract class SSOCustomInterceptor implements IInterceptor
{
    public static String LOGIN_SESSION_OP = "login";
    public static String LOGOUT_SESSION_OP = "logout";
    /**
     * Both delegates stay null until a subclass sets them; invoke and the four forwarding methods
     * call them without checks.
     */
    protected ISessionInterceptor itsSessionInterceptor;
    protected ISessionMessageProcessor itsMessageProcessor;

    public void destroy(IInit.IDestroyContext destroyContext)
                     throws Exception
    {
    }

    public void invoke(IInterceptor.IInvokeContext invokeContext)
                     throws Exception
    {
        ICallInfo callInfo = invokeContext.getCallInfo();
        // Only request messages are handled; other message types pass through untouched, with no
        // reply set.
        if (callInfo.getMessageType() != MessageType.REQUEST)
        {
            return;
        }
        String op = callInfo.getOperationName();
        boolean isLoginOp = true;
        List<ICredential> credentials = (List<ICredential>) callInfo.getRequestCredentials();
        String replyMessage;
        // Any operation other than login is handled as a logout
        if (op.equalsIgnoreCase(LOGIN_SESSION_OP))
        {
            ProcessLoginRequestContext loginCtx;
            loginCtx = new ProcessLoginRequestContext(credentials,
                                                      callInfo.getOriginAddress(),
                                                      callInfo.getMessageContent(),
                                                      callInfo.getTransportProperties(),
                                                      callInfo.getAccessPointID());
            processLoginRequest(loginCtx);
            // Session data is read from the concrete context after the session interceptor
            // returns. It holds whatever the interceptor passed to setSessionData, or null if it
            // set nothing.
            replyMessage = formatLoginReply(loginCtx.getSessionData());
        }
        else
        {
            IProcessLogoutRequestContext logoutCtx = new ProcessLogoutRequestContext(credentials, callInfo.getOriginAddress());
            processLogoutRequest(logoutCtx);
            // The logout reply is always formatted from null session data, since the logout
            // context carries none back.
            replyMessage = formatLogoutReply(null);
        }
        // Setting REPLY and overwriting the message content turns the request into its own
        // response. getBytes() with no argument encodes the reply in the platform default charset.
        invokeContext.setReturnStatus(ReturnStatusType.REPLY);
        callInfo.setMessageContent(replyMessage.getBytes(), false);
    }

    /**
     * Gives up the PrioritySemaphore while the session interceptor runs and retakes it in finally,
     * so it is retaken even when the login processing throws.
     */
    public void processLoginRequest(IProcessLoginRequestContext loginCtx)
                     throws Exception
    {
        PrioritySemaphore.releaseSemaphore();
        try
        {
            itsSessionInterceptor.processLoginRequest(loginCtx);
        }
        finally
        {
            PrioritySemaphore.acquireSemaphore();
        }
    }

    /**
     * Uses the same release-and-retake bracketing around the session interceptor as the login
     * path.
     */
    public void processLogoutRequest(IProcessLogoutRequestContext logoutCtx)
                     throws Exception
    {
        PrioritySemaphore.releaseSemaphore();
        try
        {
            itsSessionInterceptor.processLogoutRequest(logoutCtx);
        }
        finally
        {
            PrioritySemaphore.acquireSemaphore();
        }
    }

    /**
     * Forwards to the message processor; an override here changes the reply that invoke sends
     * back.
     */
    public String formatLoginReply(List<?> sessionData)
                     throws Exception
    {
        return itsMessageProcessor.formatLoginReply(sessionData);
    }

    public String formatLogoutReply(List<?> sessionData)
                     throws Exception
    {
        return itsMessageProcessor.formatLogoutReply(sessionData);
    }

}
