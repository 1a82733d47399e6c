/*
 * Describes the columns of the act_datastore table as static SqlField constants, created once in
 * the static block and also gathered, in creation order, into the FIELDS array.
 */
package com.ixderio.util;

import com.ixderio.sql.Record;
import com.ixderio.sql.SqlFieldType;

import java.util.ArrayList;
import java.util.List;

/** The SQL record for the SimpleStore. */
public class DataStoreRecord extends Record {
  public static final String NAME = "act_datastore";

  public static final SqlField STORE_NAME;
  public static final SqlField ID;
  public static final SqlField ID2;
  public static final SqlField CREATION_TIME_MS;
  public static final SqlField EXPIRATION_TIME_MS;
  public static final SqlField INSTANCE_AFFINITY;
  public static final SqlField DATA;

  public static final SqlField[] FIELDS;
  static {
    // The counter starts at 1 and is passed, then incremented, for each field, so STORE_NAME gets
    // 1 and DATA gets 7; inserting a field shifts the index of every later one.
    int i = 1;
    List fields = new ArrayList(7);
    fields.add(STORE_NAME = StringSqlField.create(NAME, "a_store_name", 32, i++));
    fields.add(ID = StringSqlField.create(NAME, "a_id", 256, i++));
    fields.add(ID2 = StringSqlField.create(NAME, "a_id2", 256, i++));
    fields.add(CREATION_TIME_MS = new SqlField("a_creation_time_ms", SqlFieldType.NUMERIC, i++));
    fields.add(EXPIRATION_TIME_MS = new SqlField("a_expiration_time_ms", SqlFieldType.NUMERIC, i++));
    fields.add(INSTANCE_AFFINITY = StringSqlField.create(NAME, "a_instance_affinity", 256, i++));
    fields.add(DATA = new BlobSqlField("a_data", i++));
    FIELDS = (SqlField[]) fields.toArray(new SqlField[fields.size()]);
  };
}
