/*
 * Keeps callbacks per exact class in a concurrent map of copy-on-write lists. A dispatch walks
 * from the object's class up through its superclasses and merges their lists, so registering for a
 * class also covers its subclasses. One shared instance is reached through getDefault.
 */
package com.ixderio.config;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The dispatcher of the changes of the runtime configuration: a callback registered for a class
 * hears of the new, changed and deleted objects of that class and of its subclasses. A failing
 * callback is logged and the others still hear of the change.
 */
public class CallbackDispatcher implements ICallbackDispatcher {

	private static final CallbackDispatcher DEFAULT = new CallbackDispatcher();

	/**
	 * Keyed by the exact class given to register. Subclasses are matched only when a change is
	 * dispatched.
	 */
	private final Map<Class<?>, List<ICallback>> itsCallbacks = new ConcurrentHashMap<Class<?>, List<ICallback>>();

	public static CallbackDispatcher getDefault() {
		return DEFAULT;
	}

	public void register(Class<?> pClass, ICallback pCallback) throws APIException {
		List<ICallback> list = itsCallbacks.get(pClass);
		if (list == null) {
			// The second lookup under the lock keeps two threads registering the first callback
			// for a class from each putting their own list, which would lose one of the callbacks.
			synchronized (itsCallbacks) {
				list = itsCallbacks.get(pClass);
				if (list == null) {
					list = new CopyOnWriteArrayList<ICallback>();
					itsCallbacks.put(pClass, list);
				}
			}
		}
		// A callback registered twice for the same class is kept only once.
		if (!list.contains(pCallback)) {
			list.add(pCallback);
		}
	}

	public void unregister(Class<?> pClass, ICallback pCallback) {
		List<ICallback> list = itsCallbacks.get(pClass);
		if (list != null) {
			list.remove(pCallback);
		}
	}

	private List<ICallback> callbacksOf(Class<?> pClass) {
		List<ICallback> result = new ArrayList<ICallback>();
		// Only getSuperclass is followed, never interfaces. Callbacks of the object's own class
		// come before those of its superclasses.
		for (Class<?> c = pClass; c != null; c = c.getSuperclass()) {
			List<ICallback> list = itsCallbacks.get(c);
			if (list != null) {
				for (ICallback cb : list) {
					// A callback registered for both Blob and BaseData hears of a changed Blob
					// once, not twice.
					if (!result.contains(cb)) {
						result.add(cb);
					}
				}
			}
		}
		return result;
	}

	public void dispatchNew(Object pData) {
		for (ICallback cb : callbacksOf(pData.getClass())) {
			// Throwable is caught so that one failing callback cannot keep the later ones from
			// running.
			try {
				cb.isNew(pData);
			} catch (Throwable t) {
				Log.log(ApplicationMessages.EXCEPTION, t);
			}
		}
	}

	public void dispatchChanged(Object pData) {
		for (ICallback cb : callbacksOf(pData.getClass())) {
			try {
				cb.isChanged(pData);
			} catch (Throwable t) {
				Log.log(ApplicationMessages.EXCEPTION, t);
			}
		}
	}

	public void dispatchDeleted(String pKeyID, Class<? extends BaseData> pClass) {
		// The deleted object no longer exists, so the class passed in by the caller chooses the
		// callbacks.
		for (ICallback cb : callbacksOf(pClass)) {
			try {
				cb.isDeleted(pKeyID, pClass);
			} catch (APIException e) {
				Log.log(ApplicationMessages.EXCEPTION, e);
			} catch (RuntimeException e) {
				Log.log(ApplicationMessages.EXCEPTION, e);
			}
		}
	}
}
