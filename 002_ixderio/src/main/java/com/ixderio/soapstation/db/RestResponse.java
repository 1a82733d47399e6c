/*
 * Holds one REST response's params and representations. RestOperation reads both: the
 * response-level HEADER params are placed before each representation's own header names, and the
 * representations are searched by media type for replies. copy rebuilds a response with copied
 * representations and params, and the vector copy applies it to each entry in order.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;

import java.util.Collection;

public class RestResponse extends BaseData {

	private RestParam.VectorOf itsParams;

	private RestRepresentation.VectorOf itsRepresentations;

	public static class VectorOf extends TypedVector<RestResponse> {
		private static final long serialVersionUID = 1L;

		public VectorOf() { super(); }
		public VectorOf(int theSize) { super(theSize); }
		public VectorOf(Collection<? extends RestResponse> theCol) { super(theCol); }
		public RestResponse typedGet(int theIndex) {
			return get(theIndex);
		}
	};

	static final FieldInfo                    itsParamsInfo =            new FieldInfo( 8, FieldInfo.kDeleteCascade);
	static final FieldInfo                    itsRepresentationsInfo =   new FieldInfo( 8, FieldInfo.kDeleteCascade);

	public RestParam.VectorOf getParams() throws APIException {
		get();
		return itsParams;
	}
	public void setParams(RestParam.VectorOf theValue) throws APIException {
		preSet();
		itsParams = theValue;
		postSet();
	}

	public RestRepresentation.VectorOf getRepresentations() throws APIException {
		get();
		return itsRepresentations;
	}
	public void setRepresentations(RestRepresentation.VectorOf theValue) throws APIException {
		preSet();
		itsRepresentations = theValue;
		postSet();
	}


	/**
	 * Null for a blank vector; otherwise one copy per entry, in the original order.
	 */
	public static RestResponse.VectorOf copy(RestResponse.VectorOf theOrig)
	throws APIException {
		if (BaseUtil.isBlank(theOrig)) {
			return null;
		}
		RestResponse.VectorOf result = new RestResponse.VectorOf( theOrig.size());
		for (RestResponse i : theOrig) {
			result.add(copy(i));
		}
		return result;
	}

	public static RestResponse copy(RestResponse theOrig)
	throws APIException {
		if (BaseUtil.isBlank(theOrig)) {
			return null;
		}
		RestResponse result = new RestResponse();
		// Key name, representations and params are copied; the children go through their own copy
		// helpers, which give null for blank input.
		result.setKeyName( theOrig.getKeyName());
		result.setRepresentations( RestRepresentation.copy(theOrig.getRepresentations()));
		result.setParams( RestParam.copy(theOrig.getParams()));
		return result;
	}	

	/**
	 * Only the representations are compared, so two responses with different response-level params
	 * still match when their representation lists match position by position.
	 */
	public boolean matches(RestResponse theSides) throws APIException {
		if (theSides == null) {
			return false;
		}
		//keyName is ignored, if the representation matches, its a match
		return RestRepresentation.match( getRepresentations(), theSides.getRepresentations());	
	}

}
