package com.ixderio.catalog;

/**
 * Messages of the directoryservice catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface DirectoryserviceMessages {

	String CATALOG_NAME = "DIRECTORYSERVICE";

	/**
	 * Four arguments are joined with no separator. Passing only three leaves the literal {3} at
	 * the end, for example "abc{3}".
	 */
	Message CATALOG = new Message(CATALOG_NAME, 1, "{0}{1}{2}{3}");
	Message LDAP_CERT_MAPPING_FIELD_NOT_FOUND = new Message(CATALOG_NAME, 2, "LDAP certificate mapping field not found.");
	Message LDAP_CERT_MAPPING_NOT_FOUND = new Message(CATALOG_NAME, 3, "LDAP certificate mapping not found: {0}.");
	Message LDAP_EX = new Message(CATALOG_NAME, 4, "LDAP exception: {0}.");
	Message LDAP_INVALID_AUTHENTICATION_SCHEME = new Message(CATALOG_NAME, 5, "LDAP invalid authentication scheme.");
	Message LDAP_INVALID_BASE_DN = new Message(CATALOG_NAME, 6, "LDAP invalid base DN.");
	Message LDAP_INVALID_CONFIGURATION = new Message(CATALOG_NAME, 7, "LDAP invalid configuration: {0}.");
	Message LDAP_INVALID_CREDENTIAL = new Message(CATALOG_NAME, 8, "LDAP invalid credential.");
	/**
	 * This message takes two arguments, while the other LDAP messages here take one or none.
	 */
	Message LDAP_ROOT_CONTEXT_NOT_FOUND = new Message(CATALOG_NAME, 9, "LDAP root context not found: {0}, {1}.");
}
