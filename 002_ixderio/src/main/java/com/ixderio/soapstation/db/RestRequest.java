/*
 * Holds the set of representations a REST request can process. copy produces a new request holding
 * copies of the representations, and matches compares the representation lists by position while
 * ignoring the key name. RestOperation reads these representations when it looks up a request
 * representation by MIME type.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;

import java.util.List;

public class RestRequest extends BaseData {
	private RestRepresentation.VectorOf itsRepresentations;  //Identify the supported representation(s) you can process.

	static final FieldInfo                    itsRepresentationsInfo = new FieldInfo( 8, FieldInfo.kDeleteCascade);

	public RestRepresentation.VectorOf getRepresentations() throws APIException {
		get();
		return itsRepresentations;
	}
	public void setRepresentations(RestRepresentation.VectorOf theValue) throws APIException {
		preSet();
		itsRepresentations = theValue;
		postSet();
	}


	@Override
	protected void subValidate(List<APIException> theInvalidExceptions) throws APIException {
		super.subValidate(theInvalidExceptions);
	}


	public static RestRequest copy(RestRequest theOrig)
	throws APIException {
		// Null for a blank original; the key name is carried over even though matches ignores it.
		if (BaseUtil.isBlank(theOrig)) {
			return null;
		}
		RestRequest result = new RestRequest();
		result.setKeyName(theOrig.getKeyName());
		result.setRepresentations( RestRepresentation.copy(theOrig.getRepresentations()));
		return result;
	}

	public boolean matches(RestRequest theSides) throws APIException {
		if (theSides == null) {
			return false;
		}
		//keyName is ignored, if the representation matches, its a match
		return RestRepresentation.match( getRepresentations(), theSides.getRepresentations());	
	}

}
