/*
 * Defines the stats catalog's messages as shared constants, each pairing the catalog name and a
 * number with its text. Most names come in threes: a base message followed by its _DESC and _UNIT
 * variants on consecutive numbers. The BUCKET_ and PER_REQUEST_ names mostly stand alone. Numbers
 * run from 1 to 89 in declaration order, each used once. Only KPI_STAT_UNIT takes an argument;
 * every other text has no braces, so MessageFormat returns it unchanged and ignores any arguments
 * given.
 */
package com.ixderio.catalog;

/**
 * Messages of the stats catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface StatsMessages {

	String CATALOG_NAME = "STATS";

	/**
	 * First of a base, description and unit triple on numbers 1 to 3; the same base, _DESC, _UNIT
	 * layout repeats through the catalog down to SVC_REQ_RATE_EXCEEDS at 86 to 88.
	 */
	Message AVG_REL_TIME = new Message(CATALOG_NAME, 1, "Avg rel time.");
	Message AVG_REL_TIME_DESC = new Message(CATALOG_NAME, 2, "Avg rel time description.");
	/**
	 * The AVG_RESP_TIME_EXCEEDS triple on 4 to 6 follows AVG_REL_TIME directly, with no gap in the
	 * numbers.
	 */
	Message AVG_REL_TIME_UNIT = new Message(CATALOG_NAME, 3, "Avg rel time unit.");
	Message AVG_RESP_TIME_EXCEEDS = new Message(CATALOG_NAME, 4, "Avg response time exceeds.");
	Message AVG_RESP_TIME_EXCEEDS_DESC = new Message(CATALOG_NAME, 5, "Avg response time exceeds description.");
	Message AVG_RESP_TIME_EXCEEDS_UNIT = new Message(CATALOG_NAME, 6, "Avg response time exceeds unit.");
	/**
	 * BUCKET_AVERAGE_DATA_SIZE through BUCKET_TOTAL_DATA, numbers 7 to 28, are mostly single
	 * messages with no _DESC or _UNIT partner; only BUCKET_CO_TIME and BUCKET_REPLY_LOGICAL_SIZE
	 * carry the triple.
	 */
	Message BUCKET_AVERAGE_DATA_SIZE = new Message(CATALOG_NAME, 7, "Bucket average data size.");
	Message BUCKET_AVERAGE_PROCESSING_TIME = new Message(CATALOG_NAME, 8, "Bucket average processing time.");
	/**
	 * A triple inside the BUCKET_ run on numbers 9 to 11, so the bucket singles resume at 12.
	 */
	Message BUCKET_CO_TIME = new Message(CATALOG_NAME, 9, "Bucket co time.");
	Message BUCKET_CO_TIME_DESC = new Message(CATALOG_NAME, 10, "Bucket co time description.");
	Message BUCKET_CO_TIME_UNIT = new Message(CATALOG_NAME, 11, "Bucket co time unit.");
	Message BUCKET_FAULT_RATE = new Message(CATALOG_NAME, 12, "Bucket fault rate.");
	Message BUCKET_KPI_TOTAL = new Message(CATALOG_NAME, 13, "Bucket KPI total.");
	Message BUCKET_NUMBER_FAULTS = new Message(CATALOG_NAME, 14, "Bucket number faults.");
	Message BUCKET_NUMBER_REQUESTS = new Message(CATALOG_NAME, 15, "Bucket number requests.");
	Message BUCKET_NUMBER_SECURITY_FAULTS = new Message(CATALOG_NAME, 16, "Bucket number security faults.");
	Message BUCKET_NUMBER_SLAI_REQUESTS = new Message(CATALOG_NAME, 17, "Bucket number slai requests.");
	Message BUCKET_PERCENTAGE_FAILED_REQUESTS = new Message(CATALOG_NAME, 18, "Bucket percentage failed requests.");
	Message BUCKET_PERCENTAGE_SECURITY_FAILED_REQUESTS = new Message(CATALOG_NAME, 19, "Bucket percentage security failed requests.");
	Message BUCKET_PERCENTAGE_SLAI_REQUESTS = new Message(CATALOG_NAME, 20, "Bucket percentage slai requests.");
	Message BUCKET_RELATIVE_TIME = new Message(CATALOG_NAME, 21, "Bucket relative time.");
	Message BUCKET_REPLY_LOGICAL_SIZE = new Message(CATALOG_NAME, 22, "Bucket reply logical size.");
	Message BUCKET_REPLY_LOGICAL_SIZE_DESC = new Message(CATALOG_NAME, 23, "Bucket reply logical size description.");
	Message BUCKET_REPLY_LOGICAL_SIZE_UNIT = new Message(CATALOG_NAME, 24, "Bucket reply logical size unit.");
	Message BUCKET_REQUEST_LOGICAL_SIZE = new Message(CATALOG_NAME, 25, "Bucket request logical size.");
	Message BUCKET_REQUEST_RATE = new Message(CATALOG_NAME, 26, "Bucket request rate.");
	Message BUCKET_THROUGHPUT = new Message(CATALOG_NAME, 27, "Bucket throughput.");
	Message BUCKET_TOTAL_DATA = new Message(CATALOG_NAME, 28, "Bucket total data.");
	Message FAULT_PC_EXCEEDS = new Message(CATALOG_NAME, 29, "Fault PC exceeds.");
	Message FAULT_PC_EXCEEDS_DESC = new Message(CATALOG_NAME, 30, "Fault PC exceeds description.");
	Message FAULT_PC_EXCEEDS_UNIT = new Message(CATALOG_NAME, 31, "Fault PC exceeds unit.");
	Message FAULT_RATE_EXCEEDS = new Message(CATALOG_NAME, 32, "Fault rate exceeds.");
	Message FAULT_RATE_EXCEEDS_DESC = new Message(CATALOG_NAME, 33, "Fault rate exceeds description.");
	Message FAULT_RATE_EXCEEDS_UNIT = new Message(CATALOG_NAME, 34, "Fault rate exceeds unit.");
	/**
	 * KPI_STAT at 35 opens a triple whose unit text is the only one in this catalog with a
	 * placeholder.
	 */
	Message KPI_STAT = new Message(CATALOG_NAME, 35, "KPI stat.");
	Message KPI_STAT_DESC = new Message(CATALOG_NAME, 36, "KPI stat description.");
	/**
	 * This is the only pattern here with an argument. Passing "ms" gives "KPI stat unit: ms.". A
	 * number argument gets the default locale's grouping, so 1500 prints as "1,500" in an English
	 * locale. With no argument, the text keeps "{0}" literally.
	 */
	Message KPI_STAT_UNIT = new Message(CATALOG_NAME, 37, "KPI stat unit: {0}.");
	Message KPI_TOTAL = new Message(CATALOG_NAME, 38, "KPI total.");
	Message KPI_TOTAL_DESC = new Message(CATALOG_NAME, 39, "KPI total description.");
	Message KPI_TOTAL_UNIT = new Message(CATALOG_NAME, 40, "KPI total unit.");
	/**
	 * NONE, NONE_DESC and NONE_UNIT form a full triple like the others, at 41 to 43.
	 */
	Message NONE = new Message(CATALOG_NAME, 41, "None.");
	Message NONE_DESC = new Message(CATALOG_NAME, 42, "None description.");
	Message NONE_UNIT = new Message(CATALOG_NAME, 43, "None unit.");
	Message NUM_SEC_FAULTS = new Message(CATALOG_NAME, 44, "Number sec faults.");
	Message NUM_SEC_FAULTS_DESC = new Message(CATALOG_NAME, 45, "Number sec faults description.");
	Message NUM_SEC_FAULTS_UNIT = new Message(CATALOG_NAME, 46, "Number sec faults unit.");
	Message PC_VAR_DATA_SIZE_EXCEEDS = new Message(CATALOG_NAME, 47, "PC variable data size exceeds.");
	Message PC_VAR_DATA_SIZE_EXCEEDS_DESC = new Message(CATALOG_NAME, 48, "PC variable data size exceeds description.");
	Message PC_VAR_DATA_SIZE_EXCEEDS_UNIT = new Message(CATALOG_NAME, 49, "PC variable data size exceeds unit.");
	Message PC_VAR_ON_REQ_TIME = new Message(CATALOG_NAME, 50, "PC variable on request time.");
	Message PC_VAR_ON_REQ_TIME_DESC = new Message(CATALOG_NAME, 51, "PC variable on request time description.");
	Message PC_VAR_ON_REQ_TIME_UNIT = new Message(CATALOG_NAME, 52, "PC variable on request time unit.");
	/**
	 * PER_REQUEST_CO_TIME at 53 to 55 is the first PER_REQUEST_ triple. The PER_REQUEST_ names
	 * from 56 to 70 are otherwise singles, except the reply logical size triple at 66 to 68.
	 */
	Message PER_REQUEST_CO_TIME = new Message(CATALOG_NAME, 53, "Per request co time.");
	Message PER_REQUEST_CO_TIME_DESC = new Message(CATALOG_NAME, 54, "Per request co time description.");
	Message PER_REQUEST_CO_TIME_UNIT = new Message(CATALOG_NAME, 55, "Per request co time unit.");
	Message PER_REQUEST_DATA_SIZE = new Message(CATALOG_NAME, 56, "Per request data size.");
	/**
	 * The four _DEV_FROM_AVG messages at 57, 59, 61 and 63 each come directly after the base
	 * message whose name they extend.
	 */
	Message PER_REQUEST_DATA_SIZE_DEV_FROM_AVG = new Message(CATALOG_NAME, 57, "Per request data size dev from avg.");
	Message PER_REQUEST_DOWNSTREAM_PROCESSING_TIME = new Message(CATALOG_NAME, 58, "Per request downstream processing time.");
	Message PER_REQUEST_DOWNSTREAM_PROCESSING_TIME_DEV_FROM_AVG = new Message(CATALOG_NAME, 59, "Per request downstream processing time dev from avg.");
	Message PER_REQUEST_LOCAL_PROCESSING_TIME = new Message(CATALOG_NAME, 60, "Per request local processing time.");
	Message PER_REQUEST_LOCAL_PROCESSING_TIME_DEV_FROM_AVG = new Message(CATALOG_NAME, 61, "Per request local processing time dev from avg.");
	Message PER_REQUEST_PROCESSING_TIME = new Message(CATALOG_NAME, 62, "Per request processing time.");
	Message PER_REQUEST_PROCESSING_TIME_DEV_FROM_AVG = new Message(CATALOG_NAME, 63, "Per request processing time dev from avg.");
	Message PER_REQUEST_RELATIVE_TIME = new Message(CATALOG_NAME, 64, "Per request relative time.");
	Message PER_REQUEST_REPLY_DATA_SIZE = new Message(CATALOG_NAME, 65, "Per request reply data size.");
	/**
	 * A triple on 66 to 68, the per-request counterpart of BUCKET_REPLY_LOGICAL_SIZE at 22 to 24.
	 */
	Message PER_REQUEST_REPLY_LOGICAL_SIZE = new Message(CATALOG_NAME, 66, "Per request reply logical size.");
	Message PER_REQUEST_REPLY_LOGICAL_SIZE_DESC = new Message(CATALOG_NAME, 67, "Per request reply logical size description.");
	Message PER_REQUEST_REPLY_LOGICAL_SIZE_UNIT = new Message(CATALOG_NAME, 68, "Per request reply logical size unit.");
	/**
	 * PER_REQUEST_REQUEST_DATA_SIZE and PER_REQUEST_REQUEST_LOGICAL_SIZE at 69 and 70 are singles,
	 * unlike the reply logical size triple just above.
	 */
	Message PER_REQUEST_REQUEST_DATA_SIZE = new Message(CATALOG_NAME, 69, "Per request request data size.");
	Message PER_REQUEST_REQUEST_LOGICAL_SIZE = new Message(CATALOG_NAME, 70, "Per request request logical size.");
	Message REL_TIME = new Message(CATALOG_NAME, 71, "Rel time.");
	Message REL_TIME_DESC = new Message(CATALOG_NAME, 72, "Rel time description.");
	Message REL_TIME_UNIT = new Message(CATALOG_NAME, 73, "Rel time unit.");
	/**
	 * The _EXCEEDS triples at 74 to 82 and 86 to 88 follow the same layout as FAULT_PC_EXCEEDS and
	 * FAULT_RATE_EXCEEDS at 29 to 34.
	 */
	Message REQ_REP_DATA_RATE_EXCEEDS = new Message(CATALOG_NAME, 74, "Request rep data rate exceeds.");
	Message REQ_REP_DATA_RATE_EXCEEDS_DESC = new Message(CATALOG_NAME, 75, "Request rep data rate exceeds description.");
	Message REQ_REP_DATA_RATE_EXCEEDS_UNIT = new Message(CATALOG_NAME, 76, "Request rep data rate exceeds unit.");
	Message REQ_REP_DATA_SIZE_EXCEEDS = new Message(CATALOG_NAME, 77, "Request rep data size exceeds.");
	Message REQ_REP_DATA_SIZE_EXCEEDS_DESC = new Message(CATALOG_NAME, 78, "Request rep data size exceeds description.");
	Message REQ_REP_DATA_SIZE_EXCEEDS_UNIT = new Message(CATALOG_NAME, 79, "Request rep data size exceeds unit.");
	Message RESP_TIME_EXCEEDS = new Message(CATALOG_NAME, 80, "Response time exceeds.");
	Message RESP_TIME_EXCEEDS_DESC = new Message(CATALOG_NAME, 81, "Response time exceeds description.");
	Message RESP_TIME_EXCEEDS_UNIT = new Message(CATALOG_NAME, 82, "Response time exceeds unit.");
	/**
	 * SEC_FAULT_PC at 83 to 85 is a triple without the _EXCEEDS suffix, set between the response
	 * time and service request rate triples.
	 */
	Message SEC_FAULT_PC = new Message(CATALOG_NAME, 83, "Sec fault PC.");
	Message SEC_FAULT_PC_DESC = new Message(CATALOG_NAME, 84, "Sec fault PC description.");
	Message SEC_FAULT_PC_UNIT = new Message(CATALOG_NAME, 85, "Sec fault PC unit.");
	Message SVC_REQ_RATE_EXCEEDS = new Message(CATALOG_NAME, 86, "Service request rate exceeds.");
	Message SVC_REQ_RATE_EXCEEDS_DESC = new Message(CATALOG_NAME, 87, "Service request rate exceeds description.");
	Message SVC_REQ_RATE_EXCEEDS_UNIT = new Message(CATALOG_NAME, 88, "Service request rate exceeds unit.");
	/**
	 * The last number in the catalog, 89, and a single message with no _DESC or _UNIT variant.
	 */
	Message UNKNOWN_STAT_TYPE = new Message(CATALOG_NAME, 89, "Unknown stat type.");
}
