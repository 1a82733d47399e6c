package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.soapapi.soapstation.TransportsTask;
import com.ixderio.soapstation.db.Transport;

/** Set a transport as the default sender.  This will always set a transport as being the default sender. */
public class DefaultSenderTask extends RefTaskBase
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
		slt.setDefaultSender((Transport)locateBaseData());
	}
}
