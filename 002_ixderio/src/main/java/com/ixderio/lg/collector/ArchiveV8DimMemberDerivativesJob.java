/*
 * Keeps act_dimmember_rel in step with how dimension members derive from one another, as a
 * concrete ArchiveV8JobBase. A sync runs ArchiverDerivativeMatcher over the given DimMember keys.
 * It produces one row per derivative of each member, plus a row with a blank derived key when the
 * member's dimension has no derivation parent, and hands them to an update statement for
 * syncTable. Rows have no single-column key: both statements identify records by the pair of
 * derived and base member columns, which is why the key list is passed twice as where values. The
 * sync time and locks are static and shared by all instances.
 */
package com.ixderio.lg.collector;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.IRWLock;
import com.ixderio.config.BaseData;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.sql.Record;
import com.ixderio.util.HashKey2;
import com.ixderio.util.LockFactory;
import com.ixderio.util.Shared;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * A job that synchronizes dimension member derivatives with the act_dimmember_rel table.
 */
public class ArchiveV8DimMemberDerivativesJob extends ArchiveV8JobBase {
    /**
     * Batch lock shared by every derivatives job instance and returned by getBatchSyncLock.
     */
    private static final IRWLock BATCH_SYNC_RWLOCK = IRWLock.create();
    private static final LockFactory DERIVATIVE_LOCK = new LockFactory();
    /**
     * Last batch sync time for this job type; touched only inside the class-monitor blocks below.
     */
    private static long LAST_BATCH_SYNC;

    private static final String TABLE_DERIVATIVE_DEF = "act_dimmember_rel";
    /**
     * Column order must match extractDerivativeValues; the first two columns together form the
     * record key used by both statements.
     */
    private static final Record.SqlField[] FIELDS_DERIVATIVE_DEF = {
        Record.StringSqlField.create(TABLE_DERIVATIVE_DEF, "fk_derived_dimmember", 50), // string CKOID
        Record.StringSqlField.create(TABLE_DERIVATIVE_DEF, "fk_base_dimmember", 50), // string CKOID
        new Record.DateSqlField(TABLE_DERIVATIVE_DEF, "creation_date"),
        new Record.DateSqlField(TABLE_DERIVATIVE_DEF, "deletion_date"),
    };

    /**
     * Derived member, base member and deletion_date; the last entry relies on deletion_date
     * staying at the end of FIELDS_DERIVATIVE_DEF.
     */
    private static final Record.SqlField[] FIELDS_DELETE_DERIVATIVE_DEF = { FIELDS_DERIVATIVE_DEF[0],
        FIELDS_DERIVATIVE_DEF[1], FIELDS_DERIVATIVE_DEF[FIELDS_DERIVATIVE_DEF.length - 1] };

    /* Select by fk_derived_dimmember and fk_base_dimmember */
    private static final Record.SqlField[] FIELDS_DERIVATIVE_PK_DIMMEMBER_WHERE = { FIELDS_DERIVATIVE_DEF[0],
            FIELDS_DERIVATIVE_DEF[1] };

    /**
     * Archive all dimension derivatives.
     */
    public ArchiveV8DimMemberDerivativesJob() {
    }

    /**
     * Archive all dimension derivatives that have changed since the last batch.
     */
    public ArchiveV8DimMemberDerivativesJob(long batchTime) {
        super(batchTime);
    }

    /**
     * Archive or delete the derivatives for the given dimension members.
     * This is called from the internal DimMember Job.
     */
    public ArchiveV8DimMemberDerivativesJob(List primaryKeys, boolean isDeleted, long batchTime) {
        // Null is passed as the object class here, where the alert job passes LGAlert.
        super(primaryKeys, isDeleted, null, batchTime);
    }

    @Override
    protected long getLastBatchSync() {
        // Synchronizing on the class makes the 64-bit read atomic and visible across threads.
        synchronized (ArchiveV8DimMemberDerivativesJob.class) {
            return LAST_BATCH_SYNC;
        }
    }

