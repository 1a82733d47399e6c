/*
 * Client-side service contract that yields IPolicyTask proxies, either at the address it reports
 * or at a caller-supplied URL.
 */
package com.ixderio.soapstation.task;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface IPolicyTaskService extends Service {
    public String getIPolicyTaskAddress();

    public IPolicyTask getIPolicyTask() throws ServiceException;

    public IPolicyTask getIPolicyTask(URL portAddress) throws ServiceException;
}
