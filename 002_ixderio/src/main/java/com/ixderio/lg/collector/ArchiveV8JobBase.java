package com.ixderio.lg.collector;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ClockProfile;
import com.ixderio.IRWLock;
import com.ixderio.Log;
import com.ixderio.cluster.ClusterManager;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.sql.ISqlSelectBuilder;
import com.ixderio.sql.Record;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlSelectRecordFieldsStatement;
import com.ixderio.sql.statements.SqlInsertRecordBatch;
import com.ixderio.sql.statements.SqlGenericUpdate;
import com.ixderio.sql.statements.SqlTableExists;
import com.ixderio.util.Job;
import com.ixderio.util.LockFactory;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * This is a base class for the archiver jobs that create and
 * update the act_... tables.
 * <p>
 */
public abstract class ArchiveV8JobBase extends Job
{
  public static final String CREATION_DATE_FIELD_NAME = "creation_date";
  public static final String DELETION_DATE_FIELD_NAME = "deletion_date";

  /* Some constants we use a lot */
  private static final int BATCH_INSERT_SIZE = 300;
  public static final int BATCH_UPDATE_SIZE = 150;

  private List<String> itsKeyList;
  protected boolean itDeletes;
  protected Class itsObjType;

  protected long itsTime;
  /** When this job was created */
  private long itsCreationTS;

  /** Manage our own performance profiling */
  private static ArchiveClockProfiler itsProfiler = new ArchiveClockProfiler();

  /** keep counts as we work */
  private final Map<String, ArchiveCounts> itsCounts = new HashMap<String, ArchiveCounts>();

  /**
   * Construct a job for all objects.
   */
  public ArchiveV8JobBase()
  {
    // The default constructor leaves the time at zero, which trips the assertion in process if run
    // with assertions on.
    setKeyList(null, false, null, 0L);
  }

  /**
   * Construct a job for all objects and just set the time
   */
  public ArchiveV8JobBase(long pTime)
  {
    assert pTime != 0 : "Time must be set";
    setKeyList(null, false, null, pTime);
  }

  /**
   * Construct a job for one or no objects.
   * 
   * @param pSharedKey the key being processed or null if no key
   * @param pDeletes true if only deletions should occur
   * @param pObjType the java type of the keys
   * @param pTime the message time to set on objects
   */
  public ArchiveV8JobBase(String pSharedKey, boolean pDeletes, Class pObjType, long pTime)
  {
    assert pTime != 0 : "Time must be set";
    setKeyList(pSharedKey != null ? Collections.singletonList(pSharedKey) : null, pDeletes, pObjType, pTime);
  }

  /**
   * Construct a job for zero or more objects.
   * 
   * @param pSharedKeys the keys being processed or null if no key
   * @param pDeletes true if only deletions should occur
   * @param pObjType the java type of the keys
   * @param pTime the message time to set on objects
   */
  public ArchiveV8JobBase(List<String> pSharedKeys, boolean pDeletes, Class pObjType, long pTime)
  {
    setKeyList(pSharedKeys, pDeletes, pObjType, pTime);
  }

  public void setKeyList(List<String> pKeyList, boolean pDeletes, Class pObjType, long pTime)
  {    
    // A null or empty key list leaves itsKeyList unchanged, so run treats the job as a full sync
    // over all objects.
    if (!BaseUtil.isBlank(pKeyList))
      itsKeyList = pKeyList;
    itDeletes = pDeletes;
    itsObjType = pObjType;
    itsTime = pTime;
    // The creation time is compared with the last batch sync in run to decide whether a single-key
    // job is stale.
    itsCreationTS = System.currentTimeMillis();
  }

