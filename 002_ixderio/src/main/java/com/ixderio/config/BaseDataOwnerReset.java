package com.ixderio.config;

import com.ixderio.APIException;

/**
 * Clears the owner (getBaseOwner) of every object of a graph, so that the graph can be sent on
 * without the objects that own it.
 */
public class BaseDataOwnerReset extends BaseDataTraversal {

	@Override
	protected void processBaseData(BaseData pData) throws APIException {
		// The objects this one holds are walked before its own owner is cleared.
		super.processBaseData(pData);
		pData.itsBaseOwner = null;
	}
}
