/*
 * Defines the rf_data table layout as static SqlField descriptors numbered 1 to 16: pk, cc_name,
 * the two time columns, delete_on_expiry_only, correlation_data and ten mf_value columns, gathered
 * in FIELDS in that order. _getFields returns a prefix of FIELDS so a statement can use just the
 * first N mf_value columns.
 */
package com.ixderio.rf;

import com.ixderio.sql.Record;
import com.ixderio.sql.SqlFieldType;

import java.util.ArrayList;

/**
 rf_data columns:
   pk (auto increment)
   cc_name (100)
   creation_time_ms (numeric)
   expiration_time_ms (numeric)
   delete_on_expiry_only (1)
   correlation_data (300)
   mf_value1 (300)
   ...
   mf_value10 (300)
 */
public class RFDataRecord extends Record {
  
  // fields

  public static final String NAME = "rf_data";

  public static SqlField PK;
  public static SqlField CC_NAME;
  public static SqlField CREATION_TIME_MS;
  public static SqlField EXPIRATION_TIME_MS;
  public static SqlField DELETE_ON_EXPIRY_ONLY;
  public static SqlField CORRELATION_DATA;
  public static SqlField[] MF_VALUE_FIELDS = new SqlField[10];

  public static final SqlField[] FIELDS;

  // static initializer

  static {
    int fieldnum = 1;
    ArrayList l = new ArrayList(MF_VALUE_FIELDS.length+2);
    l.add(PK                  = new SqlField("pk", SqlFieldType.PK_AUTO_INC, fieldnum++));
    l.add(CC_NAME             = StringSqlField.create(NAME, "cc_name",  100, fieldnum++));
    l.add(CREATION_TIME_MS    = new SqlField("creation_time_ms",    SqlFieldType.NUMERIC, fieldnum++));
    l.add(EXPIRATION_TIME_MS  = new SqlField("expiration_time_ms",  SqlFieldType.NUMERIC, fieldnum++));
    // A column one character wide.
    l.add(DELETE_ON_EXPIRY_ONLY=new StringSqlField(NAME, "delete_on_expiry_only",
        1, fieldnum++));
    l.add(CORRELATION_DATA    = StringSqlField.create(NAME, "correlation_data",  300, fieldnum++));
    for (int i=0; i<MF_VALUE_FIELDS.length; i++) {
      MF_VALUE_FIELDS[i] = StringSqlField.create(NAME, "mf_value"+(i+1), 300/*the basic size*/, fieldnum++);
      l.add(MF_VALUE_FIELDS[i]);
    }
    FIELDS = (SqlField[])l.toArray(new SqlField[l.size()]);
  }
  
  /**
   * Keeps the six fixed columns and the first aMFValueFieldsLen mf_value columns, relying on those
   * columns coming last in FIELDS: 3 gives 16 - 10 + 3 = 9 fields, pk through mf_value3. Below 0
   * or above 10 throws IllegalArgumentException.
   */
  public static SqlField[] _getFields(int aMFValueFieldsLen) {
    if (aMFValueFieldsLen < 0 || aMFValueFieldsLen > RFDataRecord.MF_VALUE_FIELDS.length)
      throw new IllegalArgumentException("mfValueFieldsLen");
    
    int fclen = RFDataRecord.FIELDS.length - RFDataRecord.MF_VALUE_FIELDS.length + aMFValueFieldsLen;
    SqlField[] ret = new SqlField[fclen];
    for (int fix=0; fix<fclen; fix++) {
      ret[fix] = RFDataRecord.FIELDS[fix];
    }
    return ret;
  }
}
