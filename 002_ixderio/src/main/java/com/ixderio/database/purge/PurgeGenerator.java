package com.ixderio.database.purge;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.util.MegaInterval;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the SQL scripts that purge a logging database of what is older than the thresholds of the
 * maintenance rules. It is given the rules as command-line style parameters: the kind of database
 * (-server, -intermediary, -agent), its product (-derby, -oracle, ...), one "-kind=threshold" per
 * rule (-audit, -alert and -gather, -hour, -day in days, -week in weeks, -month in months,
 * -quarter in quarters, -year in years, -rf in hours), -batchsize=n and -includeV7.
 * <p>
 * The scripts only touch the tables and columns of the version 8 schema that the server itself
 * reads and writes: the audit records (audit_request, audit_logmsg, by reception_datetime), the
 * deleted alert definitions (act_alert_def, by deletion_date), the statistics (act_lgoc_stats,
 * act_subn_stats and act_dmsd_stats of each interval, and act_gather, by itsIntervalStart and
 * rollupType) and the expired reconnecting flow data (rf_runtime, by expiry_time). Statements
 * meant to run in batches hold TIME_STAMP_KEYWORD where the cut-off time of the batch goes.
 * No table of the versions before 8 is known here, so no script is made for them.
 */
public class PurgeGenerator
{
    public static final String TIME_STAMP_KEYWORD = "TIME_STAMP_KEYWORD";

    private static final String[] kStatsTables = { "act_lgoc_stats", "act_subn_stats", "act_dmsd_stats" };
    private static final long kDayMs = 24L * 60 * 60 * 1000;

    private final String itsSolution;
    private final String itsDatabase;
    private final Map<String, Integer> itsThresholds = new HashMap<String, Integer>();
    private final long itsNow;
    private boolean itIncludesV7Tables;
    private int itsBatchSize;

    private PurgeGenerator(String _solution, String _database, long _now)
    {
        itsSolution = _solution;
        itsDatabase = _database;
        itsNow = _now;
    }

    /**
     * A generator of the parameters.
     * @param _strict whether a parameter that is not understood is refused (else ignored)
     */
    public static PurgeGenerator create(String[] _params, boolean _strict) throws APIException
    {
        String solution = null;
        String database = null;
        Map<String, Integer> thresholds = new HashMap<String, Integer>();
        boolean includeV7 = false;
        int batch = 0;
        for (String p : _params) {
            String param = p == null ? "" : p.trim();
            int eq = param.indexOf('=');
            if (eq > 0) {
                String name = param.substring(0, eq);
                int value;
                try {
                    value = Integer.parseInt(param.substring(eq + 1).trim());
                }
                catch (NumberFormatException e) {
                    throw new APIInvalidParamException(name, "'" + param.substring(eq + 1) + "' is not a number");
                }
                if ("-batchsize".equals(name)) {
                    batch = value;
                }
                else {
                    thresholds.put(name, Integer.valueOf(value));
                }
            }
            else if (param.equals("-includeV7")) {
                includeV7 = true;
            }
            else if (param.equals("-server") || param.equals("-intermediary") || param.equals("-agent")) {
                solution = param;
            }
            else if (param.startsWith("-") && database == null) {
                database = param;
            }
            else if (_strict) {
                throw new APIInvalidParamException("purge parameter", "'" + param + "' is not understood");
            }
        }
        PurgeGenerator gen = new PurgeGenerator(solution, database, System.currentTimeMillis());
        gen.itsThresholds.putAll(thresholds);
        gen.itIncludesV7Tables = includeV7;
        gen.itsBatchSize = batch;
        return gen;
    }

    public String getSolution()
    {
        return itsSolution;
    }

    public String getDatabase()
    {
        return itsDatabase;
    }

