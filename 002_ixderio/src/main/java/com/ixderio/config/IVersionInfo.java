package com.ixderio.config;

/**
 * The version of the data an object was read from ("8.2050").
 */
public interface IVersionInfo {

	/**
	 * The version string itself, as in "8.2050".
	 */
	public String getVersion();

	/** True when the data is older than the version pVersion. */
	public boolean versionOlderThan(String pVersion);
}
