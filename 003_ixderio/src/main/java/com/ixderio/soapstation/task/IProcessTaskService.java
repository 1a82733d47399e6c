/*
 * Client-side service contract that yields IProcessTask proxies, either at the address it reports
 * or at a caller-supplied URL.
 */
package com.ixderio.soapstation.task;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface IProcessTaskService extends Service {
    public String getIProcessTaskAddress();

    public IProcessTask getIProcessTask() throws ServiceException;

    public IProcessTask getIProcessTask(URL portAddress) throws ServiceException;
}
