package com.ixderio.config;

import com.ixderio.APIException;

import java.util.List;

/**
 * Converts the objects read from a configuration of an older version; returns the objects to
 * keep.
 */
public interface IConfigConverter {

	/**
	 * The returned list replaces pData; objects left out of it are dropped.
	 */
	public List<BaseData> convert(ConfigReader pReader, List<BaseData> pData) throws APIException;
}
