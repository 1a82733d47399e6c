package com.ixderio.config;

/**
 * The version of the data an object was read from ("8.2050").
 */
public interface IVersionInfo {

	public String getVersion();
}
