/*
 * Describes one media-type representation of a REST request or response: its params, its media
 * type string, an optional element QName and its message field assignments. fetchMediaType and
 * fetchRuntimeAssignments build a parsed MediaType and an assignment array on first use and keep
 * them in transient fields. The static helpers copy representations and compare them while
 * ignoring the key name. findByMediaType returns the first list entry whose parsed media type
 * matches, and RestOperation uses it to choose request and reply representations.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.MediaType;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.db.QName;
import com.ixderio.lg.db.IMsgFieldAssignable;
import com.ixderio.lg.db.MsgFieldAssignment;

import java.util.Collection;
import java.util.List;

public class RestRepresentation extends BaseData
implements IMsgFieldAssignable {
	private RestParam.VectorOf itsParams;
	private String             itsMediaType;
	private QName              itsElementQName; //Optional
	private MsgFieldAssignment.VectorOf itsAssignments;

	/**
	 * Nothing in this class clears these caches, so they keep the values computed on first use.
	 */
	private transient MediaType                itsCachedMediaType; //cache fetchMediaType() result
	private transient MsgFieldAssignment[] 	   itsRuntimeAssignments; //cache config assignments

	public static class VectorOf extends TypedVector<RestRepresentation> {
		public VectorOf() { super(); }
		public VectorOf(int theSize) { super(theSize); }
		public VectorOf(Collection<? extends RestRepresentation> theCol) { super(theCol); }
		public RestRepresentation typedGet(int theIndex) {
			return get(theIndex);
		}
	};

	public RestParam.VectorOf getParams() throws APIException {
		get();
		return itsParams;
	}
	public void setParams(RestParam.VectorOf theValue) throws APIException {
		preSet();
		itsParams = theValue;
		postSet();
	}

	public String getMediaType() throws APIException {
		get();
		return itsMediaType;
	}
	public void setMediaType(String theValue) throws APIException {
		preSet();
		itsMediaType = theValue;
		postSet();
	}

	public QName getElementQName() throws APIException {
		get();
		return itsElementQName;
	}
	public void setElementQName(QName theValue) throws APIException {
		preSet();
		itsElementQName = theValue;
		postSet();
	}

	public final MsgFieldAssignment.VectorOf getAssignments() throws APIException {
		get();
		return itsAssignments;
	}
	public final void setAssignments(MsgFieldAssignment.VectorOf theValue) throws APIException {
		preSet();
		itsAssignments = theValue;
		postSet();
	}
	//=====


	static final FieldInfo                    itsParamsInfo = new FieldInfo( 8, FieldInfo.kDeleteCascade);
	static final FieldInfo                    itsAssignmentsInfo = new FieldInfo( 8, FieldInfo.kDeleteCascade);


	//Get the lazy initialized java typed media type
	public MediaType fetchMediaType() throws APIException {
		// The string is parsed once, and later calls return the same object even if setMediaType
		// has changed the string since.
		if (itsCachedMediaType == null) {
			itsCachedMediaType = new MediaType( getMediaType());
		}
		return itsCachedMediaType;
	}


	@Override
	protected void subValidate(List<APIException> theInvalidExceptions) throws APIException {
		super.subValidate(theInvalidExceptions);
		// Media type is required; the parent's checks run first.
		Util.validateNotIsBlank(theInvalidExceptions, this, "mediaType", itsMediaType, false);
	}


	public static RestRepresentation.VectorOf copy(RestRepresentation.VectorOf theOrig)
	throws APIException {
		if (BaseUtil.isBlank(theOrig)) {
			return null;
		}
		// Sized to the original; each entry is copied in order.
		RestRepresentation.VectorOf result = new RestRepresentation.VectorOf( theOrig.size());
		for (RestRepresentation i : theOrig) {
			result.add(copy(i));
		}
		return result;
	}

	public static RestRepresentation copy(RestRepresentation theOrig)
	throws APIException {
		if (BaseUtil.isBlank(theOrig)) {
			return null;
		}
		RestRepresentation result = new RestRepresentation();
		result.setKeyName( theOrig.getKeyName());
		result.setMediaType( theOrig.getMediaType());
		// The QName is rebuilt from the original's only when it is not blank; otherwise the copy
		// leaves it unset.
		if (! BaseUtil.isBlank(theOrig.getElementQName())) {
			result.setElementQName( new QName(theOrig.getElementQName()));
		}
		result.setParams( RestParam.copy(theOrig.getParams()));
		return result;
	}

	public boolean matches (RestRepresentation theSides) throws APIException {
		if (theSides == null) {
			return false;
		}
		//keyName is ignored, if the mediaType, qname, and params match, its a match
		if (! BaseUtil.equals( getMediaType(), theSides.getMediaType())) {
			return false;
		}
		// A null qname matches only a null qname.
		if (getElementQName() == null) {
			if (theSides.getElementQName() != null) {
				return false;
			}
		} else if (! getElementQName().equals( theSides.getElementQName())) {
			return false;
		}
		// Params are compared with RestParam.match, so their order counts.
		return RestParam.match( getParams(), theSides.getParams());
	}

	/**
	 * Sizes must be equal, and entries are then compared pairwise by index with matches, so a
	 * reordered list does not match.
	 */
	public static boolean match(VectorOf theFirst, VectorOf theSecond)
	throws APIException {
		int i1 = BaseUtil.size(theFirst);
		int i2 = BaseUtil.size(theSecond);
		if (i1 != i2) {
			return false;
		}
		for (int i=0; i<i1; i++) {
			RestRepresentation p1 = theFirst.typedGet(i);
			RestRepresentation p2 = theSecond.typedGet(i);
			if (! p1.matches( p2)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Entries are tried in list order using each one's cached MediaType, so the earliest matching
	 * entry wins; an empty list or no match gives null.
	 */
	public static RestRepresentation findByMediaType(List<RestRepresentation> theList, MediaType theMT)
	throws APIException {
		int n = BaseUtil.size(theList);
		for (int i=0; i<n; i++) {
			RestRepresentation r = theList.get(i);
			if (r.fetchMediaType().matches( theMT)) {
				return r;
			}
		}
		return null;
	}
	//=====


	//=====
	//server side runtime helpers
	//=====
	public MsgFieldAssignment[] fetchRuntimeAssignments() throws APIException {
		// The assertion requires either a runtime config manager or no config manager at all.
		assert( inRuntimeConfigMgr() || (! inConfigMgr()));
		// The cache is read into a local once; with no assignments an empty array is cached, so
		// callers can loop over the result without a null check.
		MsgFieldAssignment[] result = itsRuntimeAssignments;
		if (result == null) {
			List<MsgFieldAssignment> ma = getAssignments();
			int i = BaseUtil.size( ma);
			if (i==0) {
				result = new MsgFieldAssignment[0];
			} else {
				result = ma.toArray( new MsgFieldAssignment[i]);
			}
			itsRuntimeAssignments = result;
		}
		return result;
	}

}
