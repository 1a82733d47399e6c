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

    protected DeploymentDelegate itsDelegate;

    /**
     * Resolves the delegate right away, so a failure to create it surfaces from the constructor
     * instead of from the first call.
     */
    public DeploymentTask() throws APIException {
        super();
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
        		itsDelegate = (DeploymentDelegate)BaseUtil.newInstance("com.ixderio.lg.server.busdel.LGDeploymentDelegate");
        	}else {
        		itsDelegate = new DeploymentDelegate();
        	}
        }
        return itsDelegate;
    }

    public FileDef.VectorOf export(ExportItem.VectorOf anItems) throws APIException {
        // Blank input returns null without reaching the delegate; export, getDependencies,
        // importCustom, collectItemsForSummary and collectBDsToExport all follow this rule.
        if (Util.isBlank(anItems))
            return null;
        FileDef.VectorOf result = getDelegate().export(anItems);
        return result;
    }

    public ExportItem.VectorOf getDependencies(ExportItem.VectorOf anItems) throws APIException {
        if (Util.isBlank(anItems))
            return null;
        ExportItem.VectorOf result = getDelegate().getDependencies(anItems);
        return result;
    }

    public ExportType.VectorOf getAvailableExportTypes()  throws APIException {
        ExportType.VectorOf result = getDelegate().getAvailableExportTypes();
        return result;
    }

    /**
     * Unlike the methods with list input, no blank check is made here; the item is handed to the
     * delegate as is.
     */
    public boolean hasDataToExport(ExportItem anItem) throws APIException {
    	boolean result = getDelegate().hasDataToExport(anItem);
    	return result;
    }

    public String importCustom(ImportDef anImportDef)  throws APIException {
        if (Util.isBlank(anImportDef))
            return null;
        String result = getDelegate().importCustom(anImportDef);
        return result;
    }

    public ExportInfoTO getExportInfo(ExportInfoQuery anEIQuery)  throws APIException {
        ExportInfoTO result = getDelegate().getExportInfo(anEIQuery);
        return result;
    }

    public ExportItem.VectorOf collectItemsForSummary(ExportItem.VectorOf anItems) throws APIException {
        if (Util.isBlank(anItems))
            return null;
        ExportItem.VectorOf result = getDelegate().collectItemsForSummary(anItems);
        return result;
    }

    public BaseData.VectorOf collectBDsToExport(ExportItem.VectorOf anItems) throws APIException {
        if (Util.isBlank(anItems))
            return null;
        BaseData.VectorOf result = getDelegate().collectBDsToExport(anItems);
        return result;
    }
}
