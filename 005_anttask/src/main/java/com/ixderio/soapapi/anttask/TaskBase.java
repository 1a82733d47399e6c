package com.ixderio.soapapi.anttask;

import com.ixderio.config.BaseData;
import com.ixderio.soapapi.Config;

import java.rmi.RemoteException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Reference;

/**
Base Ant task to return location of BaseData entry in the SOAP Station db.
 */
public class TaskBase extends Task
{
	/******************************************************************
	Public Methods
	******************************************************************/
	public void execute()
	throws BuildException
	{
		// Every checked or unchecked failure from executeEx is rethrown as a BuildException so Ant
		// reports it as a build failure.
		try
		{
			executeEx();
		}
		catch (Exception e)
		{
			throw new BuildException(e);
		}
	}

	/******************************************************************
	Public Class Methods
	******************************************************************/
	/**
	Return the database keyid from the combination of the given project and
	the given reference.  If the reference is null or does not resolve to an
	object then this method returns null.
	 */
	public static String locateBaseDataID(Project a_project, Reference a_ref)
	{
		// A missing reference is treated as "nothing referenced" rather than an error.
		if (a_ref == null)
			return null;

		// The referenced object must implement IBaseDataKeyID; any other type fails here with a
		// ClassCastException.
		IBaseDataKeyID bd = (IBaseDataKeyID) a_ref.getReferencedObject(a_project);
		if (bd == null)
			return null;

		return bd.getKeyID();
	}

	/**
	Return the database instance from the combination of the given project, config and
	the given reference.  If no keyid can be located then this method returns null.
	 */
	public static BaseData locateBaseData(Project a_project,
										Config    a_config,
										Reference a_ref)
	throws RemoteException
	{
		// Resolving the keyid first means an unset or unresolved reference returns null without
		// touching the config.
		String id = locateBaseDataID(a_project,a_ref);

		if (id == null)
			return null;

		// The stored entry is fetched by keyid, so a_config must be non-null whenever an id is
		// found.
		return a_config.configTask.get(id);
	}


	/** Post-processing method for extensions; generally wrap entire task in try-catch. */
	protected void executeEx()
	throws Exception
	{
	}

	/******************************************************************
	Protected Methods
	******************************************************************/
	/**
	Return the database keyid from the combination of {@link #getProject()} and
	the given reference.  If the reference is null or does not resolve to an
	object then this method returns null.
	 */
	protected String locateBaseDataID(Reference a_ref)
	{
		return locateBaseDataID(getProject(),a_ref);
	}

	/**
	Return the config instance bound to this Task.  The base implementation returns null. 
	 */
	protected Config _getConfig()				{ return null; }

	/**
	Return database instance bound to the given reference.  If there is no instance, then
	return null. 
	 */
	protected BaseData locateBaseData(Reference a_ref)
	throws RemoteException
	{
		// With the base _getConfig returning null, this only works in subclasses that supply a
		// config, unless the reference resolves to no id.
		return locateBaseData(getProject(),_getConfig(),a_ref);
	}
}
