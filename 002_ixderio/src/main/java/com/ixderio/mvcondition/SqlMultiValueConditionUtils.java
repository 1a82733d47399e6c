/*
 * Reads and writes act_multivalue_cond rows through the SqlConnectionPool framework. Most
 * operations pass an anonymous or local statement subclass to SqlConnectionPool.update or query;
 * that subclass builds its SQL, binds its parameters in populate, and runs or reads the result in
 * execute or extractResult. Column names and positions come from EntryRecord, so the SQL text and
 * the binding code must list columns in the same order. findEntries instead manages its own
 * connection and gives the open result set and connection to the caller through FindEntriesResult,
 * which the caller must close. Outside SQL Server, inserts and updates also write a_mod_time.
 */
package com.ixderio.mvcondition;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.CommonSettings;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SqlMessages;
import com.ixderio.sql.DBType;
import com.ixderio.sql.ISqlSelectBuilder;
import com.ixderio.sql.Record;
import com.ixderio.sql.SqlBatchStatement;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlDeleteStatement;
import com.ixderio.sql.SqlException;
import com.ixderio.sql.SqlPreparedStatement;
import com.ixderio.sql.SqlSelectStatement;
import com.ixderio.sql.SqlStatement;
import com.ixderio.sql.SqlUpdateStatement;
import com.ixderio.sql.statements.SqlSelectCountRows;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Contains the SQL helper functions used by the MultiValueCondition condition to interact with the database.
 *
 */
public class SqlMultiValueConditionUtils
{
    public SqlMultiValueConditionUtils()
    {
    }

    /**
     * Inserts one row built from the entry and returns whatever SqlConnectionPool.update reports
     * for the statement.
     */
    public static boolean addEntry(final Entry anEntry, String aDBPool) throws APIException
    {
        return SqlConnectionPool.update(aDBPool, new SqlPreparedStatement()
        {
            @Override
            public Object getPreparedStatementKey(DBType aDB) throws APIException
            {
                return "SqlMultiValueCondition.addEntries";
            }

            @Override
            protected int populate(SqlConnection anSqlConn, PreparedStatement aStatement, int aStartIndex) throws SQLException, APIException
            {
                // These placeholders use each field's fixed index from EntryRecord: a_mf_values is
                // 1 and so on up to a_changed_by at 6. Those indexes match the column order that
                // buildSqlStatementString writes from EntryRecord.FIELDS. aStartIndex does not
                // shift them.
                aStatement.setString(EntryRecord.MF_VALUES.getIndex(), anEntry.getMsgFieldValues());
                aStatement.setString(EntryRecord.LOGICAL_ID.getIndex(), anEntry.getLogicalID());
                // Booleans are stored as strings, so fetchStringValueForBoolean converts the
                // value, the original value and the lock flag before binding.
                aStatement.setString(EntryRecord.VALUE.getIndex(), SqlConnection.fetchStringValueForBoolean(anEntry.getValue()));
                aStatement.setString(EntryRecord.ORIG_VALUE.getIndex(), SqlConnection.fetchStringValueForBoolean(anEntry.getOriginalValue()));
                aStatement.setString(EntryRecord.LOCKED.getIndex(), SqlConnection.fetchStringValueForBoolean(anEntry.getLocked()));
                aStatement.setString(EntryRecord.CHANGED_BY.getIndex(), anEntry.getChangedBy());

                // The returned index counts the six record parameters from aStartIndex, plus one
                // more when the timestamp is bound. Starting from 1, it returns 7 on SQL Server
                // and 8 elsewhere.
                int iSqlParamIdx = aStartIndex;
                iSqlParamIdx+=6;

                // the modification time follows the six record columns
                if (DBType.DB_SQLSERVER != anSqlConn.getDBType())
                {
                    // Position 7 is the a_mod_time placeholder, which buildSqlStatementString
                    // appends after the six record columns for every database except SQL Server.
                    // The time comes from the application clock at bind time.
                    aStatement.setTimestamp(
                        7,
                        new Timestamp(System.currentTimeMillis()));
                    iSqlParamIdx++;
                }

                return iSqlParamIdx;
            }

            @Override
            protected void execute(SqlConnection anSqlConn, SqlStatement.StatementEntry statementEntry, PreparedStatement aStatement) throws SQLException, APIException
            {
                // Runs the insert as a plain update call and does not read a result set.
                aStatement.executeUpdate();
            }

            @Override
            protected String buildSqlStatementString(final DBType aDB) throws APIException
            {
                // Outside SQL Server the result is INSERT INTO
                // act_multivalue_cond(a_mf_values,a_logical_id,a_value,a_orig_val,a_locked,a_changed_by,a_mod_time)
                // VALUES(?,?,?,?,?,?,?). On SQL Server the last column and its placeholder are
                // absent.
                final StringBuilder sb = new StringBuilder(128);
                final StringBuilder sbarg_list = new StringBuilder(64);

                // Start the INSERT

                sb.append("INSERT INTO ").append(EntryRecord.NAME).append('(');

                {
                    // This counter only decides whether a comma comes before the next column and
                    // its placeholder. That keeps the column list and the ? list the same length.
                    int nSqlParamIdx = 0;
                    for (Record.SqlField sf : EntryRecord.FIELDS)
                    {
                        if (nSqlParamIdx > 0)
                        {
                            sb.append(',');
                            sbarg_list.append(',');
                        }

                        sb.append(sf.getName());
                        sbarg_list.append('?');

                        nSqlParamIdx++;
                    }
                }

                // a_mod_time must stay last because populate binds it at the fixed position 7.
                if (DBType.DB_SQLSERVER != aDB) /*must be last column*/
                {
                    sb.append(',').append(EntryRecord.MOD_TIME.getName());
                    sbarg_list.append(",?");
                }

                // Close the INSERT

                sb.append(") VALUES(").append(sbarg_list).append(")");
                return sb.toString();
            }
        });
    }

