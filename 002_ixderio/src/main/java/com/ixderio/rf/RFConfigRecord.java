/*
 * Defines the rf_config table layout as static SqlField descriptors: cc_name, creator and ten
 * mf_name columns, numbered 1 to 12 in that order and gathered in FIELDS.
 */
package com.ixderio.rf;

import com.ixderio.sql.Record;

import java.util.ArrayList;

/**
 rf_config columns:
   cc_name (100)
   creator (100)
   mf_name1 (300)
   ...
   mf_name10 (300)
 */
public class RFConfigRecord extends Record {
  
  // fields

  public static final String NAME = "rf_config";

  public static SqlField CC_NAME;
  public static SqlField CREATOR;
  public static SqlField[] MF_NAME_FIELDS = new SqlField[10];

  public static final SqlField[] FIELDS;
  
  // static initializer

  static {
    int fieldnum = 1;
    ArrayList l = new ArrayList(MF_NAME_FIELDS.length+2);
    l.add(CC_NAME     = StringSqlField.create(NAME, "cc_name",  100, fieldnum++));
    l.add(CREATOR     = StringSqlField.create(NAME, "creator",  100, fieldnum++));
    for (int i=0; i<MF_NAME_FIELDS.length; i++) {
      // Columns are named mf_name1 to mf_name10, so MF_NAME_FIELDS[0] is mf_name1 with field
      // number 3.
      MF_NAME_FIELDS[i] = StringSqlField.create(NAME, "mf_name"+(i+1), 300/*the basic size*/, fieldnum++);
      l.add(MF_NAME_FIELDS[i]);
    }
    FIELDS = (SqlField[])l.toArray(new SqlField[l.size()]);
  }
}