  /**
   * Perform the job on the cluster master. A single-key job created before
   * the last batch sync is skipped because that sync already covered it.
   */
  public final void run()
  {
    if (!ClusterManager.SINGLETON.isMaster())
      return;
    // Zero keys means a full sync, one key a keyed single-row job, and more than one a keyed
    // batch.
    int keySize = BaseUtil.size(itsKeyList);
    IRWLock batchSyncLock = getBatchSyncLock();
    try
    {
      // Without a database connection the job does nothing and is not retried here.
      if (!SqlConnectionPool.isConnected("Server.DBConfig"))
        return;

      // Batch jobs (zero or many keys) take the write lock so they never overlap each other or a
      // single-key job; single-key jobs share the read lock and are serialized per key by the row
      // lock below.
      if (keySize != 1)
        batchSyncLock.forWriting();
      else
        batchSyncLock.forReading();
      try
      {
        if (keySize == 0)
        {
          // The time is read before the full sync starts, so a single-key job created while the
          // sync runs is newer than the recorded time and still runs afterwards.
          long currentTime = System.currentTimeMillis();
          process(null);
          setLastBatchSync(currentTime);
        }
        else if (keySize > 1)
          process(itsKeyList);
        else
        {
          // A single-key job created before the last full sync finished its start is covered by
          // that sync and is skipped.
          final long BCS = getLastBatchSync();
          if (BCS > itsCreationTS)
            return; // jobs created before the last batch mode sync can be ignored

          LockFactory.ILockable lock = getRowLockFactory().get(itsKeyList.get(0));
          try
          {
            // Synchronizing on the lock object makes two jobs for the same key run one after the
            // other while jobs for other keys proceed in parallel.
            synchronized (lock)
            {
              process(itsKeyList);
            }
          }
          finally
          {
            // The row lock is released even if process throws, so the key is never left locked.
            lock.release();
          }
        }
      }
      finally
      {
        batchSyncLock.release();
      }
    }
    catch (APIException e)
    {
      // Database errors are logged and not rethrown, so a failed job ends quietly.
      Log.log(e);
    }
  }

  protected abstract long getLastBatchSync();

  protected abstract void setLastBatchSync(long newTime);

  protected abstract IRWLock getBatchSyncLock();

  protected abstract LockFactory getRowLockFactory();

  /**
   * Sync puts new select records in act_... tables and deletes unselected
   * records. For most jobs this is done in two steps, sync and delete.
   * <p>
   * @param pKeyList the keys to sync or null for all
   * @throws APIException if the database errors
   * @see #delete(List)
   */
  protected abstract void sync(List<String> pKeyList) throws APIException;

  /**
   * Mark existing records in the act... tables as deleted.
   * @param pKeyList the keys to delete
   * @throws APIException if the database errors
   * @see #sync(List)
   */
  protected void delete(List<String> pKeyList) throws APIException
  {
    assert false : getClass().getName() + " has no 'delete' implementation";
  }

  /**
   * Run a delete statement that sets the deletion date on the selected
   * rows and record the number of rows deleted.
   * <p>
   * @param pDeleteStatement the delete statement to run
   * @return the keys of the deleted rows
   * @throws APIException if the database errors
   */
  protected List deleteTableRows(SqlDeleteRecordFieldsStatement pDeleteStatement) throws APIException
  {
    SqlConnectionPool.update("Server.DBConfig", pDeleteStatement);
    // Counts come from rows actually matched and flagged, so zero matches records nothing for the
    // table.
    final int recordsDeleted = pDeleteStatement.itsKeysDeleted.size();
    if (recordsDeleted > 0)
      itsCounts.put(pDeleteStatement.getTableName(), new ArchiveCounts(0, 0, recordsDeleted));
    return pDeleteStatement.getKeysDeleted();
  }

  /**
   * Map the implementations notion of keys to a single Object
   * 
   * @param pKeys the list
   * @return a single key or a list of keys (or null)
   */
  protected List convertKeyListToWhereValues(List pKeys)
  {
    List whereKeys;
    int keySize = BaseUtil.size(pKeys);
    // One key is passed as a single where value; several keys are wrapped as one list value, e.g.
    // ["a","b"] becomes [["a","b"]]; no keys gives null, which selects all rows.
    if (keySize == 1)
      whereKeys = Collections.singletonList(pKeys.get(0));
    else if (keySize > 1)
      whereKeys = Collections.singletonList(pKeys);
    else
      whereKeys = null;
    return whereKeys;
  }

