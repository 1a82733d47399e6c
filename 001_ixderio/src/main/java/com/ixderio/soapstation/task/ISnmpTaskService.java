/*
 * Contract for getting the SNMP task proxy at its default address or a given URL, and for reading
 * that address.
 */
package com.ixderio.soapstation.task;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ISnmpTaskService extends Service {
    public String getISnmpTaskAddress();

    public ISnmpTask getISnmpTask() throws ServiceException;

    public ISnmpTask getISnmpTask(URL portAddress) throws ServiceException;
}
