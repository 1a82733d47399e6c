/*
 * JAX-RPC service interface giving the default endpoint address and two ways to get an
 * ISiteCriteriaTask proxy.
 */
package com.ixderio.soapstation.task;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ISiteCriteriaTaskService extends Service {
    public String getISiteCriteriaTaskAddress();

    public ISiteCriteriaTask getISiteCriteriaTask() throws ServiceException;

    public ISiteCriteriaTask getISiteCriteriaTask(URL portAddress) throws ServiceException;
}
