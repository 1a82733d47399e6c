/*
 * Builds a REST response with two representations, XML and JSON, and gives each one header
 * parameter. It then asks the operation for the headers of the JSON media type. The expected
 * result holds only X-Json, so responseHeaders must return the headers of the matching
 * representation only.
 */
package com.ixderio.soapstation.db;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * The response headers of a REST operation, by media type.
 */
public class RestOperationTest {

	/**
	 * Each call makes a new parameter with HEADER style, so each representation has exactly one
	 * header, named by the argument.
	 */
	private static RestRepresentation representation(String mediaType, String header) throws Exception {
		RestParam param = new RestParam();
		param.setKeyName(header);
		param.setStyle(RestParamStyle.HEADER);
		RestRepresentation rep = new RestRepresentation();
		rep.setMediaType(mediaType);
		rep.setParams(new RestParam.VectorOf(Arrays.asList(param)));
		return rep;
	}

	@Test
	public void eachMediaTypeHasTheHeadersOfItsOwnRepresentation() throws Exception {
		RestResponse response = new RestResponse();
		response.setRepresentations(new RestRepresentation.VectorOf(Arrays.asList(
			representation("application/xml", "X-Xml"), representation("application/json", "X-Json"))));
		RestOperation op = new RestOperation();
		op.setResponses(new RestResponse.VectorOf(Arrays.asList(response)));
		assertEquals("[X-Json]", Arrays.toString(op.responseHeaders("application/json")));
	}
}
