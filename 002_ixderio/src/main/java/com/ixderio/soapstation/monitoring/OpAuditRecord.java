/*
 * Describes the Auditing table in its older layout. The String constants name its columns, and
 * SQL_FIELDS lists 22 of them in a fixed order. Text columns are built with StringSqlField.create
 * from this table name and a length. Times, sizes, the revision, the execution and relative times
 * and the status codes are plain SqlFields typed DATETIME, NUMERIC or ENUMERATION.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.sql.Record;
import com.ixderio.sql.SqlFieldType;

public class OpAuditRecord extends Record
{
   public static final String TABLE_NAME="Auditing";
   /**
    * The interaction column is the unique key and is declared with length 24, like flow and chain.
    */
   public static final String UNIQUEKEY = "interaction";
   public static final String FLOW = "flow";
   public static final String CHAIN = "chain";
   public static final String REQUEST_ID = "request_id";
   public static final String CLUSTER_NODE_ID = "node";
   public static final String SERVICE_GROUP = "svc_group";
   public static final String ACCESS_POINT = "service";
   public static final String OPERATION_NAME = "operation";
   public static final String ROLE_USED = "role";
   public static final String REQUEST_STATUS = "status";
   public static final String FAILURE_REASON = "fail_reason";
   public static final String EXCECUTION_TIME = "execution";
   public static final String REL_TIME = "rel_time";
   public static final String USER_NAME = "security_id";
   public static final String FULL_SECURITY_ID = "full_sec_id";
   public static final String TIME_STAMP = "time_stamp";
   public static final String REQUEST_SIZE = "in_rqst_size";
   public static final String REPLY_SIZE = "out_rply_size";
   public static final String REQUEST_DATA = "in_rqst_data";
   public static final String REPLY_DATA = "out_rply_data";
   public static final String CHECKPOINT_NAME = "cp_name";
   public static final String SG_REVISION = "sg_revision";


   /**
    * The request and reply data columns are declared with length 0; the other text columns use 24
    * or 100.
    */
   public static final SqlField[] SQL_FIELDS= {
      StringSqlField.create(TABLE_NAME, UNIQUEKEY, 24),
      new SqlField( TIME_STAMP, SqlFieldType.DATETIME ),
      StringSqlField.create( TABLE_NAME, CLUSTER_NODE_ID, 100 ),
      StringSqlField.create( TABLE_NAME, SERVICE_GROUP, 100 ),
      new SqlField( SG_REVISION, SqlFieldType.NUMERIC ),
      StringSqlField.create( TABLE_NAME, ACCESS_POINT, 100 ),
      StringSqlField.create( TABLE_NAME, OPERATION_NAME, 100 ),
      StringSqlField.create( TABLE_NAME, REQUEST_ID, 100 ),
      new SqlField( REQUEST_SIZE, SqlFieldType.NUMERIC ),
      StringSqlField.create( TABLE_NAME, REQUEST_DATA, 0 ),
      new SqlField( REQUEST_STATUS, SqlFieldType.ENUMERATION ),
      new SqlField( FAILURE_REASON, SqlFieldType.ENUMERATION ),
      new SqlField( EXCECUTION_TIME, SqlFieldType.NUMERIC ),
      new SqlField( REL_TIME, SqlFieldType.NUMERIC ),
      new SqlField( REPLY_SIZE, SqlFieldType.NUMERIC ),
      StringSqlField.create( TABLE_NAME, REPLY_DATA, 0 ),
      StringSqlField.create( TABLE_NAME, USER_NAME, 100 ),
      StringSqlField.create( TABLE_NAME, FULL_SECURITY_ID, 100 ),
      StringSqlField.create( TABLE_NAME, ROLE_USED, 100 ),
      StringSqlField.create( TABLE_NAME, CHECKPOINT_NAME, 100 ),
      StringSqlField.create( TABLE_NAME, FLOW, 24 ),
      StringSqlField.create( TABLE_NAME, CHAIN, 24 )
   };

}
