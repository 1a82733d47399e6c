/*
 * An insert statement used as a probe that prints the connection's generated-keys type and
 * effective database type to a writer. buildSqlStatementString supplies a parameterised insert
 * into properties, but populate binds no parameters, and the overridden execute never runs the
 * prepared statement. As a result, no row is written by this class. getPreparedStatementKey
 * returns the class name, so every instance, on every database type, uses one key.
 */
package com.ixderio.support;

import com.ixderio.APIException;
import com.ixderio.sql.DBType;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlInsertKeyGenStatement;
import com.ixderio.sql.SqlStatement;

import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * An insert statement that does not insert anything; on execution it
 * reports the connection's generated keys type and database type.
 */
class SqlSupportInsertTestStatement extends SqlInsertKeyGenStatement {

    //*************************************************************************
    // Constructors
    //*************************************************************************
    public SqlSupportInsertTestStatement (final PrintWriter p_writer) throws APIException {
        // Only stores the writer; the constructor does no database work.
        itsWriter = p_writer;
    }
    //*************************************************************************
    // SqlInsertKeyGenStatement methods
    //*************************************************************************

    public Object getPreparedStatementKey (final DBType p_dbType) throws APIException {
        return getClass ().getName ();
    }

    protected String getInsertTableName () throws APIException {
        return "properties";
    }

    protected String buildSqlStatementString (final DBType p_dbType) throws APIException {
        return "INSERT INTO properties (name, value) VALUES (?,?)";
    }

    protected int populate (
        final SqlConnection p_conn,
        final PreparedStatement p_ps,
        final int p_startCol) throws SQLException, APIException {
        // Returning the start column unchanged reports that no parameters were bound.
        return p_startCol;
    }

    protected void execute (
        final SqlConnection p_connection, 
        final SqlStatement.StatementEntry p_statementEntry,
        final PreparedStatement p_preparedStatement ) throws SQLException, APIException {
        // The leading blank line separates this report from whatever the writer already holds.
        itsWriter.println ();
        itsWriter.print ("InsertKeyGenType = ");
        itsWriter.println (p_connection.getGeneratedKeysType());
        itsWriter.print ("EffectiveDBType = ");
        itsWriter.println (p_connection.getDBType());
    }
    private PrintWriter itsWriter;
}
