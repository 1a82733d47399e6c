package com.ixderio.config;

import java.util.Map;

/**
 * A value (not a BaseData) that migrates itself when it is read from data of an older version.
 */
public interface IVersionable {

	/**
	 * Called after reading. pObsoleteFields maps the names of fields read from the older data to
	 * their values.
	 */
	public void finishConversion(IVersionInfo pVersion, Map<String, Object> pObsoleteFields) throws Exception;
}
