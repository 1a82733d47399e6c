package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.config.BaseData;
import com.ixderio.soapapi.anttask.BaseDataType;
import com.ixderio.soapstation.db.EndpointPrefix;

/**
Wrap a com.ixderio.soapstation.db.EndpointPrefix instance as a type of task.
 */
public class EndpointPrefixType extends BaseDataType
{
	/******************************************************************
	Public Methods
	******************************************************************/
	/** Task Attribute Method. */
	public void setValue(String a_value)
	{
		// Each attribute setter creates the prefix on first use, so any set attribute yields a
		// non-null instance.
		_getEndpointPrefix(true).setValue(a_value);
	}

	/** Task Attribute Method. */
	public void setEnabled(Boolean a_value)
	{
		_getEndpointPrefix(true).setEnabled(a_value);
	}

	/** Task Attribute Method. */
	public void setWeight(Integer a_value)
	{
		_getEndpointPrefix(true).setWeight(a_value);
	}

	/******************************************************************
	Public Methods
	******************************************************************/
	/** Return the EndpointPrefix instance, creating it if requested. */
	public EndpointPrefix _getEndpointPrefix(boolean a_create)
	{
		// With a_create false this returns null for an element that had no attributes; callers use
		// that to skip it.
		if (itsVal == null && a_create)
			itsVal = new EndpointPrefix();

		return itsVal;
	}

	/** Return the underlying BaseData instance. */
	public BaseData _getBaseData()
	{
		// Always creates the instance, so setNull produces a prefix even when no attribute was
		// set.
		return _getEndpointPrefix(true);
	}

	/******************************************************************
	Protected Variables
	******************************************************************/
	/** Endpoint prefix being configured. */
	protected EndpointPrefix                     itsVal;
}
