/*
 * Remote contract for network icons. It retrieves icon lists, single icons, and platform or
 * default node icons. It also fetches or builds icon images from query and request objects, and
 * adds, updates or deletes user icons. Every method can throw RemoteException.
 */
package com.ixderio.soapstation.task;

public interface INetworkIconTask extends java.rmi.Remote {
    public com.ixderio.lg.db.NetworkIcon[] retrieveIcons() throws java.rmi.RemoteException;
    public com.ixderio.lg.db.NetworkIcon[] retrieveNodeIcons() throws java.rmi.RemoteException;
    /**
     * Looks an icon up by integer id, unlike the user-icon methods, which take a string id.
     */
    public com.ixderio.lg.db.NetworkIcon getIcon(int id, boolean flag) throws java.rmi.RemoteException;
    public com.ixderio.lg.db.NetworkIcon findPlatformNodeIcon(java.lang.String platform) throws java.rmi.RemoteException;
    public com.ixderio.lg.db.NetworkIcon findDefaultNodeIcon() throws java.rmi.RemoteException;
    public com.ixderio.task.to.NetworkIconImageTO getNetworkIconImage(com.ixderio.lg.server.task.query.NetworkIconImageQuery query) throws java.rmi.RemoteException;
    public com.ixderio.task.to.BuiltNetworkIconImageTO buildNetworkIconImage(com.ixderio.lg.server.task.to.BuildNetworkIconImageTO request) throws java.rmi.RemoteException;
    /**
     * Returns a string identifier with no arguments, separate from the icon data calls.
     */
    public java.lang.String getNetworkIconLastModifiedIdentifier() throws java.rmi.RemoteException;
    /**
     * Maps a string key to an integer icon type on the remote side.
     */
    public int computeIDObjectIconTypeFromKey(java.lang.String key) throws java.rmi.RemoteException;
    public java.lang.String addUserIcon(com.ixderio.task.to.NetworkIconTO icon) throws java.rmi.RemoteException;
    public void deleteUserIcon(java.lang.String id) throws java.rmi.RemoteException;
    public void updateUserIcon(com.ixderio.task.to.NetworkIconTO icon) throws java.rmi.RemoteException;
}
