/*
 * Forwards each change to a list of targets held in a copy-on-write list, so adding or removing a
 * target during a dispatch leaves the running loop unchanged. An exception from one target ends
 * the loop and reaches the caller.
 */
package com.ixderio.config;

import com.ixderio.APIException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A callback that hands each change on to the callbacks added to it, in the order they were
 * added.
 */
public class CallbackReceiver implements ICallback {

	private final String itsName;
	private final List<ICallback> itsTargets = new CopyOnWriteArrayList<ICallback>();

	public CallbackReceiver(String pName) {
		itsName = pName;
	}

	public CallbackReceiver(ICallback pTarget) {
		// The receiver is named after the target's class.
		this(pTarget.getClass().getName());
		add(pTarget);
	}

	public void add(ICallback pTarget) {
		itsTargets.add(pTarget);
	}

	public void remove(ICallback pTarget) {
		itsTargets.remove(pTarget);
	}

	public String getName() {
		return itsName;
	}

	public void isNew(Object pSharedData) throws APIException {
		for (ICallback cb : itsTargets) {
			cb.isNew(pSharedData);
		}
	}

	public void isChanged(Object pSharedData) throws APIException {
		for (ICallback cb : itsTargets) {
			cb.isChanged(pSharedData);
		}
	}

	public void isDeleted(String pKeyName, Class<? extends BaseData> pClass) throws APIException {
		for (ICallback cb : itsTargets) {
			cb.isDeleted(pKeyName, pClass);
		}
	}

	@Override
	public String toString() {
		return itsName;
	}
}
