/*
 * Holds the database-maintenance run time and list of purge rules, and turns the enabled rules
 * into command-line style arguments for PurgeGenerator. New configs come from the static factories
 * for server, agent or diagnostic setups, and finishConversion adds rules when an older stored
 * config is read. _generatePurgeParam keeps only enabled rules whose type is in the caller's list
 * and builds the argument list. _createPurgeGenerator passes that list straight to PurgeGenerator,
 * while the _generate...QueryV7 methods go through _generateQuery and _runQueryGenerator, which
 * fill a PurgeScripts holder. The cached isEnabled flag is derived from the same rule list.
 */
package com.ixderio.dbmaintenance.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.CommonSettings;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.catalog.DbmaintenanceMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.Util;
import com.ixderio.database.purge.PurgeGenerator;
import com.ixderio.sql.DBFunctionalityType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DBMaintenanceConfig
    extends BaseData
{
    /**
     * The default config gets this key name, and KEY_ID, which works out to
     * "DBMaintenanceConfig.KeyID". finishConversion only adds the server rules to a config whose
     * key id equals KEY_ID.
     */
    public static final String KEY_NAME = "DBMaintenanceConfig";

    public static final String KEY_ID = KEY_NAME + ".KeyID";

    /** Millisecond time period that DBMaintenance is run every */
    public static final long PERIOD = 24*60*60*1000;

    /**
     * Millisecond time of day that DBMaintenance will [first] be run (2am on startup).
     */
    public static final long DEFAULT_TIME_OF_DAY = 2*60*60*1000;

    /**
     * Time of day in milliseconds from midnight. New configs get DEFAULT_TIME_OF_DAY, 2*60*60*1000
     * = 7,200,000.
     */
    protected Long itsRunClockTime;
    /**
     * Every purge argument and the isEnabled cache are derived from this list. Validation requires
     * it to be non-blank.
     */
    protected DBMaintenanceRule.VectorOf itsRules;

    /**
     * Lazy cache for _getIsEnabled, where null means not yet computed. Java serialization skips
     * it, so a deserialized copy works it out again from the rules.
     */
    private transient Boolean isEnabled;

    public DBMaintenanceConfig() {}

    public static class VectorOf extends TypedVector<DBMaintenanceConfig>
    {
        public VectorOf() { super(); }
        public VectorOf(int vSize) { super(vSize); }
        public VectorOf(Collection<? extends DBMaintenanceConfig> c) { super(c); }

        public DBMaintenanceConfig typedGet(int index) { return get(index); }
    }

    /**
     * Result holder for _runQueryGenerator. dbParam goes in, and the script strings come out.
     */
    public static class PurgeScripts
    {
        public String dbParam;
        // purge generator supports iterative purge and return 3 scripts:
        // 1. script for creating temporary table, 2. script for purging data, 3. script for dropping temporary table
        // if not support iterative purge, only getting purgeBody will be used
        public boolean supportIterPurge;
        public String createTmpTable;
        public String purgeBody;
        public String dropTmpTable;
        /**
         * Filled only through addTmpTableName. The audit and stats builders each add one name, and
         * the alert builder adds none.
         */
        public List<String> tmpTableNames;

        /**
         * Returns false if a checked script holds the PurgeGenerator error marker. purgeBody is
         * always checked, but the create and drop scripts are checked only in iterative mode, and
         * only while no error has been found yet. Blank scripts count as error-free.
         */
        public boolean Validate() {
            boolean bAnyErrors = _containsError(purgeBody);

            if (supportIterPurge && !bAnyErrors) {
                bAnyErrors |= _containsError(createTmpTable);
                if (!bAnyErrors) {
                    bAnyErrors |= _containsError(dropTmpTable);
                }
            }
            return !bAnyErrors;
        }

        public void addTmpTableName(String tableName) {
            // The list is created on the first add, so it stays null for holders that never get a
            // name.
            if (tmpTableNames == null) {
                tmpTableNames = new ArrayList<String>();
            }
            tmpTableNames.add(tableName);
        }

        @Override
        public String toString() {
            String strScript = null;
            // In iterative mode all three scripts are joined under headings. Otherwise only
            // purgeBody is returned, which may be null if generation never ran.
            if (supportIterPurge) {
                StringBuilder sb = new StringBuilder();
                sb.append("Create temporary table script: \n").append(createTmpTable)
                        .append("\nPurge body script: \n").append(purgeBody)
                        .append("\nDrop temporary table script: \n").append(dropTmpTable);
                strScript = sb.toString();
            } else {
                strScript = purgeBody;
            }
            return strScript;
        }
    }

    public Long getRunClockTime() throws APIException {
        get();
        return itsRunClockTime;
    }
    public void setRunClockTime(Long aRunClockTime) throws APIException {
        preSet();
        itsRunClockTime = aRunClockTime;
        postSet();
    }

    public DBMaintenanceRule.VectorOf getRules() throws APIException {
        get();
        return itsRules;
    }
    public void setRules(DBMaintenanceRule.VectorOf aRules) throws APIException {
        preSet();
        itsRules = aRules;
        postSet();
    }

    /** Returns if enabled or not */
    public boolean _getIsEnabled()
    throws APIException
    {
        // The flag is computed on the first call and reused on later calls, so later rule edits
        // through this instance are not seen here.
        if (isEnabled == null) {
            for (Iterator iter = BaseUtil.iterator(getRules()); iter.hasNext(); ) {
                DBMaintenanceRule rule = (DBMaintenanceRule) iter.next();
                // The first enabled rule settles the result and ends the scan.
                if (rule._getIsEnabled()) {
                    isEnabled = Boolean.TRUE;
                    break;
                }
            }
            // This is reached when the list has no enabled rule, so FALSE is cached just as TRUE
            // would be.
            if (isEnabled == null) {
                isEnabled = Boolean.FALSE;
            }
        }
        return booleanValue(isEnabled);
    }

    public long _getRunClockTime() throws APIException {
        // Unboxing goes through BaseData.longValue, which decides what a null run time becomes.
        return longValue(getRunClockTime());
    }
    public void  _setRunClockTime(long aRunClockTime) throws APIException {
        setRunClockTime(new Long(aRunClockTime));
    }

    //
    // Validation
    //

    @Override
	protected void subValidate(List<APIException> exceptions)
    throws APIException
    {
        super.subValidate(exceptions);

        // A config with no rules fails validation.
        Util.validateNotIsBlank(exceptions, this, "rules", itsRules, false);
    }


    public PurgeGenerator _createPurgeGenerator(String dbParam, DBFunctionalityType dbType) throws APIException {
        // A null database parameter returns null before any rule is read.
        if (dbParam == null) {
            return null;
        }

        PurgeGenerator purgeGenerator = null;

        // The auditing, archived-alert and RF types apply to every solution. The seven statistics
        // types are added only for SERVER.
        List<DBMaintenanceRuleType> dbtypes = new ArrayList<DBMaintenanceRuleType>();
        dbtypes.add(DBMaintenanceRuleType.DBMR_AUDITING);
        dbtypes.add(DBMaintenanceRuleType.DBMR_ARCHIVED_ALERTS);
        dbtypes.add(DBMaintenanceRuleType.DBMR_RF);
        if (DBFunctionalityType.SERVER == dbType) {
            dbtypes.add(DBMaintenanceRuleType.DBMR_REALTIME_STATS);
            dbtypes.add(DBMaintenanceRuleType.DBMR_MEGA_DAY_STATS);
            dbtypes.add(DBMaintenanceRuleType.DBMR_MEGA_HOUR_STATS);
            dbtypes.add(DBMaintenanceRuleType.DBMR_MEGA_QUARTER_STATS);
            dbtypes.add(DBMaintenanceRuleType.DBMR_MEGA_WEEK_STATS);
            dbtypes.add(DBMaintenanceRuleType.DBMR_MEGA_MONTH_STATS);
            dbtypes.add(DBMaintenanceRuleType.DBMR_MEGA_YEAR_STATS);
        }

        List<String> params = _generatePurgeParam(dbParam, dbtypes, dbType);
        // Null or empty arguments mean no enabled rule matched, so null is returned and
        // PurgeGenerator is not called.
        if (BaseUtil.isBlank(params))
            return null;

        // The space-joined argument string is logged only when the setting is on.
        if (CommonSettings.LOG_DB_MAINTENANCE_SCRIPT_PARAMS.isTrue()) {
            Log.log(DbmaintenanceMessages.SCRIPT_PARAMS, _getParamsStr(params));
        }
        String[] parrayParams = new String[params.size()];
        params.toArray(parrayParams);
        try {
            // An exception from create is logged and swallowed, so the caller gets null.
            purgeGenerator = PurgeGenerator.create(parrayParams, true);
        } catch (Exception e) {
            Log.log(DbmaintenanceMessages.RUN_SCRIPTS_EXCEPTION, e.toString());
        }

        return purgeGenerator;
    }

    /**
     *
     * @param dbType    database type to retrieve table field constraint from
     * @return          created query from ops database.
     * @throws APIException
     *
     */
    public PurgeScripts _generateAuditQueryV7(String dbType, DBFunctionalityType solution) throws APIException {
        // This covers the auditing rule only. The holder is non-iterative, so just purgeBody is
        // produced.
        List<DBMaintenanceRuleType> dbtypes = new ArrayList<DBMaintenanceRuleType>();
        dbtypes.add(DBMaintenanceRuleType.DBMR_AUDITING);

        PurgeScripts scripts = new PurgeScripts();
        scripts.addTmpTableName("audit_log_tmp");
        scripts.supportIterPurge = false;
        scripts.dbParam = dbType;

        return _generateQuery(scripts, dbtypes, solution);
    }

    /**
     *
     * @param dbType    database type to retrieve table field constraint from
     * @return          created query from ops database.
     * @throws APIException
     *
     */
    public PurgeScripts _generateAlertQueryV7(String dbType, DBFunctionalityType solution) throws APIException {
        // This covers the archived-alert rule only. It uses no temporary table name, unlike the
        // audit and stats builders.
        List<DBMaintenanceRuleType> dbtypes = new ArrayList<DBMaintenanceRuleType>();
        dbtypes.add(DBMaintenanceRuleType.DBMR_ARCHIVED_ALERTS);

        PurgeScripts scripts = new PurgeScripts();
        scripts.supportIterPurge = false;
        scripts.dbParam = dbType;

        return _generateQuery(scripts, dbtypes, solution);
    }

    /**
     *
     * @param dbType    database type to retrieve table field constraint from
     * @return          created query from ops database.
     * @throws APIException
     *
     */
    public PurgeScripts _generateStatsQueryV7(String dbType, DBFunctionalityType solution) throws APIException {
        // These are the same seven statistics types that _createPurgeGenerator adds for SERVER,
        // with one temporary table name.
        List<DBMaintenanceRuleType> dbtypes = new ArrayList<DBMaintenanceRuleType>();
        dbtypes.add(DBMaintenanceRuleType.DBMR_REALTIME_STATS);
        dbtypes.add(DBMaintenanceRuleType.DBMR_MEGA_DAY_STATS);
        dbtypes.add(DBMaintenanceRuleType.DBMR_MEGA_HOUR_STATS);
        dbtypes.add(DBMaintenanceRuleType.DBMR_MEGA_QUARTER_STATS);
        dbtypes.add(DBMaintenanceRuleType.DBMR_MEGA_WEEK_STATS);
        dbtypes.add(DBMaintenanceRuleType.DBMR_MEGA_MONTH_STATS);
        dbtypes.add(DBMaintenanceRuleType.DBMR_MEGA_YEAR_STATS);

        PurgeScripts scripts = new PurgeScripts();
        scripts.addTmpTableName("stats_tmp");
        scripts.supportIterPurge = false;
        scripts.dbParam = dbType;

        return _generateQuery(scripts, dbtypes, solution);
    }

    /**
     * Builds the arguments as [solution flag, dbType, one flag=threshold per match, -batchsize=N,
     * optional -includeV7]. Matches follow the rule list's order, not dbMaintenanceTypes' order.
     * Disabled rules and types outside the list are skipped. Returns null when no rule matches,
     * and also when the type list is blank.
     */
    private List<String> _generatePurgeParam(String dbType, List<DBMaintenanceRuleType> dbMaintenanceTypes, DBFunctionalityType solution)
    throws APIException
    {
        List<String> params = null;

        if (BaseUtil.isBlank(dbMaintenanceTypes)) {
            return params;
        }
        DBMaintenanceRule.VectorOf rules = getRules();
        for (Iterator iter = BaseUtil.iterator(rules); iter.hasNext(); ) {
            DBMaintenanceRule rule = (DBMaintenanceRule) iter.next();
            if (!rule._getIsEnabled()) {
                continue;
            }
            for (Iterator iterator = BaseUtil.iterator(dbMaintenanceTypes); iterator.hasNext(); ) {
                DBMaintenanceRuleType type = (DBMaintenanceRuleType)iterator.next();
                if (type.equals(rule.getType()))  {
                    // The solution flag and dbType are added only on the first match, so an
                    // unmatched run leaves params null.
                    if (params == null) {
                        params = new ArrayList<String>();
                        params.add(_getSolutionValue(solution));
                        params.add(dbType);
                    }
                    // For example, an enabled auditing rule with threshold 90 adds "-audit=90",
                    // and an RF rule with threshold 0 adds "-rf=0".
                    params.add(rule.getType()._getQueryGenParam()+ "=" +Integer.toString(rule._getThreshold()));
                }
            }
        }

        // The trailing options are added only when at least one rule matched, so a null result has
        // no trailers.
        if (params != null) {
            // batch size for iterative purge
            params.add("-batchsize=" + CommonSettings.PURGE_ITERATIVE_BATCH_SIZE._getValue());
            // include pre-v8 data when configured
            if (CommonSettings.AUDIT_REPORT_PRE_V8.isTrue()) {
                params.add("-includeV7");
            }
        }

        return params;
    }

    private PurgeScripts _generateQuery(PurgeScripts scripts, List<DBMaintenanceRuleType> dbMaintenanceTypes, DBFunctionalityType solution)
            throws APIException
    {
        // When nothing matches, the holder comes back unchanged, with purgeBody still null and no
        // error flagged.
        List<String> params = _generatePurgeParam(scripts.dbParam, dbMaintenanceTypes, solution);
        if (BaseUtil.isBlank(params))
            return scripts;

        return _runQueryGenerator(params, scripts);
    }

    /**
     * Any value other than SERVER or AGENT, null included, maps to "-intermediary".
     */
    private static String _getSolutionValue(DBFunctionalityType solution) {
        if (DBFunctionalityType.SERVER == solution) {
            return "-server";
        } else if (DBFunctionalityType.AGENT == solution) {
            return "-agent";
        } else {
            return "-intermediary";
        }
    }

    /**
     * Every default rule is disabled and uses its type's default threshold. Auditing and RF always
     * come first, and the server flag adds archived alerts and the seven statistics rules. The run
     * time is set to 2 am.
     */
    private static DBMaintenanceConfig createInitialConfig(boolean isInitialConfigServer)
        throws APIException
    {
        DBMaintenanceConfig config = new DBMaintenanceConfig();
        DBMaintenanceRule.VectorOf rules = new DBMaintenanceRule.VectorOf();

        config.setKeyID(KEY_ID);
        config.setKeyName(KEY_NAME);

        config.setRunClockTime(new Long(DEFAULT_TIME_OF_DAY));

        rules.add(createRule(DBMaintenanceRuleType.DBMR_AUDITING));
        rules.add(createRule(DBMaintenanceRuleType.DBMR_RF));
        if (isInitialConfigServer) {
            rules.add(createRule(DBMaintenanceRuleType.DBMR_ARCHIVED_ALERTS));
            rules.add(createRule(DBMaintenanceRuleType.DBMR_REALTIME_STATS));
            rules.add(createRule(DBMaintenanceRuleType.DBMR_MEGA_HOUR_STATS));
            rules.add(createRule(DBMaintenanceRuleType.DBMR_MEGA_DAY_STATS));
            rules.add(createRule(DBMaintenanceRuleType.DBMR_MEGA_WEEK_STATS));
            rules.add(createRule(DBMaintenanceRuleType.DBMR_MEGA_MONTH_STATS));
            rules.add(createRule(DBMaintenanceRuleType.DBMR_MEGA_QUARTER_STATS));
            rules.add(createRule(DBMaintenanceRuleType.DBMR_MEGA_YEAR_STATS));
        }
        config.setRules(rules);

        config._setIsPublished(true);

        return config;
    }

    /**
     * Starts from the agent rules, auditing and RF, and then appends the others. Archived alerts
     * stays disabled, while the statistics rules are enabled with their own limits, for example 52
     * weeks and 12 months.
     */
    private static DBMaintenanceConfig createInitialDiagnosticConfig()
        throws APIException
    {
        DBMaintenanceConfig config = createInitialConfig(false);
        // getRules returns the stored vector itself, so the adds below change the config without
        // another setRules call.
        DBMaintenanceRule.VectorOf rules = config.getRules();

        rules.add(createRule(DBMaintenanceRuleType.DBMR_ARCHIVED_ALERTS));
        rules.add(createRule(DBMaintenanceRuleType.DBMR_REALTIME_STATS, Boolean.TRUE, new Integer(365)));
        rules.add(createRule(DBMaintenanceRuleType.DBMR_MEGA_HOUR_STATS, Boolean.TRUE, new Integer(365)));
        rules.add(createRule(DBMaintenanceRuleType.DBMR_MEGA_DAY_STATS, Boolean.TRUE, new Integer(365)));
        rules.add(createRule(DBMaintenanceRuleType.DBMR_MEGA_WEEK_STATS, Boolean.TRUE, new Integer(52)));
        rules.add(createRule(DBMaintenanceRuleType.DBMR_MEGA_MONTH_STATS, Boolean.TRUE, new Integer(12)));
        rules.add(createRule(DBMaintenanceRuleType.DBMR_MEGA_QUARTER_STATS, Boolean.TRUE, new Integer(5)));
        rules.add(createRule(DBMaintenanceRuleType.DBMR_MEGA_YEAR_STATS, Boolean.TRUE, new Integer(1)));

        // The cache is preset to match what _getIsEnabled would find, since the statistics rules
        // added above are enabled.
        config.isEnabled = new Boolean(true);

        return config;
    }

    private static DBMaintenanceRule createRule(DBMaintenanceRuleType ruleType, Boolean isEnabled, Integer thresholdValue)
            throws APIException
    {
        DBMaintenanceRule rule = new DBMaintenanceRule();

        // Both the key id and the key name are the type's value string.
        rule.setKeyID(ruleType.getValue());
        rule.setKeyName(ruleType.getValue());
        rule.setType(ruleType);
        rule.setIsEnabled(isEnabled);
        rule.setThreshold(thresholdValue);

        return rule;
    }

    private static DBMaintenanceRule createRule(DBMaintenanceRuleType ruleType)
            throws APIException
    {
        // New rules start disabled, with the type's default threshold, for example 90 for auditing
        // and 0 for RF.
        return createRule(ruleType, Boolean.FALSE, new Integer(ruleType._getDefaultThresholdValue()));
    }

    private static String _getParamsStr(List<String> params) {
        // Joins the arguments with a space after each one, so ["-agent","x"] gives "-agent x ".
        StringBuffer sb = new StringBuffer();

        for (Iterator iter = BaseUtil.iterator(params); iter.hasNext(); ) {
            String param = (String) iter.next();
            if (sb == null) {
                sb = new StringBuffer();
            }
            sb.append(param).append(" ");
        }

        return sb.toString();
    }

    public static DBMaintenanceConfig createInitialConfigForServer()
        throws APIException
    {
        return createInitialConfig(true);
    }

    public static DBMaintenanceConfig createInitialConfigForAgent()
        throws APIException
    {
        return createInitialConfig(false);
    }

    public static DBMaintenanceConfig createInitialConfigForDiagnostic()
        throws APIException
    {
        return createInitialDiagnosticConfig();
    }

    public static boolean _containsError(String script) {
        // A null or blank script counts as no error. Otherwise the check is a plain substring
        // search for the generator's error text.
        return  !BaseUtil.isBlank(script) && (script.indexOf("PurgeGenerator: ERROR") >= 0);
    }

    /**
     * Get the purge scripts by invoking PurgeGenerator with the parameters.
     * @param params    solution (-server/-agent/-intermediary), database parameter, threshold value for each of the rules.
     * @return          PurgeScripts object that contains 1. script for creating temporary table,
     *                  2. script for purging data, 3. script for dropping temporary table;
     *                  null if the generator failed.
     * @throws APIException
     */
    public static PurgeScripts _runQueryGenerator(List<String> params, PurgeScripts scripts) throws APIException {
        // When params are blank, the holder is returned untouched with no generator call. An
        // exception returns null instead, so callers must handle both cases.
        if (BaseUtil.isBlank(params))
            return scripts;

        if (CommonSettings.LOG_DB_MAINTENANCE_SCRIPT_PARAMS.isTrue()) {
            Log.log(DbmaintenanceMessages.SCRIPT_PARAMS, _getParamsStr(params));
        }

        String[] parrayParams = new String[params.size()];
        params.toArray(parrayParams);
        try {
            PurgeGenerator purgeGenerator = PurgeGenerator.create(parrayParams, true);
            // Section numbers 1 and 3 are asked for only in iterative mode. Section 2 is always
            // generated.
            if (scripts.supportIterPurge) {
                // 1: create temporary table, 3: drop temporary table
                scripts.createTmpTable = purgeGenerator.generateScripts(1, true);
                scripts.dropTmpTable = purgeGenerator.generateScripts(3, true);
            }
            // 2: purge body
            scripts.purgeBody = purgeGenerator.generateScripts(2, true);
        } catch (Exception e) {
            Log.log(DbmaintenanceMessages.RUN_SCRIPTS_EXCEPTION, e.toString());
            // All partial output is discarded, and the caller gets null rather than a half-filled
            // holder.
            scripts = null;
        }

        return scripts;
    }

    /**
     * If upgrading from server 7.1000, add the alert and statistics rules.
     * If upgrading from server 8.1000 or earlier (no higher than 8.1000), add DBMR_MEGA_MONTH_STATS if missing.
     */
    @Override
    public void finishConversion(ConfigReader reader, Map<String, Object> inconvertibleDataMap) throws APIException
    {
        // add DBMR_RF when upgrading from a version before 8.0000
        if (reader.compareVersion("8.0000") < 0) {
            // This step runs for any product and key id, before the server-only checks below.
            DBMaintenanceRule rfRule = DBMaintenanceConfig.createRule(DBMaintenanceRuleType.DBMR_RF);
            itsRules.add(rfRule);
        }

        // only handle the server config with the default key id
        if (!ProductInfo.isIxderioServer() || !KEY_ID.equals(itsKeyID)) {
            // Outside the server product, or for a config with a different key id, only the RF
            // step above applies.
            return;
        }

        // upgrade from server 7.1000 only
        // the earlier step has already added the DBMR_RF rule to the single 7.1000 rule
        if (reader.compareVersion("7.1000") == 0 && BaseUtil.size(itsRules) == 2) {
            // A 7.1000 config that had only its auditing rule now holds 2 rules after the RF step,
            // so the size test depends on that earlier step. This block adds archived alerts and
            // the seven statistics rules, all disabled with default thresholds.
            DBMaintenanceRule alertRule = DBMaintenanceConfig.createRule(DBMaintenanceRuleType.DBMR_ARCHIVED_ALERTS);
            itsRules.add(alertRule);

            DBMaintenanceRule statsRegularRule = DBMaintenanceConfig.createRule(DBMaintenanceRuleType.DBMR_REALTIME_STATS);
            itsRules.add(statsRegularRule);

            DBMaintenanceRule statsHourlyRule = DBMaintenanceConfig.createRule(DBMaintenanceRuleType.DBMR_MEGA_HOUR_STATS);
            itsRules.add(statsHourlyRule);

            DBMaintenanceRule statsDailyRule = DBMaintenanceConfig.createRule(DBMaintenanceRuleType.DBMR_MEGA_DAY_STATS);
            itsRules.add(statsDailyRule);

            DBMaintenanceRule statsWeeklyRule = DBMaintenanceConfig.createRule(DBMaintenanceRuleType.DBMR_MEGA_WEEK_STATS);
            itsRules.add(statsWeeklyRule);

            DBMaintenanceRule statsMonthlyRule = DBMaintenanceConfig.createRule(DBMaintenanceRuleType.DBMR_MEGA_MONTH_STATS);
            itsRules.add(statsMonthlyRule);

            DBMaintenanceRule statsQuarterlyRule = DBMaintenanceConfig.createRule(DBMaintenanceRuleType.DBMR_MEGA_QUARTER_STATS);
            itsRules.add(statsQuarterlyRule);

            DBMaintenanceRule statsYearlyRule = DBMaintenanceConfig.createRule(DBMaintenanceRuleType.DBMR_MEGA_YEAR_STATS);
            itsRules.add(statsYearlyRule);
        }

        // only upgrade config from server 8.1000 or earlier(no higher than 8.1000)
        // if no DBMR_MEGA_MONTH_STATS, add it to the config
        if (reader.compareVersion("8.1000") <= 0) {
            // This scan keeps the monthly rule from being added twice. After the 7.1000 block it
            // finds the monthly rule just added, so only older server configs that lack it gain
            // one here.
            boolean found = false;
            for (DBMaintenanceRule rule : itsRules) {
                if (rule.getType() == DBMaintenanceRuleType.DBMR_MEGA_MONTH_STATS ) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                DBMaintenanceRule statsMonthlyRule = DBMaintenanceConfig.createRule(DBMaintenanceRuleType.DBMR_MEGA_MONTH_STATS);
                itsRules.add(statsMonthlyRule);
            }
        }
    }
}
