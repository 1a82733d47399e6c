/*
 * Declares the CFGMGR catalog: forty Message constants, numbered 1 to 40 in declaration order and
 * sorted by the character order of their names, about reading, storing, deleting and checking
 * configuration objects. Every entry uses the three-argument constructor. Unlike several other
 * catalogs, this one has no CATALOG entry made only of placeholders. Most VAL_ texts take the
 * field as {0} and its held value as {1}, plus any bound, list or class set as later arguments.
 */
package com.ixderio.catalog;

/**
 * Messages of the cfgmgr catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface CfgmgrMessages {

	/**
	 * Every Message below passes this name first. As a compile-time constant, it is copied into
	 * the classes that read it when those classes are compiled.
	 */
	String CATALOG_NAME = "CFGMGR";

	Message CANNOT_DECRYPT_OLD_VALUE = new Message(CATALOG_NAME, 1, "A value encrypted by version {0} cannot be read; enter it again.");
	Message CANNOT_DELETE = new Message(CATALOG_NAME, 2, "The object {0} of key {1} cannot be deleted now.");
	Message CANNOT_DELETE_IN_USE = new Message(CATALOG_NAME, 3, "The object {0} cannot be deleted: {1} {2} refers to it.");
	/**
	 * This text, CANNOT_SAVE and CANNOT_STORE end right after their last placeholder, with no full
	 * stop, so the final argument, such as a cause text, closes the sentence.
	 */
	Message CANNOT_READ = new Message(CATALOG_NAME, 4, "The object of key {0} cannot be read: {1}");
	Message CANNOT_READ_RESOURCE = new Message(CATALOG_NAME, 5, "The resource {0} cannot be read.");
	Message CANNOT_SAVE = new Message(CATALOG_NAME, 6, "The configuration cannot be saved to {0}: {1}");
	Message CANNOT_STORE = new Message(CATALOG_NAME, 7, "The object {0} of key {1} cannot be stored: {2}");
	Message IDOBJECT_CANNOT_BE_MATCH_ANY = new Message(CATALOG_NAME, 8, "ID object cannot be match any: {0}.");
	Message IDOBJECT_MUST_BE_CHILD_OF = new Message(CATALOG_NAME, 9, "ID object must be child of: {0}, {1}.");
	Message JAVAPLUGIN_INSTANCE_INIT_ERR = new Message(CATALOG_NAME, 10, "Java plug-in instance initialization error: {0}.");
	Message MVC_DB_CONFIG_MISSING = new Message(CATALOG_NAME, 11, "MVC DB config missing: {0}.");
	Message NO_SUCH_CLASS = new Message(CATALOG_NAME, 12, "The class {0} cannot be found.");
	Message NO_SUCH_FIELD = new Message(CATALOG_NAME, 13, "The class {0} has no field {1}.");
	Message NO_SUCH_KEY = new Message(CATALOG_NAME, 14, "There is no configuration object of key {0}.");
	Message OBJECT_IS_READ_ONLY = new Message(CATALOG_NAME, 15, "The object {0} of key {1} is read-only and cannot be changed.");
	/**
	 * VAL_AT_MOST, VAL_NOT_UNIQUE and VAL_VALUE_GREATER_THAN list bare comma-separated
	 * placeholders instead of a sentence, so their output does not say which argument is the
	 * field.
	 */
	Message VAL_AT_MOST = new Message(CATALOG_NAME, 16, "Value at most: {0}, {1}.");
	Message VAL_BAD_ID = new Message(CATALOG_NAME, 17, "The field {0} holds {1}, which is not a valid identifier (letters, digits, '_', '-' and '.').");
	Message VAL_BAD_NAME = new Message(CATALOG_NAME, 18, "The field {0} holds {1}, which contains characters that are not allowed.");
	Message VAL_BAD_VERSION = new Message(CATALOG_NAME, 19, "The field {0} holds {1}, which is not a version number (digits separated by dots).");
	Message VAL_FORBIDDEN_CLASS = new Message(CATALOG_NAME, 20, "The field {0} holds a {1}, which is one of the classes not allowed: {2}.");
	Message VAL_MUST_BE_BLANK = new Message(CATALOG_NAME, 21, "The field {0} must be empty here, but holds {1}.");
	Message VAL_NEED_A_VALUE = new Message(CATALOG_NAME, 22, "The field {0} needs a value.");
	Message VAL_NOT_AN_EMAIL = new Message(CATALOG_NAME, 23, "The field {0} holds {1}, which is not an e-mail address.");
	Message VAL_NOT_AN_HTTP_URL = new Message(CATALOG_NAME, 24, "The field {0} holds {1}, which is not an http or https URL.");
	Message VAL_NOT_AN_INTEGER = new Message(CATALOG_NAME, 25, "The field {0} holds {1}, which is not an integer.");
	Message VAL_NOT_A_URL = new Message(CATALOG_NAME, 26, "The field {0} holds {1}, which is not a valid URL.");
	/**
	 * Here {1} is the object that owns the field, not a held value as in the neighbouring VAL_
	 * texts.
	 */
	Message VAL_NOT_CONTAINED = new Message(CATALOG_NAME, 27, "The field {0} of {1} does not contain {2}.");
	Message VAL_NOT_ENDING_WITH = new Message(CATALOG_NAME, 28, "The field {0} holds {1}, which does not end with {2}.");
	Message VAL_NOT_EQUAL = new Message(CATALOG_NAME, 29, "The field {0} holds {1}, but must hold {2}.");
	Message VAL_NOT_FALSE = new Message(CATALOG_NAME, 30, "The field {0} must be false.");
	Message VAL_NOT_ONE_OF = new Message(CATALOG_NAME, 31, "The field {0} holds {1}, which is not one of {2}.");
	Message VAL_NOT_TRUE = new Message(CATALOG_NAME, 32, "The field {0} must be true.");
	Message VAL_NOT_UNIQUE = new Message(CATALOG_NAME, 33, "Value not unique: {0}, {1}.");
	Message VAL_NO_TEXT = new Message(CATALOG_NAME, 34, "The field {0} holds no text.");
	/**
	 * Needs four arguments in the order field, value, lower bound, upper bound. For example,
	 * "port", "70000", "1" and "65535" read: The field port holds 70000, which is outside the
	 * range 1 to 65535.
	 */
	Message VAL_OUT_OF_RANGE = new Message(CATALOG_NAME, 35, "The field {0} holds {1}, which is outside the range {2} to {3}.");
	Message VAL_VALUE_GREATER_THAN = new Message(CATALOG_NAME, 36, "Value value greater than: {0}, {1}, {2}.");
	Message VAL_WRONG_CLASS = new Message(CATALOG_NAME, 37, "The field {0} holds a {1}, which is not one of the allowed classes {2}.");
	Message WRONG_CLASS_FOR_KEY = new Message(CATALOG_NAME, 38, "The key {0} was asked for as a {1} but holds a {2}.");
	/**
	 * The two k-prefixed names sort after all capitals, so they close the list at 39 and 40.
	 * Neither text has a placeholder.
	 */
	Message kAccessControl = new Message(CATALOG_NAME, 39, "Access denied: the user may not change this object.");
	Message kFindFailed = new Message(CATALOG_NAME, 40, "The object asked for cannot be found.");
}
