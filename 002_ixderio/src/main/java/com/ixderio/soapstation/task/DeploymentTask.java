/*
 * Remote deployment task that hands every export, dependency, import and summary request to one
 * DeploymentDelegate held in itsDelegate. The constructor creates that delegate, choosing a
 * server-specific subclass by name on an Ixderio server and the base class elsewhere, and later
 * calls reuse it through getDelegate. Five of the operations return null for blank input without
 * reaching the delegate; the other three pass their argument straight through.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.soapstation.db.ExportItem;
import com.ixderio.task.busdel.DeploymentDelegate;

/**
 * The server-side DeploymentTask.
 */
public class DeploymentTask extends RMIUnicastRemoteObject implements IDeploymentTask {

    /**
     * Protected so subclasses can read or replace the delegate; getDelegate only creates one while
     * this is null.
     */
    protected DeploymentDelegate itsDelegate;

    public DeploymentTask() throws APIException {
        super();
        // Builds the delegate at construction, so a failure to load the server delegate class
        // shows up when the task is created rather than on its first call.
        init();
    }

    private void init() throws APIException {
        getDelegate();
    }

    /**
     * Created once and reused. On an Ixderio server the delegate class is loaded by name, so it
     * must be present on the classpath there; elsewhere the base DeploymentDelegate is used.
     */
    private DeploymentDelegate getDelegate() throws APIException {
        if (itsDelegate == null) {
        	if (ProductInfo.isIxderioServer()) {
        		// The named class must extend DeploymentDelegate, or this cast fails.
        		itsDelegate = (DeploymentDelegate)BaseUtil.newInstance("com.ixderio.lg.server.busdel.LGDeploymentDelegate");
        	}else {
        		itsDelegate = new DeploymentDelegate();
        	}
        }
        return itsDelegate;
    }

    public FileDef.VectorOf export(ExportItem.VectorOf anItems) throws APIException {
        // Blank input returns null without calling the delegate; getDependencies, importCustom,
        // collectItemsForSummary and collectBDsToExport follow the same rule.
        if (Util.isBlank(anItems))
            return null;
        return getDelegate().export(anItems);
    }

    public ExportItem.VectorOf getDependencies(ExportItem.VectorOf anItems) throws APIException {
        if (Util.isBlank(anItems))
            return null;
        return getDelegate().getDependencies(anItems);
    }

    public ExportType.VectorOf getAvailableExportTypes()  throws APIException {
        // Takes no input, so there is nothing to check before delegating.
        return getDelegate().getAvailableExportTypes();
    }

    public boolean hasDataToExport(ExportItem anItem) throws APIException {
    	// Unlike the list operations, the item is passed through without a blank check.
    	return getDelegate().hasDataToExport(anItem);
    }

    public String importCustom(ImportDef anImportDef)  throws APIException {
        if (Util.isBlank(anImportDef))
            return null;
        return getDelegate().importCustom(anImportDef);
    }

    public ExportInfoTO getExportInfo(ExportInfoQuery anEIQuery)  throws APIException {
        // The query is passed to the delegate unchecked, even when null.
        return getDelegate().getExportInfo(anEIQuery);
    }

    public ExportItem.VectorOf collectItemsForSummary(ExportItem.VectorOf anItems) throws APIException {
        if (Util.isBlank(anItems))
            return null;
        return getDelegate().collectItemsForSummary(anItems);
    }

    public BaseData.VectorOf collectBDsToExport(ExportItem.VectorOf anItems) throws APIException {
        if (Util.isBlank(anItems))
            return null;
        return getDelegate().collectBDsToExport(anItems);
    }
}
