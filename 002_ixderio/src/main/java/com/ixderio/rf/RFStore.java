/*
 * Stores correlation configurations in the rf_config table and correlation data entries in the
 * rf_data table through a pooled SQL connection. Most operations wrap their work in a SqlTxBase
 * whose execute method reuses a prepared statement cached on the connection under a fixed or
 * derived name, or builds and caches it on first use. The transaction is handed to
 * SqlConnectionPool.update or query under the key ID of the configured database. Query
 * transactions are local classes that leave their answer in a public field, which the enclosing
 * method returns once the pool call finishes. Data lookups can delete the row they return, and an
 * expiry sweep deletes rows whose lifetime has run out.
 */
package com.ixderio.rf;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RflowMessages;
import com.ixderio.catalog.SqlMessages;
import com.ixderio.lg.db.MsgField;
import com.ixderio.soapstation.db.CorrelationConfig;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.soapstation.task.MsgFieldTask;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.Record;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlException;
import com.ixderio.sql.SqlTxBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Holds no per-instance state, so one shared instance serves every caller; all database settings
 * are read fresh from SoapStationSettings on each call.
 */
public class RFStore implements IRFStore
{
	/**
	 * Lazily created shared instance handed out by getInstance.
	 */
	private static IRFStore 
		itsInstance;

	/**
	 * Creates the instance on first use; the second null check inside the class lock means two
	 * threads racing on the first call end up with a single RFStore.
	 */
	public static IRFStore getInstance()
	{
		if (itsInstance == null)
		{
			synchronized (RFStore.class)
			{
				if (itsInstance == null)
				{
					itsInstance = new RFStore();
				}
			}
		}
		return itsInstance;
	}

	/*
	 * @see com.ixderio.rf.IRFStore#available()
	 */
	public boolean available() {
		
		// Starts true and drops to false only when the probe query throws an APIException.
		boolean retVal = true;
		
		SqlConnection connection = null;
		
		try
		{
			StringBuffer sql = new StringBuffer(256);
			// Counting both tables in one UNION checks that rf_data and rf_config both exist and
			// can be read; the counts themselves are never looked at.
			sql.append("SELECT COUNT(*) FROM ").append("rf_data");
			sql.append("\n").append("UNION").append("\n");
			sql.append("SELECT COUNT(*) FROM ").append("rf_config");
			
			// Takes a connection directly from the pool rather than going through a SqlTxBase, so
			// this method must give it back itself in the finally block.
			connection = this.getConnection();
			connection.select(sql.toString());
		}
		catch (APIException e)
		{
			// When invalidateIfNeeded reports true, the reference is cleared so the finally block
			// does not release that connection back to the pool.
			if ((connection != null) && connection.invalidateIfNeeded(e)) {
				connection = null;
			}
			Log.log(ApplicationMessages.EXCEPTION, e);
			retVal = false;
		}
		finally
		{
			if (connection != null)
				connection.release();
		}
		return retVal;
	}
	
	/*
	 * @see com.ixderio.rf.IRFStore#addRFConfigRecord(com.ixderio.soapstation.db.CorrelationConfig)
	 */
	public void addRFConfigRecord(final CorrelationConfig cc)
		throws APIException
	{
		// Name and creator are both required; a blank value fails here before any database work
		// starts.
		if (BaseUtil.isBlank(cc.getKeyName()))
		{
			throw new IllegalArgumentException("cc.getKeyName()");
		}
		if (BaseUtil.isBlank(cc.getCreator()))
		{
			throw new IllegalArgumentException("cc.getCreator()");
		}
		SqlTxBase tx = new SqlTxBase()
		{
			public void execute(SqlConnection connection)
				throws SQLException, APIException
			{
				// Insert statement is cached per connection under this name, so later calls skip
				// building the SQL.
				String psName = "addRFConfigRecord-rf_config";
				PreparedStatement pstmt = 
					connection.retrieveInsertPreparedStatement(
						"rf_config", 
						psName, 
						RFConfigRecord.FIELDS, 
						null);
				pstmt.setString(
					RFConfigRecord.CC_NAME.getIndex(), 
					cc.getKeyName());
				pstmt.setString(
					RFConfigRecord.CREATOR.getIndex(), 
					cc.getCreator());
				MsgField.VectorOf fields = cc.getMsgFields();
				// rf_config has exactly ten message-field name columns; field names past the tenth
				// are not stored, and empty slots get SQL NULL. For example, a config with three
				// fields fills slots 0 to 2 and binds NULL to slots 3 to 9.
				for (int i = 0; i < 10; i++)
				{
					String fieldName = null;
					if (i < BaseUtil.size(fields))
					{
						fieldName = fields.typedGet(i).getKeyName();
					}
					if (fieldName == null)
					{
						// Binds NULL using the column's own type code, taken from the field
						// definition.
						pstmt.setNull(
							RFConfigRecord.MF_NAME_FIELDS[i].getIndex(), 
							RFConfigRecord.MF_NAME_FIELDS[i].getType().getCode());
					}
					else
					{
						pstmt.setString(
							RFConfigRecord.MF_NAME_FIELDS[i].getIndex(), 
							fieldName);
					}
				}
				pstmt.executeUpdate();
				// Parameters are cleared because the statement stays cached on the connection for
				// the next call.
				pstmt.clearParameters();
			}
		};
		SqlConnectionPool.update(getDBKeyID(), tx);
	}

