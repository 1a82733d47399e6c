/*
 * Plain configuration record for alert notification: a disabled flag, recipients and an SMTP
 * server.
 */
package com.ixderio.soapstation.db;

import com.ixderio.config.BaseData;

public class AlertConfiguration extends BaseData
{

    public Boolean isDisabled;
    public String recipients;
    public SmtpServer smtpServer;

}
