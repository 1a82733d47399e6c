/*
 * Declares the remote operations for managing GroupingScheme objects by name, listing all schemes,
 * and listing scheme types as JavaPluginLC entries; ILGGroupingTaskServiceLocator returns a stub
 * that implements them.
 */
package com.ixderio.soapstation.task;

import com.ixderio.lg.grouping.impl.GroupingScheme;
import com.ixderio.soapstation.db.JavaPluginLC;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ILGGroupingTask extends Remote {
    public GroupingScheme getScheme( String schemeName ) throws RemoteException;
    public String addScheme( GroupingScheme scheme ) throws RemoteException;
    /**
     * Takes several scheme names in one remote call.
     */
    public void deleteSchemes( String[] schemeNames ) throws RemoteException;
    public void updateScheme( GroupingScheme scheme ) throws RemoteException;
    public void duplicateScheme( String schemeName ) throws RemoteException;
    public GroupingScheme[] getAllSchemes() throws RemoteException;
    public JavaPluginLC[] getSchemeTypes() throws RemoteException;
}
