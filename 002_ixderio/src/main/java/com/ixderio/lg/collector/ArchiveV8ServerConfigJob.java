/*
 * Archives server configurations into act_server_def, one row per configuration that has gather
 * times, holding its key and the RDB key of those gather times. sync runs an
 * ArchiverServerConfigMatcher over the batch keys through the design configuration manager, then
 * passes its rows and the keys to syncTable, matching rows by pk. The last-sync time and both
 * locks are static and shared by every instance of this job.
 */
package com.ixderio.lg.collector;

import com.ixderio.APIException;
import com.ixderio.IRWLock;
import com.ixderio.config.BaseData;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.lg.db.ServerConfig;
import com.ixderio.sql.Record.DateSqlField;
import com.ixderio.sql.Record.SqlField;
import com.ixderio.sql.Record.StringSqlField;
import com.ixderio.util.LockFactory;
import com.ixderio.util.Shared;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class ArchiveV8ServerConfigJob extends ArchiveV8JobBase {
  /**
   * The lock and the row-lock factory reach the base class through getBatchSyncLock and
   * getRowLockFactory.
   */
  private static final IRWLock BATCH_SYNC_RWLOCK = IRWLock.create();
  private static final LockFactory SERVER_CONFIG_LOCK = new LockFactory();
  /**
   * Milliseconds of the last batch sync, read and written only under the class monitor; 0 until
   * the first set.
   */
  private static long LAST_BATCH_SYNC = 0L;

  private static final String TABLE_SERVER_DEF = "act_server_def";

  /**
   * Filled by extractServerConfigValues in this order: key, gather-times key, creation date,
   * deletion date.
   */
  private static final SqlField FIELDS_SERVER_DEF[] =
  {
    StringSqlField.create(TABLE_SERVER_DEF, "pk", 50),
    StringSqlField.create(TABLE_SERVER_DEF, "gather_vector_id", 24),
    new DateSqlField(TABLE_SERVER_DEF, "creation_date"),
    new DateSqlField(TABLE_SERVER_DEF, "deletion_date")
  };

  private static final SqlField FIELDS_SERVER_PK_WHERE[] = { FIELDS_SERVER_DEF[0] };

  /**
   * Fills itsServerConfigValues with one row per configuration visited that has gather times;
   * the others are skipped. The list is rebuilt on each findMatches call.
   */
  private static class ArchiverServerConfigMatcher extends ArchiveMatcher {
    private List<Object[]> itsServerConfigValues;

    ArchiverServerConfigMatcher(List<String> pks, long archiveTime) {
      super(pks, archiveTime);
    }

    public List<Object[]> getServerConfigValues() {
      return itsServerConfigValues;
    }
    /**
     * Returns null; the rows are read through getServerConfigValues after the matcher has run.
     */
    public List<? extends BaseData> findMatches(BaseData data, IBaseDataMatcher.MatcherContext ctx) throws APIException {
      itsServerConfigValues = new ArrayList<Object[]>();
      
      extractInfo(itsKeyList, ServerConfig.class, ctx);
      return null;
    }

    @Override
    protected void extractInfo(BaseData data) throws APIException {
      ServerConfig serverConfig = (ServerConfig) data;
      // a configuration without gather times (a new configuration's) has no row
      Object[] serverConfigValues = extractServerConfigValues(serverConfig);
      if (serverConfigValues != null)
        itsServerConfigValues.add(serverConfigValues);
    }

    /**
     * Returns a four-value row with the archive time as creation date and a null deletion date, or
     * null when getGatherTimes is null.
     */
    private Object[] extractServerConfigValues(ServerConfig serverConfig) throws APIException{
      int col = 0;
      Object[] fieldValues = new Object[FIELDS_SERVER_DEF.length];

      // 0
      fieldValues[col++] = serverConfig.fetchArchiverPrimaryKey();
      if (serverConfig.getGatherTimes() != null) {
        fieldValues[col++] = serverConfig.getGatherTimes().getID().getRDBKey();
        fieldValues[col++] = new Timestamp(itsTime);
        fieldValues[col++] = null;
        
        assert col == FIELDS_SERVER_DEF.length;
        
        return fieldValues;
      }
      fieldValues[col++] = null;
      return null;
    }
  }

  public ArchiveV8ServerConfigJob() {
    super();
  }

  public ArchiveV8ServerConfigJob(long archiveTime) {
    super(archiveTime);
  }

  @Override
  protected long getLastBatchSync() {
    synchronized (ArchiveV8ServerConfigJob.class) {
      return LAST_BATCH_SYNC;
    }
  }

  @Override
  protected void setLastBatchSync(long timeMillis) {
    synchronized (ArchiveV8ServerConfigJob.class) {
      LAST_BATCH_SYNC = timeMillis;
    }
  }

  @Override
  protected IRWLock getBatchSyncLock() {
    return BATCH_SYNC_RWLOCK;
  }

  @Override
  protected LockFactory getRowLockFactory() {
    return SERVER_CONFIG_LOCK;
  }

  @Override
  protected void sync(List<String> pks) throws APIException {
    // The matcher runs before the statement is built, so getServerConfigValues returns the filled
    // list.
    ArchiverServerConfigMatcher batchSyncMatcher = new ArchiverServerConfigMatcher(pks, itsTime);
    Shared.designConfigMgr().executeMatcher(batchSyncMatcher, null);
    List<Object[]> whereValues = convertKeyListToWhereValues(pks);
    SqlUpdateRecordFieldsStatement SqlSyncTableStatement = new SqlUpdateServerConfigStatement(whereValues, batchSyncMatcher.getServerConfigValues(), itsTime);
    SqlUpdateRecordFieldsStatement SqlImportArchiveStatement = null;
    syncTable(SqlSyncTableStatement);
  }

  private static class SqlUpdateServerConfigStatement extends SqlUpdateRecordFieldsStatement {
    /**
     * Selects act_server_def rows by pk only.
     */
    public SqlUpdateServerConfigStatement(List<Object[]> whereValues, List<Object[]> syncServerConfigValues, long archiveTime) {
      // where fields, update time, tuple
      super(null, TABLE_SERVER_DEF, FIELDS_SERVER_DEF, FIELDS_SERVER_PK_WHERE, whereValues, archiveTime, syncServerConfigValues);
    }
  }

}
