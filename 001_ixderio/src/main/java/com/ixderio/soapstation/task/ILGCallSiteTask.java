/*
 * Declares the remote operations a client can call on the call-site task endpoint;
 * ILGCallSiteTaskServiceLocator returns a stub that implements them. The calls cover listing and
 * updating LGNode entries, computing paths for IDObject values, finding and deleting dormant
 * links, and building holders. Every method declares RemoteException, so transport failures reach
 * callers as that checked exception.
 */
package com.ixderio.soapstation.task;

import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.server.task.query.CheckNodesQuery;
import com.ixderio.lg.server.task.query.DormantLinkQuery;
import com.ixderio.lg.server.task.to.DormantLinkTO;
import com.ixderio.lg.server.task.to.UpdateCallSiteTO;
import com.ixderio.task.to.ProcessingMsgTO;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ILGCallSiteTask extends Remote {
    public String computeDisplayPath(IDObject co) throws RemoteException;
    public LGNode[] getAllLGNodes() throws RemoteException;
    public LGNode[] getAllManagedLGNodes() throws RemoteException;
    public LGNode[] getAllUnmanagedLGNodes() throws RemoteException;
    public String addUnmanagedLGNode(LGNode lgn) throws RemoteException;
    public void updateLGNode( LGNode node ) throws RemoteException;
    /**
     * Applies one owner to every name in the array within a single remote call.
     */
    public void changeLGServiceOwner( String[] names, String owner ) throws RemoteException;
    public ProcessingMsgTO checkNodes( CheckNodesQuery readQuery ) throws RemoteException;
    public String[] computeEndpointsFromURLs( String[] urls ) throws RemoteException;
    public void deleteLGCallSite( String lgcsName ) throws RemoteException;
    public DormantLinkTO[] findDormantLinks( DormantLinkQuery dormantLinkQuery ) throws RemoteException;
    public DormantLinkTO[] findDormantNodes( DormantLinkQuery dormantLinkQuery ) throws RemoteException;
    /**
     * Takes the same DormantLinkQuery type as findDormantLinks and findDormantNodes, so one query
     * object can drive both the lookup and the deletion.
     */
    public void deleteDormantLinks( DormantLinkQuery dormantLinkQuery ) throws RemoteException;
    public void updateCallSite( UpdateCallSiteTO updateTO ) throws RemoteException;
    public IDObjectHolder buildHolder( IDObject node ) throws RemoteException;
    public IDObject findCallSite( IDObject node ) throws RemoteException;
    public String[] computePath( IDObject co ) throws RemoteException;
}
