/*
 * Describes the request table: twelve columns, ten of them text with declared lengths, followed by
 * a DATETIME time stamp and a NUMERIC service-group revision.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.sql.Record;
import com.ixderio.sql.SqlFieldType;

public class RequestRecord extends Record
{
   public static final String TABLE = "request";
   public static final String REQUEST_ID = "request_id";
   public static final String INTERACTION = "interaction";
   public static final String FLOW = "flow";
   public static final String CHAIN = "chain";
   public static final String NODE = "node";
   public static final String GROUP = "svc_group";
   public static final String SERVICE = "service";
   public static final String OPERATION = "operation";
   public static final String IS_INBOUND = "is_inbound";
   public static final String OWNER = "owner";
   public static final String TIME_STAMP = "time_stamp";
   public static final String SG_REVISION = "sg_revision";
   
   public static final SqlField FIELDS[] =
   {
      StringSqlField.create( TABLE, REQUEST_ID, 100 ),
      StringSqlField.create( TABLE, INTERACTION, 24 ),
      StringSqlField.create( TABLE, FLOW, 24 ),
      StringSqlField.create( TABLE, CHAIN, 24 ),
      StringSqlField.create( TABLE, NODE, 100 ),
      StringSqlField.create( TABLE, GROUP, 100 ),
      StringSqlField.create( TABLE, SERVICE, 256 ),
      StringSqlField.create( TABLE, OPERATION, 100 ),
      StringSqlField.create( TABLE, IS_INBOUND, 1 ),
      StringSqlField.create( TABLE, OWNER, 100 ),
      new SqlField(TIME_STAMP, SqlFieldType.DATETIME),
      new SqlField(SG_REVISION, SqlFieldType.NUMERIC),
   };
}
