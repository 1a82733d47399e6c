package com.ixderio.soapstation.monitoring;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.config.Blob;
import com.ixderio.io.ChunkByteArrayOutputStream;
import com.ixderio.soapstation.task.ILoggingDatabaseTask;
import com.ixderio.sql.DBType;
import com.ixderio.sql.ISqlSelectBuilder;
import com.ixderio.sql.Record;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlFieldType;
import com.ixderio.sql.SqlSelectStatement;

import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Database Record definition for audit_attachment table.  This defines the fields and their
 * associated constants, as well as constants and methods of use to processing a record of
 * the table.
 */
public class AuditAttachmentRecord extends Record {

    /**
     * Table name.
     */
    public static final String TABLE = "audit_attachment";
    
    /**
     * Table column name constants.
     */
    public static final String RECEPTION_DATETIME = "reception_datetime";
    public static final String INTERACTION = "interaction";
    public static final String KEY = "pk";
    public static final String IS_REQUEST = "is_request";
    public static final String SIZE = "attach_size";
    public static final String TYPE = "type";
    public static final String NAME = "name";
    public static final String BODY = "body";
    
    /**
     * Field definition constants.  See com.ixderio.sql.Record.SqlField for more details.
     */
    public static final SqlField RECEPTION_DATETIME_FIELD = AuditRequestRecord.RECEPTION_DATETIME_FIELD;
    public static final SqlField INTERACTION_FIELD = AuditRequestRecord.INTERACTION_FIELD;
    /**
     * Key length 30 is also the upper bound getInteraction uses when it looks for the separator.
     */
    public static final SqlField KEY_FIELD = StringSqlField.create (TABLE, KEY, 30);
    public static final SqlField IS_REQUEST_FIELD = AuditMsgFieldVarRecord.IS_REQUEST_FIELD;
    public static final SqlField SIZE_FIELD = new SqlField(SIZE, SqlFieldType.NUMERIC);
    public static final SqlField TYPE_FIELD = StringSqlField.create (TABLE, TYPE, 256);
    public static final SqlField NAME_FIELD = StringSqlField.create (TABLE, NAME, 256);
    public static final SqlField BODY_FIELD = new BlobSqlField(BODY);
    
    /**
     * Array of fields that can appear in an audit_attachment Record.  The ordering of the fields
     * is significant.
     */
    public static final SqlField[] FIELDS =
        new SqlField[] {
            RECEPTION_DATETIME_FIELD, INTERACTION_FIELD, KEY_FIELD,
            IS_REQUEST_FIELD, SIZE_FIELD, TYPE_FIELD, NAME_FIELD, BODY_FIELD
        };

    /**
     * Array indexes to the fields
     */
    public static final int RECEPTION_DATETIME_IDX = 0;
    /**
     * These indexes must match the positions in FIELDS. The populate methods bind their parameters
     * through FIELDS[idx], so a mismatch binds with the wrong field type.
     */
    public static final int INTERACTION_IDX = 1;
    public static final int KEY_IDX = 2;
    public static final int IS_REQUEST_IDX = 3;
    public static final int SIZE_IDX = 4;
    public static final int TYPE_IDX = 5;
    public static final int NAME_IDX = 6;
    public static final int BODY_IDX = 7;

    /**
     * Prepared statement keys of the select statements.
     */
    public static final String SELECT_ATTACHMENTS_PSK = TABLE + "_Attachments";
    public static final String SELECT_ATTACHMENT_PSK = TABLE + "_Attachment";
    public static final String SELECT_BODY_PSK = TABLE + "_Body";
    
    /**
     * Builds a Key for an Attachment
     */
    static public String createKey(String interaction, int fvIndex, boolean isRequest) {
        // Key layout is request flag, then fvIndex in base 36, then '_', then the interaction. For
        // example, a request with fvIndex 11 and interaction "abc" gives "1b_abc". The key is
        // stored in a 30-character column, so the interaction must leave room for the flag, the
        // index and the separator.
        StringBuffer key = new StringBuffer(28);
        // The flag must come first and be exactly one character, because getInteraction expects
        // the '_' at index 2 or later.
        key.append(isRequest ? "1" : "0");
        // A negative fvIndex gives a leading '-' in base 36, which still lands before the '_' that
        // getInteraction searches for.
        key.append(Integer.toString(fvIndex, 36));
        key.append("_");
        key.append(interaction);
        return key.toString();
    }