  /**
   * Process the keys of one set of objects. Call delete if this job
   * is deleting. Otherwise call sync.
   * 
   * @param pKeyList a list of keys
   * @throws APIException if a database error occurs
   */
  protected void process(List pKeyList) throws APIException
  {
    assert itsTime != 0 : "Archive job without a time";
    itsProfiler.start();
    try
    {
      if (itDeletes)
      {
        // A delete job with no keys does nothing rather than flagging every row in the table.
        if (BaseUtil.isBlank(pKeyList))
          return;
        delete(pKeyList);
      }
      else
        sync(pKeyList);
      // Counts are added only when sync or delete returns normally; stop runs in any case.
      itsProfiler.addCounts(itsCounts);
    }
    finally
    {
      itsProfiler.stop();
    }
  }

  /**
   * Update a table using SqlUpdateRecordFieldsStatement. Rows that were not
   * selected from the table are then inserted in batches.
   * <p>
   * @param pUpdateStatement the update statement to run
   * @throws APIException if the database errors
   */
  protected void syncTable(SqlUpdateRecordFieldsStatement pUpdateStatement) throws APIException
  {
    int insertCount = 0;
    int updateCount = 0;
    int deleteCount = 0;
    try
    {
      // The act_... table is made from the job's fields the first time it is synced.
      if (!SqlTableExists.tableExists(pUpdateStatement.getTableName(), "Server.DBConfig"))
        SqlConnectionPool.update("Server.DBConfig", new SqlGenericUpdate(Record.buildCreateTable(pUpdateStatement.getTableName(),
          pUpdateStatement.getSelectFields(), SqlConnectionPool.getInstance("Server.DBConfig").getDbType())));
      SqlConnectionPool.update("Server.DBConfig", pUpdateStatement);

      // After the update pass, the map holds only incoming rows with no existing row, which must
      // be inserted.
      Collection rowsMissing = pUpdateStatement.getMissingRecords();
      insertCount = BaseUtil.size(rowsMissing);
      deleteCount = BaseUtil.size(pUpdateStatement.getKeysDeleted());
      updateCount = pUpdateStatement.getSyncCount();
      if (BaseUtil.isBlank(rowsMissing))
        return;

      SqlInsertRecordBatch insertBatch = new SqlInsertRecordBatch(pUpdateStatement.getTableName(),
        pUpdateStatement.getSelectFields(), BATCH_INSERT_SIZE, 0);
      Iterator objArrayIt = rowsMissing.iterator();
      while (objArrayIt.hasNext())
      {
        Object[] rowValues = (Object[])objArrayIt.next();
        insertBatch.add(rowValues);
        // Inserts are sent every 300 rows, and the remainder is sent after the loop, e.g. 650 rows
        // go as 300, 300 and 50.
        if (insertBatch.size() >= BATCH_INSERT_SIZE)
        {
          SqlConnectionPool.update("Server.DBConfig", insertBatch);
          insertBatch.reset(BATCH_INSERT_SIZE);
        }
      }
      if (insertBatch.size() > 0)
      {
        SqlConnectionPool.update("Server.DBConfig", insertBatch);
      }
    }
    finally
    {
      // Counts are recorded in finally, so a failed insert still reports the updates and deletions
      // already done.
      if (insertCount != 0 || updateCount != 0 || deleteCount != 0)
        itsCounts.put(pUpdateStatement.getTableName(), new ArchiveCounts(insertCount, updateCount, deleteCount));
    }
  }

  /**
   * Subtype of SqlSelectRecordFieldsStatement that provides functionality for
   * all deletion statements.
   */
  protected static class SqlDeleteRecordFieldsStatement extends SqlSelectRecordFieldsStatement
  {
    private final long itsTime;
    private int itsDeletionDateIndex = -1;
    private Record.SqlField itsDeletionDateField;
    private final List<Object> itsKeysDeleted = new ArrayList<Object>();

