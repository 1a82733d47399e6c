/*
 * Archives the call-site hierarchy (LGNode, LGGroup, LGService and LGOperation objects, levels 0
 * to 3) into database tables. There is one definition table per level, a lineup table holding one
 * row per site with its chain of ancestors flattened into columns, a public-ID table and an
 * endpoint table. sync runs an ArchiverCallSiteMatcher through the design config manager to turn
 * sites into row value arrays, then hands each list to a table-specific update statement. delete
 * builds matching delete statements instead. The batch-sync timestamp, read-write lock and row
 * lock factory are static, so every instance of this job shares them.
 */
package com.ixderio.lg.collector;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.IRWLock;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.lg.db.KBI;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.lg.db.LGGroup;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.db.LGOperation;
import com.ixderio.lg.db.LGService;
import com.ixderio.lg.db.ServerKBIAssignment;
import com.ixderio.lg.db.ServiceMetaData;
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
import java.util.Iterator;
import java.util.List;

public class ArchiveV8CallSiteJob extends ArchiveV8JobBase {
  /**
   * Static, so every instance of this job shares one batch-sync lock; getBatchSyncLock hands it to
   * the base class.
   */
  private static final IRWLock BATCH_SYNC_RWLOCK = IRWLock.create();
  private static final LockFactory CALLSITE_LOCK = new LockFactory();
  /**
   * Shared by all instances and only read or written inside a block synchronized on the class
   * object, because writes to a non-volatile long are not guaranteed to be atomic in Java.
   */
  private static long LAST_BATCH_SYNC = 0;

  private static final String TABLE_LINEUP_DEF = "act_callsite_def";
  private static final String TABLE_CALLSITE_L1_DEF = "act_callsite_l1_def";
  private static final String TABLE_CALLSITE_L2_DEF = "act_callsite_l2_def";
  private static final String TABLE_CALLSITE_L3_DEF = "act_callsite_l3_def";
  private static final String TABLE_CALLSITE_L4_DEF = "act_callsite_l4_def";
  private static final String TABLE_PUBLIC_ID_DEF = "act_public_id_def";
  private static final String TABLE_ENDPOINT_DEF = "act_endpoint_def";

  /**
   * Column order here must match the order extractLineupValues fills its array: pk, then a
   * key-id/real-name pair for each of the four levels, platform type, managed flag ("1"/"0"), flow
   * map key, KBI key, creation date and deletion date. Index positions are relied on further down
   * (1, 3, 5 and 7 for the key-id columns).
   */
  private static final SqlField[] FIELDS_LINEUP_DEF = {
    StringSqlField.create(TABLE_LINEUP_DEF, "pk", 50),
    StringSqlField.create(TABLE_LINEUP_DEF, "l1_key_id", 50),
    StringSqlField.create(TABLE_LINEUP_DEF, "l1_id", 255),
    StringSqlField.create(TABLE_LINEUP_DEF, "l2_key_id", 50),
    StringSqlField.create(TABLE_LINEUP_DEF, "l2_id", 100),
    StringSqlField.create(TABLE_LINEUP_DEF, "l3_key_id", 50),
    StringSqlField.create(TABLE_LINEUP_DEF, "l3_id", 100),
    StringSqlField.create(TABLE_LINEUP_DEF, "l4_key_id", 50),
    StringSqlField.create(TABLE_LINEUP_DEF, "l4_id", 100),
    new IntegerSqlField(TABLE_LINEUP_DEF, "platform_type"),
    StringSqlField.create(TABLE_LINEUP_DEF, "is_managed", 1),
    StringSqlField.create(TABLE_LINEUP_DEF, "fk_flowmap", 50),
    StringSqlField.create(TABLE_LINEUP_DEF, "fk_kbi", 50),
    new DateSqlField(TABLE_LINEUP_DEF, "creation_date"),
    new DateSqlField(TABLE_LINEUP_DEF, "deletion_date")
  };

  /**
   * Each delete field list takes the pk column plus element length-1, so it only works while
   * deletion_date stays the last column of the matching definition array.
   */
  private static final SqlField[] FIELDS_DELETE_LINEUP_DEF = {
    FIELDS_LINEUP_DEF[0], FIELDS_LINEUP_DEF[FIELDS_LINEUP_DEF.length-1]
  };

  /**
   * Matches the order written by extractLGNodeValues; l1_name receives the node's key name and
   * l1_id its real name.
   */
  private static final SqlField[] FIELDS_CALLSITE_L1_DEF = {
    StringSqlField.create(TABLE_CALLSITE_L1_DEF, "pk", 50),
    StringSqlField.create(TABLE_CALLSITE_L1_DEF, "l1_name", 255),
    StringSqlField.create(TABLE_CALLSITE_L1_DEF, "l1_id", 255),
    new IntegerSqlField(TABLE_CALLSITE_L1_DEF, "l1_display_type"),
    StringSqlField.create(TABLE_CALLSITE_L1_DEF, "is_managed", 1),
    StringSqlField.create(TABLE_CALLSITE_L1_DEF, "admin_url", 1000),
    new DateSqlField(TABLE_CALLSITE_L1_DEF, "creation_date"),
    new DateSqlField(TABLE_CALLSITE_L1_DEF, "deletion_date")
  };

  private static final SqlField[] FIELDS_DELETE_CALLSITE_L1_DEF = {
    FIELDS_CALLSITE_L1_DEF[0], FIELDS_CALLSITE_L1_DEF[FIELDS_CALLSITE_L1_DEF.length-1]
  };

