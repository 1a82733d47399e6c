package com.ixderio.catalog;

/**
 * Messages of the license catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface LicenseMessages {

	/**
	 * Identifiers run from "LICENSE-0001" to "LICENSE-0007".
	 */
	String CATALOG_NAME = "LICENSE";

	/**
	 * Passes a single argument through unchanged. Called with no arguments, formatText returns the
	 * literal "{0}".
	 */
	Message CATALOG = new Message(CATALOG_NAME, 1, "{0}");
	Message CONTENT_BASED_ROUTING_NOT_ENABLED_IN_LICENSE = new Message(CATALOG_NAME, 2, "Content based routing not enabled in license.");
	Message INVALID_KEY_SYNTAX = new Message(CATALOG_NAME, 3, "Invalid key syntax: {0}.");
	Message INVALID_LICENSE_TYPE = new Message(CATALOG_NAME, 4, "Invalid license type: {0}.");
	Message NOT_LICENSED = new Message(CATALOG_NAME, 5, "Not licensed: {0}.");
	Message PROTOCOL_MEDIATION_NOT_ENABLED_IN_LICENSE = new Message(CATALOG_NAME, 6, "Protocol mediation not enabled in license.");
	Message XSLT_TRANSFORMS_NOT_ENABLED_IN_LICENSE = new Message(CATALOG_NAME, 7, "XSLT transforms not enabled in license.");
}
