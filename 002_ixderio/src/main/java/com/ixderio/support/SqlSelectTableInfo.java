package com.ixderio.support;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.sql.ISqlSelectBuilder;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlSelectStatement;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An SqlSelectStatement to see what rows exist in which tables and
 * for how long. For most tables, look for the dates in whatever column
 * is closest to a "creation time" field. For most event tables (name
 * ends with _f, _g, or _h), look at the column that should match the
 * key of the summary table. For a few others, like wsrm_sequence, a
 * small number of tables, look for a date in a different column. 
 * Some assumptions are made about the meaning of the column. Some 
 * of the columns are dates and some are represented internally in
 * milliseconds. There is no convention to match column name to 
 * represenation, so we know that for each table. 
 *  
 * Some tables are aggregated by a rollup type. Count the rows for
 * each type and keep the results for each rollup type on a separate
 * row. Other tables will show simple row counts. 
 * 
 * Add a column for the number of rows. For some tables add the 
 * min & max creation time and for a smaller number of tables look
 * at another column besides creation time.
 */
class SqlSelectTableInfo extends SqlSelectStatement {

    //*************************************************************************
    // Constructor
    //*************************************************************************
    
    public SqlSelectTableInfo (final String p_tableName) {
        itsTableName = p_tableName;
        itsResults = new ArrayList<String>();
    }

    //*************************************************************************
    // SqlSelectStatement methods
    //*************************************************************************
    
    /**
     * Return the results (for base collections & gather tables).
     */
    public List<String> getResults () {
        // A table with no counted rows still yields one line holding just its name, so every table
        // requested shows up in the report.
        if (itsResults.size() == 0) {
            // If we don't find a table then just echo the name
            itsResults.add (itsTableName);
        }
        return itsResults;
    }
    
