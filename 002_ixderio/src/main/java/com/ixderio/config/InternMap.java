package com.ixderio.config;

import com.ixderio.APIException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Objects by key ID, one object a key: writing an object whose key is there already replaces
 * it, keeping the values of the fields it leaves null, except that a leaf (an object standing
 * only for its key) never replaces a full object.
 */
public class InternMap {

	private final boolean itCopies;
	/**
	 * Keeps the order in which keys were first written. A replaced object keeps its place in
	 * getValues.
	 */
	private final Map<String, BaseData> itsObjects = new LinkedHashMap<String, BaseData>();

	/** With pCopy, the objects are copied as they are written. */
	public InternMap(boolean pCopy) {
		itCopies = pCopy;
	}

	public void write(BaseData pData) throws APIException {
		if (pData == null) {
			return;
		}
		String key = pData.getKeyID();
		// A key is generated for an object without one. It is set on pData itself, so the caller
		// sees it.
		if (key == null) {
			key = BaseData.generateBaseDataGUID();
			pData.itsKeyID = key;
		}
		BaseData old = itsObjects.get(key);
		// A leaf never replaces a full object. A leaf may replace a leaf, and a full object may
		// replace a leaf.
		if (old != null && pData._getIsLeaf() && !old._getIsLeaf()) {
			return;
		}
		// Merging happens only between full objects of the same class. The null fields are filled
		// in pData itself, before any copy, so the caller's object changes too.
		if (old != null && !old._getIsLeaf() && old.getClass() == pData.getClass()) {
			// the values it leaves out (a deployed instance: an export's endpoints.xml) stay
			for (java.lang.reflect.Field f : BaseData.persistentFields(pData.getClass())) {
				if (BaseData.fieldValue(f, pData) == null) {
					BaseData.setFieldValue(f, pData, BaseData.fieldValue(f, old));
				}
			}
		}
		// With copying, what is stored is a copy of pData after the merge.
		itsObjects.put(key, itCopies ? pData.copy() : pData);
	}

	public void writeMany(Collection<?> pData) throws APIException {
		if (pData == null) {
			return;
		}
		for (Object o : pData) {
			// Each element must be a BaseData, else this throws ClassCastException.
			write((BaseData) o);
		}
	}

	/** The object of key pKeyID, or null. */
	public BaseData read(String pKeyID) {
		return itsObjects.get(pKeyID);
	}

	public void delete(String pKeyID) {
		itsObjects.remove(pKeyID);
	}

	public void deleteMany(Collection<?> pKeys) {
		for (Object k : pKeys) {
			// Keys may be mixed: objects stand for their key ID, and anything that is neither a
			// BaseData nor a String throws ClassCastException.
			itsObjects.remove(k instanceof BaseData ? ((BaseData) k).itsKeyID : (String) k);
		}
	}

	public List<BaseData> getValues() {
		return new ArrayList<BaseData>(itsObjects.values());
	}

	public int size() {
		return itsObjects.size();
	}

	public void clear() {
		itsObjects.clear();
	}
}