  /**
   * fk_l1_pk holds the archiver primary key of the group's parent node, or null when the group has
   * no parent.
   */
  private static final SqlField[] FIELDS_CALLSITE_L2_DEF = {
    StringSqlField.create(TABLE_CALLSITE_L2_DEF, "pk", 50),
    StringSqlField.create(TABLE_CALLSITE_L2_DEF, "fk_l1_pk", 50),
    StringSqlField.create(TABLE_CALLSITE_L2_DEF, "l2_name", 255),
    StringSqlField.create(TABLE_CALLSITE_L2_DEF, "l2_id", 100),
    new IntegerSqlField(TABLE_CALLSITE_L2_DEF, "l2_display_type"),
    StringSqlField.create(TABLE_CALLSITE_L2_DEF, "is_managed", 1),
    new DateSqlField(TABLE_CALLSITE_L2_DEF, "creation_date"),
    new DateSqlField(TABLE_CALLSITE_L2_DEF, "deletion_date")
  };

  private static final SqlField[] FIELDS_DELETE_CALLSITE_L2_DEF = {
    FIELDS_CALLSITE_L2_DEF[0], FIELDS_CALLSITE_L2_DEF[FIELDS_CALLSITE_L2_DEF.length-1]
  };

  /**
   * wsdl_url and last_locate_wsdl_attempt_date come from the service's metadata and are null when
   * the service has none.
   */
  private static final SqlField[] FIELDS_CALLSITE_L3_DEF = {
    StringSqlField.create(TABLE_CALLSITE_L3_DEF, "pk", 50),
    StringSqlField.create(TABLE_CALLSITE_L3_DEF, "fk_l2_pk", 50),
    StringSqlField.create(TABLE_CALLSITE_L3_DEF, "l3_name", 255),
    StringSqlField.create(TABLE_CALLSITE_L3_DEF, "l3_id", 100),
    new IntegerSqlField(TABLE_CALLSITE_L3_DEF, "l3_display_type"),
    StringSqlField.create(TABLE_CALLSITE_L3_DEF, "is_managed", 1),
    StringSqlField.create(TABLE_CALLSITE_L3_DEF, "url_path", 1000),
    StringSqlField.create(TABLE_CALLSITE_L3_DEF, "wsdl_url", 1000),
    new DateSqlField(TABLE_CALLSITE_L3_DEF, "last_locate_wsdl_attempt_date"),
    new DateSqlField(TABLE_CALLSITE_L3_DEF, "creation_date"),
    new DateSqlField(TABLE_CALLSITE_L3_DEF, "deletion_date")
  };

  private static final SqlField[] FIELDS_DELETE_CALLSITE_L3_DEF = {
    FIELDS_CALLSITE_L3_DEF[0], FIELDS_CALLSITE_L3_DEF[FIELDS_CALLSITE_L3_DEF.length-1]
  };

  /**
   * fk_l3_pk holds the archiver primary key of the operation's parent service, or null when it has
   * none.
   */
  private static final SqlField[] FIELDS_CALLSITE_L4_DEF = {
    StringSqlField.create(TABLE_CALLSITE_L4_DEF, "pk", 50),
    StringSqlField.create(TABLE_CALLSITE_L4_DEF, "fk_l3_pk", 50),
    StringSqlField.create(TABLE_CALLSITE_L4_DEF, "l4_name", 255),
    StringSqlField.create(TABLE_CALLSITE_L4_DEF, "l4_id", 100),
    new IntegerSqlField(TABLE_CALLSITE_L4_DEF, "l4_display_type"),
    StringSqlField.create(TABLE_CALLSITE_L4_DEF, "is_managed", 1),
    new DateSqlField(TABLE_CALLSITE_L4_DEF, "creation_date"),
    new DateSqlField(TABLE_CALLSITE_L4_DEF, "deletion_date")
  };

  private static final SqlField[] FIELDS_DELETE_CALLSITE_L4_DEF = {
    FIELDS_CALLSITE_L4_DEF[0], FIELDS_CALLSITE_L4_DEF[FIELDS_CALLSITE_L4_DEF.length-1]
  };

  /**
   * One row per (site, public name) pair; a site with three public real names produces three rows
   * sharing the same fk_site.
   */
  private static final SqlField[] FIELDS_PUBLIC_ID_DEF = {
    StringSqlField.create(TABLE_PUBLIC_ID_DEF, "fk_site", 50),
    StringSqlField.create(TABLE_PUBLIC_ID_DEF, "public_id", 255),
    new DateSqlField(TABLE_PUBLIC_ID_DEF, "creation_date"),
    new DateSqlField(TABLE_PUBLIC_ID_DEF, "deletion_date")
  };

  /**
   * Unlike the level tables, the key here spans two columns, so both fk_site and public_id are
   * included ahead of deletion_date.
   */
  private static final SqlField[] FIELDS_DELETE_PUBLIC_ID_DEF = {
    FIELDS_PUBLIC_ID_DEF[0], FIELDS_PUBLIC_ID_DEF[1], FIELDS_PUBLIC_ID_DEF[FIELDS_PUBLIC_ID_DEF.length-1]
  };

  /**
   * One row per endpoint string of a node, keyed by the node's archiver primary key.
   */
  private static final SqlField[] FIELDS_ENDPOINT_DEF = {
    StringSqlField.create(TABLE_ENDPOINT_DEF, "fk_l1_pk", 50),
    StringSqlField.create(TABLE_ENDPOINT_DEF, "endpoint", 255),
    new DateSqlField(TABLE_ENDPOINT_DEF, "creation_date"),
    new DateSqlField(TABLE_ENDPOINT_DEF, "deletion_date")
  };

  private static final SqlField[] FIELDS_DELETE_ENDPOINT_DEF = {
    FIELDS_ENDPOINT_DEF[0], FIELDS_ENDPOINT_DEF[1], FIELDS_ENDPOINT_DEF[FIELDS_ENDPOINT_DEF.length-1]
  };

  private static final SqlField[] FIELDS_LINEUP_PK_WHERE = {
    FIELDS_LINEUP_DEF[0]
  };

