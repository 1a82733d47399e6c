/*
 * Runs as a Job that either exports a statistics table to a tab-separated UTF-8 text file or loads
 * such a file back into a table; run chooses by whether an input stream was given. Export finds
 * the table's first TIMESTAMP column, selects the rows within the given times, and writes the
 * column names followed by one escaped line per row. Load reads the header as the column list and
 * batch-inserts every following line. escape and unescape are the two halves of the value
 * encoding.
 */
package com.ixderio.config;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlTxBase;
import com.ixderio.util.Job;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies the rows of a statistics table of the server's database to a file, or from a file into
 * the table. The file is text: a first line of the column names, then a line a row, the values
 * separated by tabs ("\N" for null, "\t", "\n" and "\\" escaped). When exporting, the rows are
 * those whose first timestamp column lies between the two times given.
 */
public class StatsHistoryThread extends Job {

	/**
	 * This is the same pool key that PersistenceMapperFactory.clearPersistenMapper invalidates.
	 */
	private static final String DB_KEY = "Server.DBConfig";

	private final String itsTable;
	private final long itsStart;
	private final long itsEnd;
	/**
	 * Null for an export, and run uses that to choose export over load.
	 */
	private final InputStream itsIn;
	/**
	 * Set only by export, so it stays null for a load and before run.
	 */
	private File itsFile;

	/** Exports the rows of pTable between pStart and pEnd to a temporary file (getFile()). */
	public StatsHistoryThread(String pTable, long pStart, long pEnd) {
		itsTable = pTable;
		itsStart = pStart;
		itsEnd = pEnd;
		itsIn = null;
	}

	/** Imports the rows of pIn into the table the file name pFileName names ("table.txt"). */
	public StatsHistoryThread(String pFileName, InputStream pIn) {
		// Only the base name counts, minus its last extension. "/tmp/calls.txt" gives "calls" and
		// "a.b.txt" gives "a.b". ".txt" has its dot at 0, so it stays ".txt".
		String name = new File(pFileName).getName();
		int dot = name.lastIndexOf('.');
		itsTable = dot > 0 ? name.substring(0, dot) : name;
		itsStart = 0;
		itsEnd = 0;
		itsIn = pIn;
	}

	/** The file written by an export. */
	public File getFile() {
		return itsFile;
	}

	/**
	 * Failures are logged, not thrown, so the caller cannot tell from run that one happened. After
	 * a failed export the file may be partial.
	 */
	public void run() {
		try {
			if (itsIn == null) {
				export();
			} else {
				load();
			}
		} catch (Exception e) {
			Log.log(ApplicationMessages.EXCEPTION, e);
		}
	}

