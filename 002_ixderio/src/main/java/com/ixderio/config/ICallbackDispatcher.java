package com.ixderio.config;

import com.ixderio.APIException;

/**
 * Hands the changes of the configuration objects of a class to the callbacks registered for it.
 */
public interface ICallbackDispatcher {

	public void register(Class<?> pClass, ICallback pCallback) throws APIException;

	/**
	 * Declares no exception, unlike register.
	 */
	public void unregister(Class<?> pClass, ICallback pCallback);
}
