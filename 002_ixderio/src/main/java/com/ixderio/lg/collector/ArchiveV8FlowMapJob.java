package com.ixderio.lg.collector;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.IRWLock;
import com.ixderio.config.BaseData;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.lg.db.LGFlowMap;
import com.ixderio.sql.Record;
import com.ixderio.util.LockFactory;
import com.ixderio.util.Shared;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/******************************************************************************************
 * 
 * This is the job to sync out the FlowMap table info. This is basically just a mapping of
 * an LTID to an LG Flow Map row.
 * 
 *
 */

public class ArchiveV8FlowMapJob extends ArchiveV8JobBase {

    public ArchiveV8FlowMapJob ()
    {
        // This space intentionally left blank.
    }
    
    public ArchiveV8FlowMapJob (long theSyncTime)
    {
        super( theSyncTime );
    }

    // State information while building the predicate of items to be synced.
    private static final IRWLock BATCH_SYNC_RWLOCK = IRWLock.create();
    
    private static final LockFactory FLOWMAP_LOCK = new LockFactory();
    
    /**
     * Shared by all instances and read and written only under the class lock.
     */
    private static long LAST_BATCH_SYNC = 0;
    @Override
	protected long getLastBatchSync() {
        synchronized (ArchiveV8FlowMapJob.class) { return LAST_BATCH_SYNC; }
    }
    @Override
	protected void setLastBatchSync( long theTime ) {
        synchronized (ArchiveV8FlowMapJob.class) { LAST_BATCH_SYNC = theTime; }
    }

    @Override
	protected IRWLock getBatchSyncLock()    { return BATCH_SYNC_RWLOCK; }
    @Override
	protected LockFactory getRowLockFactory()   {return FLOWMAP_LOCK;}
        
    // **************************************************************************************
        
    private static final String TABLE_FLOWMAP_DEF = "act_flowmap_def";

    // The fields in this table
    private static final Record.SqlField[] FIELDS_FLOWMAP_DEF = 
    {
        Record.StringSqlField.create( TABLE_FLOWMAP_DEF, "pk", 50 ),         // primary key
        Record.StringSqlField.create( TABLE_FLOWMAP_DEF, "ltid", 100 ),     // the attached LTID
        Record.StringSqlField.create( TABLE_FLOWMAP_DEF, "is_user_triggered", 1 ), // User Triggered "1" => "true"
        new Record.DateSqlField( TABLE_FLOWMAP_DEF, "creation_date" ),       // the time the flow map was created,
        new Record.DateSqlField( TABLE_FLOWMAP_DEF, "deletion_date" )        // the time the flow map was deleted
    };
    
    /**
     * Only the key and deletion date are written on delete, so the LTID mapping of a deleted map
     * stays in the row.
     */
    private static final Record.SqlField[] FIELDS_DELETE_FLOWMAP_DEF =
    {
        FIELDS_FLOWMAP_DEF[0], // primary key
        FIELDS_FLOWMAP_DEF[FIELDS_FLOWMAP_DEF.length-1] // deletion date
    };

    private static final Record.SqlField[] FIELDS_FLOWMAP_PK_WHERE =
    {
        FIELDS_FLOWMAP_DEF[0] // act_flowmap_def.pk = <list of keys>
    };


    private static class ArchiverFlowMapMatcher extends ArchiveMatcher{
        
        private List<Object[]>  itsFlowMapValues  = null;
        
        ArchiverFlowMapMatcher( List<String> list, long theTime ) 
        { 
            super( list, theTime ); 
        }
        
        public List<Object[]> getFlowMapValues() 
        { 
            return itsFlowMapValues; 
        }
        
        @Override
		public List<? extends BaseData> findMatches( BaseData data, IBaseDataMatcher.MatcherContext context ) throws APIException 
        {
            // Replaced on every execution so a reused matcher never carries rows over from an
            // earlier batch.
            itsFlowMapValues = new ArrayList<Object[]>();

            extractInfo( itsKeyList, LGFlowMap.class, context );
            
            // The config manager gets no matches back; the results are read through
            // getFlowMapValues.
            return null;
        }

        @Override
		protected void extractInfo( BaseData map ) throws APIException
        {
            itsFlowMapValues.add( extractFlowMapValues( (LGFlowMap)map ) );
        }
        
        private Object[] extractFlowMapValues( LGFlowMap map ) throws APIException
        {
            int index = 0;
            Object[] values = new Object[FIELDS_FLOWMAP_DEF.length];

            // "pk"
            values[index++] = map.fetchArchiverPrimaryKey();

            // "ltid"
            values[index++] = map.getLTID();
            
            // "is_user_triggered"
            values[index++] = BaseUtil.BooleanValue( map.getIsUserTriggered() ) ? "1" : "0";
            
            // creation_date  
            values[index++] = new Timestamp( itsTime );
            // deletion_date 
            values[index++] = null;                            
            
            // Holds only while exactly one value is written per column of FIELDS_FLOWMAP_DEF, in
            // the same order.
            assert ( index == FIELDS_FLOWMAP_DEF.length );
            
            return values;
        }

    }

    // *************************************************************************************
    private static class SqlUpdateFlowMapStatement extends SqlUpdateRecordFieldsStatement {
       
        public SqlUpdateFlowMapStatement (List theKeys,List theValues, long theTime) {
            super( null,                                  // dbConnection
                    TABLE_FLOWMAP_DEF,                 // The table to update.
                    FIELDS_FLOWMAP_DEF,                // The fields that contain data.
                    FIELDS_FLOWMAP_PK_WHERE,           // the fields in the table that are in the "Where" clause, e.g. "pk in (...)" 
                    theKeys,                                // The keys "whereValues" to update.
                    theTime,                             //update time
                    theValues);                     // the field values to apply the above fields.
        }
    }

    // *************************************************************************************
    private static class SqlDeleteFlowMapStatement extends SqlDeleteRecordFieldsStatement {
        public SqlDeleteFlowMapStatement (List theKeys, long theTime) {
            
            super( null,                                  // dbConnection
                    TABLE_FLOWMAP_DEF,                 // The table to update.
                    FIELDS_DELETE_FLOWMAP_DEF,         // The fields that contain data.
                    FIELDS_FLOWMAP_PK_WHERE,           // the fields in the table that are in the "Where" clause, e.g. "pk in (...)" 
                    theKeys,                                // The keys "whereValues" to update.
                    theTime                              // deletion time.
                    );  
        }
    }

    // *************************************************************************************

    @Override
	protected void sync(List<String> theKeys) throws APIException {

        ArchiverFlowMapMatcher matcher = new ArchiverFlowMapMatcher( theKeys, itsTime );
        // Has to finish before getFlowMapValues is called, or the list is still null.
        Shared.designConfigMgr().executeMatcher( matcher, null );
                
        // Now update the FlowMap table for data that has come back.
        List whereValues = convertKeyListToWhereValues( theKeys );
        // Keys with no matching flow map have no value row but are still part of the where list.
        SqlUpdateFlowMapStatement updateFlowMap = new SqlUpdateFlowMapStatement( whereValues, matcher.getFlowMapValues( ), itsTime );
        syncTable( updateFlowMap );

    }

    // *************************************************************************************
    
    @Override
	protected void delete(List<String> theKeys) throws APIException {

        List whereValues = convertKeyListToWhereValues( theKeys );
        // Marks the rows of the def table as deleted.
        deleteTableRows( new SqlDeleteFlowMapStatement( whereValues, itsTime ) );
    }
    
}
