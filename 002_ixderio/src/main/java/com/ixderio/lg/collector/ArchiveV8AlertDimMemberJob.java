package com.ixderio.lg.collector;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.IRWLock;
import com.ixderio.config.BaseData;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.lg.db.LGAlert;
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
 * Synchronizes act_alert_dimmember database table.
 */
public class ArchiveV8AlertDimMemberJob extends ArchiveV8JobBase {

	/** The lock for batch sync code */
	private static final IRWLock BATCH_SYNC_RWLOCK = IRWLock.create();
	/** Row lock factory for the alert_dimmember table */
	private static final LockFactory ALERT_DIMMEMBER_LOCK = new LockFactory();

	/** Last time of batch sync of the alert_dimmember table */
	private static long LAST_BATCH_SYNC = 0;

	// alert_dimmember table defn
	private static final String TABLE_ALERT_DIMMEMBER_DEF = "act_alert_dimmember";
	/**
	 * Column order defines the row layout: extractAlertDimMemberValues fills values in this order
	 * and key lookups read indexes 0 and 1.
	 */
	private static final Record.SqlField[] FIELDS_ALERT_DIMMEMBER_DEF = new Record.SqlField[] {
			Record.StringSqlField.create(TABLE_ALERT_DIMMEMBER_DEF,
					"fk_alert", 50),
			Record.StringSqlField.create(TABLE_ALERT_DIMMEMBER_DEF,
					"fk_dimmember", 50),
			new Record.DateSqlField(TABLE_ALERT_DIMMEMBER_DEF, "creation_date"),
			new Record.DateSqlField(TABLE_ALERT_DIMMEMBER_DEF, "deletion_date") };

	/**
	 * Delete uses both keys plus the last column, deletion_date, so that column must stay last.
	 */
	private static final Record.SqlField[] FIELDS_DELETE_ALERT_DIMMEMBER_DEF = new Record.SqlField[] {
			FIELDS_ALERT_DIMMEMBER_DEF[0], FIELDS_ALERT_DIMMEMBER_DEF[1],
			FIELDS_ALERT_DIMMEMBER_DEF[FIELDS_ALERT_DIMMEMBER_DEF.length - 1] };
	private static final Record.SqlField[] FIELDS_ALERT_PK_WHERE = new Record.SqlField[] { FIELDS_ALERT_DIMMEMBER_DEF[0] };
	private static final Record.SqlField[] FIELDS_DIMMEMBER_PK_WHERE = new Record.SqlField[] { FIELDS_ALERT_DIMMEMBER_DEF[1] };

	public ArchiveV8AlertDimMemberJob() {
	}

	/**
	 * Resync from configuration database.
	 * 
	 * @param time
	 *            time value to associate with this audit
	 */
	public ArchiveV8AlertDimMemberJob(long time) {
		super(time);
	}

	/**
	 * Resync only the given keys.
	 * 
	 * @param keys
	 *            list of keys to synchronize
	 * @param deleted
	 *            whether an audit/delete or sync/insert needs to be done
	 * @param baseDataType
	 *            type of base data, used to identify key type
	 * @param time
	 *            time value to associate with this audit
	 */
	public ArchiveV8AlertDimMemberJob(List keys, boolean deleted,
			Class baseDataType, long time) {
		super(keys, deleted, baseDataType, time);
	}

	@Override
	protected long getLastBatchSync() {
		// Class-level lock because the timestamp is static and shared by all jobs of this type.
		synchronized (ArchiveV8AlertDimMemberJob.class ) {
			return LAST_BATCH_SYNC;
		}
	}

	@Override
	protected void setLastBatchSync(long newVal) {
		synchronized (ArchiveV8AlertDimMemberJob.class ) {
			LAST_BATCH_SYNC = newVal;
		}
	}

	@Override
	protected IRWLock getBatchSyncLock() {
		return BATCH_SYNC_RWLOCK;
	}

	@Override
	protected LockFactory getRowLockFactory() {
		return ALERT_DIMMEMBER_LOCK;
	}

