package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.soapapi.Util;
import com.ixderio.soapapi.soapstation.ServiceTask;
import com.ixderio.soapstation.db.SvcGroup;

/** Delete a Service Group or Service Group Revision. */
public class DeleteSvcGroupTask extends DeleteTaskBase
{
	/******************************************************************
	Abstract Methods
	******************************************************************/
	/** Return the type of BaseData instances to find with this task. */
	protected Class _getRefType()
	{
		return SvcGroup.class;
	}

	/** Setup to delete all revisions */
	public void setAllRevs(boolean a_allrevs)
	{
		itsAllRevs = a_allrevs;
	}

	/** Post-processing method for extensions; generally wrap entire task in try-catch. */
	public void executeEx()
	throws Exception
	{
		ServiceTask       slv = createTask(ServiceTask.class);
		String                       id = locateBaseDataID();

		// A blank id skips the delete, so deleting something already gone does not fail the build.
		if (Util.isBlank(id))
			return;

		// allRevs deletes every revision of the group; otherwise only the revision behind the id
		// is removed.
		if (itsAllRevs)
		{
			log("Deleting all revisions of Service Group: "+id);
			slv.config().serviceTask.deleteServiceGroupRevisions(id);
		}
		else
		{
			log("Deleting Service Group Revision: "+id);
			slv.config().serviceTask.deleteServiceGroup(id);
		}
	}

	/******************************************************************
	Protected Variables
	******************************************************************/
	/** All revisions should be deleted. */
	protected boolean itsAllRevs;
}
