/*
 * Stores sequences, their acknowledged number ranges, and outgoing messages with their properties
 * in four SQL tables, with most rows scoped by the instance id that owner() returns. Most public
 * operations put their statements in a SqlTxBase, whose execute method SqlConnectionPool.update or
 * query runs against the database key from getDBKeyID. Methods that return data use a local Tx
 * class with a result field, which the caller reads after the pool call returns. Most statements
 * are prepared once per key string and cached on the connection through retrievePreparedStatement
 * and savePreparedStatement; their parameters are bound and cleared on each use. Multi-step writes
 * turn auto-commit off and commit once at the end, so related rows land together, and message rows
 * carry a retransmission multiplier that setWaitingForAck doubles to space out resends.
 */
package com.ixderio.wsrm;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.ProductSettings;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.catalog.SqlMessages;
import com.ixderio.catalog.WsrmMessages;
import com.ixderio.config.IConfigMgr;
import com.ixderio.message.IMessageKind;
import com.ixderio.message.MessageKind;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.engine.APIClientException;
import com.ixderio.soapstation.engine.IOutgoingMessage;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlException;
import com.ixderio.sql.SqlTxBase;
import com.ixderio.util.Shared;
import com.ixderio.ws.SoapUtils;
import com.ixderio.ws.SoapVersion;
import com.ixderio.wsa.EndpointReference;
import com.ixderio.wsa.MessageID;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The SQL representation of the WSRM repository.
 */
public class SqlWsrmStore implements IWsrmStore {
    
    /** The owner of data within the database. */
    private String itsOwner;
    
    /**
     * This method returns <code>true</code> if the database is available and <code>false</code> otherwise.
     */
    public boolean available() {
        SqlConnection connection = null;
        
        try {
            // Builds a single statement that takes COUNT(*) over each of the four tables with an
            // always-false filter. One round trip then fails if any table is missing or cannot be
            // reached. WHERE 1=0 means no real rows are counted, so the check costs little however
            // large the tables are.
            StringBuffer sqlBuffer = new StringBuffer(256);
            // TABLE: act_wsrm_seq
            sqlBuffer.append("SELECT COUNT(*) FROM ");
            sqlBuffer.append("act_wsrm_seq");
            sqlBuffer.append(" WHERE 1=0");
            // UNION joins the per-table selects into one query. Every branch has the same
            // single-column shape, which UNION requires.
            sqlBuffer.append("\nUNION\n");
            
            // TABLE: act_wsrm_ack
            sqlBuffer.append("SELECT COUNT(*) FROM ");
            sqlBuffer.append("act_wsrm_ack");
            sqlBuffer.append(" WHERE 1=0");
            sqlBuffer.append("\nUNION\n");
            
            // TABLE: act_wsrm_mes
            sqlBuffer.append("SELECT COUNT(*) FROM ");
            sqlBuffer.append("act_wsrm_mes");
            sqlBuffer.append(" WHERE 1=0");
            sqlBuffer.append("\nUNION\n");
            
            // TABLE: act_wsrm_mes_prop
            sqlBuffer.append("SELECT COUNT(*) FROM ");
            sqlBuffer.append("act_wsrm_mes_prop");
            // The last branch has no trailing UNION. Adding a table means appending UNION to the
            // branch before it, or the SQL ends with a dangling keyword.
            sqlBuffer.append(" WHERE 1=0");
            
            // The connection comes straight from the pool instead of through update or query, so
            // this method must hand it back itself in the finally block.
            connection = getConnection();
            // Only whether the query runs without an exception matters; the returned rows are
            // never read.
            connection.select(sqlBuffer.toString());
            return true;
        } catch (APIException ae) {
            // When invalidateIfNeeded returns true, the reference is cleared so that the finally
            // block skips release for this connection.
            if (connection != null && connection.invalidateIfNeeded(ae)) {
                connection = null;
            }
            Log.log(ApplicationMessages.EXCEPTION, ae);
            // Any APIException, including DATABASE_NOT_CONFIGURED from getConnection, is logged
            // and turned into false instead of being passed to the caller.
            return false;
        } finally {
            if (connection != null) connection.release();
        }
    }
        
    /**
     * This method saves the incoming <code>Sequence</code> into the data store.
     */
    public void save(final Sequence sequence, final boolean savePeer) throws APIException {
        // Auto-commit is off so that the sequence row, its ack ranges and, when requested, the
        // peer's rows are all committed together by the single commit at the end.
        SqlTxBase sqlTx = new SqlTxBase() {
            public void execute(SqlConnection connection) throws SQLException, APIException {
                connection.setAutoCommit(false);
                insertSequence(connection, sequence);
                insertAckRanges(connection, sequence.getIdentifier(), sequence.getAckRanges());                
                // The peer is written only when savePeer is true and a peer is attached. With
                // savePeer true and no peer, just the main sequence and its ranges are saved.
                if (savePeer) {
                    Sequence peer = sequence.getPeer();
                    if (peer != null) {
                        insertSequence(connection, peer);
                        insertAckRanges(connection, peer.getIdentifier(), peer.getAckRanges());
                    }
                }
                connection.getDBConnection().commit();
            }
        };
        
        // update runs execute with a connection for the configured database key. getDBKeyID throws
        // DATABASE_NOT_CONFIGURED before any SQL runs if no database is set up.
        SqlConnectionPool.update(getDBKeyID(), sqlTx);
    }

    /**
     * This method deletes the sequence identified by <code>sequenceId</code> from the data store.
     */
    public void deleteSequence(final String sequenceId, final boolean deleteMessages) throws APIException {
        SqlTxBase sqlTx = new SqlTxBase() {
            public void execute(SqlConnection connection) throws SQLException, APIException {
                // With auto-commit off, the two to four deletes, or the deletes plus the
                // dissociating update, form one unit that the commit at the end makes permanent.
                connection.setAutoCommit(false);
                
                // Delete ack ranges
                String keyStmt = "wsrm_delete_range";
                // Statements are cached on the connection under a key string. On a miss the SQL is
                // built, prepared and saved under that key, so each key must stay tied to exactly
                // one SQL text.
                PreparedStatement stmt = connection.retrievePreparedStatement(keyStmt);
                if (stmt == null) {
                    StringBuffer sqlBuffer = new StringBuffer(256);
                    synchronized (sqlBuffer) {
                        sqlBuffer.append("DELETE FROM ").append("act_wsrm_ack");
                        sqlBuffer.append(" WHERE ").append(AckRangeRecord.SEQUENCE_ID).append("=?");
                        sqlBuffer.append(" AND ").append(AckRangeRecord.OWNER).append("=?");
                    }
                    stmt = connection.getDBConnection().prepareStatement(sqlBuffer.toString());
                    connection.savePreparedStatement(keyStmt, stmt);
                }
                // Parameter 1 is the sequence id and parameter 2 the owner, matching the order of
                // the two placeholders.
                stmt.setString(1, sequenceId);
                stmt.setString(2, owner());
                stmt.executeUpdate();
                // clearParameters drops the bound values before the cached statement is reused by
                // a later call.
                stmt.clearParameters();
                
                // Delete sequence
                keyStmt = "wsrm_delete_sequence";
                stmt = connection.retrievePreparedStatement(keyStmt);
                if (stmt == null) {
                    StringBuffer sqlBuffer = new StringBuffer(256);
                    synchronized (sqlBuffer) {
                        sqlBuffer.append("DELETE FROM ").append("act_wsrm_seq");
                        sqlBuffer.append(" WHERE ").append(SequenceRecord.SEQUENCE_ID).append("=?");
                        sqlBuffer.append(" AND ").append(SequenceRecord.OWNER).append("=?");
                    }
                    stmt = connection.getDBConnection().prepareStatement(sqlBuffer.toString());
                    connection.savePreparedStatement(keyStmt, stmt);
                }
                stmt.setString(1, sequenceId);
                stmt.setString(2, owner());
                stmt.executeUpdate();
                stmt.clearParameters();
                
                // With deleteMessages true, the message rows and their properties are removed.
                // Otherwise the messages are kept but detached from the sequence.
                if (deleteMessages) {
                    // Delete message properties
                    keyStmt = "wsrm_delete_msgs_prop";
                    // Properties must go before their messages, because this DELETE finds its rows
                    // through a subquery on act_wsrm_mes. If the order were reversed, the subquery
                    // would match nothing and the property rows would remain.
                    stmt = connection.retrievePreparedStatement(keyStmt);
                    if (stmt == null) {
                        StringBuffer sqlBuffer = new StringBuffer(256);
                        synchronized (sqlBuffer) {
                            sqlBuffer.append("DELETE FROM ").append("act_wsrm_mes_prop");
                            sqlBuffer.append(" WHERE ").append(MsgPropRecord.MESSAGE_ID.getName());
                            sqlBuffer.append(" IN (SELECT ").append(MsgRecord.MESSAGE_ID);
                            sqlBuffer.append(" FROM ").append("act_wsrm_mes");
                            sqlBuffer.append(" WHERE ");
                            sqlBuffer.append(MsgRecord.SEQUENCE_ID.getName()).append("=?");
                            sqlBuffer.append(" AND ");
                            sqlBuffer.append(MsgRecord.OWNER.getName()).append("=?").append(')');
                            stmt = connection.getDBConnection().prepareStatement(sqlBuffer.toString());
                        }
                        connection.savePreparedStatement(keyStmt, stmt);
                    }
                    stmt.setString(1, sequenceId);
                    stmt.setString(2, owner());
                    stmt.executeUpdate();
                    stmt.clearParameters();
                    
                    // Delete messages
                    keyStmt = "wsrm_delete_msgs";
                    // This runs only after the property rows that reference these messages are
                    // gone, and it matches on the same sequence id and owner.
                    stmt = connection.retrievePreparedStatement(keyStmt);
                    if (stmt == null) {
                        StringBuffer sqlBuffer = new StringBuffer(256);
                        synchronized (sqlBuffer) {
                            sqlBuffer.append("DELETE FROM ").append("act_wsrm_mes");
                            sqlBuffer.append(" WHERE ").append(MsgRecord.SEQUENCE_ID.getName()).append("=?");
                            sqlBuffer.append(" AND ").append(MsgRecord.OWNER.getName()).append("=?");
                            stmt = connection.getDBConnection().prepareStatement(sqlBuffer.toString());
                        }
                        connection.savePreparedStatement(keyStmt, stmt);
                    }
                    stmt.setString(1, sequenceId);
                    stmt.setString(2, owner());
                    stmt.executeUpdate();
                    stmt.clearParameters();
                } else {
                    // The detaching update runs on this same connection, so it is committed
                    // together with the deletion of the sequence.
                    _dissociateMessagesFromSequence(sequenceId, connection);
                }
                connection.getDBConnection().commit();
            }
        };
 
        SqlConnectionPool.update(getDBKeyID(), sqlTx);
    }

