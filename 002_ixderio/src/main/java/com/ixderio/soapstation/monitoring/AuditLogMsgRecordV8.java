/*
 * Describes the audit_logmsg table as column names, typed field definitions, an ordered FIELDS
 * array and matching index constants, and provides a query that loads the log messages of one
 * interaction. SqlSelectLogMsgStatement keeps its interaction and reception time from
 * construction. computeSelectParts hands the builder static select, join and where text. populate
 * binds the two arguments in where-clause order through the shared field definitions.
 * extractResult turns each row it is given into an ILoggingDatabaseTask.LogMsg and appends it to
 * the vector returned by getResult.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.APIException;
import com.ixderio.soapstation.task.ILoggingDatabaseTask;
import com.ixderio.sql.DBType;
import com.ixderio.sql.ISqlSelectBuilder;
import com.ixderio.sql.Record;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlFieldType;
import com.ixderio.sql.SqlSelectStatement;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Database Record definition for audit_logmsg table.  This defines the fields and their
 * associated constants, as well as constants and methods of use to processing a record of
 * the table.
 */
public class AuditLogMsgRecordV8 extends Record {

    /**
     * Table name.
     */
    public static final String TABLE = "audit_logmsg";
    
    /**
     * Uniquekey
     */
    public static final String UNIQUEKEY = PK;
    
    /**
     * Table column name constants.
     */
    public static final String LOG_DATETIME = "log_datetime";
    public static final String KEY = "pk";
    public static final String FK_LOG_PROVIDER = "fk_log_provider";
    public static final String FK_PROVIDER = "fk_provider";
    public static final String RECEPTION_DATETIME = "reception_datetime";
    public static final String INTERACTION = "interaction";
    public static final String FLOW = "flow";
    public static final String THREAD_NAME = "thread_name";
    public static final String THREAD_ID = "thread_id";
    public static final String SECURITY_ID = "security_id";
    public static final String MESSAGE = "message";
    
    /**
     * Field definition constants.  See com.ixderio.sql.Record.SqlField for more details.
     */
    public static final SqlField LOG_DATETIME_FIELD        = new SqlField(LOG_DATETIME, SqlFieldType.DATETIME);
    /**
     * The key and both provider foreign keys are 24-character strings, the same length as
     * FK_LOGMSG in AuditLogCategoryRecordV8, which refers to this key.
     */
    public static final SqlField KEY_FIELD                 = StringSqlField.create(TABLE, KEY, 24);
    public static final SqlField FK_LOG_PROVIDER_FIELD     = StringSqlField.create(TABLE, FK_LOG_PROVIDER, 24);
    public static final SqlField FK_PROVIDER_FIELD         = StringSqlField.create(TABLE, FK_PROVIDER, 24);
    /**
     * These three definitions are reused from AuditRequestRecord, so values bound through them,
     * such as the where-clause arguments below, are typed exactly as in that table.
     */
    public static final SqlField RECEPTION_DATETIME_FIELD  = AuditRequestRecord.RECEPTION_DATETIME_FIELD;
    public static final SqlField INTERACTION_FIELD         = AuditRequestRecord.INTERACTION_FIELD;
    public static final SqlField FLOW_FIELD                = AuditRequestRecord.FLOW_FIELD;
    public static final SqlField THREAD_NAME_FIELD         = StringSqlField.create(TABLE, THREAD_NAME, 100);
    public static final SqlField THREAD_ID_FIELD           = StringSqlField.create(TABLE, THREAD_ID, 100);
    public static final SqlField SECURITY_ID_FIELD         = StringSqlField.create(TABLE, SECURITY_ID, 100);
    public static final SqlField MESSAGE_FIELD             = StringSqlField.create(TABLE, MESSAGE, 0);

    /**
     * Array of fields that can appear in an audit_logmsg Record.  The ordering of the fields
     * is significant.
     */
    public static final SqlField[] FIELDS =
        new SqlField[] {
            LOG_DATETIME_FIELD, KEY_FIELD, FK_LOG_PROVIDER_FIELD, FK_PROVIDER_FIELD, 
            RECEPTION_DATETIME_FIELD, INTERACTION_FIELD, FLOW_FIELD, THREAD_NAME_FIELD,
            THREAD_ID_FIELD, SECURITY_ID_FIELD, MESSAGE_FIELD
        };
    
    /**
     * Array indexes to the fields
     */
    public static final int LOG_DATETIME_IDX        = 0; 
    /**
     * Each index must equal its field's position in FIELDS, because populate finds its binding
     * fields through FIELDS[INTERACTION_IDX] and FIELDS[RECEPTION_DATETIME_IDX].
     */
    public static final int KEY_IDX                 = 1; 
    public static final int FK_LOG_PROVIDER_IDX     = 2; 
    public static final int FK_PROVIDER_IDX         = 3; 
    public static final int RECEPTION_DATETIME_IDX  = 4; 
    public static final int INTERACTION_IDX         = 5; 
    public static final int FLOW_IDX                = 6; 
    public static final int THREAD_NAME_IDX         = 7; 
    public static final int THREAD_ID_IDX           = 8; 
    public static final int SECURITY_ID_IDX         = 9; 
    public static final int MESSAGE_IDX             = 10; 

