package com.ixderio.lg.db;

import com.ixderio.sql.Record;

/**
 * The gathers of the statistics in the logging database, a row per gather of an interval
 * (MegaInterval): its key, the code of the interval (rollupType), then the times of a GatherTime
 * (the start and end of the interval, when it was gathered and when the gather was done). The
 * statistics of each gather are in the *_stats_* tables (LGOpCallStatsRecord).
 */
public class GatherRecord extends Record
{
    private static final long serialVersionUID = 1L;

    public static final String NAME = "act_gather";

    /**
     * The column order is the table's layout. The key is up to 50 characters and rollupType a
     * one-character code of the interval.
     */
    public static final SqlField[] FIELDS = {
        StringSqlField.create(NAME, PK, 50),
        StringSqlField.create(NAME, "rollupType", 1),
        new DateSqlField(NAME, "itsIntervalStart"),
        new DateSqlField(NAME, "itsIntervalEnd"),
        new DateSqlField(NAME, "itsGatherTime"),
        new DateSqlField(NAME, "itsGatherDone") };
}
