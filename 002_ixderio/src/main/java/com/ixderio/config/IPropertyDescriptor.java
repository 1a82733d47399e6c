package com.ixderio.config;

import com.ixderio.APIException;

/**
 * A property of a class read and written through its getter and setter.
 */
public interface IPropertyDescriptor {

	/**
	 * For Util's bean properties, the name Introspector derives from the getter and setter.
	 */
	public String getName();

	public Object get(Object pTarget) throws APIException;

	/**
	 * pValue must suit the parameter type of the setter.
	 */
	public void set(Object pTarget, Object pValue) throws APIException;
}
