/*
 * JAX-RPC service interface giving the default endpoint address and two ways to get an
 * IServiceTask proxy.
 */
package com.ixderio.soapstation.task;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface IServiceTaskService extends Service {
    public String getIServiceTaskAddress();

    public IServiceTask getIServiceTask() throws ServiceException;

    public IServiceTask getIServiceTask(URL portAddress) throws ServiceException;
}
