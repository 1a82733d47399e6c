package com.ixderio.lg.collector;

import com.ixderio.APIException;
import com.ixderio.IRWLock;
import com.ixderio.config.BaseData;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.soapstation.db.DimMemberScopeData;
import com.ixderio.sql.Record;
import com.ixderio.util.LockFactory;
import com.ixderio.util.Shared;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This job is used to sync via replication all the DimMemberScopeData data. That is, we keep a list of
 * DimMemberScopeData primary keys that the server has told us have changed. Then we periodically process
 * this list and replicate the data to the archiver.
 * 
 * The replicated data does not map one to one to an object in the LG model. Rather, we group together
 * Scope and Member records. Thus, this job pulls out this mapping for archival.
 * 
 *
 */

public class ArchiveV8DimMemberScopeDataJob extends ArchiveV8JobBase {

    public ArchiveV8DimMemberScopeDataJob ()
    {
        // This space intentionally left blank.
    }
    
    public ArchiveV8DimMemberScopeDataJob (long theSyncTime)
    {
        super( theSyncTime );
    }
    
    
    // State information while building the predicate of items to be synced.
    private static final IRWLock BATCH_SYNC_RWLOCK = IRWLock.create();
    
    private static final LockFactory DMSD_LOCK = new LockFactory();
    
    /**
     * Shared by every instance of this job type and read and written only under the class lock, so
     * concurrent jobs see one last batch time.
     */
    private static long LAST_BATCH_SYNC = 0;
    protected long getLastBatchSync()
            { synchronized (ArchiveV8DimMemberScopeDataJob.class) { return LAST_BATCH_SYNC; } }
    protected void setLastBatchSync( long theTime )
            { synchronized (ArchiveV8DimMemberScopeDataJob.class) { LAST_BATCH_SYNC = theTime; } }

    protected IRWLock getBatchSyncLock()    { return BATCH_SYNC_RWLOCK; }
    protected LockFactory getRowLockFactory()   { return DMSD_LOCK; }
    
    private static final String TABLE_DMSD_DEF = "act_dmsd_def";
    
    // The fields in this table
    private static final Record.SqlField[] FIELDS_DMSD_DEF = 
    {
        Record.StringSqlField.create( TABLE_DMSD_DEF, "pk", 50 ),      // primary key
        Record.StringSqlField.create( TABLE_DMSD_DEF, "fk_site", 50 ), // Scope Key
        Record.StringSqlField.create( TABLE_DMSD_DEF, "fk_dimmember", 50 ), // Member Key
        
        Record.StringSqlField.create( TABLE_DMSD_DEF, "vector_id", 24 ),// key of the history vector ID
        new Record.DateSqlField( TABLE_DMSD_DEF, "creation_date" ),    // Date the Member Vector Key was set for the scope.
        new Record.DateSqlField( TABLE_DMSD_DEF, "deletion_date" )        
    };
    
    /**
     * The delete statement writes only the key and the deletion date, so a removed pair keeps its
     * other columns and is only marked deleted.
     */
    private static final Record.SqlField[] FIELDS_DELETE_DMSD_DEF =
    {
        FIELDS_DMSD_DEF[0], // primary key
        FIELDS_DMSD_DEF[FIELDS_DMSD_DEF.length-1] // deletion date
    };

    private static final Record.SqlField[] FIELDS_DMSD_PK_WHERE =
    {
        FIELDS_DMSD_DEF[0] // act_dmsd_def.pk = <list of keys>
        
    };

    private static class ArchiverDMSDMatcher extends ArchiveMatcher{
        
        private List<Object[]>  itsDMSDValues  = null;
        
        ArchiverDMSDMatcher( List<String> list, long theTime ) 
        { 
            super( list, theTime ); 
        }
        
        public List<Object[]> getDMSDValues() 
        { 
            return itsDMSDValues; 
        }
        
        public List<? extends BaseData> findMatches( BaseData data, IBaseDataMatcher.MatcherContext context ) throws APIException 
        {
            // Reset on every run so values from a previous execution are never carried into this
            // batch.
            itsDMSDValues = new ArrayList<Object[]>();
            extractInfo( itsKeyList, DimMemberScopeData.class, context );

            
            // Matches are gathered in the value list, not returned, so the config manager gets
            // nothing to act on.
            return null;
        }
        
