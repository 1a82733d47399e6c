package com.ixderio.catalog;

/**
 * Messages of the monitoring catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class MonitoringMessages {

	private static final String NAME = "MONITORING";

	private MonitoringMessages() {
	}

	public static final Message APPLICATION_HEARTBEAT_ERROR = new Message(NAME, 1, "Application heartbeat error: {0}.");
	public static final Message APP_MONITORING_STARTED = new Message(NAME, 2, "App monitoring started: {0}.", Message.INFO);
	public static final Message APP_MONITORING_STOPPED = new Message(NAME, 3, "App monitoring stopped: {0}.", Message.INFO);
	public static final Message AUDITING_FAILURE = new Message(NAME, 4, "Auditing failure: {0}.");
	public static final Message AUDITING_FAILURE_DEF_MSG = new Message(NAME, 5, "Auditing failure definition message.");
	public static final Message AUDIT_BATCH_COMMIT_FAILED = new Message(NAME, 6, "Audit batch commit failed.");
	public static final Message AUDIT_BATCH_COMMIT_QUEUE_TIMED_OUT = new Message(NAME, 7, "Audit batch commit queue timed out: {0}, {1}.");
	public static final Message AUDIT_BATCH_COMMIT_TIMED_OUT = new Message(NAME, 8, "Audit batch commit timed out: {0}.");
	public static final Message AUDIT_BATCH_SETTINGS = new Message(NAME, 9, "Audit batch settings.");
	public static final Message AUDIT_DATA_EXTRACT_ERROR = new Message(NAME, 10, "Audit data extract error.");
	public static final Message CATALOG = new Message(NAME, 11, "{0}{1}{2}{3}{4}");
	public static final Message DB_DOWN_FOR_AUDITING = new Message(NAME, 12, "DB down for auditing.");
	public static final Message DOWNSTREAM_RESP_TIME = new Message(NAME, 13, "Downstream response time.");
	public static final Message DOWNSTREAM_RESP_TIME_DESC = new Message(NAME, 14, "Downstream response time description.");
	public static final Message ENDPOINT_DISABLED = new Message(NAME, 15, "Endpoint disabled.");
	public static final Message FAILED_REQUESTS = new Message(NAME, 16, "Failed requests.");
	public static final Message FAILED_REQUESTS_DESC = new Message(NAME, 17, "Failed requests description.");
	public static final Message FAILURE_REASON_DESC = new Message(NAME, 18, "Failure reason description.");
	public static final Message FAILURE_REASON_NAME = new Message(NAME, 19, "Failure reason name.");
	public static final Message FAULT_RATE = new Message(NAME, 20, "Fault rate.");
	public static final Message FAULT_RATE_DESC = new Message(NAME, 21, "Fault rate description.");
	public static final Message HEARTBEAT_ERROR = new Message(NAME, 22, "Heartbeat error.");
	public static final Message IN_REPLY_SIZE_DESC = new Message(NAME, 23, "In reply size description.");
	public static final Message IN_REPLY_SIZE_NAME = new Message(NAME, 24, "In reply size name.");
	public static final Message IN_REQUEST_SIZE_DESC = new Message(NAME, 25, "In request size description.");
	public static final Message IN_REQUEST_SIZE_NAME = new Message(NAME, 26, "In request size name.");
	public static final Message LOCAL_RESPONSE_TIME = new Message(NAME, 27, "Local response time.");
	public static final Message LOCAL_RESPONSE_TIME_DESC = new Message(NAME, 28, "Local response time description.");
	public static final Message NON_HTTP_SENDER = new Message(NAME, 29, "Non HTTP sender: {0}.");
	public static final Message NOT_HEARTBEAT_WSDL = new Message(NAME, 30, "Not heartbeat WSDL: {0}.");
	public static final Message NO_PORT_IN_URL = new Message(NAME, 31, "No port in URL: {0}.");
	public static final Message OUTSTAND_REQUESTS = new Message(NAME, 32, "Outstand requests.");
	public static final Message OUTSTAND_REQUESTS_DESC = new Message(NAME, 33, "Outstand requests description.");
	public static final Message OUT_REPLY_SIZE_DESC = new Message(NAME, 34, "Out reply size description.");
	public static final Message OUT_REPLY_SIZE_NAME = new Message(NAME, 35, "Out reply size name.");
	public static final Message OUT_REQUEST_SIZE_DESC = new Message(NAME, 36, "Out request size description.");
	public static final Message OUT_REQUEST_SIZE_NAME = new Message(NAME, 37, "Out request size name.");
	public static final Message REPLY_SIZE = new Message(NAME, 38, "Reply size.");
	public static final Message REPLY_SIZE_DESC = new Message(NAME, 39, "Reply size description.");
	public static final Message REQUESTS_RATE = new Message(NAME, 40, "Requests rate.");
	public static final Message REQUESTS_RATE_DESC = new Message(NAME, 41, "Requests rate description.");
	public static final Message REQUEST_SIZE = new Message(NAME, 42, "Request size.");
	public static final Message REQUEST_SIZE_DESC = new Message(NAME, 43, "Request size description.");
	public static final Message REQUEST_STATUS_DESC = new Message(NAME, 44, "Request status description.");
	public static final Message REQUEST_STATUS_NAME = new Message(NAME, 45, "Request status name.");
	public static final Message RESPONSE_TIME = new Message(NAME, 46, "Response time.");
	public static final Message RESPONSE_TIME_DESC = new Message(NAME, 47, "Response time description.");
	public static final Message SECURITY_FAULTS = new Message(NAME, 48, "Security faults.");
	public static final Message SECURITY_FAULTS_DESC = new Message(NAME, 49, "Security faults description.");
	public static final Message SECURITY_PERCENT_FAULTS = new Message(NAME, 50, "Security percent faults.");
	public static final Message SECURITY_PERCENT_FAULTS_DESC = new Message(NAME, 51, "Security percent faults description.");
	public static final Message SENDER_NULL_OR_DISABLED = new Message(NAME, 52, "Sender null or disabled: {0}.");
	public static final Message STD_DEV_RESPONSE_TIME = new Message(NAME, 53, "STD dev response time.");
	public static final Message STD_DEV_RESPONSE_TIME_DESC = new Message(NAME, 54, "STD dev response time description.");
	public static final Message THROUGHPUT = new Message(NAME, 55, "Throughput.");
	public static final Message THROUGHPUT_DESC = new Message(NAME, 56, "Throughput description.");
	public static final Message TIME_CONNECTING_DESC = new Message(NAME, 57, "Time connecting description.");
	public static final Message TIME_CONNECTING_NAME = new Message(NAME, 58, "Time connecting name.");
	public static final Message TIME_IN_MANAGED_SERVICE_DESC = new Message(NAME, 59, "Time in managed service description.");
	public static final Message TIME_IN_MANAGED_SERVICE_NAME = new Message(NAME, 60, "Time in managed service name.");
	public static final Message TIME_IN_PLUG_INS_DESC = new Message(NAME, 61, "Time in plug ins description.");
	public static final Message TIME_IN_PLUG_INS_NAME = new Message(NAME, 62, "Time in plug ins name.");
	public static final Message TIME_IN_QUEUE_DESC = new Message(NAME, 63, "Time in queue description.");
	public static final Message TIME_IN_QUEUE_NAME = new Message(NAME, 64, "Time in queue name.");
	public static final Message TIME_IN_SOAPSTATION_DESC = new Message(NAME, 65, "Time in soapstation description.");
	public static final Message TIME_IN_SOAPSTATION_NAME = new Message(NAME, 66, "Time in soapstation name.");
	public static final Message TOTAL_CALLS = new Message(NAME, 67, "Total calls.");
	public static final Message TOTAL_CALLS_DESC = new Message(NAME, 68, "Total calls description.");
	public static final Message TOTAL_EXECUTION_TIME_DESC = new Message(NAME, 69, "Total execution time description.");
	public static final Message TOTAL_EXECUTION_TIME_NAME = new Message(NAME, 70, "Total execution time name.");
	public static final Message TOTAL_MSG_SIZE = new Message(NAME, 71, "Total message size.");
	public static final Message TOTAL_MSG_SIZE_DESC = new Message(NAME, 72, "Total message size description.");
	public static final Message UNIT_BYTE = new Message(NAME, 73, "Unit byte.");
	public static final Message UNIT_BYTE_RATE = new Message(NAME, 74, "Unit byte rate.");
	public static final Message UNIT_FAULT_RATE = new Message(NAME, 75, "Unit fault rate.");
	public static final Message UNIT_KILOBYTES = new Message(NAME, 76, "Unit kilobytes.");
	public static final Message UNIT_MILLISECOND = new Message(NAME, 77, "Unit millisecond.");
	public static final Message UNIT_PERCENT = new Message(NAME, 78, "Unit percent.");
	public static final Message UNIT_REQUEST = new Message(NAME, 79, "Unit request.");
	public static final Message UNIT_REQUEST_RATE = new Message(NAME, 80, "Unit request rate.");
}
