/*
 * Holds one REST operation's configuration: the HTTP method string, the ordered URL fragments or
 * parameters, an optional request and a list of responses, with getters calling get() before
 * reading and setters wrapping assignments in preSet()/postSet(). copy builds a new operation by
 * passing the fragments, request and responses through their own copy helpers.
 * findRestRepresentation picks a request or reply representation whose media type matches a MIME
 * string. At run time, requestHeaders and responseHeaders derive header lists from the configured
 * params once and keep them in transient fields that nothing in this class clears, so later edits
 * to the params do not change the cached results.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.MediaType;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.intermediary.runtime.MsgType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestOperation extends BaseData {
	/**
	 * Shared zero-length result that responseHeaders returns when no entry exists for the key, so
	 * callers never receive null.
	 */
	private static final String[] EMPTY_STRING_ARRAY = new String[0];

	private String itsMethod;             //HTTP method (GET, PUT, ...)
	private RestUrlFragmentOrParam.VectorOf itsUrlFragmentOrParams;
	private RestRequest itsRequest;       //Optional
	private RestResponse.VectorOf itsResponses;

	/**
	 * Both caches are transient, so they are excluded from serialization, and they stay null until
	 * the first requestHeaders or responseHeaders call builds them.
	 */
	private transient RestParam[]             itsRequestHeaders;   //cache requestHeaders() result
	private transient Map<String, String[]>   itsResponseHeaders;  //cache responseHeaders() result

	static final FieldInfo                    itsUrlFragmentOrParamsInfo = new FieldInfo( 8, FieldInfo.kDeleteCascade);
	static final FieldInfo                    itsRequestInfo             = new FieldInfo( 8, FieldInfo.kDeleteCascade);
	static final FieldInfo                    itsResponsesInfo           = new FieldInfo( 8, FieldInfo.kDeleteCascade);

	public String getMethod() throws APIException {
		get();
		return itsMethod;
	}
	public void setMethod(String theValue) throws APIException {
		preSet();
		itsMethod = theValue;
		postSet();
	}
	public RestUrlFragmentOrParam.VectorOf getUrlFragmentOrParams() throws APIException {
		get();
		return itsUrlFragmentOrParams;
	}
	public void setUrlFragmentOrParams(RestUrlFragmentOrParam.VectorOf theValue) throws APIException {
		preSet();
		itsUrlFragmentOrParams = theValue;
		postSet();
	}
	public RestRequest getRequest() throws APIException {
		get();
		return itsRequest;
	}
	public void setRequest(RestRequest theValue) throws APIException {
		preSet();
		itsRequest = theValue;
		postSet();
	}
	public RestResponse.VectorOf getResponses() throws APIException {
		get();
		return itsResponses;
	}
	public void setResponses(RestResponse.VectorOf theValue) throws APIException {
		preSet();
		itsResponses = theValue;
		postSet();
	}


	@Override
	protected void subValidate(List<APIException> theInvalidExceptions) throws APIException {
		// Method and fragment list are both required; problems are reported through
		// theInvalidExceptions, and the parent's checks run after these two.
		Util.validateNotIsBlank(theInvalidExceptions, this, "httpMethod", itsMethod, false);
		Util.validateNotIsBlank(theInvalidExceptions, this, "urlFragmentOrParams", itsUrlFragmentOrParams, false);
		super.subValidate(theInvalidExceptions);
	}


	public static RestOperation copy(RestOperation theOrig)
	throws APIException {
		// A blank original is returned as the same reference, whereas the child copy helpers
		// return null for blank input.
		if (BaseUtil.isBlank(theOrig)) {
			return theOrig;
		}
		RestOperation result = new RestOperation();
		result.setMethod(theOrig.getMethod());
		// The fragment vector is created only when the original has one, so a blank list stays
		// unset in the copy; the vector is attached first and then filled, each entry passing
		// through copyIfNeeded.
		if (! BaseUtil.isBlank(theOrig.getUrlFragmentOrParams())) {
			RestUrlFragmentOrParam.VectorOf fragments = new RestUrlFragmentOrParam.VectorOf();
			result.setUrlFragmentOrParams(fragments);
			for (RestUrlFragmentOrParam i : theOrig.getUrlFragmentOrParams()) {
				fragments.add(RestUrlFragmentOrParam.copyIfNeeded(i));
			}
		}
		// RestRequest.copy and RestResponse.copy return null for blank input, so a missing request
		// or an empty response list stays absent in the copy.
		result.setRequest(RestRequest.copy(theOrig.getRequest()));
		result.setResponses(RestResponse.copy(theOrig.getResponses()));
		return result;
	}

	/**
	 * For REQUEST it searches the request's representations; for REPLY it walks the responses in
	 * order and returns the first match found in any of them. A null MIME, a missing request or
	 * response list, or any other message type gives null.
	 */
	public RestRepresentation findRestRepresentation(MsgType theMsgType, String theMime)
	throws APIException {
		if (theMime == null) {
			return null;
		}
		if (theMsgType == MsgType.REQUEST) {
			if (getRequest() == null) {
				return null;
			}
			MediaType mt = new MediaType(theMime);
			List<RestRepresentation> list = getRequest().getRepresentations();
			return RestRepresentation.findByMediaType(list, mt);

		} else if (theMsgType == MsgType.REPLY) {
			List<RestResponse> list = getResponses();
			if (list == null) {
				return null;
			}
			MediaType mt = new MediaType(theMime);
			int n = list.size();
			for (int i = 0; i<n; i++) {
				List<RestRepresentation> list2 = list.get(i).getRepresentations();
				RestRepresentation r = RestRepresentation.findByMediaType(list2, mt);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}


	//=====
	//Run Time header support
	//=====
	public RestParam[] requestHeaders() throws APIException {
		// Fast path without locking; the synchronized init checks the field again, so only the
		// first caller to take the lock builds the array.
		if (itsRequestHeaders == null) {
			initRequestHeaders();
		}
		return itsRequestHeaders;
	}

	/**
	 * Collects, in URL order, the params whose style is HEADER, skipping entries that carry a
	 * constant before getParam() is read. Example: fragments [constant "users", param id TEMPLATE,
	 * param X-Token HEADER] yield [X-Token].
	 */
	private synchronized void initRequestHeaders()
	throws APIException {
		if (itsRequestHeaders != null) {
			return;
		}
		List<RestParam> headers = new ArrayList<RestParam>();
		List<RestUrlFragmentOrParam> allParams = getUrlFragmentOrParams();
		int n = BaseUtil.size( allParams);
		for (int i=0; i<n; i++) {
			RestUrlFragmentOrParam p = allParams.get(i);
			if (p.getConstant() != null) {
				continue;
			}
			RestParam p2 = p.getParam();
			if (p2.getStyle() == RestParamStyle.HEADER) {
				headers.add( p2);
			}
		}
		// An operation with no header params caches an empty array, so the list is not rebuilt on
		// later calls.
		itsRequestHeaders = headers.toArray( new RestParam[headers.size()]);
	}

	public String[] responseHeaders(String theStatusCodeKey) throws APIException {
		if (itsResponseHeaders == null) {
			initResponseHeaders();
		}
		// The map is keyed by each representation's media type string, as built in
		// initResponseHeaders.
		String[] result = itsResponseHeaders.get( theStatusCodeKey);
		return (result == null) ? EMPTY_STRING_ARRAY : result;
	}

	/**
	 * For each response, the key names of its HEADER-style params are gathered first, and then
	 * each representation is stored under its media type with those names followed by its own
	 * header names. If two representations share a media type, the later put replaces the earlier
	 * entry, and a response without representations adds no entry.
	 */
	private synchronized void initResponseHeaders()
	throws APIException {
		if (itsResponseHeaders != null) {
			return;
		}
		Map<String, String[]> result = new HashMap<String, String[]>();
		List<RestResponse> responses = getResponses();
		if (responses != null) {
			for (RestResponse r : responses) {
				List<String> headers = new ArrayList<String>();
				List<RestParam> params;
				params = r.getParams();
				if (params != null) {
					for (RestParam p : params) {
						if (p.getStyle() == RestParamStyle.HEADER) {
							headers.add( p.getKeyName());
						}
					}
				}
				List<RestRepresentation> representations = r.getRepresentations();
				if (representations != null) {
					// A new copy is taken per representation. With response header A and
					// representations X(B) and Y(C), X maps to [A, B] and Y to [A, C].
					for (RestRepresentation rr : representations) {
						List<String> headers2 = new ArrayList<String>( headers); //Assume not many
						params = rr.getParams();
						if (params != null) {
							for (RestParam p : params) {
								if (p.getStyle() == RestParamStyle.HEADER) {
									headers2.add( p.getKeyName());
								}
							}
						}
						result.put( rr.getMediaType(),
									headers2.toArray( new String[headers2.size()])
								);
					}
				}
			}
		}
		// An operation with no responses caches an empty map, so every lookup returns the shared
		// empty array.
		itsResponseHeaders = result;
	}

}
