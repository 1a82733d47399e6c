package com.ixderio.jetty.task;

import com.ixderio.jetty.db.HttpListener;

/**
 * Remote operations of the server's IListenersTask service on HTTP(S) listeners (IListenersTaskStub
 * calls them over SOAP).
 */
public interface IListenersTask extends java.rmi.Remote {
    /**
     * The whole array is checked in one call, and a rejection can only arrive as a
     * RemoteException.
     */
    public void validateListeners(HttpListener[] newListeners) throws java.rmi.RemoteException;
    /**
     * createListener returns a String, while updateListener returns nothing.
     */
    public String createListener(HttpListener listener) throws java.rmi.RemoteException;
    public HttpListener retrieveListener(String keyID) throws java.rmi.RemoteException;
    public void deleteListener(String keyID) throws java.rmi.RemoteException;
    public HttpListener[] getAllListeners() throws java.rmi.RemoteException;
    public void updateListener(HttpListener listener) throws java.rmi.RemoteException;
}
