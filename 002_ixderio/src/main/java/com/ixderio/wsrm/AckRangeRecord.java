/*
 * Describes the act_wsrm_ack table that stores acknowledgement ranges. Its columns are a sequence
 * id sized 256, an owner sized 64, and numeric lower and upper bounds. The static block builds
 * each field and numbers the columns in FIELDS order.
 */
package com.ixderio.wsrm;

import com.ixderio.sql.Record;
import com.ixderio.sql.SqlFieldType;

@SuppressWarnings("deprecation")
public class AckRangeRecord
{
    public static final String NAME = "act_wsrm_ack";

    public static final Record.SqlField[] FIELDS;

    // Fields
    public static final Record.SqlField SEQUENCE_ID;
    public static final Record.SqlField OWNER;
    public static final Record.SqlField LOWER_RANGE;
    public static final Record.SqlField UPPER_RANGE;

    static {
        // idx++ hands out positions 1, 2, 3 and 4 in array order, so reordering the entries
        // renumbers the columns.
        int idx = 1;
            
        FIELDS = new Record.SqlField[] {
            SEQUENCE_ID =  Record.StringSqlField.create(NAME, "a_sequence_id", 256, idx++),
            OWNER =  Record.StringSqlField.create(NAME, "a_owner", 64, idx++),
            LOWER_RANGE =  new Record.SqlField("a_lower_range", SqlFieldType.NUMERIC, idx++),
            UPPER_RANGE = new Record.SqlField("a_upper_range", SqlFieldType.NUMERIC, idx++)
        };
    }
}
