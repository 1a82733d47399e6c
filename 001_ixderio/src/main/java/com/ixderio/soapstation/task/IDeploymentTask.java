/*
 * Declares remote deployment operations as a JAX-RPC endpoint. ExportItem arrays go into and come
 * back from getDependencies and collectItemsForSummary, export turns items into FileDef records,
 * hasDataToExport answers per item, and importCustom takes an ImportDef and returns a String.
 * Every method can fail with RemoteException.
 */
package com.ixderio.soapstation.task;

public interface IDeploymentTask extends java.rmi.Remote {
    public com.ixderio.soapstation.db.ExportItem[] getDependencies(com.ixderio.soapstation.db.ExportItem[] collectedItems) throws java.rmi.RemoteException;
    public java.lang.String importCustom(com.ixderio.soapstation.task.ImportDef importDef) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.FileDef[] export(com.ixderio.soapstation.db.ExportItem[] exportItems) throws java.rmi.RemoteException;
    public boolean hasDataToExport(com.ixderio.soapstation.db.ExportItem exportItem) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.ExportType[] getAvailableExportTypes() throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.ExportInfoTO getExportInfo(com.ixderio.soapstation.task.ExportInfoQuery query) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.ExportItem[] collectItemsForSummary(com.ixderio.soapstation.db.ExportItem[] exportItems) throws java.rmi.RemoteException;
}
