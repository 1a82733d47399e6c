/*
 * Runs the SQL layer against an in-memory Derby database that is registered once under KEY and
 * holds one table t, with a name and an integer, created in setUp. Writes go through
 * SqlConnectionPool.update with either a transaction object or a statement; reads go through
 * query. The count helper counts the rows of one name, with the name bound as a parameter. The
 * table is shared by every test and never emptied, so each test uses its own names and one test's
 * counts never see another test's rows.
 */
package com.ixderio.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixderio.APIException;
import com.ixderio.sql.statements.SqlInsertRecordBatch;
import com.ixderio.sql.statements.SqlSelectCountRows;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of the SQL layer the jobs rest on: update commits or rolls back as a whole,
 * statements bind their values as parameters, and a statement kept for reuse carries nothing of
 * another use (other columns, entries of a failed batch).
 */
public class SqlConnectionPoolTest {

	/**
	 * Key under which the database config is registered and then looked up by every update and
	 * query.
	 */
	private static final String KEY = "SqlTest.DBConfig";

	@BeforeClass
	public static void setUp() throws Exception {
		DBConfig db = new DBConfig();
		db.setKeyID(KEY);
		// create=true makes Derby create the in-memory database on first connect; it then lasts as
		// long as the JVM.
		db.setConnectionUrl("jdbc:derby:memory:sqltest;create=true");
		SqlConnectionPool.register(db);
		SqlConnectionPool.update(KEY, new SqlTxBase() {
			public void execute(SqlConnection pConnection) throws SQLException {
				pConnection.getDBConnection().createStatement().executeUpdate("CREATE TABLE t (name VARCHAR(50), n INTEGER)");
			}
		});
	}

	private static long count(String pName) throws APIException {
		final String name = pName;
		SqlSelectCountRows q = new SqlSelectCountRows("t") {
			@Override
			public void computeSelectParts(ISelectParts pParts) throws APIException {
				// Keeps the count query the base class builds and only adds the filter. populate
				// binds the one placeholder and returns the next index: given 1, it returns 2.
				super.computeSelectParts(pParts);
				pParts.setWhereClause("name = ?");
			}

			@Override
			protected int populate(SqlConnection pConnection, PreparedStatement pStatement, int pIndex) throws SQLException {
				pStatement.setString(pIndex++, name);
				return pIndex;
			}
		};
		SqlConnectionPool.query(KEY, q);
		return q.getResult();
	}

	@Test
	public void failedUpdateIsRolledBack() throws Exception {
		try {
			SqlConnectionPool.update(KEY, new SqlTxBase() {
				public void execute(SqlConnection pConnection) throws SQLException {
					pConnection.insert("t", new Record.SqlField[] { new Record.SqlField("name", SqlFieldType.STRING), new Record.SqlField("n", SqlFieldType.NUMERIC) },
							new Object[] { "rolled", Integer.valueOf(1) });
					// The insert succeeds, but this statement fails on a missing table, so the
					// whole transaction must roll back and the count of "rolled" stay 0.
					pConnection.getDBConnection().createStatement().executeUpdate("INSERT INTO missing_table VALUES (1)");
				}
			});
			fail("the second statement fails");
		} catch (SqlException e) {
			// expected
		}
		assertEquals(0, count("rolled"));
	}

	@Test
	public void valuesAreBoundAsParameters() throws Exception {
		// A quote, a semicolon and a SQL comment would break the statement if pasted into its
		// text; bound as a parameter, the value is stored as is and found again by an exact match.
		final String odd = "it's; DROP TABLE t --";
		SqlConnectionPool.update(KEY, new SqlTxBase() {
			public void execute(SqlConnection pConnection) throws SQLException {
				pConnection.insert("t", new Record.SqlField[] { Record.StringSqlField.create("t", "name", 50), new Record.SqlField("n", SqlFieldType.NUMERIC) },
						new Object[] { odd, Integer.valueOf(2) });
			}
		});
		assertEquals(1, count(odd));
		// Deletes with the name as a bound WHERE value, so the same odd string matches the row it
		// inserted.
		SqlConnectionPool.update(KEY, new SqlDeleteStatement("t", new Record.SqlField[] { new Record.SqlField("name", SqlFieldType.STRING) }, new Object[] { odd }) {
		});
		assertEquals(0, count(odd));
	}

