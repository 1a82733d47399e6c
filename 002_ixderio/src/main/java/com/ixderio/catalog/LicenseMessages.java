package com.ixderio.catalog;

/**
 * Messages of the license catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class LicenseMessages {

	private static final String NAME = "LICENSE";

	private LicenseMessages() {
	}

	public static final Message CATALOG = new Message(NAME, 1, "{0}");
	public static final Message CONTENT_BASED_ROUTING_NOT_ENABLED_IN_LICENSE = new Message(NAME, 2, "Content based routing not enabled in license.");
	public static final Message INVALID_KEY_SYNTAX = new Message(NAME, 3, "Invalid key syntax: {0}.");
	public static final Message INVALID_LICENSE_TYPE = new Message(NAME, 4, "Invalid license type: {0}.");
	public static final Message NOT_LICENSED = new Message(NAME, 5, "Not licensed: {0}.");
	public static final Message PROTOCOL_MEDIATION_NOT_ENABLED_IN_LICENSE = new Message(NAME, 6, "Protocol mediation not enabled in license.");
	public static final Message XSLT_TRANSFORMS_NOT_ENABLED_IN_LICENSE = new Message(NAME, 7, "XSLT transforms not enabled in license.");
}
