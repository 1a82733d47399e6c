package com.ixderio.soapapi.anttask;

import com.ixderio.config.BaseData;

/**
Task that wraps a com.ixderio.config.BaseData instance.
 */
public interface IBaseData extends IBaseDataKeyID
{
	/** Return the underlying BaseData instance. */
	public BaseData getBaseData();
}
