/*
 * Describes the pmsg_attach table, which holds only two 24-length key columns, fk_msg and
 * fk_attach, linking rows by key.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.sql.Record;

public class PMsgAttachRecord extends Record
{
   public static final String TABLE = "pmsg_attach";
   
   public static final String PMSG_KEY = "fk_msg";
   public static final String ATTACH_KEY = "fk_attach";

   public static final SqlField FIELDS[] =
   {
      StringSqlField.create(TABLE, PMSG_KEY, 24),
      StringSqlField.create(TABLE, ATTACH_KEY, 24),
   };
}
