package com.ixderio.sql;

import com.ixderio.APIException;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

/**
 * A connection of a SqlConnectionPool: the JDBC connection, the kind of database behind it, and
 * the prepared statements made on it, kept by key so that each is prepared once. release() hands
 * the connection back to its pool.
 */
public class SqlConnection {

	/** How the generated keys of an insert are read back. */
	public static final int GENERATED_KEYS_JDBC = 1;

	private final SqlConnectionPool itsPool;
	private final Connection itsConnection;
	private final DBType itsDBType;
	/**
	 * A key must always stand for the same SQL: a saved statement is returned without looking at
	 * the SQL passed again. All saved statements are closed with the connection.
	 */
	private final Map<Object, PreparedStatement> itsStatements = new HashMap<Object, PreparedStatement>();
	private boolean itIsInvalid;

	SqlConnection(SqlConnectionPool pPool, Connection pConnection, DBType pDBType) {
		itsPool = pPool;
		itsConnection = pConnection;
		itsDBType = pDBType;
	}

	public Connection getDBConnection() {
		return itsConnection;
	}

	public SqlConnectionPool getSqlConnectionPool() {
		return itsPool;
	}

	/** The kind of database this connection reaches. */
	public DBType getDBType() {
		return itsDBType;
	}

	public int getGeneratedKeysType() {
		return GENERATED_KEYS_JDBC;
	}

	////////////////////////////////////////////////////////////////////////
	// Prepared statements
	////////////////////////////////////////////////////////////////////////

	/** The statement saved under pKey, or null. */
	public PreparedStatement retrievePreparedStatement(Object pKey) {
		return itsStatements.get(pKey);
	}

	public void savePreparedStatement(Object pKey, PreparedStatement pStatement) {
		// Replacing a different statement under the same key closes the old one so it does not
		// stay open.
		PreparedStatement old = itsStatements.put(pKey, pStatement);
		if (old != null && old != pStatement) {
			closeQuietly(old);
		}
	}

	/** The statement saved under pKey, prepared from pSql the first time. */
	public PreparedStatement prepareStatement(Object pKey, String pSql) throws SQLException {
		PreparedStatement ps = itsStatements.get(pKey);
		if (ps == null) {
			ps = itsConnection.prepareStatement(pSql);
			itsStatements.put(pKey, ps);
		}
		return ps;
	}

