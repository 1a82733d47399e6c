package com.ixderio.lg.server.busdel;

import com.ixderio.APIException;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.IConfigMgr;
import com.ixderio.task.busdel.DeploymentDelegate;

import java.util.Iterator;

/**
 * The deployment delegate of the management server, which DeploymentTask loads by name in the
 * server process: it exports and imports this process's configuration as its base does, and
 * leaves out of an import the monitoring objects that cannot stand (operations, services and
 * groups without parent, operation calls without both sites, scope data without scope or member),
 * repairing a call site's missing real name.
 */
public class LGDeploymentDelegate extends DeploymentDelegate
{
    protected String getAuditType()
    {
        return "LG Deployment";
    }

    protected void integrateImportedData(boolean isFullConfiguration,
                                         IConfigMgr configMgrToImport,
                                         BaseData.VectorOf importingBDs) throws APIException
    {
        VectorOfString abandoned = new VectorOfString();
        // The first pass collects the key IDs of every object to leave out, before any object is
        // removed.
        for (Iterator itr = importingBDs.iterator(); itr.hasNext();)
            extractKeyId(abandoned, (BaseData) itr.next());

        // When there is nothing to leave out, the import stays untouched.
        if ( abandoned.isEmpty() )
            return;

        for (Iterator itr = importingBDs.iterator(); itr.hasNext();)
        {
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the collection.
            if ( abandoned.contains(((BaseData) itr.next()).getKeyID()) )
                itr.remove();
        }
    }
}
