/*
 * Remote interface for the SMTP settings: read them, replace them, and test a given configuration
 * by sending a subject and content to a recipient.
 */
package com.ixderio.soapstation.task;

import com.ixderio.mail.SmtpServer;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ISmtpServerTask extends Remote {
    public SmtpServer getSmtpConfiguration() throws RemoteException ;
    public void updateSmtpConfiguration(SmtpServer smtpServer) throws RemoteException ;
    public void testSmtpConfiguration(SmtpServer smtpServer, String subject, String content, String to) throws RemoteException ;
}
