package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.config.BaseData;
import com.ixderio.soapstation.db.PolicyGroup;
import com.ixderio.soapstation.db.PolicyGroupRevsMgr;

/**
Find a policy group in the db using any combination of values and assign the result to the project.
 */
public class FindFirstPolicyGroupTask extends FindFirstTask
{
	/******************************************************************
	Public Methods
	******************************************************************/
	public void setKeyID(String a_keyid)
	{
		itsToFind.setKeyID(a_keyid);
	}
	public void setRevisionNumber(Integer a_rnum)
	{
		itsToFind.setRevisionNumber(a_rnum);
	}
	public void setName(String a_name)
	{
		// The name belongs to the revisions manager, so searching by name goes through a manager
		// template.
		PolicyGroupRevsMgr rev = new PolicyGroupRevsMgr();
		rev.setKeyName(a_name);
		itsToFind.setRefRevsMgr(rev);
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
	protected PolicyGroup itsToFind;

	{
		itsToFind = new PolicyGroup();
	}
}
