package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.config.BaseData;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.SvcGroup;

import org.apache.tools.ant.types.Reference;

/**
Find an access point in the db using any combination of values and assign the result to the project.
 */
public class FindFirstAccessPointTask extends FindFirstTask
{
	/******************************************************************
	Public Methods
	******************************************************************/
	public void setName(String a_name)
	{
		itsToFind.setKeyName(a_name);
	}
	public void setUniqueKey(String a_uniq)
	{
		itsToFind.setUniqueKey(a_uniq);
	}
	public void setSvcGroup(Reference a_ref)
	{
		// When a_ref is set but does not resolve, the group filter gets a null keyid rather than
		// being cleared.
		String id = locateBaseDataID(a_ref);
		
		if (a_ref == null)
			itsToFind.setSvcGroup(null);
		else
		{
			SvcGroup sg = new SvcGroup();
			sg.setKeyID(id);
			itsToFind.setSvcGroup(sg);
		}
	}

	/******************************************************************
	Protected Methods
	******************************************************************/
	/** Return the instance to search for in the configuration database. */
	protected BaseData toFind()
	{
		// Setters fill this instance as the search template; fields left unset take no part in the
		// match.
		return itsToFind;
	}

	/******************************************************************
	Protected Variables
	******************************************************************/
	/** Instance that must be found. */
	protected AccessPointNode itsToFind;

	{
		itsToFind = new AccessPointNode();
	}
}
