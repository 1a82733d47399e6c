package com.ixderio.config;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.CfgmgrMessages;

import java.util.Collection;
import java.util.List;

/**
 * An object of the monitored hierarchy (node, service, operation, ...), named by its path: the
 * real names of the objects from the root down to it. A path segment "*" (MATCH_ANY_SEGMENT)
 * matches any name; MATCH_ANY stands for every object.
 */
public class IDObject extends BaseData {

	private static final long serialVersionUID = 1L;

	/**
	 * VectorOf.
	 */
	public static class VectorOf extends TypedVector<IDObject> {
		private static final long serialVersionUID = 1L;

		public VectorOf() {
			super();
		}

		public VectorOf(int initialCapacity) {
			super(initialCapacity);
		}

		public VectorOf(Collection<? extends IDObject> c) {
			super(c);
		}

		public IDObject typedGet(int index) {
			return get(index);
		}
	}

	/** The path segment that matches any name. */
	public static final String MATCH_ANY_SEGMENT = "*";

	/** The object that matches every object. */
	public static final IDObjectHolder MATCH_ANY = IDObjectHolder.createMatchAny();

	/** The runtime target that matches every target. */
	public static final IDObjectTarget MATCH_ANY_TARGET = new IDObjectTarget(VectorOfString.create(new String[] { MATCH_ANY_SEGMENT }));

	/**
	 * Transient, so it is not serialized and is built again by fetchRuntimeTarget after loading.
	 */
	private transient IDObjectTarget itsRuntimeTarget;

	public IDObject() {
	}

	/** The object above this one in the tree (null for the top and for objects outside a tree). */
	public IDObject getParent() throws APIException {
		// Null here; classes that sit in a tree return their parent.
		return null;
	}

	/** The real name of this object (the last segment of its path): by default its key name. */
	public String RealName() throws APIException {
		return getKeyName();
	}

	/** The path of this object; by default its real name alone. */
	public VectorOfString Path() throws APIException {
		// One segment, the key name: key "n1" gives ["n1"] and "/n1".
		VectorOfString path = new VectorOfString();
		path.add(RealName());
		return path;
	}

	public VectorOfString getPath() throws APIException {
		return Path();
	}

	public String[] pathAsArray() throws APIException {
		VectorOfString p = Path();
		// A null path gives an empty array, which pathAsString turns into "".
		return p == null ? new String[0] : p.toArray(new String[p.size()]);
	}

	/** The path as one string: "/seg1/seg2/...". */
	public String pathAsString() throws APIException {
		// ["node", "svc"] gives "/node/svc"; an empty path gives "", not "/".
		StringBuilder sb = new StringBuilder();
		for (String s : pathAsArray()) {
			sb.append('/').append(s);
		}
		return sb.toString();
	}

	/** A holder of this object's path: the object without its branch. */
	public IDObjectHolder truncate() throws APIException {
		IDObjectHolder h = new IDObjectHolder();
		h.setPath(Path());
		return h;
	}

	/** The runtime target of this object. */
	public IDObjectTarget buildRuntimeTarget() throws APIException {
		return new IDObjectTarget(this);
	}

	/** The runtime target of this object, built once. */
	public IDObjectTarget fetchRuntimeTarget() throws APIException {
		// Built on the first call and kept until resetCacheMembers clears it.
		if (itsRuntimeTarget == null) {
			itsRuntimeTarget = buildRuntimeTarget();
		}
		return itsRuntimeTarget;
	}

	@Override
	protected void resetCacheMembers() {
		super.resetCacheMembers();
		itsRuntimeTarget = null;
	}

	/**
	 * True if this object is the object the pattern pPattern names, or is below it: each
	 * segment of the pattern's path is the same as this path's, "*" or null.
	 */
	public boolean matches(IDObject pPattern) throws APIException {
		// A null pattern matches nothing, while a "*" pattern matches everything.
		if (pPattern == null) {
			return false;
		}
		if (isAnyMatch(pPattern)) {
			return true;
		}
		// This object's path is the path and the pattern's the pattern; descending lets objects
		// below the named one match.
		return pathMatches(pathAsArray(), pPattern.pathAsArray(), true);
	}