	@Test
	public void insertsOfOtherFieldsOfTheSameCountKeepTheirColumns() throws Exception {
		SqlConnectionPool.update(KEY, new SqlTxBase() {
			public void execute(SqlConnection pConnection) throws SQLException {
				pConnection.insert("t", new Record.SqlField[] { new Record.SqlField("name", SqlFieldType.STRING), new Record.SqlField("n", SqlFieldType.NUMERIC) },
						new Object[] { "first", Integer.valueOf(3) });
				// Same field count, other order: if a kept statement were matched by count alone,
				// 4 would go to name and "second" to n, and the insert would fail or the count
				// would miss it.
				pConnection.insert("t", new Record.SqlField[] { new Record.SqlField("n", SqlFieldType.NUMERIC), new Record.SqlField("name", SqlFieldType.STRING) },
						new Object[] { Integer.valueOf(4), "second" });
			}
		});
		assertEquals(1, count("second"));
	}

	@Test
	public void aFailedBatchLeavesNoEntryForTheNext() throws Exception {
		SqlBatchStatement.ISqlBatchableStatement insert = new SqlBatchStatement.ISqlBatchableStatement() {
			public Object getPreparedStatementKey(DBType pDBType) {
				// A fixed key for the kept prepared statement, so the batch below that runs after
				// the failure is given the same statement.
				return "SqlConnectionPoolTest.batch";
			}

			public String buildSqlStatement(DBType pDBType) {
				return "INSERT INTO t (name, n) VALUES (?, ?)";
			}

			public int getQueryTimeout() {
				return 0;
			}

			public String getTableName() {
				return "t";
			}
		};
		try {
			// The first entry binds, the second throws while binding, so the batch fails after one
			// entry was already bound.
			SqlConnectionPool.update(KEY, new SqlBatchStatement(insert, Arrays.asList(entry("batched"), new SqlBatchStatement.ISqlBatchEntry() {
				public int populateStatement(SqlConnection pConnection, PreparedStatement pStatement, int pIndex) throws SQLException {
					throw new SQLException("this entry cannot be bound");
				}
			})));
			fail("the second entry fails");
		} catch (SqlException e) {
			// expected
		}
		// Under the same key, this batch must carry only its own entry: "next" is stored once and
		// "batched" never.
		SqlConnectionPool.update(KEY, new SqlBatchStatement(insert, Arrays.asList(entry("next"))));
		assertEquals(1, count("next"));
		assertEquals(0, count("batched"));
	}

	@Test
	public void aFailedInsertBatchLeavesNoRowForTheNext() throws Exception {
		Record.SqlField[] fields = { new Record.SqlField("name", SqlFieldType.STRING), new Record.SqlField("n", SqlFieldType.NUMERIC) };
		SqlInsertRecordBatch batch = new SqlInsertRecordBatch("t", fields, 2, 0);
		batch.add(new Object[] { "rowed", Integer.valueOf(6) });
		// A string in the numeric column n makes this row fail.
		batch.add(new Object[] { "unbound", "not a number" });
		try {
			SqlConnectionPool.update(KEY, batch);
			fail("the second row fails");
		} catch (SqlException e) {
			// expected
		}
		// The same batch object is reset and reused; only "after" may be written, and nothing of
		// "rowed".
		batch.reset(1);
		batch.add(new Object[] { "after", Integer.valueOf(7) });
		SqlConnectionPool.update(KEY, batch);
		assertEquals(1, count("after"));
		assertEquals(0, count("rowed"));
	}

	/**
	 * Binds the name and the fixed number 5, then returns the next free index, which is 3 when
	 * binding starts at 1.
	 */
	private static SqlBatchStatement.ISqlBatchEntry entry(final String pName) {
		return new SqlBatchStatement.ISqlBatchEntry() {
			public int populateStatement(SqlConnection pConnection, PreparedStatement pStatement, int pIndex) throws SQLException {
				pStatement.setString(pIndex++, pName);
				pStatement.setInt(pIndex++, 5);
				return pIndex;
			}
		};
	}
}