    /**
     * This method marks the sequence <code>sequenceId</code> as terminated.
     */
    public void setTerminated(final String sequenceId) throws APIException {
        SqlTxBase sqlTx = new SqlTxBase() {
            public void execute(SqlConnection connection) throws SQLException, APIException {
                String keyStmt = "setTerminated";
                PreparedStatement stmt = connection.retrievePreparedStatement(keyStmt);
                if (stmt == null) {
                    StringBuffer sqlBuffer = new StringBuffer(256);
                    synchronized (sqlBuffer) {
                        // The 'terminated' literal is part of the SQL text, so only the ids are
                        // bound. fillInSequence compares the state column against this same
                        // string.
                        sqlBuffer.append("UPDATE ").append("act_wsrm_seq").append(" SET ");
                        sqlBuffer.append(SequenceRecord.STATE).append("='");
                        sqlBuffer.append("terminated").append("'");
                        sqlBuffer.append(" WHERE ").append(SequenceRecord.SEQUENCE_ID).append("=?");
                        sqlBuffer.append(" AND ").append(SequenceRecord.OWNER).append("=?");
                    }
                    stmt = connection.getDBConnection().prepareStatement(sqlBuffer.toString());
                    connection.savePreparedStatement(keyStmt, stmt);
                }
                stmt.setString(1, sequenceId);
                stmt.setString(2, owner());
                // A sequence id with no matching row is not treated as an error; the update simply
                // changes nothing.
                stmt.executeUpdate();
                stmt.clearParameters();
            }
        };

        SqlConnectionPool.update(getDBKeyID(), sqlTx);
    }

    /**
     * This method returns <code>true</code> if the sequence <code>sequenceId</code> has pending messages and
     * <code>false</code> otherwise.
     */
    public boolean hasPendingMessages(final String sequenceId) throws APIException {
        // A named local class lets the caller read the typed result field after the pool returns.
        // The same pattern appears in every method here that returns data.
        class Tx extends SqlTxBase {
            private boolean result;
            
            public void execute(SqlConnection connection) throws SQLException, APIException {
                String keyStmt = "hasPendingMessages";
                PreparedStatement stmt = connection.retrievePreparedStatement(keyStmt);
                if (stmt == null) {
                    StringBuffer sqlBuffer = new StringBuffer(256);
                    synchronized (sqlBuffer) {
                        sqlBuffer.append("SELECT ").append("COUNT(*)");
                        sqlBuffer.append(" FROM ").append("act_wsrm_mes");
                        sqlBuffer.append(" WHERE ").append(MsgRecord.SEQUENCE_ID.getName()).append("=?").append(" AND ");
                        sqlBuffer.append(MsgRecord.OWNER.getName()).append("=?");
                        stmt = connection.getDBConnection().prepareStatement(sqlBuffer.toString());
                    }
                    connection.savePreparedStatement(keyStmt, stmt);
                }

                stmt.setString(1, sequenceId);
                stmt.setString(2, owner());
                ResultSet results = stmt.executeQuery();
                try {
                    results.next();
                    // COUNT(*) always returns one row. The result is true when the count is
                    // nonzero.
                    result = results.getLong(1) > 0;
                } finally {
                    // Close failures are ignored so they cannot hide the count already read or an
                    // exception raised earlier.
                    try { results.close(); } catch (Exception ignore) { }
                }
            }
        }

        Tx tx = new Tx();
        SqlConnectionPool.query(getDBKeyID(), tx);
        return tx.result;
    }

    /**
     * This method marks the sequence <code>sequenceId</code> as not cacheable.
     */
    public void turnOffCacheable(final String sequenceId) throws APIException {
        SqlTxBase sqlTx = new SqlTxBase() {
            public void execute(SqlConnection connection) throws SQLException, APIException {
                String keyStmt = "turnOffCacheable";
                PreparedStatement stmt = connection.retrievePreparedStatement(keyStmt);
                if (stmt == null) {
                    StringBuffer sqlBuffer = new StringBuffer(256);
                    synchronized (sqlBuffer) {
                        sqlBuffer.append("UPDATE ").append("act_wsrm_seq").append(" SET ");
                        // Cacheable is stored as 'T' or 'F'. insertSequence writes 'T', and
                        // fillInSequence treats any value other than 'T' as not cacheable.
                        sqlBuffer.append(SequenceRecord.CACHEABLE).append("='F'");
                        sqlBuffer.append(" WHERE ").append(SequenceRecord.SEQUENCE_ID).append("=?");
                        sqlBuffer.append(" AND ").append(SequenceRecord.OWNER).append("=?");
                    }
                    stmt = connection.getDBConnection().prepareStatement(sqlBuffer.toString());
                    connection.savePreparedStatement(keyStmt, stmt);
                }

                stmt.setString(1, sequenceId);
                stmt.setString(2, owner());
                stmt.executeUpdate();
                stmt.clearParameters();
            }
        };

        SqlConnectionPool.update(getDBKeyID(), sqlTx);
    }

    /**
     * This method updates the highest message number received so far in sequence <code>sequenceId</code>.
     */
    public void updateHighestMessageNumber(final String sequenceId, final long highestMessageNumber) throws APIException {
        SqlTxBase sqlTx = new SqlTxBase() {
            public void execute(SqlConnection connection) throws SQLException, APIException {
                String keyStmt = "updateHighestMessageNumber";
                PreparedStatement stmt = connection.retrievePreparedStatement(keyStmt);
                if (stmt == null) {
                    StringBuffer sqlBuffer = new StringBuffer(256);
                    synchronized (sqlBuffer) {
                        sqlBuffer.append("UPDATE ").append("act_wsrm_seq").append(" SET ");
                        sqlBuffer.append(SequenceRecord.HIGHEST_MESSAGE_NUMBER).append("=?");
                        sqlBuffer.append(" WHERE ").append(SequenceRecord.SEQUENCE_ID).append("=?");
                        sqlBuffer.append(" AND ").append(SequenceRecord.OWNER).append("=?");
                    }
                    stmt = connection.getDBConnection().prepareStatement(sqlBuffer.toString());
                    connection.savePreparedStatement(keyStmt, stmt);
                }

                // The placeholder order differs from the other updates: the new number comes
                // first, then the sequence id, then the owner.
                stmt.setLong(1, highestMessageNumber);
                stmt.setString(2, sequenceId);
                stmt.setString(3, owner());
                stmt.executeUpdate();
                stmt.clearParameters();
            }
        };

        SqlConnectionPool.update(getDBKeyID(), sqlTx);
    }
    
    /**
     * This method updates the ack ranges for sequence <code>sequenceId</code>.
     * This delete all previous ack ranges and then save the provided ack ranges.
     */
    public void updateAckRanges(final String sequenceId, final List<AckRange> ackRanges) throws APIException {
        SqlTxBase sqlTx = new SqlTxBase() {
            public void execute(SqlConnection connection) throws SQLException, APIException {
                // The delete and the insert run on one uncommitted connection, so the set of
                // ranges is replaced as a unit. If auto-commit were on, a failure between the two
                // steps could leave the sequence with no ranges.
                connection.getDBConnection().setAutoCommit(false);                
                deleteAckRanges(connection, sequenceId);
                insertAckRanges(connection, sequenceId, ackRanges);
                connection.getDBConnection().commit();
            }
        };
        
        SqlConnectionPool.update(getDBKeyID(), sqlTx);
    }