	/** As prepareStatement, with a result set whose rows can be updated. */
	public PreparedStatement prepareStatementForUpdate(Object pKey, String pSql) throws SQLException {
		PreparedStatement ps = itsStatements.get(pKey);
		if (ps == null) {
			ps = itsConnection.prepareStatement(pSql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
			itsStatements.put(pKey, ps);
		}
		return ps;
	}

	/**
	 * The statement "INSERT INTO pTable (fields) VALUES (?, ...)" saved under pKey. The
	 * parameters are the fields in order, so a field's getIndex() is its parameter index when
	 * the fields are numbered from 1. pPrimaryKey, if not null, names a generated column.
	 */
	public PreparedStatement retrieveInsertPreparedStatement(String pTable, Object pKey, Record.SqlField[] pFields, String pPrimaryKey) throws SQLException {
		PreparedStatement ps = itsStatements.get(pKey);
		if (ps == null) {
			StringBuilder cols = new StringBuilder();
			StringBuilder params = new StringBuilder();
			for (Record.SqlField f : pFields) {
				// Generated columns are left out so the database fills them; insert skips them the
				// same way when binding.
				if (f.getType() == SqlFieldType.PK_AUTO_INC) {
					continue;
				}
				if (cols.length() > 0) {
					cols.append(", ");
					params.append(", ");
				}
				cols.append(f.getName());
				params.append('?');
			}
			String sql = "INSERT INTO " + pTable + " (" + cols + ") VALUES (" + params + ")";
			// Naming the primary key column lets getGeneratedKeys return its value.
			ps = pPrimaryKey == null ? itsConnection.prepareStatement(sql) : itsConnection.prepareStatement(sql, new String[] { pPrimaryKey });
			itsStatements.put(pKey, ps);
		}
		return ps;
	}

	/**
	 * The statement "UPDATE pTable SET field = ?, ... WHERE where = ? AND ..." saved under pKey:
	 * the set fields come first, then the where fields. pExtraWhere, if not null, is added to
	 * the condition as it is.
	 */
	public PreparedStatement retrieveUpdatePreparedStatement(String pTable, Object pKey, Record.SqlField[] pFields, Record.SqlField[] pWhereFields, String pExtraWhere) throws SQLException {
		PreparedStatement ps = itsStatements.get(pKey);
		if (ps == null) {
			StringBuilder sql = new StringBuilder("UPDATE ").append(pTable).append(" SET ");
			boolean first = true;
			for (Record.SqlField f : pFields) {
				if (f.getType() == SqlFieldType.PK_AUTO_INC) {
					continue;
				}
				if (!first) {
					sql.append(", ");
				}
				first = false;
				sql.append(f.getName()).append(" = ?");
			}
			String cond = whereClause(pWhereFields, pExtraWhere);
			if (cond.length() > 0) {
				sql.append(" WHERE ").append(cond);
			}
			ps = itsConnection.prepareStatement(sql.toString());
			itsStatements.put(pKey, ps);
		}
		return ps;
	}

	private static String whereClause(Record.SqlField[] pWhereFields, String pExtraWhere) {
		StringBuilder sb = new StringBuilder();
		if (pWhereFields != null) {
			for (Record.SqlField f : pWhereFields) {
				if (sb.length() > 0) {
					sb.append(" AND ");
				}
				sb.append(f.getName()).append(" = ?");
			}
		}
		if (pExtraWhere != null && pExtraWhere.length() > 0) {
			if (sb.length() > 0) {
				sb.append(" AND ");
			}
			// The extra condition is put in parentheses so an OR inside it cannot combine with the
			// AND of the field conditions.
			sb.append('(').append(pExtraWhere).append(')');
		}
		return sb.toString();
	}

	/** Inserts one row: pValues are the values of pFields, in order. */
	public void insert(String pTable, Record.SqlField[] pFields, Object[] pValues) throws SQLException {
		// The key holds the table and each field's name and type. For example, table LOG with
		// ID/PK_AUTO_INC and MSG/STRING gives "insert:LOG:ID/PK_AUTO_INC:MSG/STRING", so a
		// different field list gets its own statement.
		StringBuilder key = new StringBuilder("insert:").append(pTable);
		for (Record.SqlField f : pFields) {
			key.append(':').append(f.getName()).append('/').append(f.getType());
		}
		PreparedStatement ps = retrieveInsertPreparedStatement(pTable, key.toString(), pFields, null);
		// Parameter numbers skip auto-increment fields to match the column list, while pValues
		// still lines up with pFields by position.
		int idx = 1;
		for (int i = 0; i < pFields.length; i++) {
			if (pFields[i].getType() == SqlFieldType.PK_AUTO_INC) {
				continue;
			}
			pFields[i]._setField(ps, idx++, pValues[i]);
		}
		ps.executeUpdate();
		// The statement is cached, so its values are cleared rather than kept until the next
		// insert.
		ps.clearParameters();
	}

	/** Runs a query and discards its rows: a check that the database answers. */
	public void select(String pSql) throws APIException {
		Statement st = null;
		try {
			st = itsConnection.createStatement();
			// The result set is closed at once; the statement is closed in finally even when the
			// query fails.
			ResultSet rs = st.executeQuery(pSql);
			rs.close();
		} catch (SQLException e) {
			throw new SqlException(e, pSql);
		} finally {
			closeQuietly(st);
		}
	}

	////////////////////////////////////////////////////////////////////////
	// Transaction and life cycle
	////////////////////////////////////////////////////////////////////////

	public void setAutoCommit(boolean pAutoCommit) throws SQLException {
		itsConnection.setAutoCommit(pAutoCommit);
	}

	public void commit() throws SQLException {
		// Commit and rollback act only inside a manual transaction; with auto-commit on, each
		// statement is already committed.
		if (!itsConnection.getAutoCommit()) {
			itsConnection.commit();
		}
	}

	public void rollback() {
		try {
			if (!itsConnection.getAutoCommit()) {
				itsConnection.rollback();
			}
		} catch (SQLException e) {
			// A connection that cannot roll back is marked invalid so the pool closes it instead
			// of reusing it.
			itIsInvalid = true;
		}
	}

	/** Hands the connection back to its pool. */
	public void release() {
		itsPool.release(this);
	}

	/** True once an error showed the connection is no longer usable. */
	public boolean isInvalid() {
		return itIsInvalid;
	}

	/**
	 * If pEx shows the connection is lost, closes it (the pool will not take it back) and
	 * returns true.
	 */
	public boolean invalidateIfNeeded(Throwable pEx) {
		// This walks the cause chain because the driver's exception may be wrapped; the self-cause
		// check stops at an exception that names itself as its cause.
		for (Throwable t = pEx; t != null; t = t.getCause()) {
			if (t instanceof SQLException && _isInvalidConnectionException((SQLException) t)) {
				itIsInvalid = true;
				// The connection is closed and forgotten before returning, so a later release()
				// finds it unknown to the pool and does nothing.
				close();
				itsPool.forget(this);
				return true;
			}
			if (t.getCause() == t) {
				break;
			}
		}
		return false;
	}

	void close() {
		// Cached statements are closed before the connection. Errors are ignored since the
		// connection may already be broken.
		for (PreparedStatement ps : itsStatements.values()) {
			closeQuietly(ps);
		}
		itsStatements.clear();
		try {
			itsConnection.close();
		} catch (SQLException e) {
			// closing a broken connection
		}
	}

	static void closeQuietly(Statement st) {
		if (st != null) {
			try {
				st.close();
			} catch (SQLException e) {
				// nothing to do
			}
		}
	}

	////////////////////////////////////////////////////////////////////////
	// Values
	////////////////////////////////////////////////////////////////////////

	/** True if pEx says the connection is lost (SQL state class 08, or a closed connection). */
	public static boolean _isInvalidConnectionException(SQLException pEx) {
		String state = pEx.getSQLState();
		return (state != null && state.startsWith("08")) || "40XC0".equals(state);
	}

	/** The timestamp of pMillis for a column of a database of kind pDBType. */
	public static Timestamp _getTimestamp(long pMillis, DBType pDBType) {
		return new Timestamp(pMillis);
	}

	public static Timestamp _getTimestamp(Long pMillis, DBType pDBType) {
		return pMillis == null ? null : new Timestamp(pMillis.longValue());
	}

	/** How a boolean is stored in a string column: "1" or "0" (null stays null). */
	public static String fetchStringValueForBoolean(Boolean pValue) {
		return pValue == null ? null : (pValue.booleanValue() ? "1" : "0");
	}

	/** Binds pValue as parameter pIndex, by the type of the value. */
	public static void setParameter(PreparedStatement pStatement, int pIndex, Object pValue) throws SQLException {
		if (pValue == null) {
			// A null is bound as a VARCHAR null, whatever the column type.
			pStatement.setNull(pIndex, Types.VARCHAR);
		} else if (pValue instanceof InputStream) {
			pStatement.setBinaryStream(pIndex, (InputStream) pValue);
		} else if (pValue instanceof byte[]) {
			pStatement.setBytes(pIndex, (byte[]) pValue);
		} else if (pValue instanceof java.util.Date && !(pValue instanceof Timestamp)) {
			pStatement.setTimestamp(pIndex, new Timestamp(((java.util.Date) pValue).getTime()));
		} else if (pValue instanceof Boolean) {
			// Booleans are bound as the integers 1 and 0.
			pStatement.setInt(pIndex, ((Boolean) pValue).booleanValue() ? 1 : 0);
		} else {
			pStatement.setObject(pIndex, pValue);
		}
	}
}
