/*
 * Lets callers read and replace the SMTP server stored in the runtime configuration. Both
 * MailService and EmailPlugin look it up under SmtpServer.KEY_ID.
 */
package com.ixderio.mail;

import com.ixderio.APIException;
import com.ixderio.soapstation.task.BaseTask;
import com.ixderio.util.Shared;

/**
 * Reads and stores the SMTP server of the runtime configuration, where {@link MailService} reads
 * it.
 */
public class SmtpServerTask extends BaseTask implements ISmtpServerTask
{
    public SmtpServerTask() throws APIException
    {
        super(true);
    }

    public SmtpServer getSmtpConfiguration() throws APIException
    {
        // Returns null when no entry exists, and the cast throws ClassCastException if the key
        // holds a value of another type.
        return (SmtpServer) Shared.runtimeConfigMgr().findByKey(SmtpServer.KEY_ID);
    }

    public void updateSmtpConfiguration(SmtpServer smtpServer) throws APIException
    {
        validateParam(smtpServer, "smtpServer");
        // Setting the key overrides whatever key the caller gave, so the server is always stored
        // where the mail code looks it up.
        smtpServer.setKeyID(SmtpServer.KEY_ID);
        update(smtpServer, "smtpServer");
    }

    protected String getAuditType()
    {
        return "SmtpServer";
    }
}