    /**
     * This method returns a list of all sequence identifiers who have expired associated with the SoapStation owner id.
     */
    public List<String> retrievedExpiredSequenceIds() throws APIException {
        // The list is created outside the transaction and filled by execute, so the ids are in it
        // once query returns. If no rows match, the list is empty.
        final List<String> sequenceIds = new ArrayList<String>();

        SqlTxBase sqlTx = new SqlTxBase() {
            public void execute(SqlConnection connection) throws SQLException, APIException {
                String keyStmt = "retrievedExpiredSequenceIds";
                PreparedStatement stmt = connection.retrievePreparedStatement(keyStmt);
                if (stmt == null) {
                    StringBuffer sqlBuffer = new StringBuffer(256);
                    synchronized (sqlBuffer) {
                        sqlBuffer.append("SELECT ").append(SequenceRecord.SEQUENCE_ID);
                        sqlBuffer.append(" FROM ").append("act_wsrm_seq").append(" WHERE ");
                        sqlBuffer.append(SequenceRecord.OWNER.getName()).append("=?").append(" AND ");
                        // An expiration of 0 means the sequence never expires, so it is excluded.
                        // Any other expiration at or before now counts. Example: with now = 5000,
                        // rows holding 0 and 6000 are skipped and a row holding 5000 is returned.
                        sqlBuffer.append(SequenceRecord.EXPIRATION_TIME_MS.getName()).append("<>0").append(" AND ");
                        sqlBuffer.append(SequenceRecord.EXPIRATION_TIME_MS.getName()).append("<=?");
                        stmt = connection.getDBConnection().prepareStatement(sqlBuffer.toString());
                    }
                    connection.savePreparedStatement(keyStmt, stmt);
                }
                
                stmt.setString( 1, owner());
                // The current time is bound on each call, so the cached statement always compares
                // against the moment of execution.
                stmt.setLong(2, System.currentTimeMillis());
                ResultSet results = stmt.executeQuery();
                try {
                    while (results.next()) {
                        // A failure reading one row is logged and skipped, so the ids of the
                        // remaining rows are still collected.
                        try {
                            String sequenceId = results.getString(1);
                            sequenceIds.add(sequenceId);
                        } catch (Exception ex) {
                            Log.log(ApplicationMessages.EXCEPTION, ex);
                        }
                    }
                } finally {
                    try { results.close(); } catch (SQLException e) { SqlException.log(e); }
                }
            }
        };

        SqlConnectionPool.query(getDBKeyID(), sqlTx);
        return sequenceIds;
    }

    /**
     * This method returns a list of all sequence identifiers associated with the SoapStation owner id.
     */
    public List<String> retrievedSequenceIds() throws APIException {
        // Returns every sequence id for this owner, whatever its state or expiration; the list is
        // empty when there are none.
        final List<String> sequenceIds = new ArrayList<String>();

        SqlTxBase sqlTx = new SqlTxBase() {
            public void execute(SqlConnection connection) throws SQLException, APIException {
                String keyStmt = "retrievedSequenceIds";
                PreparedStatement stmt = connection.retrievePreparedStatement(keyStmt);
                if (stmt == null) {
                    StringBuffer sqlBuffer = new StringBuffer(256);
                    synchronized (sqlBuffer) {
                        sqlBuffer.append("SELECT ").append(SequenceRecord.SEQUENCE_ID);
                        sqlBuffer.append(" FROM ").append("act_wsrm_seq").append(" WHERE ");
                        sqlBuffer.append(SequenceRecord.OWNER.getName()).append("=?");
                        stmt = connection.getDBConnection().prepareStatement(sqlBuffer.toString());
                    }
                    connection.savePreparedStatement(keyStmt, stmt);
                }
                
                stmt.setString( 1, owner());
                ResultSet results = stmt.executeQuery();
                try {
                    while (results.next()) {
                        try {
                            String sequenceId = results.getString(1);
                            sequenceIds.add(sequenceId);
                        } catch (Exception ex) {
                            Log.log(ApplicationMessages.EXCEPTION, ex);
                        }
                    }
                } finally {
                    try { results.close(); } catch (SQLException e) { SqlException.log(e); }
                }
            }
        };

        SqlConnectionPool.query(getDBKeyID(), sqlTx);
        return sequenceIds;
    }

    /**
     * This method fills under the incoming <code>Sequence</code> with information retrieved from the database.
     * The incoming <code>Sequence</code> must be set with a valid sequence id, which is used to retrieve
     * the information from the database.
     */
    public void fillInSequence(final Sequence sequence) throws APIException {
        SqlTxBase sqlTx = new SqlTxBase() {
            public void execute(SqlConnection connection) throws SQLException, APIException {
                String keyStmt = "retrieve_sequence";
                PreparedStatement stmt = connection.retrievePreparedStatement(keyStmt);
                if (stmt == null) {
                    final StringBuffer sqlBuffer = new StringBuffer(256);
                    synchronized (sqlBuffer) {
                        sqlBuffer.append("SELECT ");
                        // Columns are listed in SequenceRecord.FIELDS order. The private
                        // fillInSequence reads them by each field's getIndex, which depends on
                        // this select keeping the same order.
                        for (int i = 0; i < SequenceRecord.FIELDS.length; i++) {
                            if (i > 0) sqlBuffer.append(',');
                            sqlBuffer.append(SequenceRecord.FIELDS[i].getName());
                        }
                        sqlBuffer.append(" FROM ").append("act_wsrm_seq").append(" WHERE ");
                        sqlBuffer.append(SequenceRecord.SEQUENCE_ID.getName()).append("=? AND ");
                        sqlBuffer.append(SequenceRecord.OWNER.getName()).append("=?");
                        stmt = connection.getDBConnection().prepareStatement(sqlBuffer.toString());
                    }
                    connection.savePreparedStatement(keyStmt, stmt);
                }
                
                stmt.setString(1, sequence.getIdentifier());
                stmt.setString(2, owner());
                ResultSet results = stmt.executeQuery();
                try {
                    // Only the first row is used. If there is no row, FAILED_TO_RETRIEVE_SEQ_BY_ID
                    // is thrown with the sequence id and the owner.
                    if (results.next()) {
                        // The overload is given the same connection, so the ack-range query runs
                        // inside this transaction.
                        fillInSequence(sequence, results, connection);
                    } else {
                        throw new APIException(WsrmMessages.FAILED_TO_RETRIEVE_SEQ_BY_ID, new Object[] { sequence.getIdentifier(), owner() });
                    }
                } finally {
                    try { results.close(); } catch (Exception ignore) {}
                }
            }
        };
 
        SqlConnectionPool.query(getDBKeyID(), sqlTx);
    }
    
    // Helper methods ------------------------------------------------------------------------------------------------

    /**
     * This convenience method saves the incoming <code>Sequence</code> into the data store.
     * 
     * @param connection the database connection.
     * @param sequence the sequence to save.
     */
    private void insertSequence(SqlConnection connection, Sequence sequence) throws APIException, SQLException {
        // Gets an INSERT covering SequenceRecord.FIELDS from the connection. Each column is then
        // bound at its field's index instead of a hand-counted position.
        PreparedStatement stmt = connection.retrieveInsertPreparedStatement("act_wsrm_seq", "act_wsrm_seq", SequenceRecord.FIELDS, null);
        stmt.setString(SequenceRecord.SEQUENCE_ID.getIndex(), sequence.getIdentifier());
        stmt.setString(SequenceRecord.OWNER.getIndex(), owner());

        stmt.setLong(SequenceRecord.CREATION_TIME_MS.getIndex(), sequence.getCreationTimeMs());
        stmt.setLong(SequenceRecord.EXPIRATION_TIME_MS.getIndex(), sequence.getExpirationTimeMs());
        // New rows always start as active and cacheable. setTerminated and turnOffCacheable change
        // those columns later.
        stmt.setString(SequenceRecord.STATE.getIndex(), "active");
        
        // Node type and direction are stored as short strings. fillInSequence maps 'ap' and
        // 'outbound' back and treats any other value as the other case.
        if (sequence.getNodeType() == Sequence.NodeType.ACCESS_POINT) {
            stmt.setString(SequenceRecord.NODE_TYPE.getIndex(), "ap");
        } else {
            stmt.setString(SequenceRecord.NODE_TYPE.getIndex(), "ms");
        }
        
        if (sequence.getDirection() == Sequence.Direction.INBOUND) {
            stmt.setString(SequenceRecord.DIRECTION.getIndex(), "inbound");
        } else {
            stmt.setString(SequenceRecord.DIRECTION.getIndex(), "outbound");
        }

        if (sequence.getAcksTo() == null) {
            // setNull needs the column's SQL type code, which is taken from the field's declared
            // type.
            stmt.setNull(SequenceRecord.ACKS_TO.getIndex(), SequenceRecord.ACKS_TO.getType().getCode());
        } else {
            // The endpoint reference is stored as a string produced with the element name AcksTo.
            // fillInSequence turns it back into an object with EndpointReference.fromString.
            stmt.setString(SequenceRecord.ACKS_TO.getIndex(), sequence.getAcksTo().toString("AcksTo"));
        }
        stmt.setLong(SequenceRecord.ACK_INTERVAL_MS.getIndex(), sequence.getAckIntervalMs());
        // Both counters start as NULL. They read back as 0, because ResultSet.getLong returns 0
        // for SQL NULL.
        stmt.setNull(SequenceRecord.LAST_MESSAGE_NUMBER.getIndex(), SequenceRecord.LAST_MESSAGE_NUMBER.getType().getCode());
        stmt.setNull(SequenceRecord.HIGHEST_MESSAGE_NUMBER.getIndex(), SequenceRecord.HIGHEST_MESSAGE_NUMBER.getType().getCode());

        if (sequence.getPeer() == null) {
            stmt.setNull(SequenceRecord.PEER_SEQUENCE_ID.getIndex(), SequenceRecord.PEER_SEQUENCE_ID.getType().getCode());
        } else {
            // Only the peer's identifier is stored. fillInSequence rebuilds the peer as a stub
            // that holds just this id.
            stmt.setString(SequenceRecord.PEER_SEQUENCE_ID.getIndex(), sequence.getPeer().getIdentifier());
        }

        // The SOAP version is stored as 1 for SOAP11, 2 for SOAP12 and 0 for anything else.
        stmt.setInt(SequenceRecord.SOAP_VERSION.getIndex(), soapVersionToInt(sequence.getSoapVersion()));

        if (sequence.getSender() == null) {
            stmt.setNull(SequenceRecord.SENDER_KEYID.getIndex(), SequenceRecord.SENDER_KEYID.getType().getCode());
        } else {
            // The sender is stored by its key id and is looked up again through the runtime
            // configuration manager when the sequence is loaded.
            stmt.setString(SequenceRecord.SENDER_KEYID.getIndex(), sequence.getSender().getKeyID());
        }
        stmt.setString(SequenceRecord.WSA_NAMESPACE_URI.getIndex(), sequence.getWsaNamespaceURI());
        stmt.setString(SequenceRecord.CACHEABLE.getIndex(), "T");
        stmt.setString(SequenceRecord.CREATED_ON.getIndex(), sequence.getCreatedOn());
        
        stmt.executeUpdate();
        stmt.clearParameters();
    }

