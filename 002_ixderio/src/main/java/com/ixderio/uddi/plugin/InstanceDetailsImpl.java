package com.ixderio.uddi.plugin;

/**
 * Holds three plain strings. All are null until set, and no values are initialized.
 */
public class InstanceDetailsImpl implements IInstanceDetails {

	/**
	 * Get the instance details description.
	 */
	public String getDescription() {
		return itsDescription;
	}

	/**
	 * Set the instance details description.
	 */
	public void setDescription(String description) {
		itsDescription = description;
	}

	/**
	 * Get the instance parms.
	 */
	public String getInstanceParms() {
		return itsInstanceParms;
	}

	/**
	 * Set the instance parms.
	 */
	public void setInstanceParms(String instanceParms) {
		itsInstanceParms = instanceParms;
	}

	/**
	 * Get the Overview URL.
	 */
	public String getOverviewURL() {
		return itsOverviewURL;
	}

	/**
	 * Set the Overview URL.
	 */
	public void setOverviewURL(String overviewURL) {
		itsOverviewURL = overviewURL;
	}

	/**
	 * Member variables
	 */
	private String itsDescription;
	private String itsInstanceParms;
	private String itsOverviewURL;
}
