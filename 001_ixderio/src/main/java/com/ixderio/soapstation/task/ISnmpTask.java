/*
 * Remote interface for SNMP agent settings: fetch, replace and validate a settings object, and
 * read the agent status as a transfer object.
 */
package com.ixderio.soapstation.task;

import com.ixderio.snmp.SnmpAgentSettings;
import com.ixderio.snmp.SnmpAgentStatusTO;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ISnmpTask extends Remote {
    public SnmpAgentSettings getSnmpConfiguration() throws RemoteException ;
    public void updateSnmpConfiguration(SnmpAgentSettings settings) throws RemoteException ;
    public void validateSnmpConfiguration(SnmpAgentSettings settings) throws RemoteException ;
    public SnmpAgentStatusTO getSnmpAgentStatus() throws RemoteException ;
}
