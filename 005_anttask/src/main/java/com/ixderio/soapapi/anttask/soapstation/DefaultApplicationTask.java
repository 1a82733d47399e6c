package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.soapapi.soapstation.ApplicationTask;
import com.ixderio.soapstation.db.Application;

/** Set an application as the default application.  This will always set an application as being the default application. */
public class DefaultApplicationTask extends RefTaskBase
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
		ApplicationTask slt = createTask(ApplicationTask.class);

		// The referenced Application is looked up and passed as is; an unresolved reference passes
		// null.
		slt.setDefaultApplication((Application)locateBaseData());
	}
}