        protected void extractInfo( BaseData dim ) throws APIException
        {
            // The matcher is run only over DimMemberScopeData, so any other type reaching here
            // means the key list was built for a different job.
            assert ( dim instanceof DimMemberScopeData ) : "Expected DimMemberScopeData, got " + dim.getClass();
            
            DimMemberScopeData dmsd = (DimMemberScopeData) dim;

            extractDMSDInfo( dmsd );
        }
        
        private void extractDMSDInfo( DimMemberScopeData dmsd ) throws APIException
        {
            if (dmsd == null) return;
            
            // Extract the values
            
            Object[] values = extractDMSDValues( dmsd );
            // A scope/member pair with no history vector is skipped, so no row is written for it
            // while its key stays in the where list passed to the update.
            if( values == null ) return;
            itsDMSDValues.add( values );          
        }
        
        private Object[] extractDMSDValues( DimMemberScopeData dmsd ) throws APIException
        {
            int index = 0;
            // One slot per entry of FIELDS_DMSD_DEF, in the same order, so the array lines up
            // column by column with the update statement.
            Object[] values = new Object[FIELDS_DMSD_DEF.length];

            values[index++] = dmsd.fetchArchiverPrimaryKey( );// pk
            values[index++] = dmsd.getScope().fetchArchiverPrimaryKey( );// fk_site
            values[index++] = dmsd.getMember().fetchArchiverPrimaryKey( );// fk_dimmember
            // Every later column shifts if this slot is not filled, which is why a missing history
            // aborts the whole row instead of storing null.
            if ( dmsd.getHistory( ) != null ) {
                values[index++] = dmsd.getHistory( ).getID( ).getRDBKey( );// vector_id
            }
            else {
                return null;
            }
            
            // The creation date is the job's sync time, not when the scope was set on the server,
            // so every row in one batch shares the same timestamp.
            values[index++] = new Timestamp( itsTime );         // creation_date            
            values[index++] = null;                             // deletion_date
            
            // Holds only if every column above was filled; adding a field to FIELDS_DMSD_DEF
            // without a value here trips it.
            assert ( index == FIELDS_DMSD_DEF.length );
            
            return values;
        }
       
    }

    // *************************************************************************************

    private static class SqlUpdateDMSDStatement extends SqlUpdateRecordFieldsStatement {
       
        public SqlUpdateDMSDStatement (List theKeys,List theValues, long theTime) {
            super( null,                                  // dbConnection
                    TABLE_DMSD_DEF,                      // The table to update.
                    FIELDS_DMSD_DEF,                     // The fields that contain data.
                    FIELDS_DMSD_PK_WHERE,                // the fields in the table that are in the "Where" clause, e.g. "pk in (...)" 
                    theKeys,                                // The keys "whereValues" to update.
                    theTime,                             //update time
                    theValues);                     // the field values to apply the above fields.
        }
    }

    // *************************************************************************************
    
    private static class SqlDeleteDMSDStatement extends SqlDeleteRecordFieldsStatement {
        public SqlDeleteDMSDStatement (List theKeys, long theTime) {
            
            super( null,                                  // dbConnection
                    TABLE_DMSD_DEF,                          // The table to update.
                    FIELDS_DELETE_DMSD_DEF,                     // The fields that contain data.
                    FIELDS_DMSD_PK_WHERE,                       // the fields in the table that are in the "Where" clause, e.g. "pk in (...)" 
                    theKeys,                                // The keys "whereValues" to update.
                    theTime                              // deletion time.
                    );  
        }
    }

    // *************************************************************************************

    protected void sync(List<String> theKeys) throws APIException {

        ArchiverDMSDMatcher matcher = new ArchiverDMSDMatcher( theKeys, itsTime );
        // The matcher fills its value list as a side effect; it has to run before getDMSDValues is
        // read below, or the list is still null.
        Shared.designConfigMgr().executeMatcher( matcher, null );
                
        // Now update the DimMemberScopeData table for data that has come back.
        List whereValues = convertKeyListToWhereValues( theKeys );
        // Keys and values come from different sources, so a key whose object was skipped or not
        // found has no matching value row.
        SqlUpdateDMSDStatement updateDMSD = new SqlUpdateDMSDStatement( whereValues, matcher.getDMSDValues( ), itsTime );
        syncTable( updateDMSD );

    }

    // *************************************************************************************
    
    protected void delete(List<String> theKeys) throws APIException {

        List whereValues = convertKeyListToWhereValues( theKeys );
        deleteTableRows( new SqlDeleteDMSDStatement( whereValues, itsTime ) );
    }
    
}
