package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.config.BaseData;
import com.ixderio.soapstation.db.Application;

/**
Find an application in the db using any combination of values and assign the result to the project.
 */
public class FindFirstApplicationTask extends FindFirstTask
{
	/******************************************************************
	Public Methods
	******************************************************************/
	public void setName(String a_name)
	{
		itsToFind.setKeyName(a_name);
	}

	/******************************************************************
	Protected Methods
	******************************************************************/
	/** Return the instance to search for in the configuration database. */
	protected BaseData toFind()
	{
		return itsToFind;
	}

	/******************************************************************
	Protected Variables
	******************************************************************/
	/** Instance that must be found. */
	protected Application itsToFind;

	{
		itsToFind = new Application();
	}
}
