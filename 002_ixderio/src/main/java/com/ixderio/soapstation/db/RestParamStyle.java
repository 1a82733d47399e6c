/*
 * Defines the fixed set of parameter styles as static singleton instances, each built from one of
 * the string constants, and delegates lookup by value or by name to the Enum base. RestOperation
 * compares styles with ==, so the instances it compares must be these same objects.
 */
package com.ixderio.soapstation.db;

import com.ixderio.Enum;

public class RestParamStyle extends Enum {

	protected RestParamStyle(String theValue) {
		super(theValue);
	}

	public static final String _TEMPLATE = "TEMPLATE";
	public static final String _MATRIX   = "MATRIX";
	public static final String _QUERY    = "QUERY";
	public static final String _HEADER   = "HEADER";
	public static final String _PLAIN    = "PLAIN";

	//Enum instances
	public static final RestParamStyle TEMPLATE = new RestParamStyle(_TEMPLATE);
	public static final RestParamStyle MATRIX   = new RestParamStyle(_MATRIX);
	public static final RestParamStyle QUERY    = new RestParamStyle(_QUERY);
	public static final RestParamStyle HEADER   = new RestParamStyle(_HEADER);
	public static final RestParamStyle PLAIN    = new RestParamStyle(_PLAIN);

	/**
	 * @return the style's value
	 */
	public String httpVerb() {
		// Returns the style's string value; for example, HEADER gives "HEADER".
		return this.getValue();
	}

	public static RestParamStyle fromValue(String theValue) { return (RestParamStyle)Enum.fromValue(RestParamStyle.class, theValue); }
	public static RestParamStyle fromString(String theName) { return (RestParamStyle)Enum.fromString(RestParamStyle.class, theName); }
}
