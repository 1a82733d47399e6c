package com.ixderio.db;

import com.ixderio.APIException;
import com.ixderio.config.IDObject;
import com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria;

/**
 * Something assigned to the sites of the logical model: the sites of the provider it applies to,
 * those left out, and whether it applies on the consumer side.
 */
public interface ISiteAssignment
{
    boolean fetchIsConsumerSide() throws APIException;

    /**
     * The provider sites it applies to; fetchExcludedProviders gives those left out.
     */
    AbstractSiteCriteria fetchProvider() throws APIException;

    IDObject.VectorOf fetchExcludedProviders() throws APIException;
}
