package com.ixderio.config;

/**
 * Hands the changes of the configuration objects of a class to the callbacks registered for it.
 */
public interface ICallbackDispatcher {

	public void register(Class<?> pClass, ICallback pCallback);

	public void unregister(Class<?> pClass, ICallback pCallback);
}
