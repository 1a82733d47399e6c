/*
 * Gathers Ant attributes and nested apOperation elements into one ServiceTask.GroupCreationInfo,
 * which is created in the constructor so every setter writes into the same object. executeEx hands
 * that object to a ServiceTask's createPassThroughGroup and stores the returned id. getKeyID
 * exposes the id so other tasks can refer to the new service group, and returns null before
 * executeEx has run.
 */
package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.soapapi.anttask.IBaseDataKeyID;
import com.ixderio.soapapi.soapstation.ServiceTask;

import java.util.Vector;

import org.apache.tools.ant.ProjectComponent;

/** Create a Service Group from a WSDL. */
public class CreateSvcGroupTask extends SOAPstationTaskBase implements IBaseDataKeyID
{
	/******************************************************************
	Constructors
	******************************************************************/
	public CreateSvcGroupTask()
	{
		itsGroupConfig = new ServiceTask.GroupCreationInfo();
	}


	/******************************************************************
	Task Methods
	******************************************************************/
	public void setName(String a_name)
	{
		itsGroupConfig.groupName = a_name;
	}

	public void setCategory(String a_category)
	{
		itsGroupConfig.category = a_category;
	}

	public void setUniqueKey(String a_uniquekey)
	{
		itsGroupConfig.uniqueKey = a_uniquekey;
	}

	public void setWsdlUrl(String a_wsdlurl)
	{
		itsGroupConfig.wsdlUrl = a_wsdlurl;
	}

	public void setApplicationName(String a_appname)
	{
		itsGroupConfig.applicationName = a_appname;
	}

	public void setListenerName(String a_listenername)
	{
		itsGroupConfig.listenerName = a_listenername;
	}

	public void setSenderName(String a_sendername)
	{
		itsGroupConfig.senderName = a_sendername;
	}

	public void setIgnoreProxy(boolean a_ignoreproxy)
	{
		itsGroupConfig.setIgnoreProxy(a_ignoreproxy);
	}

	public void addConfiguredApOperation(APOperation a_apoperation)
	{
		// A null element is skipped.
		if (a_apoperation == null)
			return;

		// The list is created on the first operation only, so apOperations stays null when no
		// apOperation element is given.
		if (itsGroupConfig.apOperations == null)
			itsGroupConfig.apOperations = new Vector();

		// Names are appended in element order, duplicates included; a name that was never set is
		// added as null.
		itsGroupConfig.apOperations.add(a_apoperation.getName());
	}

	/** APOperation subelement for CreateSvcGroupTask. */
	public static class APOperation extends ProjectComponent
	{
		/**
		 * Only the name is passed on to the creation info; the APOperation object itself is not
		 * kept.
		 */
		public void setName(String a_name)
		{
			itsName = a_name;
		}

		public String getName()
		{
			return itsName;
		}

	    /** Name of the operation [local level] to enable. */
	    protected String itsName;
	}

	/******************************************************************
	Public Methods
	******************************************************************/
	/** Implement the IBaseDataKeyID API. */
	public String getKeyID()
	{
		return itsSvcGroupID;
	}

	/** Implement the task. */
	public void executeEx()
	throws Exception
	{
		// A new ServiceTask is made on each run to carry out the creation.
		ServiceTask slv = createTask(ServiceTask.class);

		// Kept so getKeyID can report the new group's id.
		itsSvcGroupID = slv.createPassThroughGroup(itsGroupConfig);
		log("Created Service Group '"+itsGroupConfig.groupName+"' KeyID: "+getKeyID());
	}

	/******************************************************************
	Protected Variables
	******************************************************************/
	/** Service Group creation info that will be provided. */
	protected ServiceTask.GroupCreationInfo                                 itsGroupConfig;

	/** ID of created service group. */
	private String                                                          itsSvcGroupID;
}
