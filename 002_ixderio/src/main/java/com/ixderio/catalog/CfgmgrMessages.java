package com.ixderio.catalog;

/**
 * Messages of the cfgmgr catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class CfgmgrMessages {

	private static final String NAME = "CFGMGR";

	private CfgmgrMessages() {
	}

	public static final Message CANNOT_DECRYPT_OLD_VALUE = new Message(NAME, 1, "A value encrypted by version {0} cannot be read; enter it again.");
	public static final Message CANNOT_DELETE = new Message(NAME, 2, "The object {0} of key {1} cannot be deleted now.");
	public static final Message CANNOT_DELETE_IN_USE = new Message(NAME, 3, "The object {0} cannot be deleted: {1} {2} refers to it.");
	public static final Message CANNOT_READ = new Message(NAME, 4, "The object of key {0} cannot be read: {1}");
	public static final Message CANNOT_READ_RESOURCE = new Message(NAME, 5, "The resource {0} cannot be read.");
	public static final Message CANNOT_SAVE = new Message(NAME, 6, "The configuration cannot be saved to {0}: {1}");
	public static final Message CANNOT_STORE = new Message(NAME, 7, "The object {0} of key {1} cannot be stored: {2}");
	public static final Message IDOBJECT_CANNOT_BE_MATCH_ANY = new Message(NAME, 8, "ID object cannot be match any: {0}.");
	public static final Message IDOBJECT_MUST_BE_CHILD_OF = new Message(NAME, 9, "ID object must be child of: {0}, {1}.");
	public static final Message JAVAPLUGIN_INSTANCE_INIT_ERR = new Message(NAME, 10, "Java plug-in instance initialization error: {0}.");
	public static final Message MVC_DB_CONFIG_MISSING = new Message(NAME, 11, "MVC DB config missing: {0}.");
	public static final Message NO_SUCH_CLASS = new Message(NAME, 12, "The class {0} cannot be found.");
	public static final Message NO_SUCH_FIELD = new Message(NAME, 13, "The class {0} has no field {1}.");
	public static final Message NO_SUCH_KEY = new Message(NAME, 14, "There is no configuration object of key {0}.");
	public static final Message OBJECT_IS_READ_ONLY = new Message(NAME, 15, "The object {0} of key {1} is read-only and cannot be changed.");
	public static final Message VAL_AT_MOST = new Message(NAME, 16, "Value at most: {0}, {1}.");
	public static final Message VAL_BAD_ID = new Message(NAME, 17, "The field {0} holds {1}, which is not a valid identifier (letters, digits, '_', '-' and '.').");
	public static final Message VAL_BAD_NAME = new Message(NAME, 18, "The field {0} holds {1}, which contains characters that are not allowed.");
	public static final Message VAL_BAD_VERSION = new Message(NAME, 19, "The field {0} holds {1}, which is not a version number (digits separated by dots).");
	public static final Message VAL_FORBIDDEN_CLASS = new Message(NAME, 20, "The field {0} holds a {1}, which is one of the classes not allowed: {2}.");
	public static final Message VAL_MUST_BE_BLANK = new Message(NAME, 21, "The field {0} must be empty here, but holds {1}.");
	public static final Message VAL_NEED_A_VALUE = new Message(NAME, 22, "The field {0} needs a value.");
	public static final Message VAL_NOT_AN_EMAIL = new Message(NAME, 23, "The field {0} holds {1}, which is not an e-mail address.");
	public static final Message VAL_NOT_AN_HTTP_URL = new Message(NAME, 24, "The field {0} holds {1}, which is not an http or https URL.");
	public static final Message VAL_NOT_AN_INTEGER = new Message(NAME, 25, "The field {0} holds {1}, which is not an integer.");
	public static final Message VAL_NOT_A_URL = new Message(NAME, 26, "The field {0} holds {1}, which is not a valid URL.");
	public static final Message VAL_NOT_CONTAINED = new Message(NAME, 27, "The field {0} of {1} does not contain {2}.");
	public static final Message VAL_NOT_ENDING_WITH = new Message(NAME, 28, "The field {0} holds {1}, which does not end with {2}.");
	public static final Message VAL_NOT_EQUAL = new Message(NAME, 29, "The field {0} holds {1}, but must hold {2}.");
	public static final Message VAL_NOT_FALSE = new Message(NAME, 30, "The field {0} must be false.");
	public static final Message VAL_NOT_ONE_OF = new Message(NAME, 31, "The field {0} holds {1}, which is not one of {2}.");
	public static final Message VAL_NOT_TRUE = new Message(NAME, 32, "The field {0} must be true.");
	public static final Message VAL_NOT_UNIQUE = new Message(NAME, 33, "Value not unique: {0}, {1}.");
	public static final Message VAL_NO_TEXT = new Message(NAME, 34, "The field {0} holds no text.");
	public static final Message VAL_OUT_OF_RANGE = new Message(NAME, 35, "The field {0} holds {1}, which is outside the range {2} to {3}.");
	public static final Message VAL_VALUE_GREATER_THAN = new Message(NAME, 36, "Value value greater than: {0}, {1}, {2}.");
	public static final Message VAL_WRONG_CLASS = new Message(NAME, 37, "The field {0} holds a {1}, which is not one of the allowed classes {2}.");
	public static final Message WRONG_CLASS_FOR_KEY = new Message(NAME, 38, "The key {0} was asked for as a {1} but holds a {2}.");
	public static final Message kAccessControl = new Message(NAME, 39, "Access denied: the user may not change this object.");
	public static final Message kFindFailed = new Message(NAME, 40, "The object asked for cannot be found.");
}
