package com.ixderio.config;

import com.ixderio.APIException;
import com.ixderio.VectorOfString;

import com.ixderio.db.sitecriteria.ISite;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The runtime form of an IDObject: its path (node, service, operation, ...; the levels) and, for
 * a service, the revision in use. Targets are compared by path and revision.
 */
public class IDObjectTarget extends IDObject implements ISite {

	private static final long serialVersionUID = 1L;

	/**
	 * pathAsArray hands out a clone, so callers cannot change the path that equals and hashCode
	 * use.
	 */
	private final String[] itsPath;
	private final Integer itsRevision;

	public IDObjectTarget(IDObject pObject) throws APIException {
		// No revision. The cast picks the Integer constructor.
		this(pObject, (Integer) null);
	}

	public IDObjectTarget(IDObject pObject, int pRevision) throws APIException {
		this(pObject, Integer.valueOf(pRevision));
	}

	public IDObjectTarget(IDObject pObject, Integer pRevision) throws APIException {
		itsPath = pObject.pathAsArray();
		itsRevision = pRevision;
	}

	public IDObjectTarget(List<String> pPath) {
		itsPath = pPath == null ? new String[0] : pPath.toArray(new String[pPath.size()]);
		itsRevision = null;
	}

	/** The target of the levels given (a null or empty level ends the path), with no revision. */
	public IDObjectTarget(String pLevel1, String pLevel2, String pLevel3, String pLevel4) {
		this(pLevel1, pLevel2, pLevel3, pLevel4, null);
	}

	/** The target of the levels given, for the revision pRevision of its service (null: none). */
	public IDObjectTarget(String pLevel1, String pLevel2, String pLevel3, String pLevel4, Integer pRevision) {
		List<String> path = new ArrayList<String>(4);
		for (String s : new String[] { pLevel1, pLevel2, pLevel3, pLevel4 }) {
			// Levels after an empty one are dropped: ("a", "", "c", null) gives the path /a, not
			// /a/c.
			if (s == null || s.length() == 0) {
				break;
			}
			path.add(s);
		}
		itsPath = path.toArray(new String[path.size()]);
		itsRevision = pRevision;
	}

	@Override
	public String[] pathAsArray() {
		return itsPath.clone();
	}

	@Override
	public VectorOfString Path() {
		return VectorOfString.create(itsPath);
	}

	@Override
	public String RealName() {
		// Null for the empty path. Otherwise the last level, as in "op" for /node/svc/op.
		return itsPath.length == 0 ? null : itsPath[itsPath.length - 1];
	}

	@Override
	public IDObjectTarget buildRuntimeTarget() {
		return this;
	}

	/** The IDs of the levels of the path, from the top. */
	public List<String> fetchLevelIDs() throws APIException {
		// A new list on each call, so the caller may change it.
		return new ArrayList<String>(Arrays.asList(itsPath));
	}

	public Integer getRevision() {
		return itsRevision;
	}

	/**
	 * True if this target is the object pPattern names; with pDescend also if it is below it.
	 */
	public boolean matches(IDObject pPattern, boolean pDescend) throws APIException {
		if (pPattern == null) {
			return false;
		}
		// A pattern matching anything matches every target, without looking at its path.
		if (IDObject.isAnyMatch(pPattern)) {
			return true;
		}
		return IDObject.pathMatches(itsPath, pPattern.pathAsArray(), pDescend);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof IDObjectTarget)) {
			return false;
		}
		IDObjectTarget t = (IDObjectTarget) o;
		// The revision counts: /a/b with revision 1 differs from /a/b with revision 2, and a null
		// revision equals only a null revision.
		return Arrays.equals(itsPath, t.itsPath) && (itsRevision == null ? t.itsRevision == null : itsRevision.equals(t.itsRevision));
	}

	@Override
	public int hashCode() {
		// Uses the same path and revision as equals, so equal targets hash alike.
		return Arrays.hashCode(itsPath) * 31 + (itsRevision == null ? 0 : itsRevision.hashCode());
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (String s : itsPath) {
			sb.append('/').append(s);
		}
		if (itsRevision != null) {
			sb.append(" (revision ").append(itsRevision).append(')');
		}
		return sb.toString();
	}
}
