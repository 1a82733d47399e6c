/*
 * Builds a tree node on IDObject. Each getter loads the object through get() before reading a
 * field, and each setter wraps its assignment in preSet and postSet. Path climbs the parent chain
 * recursively, so its cost grows with the node's depth.
 */
package com.ixderio.config;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;

import java.util.Collection;

/**
 * An IDObject of a tree: its path is its parent's path and its own real name.
 */
public class BranchObject extends IDObject {

	private static final long serialVersionUID = 1L;

	/**
	 * VectorOf.
	 */
	public static class VectorOf extends TypedVector<BranchObject> {
		private static final long serialVersionUID = 1L;

		public VectorOf() {
			super();
		}

		public VectorOf(int initialCapacity) {
			super(initialCapacity);
		}

		public VectorOf(Collection<? extends BranchObject> c) {
			super(c);
		}

		public BranchObject typedGet(int index) {
			return get(index);
		}
	}

	protected String itsRealName;
	protected BranchObject itsParent;
	protected BranchObject.VectorOf itsChildren;

	static final FieldInfo itsRealNameInfo = new FieldInfo(false, true);

	public BranchObject() {
	}

	public String getRealName() throws APIException {
		get();
		return itsRealName;
	}

	public void setRealName(String pRealName) throws APIException {
		preSet();
		itsRealName = pRealName;
		postSet();
	}

	public BranchObject getParent() throws APIException {
		get();
		return itsParent;
	}

	public void setParent(BranchObject pParent) throws APIException {
		preSet();
		itsParent = pParent;
		postSet();
	}

	public BranchObject.VectorOf getChildren() throws APIException {
		get();
		return itsChildren;
	}

	public void setChildren(BranchObject.VectorOf pChildren) throws APIException {
		preSet();
		itsChildren = pChildren;
		postSet();
	}

	@Override
	public String RealName() throws APIException {
		return getRealName();
	}

	@Override
	public VectorOfString Path() throws APIException {
		BranchObject parent = getParent();
		// A node with no parent starts from an empty path. A root "a" with a child "b" gives the
		// path [a, b] for "b".
		VectorOfString path = parent == null ? new VectorOfString() : new VectorOfString(parent.Path());
		// Uses RealName() rather than the field, so a subclass overriding RealName changes every
		// path below it.
		path.add(RealName());
		return path;
	}
}
