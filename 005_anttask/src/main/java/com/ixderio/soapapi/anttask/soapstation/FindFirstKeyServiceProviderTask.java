package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.config.BaseData;
import com.ixderio.soapstation.db.KeyServiceLC;

/**
Find a service provider in the db using any combination of values and assign the result to the project.
 */
public class FindFirstKeyServiceProviderTask extends FindFirstTask
{
	/******************************************************************
	Public Methods
	******************************************************************/
	public void setKeyID(String a_keyid)
	{
		itsToFind.setKeyID(a_keyid);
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
	protected KeyServiceLC itsToFind;

	{
		itsToFind = new KeyServiceLC();
	}
}
