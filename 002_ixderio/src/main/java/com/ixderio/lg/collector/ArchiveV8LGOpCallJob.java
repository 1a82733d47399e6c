/*
 * Archives op calls into three tables: one row per op call in act_lgoc_def, one per upstream or
 * downstream subnode history in act_subn_def, and one per CP name in act_lgoc_cpname_def. sync
 * builds an ArchiverLgocMatcher for a batch of keys and runs it through the design configuration
 * manager, which collects rows for all three tables. It then hands each row list to syncTable with
 * a statement that selects rows by op-call key. delete marks rows in the same three tables using
 * only the key list. The batch-sync time and both locks are static, so every instance of this job
 * shares them.
 */
package com.ixderio.lg.collector;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.IRWLock;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.lg.db.LGFlowMap;
import com.ixderio.lg.db.LGOpCall;
import com.ixderio.lg.db.LGSubnodeHist;
import com.ixderio.sql.Record.DateSqlField;
import com.ixderio.sql.Record.IntegerSqlField;
import com.ixderio.sql.Record.SqlField;
import com.ixderio.sql.Record.StringSqlField;
import com.ixderio.util.HashKey2;
import com.ixderio.util.LockFactory;
import com.ixderio.util.Shared;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class ArchiveV8LGOpCallJob extends ArchiveV8JobBase {
  /**
   * One read-write lock and one row-lock factory serve all instances of this job; they reach the
   * base class through getBatchSyncLock and getRowLockFactory.
   */
  private static final IRWLock BATCH_SYNC_RWLOCK = IRWLock.create();
  private static final LockFactory OPCALL_LOCK = new LockFactory();
  /**
   * Time of the last batch sync in milliseconds, read and written only under the class monitor in
   * getLastBatchSync and setLastBatchSync; it is 0 until the first set.
   */
  private static long LAST_BATCH_SYNC = 0L;

  // row tuple must map to the act_lgoc_def table
  private static final String TABLE_LGOC_DEF = "act_lgoc_def";
  private static final String TABLE_LGOC_CPNAME_DEF = "act_lgoc_cpname_def";
  private static final String TABLE_SUBN_DEF = "act_subn_def";

  /**
   * Column order here is the order extractLGOpCallValues fills each row; the key column is first
   * and deletion_date last, which the delete and where arrays below rely on by index.
   */
  private static final SqlField FIELDS_LGOC_DEF[] =
  {
    StringSqlField.create(TABLE_LGOC_DEF, "pk", 100),
    StringSqlField.create(TABLE_LGOC_DEF, "fk_down_site", 50),
    StringSqlField.create(TABLE_LGOC_DEF, "fk_up_site",50),
    new IntegerSqlField(TABLE_LGOC_DEF, "lgoc_level"),
    StringSqlField.create(TABLE_LGOC_DEF, "down_vector_id", 24),
    StringSqlField.create(TABLE_LGOC_DEF, "up_vector_id",24),
    StringSqlField.create(TABLE_LGOC_DEF, "down_call_direction", 1),
    StringSqlField.create(TABLE_LGOC_DEF, "up_call_direction", 1),
    new DateSqlField(TABLE_LGOC_DEF, "first_publicname_conflict"),
    StringSqlField.create(TABLE_LGOC_DEF, "path_id", 50),
    StringSqlField.create(TABLE_LGOC_DEF, "parent_path_id", 50),
    StringSqlField.create(TABLE_LGOC_DEF, "fk_flowmap", 50),
    new DateSqlField(TABLE_LGOC_DEF, "creation_date"),
    new DateSqlField(TABLE_LGOC_DEF, "deletion_date"),
  };

  /**
   * Rows are keyed by the pair fk_lgoc and cpname, the first two columns, which
   * getRecordPrimaryKey in both cpname statements reads by position.
   */
  private static final SqlField FIELDS_LGOC_CPNAME_DEF[] =
  {
    StringSqlField.create(TABLE_LGOC_CPNAME_DEF, "fk_lgoc", 100),
    StringSqlField.create(TABLE_LGOC_CPNAME_DEF, "cpname", 500),
    new DateSqlField(TABLE_LGOC_CPNAME_DEF, "creation_date"),
    new DateSqlField(TABLE_LGOC_CPNAME_DEF, "deletion_date")
  };

  /**
   * Filled by extractSubnodeHistValues in this order; fk_lgoc at index 1 links each subnode row to
   * its op call.
   */
  private static final SqlField FIELDS_SUBN_DEF[] =
  {
    StringSqlField.create(TABLE_SUBN_DEF, "pk", 50),
    StringSqlField.create(TABLE_SUBN_DEF, "fk_lgoc", 100),
    StringSqlField.create(TABLE_SUBN_DEF, "name", 500),
    StringSqlField.create(TABLE_SUBN_DEF, "direction", 1),
    StringSqlField.create(TABLE_SUBN_DEF, "vector_id", 24),
    new DateSqlField(TABLE_SUBN_DEF, "creation_date"),
    new DateSqlField(TABLE_SUBN_DEF, "deletion_date")
  };

  /**
   * Delete statements carry only the key column and deletion_date, taken as the first and last
   * entries of the full column list, so appending a column to FIELDS_LGOC_DEF changes which column
   * this picks.
   */
  private static final SqlField FIELDS_DELETE_LGOC_DEF[] =
  {
    FIELDS_LGOC_DEF[0],
    FIELDS_LGOC_DEF[FIELDS_LGOC_DEF.length - 1]
  };

  /**
   * The cpname delete keeps both key columns, fk_lgoc and cpname, plus deletion_date, so each name
   * of an op call stays a separate row.
   */
  private static final SqlField FIELDS_DELETE_LGOC_CPNAME_DEF[] =
  {
    FIELDS_LGOC_CPNAME_DEF[0],
    FIELDS_LGOC_CPNAME_DEF[1],
    FIELDS_LGOC_CPNAME_DEF[FIELDS_LGOC_CPNAME_DEF.length - 1]
  };
  private static final SqlField FIELDS_DELETE_SUBN_DEF[] =
  {
    FIELDS_SUBN_DEF[0],
    FIELDS_SUBN_DEF[FIELDS_SUBN_DEF.length - 1]
  };

  /**
   * All three where lists take the same op-call keys: act_lgoc_def matches them against pk, while
   * the cpname and subnode tables match them against fk_lgoc, so one key reaches every child row
   * of that op call.
   */
  private static final SqlField FIELDS_LGOC_PK_WHERE[] = { FIELDS_LGOC_DEF[0] };
  private static final SqlField FIELDS_LGOC_CPNAME_FK_WHERE[] = { FIELDS_LGOC_CPNAME_DEF[0] };
  private static final SqlField FIELDS_SUBN_FK_LGOC_WHERE[] = { FIELDS_SUBN_DEF[1] };

  /**
   * Stored in the one-character direction column: upstream subnode histories get U and downstream
   * ones D.
   */
  private static final String SUBNODE_DOWN_DIRECTION = "D";
  private static final String SUBNODE_UP_DIRECTION = "U";

  /**
   * Collects rows for the three tables while the design configuration manager runs it; the three
   * lists are replaced on each findMatches call and read through the getters afterwards.
   */
  private static class ArchiverLgocMatcher extends ArchiveMatcher {
    private List<Object[]> itsOpCallValues;
    private List<Object[]> itsSubnodeValues;
    private List<Object[]> itsCPNameValues;

    ArchiverLgocMatcher(List<String> pks, long archiveTime) {
      super(pks, archiveTime);
    }

    public List<Object[]> getOpCallValues() {
      return itsOpCallValues;
    }
    public List<Object[]> getSubnodeValues() {
      return itsSubnodeValues;
    }
    public List<Object[]> getCPNameValues() {
      return itsCPNameValues;
    }
    /**
     * Returns null rather than matches; the results are the row lists, which are fresh and empty
     * before extractInfo walks the key list for LGOpCall data.
     */
    public List<? extends BaseData> findMatches(BaseData data, IBaseDataMatcher.MatcherContext ctx) throws APIException {
      itsOpCallValues = new ArrayList<Object[]>();
      itsSubnodeValues = new ArrayList<Object[]>();
      itsCPNameValues = new ArrayList<Object[]>();
      
      extractInfo(itsKeyList, LGOpCall.class, ctx);
      return null;
    }

    @Override
    protected void extractInfo(BaseData data) throws APIException {
      LGOpCall opCall = (LGOpCall) data;
      itsOpCallValues.add(extractLGOpCallValues(opCall));
      extractLGOpCallValues(itsSubnodeValues, opCall, opCall.getUsSubnodeData(), true);
      extractLGOpCallValues(itsSubnodeValues, opCall, opCall.getDsSubnodeData(), false);
      extractCPNames(itsCPNameValues, opCall);
    }

    /**
     * Builds one act_lgoc_def row; a missing history, call type or conflict date becomes a null
     * column.
     */
    private Object[] extractLGOpCallValues(LGOpCall lgoc) throws APIException{
      int col = 0;
      Object[] fieldValues = new Object[FIELDS_LGOC_DEF.length];

      // 0
      fieldValues[col++] = lgoc.fetchArchiverPrimaryKey();
      fieldValues[col++] = lgoc.getDownstreamSite().fetchArchiverPrimaryKey();
      fieldValues[col++] = lgoc.getUpstreamSite().fetchArchiverPrimaryKey();
      fieldValues[col++] = lgoc.getLevel();
      // 4
      if (lgoc.getDownstreamHistory() != null) {
        fieldValues[col++] = lgoc.getDownstreamHistory().getID().getRDBKey();
      } else {
        fieldValues[col++] = null;
      }
      if (lgoc.getUpstreamHistory() != null) {
        fieldValues[col++] = lgoc.getUpstreamHistory().getID().getRDBKey();
      } else {
        fieldValues[col++] = null;
      }

      
      if (lgoc.getDownCallType() != null) {
        fieldValues[col++] = lgoc.getDownCallType().getDBValue();
      } else {
        fieldValues[col++] = null;
      }
      if (lgoc.getUpCallType() != null) {
        fieldValues[col++] = lgoc.getUpCallType().getDBValue();
      } else {
        fieldValues[col++] = null;
      }
      Date conflict = lgoc.getFirstPublicRealNameConflict();
      if (conflict != null) {
        // The conflict Date is converted to a Timestamp for the date column, keeping its
        // milliseconds.
        fieldValues[col++] = new Timestamp(conflict.getTime());
      } else {
        fieldValues[col++] = null;
      }
      // 9
      fieldValues[col++] = lgoc.getPathID();
      fieldValues[col++] = lgoc.getPPathID();
      
      // Look up the foreign key that refers to the flow map
      // that the lgoc belongs to.
      String fk_flowmap = null;
      String ltid = lgoc.getLTID();
      if (!BaseUtil.isBlank(ltid)) {
        Set<LGFlowMap> flowmaps = (Set<LGFlowMap>) getIndexMatches(LGFlowMap.class, "itsLTID", ltid);
        if (!BaseUtil.isBlank(flowmaps)) {
          for (LGFlowMap flowmap : flowmaps) {
            if (flowmap != null) {
              fk_flowmap = flowmap.fetchArchiverPrimaryKey();
            }
          }
        }
      }
      fieldValues[col++] = fk_flowmap;

      // Every row built in one run gets the archive time as creation date and a null deletion
      // date.
      fieldValues[col++] = new Timestamp(itsTime);
      fieldValues[col++] = null;

      assert col == FIELDS_LGOC_DEF.length;
      return fieldValues;
    }

    /**
     * Appends one subnode row per entry of the vector, with BaseUtil.size as the loop bound, so a
     * vector of size 0 adds nothing.
     */
    private void extractLGOpCallValues(List<Object[]> subnodes, LGOpCall lgoc, LGSubnodeHist.VectorOf subnodeHistsNode, boolean isUpstream) throws APIException {
      int numSubnodes = BaseUtil.size(subnodeHistsNode);
      for (int i = 0; i < numSubnodes; i++) {
        LGSubnodeHist subnodeHist = subnodeHistsNode.typedGet(i);
        subnodes.add(extractSubnodeHistValues(lgoc, subnodeHist, isUpstream));
      }
    }

    /**
     * The op call's key goes into column 1, the fk_lgoc column that FIELDS_SUBN_FK_LGOC_WHERE
     * matches on, so each subnode row is found through its op call.
     */
    private Object[] extractSubnodeHistValues(LGOpCall lgoc, LGSubnodeHist subnodeHist, boolean isUpstream) throws APIException {
      int col = 0;
      Object[] fieldValues = new Object[FIELDS_SUBN_DEF.length];
      fieldValues[col++] = subnodeHist.fetchArchiverPrimaryKey();
      fieldValues[col++] = lgoc.fetchArchiverPrimaryKey();
      // 2
      fieldValues[col++] = subnodeHist.getSubnode().getKeyName();
      if (isUpstream) {
        fieldValues[col++] = SUBNODE_UP_DIRECTION;
      } else {
        fieldValues[col++] = SUBNODE_DOWN_DIRECTION;
      }
      fieldValues[col++] = subnodeHist.getHistory().getID().getRDBKey();

      fieldValues[col++] = new Timestamp(itsTime);
      fieldValues[col++] = null;
      
      assert col == FIELDS_SUBN_DEF.length;
      return fieldValues;
    }

    /**
     * One row per CP name, each repeating the op call's key; for example, an op call with three
     * names adds three rows that differ only in the cpname column.
     */
    private void extractCPNames(List<Object[]> cpNames, LGOpCall lgoc) throws APIException {
      VectorOfString vosCPNames = lgoc.getCPNames();
      int numCPNames = BaseUtil.size(vosCPNames);
      for (int i = 0; i < numCPNames; i++) {
        int col = 0;
        Object[] fieldValues = new Object[FIELDS_LGOC_CPNAME_DEF.length];
        fieldValues[col++] = lgoc.fetchArchiverPrimaryKey();
        fieldValues[col++] = vosCPNames.typedGet(i);
        fieldValues[col++] = new Timestamp(itsTime);
        fieldValues[col++] = null;

        assert col == FIELDS_LGOC_CPNAME_DEF.length;
        cpNames.add(fieldValues);
      }
    }
  }

  public ArchiveV8LGOpCallJob() {
    super();
  }

  public ArchiveV8LGOpCallJob(long archiveTime) {
    super(archiveTime);
  }

  @Override
  protected long getLastBatchSync() {
    synchronized (ArchiveV8LGOpCallJob.class) {
      return LAST_BATCH_SYNC;
    }
  }

  @Override
  protected void setLastBatchSync(long timeMillis) {
    synchronized (ArchiveV8LGOpCallJob.class) {
      LAST_BATCH_SYNC = timeMillis;
    }
  }

  @Override
  protected IRWLock getBatchSyncLock() {
    return BATCH_SYNC_RWLOCK;
  }

  @Override
  protected LockFactory getRowLockFactory() {
    return OPCALL_LOCK;
  }

  // add or change the LG opcall, subnodes, and cpname entries in the database
  @Override
  protected void sync(List<String> pks) throws APIException {
    // The matcher must run before the statements are built, because the getters return the lists
    // it fills and are null before findMatches.
    ArchiverLgocMatcher batchSyncMatcher = new ArchiverLgocMatcher(pks, itsTime);
    Shared.designConfigMgr().executeMatcher(batchSyncMatcher, null);
    List<Object[]> whereValues = convertKeyListToWhereValues(pks);
    // Each statement pairs the same where values (the op-call keys) with the rows for its own
    // table.
    SqlUpdateRecordFieldsStatement SqlSyncTableStatement = new SqlUpdateLGOpCallStatement(whereValues, batchSyncMatcher.getOpCallValues(), itsTime);
    SqlUpdateRecordFieldsStatement SqlUpdateSubNodesStatement = new SqlUpdateSubNodesStatement(whereValues, batchSyncMatcher.getSubnodeValues(), itsTime);
    SqlUpdateRecordFieldsStatement SqlUpdateCPNamesStatement = new SqlUpdateCPNamesStatement(whereValues, batchSyncMatcher.getCPNameValues(), itsTime);
    SqlUpdateRecordFieldsStatement SqlImportArchiveStatement = null;
    // Tables are synced in the order op calls, subnodes, CP names.
    syncTable(SqlSyncTableStatement);
    syncTable(SqlUpdateSubNodesStatement);
    syncTable(SqlUpdateCPNamesStatement);
  }

  @Override
  protected void delete(List<String> pks) throws APIException {
    // No matcher runs here, because the delete statements need only the keys and the archive time.
    List<Object[]> whereValues = convertKeyListToWhereValues(pks);
    // The order here is op calls, then CP names, then subnodes.
    deleteTableRows(new SqlDeleteLGOpCallStatement(whereValues, itsTime));
    deleteTableRows(new SqlDeleteCPNamesStatement(whereValues, itsTime));
    deleteTableRows(new SqlDeleteSubNodesStatement(whereValues, itsTime));
  }

  /**
   * Selects act_lgoc_def rows by pk and writes the full column list built by
   * extractLGOpCallValues.
   */
  private static class SqlUpdateLGOpCallStatement extends SqlUpdateRecordFieldsStatement {
    public SqlUpdateLGOpCallStatement(List<Object[]> whereValues, List<Object[]> syncLGOCValues, long archiveTime) {
      // where fields, update time, tuple
      super(null, TABLE_LGOC_DEF, FIELDS_LGOC_DEF, FIELDS_LGOC_PK_WHERE, whereValues, archiveTime, syncLGOCValues);
    }
  }

  private static class SqlDeleteLGOpCallStatement extends SqlDeleteRecordFieldsStatement {
    public SqlDeleteLGOpCallStatement(List<Object[]> whereValues, long archiveTime) {
      super(null, TABLE_LGOC_DEF, FIELDS_DELETE_LGOC_DEF, FIELDS_LGOC_PK_WHERE, whereValues, archiveTime);
    }
  }

  /**
   * Selects act_subn_def rows by fk_lgoc, so the where values reach every subnode row of the given
   * op calls.
   */
  private static class SqlUpdateSubNodesStatement extends SqlUpdateRecordFieldsStatement {
    public SqlUpdateSubNodesStatement(List<Object[]> whereValues,
        List<Object[]> syncSubNodeValues, long archiveTime) {
      super(null, TABLE_SUBN_DEF, FIELDS_SUBN_DEF, FIELDS_SUBN_FK_LGOC_WHERE, whereValues, archiveTime, syncSubNodeValues);
    }
  }

  private static class SqlDeleteSubNodesStatement extends SqlDeleteRecordFieldsStatement {
    public SqlDeleteSubNodesStatement(List<Object[]> whereValues, long archiveTime) {
      super(null, TABLE_SUBN_DEF, FIELDS_DELETE_SUBN_DEF, FIELDS_SUBN_FK_LGOC_WHERE, whereValues, archiveTime);
    }
  }

  /**
   * Selects CP name rows by fk_lgoc; one op call can have many names, so rows are told apart by
   * the composite key below.
   */
  private static class SqlUpdateCPNamesStatement extends SqlUpdateRecordFieldsStatement {
    public SqlUpdateCPNamesStatement(List<Object[]> whereValues, List<Object[]> syncCPNamesValues, long archiveTime) {
      super(null, TABLE_LGOC_CPNAME_DEF, FIELDS_LGOC_CPNAME_DEF, FIELDS_LGOC_CPNAME_FK_WHERE, whereValues, archiveTime, syncCPNamesValues);
    }

    @Override
    protected Object getRecordPrimaryKey(Object[] dataRow) {
      // override in order to use the HashKey2 for the composite lgoc, cpname key
      return new HashKey2(dataRow[0], dataRow[1]);
    }
    
    @Override
    protected Object getRecordPrimaryKey(ResultSet rs, int startCol)
        throws SQLException, APIException {
      // override in order to use the HashKey2 for the composite lgoc, cpname key
      SqlField[] selectFields = getSelectFields();
      Object[] fkeys = new Object[selectFields.length];
      final int num_key_parts = 2;
      int col = startCol;
      for (int i = 0; i < num_key_parts; col++) {
        fkeys[i] = selectFields[i]._getField(rs, col);
        i++;
      }
      return new HashKey2(fkeys[0], fkeys[1]);
    }

  }

  /**
   * Selects CP name rows by fk_lgoc and writes fk_lgoc, cpname and deletion_date.
   */
  private static class SqlDeleteCPNamesStatement extends SqlDeleteRecordFieldsStatement {
    public SqlDeleteCPNamesStatement(List<Object[]> whereValues, long archiveTime) {
      super(null, TABLE_LGOC_CPNAME_DEF, FIELDS_DELETE_LGOC_CPNAME_DEF, FIELDS_LGOC_CPNAME_FK_WHERE, whereValues, archiveTime);
    }
    
    @Override
    protected Object getRecordPrimaryKey(ResultSet rs, int startCol)
        throws SQLException, APIException {
      // override in order to use the HashKey2 for the composite lgoc, cpname key
      SqlField[] selectFields = getSelectFields();
      Object[] fkeys = new Object[selectFields.length];
      final int num_key_parts = 2;
      int col = startCol;
      for (int i = 0; i < num_key_parts; col++) {
        fkeys[i] = selectFields[i]._getField(rs, col);
        i++;
      }
      return new HashKey2(fkeys[0], fkeys[1]);
    }

  }

}
