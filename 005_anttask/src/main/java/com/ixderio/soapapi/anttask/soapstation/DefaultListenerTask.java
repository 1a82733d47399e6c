package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.soapapi.soapstation.TransportsTask;
import com.ixderio.soapstation.db.Transport;

/** Set a listener as the default listener.  This will always set a listener as being the default listener. */
public class DefaultListenerTask extends RefTaskBase
{
	/******************************************************************
	Abstract Methods
	******************************************************************/
	/** Return the type of BaseData instances to find with this task. */
	protected Class _getRefType()
	{
		return Transport.class;
	}

	/** Post-processing method for extensions; generally wrap entire task in try-catch. */
	public void executeEx()
	throws Exception
	{
		TransportsTask slt = createTask(TransportsTask.class);

		// The referenced Transport is looked up and passed as is; an unresolved reference passes
		// null.
		slt.setDefaultListener((Transport)locateBaseData());
	}
}