    /**
     * Updates the row matched by the two PK_FIELDS columns. It sets the four UPDATE_FIELDS columns
     * and, outside SQL Server, a_mod_time. Unlike addEntry, it numbers parameters from aStartIndex
     * in the order the SQL lists them.
     */
    public static void updateEntry(final Entry anEntry, String aDBPool) throws APIException
    {
        SqlConnectionPool.update(aDBPool, new SqlUpdateStatement()
        {

            @Override
            public Object getPreparedStatementKey(DBType aDB) throws APIException
            {
                return "SqlMultiValueCondition.updateEntries";
            }

            @Override
            protected int populate(SqlConnection anSqlConn, PreparedStatement aStatement, int aStartIndex) throws SQLException, APIException
            {
                // Binding follows the SQL: the four SET values in UPDATE_FIELDS order, then the
                // optional timestamp, then the two WHERE values. Starting from 1, outside SQL
                // Server that fills positions 1 to 7 and returns 8. On SQL Server it fills 1 to 6
                // and returns 7.
                int nSqlParamIdx = aStartIndex;
                aStatement.setString(nSqlParamIdx++,    anEntry.getMsgFieldValues());
                aStatement.setString(nSqlParamIdx++,    SqlConnection.fetchStringValueForBoolean(anEntry.getValue()));
                aStatement.setString(nSqlParamIdx++,    SqlConnection.fetchStringValueForBoolean(anEntry.getLocked()));
                aStatement.setString(nSqlParamIdx++,    anEntry.getChangedBy());

                // This test must agree with the one in buildSqlStatementString. Otherwise every
                // later parameter would shift by one position.
                if (DBType.DB_SQLSERVER != anSqlConn.getDBType())
                {
                    aStatement.setTimestamp(
                            nSqlParamIdx++,
                            new Timestamp(System.currentTimeMillis()));
                }

                // where primary key
                aStatement.setString(nSqlParamIdx++,    anEntry.getLogicalID());
                aStatement.setString(nSqlParamIdx++,    anEntry.getId());

                return nSqlParamIdx;
            }

            @Override
            protected String buildSqlStatementString(final DBType aDB) throws APIException
            {
                // Outside SQL Server this builds UPDATE act_multivalue_cond SET
                // a_mf_values=?,a_value=?,a_locked=?,a_changed_by=?,a_mod_time=? WHERE
                // a_logical_id=? AND a_mf_values=?.
                final StringBuilder sb = new StringBuilder(128);

                // Start the UPDATE

                sb.append("UPDATE ").append(EntryRecord.NAME).append(" SET ");

                {
                    int nSqlParamIdx = 0;
                    for (Record.SqlField sf : EntryRecord.UPDATE_FIELDS)
                    {
                        if (nSqlParamIdx > 0)
                        {
                            sb.append(',');
                        }
                        sb.append(sf.getName()).append("=?");

                        nSqlParamIdx++;
                    }
                }

                // The timestamp assignment goes after the UPDATE_FIELDS assignments and before
                // WHERE. That is the slot where populate binds it.
                if (DBType.DB_SQLSERVER != aDB) /*must be last column*/
                {
                    sb.append(',').append(EntryRecord.MOD_TIME.getName()).append("=?");
                }

                // Complete the UPDATE, filter row(s)

                {
                    // Joins the PK_FIELDS columns with AND. The counter only suppresses the
                    // separator before the first column.
                    int nSqlParamIdx = 0;
                    sb.append(" WHERE ");
                    for (Record.SqlField sf : EntryRecord.PK_FIELDS)
                    {
                        if (nSqlParamIdx > 0)
                        {
                            sb.append(" AND ");
                        }
                        sb.append(sf.getName()).append("=?");

                        nSqlParamIdx++;
                    }
                }

                return sb.toString();
            }
        });
    }