  /**
   * Selects the four key-id columns (indices 1, 3, 5 and 7) of the lineup table; deleteLineup
   * supplies the same key values for each of them.
   */
  private static final SqlField[] FIELDS_DELETE_LINEUP_PK_WHERE = {
    FIELDS_LINEUP_DEF[1],
    FIELDS_LINEUP_DEF[3],
    FIELDS_LINEUP_DEF[5],
    FIELDS_LINEUP_DEF[7]
  };

  private static final SqlField[] FIELDS_CALLSITE_L1_PK_WHERE = {
    FIELDS_CALLSITE_L1_DEF[0]
  };

  private static final SqlField[] FIELDS_CALLSITE_L2_PK_WHERE = {
    FIELDS_CALLSITE_L2_DEF[0]
  };

  private static final SqlField[] FIELDS_CALLSITE_L3_PK_WHERE = {
    FIELDS_CALLSITE_L3_DEF[0]
  };

  private static final SqlField[] FIELDS_CALLSITE_L4_PK_WHERE = {
    FIELDS_CALLSITE_L4_DEF[0]
  };

  /**
   * Two-column key, matching the HashKey2 built from the first two values in
   * SqlUpdatePublicIDStatement and SqlDeletePublicIDStatement.
   */
  private static final SqlField[] FIELDS_PUBLIC_ID_PK_WHERE = {
    FIELDS_PUBLIC_ID_DEF[0],
    FIELDS_PUBLIC_ID_DEF[1]
  };

  /**
   * Two-column key (fk_l1_pk, endpoint), matching the HashKey2 built in the endpoint statement
   * classes.
   */
  private static final SqlField[] FIELDS_ENDPOINT_PK_WHERE = {
    FIELDS_ENDPOINT_DEF[0],
    FIELDS_ENDPOINT_DEF[1]
  };

  /**
   * Array index is the level: it must stay in step with the NODE_TYPE..OPERATION_TYPE constants
   * and with the slots of the matcher's itsSiteValues array.
   */
  protected static final Class<?>[] CALLSITE_LEVEL_CLASSES =
    {LGNode.class, LGGroup.class, LGService.class, LGOperation.class};
  protected static final int NODE_TYPE = 0;
  protected static final int GROUP_TYPE = 1;
  protected static final int SERVICE_TYPE = 2;
  protected static final int OPERATION_TYPE = 3;

  public ArchiveV8CallSiteJob() {
    super();
  }

  public ArchiveV8CallSiteJob(long _time) {
    super(_time);
  }

  @Override
  protected long getLastBatchSync() {
    // Synchronizes on the class rather than the instance, because LAST_BATCH_SYNC is static and
    // written by every instance.
    synchronized (ArchiveV8CallSiteJob.class) {
      return LAST_BATCH_SYNC;
    }
  }

  @Override
  protected void setLastBatchSync(long _time) {
    synchronized (ArchiveV8CallSiteJob.class) {
      LAST_BATCH_SYNC = _time;
    }
  }

  @Override
  protected IRWLock getBatchSyncLock() {
    // Returns the static lock, so batch syncs from different instances of this job are coordinated
    // through the same object.
    return BATCH_SYNC_RWLOCK;
  }

  @Override
  protected LockFactory getRowLockFactory() {
    // Static factory, so row locks come from one pool that every instance shares.
    return CALLSITE_LOCK;
  }

  @Override
  protected void sync(List<String> keyList) throws APIException {
    // When itsObjType is null every level is synced; otherwise only the level whose class is
    // identical to itsObjType. For example, with LGService.class only index 2 passes the test
    // below, while the public-ID, endpoint and lineup tables are still synced.
    List whereValues = convertKeyListToWhereValues(keyList);

    List deleteKeys = new ArrayList();
    ArchiverCallSiteMatcher am = new ArchiverCallSiteMatcher(keyList, itsObjType, itsTime);
    // The matcher's value lists are created inside findMatches, so the getters used below return
    // null unless executeMatcher has invoked it first.
    Shared.designConfigMgr().executeMatcher(am, null);

    for (int i = 0; i < CALLSITE_LEVEL_CLASSES.length; i++) {
      Class typeClass = CALLSITE_LEVEL_CLASSES[i];
      if ((itsObjType == null) || (itsObjType == typeClass)) {
        SqlUpdateRecordFieldsStatement sqlStmt =
          new SqlUpdateCallSiteStatement(whereValues, am.getSiteValues(i), typeClass, itsTime);
        syncTable(sqlStmt);
        // Keys reported as deleted by every level table are pooled so their lineup rows can be
        // removed in one pass after the lineup sync.
        deleteKeys.addAll(sqlStmt.getKeysDeleted());
      }
    }

    // These three tables are synced regardless of itsObjType, using whatever rows the matcher
    // collected for them.
    syncTable(new SqlUpdatePublicIDStatement(whereValues, am.getPublicIDValues(), itsTime));
    syncTable(new SqlUpdateEndpointStatement(whereValues, am.getEndpointValues(), itsTime));
    syncTable(new SqlUpdateLineupStatement(whereValues, am.getLineupValues(), itsTime));

    List deleteValues = null;
    // Lineup cleanup runs after the lineup sync, so rows removed here are not written back by the
    // statement just above.
    if (!BaseUtil.isBlank(deleteKeys)) {
      deleteLineup(deleteKeys);
    }
  } // sync

  @Override
  protected void delete(List<String> keyList) throws APIException {
    // Public IDs are removed first, then each selected level table. Endpoints are removed only
    // with the node level, and lineup rows once per selected level with the same where values.
    List whereValues = convertKeyListToWhereValues(keyList);
    deletePublicID(whereValues);

    for (int i = 0; i < CALLSITE_LEVEL_CLASSES.length; i++) {
      Class typeClass = CALLSITE_LEVEL_CLASSES[i];
      if ((itsObjType == null) || (typeClass == itsObjType)) {
        SqlDeleteRecordFieldsStatement sqlStmt =
          new SqlDeleteCallSiteStatement(whereValues, typeClass, itsTime);
        deleteTableRows(sqlStmt);

        // Endpoint rows hang off node (level-1) keys only, so they are deleted just when the node
        // table is.
        if (typeClass == LGNode.class) {
          deleteEndpoint(whereValues);
        }

        // Sits inside the loop, so with itsObjType null it runs four times with the same
        // whereValues.
        deleteLineup(whereValues);
      }
    }
  }

