/*
 * Describes the audit_reply table: its column names, the field descriptors in FIELDS and the index
 * constants that locate them, and two statements that read one interaction's reply. Each statement
 * builds a select with a single "?" bound to the interaction key, using the key field's setter,
 * and stores what it reads for getResult. The body statement copies the binary column into a Blob,
 * and the content-type statement reads a string. Each statement returns one constant
 * prepared-statement key for every DB type, "audit_reply_rep_data_bin" or
 * "audit_reply_rep_msg_content_type", so repeated runs can share one prepared statement.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.config.Blob;
import com.ixderio.io.ChunkByteArrayOutputStream;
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
 * Reply auditing data posted to the database.
 */
public class AuditReplyRecord extends Record
{
  public final static String TABLE  = "audit_reply";
  
  public final static String RECEPTION_DATETIME = "reception_datetime";
  public final static String REQUEST_KEY = "interaction";
  public final static String STATUS = "status";
  public final static String FAIL_REASON = "fail_reason";
  public final static String RESPONSE_TIME = "response_time";
  public final static String REP_MSG_CONTENT_TYPE = "rep_msg_content_type";
  public final static String REP_MSG_SIZE = "rep_msg_size";
  public final static String REP_DATA = "rep_data";
  public final static String REP_DATA_BIN = "rep_data_bin";
  
  /**
   * Reception time and interaction reuse the audit_request field objects, so both tables describe
   * the shared key columns the same way.
   */
  public final static Record.SqlField RECEPTION_DATETIME_FIELD = AuditRequestRecord.RECEPTION_DATETIME_FIELD;
  public final static Record.SqlField REQUEST_KEY_FIELD = AuditRequestRecord.INTERACTION_FIELD;
  public final static Record.SqlField STATUS_FIELD = StringSqlField.create(TABLE, STATUS, 100);
  public final static Record.SqlField FAIL_REASON_FIELD = StringSqlField.create(TABLE, FAIL_REASON, 1000);
  public final static Record.SqlField RESPONSE_TIME_FIELD = new SqlField(RESPONSE_TIME, SqlFieldType.NUMERIC);
  public final static Record.SqlField REP_MSG_CONTENT_TYPE_FIELD = StringSqlField.create(TABLE, REP_MSG_CONTENT_TYPE, 50);
  public final static Record.SqlField REP_MSG_SIZE_FIELD = new SqlField(REP_MSG_SIZE, SqlFieldType.NUMERIC);
  public final static Record.SqlField REP_DATA_FIELD = StringSqlField.create(TABLE, REP_DATA, 0);
  public final static Record.SqlField REP_DATA_BIN_FIELD = new BlobSqlField(REP_DATA_BIN);
  
  /**
   * Order must match the *_IDX constants below: for example REQUEST_KEY_IDX is 1, and populate
   * binds through FIELDS[1], the interaction field.
   */
  public final static Record.SqlField FIELDS[] =
  {
	  RECEPTION_DATETIME_FIELD,
    REQUEST_KEY_FIELD,
    STATUS_FIELD,
    FAIL_REASON_FIELD,
    RESPONSE_TIME_FIELD,
    REP_MSG_CONTENT_TYPE_FIELD,
    REP_MSG_SIZE_FIELD,
    REP_DATA_FIELD,
    REP_DATA_BIN_FIELD
  };
  
  public final static int RECEPTION_DATETIME_IDX = 0;
  public final static int REQUEST_KEY_IDX = 1;
  public final static int STATUS_IDX = 2;
  public final static int FAIL_REASON_IDX = 3;
  public final static int RESPONSE_TIME_IDX = 4;
  public final static int REP_MSG_CONTENT_TYPE_IDX = 5;
  public final static int REP_MSG_SIZE_IDX = 6;
  public final static int REP_DATA_IDX = 7;
  public final static int REP_DATA_BIN_IDX = 8;
  
  /**
   * Evaluates to "audit_reply_rep_data_bin", and the next constant to
   * "audit_reply_rep_msg_content_type"; the two differ so the statements get distinct
   * prepared-statement keys.
   */
  public final static String SELECT_BODY_PSK =
    TABLE + "_" + REP_DATA_BIN;
  public final static String SELECT_BODY_CONTENT_TYPE_PSK =
    TABLE + "_" + REP_MSG_CONTENT_TYPE;

  /**
   * Statement to select the body for a specific key.
   */
  public static class SqlSelectBodyStatement extends SqlSelectStatement
  {
    protected String itsInteraction;
    /**
     * Stays null when the column is SQL NULL or holds zero bytes.
     */
    protected Blob itsResult;
    
    protected static String itsSelectFields = REP_DATA_BIN;
    protected static String itsWhereClause = 
      REQUEST_KEY + "=?";
    
