/*
 * Describes the audit_log_provider table as six ordered SQL fields and offers two prepared
 * statements over it: a one-row select of PK and an insert of a full row. The select finds the row
 * either by a given PK string or by the five fields listed in KEY_FIELDS_IDX. Callers pass a row
 * as an Object[] in FIELDS order, and both statements reach into it through the *_IDX constants,
 * so FIELDS, those constants and KEY_FIELDS_IDX must stay aligned. Each statement supplies a
 * prepared-statement cache key, its SQL text or parts, and a populate step that binds parameters
 * in the order the SQL lists its placeholders.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.APIException;
import com.ixderio.sql.DBType;
import com.ixderio.sql.ISqlSelectBuilder;
import com.ixderio.sql.Record;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlFieldType;
import com.ixderio.sql.SqlPreparedStatement;
import com.ixderio.sql.SqlSelectStatement;
import com.ixderio.sql.SqlStatement;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AuditLogProviderRecordV8 extends Record 
{

    public static final String TABLE = "audit_log_provider";
        
    public static final String KEY = "pk";
    public static final String LOGGER_NAME = "logger_name";
    public static final String FK_LOGLEVEL = "fk_loglevel";
    public static final String CLASS_NAME = "class_name";
    public static final String METHOD_NAME = "method_name";
    public static final String TABLE_VERSION = "table_version";
    
    public static final Record.SqlField KEY_FIELD = Record.StringSqlField.create( TABLE, KEY, 24 );
    public static final Record.SqlField LOGGER_NAME_FIELD = Record.StringSqlField.create( TABLE, LOGGER_NAME, 100 );
    public static final Record.SqlField FK_LOGLEVEL_FIELD = new Record.SqlField( FK_LOGLEVEL, SqlFieldType.NUMERIC );
    public static final Record.SqlField CLASS_NAME_FIELD = Record.StringSqlField.create( TABLE, CLASS_NAME, 256 );
    public static final Record.SqlField METHOD_NAME_FIELD = Record.StringSqlField.create( TABLE, METHOD_NAME, 100 );
    public static final Record.SqlField TABLE_VERSION_FIELD = new Record.SqlField( TABLE_VERSION, SqlFieldType.NUMERIC );
    
    /**
     * Position in this array is the column order of the insert and the slot each value must occupy
     * in the Object[] rows given to the statements; the *_IDX constants below index it.
     */
    public static final Record.SqlField[] FIELDS= {
        KEY_FIELD,
        LOGGER_NAME_FIELD,
        FK_LOGLEVEL_FIELD,
        CLASS_NAME_FIELD,
        METHOD_NAME_FIELD,
        TABLE_VERSION_FIELD,
    };
    
    // Field indexes.
	public static final int KEY_IDX = 0;
	public static final int LOGGER_NAME_IDX = 1;
	public static final int FK_LOGLEVEL_IDX = 2;
	public static final int CLASS_NAME_IDX = 3;
	public static final int METHOD_NAME_IDX = 4;
	public static final int TABLE_VERSION_IDX = 5;
	/**
	 * Fields used by the field-based lookup, in binding order. KEY itself is left out, so a row is
	 * matched on method, class, logger, level and table version. Both the WHERE text and populate
	 * walk this array, so reordering it changes both together.
	 */
	public static final int[] KEY_FIELDS_IDX = { METHOD_NAME_IDX, CLASS_NAME_IDX, LOGGER_NAME_IDX, FK_LOGLEVEL_IDX, TABLE_VERSION_IDX };
    
    // Prepared statements keys
    public static final String SELECT_ON_PK_PSK  = TABLE + "_ProviderKey" ; 
    public static final String SELECT_ON_FIELD_KEYS_PSK = TABLE + "_FieldKeys" ; 
    public static final String INSERT_ALL_PSK = TABLE + "_InsertAll" ; 

	// Converts the array of field values to an array of value containing the
	// field values that are part of the key. 
	static public Object[] getKeyValues( Object[] theValues ){
		// Picks the key values out of a full FIELDS-ordered row in KEY_FIELDS_IDX order. For a
		// six-element row r the result is {r[4], r[3], r[1], r[2], r[5]}. A row shorter than six
		// elements throws ArrayIndexOutOfBoundsException.
		int aLength = KEY_FIELDS_IDX.length;
		Object[] aKeyValues = new Object[aLength];
		for( int i = 0 ; i < aLength ; i++ ){
			aKeyValues[i] = theValues[KEY_FIELDS_IDX[i]];
		}
		return aKeyValues;
	}
	
    //
    // Select with Key statement
    //
    public static class SqlSelectPKStatement extends SqlSelectStatement 
    {

    	/**
    	 * Which constructor ran decides which of itsValues or itsKey is set; every method below
    	 * treats itsValues == null as the lookup by PK string.
    	 */
    	protected Object[] itsValues = null;
    	protected String itsKey = null;
    	protected String itsResult = null;
        
    	public SqlSelectPKStatement( Object[] theValues ){
    		// The assert runs only when assertions are enabled. The row must hold all six values
    		// because populate reads it by field position.
    		assert( theValues.length == AuditLogProviderRecordV8.FIELDS.length );
        	itsValues = theValues;
        }
         
    	public SqlSelectPKStatement( String theKey ) 
        { 
    		itsKey = theKey; 
        }
        
        public String getResult()
        {
            return itsResult;
        }
    	
		/**
		 * The two lookup modes produce different SQL text, so they need distinct cache keys.
		 */
		public Object getPreparedStatementKey( DBType theDBtype ) throws APIException{
			if( itsValues == null )
				return SELECT_ON_PK_PSK;
			else
				return SELECT_ON_FIELD_KEYS_PSK;
		}
				
        public void computeSelectParts ( ISqlSelectBuilder.ISelectParts theParts ) throws APIException
        {
			theParts.setFields( AuditLogProviderRecordV8.PK );
			theParts.setFromClause( AuditLogProviderRecordV8.TABLE );
			if( itsValues == null ){
				theParts.setWhereClause( AuditLogProviderRecordV8.PK + "= ?" );
			}
			else {
				// The first key name is written before the loop and each later one is prefixed
				// with "=? AND ", with a final "=?". With five key fields this yields
				// METHOD_NAME=? AND CLASS_NAME=? AND LOGGER_NAME=? AND FK_LOGLEVEL=? AND
				// TABLE_VERSION=?, using each field's getName().
				int aLength = KEY_FIELDS_IDX.length; 
				StringBuffer aWhereClause = new StringBuffer(aLength*10);
				aWhereClause.append(AuditLogProviderRecordV8.FIELDS[AuditLogProviderRecordV8.KEY_FIELDS_IDX[0]].getName() );
				for( int i=1 ; i<aLength ; i++ ){
					aWhereClause.append("=? AND ").append(AuditLogProviderRecordV8.FIELDS[AuditLogProviderRecordV8.KEY_FIELDS_IDX[i]].getName());
				}
				aWhereClause.append("=?");
				theParts.setWhereClause( aWhereClause.toString() );
			}
        }
        
        /**
         * Only one row is wanted, and extractResult keeps a single string.
         */
        public int getMaxResults(){
            return 1;
        }

        protected int populate( SqlConnection theConn, PreparedStatement thePstmt, int theIdx ) 
        	throws SQLException, APIException
        {
			// Binds either the single PK string or the five key values. It returns the next free
			// parameter index, e.g. theIdx 1 becomes 6 after the five key values.
			if( itsValues == null ){
				thePstmt.setString( theIdx++ , itsKey );
			}
			else {
				// Only key is used here.
				for( int i = 0, aLength = KEY_FIELDS_IDX.length ; i< aLength ; i++ ) {
					// The values are bound in KEY_FIELDS_IDX order so they line up with the
					// placeholders built in computeSelectParts. Each value goes through its own
					// field's _setField.
					int aIdx = KEY_FIELDS_IDX[i];
					FIELDS[aIdx]._setField(thePstmt, theIdx++, itsValues[aIdx] );
				}
			}
            return theIdx;
        }
        
        protected void extractResult( SqlConnection theConn, ResultSet theRs, int theIdx ) throws SQLException, APIException
        {
            // Reads the selected column at theIdx as a string. A later call overwrites the earlier
            // value.
            itsResult = theRs.getString(theIdx);
        }
    }

    public static class SqlInsertProviderStatement extends SqlPreparedStatement
    {

		/**
		 * Static, so the column and placeholder lists are built once and then shared by every
		 * instance of this statement.
		 */
		static protected String itsFields = null;
	    static protected String itsParams = null;

        protected Object[] itsValues;
        
        public SqlInsertProviderStatement( Object[] theValues ) { 
        	assert( theValues.length == AuditLogProviderRecordV8.FIELDS.length );
            itsValues = theValues; 
    	}

        public Object getPreparedStatementKey ( DBType theDBtype ) throws APIException 
        { 
            return AuditLogProviderRecordV8.INSERT_ALL_PSK; 
        }

        protected String getInsertTableName() throws APIException 
        {	
    		return AuditLogProviderRecordV8.TABLE;
        }

       protected String buildSqlStatementString ( DBType theDBtype ) throws APIException
       {
    	   // Built on first use. With six fields, the parameter list is "?, ?, ?, ?, ?, ?" and the
    	   // field list names the same six fields in FIELDS order.
    	   if( itsFields == null ){
    		   StringBuffer aFields = new StringBuffer( AuditLogProviderRecordV8.FIELDS.length *10 );
    		   StringBuffer aParams = new StringBuffer( AuditLogProviderRecordV8.FIELDS.length *3 );
    		   synchronized( aFields ){
    			   synchronized( aParams ){
    				   aFields.append( AuditLogProviderRecordV8.FIELDS[0].getName() );
    				   aParams.append("?");
    				   for( int i = 1 ; i < AuditLogProviderRecordV8.FIELDS.length ; i++ ){
    					   aFields.append(", ").append(AuditLogProviderRecordV8.FIELDS[i].getName() );
    					   aParams.append(", ?");
    				   }    				   
    				   itsParams = aParams.toString();
    			   }
    			   itsFields = aFields.toString();
    		   }
    	   }
    	   
    	   StringBuffer aBuff = new StringBuffer(128);
    	   synchronized( aBuff ){
    		   aBuff.append("INSERT INTO ").append(AuditLogProviderRecordV8.TABLE);
    		   aBuff.append(" (").append(itsFields).append(") ");
    		   aBuff.append("VALUES (").append(itsParams).append(")");
    		   return aBuff.toString();
    	   }
       }

        protected int populate( SqlConnection theConn, PreparedStatement thePstmt, int theIdx ) 
        	throws SQLException, APIException
        {	
        	// Since we insert all values we do not need to be selective when inserting
            for( int i = 0, aLength = AuditLogProviderRecordV8.FIELDS.length ; i< aLength ; i++ ) {
				// Binds every value, nulls included, in FIELDS order, so parameter theIdx + i
				// receives itsValues[i]. The row must therefore have FIELDS.length entries.
				FIELDS[i]._setField(thePstmt, theIdx++, itsValues[i] );
			}
            return theIdx;
        }

         protected void execute ( SqlConnection theConn, 
                                 SqlStatement.StatementEntry theEntry,
                                 PreparedStatement thePstmt ) 
            throws SQLException, APIException 
        {
            // Runs the insert on the prepared statement; no result is read back.
            thePstmt.execute ();
        }
    }
}