  private void deleteLineup(List keyList) throws APIException {
    // Splits large key lists into chunks of at most 150 and recurses. For 320 keys the calls get
    // sublists [0,150), [150,300) and [300,320); each chunk is at most 150 long, so the recursive
    // call goes straight to building the statement.
    int count = BaseUtil.size(keyList);
    if (count == 0) {
      return;
    }

    if (count > 150) {
      for (int i = 0; i < count; i += 150) {
        deleteLineup(keyList.subList(i, Math.min(count, i + 150)));
      }
      return;
    }

    List whereValues = new ArrayList();

    // The same key value(s) are used for each of the four where columns of
    // SqlDeleteLineupStatement: FIELDS_DELETE_LINEUP_PK_WHERE
    //   = [l1_key_id, l2_key_id, l3_key_id, l4_key_id]
    for (int i = 0; i < 4; i++) {
      // A single key is passed as a plain value, otherwise the whole list; the same entry is added
      // for all four key-id where columns.
      if (BaseUtil.size(keyList) == 1) {
        whereValues.add(keyList.get(0));
      }
      else {
        whereValues.add(keyList);
      }
    }

    deleteTableRows(new SqlDeleteLineupStatement(whereValues, itsTime));
  }

  private void deleteEndpoint(List keyList) throws APIException {
    // Empty or null lists return early, so no delete statement is built for nothing.
    if (BaseUtil.size(keyList) == 0) {
      return;
    }

    List whereValues = convertKeyListToWhereValues(keyList);
    deleteTableRows(new SqlDeleteEndpointStatement(whereValues, itsTime));
  }

  private void deletePublicID(List keyList) throws APIException {
    // Empty or null lists return early before the key list is converted to where values.
    if (BaseUtil.size(keyList) == 0) {
      return;
    }

    List whereValues = convertKeyListToWhereValues(keyList);
    deleteTableRows(new SqlDeletePublicIDStatement(whereValues, itsTime));
  }

  // HELPER FUNCTIONS

  private static String getCallSiteTable(Class<? extends LGCallSite> typeClass) {
    // Class identity chooses the table; any class that is not node, group or service, null
    // included, falls through to the level-4 table.
    if (typeClass == LGNode.class) {
      return TABLE_CALLSITE_L1_DEF;
    }
    else if (typeClass == LGGroup.class) {
      return TABLE_CALLSITE_L2_DEF;
    }
    else if (typeClass == LGService.class) {
      return TABLE_CALLSITE_L3_DEF;
    }
    else {
      return TABLE_CALLSITE_L4_DEF;
    }
  }

  /**
   * isUpdate true gives the full column list used for inserts and updates; false gives the delete
   * subset of pk and deletion_date.
   */
  private static SqlField[] getCallSiteFields(Class<? extends LGCallSite> typeClass, boolean isUpdate) {
    if (typeClass == LGNode.class) {
      return isUpdate ? FIELDS_CALLSITE_L1_DEF : FIELDS_DELETE_CALLSITE_L1_DEF;
    }
    else if (typeClass == LGGroup.class) {
      return isUpdate ? FIELDS_CALLSITE_L2_DEF : FIELDS_DELETE_CALLSITE_L2_DEF;
    }
    else if (typeClass == LGService.class) {
      return isUpdate ? FIELDS_CALLSITE_L3_DEF : FIELDS_DELETE_CALLSITE_L3_DEF;
    }
    else {
      return isUpdate ? FIELDS_CALLSITE_L4_DEF : FIELDS_DELETE_CALLSITE_L4_DEF;
    }
  }

  private static SqlField[] getCallSiteWhereFields(Class<? extends LGCallSite> typeClass) {
    // Every level table is matched on its single pk column.
    if (typeClass == LGNode.class) {
      return FIELDS_CALLSITE_L1_PK_WHERE;
    }
    else if (typeClass == LGGroup.class) {
      return FIELDS_CALLSITE_L2_PK_WHERE;
    }
    else if (typeClass == LGService.class) {
      return FIELDS_CALLSITE_L3_PK_WHERE;
    }
    else {
      return FIELDS_CALLSITE_L4_PK_WHERE;
    }
  }

  /**
   * Collects row value arrays for all archive tables in one pass over call sites. Its lists are
   * rebuilt on every findMatches call and read afterwards through the getters by sync.
   */
  private static class ArchiverCallSiteMatcher extends BaseMatcher {
    private List<String> itsKeyList;
    private long itsTime;
    private int itsSiteType;
    /**
     * One list per level, indexed like CALLSITE_LEVEL_CLASSES.
     */
    private List<Object[]>[] itsSiteValues;
    private List<Object[]> itsEndpointValues;
    private List<Object[]> itsLineupValues;
    private List<Object[]> itsPublicIDValues;

    ArchiverCallSiteMatcher(List<String> keyList, Class<? extends LGCallSite> typeClass, long time) {
      // itsSiteType ends up -1 when typeClass is null or not one of the four level classes, which
      // means every level is wanted.
      itsSiteType = -1;
      itsKeyList = keyList;
      itsTime = time;
      itsSiteType = getSiteType(typeClass);
    }

    public List<Object[]> getSiteValues(int index) {
      // index must be 0..3; the array is null until findMatches has run.
      return itsSiteValues[index];
    }

    public List<Object[]> getEndpointValues() {
      return itsEndpointValues;
    }

    public List<Object[]> getLineupValues() {
      return itsLineupValues;
    }

    public List<Object[]> getPublicIDValues() {
      return itsPublicIDValues;
    }

