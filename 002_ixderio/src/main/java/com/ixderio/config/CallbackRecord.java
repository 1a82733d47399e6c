package com.ixderio.config;

/**
 * One change of a config manager, as the callbacks registered for all classes receive them: a
 * map of these by key ID is handed to their isChanged.
 */
public class CallbackRecord {

	public static final int NEW = 1;
	public static final int CHANGED = 2;
	public static final int DELETED = 3;

	/** NEW, CHANGED or DELETED. */
	public final int cbType;

	/** The new or changed object, or the deleted one. */
	public final Object cbObject;

	public CallbackRecord(int pType, Object pObject) {
		cbType = pType;
		cbObject = pObject;
	}

	@Override
	public String toString() {
		// Any type other than NEW or CHANGED prints as "deleted".
		return (cbType == NEW ? "new " : cbType == CHANGED ? "changed " : "deleted ") + cbObject;
	}
}
