package com.ixderio.sql.statements;

import com.ixderio.APIException;
import com.ixderio.sql.Record;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlFieldType;
import com.ixderio.sql.SqlTxBase;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows gathered for one table and inserted as one JDBC batch: each row is an Object[] of the
 * values of the fields, in their order.
 */
public class SqlInsertRecordBatch extends SqlTxBase {

	private final String itsTableName;
	private final Record.SqlField[] itsFields;
	private final int itsQueryTimeout;
	private List<Object[]> itsRows;

	public SqlInsertRecordBatch(String pTableName, Record.SqlField[] pFields, int pInitialSize, int pQueryTimeoutSec) {
		itsTableName = pTableName;
		itsFields = pFields;
		itsQueryTimeout = pQueryTimeoutSec;
		// At least 1, since a negative capacity would make ArrayList throw.
		itsRows = new ArrayList<Object[]>(Math.max(pInitialSize, 1));
	}

	public void add(Object[] pRow) {
		itsRows.add(pRow);
	}

	@SuppressWarnings("unchecked")
	public void addAll(Collection<?> pRows) {
		for (Object row : pRows) {
			itsRows.add((Object[]) row);
		}
	}

	public int size() {
		return itsRows.size();
	}

	/** Drops the rows gathered. */
	public void reset(int pInitialSize) {
		itsRows = new ArrayList<Object[]>(Math.max(pInitialSize, 1));
	}

	public String getTableName() {
		return itsTableName;
	}

	public void execute(SqlConnection pConnection) throws SQLException, APIException {
		// With no rows, no statement is fetched or run.
		if (itsRows.isEmpty()) {
			return;
		}
		// Kept on the connection under one key per table, so each table has a single insert
		// statement.
		PreparedStatement ps = pConnection.retrieveInsertPreparedStatement(itsTableName, "SqlInsertRecordBatch." + itsTableName, itsFields, null);
		if (itsQueryTimeout > 0) {
			ps.setQueryTimeout(itsQueryTimeout);
		}
		// the statement is kept: a batch that failed on it left its rows
		ps.clearBatch();
		for (Object[] row : itsRows) {
			int idx = 1;
			for (int i = 0; i < itsFields.length; i++) {
				// An auto-increment field takes no parameter but keeps its place in the row, so
				// row index i stays field i.
				if (itsFields[i].getType() == SqlFieldType.PK_AUTO_INC) {
					continue;
				}
				// A row shorter than the fields binds null to the rest; values past the last field
				// are ignored.
				itsFields[i]._setField(ps, idx++, i < row.length ? row[i] : null);
			}
			ps.addBatch();
		}
		// The rows stay gathered after the run; only reset drops them.
		ps.executeBatch();
	}
}