	/*
	 * @see com.ixderio.rf.IRFStore#deleteRFConfigRecord(java.lang.String)
	 */
	public void deleteRFConfigRecord(final String ccName)
		throws APIException
	{
		SqlTxBase tx = new SqlTxBase()
		{
			public void execute(SqlConnection connection)
				throws SQLException, APIException
			{
				String psName = "deleteRFConfigRecord-rf_config";
				PreparedStatement pstmt = 
					connection.retrievePreparedStatement(psName);
				if (pstmt == null)
				{
					StringBuffer sql = new StringBuffer(256);
					// Builds a delete keyed only on the configuration name, so every row with that
					// name is removed.
					synchronized (sql)
					{
						sql.append("DELETE FROM ");
						sql.append("rf_config");
						sql.append(" WHERE ").append(RFConfigRecord.CC_NAME).append("=?");
					}
					pstmt = connection.getDBConnection().prepareStatement(sql.toString());
					connection.savePreparedStatement(psName, pstmt);
				}
				pstmt.setString(1, ccName);
				pstmt.executeUpdate();
				pstmt.clearParameters();
			}
		};
		SqlConnectionPool.update(getDBKeyID(), tx);
	}

	/*
	 * @see com.ixderio.rf.IRFStore#updateRFConfigRecord(com.ixderio.soapstation.db.CorrelationConfig)
	 */
	public void updateRFConfigRecord(final CorrelationConfig cc)
		throws APIException
	{
		// Same preconditions as addRFConfigRecord, since the update rewrites the same columns.
		if (BaseUtil.isBlank(cc.getKeyName()))
		{
			throw new IllegalArgumentException("cc.getKeyName()");
		}
		if (BaseUtil.isBlank(cc.getCreator()))
		{
			throw new IllegalArgumentException("cc.getCreator()");
		}
		// The row is found by configuration name alone; the name is also rewritten in the SET list
		// with the same value.
		final Record.SqlField[] WHERE_FIELDS =
		{
			RFConfigRecord.CC_NAME
		};
		SqlTxBase tx = new SqlTxBase()
		{
			public void execute(SqlConnection connection)
				throws SQLException, APIException
			{
				String psName = "updateRFConfigRecord-rf_config";
				PreparedStatement pstmt = 
					connection.retrieveUpdatePreparedStatement(
						"rf_config", 
						psName, 
						RFConfigRecord.FIELDS, 
						WHERE_FIELDS, 
						null);
				pstmt.setString(
					RFConfigRecord.CC_NAME.getIndex(), 
					cc.getKeyName());
				pstmt.setString(
					RFConfigRecord.CREATOR.getIndex(), 
					cc.getCreator());
				MsgField.VectorOf fields = cc.getMsgFields();
				// Same ten-slot rule as the insert, so an update with fewer fields clears the
				// now-unused slots to NULL.
				for (int i = 0; i < 10; i++)
				{
					String fieldName = null;
					if (i < BaseUtil.size(fields))
					{
						fieldName = fields.typedGet(i).getKeyName();
					}
					if (fieldName == null)
					{
						pstmt.setNull(
							RFConfigRecord.MF_NAME_FIELDS[i].getIndex(), 
							RFConfigRecord.MF_NAME_FIELDS[i].getType().getCode());
					}
					else
					{
						pstmt.setString(
							RFConfigRecord.MF_NAME_FIELDS[i].getIndex(), 
							fieldName);
					}
				}
				// The WHERE placeholder comes after every SET placeholder, so with N columns in
				// FIELDS the key name is bound at position N + 1.
				pstmt.setString(RFConfigRecord.FIELDS.length + 1, cc.getKeyName());
				pstmt.executeUpdate();
				pstmt.clearParameters();
			}
		};
		SqlConnectionPool.update(getDBKeyID(), tx);
	}
	
