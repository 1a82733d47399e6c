/*
 * Remote contract for managing Java plugins: listing plugin types and plugins, adding, updating
 * and deleting them, finding the objects that refer to a plugin, and computing dependencies for a
 * plugin instance. Plugins are passed as JavaPluginLC objects and addressed by a String ID. Every
 * method declares RemoteException, because the interface extends java.rmi.Remote.
 */
package com.ixderio.soapstation.task;

import com.ixderio.config.BaseData;
import com.ixderio.soapstation.db.JavaPluginInstance;
import com.ixderio.soapstation.db.JavaPluginLC;
import com.ixderio.soapstation.db.JavaPluginType;

public interface IJavaPlugInTask extends java.rmi.Remote {

    public BaseData[] findReferencedObjects(java.lang.String pluginID, boolean includeBuiltIn_InAllCheck) throws java.rmi.RemoteException;

    public JavaPluginType[] getAvailablePluginTypes() throws java.rmi.RemoteException;

    public java.lang.String addPlugin(JavaPluginLC newPlugin) throws java.rmi.RemoteException;

    public JavaPluginType getPluginType(JavaPluginLC pluginFilter) throws java.rmi.RemoteException;

    public void updatePlugin(JavaPluginLC updatedPlugin) throws java.rmi.RemoteException;

    public JavaPluginInstance computeDepencies(JavaPluginInstance instance) throws java.rmi.RemoteException;

    public void deletePlugin(java.lang.String pluginID) throws java.rmi.RemoteException;

    public JavaPluginLC[] getPlugins(JavaPluginType type) throws java.rmi.RemoteException;

    public JavaPluginLC[] getAllPlugins(boolean instancesTOs_Only) throws java.rmi.RemoteException;
}
