package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.Blob;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.Record;

import java.io.Serializable;
import java.util.Collection;

/**
 * Remote task for the logging database: its configuration, schema creation, ad hoc queries and
 * reads of audited messages. Every call reports failure as APIException.
 */
public interface ILoggingDatabaseTask extends ITask {

    public DBConfig getLoggingDatabase() throws APIException;

    /**
     * Returns a typed vector of matching configurations; FindDatabasesQuery is declared outside
     * this interface.
     */
    public DBConfig.VectorOf findDatabases(FindDatabasesQuery query) throws APIException;

    public void updateLoggingDatabase(DBConfig dbConfig) throws APIException;

    public void deleteDatabase(String dbConfigKeyID) throws APIException;
    
    /**
     * Returns a DBConfig rather than void, so callers should use the returned object as the
     * defaulted configuration.
     */
    public DBConfig setDefaults(DBConfig dbConfig) throws APIException;

    /**
     * Takes the configuration as an argument, so a configuration can be tested before
     * updateLoggingDatabase stores it.
     */
    public void testLoggingDatabase(DBConfig dbConfig) throws APIException;

    public void createTables(DBConfig dbConfig) throws APIException;

    public DefaultDB getDefaultDatabase() throws APIException;

    public Record.SqlField.VectorOf getAllAuditingFields() throws APIException;

    public Record.SqlField.VectorOf getAllApplicationLogFields() throws APIException;

    /**
     * Returns a query id. That id is the handle for getRowCount, getRowAt and discardQuery, and it
     * stays usable until discardQuery is called with it.
     */
    public String createDatabaseQuery(CreateDatabaseQueryTO queryTO)
            throws APIException;

    /**
     * A query of the audit records of the default logging database (as createDatabaseQuery):
     * rules name their fields by name; fields are the columns to return, all when null.
     */
    public String createAuditingQuery(Record.SqlOperation.VectorOf rules, VectorOfString fields)
            throws APIException;

    /** As createAuditingQuery, of the application log records. */
    public String createApplicationLogQuery(Record.SqlOperation.VectorOf rules, VectorOfString fields)
            throws APIException;

    public void discardQuery(String queryId) throws APIException;

    /**
     * Returns one row as strings; row is an index into the result named by queryId, bounded by
     * getRowCount.
     */
    public VectorOfString getRowAt(String queryId, int row) throws APIException;
    
    public int getRowCount(String queryId) throws APIException;

    /**
     * Audited reads take both the message id and dbConfigKeyID, because the same id can exist in
     * more than one logging database.
     */
    public Attachment.VectorOf getAuditedRequestAttachments(String messageID, String dbConfigKeyID)
            throws APIException;

    public Attachment.VectorOf getAuditedReplyAttachments(String messageID, String dbConfigKeyID)
            throws APIException;

    public Attachment getAuditedAttachment(String attachmentID, String dbConfigKeyID)
            throws APIException;


    public Blob getAuditedAttachmentBody(String attachmentID, String dbConfigKeyID)
            throws APIException;
    
    public Blob getAuditedRequestBody(String messageID, String dbConfigKeyID)
            throws APIException;

    public Blob getAuditedReplyBody(String messageID, String dbConfigKeyID)
            throws APIException;

    /**
     * Despite the names, the request and reply content-type lookups take an attachment id, not a
     * message id.
     */
    public String getAuditedRequestContentType(String attachmentID, String dbConfigKeyID)
            throws APIException;

    public String getAuditedReplyContentType(String attachmentID, String dbConfigKeyID)
            throws APIException;

    public String getAuditHostName()
            throws APIException;

    /** The reads of an audited message of the default logging database. */
    public Attachment.VectorOf getRequestAttachments(String messageID) throws APIException;

    public Attachment.VectorOf getReplyAttachments(String messageID) throws APIException;

    public MsgVar.VectorOf getRequestVariables(String messageID) throws APIException;

    public MsgVar.VectorOf getReplyVariables(String messageID) throws APIException;

    public MsgVar.VectorOf getAuditedRequestVariables(String messageID, String dbConfigKeyID)
            throws APIException;

    public MsgVar.VectorOf getAuditedReplyVariables(String messageID, String dbConfigKeyID)
            throws APIException;

