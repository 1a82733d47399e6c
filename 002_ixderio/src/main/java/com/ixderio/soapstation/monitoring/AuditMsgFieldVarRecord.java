/*
 * Describes the audit_msgfieldvar table, whose rows hold name/value pairs tied to an interaction
 * and an is_request flag. It provides a select that gathers the pairs for one interaction and
 * flag. The statement uses fixed SQL parts and a fixed cache key shared by all instances. It binds
 * the interaction and then the flag, and turns each result row it is handed into an
 * ILoggingDatabaseTask.MsgVar added to a vector that getResult returns.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.APIException;
import com.ixderio.soapstation.task.ILoggingDatabaseTask;
import com.ixderio.sql.DBType;
import com.ixderio.sql.ISqlSelectBuilder;
import com.ixderio.sql.Record;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlSelectStatement;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AuditMsgFieldVarRecord extends Record 
{

    public static final String TABLE = "audit_msgfieldvar";
        
    public static final String RECEPTION_DATETIME = "reception_datetime";
    public static final String INTERACTION = "interaction";
    public static final String IS_REQUEST = "is_request";
    public static final String NAME = "name";
    public static final String VALUE = "value";
    
    /**
     * The datetime and interaction fields reuse AuditRequestRecord's definitions, so both tables
     * bind these columns the same way.
     */
    public static final Record.SqlField RECEPTION_DATETIME_FIELD = AuditRequestRecord.RECEPTION_DATETIME_FIELD;
    public static final Record.SqlField INTERACTION_FIELD = AuditRequestRecord.INTERACTION_FIELD;
    public static final Record.SqlField IS_REQUEST_FIELD = Record.StringSqlField.create( TABLE, IS_REQUEST, 1 );
    public static final Record.SqlField NAME_FIELD = Record.StringSqlField.create( TABLE, NAME, 100 );
    public static final Record.SqlField VALUE_FIELD = Record.StringSqlField.create( TABLE, VALUE, 1000 );
    
    /**
     * The order here fixes the *_IDX positions that populate uses to pick the fields for binding.
     */
    public static final Record.SqlField[] FIELDS= {
        RECEPTION_DATETIME_FIELD,
        INTERACTION_FIELD,
        IS_REQUEST_FIELD,
        NAME_FIELD,
        VALUE_FIELD,
    };
    
    // Field indexes.
	public static final int RECEPTION_DATETIME_IDX = 0;
	public static final int INTERACTION_IDX = 1;
	public static final int IS_REQUEST_IDX = 2;
	public static final int NAME_IDX = 3;
	public static final int VALUE_IDX = 4;
    

    //
    // Select message fields statement
    //
    public static class SqlSelectMsgFieldStatement extends SqlSelectStatement 
    {
    	protected String itsInteraction = null;
    	protected String itIsRequest = null;
    	/**
    	 * Starts empty for each new statement and grows by one MsgVar on each extractResult call.
    	 */
    	protected ILoggingDatabaseTask.MsgVar.VectorOf itsResult = new ILoggingDatabaseTask.MsgVar.VectorOf();
        
		/**
		 * The SQL parts never vary, so they are static: fields NAME and VALUE, and a WHERE clause
		 * with two placeholders, interaction first and is_request second.
		 */
		static protected String itsSelectFields = NAME + ", " + VALUE; 
		static protected String itsWhereClause = INTERACTION + "=? AND " + IS_REQUEST+"=?";
		static protected String itsPreparedStatementKey = TABLE + "_interaction_is_request"; 
    	
    	public SqlSelectMsgFieldStatement( String theInteraction, boolean theIsRequest ){
        	itsInteraction = theInteraction;
        	// Stored as the one-character string "1" or "0" to fit IS_REQUEST_FIELD, a string
        	// field declared with length 1.
        	itIsRequest = theIsRequest ? "1" : "0";
        }
         
        public int getMaxResults()
        {
            // Returns 0, whereas the single-row lookups in the provider records return 1.
            return 0;
        }
        
        public ILoggingDatabaseTask.MsgVar.VectorOf getResult()
        {
            return itsResult;
        }
        
		public Object getPreparedStatementKey( DBType theDBtype ) throws APIException{
			return itsPreparedStatementKey;
		}
				
        public void computeSelectParts ( ISqlSelectBuilder.ISelectParts theParts ) throws APIException
        {
			theParts.setFields( itsSelectFields );
			theParts.setFromClause( TABLE );
			theParts.setWhereClause( itsWhereClause );
        }
        
        protected int populate( SqlConnection theConn, PreparedStatement thePstmt, int theIdx ) 
        	throws SQLException, APIException
        {
			// Binds in the same order as the placeholders in itsWhereClause and returns the index
			// after the second parameter, e.g. 1 becomes 3.
			FIELDS[AuditMsgFieldVarRecord.INTERACTION_IDX]._setField(thePstmt, theIdx++, itsInteraction );
			FIELDS[AuditMsgFieldVarRecord.IS_REQUEST_IDX]._setField(thePstmt, theIdx++, itIsRequest );
            return theIdx;
        }
        
        protected void extractResult( SqlConnection theConn, ResultSet theRs, int theIdx ) throws SQLException, APIException
        {
            // Columns are read by name, so theIdx is not used. A null result set adds nothing.
            if( theRs != null ){
                ILoggingDatabaseTask.MsgVar msgField = new ILoggingDatabaseTask.MsgVar ();
                msgField.setName( theRs.getString( NAME ) );
                msgField.setValue( theRs.getString( VALUE ) );
                itsResult.add(msgField);
            }
        }
    }
}
