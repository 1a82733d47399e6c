/*
 * Mirrors DimMember objects into act_dimmember_def and then keeps dependent archive tables
 * consistent. A sync runs ArchiverDimMemberMatcher to build one row per member in
 * FIELDS_DIMMEMBER_DEF order and applies the rows through an update statement. It then syncs
 * derivatives for the same keys. For the keys the update statement reports as deleted, it deletes
 * their derivatives and linked alert dimension members. A delete removes member rows by pk, then
 * deletes linked alert dimension members for the keys actually removed. Batch time, batch lock and
 * row locks are static and shared across instances.
 */
package com.ixderio.lg.collector;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.IRWLock;
import com.ixderio.config.BaseData;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.sql.Record;
import com.ixderio.util.LockFactory;
import com.ixderio.util.Shared;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * A job that synchronizes dimension members with the act_dimmember_def table.
 */
public class ArchiveV8DimMemberJob extends ArchiveV8JobBase {
    /**
     * Shared by every dimension-member job instance and returned by getBatchSyncLock.
     */
    private static final IRWLock BATCH_SYNC_RWLOCK = IRWLock.create();
    private static final LockFactory DIMMEMBER_LOCK = new LockFactory();
    /**
     * Guarded by the class monitor in the two accessors below.
     */
    private static long LAST_BATCH_SYNC;

    private static final String TABLE_DIMMEMBER_DEF = "act_dimmember_def";
    /**
     * Column order must match extractDimMemberValues; the assert there checks only the count.
     */
    private static final Record.SqlField[] FIELDS_DIMMEMBER_DEF = {
        Record.StringSqlField.create(TABLE_DIMMEMBER_DEF, "pk", 50), // string CKOID
        Record.StringSqlField.create(TABLE_DIMMEMBER_DEF, "name", 500),
        Record.StringSqlField.create(TABLE_DIMMEMBER_DEF, "description", 500),
        Record.StringSqlField.create(TABLE_DIMMEMBER_DEF, "is_dynamic", 1),
        Record.StringSqlField.create(TABLE_DIMMEMBER_DEF, "fk_dim", 50), // string OID
        new Record.DateSqlField(TABLE_DIMMEMBER_DEF, "creation_date"),
        new Record.DateSqlField(TABLE_DIMMEMBER_DEF, "deletion_date"),
    };

    /**
     * pk and deletion_date; relies on deletion_date staying the last column.
     */
    private static final Record.SqlField[] FIELDS_DELETE_DIMMEMBER_DEF = { FIELDS_DIMMEMBER_DEF[0], FIELDS_DIMMEMBER_DEF[FIELDS_DIMMEMBER_DEF.length - 1] }; // pk, deletion_date

    private static final Record.SqlField[] FIELDS_DIMMEMBER_PK_WHERE = { FIELDS_DIMMEMBER_DEF[0] }; // pk

    /**
     * Archive all dimension members.
     */
    public ArchiveV8DimMemberJob() {
    }

    /**
     * Archive all dimension members that have changed since the last batch.
     */
    public ArchiveV8DimMemberJob(long batchTime) {
        super(batchTime);
    }

    @Override
    protected long getLastBatchSync() {
        // The class-monitor lock makes the 64-bit read atomic and visible across threads.
        synchronized (ArchiveV8DimMemberJob.class) {
            return LAST_BATCH_SYNC;
        }
    }

    @Override
    protected void setLastBatchSync(long batchTime) {
        synchronized (ArchiveV8DimMemberJob.class) {
            LAST_BATCH_SYNC = batchTime;
        }
    }

    @Override
    protected IRWLock getBatchSyncLock() {
        return BATCH_SYNC_RWLOCK;
    }

    @Override
    protected LockFactory getRowLockFactory() {
        return DIMMEMBER_LOCK;
    }

    @Override
    protected void sync(List<String> primaryKeyList) throws APIException {
        ArchiverDimMemberMatcher matcher = new ArchiverDimMemberMatcher(primaryKeyList, itsTime);
        // Must run before getDimMemberValues is read, since the list is null until findMatches has
        // been called.
        Shared.designConfigMgr().executeMatcher(matcher, null);

        List<?> dimValues = convertKeyListToWhereValues(primaryKeyList);
        SqlUpdateRecordFieldsStatement s =
            new SqlUpdateDimMemberStatement(dimValues, matcher.getDimMemberValues(), itsTime);
        List<String> keysDeleted = null;
        // The follow-up jobs below read the statement's deleted keys through getKeysDeleted, so
        // they must stay after this call.
        syncTable(s);

        /* Post-processing to sync/delete derivatives and delete linked alerts */
        new ArchiveV8DimMemberDerivativesJob(primaryKeyList, false, itsTime).run();
        // Members dropped during the sync lose their derivative rows, through a derivatives job
        // flagged as a delete.
        new ArchiveV8DimMemberDerivativesJob(s.getKeysDeleted(), true, itsTime).run();
        // Alert links to the dropped members are deleted too, with DimMember as the key class.
        new ArchiveV8AlertDimMemberJob(s.getKeysDeleted(), true, DimMember.class, itsTime).run();
    }

