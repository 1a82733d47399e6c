/*
 * Builds e-mail messages from the SMTP server stored in the runtime configuration under
 * SmtpServer.KEY_ID. The server is read again on each call, so a change to the stored server
 * applies to the next message. isEmailEnabled tells callers whether sending is set up, and
 * newEmailMessage builds a JavaMail session and a message bound to that server.
 */
package com.ixderio.mail;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.alert.plugin.IEmailMessage;
import com.ixderio.config.BaseData;
import com.ixderio.config.Credential;
import com.ixderio.util.Shared;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends e-mail through the SMTP server of the runtime configuration ({@link SmtpServer}).
 */
public final class MailService
{
    private MailService()
    {
    }

    private static SmtpServer smtpServer() throws APIException
    {
        // The stored value is checked with instanceof, so a missing entry and an entry of any
        // other type both give null.
        BaseData bd = Shared.runtimeConfigMgr().findByKey(SmtpServer.KEY_ID);
        return bd instanceof SmtpServer ? (SmtpServer) bd : null;
    }

    /** Whether e-mail can be sent: an SMTP server is set up with its host and is not disabled. */
    public static boolean isEmailEnabled() throws APIException
    {
        SmtpServer s = smtpServer();
        return s != null && !BaseData.booleanValue(s.getIsDisabled()) && !BaseUtil.isBlank(s.getHostName());
    }

    /** A new message from the sender of the SMTP server, sent through it. */
    public static IEmailMessage newEmailMessage() throws APIException
    {
        final SmtpServer s = smtpServer();
        // A message can still be built while the server is marked disabled; only a null server or
        // a blank host stops it here.
        if (s == null || BaseUtil.isBlank(s.getHostName())) {
            throw new APIException("No SMTP server is set up (" + SmtpServer.KEY_ID + ")");
        }
        Properties props = new Properties();
        props.put("mail.smtp.host", s.getHostName());
        final Credential cred = s.getCredential();
        Authenticator auth = null;
        // SMTP authentication is switched on only when the credential has a non-blank user name,
        // and the Authenticator then supplies that user and password.
        if (cred != null && !BaseUtil.isBlank(cred.getUsername())) {
            props.put("mail.smtp.auth", "true");
            final String user = cred.getUsername();
            final String password = cred._getPassword();
            auth = new Authenticator() {
                protected PasswordAuthentication getPasswordAuthentication()
                {
                    return new PasswordAuthentication(user, password);
                }
            };
        }
        final MimeMessage message = new MimeMessage(Session.getInstance(props, auth));
        try {
            // With a blank sender address no From header is set on the message.
            if (!BaseUtil.isBlank(s.getSenderEmail())) {
                message.setFrom(new InternetAddress(s.getSenderEmail()));
            }
        }
        catch (MessagingException e) {
            throw new APIException("Invalid sender address " + s.getSenderEmail() + ": " + e.getMessage(), e);
        }
        // The returned message keeps the MimeMessage and the server from this call, so it does not
        // see later changes to the configuration.
        return new IEmailMessage() {
            public void setSubject(String theSubject) throws Exception
            {
                message.setSubject(theSubject, "UTF-8");
            }

            public String toString()
            {
                return "e-mail through " + s;
            }
        };
    }
}
