package com.ixderio.config;

import com.ixderio.APIException;
import com.ixderio.util.Shared;

/**
 * Keeps the one object of a key (a settings object) of the runtime configuration, read again
 * whenever the runtime configuration stores or deletes it.
 */
public abstract class SingletonCache implements ICallback {

	private final String itsKeyID;

	protected SingletonCache(String pKeyID) throws APIException {
		itsKeyID = pKeyID;
		IConfigMgr mgr = Shared.runtimeConfigMgr();
		// Without a runtime config manager, setInstance is never called and no change is ever
		// seen.
		if (mgr != null) {
			// Runs inside the superclass constructor, before the subclass's field initializers and
			// constructor body. A subclass field assigned there would overwrite what setInstance
			// stored.
			setInstance(mgr.findByKey(pKeyID));
			// Registration follows the first read.
			mgr.register(null, this);
		}
	}

	/** Keeps pData, the object of the key (null if there is none). */
	protected abstract void setInstance(BaseData pData);

	public String getKeyID() {
		return itsKeyID;
	}

	public void isNew(Object pSharedData) throws APIException {
		refresh(pSharedData);
	}

	public void isChanged(Object pSharedData) throws APIException {
		refresh(pSharedData);
	}

	public void isDeleted(String pKeyName, Class<? extends BaseData> pClass) throws APIException {
		if (itsKeyID.equals(pKeyName)) {
			setInstance(null);
		}
	}

	/** A map of changes (CallbackRecords by key ID) or one changed object. */
	private void refresh(Object pChange) throws APIException {
		// In a map of changes, only the record for this key matters. A DELETED record clears the
		// instance.
		if (pChange instanceof java.util.Map) {
			Object rec = ((java.util.Map<?, ?>) pChange).get(itsKeyID);
			if (rec instanceof CallbackRecord) {
				CallbackRecord r = (CallbackRecord) rec;
				setInstance(r.cbType == CallbackRecord.DELETED ? null : (BaseData) r.cbObject);
			}
		} else if (pChange instanceof BaseData && itsKeyID.equals(((BaseData) pChange).getKeyID())) {
			setInstance((BaseData) pChange);
		}
	}
}
