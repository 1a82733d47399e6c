package com.ixderio.soapapi.anttask;

import com.ixderio.config.BaseData;
import com.ixderio.soapapi.Config;
import com.ixderio.soapapi.Util;

import org.apache.tools.ant.ProjectComponent;

/**
Wrap a com.ixderio.config.BaseData instance as a type of task.
 */
public abstract class BaseDataType extends ProjectComponent
{
	/******************************************************************
	Public Methods
	******************************************************************/
	/** Mark this instance as null. */
	public void setNull(boolean do_set_null)
	{
		// The flag is not consulted: any call, even with false, marks the wrapped BaseData as
		// null, and calling _getBaseData here may create that instance.
		Util.setAsNull(_getBaseData());
	}

	/** Return the underlying BaseData instance. */
	public abstract BaseData _getBaseData();

	/** Post-processing that can be overridden by sub class. */
	public void execute(Config a_config)
	throws Exception
	{
	}
}