    @Override
    protected void setLastBatchSync(long batchTime) {
        synchronized (ArchiveV8DimMemberDerivativesJob.class) {
            LAST_BATCH_SYNC = batchTime;
        }
    }

    @Override
    protected IRWLock getBatchSyncLock() {
        return BATCH_SYNC_RWLOCK;
    }

    @Override
    protected LockFactory getRowLockFactory() {
        return DERIVATIVE_LOCK;
    }

    @Override
    protected void sync(List<String> primaryKeyList) throws APIException {
        ArchiverDerivativeMatcher matcher = new ArchiverDerivativeMatcher(primaryKeyList, itsTime);
        Shared.designConfigMgr().executeMatcher(matcher, null);

        /*
         * Pass the primary keys twice, once for each where column, like deletes.
         */
        int cnt = BaseUtil.size(primaryKeyList);
        List<Object> listValues;
        // The where list needs one value per where column: ["k1"] becomes ["k1", "k1"], while
        // ["k1", "k2"] adds the whole list twice, giving two list entries; with no keys the where
        // values are null.
        if (cnt > 0) {
            listValues = new ArrayList<Object>();
            if (cnt == 1) {
                listValues.add(primaryKeyList.get(0));
                listValues.add(primaryKeyList.get(0));
            }
            else {
                listValues.add(primaryKeyList);
                listValues.add(primaryKeyList);
            }
        }
        else {
            listValues = null;
        }
        // Built only after the matcher has run, since getDerivativeValues is null before that;
        // rows carry this batch's time.
        SqlUpdateDerivativeStatement stmt = new SqlUpdateDerivativeStatement(listValues, matcher.getDerivativeValues(), itsTime);
        syncTable(stmt);
    }

    @Override
    protected void delete(List<String> primaryKeyList) throws APIException {
        // Built like the sync where values but without the empty check: any size other than 1
        // takes the else branch and adds the list itself twice.
        List<Object> listValues = new ArrayList<Object>();
        if (BaseUtil.size(primaryKeyList) == 1) {
            listValues.add(primaryKeyList.get(0));
            listValues.add(primaryKeyList.get(0));
        }
        else {
            listValues.add(primaryKeyList);
            listValues.add(primaryKeyList);
        }
        SqlDeleteDerivativeStatement stmt = new SqlDeleteDerivativeStatement(listValues, itsTime);
        // The returned keys are not used, so no follow-up job runs after derivative rows are
        // deleted.
        deleteTableRows(stmt);
    }

    /**
     * Collects derivative rows for the DimMember objects found for the job's keys.
     */
    private static class ArchiverDerivativeMatcher extends ArchiveV8JobBase.ArchiveMatcher {
        private List<Object[]> itsDerivativeValues;

        ArchiverDerivativeMatcher(List<String> primaryKeyList, long batchTime) {
            super(primaryKeyList, batchTime);
        }

        public List<Object[]> getDerivativeValues() {
            return itsDerivativeValues;
        }

        @Override
        public List<? extends BaseData> findMatches(BaseData currentObject, IBaseDataMatcher.MatcherContext context)
                throws APIException {
            // Recreated on each call so rows never pile up across runs; results are read through
            // getDerivativeValues, not the null return value.
            itsDerivativeValues = new ArrayList<Object[]>();
            extractInfo(itsKeyList, DimMember.class, context);
            return null;
        }

        @Override
        protected void extractInfo(BaseData object) throws APIException {
            // The cast assumes only DimMember objects arrive, as requested in findMatches.
            DimMember m = (DimMember) object;
            // If our dimension has no derivation parent, create a row
            // with no derived member.
            if (m.getDimension().getDerivParent() == null)
                itsDerivativeValues.add( extractDerivativeValues( m, null ) );

            // Each derivative adds its own row: a member whose dimension has no derivation parent
            // and which has two derivatives yields three rows, one with the blank derived key and
            // one per derivative.
            DimMember.VectorOf derivs = m.getDerivatives();
            int cnt = BaseUtil.size(derivs);
            if (cnt > 0) {
                for (int i = 0; i < cnt; ++i) {

                    itsDerivativeValues.add( extractDerivativeValues(m, derivs.typedGet(i)) );
                }
            }
        }

