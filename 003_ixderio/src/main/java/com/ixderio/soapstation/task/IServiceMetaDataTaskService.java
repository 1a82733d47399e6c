/*
 * JAX-RPC service interface giving the default endpoint address and two ways to get an
 * IServiceMetaDataTask proxy.
 */
package com.ixderio.soapstation.task;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface IServiceMetaDataTaskService extends Service {
    public String getIServiceMetaDataTaskAddress();

    public IServiceMetaDataTask getIServiceMetaDataTask() throws ServiceException;

    public IServiceMetaDataTask getIServiceMetaDataTask(URL portAddress) throws ServiceException;
}