    public SqlDeleteRecordFieldsStatement(Object pOwner, String pTableName, Record.SqlField[] pSelectFields,
      Record.SqlField[] pWhereFields, List pWhereValues, long pTime)
    {
      this(pOwner, pTableName, pSelectFields, pWhereFields, pWhereValues, true, pTime);
    }

    public SqlDeleteRecordFieldsStatement(Object pOwner, String pTableName, Record.SqlField[] pSelectFields,
      Record.SqlField[] pWhereFields, List pWhereValues, boolean pIsTriad, long pTime)
    {
      super(pOwner, pTableName, pSelectFields, pWhereFields, pWhereValues, pIsTriad);

      itsTime = pTime;

      /*
       * Search the select fields from the end for the deletion date.
       */
      int fieldCount = pSelectFields.length;
      // The search runs from the end because the date columns are last in the field lists.
      for (int i = fieldCount - 1; i >= 0; i--)
      {
        Record.SqlField field = pSelectFields[i];
        String fieldName = field.getName();
        if (fieldName.equals(DELETION_DATE_FIELD_NAME))
        {
          itsDeletionDateIndex = i;
          itsDeletionDateField = field;
          break;
        }
      }
      assert itsDeletionDateIndex != -1 : "Missing deletion date field on " + pTableName;
    }

    protected Statement prepareStatement(SqlConnection pCon, String pSqlStr) throws SQLException, APIException
    {
      // The result set must be updatable so extractResult can write the deletion date back in
      // place.
      return pCon.getDBConnection().prepareStatement(pSqlStr, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
    }

    protected Object getRecordPrimaryKey(ResultSet pRS, int pFieldIndex) throws SQLException, APIException
    {
      return getSelectFields()[0]._getField(pRS, pFieldIndex);
    }

    @Override
    public void computeSelectParts(ISqlSelectBuilder.ISelectParts pParts) throws APIException
    {
      super.computeSelectParts(pParts);

      if (itsDeletionDateField == null)
        return;

      String where = pParts.getWhereClause();
      // Only rows not already flagged as deleted are selected, so each row's deletion date is set
      // once.
      String deletionDateWhere = itsDeletionDateField.getName() + " IS NULL";
      if (BaseUtil.isBlank(where))
        pParts.setWhereClause(deletionDateWhere);
      else
        pParts.setWhereClause("(" + where + ") AND " + deletionDateWhere);
    }

    protected void extractResult(SqlConnection pCon, ResultSet pResultSet, int pCurrentFieldIndex) throws SQLException,
      APIException
    {
      Object key = getRecordPrimaryKey(pResultSet, pCurrentFieldIndex);
      itsKeysDeleted.add(key);

      if (itsDeletionDateField == null)
        return;

      // Deletion date is set to the message time
      int fieldIndex = itsDeletionDateIndex + 1;
      assert itsDeletionDateField._getField(pResultSet, fieldIndex) == null : "ArchiveJob: Deleting a non null deletion date time.";
      pResultSet.updateObject(fieldIndex, new Timestamp(itsTime));
      pResultSet.updateRow();
    }

    public List getKeysDeleted()
    {
      return itsKeysDeleted;
    }
  }

  /**
   * Subtype of SqlSelectRecordFieldsStatement that provides functionality for
   * all update statements.
   */
  protected static class SqlUpdateRecordFieldsStatement extends SqlSelectRecordFieldsStatement
  {
    private final Map<Object, Object[]> itsRecords;
    private int itsSyncCount;
    private int itsCreationDateIndex = -1;
    private int itsDeletionDateIndex = -1;
    private Record.SqlField itsDeletionDateField;
    private final long itsTime;
    private final List<Object> itsKeysDeleted = new ArrayList<Object>();
    private final List itsKeysUpdated = new ArrayList();

