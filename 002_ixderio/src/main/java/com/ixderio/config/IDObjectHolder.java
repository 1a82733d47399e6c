package com.ixderio.config;

import com.ixderio.APIException;
import com.ixderio.VectorOfString;

/**
 * An IDObject known by its path alone (a pattern, or an object without its branch). A null
 * segment, like "*", matches any name.
 */
public class IDObjectHolder extends IDObject {

	private static final long serialVersionUID = 1L;

	protected VectorOfString itsPath;
	protected String itsContextSerializationInfo;

	/** How find() compares this holder, used as a template, with the stored objects. */
	private transient IBaseDataMatcher itsBaseDataMatcher;

	public IDObjectHolder() {
	}

	static IDObjectHolder createMatchAny() {
		IDObjectHolder h = new IDObjectHolder();
		// A fixed key ID, so every use shares one key; the path "*" alone is what isAnyMatch
		// tests.
		h.itsKeyID = "IDObjectHolder_MATCH_ANY";
		h.itsPath = new VectorOfString();
		h.itsPath.add(MATCH_ANY_SEGMENT);
		return h;
	}

	@Override
	public VectorOfString getPath() throws APIException {
		get();
		// May be null; Path() turns null into an empty path.
		return itsPath;
	}

	public void setPath(VectorOfString pPath) throws APIException {
		preSet();
		itsPath = pPath;
		postSet();
	}

	@Override
	public VectorOfString Path() throws APIException {
		VectorOfString p = getPath();
		// A null path gives an empty one, so pathAsArray gives no segments and pathAsString gives
		// "".
		return p == null ? new VectorOfString() : p;
	}

	@Override
	public String RealName() throws APIException {
		VectorOfString p = getPath();
		// Null for a null or empty path, else the last segment: ["a", "b"] gives "b".
		return p == null || p.isEmpty() ? null : p.lastElement();
	}

	@Override
	public IDObjectHolder truncate() throws APIException {
		// Returns this holder, not a copy, so changing the result changes this holder.
		return this;
	}


	/** Says how the holder is written out in a deployment (kept with the holder). */
	public void _setContextSerializationInfo(String pInfo) throws APIException {
		preSet();
		itsContextSerializationInfo = pInfo;
		postSet();
	}

	public String _getContextSerializationInfo() throws APIException {
		get();
		return itsContextSerializationInfo;
	}


}
