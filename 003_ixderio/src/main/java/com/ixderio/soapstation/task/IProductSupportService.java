/*
 * Client-side service contract that yields IProductSupport proxies, either at the address it
 * reports or at a caller-supplied URL.
 */
package com.ixderio.soapstation.task;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface IProductSupportService extends Service {
    public String getIProductSupportAddress();

    public IProductSupport getIProductSupport() throws ServiceException;

    public IProductSupport getIProductSupport(URL portAddress) throws ServiceException;
}
