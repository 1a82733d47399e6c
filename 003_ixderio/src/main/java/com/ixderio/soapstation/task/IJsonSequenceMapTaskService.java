/*
 * JAX-RPC service view for IJsonSequenceMapTask: reports the endpoint address and returns a proxy
 * for that address or for a caller-supplied URL.
 */
package com.ixderio.soapstation.task;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface IJsonSequenceMapTaskService extends Service {
    public java.lang.String getIJsonSequenceMapTaskAddress();

    public IJsonSequenceMapTask getIJsonSequenceMapTask() throws ServiceException;

    public IJsonSequenceMapTask getIJsonSequenceMapTask(URL portAddress) throws ServiceException;

}