    public List<? extends BaseData> findMatches(BaseData bd, IBaseDataMatcher.MatcherContext ctx) throws APIException {
      // Fresh lists on each call, so a second run does not append to the rows of the first.
      itsSiteValues = new List[CALLSITE_LEVEL_CLASSES.length];
      for (int i = 0; i < itsSiteValues.length; i++) {
        itsSiteValues[i] = new ArrayList<Object[]>();
      }
      itsEndpointValues = new ArrayList<Object[]>();
      itsLineupValues = new ArrayList<Object[]>();
      itsPublicIDValues = new ArrayList<Object[]>();

      // With an explicit key list, each key is looked up directly and its level is itsSiteType, or
      // resolved per site when that is -1. Without keys, every instance of the selected level
      // classes is visited.
      if(!BaseUtil.isBlank(itsKeyList)){
    	  for(int i = 0; i < itsKeyList.size(); i++){
    		  // A null lookup result is ignored, since extractCallSiteInfo returns immediately on
    		  // a null site.
    		  LGCallSite site = (LGCallSite)getBaseData(itsKeyList.get(i));
    		  extractCallSiteInfo(site, itsSiteType);
    	  }
      }
      else{
	      // Range of levels to scan: itsSiteType 2 gives start 2 and end 3, so only services are
	      // visited; -1 gives 0 to 4, so all levels.
	      int startIndex = (itsSiteType == -1) ? 0 : itsSiteType;
	      int endIndex = (itsSiteType == -1) ? CALLSITE_LEVEL_CLASSES.length : (itsSiteType+1);
	      for (int i = startIndex; i < endIndex; i++) {
	        Iterator iter = getInstancesIterator(CALLSITE_LEVEL_CLASSES[i], ctx);
	        if (iter != null) {
	          while (iter.hasNext()) {
	            extractCallSiteInfo((LGCallSite)iter.next(), i);
	          }
	        }
	      }
      }
      // The matcher's results travel through its own fields, not through this return value, which
      // is always null.
      return null;
    }

    /**
     * Uses exact class identity, so a subclass of a level class yields -1 rather than that level's
     * index.
     */
    private int getSiteType(Class<? extends LGCallSite> typeClass) {
      if (typeClass == null) {
        return -1;
      }
      for (int i = 0; i < CALLSITE_LEVEL_CLASSES.length; i++) {
        if (typeClass == CALLSITE_LEVEL_CLASSES[i]) {
          return i;
        }
      }
      return -1;
    }

    private void extractCallSiteInfo(LGCallSite site, int siteType) throws APIException {
      if (site == null) {
        return;
      }

      // When the caller does not know the level (-1), it is resolved from the site's runtime
      // class.
      int type = siteType;
      if (type == -1) {
        type = getSiteType(site.getClass());
      }

      // Extract lineup info (leaf sites, or nodes without a flow map)
      if ((BaseUtil.size(site.getChildren()) == 0) || ((type == NODE_TYPE) && (site.getFlowMap() == null))) {
        extractLineupInfo(site);
      }

      // Extract public ID info (at all levels)
      if (BaseUtil.size(site.getPublicRealNames()) != 0) {
        extractPublicIDInfo(site);
      }

      // Extract other info
      if (type == NODE_TYPE) {
        // Only nodes carry endpoints, so endpoint rows are gathered here alongside the level-1
        // row.
        itsSiteValues[type].add(extractLGNodeValues((LGNode)site));
        extractEndpointInfo((LGNode)site);
      }
      else if (type == GROUP_TYPE) {
        itsSiteValues[type].add(extractLGGroupValues((LGGroup)site));
      }
      else if (type == SERVICE_TYPE) {
        itsSiteValues[type].add(extractLGServiceValues((LGService)site));
      }
      else {
        itsSiteValues[type].add(extractLGOperationValues((LGOperation)site));
      }
    }

    private void extractEndpointInfo(LGNode node) throws APIException {
      VectorOfString endpoints = node.getEndpoints();
      // Every endpoint row carries the node's archiver primary key as fk_l1_pk; a node with no
      // endpoints adds nothing.
      for (int i = 0, numEPs = BaseUtil.size(endpoints); i < numEPs; i++) {
        itsEndpointValues.add(extractEndpointValues(node.fetchArchiverPrimaryKey(), endpoints.typedGet(i)));
      }
    }

    private Object[] extractEndpointValues(String fk_l1_pk, String endpoint) throws APIException {
      int fieldIndex = 0;
      // Slot order follows FIELDS_ENDPOINT_DEF; the creation date is the job time and the deletion
      // date is left null for a live row.
      Object[] lineupValues = new Object[FIELDS_ENDPOINT_DEF.length];

      // Endpoint fields
      lineupValues[fieldIndex++] = fk_l1_pk;
      lineupValues[fieldIndex++] = endpoint;
      lineupValues[fieldIndex++] = new java.sql.Timestamp(itsTime);
      lineupValues[fieldIndex++] = null;

      // The assert checks, only when assertions are enabled, that exactly one value was written
      // per column.
      assert(fieldIndex == FIELDS_ENDPOINT_DEF.length);
      return lineupValues;
    }

    private Object[] extractLGNodeValues(LGNode node) throws APIException {
      int fieldIndex = 0;
      Object[] lineupValues = new Object[FIELDS_CALLSITE_L1_DEF.length];

      // Node fields
      lineupValues[fieldIndex++] = node.fetchArchiverPrimaryKey();
      // l1_name gets the key name and l1_id the real name, following the column order of
      // FIELDS_CALLSITE_L1_DEF.
      lineupValues[fieldIndex++] = node.getKeyName();
      lineupValues[fieldIndex++] = node.getRealName();
      lineupValues[fieldIndex++] = node.getDisplayType();
      // Managed state is stored as the one-character strings "1" or "0", fitting the length-1
      // is_managed column.
      lineupValues[fieldIndex++] = node.computeIsManaged() ? "1" : "0";
      lineupValues[fieldIndex++] = node.getAdminURL();
      lineupValues[fieldIndex++] = new java.sql.Timestamp(itsTime);
      lineupValues[fieldIndex++] = null;

      assert(fieldIndex == FIELDS_CALLSITE_L1_DEF.length);
      return lineupValues;
    }