    /**
     * hostsFilter narrows the log messages by host; the format of the filter string is set by the
     * implementation.
     */
    public LogMsg.VectorOf getAuditedLogMessages(
            String logID,
            String dbConfigKeyID,
            String hostsFilter
    ) throws APIException;

    public LogCategory.VectorOf getAuditedLogCategories(
            String logID,
            String dbConfigKeyID,
            String hostsFilter
    ) throws APIException;

    /**
     * Serializable carrier for one log category value, returned by getAuditedLogCategories.
     */
    public static class LogCategory implements Serializable {

        private String itsValue;

        public LogCategory() {
            super();
        }

        /**
         * Typed vector so remote callers get LogCategory elements without casting.
         */
        public static class VectorOf extends TypedVector<LogCategory> {

            public VectorOf() {
                super();
            }

            /**
             * @param capacity
             */
            public VectorOf(int capacity) {
                super(capacity);
            }

            /**
             * @param c
             */
            public VectorOf(Collection<? extends LogCategory> c) {
                super(c);
            }
            
            public LogCategory typedGet(int index) {
                // The cast fails with ClassCastException if a foreign element was added through
                // the untyped Vector API.
                return get(index);
            }
        }

        /**
         * @return Returns the itsValue.
         */
        public String getValue() {
            return itsValue;
        }
        /**
         * @param itsValue The itsValue to set.
         */
        public void setValue(String itsValue) {
            this.itsValue = itsValue;
        }
    }

    /**
     * Serializable row of one audited log message. All fields are strings, including the date, so
     * no date parsing happens here.
     */
    public static class LogMsg implements Serializable {

        private String itsLoggerName;
        private String itsLogLevel;
        private String itsMessage;
        private String itsClassName;
        private String itsMethodName;
        private String itsLogDate;

        public LogMsg() {
            super();
        }

        /**
         * Typed vector of LogMsg, returned by getAuditedLogMessages.
         */
        public static class VectorOf extends TypedVector<LogMsg> {

            public VectorOf() {
                super();
            }

            /**
             * @param capacity
             */
            public VectorOf(int capacity) {
                super(capacity);
            }

            /**
             * @param c
             */
            public VectorOf(Collection<? extends LogMsg> c) {
                super(c);
            }
            
            public LogMsg typedGet(int index) {
                return get(index);
            }
        }

        /**
         * @return Returns the itsClassName.
         */
        public String getClassName() {
            return itsClassName;
        }
        /**
         * @param itsClassName The itsClassName to set.
         */
        public void setClassName(String itsClassName) {
            this.itsClassName = itsClassName;
        }
        /**
         * @return Returns the itsLogDate.
         */
        public String getLogDate() {
            return itsLogDate;
        }
        /**
         * @param itsLogDate The itsLogDate to set.
         */
        public void setLogDate(String itsLogDate) {
            this.itsLogDate = itsLogDate;
        }
        /**
         * @return Returns the itsLoggerName.
         */
        public String getLoggerName() {
            return itsLoggerName;
        }
        /**
         * @param itsLoggerName The itsLoggerName to set.
         */
        public void setLoggerName(String itsLoggerName) {
            this.itsLoggerName = itsLoggerName;
        }
        /**
         * @return Returns the itsLogLevel.
         */
        public String getLogLevel() {
            return itsLogLevel;
        }
        /**
         * @param itsLogLevel The itsLogLevel to set.
         */
        public void setLogLevel(String itsLogLevel) {
            this.itsLogLevel = itsLogLevel;
        }
        /**
         * @return Returns the itsMessage.
         */
        public String getMessage() {
            return itsMessage;
        }
        /**
         * @param itsMessage The itsMessage to set.
         */
        public void setMessage(String itsMessage) {
            this.itsMessage = itsMessage;
        }
        /**
         * @return Returns the itsMethodName.
         */
        public String getMethodName() {
            return itsMethodName;
        }
        /**
         * @param itsMethodName The itsMethodName to set.
         */
        public void setMethodName(String itsMethodName) {
            this.itsMethodName = itsMethodName;
        }
    }

    /**
     * Public-field holder returned by getDefaultDatabase. The Integer fields stay null when no
     * value is supplied, so unbox them only after a null check.
     */
    public static class DefaultDB implements Serializable {

        /**
         * default db type
         * 
         */
        public String type;
        
        /**
         * default db URL
         * 
         */
        public String url;