    /**
     * This convenience method saves the incoming list of <code>AckRange</code>s into the data store.
     * 
     * @param connection the database connection.
     * @param ackRanges the ack ranges to save.
     */
    private void insertAckRanges(SqlConnection connection, String sqequenceId, List<AckRange> ackRanges) throws SQLException, APIException {
        // Each range becomes one batched row. When the size is 0 the loop does not run and an
        // empty batch is executed.
        PreparedStatement stmt = connection.retrieveInsertPreparedStatement("act_wsrm_ack", "act_wsrm_ack", AckRangeRecord.FIELDS, null);
        int size = BaseUtil.size(ackRanges);
        for (int i = 0; i < size; i++) {
            AckRange ackRange = ackRanges.get(i);
            // addBatch captures the current parameter set, so every range row gets the sequence
            // id, the owner and its own lower and upper bounds.
            AckRangeRecord.SEQUENCE_ID._setField(stmt, AckRangeRecord.SEQUENCE_ID.getIndex(), sqequenceId);
            AckRangeRecord.OWNER._setField(stmt, AckRangeRecord.OWNER.getIndex(), owner());
            stmt.setLong(AckRangeRecord.LOWER_RANGE.getIndex(), ackRange.getLower());
            stmt.setLong(AckRangeRecord.UPPER_RANGE.getIndex(), ackRange.getUpper());
            stmt.addBatch();
        }
        stmt.executeBatch();
        stmt.clearParameters();        
    }

    /**
     * This convenience method deletes all <code>AckRange</code>s associated with the incoming sequence id from the data store.
     * 
     * @param connection the database connection.
     * @param sequenceId the sequence id.
     */
     private void deleteAckRanges(SqlConnection connection, String sequenceId) throws SQLException, APIException {
        // This uses its own cache key, separate from wsrm_delete_range in deleteSequence, so each
        // key holds its own prepared copy of an equivalent DELETE.
        String keyStmt = "deleteAckRanges";
        PreparedStatement stmt = connection.retrievePreparedStatement(keyStmt);
        if (stmt == null) {
            StringBuffer sqlBuffer = new StringBuffer(256);
            synchronized (sqlBuffer) {
                sqlBuffer.append("DELETE FROM ").append("act_wsrm_ack").append(" WHERE ");
                sqlBuffer.append(AckRangeRecord.SEQUENCE_ID.getName()).append("=? AND ");
                sqlBuffer.append(AckRangeRecord.OWNER.getName()).append("=?");
                stmt = connection.getDBConnection().prepareStatement(sqlBuffer.toString());
            }
            connection.savePreparedStatement(keyStmt, stmt);
        }

        stmt.setString(1, sequenceId);
        stmt.setString(2, owner());
        stmt.executeUpdate();
        stmt.clearParameters();        
    }
    
    /**
     * This convenience method fills in the incoming <code>Sequence</code>.
     * 
     * @param sequence the sequence instance to fill in.
     * @param rs the result set
     * @param connection the database connection.
     */
    private void fillInSequence(Sequence sequence,  ResultSet rs, SqlConnection connection) throws SQLException, APIException {
        sequence.setExpirationTimeMs(rs.getLong(SequenceRecord.EXPIRATION_TIME_MS.getIndex()));
        sequence.setCreationTimeMs(rs.getLong(SequenceRecord.CREATION_TIME_MS.getIndex()));
        // Any state other than 'terminated' leaves the sequence's terminated flag as it was; the
        // flag is never set to false here.
        if ("terminated".equals(rs.getString(SequenceRecord.STATE.getIndex()))) {
            sequence.setTerminated(true);
        }
        if ("ap".equals(rs.getString(SequenceRecord.NODE_TYPE.getIndex()))) {
            sequence.setNodeType(Sequence.NodeType.ACCESS_POINT);
        } else {
            sequence.setNodeType(Sequence.NodeType.MANAGED_SERVICE);
        }
        if ("outbound".equals(rs.getString(SequenceRecord.DIRECTION.getIndex()))) {
            sequence.setDirection(Sequence.Direction.OUTBOUND);
        } else {
            sequence.setDirection(Sequence.Direction.INBOUND);
        }
        sequence.setAcksTo(EndpointReference.fromString(rs.getString(SequenceRecord.ACKS_TO.getIndex())));
        sequence.setAckIntervalMs(rs.getLong(SequenceRecord.ACK_INTERVAL_MS.getIndex()));
        // Counters inserted as NULL come back as 0 through getLong.
        sequence.setLastMessageNumber(rs.getLong(SequenceRecord.LAST_MESSAGE_NUMBER.getIndex()));
        sequence.setHighestMessageNumber(rs.getLong(SequenceRecord.HIGHEST_MESSAGE_NUMBER.getIndex()));        
        
        String peerSequenceId = rs.getString(SequenceRecord.PEER_SEQUENCE_ID.getIndex());
        // A NULL peer column leaves the sequence's peer untouched. Otherwise a stub Sequence that
        // holds only the peer's identifier is attached.
        if (peerSequenceId != null) {
            Sequence peer = new Sequence();
            peer.setIdentifier(peerSequenceId);
            peer.flagAsStub();
            sequence.setPeer(peer);
        }
        
        sequence.setSoapVersion(intToSoapVersion(rs.getInt(SequenceRecord.SOAP_VERSION.getIndex())));
        sequence.setWsaNamespaceURI(rs.getString(SequenceRecord.WSA_NAMESPACE_URI.getIndex()));
        
        String senderKeyId = rs.getString(SequenceRecord.SENDER_KEYID.getIndex());
        // Null or blank key ids are skipped, so no configuration lookup is made for sequences
        // saved without a sender.
        if (!BaseUtil.isBlank(senderKeyId)) {
            sequence.setSender(Shared.runtimeConfigMgr().findByKey(senderKeyId));
        }
        // Only the exact value 'T' gives true.
        sequence.setIsCacheable("T".equals(rs.getString(SequenceRecord.CACHEABLE.getIndex())));
        sequence.setCreatedOn(rs.getString(SequenceRecord.CREATED_ON.getIndex()));
        
        // Get ack ranges
        String keyStmt = "select_wsrm_ack_range";
        PreparedStatement stmt = connection.retrievePreparedStatement(keyStmt);
        if (stmt == null) {
            StringBuffer sqlBuffer = new StringBuffer(512);
            synchronized (sqlBuffer) {    
                sqlBuffer.append("SELECT ");
                for (int i = 0; i < AckRangeRecord.FIELDS.length; i++) {
                    if (i > 0) sqlBuffer.append(',');
                    sqlBuffer.append(AckRangeRecord.FIELDS[i].getName());
                }
                sqlBuffer.append(" FROM ").append("act_wsrm_ack");
                sqlBuffer.append(" WHERE ").append(AckRangeRecord.SEQUENCE_ID.getName()).append("=?");
                // The owner is written into the SQL text here, so only the sequence id is bound as
                // a parameter.
                sqlBuffer.append(" AND ").append(AckRangeRecord.OWNER.getName()).append("='");
                sqlBuffer.append(owner()).append("'");
                stmt = connection.getDBConnection().prepareStatement(sqlBuffer.toString());
                connection.savePreparedStatement(keyStmt, stmt);
            }
        }
        stmt.setString(1, sequence.getIdentifier());
        ResultSet results = stmt.executeQuery();
            try {
            List<AckRange> ackRanges = new ArrayList<AckRange>();
            // The sequence is always given a non-null list; it stays empty when no range rows
            // exist.
            sequence.setAckRanges(ackRanges);
            while (results.next()) {
                AckRange ackRange = new AckRange();
                ackRange.setLower(results.getLong(AckRangeRecord.LOWER_RANGE.getIndex()));
                ackRange.setUpper(results.getLong(AckRangeRecord.UPPER_RANGE.getIndex()));
                ackRanges.add(ackRange);
            }
            } finally {
            try { results.close(); } catch (Exception ignore) {}
            }
    }
    
    /**
     * This method saves the incoming <code>OutgoingMessage</code> and its properties into the data store.
     * The provided <code>OutgoingMessage</code> must be set with a message id before this method is
     * invoked because this information is used to update the persistent data store.
     */
    public void save(final IOutgoingMessage message) throws APIException {
        // insertMsg buffers the whole message body in a byte array, so messages that do not fit in
        // memory are rejected here, before any database work.
        if (!message.fitsInMemory()) {
            throw new APIClientException(RuntimeMessages.DOCUMENT_EXCEEDS_MEMORY_LIMIT);
        }
        
        SqlTxBase sqlTx = new SqlTxBase() {
            public void execute(SqlConnection connection) throws SQLException, APIException {
                connection.setAutoCommit(false);
                
                MessageID messageID = message.getMessageID();
                // The message id keys both the message row and every property row. A message
                // without one is refused before anything is inserted.
                if (messageID == null) {
                    throw new IllegalArgumentException("Messages must have a wsa:MessageID");
                }
                
                // The message row is inserted first and then its properties; both are committed
                // together.
                insertMsg(connection, message);
                insertMsgProps(connection, message);
                connection.getDBConnection().commit();
            }
        };
    
        SqlConnectionPool.update(getDBKeyID(), sqlTx);
    }
    
    // Helper methods --------------------------------------------------------------------------------------------    

