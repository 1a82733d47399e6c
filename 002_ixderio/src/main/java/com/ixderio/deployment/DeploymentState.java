/*
 * Lists the deployment states as com.ixderio.Enum constants. Each constant is built from a name
 * string, which is also kept as a public String constant, and a separate human-readable
 * description. The constructor is private, so the seven constants declared here are the only
 * instances. The static fromValue, fromString and getValues methods pass this class to the base
 * Enum helpers and cast or type the results.
 */
package com.ixderio.deployment;

import java.util.Collection;

public class DeploymentState extends com.ixderio.Enum
{

	/**
	 * These are compile-time String constants, so callers can compare against a state's name or
	 * use them as switch labels without holding an instance.
	 */
	public static final String _ERROR = "ERROR";
	public static final String _UP_TO_DATE = "UP_TO_DATE";
	public static final String _OUT_OF_DATE = "OUT_OF_DATE";
	public static final String _NEVER_PROVISIONED = "NEVER_PROVISIONED";
	public static final String _IN_PROGRESS = "IN_PROGRESS";
	public static final String _PARTIALLY_PROVISIONED = "PARTIALLY_PROVISIONED";
	public static final String _TRIGGERED = "TRIGGERED";

	public static final DeploymentState ERROR = new DeploymentState(
		DeploymentState._ERROR, "Error");
	public static final DeploymentState UP_TO_DATE = new DeploymentState(
		DeploymentState._UP_TO_DATE, "Up-to-date");
	/**
	 * The description text differs from the name here: OUT_OF_DATE is shown as "Modified".
	 */
	public static final DeploymentState OUT_OF_DATE = new DeploymentState(
		DeploymentState._OUT_OF_DATE, "Modified");
	public static final DeploymentState NEVER_PROVISIONED = new DeploymentState(
		DeploymentState._NEVER_PROVISIONED, "Never provisioned");
	public static final DeploymentState IN_PROGRESS = new DeploymentState(
		DeploymentState._IN_PROGRESS, "In progress...");
	public static final DeploymentState PARTIALLY_PROVISIONED = new DeploymentState( 
		DeploymentState._PARTIALLY_PROVISIONED, "Partially provisioned");
	public static final DeploymentState TRIGGERED = new DeploymentState(
		DeploymentState._TRIGGERED, "Triggered");

	protected String itsDescription;

	/**
	 * Private, so no code outside this class can add states beyond the seven declared above.
	 */
	private DeploymentState(String theName, String theDescription)
	{
		super(theName);
		itsDescription = theDescription;
	}

	public String getDescription()
	{
		return itsDescription;
	}
	
	/**
	 * Declares IllegalStateException; whatever the base lookup does on an unknown value reaches
	 * the caller unchanged.
	 */
	public static DeploymentState fromValue(String theValue)
		throws IllegalStateException
	{
		return (DeploymentState) fromValue(DeploymentState.class, theValue);
	}

	public static DeploymentState fromString(String theValue)
		throws IllegalStateException
	{
		return (DeploymentState) fromString(DeploymentState.class, theValue);
	}

	/**
	 * Returns the base Enum's collection for this class, typed as DeploymentState.
	 */
	public static Collection<DeploymentState> getValues()
	{
		return com.ixderio.Enum.getValues(DeploymentState.class);
	}

}
