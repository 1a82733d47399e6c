/*
 * Defines a closed, typed set of three HTTPS authentication choices, None,
 * RequireClientCertificate and HttpBasicAuthentication, on top of com.ixderio.Enum, each wrapping
 * the string of the same name.
 */
package com.ixderio.soapstation.db;

public class HttpsAuthenticationMethod11AndUp extends com.ixderio.Enum {

	public static final String _None = "None";
	public static final String _RequireClientCertificate = "RequireClientCertificate";
	public static final String _HttpBasicAuthentication = "HttpBasicAuthentication";

	public static final HttpsAuthenticationMethod11AndUp	None = new HttpsAuthenticationMethod11AndUp(_None);
    public static final HttpsAuthenticationMethod11AndUp	RequireClientCertificate = new HttpsAuthenticationMethod11AndUp(_RequireClientCertificate);
    public static final HttpsAuthenticationMethod11AndUp	HttpBasicAuthentication = new HttpsAuthenticationMethod11AndUp(_HttpBasicAuthentication);

	/**
	 * Private, so these three constants are the only instances.
	 */
	private HttpsAuthenticationMethod11AndUp(String theValue) { super(theValue); }

	/**
	 * Both lookups pass this class to the base Enum lookup and cast the result back to this type.
	 */
	public static HttpsAuthenticationMethod11AndUp fromValue(String theValue) { return (HttpsAuthenticationMethod11AndUp) fromValue(HttpsAuthenticationMethod11AndUp.class, theValue); }

	public static HttpsAuthenticationMethod11AndUp fromString(String theString) { return (HttpsAuthenticationMethod11AndUp) fromString(HttpsAuthenticationMethod11AndUp.class, theString); }

}
