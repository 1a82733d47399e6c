package com.ixderio.catalog;

/**
 * Messages of the uddi catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class UddiMessages {

	private static final String NAME = "UDDI";

	private UddiMessages() {
	}

	public static final Message BINDING_TEMPLATE_NOT_SAVED = new Message(NAME, 1, "Binding template not saved: {0}.");
	public static final Message EXCEPTION_DURING_INQUIRY = new Message(NAME, 2, "Exception during inquiry: {0}.");
	public static final Message EXCEPTION_DURING_PUBLISH = new Message(NAME, 3, "Exception during publish: {0}.");
	public static final Message FAILED_CONVERT_TO_INQUIRY = new Message(NAME, 4, "Failed convert to inquiry: {0}.");
	public static final Message FAILED_FIND_BUSINESS = new Message(NAME, 5, "Failed find business: {0}, {1}.");
	public static final Message FAILED_FIND_PUBLISH = new Message(NAME, 6, "Failed find publish: {0}.");
	public static final Message FAILED_SERVER_DELETE = new Message(NAME, 7, "Failed server delete: {0}, {1}.");
	public static final Message FAILED_SERVER_DELETE_IN_USE = new Message(NAME, 8, "Failed server delete in use: {0}, {1}.");
	public static final Message FAILED_TO_CONNECT_INQUIRY = new Message(NAME, 9, "Failed to connect inquiry: {0}.");
	public static final Message FAILED_TO_CONNECT_PUBLISH = new Message(NAME, 10, "Failed to connect publish: {0}.");
	public static final Message FAILED_TO_SAVE_TMODEL = new Message(NAME, 11, "Failed to save tmodel: {0}, {1}, {2}.");
	public static final Message FAILED_UPDATE_ENDPOINT = new Message(NAME, 12, "Failed update endpoint: {0}.");
	public static final Message FOUND_TWO_NEW_BINDING_TEMPLATES = new Message(NAME, 13, "Found two new binding templates: {0}.");
	public static final Message IGNORED_UNPUBLISHING_ERROR = new Message(NAME, 14, "Ignored unpublishing error.");
	public static final Message INVALID_UDDI_KEY = new Message(NAME, 15, "Invalid UDDI key.");
	public static final Message MISSING_ACCESS_POINT = new Message(NAME, 16, "Missing access point: {0}, {1}, {2}.");
	public static final Message NOT_SUPPORT_PUBLISHING = new Message(NAME, 17, "Not support publishing: {0}.");
	public static final Message POLICY_TMODEL_MISSING = new Message(NAME, 18, "Policy tmodel missing: {0}, {1}.");
	public static final Message TMODEL_DOES_NOT_CONTAIN_BINDING = new Message(NAME, 19, "Tmodel does not contain binding: {0}, {1}.");
	public static final Message UDDI_REFERENCED_BY_ENDPOINT = new Message(NAME, 20, "UDDI referenced by endpoint: {0}, {1}.");
	public static final Message UNEXPECTED_ENDPOINT_TYPE = new Message(NAME, 21, "Unexpected endpoint type: {0}, {1}, {2}, {3}, {4}.");
	public static final Message XPOINTER_NOT_SUPPORTED = new Message(NAME, 22, "Xpointer not supported: {0}, {1}, {2}.");
}