    public int getBatchSize()
    {
        return itsBatchSize;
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

    /** Whether the database purges the pre-version 8 tables in batches; those tables are not known. */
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
            c.setTimeInMillis(itsNow - n * kDayMs);
        }
        return c.getTimeInMillis();
    }

    /** The cut-off of the audit records, 0 when they are not purged. */
    public long getEpochAuditThreshold()
    {
        return threshold("-audit");
    }

    /** The rule parameter of an interval of statistics. */
    private static String statsParam(String _rollupType)
    {
        for (MegaInterval mi : MegaInterval.getMegaIntervalArray()) {
            if (mi.getRollupType().equals(_rollupType)) {
                return mi == MegaInterval.getGatherMegaInterval() ? "-gather" : "-" + mi.getKey().toLowerCase();
            }
        }
        return null;
    }

    /** The cut-off of the statistics of an interval, 0 when they are not purged. */
    public long getEpochStatsThreshold(String _rollupType)
    {
        String param = statsParam(_rollupType);
        return param == null ? 0 : threshold(param);
    }

    private static String timestamp(long _time)
    {
        return "TIMESTAMP('" + getTimeStampAsString(_time) + "')";
    }

    /**
     * The audit purge: 1 the statements before, 2 the batch (cut-off TIME_STAMP_KEYWORD), 3 the
     * statements after.
     */
    public String generateAuditingScripts(int _section)
    {
        if (_section != 2 || !itsThresholds.containsKey("-audit")) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM audit_logmsg WHERE reception_datetime < TIMESTAMP('").append(TIME_STAMP_KEYWORD).append("');\n");
        sb.append("DELETE FROM audit_request WHERE reception_datetime < TIMESTAMP('").append(TIME_STAMP_KEYWORD).append("');\n");
        return sb.toString();
    }

    /** The scripts of the pre-version 8 tables (1 create, 2 purge, 3 drop): none are known. */
    public String generateScripts(int _section, boolean _withComments)
    {
        return "";
    }

    /** The temporary objects the scripts make, to drop before and after; they make none. */
    public Map<String, String> getTemporaryDropStatements(boolean _v8)
    {
        return Collections.emptyMap();
    }

    /** Deletes the expired data of the reconnecting flows. */
    public String generateRFScripts()
    {
        if (!itsThresholds.containsKey("-rf")) {
            return "";
        }
        return "DELETE FROM rf_runtime WHERE expiry_time < " + timestamp(threshold("-rf")) + ";\n";
    }

    /** Deletes the definitions of the alerts deleted (archived) before the cut-off. */
    public String generateAlertScripts()
    {
        if (!itsThresholds.containsKey("-alert")) {
            return "";
        }
        return "DELETE FROM act_alert_def WHERE deletion_date IS NOT NULL AND deletion_date < "
            + timestamp(threshold("-alert")) + ";\n";
    }

    private String statsScript(MegaInterval _mi, String _suffixTable)
    {
        StringBuilder sb = new StringBuilder();
        for (String table : kStatsTables) {
            sb.append("DELETE FROM ").append(_mi.addV8Suffix(table, false))
              .append(" WHERE itsIntervalStart < TIMESTAMP('").append(TIME_STAMP_KEYWORD).append("')");
            if (_suffixTable != null) {
                sb.append(" AND rollupType = '").append(_mi.getRollupType()).append('\'');
            }
            sb.append(";\n");
        }
        sb.append("DELETE FROM act_gather WHERE rollupType = '").append(_mi.getRollupType())
          .append("' AND itsIntervalStart < TIMESTAMP('").append(TIME_STAMP_KEYWORD).append("');\n");
        return sb.toString();
    }

    /** The batch that purges the real-time (gather) statistics (cut-off TIME_STAMP_KEYWORD). */
    public String generateGatherStatsScripts()
    {
        return itsThresholds.containsKey("-gather") ? statsScript(MegaInterval.getGatherMegaInterval(), null) : "";
    }

    /** The batch that purges the hourly statistics (cut-off TIME_STAMP_KEYWORD). */
    public String generateHourStatsScripts()
    {
        return itsThresholds.containsKey("-hour") ? statsScript(MegaInterval.getMegaInterval("Hour"), null) : "";
    }

    /** Purges the statistics of another interval up to its cut-off. */
    public String generateOtherStatsScripts(String _rollupType)
    {
        String param = statsParam(_rollupType);
        if (param == null || !itsThresholds.containsKey(param)) {
            return "";
        }
        MegaInterval mi = null;
        for (MegaInterval m : MegaInterval.getMegaIntervalArray()) {
            if (m.getRollupType().equals(_rollupType)) {
                mi = m;
            }
        }
        return statsScript(mi, "o").replace(TIME_STAMP_KEYWORD, getTimeStampAsString(threshold(param)));
    }

    /** The archive keeps the definitions the statistics refer to; nothing is purged from it. */
    public String generateArchiveScripts()
    {
        return "";
    }
}
