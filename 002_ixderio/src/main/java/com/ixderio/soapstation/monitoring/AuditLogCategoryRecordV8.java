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
import java.sql.Timestamp;

/**
 * Database Record definition for audit_logcategory table.  This defines the fields and their
 * associated constants, as well as constants and methods of use to processing a record of
 * the table.
 */
public class AuditLogCategoryRecordV8 extends Record {

    /**
     * Table name.
     */
    public static final String TABLE = "audit_logcategory";
    
    /**
     * Table column name constants.
     */
    public static final String LOG_DATETIME = "log_datetime";
    public static final String FK_LOGMSG = "fk_logmsg";
    public static final String CATEGORY_VALUE = "cat_value";
    
    /**
     * Field definition constants.  See com.ixderio.sql.Record.SqlField for more details.
     */
    public static final SqlField LOG_DATETIME_FIELD        = AuditLogMsgRecordV8.LOG_DATETIME_FIELD;
    /**
     * The 24-character length matches the audit_logmsg pk column this field references.
     */
    public static final SqlField FK_LOGMSG_FIELD           = StringSqlField.create(TABLE, FK_LOGMSG, 24);
    public static final SqlField CATEGORY_VALUE_FIELD      = StringSqlField.create(TABLE, CATEGORY_VALUE, 100);
    

    /**
     * Array of fields that can appear in an audit_logcategory Record.  The ordering of the fields
     * is significant.
     */
    public static final SqlField[] FIELDS =
        new SqlField[] {
            LOG_DATETIME_FIELD, FK_LOGMSG_FIELD, CATEGORY_VALUE_FIELD
        };
    
    /**
     * Array indexes to the fields
     */
    public static final int LOG_DATETIME_IDX        = 0; 
    public static final int FK_LOG_MSG_IDX          = 1; 
    public static final int CATEGORY_VALUE_IDX      = 2; 

    /**
     * Inner class describing a query to retrieve the log category for a log message    
     */
    public static class SqlSelectLogCategoryStatement extends SqlSelectStatement {
        
        protected Timestamp itsLogTime;
        protected String    itsLogMsgKey;
        protected ILoggingDatabaseTask.LogCategory.VectorOf itsResult;
        
        // Used to build the query in computeSelectParts
        protected static String itsSelectFields = CATEGORY_VALUE;
        /**
         * Bind order is log time then message key, and it must match populate. The log time is
         * included alongside the key to narrow the match.
         */
        protected static String itsWhereClause = LOG_DATETIME + "=? AND " + FK_LOGMSG + "=?";
        /**
         * One shared key for the cached prepared statement, since the SQL text never varies.
         */
        protected static String itsPreparedStatementKey = TABLE + "_" + FK_LOGMSG;
        
        public SqlSelectLogCategoryStatement(String logMsgKey, Timestamp logMsgTime) {
            // Created up front, so an empty vector rather than null is returned when nothing
            // matches.
            itsResult = new ILoggingDatabaseTask.LogCategory.VectorOf();
            itsLogMsgKey = logMsgKey;
            itsLogTime = logMsgTime;
        }
       
        /**
         * Returning 0 here is kept for every call. Both log statements in these files use this
         * value for multi-row lookups.
         */
        public int getMaxResults () {
            return 0;
        }
       
        public ILoggingDatabaseTask.LogCategory.VectorOf getResult() {
            return itsResult;
        }
        
        public Object getPreparedStatementKey (DBType dbType) throws APIException {
            return itsPreparedStatementKey;
        }
        
        /**
         * {@inheritDoc}
         * Here we compute specific select, from and where parts.
         */
        public void computeSelectParts (ISqlSelectBuilder.ISelectParts selectParts) throws APIException {
            selectParts.setFields (itsSelectFields);
            selectParts.setFromClause (TABLE);
            selectParts.setWhereClause (itsWhereClause);
        }
        
        protected int populate(SqlConnection connection, PreparedStatement preparedStatement, int bindNumber) throws SQLException, APIException {
            // Each value is bound with its own field definition, so the timestamp is set as a
            // DATETIME and the key as a string.
            FIELDS[LOG_DATETIME_IDX]._setField(preparedStatement, bindNumber++, itsLogTime);
            FIELDS[FK_LOG_MSG_IDX]._setField(preparedStatement, bindNumber++, itsLogMsgKey);
            return bindNumber;
        }
                
        protected void extractResult(SqlConnection connection, ResultSet resultSet, int position) throws SQLException, APIException {
            // A null resultSet adds nothing. Each non-null row adds one category, in whatever
            // order the database returns them.
            if (resultSet != null) {
                ILoggingDatabaseTask.LogCategory category = new ILoggingDatabaseTask.LogCategory();
                category.setValue(resultSet.getString(CATEGORY_VALUE));
                itsResult.add (category);
            }
        }
    }
}