    /**
     * Each result of this query looks like this: 
     * <loop>
     *     SELECT 
     *         <rollupType,> count(*) as NumRows, 
     *         <, min(creation_datetime) as MIN_T1,> 
     *         <, max(creation_datetime) as MIN_T1,> 
     *         <, min(other_datetime) as MIN_T2,> 
     *         <, max(other_datetime) as MIN_T2> 
     *     FROM itsTableName 
     *         <GROUP BY rollupType 
     *         ORDER BY NumRows DESC> 
     * </loop>
     */
    public void computeSelectParts (final ISqlSelectBuilder.ISelectParts p_parts) throws APIException {
        // Assemble columns names. Start with NumRows.
        final StringBuilder l_fields = new StringBuilder (256);
        // Only tables named in the chain below get time columns; any other table reports just its
        // row count.
        String l_timeColumn1 = null;
        String l_timeColumn2 = null;
        // Reset on each call so a rebuilt query does not inherit grouping from an earlier one.
        itGroupsByRollupType = false;
        
        // Pick some columns that have interesting date /times
        final String l_lowerCaseName = itsTableName.toLowerCase ();
        if (l_lowerCaseName.equals ("timer")) {
            l_timeColumn1 = "expiry";
        }
        else if (l_lowerCaseName.equals ("state_tracking")) {
            l_timeColumn1 = "last_state_start";
        }
        else if (l_lowerCaseName.equals ("rf_runtime")) {
            l_timeColumn1 = "expiry_time";
            // Tables that set itsTimesAreDates store their times as SQL timestamps; the rest hold
            // milliseconds read as longs.
            itsTimesAreDates = true;
        }
        else if (l_lowerCaseName.startsWith ("audit_log")) {
            // Not all audit tables have the same key field.
            if (l_lowerCaseName.equals ("audit_log_level") || l_lowerCaseName.equals ("audit_log_provider")) {
                // These tables have no time at all
            }
            else {
                l_timeColumn1 = "log_datetime";
                itsTimesAreDates = true;
            }
        }
        else if (l_lowerCaseName.startsWith ("audit_")) {
            // Reached only for audit_ names not beginning with audit_log, since that branch is
            // tested first.
            if (l_lowerCaseName.equals ("audit_provider")) {
                // No datetime in this table
            }
            else {
                // Other audit tables use reception_datetime
                l_timeColumn1 = "reception_datetime";
                itsTimesAreDates = true;
            }
        }
        else if (l_lowerCaseName.equals ("request")) {
            l_timeColumn1 = "time_stamp";
            itsTimesAreDates = true;
        }
        else if (l_lowerCaseName.equals ("physical_msg")) {
            l_timeColumn1 = "time_stamp";
            itsTimesAreDates = true;
        }
        else if ( 
            l_lowerCaseName.equals ("wsrm_sequence") ||
            l_lowerCaseName.equals ("wsrm_msg")) {
            l_timeColumn1 = "creation_time_ms";
        }
        else if ( 
            l_lowerCaseName.equals ("act_wsrm_seq") ||
            l_lowerCaseName.equals ("act_wsrm_mes") ||
            l_lowerCaseName.equals ("act_datastore") 
            ) {
            l_timeColumn1 = "a_creation_time_ms";
        }
        else if (l_lowerCaseName.equals ("callcontext")) {
            l_timeColumn1 = "creation_time_ms";
        }
        else if (l_lowerCaseName.equals ("rf_data")) {
            l_timeColumn1 = "creation_time_ms";
        }
        else if (l_lowerCaseName.equals ("lg_alert")) {
            l_timeColumn1 = "ts_created";
            itsTimesAreDates = true;
        }
        else if (l_lowerCaseName.equals ("calldata")) {
            l_timeColumn1 = "itsIntervalStart";
        }
        else if (l_lowerCaseName.equals ("gathertime")) {
            l_timeColumn1 = "itsGatherStart";
        }
        else if (l_lowerCaseName.endsWith ("_vec")) {
            // Order matters: a name like x_stats_f_vec matches _vec first and so is never grouped
            // by rollup type.
            l_timeColumn1 = "t1";
        }
        else if ( 
            l_lowerCaseName.endsWith ("_stats_f") ||
            l_lowerCaseName.endsWith ("_stats_g") ||
            l_lowerCaseName.endsWith ("_stats_h") ||
            l_lowerCaseName.endsWith ("_stats_o") 
            ) {
            l_timeColumn1 = "itsIntervalStart";
            itsTimesAreDates = true;
            // Of the stats tables only _stats_o is grouped; _f, _g and _h give one line each.
            itGroupsByRollupType = l_lowerCaseName.endsWith ("_stats_o");
        }
        else if (l_lowerCaseName.equals ("act_gather")) {
            l_timeColumn1 = "itsIntervalStart";
            itsTimesAreDates = true;
            itGroupsByRollupType = true;
        }
        else if ( 
            l_lowerCaseName.endsWith ("_def") ||
            l_lowerCaseName.endsWith ("_rel") ||
            l_lowerCaseName.equals ("act_alert_dimmember")
            ) {
            l_timeColumn1 = "creation_date";
            l_timeColumn2 = "deletion_date";
            itsTimesAreDates = true;            
        }

        // l_fields is a local, so this lock is never contended.
        synchronized (l_fields) {
            if (itGroupsByRollupType) {
                l_fields.append ("rollupType, ");
            }

            // Add the NumRows column
            l_fields.append ("count(*) as NumRows");
            
            // If a time column was picked above, add its min and max columns;
            // both are aliased with the MIN_ name and are read by position
            if (l_timeColumn1 != null) {
                // Both aggregates share one alias; extractResult reads them by position, min
                // first, so this column order must be kept.
                l_fields.append (", min(").append (l_timeColumn1).append (") as MIN_T1,");
                l_fields.append (" max(").append (l_timeColumn1).append (") as MIN_T1");
                itHasT1Date = true;
            }
            if (l_timeColumn2 != null) {
                l_fields.append (", min(").append (l_timeColumn2).append (") as MIN_T2,");
                l_fields.append (" max(").append (l_timeColumn2).append (") as MIN_T2");
                itHasT2Date = true;
            }
            p_parts.setFields (l_fields.toString());
        }
        // Largest rollup groups come first in the output.
        if (itGroupsByRollupType) {
            p_parts.setGroupByClause ("rollupType");
            p_parts.setOrderByClause ("NumRows DESC");
        }
        // Last, set the table
        p_parts.setFromClause (itsTableName);
    }
    
