/*
 * Reads logged attachments and message variables for an interaction from a logging database
 * reached through a named connection pool. Each query method borrows a connection by config key
 * and returns null when none is available. It runs a prepared statement with one string parameter
 * and maps the rows into result objects. On SQLException it asks the connection to invalidate
 * itself if needed and rethrows the error as SqlException. Once a connection is obtained,
 * processFinally closes the result set and statement and releases the connection, whether the
 * query succeeded or failed.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.Log;
import com.ixderio.catalog.SqlMessages;
import com.ixderio.config.Blob;
import com.ixderio.io.ChunkByteArrayOutputStream;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlException;

import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

	/**
	 * Holds no instance state; the SQL fragments are static and concatenated per call.
	 */
	public class LoggingDatabaseTaskV6
	{
		/**
		 * The attachment fragments join as select, from, then a where clause ending in the rule
		 * that links logical to physical messages and physical messages to attachments through
		 * pmsg_attach.
		 */
		private static String itsSelect = "select distinct a.pk, a.attach_size, a.type, a.name";
		private static String itsFrom = " from attachment a, logical_msg l, physical_msg p, pmsg_attach pa";
		private static String itsDefaultRule = " l.pk=p.fk_logical and p.pk=pa.fk_msg and pa.fk_attach=a.pk";
		/**
		 * Variable queries join msg_var to physical and logical messages in the same way.
		 */
		private static String VAR_SELECT = "select distinct v.pk, v.name, v.value";
        private static String VAR_FROM = " from msg_var v, logical_msg l, physical_msg p";
        private static String VAR_RULE = " l.pk=p.fk_logical and p.pk=v.fk_physical";
		
		public LoggingDatabaseTaskV6() throws APIException{}
			
        public ILoggingDatabaseTask.Attachment.VectorOf getRequestAttachments(String  dbConfigKey, String  interactionID) throws APIException
		{
             // Requests are rows whose is_request flag is '1'; the interaction ID fills the single
             // placeholder, and distinct collapses an attachment linked to several physical
             // messages.
             String query = itsSelect + itsFrom  + " where l.is_request='1' and l.interaction=? and " + itsDefaultRule;
 			return getAttachments (dbConfigKey,query, interactionID);
		}			

		public ILoggingDatabaseTask.Attachment.VectorOf getReplyAttachments(String  dbConfigKey, String  interactionID) throws APIException
		{
            // The same query with is_request '0' selects the reply side.
            String query = itsSelect + itsFrom   + " where l.is_request='0' and l.interaction=? and " + itsDefaultRule;
			return getAttachments (dbConfigKey,query, interactionID);
		}			
		
		public ILoggingDatabaseTask.Attachment getAttachment(String  dbConfigKey, String  attachmentID) throws APIException
		{
            SqlConnection dbConnection = SqlConnectionPool.getConnection(dbConfigKey);
            PreparedStatement stmt       = null;
            ResultSet rs                 = null;
            SqlException sqlException    = null;
    		
    		// A null connection returns null without throwing, and since the try is not entered,
    		// processFinally is not run.
    		if (dbConnection == null) return null;

    		try{
    			ILoggingDatabaseTask.Attachment result = null;
                // Looks up one attachment by primary key, without the join rule.
                String query = itsSelect +  " from attachment a where a.pk=?";
    			
             	stmt = dbConnection.getDBConnection().prepareStatement(query);
             	stmt.setString(1, attachmentID);
             	
             	rs = stmt.executeQuery();
    			
             	if (rs.next())
    			{
                    // there should be only one
                    result = new ILoggingDatabaseTask.Attachment();
                    result.setKey(attachmentID);
                    // With JDBC getInt, a SQL NULL size comes back as 0.
                    result.setSize(new Integer(rs.getInt("attach_size")));
                    result.setType(rs.getString("type"));
                    result.setName(rs.getString("name"));
                    // Records which database the attachment came from.
                    result.setDBConfigKeyId(dbConfigKey);
    			}
                // Null when no row matches the key.
                return result;
         	} catch (SQLException sqlEx) {    
        		dbConnection.invalidateIfNeeded(sqlEx);    
        		sqlException = new SqlException(sqlEx);
        		throw sqlException;
            } finally {
                processFinally(sqlException ,dbConnection, stmt, rs);
            }
		}
		
		public Blob getAttachmentBody(String  dbConfigKey, String  attachmentID) throws APIException
		{
            SqlConnection dbConnection = SqlConnectionPool.getConnection(dbConfigKey);
            PreparedStatement stmt       = null;
            ResultSet rs                 = null;
            SqlException sqlException    = null;
    		
    		if (dbConnection == null) return null;

    		try{
    			Blob result = null;
                String query = "select body from attachment where pk=?";
    			
             	stmt = dbConnection.getDBConnection().prepareStatement(query);
             	stmt.setString(1, attachmentID);
             	
             	rs = stmt.executeQuery();
    			
             	if (rs.next())
    			{
                    // there should be only one
    	            InputStream dataStream = rs.getBinaryStream(1);

    	            // The body is copied in chunks; a null stream, which JDBC returns for a SQL
    	            // NULL column, skips the loop.
    	            ChunkByteArrayOutputStream baos = new ChunkByteArrayOutputStream();
    	            // The buffer is 10 * 1024 = 10240 bytes; a 25000-byte body takes reads of
    	            // 10240, 10240 and 4520 bytes, and the fourth read returns -1.
    	            byte data[] = new byte[10 * 1024];
    	            int memBufferSize = data.length;
    	            int bytesread = 0;

    	            while (dataStream != null) 
    	            {
    	                try {
    	                    // An IOException becomes APIIOException; it is not a SQLException, so
    	                    // the connection is not invalidated, but the finally block still
    	                    // releases it.
    	                    bytesread = dataStream.read(data, 0, memBufferSize);
    	                } catch (IOException iox) {
    	                    throw new APIIOException(iox);
    	                }
    	                // read returns -1 at end of stream; a zero count also ends the copy.
    	                if (bytesread <= 0) break;
    	                baos.write(data, 0, bytesread);
    	            }
    	            byte [] arr = baos.toByteArray();

                    result = new Blob(arr);
    			}
                // Null when no row matches the key.
                return result;
         	} catch (SQLException sqlEx) {    
        		dbConnection.invalidateIfNeeded(sqlEx);    
        		sqlException = new SqlException(sqlEx);
        		throw sqlException;
            } finally {
                processFinally(sqlException ,dbConnection, stmt, rs);
            }
		}
		
		/**
		 * Shared by the request and reply queries; the query must have exactly one placeholder,
		 * which is bound to the interaction ID.
		 */
		private ILoggingDatabaseTask.Attachment.VectorOf getAttachments (String  dbConfigKey, String query, String interactionID) throws APIException{
            // hang on to connection to db
            SqlConnection dbConnection = SqlConnectionPool.getConnection(dbConfigKey);
            // statements used for communicating with the db
            PreparedStatement stmt       = null;
            ResultSet rs                 = null;
            SqlException sqlException    = null;
    		
    		if (dbConnection == null) return null;

    		try{
             	stmt = dbConnection.getDBConnection().prepareStatement(query);
             	stmt.setString(1, interactionID);
    			
             	rs = stmt.executeQuery();
    	
                 // An interaction with no matching rows gives an empty vector, not null.
                 ILoggingDatabaseTask.Attachment.VectorOf result = new ILoggingDatabaseTask.Attachment.VectorOf();
    	
    			while (rs.next())
    			{
                    ILoggingDatabaseTask.Attachment da = new ILoggingDatabaseTask.Attachment();
                    // The primary key is read as a string and becomes the attachment key.
                    da.setKey(rs.getString("pk"));
                    da.setSize(new Integer(rs.getInt("attach_size")));
                    da.setType(rs.getString("type"));
                    da.setName(rs.getString("name"));
                    da.setDBConfigKeyId(dbConfigKey);
                    result.add(da);
    			}

                return result;
         	} catch (SQLException sqlEx) {    
        		dbConnection.invalidateIfNeeded(sqlEx);    
        		sqlException = new SqlException(sqlEx);
        		throw sqlException;
            } finally {
                processFinally(sqlException ,dbConnection, stmt, rs);
            }
		}

		public ILoggingDatabaseTask.MsgVar.VectorOf getRequestVariables(String dbConfigKey, String interactionID) throws APIException
		{
            // Request variables are rows whose is_request flag is '1'.
            String query	= VAR_SELECT + VAR_FROM + " where l.is_request='1' and l.interaction=?" + " and " + VAR_RULE;
	        return getMessageVariables(dbConfigKey, query, interactionID);
		}

		public ILoggingDatabaseTask.MsgVar.VectorOf getReplyVariables(String dbConfigKey, String interactionID) throws APIException
		{
            // Reply variables are rows whose is_request flag is '0'.
            String query	= VAR_SELECT + VAR_FROM + " where l.is_request='0' and l.interaction=?" + " and " + VAR_RULE;
			return getMessageVariables(dbConfigKey, query, interactionID);
		}
		
		/**
		 * Works like getAttachments, mapping pk, name and value into message variables.
		 */
		private ILoggingDatabaseTask.MsgVar.VectorOf getMessageVariables (String dbConfigKey, String query, String interactionID) throws APIException
		{
            // hang on to connection to db
            SqlConnection dbConnection = SqlConnectionPool.getConnection(dbConfigKey);
            // statements used for communicating with the db
            PreparedStatement stmt       = null;
            ResultSet rs                 = null;
            SqlException sqlException    = null;
    		
    		if (dbConnection == null) return null;

    		try{
             	stmt = dbConnection.getDBConnection().prepareStatement(query);
             	stmt.setString(1, interactionID);
    			
             	rs = stmt.executeQuery();
    	
                ILoggingDatabaseTask.MsgVar.VectorOf result = new ILoggingDatabaseTask.MsgVar.VectorOf();
    	
    			while (rs.next())
    			{
                    ILoggingDatabaseTask.MsgVar fa = new ILoggingDatabaseTask.MsgVar();
                    fa.setKey(rs.getString("pk"));
                    fa.setName(rs.getString("name"));
                    fa.setValue(rs.getString("value"));
                
                    result.add(fa);
    			}

                return result;
         	} catch (SQLException sqlEx) {    
        		dbConnection.invalidateIfNeeded(sqlEx);    
        		sqlException = new SqlException(sqlEx);
        		throw sqlException;
            } finally {
                processFinally(sqlException ,dbConnection, stmt, rs);
            }
		}
		
		/**
		 * ex is the SQL error already being thrown, or null. A close failure is logged only if no
		 * earlier error is known, and every close failure asks the connection to invalidate
		 * itself. The local error is never rethrown, so cleanup cannot replace the method's result
		 * or exception.
		 */
		protected void processFinally(Exception ex, SqlConnection dbConnection, Statement stmt, ResultSet rs)
		{
			Exception sqlex = ex;
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (SQLException sqle) {
				if (sqlex == null) {
					sqlex = sqle;
					Log.log(SqlMessages.SQL_EX, sqle);
				}
				dbConnection.invalidateIfNeeded(sqle);
			}
	
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException sqle) {
				if (sqlex == null) {
					sqlex = sqle;
					Log.log(SqlMessages.SQL_EX, sqle);
				}
				dbConnection.invalidateIfNeeded(sqle);
			}
	
			// Release runs after both close attempts, whatever their outcome.
			dbConnection.release();
		}
	}
