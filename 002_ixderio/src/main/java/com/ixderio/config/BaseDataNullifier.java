package com.ixderio.config;

import com.ixderio.APIException;

/**
 * A walk that stops at the objects that must not be modified (shouldNotBeModified): they are
 * not processed and the objects they hold are not reached through them.
 */
public class BaseDataNullifier extends BaseDataTraversal {

	@Override
	protected boolean shouldProcess(BaseData pData) throws APIException {
		// An object whose _getIsNull is true is recorded as seen but never processed, so nothing
		// is reached through it.
		return super.shouldProcess(pData) && !pData._getIsNull();
	}

	@Override
	protected void processBaseData(BaseData pData) throws APIException {
		// The object is already marked processed at this point; only the walk through its fields
		// is skipped.
		if (!shouldNotBeModified(pData)) {
			super.processBaseData(pData);
		}
	}

	/** True for an object the walk must leave as it is; by default none. */
	protected boolean shouldNotBeModified(Object pData) {
		return false;
	}
}
