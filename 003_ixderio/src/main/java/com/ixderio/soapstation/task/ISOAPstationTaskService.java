/*
 * Declares the JAX-RPC service contract for locating the settings task endpoint and obtaining
 * proxies to it.
 */
package com.ixderio.soapstation.task;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ISOAPstationTaskService extends Service {

    String getISOAPstationTaskAddress();

    ISOAPstationTask getISOAPstationTask() throws ServiceException;

    ISOAPstationTask getISOAPstationTask(URL portAddress) throws ServiceException;
}