    /**
     * This method creates the outgoing message and saves it into the data store. The outgoing
     * message is only created using the information available in the <code>MsgRecord</code> 
     * record.
     * 
     * @param connection the database connection.
     * @param message the message to save
     */
     private void insertMsg(SqlConnection connection, IOutgoingMessage message) throws APIException, SQLException {
        PreparedStatement stmt = connection.retrieveInsertPreparedStatement("act_wsrm_mes", "act_wsrm_mes", MsgRecord.FIELDS, null);
        
        MessageID messageID = message.getMessageID();
        String sequenceId = message.getSequenceID();
        // A message that is not yet in a sequence is stored with a NULL sequence id.
        // assignMessageToSequence fills it in later.
        if (sequenceId == null) {
            MsgRecord.SEQUENCE_ID._setNullField(stmt, MsgRecord.SEQUENCE_ID.getIndex());
        } else {
            stmt.setString(MsgRecord.SEQUENCE_ID.getIndex(), sequenceId);
        }
        stmt.setString(MsgRecord.OWNER.getIndex(), owner());
        long creationTimeMs = System.currentTimeMillis();
        stmt.setLong(MsgRecord.CREATION_TIME_MS.getIndex(), creationTimeMs);
        long expirationTimeMs;
        // A delivery duration of 0 means no expiry and is stored as 0. Otherwise seconds are
        // converted to an absolute time. Example: created at 1000000 with 30 seconds gives 1000000
        // + 30 * 1000 = 1030000.
        if (message.getMessageDeliveryDurationSec() == 0) {
            expirationTimeMs = 0L;
        } else {
            expirationTimeMs = creationTimeMs + message.getMessageDeliveryDurationSec() * 1000L;
        }
        stmt.setLong(MsgRecord.EXPIRATION_TIME_MS.getIndex(), expirationTimeMs);
        stmt.setString(MsgRecord.MESSAGE_ID.getIndex(), messageID.getValue());
        stmt.setLong(MsgRecord.SEQUENCE_MSG_NUMBER.getIndex(), message.getMessageNumber());
        stmt.setString(MsgRecord.WSA_NAMESPACE_URI.getIndex(), messageID.getNamespaceURI());
        stmt.setString(MsgRecord.STATE.getIndex(), "sending");
        // RETRANS_MUL encodes the backoff mode: 0 means exponential backoff is on and -1 means it
        // is off. doCreateOutgoingMessage and setWaitingForAck both act on the sign.
        if (message.getExponentialBackoff()) {
            stmt.setInt(MsgRecord.RETRANS_MUL.getIndex(), 0);
        } else {
            stmt.setInt(MsgRecord.RETRANS_MUL.getIndex(), -1);
        }
        stmt.setLong(MsgRecord.RETRANS_INTERVAL_MS.getIndex(), message.getBaseRetransmissionIntervalMs());
        // No retransmission time exists until setWaitingForAck computes one.
        stmt.setNull(MsgRecord.RETRANS_TIME_MS.getIndex(), MsgRecord.RETRANS_TIME_MS.getType().getCode());

        if (message.getSvcOperation() == null) {
            MsgRecord.SVC_OPERATION_KEYID._setNullField(stmt, MsgRecord.SVC_OPERATION_KEYID.getIndex());
        } else {
            stmt.setString(MsgRecord.SVC_OPERATION_KEYID.getIndex(), message.getSvcOperation().getKeyID());
        }
        if (message.getApplication() == null) {
            MsgRecord.APPLICATION_KEYID._setNullField(stmt, MsgRecord.APPLICATION_KEYID.getIndex());
        } else {
            stmt.setString(MsgRecord.APPLICATION_KEYID.getIndex(), message.getApplication().getKeyID());
        }
        MsgRecord.USERNAME._setField(stmt, MsgRecord.USERNAME.getIndex(), message.getUsername());
        MsgRecord.PWD._setField(stmt, MsgRecord.PWD.getIndex(), message.getPassword());

        if (message.getCertificateEntry() == null) {
            MsgRecord.CERTIFICATE_KEYID._setNullField(stmt, MsgRecord.CERTIFICATE_KEYID.getIndex());
        } else {
            stmt.setString(MsgRecord.CERTIFICATE_KEYID.getIndex(), message.getCertificateEntry().getKeyID());
        }
        
        MsgRecord.QUERY_STRING._setField(stmt, MsgRecord.QUERY_STRING.getIndex(), message.getQueryString());
        
        if (message.getSender() == null) {
            MsgRecord.SENDER_KEYID._setNullField(stmt, MsgRecord.SENDER_KEYID.getIndex());
        } else {
            stmt.setString(MsgRecord.SENDER_KEYID.getIndex(), message.getSender().getKeyID());
        }
        MsgRecord.ENDPOINT_LOCATION._setField(stmt, MsgRecord.ENDPOINT_LOCATION.getIndex(), message.getForcedEndpointLocation());
        // The message kind is reduced to the same 1, 2 or 0 SOAP version code used for sequences,
        // stored in the SOAP_VERSION column.
        MsgRecord.SOAP_VERSION._setField(stmt, MsgRecord.SOAP_VERSION.getIndex(), new Integer(messageKindToInt(message.getMessageKind())));
        if (message.getAccessPointNode() == null) {
            MsgRecord.ACCESS_POINT_KEYID._setNullField(stmt, MsgRecord.ACCESS_POINT_KEYID.getIndex());
        } else {
            stmt.setString(MsgRecord.ACCESS_POINT_KEYID.getIndex(), message.getAccessPointNode().getKeyID());
        }
        
        // The reported size is stored in MESSAGE_SIZE and is also used as the starting capacity of
        // the buffer below.
        int contentLength = message.getSize();
        MsgRecord.MESSAGE_SIZE._setField(stmt, MsgRecord.MESSAGE_SIZE.getIndex(), new Integer(contentLength));

        // copy the message content into a stream for the statement parameter
        ByteArrayOutputStream baos = new ByteArrayOutputStream(contentLength);
        message.writeToStream(baos);
        // The buffered bytes are wrapped in an input stream, so MESSAGE_BYTES is set from a stream
        // over the full content.
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        MsgRecord.MESSAGE_BYTES._setField(stmt, MsgRecord.MESSAGE_BYTES.getIndex(), bais);

        stmt.executeUpdate();
        stmt.clearParameters();
    }

    /**
     * This method saves all user-defined properties of the provided <code>OutgoingMessage</code>.
     */
    public void insertMsgProps(SqlConnection connection, IOutgoingMessage message) throws APIException, SQLException {
        // Each property becomes one batched row keyed by the message id, and each value is saved
        // through toString. A message with no properties executes an empty batch.
        PreparedStatement stmt = connection.retrieveInsertPreparedStatement("act_wsrm_mes_prop", "act_wsrm_mes_prop", MsgPropRecord.FIELDS, null);
        Iterator<? extends Map.Entry<String, ?>> it = message.propertyIterator();
        while (it.hasNext()) {
            Map.Entry<String, ?> propertyEntry = it.next();
            MsgPropRecord.MESSAGE_ID._setField(stmt, MsgPropRecord.MESSAGE_ID.getIndex(), message.getMessageID().getValue());
            MsgPropRecord.KEY._setField(stmt,MsgPropRecord.KEY.getIndex(), propertyEntry.getKey().toString());
            MsgPropRecord.VALUE._setField(stmt, MsgPropRecord.VALUE.getIndex(), propertyEntry.getValue().toString());
            stmt.addBatch();
                }
            stmt.executeBatch();
        stmt.clearParameters();
    }
    
    /**
     * This method retrieves the outgoing message identified by <code>sequenceId</code> and <code>messageNumber</code>.
     * 
     * @param sequenceId The unique sequence identifier of the message to retrieve.
     * @param messageNumber The unique message number in the sequence
     * @return IOutgoingMessage the retrieved message
     * @throws APIException thrown if error encountered
     */
    public IOutgoingMessage retrieveMessage(final String sequenceId, final long messageNumber) throws APIException {
        class Tx extends SqlTxBase {
            private IOutgoingMessage result;
            
            public void execute(SqlConnection connection) throws SQLException, APIException {
                String keyStmt = "wsrm_msg_by_seqid_msgnumb";
                PreparedStatement stmt = connection.retrievePreparedStatement(keyStmt);
                if (stmt == null) {
                    StringBuffer sqlBuffer = new StringBuffer(512);
                    synchronized (sqlBuffer) {    
                        sqlBuffer.append("SELECT ");
                        for (int i = 0; i < MsgRecord.FIELDS.length; i++) {
                            if (i > 0) sqlBuffer.append(',');
                            sqlBuffer.append(MsgRecord.FIELDS[i].getName());
                        }
                        sqlBuffer.append(" FROM ").append("act_wsrm_mes");
                        // The row is matched by sequence id, message number within that sequence,
                        // and owner.
                        sqlBuffer.append(" WHERE ").append(MsgRecord.SEQUENCE_ID.getName()).append("=? AND ");
                        sqlBuffer.append(MsgRecord.SEQUENCE_MSG_NUMBER.getName()).append("=? AND ");
                        sqlBuffer.append(MsgRecord.OWNER.getName()).append("=?");
                        stmt = connection.getDBConnection().prepareStatement(sqlBuffer.toString());
                    }
                    connection.savePreparedStatement(keyStmt, stmt);
                }
                
                stmt.setString(1, sequenceId);
                stmt.setLong(2, messageNumber);
                stmt.setString(3, owner());
                ResultSet results = stmt.executeQuery();
                try {
                    if (results.next()) {
                        result = createOutgoingMessage(results, connection);
                        } else {
                        // If no row exists, FAILED_TO_RETRIEVE_MSG is thrown with the sequence id
                        // and the message number.
                        throw new APIException(WsrmMessages.FAILED_TO_RETRIEVE_MSG, new Object[] { sequenceId, new Long(messageNumber) });
                    }
                } finally {
                    try { results.close(); } catch (Exception ignore) {}
                }
            }
        }
        
      Tx tx = new Tx();
      SqlConnectionPool.query(getDBKeyID(), tx);
      return tx.result;
    }

