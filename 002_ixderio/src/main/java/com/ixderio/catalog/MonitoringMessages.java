/*
 * Declares the monitoring catalog as a set of constants, each a Message built from the shared
 * catalog name, a number and a pattern text. Interface fields are implicitly public, static and
 * final, so every entry is created once, when the interface is initialized, and then shared by
 * every class that refers to it. Numbers rise in declaration order from 1 to 82 and skip 32 and
 * 33, so a number cannot be worked out from an entry's position. Two entries pass a fourth
 * constructor argument; all the others use the three-argument form.
 */
package com.ixderio.catalog;

/**
 * Messages of the monitoring catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface MonitoringMessages {

	/**
	 * All 80 entries here are built with this name as their first argument, so changing it changes
	 * the catalog of every entry at once.
	 */
	String CATALOG_NAME = "MONITORING";

	/**
	 * A one-parameter pattern: the argument "timeout" gives "Application heartbeat error:
	 * timeout.", while formatting with no argument leaves "{0}" in the output. A single quote
	 * starts quoted text in a MessageFormat pattern, so a literal apostrophe added to any text
	 * here has to be written twice.
	 */
	Message APPLICATION_HEARTBEAT_ERROR = new Message(CATALOG_NAME, 1, "Application heartbeat error: {0}.");
	/**
	 * Only this entry and the next one pass Message.INFO as the fourth argument.
	 */
	Message APP_MONITORING_STARTED = new Message(CATALOG_NAME, 2, "App monitoring started: {0}.", Message.INFO);
	Message APP_MONITORING_STOPPED = new Message(CATALOG_NAME, 3, "App monitoring stopped: {0}.", Message.INFO);
	Message AUDITING_FAILURE = new Message(CATALOG_NAME, 4, "Auditing failure: {0}.");
	Message AUDITING_FAILURE_DEF_MSG = new Message(CATALOG_NAME, 5, "Auditing failure definition message.");
	Message AUDIT_BATCH_COMMIT_FAILED = new Message(CATALOG_NAME, 6, "Audit batch commit failed.");
	/**
	 * The two parameters are filled in order: the arguments "q1" and "30s" give "Audit batch
	 * commit queue timed out: q1, 30s."
	 */
	Message AUDIT_BATCH_COMMIT_QUEUE_TIMED_OUT = new Message(CATALOG_NAME, 7, "Audit batch commit queue timed out: {0}, {1}.");
	Message AUDIT_BATCH_COMMIT_TIMED_OUT = new Message(CATALOG_NAME, 8, "Audit batch commit timed out: {0}.");
	/**
	 * A pattern without placeholders formats to its own text, whatever arguments are handed in.
	 */
	Message AUDIT_BATCH_SETTINGS = new Message(CATALOG_NAME, 9, "Audit batch settings.");
	Message AUDIT_DATA_EXTRACT_ERROR = new Message(CATALOG_NAME, 10, "Audit data extract error.");
	/**
	 * Five parameters with no separator between them, so the output is the arguments run together:
	 * "a", "b", "c", "d", "e" gives "abcde". Any parameter left unfilled shows up as a literal
	 * "{n}". MessageFormat also formats a number argument by locale, so 1234 can come out as
	 * "1,234".
	 */
	Message CATALOG = new Message(CATALOG_NAME, 11, "{0}{1}{2}{3}{4}");
	Message DB_DOWN_FOR_AUDITING = new Message(CATALOG_NAME, 12, "DB down for auditing.");
	Message DOWNSTREAM_RESP_TIME = new Message(CATALOG_NAME, 13, "Downstream response time.");
	/**
	 * Most measures here come as a name entry and a _DESC entry with adjacent numbers, as 13 and
	 * 14 do. The pairing exists only in the names and numbers; nothing in this interface links the
	 * two entries.
	 */
	Message DOWNSTREAM_RESP_TIME_DESC = new Message(CATALOG_NAME, 14, "Downstream response time description.");
	Message ENDPOINT_DISABLED = new Message(CATALOG_NAME, 15, "Endpoint disabled.");
	Message FAILED_REQUESTS = new Message(CATALOG_NAME, 16, "Failed requests.");
	Message FAILED_REQUESTS_DESC = new Message(CATALOG_NAME, 17, "Failed requests description.");
	Message FAILURE_REASON_DESC = new Message(CATALOG_NAME, 18, "Failure reason description.");
	Message FAILURE_REASON_NAME = new Message(CATALOG_NAME, 19, "Failure reason name.");
	Message FAULT_RATE = new Message(CATALOG_NAME, 20, "Fault rate.");
	Message FAULT_RATE_DESC = new Message(CATALOG_NAME, 21, "Fault rate description.");
	Message HEARTBEAT_ERROR = new Message(CATALOG_NAME, 22, "Heartbeat error.");
	Message IN_REPLY_SIZE_DESC = new Message(CATALOG_NAME, 23, "In reply size description.");
	Message IN_REPLY_SIZE_NAME = new Message(CATALOG_NAME, 24, "In reply size name.");
	Message IN_REQUEST_SIZE_DESC = new Message(CATALOG_NAME, 25, "In request size description.");
	Message IN_REQUEST_SIZE_NAME = new Message(CATALOG_NAME, 26, "In request size name.");
	Message LOCAL_RESPONSE_TIME = new Message(CATALOG_NAME, 27, "Local response time.");
	Message LOCAL_RESPONSE_TIME_DESC = new Message(CATALOG_NAME, 28, "Local response time description.");
	Message NON_HTTP_SENDER = new Message(CATALOG_NAME, 29, "Non HTTP sender: {0}.");
	Message NOT_HEARTBEAT_WSDL = new Message(CATALOG_NAME, 30, "Not heartbeat WSDL: {0}.");
	Message NO_PORT_IN_URL = new Message(CATALOG_NAME, 31, "No port in URL: {0}.");
	/**
	 * The numbers jump from 31 to 34 at this point, so they are not contiguous.
	 */
	Message OUT_REPLY_SIZE_DESC = new Message(CATALOG_NAME, 34, "Out reply size description.");
	Message OUT_REPLY_SIZE_NAME = new Message(CATALOG_NAME, 35, "Out reply size name.");
	Message OUT_REQUEST_SIZE_DESC = new Message(CATALOG_NAME, 36, "Out request size description.");
	Message OUT_REQUEST_SIZE_NAME = new Message(CATALOG_NAME, 37, "Out request size name.");
	Message REPLY_SIZE = new Message(CATALOG_NAME, 38, "Reply size.");
	Message REPLY_SIZE_DESC = new Message(CATALOG_NAME, 39, "Reply size description.");
	Message REQUESTS_RATE = new Message(CATALOG_NAME, 40, "Requests rate.");
	Message REQUESTS_RATE_DESC = new Message(CATALOG_NAME, 41, "Requests rate description.");
	Message REQUEST_SIZE = new Message(CATALOG_NAME, 42, "Request size.");
	Message REQUEST_SIZE_DESC = new Message(CATALOG_NAME, 43, "Request size description.");
	Message REQUEST_STATUS_DESC = new Message(CATALOG_NAME, 44, "Request status description.");
	Message REQUEST_STATUS_NAME = new Message(CATALOG_NAME, 45, "Request status name.");
	Message RESPONSE_TIME = new Message(CATALOG_NAME, 46, "Response time.");
	Message RESPONSE_TIME_DESC = new Message(CATALOG_NAME, 47, "Response time description.");
	Message SECURITY_FAULTS = new Message(CATALOG_NAME, 48, "Security faults.");
	Message SECURITY_FAULTS_DESC = new Message(CATALOG_NAME, 49, "Security faults description.");
	Message SECURITY_PERCENT_FAULTS = new Message(CATALOG_NAME, 50, "Security percent faults.");
	Message SECURITY_PERCENT_FAULTS_DESC = new Message(CATALOG_NAME, 51, "Security percent faults description.");
	Message SENDER_NULL_OR_DISABLED = new Message(CATALOG_NAME, 52, "Sender null or disabled: {0}.");
	Message STD_DEV_RESPONSE_TIME = new Message(CATALOG_NAME, 53, "STD dev response time.");
	Message STD_DEV_RESPONSE_TIME_DESC = new Message(CATALOG_NAME, 54, "STD dev response time description.");
	Message THROUGHPUT = new Message(CATALOG_NAME, 55, "Throughput.");
	Message THROUGHPUT_DESC = new Message(CATALOG_NAME, 56, "Throughput description.");
	Message TIME_CONNECTING_DESC = new Message(CATALOG_NAME, 57, "Time connecting description.");
	Message TIME_CONNECTING_NAME = new Message(CATALOG_NAME, 58, "Time connecting name.");
	Message TIME_IN_MANAGED_SERVICE_DESC = new Message(CATALOG_NAME, 59, "Time in managed service description.");
	Message TIME_IN_MANAGED_SERVICE_NAME = new Message(CATALOG_NAME, 60, "Time in managed service name.");
	Message TIME_IN_PLUG_INS_DESC = new Message(CATALOG_NAME, 61, "Time in plug ins description.");
	Message TIME_IN_PLUG_INS_NAME = new Message(CATALOG_NAME, 62, "Time in plug ins name.");
	Message TIME_IN_QUEUE_DESC = new Message(CATALOG_NAME, 63, "Time in queue description.");
	Message TIME_IN_QUEUE_NAME = new Message(CATALOG_NAME, 64, "Time in queue name.");
	Message TIME_IN_SOAPSTATION_DESC = new Message(CATALOG_NAME, 65, "Time in soapstation description.");
	Message TIME_IN_SOAPSTATION_NAME = new Message(CATALOG_NAME, 66, "Time in soapstation name.");
	Message TOTAL_CALLS = new Message(CATALOG_NAME, 67, "Total calls.");
	Message TOTAL_CALLS_DESC = new Message(CATALOG_NAME, 68, "Total calls description.");
	Message TOTAL_EXECUTION_TIME_DESC = new Message(CATALOG_NAME, 69, "Total execution time description.");
	Message TOTAL_EXECUTION_TIME_NAME = new Message(CATALOG_NAME, 70, "Total execution time name.");
	Message TOTAL_MSG_SIZE = new Message(CATALOG_NAME, 71, "Total message size.");
	Message TOTAL_MSG_SIZE_DESC = new Message(CATALOG_NAME, 72, "Total message size description.");
	Message UNIT_BYTE = new Message(CATALOG_NAME, 73, "Unit byte.");
	Message UNIT_BYTE_RATE = new Message(CATALOG_NAME, 74, "Unit byte rate.");
	Message UNIT_FAULT_RATE = new Message(CATALOG_NAME, 75, "Unit fault rate.");
	Message UNIT_KILOBYTES = new Message(CATALOG_NAME, 76, "Unit kilobytes.");
	Message UNIT_MILLISECOND = new Message(CATALOG_NAME, 77, "Unit millisecond.");
	Message UNIT_PERCENT = new Message(CATALOG_NAME, 78, "Unit percent.");
	Message UNIT_REQUEST = new Message(CATALOG_NAME, 79, "Unit request.");
	Message UNIT_REQUEST_RATE = new Message(CATALOG_NAME, 80, "Unit request rate.");
	/**
	 * Numbers follow declaration order, not the alphabetical order of the names. These two entries
	 * come after the UNIT_ entries and take 81 and 82.
	 */
	Message TOTAL_FAULTS = new Message(CATALOG_NAME, 81, "Total faults.");
	Message TOTAL_FAULTS_DESC = new Message(CATALOG_NAME, 82, "Total faults description.");
}
