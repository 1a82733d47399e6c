/*
 * Describes the audit_request table as column names, field descriptors and index constants, and
 * defines two queries that each read one column of that table for a given interaction value. Each
 * query builds "SELECT <column> FROM audit_request WHERE interaction=?" in computeSelectParts and
 * binds the interaction to the single placeholder in populate. extractResult stores the value it
 * reads, and getResult returns it. SqlSelectBodyStatement reads req_data_bin as a Blob, and
 * SqlSelectBodyContentTypeStatement reads req_msg_content_type as a String. Each query reports a
 * fixed prepared-statement key made from the table and column names.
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

public
class AuditRequestRecord
	extends Record
{
	public final static String TABLE = "audit_request";
	
	public final static String RECEPTION_DATETIME = "reception_datetime";
	public final static String INTERACTION = "interaction";
	public final static String UPSTREAM_INTERACTION = "upstream_interaction";
	public final static String REQUEST_ID = "request_id";
	public final static String FLOW = "flow";
	public final static String CHAIN = "chain";
	public final static String PEER_ADDR = "peer_addr";
	public final static String ROLE = "role";	
	public final static String SECURITY_ID = "security_id";
	public final static String FULL_SEC_ID = "full_sec_id";		
	public final static String REQ_MSG_CONTENT_TYPE = "req_msg_content_type";
	public final static String REQ_MSG_SIZE = "req_msg_size";
	public final static String REQ_DATA = "req_data";		
	public final static String REQ_DATA_BIN = "req_data_bin";	
	public final static String PROVIDER_PK = "provider_pk";
	
	/**
	 * Evaluates to "audit_request_req_data_bin". SqlSelectBodyStatement returns it as its
	 * prepared-statement key for every DBType.
	 */
	public final static String SELECT_BODY_PSK =
		AuditRequestRecord.TABLE + "_" + AuditRequestRecord.REQ_DATA_BIN;	
		
	/**
	 * Evaluates to "audit_request_req_msg_content_type". It must differ from SELECT_BODY_PSK,
	 * because the two keys stand for different query texts.
	 */
	public final static String SELECT_BODY_CONTENT_TYPE_PSK =
		AuditRequestRecord.TABLE + "_" + AuditRequestRecord.REQ_MSG_CONTENT_TYPE;		

	public final static Record.SqlField	RECEPTION_DATETIME_FIELD =
		new Record.SqlField(RECEPTION_DATETIME, SqlFieldType.DATETIME);
	public final static Record.SqlField	INTERACTION_FIELD =
		Record.StringSqlField.create(TABLE, INTERACTION, 24);
	public final static Record.SqlField	UPSTREAM_INTERACTION_FIELD =
		Record.StringSqlField.create(TABLE, UPSTREAM_INTERACTION, 24);				
	public final static Record.SqlField	REQUEST_ID_FIELD =
		Record.StringSqlField.create(TABLE, REQUEST_ID, 50);	
	public final static Record.SqlField	FLOW_FIELD =
		Record.StringSqlField.create(TABLE, FLOW, 24);					
	public final static Record.SqlField	CHAIN_FIELD =
		Record.StringSqlField.create(TABLE, CHAIN, 24);							
	public final static Record.SqlField	PEER_ADDR_FIELD =
		Record.StringSqlField.create(TABLE, PEER_ADDR, 256);			
	public final static Record.SqlField	ROLE_FIELD =
		Record.StringSqlField.create(TABLE, ROLE, 100);		
	public final static Record.SqlField	SECURITY_ID_FIELD =
		Record.StringSqlField.create(TABLE, SECURITY_ID, 100);			
	public final static Record.SqlField	FULL_SEC_ID_FIELD =
		Record.StringSqlField.create(TABLE, FULL_SEC_ID, 0);	
	public final static Record.SqlField	REQ_MSG_CONTENT_TYPE_FIELD =
		Record.StringSqlField.create(TABLE, REQ_MSG_CONTENT_TYPE, 50);			
	public final static Record.SqlField	REQ_MSG_SIZE_FIELD =
		new Record.SqlField(REQ_MSG_SIZE, SqlFieldType.NUMERIC);	
	public final static Record.SqlField	REQ_DATA_FIELD =
		Record.StringSqlField.create(TABLE, REQ_DATA, 0);			
	public final static Record.SqlField	REQ_DATA_BIN_FIELD =
		new Record.BlobSqlField(REQ_DATA_BIN);	
	public final static Record.SqlField	PROVIDER_PK_FIELD =
		Record.StringSqlField.create(TABLE, PROVIDER_PK, 24);				

	/**
	 * The order here must match the *_IDX constants below. Both queries find the interaction
	 * descriptor as FIELDS[INTERACTION_IDX], so reordering this array without updating the indexes
	 * would bind the wrong field.
	 */
	public final static Record.SqlField [] FIELDS =
	{
		RECEPTION_DATETIME_FIELD,
		INTERACTION_FIELD,
		UPSTREAM_INTERACTION_FIELD,
		REQUEST_ID_FIELD,
		FLOW_FIELD,
		CHAIN_FIELD,
		PEER_ADDR_FIELD,
		ROLE_FIELD,
		SECURITY_ID_FIELD,
		FULL_SEC_ID_FIELD,
		REQ_MSG_CONTENT_TYPE_FIELD,
		REQ_MSG_SIZE_FIELD,
		REQ_DATA_FIELD,
		REQ_DATA_BIN_FIELD,
		PROVIDER_PK_FIELD
	};
	
	// Positions of the fields in FIELDS
	public final static int RECEPTION_DATETIME_IDX = 0;
	/**
	 * This is the only index this file uses itself; both queries use it to bind their where-clause
	 * parameter.
	 */
	public final static int INTERACTION_IDX = 1;	
	public final static int UPSTREAM_INTERACTION_IDX = 2;	
	public final static int REQUEST_ID_IDX = 3;		
	public final static int FLOW_IDX = 4;		
	public final static int CHAIN_IDX = 5;				
	public final static int PEER_ADDR_IDX = 6;		
	public final static int ROLE_IDX = 7;		
	public final static int SECURITY_ID_IDX = 8;		
	public final static int FULL_SEC_IDX = 9;	
	public final static int REQ_MSG_CONTENT_TYPE_IDX = 10;		
	public final static int REQ_MSG_SIZE_IDX = 11;	
	public final static int REQ_DATA_IDX = 12;		
	public final static int REQ_DATA_BIN_IDX = 13;		
	public final static int PROVIDER_PK_IDX = 14;		
	
	/**
	 * Reads the binary request body of one interaction. The result stays null if no row was
	 * extracted, the column is SQL NULL, or the stored body has zero bytes.
	 */
	public static
	class SqlSelectBodyStatement
		extends SqlSelectStatement
	{
		protected String itsInteraction;
		protected Blob itsResult;
	
		/**
		 * This static field is shared by all instances and is not final, so assigning it changes
		 * the column list of every later query of this type.
		 */
		protected static String itsSelectFields =
			AuditRequestRecord.REQ_DATA_BIN;
		
		protected static String itsWhereClause =
			AuditRequestRecord.INTERACTION + "=?";
		
		public
		SqlSelectBodyStatement(String interaction)
		{
			itsInteraction = interaction;
		}
		
		public
		Blob
		getResult()
		{
			return itsResult;
		}
		
		public
		Object
		getPreparedStatementKey(DBType dbType) throws APIException
		{
			// The key ignores dbType, so each database type reuses the same key for this query.
			return AuditRequestRecord.SELECT_BODY_PSK;
		}
		
		public
		void
		computeSelectParts(ISqlSelectBuilder.ISelectParts parts) throws APIException
		{
			// The single "?" in the where clause is the one placeholder that populate fills.
			parts.setFields(itsSelectFields);
			parts.setFromClause(AuditRequestRecord.TABLE);
			parts.setWhereClause(itsWhereClause);
		}
	
		protected
		int
		populate(SqlConnection connection, PreparedStatement stmt, int idx)
			throws SQLException, APIException
		{
			// Binds the interaction at position idx and returns the next free position, so a call
			// with idx 1 returns 2 to the caller.
			AuditRequestRecord.FIELDS[AuditRequestRecord.INTERACTION_IDX]._setField(
				stmt, idx++, itsInteraction);
			return idx;
		}

		protected
		void
		extractResult(SqlConnection connection, ResultSet result, int idx)
			throws SQLException, APIException
		{
			// JDBC returns null here for an SQL NULL column, and itsResult then keeps its previous
			// value, which is null on a fresh instance.
			InputStream is = result.getBinaryStream(idx);
			if (is == null)
				return;
			
			ChunkByteArrayOutputStream baos = new ChunkByteArrayOutputStream();
			
			// The stream is copied in chunks of up to 10240 bytes into a growable output stream,
			// so the body size is not limited by this buffer.
			byte [] sBuf = new byte[10240];	// fairly arbitrary
			byte [] buf;
			
			for (;;)
			{
				int nBytesRead;
				
				try
				{
					// An IOException is wrapped in APIIOException because this method may only
					// throw SQLException and APIException.
					nBytesRead = is.read(sBuf, 0, sBuf.length);
				}
				catch(IOException e)
				{
					throw new APIIOException(e);
				}

				// read returns -1 at end of stream; a count of zero also ends the loop.
				if (nBytesRead <= 0)
					break;
				// Only the bytes actually read are copied. For example, a 25000-byte body can
				// arrive as 10240, 10240 and 4520 bytes before read returns -1.
				baos.write(sBuf, 0, nBytesRead);
			}

			buf = baos.toByteArray();

			// an empty body leaves the result null
			if (buf.length > 0)
				itsResult = new Blob(buf);
		}
	}
	
	/**
	 * Reads the stored request content type of one interaction. The query shape and binding are
	 * the same as SqlSelectBodyStatement, but the result is a String.
	 */
	public static
	class SqlSelectBodyContentTypeStatement
		extends SqlSelectStatement
	{
		protected String itsInteraction;
		protected String itsResult;
	
		protected static String itsSelectFields =
			AuditRequestRecord.REQ_MSG_CONTENT_TYPE;
		
		protected static String itsWhereClause =
			AuditRequestRecord.INTERACTION + "=?";
		
		public
		SqlSelectBodyContentTypeStatement(String interaction)
		{
			itsInteraction = interaction;
		}
		
		public
		String
		getResult()
		{
			return itsResult;
		}
		
		public
		Object
		getPreparedStatementKey(DBType dbType) throws APIException
		{
			// The key is fixed for every DBType and is separate from the key of the body query.
			return AuditRequestRecord.SELECT_BODY_CONTENT_TYPE_PSK;
		}
		
		public
		void
		computeSelectParts(ISqlSelectBuilder.ISelectParts parts) throws APIException
		{
			parts.setFields(itsSelectFields);
			parts.setFromClause(AuditRequestRecord.TABLE);
			parts.setWhereClause(itsWhereClause);
		}
	
		protected
		int
		populate(SqlConnection connection, PreparedStatement stmt, int idx)
			throws SQLException, APIException
		{
			AuditRequestRecord.FIELDS[AuditRequestRecord.INTERACTION_IDX]._setField(
				stmt, idx++, itsInteraction);
			return idx;
		}

		protected
		void
		extractResult(SqlConnection connection, ResultSet result, int idx)
			throws SQLException, APIException
		{
			// getString returns null for an SQL NULL column, so a null getResult can mean either
			// that no row was read or that the column was empty.
			itsResult = result.getString(idx);
		}
	}
}
