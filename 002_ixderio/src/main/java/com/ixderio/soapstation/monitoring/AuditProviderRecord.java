/*
 * Describes the audit_provider table as 21 ordered SQL fields and offers a one-row select of PK
 * and an insert of a full row. The select either matches PK directly or matches the fields in
 * KEY_FIELDS_IDX. For each null key value it writes IS NULL, and for each non-null value a
 * placeholder. Because the SQL text varies, the cache key records that null pattern. The key
 * fields are chosen once, at class initialization, from ProductInfo.isIxderioIntermediary(). Rows
 * are Object[] in FIELDS order, and the WHERE text, the cache key and the parameter binding all
 * walk KEY_FIELDS_IDX in the same order.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.APIException;
import com.ixderio.ProductInfo;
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

public class AuditProviderRecord extends Record 
{

    public static final String TABLE = "audit_provider";
    public static final String KEY = "pk";
    public static final String L1_NAME = "l1_name";
    public static final String L2_NAME = "l2_name";
    public static final String L3_NAME = "l3_name";
    public static final String L4_NAME = "l4_name";
    public static final String L1_ID = "l1_id";
    public static final String L2_ID = "l2_id";
    public static final String L3_ID = "l3_id";
    public static final String L4_ID = "l4_id";
    public static final String L1_TYPE = "l1_type";
    public static final String L2_TYPE = "l2_type";
    public static final String L3_TYPE = "l3_type";
    public static final String L4_TYPE = "l4_type";
    public static final String IS_PROVIDER = "is_provider";
    public static final String OWNER = "owner";
    public static final String SELF_ADDR = "self_addr";
    public static final String SUBNODE = "subnode";
    public static final String PLATFORM_TYPE = "platform_type";
    public static final String SG_REVISION = "sg_revision";
    public static final String TABLE_VERSION = "table_version";
    public static final String URL_PATH = "url_path";
    
    public static final Record.SqlField KEY_FIELD = Record.StringSqlField.create( TABLE,KEY, 24 );
    public static final Record.SqlField L1_NAME_FIELD = Record.StringSqlField.create( TABLE,L1_NAME, 256 );
    public static final Record.SqlField L2_NAME_FIELD = Record.StringSqlField.create( TABLE,L2_NAME, 256 );
    public static final Record.SqlField L3_NAME_FIELD = Record.StringSqlField.create( TABLE,L3_NAME, 256 );
    public static final Record.SqlField L4_NAME_FIELD = Record.StringSqlField.create( TABLE,L4_NAME, 256 );
    public static final Record.SqlField L1_ID_FIELD = Record.StringSqlField.create( TABLE,L1_ID, 256 );
    public static final Record.SqlField L2_ID_FIELD = Record.StringSqlField.create( TABLE,L2_ID, 100 );
    public static final Record.SqlField L3_ID_FIELD = Record.StringSqlField.create( TABLE,L3_ID, 100 );
    public static final Record.SqlField L4_ID_FIELD = Record.StringSqlField.create( TABLE,L4_ID, 100 );
    public static final Record.SqlField L1_TYPE_FIELD = new Record.SqlField( L1_TYPE, SqlFieldType.NUMERIC );
    public static final Record.SqlField L2_TYPE_FIELD = new Record.SqlField( L2_TYPE, SqlFieldType.NUMERIC );
    public static final Record.SqlField L3_TYPE_FIELD = new Record.SqlField( L3_TYPE, SqlFieldType.NUMERIC );
    public static final Record.SqlField L4_TYPE_FIELD = new Record.SqlField( L4_TYPE, SqlFieldType.NUMERIC );
    public static final Record.SqlField IS_PROVIDER_FIELD = Record.StringSqlField.create( TABLE,IS_PROVIDER, 1 );
    public static final Record.SqlField OWNER_FIELD = Record.StringSqlField.create( TABLE,OWNER, 100 );
    public static final Record.SqlField SELF_ADDR_FIELD = Record.StringSqlField.create( TABLE,SELF_ADDR, 256 );
    public static final Record.SqlField SUBNODE_FIELD = Record.StringSqlField.create( TABLE,SUBNODE, 256 );
	public static final Record.SqlField PLATFORM_TYPE_FIELD = new Record.SqlField( PLATFORM_TYPE, SqlFieldType.NUMERIC );
    public static final Record.SqlField SG_REVISION_FIELD = new Record.SqlField( SG_REVISION, SqlFieldType.NUMERIC );
    public static final Record.SqlField TABLE_VERSION_FIELD = new Record.SqlField( TABLE_VERSION, SqlFieldType.NUMERIC );
    public static final Record.SqlField URL_PATH_FIELD = Record.StringSqlField.create( TABLE,URL_PATH, 1000 );
    
    /**
     * Position here is the insert column order and the slot for each value in the rows passed in.
     * URL_PATH, last at index 20, is in neither key list.
     */
    public static final Record.SqlField[] FIELDS= {
        KEY_FIELD,
        L1_NAME_FIELD,
        L2_NAME_FIELD,
        L3_NAME_FIELD,
        L4_NAME_FIELD,
        L1_ID_FIELD,
        L2_ID_FIELD,
        L3_ID_FIELD,
        L4_ID_FIELD,
        L1_TYPE_FIELD,
        L2_TYPE_FIELD,
        L3_TYPE_FIELD,
        L4_TYPE_FIELD,
        IS_PROVIDER_FIELD,
        OWNER_FIELD,
        SELF_ADDR_FIELD,
        SUBNODE_FIELD,
        PLATFORM_TYPE_FIELD,
        SG_REVISION_FIELD,
        TABLE_VERSION_FIELD,
        URL_PATH_FIELD,
    };
    
    // Field indexes.
	public static final int KEY_IDX = 0;
	public static final int L1_NAME_IDX = 1;
	public static final int L2_NAME_IDX = 2;
	public static final int L3_NAME_IDX = 3;
	public static final int L4_NAME_IDX = 4;
	public static final int L1_ID_IDX = 5;
	public static final int L2_ID_IDX = 6;
	public static final int L3_ID_IDX = 7;
	public static final int L4_ID_IDX = 8;
	public static final int L1_TYPE_IDX = 9;
	public static final int L2_TYPE_IDX = 10;
	public static final int L3_TYPE_IDX = 11;
	public static final int L4_TYPE_IDX = 12;
	public static final int IS_PROVIDER_IDX = 13;
	public static final int OWNER_IDX = 14;
	public static final int SELF_ADDR_IDX = 15;
	public static final int SUBNODE_IDX = 16;
	public static final int PLATFORM_TYPE_IDX = 17;
	public static final int SG_REVISION_IDX = 18;
	public static final int TABLE_VERSION_IDX = 19;
	public static final int URL_PATH_IDX = 20;
    
	/**
	 * Computed once when the class initializes, so the key choice cannot change while the class
	 * stays loaded.
	 */
	public static final int[] KEY_FIELDS_IDX = computeKeyFields(); 
      
	// Prepared statements keys
    public static final String SELECT_ON_PK_PSK  = TABLE + "_ProviderKey" ; 
    /**
     * Used only as a prefix: getPreparedStatementKey appends a suffix describing which key values
     * are null.
     */
    public static final String SELECT_ON_FIELD_KEYS_PSK = TABLE + "_FieldKeys" ; 
    public static final String INSERT_ALL_PSK = TABLE + "_InsertAll" ; 

	// The key fields depend on whether the product is the intermediary.
	private static int[] computeKeyFields(){
		// The intermediary key has 14 fields, adding L3_NAME, L2_NAME, SG_REVISION and OWNER to
		// the 10-field default, and the order differs. Both lists start with L4_ID, L3_ID, L2_ID
		// and end with TABLE_VERSION.
		if( ProductInfo.isIxderioIntermediary() )
			return new int[] { L4_ID_IDX, L3_ID_IDX, L2_ID_IDX, SUBNODE_IDX, SELF_ADDR_IDX, IS_PROVIDER_IDX, L1_ID_IDX, L3_NAME_IDX, L2_NAME_IDX, L1_NAME_IDX, L1_TYPE_IDX, SG_REVISION_IDX, OWNER_IDX, TABLE_VERSION_IDX };
		return new int[] { L4_ID_IDX, L3_ID_IDX, L2_ID_IDX, SUBNODE_IDX, SELF_ADDR_IDX, IS_PROVIDER_IDX, L1_ID_IDX, L1_NAME_IDX, L1_TYPE_IDX, TABLE_VERSION_IDX };
	}

	// Converts the array of field values to an array of value containing the
	// field values that are part of the key. 
	static public Object[] getKeyValues( Object[] theValues ){
		// Returns the row's values in KEY_FIELDS_IDX order, so the result has 10 or 14 entries
		// depending on the key chosen. The first entry is always the row's L4_ID value, and null
		// entries stay null.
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
    	 * The constructor that ran decides which of itsValues or itsKey is set; itsValues == null
    	 * selects the lookup by PK string throughout.
    	 */
    	protected Object[] itsValues = null;
    	protected String itsKey = null;
    	protected String itsResult = null;
        
    	public SqlSelectPKStatement( Object[] theValues ){
    		// The assert runs only with assertions enabled. The row must be FIELDS-length because
    		// every method indexes it by field position.
    		assert( theValues.length == AuditProviderRecord.FIELDS.length );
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

        public Object getPreparedStatementKey( DBType theDBtype ) throws APIException{
			if( itsValues == null )
				return SELECT_ON_PK_PSK;
			else{
				// Compute unique name based on non null values
    			StringBuilder aResult = new StringBuilder(30);
    			// Appends one character per key field: N for a null value and - otherwise. For
    			// example, with the 10-field key and only L4_ID and L3_ID null, the key is
    			// audit_provider_FieldKeys_NN--------. Rows with the same null pattern share one
    			// SQL text and one key.
    			aResult.append( SELECT_ON_FIELD_KEYS_PSK ).append( "_" );
    			for( int i = 0, aLength = AuditProviderRecord.KEY_FIELDS_IDX.length ; i<aLength ; i++ ){
        			if( itsValues[AuditProviderRecord.KEY_FIELDS_IDX[i]] == null ){
        				aResult.append( "N");	
        			}
        			else {
        				aResult.append( "-" );
        			}
    			}
    			return aResult.toString();
			}
		}
				
        public void computeSelectParts ( ISqlSelectBuilder.ISelectParts theParts ) throws APIException
        {
			theParts.setFields( AuditProviderRecord.PK );
			theParts.setFromClause( AuditProviderRecord.TABLE );
			if( itsValues == null ){
				theParts.setWhereClause( AuditProviderRecord.PK + "= ?" );
			}
			else {
				int aLength = KEY_FIELDS_IDX.length; 
				StringBuffer aWhereClause = new StringBuffer(aLength*10);
				// Null values become "name IS NULL" because "= ?" bound to null does not match SQL
				// NULL. With the 10-field key and L4_ID null, the clause starts with L4_ID's name
				// plus " IS NULL AND " and then has nine "name = ?" terms joined by AND.
				for( int i=0 ; i<aLength ; i++ ){
					int aIdx = AuditProviderRecord.KEY_FIELDS_IDX[i];
					String aName= AuditProviderRecord.FIELDS[aIdx].getName();					
					if( i > 0 )
						aWhereClause.append(" AND ");
					if( itsValues[aIdx] == null ){
						aWhereClause.append(aName).append(" IS NULL");
					}
					else{
						aWhereClause.append(aName).append(" = ?");
					}
				}
				theParts.setWhereClause( aWhereClause.toString() );
			}
        }
        
        /**
         * At most one PK is kept by extractResult.
         */
        public int getMaxResults(){
            return 1;
        }

        protected int populate( SqlConnection theConn, PreparedStatement thePstmt, int theIdx ) 
        	throws SQLException, APIException
        {
			// Returns the next free parameter index: theIdx plus 1 for a PK lookup, or theIdx plus
			// the number of non-null key values.
			if( itsValues == null ){
				thePstmt.setString( theIdx++ , itsKey );
			}
			else {
				// Only key is used here.
				for( int i = 0, aLength = KEY_FIELDS_IDX.length ; i< aLength ; i++ ) {
					int aIdx = KEY_FIELDS_IDX[i];
					Record.SqlField aField = FIELDS[aIdx];
					// Null values are skipped because their IS NULL terms have no placeholder.
					// Binding them would shift every later parameter off its placeholder.
					if( itsValues[aIdx] != null )
						aField._setField(thePstmt, theIdx++, itsValues[aIdx] );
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
    
    //
    // Insert the provider record
    //

    public static class SqlInsertProviderStatement extends SqlPreparedStatement
    {

		/**
		 * Static, so the lists are built once and shared by every instance of this statement.
		 */
		static protected String itsFields = null;
	    static protected String itsParams = null;

        protected Object[] itsValues;
        
        public SqlInsertProviderStatement( Object[] theValues ) { 
        	assert( theValues.length == AuditProviderRecord.FIELDS.length );
            itsValues = theValues; 
    	}

        public Object getPreparedStatementKey ( DBType theDBtype ) throws APIException 
        { 
            return AuditProviderRecord.INSERT_ALL_PSK; 
        }

        protected String getInsertTableName() throws APIException 
        {	
    		return AuditProviderRecord.TABLE;
        }

       protected String buildSqlStatementString ( DBType theDBtype ) throws APIException
       {
    	   // Built on first use. With 21 fields, the parameter list is 21 "?" placeholders
    	   // separated by ", ".
    	   if( itsFields == null ){
    		   StringBuffer aFields = new StringBuffer( AuditProviderRecord.FIELDS.length *10 );
    		   StringBuffer aParams = new StringBuffer( AuditProviderRecord.FIELDS.length *3 );
    		   synchronized( aFields ){
    			   synchronized( aParams ){
    				   aFields.append( AuditProviderRecord.FIELDS[0].getName() );
    				   aParams.append("?");
    				   for( int i = 1 ; i < AuditProviderRecord.FIELDS.length ; i++ ){
    					   aFields.append(", ").append(AuditProviderRecord.FIELDS[i].getName() );
    					   aParams.append(", ?");
    				   }    				   
    				   itsParams = aParams.toString();
    			   }
    			   itsFields = aFields.toString();
    		   }
    	   }
    	   
    	   StringBuffer aBuff = new StringBuffer(128);
    	   synchronized( aBuff ){
    		   aBuff.append("INSERT INTO ").append(AuditProviderRecord.TABLE);
    		   aBuff.append(" (").append(itsFields).append(") ");
    		   aBuff.append("VALUES (").append(itsParams).append(")");
    		   return aBuff.toString();
    	   }
       }

        protected int populate( SqlConnection theConn, PreparedStatement thePstmt, int theIdx ) 
        	throws SQLException, APIException
        {	
        	// Since we insert all values we do not need to be selective when inserting
            for( int i = 0, aLength = AuditProviderRecord.FIELDS.length ; i< aLength ; i++ ) {
				// Unlike the lookup, nulls are bound too, since the insert has a placeholder for
				// every field; parameter theIdx + i receives itsValues[i].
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
