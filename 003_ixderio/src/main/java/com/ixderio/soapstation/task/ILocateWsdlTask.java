package com.ixderio.soapstation.task;

/**
 * Remote settings for locating the WSDL of discovered services.
 */
public interface ILocateWsdlTask extends java.rmi.Remote {
    public void updateLocateWsdlSettings(com.ixderio.wsdl.task.LocateWsdlSettingsTO in0) throws java.rmi.RemoteException;
    /**
     * The returned object is deserialized from the response; changing it locally alters nothing
     * remote.
     */
    public com.ixderio.wsdl.task.LocateWsdlSettingsTO getLocateWsdlSettings() throws java.rmi.RemoteException;
}
