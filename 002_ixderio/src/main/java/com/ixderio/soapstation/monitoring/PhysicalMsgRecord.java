/*
 * Describes the physical_msg table: a 24-length key, a DATETIME time stamp, a NUMERIC size, a data
 * column declared with length 0 and a 24-length fk_logical key column.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.sql.Record;
import com.ixderio.sql.SqlFieldType;

public class PhysicalMsgRecord extends Record
{
   public static final String TABLE = "physical_msg";
   
   public static final String UNIQUEKEY = "pk";

   public static final String TIME_STAMP = "time_stamp";
   public static final String SIZE = "msg_size";
   public static final String DATA = "data";
   
   public static final String LOGICAL_KEY = "fk_logical";


   public static final SqlField FIELDS[] =
   {
      StringSqlField.create(TABLE, UNIQUEKEY, 24),
      new SqlField(TIME_STAMP, SqlFieldType.DATETIME),
      new SqlField(SIZE, SqlFieldType.NUMERIC),
      StringSqlField.create(TABLE, DATA, 0),
      StringSqlField.create(TABLE, LOGICAL_KEY, 24)
   };

}
