/*
 * Declares how clients obtain an ILGGroupingTask proxy, either from the built-in address or from a
 * URL the caller supplies.
 */
package com.ixderio.soapstation.task;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ILGGroupingTaskService extends Service {
    public String getILGGroupingTaskAddress();

    public ILGGroupingTask getILGGroupingTask() throws ServiceException;

    public ILGGroupingTask getILGGroupingTask(URL portAddress) throws ServiceException;
}
