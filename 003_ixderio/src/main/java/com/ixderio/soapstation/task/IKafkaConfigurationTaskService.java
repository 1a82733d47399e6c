/*
 * JAX-RPC service view for IKafkaConfigurationTask: gives the endpoint address and returns a proxy
 * for that address or for a caller-given URL.
 */
package com.ixderio.soapstation.task;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface IKafkaConfigurationTaskService extends Service {
    public java.lang.String getIKafkaConfigurationTaskAddress();

    public IKafkaConfigurationTask getIKafkaConfigurationTask() throws ServiceException;

    public IKafkaConfigurationTask getIKafkaConfigurationTask(URL portAddress) throws ServiceException;

}