    /**
     * This method retrieves the outgoing message with identifier <code>messageID</code>.
     * 
     * @param messageID the unique message identifier of the message to retrieve.
     * @return IOutgoingMessage the retrieved message
     * @throws APIException thrown if error encountered
     */
    public IOutgoingMessage retrieveMessage(final String messageID) throws APIException {
        class Tx extends SqlTxBase {
            private IOutgoingMessage result;
            
            public void execute(SqlConnection connection) throws SQLException, APIException {
                String keyStmt = "wsrm_msg_msg_id";
                PreparedStatement stmt = connection.retrievePreparedStatement(keyStmt);
                if (stmt == null) {
                    StringBuffer sqlBuffer = new StringBuffer(512);
                    synchronized (sqlBuffer) {    
                        sqlBuffer.append("SELECT ");
                        for (int i = 0; i < MsgRecord.FIELDS.length; i++) {
                            if (i > 0) sqlBuffer.append(',');
                            sqlBuffer.append(MsgRecord.FIELDS[i].getName());
                        }
                        sqlBuffer.append(" FROM ").append("act_wsrm_mes");
                        sqlBuffer.append(" WHERE ").append(MsgRecord.MESSAGE_ID.getName()).append("=? AND ");
                        sqlBuffer.append(MsgRecord.OWNER.getName()).append("=?");
                        stmt = connection.getDBConnection().prepareStatement(sqlBuffer.toString());
                    }
                    connection.savePreparedStatement(keyStmt, stmt);
                }
                
                stmt.setString(1, messageID);
                stmt.setString(2, owner());
                ResultSet results = stmt.executeQuery();
                try {
                    if (results.next()) {
                        result = createOutgoingMessage(results, connection);
                    } else {
                        // A message id that has no row for this owner fails with
                        // FAILED_TO_RETRIEVE_MSG_BY_ID.
                        throw new APIException(WsrmMessages.FAILED_TO_RETRIEVE_MSG_BY_ID, new Object[] {messageID});
                    }
                } finally {
                    try { results.close(); } catch (Exception ignore) {}
                }
            }
        }
        
        Tx tx = new Tx();
        SqlConnectionPool.query(getDBKeyID(), tx);
        return tx.result;
    }

    /**
     * This method deletes the message with identifier <code>messageID</code> from the data store.
     * 
     * @param messageID The unique identifier of the message to delete.
     */
    public void deleteMessage(final String messageID) throws APIException {
        SqlTxBase sqlTx = new SqlTxBase() {
            public void execute(SqlConnection connection) throws SQLException, APIException {
                String keyStmt = "delete_message";
                PreparedStatement stmt = connection.retrievePreparedStatement(keyStmt);
                if (stmt == null) {
                    StringBuffer sqlBuffer = new StringBuffer(256);
                    synchronized (sqlBuffer) {
                        sqlBuffer.append("DELETE FROM ").append("act_wsrm_mes");
                        // Only the row in act_wsrm_mes that matches the message id and the owner
                        // is deleted.
                        sqlBuffer.append(" WHERE ").append(MsgRecord.MESSAGE_ID.getName()).append("=?");
                        sqlBuffer.append(" AND ").append(MsgRecord.OWNER.getName()).append("=?");
                        stmt = connection.getDBConnection().prepareStatement(sqlBuffer.toString());
                    }
                    connection.savePreparedStatement(keyStmt, stmt);
                }
                stmt.setString(1, messageID);
                stmt.setString(2, owner());
                stmt.executeUpdate();
                stmt.clearParameters();            
            } 
        };
 
        SqlConnectionPool.update(getDBKeyID(), sqlTx);
    }

    /**
     * This method creates the outgoing message along with its associated properties. The outgoing
     * message is only created using the information available in the <code>MsgRecord</code> 
     * and <code>MsgPropRecord</code> records.
     * 
     * @param rs the result set with outgoing message record retrieved from the database.
     * @param connection the database connection.
     * @return outgoing message created from the information in the database
     * @throws SQLException
     * @throws APIException
     */
    private IOutgoingMessage createOutgoingMessage(ResultSet rs, SqlConnection connection) 
    throws SQLException, APIException {

        return doCreateOutgoingMessage(rs, connection);
    }

    /**
     * This method creates the outgoing message along with its associated properties. The outgoing
     * message is only created using the information available in the <code>MsgRecord</code> 
     * and <code>MsgPropRecord</code> records.
     * 
     * @param rs the result set with outgoing message record retrieved from the database.
     * @param connection the sql connection.
     * @return outgoing message created from the information in the database
     * @throws SQLException
     * @throws APIException
     */
    private IOutgoingMessage doCreateOutgoingMessage(ResultSet rs, SqlConnection connection) throws APIException, SQLException {
        // access the configuration manager, which is used to find all configuration artifacts referenced by the message
        IConfigMgr configMgr = Shared.runtimeConfigMgr();
        
        // create outgoing message
        SqlOutgoingMessage message = new SqlOutgoingMessage();
        // MessageID is rebuilt from the stored namespace URI and value, the two parts that
        // insertMsg saved.
        message.setMessageID(new MessageID(rs.getString(MsgRecord.WSA_NAMESPACE_URI.getIndex()), rs.getString(MsgRecord.MESSAGE_ID.getIndex())));
        message.setSequenceID(rs.getString(MsgRecord.SEQUENCE_ID.getIndex()));
        message.setCreationTimeMs(rs.getLong(MsgRecord.CREATION_TIME_MS.getIndex()));
        message.setExpirationTimeMs(rs.getLong(MsgRecord.EXPIRATION_TIME_MS.getIndex()));
        message.setMessageNumber(rs.getLong(MsgRecord.SEQUENCE_MSG_NUMBER.getIndex()));
        message.setBaseRetransmissionIntervalMs(rs.getLong(MsgRecord.RETRANS_INTERVAL_MS.getIndex()));
        // Backoff is on for any non-negative multiplier. So the 0 written by insertMsg and by
        // dissociation, and the 1 written by assignMessageToSequence, all read as on, and -1 reads
        // as off.
        message.setExponentialBackoff(rs.getLong(MsgRecord.RETRANS_MUL.getIndex()) >= 0);
        
        String svcOperationKeyID = rs.getString(MsgRecord.SVC_OPERATION_KEYID.getIndex());
        // Each configuration reference is resolved only when its key column is not NULL, and is
        // cast to the type that column refers to.
        if (svcOperationKeyID != null) {
            message.setSvcOperation((SvcOperation)configMgr.get(svcOperationKeyID));
        }
        
        String applicationKeyID = rs.getString(MsgRecord.APPLICATION_KEYID.getIndex());
        if (applicationKeyID != null) {
            message.setApplication((Application)configMgr.get(applicationKeyID));
        }
        
        message.setUsername(rs.getString(MsgRecord.USERNAME.getIndex()));
        message.setPassword(rs.getString(MsgRecord.PWD.getIndex()));

        String certificateKeyID = rs.getString(MsgRecord.CERTIFICATE_KEYID.getIndex());
        if (certificateKeyID != null) {
            message.setCertificate((CertificateEntry)configMgr.get(certificateKeyID));
        }
        message.setQueryString(rs.getString(MsgRecord.QUERY_STRING.getIndex()));

        String senderKeyID = rs.getString(MsgRecord.SENDER_KEYID.getIndex());
        if (senderKeyID != null) {
            message.setSender(configMgr.get(senderKeyID));
        }
        
        message.setForcedEndpointLocation(rs.getString(MsgRecord.ENDPOINT_LOCATION.getIndex()));
        
        String accessPointNodeKeyID = rs.getString(MsgRecord.ACCESS_POINT_KEYID.getIndex());
        if (accessPointNodeKeyID != null) {
            message.setAccessPointNode((AccessPointNode)configMgr.get(accessPointNodeKeyID));
        }
        // The SOAP_VERSION column holds the 1, 2 or 0 code written by messageKindToInt; it is
        // turned back into a message kind here.
        message.setMessageKind(intToMessageKind(rs.getInt(MsgRecord.SOAP_VERSION.getIndex())));
                
        // Set message stream
        message.setMessageStream(rs.getBinaryStream(MsgRecord.MESSAGE_BYTES.getIndex()));
        
        // Get message properties
        String keyStmt = "select_wsrm_msg_props";
        PreparedStatement stmt = connection.retrievePreparedStatement(keyStmt);
        if (stmt == null) {
            StringBuffer sqlBuffer = new StringBuffer(512);
            synchronized (sqlBuffer) {
                sqlBuffer.append("SELECT ");
                for (int i = 0; i < MsgPropRecord.FIELDS.length; i++) {
                    if (i > 0) sqlBuffer.append(',');
                    sqlBuffer.append(MsgPropRecord.FIELDS[i].getName());
                }
                sqlBuffer.append(" FROM ").append("act_wsrm_mes_prop");
                sqlBuffer.append(" WHERE ").append(MsgPropRecord.MESSAGE_ID.getName());
                sqlBuffer.append("=?");
                stmt = connection.getDBConnection().prepareStatement(sqlBuffer.toString());
                connection.savePreparedStatement(keyStmt, stmt);
            }
        }
        // Properties are matched by message id alone, with no owner condition.
        stmt.setString(1, message.getMessageID().getValue());
        ResultSet results = stmt.executeQuery();
        try {
            List<Map.Entry<String, Object>> properties = new ArrayList<Map.Entry<String, Object>>();
            message.setProperties(properties);
            while (results.next()) {
                String key = results.getString(MsgPropRecord.KEY.getIndex());
                String value = results.getString(MsgPropRecord.VALUE.getIndex());
                // Values come back as strings, whatever type they had when saved, because
                // insertMsgProps stored their toString form.
                properties.add(new IOutgoingMessage.Property(key, value));
            }
                } finally {
            try { results.close(); } catch (Exception ignore) {}
                }
        
        // Mark this message as fully populated
        message.populateCompleted();

        return message;
    }