	/*
	 * @see com.ixderio.rf.IRFStore#getCorrelationConfig(java.lang.String)
	 */
	public CorrelationConfig getCorrelationConfig(final String ccName)
		throws APIException
	{
		// Local transaction class whose itsResult stays null when no row matches.
		class SqlTx extends SqlTxBase
		{
			public CorrelationConfig 
				itsResult;
		
			public void execute(SqlConnection connection)
				throws SQLException, APIException
			{
				String psName = "getCorrelationConfig-rf_config";
				PreparedStatement pstmt = 
					connection.retrievePreparedStatement(psName);
				if (pstmt == null)
				{
					StringBuffer sql = new StringBuffer(512);
					synchronized (sql)
					{
						sql.append("SELECT ");
						// Column order follows FIELDS, so result positions match each field's
						// getIndex in convertRFConfigToCC.
						for (int i = 0; i < RFConfigRecord.FIELDS.length; i++)
						{
							if (i > 0)
								sql.append(',');
							sql.append(RFConfigRecord.FIELDS[i].getName());
						}
						sql.append(" FROM ").append("rf_config");
						sql.append(" WHERE ");
						sql.append(RFConfigRecord.CC_NAME.getName()).append("=?");
						pstmt = 
							connection.getDBConnection().prepareStatement(sql.toString());
					}
					connection.savePreparedStatement(psName, pstmt);
				}
				// The name is bound at CC_NAME's field index, which works as the parameter
				// position because the WHERE clause has only this one placeholder.
				pstmt.setString(RFConfigRecord.CC_NAME.getIndex(), ccName);
				ResultSet rs = null;
				try
				{
					rs = pstmt.executeQuery();
					// Only the first matching row is converted; any further rows are ignored.
					if (rs.next())
					{
						itsResult = convertRFConfigToCC(rs);
					}
				}
				finally
				{
					if (rs != null)
						rs.close();
				}
			}
		}
		
		// The pool runs execute before query returns, so tx.itsResult holds the answer by the next
		// line.
		SqlTx tx = new SqlTx();
		SqlConnectionPool.query(getDBKeyID(), tx);
		return tx.itsResult;
	}

	/*
	 * @see com.ixderio.rf.IRFStore#getCorrelationConfigs(boolean, java.lang.String)
	 */
	public CorrelationConfig.VectorOf getCorrelationConfigs(
		final boolean omitCreatorRecs, 
		final String creator)
		throws APIException
	{
		class SqlTx extends SqlTxBase
		{
			public CorrelationConfig.VectorOf 
				itsResult;
		
			public void execute(SqlConnection connection)
				throws SQLException, APIException
			{
				// The two SQL shapes differ, so each is cached under its own name to keep one from
				// being reused for the other.
				String psName = omitCreatorRecs
					? "getCorrelationConfigs-rf_config-omitCreator"
					: "getCorrelationConfigs-rf_config";
				PreparedStatement pstmt = 
					connection.retrievePreparedStatement(psName);
				if (pstmt == null)
				{
					StringBuffer sql = new StringBuffer(512);
					synchronized (sql)
					{
						sql.append("SELECT ");
						for (int i = 0; i < RFConfigRecord.FIELDS.length; i++)
						{
							if (i > 0)
								sql.append(',');
							sql.append(RFConfigRecord.FIELDS[i].getName());
						}
						sql.append(" FROM ").append("rf_config");
						// The SQL shape depends on omitCreatorRecs, so each variant is cached
						// under its own name.
						if (omitCreatorRecs)
						{
							sql.append(" WHERE ");
							// In the filtered form, rows from the given creator are left out.
							sql.append(RFConfigRecord.CREATOR.getName()).append("!=?");
						}
						pstmt = 
							connection.getDBConnection().prepareStatement(sql.toString());
					}
					connection.savePreparedStatement(psName, pstmt);
				}
				if (omitCreatorRecs)
				{
					// A null creator falls back to the default creator, so the filter still has a
					// value to compare against.
					String creatorName = creator;
					if (creatorName == null)
					{
						creatorName = CorrelationConfig._getDefaultCreator();
					}
					pstmt.setString(1, creatorName);
				}
				ResultSet rs = null;
				try
				{
					rs = pstmt.executeQuery();
					// itsResult stays null when no row matches, rather than becoming an empty
					// vector.
					if (rs.next())
					{
						itsResult = convertRFConfigToCCs(rs);
					}
				}
				finally
				{
					if (rs != null)
						rs.close();
				}
			}
		}
		
		SqlTx tx = new SqlTx();
		SqlConnectionPool.query(getDBKeyID(), tx);
		return tx.itsResult;
	}

