package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.soapapi.Util;
import com.ixderio.soapapi.anttask.IBaseDataKeyID;
import com.ixderio.soapapi.soapstation.ServiceTask;
import com.ixderio.soapstation.db.SvcGroup;

/** Duplicate a specific Service Group Revision; identify a Service Group by it's name. */
public class DuplicateSvcGroupRevTask extends RefTaskBase implements IBaseDataKeyID
{
	/******************************************************************
	Abstract Methods
	******************************************************************/
	/** Return the type of BaseData instances to find with this task. */
	protected Class _getRefType()
	{
		return SvcGroup.class;
	}

	/** Implement the IBaseDataKeyID API. */
	public String getKeyID()
	{
		// Null until executeEx has duplicated a revision.
		return itsNewRev;
	}

	/** Post-processing method for extensions; generally wrap entire task in try-catch. */
	public void executeEx()
	throws Exception
	{
		ServiceTask       slv = createTask(ServiceTask.class);
		String                       id = locateBaseDataID();

		// A blank id skips duplication and leaves getKeyID returning null.
		if (Util.isBlank(id))
			return;

		log("Duplicating Service Group Revision: "+id);
		// The new revision's id replaces any earlier one, so only the latest duplicate is
		// referenced.
		itsNewRev = slv.config().serviceTask.addServiceGroupRevision(id);
		log("New Service Group Revision is: "+itsNewRev);
	}

	/** Revision that was added. */
	protected String itsNewRev;
}
