package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.config.BaseData;
import com.ixderio.soapapi.anttask.IBaseData;

/**
Find something in the db using the given values.
 */
public abstract class FindFirstTask extends SOAPstationTaskBase implements IBaseData
{
	/******************************************************************
	Public Methods
	******************************************************************/
	/** Execute the task. */
	public void executeEx()
	throws Exception
	{
		BaseData toFind = toFind();
		// Subclasses must supply a config through _getConfig, otherwise this call fails on null.
		itsFound = _getConfig().findFirst(toFind);

		// If nothing is found, itsFound is null and this log line throws, so a missed search fails
		// the build.
		log("Found "+toFind.getClass().getName()+" '"+itsFound.getKeyName()+"' KeyID: "+getKeyID());
	}

	/** Implement the IBaseDataKeyID API. */
	public String getKeyID()
	{
		// Before execution or after a failed search there is no keyid.
		if (itsFound == null)
			return null;

		return itsFound.getKeyID();
	}

	/** Implement the IBaseData API. */
	public BaseData getBaseData()
	{
		return itsFound;
	}

	/******************************************************************
	Abstract Methods
	******************************************************************/
	/** Return the instance to search for in the configuration database. */
	protected abstract BaseData toFind();

	/******************************************************************
	Protected Variables
	******************************************************************/
	/** Hold instance being tracked. */
	private BaseData itsFound;
}
