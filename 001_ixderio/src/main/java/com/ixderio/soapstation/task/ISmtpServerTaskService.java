/*
 * Service contract for getting the SMTP task proxy at its configured address or at a
 * caller-supplied URL, and for reading that address.
 */
package com.ixderio.soapstation.task;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ISmtpServerTaskService extends Service {
    public String getISmtpServerTaskAddress();

    public ISmtpServerTask getISmtpServerTask() throws ServiceException;

    public ISmtpServerTask getISmtpServerTask(URL portAddress) throws ServiceException;
}
