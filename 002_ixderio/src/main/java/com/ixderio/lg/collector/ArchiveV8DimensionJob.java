package com.ixderio.lg.collector;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.IRWLock;
import com.ixderio.config.BaseData;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.lg.db.KPI;
import com.ixderio.soapstation.db.DimScopeExpr;
import com.ixderio.soapstation.db.DimScopeExprCheckpoint;
import com.ixderio.soapstation.db.DimScopeMsgField;
import com.ixderio.soapstation.db.Dimension;
import com.ixderio.sql.Record;
import com.ixderio.util.LockFactory;
import com.ixderio.util.Shared;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the job to sync out the Dimension table info.
 *
 */

public class ArchiveV8DimensionJob extends ArchiveV8JobBase {

    public ArchiveV8DimensionJob ()
    {
        // This space intentionally left blank.
    }
    
    public ArchiveV8DimensionJob (long theSyncTime)
    {
        super( theSyncTime );
    }

    // State information while building the predicate of items to be synced.
    private static final IRWLock BATCH_SYNC_RWLOCK = IRWLock.create();
    
    private static final LockFactory DIMENSION_LOCK = new LockFactory();
    
    /**
     * Guarded by the class lock, not the read/write lock, and shared by all instances of this job.
     */
    private static long LAST_BATCH_SYNC = 0;
    protected long getLastBatchSync()
            { synchronized (ArchiveV8DimensionJob.class) { return LAST_BATCH_SYNC; } }
    protected void setLastBatchSync( long theTime )
            { synchronized (ArchiveV8DimensionJob.class) { LAST_BATCH_SYNC = theTime; } }

    protected IRWLock getBatchSyncLock()    { return BATCH_SYNC_RWLOCK; }
    protected LockFactory getRowLockFactory()   {return DIMENSION_LOCK;}
        
    // **************************************************************************************
        
    private static final String TABLE_DIMENSION_DEF = "act_dimension_def";

    // The fields in this table
    private static final Record.SqlField[] FIELDS_DIMENSION_DEF = 
    {
        Record.StringSqlField.create( TABLE_DIMENSION_DEF, "pk", 50 ),         // primary key
        Record.StringSqlField.create( TABLE_DIMENSION_DEF, "name", 100 ),     // the user set name
        Record.StringSqlField.create( TABLE_DIMENSION_DEF, "description", 500 ), // the user set description
        Record.StringSqlField.create( TABLE_DIMENSION_DEF, "fk_msgfield", 200 ), // key of the message field the dimension is scoped by
        Record.StringSqlField.create( TABLE_DIMENSION_DEF, "cp_name", 500 ), // name of the message checkpoint the dimension is scoped by
        Record.StringSqlField.create( TABLE_DIMENSION_DEF, "fk_base_dim", 50 ), //derived Dimensions must have a link to another dimension, this is it.
        Record.StringSqlField.create( TABLE_DIMENSION_DEF, "fk_kbi", 50 ), // link to the KPI of the dimension, if any
        new Record.DateSqlField( TABLE_DIMENSION_DEF, "creation_date" ),       // the time the dimension was created
        new Record.DateSqlField( TABLE_DIMENSION_DEF, "deletion_date" )        // the time the dimension was deleted
    };
    
    /**
     * A delete only sets the deletion date on the row with the matching key; the definition
     * columns stay as they were.
     */
    private static final Record.SqlField[] FIELDS_DELETE_DIMENSION_DEF =
    {
        FIELDS_DIMENSION_DEF[0], // primary key
        FIELDS_DIMENSION_DEF[FIELDS_DIMENSION_DEF.length-1] // deletion date
    };

    private static final Record.SqlField[] FIELDS_DIMENSION_PK_WHERE =
    {
        FIELDS_DIMENSION_DEF[0] // act_dimension_def.pk = <list of keys>
    };


    private static class ArchiverDimensionMatcher extends ArchiveMatcher{
        
        private List<Object[]>  itsDimensionValues  = null;
        
        ArchiverDimensionMatcher( List<String> list, long theTime ) 
        { 
            super( list, theTime ); 
        }
        
        public List<Object[]> getDimensionValues() 
        { 
            return itsDimensionValues; 
        }
        
        public List<? extends BaseData> findMatches( BaseData data, IBaseDataMatcher.MatcherContext context ) throws APIException 
        {
            // Recreated on each run so rows from an earlier execution never leak into this batch.
            itsDimensionValues = new ArrayList<Object[]>();

            extractInfo( itsKeyList, Dimension.class, context );
            
            return null;
        }

        protected void extractInfo( BaseData dim ) throws APIException
        {
            // No null check here, unlike the member scope job, so every matched dimension produces
            // a row.
            itsDimensionValues.add( extractDimensionValues( (Dimension)dim ) );
        }
        