        /**
         * default db driver, null if not supplied
         * 
         */
        public String driver;

        /**
         * default host, null if not supplied
         * 
         */
        public String host;

        /**
         * default host port, null if not supplied
         * 
         */
        public Integer port;

        /**
         * default database name, null if not supplied
         * 
         */
        public String name;
        
        /**
         * default db user, null if not supplied
         * 
         */
        public String user;

        /**
         * default db password, null if not supplied
         * 
         */
        public String password;

        /**
         * max number of connections allowed to database
         * 
         */
        public Integer maxConnections;
    }

    /**
     * Serializable key/name/value triple for one audited message variable.
     */
    public static class MsgVar implements Serializable {

        private String itsKey;
        private String itsName;
        private String itsValue;

        public MsgVar() {
            super();
        }

        /**
         * Typed vector of MsgVar, returned by the request and reply variable lookups.
         */
        public static class VectorOf extends TypedVector<MsgVar> {

            public VectorOf() {
                super();
            }

            /**
             * @param capacity
             */
            public VectorOf(int capacity) {
                super(capacity);
            }

            /**
             * @param c
             */
            public VectorOf(Collection<? extends MsgVar> c) {
                super(c);
            }
            
            public MsgVar typedGet(int index) {
                return get(index);
            }
        }

        /**
         * @return Returns the itsKey.
         */
        public String getKey() {
            return itsKey;
        }
        /**
         * @param itsKey The itsKey to set.
         */
        public void setKey(String itsKey) {
            this.itsKey = itsKey;
        }
        /**
         * @return Returns the itsName.
         */
        public String getName() {
            return itsName;
        }
        /**
         * @param itsName The itsName to set.
         */
        public void setName(String itsName) {
            this.itsName = itsName;
        }
        /**
         * @return Returns the itsValue.
         */
        public String getValue() {
            return itsValue;
        }
        /**
         * @param itsValue The itsValue to set.
         */
        public void setValue(String itsValue) {
            this.itsValue = itsValue;
        }
    }

    /**
     * Metadata for one audited attachment. It carries its own dbConfigKeyId so that the body can
     * be fetched later through getAuditedAttachmentBody.
     */
    public static class Attachment implements Serializable {

        private String itsKey;
        /**
         * Integer rather than int, so the size may be null when it is unknown.
         */
        private Integer itsSize;
        private String itsName;
        private String itsType;
        private String itsDBConfigKeyId;

        public Attachment() {
            super();
        }

        /**
         * Typed vector of Attachment, returned by the request and reply attachment lookups.
         */
        public static class VectorOf extends TypedVector<Attachment> {

            public VectorOf() {
                super();
            }

            /**
             * @param capacity
             */
            public VectorOf(int capacity) {
                super(capacity);
            }

            /**
             * @param c
             */
            public VectorOf(Collection<? extends Attachment> c) {
                super(c);
            }
            
            public Attachment typedGet(int index) {
                return get(index);
            }
        }

        /**
         * @return Returns the itsKey.
         */
        public String getKey() {
            return itsKey;
        }
        /**
         * @param itsKey The itsKey to set.
         */
        public void setKey(String itsKey) {
            this.itsKey = itsKey;
        }
        /**
         * @return Returns the itsName.
         */
        public String getName() {
            return itsName;
        }
        /**
         * @param itsName The itsName to set.
         */
        public void setName(String itsName) {
            this.itsName = itsName;
        }
        /**
         * @return Returns the itsSize.
         */
        public Integer getSize() {
            return itsSize;
        }
        /**
         * @param itsSize The itsSize to set.
         */
        public void setSize(Integer itsSize) {
            this.itsSize = itsSize;
        }
        /**
         * @return Returns the itsType.
         */
        public String getType() {
            return itsType;
        }
        /**
         * @param itsType The itsType to set.
         */
        public void setType(String itsType) {
            this.itsType = itsType;
        }
        
        /**
         * @return Returns the itsDBConfigKeyId.
         */
        public String getDBConfigKeyId() {
            return itsDBConfigKeyId;
        }
        /**
         * @param itsDBConfigKeyId The itsDBConfigKeyId to set.
         */
        public void setDBConfigKeyId(String itsDBConfigKeyId) {
            this.itsDBConfigKeyId = itsDBConfigKeyId;
        }
    }

}
