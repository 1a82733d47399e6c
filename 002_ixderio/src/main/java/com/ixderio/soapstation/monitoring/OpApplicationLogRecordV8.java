/*
 * Describes the columns of an application-log result row whose fields come from several audit-log
 * records. The String constants name columns, and the *_IDX constants give positions in
 * SQL_FIELDS. Reading a row by index depends on SQL_FIELDS keeping the order those constants
 * state.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.sql.Record;

public class OpApplicationLogRecordV8 extends Record
{
   public static final String TABLE_NAME = "ApplicationLogs";
   public static final String KEY = "pk";
   public static final String SELF_ADDR = "self_addr";
   public static final String L2_NAME = "l2_name";
   public static final String L3_NAME = "l3_name";
   public static final String L4_NAME = "l4_name";
   public static final String LOGGER_NAME = "logger_name";
   public static final String CLASS_NAME = "class_name";
   public static final String METHOD_NAME = "method_name";
   /**
    * The log-level column is named "name"; SQL_FIELDS takes it from
    * AuditLogLevelRecordV8.NAME_FIELD.
    */
   public static final String LOG_LEVEL = "name";
   public static final String RECEPTION_DATETIME = "reception_datetime";
   public static final String LOG_DATETIME = "log_datetime";
   public static final String INTERACTION = "interaction";
   public static final String FLOW = "flow";
   public static final String LOG_MESSAGE = "message";
   public static final String THREAD_ID = "thread_id";
   public static final String THREAD_NAME = "thread_name";
   public static final String SECURITY_ID = "security_id";
   
   /**
    * Each index equals the position of its field in SQL_FIELDS. For example, ENDPOINT_IDX 3
    * selects AuditProviderRecord.SELF_ADDR_FIELD and NAME_IDX 8 selects the log level. Adding or
    * moving a field means updating these constants with it.
    */
   public static final int KEY_IDX = 0;
   public static final int INTERACTION_IDX = 1;
   public static final int LOG_DATETIME_IDX = 2;
   public static final int ENDPOINT_IDX = 3;
   public static final int L2_NAME_IDX = 4;
   public static final int L3_NAME_IDX = 5;
   public static final int L4_NAME_IDX = 6;
   public static final int LOGGER_NAME_IDX = 7;
   public static final int NAME_IDX = 8;
   public static final int CLASS_NAME_IDX = 9;
   public static final int METHOD_NAME_IDX= 10;
   public static final int THREAD_ID_IDX = 11;
   public static final int THREAD_NAME_IDX = 12;
   public static final int MESSAGE_IDX = 13;
   public static final int SECURITY_ID_IDX = 14;
   public static final int FLOW_IDX = 15;
   
   /**
    * Sixteen fields at positions 0 to 15, drawn from the log message, provider, log provider and
    * log level records. The message record supplies the key, the log time, the thread ID and name,
    * the text, the security ID and the flow.
    */
   public static final SqlField SQL_FIELDS[] =
   {
         AuditLogMsgRecordV8.KEY_FIELD,
         AuditLogMsgRecordV8.INTERACTION_FIELD,
         AuditLogMsgRecordV8.LOG_DATETIME_FIELD,
         AuditProviderRecord.SELF_ADDR_FIELD,
         AuditProviderRecord.L2_NAME_FIELD,
         AuditProviderRecord.L3_NAME_FIELD, 
         AuditProviderRecord.L4_NAME_FIELD,
         AuditLogProviderRecordV8.LOGGER_NAME_FIELD,
         AuditLogLevelRecordV8.NAME_FIELD,
         AuditLogProviderRecordV8.CLASS_NAME_FIELD,
         AuditLogProviderRecordV8.METHOD_NAME_FIELD,
         AuditLogMsgRecordV8.THREAD_ID_FIELD,
         AuditLogMsgRecordV8.THREAD_NAME_FIELD,
         AuditLogMsgRecordV8.MESSAGE_FIELD,
         AuditLogMsgRecordV8.SECURITY_ID_FIELD,
         AuditLogMsgRecordV8.FLOW_FIELD
   };
   
   /**
    * Shortcuts to the key and log-time fields, the same objects as positions 0 and 2 of
    * SQL_FIELDS.
    */
   public static final SqlField KEY_FIELD = AuditLogMsgRecordV8.KEY_FIELD;
   public static final SqlField LOG_DATETIME_FIELD = AuditLogMsgRecordV8.LOG_DATETIME_FIELD;
}