	private void export() throws IOException, APIException {
		// createTempFile needs a prefix of at least three characters, so a table name shorter than
		// that fails with IllegalArgumentException.
		itsFile = File.createTempFile(itsTable, ".txt");
		final Writer w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(itsFile), StandardCharsets.UTF_8));
		try {
			SqlConnectionPool.query(DB_KEY, new SqlTxBase() {
				public void execute(SqlConnection pConnection) throws SQLException, APIException {
					String timeColumn = firstTimestampColumn(pConnection);
					// Both bounds are inclusive. A table without a TIMESTAMP column is exported
					// whole, and then no parameters are bound.
					String sql = "SELECT * FROM " + itsTable + (timeColumn == null ? "" : " WHERE " + timeColumn + " >= ? AND " + timeColumn + " <= ?");
					PreparedStatement ps = pConnection.getDBConnection().prepareStatement(sql);
					try {
						if (timeColumn != null) {
							ps.setTimestamp(1, new Timestamp(itsStart));
							ps.setTimestamp(2, new Timestamp(itsEnd));
						}
						ResultSet rs = ps.executeQuery();
						ResultSetMetaData md = rs.getMetaData();
						StringBuilder line = new StringBuilder();
						for (int i = 1; i <= md.getColumnCount(); i++) {
							line.append(i > 1 ? "\t" : "").append(md.getColumnName(i));
						}
						write(w, line);
						while (rs.next()) {
							line.setLength(0);
							for (int i = 1; i <= md.getColumnCount(); i++) {
								// A SQL null is written as \N, and every value is read as a
								// string.
								line.append(i > 1 ? "\t" : "").append(escape(rs.getString(i)));
							}
							write(w, line);
						}
						rs.close();
					} finally {
						ps.close();
					}
				}
			});
		} finally {
			// The writer is closed even when the query fails.
			w.close();
		}
	}

	private String firstTimestampColumn(SqlConnection pConnection) throws SQLException {
		// The always-false condition returns no rows, only the column metadata. Columns are
		// checked in table order.
		PreparedStatement ps = pConnection.getDBConnection().prepareStatement("SELECT * FROM " + itsTable + " WHERE 1 = 0");
		try {
			ResultSetMetaData md = ps.executeQuery().getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				if (md.getColumnType(i) == Types.TIMESTAMP) {
					return md.getColumnName(i);
				}
			}
			return null;
		} finally {
			ps.close();
		}
	}

	/**
	 * The IOException is wrapped as SQLException because that is what SqlTxBase.execute declares.
	 */
	private static void write(Writer pWriter, CharSequence pLine) throws SQLException {
		try {
			pWriter.write(pLine.toString());
			pWriter.write('\n');
		} catch (IOException e) {
			throw new SQLException(e);
		}
	}

	private void load() throws IOException, APIException {
		final BufferedReader r = new BufferedReader(new InputStreamReader(itsIn, StandardCharsets.UTF_8));
		final String header = r.readLine();
		if (header == null) {
			return;
		}
		// The limit -1 keeps trailing empty names, so the column count matches the header line.
		final String[] columns = header.split("\t", -1);
		SqlConnectionPool.update(DB_KEY, new SqlTxBase() {
			public void execute(SqlConnection pConnection) throws SQLException, APIException {
				// Names go into the SQL text rather than into parameters, so each must pass
				// identifier, or the whole load fails with SQLException.
				StringBuilder sql = new StringBuilder("INSERT INTO ").append(identifier(itsTable)).append(" (");
				StringBuilder params = new StringBuilder();
				for (int i = 0; i < columns.length; i++) {
					sql.append(i > 0 ? ", " : "").append(identifier(columns[i]));
					params.append(i > 0 ? ", ?" : "?");
				}
				sql.append(") VALUES (").append(params).append(')');
				PreparedStatement ps = pConnection.getDBConnection().prepareStatement(sql.toString());
				try {
					String line;
					while ((line = readLine(r)) != null) {
						List<String> values = unescape(line);
						for (int i = 0; i < columns.length; i++) {
							// A short line leaves its missing columns null, and extra values are
							// ignored. Every value is bound as text.
							String v = i < values.size() ? values.get(i) : null;
							if (v == null) {
								ps.setNull(i + 1, Types.VARCHAR);
							} else {
								ps.setString(i + 1, v);
							}
						}
						ps.addBatch();
					}
					// All rows go into one batch, which runs once after the last line.
					ps.executeBatch();
				} finally {
					ps.close();
				}
			}
		});
	}

	private static String identifier(String pName) throws SQLException {
		// Accepts names such as "calls" or "stats.calls"; "calls-2" and an empty name are
		// rejected.
		if (!pName.matches("[A-Za-z_][A-Za-z0-9_$]*(\\.[A-Za-z_][A-Za-z0-9_$]*)*")) {
			throw new SQLException("Invalid identifier: " + pName);
		}
		return pName;
	}

	private static String readLine(BufferedReader pReader) throws SQLException {
		try {
			return pReader.readLine();
		} catch (IOException e) {
			throw new SQLException(e);
		}
	}

	static String escape(String pValue) {
		if (pValue == null) {
			return "\\N";
		}
		// The backslash is doubled first so that the escapes added after it are not doubled again.
		// A value that is literally \N is written as \\N and so never reads back as null.
		return pValue.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
	}

	static List<String> unescape(String pLine) {
		List<String> result = new ArrayList<String>();
		// The limit -1 keeps trailing empty fields. A backslash before any character other than t,
		// n or r yields that character, and a backslash at the very end of a field stays as it is.
		for (String field : pLine.split("\t", -1)) {
			if ("\\N".equals(field)) {
				result.add(null);
				continue;
			}
			StringBuilder sb = new StringBuilder(field.length());
			for (int i = 0; i < field.length(); i++) {
				char c = field.charAt(i);
				if (c == '\\' && i + 1 < field.length()) {
					char n = field.charAt(++i);
					sb.append(n == 't' ? '\t' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
				} else {
					sb.append(c);
				}
			}
			result.add(sb.toString());
		}
		return result;
	}
}
