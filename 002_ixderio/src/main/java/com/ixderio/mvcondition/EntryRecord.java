package com.ixderio.mvcondition;

import com.ixderio.sql.Record;
import com.ixderio.sql.SqlFieldType;

import java.util.ArrayList;
import java.util.List;

public class EntryRecord extends Record
{
    public final static String NAME = "act_multivalue_cond";                // Name of the table
    public static final SqlField MF_VALUES;                                 // Record constant for the a_mf_values column in the act_multivalue_cond table
    public static final SqlField LOGICAL_ID;                                // Record constant for the a_logical_id column in the act_multivalue_cond table
    public static final SqlField VALUE;                                     // Record constant for the a_value column in the act_multivalue_cond table
    public static final SqlField ORIG_VALUE;                                // Record constant for the a_orig_val column in the act_multivalue_cond table
    public static final SqlField LOCKED;                                    // Record constant for the a_locked column in the act_multivalue_cond table
    public static final SqlField MOD_TIME;                                  // Record constant for the a_mod_time column in the act_multivalue_cond table
    public static final SqlField CHANGED_BY;                                // Record constant for the a_changed_by column in the act_multivalue_cond table

    /**
     * Each index is taken from list order, 1 to 6, and serves as the JDBC parameter position in
     * addEntry. Reordering these lines changes the INSERT column order. MOD_TIME gets no index and
     * stays out of FIELDS so it can be added per database type.
     */
    static
    {
        final List<Record.SqlField> fields = new ArrayList<Record.SqlField>(7);
        int index = 0;
        fields.add(MF_VALUES        = new Record.SqlField("a_mf_values",       SqlFieldType.STRING, ++index));
        fields.add(LOGICAL_ID       = new Record.SqlField("a_logical_id",      SqlFieldType.STRING, ++index));
        // The flag columns are typed as strings; booleans are written through
        // SqlConnection.fetchStringValueForBoolean.
        fields.add(VALUE            = new Record.SqlField("a_value",           SqlFieldType.STRING, ++index));
        fields.add(ORIG_VALUE       = new Record.SqlField("a_orig_val",        SqlFieldType.STRING, ++index));
        fields.add(LOCKED           = new Record.SqlField("a_locked",          SqlFieldType.STRING, ++index));
        fields.add(CHANGED_BY       = new Record.SqlField("a_changed_by",      SqlFieldType.STRING, ++index));
        FIELDS = fields.toArray(new Record.SqlField[fields.size()]);
        MOD_TIME = new Record.SqlField("a_mod_time", SqlFieldType.DATETIME);
    }

    public final static SqlField[] FIELDS;
    /**
     * The order must match the order in which updateEntry binds the SET values.
     */
    public final static SqlField[] UPDATE_FIELDS = new SqlField[] { MF_VALUES, VALUE, LOCKED, CHANGED_BY };
    /**
     * The order sets the order of the WHERE terms built in updateEntry.
     */
    public final static SqlField[] PK_FIELDS = new SqlField[] { LOGICAL_ID, MF_VALUES};
}
