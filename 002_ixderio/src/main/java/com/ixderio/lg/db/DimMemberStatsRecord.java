package com.ixderio.lg.db;

import com.ixderio.sql.Record;

/**
 * The statistics of the dimension members in the logging database, a row per gather: the key ID
 * of the member, then the columns of the call data (as LGOpCallStatsRecord).
 */
public class DimMemberStatsRecord extends Record
{
    private static final long serialVersionUID = 1L;

    public static final String NAME = "act_dmsd_stats_g";

    /**
     * The member key comes first, then the call data columns of LGOpCallStatsRecord in their
     * order: 1 + 41 = 42 columns.
     */
    public static final SqlField[] FIELDS = LGOpCallStatsRecord.fields(NAME,
        StringSqlField.create(NAME, "fk_member", 100));
}
