/*
 * Lists the three export profile states as com.ixderio.Enum constants, each pairing a name string
 * with a description. The constructor is private, so no other instances exist. The static lookups
 * and getValues pass this class to the base Enum helpers.
 */
package com.ixderio.deployment;

import java.util.Collection;

public class ExportProfileState extends com.ixderio.Enum
{

	public static final String _UP_TO_DATE = "UP_TO_DATE";
	public static final String _MODIFIED = "MODIFIED";
	public static final String _NEVER_UPLOADED = "NEVER_UPLOADED";

	public static final ExportProfileState UP_TO_DATE = new ExportProfileState(
		ExportProfileState._UP_TO_DATE, "Up-to-date");
	/**
	 * MODIFIED shares the "Modified" description that DeploymentState uses for OUT_OF_DATE.
	 */
	public static final ExportProfileState MODIFIED = new ExportProfileState(
		ExportProfileState._MODIFIED, "Modified");
	public static final ExportProfileState NEVER_UPLOADED = new ExportProfileState(
		ExportProfileState._NEVER_UPLOADED, "Never uploaded");

	protected String itsDescription;

	/**
	 * Private, so UP_TO_DATE, MODIFIED and NEVER_UPLOADED are the only values.
	 */
	private ExportProfileState(String theName, String theDescription)
	{
		super(theName);
		itsDescription = theDescription;
	}

	public String getDescription()
	{
		return itsDescription;
	}
	
	public static ExportProfileState fromValue(String theValue)
		throws IllegalStateException
	{
		return (ExportProfileState) fromValue(ExportProfileState.class, theValue);
	}

	public static ExportProfileState fromString(String theValue)
		throws IllegalStateException
	{
		return (ExportProfileState) fromString(ExportProfileState.class, theValue);
	}

	public static Collection<ExportProfileState> getValues()
	{
		return com.ixderio.Enum.getValues(ExportProfileState.class);
	}

}