	/**
	 * Sync (add/update) alert_dimmember table from configuration.
	 * 
	 * @param alertDimMemberKeys
	 *            alert keys
	 */
	@Override
	protected void sync(List<String> alertDimMemberKeys) throws APIException {
		// Alert-dimmember rows are only built from alerts; other object types are skipped, failing
		// an assertion when assertions are enabled.
		if (itsObjType != LGAlert.class ) {
			assert (false) : "Cannot synchronize alert_dimmember using "
					+ itsObjType;
			return;
		}

		// Find all the Alert/dimmember entries in configuration
		ArchiverAlertDimMemberMatcher alertDimMemberMatcher = new ArchiverAlertDimMemberMatcher(
				alertDimMemberKeys, itsTime);
		// The matcher fills its row list as a side effect; rows are read back below.
		Shared.designConfigMgr().executeMatcher(alertDimMemberMatcher, null);

		List whereValues = convertKeyListToWhereValues(alertDimMemberKeys);

		SqlUpdateAlertDimMemberStatement statement = new SqlUpdateAlertDimMemberStatement(
				whereValues, alertDimMemberMatcher.getAlertDimMemberValues(),
				itsTime);

		Object connection = null;

		syncTable(statement);
	}

	/**
	 * Delete given keys.
	 * 
	 * @param alertDimMemberKeys
	 *            list of keys to delete.
	 * @throws APIException
	 */
	@Override
	protected void delete(final List<String> alertDimMemberKeys)
			throws APIException {
		// Delete accepts any object type: alerts match on fk_alert, others on fk_dimmember.
		if (itsObjType == null) {
			assert (false) : "Cannot delete alert_dimmember without object type defined";
			return;
		}

		List whereValues = convertKeyListToWhereValues(alertDimMemberKeys);

		/*
		 * Records are identified by alert key when the object type is an
		 * alert, otherwise by dimmember key.
		 */
		SqlDeleteAlertDimMemberStatement deleteStatement = new SqlDeleteAlertDimMemberStatement(
				whereValues, itsObjType, itsTime);
		deleteTableRows(deleteStatement);
	}

	/**
	 * This implementation of base data matcher's findMatches is called to
	 * produce a "table row" construct for each archivable alert's dimension
	 * value.
	 */
	private static class ArchiverAlertDimMemberMatcher extends
			ArchiveMatcher {
		private List<Object[]> itsAlertDimMemberValues; // result; alert_dimmember
														// row per alertKey-dimmemberKey
														// combination

		ArchiverAlertDimMemberMatcher(List<String> keys, long time) {
			super(keys, time);
		}

		public List<Object[]> getAlertDimMemberValues() {
			return itsAlertDimMemberValues;
		}

		/**
		 * Returns null because results are collected into the row list rather than returned as
		 * matches.
		 */
		public List<? extends BaseData> findMatches(BaseData notUsed,
				IBaseDataMatcher.MatcherContext context) throws APIException {

			// ignore the BaseData arg. we query for full alert records directly.
			itsAlertDimMemberValues = new ArrayList<Object[]>();

			extractInfo(itsKeyList, LGAlert.class, context);

			return null;
		}

		/**
		 * Extract 'alert-dimmember' relation while scanning through alerts.
		 * One row is made per dimension member of the alert.
		 * 
		 * @param alertData
		 *            alert data
		 */
		@Override
		protected void extractInfo(BaseData alertData) throws APIException {

			BaseData.VectorOf dimensionList = ((LGAlert) alertData)
					.getDimMembers();
			int dimensionsCount = BaseUtil.size(dimensionList);
			// An alert with no dimension members yields no rows.
			for (int j = 0; j < dimensionsCount; j++) {
				Object[] alertDimMemberRowData = extractAlertDimMemberValues(
						alertData.fetchArchiverPrimaryKey(),
						(DimMember) dimensionList.typedGet(j));

				itsAlertDimMemberValues.add(alertDimMemberRowData);
			}
		}

		/**
		 * Extract columns information and fill in 'values' array.
		 * 
		 * @param alertKey
		 *            string alert key
		 * @param dimension
		 *            dimension member value
		 */
		private Object[] extractAlertDimMemberValues(String alertKey,
				DimMember dimension) throws APIException {

			int fieldNo = 0;

			Object[] values = new Object[FIELDS_ALERT_DIMMEMBER_DEF.length];
			values[fieldNo++] = alertKey;
			// A null dimension member gives a null fk_dimmember value.
			values[fieldNo++] = (dimension == null ? null : dimension
					.fetchArchiverPrimaryKey());
			values[fieldNo++] = new Timestamp(itsTime);
			// deletion_date stays null for live rows.
			values[fieldNo++] = null;

			// Guards that every column was filled when the field list changes.
			assert (fieldNo == FIELDS_ALERT_DIMMEMBER_DEF.length);

			return values;
		}

	} // end of inner class ArchiverAlertDimMemberMatcher