	/*
	 * @see com.ixderio.rf.IRFStore#addRFDataRecord(com.ixderio.rf.RFDataEntry)
	 */
	public void addRFDataRecord(final RFDataEntry rfde)
		throws APIException
	{
		// A config name, a nonzero expiration and non-blank correlation data are all required
		// before the insert.
		if (BaseUtil.isBlank(rfde.getCCName()))
		{
			throw new IllegalArgumentException("rfde.getCCName()");
		}
		if (rfde.getExpirationTimeMs() == 0)
		{
			throw new IllegalArgumentException("rfde.getExpirationTimeMs()");
		}
		if (BaseUtil.isBlank(rfde.getCorrelationData()))
		{
			throw new IllegalArgumentException("rfde.getCorrelationData()");
		}
		SqlTxBase tx = new SqlTxBase()
		{
			public void execute(SqlConnection connection)
				throws SQLException, APIException
			{
				// The column list depends on how many message values the entry carries, so the
				// statement name ends with that count and each count gets its own cached insert.
				Record.SqlField[] sqlFields = 
					RFDataRecord._getFields(rfde._getMFValuesLength());
				StringBuffer psName = new StringBuffer("addRFDataRecord-");
				psName.append("rf_data");
				psName.append(rfde._getMFValuesLength());
				PreparedStatement pstmt = 
					connection.retrieveInsertPreparedStatement(
						"rf_data", 
						psName.toString(), 
						sqlFields, 
						null);
				// Every parameter position here is the field index minus one, matching the column
				// order of the insert built from sqlFields.
				pstmt.setString(
					RFDataRecord.CC_NAME.getIndex() - 1, 
					rfde.getCCName());
				// A zero creation time is replaced with the current clock and written back into
				// the caller's entry, so the caller sees the stored value.
				if (rfde.getCreationTimeMs() == 0)
					rfde.setCreationTimeMs(System.currentTimeMillis());
				pstmt.setLong(
					RFDataRecord.CREATION_TIME_MS.getIndex() - 1, 
					rfde.getCreationTimeMs());
				pstmt.setLong(
					RFDataRecord.EXPIRATION_TIME_MS.getIndex() - 1, 
					rfde.getExpirationTimeMs());
				// The boolean flag is stored as the single character "Y" or "N".
				String deleteOnExpiryOnly = "N";
				if (rfde.getDeleteOnExpiryOnly())
					deleteOnExpiryOnly = "Y";
				pstmt.setString(
					RFDataRecord.DELETE_ON_EXPIRY_ONLY.getIndex() - 1, 
					deleteOnExpiryOnly);
				pstmt.setString(
					RFDataRecord.CORRELATION_DATA.getIndex() - 1, 
					rfde.getCorrelationData());
				String[] mfValues = rfde.getMFValues();
				for (int i = 0; i < rfde._getMFValuesLength(); i++)
				{
					String mfValue = mfValues[i];
					// Null values are stored as empty strings. getRFDataRecords also turns null
					// into "" when matching, so a null in the store and a null in the probe line
					// up.
					if (mfValue == null)
					{
						pstmt.setString(
							RFDataRecord.MF_VALUE_FIELDS[i].getIndex() - 1, 
							"");
					}
					else
					{
						pstmt.setString(
							RFDataRecord.MF_VALUE_FIELDS[i].getIndex() - 1, 
							mfValue);
					}
				}
				pstmt.executeUpdate();
				if (Log.debugOn())
				{
					Log.debug(RflowMessages.CATALOG, new Object[] {"Wrote data for statement matching key: ", rfde._getQueryStatementKey(true)});
				}
				pstmt.clearParameters();
			}
		};
		SqlConnectionPool.update(getDBKeyID(), tx);
	}

