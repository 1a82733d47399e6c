package com.ixderio.catalog;

/**
 * Messages of the stats catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class StatsMessages {

	private static final String NAME = "STATS";

	private StatsMessages() {
	}

	public static final Message AVG_REL_TIME = new Message(NAME, 1, "Avg rel time.");
	public static final Message AVG_REL_TIME_DESC = new Message(NAME, 2, "Avg rel time description.");
	public static final Message AVG_REL_TIME_UNIT = new Message(NAME, 3, "Avg rel time unit.");
	public static final Message AVG_RESP_TIME_EXCEEDS = new Message(NAME, 4, "Avg response time exceeds.");
	public static final Message AVG_RESP_TIME_EXCEEDS_DESC = new Message(NAME, 5, "Avg response time exceeds description.");
	public static final Message AVG_RESP_TIME_EXCEEDS_UNIT = new Message(NAME, 6, "Avg response time exceeds unit.");
	public static final Message BUCKET_AVERAGE_DATA_SIZE = new Message(NAME, 7, "Bucket average data size.");
	public static final Message BUCKET_AVERAGE_PROCESSING_TIME = new Message(NAME, 8, "Bucket average processing time.");
	public static final Message BUCKET_CO_TIME = new Message(NAME, 9, "Bucket co time.");
	public static final Message BUCKET_CO_TIME_DESC = new Message(NAME, 10, "Bucket co time description.");
	public static final Message BUCKET_CO_TIME_UNIT = new Message(NAME, 11, "Bucket co time unit.");
	public static final Message BUCKET_FAULT_RATE = new Message(NAME, 12, "Bucket fault rate.");
	public static final Message BUCKET_KPI_TOTAL = new Message(NAME, 13, "Bucket KPI total.");
	public static final Message BUCKET_NUMBER_FAULTS = new Message(NAME, 14, "Bucket number faults.");
	public static final Message BUCKET_NUMBER_REQUESTS = new Message(NAME, 15, "Bucket number requests.");
	public static final Message BUCKET_NUMBER_SECURITY_FAULTS = new Message(NAME, 16, "Bucket number security faults.");
	public static final Message BUCKET_NUMBER_SLAI_REQUESTS = new Message(NAME, 17, "Bucket number slai requests.");
	public static final Message BUCKET_PERCENTAGE_FAILED_REQUESTS = new Message(NAME, 18, "Bucket percentage failed requests.");
	public static final Message BUCKET_PERCENTAGE_SECURITY_FAILED_REQUESTS = new Message(NAME, 19, "Bucket percentage security failed requests.");
	public static final Message BUCKET_PERCENTAGE_SLAI_REQUESTS = new Message(NAME, 20, "Bucket percentage slai requests.");
	public static final Message BUCKET_RELATIVE_TIME = new Message(NAME, 21, "Bucket relative time.");
	public static final Message BUCKET_REPLY_LOGICAL_SIZE = new Message(NAME, 22, "Bucket reply logical size.");
	public static final Message BUCKET_REPLY_LOGICAL_SIZE_DESC = new Message(NAME, 23, "Bucket reply logical size description.");
	public static final Message BUCKET_REPLY_LOGICAL_SIZE_UNIT = new Message(NAME, 24, "Bucket reply logical size unit.");
	public static final Message BUCKET_REQUEST_LOGICAL_SIZE = new Message(NAME, 25, "Bucket request logical size.");
	public static final Message BUCKET_REQUEST_RATE = new Message(NAME, 26, "Bucket request rate.");
	public static final Message BUCKET_THROUGHPUT = new Message(NAME, 27, "Bucket throughput.");
	public static final Message BUCKET_TOTAL_DATA = new Message(NAME, 28, "Bucket total data.");
	public static final Message FAULT_PC_EXCEEDS = new Message(NAME, 29, "Fault PC exceeds.");
	public static final Message FAULT_PC_EXCEEDS_DESC = new Message(NAME, 30, "Fault PC exceeds description.");
	public static final Message FAULT_PC_EXCEEDS_UNIT = new Message(NAME, 31, "Fault PC exceeds unit.");
	public static final Message FAULT_RATE_EXCEEDS = new Message(NAME, 32, "Fault rate exceeds.");
	public static final Message FAULT_RATE_EXCEEDS_DESC = new Message(NAME, 33, "Fault rate exceeds description.");
	public static final Message FAULT_RATE_EXCEEDS_UNIT = new Message(NAME, 34, "Fault rate exceeds unit.");
	public static final Message KPI_STAT = new Message(NAME, 35, "KPI stat.");
	public static final Message KPI_STAT_DESC = new Message(NAME, 36, "KPI stat description.");
	public static final Message KPI_STAT_UNIT = new Message(NAME, 37, "KPI stat unit: {0}.");
	public static final Message KPI_TOTAL = new Message(NAME, 38, "KPI total.");
	public static final Message KPI_TOTAL_DESC = new Message(NAME, 39, "KPI total description.");
	public static final Message KPI_TOTAL_UNIT = new Message(NAME, 40, "KPI total unit.");
	public static final Message NONE = new Message(NAME, 41, "None.");
	public static final Message NONE_DESC = new Message(NAME, 42, "None description.");
	public static final Message NONE_UNIT = new Message(NAME, 43, "None unit.");
	public static final Message NUM_SEC_FAULTS = new Message(NAME, 44, "Number sec faults.");
	public static final Message NUM_SEC_FAULTS_DESC = new Message(NAME, 45, "Number sec faults description.");
	public static final Message NUM_SEC_FAULTS_UNIT = new Message(NAME, 46, "Number sec faults unit.");
	public static final Message PC_VAR_DATA_SIZE_EXCEEDS = new Message(NAME, 47, "PC var data size exceeds.");
	public static final Message PC_VAR_DATA_SIZE_EXCEEDS_DESC = new Message(NAME, 48, "PC var data size exceeds description.");
	public static final Message PC_VAR_DATA_SIZE_EXCEEDS_UNIT = new Message(NAME, 49, "PC var data size exceeds unit.");
	public static final Message PC_VAR_ON_REQ_TIME = new Message(NAME, 50, "PC var on request time.");
	public static final Message PC_VAR_ON_REQ_TIME_DESC = new Message(NAME, 51, "PC var on request time description.");
	public static final Message PC_VAR_ON_REQ_TIME_UNIT = new Message(NAME, 52, "PC var on request time unit.");
	public static final Message PER_REQUEST_CO_TIME = new Message(NAME, 53, "Per request co time.");
	public static final Message PER_REQUEST_CO_TIME_DESC = new Message(NAME, 54, "Per request co time description.");
	public static final Message PER_REQUEST_CO_TIME_UNIT = new Message(NAME, 55, "Per request co time unit.");
	public static final Message PER_REQUEST_DATA_SIZE = new Message(NAME, 56, "Per request data size.");
	public static final Message PER_REQUEST_DATA_SIZE_DEV_FROM_AVG = new Message(NAME, 57, "Per request data size dev from avg.");
	public static final Message PER_REQUEST_DOWNSTREAM_PROCESSING_TIME = new Message(NAME, 58, "Per request downstream processing time.");
	public static final Message PER_REQUEST_DOWNSTREAM_PROCESSING_TIME_DEV_FROM_AVG = new Message(NAME, 59, "Per request downstream processing time dev from avg.");
	public static final Message PER_REQUEST_LOCAL_PROCESSING_TIME = new Message(NAME, 60, "Per request local processing time.");
	public static final Message PER_REQUEST_LOCAL_PROCESSING_TIME_DEV_FROM_AVG = new Message(NAME, 61, "Per request local processing time dev from avg.");
	public static final Message PER_REQUEST_PROCESSING_TIME = new Message(NAME, 62, "Per request processing time.");
	public static final Message PER_REQUEST_PROCESSING_TIME_DEV_FROM_AVG = new Message(NAME, 63, "Per request processing time dev from avg.");
	public static final Message PER_REQUEST_RELATIVE_TIME = new Message(NAME, 64, "Per request relative time.");
	public static final Message PER_REQUEST_REPLY_DATA_SIZE = new Message(NAME, 65, "Per request reply data size.");
	public static final Message PER_REQUEST_REPLY_LOGICAL_SIZE = new Message(NAME, 66, "Per request reply logical size.");
	public static final Message PER_REQUEST_REPLY_LOGICAL_SIZE_DESC = new Message(NAME, 67, "Per request reply logical size description.");
	public static final Message PER_REQUEST_REPLY_LOGICAL_SIZE_UNIT = new Message(NAME, 68, "Per request reply logical size unit.");
	public static final Message PER_REQUEST_REQUEST_DATA_SIZE = new Message(NAME, 69, "Per request request data size.");
	public static final Message PER_REQUEST_REQUEST_LOGICAL_SIZE = new Message(NAME, 70, "Per request request logical size.");
	public static final Message REL_TIME = new Message(NAME, 71, "Rel time.");
	public static final Message REL_TIME_DESC = new Message(NAME, 72, "Rel time description.");
	public static final Message REL_TIME_UNIT = new Message(NAME, 73, "Rel time unit.");
	public static final Message REQ_REP_DATA_RATE_EXCEEDS = new Message(NAME, 74, "Request rep data rate exceeds.");
	public static final Message REQ_REP_DATA_RATE_EXCEEDS_DESC = new Message(NAME, 75, "Request rep data rate exceeds description.");
	public static final Message REQ_REP_DATA_RATE_EXCEEDS_UNIT = new Message(NAME, 76, "Request rep data rate exceeds unit.");
	public static final Message REQ_REP_DATA_SIZE_EXCEEDS = new Message(NAME, 77, "Request rep data size exceeds.");
	public static final Message REQ_REP_DATA_SIZE_EXCEEDS_DESC = new Message(NAME, 78, "Request rep data size exceeds description.");
	public static final Message REQ_REP_DATA_SIZE_EXCEEDS_UNIT = new Message(NAME, 79, "Request rep data size exceeds unit.");
	public static final Message RESP_TIME_EXCEEDS = new Message(NAME, 80, "Response time exceeds.");
	public static final Message RESP_TIME_EXCEEDS_DESC = new Message(NAME, 81, "Response time exceeds description.");
	public static final Message RESP_TIME_EXCEEDS_UNIT = new Message(NAME, 82, "Response time exceeds unit.");
	public static final Message SEC_FAULT_PC = new Message(NAME, 83, "Sec fault PC.");
	public static final Message SEC_FAULT_PC_DESC = new Message(NAME, 84, "Sec fault PC description.");
	public static final Message SEC_FAULT_PC_UNIT = new Message(NAME, 85, "Sec fault PC unit.");
	public static final Message SVC_REQ_RATE_EXCEEDS = new Message(NAME, 86, "Service request rate exceeds.");
	public static final Message SVC_REQ_RATE_EXCEEDS_DESC = new Message(NAME, 87, "Service request rate exceeds description.");
	public static final Message SVC_REQ_RATE_EXCEEDS_UNIT = new Message(NAME, 88, "Service request rate exceeds unit.");
	public static final Message UNKNOWN_STAT_TYPE = new Message(NAME, 89, "Unknown stat type.");
}
