package com.ixderio.lg.collector;

import com.ixderio.APIException;
import com.ixderio.IRWLock;
import com.ixderio.config.BaseData;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.lg.db.KPI;
import com.ixderio.sql.Record;
import com.ixderio.util.LockFactory;
import com.ixderio.util.Shared;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * This job syncs the KPI definitions into the act_kbi_def table.
 * <p>
 */
public class ArchiveV8KBIJob extends ArchiveV8JobBase
{

  /** The lock for batch syncs. */
  private static final IRWLock BATCH_SYNC_RWLOCK = IRWLock.create();
  /** Row locks for single key jobs. */
  private static final LockFactory KBI_LOCK = new LockFactory();
  /** Time of the last batch sync, guarded by the class lock. */
  private static long LAST_BATCH_SYNC;

  private static final String TABLE_KBI_DEF = "act_kbi_def";
  /**
   * Field order must match extractKBIValues; the pk comes first because both statements take the
   * first field as the row key, and the date fields come last.
   */
  private static final Record.SqlField FIELDS_KBI_DEF[] = { Record.StringSqlField.create(TABLE_KBI_DEF, "pk", 50),
    Record.StringSqlField.create(TABLE_KBI_DEF, "name", 100), Record.StringSqlField.create(TABLE_KBI_DEF, "unit", 50), 
    Record.StringSqlField.create(TABLE_KBI_DEF, "fk_msgfield", 200),new Record.DateSqlField(TABLE_KBI_DEF, CREATION_DATE_FIELD_NAME),
    new Record.DateSqlField(TABLE_KBI_DEF, DELETION_DATE_FIELD_NAME) };
  /**
   * The delete statement selects only the pk and the deletion date, the minimum it needs to flag
   * rows.
   */
  private static final Record.SqlField FIELDS_DELETE_KBI_DEF[] = { FIELDS_KBI_DEF[0],
    FIELDS_KBI_DEF[FIELDS_KBI_DEF.length - 1] };
  private static final Record.SqlField FIELDS_KBI_PK_WHERE[] = { FIELDS_KBI_DEF[0] };

  public ArchiveV8KBIJob()
  {
    super();
  }

  /**
   * Construct a job for all objects.
   */
  public ArchiveV8KBIJob(long pTime)
  {
    super(pTime);
  }

  protected long getLastBatchSync()
  {
    // The class lock makes the last-sync time consistent across threads.
    synchronized (ArchiveV8KBIJob.class)
    {
      return LAST_BATCH_SYNC;
    }
  }

  protected void setLastBatchSync(long newTime)
  {
    synchronized (ArchiveV8KBIJob.class)
    {
      LAST_BATCH_SYNC = newTime;
    }
  }

  protected IRWLock getBatchSyncLock()
  {
    return BATCH_SYNC_RWLOCK;
  }

  protected LockFactory getRowLockFactory()
  {
    return KBI_LOCK;
  }

  /**
   * Locate the KPIs to be exported and update the act_kbi_def table.
   * @param pKeyList the list of KPI keys or null for all
   */
  protected void sync(List<String> pKeyList) throws APIException
  {
    ArchiverKBIMatcher matcher = new ArchiverKBIMatcher(pKeyList, itsTime);
    // The matcher fills the KPI row values during executeMatcher; findMatches returns null because
    // it only collects rows.
    Shared.designConfigMgr().executeMatcher(matcher, null);
    List whereValues = convertKeyListToWhereValues(pKeyList);
    SqlUpdateKBIStatement stmt = new SqlUpdateKBIStatement(whereValues, matcher.getKBIValues(), itsTime);
    // Sync the tables we are updating...
    syncTable(stmt);
  }

  /**
   * Mark existing records in the act_kbi_def table as deleted.
   * @param pKeyList the keys of the objects being deleted
   */
  protected void delete(List<String> pKeyList) throws APIException
  {
    List whereValues = convertKeyListToWhereValues(pKeyList);
    // Delete KBIdefs   
    deleteTableRows(new SqlDeleteKBIStatement(whereValues, itsTime));
  }

  /**
   * Collects the act_kbi_def row values of the KPIs.
   */
  private static class ArchiverKBIMatcher extends ArchiveMatcher
  {
    private List<Object[]> itsKBIValues;

    ArchiverKBIMatcher(List<String> pKeyList, long pTime)
    {
      super(pKeyList, pTime);
    }

    public List<Object[]> getKBIValues()
    {
      return itsKBIValues;
    }

    public List<? extends BaseData> findMatches(BaseData pObject, IBaseDataMatcher.MatcherContext pContext) throws APIException
    {
      // The value list is reset on each findMatches call, so only the latest pass is kept.
      itsKBIValues = new ArrayList<Object[]>();
      extractInfo(itsKeyList, KPI.class, pContext);
      return null;
    }

    @Override
    protected void extractInfo(BaseData pObject) throws APIException
    {
      KPI kpi = (KPI)pObject;
      itsKBIValues.add(extractKBIValues(kpi));
    }

    private Object[] extractKBIValues(KPI pKPI) throws APIException
    {
      int index = 0;
      Object[] kbiValues = new Object[FIELDS_KBI_DEF.length];
      kbiValues[index++] = pKPI.fetchArchiverPrimaryKey();
      kbiValues[index++] = pKPI.getKeyName();
      kbiValues[index++] = pKPI.getUnit();
      // A KPI without a message field stores a null foreign key.
      kbiValues[index++] = pKPI.getMsgField()!=null ? pKPI.getMsgField().fetchArchiverPrimaryKey() : null;
      // The message time becomes the creation date, which is only written when the row is
      // inserted.
      kbiValues[index++] = new Timestamp(itsTime);  // creation time
      kbiValues[index++] = null;
      assert index == FIELDS_KBI_DEF.length;
      return kbiValues;
    }
  }

  /**
   * Do the sync updates for the act_kbi_def table.
   */
  private static class SqlUpdateKBIStatement extends SqlUpdateRecordFieldsStatement
  {
    public SqlUpdateKBIStatement(List pKeyList, List pKBIValues, long pTime)
    {
      super(null, TABLE_KBI_DEF, FIELDS_KBI_DEF, FIELDS_KBI_PK_WHERE, pKeyList, pTime, pKBIValues);
    }
  }

  /**
   * Set the deletion date on act_kbi_def rows of deleted KPIs.
   */
  private static class SqlDeleteKBIStatement extends SqlDeleteRecordFieldsStatement
  {
    public SqlDeleteKBIStatement(List pKeyList, long pTime)
    {
      super(null, TABLE_KBI_DEF, FIELDS_DELETE_KBI_DEF, FIELDS_KBI_PK_WHERE, pKeyList, pTime);
    }
  }
}
