/*
 * Lists every row of the properties table, ordered by name, as "name = value" lines on the given
 * writer; computeSelectParts defines the query and extractResult runs once per result row.
 */
package com.ixderio.support;

import com.ixderio.APIException;
import com.ixderio.sql.ISqlSelectBuilder;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlSelectStatement;

import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Write all properties and their values in the product's database, to the support zip file.
 * 
 *  
 */
class DBPropertiesSelect extends SqlSelectStatement
{
    private PrintWriter itsWriter;

    public DBPropertiesSelect(PrintWriter pw)
    {
        itsWriter = pw;
    }

    public void computeSelectParts(ISqlSelectBuilder.ISelectParts parts)
        throws APIException
    {
        parts.setFields("name, value"); //$NON-NLS-1$
        parts.setFromClause("properties"); //$NON-NLS-1$
        parts.setOrderByClause("name"); //$NON-NLS-1$
    }

    /**
     * initialParm is the column index of the first selected field; reading name and then value
     * matches the field order "name, value".
     */
    protected void extractResult(SqlConnection con, ResultSet rs, int initialParm)
            throws SQLException, APIException
    {
        int nextParm = initialParm;
        itsWriter.print(rs.getString(nextParm++));
        itsWriter.print(" = "); //$NON-NLS-1$
        itsWriter.println(rs.getString(nextParm++));
    }
}