    public SqlUpdateRecordFieldsStatement(Object pOwner, String pTableName, Record.SqlField[] pSelectFields,
      Record.SqlField[] pWhereFields, List pWhereValues, long pTime, List<Object[]> pRecordValues)
    {
      this(pOwner, pTableName, pSelectFields, pWhereFields, pWhereValues, true, pTime, pRecordValues);
    }

    public SqlUpdateRecordFieldsStatement(Object pOwner, String pTableName, Record.SqlField[] pSelectFields,
      Record.SqlField[] pWhereFields, List pWhereValues, boolean pIsTriad, long pTime, List<Object[]> pRecordValues)
    {
      super(pOwner, pTableName, pSelectFields, pWhereFields, pWhereValues, pIsTriad);

      itsTime = pTime;
      // Incoming rows are keyed by their first value, the primary key; a duplicate key keeps only
      // the last row.
      itsRecords = convertRecordsToMap(pRecordValues);

      /*
       * Search the select fields from the end for the creation and
       * deletion dates.
       */
      int fieldCount = pSelectFields.length;
      for (int i = fieldCount - 1; i >= 0; i--)
      {
        Record.SqlField field = pSelectFields[i];
        String fieldName = field.getName();
        if (fieldName.equals(CREATION_DATE_FIELD_NAME))
          itsCreationDateIndex = i;
        else if (fieldName.equals(DELETION_DATE_FIELD_NAME))
        {
          itsDeletionDateIndex = i;
          itsDeletionDateField = field;
        }
        // The loop stops once both date columns are found.
        if (itsCreationDateIndex != -1 && itsDeletionDateIndex != -1)
          break;
      }
      assert itsCreationDateIndex != -1 && itsDeletionDateIndex != -1 : "Missing creation or deletion date fields on "
        + pTableName;
    }

    public Collection<Object[]> getMissingRecords()
    {
      return itsRecords.values();
    }

    private Map<Object, Object[]> convertRecordsToMap(List<Object[]> pRecordValues)
    {
      int recordCount = BaseUtil.size(pRecordValues);
      Map<Object, Object[]> result = new HashMap<Object, Object[]>(recordCount);
      for (int i = 0; i < recordCount; i++)
      {
        Object[] rowValues = pRecordValues.get(i);
        Object key = getRecordPrimaryKey(rowValues);
        assert !BaseUtil.isBlank(key);
        result.put(key, rowValues);
      }
      return result;
    }

    protected Object getRecordPrimaryKey(Object[] pValues)
    {
      return pValues[0];
    }

