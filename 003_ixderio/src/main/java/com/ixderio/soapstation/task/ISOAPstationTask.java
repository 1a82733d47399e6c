package com.ixderio.soapstation.task;

import com.ixderio.soapstation.db.SoapStationSettings;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Management interface which exposes APIs for misc settings like the global call timeout.
 */
public interface ISOAPstationTask extends Remote {

    /**
     * Returns the current settings object, including the global call timeout.
     */
    SoapStationSettings getSettings() throws RemoteException;

    void setSettings(SoapStationSettings settings) throws RemoteException;

    /**
     * The global call timeout, in seconds as the name states.
     */
    int globalCallTimeoutSec() throws RemoteException;
}