        /**
         * Builds one row: derived key, base key, creation time, null deletion date. The derived
         * side uses the derivative's archiver primary key, while the base side uses the member's
         * compact key ID.
         */
        private Object[] extractDerivativeValues(DimMember m, DimMember deriv) throws APIException {
            /* Note: if no deriv, a blank derived key is written */
            int vals = 0;
            Object[] derivValues = new Object[FIELDS_DERIVATIVE_DEF.length];

            // The single-space string keeps the derived column non-null, so (" ", base key) still
            // forms the record's pair key.
            derivValues[vals++] = deriv == null ? " " : deriv.fetchArchiverPrimaryKey();
            derivValues[vals++] = m.getCompactKeyID();
            derivValues[vals++] = new Timestamp(itsTime); // creation_date
            derivValues[vals++] = null; // deletion_date

            // Checked only with assertions enabled; confirms every column got a value.
            assert (vals == FIELDS_DERIVATIVE_DEF.length);
            return derivValues;
        }
    }

    /**
     * Overrides the record key so in-memory rows and rows read back from the table are compared by
     * the derived/base pair rather than a single column.
     */
    private static class SqlUpdateDerivativeStatement extends SqlUpdateRecordFieldsStatement {
        public SqlUpdateDerivativeStatement(List listValues, List<Object[]> insertValueList, long batchTime) {
            super(null, TABLE_DERIVATIVE_DEF, FIELDS_DERIVATIVE_DEF, FIELDS_DERIVATIVE_PK_DIMMEMBER_WHERE, listValues,
                    false, batchTime, insertValueList);
        }

        @Override
        protected Object getRecordPrimaryKey(Object[] fieldValues) {
            // Pairs the derived and base keys from the row array, e.g. ("d1", "b1"), the same
            // shape as the key read from the result set.
            return new HashKey2(fieldValues[0], fieldValues[1]);
        }

        @Override
        protected Object getRecordPrimaryKey(ResultSet rs, int startParam) throws SQLException, APIException {
            Record.SqlField[] fields = getSelectFields();
            Object[] fieldValues;

            /* Key on the derived and base member columns */
            fieldValues = new Object[fields.length];
            // Reads the first two select fields from consecutive result-set columns starting at
            // startParam, so the select fields must begin with derived then base member; only two
            // array slots are filled.
            for (int i = 0; i < 2; ++startParam, ++i)
                fieldValues[i] = fields[i]._getField(rs, startParam);
            return new HashKey2(fieldValues[0], fieldValues[1]);
        }
    }

    /**
     * Deletes dimension derivative records from the act_dimmember_rel table.
     */
    private static class SqlDeleteDerivativeStatement extends SqlDeleteRecordFieldsStatement {
        /**
         * Sets the deletion date on rows matched by the derived/base pair, using the batch time.
         */
        public SqlDeleteDerivativeStatement(List listValues, long batchTime) {
            super(null, TABLE_DERIVATIVE_DEF, FIELDS_DELETE_DERIVATIVE_DEF, FIELDS_DERIVATIVE_PK_DIMMEMBER_WHERE,
                    listValues, false, batchTime);
        }

        @Override
        protected Object getRecordPrimaryKey(ResultSet rs, int startParam) throws SQLException, APIException {
            Record.SqlField[] fields = getSelectFields();
            Object[] fieldValues;

            /* Key on the derived and base member columns */
            fieldValues = new Object[fields.length];
            // Same pair reading as the update statement, so deleted records are keyed the same way
            // as synced ones.
            for (int i = 0; i < 2; ++startParam, ++i)
                fieldValues[i] = fields[i]._getField(rs, startParam);
            return new HashKey2(fieldValues[0], fieldValues[1]);
        }
    }
}
