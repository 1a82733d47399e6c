/*
 * Mirrors alert objects into the act_alert_def table, or deletes their rows, as a concrete
 * ArchiveV8JobBase. For a sync, ArchiverAlertMatcher runs through the design config manager and
 * turns each keyed LGAlert into a row array in FIELDS_ALERT_DEF order. Those rows go to an update
 * statement that syncTable applies. For a delete, only the keys reach a delete statement. Both
 * paths then start an ArchiveV8AlertDimMemberJob with the same batch time: on a sync it gets the
 * synced keys, on a delete the keys reported removed. The last-sync time, batch lock and row-lock
 * factory are static, so all instances of this job share them.
 */
package com.ixderio.lg.collector;

import com.ixderio.APIException;
import com.ixderio.IRWLock;
import com.ixderio.config.BaseData;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.sql.Record;
import com.ixderio.util.LockFactory;
import com.ixderio.util.Shared;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * A job that synchronizes alerts with the act_alert_def table.
 */
public class ArchiveV8AlertJob extends ArchiveV8JobBase {
    /**
     * Shared by every alert job instance and handed to the base class through getBatchSyncLock;
     * each of the other archive job classes keeps its own.
     */
    private static final IRWLock BATCH_SYNC_RWLOCK = IRWLock.create();
    private static final LockFactory ALERT_LOCK = new LockFactory();
    /**
     * Time of the last batch sync for alert jobs; read and written only inside the class-monitor
     * blocks of the two accessors below.
     */
    private static long LAST_BATCH_SYNC;

    private static final String TABLE_ALERT_DEF = "act_alert_def";
    /**
     * Column order here is the order extractAlertValues fills each row array, so adding, removing
     * or moving a column means changing both together; the assert there checks only the count.
     */
    private static final Record.SqlField[] FIELDS_ALERT_DEF = {
        Record.StringSqlField.create(TABLE_ALERT_DEF, "pk", 50), // string OID
        Record.StringSqlField.create(TABLE_ALERT_DEF, "fk_lgoc", 100), // string OID
        Record.StringSqlField.create(TABLE_ALERT_DEF, "fk_flowmap", 50), // string OID
        Record.StringSqlField.create(TABLE_ALERT_DEF, "ltid", 100),
        Record.StringSqlField.create(TABLE_ALERT_DEF, "failure_condition", 100),
        Record.StringSqlField.create(TABLE_ALERT_DEF, "stat_type", 100),
        Record.StringSqlField.create(TABLE_ALERT_DEF, "severity", 100),
        Record.StringSqlField.create(TABLE_ALERT_DEF, "policy_group_name", 100),
        Record.StringSqlField.create(TABLE_ALERT_DEF, "message", 1000),
        Record.StringSqlField.create(TABLE_ALERT_DEF, "host_address", 100),
        new Record.DateSqlField(TABLE_ALERT_DEF, "time_occurred"),
        Record.StringSqlField.create(TABLE_ALERT_DEF, "fk_site", 50), // string OID
        Record.StringSqlField.create(TABLE_ALERT_DEF, "has_been_notified", 1),
        new Record.DateSqlField(TABLE_ALERT_DEF, "creation_date"),
        new Record.DateSqlField(TABLE_ALERT_DEF, "deletion_date"),
    };

    /**
     * Takes the last column as deletion_date, so it relies on deletion_date staying at the end of
     * FIELDS_ALERT_DEF.
     */
    private static final Record.SqlField[] FIELDS_DELETE_ALERT_DEF = { FIELDS_ALERT_DEF[0], FIELDS_ALERT_DEF[FIELDS_ALERT_DEF.length - 1] }; // pk, deletion_date

    /**
     * Rows are matched on pk alone, for both update and delete.
     */
    private static final Record.SqlField[] FIELDS_ALERT_PK_WHERE = { FIELDS_ALERT_DEF[0] }; // pk

    /**
     * Archive all alerts.
     */
    public ArchiveV8AlertJob() {
    }

    /**
     * Archive all alerts that have changed since the last batch.
     */
    public ArchiveV8AlertJob(long batchTime) {
        super(batchTime);
    }

    /**
     * Archive or delete the given batch of alerts.
     */
    public ArchiveV8AlertJob(String primaryKeys, boolean isDeleted, long batchTime) {
        super(primaryKeys, isDeleted, LGAlert.class, batchTime);
    }

    @Override
    protected long getLastBatchSync() {
        // Locking the class object makes the 64-bit read atomic and visible across threads, which
        // a plain static long does not guarantee.
        synchronized (ArchiveV8AlertJob.class) {
            return LAST_BATCH_SYNC;
        }
    }

    @Override
    protected void setLastBatchSync(long batchTime) {
        synchronized (ArchiveV8AlertJob.class) {
            LAST_BATCH_SYNC = batchTime;
        }
    }

    @Override
    protected IRWLock getBatchSyncLock() {
        return BATCH_SYNC_RWLOCK;
    }

    @Override
    protected LockFactory getRowLockFactory() {
        return ALERT_LOCK;
    }

