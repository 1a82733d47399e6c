package com.ixderio.config;

import com.ixderio.APIException;
import com.ixderio.util.Shared;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * The group of an object: the object and those its fields reach whose FieldInfo has one of the
 * group's graph flags (with flags 0, all fields are followed).
 */
public class BaseDataGroup extends BaseDataTraversal {

	/**
	 * 0 means no filter: every persistent field is followed. Otherwise a field is followed only if
	 * its FieldInfo is inGraph for these flags.
	 */
	private final int itsGraphFlags;

	public BaseDataGroup(int pGraphFlags) {
		itsGraphFlags = pGraphFlags;
	}

	/** Walks the group of the object of key pKeyID (in the design configuration). */
	public Collection<BaseData> getObjects(String pKeyID) throws APIException {
		// If no object has this key, nothing is walked. The result is then whatever earlier walks
		// on this instance gathered, because nothing here calls reset.
		BaseData root = Shared.designConfigMgr().findByKey(pKeyID);
		if (root != null) {
			traverse(root);
		}
		return getObjects();
	}

	/** The objects of the group walked. */
	public Collection<BaseData> getObjects() throws APIException {
		Collection<BaseData> result = new ArrayList<BaseData>();
		for (Iterator<BaseData> i = iterator(); i.hasNext();) {
			result.add(i.next());
		}
		return result;
	}

	@Override
	protected void processBaseData(BaseData pData) throws APIException {
		pData.get();
		for (Field f : BaseData.persistentFields(pData.getClass())) {
			if (itsGraphFlags != 0 && !BaseData.fieldInfo(pData.getClass(), f).inGraph(itsGraphFlags)) {
				continue;
			}
			Object v = BaseData.fieldValue(f, pData);
			// Strings, numbers and booleans hold no BaseData, so they are not walked.
			if (v != null && !(v instanceof String) && !(v instanceof Number) && !(v instanceof Boolean)) {
				traverse(v);
			}
		}
	}

	/** pObjects without nulls, leaves and repeats. */
	protected Collection<BaseData> stripPrepObjects(Collection<? extends BaseData> pObjects) {
		// Repeats are dropped by equals, not identity, and the first one seen is kept in its
		// place.
		Collection<BaseData> result = new LinkedHashSet<BaseData>();
		for (BaseData bd : pObjects) {
			if (bd != null && !bd._getIsLeaf() && !bd._getIsNull()) {
				result.add(bd);
			}
		}
		return new ArrayList<BaseData>(result);
	}
}
