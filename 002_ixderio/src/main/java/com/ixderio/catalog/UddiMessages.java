/*
 * Defines the UDDI catalog's messages as shared constants, each built from the catalog name, a
 * number and a MessageFormat pattern whose arguments are filled by index. Numbers run from 1 to 22
 * in declaration order, each used once. Only IGNORED_UNPUBLISHING_ERROR and INVALID_UDDI_KEY take
 * no arguments.
 */
package com.ixderio.catalog;

/**
 * Messages of the uddi catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface UddiMessages {

	String CATALOG_NAME = "UDDI";

	Message BINDING_TEMPLATE_NOT_SAVED = new Message(CATALOG_NAME, 1, "Binding template not saved: {0}.");
	Message EXCEPTION_DURING_INQUIRY = new Message(CATALOG_NAME, 2, "Exception during inquiry: {0}.");
	Message EXCEPTION_DURING_PUBLISH = new Message(CATALOG_NAME, 3, "Exception during publish: {0}.");
	Message FAILED_CONVERT_TO_INQUIRY = new Message(CATALOG_NAME, 4, "Failed convert to inquiry: {0}.");
	Message FAILED_FIND_BUSINESS = new Message(CATALOG_NAME, 5, "Failed find business: {0}, {1}.");
	Message FAILED_FIND_PUBLISH = new Message(CATALOG_NAME, 6, "Failed find publish: {0}.");
	Message FAILED_SERVER_DELETE = new Message(CATALOG_NAME, 7, "Failed server delete: {0}, {1}.");
	/**
	 * Takes the same two arguments as FAILED_SERVER_DELETE at 7, but under a number of its own, 8.
	 */
	Message FAILED_SERVER_DELETE_IN_USE = new Message(CATALOG_NAME, 8, "Failed server delete in use: {0}, {1}.");
	Message FAILED_TO_CONNECT_INQUIRY = new Message(CATALOG_NAME, 9, "Failed to connect inquiry: {0}.");
	Message FAILED_TO_CONNECT_PUBLISH = new Message(CATALOG_NAME, 10, "Failed to connect publish: {0}.");
	Message FAILED_TO_SAVE_TMODEL = new Message(CATALOG_NAME, 11, "Failed to save tmodel: {0}, {1}, {2}.");
	Message FAILED_UPDATE_ENDPOINT = new Message(CATALOG_NAME, 12, "Failed update endpoint: {0}.");
	/**
	 * Despite the count in its name, the pattern takes a single argument, {0}.
	 */
	Message FOUND_TWO_NEW_BINDING_TEMPLATES = new Message(CATALOG_NAME, 13, "Found two new binding templates: {0}.");
	Message IGNORED_UNPUBLISHING_ERROR = new Message(CATALOG_NAME, 14, "Ignored unpublishing error.");
	Message INVALID_UDDI_KEY = new Message(CATALOG_NAME, 15, "Invalid UDDI key.");
	Message MISSING_ACCESS_POINT = new Message(CATALOG_NAME, 16, "Missing access point: {0}, {1}, {2}.");
	Message NOT_SUPPORT_PUBLISHING = new Message(CATALOG_NAME, 17, "Not support publishing: {0}.");
	Message POLICY_TMODEL_MISSING = new Message(CATALOG_NAME, 18, "Policy tmodel missing: {0}, {1}.");
	Message TMODEL_DOES_NOT_CONTAIN_BINDING = new Message(CATALOG_NAME, 19, "Tmodel does not contain binding: {0}, {1}.");
	Message UDDI_REFERENCED_BY_ENDPOINT = new Message(CATALOG_NAME, 20, "UDDI referenced by endpoint: {0}, {1}.");
	/**
	 * Five arguments, the most in this catalog. With fewer passed, the output keeps unmatched
	 * placeholders such as "{4}" literally, and extra arguments are ignored.
	 */
	Message UNEXPECTED_ENDPOINT_TYPE = new Message(CATALOG_NAME, 21, "Unexpected endpoint type: {0}, {1}, {2}, {3}, {4}.");
	/**
	 * Takes three arguments in order {0}, {1}, {2}, the same count as MISSING_ACCESS_POINT and
	 * FAILED_TO_SAVE_TMODEL.
	 */
	Message XPOINTER_NOT_SUPPORTED = new Message(CATALOG_NAME, 22, "Xpointer not supported: {0}, {1}, {2}.");
}