    /**
     * This method deletes all messages from the sequence identified by <code>sequenceId</code> and which
     * message numbers belong to the list of <code>AckRange</code>s.
     */
    public void deleteMessages(final String sequenceId, final List<AckRange> ackRanges) throws APIException {
        // An empty range list returns at once, because the loop below would otherwise leave an
        // empty 'AND ()' clause.
        final int size = BaseUtil.size(ackRanges);
        if (size == 0) return;
        
        SqlTxBase sqlTx = new SqlTxBase() {
            public void execute(SqlConnection connection) throws SQLException, APIException {
                // The SQL changes with the number of ranges, so it is built and prepared on every
                // call instead of cached, and the statement is closed in finally.
                StringBuffer sqlBuffer = new StringBuffer(128);
                synchronized (sqlBuffer) {    
                    sqlBuffer.append("DELETE FROM ").append("act_wsrm_mes");
                    sqlBuffer.append(" WHERE ").append(MsgRecord.SEQUENCE_ID.getName()).append("=?");
                    sqlBuffer.append(" AND ").append(MsgRecord.OWNER.getName()).append("=?");
                    sqlBuffer.append(" AND (");
                    for (int i = 0; i < size; i++) {
                        AckRange  ackRange = ackRanges.get(i);
                        if (i > 0) sqlBuffer.append(" OR ");
                        // Bounds are written as numeric literals, and BETWEEN includes both ends.
                        // Example: ranges 1-3 and 5-5 give ((n BETWEEN 1 AND 3) OR (n BETWEEN 5
                        // AND 5)), which deletes messages 1, 2, 3 and 5.
                        sqlBuffer.append("(").append(MsgRecord.SEQUENCE_MSG_NUMBER).append(" BETWEEN ");
                        sqlBuffer.append(ackRange.getLower()).append(" AND ");
                        sqlBuffer.append(ackRange.getUpper()).append(")");
                    }
                    sqlBuffer.append(')');
                }

                PreparedStatement stmt = connection.getDBConnection().prepareStatement(sqlBuffer.toString());
                try {
                    stmt.setString(1, sequenceId);
                    stmt.setString(2, owner());
                    stmt.execute();
                } finally {
                    try { stmt.close(); } catch (Exception ignore) {}
                }
            }
        };
 
        SqlConnectionPool.update(getDBKeyID(), sqlTx);
    }

    /**
     * This method assigns an existing message identified by <code>messageID</code> to a sequence identified by
     * <code>sequenceId</code> with the message number <code>messageNumber</code>, and sets the endpoint
     * location <code>endpointLocation</code> of its intended recipient.
     */
    public void assignMessageToSequence(final MessageID messageID, final String sequenceId, final long messageNumber, final String endpointLocation) throws APIException {
        SqlTxBase sqlTx = new SqlTxBase() {
            public void execute(SqlConnection connection) throws SQLException, APIException {
                String keyStmt = "assign_msg_to_seq";
                PreparedStatement stmt = connection.retrievePreparedStatement(keyStmt);
                if (stmt == null) {
                    StringBuffer sqlBuffer = new StringBuffer(256);
                    synchronized (sqlBuffer) {
                        sqlBuffer.append("UPDATE ").append("act_wsrm_mes").append(" SET ");
                        // Sets the multiplier to 1, so the next setWaitingForAck waits one base
                        // interval and then doubles. The same update also sets the sequence id,
                        // the message number and the target endpoint.
                        sqlBuffer.append(MsgRecord.RETRANS_MUL.getName()).append("=1,");
                        sqlBuffer.append(MsgRecord.SEQUENCE_ID.getName()).append("=?,");
                        sqlBuffer.append(MsgRecord.SEQUENCE_MSG_NUMBER.getName()).append("=?,");
                        sqlBuffer.append(MsgRecord.ENDPOINT_LOCATION.getName()).append("=?");
                        sqlBuffer.append(" WHERE ").append(MsgRecord.MESSAGE_ID.getName()).append("=?");
                            stmt = connection.getDBConnection().prepareStatement( sqlBuffer.toString() );
                        }
                    connection.savePreparedStatement(keyStmt, stmt);
                    }

                stmt.setString(1, sequenceId);
                stmt.setLong(2, messageNumber);
                stmt.setString(3, endpointLocation);
                // The message is matched by its id alone.
                stmt.setString(4, messageID.getValue());
                stmt.executeUpdate();
                stmt.clearParameters();
                }
            };
 
        SqlConnectionPool.update(getDBKeyID(), sqlTx);
    }

    /**
     * This method dissociates all messages which belong to the sequence identified
     * by <code>sequenceId</code>. These messages are reset to their state prior to being assigned to a sequence.
     */
    public void dissociateMessagesFromSequence(final String sequenceId) throws APIException {
        SqlTxBase sqlTx = new SqlTxBase() {
            public void execute(SqlConnection connection) throws SQLException, APIException {
                // The shared helper runs on a connection of its own here. deleteSequence calls the
                // same helper inside its own transaction.
                _dissociateMessagesFromSequence(sequenceId, connection);
            }
        };
    
        SqlConnectionPool.update(getDBKeyID(), sqlTx);
    }

    /**
     * This method does what <code>dissociateMessagesFromSequence</code> does, using the given connection.
     */
    private void _dissociateMessagesFromSequence(String sequenceId, SqlConnection connection) throws SQLException, APIException {
            String keyStmt = "dissociate_msgs_from_seq";
            PreparedStatement stmt = connection.retrievePreparedStatement(keyStmt);
            if (stmt == null) {
                StringBuffer sqlBuffer = new StringBuffer(256);
                synchronized (sqlBuffer) {
                    sqlBuffer.append("UPDATE ").append("act_wsrm_mes").append(" SET ");
                    // Clearing the sequence id and number puts messages back in the unassigned
                    // shape that insertMsg gives messages without a sequence. The multiplier of 0
                    // is treated as 1 by the next setWaitingForAck.
                    sqlBuffer.append(MsgRecord.SEQUENCE_ID.getName()).append("=NULL,");
                    sqlBuffer.append(MsgRecord.SEQUENCE_MSG_NUMBER.getName()).append("=NULL,");
                    sqlBuffer.append(MsgRecord.RETRANS_MUL.getName()).append("=0");
                    sqlBuffer.append(" WHERE ").append(MsgRecord.SEQUENCE_ID.getName()).append("=?");
                    sqlBuffer.append(" AND ").append(MsgRecord.OWNER.getName()).append("=?");
                    stmt = connection.getDBConnection().prepareStatement( sqlBuffer.toString() );
                }
                connection.savePreparedStatement(keyStmt, stmt);
                }
            stmt.setString(1, sequenceId);
            stmt.setString(2, owner());
            stmt.executeUpdate();
            stmt.clearParameters();
        }

    /**
     * This method updates the message state to sending using the provided message identifier.
     */
    public void setSending(final MessageID messageID) throws APIException {
        SqlTxBase sqlTx = new SqlTxBase() {
            public void execute(SqlConnection connection) throws SQLException, APIException {
        String keyStmt = "update_wsrm_msg_sending";
                PreparedStatement stmt = connection.retrievePreparedStatement(keyStmt);
        if (stmt == null) {
            StringBuffer sqlBuffer = new StringBuffer(256);
            synchronized (sqlBuffer) {
                        sqlBuffer.append("UPDATE ").append("act_wsrm_mes").append(" SET ");
                sqlBuffer.append(MsgRecord.STATE.getName()).append("=?");
                sqlBuffer.append(" WHERE ").append(MsgRecord.MESSAGE_ID.getName()).append("=?");
                stmt = connection.getDBConnection().prepareStatement( sqlBuffer.toString() );
            }
            connection.savePreparedStatement(keyStmt, stmt);
        }
        
                // The state is bound as a parameter here, while setTerminated writes its literal
                // into the SQL text.
                stmt.setString(1, "sending");
                stmt.setString(2, messageID.getValue());
                stmt.executeUpdate();
                stmt.clearParameters();
                }
            };
            
        SqlConnectionPool.update(getDBKeyID(), sqlTx);
    }

