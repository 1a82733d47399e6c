package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.soapapi.Util;
import com.ixderio.soapstation.db.Application;

/** Removes an application. */
public class DeleteApplicationTask extends DeleteTaskBase
{
	/******************************************************************
	Abstract Methods
	******************************************************************/
	/** Return the type of BaseData instances to find with this task. */
	protected Class _getRefType()
	{
		return Application.class;
	}

	/** Post-processing method for extensions; generally wrap entire task in try-catch. */
	public void executeEx()
	throws Exception
	{
		String id = locateBaseDataID();

		// A blank id, such as a reference to something absent, skips the delete instead of
		// failing.
		if (Util.isBlank(id))
			return;

		log("Deleting Application: "+id);
		_getSSTConfig().appTask.deleteApplication(id);
	}
}
