package com.ixderio.db.sitecriteria;

import com.ixderio.APIException;

import java.util.List;

/**
 * A site of the logical model, as the IDs of its levels (node, group, service, operation) from
 * the top.
 */
public interface ISite
{
    /**
     * Index 0 is the top level, the node.
     */
    List<String> fetchLevelIDs() throws APIException;
}