	/**
	 * True if pPath is named by pPattern; with pDescend also when pPath is below the object
	 * pPattern names (pPattern is a prefix of pPath).
	 */
	static boolean pathMatches(String[] pPath, String[] pPattern, boolean pDescend) {
		// A "*" pattern on its own matches any path, also an empty or longer one, before the
		// length checks.
		if (pPattern.length == 1 && MATCH_ANY_SEGMENT.equals(pPattern[0])) {
			return true;
		}
		// A pattern longer than the path never matches; without pDescend the lengths must be
		// equal. ["a", "*"] matches ["a", "b"], with pDescend also ["a", "b", "c"], never ["a"].
		if (pPath.length < pPattern.length || (!pDescend && pPath.length != pPattern.length)) {
			return false;
		}
		for (int i = 0; i < pPattern.length; i++) {
			String p = pPattern[i];
			// A null segment is a wildcard too, like "*".
			if (p == null || MATCH_ANY_SEGMENT.equals(p)) {
				continue;
			}
			// Names compare case-sensitively; a null path segment only matches a null or "*"
			// pattern segment.
			if (!p.equals(pPath[i])) {
				return false;
			}
		}
		return true;
	}

	/** True for the path segment "*". */
	public static boolean isAnyMatch(String pSegment) {
		return MATCH_ANY_SEGMENT.equals(pSegment);
	}

	/** True for "*", for MATCH_ANY and for an object whose path is "*" alone. */
	public static boolean isAnyMatch(Object pObject) throws APIException {
		if (pObject == null) {
			return false;
		}
		// A string is only compared with "*"; it is never read as a path.
		if (pObject instanceof String) {
			return MATCH_ANY_SEGMENT.equals(pObject);
		}
		// Identity test; another holder whose path is "*" alone is caught by the IDObject test
		// below.
		if (pObject == MATCH_ANY) {
			return true;
		}
		if (pObject instanceof IDObject) {
			String[] p = ((IDObject) pObject).pathAsArray();
			return p.length == 1 && MATCH_ANY_SEGMENT.equals(p[0]);
		}
		if (pObject instanceof IDObjectTarget) {
			String[] p = ((IDObjectTarget) pObject).pathAsArray();
			return p.length == 1 && MATCH_ANY_SEGMENT.equals(p[0]);
		}
		return false;
	}

	/** True if the target pTarget is the object pPattern names or is below it. */
	public static boolean targetMatches(IDObjectTarget pTarget, IDObject pPattern) throws APIException {
		// A null target or null pattern matches nothing.
		if (pTarget == null || pPattern == null) {
			return false;
		}
		return pTarget.matches(pPattern, true);
	}

	/** True if pTarget matches one of pPatterns. */
	public static boolean targetMatchesOneOf(IDObjectTarget pTarget, Collection<? extends IDObject> pPatterns) throws APIException {
		// A null or empty collection matches nothing.
		if (pPatterns == null) {
			return false;
		}
		for (IDObject p : pPatterns) {
			if (targetMatches(pTarget, p)) {
				return true;
			}
		}
		return false;
	}

	/** Reports pValue (the field pField of pData) if its path holds "*". */
	public static boolean validateNoWilcards(List<APIException> pReport, Object pData, String pField, IDObject pValue) throws APIException {
		// A null value passes; true means no "*" was found.
		if (pValue == null) {
			return true;
		}
		for (String s : pValue.pathAsArray()) {
			// Stops at the first "*", so a value is reported once; null segments are not reported.
			if (MATCH_ANY_SEGMENT.equals(s)) {
				pReport.add(new APIFieldValidateException(pData, pField, CfgmgrMessages.IDOBJECT_CANNOT_BE_MATCH_ANY, new Object[] { pValue.pathAsString() }));
				return false;
			}
		}
		return true;
	}
}
