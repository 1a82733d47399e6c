/*
 * Declares export and import of deployment items: export turns items into file defs,
 * getDependencies and collectItemsForSummary take and return item lists, and the remaining calls
 * query export types and export info.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.soapstation.db.ExportItem;

import java.rmi.RemoteException;

public interface IDeploymentTask extends ITask {

    public FileDef.VectorOf export(ExportItem.VectorOf i_items) throws APIException;

    public ExportItem.VectorOf getDependencies(ExportItem.VectorOf i_items) throws APIException;
    
    public boolean hasDataToExport(ExportItem i_item) throws APIException;

    /**
     * The only call here that also declares RemoteException.
     */
    public String importCustom(ImportDef i_def) throws APIException, RemoteException;

    public ExportType.VectorOf getAvailableExportTypes() throws APIException;

    public ExportInfoTO getExportInfo(ExportInfoQuery i_query) throws APIException;

    public ExportItem.VectorOf collectItemsForSummary(ExportItem.VectorOf i_items) throws APIException;
}
