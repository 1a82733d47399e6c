/*
 * Builds an Application from Ant attributes and nested elements, creates it in the SOAP Station db
 * when the task runs, and keeps the returned key id so later tasks can refer to it through
 * getKeyID. The name and description setters write straight into the Application made in the
 * constructor. The security contract reference, heart beat and endpoint prefixes are held in
 * fields and only applied to the Application in executeEx. getKeyID returns null until executeEx
 * has run.
 */
package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.soapapi.Util;
import com.ixderio.soapapi.anttask.IBaseDataKeyID;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.ApplicationSecurityContract;
import com.ixderio.soapstation.db.EndpointPrefix;

import java.util.Vector;

import org.apache.tools.ant.types.Reference;

/** Create an Application. */
public class CreateApplicationTask extends SOAPstationTaskBase implements IBaseDataKeyID
{
	/******************************************************************
	Constructors
	******************************************************************/
	public CreateApplicationTask()
	{
		// Made up front so the attribute setters always have an object to write into.
		itsApplication = new Application();
	}


	/******************************************************************
	Task Methods
	******************************************************************/
	public void setName(String a_name)
	{
		itsApplication.setKeyName(a_name);
	}

	public void setDescription(String a_description)
	{
		itsApplication.setDescription(a_description);
	}

	public void setSecContract(Reference a_ref)
	{
		itsSecContract = a_ref;
	}
	/** Save the given heart beat until the task has a config. */
	public void addConfiguredHeartBeat(HeartBeatType a_hbt)
	{
		itsHeartBeat = a_hbt;
	}
	public void addConfiguredEndpointPrefix(EndpointPrefixType a_ept)
	{
		// _getEndpointPrefix(false) returns null when the nested element set no attribute, so an
		// empty element, like a null one, adds nothing.
		EndpointPrefix ep = a_ept == null ? null : a_ept._getEndpointPrefix(false);
		if (ep == null)
			return;
		
		// The Vector is created on the first usable prefix only, so itsEndpoints stays null when
		// none are given.
		if (itsEndpoints == null)
			itsEndpoints = new Vector();
		
		itsEndpoints.add(ep);
	}
	

	/******************************************************************
	Public Methods
	******************************************************************/
	/** Implement the IBaseDataKeyID API. */
	public String getKeyID()
	{
		return itsApplicationID;
	}

	/** Implement the task. */
	public void executeEx()
	throws Exception
	{
		// locateBaseData yields null for a missing or unresolved reference, and the contract is
		// then set to null; a reference to any other BaseData type fails on the cast.
		itsApplication.setSecurityContract((ApplicationSecurityContract)locateBaseData(itsSecContract));

		if (itsHeartBeat != null)
		{
			// The heart beat runs its own execute with the config first, so _getHeartBeat reads
			// the result of that step.
			itsHeartBeat.execute(_getSSTConfig());
			itsApplication.setHeartBeat(itsHeartBeat._getHeartBeat(false));
		}
		if (!Util.isBlank(itsEndpoints))
		{
			// Copies the prefixes, in the order they were added, into the typed array the
			// Application takes.
			EndpointPrefix eps[] = new EndpointPrefix[itsEndpoints.size()];
			itsEndpoints.toArray(eps);
			
			itsApplication.setEndpointPrefixes(eps);
		}

		// Kept so getKeyID can report the new application's id.
		itsApplicationID = _getSSTConfig().appTask.createApplication(itsApplication);
		log("Created Application '"+itsApplication.getKeyName()+"' KeyID: "+getKeyID());
	}

	/******************************************************************
	Protected Variables
	******************************************************************/
	/** Object that will be modified. */
	protected Application                                               itsApplication;

	/** Reference to the Security Contract to associate with the application. */
	protected Reference                                                 itsSecContract;

	/** Heart Beat to override default. */
	protected HeartBeatType                                             itsHeartBeat;

	/** Endpoint Prefixes to include in application. */
	protected Vector                                                    itsEndpoints;

	/** ID of created application. */
	private String                                                      itsApplicationID;
}