    /**
     * Delete all passed-in entries only.
     * @param theEntries "entries" to be deleted
     * @param aDBPool the APM DB Pool Alias
     * @throws APIException any kind of exception
     */
    public static void deleteEntries(final List<Entry> theEntries, String aDBPool) throws APIException
    {
        // When BaseUtil.isBlank reports the list as blank, the method returns without sending
        // anything to the database.
        if (BaseUtil.isBlank(theEntries))
        {
            return;
        }

        // Multi-delete

        final class EntryDeleteStatement extends SqlDeleteStatement implements SqlBatchStatement.ISqlBatchableStatement
        {
            /**
             * The WHERE columns are given as LOGICAL_ID then MF_VALUES. This is the order in which
             * Entry.populateStatement binds each batch entry.
             */
            public EntryDeleteStatement()
            {
                super(EntryRecord.NAME, new Record.SqlField[]{EntryRecord.LOGICAL_ID, EntryRecord.MF_VALUES});
            }

            public Object getPreparedStatementKey(DBType aDB)
            {
                return "SqlMultiValueCondition.deleteEntry";
            }

            public String buildSqlStatement(DBType aDB) throws APIException
            {
                return buildSqlStatementString(aDB);
            }

            @Override
            protected int populate(SqlConnection anSqlConn, PreparedStatement aStatement, int aStartIndex) throws SQLException, APIException
            {
                return 0;
            }

            public int getQueryTimeout()
            {
                // Uses the CommonSettings batch-insert query timeout for this batch delete.
                return CommonSettings.STATISTIC_INSERT_BATCH_INSERT_QUERY_TIMEOUT._getValue();
            }

            public String getTableName()
            {
                return itsTablename;
            }
        }

        EntryDeleteStatement eds = new EntryDeleteStatement();
        // Entry implements ISqlBatchEntry, so the entries can be copied into a list of that type
        // and passed to SqlBatchStatement as its items.
        final List<SqlBatchStatement.ISqlBatchEntry> batchItems = new ArrayList<SqlBatchStatement.ISqlBatchEntry>(theEntries);
        SqlConnectionPool.update(aDBPool, new SqlBatchStatement(eds, batchItems));
    }

