/*
 * Declares how clients obtain an ILGCallSiteTask proxy, either from the built-in address or from a
 * URL the caller supplies.
 */
package com.ixderio.soapstation.task;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ILGCallSiteTaskService extends Service {
    public String getILGCallSiteTaskAddress();

    public ILGCallSiteTask getILGCallSiteTask() throws ServiceException;

    public ILGCallSiteTask getILGCallSiteTask(URL portAddress) throws ServiceException;
}
