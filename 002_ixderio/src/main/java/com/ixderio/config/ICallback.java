package com.ixderio.config;

import com.ixderio.APIException;

/**
 * Told of the changes of a config manager: an object stored for the first time, an object
 * stored again, an object deleted. Registered with IConfigMgr.register for one class name, or
 * for all classes with a null name.
 */
public interface ICallback {

	/**
	 * Gets the object itself, typed Object.
	 */
	public void isNew(Object pSharedData) throws APIException;

	public void isChanged(Object pSharedData) throws APIException;

	/**
	 * Only the key name and class are passed, not the object.
	 */
	public void isDeleted(String pKeyName, Class<? extends BaseData> pClass) throws APIException;
}