    protected Statement prepareStatement(SqlConnection pCon, String pSqlStr) throws SQLException, APIException
    {
      return pCon.getDBConnection().prepareStatement(pSqlStr, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
    }

    protected Object getRecordPrimaryKey(ResultSet pRS, int pFieldIndex) throws SQLException, APIException
    {
      return getSelectFields()[0]._getField(pRS, pFieldIndex);
    }

    @Override
    public void computeSelectParts(ISqlSelectBuilder.ISelectParts pParts) throws APIException
    {
      super.computeSelectParts(pParts);

      if (itsDeletionDateField == null)
        return;

      String where = pParts.getWhereClause();
      String deletionDateWhere = itsDeletionDateField.getName() + " IS NULL";
      if (BaseUtil.isBlank(where))
        pParts.setWhereClause(deletionDateWhere);
      else
        pParts.setWhereClause("(" + where + ") AND " + deletionDateWhere);
    }

    protected void extractResult(SqlConnection pCon, ResultSet pResultSet, int pCurrentFieldIndex) throws SQLException,
      APIException
    {
      Object key = getRecordPrimaryKey(pResultSet, pCurrentFieldIndex);
      // Removing matched rows leaves behind only the rows to insert later.
      Object[] newValues = itsRecords.remove(key);
      // A stored row with no incoming row no longer exists on the server and gets flagged as
      // deleted.
      if (newValues == null)
      {
        itsKeysDeleted.add(key);

        if (itsDeletionDateField == null)
          return;

        // If this was pruned from the server, set the deletion date to the message time.
        int fieldIndex = itsDeletionDateIndex + 1;
        assert itsDeletionDateField._getField(pResultSet, fieldIndex) == null : "ArchiveJob: Updating a non null deletion date time.";
        itsDeletionDateField._updateField(pResultSet, new Timestamp(itsTime), fieldIndex);
        pResultSet.updateRow();
      }
      else
      {
        // If this record is in the records coming from the incoming
        // message, compare the values and change them if necessary.
        itsKeysUpdated.add(key);

        Record.SqlField[] selectFields = getSelectFields();
        boolean hasUpdated = false;
        int i = 0;
        int fieldIndex = pCurrentFieldIndex;
        // This assumes the first select field is at pCurrentFieldIndex and the rest follow in
        // order.
        for (int count = newValues.length; i < count; i++, fieldIndex++)
        {
          // Creation and deletion dates are never overwritten on existing rows; only the other
          // columns are compared.
          if (i == itsCreationDateIndex || i == itsDeletionDateIndex)
            continue;
          Record.SqlField selectField = selectFields[i];
          Object newValue = newValues[i];
          Object oldValue = selectField._getField(pResultSet, fieldIndex);
          if (!selectField.equals(newValue, oldValue))
          {
            selectField._updateField(pResultSet, newValue, fieldIndex);
            hasUpdated = true;
          }
        }
        // updateRow and the sync count run only when some column changed.
        if (hasUpdated)
        {
          itsSyncCount++;
          pResultSet.updateRow();
        }
      }
    }

    public int getSyncCount()
    {
      return itsSyncCount;
    }

    public List<Object> getKeysDeleted()
    {
      return itsKeysDeleted;
    }

    public List getKeysUpdated()
    {
      return itsKeysUpdated;
    }
  }

  /**
   * Locate objects to be written to the act... tables.
   * <p>
   * This class drives an implementation of a IBaseDataMatcher. For each
   * item of a list of items or all items (when no keys are listed),
   * the extractInfo method is called. The extractInfo method should inspect
   * the object and export the values to be written to the act... table.
   */
  protected static abstract class ArchiveMatcher extends BaseMatcher
  {
    /** If not null lookup only the keys in the key list */
    protected List<String> itsKeyList;
    protected long itsTime;

    public ArchiveMatcher(List<String> pKeyList, long pTime)
    {
      assert pTime != 0 : "ArchiveMatcher job without a time";
      itsKeyList = pKeyList;
      itsTime = pTime;
    }

    /**
     * Lookup an instance in the map of BaseData objects already on the
     * server using an index on the given field.
     *
     * @param pManagedObjectType the ixderio.config.BaseData type
     * @param pParentFieldName the indexed field name
     * @param pParentKey the key value
     * @return the first matching instance or null
     * @throws APIException or a subclass of this such as PermissionException
     */
    private BaseData lookupBDInIndex(Class<? extends BaseData> pManagedObjectType, String pParentFieldName,
      String pParentKey) throws APIException
    {
      Set resultSet = getIndexMatches(pManagedObjectType, pParentFieldName, pParentKey);
      if (BaseUtil.isBlank(resultSet))
        return null;
      Iterator resultSetIt = resultSet.iterator();
      if (resultSetIt.hasNext())
        return (BaseData)resultSetIt.next();
      return null;
    }