    /**
     * Inner class describing a query to retrieve the log messages of the specified
     * interaction.
     */
    public static class SqlSelectLogMsgStatement extends SqlSelectStatement {
        
        /**
         * Query arguments set once by the constructor; itsResult starts empty and grows by one
         * entry per extractResult call.
         */
        protected String itsInteraction;
        protected Timestamp itsRecTime;
        protected ILoggingDatabaseTask.LogMsg.VectorOf itsResult;

        // Used to build the query in computeSelectParts
        private static final int LOG_PROVIDER_TABLE = 0;
        /**
         * Positions into ALIAS_STRINGS: provider 0 gives "lp", message 1 gives "lm", level 2 gives
         * "v".
         */
        private static final int LOG_MSG_TABLE = 1;
        private static final int LOG_LEVEL_TABLE = 2;
        private static final String[] ALIAS_STRINGS = { "lp", "lm", "v" };

        /**
         * No column here has an alias prefix, so each name must belong to exactly one of the three
         * joined tables, or the database rejects it as ambiguous.
         */
        protected static String itsSelectFields = LOG_DATETIME + ", " + MESSAGE + ", " +
                "logger_name, " +    "name" + ", " + 
                "class_name" + ", " + 
                "method_name";

        /**
         * Two placeholders, filled by populate in this order: interaction first, then reception
         * datetime.
         */
        protected static String itsWhereClause = INTERACTION + "=? AND " + RECEPTION_DATETIME + "=?";

        /**
         * The key is "audit_logmsg_interaction" for every instance, and every query part used here
         * is static, so all instances produce the same SQL under this key.
         */
        protected static String itsPreparedStatementKey = TABLE + "_" + INTERACTION;

        protected static String itsFromClause = TABLE + " " + ALIAS_STRINGS[LOG_MSG_TABLE];
        /**
         * Expands to "audit_logmsg lm left outer join audit_log_provider lp on
         * lm.fk_log_provider=lp.pk left outer join audit_log_level v on lp.fk_loglevel=v.pk".
         * Because both joins are outer, a message with no matching provider or level is still
         * returned, with null provider and level columns.
         */
        protected static String itsJoinClause = " left outer join " +
                "audit_log_provider" + " " + ALIAS_STRINGS[LOG_PROVIDER_TABLE] + " on " +
                ALIAS_STRINGS[LOG_MSG_TABLE] + "." + FK_LOG_PROVIDER + "=" +
                ALIAS_STRINGS[LOG_PROVIDER_TABLE] + "." + "pk" +
                " left outer join " +
                AuditLogLevelRecordV8.TABLE + " " + ALIAS_STRINGS[LOG_LEVEL_TABLE] + " on " +
                ALIAS_STRINGS[LOG_PROVIDER_TABLE] + "." + "fk_loglevel" + "=" +
                ALIAS_STRINGS[LOG_LEVEL_TABLE] + "." + AuditLogLevelRecordV8.KEY;

        public SqlSelectLogMsgStatement (String interaction, Timestamp recTime) {
            itsResult = new ILoggingDatabaseTask.LogMsg.VectorOf();
            itsInteraction = interaction;
            itsRecTime = recTime;
        }

        public int getMaxResults () {
            return 0;
        }
        
        public ILoggingDatabaseTask.LogMsg.VectorOf getResult() {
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
            // The builder has no separate join setter, so the join text goes in after the aliased
            // table as part of the from clause.
            selectParts.setFromClause (itsFromClause + " " + itsJoinClause);
            selectParts.setWhereClause (itsWhereClause);
        }
        
        protected int populate(SqlConnection connection, PreparedStatement preparedStatement, int bindNumber) throws SQLException, APIException {
            // Binds follow the placeholder order of itsWhereClause. The returned number is the
            // next free bind position.
            FIELDS[INTERACTION_IDX]._setField(preparedStatement, bindNumber++, itsInteraction);
            FIELDS[RECEPTION_DATETIME_IDX]._setField(preparedStatement, bindNumber++, itsRecTime);
            return bindNumber;
        }
                
        /**
         * Rows are added in the order the result set delivers them; the position argument is not
         * used. The log date is read as a string, so its format is whatever the driver gives for
         * the datetime column.
         */
        protected void extractResult(SqlConnection connection, ResultSet resultSet, int position) throws SQLException, APIException {
            if (resultSet != null) {
                ILoggingDatabaseTask.LogMsg logMsg = new ILoggingDatabaseTask.LogMsg();
                logMsg.setLoggerName (resultSet.getString ("logger_name"));
                // The level name is the "name" column of the joined audit_log_level table, which
                // AuditLogLevelRecordV8 defines as NAME.
                logMsg.setLogLevel (resultSet.getString ("name"));
                logMsg.setMessage(resultSet.getString ("message"));
                logMsg.setClassName (resultSet.getString("class_name"));
                logMsg.setMethodName(resultSet.getString("method_name"));
                logMsg.setLogDate(resultSet.getString (LOG_DATETIME));
                itsResult.add (logMsg);
            }
        }
    }
}
