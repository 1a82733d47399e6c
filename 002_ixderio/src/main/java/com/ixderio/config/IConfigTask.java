package com.ixderio.config;

import com.ixderio.APIException;
import com.ixderio.VectorOfString;

import java.util.List;

/**
 * What the tasks ask of a configuration: read, find, count and store its objects.
 */
public interface IConfigTask {

	/**
	 * Throws when no object has pKeyID; findByKey gives null instead.
	 */
	public BaseData get(String pKeyID) throws APIException;

	public BaseData findByKey(String pKeyID) throws APIException;

	public boolean keyExists(String pKeyID) throws APIException;

	/**
	 * Null fields of the template do not restrict, so a template with no field set matches every
	 * object of its class.
	 */
	public BaseData.VectorOf find(BaseData pTemplate) throws APIException;

	/**
	 * Matches are appended; entries already in pResult are kept.
	 */
	@SuppressWarnings("rawtypes")
	public void find(BaseData pTemplate, List pResult) throws APIException;

	/** The number of objects find(pTemplate) gives, counted up to pMax (0: all). */
	public int findCount(BaseData pTemplate, int pMax) throws APIException;

	/**
	 * Gives pData a key ID if it has none and returns it; set returns the stored object instead.
	 */
	public String put(BaseData pData) throws APIException;

	public BaseData set(BaseData pData) throws APIException;

	/**
	 * Also deletes the objects this one owns.
	 */
	public void delete(String pKeyID) throws APIException;

	/** The key IDs of find(pTemplate). */
	public VectorOfString findAllKeys(BaseData pTemplate) throws APIException;

	/** The objects that refer to the object of key pKeyID. */
	public BaseData.VectorOf findHiddenUsers(String pKeyID) throws APIException;

	/**
	 * True if the user pUser (the caller when null) may read, write or delete the object of
	 * pData's key, or create objects of its class; pSubject is the group of rights that applies
	 * (-1: the one of pUser).
	 */
	public boolean canRead(BaseData pData, String pUser, int pSubject) throws APIException;

	/**
	 * Takes the same arguments as canRead: a null user is the caller, and a subject of -1 is the
	 * user's own.
	 */
	public boolean canWrite(BaseData pData, String pUser, int pSubject) throws APIException;

	public boolean canCreate(BaseData pData, String pUser, int pSubject) throws APIException;

	public boolean canDelete(BaseData pData, String pUser, int pSubject) throws APIException;

	/** Deletes the objects that no stored parent keeps any more. */
	public void garbageCollect() throws APIException;
}
