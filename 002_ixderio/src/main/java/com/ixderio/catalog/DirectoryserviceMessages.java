package com.ixderio.catalog;

/**
 * Messages of the directoryservice catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class DirectoryserviceMessages {

	private static final String NAME = "DIRECTORYSERVICE";

	private DirectoryserviceMessages() {
	}

	public static final Message CATALOG = new Message(NAME, 1, "{0}{1}{2}{3}");
	public static final Message LDAP_CERT_MAPPING_FIELD_NOT_FOUND = new Message(NAME, 2, "LDAP certificate mapping field not found.");
	public static final Message LDAP_CERT_MAPPING_NOT_FOUND = new Message(NAME, 3, "LDAP certificate mapping not found: {0}.");
	public static final Message LDAP_EX = new Message(NAME, 4, "LDAP ex: {0}.");
	public static final Message LDAP_INVALID_AUTHENTICATION_SCHEME = new Message(NAME, 5, "LDAP invalid authentication scheme.");
	public static final Message LDAP_INVALID_BASE_DN = new Message(NAME, 6, "LDAP invalid base DN.");
	public static final Message LDAP_INVALID_CONFIGURATION = new Message(NAME, 7, "LDAP invalid configuration: {0}.");
	public static final Message LDAP_INVALID_CREDENTIAL = new Message(NAME, 8, "LDAP invalid credential.");
	public static final Message LDAP_ROOT_CONTEXT_NOT_FOUND = new Message(NAME, 9, "LDAP root context not found: {0}, {1}.");
}