    @Override
    protected void delete(List<String> primaryKeyList) throws APIException {
        List<?> listValues = convertKeyListToWhereValues(primaryKeyList);
        SqlDeleteRecordFieldsStatement stmt = new SqlDeleteDimMemberStatement(listValues, itsTime);
        // Only the keys deleteTableRows reports as removed are passed on to the alert
        // dimension-member delete.
        List<String> keysDeleted = deleteTableRows(stmt);

        /* Post-processing to delete linked alerts */
        new ArchiveV8AlertDimMemberJob(keysDeleted, true, DimMember.class, itsTime).run();
    }

    private static class ArchiverDimMemberMatcher extends ArchiveV8JobBase.ArchiveMatcher {
        /**
         * Archiver keys of each member extracted, in the same order as the rows in
         * itsDimMemberValues.
         */
        private List<String> itsDimMemberKeyList;
        private List<Object[]> itsDimMemberValues;

        ArchiverDimMemberMatcher(List<String> primaryKeyList, long batchTime) {
            super(primaryKeyList, batchTime);
        }

        public List<String> getDimMemberKeys() {
            return itsDimMemberKeyList;
        }

        public List<Object[]> getDimMemberValues() {
            return itsDimMemberValues;
        }

        @Override
        public List<? extends BaseData> findMatches(BaseData currentObject, IBaseDataMatcher.MatcherContext context)
                throws APIException {
            // Both lists are recreated on each call; results are read through the getters, not the
            // null return value.
            itsDimMemberValues = new ArrayList<Object[]>();
            itsDimMemberKeyList = new ArrayList<String>();
            extractInfo(itsKeyList, DimMember.class, context);
            return null;
        }

        @Override
        protected void extractInfo(BaseData object) throws APIException {
            // Checked only with assertions enabled; otherwise a wrong type fails at the cast.
            assert object instanceof DimMember
                : "Expected DimMember, got " + object.getClass();
            extractDimMemberInfo((DimMember) object);
        }

        protected void extractDimMemberInfo(DimMember dimMember) throws APIException {
            // Null members add neither a key nor a row, so both lists stay the same length.
            if (dimMember == null)
                return;

            itsDimMemberKeyList.add(dimMember.fetchArchiverPrimaryKey());
            itsDimMemberValues.add(extractDimMemberValues(dimMember));
        }

        private Object[] extractDimMemberValues(DimMember dimMember) throws APIException {
            int vals = 0;
            Object[] dimValues = new Object[FIELDS_DIMMEMBER_DEF.length];

            dimValues[vals++] = dimMember.fetchArchiverPrimaryKey();
            dimValues[vals++] = dimMember.getKeyName();
            dimValues[vals++] = dimMember.getDescription();
            // Stored as "1" or "0" for the one-character is_dynamic column.
            dimValues[vals++] = BaseUtil.BooleanValue(dimMember.getIsDynamic()).booleanValue() ? "1" : "0";
            // fk_dim holds the archiver key of the member's dimension.
            dimValues[vals++] = dimMember.getDimension().fetchArchiverPrimaryKey();
            dimValues[vals++] = new Timestamp(itsTime); // creation_date
            dimValues[vals++] = null; // deletion_date

            assert (vals == FIELDS_DIMMEMBER_DEF.length);
            return dimValues;
        }
    }

    private static class SqlUpdateDimMemberStatement extends SqlUpdateRecordFieldsStatement {
        public SqlUpdateDimMemberStatement(List listValues, List insertValueList, long batchTime) {
            super(null, TABLE_DIMMEMBER_DEF, FIELDS_DIMMEMBER_DEF, FIELDS_DIMMEMBER_PK_WHERE, listValues,
                    batchTime, insertValueList);
        }
    }

    /**
     * Deletes dimension members from the act_dimmember_def table.
     */
    private static class SqlDeleteDimMemberStatement extends SqlDeleteRecordFieldsStatement {
        public SqlDeleteDimMemberStatement(List listValues, long batchTime) {
            super(null, TABLE_DIMMEMBER_DEF, FIELDS_DELETE_DIMMEMBER_DEF, FIELDS_DIMMEMBER_PK_WHERE,
                    listValues, batchTime);
        }
    }
}
