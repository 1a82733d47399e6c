package com.ixderio.config;

import com.ixderio.APIException;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Walks a graph of BaseData: each object reached through the persistent fields (and the
 * collections, maps and arrays they hold) is handed once to processBaseData (one copy of the
 * objects of a key), which by default goes on to the objects it holds. shouldProcess decides
 * which objects are processed.
 */
public class BaseDataTraversal {

	/** Thrown by processBaseData to end the whole walk at once. */
	protected static final AllDone ALL_DONE = new AllDone();

	/**
	 * Ends a walk.
	 */
	protected static final class AllDone extends RuntimeException {
		private static final long serialVersionUID = 1L;

		AllDone() {
			// There is no suppression and no stack trace, so the one shared instance is cheap to
			// throw repeatedly.
			super("traversal done", null, false, false);
		}
	}

	private int itsDepth;

	/** The objects seen, by identity, in the order seen. */
	protected final Map<BaseData, Boolean> itsVisited = new IdentityHashMap<BaseData, Boolean>();

	/** The keys of the objects processed: another copy of one of them is not processed again. */
	private final Set<String> itsProcessedKeys = new HashSet<String>();

	public BaseDataTraversal() {
	}

	/** Walks from pRoot: a BaseData, or a collection, map or array of them. */
	public void traverse(Object pRoot) throws APIException {
		// Nested calls raise the depth. ALL_DONE passes up through each level and is swallowed
		// only at the outermost call. The caller of traverse therefore just sees it return.
		itsDepth++;
		try {
			walk(pRoot);
		} catch (AllDone e) {
			if (itsDepth > 1) {
				throw e;
			}
		} finally {
			itsDepth--;
		}
	}

	private void walk(Object pRoot) throws APIException {
		if (pRoot == null) {
			return;
		}
		if (pRoot instanceof BaseData) {
			BaseData bd = (BaseData) pRoot;
			if (shouldProcess(bd)) {
				// The object is marked before it is processed, so a cycle back to it stops at
				// shouldProcess.
				itsVisited.put(bd, Boolean.TRUE);
				if (bd.itsKeyID != null) {
					itsProcessedKeys.add(bd.itsKeyID);
				}
				processBaseData(bd);
			} else if (!itsVisited.containsKey(bd)) {
				itsVisited.put(bd, Boolean.FALSE);
			}
		} else if (pRoot instanceof Collection) {
			// The walk goes over a snapshot, so processing that changes the collection does not
			// break the loop.
			for (Object o : ((Collection<?>) pRoot).toArray()) {
				traverse(o);
			}
		} else if (pRoot instanceof Map) {
			for (Object o : ((Map<?, ?>) pRoot).values().toArray()) {
				traverse(o);
			}
		} else if (pRoot instanceof Object[]) {
			for (Object o : (Object[]) pRoot) {
				traverse(o);
			}
		}
	}

	/** True if pData, or another copy of the object of its key, was processed already. */
	protected boolean isVisited(BaseData pData) {
		// A different copy with a processed key counts as visited, even though its identity was
		// never seen.
		return Boolean.TRUE.equals(itsVisited.get(pData)) || (pData.itsKeyID != null && itsProcessedKeys.contains(pData.itsKeyID));
	}

	/** True if pData is to be processed: by default, when it was not processed yet. */
	protected boolean shouldProcess(BaseData pData) throws APIException {
		return !isVisited(pData);
	}

	/** Processes pData: by default walks on to the objects its fields hold. */
	protected void processBaseData(BaseData pData) throws APIException {
		pData.get();
		for (Field f : BaseData.persistentFields(pData.getClass())) {
			Object v = BaseData.fieldValue(f, pData);
			if (v != null && !(v instanceof String) && !(v instanceof Number) && !(v instanceof Boolean)) {
				traverse(v);
			}
		}
	}

	/** The objects processed, in the order processed. */
	public Iterator<BaseData> iterator() {
		// This is a snapshot; objects processed afterwards are not in it.
		java.util.List<BaseData> list = new java.util.ArrayList<BaseData>();
		for (Map.Entry<BaseData, Boolean> e : itsVisited.entrySet()) {
			if (e.getValue().booleanValue()) {
				list.add(e.getKey());
			}
		}
		return list.iterator();
	}

	/** Forgets the objects seen. */
	public void reset() {
		// Call this before reusing the instance on another root. Otherwise objects and keys from
		// the last walk are skipped.
		itsVisited.clear();
		itsProcessedKeys.clear();
	}
}
