/*
 * Turns session data into the login or logout reply text returned to the client.
 */
package com.ixderio.soapstation.security.sso;

import java.util.List;

public interface ISessionMessageProcessor
{
    public String formatLoginReply(List<?> sessionData) throws Exception;

    public String formatLogoutReply(List<?> sessionData) throws Exception;
}