    /**
     * This method deletes all entries.
     *
     * @param aLogicalId the logical identification
     * @param aDBPool the APM DB Pool Alias
     * @throws APIException any kind of exception
     */
    public static void deleteAllEntries(final String aLogicalId, String aDBPool) throws APIException
    {
        // Removes every row whose logical id equals aLogicalId with a single statement. The value
        // is passed to the SqlDeleteStatement constructor rather than bound in a populate
        // override.
        SqlConnectionPool.update(aDBPool,
            new SqlDeleteStatement(
                EntryRecord.NAME,
                new Record.SqlField[]{ EntryRecord.LOGICAL_ID },
                new Object[]{ aLogicalId })
            {
                public Object getPreparedStatementKey(DBType aDB) throws APIException
                {
                    return "SqlMultiValueCondition.deleteAllEntries";
                }
            });
    }

    /**
     * Find the entries matching the passed-in MsgFieldValue and LogicalID; callback is
     * used to process each matching record.
     *
     * @param aLogicalId the logical id
     * @param aMessageFieldValues the msg field values
     * @param callback for processing ResultSet
     * @param aDBPool the APM DB Pool Alias
     * @return the list of entries (if any)
     * @throws APIException any kind of exception
     */
    public static <T> List<T> findEntry(String aLogicalId,
                                  String aMessageFieldValues,
                                  String aDBPool,
                                  final IFindResultCallback<T> callback) throws APIException
    {
        // A local class, so it can use the method's type parameter T and the callback. Its SELECT
        // lists EntryRecord.FIELDS and filters on both the logical id and the message field
        // values.
        class FindEntryStatement extends SqlSelectStatement
        {
            public FindEntryStatement(String logicalId, String msgFieldValues)
            {
                itsLogicalId = logicalId;
                itsMfValues = msgFieldValues;
            }

            private List<T> itsResult;

            private final String itsLogicalId;
            private final String itsMfValues;

            public Object getPreparedStatementKey(DBType aDB) throws APIException
            {
                return "SqlMultiValueCondition.findEntry";
            }

            /**
             * Fills in only the field list, FROM table and WHERE text through selectParts. The
             * WHERE text has two placeholders, which populate fills in the same order.
             */
            public void computeSelectParts(ISqlSelectBuilder.ISelectParts selectParts) throws APIException
            {
                {
                    final StringBuilder sb = new StringBuilder(128);

                    for (int i = 0; i < EntryRecord.FIELDS.length; i++)
                    {
                        if (i > 0)
                        {
                            sb.append(',');
                        }

                        sb.append(EntryRecord.FIELDS[i]);
                    }

                    selectParts.setFields(sb.toString());
                }

                selectParts.setFromClause(EntryRecord.NAME);

                final StringBuilder sbWhere = new StringBuilder(128);
                sbWhere.append(EntryRecord.LOGICAL_ID).append("= ? AND ");
                sbWhere.append(EntryRecord.MF_VALUES).append("= ?");
                selectParts.setWhereClause(sbWhere.toString());
            }

            protected int populate(SqlConnection anSqlConn, PreparedStatement aStatement, int aStartIndex) throws SQLException, APIException
            {
                int nSqlParamIdx = aStartIndex;
                // Binds the values in WHERE clause order: the logical id first, then the message
                // field values.
                aStatement.setString(nSqlParamIdx++, itsLogicalId);
                aStatement.setString(nSqlParamIdx++, itsMfValues);
                return nSqlParamIdx;
            }

            protected void extractResult(SqlConnection anSqlConn, ResultSet aResultSet, int aStartIndex) throws SQLException, APIException
            {
                // The list is created on the first extractResult call. If that method never runs,
                // findEntry returns null rather than an empty list.
                if (itsResult == null)
                {
                    itsResult = new ArrayList<T>();
                }

                // The callback decides what each row becomes, and a null return leaves that row
                // out of the list.
                T result = callback.processRecord(aResultSet);
                if (result != null)
                {
                    itsResult.add(result);
                }
            }
        }

        FindEntryStatement fes = new FindEntryStatement(aLogicalId, aMessageFieldValues);
        SqlConnectionPool.query(aDBPool, fes);
        return fes.itsResult;
    }

    public static interface IFindResultCallback<T>
    {
        /**
         * Receives the result set from FindEntryStatement.extractResult. Returning null excludes
         * that row from findEntry's result.
         */
        T processRecord(ResultSet rs) throws SQLException;
    }