    protected void extractInfo(List<String> pSelectedKeys, Class<? extends BaseData> pTimeTrackerType,
      IBaseDataMatcher.MatcherContext pContext) throws APIException
    {
      if (!BaseUtil.isBlank(pSelectedKeys))
      {
        // Get BaseData by search on the key field index...
        String keyField;
        // DimMember is looked up by its compact key; other types by their key ID.
        if (pTimeTrackerType == DimMember.class)
          keyField = "itsCompactKeyID";
        else
          keyField = "itsKeyID";
        for(int keyIndex = 0; keyIndex<pSelectedKeys.size(); keyIndex++)
        {
          BaseData tt = lookupBDInIndex(pTimeTrackerType, keyField, pSelectedKeys.get(keyIndex));
          if (tt != null)
          {
            extractInfo(tt);
          }
        }
      }
      else
      {
        // With no selected keys, every instance of the type is visited.
        Iterator timeTrackerIt = getInstancesIterator(pTimeTrackerType, pContext);
        if (timeTrackerIt != null)
        {
          while (timeTrackerIt.hasNext())
          {
            extractInfo((BaseData)timeTrackerIt.next());
          }
        }
      }
    }

    protected abstract void extractInfo(BaseData pObject) throws APIException;
  }

  /**
   * A ClockProfile used to report on the counter for a single batch job.
   */
  protected static class ArchiveClockProfiler extends ClockProfile
  {
    /**
     * The TreeMap keeps report lines sorted by table name.
     */
    private final Map<String, ArchiveCounts> itsCounts = new TreeMap<String, ArchiveCounts>();

    public ArchiveClockProfiler()
    {
      super("Archiver");
    }

    public void addCounts(Map<String, ArchiveCounts> pCounts)
    {
      // Counts from concurrent jobs are merged under this lock; the first map entry for a table is
      // stored as given and then changed in place by later merges.
      synchronized (itsCounts)
      {
        Iterator countIt = pCounts.entrySet().iterator();
        while (countIt.hasNext())
        {
          Map.Entry countEntry = (Map.Entry)countIt.next();
          String tableName = (String)countEntry.getKey();
          ArchiveCounts count = (ArchiveCounts)countEntry.getValue();
          ArchiveCounts entry = itsCounts.get(tableName);
          if (entry == null)
            entry = count;
          else
            entry.addCounts(count);
          itsCounts.put(tableName, entry);
        }
      }
    }

    private StringBuffer padToOffset(StringBuffer pBuffer, int pOffset)
    {
      String pad = "                                        ";
      int padLength = pOffset - pBuffer.length();
      if (padLength > 0)
        pBuffer.append(pad.substring(0, padLength));
      return pBuffer;
    }

    @Override
    protected synchronized void message(StringBuilder sb)
    {
      super.message(sb);
      synchronized (itsCounts)
      {
        Iterator counts = itsCounts.entrySet().iterator();
        while (counts.hasNext())
        {
          StringBuffer msg = new StringBuffer(100);
          Map.Entry countEntry = (Map.Entry)counts.next();
          String tableName = (String)countEntry.getKey();
          ArchiveCounts count = (ArchiveCounts)countEntry.getValue();
          msg.append(tableName).append(": ");
          padToOffset(msg, 25).append(" Insert #: ").append(count.getInsert());
          padToOffset(msg, 45).append(" Sync #: ").append(count.getSync());
          padToOffset(msg, 60).append(" Delete #: ").append(count.getDelete());
          sb.append('\n').append(msg);
        }
        // Counts are cleared after each report, so each report covers only work since the last
        // one.
        itsCounts.clear();
      }
    }
  }

  protected static class ArchiveCounts
  {
    public int itsInsert;
    public int itsSync;
    public int itsDelete;

    public ArchiveCounts(int pInsertCount, int pCount, int pDeleteCount)
    {
      itsInsert = pInsertCount;
      itsSync = pCount;
      itsDelete = pDeleteCount;
    }

    public void addCounts(ArchiveCounts pCount)
    {
      itsInsert += pCount.itsInsert;
      itsSync += pCount.itsSync;
      itsDelete += pCount.itsDelete;
    }

    private String countToString(int pCount)
    {
      // Zero shows as "-" in the report.
      return pCount > 0 ? Integer.toString(pCount) : "-";
    }

    public String getInsert()
    {
      return countToString(itsInsert);
    }

    public String getSync()
    {
      return countToString(itsSync);
    }

    public String getDelete()
    {
      return countToString(itsDelete);
    }
  }
}
