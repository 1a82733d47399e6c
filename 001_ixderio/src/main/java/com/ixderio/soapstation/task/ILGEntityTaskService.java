/*
 * Declares how clients obtain an ILGEntityTask proxy, either from the built-in address or from a
 * URL the caller provides.
 */
package com.ixderio.soapstation.task;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ILGEntityTaskService extends Service {
    public String getILGEntityTaskAddress();

    public ILGEntityTask getILGEntityTask() throws ServiceException;

    public ILGEntityTask getILGEntityTask(URL portAddress) throws ServiceException;
}