    /**
     * Carries an open result set and the connection it came from. Whoever receives it from
     * findEntries must call close so the connection is given back.
     */
    public static class FindEntriesResult
    {
        public ResultSet itsResultSet;    // Must call close() once done with the result set
        public SqlConnection itsConnection;

        /**
         * First closes the result set and only logs a failure to close it. Then, in all cases, it
         * handles the connection: with no error given, or when invalidateIfNeeded returns false
         * for that error, the connection is released; otherwise it is not released here. Both
         * fields are then set to null, so a second call does nothing.
         */
        public void close(SQLException sqlError)
        {
            try
            {
                if (null != itsResultSet)
                {
                    itsResultSet.close();
                }
            }
            catch (SQLException ex)
            {
                SqlException.log(ex);
            }
            finally
            {
                if (null != itsConnection)
                {
                    if ((null == sqlError) || !itsConnection.invalidateIfNeeded(sqlError))
                    {
                        itsConnection.release();
                    }

                    itsConnection = null;
                }

                itsResultSet = null;
            }
        }
    }

    /**
     * Find all entries with matching LogicalID.
     *
     * @param aLogicalId the logical id
     * @return a structure containing all exploitable SQL data.
     * @throws APIException thrown if error occurs
     */
    public static FindEntriesResult findEntries(String aLogicalId, SqlConnectionPool aDBPool) throws APIException
    {
        // Fail early if DB is not set
        if (aDBPool == null)
        {
            throw new APIException(SqlMessages.NO_DB);
        }

        FindEntriesResult fer = new FindEntriesResult();

        // bHasError tells the finally block whether to close the result set and release the
        // connection. On success both are handed to the caller through fer instead.
        boolean bHasError = false;
        ResultSet rs = null;
        SqlConnection sqlConn = null;

        try
        {
            sqlConn = aDBPool.getConnection();
            if (sqlConn == null)
            {
                throw new APIException(SqlMessages.FAILED_TO_GET_DB_CONNECTION);
            }

            String key = "SqlMultiValueCondition.findEntries";
            // The prepared statement is saved on this connection under the key. It is built only
            // when retrievePreparedStatement finds nothing stored for the key.
            PreparedStatement ps = sqlConn.retrievePreparedStatement(key);
            if (ps == null)
            {
                final StringBuilder sbStatement = new StringBuilder(512);
                sbStatement.append("SELECT ");

                for (int iSqlParamIdx = 0; iSqlParamIdx < EntryRecord.FIELDS.length; iSqlParamIdx++)
                {
                    if (iSqlParamIdx > 0)
                    {
                        sbStatement.append(',');
                    }

                    sbStatement.append(EntryRecord.FIELDS[iSqlParamIdx]);
                }

                sbStatement.append(" FROM ").append(EntryRecord.NAME);
                sbStatement.append(" WHERE ");
                sbStatement.append(EntryRecord.LOGICAL_ID).append("=? ");

                ps = sqlConn.getDBConnection().prepareStatement(sbStatement.toString());
                sqlConn.savePreparedStatement(key, ps);
            }

            // The single parameter is the logical id, so every row for that id is returned.
            // findEntry, by contrast, also filters on the message field values.
            ps.setString(1, aLogicalId);

            rs = ps.executeQuery();

            // The connection and result set are handed to the holder only after executeQuery
            // succeeds. From here on the caller owns them and must call close.
            fer.itsConnection = sqlConn;
            fer.itsResultSet = rs;
        }
        catch (APIException ex)
        {
            bHasError = true;
            throw ex;
        }
        catch (Exception ex)
        {
            bHasError = true;

            // For an SQLException, the connection first decides whether it must be invalidated,
            // and then the error is wrapped in an APIException.
            if (ex instanceof SQLException)
            {
                sqlConn.invalidateIfNeeded((SQLException)ex);
            }

            throw new APIException(ex, ApplicationMessages.API_EX);
        }
        finally
        {
            if (bHasError)
            {
                try
                {
                    if (rs != null)
                    {
                        rs.close();
                    }
                }
                catch (SQLException ex)
                {
                    SqlException.log(ex);
                }
                catch (Exception ex)
                {
                    Log.log(new APIException(ex, ApplicationMessages.API_EX));
                }

                // A connection that has been invalidated is not released back to the pool here.
                if ((sqlConn != null) && !sqlConn.isInvalid())
                {
                    sqlConn.release();
                }
            }
        }
        return fer;
    }

