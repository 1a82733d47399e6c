/*
 * Declares the JAX-RPC service contract that hands out the role task endpoint address and proxies
 * for that endpoint.
 */
package com.ixderio.soapstation.task;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface IRoleTaskService extends Service {

    String getIRoleTaskAddress();

    IRoleTask getIRoleTask() throws ServiceException;

    IRoleTask getIRoleTask(URL portAddress) throws ServiceException;
}
