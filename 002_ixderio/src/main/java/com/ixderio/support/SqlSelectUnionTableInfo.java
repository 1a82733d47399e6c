/*
 * Prints a union query's result as tab-separated text to the writer given at construction.
 * extractResults writes the column header from the result set metadata first, then hands the rows
 * to the superclass. Each extractResult call prints one value on a new line before passing the
 * same arguments on. Nothing here flushes or closes the writer.
 */
package com.ixderio.support;

import com.ixderio.APIException;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlSelectUnionStatement;

import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A union select that also prints its header and results to a writer.
 */
class SqlSelectUnionTableInfo extends SqlSelectUnionStatement {
    //*************************************************************************
    // Constructor
    //*************************************************************************
    public SqlSelectUnionTableInfo (final PrintWriter p_writer) {
        itsWriter = p_writer;
    }
    //*************************************************************************
    // SqlSelectUnionStatement methods
    //*************************************************************************
    protected void extractResults (
        final SqlConnection p_conn, 
        final ResultSet p_rs) throws SQLException, APIException {
        // The header goes out before any value so the lines printed by extractResult follow it.
        // The column count that writeHeader returns is not used.
        ZipUtil.writeHeader (itsWriter, p_rs);
        super.extractResults (p_conn, p_rs);
    }

    protected void extractResult (
        final SqlConnection p_conn, 
        final ResultSet p_rs,
        final int p_columnIndex) throws SQLException, APIException {
        // Each value starts on a new line with a leading tab, like the header columns.
        itsWriter.println ();
        final Object l_value = p_rs.getObject (p_columnIndex);
        itsWriter.print (ZipUtil.TAB);
        itsWriter.print (l_value);
        super.extractResult (p_conn, p_rs, p_columnIndex);
    }

    private PrintWriter itsWriter;
}
