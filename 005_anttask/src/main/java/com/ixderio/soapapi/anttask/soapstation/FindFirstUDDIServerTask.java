package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.config.BaseData;
import com.ixderio.soapstation.db.UDDIServer;

/**
Find a UDDI server in the db using any combination of values and assign the result to the project.
 */
public class FindFirstUDDIServerTask extends FindFirstTask
{
	/******************************************************************
	Public Methods
	******************************************************************/
	public void setName(String a_name)
	{
		itsToFind.setKeyName(a_name);
	}
	/**
	 * Accepted so the attribute is valid in a build file, but it does not affect the search.
	 */
	public void setCanPublish(boolean a_publish) {	}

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
	protected UDDIServer itsToFind;

	{
		itsToFind = new UDDIServer();
	}
}