    private Object[] extractLGGroupValues(LGGroup group) throws APIException {
      int fieldIndex = 0;
      Object[] lineupValues = new Object[FIELDS_CALLSITE_L2_DEF.length];

      // Group fields
      lineupValues[fieldIndex++] = group.fetchArchiverPrimaryKey();
      // A group without a parent writes null into fk_l1_pk, and the index still advances so later
      // columns stay aligned.
      if (group.getParent() != null) {
        lineupValues[fieldIndex++] = group.getParent().fetchArchiverPrimaryKey();
      }
      else {
        lineupValues[fieldIndex++] = null;
      }
      lineupValues[fieldIndex++] = group.getKeyName();
      lineupValues[fieldIndex++] = group.getRealName();
      lineupValues[fieldIndex++] = group.getDisplayType();
      lineupValues[fieldIndex++] = group.computeIsManaged() ? "1" : "0";
      lineupValues[fieldIndex++] = new java.sql.Timestamp(itsTime);
      lineupValues[fieldIndex++] = null;

      assert(fieldIndex == FIELDS_CALLSITE_L2_DEF.length);
      return lineupValues;
    }

    private Object[] extractLGServiceValues(LGService service) throws APIException {
      int fieldIndex = 0;
      Object[] lineupValues = new Object[FIELDS_CALLSITE_L3_DEF.length];

      // Service fields
      lineupValues[fieldIndex++] = service.fetchArchiverPrimaryKey();
      if (service.getParent() != null) {
        // fk_l2_pk comes from the parent group, or null without one, keeping the slot count fixed.
        lineupValues[fieldIndex++] = service.getParent().fetchArchiverPrimaryKey();
      }
      else {
        lineupValues[fieldIndex++] = null;
      }
      lineupValues[fieldIndex++] = service.getKeyName();
      lineupValues[fieldIndex++] = service.getRealName();
      lineupValues[fieldIndex++] = service.getDisplayType();
      lineupValues[fieldIndex++] = service.computeIsManaged() ? "1" : "0";
      // The service URL goes into url_path.
      lineupValues[fieldIndex++] = service.getURL();

      ServiceMetaData metaData = service.getSvcMetaData();
      // Without metadata both wsdl_url and last_locate_wsdl_attempt_date are null; two slots are
      // filled on either branch so the array length still matches.
      if (metaData != null) {
        lineupValues[fieldIndex++] = metaData.getWsdlUrl();
        if (metaData.getLastLocateWsdlAttemptDate() != null) {
          // Converts the metadata's date to a Timestamp through getTime to suit the DateSqlField
          // column.
          lineupValues[fieldIndex++] = new java.sql.Timestamp(metaData.getLastLocateWsdlAttemptDate().getTime());
        }
        else {
          lineupValues[fieldIndex++] = null;
        }
      }
      else {
        lineupValues[fieldIndex++] = null;
        lineupValues[fieldIndex++] = null;
      }

      lineupValues[fieldIndex++] = new java.sql.Timestamp(itsTime);
      lineupValues[fieldIndex++] = null;

      assert(fieldIndex == FIELDS_CALLSITE_L3_DEF.length);
      return lineupValues;
    }

    private Object[] extractLGOperationValues(LGOperation op) throws APIException {
      int fieldIndex = 0;
      Object[] lineupValues = new Object[FIELDS_CALLSITE_L4_DEF.length];

      // Operation fields
      lineupValues[fieldIndex++] = op.fetchArchiverPrimaryKey();
      if (op.getParent() != null) {
        // fk_l3_pk comes from the parent service, or null when the operation has none.
        lineupValues[fieldIndex++] = op.getParent().fetchArchiverPrimaryKey();
      }
      else {
        lineupValues[fieldIndex++] = null;
      }
      lineupValues[fieldIndex++] = op.getKeyName();
      lineupValues[fieldIndex++] = op.getRealName();
      lineupValues[fieldIndex++] = op.getDisplayType();
      lineupValues[fieldIndex++] = op.computeIsManaged() ? "1" : "0";
      lineupValues[fieldIndex++] = new java.sql.Timestamp(itsTime);
      lineupValues[fieldIndex++] = null;

      assert(fieldIndex == FIELDS_CALLSITE_L4_DEF.length);
      return lineupValues;
    }

    // Lineup table contains an opportunity to insert a row for: node, group, service, operation
    // We only want to insert a row for the most detailed possible scenario
    private void extractLineupInfo(LGCallSite site) throws APIException {
      if (site == null) {
        return;
      }

      // Level is chosen by exact class comparison, and anything that is not a node, group or
      // service is treated as an operation. The parent chain is then walked upward to reach the
      // node.
      boolean isNode = site.getClass() == LGNode.class;

      LGNode node = null;
      LGGroup group = null;
      LGService service = null;
      LGOperation operation = null;

      if (isNode){
        node = (LGNode)site;
      }
      else if(site.getClass() == LGGroup.class){
        group = (LGGroup)site;
        node = (LGNode)group.getParent();
        // The asserts only fire with assertions enabled; otherwise extractLineupValues receives
        // whatever the parent lookups returned.
        assert(node != null) : "Group (" + group.getKeyID() + ") without a node";
      }
      else if(site.getClass() == LGService.class){
        service = (LGService)site;
        group = (LGGroup)service.getParent();
        assert(group != null) : "Service (" + service.getKeyID() + ") without a group";
        node = (LGNode)group.getParent();
        assert(node != null) : "Group (" + group.getKeyID() + ") without a node";
      }
      else{
        operation = (LGOperation)site;
        service = (LGService)operation.getParent();
        assert(service != null) : "Operation (" + operation.getKeyID() + ") without a service";
        group = (LGGroup)service.getParent();
        assert(group != null) : "Service (" + service.getKeyID() + ") without a group";
        node = (LGNode)group.getParent();
        assert(node != null) : "Group (" + group.getKeyID() + ") without a node";
      }

      // Deeper levels not reached by the site (for example service and operation for a group) stay
      // null and become null column pairs.
      itsLineupValues.add(extractLineupValues(node, group, service, operation, site));
    }