	/*
	 * @see com.ixderio.rf.IRFStore#getRFDataRecords(com.ixderio.rf.RFDataEntry, boolean, boolean)
	 */
	public RFDataEntry.VectorOf getRFDataRecords(
		final RFDataEntry rfde, 
		final boolean selectOnlyOneRecord, 
		final boolean deleteOnlyOnExpiry)
		throws APIException
	{
		// Collects matching rows, oldest first, and may delete the row it returns, depending on
		// the two flags.
		class SqlTx extends SqlTxBase
		{
			public RFDataEntry.VectorOf 
				itsResult;
		
			public void execute(SqlConnection connection)
				throws SQLException, APIException
			{
				Record.SqlField[] sqlFields = 
					RFDataRecord._getFields(rfde._getMFValuesLength());
				String[] mfValues = rfde.getMFValues();
				// The statement key comes from the entry itself, so probes with different wildcard
				// layouts each get their own cached SQL.
				String psName = rfde._getQueryStatementKey();
				PreparedStatement pstmt = 
					connection.retrievePreparedStatement(psName);
				if (pstmt == null)
				{
					StringBuffer sql = new StringBuffer(512);
					synchronized (sql)
					{
						sql.append("SELECT ");
						for (int i = 0; i < sqlFields.length; i++)
						{
							if (i > 0)
								sql.append(',');
							sql.append(sqlFields[i].getName());
						}
						if (sqlFields.length > 0)
							sql.append(',');
						// The primary key is selected after the data columns, so
						// deleteRFDataRecord can read it from the row.
						sql.append(RFDataRecord.PK.getName());
						sql.append(" FROM ").append("rf_data");
						sql.append(" WHERE ");
						sql.append(RFDataRecord.CC_NAME.getName()).append("=?");
						// Adds one condition per message value: a wildcard becomes a test with no
						// placeholder, and any other value becomes an equality with a placeholder.
						for (int i = 0; i < rfde._getMFValuesLength(); i++)
						{
							sql.append(" AND ");
							
					 		String mfValue = mfValues[i];
							if (mfValue == null)
								mfValue = "";
					 		String fieldName = RFDataRecord.MF_VALUE_FIELDS[i].getName();
					 		if ("com.ixderio.rf.RFUtil.RF_DATA_MATCH_ANY_VALUE".equals(mfValue))
					 		{
					 			// wildcard value: match any content, including null
					 			sql.append("(").append(fieldName).append(" LIKE '%' OR ").append(fieldName).append(" IS NULL)");
					 		}
					 		else
					 		{
								sql.append(fieldName).append("=?");
					 		}
						}
						// Ordering by creation time puts the oldest entry first and the newest
						// last; convertRFDataToEntries relies on this when it picks a single row.
						sql.append(" ORDER BY ").append(RFDataRecord.CREATION_TIME_MS.getName());
						// A scrollable, updatable result set is needed for rs.isLast and
						// rs.deleteRow in convertRFDataToEntries.
						pstmt = connection.getDBConnection().prepareStatement
									(sql.toString(), 
									ResultSet.TYPE_SCROLL_INSENSITIVE, 
									ResultSet.CONCUR_UPDATABLE);
						connection.savePreparedStatement(psName, pstmt);
					}
				}
				int paramIndex = 1;
		 		pstmt.setString(paramIndex++, rfde.getCCName());
				// Binding must skip wildcard values exactly as the SQL builder did, or the
				// placeholders would shift. For example, values [a, wildcard, b] bind the name at
				// 1, a at 2 and b at 3.
				for (int i = 0; i < rfde._getMFValuesLength(); i++)
				{
			 		String mfValue = mfValues[i];
					if (mfValue == null)
						mfValue = "";
			 		if (!"com.ixderio.rf.RFUtil.RF_DATA_MATCH_ANY_VALUE".equals(mfValue))
			 		{
			 			pstmt.setString(paramIndex++, mfValue);
			 		}
		 		}
				ResultSet rs = null;
				try
				{
					rs = pstmt.executeQuery();
					// The cursor is already on the first row when convertRFDataToEntries runs,
					// which is why that method uses do-while.
					if (rs.next())
					{
						if (Log.debugOn())
						{
							Log.debug(RflowMessages.CATALOG, new Object[] {"Match(es) found for statement matching: " + rfde._getQueryStatementKey(true)});
						}
						itsResult = convertRFDataToEntries
							(rs, 
							rfde._getMFValuesLength(), 
							selectOnlyOneRecord, 
							deleteOnlyOnExpiry);
					}
					else if (Log.debugOn())
					{
						Log.debug(RflowMessages.CATALOG, new Object[] {"No match) found for statement matching: " + rfde._getQueryStatementKey(true)});
					}
				}
				finally
				{
					if (rs != null)
						rs.close();
				}
			}
		}
		
		// itsResult is null when nothing matched.
		SqlTx tx = new SqlTx();
		SqlConnectionPool.query(getDBKeyID(), tx);
		return tx.itsResult;
	}

