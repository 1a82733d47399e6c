package com.ixderio.database.purge;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.util.MegaInterval;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes the SQL scripts that purge a logging database of what is older than the thresholds of the
 * maintenance rules. It is given the rules as command-line style parameters: the kind of database
 * (-server, -intermediary, -agent), its product (-derby, -oracle, ...), one "-kind=threshold" per
 * rule (-audit, -alert and -gather, -hour, -day in days, -week in weeks, -month in months,
 * -quarter in quarters, -year in years, -rf in hours), -batchsize=n and -includeV7.
 * <p>
 * The scripts purge the tables the server writes: the audit records (audit_request and the
 * audit_reply, audit_attachment, audit_msgfieldvar and audit_logmsg rows of its interaction, by
 * reception_datetime, with the audit_logcategory rows of those log messages), the deleted alerts
 * (act_alert_def by deletion_date, with their act_alert_dimmember rows), the statistics
 * (act_lgoc_stats and act_dmsd_stats of each interval, and act_gather, by
 * itsIntervalStart and rollupType), the data of the reconnecting flows expired before the
 * cut-off (rf_data) and the archived definitions deleted before the oldest statistics kept (the
 * act_..._def and act_..._rel tables of the collector). With -includeV7, the tables of the
 * versions before 8 as well: the requests (request by time_stamp) with their logical_msg,
 * physical_msg, msg_var, pmsg_attach and attachment rows, the alerts (lg_alert by ts_created) and
 * the statistics (calldata and gathertime by itsIntervalStart).
 * <p>
 * The scripts hold no values: a marker ":name" stands for each (see getParameter), bound as a
 * parameter when {@link #execute} runs the statement. Statements run in batches hold
 * TIME_STAMP_KEYWORD where the cut-off time of the batch goes.
 */
public class PurgeGenerator
{
    /**
     * Placeholder for the cut-off of a batch; it sits inside {ts '...'}, so the text put in its
     * place must be a getTimeStampAsString literal.
     */
    public static final String TIME_STAMP_KEYWORD = "TIME_STAMP_KEYWORD";

    private static final String[] kStatsTables = { "act_lgoc_stats", "act_dmsd_stats" };
    private static final String[] kArchiveTables = {
        "act_server_def", "act_callsite_def", "act_callsite_l1_def", "act_callsite_l2_def", "act_callsite_l3_def",
        "act_callsite_l4_def", "act_public_id_def", "act_endpoint_def", "act_dimension_def", "act_dimmember_def",
        "act_dimmember_rel", "act_dmsd_def", "act_flowmap_def", "act_kbi_def", "act_lgoc_def", "act_lgoc_cpname_def",
        "act_subn_def" };
    /** The temporary table of the pre-version 8 audit purge: the interactions of the requests purged. */
    private static final String kAuditTmp = "audit_log_tmp";
    /**
     * Letters only, so the colons of a time such as 02:30:00 in a literal are followed by digits
     * and never count as markers.
     */
    private static final Pattern kMarker = Pattern.compile(":([a-zA-Z]+)");
    /**
     * 24 h in ms, 86,400,000; a long, so n * kDayMs does not overflow int (30 days is
     * 2,592,000,000).
     */
    private static final long kDayMs = 24L * 60 * 60 * 1000;

    private final Map<String, Integer> itsThresholds = new HashMap<String, Integer>();
    private final long itsNow;
    private boolean itIncludesV7Tables;

    private PurgeGenerator(long _now)
    {
        itsNow = _now;
    }

    /**
     * A generator of the parameters. The kind of database, its product and the batch size change
     * nothing in the scripts: DBMaintenanceStore runs the parts of each kind, and the scripts are
     * written in SQL that each product takes.
     * @param _strict whether a parameter that is not understood is refused (else ignored)
     */
    public static PurgeGenerator create(String[] _params, boolean _strict) throws APIException
    {
        boolean database = false;
        PurgeGenerator gen = new PurgeGenerator(System.currentTimeMillis());
        for (String p : _params) {
            // A null parameter is taken as empty, which only strict mode refuses.
            String param = p == null ? "" : p.trim();
            int eq = param.indexOf('=');
            // eq > 0: a parameter that starts with '=' has no name and falls through to the
            // branches below.
            if (eq > 0) {
                String name = param.substring(0, eq);
                int value;
                try {
                    // A value that is not an integer is refused even when not strict.
                    value = Integer.parseInt(param.substring(eq + 1).trim());
                }
                catch (NumberFormatException e) {
                    throw new APIInvalidParamException(name, "'" + param.substring(eq + 1) + "' is not a number");
                }
                // The batch size must parse as a number but is not kept; a repeated rule keeps its
                // last value.
                if (!"-batchsize".equals(name)) {
                    gen.itsThresholds.put(name, Integer.valueOf(value));
                }
            }
            else if (param.equals("-includeV7")) {
                gen.itIncludesV7Tables = true;
            }
            else if (param.equals("-server") || param.equals("-intermediary") || param.equals("-agent")) {
                // the kind of database
            }
            else if (param.startsWith("-") && !database) {
                database = true; // its product
            }
            else if (_strict) {
                throw new APIInvalidParamException("purge parameter", "'" + param + "' is not understood");
            }
        }
        return gen;
    }

    /** Whether the pre-version 8 tables are to be purged as well (-includeV7). */
    public boolean getItIncludesV7Tables()
    {
        return itIncludesV7Tables;
    }

    /** Warnings about thresholds the generator had to change; none are changed here. */
    public String getThresholdAdjustWarnings()
    {
        return null;
    }

    /**
     * Whether the pre-version 8 scripts of the database run in batches (the purge body again and
     * again on the rows of the temporary tables made by section 1): for none, as their body makes,
     * fills and drops its own temporary table and purges everything in one run.
     */
    public static boolean SupportsIterPurge(String _database)
    {
        return false;
    }

    /**
     * A time as the SQL timestamp literal the scripts and the properties table use
     * (yyyy-MM-dd HH:mm:ss.SSS).
     */
    public static String getTimeStampAsString(long _time)
    {
        // A new formatter on each call, as SimpleDateFormat is not thread-safe; the text is in the
        // default time zone.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return f.format(new Date(_time));
    }

    /** The cut-off of a rule: now less its threshold, 0 when the rule is not given. */
    private long threshold(String _param)
    {
        Integer value = itsThresholds.get(_param);
        if (value == null) {
            return 0;
        }
        // Calendar steps in the default time zone, so a month back from 31 March lands on the last
        // day of February.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(itsNow);
        int n = value.intValue();
        if ("-rf".equals(_param)) {
            c.add(Calendar.HOUR_OF_DAY, -n);
        }
        else if ("-week".equals(_param)) {
            c.add(Calendar.WEEK_OF_YEAR, -n);
        }
        else if ("-month".equals(_param)) {
            c.add(Calendar.MONTH, -n);
        }
        else if ("-quarter".equals(_param)) {
            c.add(Calendar.MONTH, -3 * n);
        }
        else if ("-year".equals(_param)) {
            c.add(Calendar.YEAR, -n);
        }
        else {
            // Rules counted in days: -audit, -alert, -gather, -hour, -day and any other name.
            // -day=30 gives now less 2,592,000,000 ms.
            c.setTimeInMillis(itsNow - n * kDayMs);
        }
        return c.getTimeInMillis();
    }

    /** The cut-off of the audit records, 0 when they are not purged. */
    public long getEpochAuditThreshold()
    {
        return threshold("-audit");
    }

    /** The interval of a rollup type, or null. */
    private static MegaInterval interval(String _rollupType)
    {
        for (MegaInterval mi : MegaInterval.getMegaIntervalArray()) {
            if (mi.getRollupType().equals(_rollupType)) {
                return mi;
            }
        }
        return null;
    }

    /** The rule parameter of an interval of statistics. */
    private static String statsParam(MegaInterval _mi)
    {
        // For example, key Hour gives -hour; the gather interval is -gather whatever its key.
        return _mi == MegaInterval.getGatherMegaInterval() ? "-gather" : "-" + _mi.getKey().toLowerCase();
    }

    /** The cut-off of the statistics of an interval, 0 when they are not purged. */
    public long getEpochStatsThreshold(String _rollupType)
    {
        MegaInterval mi = interval(_rollupType);
        return mi == null ? 0 : threshold(statsParam(mi));
    }

    /** The earliest cut-off of the statistics rules given, 0 when none is. */
    private long earliestStatsThreshold()
    {
        long earliest = 0;
        for (MegaInterval mi : MegaInterval.getMegaIntervalArray()) {
            long t = threshold(statsParam(mi));
            // Rules not given give 0 and are skipped. The smallest cut-off is the longest
            // retention, so deleting before it keeps every row a rule still wants.
            if (t > 0 && (earliest == 0 || t < earliest)) {
                earliest = t;
            }
        }
        return earliest;
    }

    /**
     * The value a marker of the scripts stands for: ":audit", ":alert", ":gather", ":hour",
     * ":day", ... the cut-off of the rule (a timestamp); ":rf" the cut-off of the reconnecting
     * flows in ms (the times of rf_data); ":stats" the earliest cut-off of the statistics rules
     * given (the pre-version 8 statistics serve every interval); ":gatherRollup", ":hourRollup",
     * ":dayRollup", ... the rollup type of the interval.
     */
    private Object getParameter(String _name)
    {
        if (_name.endsWith("Rollup")) {
            // For example, hourRollup gives key hour, matched against -hour; a key that matches no
            // interval falls through to the exception.
            String key = _name.substring(0, _name.length() - "Rollup".length());
            for (MegaInterval mi : MegaInterval.getMegaIntervalArray()) {
                if (statsParam(mi).equals("-" + key)) {
                    return mi.getRollupType();
                }
            }
        }
        else if ("rf".equals(_name)) {
            // A plain number of ms, not a Timestamp, because rf_data compares sums of ms columns.
            return Long.valueOf(threshold("-rf"));
        }
        else if ("stats".equals(_name)) {
            return new Timestamp(earliestStatsThreshold());
        }
        else if (itsThresholds.containsKey("-" + _name)) {
            return new Timestamp(threshold("-" + _name));
        }
        throw new IllegalArgumentException("No value for the marker :" + _name);
    }

    /**
     * Runs one statement of a script as <code>_stmt.execute</code> does, its markers replaced by
     * parameters bound to their values.
     * @return whether the statement gave a result set (in <code>_stmt</code>)
     */
    public boolean execute(Statement _stmt, String _statement) throws SQLException
    {
        // Every marker is resolved before anything runs, so an unknown one means nothing is
        // executed.
        Matcher m = kMarker.matcher(_statement);
        StringBuffer sql = new StringBuffer();
        List<Object> values = new ArrayList<Object>();
        while (m.find()) {
            values.add(getParameter(m.group(1)));
            m.appendReplacement(sql, "?");
        }
        // Without markers the statement runs on _stmt itself, so a result set stays readable
        // there.
        if (values.isEmpty()) {
            return _stmt.execute(_statement);
        }
        m.appendTail(sql);
        PreparedStatement ps = _stmt.getConnection().prepareStatement(sql.toString());
        try {
            for (int i = 0; i < values.size(); i++) {
                ps.setObject(i + 1, values.get(i));
            }
            ps.execute();
        }
        finally {
            ps.close();
        }
        // The prepared statement is closed by now, so no result set is reported.
        return false;
    }

    /**
     * The audit purge: 1 the statements before, 2 the batch (cut-off TIME_STAMP_KEYWORD), 3 the
     * statements after. The batch deletes the records of the requests received before the cut-off,
     * the log categories of their log messages first.
     */
    public String generateAuditingScripts(int _section)
    {
        // Only section 2 has statements; without an audit rule there is nothing to purge.
        if (_section != 2 || !itsThresholds.containsKey("-audit")) {
            return "";
        }
        // {ts '...'} is the JDBC timestamp escape; the batch puts its cut-off text in place of the
        // keyword.
        String before = " WHERE reception_datetime < {ts '" + TIME_STAMP_KEYWORD + "'}";
        StringBuilder sb = new StringBuilder();
        // Categories go first: their subquery reads audit_logmsg, whose rows are gone once that
        // table is purged.
        sb.append("DELETE FROM audit_logcategory WHERE fk_logmsg IN (SELECT pk FROM audit_logmsg").append(before).append(");\n");
        // Each table is cut by its own reception_datetime, not through a join to the request.
        for (String table : new String[] { "audit_logmsg", "audit_attachment", "audit_msgfieldvar", "audit_reply", "audit_request" }) {
            sb.append("DELETE FROM ").append(table).append(before).append(";\n");
        }
        return sb.toString();
    }

    /**
     * The scripts of the pre-version 8 tables: 1 and 3, the statements before and after, are
     * empty; 2, the purge body, deletes the requests received before the audit cut-off with the
     * rows that hang off them (through the temporary table audit_log_tmp, made and dropped by the
     * body), the alerts created before the alert cut-off and the statistics of the intervals that
     * began before the earliest statistics cut-off.
     */
    public String generateScripts(int _section, boolean _withComments)
    {
        if (_section != 2) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (itsThresholds.containsKey("-audit")) {
            if (_withComments) {
                sb.append("-- pre-version 8 audit records\n");
            }
            String tmp = " IN (SELECT interaction FROM " + kAuditTmp + ")";
            String logical = " IN (SELECT pk FROM logical_msg WHERE interaction" + tmp + ")";
            String physical = " IN (SELECT pk FROM physical_msg WHERE fk_logical" + logical + ")";
            // The interactions are saved first, because the requests that name them are deleted
            // last.
            sb.append("CREATE TABLE ").append(kAuditTmp).append(" (interaction VARCHAR(24))\n");
            sb.append("INSERT INTO ").append(kAuditTmp).append(" (interaction) SELECT interaction FROM request WHERE time_stamp < :audit\n");
            // Child rows go first: each subquery walks through logical_msg and physical_msg, which
            // must still hold the rows.
            sb.append("DELETE FROM msg_var WHERE fk_physical").append(physical).append("\n");
            // Attachments go before pmsg_attach, because fk_attach in that table is what finds
            // them.
            sb.append("DELETE FROM attachment WHERE pk IN (SELECT fk_attach FROM pmsg_attach WHERE fk_msg").append(physical).append(")\n");
            sb.append("DELETE FROM pmsg_attach WHERE fk_msg").append(physical).append("\n");
            sb.append("DELETE FROM physical_msg WHERE fk_logical").append(logical).append("\n");
            sb.append("DELETE FROM logical_msg WHERE interaction").append(tmp).append("\n");
            sb.append("DELETE FROM request WHERE interaction").append(tmp).append("\n");
            // A run that fails before this leaves the table behind; getTemporaryDropStatements
            // names it.
            sb.append("DROP TABLE ").append(kAuditTmp).append("\n");
        }
        if (itsThresholds.containsKey("-alert")) {
            if (_withComments) {
                sb.append("-- pre-version 8 alerts\n");
            }
            sb.append("DELETE FROM lg_alert WHERE ts_created < :alert\n");
        }
        // One set of pre-version 8 statistics serves every interval, so it is cut at the earliest
        // cut-off, the one kept longest.
        if (earliestStatsThreshold() > 0) {
            if (_withComments) {
                sb.append("-- pre-version 8 statistics\n");
            }
            sb.append("DELETE FROM calldata WHERE itsIntervalStart < :stats\n");
            sb.append("DELETE FROM gathertime WHERE itsIntervalStart < :stats\n");
        }
        return sb.toString();
    }

    /**
     * The temporary objects the scripts make, by name, with the statement that drops them: for the
     * pre-version 8 scripts their temporary table (left by a run that failed); the version 8
     * scripts make none.
     */
    public Map<String, String> getTemporaryDropStatements(boolean _v8)
    {
        return _v8 ? Collections.<String, String>emptyMap() : Collections.singletonMap(kAuditTmp, "DROP TABLE " + kAuditTmp);
    }

    /** Deletes the data of the reconnecting flows that expired before the cut-off. */
    public String generateRFScripts()
    {
        if (!itsThresholds.containsKey("-rf")) {
            return "";
        }
        // A flow is gone once its creation plus its expiration, in ms, lies before the cut-off.
        return "DELETE FROM rf_data WHERE creation_time_ms + expiration_time_ms < :rf;\n";
    }

    /** Deletes the alerts deleted (archived) before the cut-off, with their dimension members. */
    public String generateAlertScripts()
    {
        if (!itsThresholds.containsKey("-alert")) {
            return "";
        }
        // Dimension members go before their alert, because the subquery finds them through
        // act_alert_def.
        return "DELETE FROM act_alert_dimmember WHERE fk_alert IN (SELECT pk FROM act_alert_def WHERE deletion_date < :alert);\n"
            + "DELETE FROM act_alert_def WHERE deletion_date < :alert;\n";
    }

    /**
     * Deletes the statistics of an interval that began before the cut-off (<code>_cutOff</code>,
     * TIME_STAMP_KEYWORD for a batch) and its gathers; <code>_byRollup</code> for the tables that
     * hold several intervals.
     */
    private String statsScript(MegaInterval _mi, String _cutOff, boolean _byRollup)
    {
        // For example, -day gives rollupType = :dayRollup, which getParameter binds to the rollup
        // type.
        String rollup = "rollupType = :" + statsParam(_mi).substring(1) + "Rollup AND ";
        StringBuilder sb = new StringBuilder();
        for (String table : kStatsTables) {
            // Tables of a single interval need no rollup filter; _byRollup adds it for the tables
            // several intervals share.
            sb.append("DELETE FROM ").append(_mi.addV8Suffix(table, false)).append(" WHERE ")
              .append(_byRollup ? rollup : "").append("itsIntervalStart < ").append(_cutOff).append(";\n");
        }
        // act_gather is shared by the intervals, so it is always filtered by rollup type.
        sb.append("DELETE FROM act_gather WHERE ").append(rollup).append("itsIntervalStart < ").append(_cutOff).append(";\n");
        return sb.toString();
    }

    /** The batch that purges the real-time (gather) statistics (cut-off TIME_STAMP_KEYWORD). */
    public String generateGatherStatsScripts()
    {
        return itsThresholds.containsKey("-gather")
            ? statsScript(MegaInterval.getGatherMegaInterval(), "{ts '" + TIME_STAMP_KEYWORD + "'}", false) : "";
    }

    /** The batch that purges the hourly statistics (cut-off TIME_STAMP_KEYWORD). */
    public String generateHourStatsScripts()
    {
        return itsThresholds.containsKey("-hour")
            ? statsScript(MegaInterval.getMegaInterval("Hour"), "{ts '" + TIME_STAMP_KEYWORD + "'}", false) : "";
    }

    /** Purges the statistics of another interval up to its cut-off. */
    public String generateOtherStatsScripts(String _rollupType)
    {
        MegaInterval mi = interval(_rollupType);
        if (mi == null || !itsThresholds.containsKey(statsParam(mi))) {
            return "";
        }
        // The cut-off is the marker of the rule, for example :day, bound to its timestamp.
        return statsScript(mi, ":" + statsParam(mi).substring(1), true);
    }

    /**
     * Deletes, once statistics are purged, the archived definitions deleted before the oldest
     * statistics kept: no statistics refer to them any more.
     */
    public String generateArchiveScripts()
    {
        if (earliestStatsThreshold() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String table : kArchiveTables) {
            // When act_gather is empty, MIN gives NULL, the comparison is never true and nothing
            // is deleted.
            sb.append("DELETE FROM ").append(table)
              .append(" WHERE deletion_date < (SELECT MIN(itsIntervalStart) FROM act_gather);\n");
        }
        return sb.toString();
    }
}
