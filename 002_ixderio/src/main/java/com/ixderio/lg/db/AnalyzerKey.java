package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;

import java.util.List;

/**
 * Stores a key, its MD5 hash and the key it replaced. The object is marked published when
 * constructed.
 */
public class AnalyzerKey extends BaseData {

	/** Key for maintaining this kind of object */
	public static final String ANALYZER_KEY_KEY_ID = "Analyzer.Key.Key.ID";

	protected Integer	itsKey;
	protected String	itsHashedKey;
	protected Integer	itsPreviousKey;

	public AnalyzerKey() {
		super();
		_setIsPublished(true);
	}

	/**
	 * Get key
	 * 
	 * @return value of key
	 * @throws APIException
	 *             if call fails
	 */
	public Integer getKey() throws APIException {
		get();
		return itsKey;
	}

	/**
	 * Set key
	 * 
	 * @param key
	 *            value
	 * @throws APIException
	 *             if call fails
	 */
	public void setKey(Integer key) throws APIException {
		preSet();
		itsKey = key;
		postSet();
	}

	/**
	 * Get hashedKey.
	 * 
	 * @return the value of hashedKey
	 * @throws APIException
	 *             Thrown when an error occurs in the API
	 */
	public String getHashedKey() throws APIException {
		get();
		return itsHashedKey;
	}

	/**
	 * Sets the value of hashedKey
	 * 
	 * @param hashedKey
	 *            the value to set hashedKey to
	 * @throws APIException
	 *             Thrown when an error occurs in the API
	 */
	public void setHashedKey(String hashedKey) throws APIException {
		preSet();
		itsHashedKey = hashedKey;
		postSet();
	}

	/**
	 * Get previousKey.
	 * 
	 * @return the value of previousKey
	 * @throws APIException
	 *             Thrown when an error occurs in the API
	 */
	public Integer getPreviousKey() throws APIException {
		get();
		return itsPreviousKey;
	}

	/**
	 * Sets the value of previousKey
	 * 
	 * @param previousKey
	 *            the value to set previousKey to
	 * @throws APIException
	 *             Thrown when an error occurs in the API
	 */
	public void setPreviousKey(Integer previousKey) throws APIException {
		preSet();
		itsPreviousKey = previousKey;
		postSet();
	}

	/**
	 * Fetch key id as int (internal routine only). Clients should use getKey() instead.
	 * 
	 * @return key id
	 */
	public int _getKey() throws APIException {
		return intValue(getKey());
	}

	/**
	 * Store key when created. This will set previousKey and hashedKey.
	 * 
	 * @param key
	 *            the new key
	 */
	public void _setKey(int key) throws APIException {
		// The current key is kept as previousKey before being replaced, and the hash is recomputed
		// from the new value. For example, 5 followed by 7 leaves previousKey 5 and key 7.
		setPreviousKey(getKey());
		setKey(new Integer(key));
		setHashedKey("" + BaseUtil.md5hash("" + key));
	}

	/**
	 * Fetch hashed key, computing and storing it from the key if not yet set.
	 * 
	 * @return hashed key
	 */
	public String _getHashedKey() throws APIException {
		String key = getHashedKey();
		if (key == null) {
			// Hashes the decimal text of the key, the same input that _setKey uses, so lazily
			// filled hashes match the stored ones.
			key = BaseUtil.md5hash("" + _getKey());
			setHashedKey(key);
		}
		return key;
	}

	/**
	 * Fetch previous key as int (internal routine only). Clients should use getPreviousKey() instead.
	 * 
	 * @return previous key
	 */
	public int _getPreviousKey() throws APIException {
		return intValue(getPreviousKey());
	}

	/**
	 * validate against null fields
	 */
	@Override
	protected void subValidate(List<APIException> fieldExceptions) throws APIException {
		super.subValidate(fieldExceptions);

		// Both key and hashedKey must be non-blank. previousKey may stay null, for example before
		// the key is set a second time.
		Util.validateNotIsBlank(fieldExceptions, this, "key", itsKey, false);
		Util.validateNotIsBlank(fieldExceptions, this, "hashedKey", itsHashedKey, false);
	}
}
