/*
 * Declares the JAX-RPC service contract that supplies the search task endpoint address and proxies
 * for it.
 */
package com.ixderio.soapstation.task;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ISearchTaskService extends Service {

    String getISearchTaskAddress();

    ISearchTask getISearchTask() throws ServiceException;

    ISearchTask getISearchTask(URL portAddress) throws ServiceException;
}
