package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.soapapi.Util;
import com.ixderio.soapapi.soapstation.ServiceTask;
import com.ixderio.soapstation.db.SvcGroup;

/** Activate a specific Service Group Revision. */
public class ActivateSvcGroupRevTask extends RefTaskBase
{
	/******************************************************************
	Abstract Methods
	******************************************************************/
	/** Return the type of BaseData instances to find with this task. */
	protected Class _getRefType()
	{
		return SvcGroup.class;
	}

	/** Post-processing method for extensions; generally wrap entire task in try-catch. */
	public void executeEx()
	throws Exception
	{
		// The service task is created before the id check, so it is built even when nothing is
		// activated.
		ServiceTask       slv = createTask(ServiceTask.class);
		String                       id = locateBaseDataID();

		// A blank or unresolved id makes the task a silent no-op.
		if (Util.isBlank(id))
			return;

		log("Activating Service Group: "+id);
		slv.config().serviceTask.activateServiceGroupRevision(id);
	}
}
