/*
 * Declares the remote read operations on the logical model endpoint: LogicalElementTO lookups by
 * query or by string id, the elements containing an id, a leaf test, and a logical prefix for a
 * site id.
 */
package com.ixderio.soapstation.task;

import com.ixderio.lg.server.task.query.LogicalElementsQuery;
import com.ixderio.lg.server.task.to.LogicalElementTO;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ILGLogicalModelTask extends Remote {
    public LogicalElementTO[] getLogicalElements( LogicalElementsQuery elementsQuery ) throws RemoteException;
    public LogicalElementTO getLogicalElement( String id ) throws RemoteException;
    public LogicalElementTO[] getContainingLogicalElements( String id ) throws RemoteException;
    public boolean getEntityIsLeaf( String id ) throws RemoteException;
    public String getLogicalPrefixForSite( String id ) throws RemoteException;
}