    /**
     * Return the total amount of entries where aLogicalID matches.
     *
     * @param aLogicalId the logical id
     * @param aDBPool the APM DB Pool Alias
     * @return total amount of row for parameter aLogicalId
     * @throws APIException thrown if error occurs
     */
    public static long findCount(final String aLogicalId, String aDBPool) throws APIException
    {
        // Counts the rows for one logical id using SqlSelectCountRows. The override keeps the
        // parent's select parts and only replaces the WHERE clause, whose single placeholder
        // populate fills with aLogicalId.
        SqlSelectCountRows sscr = new SqlSelectCountRows(EntryRecord.NAME)
        {
            public Object getPreparedStatementKey(DBType aDB) throws APIException
            {
                return "SqlMultiValueCondition.countEntries";
            }

            @Override
            public void computeSelectParts(ISqlSelectBuilder.ISelectParts selectParts) throws APIException
            {
                // Use super.computeSelectParts(selectParts)

                {
                    super.computeSelectParts(selectParts);
                }

                // WHERE clause from our perspective

                selectParts.setWhereClause(EntryRecord.LOGICAL_ID + "= ?");
            }

            @Override
            protected int populate(SqlConnection anSqlConn, PreparedStatement aStatement, int aStartIndex) throws SQLException, APIException
            {
                int nSqlParamIdx = aStartIndex;
                aStatement.setString(nSqlParamIdx++, aLogicalId);
                return nSqlParamIdx;
            }
        };

        SqlConnectionPool.query(aDBPool, sscr);

        // Returns the count that SqlSelectCountRows holds after SqlConnectionPool.query has run
        // the statement.
        return sscr.getResult();
    }

    /**
     * Find all distinct logical ids.
     *
     * @param aDBPool the APM DB Pool Alias
     * @return list of unique logical id in act_multivalue_cond table
     * @throws APIException thrown if error occurs
     */
    public static List<String> findDistinctLogicalId(String aDBPool) throws APIException
    {
        // Selects the distinct LOGICAL_ID values from act_multivalue_cond. The SQL has no
        // placeholders, so populate returns aStartIndex unchanged.
        class DistinctSqlStatement extends SqlPreparedStatement
        {

            private List<String> itsLogicalIds;

            @Override
            public Object getPreparedStatementKey(DBType aDB) throws APIException
            {
                return "SqlMultiValueCondition.findUniqueLogicalId";
            }

            @Override
            protected String buildSqlStatementString(DBType aDB) throws APIException
            {
                final StringBuilder sb = new StringBuilder(256);
                sb.append("SELECT DISTINCT ").append(EntryRecord.LOGICAL_ID);
                sb.append(" FROM ").append(EntryRecord.NAME);
                return sb.toString();
            }

            @Override
            protected int populate(SqlConnection anSqlConn, PreparedStatement aStatement, int aStartIndex) throws SQLException, APIException
            {
                return aStartIndex;
            }

            @Override
            protected void execute(SqlConnection anSqlConn, SqlStatement.StatementEntry statementEntry, PreparedStatement aStatement) throws SQLException, APIException
            {
                // Reads the first column of each row into a new list, replacing any earlier list.
                // The field stays null if execute never runs.
                ResultSet rs = aStatement.executeQuery();
                itsLogicalIds = new ArrayList<String>();
                while (rs.next())
                {
                    itsLogicalIds.add(rs.getString(1));
                }
            }

        }

        DistinctSqlStatement statement = new DistinctSqlStatement();
        SqlConnectionPool.query(aDBPool, statement);

        return statement.itsLogicalIds;
    }

}
