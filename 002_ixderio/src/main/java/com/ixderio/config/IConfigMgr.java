package com.ixderio.config;

import com.ixderio.APIException;
import com.ixderio.VectorOfString;

import java.util.Collection;
import java.util.List;

/**
 * A store of BaseData objects by key ID: the design configuration (what is being edited) and
 * the runtime configuration (what the server runs) are each one.
 */
public interface IConfigMgr extends IConfigTask {

	/** The stored object of key pKeyID; throws if there is none. */
	public BaseData get(String pKeyID) throws APIException;

	/** The stored object of key pKeyID, or null. */
	public BaseData findByKey(String pKeyID) throws APIException;

	/**
	 * Unlike get, gives false rather than throwing for an unknown key.
	 */
	public boolean keyExists(String pKeyID) throws APIException;

	/**
	 * The objects of the template's class (and subclasses) whose persistent fields equal every
	 * field that is set (not null) in the template.
	 */
	public BaseData.VectorOf find(BaseData pTemplate) throws APIException;

	/** The same as find(pTemplate), adding the matches to pResult. */
	@SuppressWarnings("rawtypes")
	public void find(BaseData pTemplate, List pResult) throws APIException;

	/** The key IDs of find(pTemplate). */
	public VectorOfString findAllKeys(BaseData pTemplate) throws APIException;

	/** The objects of class pClass and its subclasses. */
	public BaseData.VectorOf findInstancesOf(Class<?> pClass) throws APIException;

	/** The objects that refer to the object of key pKeyID. */
	public BaseData.VectorOf findHiddenUsers(String pKeyID) throws APIException;

	/**
	 * Validates and stores pData, giving it a key ID if it has none; returns the key ID. The
	 * callbacks registered for its class are told.
	 */
	public String put(BaseData pData) throws APIException;

	/** Stores pData as put does and returns the stored object. */
	public BaseData set(BaseData pData) throws APIException;

	/** Stores the objects in one transaction; returns their key IDs. */
	@SuppressWarnings("rawtypes")
	public VectorOfString putMany(Collection pData) throws APIException;

	/** Deletes the object of key pKeyID and the objects it owns. */
	public void delete(String pKeyID) throws APIException;

	/** Deletes the objects of the given key IDs (or the given objects) in one transaction. */
	public void deleteMany(Collection<?> pKeys) throws APIException;

	/** The objects of the given keys and the ones they reach through fields of pGraphFlags. */
	public BaseData.VectorOf getGroup(Collection<String> pKeyIDs, int pGraphFlags) throws APIException;

	/**
	 * The one-key form of getGroup(Collection, int).
	 */
	public BaseData.VectorOf getGroup(String pKeyID, int pGraphFlags) throws APIException;

	/**
	 * Runs pMatcher over the objects; its matches are returned and, if pResult is not null,
	 * added to it.
	 */
	@SuppressWarnings("rawtypes")
	public List<? extends BaseData> executeMatcher(IBaseDataMatcher pMatcher, List pResult) throws APIException;

	/** Tells pCallback of the changes of the objects of class pClassName (all if null). */
	public void register(String pClassName, ICallback pCallback) throws APIException;

	/**
	 * Takes the class name the callback was registered with, or null for one registered for all
	 * classes.
	 */
	public void unregister(String pClassName, ICallback pCallback) throws APIException;

	/** Writes all the objects to the file pFileName. */
	public void saveAs(String pFileName) throws APIException;

	/** True for the runtime configuration. */
	public boolean isRuntime();
}
