/*
 * Contract for getting the stats task proxy at its default address or at a given URL, and for
 * reading that address.
 */
package com.ixderio.soapstation.task;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface IStatsTaskService extends Service {
    public String getIStatsTaskAddress();

    public IStatsTask getIStatsTask() throws ServiceException;

    public IStatsTask getIStatsTask(URL portAddress) throws ServiceException;
}
