/*
 * Deletes the multi-value condition value rows in each database configuration whose logical id no
 * longer belongs to any multi-value condition config. sync gathers the DBConfigs, then gets the
 * defined logical ids from LogicalIdMatcher run by the design config manager. For each database it
 * subtracts those ids from the distinct ids stored there and deletes all entries for what remains.
 * The static lock, lock factory and last-sync time reach ArchiveV8JobBase through the overridden
 * getters, so every instance of this job shares them.
 */
package com.ixderio.lg.collector;

import com.ixderio.APIException;
import com.ixderio.APIMultiException;
import com.ixderio.BaseUtil;
import com.ixderio.IRWLock;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.mvcondition.SqlMultiValueConditionUtils;
import com.ixderio.mvcondition.db.MultiValueConditionConfig;
import com.ixderio.sql.DBConfig;
import com.ixderio.util.LockFactory;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Deletes multi-value condition value db entries when they do not have a corresponding multi-value condition config entry 
 */
public class DeleteMVCEntriesJob extends ArchiveV8JobBase {

    /**
     * Static, so every instance of this job returns the same lock, lock factory and timestamp to
     * the base class.
     */
    private static final IRWLock BATCH_SYNC_RWLOCK = IRWLock.create();
    private static long LAST_BATCH_SYNC;
    private static final LockFactory MVCENTRIES_LOCK = new LockFactory();

    public DeleteMVCEntriesJob(long t) {
        super(t);
    }

    /**
     * @see com.ixderio.lg.collector.ArchiveV8JobBase#getBatchSyncLock()
     */
    @Override
    protected IRWLock getBatchSyncLock() {
        return BATCH_SYNC_RWLOCK;
    }

    /**
     * @see com.ixderio.lg.collector.ArchiveV8JobBase#getLastBatchSync()
     */
    @Override
    protected long getLastBatchSync() {
        // Class-level synchronization keeps reads and writes of the long timestamp whole and
        // visible across threads.
        synchronized (DeleteMVCEntriesJob.class) {
            return LAST_BATCH_SYNC;
        }
    }

    /**
     * @see com.ixderio.lg.collector.ArchiveV8JobBase#getRowLockFactory()
     */
    @Override
    protected LockFactory getRowLockFactory() {
        return MVCENTRIES_LOCK;
    }

    /**
     * @see com.ixderio.lg.collector.ArchiveV8JobBase#setLastBatchSync(long)
     */
    @Override
    protected void setLastBatchSync(long t) {
        synchronized (DeleteMVCEntriesJob.class) {
            LAST_BATCH_SYNC = t;
        }
    }

    /**
     * Delete all multi-value condition value db entries that don't have a corresponding multi-value condition config entry
     * @see com.ixderio.lg.collector.ArchiveV8JobBase#sync(java.util.List)
     */
    @Override
    protected void sync(List<String> keys) throws APIException {
        
        DBConfig config = new DBConfig();
        List<DBConfig> configs = new ArrayList<DBConfig>();

        // Fills configs using a blank DBConfig; when none is found there is no database to scan.
        Shared.designConfigMgr().find(config, configs);
        if( BaseUtil.isBlank(configs)) return;

        // The logical ids of all multi-value condition configs are
        // collected through a matcher run by the config manager.
        LogicalIdMatcher matcher = new LogicalIdMatcher();
        Shared.designConfigMgr().executeMatcher(matcher, null);
        // When no config defines a logical id, the method returns before deleting anything, so
        // stored values are kept.
        if( matcher.isEmpty() ) return;

        // Failures are gathered so one failing delete does not stop the rest; they are logged
        // together once every database is done.
        APIMultiException ex = null;
        List<String> mvcLogicalIds = null;
        List<String> definedLogicalIds = matcher.getResults();
        for( Iterator<DBConfig> iter = configs.iterator(); iter.hasNext(); ){
            // The config's key id names the database for both utility calls.
            String dbConfig = iter.next().getKeyID();
            
            if ( (mvcLogicalIds = SqlMultiValueConditionUtils.findDistinctLogicalId( dbConfig )) != null ) {
                // Example: stored ids a, b and c with defined ids a and c leave b, whose entries
                // are then deleted from this database.
                mvcLogicalIds.removeAll(definedLogicalIds );
                for( String logicalId : mvcLogicalIds ){
                    try {
                        SqlMultiValueConditionUtils.deleteAllEntries( logicalId , dbConfig );
                    } catch( APIException xEx ) {
                        if( ex == null ) {
                            ex = new APIMultiException(xEx, ApplicationMessages.API_EX);
                        } else {
                            ex.addException(xEx);
                        }
                    }
                }
            }
        }
        
        if( ex != null ) Log.log(ex);
    }


    private class LogicalIdMatcher extends BaseMatcher {

        private List<String> itsMatcherResults;

        /**
         * @see com.ixderio.config.IBaseDataMatcher#findMatches(com.ixderio.config.BaseData, com.ixderio.config.IBaseDataMatcher.MatcherContext)
         */
        public List<? extends BaseData> findMatches(BaseData subject, IBaseDataMatcher.MatcherContext xContext) throws APIException {
            // Each object in the returned iterator is cast to MultiValueConditionConfig; a null
            // iterator leaves the result list null.
            Iterator iter = getAllBDsWithFieldSet(MultiValueConditionConfig.class, "itsLogicalID");
            if( iter == null ) return null;
            
            // A fresh list on each run, so ids from an earlier run are never carried over.
            itsMatcherResults = new ArrayList<String> ();
            while (iter.hasNext()) {
                MultiValueConditionConfig mvc = (MultiValueConditionConfig) iter.next();
                itsMatcherResults.add( mvc.getLogicalID() );
            }
            
            // No BaseData matches are returned; the ids are the only output and are read back
            // through getResults.
            return null;
        }

        /**
         * @return a definitive list of the results
         */
        public List<String> getResults(){
            return itsMatcherResults;
        }

        /**
         * @return true if we didn't collect any results
         */
        public boolean isEmpty() {
            // Also true when findMatches never ran or got no iterator, since the list is then
            // still null.
            return BaseUtil.isBlank( itsMatcherResults );
        }
    }
}
