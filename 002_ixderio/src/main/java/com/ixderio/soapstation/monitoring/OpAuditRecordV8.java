/*
 * Describes the Auditing result in the V8 layout. It keeps the table name and interaction key of
 * OpAuditRecord but takes every field from other records: request, provider and reply records
 * supply SQL_FIELDS, and a message field variable record supplies name and value fields kept
 * outside it. Several column names differ from the older layout, for example reception_datetime
 * instead of time_stamp and req_msg_size instead of in_rqst_size.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.sql.Record;

public class OpAuditRecordV8 extends Record
{
   public static final String TABLE_NAME="Auditing";
   public static final String UNIQUEKEY = "interaction";
   public static final String FLOW = "flow";
   public static final String CHAIN = "chain";
   public static final String REQUEST_ID = "request_id";
   public static final String SELF_ADDR = "self_addr";
   public static final String L2_NAME = "l2_name";
   public static final String L3_NAME = "l3_name";
   public static final String L4_NAME = "l4_name";
   public static final String ROLE_USED = "role";
   public static final String REQUEST_STATUS = "status";
   public static final String FAILURE_REASON = "fail_reason";
   public static final String RESPONSE_TIME = "response_time";
   public static final String USER_NAME = "security_id";
   public static final String FULL_SECURITY_ID = "full_sec_id";
   public static final String RECEPTION_DATETIME = "reception_datetime";
   public static final String REQUEST_SIZE = "req_msg_size";
   public static final String REPLY_SIZE = "rep_msg_size";
   public static final String REQUEST_DATA = "req_data";
   public static final String REPLY_DATA = "rep_data";
   public static final String REQUEST_CONTENT_TYPE = "req_msg_content_type";
   public static final String REPLY_CONTENT_TYPE = "rep_msg_content_type";
   public static final String SG_REVISION = "sg_revision";
   public static final String URL_PATH = "url_path";
   public static final String L1_ID = "l1_id";
   public static final String L2_ID = "l2_id";
   public static final String L3_ID = "l3_id";
   /**
    * Column names of message field variables; they are reached through MSG_FIELD_NAME_FIELDS and
    * MSG_FIELD_VALUE_FIELDS, not through SQL_FIELDS.
    */
   public static final String MSG_FIELD_NAME = "name";
   public static final String MSG_FIELD_VALUE = "value";

   /**
    * Twenty-five fields in a fixed order: the interaction and reception time, then provider names,
    * revision, IDs and URL path, then request ID, size, content type and data, then reply status
    * through reply data, and finally security ID, role, flow and chain.
    */
   public static final SqlField[] SQL_FIELDS= {
         AuditRequestRecord.INTERACTION_FIELD,
         AuditRequestRecord.RECEPTION_DATETIME_FIELD,
         AuditProviderRecord.SELF_ADDR_FIELD,
         AuditProviderRecord.L2_NAME_FIELD,
         AuditProviderRecord.SG_REVISION_FIELD,
         AuditProviderRecord.L3_NAME_FIELD,
         AuditProviderRecord.L4_NAME_FIELD,
         AuditProviderRecord.L1_ID_FIELD,
         AuditProviderRecord.L2_ID_FIELD,
         AuditProviderRecord.L3_ID_FIELD,
         AuditProviderRecord.URL_PATH_FIELD,
         AuditRequestRecord.REQUEST_ID_FIELD,
         AuditRequestRecord.REQ_MSG_SIZE_FIELD,
         AuditRequestRecord.REQ_MSG_CONTENT_TYPE_FIELD,
         AuditRequestRecord.REQ_DATA_FIELD,
         AuditReplyRecord.STATUS_FIELD,
         AuditReplyRecord.FAIL_REASON_FIELD,
         AuditReplyRecord.RESPONSE_TIME_FIELD,
         AuditReplyRecord.REP_MSG_SIZE_FIELD,
         AuditReplyRecord.REP_MSG_CONTENT_TYPE_FIELD,
         AuditReplyRecord.REP_DATA_FIELD,
         AuditRequestRecord.SECURITY_ID_FIELD,
         AuditRequestRecord.ROLE_FIELD,
         AuditRequestRecord.FLOW_FIELD,
         AuditRequestRecord.CHAIN_FIELD
   };
   
   /**
    * These fields are not part of SQL_FIELDS, so code that needs the message field name and value
    * columns must add them itself.
    */
   public static final SqlField MSG_FIELD_NAME_FIELDS = AuditMsgFieldVarRecord.NAME_FIELD;
   public static final SqlField MSG_FIELD_VALUE_FIELDS = AuditMsgFieldVarRecord.VALUE_FIELD;

   /**
    * The same field objects as the first two entries of SQL_FIELDS.
    */
   public static final SqlField KEY_FIELD = AuditRequestRecord.INTERACTION_FIELD;
   public static final SqlField RECEPTION_DATETIME_FIELD = AuditRequestRecord.RECEPTION_DATETIME_FIELD;
}
