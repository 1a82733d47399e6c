package com.ixderio.lg.db;

import com.ixderio.APIException;

/**
 * This interface is to handle situations where there are uncommitted changes about to be exported to XML.
 */

public interface IExportable
{
    /**
     * Called before export so pending changes are included.
     */
    void prepareForExport() throws APIException;
}