    public SqlSelectBodyStatement(String interaction)
    {
      itsInteraction = interaction;
    }
    
    @Override
    public void computeSelectParts (ISqlSelectBuilder.ISelectParts selectParts) throws APIException
    {           
        selectParts.setFields (itsSelectFields);
        selectParts.setFromClause (TABLE);
        selectParts.setWhereClause (itsWhereClause);
    }
    
    public Blob getResult()
    {
      return (itsResult);
    }
    
    /**
     * Specifies the key for the prepared statement used for executing
     * database operations on the selected database records.
     */
    @Override
    public Object getPreparedStatementKey (DBType dbType) throws APIException
    {
      return (SELECT_BODY_PSK);
    }
    
    /**
     * Populates data for the statement according to values set
     * into the fields array.
     */
    @Override
    protected int populate (SqlConnection connection,
                            PreparedStatement ps,
                            int startIndex) throws SQLException, APIException
    {
      int index = startIndex;
      // Exactly one parameter is bound, at startIndex, and the returned index points past it for
      // any later binding.
      FIELDS[REQUEST_KEY_IDX]._setField (ps, index++, itsInteraction);
      return (index);
    }
    
    /**
     * Extracts from the result set the result of the operation, storing it 
     * internally in <em>itsResult</em>.
     */
    @Override
    protected void extractResult (SqlConnection connection,
                                  ResultSet rs,
                                  int startPos) throws SQLException, APIException
    {
      // read the binary stream from the result set into a byte[]
      // and use this to create a Blob object
      InputStream inputStream = rs.getBinaryStream(startPos);
      // A null stream means the column is SQL NULL, and itsResult is left unset.
      if (inputStream == null)
      {
        return;
      }
      
      ChunkByteArrayOutputStream byteArrayStream = 
        new ChunkByteArrayOutputStream();
      // Reads in 10240-byte chunks until read returns -1 (or 0), so bodies of any size are
      // gathered in the chunked stream.
      byte[] buffer = new byte[10240];
      try
      {
        int bytesLen;
        do
        {
          bytesLen = inputStream.read(buffer, 0, buffer.length);
          if (bytesLen > 0)
          {
            byteArrayStream.write(buffer, 0, bytesLen);
          }
        } while (bytesLen > 0);
      }
      catch (IOException e)
      {
        // Stream failures are turned into APIIOException because this method may only throw
        // SQLException or APIException.
        throw new APIIOException(e);
      }
      
      byte[] bodyBuffer = byteArrayStream.toByteArray();
      // An empty body yields no Blob, so callers see null just as for a missing body.
      if (bodyBuffer.length > 0)
      {
        itsResult = new Blob(bodyBuffer);
      }
    }
  }

  /**
   * Statement to select the content -type for a specific key.
   */
  public static class SqlSelectBodyContentTypeStatement extends SqlSelectStatement
  {
    protected String itsInteraction;
    protected String itsResult;
    
    protected static String itsSelectFields = REP_MSG_CONTENT_TYPE;
    protected static String itsWhereClause = 
      REQUEST_KEY + "=?";
    
    public SqlSelectBodyContentTypeStatement(String interaction)
    {
      itsInteraction = interaction;
    }
 
    @Override
    public void computeSelectParts (ISqlSelectBuilder.ISelectParts selectParts) throws APIException
    {           
        selectParts.setFields (itsSelectFields);
        selectParts.setFromClause (TABLE);
        selectParts.setWhereClause (itsWhereClause);
    }
    
    public String getResult()
    {
      return itsResult;
    }
    
    /**
     * Specifies the key for the prepared statement used for executing
     * database operations on the selected database records.
     */
    @Override
    public Object getPreparedStatementKey (DBType dbType) throws APIException
    {
      return (SELECT_BODY_CONTENT_TYPE_PSK);
    }
        
    /**
     * Populates data for the statement according to values set
     * into the fields array.
     */
    @Override
    protected int populate (SqlConnection connection,
                            PreparedStatement ps,
                            int startIndex) throws SQLException, APIException
    {
      int index = startIndex;
      // Binding uses the same interaction field setter as the body statement, so both statements
      // treat the key value the same way.
      FIELDS[REQUEST_KEY_IDX]._setField (ps, index++, itsInteraction);
      return (index);
    }
    
    /**
     * Extracts from the result set the result of the operation, storing it 
     * internally in <em>itsResult</em>.
     */
    @Override
    protected void extractResult (SqlConnection connection,
                                  ResultSet rs,
                                  int startPos) throws SQLException, APIException
    {
      // getString returns null for SQL NULL, and getResult then returns null.
      itsResult = rs.getString(startPos);  
    }
  }
}