	/**
	 * Implements the 'update' for sync'ing the alert_dimmember table in the
	 * database.
	 */
	private static class SqlUpdateAlertDimMemberStatement extends
			SqlUpdateRecordFieldsStatement {

		/**
		 * The query/update is restricted by alert key.
		 * 
		 * @param valuesToWhere
		 *            list of alert keys
		 * @param values
		 *            field values
		 * @param currentMillis
		 *            current time in milliseconds
		 */
		public SqlUpdateAlertDimMemberStatement(List valuesToWhere,
				List<Object[]> values, long currentMillis) {
			super(null, TABLE_ALERT_DIMMEMBER_DEF,
					FIELDS_ALERT_DIMMEMBER_DEF, FIELDS_ALERT_PK_WHERE,
					valuesToWhere, currentMillis, values);
		}

		@Override
		protected Object getRecordPrimaryKey(Object[] values) {
			// Rows are matched by the (alert, dimmember) pair, not by alert alone.
			return new HashKey2(values[0], values[1]);
		}

		@Override
		protected Object getRecordPrimaryKey(ResultSet rs, int toFetch)
				throws SQLException, APIException {
			Record.SqlField[] fields = getSelectFields();
			Object[] values = new Object[fields.length];
			// Reads the first two select columns, fk_alert and fk_dimmember, starting at toFetch.
			for (int i = 0; i < 2; i++) {
				values[i] = fields[i]._getField(rs, toFetch);
				toFetch++;
			}

			return new HashKey2(values[0], values[1]);
		}

	} // end of inner class SqlUpdateAlertDimMemberStatement


	/**
	 * Implements the 'delete' for sync'ing the alert_dimmember table in the
	 * database.
	 */
	private static class SqlDeleteAlertDimMemberStatement extends
			SqlDeleteRecordFieldsStatement {

		public SqlDeleteAlertDimMemberStatement(List valuesToWhere,
				Class baseDataType, long currentMillis) {

			// The WHERE column follows the object type: alert keys for alerts, dimmember keys
			// otherwise.
			super(null, TABLE_ALERT_DIMMEMBER_DEF,
					FIELDS_DELETE_ALERT_DIMMEMBER_DEF,
					(baseDataType == LGAlert.class ? FIELDS_ALERT_PK_WHERE
							: FIELDS_DIMMEMBER_PK_WHERE), valuesToWhere,
					currentMillis);
		}

		@Override
		protected Object getRecordPrimaryKey(ResultSet rs, int toFetch)
				throws SQLException, APIException {
			Record.SqlField[] fields = getSelectFields();
			Object[] values = new Object[fields.length];
			// The first two delete fields are fk_alert and fk_dimmember, giving the same pair key
			// as the update.
			for (int i = 0; i < 2; i++) {
				values[i] = fields[i]._getField(rs, toFetch);
				toFetch++;
			}

			return new HashKey2(values[0], values[1]);
		}

	}

}