    private Object[] extractLineupValues(LGNode node, LGGroup group, LGService service,
                                         LGOperation operation, LGCallSite site) throws APIException {
      // Fills columns in FIELDS_LINEUP_DEF order. Each level contributes a key-id/real-name pair,
      // and a missing level writes two nulls so the positions of later columns never shift.
      int fieldIndex = 0;
      Object[] lineupValues = new Object[FIELDS_LINEUP_DEF.length];

      // "pk" of the site itself
      lineupValues[fieldIndex++] = site.fetchArchiverPrimaryKey();

      // "l1_key_id", "l1_id" include node if available
      if (node != null) {
        lineupValues[fieldIndex++] = node.fetchArchiverPrimaryKey();
        lineupValues[fieldIndex++] = node.getRealName();
      }
      else {
        lineupValues[fieldIndex++] = null;
        lineupValues[fieldIndex++] = null;
      }

      // "l2_key_id", "l2_id" include group if available
      if (group != null) {
        lineupValues[fieldIndex++] = group.fetchArchiverPrimaryKey();
        lineupValues[fieldIndex++] = group.getRealName();
      }
      else {
        lineupValues[fieldIndex++] = null;
        lineupValues[fieldIndex++] = null;
      }

      // "l3_key_id", "l3_id" include service if available
      if (service != null) {
        lineupValues[fieldIndex++] = service.fetchArchiverPrimaryKey();
        lineupValues[fieldIndex++] = service.getRealName();
      }
      else {
        lineupValues[fieldIndex++] = null;
        lineupValues[fieldIndex++] = null;
      }

      // "l4_key_id", "l4_id" include operation if available
      if (operation != null) {
        lineupValues[fieldIndex++] = operation.fetchArchiverPrimaryKey();
        lineupValues[fieldIndex++] = operation.getRealName();
      }
      else {
        lineupValues[fieldIndex++] = null;
        lineupValues[fieldIndex++] = null;
      }

      // platform_type, and is managed
      lineupValues[fieldIndex++] = site.getPlatformType();
      lineupValues[fieldIndex++] = site.computeIsManaged() ? "1" : "0";

      // Flow map, if available
      if (site.getFlowMap() != null) {
        lineupValues[fieldIndex++] = site.getFlowMap().fetchArchiverPrimaryKey();
      }
      else if ((node != null) && (node.getFlowMap() != null)) {
        lineupValues[fieldIndex++] = node.getFlowMap().fetchArchiverPrimaryKey();
      }
      else {
        lineupValues[fieldIndex++] = null;
      }

      // KBI if available
      KBI kbi = null;
      // Picks the deepest level present, which is the site itself; for a service row operation is
      // null, so the service is the start site.
      LGCallSite startSite =
        (operation != null) ? operation
        : ((service != null) ? service
           : ((group != null) ? group
              : ((node != null) ? node : null)));
      if (startSite != null) {
        kbi = ServerKBIAssignment.findKBI(startSite.getKeyID(), true);
      }
      // fk_kbi is null when no start site exists or findKBI returns null.
      lineupValues[fieldIndex++] = (kbi == null) ? null : kbi.fetchArchiverPrimaryKey();

      // row creation and deletion dates
      lineupValues[fieldIndex++] = new java.sql.Timestamp(itsTime);
      lineupValues[fieldIndex++] = null;

      // With assertions enabled, verifies that all fifteen lineup columns were written.
      assert (fieldIndex == FIELDS_LINEUP_DEF.length);
      return lineupValues;
    } // extractLineupValues

    private void extractPublicIDInfo(LGCallSite site) throws APIException {
      if (site == null) {
        return;
      }

      VectorOfString publicIDs = site.getPublicRealNames();
      // One row per public real name; the site's archiver primary key is fetched again for each
      // row.
      for (int i = 0, numPublicIDs = BaseUtil.size(publicIDs); i < numPublicIDs; i++) {
        itsPublicIDValues.add(extractPublicIDValues(site.fetchArchiverPrimaryKey(), publicIDs.typedGet(i)));
      }
    }

    private Object[] extractPublicIDValues(String fk_site, String publicID) throws APIException {
      int fieldIndex = 0;
      Object[] publicIDValues = new Object[FIELDS_PUBLIC_ID_DEF.length];

      // Order follows FIELDS_PUBLIC_ID_DEF: site key, public name, creation date, null deletion
      // date.
      publicIDValues[fieldIndex++] = fk_site;
      publicIDValues[fieldIndex++] = publicID;
      publicIDValues[fieldIndex++] = new java.sql.Timestamp(itsTime);
      publicIDValues[fieldIndex++] = null;

      assert (fieldIndex == FIELDS_PUBLIC_ID_DEF.length);
      return publicIDValues;
    }
  } // ArchiverCallSiteMatcher

  /**
   * The table, full column list and pk where column are chosen per level class, so one statement
   * class serves all four level tables.
   */
  private static class SqlUpdateCallSiteStatement extends SqlUpdateRecordFieldsStatement {
    public SqlUpdateCallSiteStatement(List pkWhereValues, List<Object[]> valuesList,
                                      Class<? extends LGCallSite> typeClass, long time) {
      super(null, getCallSiteTable(typeClass), getCallSiteFields(typeClass, true),
            getCallSiteWhereFields(typeClass), pkWhereValues, time, valuesList);
    }
  }