        private Object[] extractDimensionValues( Dimension dim ) throws APIException
        {
            int index = 0;
            Object[] values = new Object[FIELDS_DIMENSION_DEF.length];

            values[index++] = dim.fetchArchiverPrimaryKey( );

            values[index++] = dim.getKeyName( );
            
            values[index++] = dim.getDescription( );
            
            //Deal with the issue that a dimension doesn't have to be defined in terms of a DMS
            String fk_msgfield = null;
            String name = null;
            DimScopeExpr.VectorOf expr = dim.getScopeData();
            int size = BaseUtil.size(expr);
            // A dimension with no scope expression leaves both fk_msgfield and cp_name null.
            if( size > 0 ) {
                // The expression vector is presumed to be of size 1. Less is a problem, more is a problem.
                // A scope expression is either a DMS ID or a dynamic (message) checkpoint
                assert (size==1): "Dimension's DimScopeExpr vector unexpected size of " + size;
                DimScopeExpr scopeExpr = expr.typedGet(0);
                // A message field scope fills only fk_msgfield and a checkpoint scope fills only
                // cp_name, so at most one of the two columns is non-null; any other expression
                // type leaves both null.
                if(scopeExpr instanceof DimScopeMsgField ) {
                    fk_msgfield = ((DimScopeMsgField) scopeExpr).getMsgField().fetchArchiverPrimaryKey();
                } else if (scopeExpr instanceof DimScopeExprCheckpoint) {
                    name = ((DimScopeExprCheckpoint) scopeExpr).getCheckpointName();
                }
            }
            values[index++] = fk_msgfield;
            values[index++] = name;

            //Deal with the issue that the dimension doesn't have to be a derived dimension
            //( if it isn't then it has no parent dimension, and therefore no link to parent dimension object)
            Dimension derivParent = dim.getDerivParent();
            // Only derived dimensions have a parent, so fk_base_dim is null for a base dimension.
            if (derivParent != null) {
                String fk_base_dim = derivParent.fetchArchiverPrimaryKey();
                values[index++] = fk_base_dim;
            } else {
                values[index++] = null;
            }
            
            KPI kpi = dim.getKPI();
            // The KPI link is optional and is stored as null when absent.
            if (kpi != null) {
            	String kpiPk = kpi.fetchArchiverPrimaryKey();
                values[index++] = kpiPk;
            } else {
                values[index++] = null;
            }
    
            values[index++] = new Timestamp( itsTime );         // creation_date            
            values[index++] = null;                             // deletion_date
            
            // Each branch above fills exactly one slot, so the count matches the nine table
            // columns.
            assert ( index == FIELDS_DIMENSION_DEF.length );
            
            return values;
        }

    }

    // *************************************************************************************

    private static class SqlUpdateDimensionStatement extends SqlUpdateRecordFieldsStatement {
       
        public SqlUpdateDimensionStatement (List theKeys,List theValues, long theTime) {
            super( null,                                  // dbConnection
                    TABLE_DIMENSION_DEF,                 // The table to update.
                    FIELDS_DIMENSION_DEF,                // The fields that contain data.
                    FIELDS_DIMENSION_PK_WHERE,           // the fields in the table that are in the "Where" clause, e.g. "pk in (...)" 
                    theKeys,                                // The keys "whereValues" to update.
                    theTime,                             //update time
                    theValues);                     // the field values to apply the above fields.
        }
    }

    // *************************************************************************************
    
    private static class SqlDeleteDimensionStatement extends SqlDeleteRecordFieldsStatement {
        public SqlDeleteDimensionStatement (List theKeys, long theTime) {
            
            super( null,                                  // dbConnection
                    TABLE_DIMENSION_DEF,                 // The table to update.
                    FIELDS_DELETE_DIMENSION_DEF,         // The fields that contain data.
                    FIELDS_DIMENSION_PK_WHERE,           // the fields in the table that are in the "Where" clause, e.g. "pk in (...)" 
                    theKeys,                                // The keys "whereValues" to update.
                    theTime                              // deletion time.
                    );  
        }
    }

    // *************************************************************************************

    protected void sync(List<String> theKeys) throws APIException {

        ArchiverDimensionMatcher matcher = new ArchiverDimensionMatcher( theKeys, itsTime );
        // Must run before the values are read, since the matcher fills its value list only while
        // it executes.
        Shared.designConfigMgr().executeMatcher( matcher, null );
                
        // Now update the Dimension table for data that has come back.
        List whereValues = convertKeyListToWhereValues( theKeys );
        // The value rows are built only for objects the matcher found, so they may be fewer than
        // the keys in whereValues.
        SqlUpdateDimensionStatement updateDimension = new SqlUpdateDimensionStatement( whereValues, matcher.getDimensionValues( ), itsTime );
        syncTable( updateDimension );

    }

    // *************************************************************************************
    
    protected void delete(List<String> theKeys) throws APIException {

        List whereValues = convertKeyListToWhereValues( theKeys );
        deleteTableRows( new SqlDeleteDimensionStatement( whereValues, itsTime ) );
    }
    
}