    /**
     * Returns the trimmed interaction part of attachmentKey if possible, the trimmed attachmentKey else
     */
    static public String getInteraction(String attachmentKey) {
        if (attachmentKey == null) return null;
        String inter = attachmentKey;
        // Only the first '_' counts, so an interaction that itself contains '_' is still returned
        // whole.
        int underScorePos = attachmentKey.indexOf('_');
        
        // the '_' must follow the request flag and index and lie within the key length
        if (underScorePos > 1 & underScorePos < ((StringSqlField) KEY_FIELD).getLength() - 1) {
            // An '_' at index 28 leaves a one-character interaction. An '_' at the very end of a
            // longer string gives an empty string.
            inter = attachmentKey.substring(underScorePos + 1);
        }
        return inter.trim();
    }

    /**
     * Inner class describing a query to retrieve the attachments of the specified 
     * request or response from a <var>interaction</var>.
     * Those attachments are returned in a single VectorOf; the <var>isRequest</var> 
     * flag indicates whether it's a request or a response.
     */
    public static class SqlSelectAttachmentsStatement extends SqlSelectStatement {
        
        protected String itsInteraction;
        /**
         * Stored as "1" or "0" so it binds the same way createKey encodes the request flag.
         */
        protected String itIsRequest;
        protected ILoggingDatabaseTask.Attachment.VectorOf itsResult;
        
        // Used to build the query in computeSelectParts
        protected static String itsSelectFields = KEY + ", " + SIZE + ", " + TYPE + ", " + NAME;
        /**
         * Parameter order here, interaction first and then is_request, must match the bind order
         * in populate.
         */
        protected static String itsWhereClause = "interaction=? AND " + IS_REQUEST + "=?";
        
        public SqlSelectAttachmentsStatement (String interaction, boolean isRequest) {
            // The result is created up front, so getResult returns an empty vector, never null,
            // when no rows match.
            itsResult = new ILoggingDatabaseTask.Attachment.VectorOf();
            itsInteraction = interaction;
            itIsRequest = isRequest ? "1" : "0";
        }
        
        public ILoggingDatabaseTask.Attachment.VectorOf getResult() {
            return itsResult;
        }
        
        public Object getPreparedStatementKey (DBType dbType) throws APIException {
            return SELECT_ATTACHMENTS_PSK;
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
            FIELDS[INTERACTION_IDX]._setField(preparedStatement, bindNumber++, itsInteraction);
            FIELDS[IS_REQUEST_IDX]._setField(preparedStatement, bindNumber++, itIsRequest);
            return bindNumber;
        }
                
        /**
         * Called once per row, so rows are appended in the order the database returns them. The
         * query sets no ordering.
         */
        protected void extractResult(SqlConnection connection, ResultSet resultSet, int position) throws SQLException, APIException {
            ILoggingDatabaseTask.Attachment attachment = new ILoggingDatabaseTask.Attachment();
            attachment.setKey(resultSet.getString(KEY));
            // If attach_size is SQL NULL, getInt returns 0, so the size comes back as 0 rather
            // than null.
            attachment.setSize(new Integer(resultSet.getInt(SIZE)));
            attachment.setType(resultSet.getString(TYPE));
            attachment.setName(resultSet.getString(NAME));
            itsResult.add (attachment);
        }
    }
    
    /**
     * Inner class describing a query to retrieve the description of the specified attachment 
     * <var>attachmentKey</var>.
     */
    public static class SqlSelectAttachmentStatement extends SqlSelectStatement {

        protected String itsInteraction;
        protected String itsAttachKey;
        protected ILoggingDatabaseTask.Attachment itsResult;
        