    @Override
    protected void sync(List<String> primaryKeyList) throws APIException {
        ArchiverAlertMatcher matcher = new ArchiverAlertMatcher(primaryKeyList, itsTime);
        // Running the matcher fills its alert row list; getAlertValues returns null until then, so
        // this call must come before the statement is built.
        Shared.designConfigMgr().executeMatcher(matcher, null);

        List<?> listValues = convertKeyListToWhereValues(primaryKeyList);
        // Keys become the where values and the extracted rows the values to write; both carry
        // itsTime, so new rows get this batch's creation date.
        SqlUpdateAlertStatement stmt = new SqlUpdateAlertStatement(listValues, matcher.getAlertValues(), itsTime);
        List<String> alertkeysDeleted = null;
        syncTable(stmt);

        // Runs only after the alert rows themselves are synced, passing the same keys to the alert
        // dimension-member job as a non-delete run.
        ArchiveV8JobBase derivJob = new ArchiveV8AlertDimMemberJob(primaryKeyList, false, LGAlert.class, itsTime);
        derivJob.run();
    }

    @Override
    protected void delete(List<String> primaryKeyList) throws APIException {
        List<?> listValues = convertKeyListToWhereValues(primaryKeyList);
        SqlDeleteAlertStatement stmt = new SqlDeleteAlertStatement(listValues, itsTime);
        // deleteTableRows returns the keys it removed, and only those are passed on to the
        // dimension-member job flagged as a delete.
        List<String> alertkeysDeleted = deleteTableRows(stmt);

        /* Delete the alerts/dimmembers in post-processing */
        new ArchiveV8AlertDimMemberJob(alertkeysDeleted, true, LGAlert.class, itsTime).run();
    }

    /**
     * Collects the archive row values of the LGAlert objects found for the job's keys.
     */
    private static class ArchiverAlertMatcher extends ArchiveV8JobBase.ArchiveMatcher {
        private List<Object[]> itsAlertValues;

        ArchiverAlertMatcher(List<String> primaryKeyList, long batchTime) {
            super(primaryKeyList, batchTime);
        }

        public List<Object[]> getAlertValues() {
            return itsAlertValues;
        }

        @Override
        public List<? extends BaseData> findMatches(BaseData currentObject, IBaseDataMatcher.MatcherContext context)
                throws APIException {
            // The list is recreated on each call, so rows never pile up across runs; results are
            // read through getAlertValues, not the null return value.
            itsAlertValues = new ArrayList<Object[]>();
            extractInfo(itsKeyList, LGAlert.class, context);
            return null;
        }

        @Override
        protected void extractInfo(BaseData object) throws APIException {
            // Called for each object found; the cast assumes only LGAlert objects arrive, as
            // requested in findMatches.
            itsAlertValues.add( extractAlertValues((LGAlert) object) );
        }

        /**
         * Builds one row for FIELDS_ALERT_DEF; each optional link (operation call, flow map,
         * policy group, site) becomes null when absent, e.g. an alert with no flow map gets null
         * at index 2, fk_flowmap.
         */
        private Object[] extractAlertValues(LGAlert alert) throws APIException {
            int vals = 0;
            Object[] alertValues = new Object[FIELDS_ALERT_DEF.length];

            alertValues[vals++] = alert.fetchArchiverPrimaryKey();
            if (alert.getOpCall() != null)
                alertValues[vals++] = alert.getOpCall().fetchArchiverPrimaryKey();
            else
                alertValues[vals++] = null;
            if (alert.getFlowMap() != null)
                alertValues[vals++] = alert.getFlowMap().fetchArchiverPrimaryKey();
            else
                alertValues[vals++] = null;
            alertValues[vals++] = alert.getLTID();
            alertValues[vals++] = alert.getFailureCondition();
            alertValues[vals++] = alert.getStatType() == null ? null : alert.getStatType().toString();
            alertValues[vals++] = alert.getSeverity().toString();
            if (alert.getPolicyGroup() != null)
                alertValues[vals++] = alert.getPolicyGroup().getKeyName();
            else
                alertValues[vals++] = null;
            alertValues[vals++] = alert.getMessage();
            alertValues[vals++] = alert.getHostAddress();
            // The occurrence time is wrapped as a JDBC Timestamp for the date column.
            alertValues[vals++] = new Timestamp(alert._getTimeOccurred());
            if (alert.getSite() != null)
                alertValues[vals++] = alert.getSite().fetchArchiverPrimaryKey();
            else
                alertValues[vals++] = null;
            // Stored as a one-character flag, "1" or "0", to fit the width-1 has_been_notified
            // column.
            alertValues[vals++] = BaseData.booleanValue(alert.getHasBeenAlerted()) ? "1" : "0";
            alertValues[vals++] = new Timestamp(itsTime); // creation_date
            alertValues[vals++] = null; // deletion_date

            // Active only with assertions enabled; confirms a value was written for every column.
            assert (vals == FIELDS_ALERT_DEF.length);
            return alertValues;
        }
    }

    /**
     * Update statement for act_alert_def that writes the full column set and matches rows by pk.
     */
    private static class SqlUpdateAlertStatement extends SqlUpdateRecordFieldsStatement {
        public SqlUpdateAlertStatement(List listValues, List insertValueList, long batchTime) {
            super(null, TABLE_ALERT_DEF, FIELDS_ALERT_DEF, FIELDS_ALERT_PK_WHERE,
                    listValues, batchTime, insertValueList);
        }
    }

    /**
     * Deletes alert records from the act_alert_def table.
     */
    private static class SqlDeleteAlertStatement extends SqlDeleteRecordFieldsStatement {
        public SqlDeleteAlertStatement(List listValues, long batchTime) {
            // Writes only pk and deletion_date, matching rows by pk, with the batch time passed
            // along.
            super(null, TABLE_ALERT_DEF, FIELDS_DELETE_ALERT_DEF, FIELDS_ALERT_PK_WHERE,
                    listValues, batchTime);
        }
    }
}
