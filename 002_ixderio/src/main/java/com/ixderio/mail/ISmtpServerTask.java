package com.ixderio.mail;

import com.ixderio.APIException;
import com.ixderio.ITask;

/**
 * The SMTP server through which the server sends its e-mail.
 */
public interface ISmtpServerTask extends ITask
{
    /** The SMTP server, or null when none is set up. */
    SmtpServer getSmtpConfiguration() throws APIException;

    /** Stores the SMTP server (under {@link SmtpServer#KEY_ID}). */
    void updateSmtpConfiguration(SmtpServer smtpServer) throws APIException;
}