        // Used to build the query in computeSelectParts
        protected static String itsSelectFields = KEY + ", " + SIZE + ", " + TYPE + ", " + NAME;
        /**
         * Filtering on interaction as well as pk uses the interaction parsed out of the key. A key
         * without a valid separator therefore matches only if the whole trimmed key equals the
         * stored interaction.
         */
        protected static String itsWhereClause = INTERACTION + "=? AND " + KEY + "=?";
        
        public SqlSelectAttachmentStatement(String attachmentKey) {
            // If no row matches, the caller still gets this empty Attachment, with no key set.
            itsResult = new ILoggingDatabaseTask.Attachment();
            itsInteraction = getInteraction(attachmentKey);
            itsAttachKey = attachmentKey;
        }
        
        public ILoggingDatabaseTask.Attachment getResult() {
            return itsResult;
        }
        
        public Object getPreparedStatementKey (DBType dbType) throws APIException {
            return SELECT_ATTACHMENT_PSK;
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
            FIELDS[INTERACTION_IDX]._setField(preparedStatement, bindNumber++, itsInteraction);
            FIELDS[KEY_IDX]._setField(preparedStatement, bindNumber++, itsAttachKey);
            return bindNumber;
        }
                
        protected void extractResult(SqlConnection connection, ResultSet resultSet, int position) throws SQLException, APIException {
            // The key is taken from the request, not from the row, since the row is already
            // filtered by this exact key.
            itsResult.setKey(itsAttachKey);
            itsResult.setSize(new Integer(resultSet.getInt(SIZE)));
            itsResult.setType(resultSet.getString(TYPE));
            itsResult.setName(resultSet.getString(NAME));
        }
    }

    /**
     * Inner class describing a query to retrieve the body of the specified 
     * attachment <var>attachmentKey</var>.
     */
    public static class SqlSelectBodyStatement extends SqlSelectStatement {
        
        protected String itsInteraction;
        protected String itsAttachKey;
        protected Blob itsResult;
        
        // Used to build the query in computeSelectParts
        protected static String itsSelectFields = BODY;
        protected static String itsWhereClause = INTERACTION + "=? AND " + KEY + "=?";
        
        public SqlSelectBodyStatement (String attachmentKey) {
            // The interaction is derived from the key, so a malformed key binds the whole trimmed
            // key as the interaction.
            itsInteraction = getInteraction(attachmentKey);
            itsAttachKey = attachmentKey;
        }
        
        /**
         * Stays null until a row is extracted, so null means no matching attachment.
         */
        public Blob getResult() {
            return itsResult;
        }
        
        public Object getPreparedStatementKey(DBType dbType) throws APIException {
            return SELECT_BODY_PSK;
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
            FIELDS[INTERACTION_IDX]._setField(preparedStatement, bindNumber++, itsInteraction);
            FIELDS[KEY_IDX]._setField(preparedStatement, bindNumber++, itsAttachKey);
            return bindNumber;
        }
                
        protected void extractResult(SqlConnection connection, ResultSet resultSet, int position) throws SQLException, APIException {
            // Reads by column position, and BODY is the only selected column. If the column is SQL
            // NULL the stream may be null.
            InputStream inputStream = resultSet.getBinaryStream (position);
            ChunkByteArrayOutputStream byteArrayOutputStream = new ChunkByteArrayOutputStream();
            byte[] resultArray;
            // Bytes are copied in 10K chunks, and the chunked output stream holds the full body in
            // memory.
            byte[] temp = new byte [10240]; // 10K
            int read;
            
            try {
                while (inputStream != null) {
                    read = inputStream.read (temp, 0, temp.length);
                    // End of stream is reported as -1. Treating 0 as the end too keeps the loop
                    // from spinning on a zero-length read.
                    if (read <= 0) break;
                    byteArrayOutputStream.write (temp, 0, read);
                }
            } catch (IOException x) {
                // Wrapped because extractResult may only throw SQLException or APIException.
                throw new APIIOException (x);
            }
            resultArray = byteArrayOutputStream.toByteArray();
            
            itsResult = new Blob (resultArray);
        }
    }
}