	/*
	 * @see com.ixderio.rf.IRFStore#deleteExpiredRFDataRecords()
	 */
	public int deleteExpiredRFDataRecords()
		throws APIException
	{
		// Counts the rows it deletes and returns that count.
		class SqlTx extends SqlTxBase
		{
			public int 
				itsResult = 0;
		
			public void execute(SqlConnection connection)
				throws SQLException, APIException
			{
				String psName = "getAllRFDataRecords-rf_data";
				PreparedStatement pstmt = 
					connection.retrievePreparedStatement(psName);
				if (pstmt == null)
				{
					StringBuffer sql = new StringBuffer(512);
					synchronized (sql)
					{
						sql.append("SELECT ");
						sql.append(RFDataRecord.PK.getName());
						sql.append(',');
						sql.append(RFDataRecord.CC_NAME.getName());
						sql.append(',');
						sql.append(RFDataRecord.CREATION_TIME_MS.getName());
						sql.append(',');
						sql.append(RFDataRecord.EXPIRATION_TIME_MS.getName());
						sql.append(',');
						sql.append(RFDataRecord.CORRELATION_DATA.getName());
						sql.append(" FROM ").append("rf_data");
						pstmt = connection.getDBConnection().prepareStatement
									(sql.toString(), 
									ResultSet.TYPE_SCROLL_INSENSITIVE, 
									ResultSet.CONCUR_UPDATABLE);
					}
					connection.savePreparedStatement(psName, pstmt);
				}
				ResultSet rs = null;
				try
				{
					rs = pstmt.executeQuery();
					// One timestamp is taken for the whole scan, so every row is judged against
					// the same moment.
					long now = System.currentTimeMillis();
					while (rs.next())
					{
						if (_rfDataEntryIsExpired(rs, now))
						{
							// Deletes through the updatable cursor and then moves on to the next
							// row with rs.next.
							rs.deleteRow();
							itsResult++;
						}
					}
				}
				finally
				{
					if (rs != null)
						rs.close();
				}
			}
		}
		
		SqlTx tx = new SqlTx();
		SqlConnectionPool.query(getDBKeyID(), tx);
		return tx.itsResult;
	}

	/*
	 * @see com.ixderio.rf.IRFStore#deleteCCRFDataRecords(java.lang.String)
	 */
	public void deleteCCRFDataRecords(final String ccName)
		throws APIException
	{
		SqlTxBase tx = new SqlTxBase()
		{
			public void execute(SqlConnection connection)
				throws SQLException, APIException
			{
				// Selects every rf_data row for one configuration so each can be deleted through
				// the cursor.
				String psName = "getCCRFDataRecords-rf_data";
				PreparedStatement pstmt = 
					connection.retrievePreparedStatement(psName);
				if (pstmt == null)
				{
					StringBuffer sql = new StringBuffer(512);
					synchronized (sql)
					{
						sql.append("SELECT ");
						sql.append(RFDataRecord.PK.getName());
						sql.append(',');
						sql.append(RFDataRecord.CC_NAME.getName());
						sql.append(',');
						sql.append(RFDataRecord.CREATION_TIME_MS.getName());
						sql.append(" FROM ").append("rf_data");
						sql.append(" WHERE ").append(RFDataRecord.CC_NAME.getName()).append("=?");
						pstmt = connection.getDBConnection().prepareStatement
							(sql.toString(), 
							ResultSet.TYPE_SCROLL_INSENSITIVE, 
							ResultSet.CONCUR_UPDATABLE);
					}
					connection.savePreparedStatement(psName, pstmt);
				}
				// The parameter position is CC_NAME's field index minus one; the single
				// placeholder must land on position 1.
				int paramIndex = RFDataRecord.CC_NAME.getIndex() - 1;
		 		pstmt.setString(paramIndex, ccName);
				ResultSet rs = null;
				try
				{
					rs = pstmt.executeQuery();
					while (rs.next())
					{
						rs.deleteRow();
					}
				}
				finally
				{
					if (rs != null)
						rs.close();
				}
			}
		};
		
		// Runs through SqlConnectionPool.query, even though the transaction deletes rows via the
		// cursor.
		SqlConnectionPool.query(getDBKeyID(), tx);
	}

	/*
	 * @see com.ixderio.rf.IRFStore#updateCorrelationConfigs(java.lang.String, com.ixderio.soapstation.db.CorrelationConfig.VectorOf)
	 */
	public CorrelationConfig.VectorOf updateCorrelationConfigs(
		String creator, 
		CorrelationConfig.VectorOf ccs)
		throws APIException
	{
		// Fetches the configs that belong to creators other than the given one.
		CorrelationConfig.VectorOf toDeleteAndRegister = 
			getCorrelationConfigs(true, creator);
		synchronized (this)
		{
			// Skipped when either vector is blank, so a null or empty ccs is returned unchanged to
			// the caller's side and nothing is removed.
			if (!(BaseUtil.isBlank(ccs) || BaseUtil.isBlank(toDeleteAndRegister)))
			{
				// do not reregister cc's if they are already cc's on the store
				ccs.removeAll(toDeleteAndRegister);
			}
		}
		// Returns the other creators' configs, whether or not anything was removed from ccs.
		return toDeleteAndRegister;
	}

