/*
 * Declares the JAX-RPC service contract that exposes the deployment task endpoint address and
 * hands out proxies for it.
 */
package com.ixderio.soapstation.task;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ISSODeploymentTaskService extends Service {

    String getISSODeploymentTaskAddress();

    ISSODeploymentTask getISSODeploymentTask() throws ServiceException;

    ISSODeploymentTask getISSODeploymentTask(URL portAddress) throws ServiceException;
}
