package com.ixderio.config;

import com.ixderio.APIException;

import java.util.List;

/**
 * What the tasks ask of a configuration: read, find, count and store its objects.
 */
public interface IConfigTask {

	public BaseData get(String pKeyID) throws APIException;

	public BaseData findByKey(String pKeyID) throws APIException;

	public boolean keyExists(String pKeyID) throws APIException;

	public BaseData.VectorOf find(BaseData pTemplate) throws APIException;

	@SuppressWarnings("rawtypes")
	public void find(BaseData pTemplate, List pResult) throws APIException;

	/** The number of objects find(pTemplate) gives, counted up to pMax (0: all). */
	public int findCount(BaseData pTemplate, int pMax) throws APIException;

	public String put(BaseData pData) throws APIException;

	public BaseData set(BaseData pData) throws APIException;

	public void delete(String pKeyID) throws APIException;
}