	/**
	 * Used only by available; the other operations pass the key ID to the pool instead of taking a
	 * connection themselves.
	 */
	private SqlConnection getConnection()
		throws APIException
	{
		DBConfig dbConfig = 
			SoapStationSettings.instance()._getDBConfig();
		if (dbConfig == null)
		{
			throw new APIException(SqlMessages.DATABASE_NOT_CONFIGURED);
		}
		SqlConnection conn = 
			SqlConnectionPool.getConnection(dbConfig.getKeyID());
		if (conn == null)
		{
			throw new APIException(RflowMessages.FAILED_TO_GET_DB_CONNECTION);
		}
		return conn;
	}
	
	/**
	 * Throws DATABASE_NOT_CONFIGURED when no database is set up, so every pooled operation fails
	 * before touching SQL.
	 */
	private String getDBKeyID()
		throws APIException
	{
		DBConfig dbConfig = 
			SoapStationSettings.instance()._getDBConfig();
		if (dbConfig == null)
		{
			throw new APIException(SqlMessages.DATABASE_NOT_CONFIGURED);
		}
		return dbConfig.getKeyID();
	}
	
	private CorrelationConfig convertRFConfigToCC(ResultSet rs)
		throws APIException
	{
		CorrelationConfig cc = new CorrelationConfig();
		try
		{
			String ccName = rs.getString(RFConfigRecord.CC_NAME.getIndex());
			cc.setKeyName(ccName);
			// The key ID is derived from the name rather than read from a column.
			cc.setKeyID(CorrelationConfig._getCCKeyID(ccName));
			cc.setCreator(rs.getString(RFConfigRecord.CREATOR.getIndex()));
			MsgField.VectorOf fields = null;
			// Reads at most ten name slots. The first NULL ends the list, so slots after a gap are
			// never read; for example, names in slots 0 and 1 followed by NULL in slot 2 give two
			// fields.
			for (int i = 0; i < 10; i++)
			{
				if (fields == null)
				{
					fields = new MsgField.VectorOf(10);
				}
				String fieldName = 
					rs.getString(RFConfigRecord.MF_NAME_FIELDS[i].getIndex());
				if (fieldName == null)
				{
					// message fields are stored contiguously; the first null ends them
					break;
				}
				fields.add(MsgFieldTask._findMsgField(fieldName));
			}
			if (fields == null)
				fields = new MsgField.VectorOf();
			cc.setMsgFields(fields);
		}
		catch (SQLException ex)
		{
			throw new SqlException(ex);
		}
		return cc;
	}

	/**
	 * The cursor must already sit on a row. With selectOnlyOneRecord and deleteOnlyOnExpiry, it
	 * walks to the last (newest) row and returns only that, deleting nothing. With
	 * selectOnlyOneRecord alone, it deletes the first (oldest) row and returns it at once.
	 * Otherwise it returns every row.
	 */
	private RFDataEntry.VectorOf convertRFDataToEntries(
		ResultSet rs, 
		int mfValueCount,
		boolean selectOnlyOneRecord,
		boolean deleteOnlyOnExpiry)
		throws APIException
	{
		RFDataEntry.VectorOf entries = null;
		try
		{
			RFDataEntry rfde;
			do
			{
				rfde = new RFDataEntry();
				rfde.setCCName(rs.getString(RFDataRecord.CC_NAME.getIndex()));
				rfde.setCorrelationData(rs.getString(RFDataRecord.CORRELATION_DATA.getIndex()));
				rfde.setCreationTimeMs(rs.getLong(RFDataRecord.CREATION_TIME_MS.getIndex()));
				// The flag comes from the caller's argument, not from the stored column.
				rfde.setDeleteOnExpiryOnly(deleteOnlyOnExpiry);
				rfde.setExpirationTimeMs(rs.getLong(RFDataRecord.EXPIRATION_TIME_MS.getIndex()));
				VectorOfString values = null;
				// Reads as many values as the probe carried, so stored rows with more value
				// columns are cut to that count.
				for (int i = 0; i < mfValueCount; i++)
				{
					if (values == null)
					{
						values = new VectorOfString(RFDataRecord.MF_VALUE_FIELDS.length);
					}
					values.add(rs.getString(RFDataRecord.MF_VALUE_FIELDS[i].getIndex()));
				}
				rfde._setMFValues(values);
				if (selectOnlyOneRecord)
				{
					if (deleteOnlyOnExpiry)
					{
						// Only the last row is kept, so earlier iterations build entries that are
						// thrown away.
						if (rs.isLast())
						{
							entries = new RFDataEntry.VectorOf(1);
							entries.add(rfde);
						}
					}
					else 
					{
						// Deletes through the cursor when it is updatable, and otherwise runs a
						// separate delete keyed by the row's primary key.
						if (ResultSet.CONCUR_UPDATABLE == rs.getConcurrency())
						{
							rs.deleteRow();
						}
						else
						{
							deleteRFDataRecord(rs);
						}
						if (Log.debugOn())
						{
							Log.debug(RflowMessages.CATALOG, new Object[] {"Deleted rf_data record for ", rfde.getCCName(), " created " + rfde.getCreationTimeMs()});
						}
						entries = new RFDataEntry.VectorOf(1);
						entries.add(rfde);
						// Returning here stops the loop after the first row, leaving any later
						// rows in place.
						return entries;
					}
				}
				else
				{
					if (entries == null)
					{
						entries = new RFDataEntry.VectorOf();
					}
					entries.add(rfde);
				}
			}
			while (rs.next());
		}
		catch (SQLException ex)
		{
			throw new SqlException(ex);
		}
		// Null if no entry was chosen.
		return entries;
	}

