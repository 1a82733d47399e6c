/*
 * Declares an empty public class with no fields or behavior.
 */
package com.ixderio.soapstation.security.sso;

public class NetPointCustomHeaderProvisioner
{
}