  private static class SqlDeleteCallSiteStatement extends SqlDeleteRecordFieldsStatement {
    public SqlDeleteCallSiteStatement(List whereValues, Class<? extends LGCallSite> typeClass, long time) {
      super(null, getCallSiteTable(typeClass), getCallSiteFields(typeClass, false),
            getCallSiteWhereFields(typeClass), whereValues, time);
    }
  }

  private static class SqlUpdateLineupStatement extends SqlUpdateRecordFieldsStatement {
    public SqlUpdateLineupStatement(List pkWhereValues, List<Object[]> valuesList, long time) {
      // Unlike the other update statements, this one passes an extra false argument to a different
      // superclass constructor.
      super(null, TABLE_LINEUP_DEF, FIELDS_LINEUP_DEF, FIELDS_LINEUP_PK_WHERE, pkWhereValues, false, time, valuesList);
    }
  }

  private static class SqlDeleteLineupStatement extends SqlDeleteRecordFieldsStatement {
    public SqlDeleteLineupStatement(List whereValues, long time) {
      // Uses the four key-id where columns and the same extra false argument as the lineup update
      // statement.
      super(null, TABLE_LINEUP_DEF, FIELDS_DELETE_LINEUP_DEF, FIELDS_DELETE_LINEUP_PK_WHERE, whereValues, false, time);
    }
  }

  private static class SqlUpdatePublicIDStatement extends SqlUpdateRecordFieldsStatement {
    public SqlUpdatePublicIDStatement(List pkWhereValues, List<Object[]> valuesList, long time) {
      super(null, TABLE_PUBLIC_ID_DEF, FIELDS_PUBLIC_ID_DEF, FIELDS_PUBLIC_ID_PK_WHERE, pkWhereValues, time, valuesList);
    }

    @Override
    protected Object getRecordPrimaryKey(Object[] rec) {
      // A row is identified by the pair (fk_site, public_id), the first two slots filled by
      // extractPublicIDValues.
      return new HashKey2(rec[0], rec[1]);
    }

    @Override
    protected Object getRecordPrimaryKey(ResultSet resultSet, int colIndex) throws SQLException, APIException {
      // Reads the first two select columns starting at colIndex into a HashKey2, so database rows
      // and in-memory records compare on the same composite key. The array is sized for all select
      // fields, but only two slots are filled.
      SqlField[] selectFields = getSelectFields();
      Object[] fieldVals = new Object[selectFields.length];

      for (int i = 0; i < 2; i++) {
        fieldVals[i] = selectFields[i]._getField(resultSet, colIndex++);
      }

      return new HashKey2(fieldVals[0], fieldVals[1]);
    }
  }

  private static class SqlDeletePublicIDStatement extends SqlDeleteRecordFieldsStatement {
    public SqlDeletePublicIDStatement(List whereValues, long time) {
      // The delete columns are fk_site, public_id and deletion_date, so the first two select
      // fields are the key columns read below.
      super(null, TABLE_PUBLIC_ID_DEF, FIELDS_DELETE_PUBLIC_ID_DEF, FIELDS_PUBLIC_ID_PK_WHERE,
            whereValues, time);
    }

    @Override
    protected Object getRecordPrimaryKey(ResultSet resultSet, int colIndex) throws SQLException, APIException {
      // Same composite key as the public-ID update statement, read from the first two select
      // columns.
      SqlField[] selectFields = getSelectFields();
      Object[] fieldVals = new Object[selectFields.length];

      for (int i = 0; i < 2; i++) {
        fieldVals[i] = selectFields[i]._getField(resultSet, colIndex++);
      }

      return new HashKey2(fieldVals[0], fieldVals[1]);
    }
  }

  private static class SqlUpdateEndpointStatement extends SqlUpdateRecordFieldsStatement {
    public SqlUpdateEndpointStatement(List pkWhereValues, List<Object[]> valuesList, long time) {
      // Endpoint rows are keyed by (fk_l1_pk, endpoint), matching FIELDS_ENDPOINT_PK_WHERE.
      super(null, TABLE_ENDPOINT_DEF, FIELDS_ENDPOINT_DEF, FIELDS_ENDPOINT_PK_WHERE, pkWhereValues, time, valuesList);
    }

    @Override
    protected Object getRecordPrimaryKey(Object[] rec) {
      // Uses the first two record slots, node key and endpoint string, in the order
      // extractEndpointValues writes them.
      return new HashKey2(rec[0], rec[1]);
    }

    @Override
    protected Object getRecordPrimaryKey(ResultSet resultSet, int colIndex) throws SQLException, APIException {
      // Builds the same two-part key from the result set, beginning at colIndex.
      SqlField[] selectFields = getSelectFields();
      Object[] fieldVals = new Object[selectFields.length];

      for (int i = 0; i < 2; i++) {
        fieldVals[i] = selectFields[i]._getField(resultSet, colIndex++);
      }

      return new HashKey2(fieldVals[0], fieldVals[1]);
    }
  }

  private static class SqlDeleteEndpointStatement extends SqlDeleteRecordFieldsStatement {
    public SqlDeleteEndpointStatement(List whereValues, long time) {
      // Deletes by the endpoint pair and sets deletion_date, the last of
      // FIELDS_DELETE_ENDPOINT_DEF.
      super(null, TABLE_ENDPOINT_DEF, FIELDS_DELETE_ENDPOINT_DEF, FIELDS_ENDPOINT_PK_WHERE,
            whereValues, time);
    }

    @Override
    protected Object getRecordPrimaryKey(ResultSet resultSet, int colIndex) throws SQLException, APIException {
      // The two key columns come first in the delete field list, so reading two columns from
      // colIndex yields the node key and the endpoint.
      SqlField[] selectFields = getSelectFields();
      Object[] fieldVals = new Object[selectFields.length];

      for (int i = 0; i < 2; i++) {
        fieldVals[i] = selectFields[i]._getField(resultSet, colIndex++);
      }

      return new HashKey2(fieldVals[0], fieldVals[1]);
    }
  }
}