    /**
     * Extract information about the table in this row.
     */
    protected void extractResult (
        final SqlConnection p_conn, 
        final ResultSet p_rs,
        final int p_columnIndex) throws SQLException, APIException {
        // Extact the date ranges into a formatted string
        final StringBuilder l_sb = new StringBuilder (256);
        // Columns are read in the order computeSelectParts added them: optional rollupType,
        // NumRows, then min/max pairs.
        int l_columnIndex = p_columnIndex;
        final String l_rollupType = itGroupsByRollupType 
            ? p_rs.getString (l_columnIndex++) 
            : null;
        final String l_numRows = p_rs.getString (l_columnIndex++);
        // Tables or groups with zero rows add no line; if nothing is added, getResults falls back
        // to the bare name.
        if (l_numRows.equals ("0")) {
            // Don't add this to results list so don't append to l_sb or return a string
            return;
        }
        // Add either one or many lines to the table name, depending on rollupType
        final String l_tableName;
        if (itGroupsByRollupType) {
            // Only the first group line shows the table name; later lines are blank padded to the
            // same width, e.g. a 10 character name gives 10 spaces.
            final String l_firstCol = (itsResults.size () == 0) 
                ? itsTableName
                : BaseUtil.padWithChar ("", ' ', itsTableName.length ());
            
            l_tableName = l_firstCol + " (" + l_rollupType + ")";
        }
        else {
            l_tableName = itsTableName;
        }
        // Fixed widths of 32 and 10 characters keep the columns aligned across tables.
        l_sb.append (BaseUtil.padWithChar (l_tableName, ' ', 32));

        // Append the NumRows column
        l_sb.append (BaseUtil.padWithChar (l_numRows, ' ', 10));
        // Each readDate call advances the index, so min is read before max.
        l_sb.append (BaseUtil.padWithChar (itHasT1Date ? readDate (p_rs, l_columnIndex++) : "", ' ', 32));
        l_sb.append (BaseUtil.padWithChar (itHasT1Date ? readDate (p_rs, l_columnIndex++) : "", ' ', 32));

        // And the rest
        l_sb.append (BaseUtil.padWithChar (itHasT2Date ? readDate (p_rs, l_columnIndex++) : "", ' ', 32));
        l_sb.append (BaseUtil.padWithChar (itHasT2Date ? readDate (p_rs, l_columnIndex++) : "", ' ', 32));
        itsResults.add (l_sb.toString());
    }
    
    private String readDate (final ResultSet p_rs, final int p_idx) throws SQLException, APIException {
        String l_ret = "";
        // A null timestamp or a zero millisecond value gives an empty string, not a date from
        // 1970.
        if (itsTimesAreDates) {
            final Timestamp l_col = p_rs.getTimestamp (p_idx);
            if (l_col != null) {
                l_ret = new Date (l_col.getTime()).toString ();
            }
            // else empty (not null) string
        }
        else {
            final long l_col = p_rs.getLong (p_idx);
            if (l_col != 0) {
                l_ret = new Date (l_col).toString ();
            }
            // else empty (not null) string
        }
        return l_ret;
    }
    
    //*************************************************************************
    // Instance fields
    //*************************************************************************

    private String itsTableName;
    private boolean itGroupsByRollupType;
    private boolean itsTimesAreDates;
    private boolean itHasT1Date;
    private boolean itHasT2Date;
    private List<String> itsResults;
}