	/**
	 * A row counts as expired once the time since its creation reaches its lifetime. For example,
	 * created at 1000 with expiration 500: at 1500 the elapsed time is 500, so it is expired,
	 * while at 1499 it is not.
	 */
	private boolean _rfDataEntryIsExpired(ResultSet rs, long lookupTimeMs)
		throws APIException, SQLException
	{
		long creationTimeMs = rs.getLong(RFDataRecord.CREATION_TIME_MS.getIndex());
		long expirationTimeMs = rs.getLong(RFDataRecord.EXPIRATION_TIME_MS.getIndex());
		long elapsedMs = lookupTimeMs - creationTimeMs;
		boolean isExpired = (elapsedMs >= expirationTimeMs);
		if (Log.debugOn())
		{
			StringBuffer buffer = 
				new StringBuffer("rf_data record expired: ").append(isExpired);
			buffer.append(" now: ").append(lookupTimeMs);
			buffer.append(" elapsed: ").append(elapsedMs);
			buffer.append(" expiration: ").append(expirationTimeMs);
			Log.debug(RflowMessages.CATALOG, new Object[] {buffer});
		}
		return isExpired;
	}
	
	/**
	 * Runs a separate pooled update, keyed on the primary key read from the current row of rs.
	 */
	private void deleteRFDataRecord(final ResultSet rs)
		throws APIException
	{
		class SqlTx extends SqlTxBase
		{
			public void execute(SqlConnection connection)
				throws SQLException, APIException
			{
				String psName = "deleteRFDataRecord-rf_data";
				PreparedStatement pstmt = 
					connection.retrievePreparedStatement(psName);
				if (pstmt == null)
				{
					StringBuffer sql = new StringBuffer(512);
					synchronized (sql)
					{
						sql.append("DELETE ");
						sql.append(" FROM ").append("rf_data");
						sql.append(" WHERE ");
						sql.append(RFDataRecord.PK.getName());
						sql.append("=?");
						pstmt = connection.getDBConnection().prepareStatement
									(sql.toString(), 
									ResultSet.TYPE_SCROLL_INSENSITIVE, 
									ResultSet.CONCUR_UPDATABLE);
					}
					connection.savePreparedStatement(psName, pstmt);
				}
				int paramIndex = 1;
		 		// Reads PK from the outer cursor, so rs must still be positioned on the row being
		 		// deleted.
		 		pstmt.setLong(paramIndex, rs.getLong(RFDataRecord.PK.getIndex()));
				pstmt.executeUpdate();
			}
		}
		
		SqlTx tx = new SqlTx();
		SqlConnectionPool.update(getDBKeyID(), tx);
	}

	/**
	 * Expects the cursor on the first row and converts that row and every following one, so the
	 * result is never empty when called.
	 */
	private CorrelationConfig.VectorOf convertRFConfigToCCs(ResultSet rs)
		throws APIException
	{
		CorrelationConfig.VectorOf ccs = null;
		try
		{
			CorrelationConfig cc;
			do
			{
				cc = convertRFConfigToCC(rs);
				if (ccs == null)
					ccs = new CorrelationConfig.VectorOf();
				ccs.add(cc);
			}
			while (rs.next());
		}
		catch (SQLException ex)
		{
			throw new SqlException(ex);
		}
		return ccs;
	}
}
