package com.ixderio.jetty.db;

/**
 * The API's AuthenticatorLC of the user directory tasks' namespace (http://db.jetty.ixderio.com),
 * which the SDK maps beside the SOAPstation one: an authenticator's loadable class like it.
 */
public class AuthenticatorLC extends com.ixderio.soapstation.db.AuthenticatorLC {
}
