package com.ixderio.alert.plugin;

/**
 * An e-mail that an alert notifier plug-in fills in and sends through the server's mail
 * settings.
 */
public interface IEmailMessage {

    /**
     * Only the subject is set through this interface.
     */
    public void setSubject(String theSubject) throws Exception;
}