    /**
     * This method updates the message state to waiting for ack using the provided message identifier. It also
     * returns the retransmission time, which is the time after which the message is deemed unacknowledged and
     * therefore requires retransmission. The value of the retransmission time in milliseconds is
     * <code>System.currentTimeMillis()</code> + <code>retransmission interval</code> * <code>exponential</code>,
     * where <code>exponential</code> starts at 1 and doubles (up to 16) on each call if exponential backoff
     * is turned on for the message; otherwise it is 1.
     * A <code>MessageExpiredException</code> is thrown if the message has expired.
     */
    public long setWaitingForAck(final MessageID messageID) throws APIException, MessageExpiredException {
        class Tx extends SqlTxBase {
            private long result;
            
            public void execute(SqlConnection connection) throws SQLException, APIException {
                long retransmissionTimeMs;
                String keyStmt = "select_wsrm_msg_retrans";
                PreparedStatement stmt = connection.retrievePreparedStatement(keyStmt);        
                if (stmt == null) {
                    StringBuffer sqlBuffer = new StringBuffer(256);
                    synchronized (sqlBuffer) {
                        // Expiration, multiplier and base interval are read by position as columns
                        // 1, 2 and 3, in that order.
                        sqlBuffer.append("SELECT ").append(MsgRecord.EXPIRATION_TIME_MS).append(',');
                        sqlBuffer.append(MsgRecord.RETRANS_MUL).append(',');
                        sqlBuffer.append(MsgRecord.RETRANS_INTERVAL_MS);
                        sqlBuffer.append(" FROM ").append("act_wsrm_mes").append(" WHERE ");
                        sqlBuffer.append(MsgRecord.MESSAGE_ID).append("=?");
                        stmt = connection.getDBConnection().prepareStatement(sqlBuffer.toString());
                    }
                    connection.savePreparedStatement(keyStmt, stmt);
                }

                stmt.setString(1, messageID.getValue());
                ResultSet results = stmt.executeQuery();
                int exponential;
                long retransmissionIntervalMs; 
                try {
                    if (results.next()) {
                        long expirationTimeMs = results.getLong(1);
                        // An expiration of 0 never expires. A positive value at or before now
                        // throws MessageExpiredException before the update, so the stored state is
                        // left as it was.
                        if (expirationTimeMs > 0 && expirationTimeMs <= System.currentTimeMillis()) {
                            throw new MessageExpiredException();
                        }
        
                        exponential = results.getInt(2);
                        retransmissionIntervalMs = results.getLong(3);
                    } else {
                        // A message id with no row fails here, before any update is attempted.
                        throw new APIException(WsrmMessages.FAILED_TO_RETRIEVE_MSG_BY_ID, new Object[] { messageID });
                    }
                } finally {
                    try { results.close(); } catch (Exception ignore) {}
                }
        
                // The second statement reuses the same connection inside this execute call.
                keyStmt = "update_wsrm_msg_waiting_for_ack";
                stmt = connection.retrievePreparedStatement(keyStmt);
        if (stmt == null) {
            StringBuffer sqlBuffer = new StringBuffer(256);
            synchronized (sqlBuffer) {
                sqlBuffer.append("UPDATE ").append("act_wsrm_mes").append(" SET ");
                sqlBuffer.append(MsgRecord.STATE.getName()).append("=?,");
                sqlBuffer.append(MsgRecord.RETRANS_MUL.getName()).append("=?,");
                sqlBuffer.append(MsgRecord.RETRANS_TIME_MS.getName()).append("=?");
                sqlBuffer.append(" WHERE ").append(MsgRecord.MESSAGE_ID.getName()).append("=?");
                stmt = connection.getDBConnection().prepareStatement( sqlBuffer.toString() );
            }
            connection.savePreparedStatement(keyStmt, stmt);
        }
        
        // A non-negative multiplier means backoff is on, and the wait is the base interval times
        // the multiplier.
        if (exponential >= 0) {
            // A stored 0 is treated as 1, so the first wait is one base interval.
            if (exponential == 0) exponential = 1;
            retransmissionTimeMs = System.currentTimeMillis() + retransmissionIntervalMs * exponential;
            // Doubling stops at 16. Example: with a 2000 ms interval the waits are 2000, 4000,
            // 8000, 16000 and then 32000 on every later call, because the stored value stays at
            // 16.
            if (exponential < 16) exponential *= 2;
        } else {
            // A negative multiplier gives a fixed wait of one interval, and the -1 is written back
            // unchanged.
            retransmissionTimeMs = System.currentTimeMillis() + retransmissionIntervalMs;
        }    
        
                stmt.setString(1, "waiting_for_ack");
                // The updated multiplier is stored so the next call continues the sequence of
                // doublings.
                stmt.setInt(2, exponential);
                stmt.setLong(3, retransmissionTimeMs);
                stmt.setString(4, messageID.getValue());
                stmt.executeUpdate();
                stmt.clearParameters();
                
                // The caller receives the same absolute time that was written to RETRANS_TIME_MS.
                result = retransmissionTimeMs;
            }
        }
        
        Tx tx = new Tx();
        SqlConnectionPool.query(getDBKeyID(), tx);
        return tx.result;
    }

    /**
     * This method retrieves a list of <code>MessageInfo</code> objects from the data store that 
     * represent all messages of this owner in the data store. Only the message
     * identifier, retransmission time, expiration time and the service operation that produced the message are 
     * populated in each <code>MessageInfo</code> object.
     */
    public List<MessageInfo> retrieveMessagesToSend() throws APIException { 
        class Tx extends SqlTxBase {
            private List<MessageInfo> result;
            
            public void execute(SqlConnection connection) throws SQLException, APIException {            
                // A plain Statement is built and run on each call, with the owner written into the
                // SQL text; the result set and the statement are both closed in finally.
                final StringBuffer sqlBuffer = new StringBuffer(256);
                Statement stmt = null;
                ResultSet results = null;
                
                synchronized (sqlBuffer) {    
                    sqlBuffer.append("SELECT ").append(MsgRecord.MESSAGE_ID).append(',');
                    sqlBuffer.append(MsgRecord.RETRANS_TIME_MS).append(',');
                    sqlBuffer.append(MsgRecord.EXPIRATION_TIME_MS).append(',');
                    sqlBuffer.append(MsgRecord.SVC_OPERATION_KEYID);
                    sqlBuffer.append(" FROM ").append("act_wsrm_mes").append(" WHERE ");
                    sqlBuffer.append(MsgRecord.OWNER.getName()).append("='").append(owner()).append("'");
                }
                
                try {
                    stmt = connection.getDBConnection().createStatement();
                    results = stmt.executeQuery(sqlBuffer.toString());

                    List<MessageInfo> messageInfos = new ArrayList<MessageInfo>();
                    // Every row for this owner is returned, whatever its state, and only four
                    // columns are read.
                    while (results.next()) {
                        MessageInfo msgInfo = new MessageInfo();
                        msgInfo.messageID = results.getString(1);
                        // Messages that have never waited for an ack hold NULL here, which getLong
                        // returns as 0.
                        msgInfo.retransTimeMs = results.getLong(2);  
                        msgInfo.expirationTimeMs = results.getLong(3);
                        msgInfo.svcOperationKeyID = results.getString(4);
                        messageInfos.add(msgInfo);
                    }
                    result = messageInfos;
                } finally {
                    try { if (results != null) results.close(); } catch (Exception ignore) {}
                    try { if (stmt != null) stmt.close(); } catch (Exception ignore) {}
                }
            }
        }

        Tx tx = new Tx();
        SqlConnectionPool.query(getDBKeyID(), tx);
        return tx.result;
    }

    // converters --------------------------------------------------------------------------------------

    private IMessageKind intToMessageKind(int value) {
        // Codes 1 and 2 map to the SOAP 1.1 and 1.2 message kinds. Any other value, including the
        // 0 written for unknown versions, becomes UNKNOWN.
        IMessageKind messageKind = MessageKind.UNKNOWN;
        if (value == 1) messageKind = MessageKind.XML_SOAP11;
        else if (value == 2) messageKind = MessageKind.XML_SOAP12;
        return messageKind;
    }
    
    private SoapVersion intToSoapVersion(int value) {
        // Reverses soapVersionToInt: 1 gives SOAP11, 2 gives SOAP12 and any other code gives
        // UNKNOWN.
        SoapVersion sv = SoapVersion.UNKNOWN;
        if (value == 1) sv = SoapVersion.SOAP11;
        else if (value == 2) sv = SoapVersion.SOAP12;
        return sv;
    }
    
    private int messageKindToInt(IMessageKind messageKind) {
        // The message kind is first converted to a SoapVersion, so messages and sequences share
        // one numeric code.
        SoapVersion sv = SoapUtils.toSoapVersion(messageKind);
        return soapVersionToInt(sv);
    }

    private int soapVersionToInt(SoapVersion sv) {
        // 0 is the code for any version other than SOAP11 or SOAP12.
        int kind = 0;
        if (sv == SoapVersion.SOAP11) kind = 1;
        else if (sv == SoapVersion.SOAP12) kind = 2;
        return kind;
    }

    // Miscellaneous private methods -------------------------------------------------------------------------

    private String owner() throws APIException {
        // The id is read once from the design singleton and kept in itsOwner; later calls reuse
        // the stored value.
        if (itsOwner == null) {
            itsOwner = ProductSettings.designSingleton().getInstanceID();
        }
        // When assertions are enabled, this checks that the design-time and runtime instance ids
        // agree, since rows written under one id would not match owner-filtered queries made under
        // the other.
        assert BaseUtil.equals(itsOwner, ProductSettings.runtimeSingleton().getInstanceID());
        return itsOwner;
    }

    private SqlConnection getConnection() throws APIException {
        // Used only by available(). It throws when no database is configured or when the pool
        // returns no connection for the key.
        DBConfig config = SoapStationSettings.instance()._getDBConfig();
        if (config == null) {
            throw new APIException(SqlMessages.DATABASE_NOT_CONFIGURED);
        }
        SqlConnection connection = SqlConnectionPool.getConnection(config.getKeyID());
        if (connection == null) {
            throw new APIException(WsrmMessages.FAILED_TO_GET_DB_CONNECTION);
        }
        return connection;
    }
        
    private String getDBKeyID() throws APIException {
        // The configuration is read again on every call, so a missing database shows up as
        // DATABASE_NOT_CONFIGURED at the start of each operation.
        DBConfig config = SoapStationSettings.instance()._getDBConfig();
        if (config == null) {
            throw new APIException(SqlMessages.DATABASE_NOT_CONFIGURED);
        }
        return config.getKeyID();
    }
}
