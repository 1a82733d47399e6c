package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.config.BaseData;
import com.ixderio.soapstation.db.SvcGroup;

/**
Find a service group in the db using any combination of values and assign the result to the project.
 */
public class FindFirstSvcGroupTask extends FindFirstTask
{
	/******************************************************************
	Public Methods
	******************************************************************/
	public void setName(String a_name)
	{
		itsToFind.setKeyName(a_name);
	}
	public void setCategory(String a_category)
	{
		itsToFind.setCategory(a_category);
	}
	public void setRevisionNumber(Integer a_rnum)
	{
		itsToFind.setRevisionNumber(a_rnum);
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
	protected SvcGroup itsToFind;

	{
		itsToFind = new SvcGroup();
	}
}
