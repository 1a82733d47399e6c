/*
 * Describes the msg_var table as a Record with four text columns: a key, a name, a value and a
 * physical key, declared with lengths 24, 100, 300 and 24.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.sql.Record;

public class MsgVarRecord extends Record
{
   public static final String TABLE = "msg_var";
   
   public static final String UNIQUEKEY = "pk";

   public static final String NAME = "name";
   public static final String VALUE = "value";
   /**
    * Same declared width as the 24-length key of PhysicalMsgRecord.
    */
   public static final String PHYSICAL_KEY = "fk_physical";

   public static final SqlField FIELDS[] =
   {
      StringSqlField.create(TABLE, UNIQUEKEY, 24),
      StringSqlField.create(TABLE, NAME, 100),
      StringSqlField.create(TABLE, VALUE, 300),
      StringSqlField.create(TABLE, PHYSICAL_KEY, 24)
   };

}
