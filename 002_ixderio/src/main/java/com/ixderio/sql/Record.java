package com.ixderio.sql;

import com.ixderio.TypedVector;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collection;

/**
 * The base of the descriptions of the tables of the logging database: a subclass names its table
 * and its columns, each a SqlField that knows its name, its type, its size and (where the
 * subclass gives it) its position, and that reads and binds its values.
 */
public class Record implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The name of the primary key column of the tables. */
	public static final String PK = "pk";

	/**
	 * One column.
	 */
	public static class SqlField implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * VectorOf.
		 */
		public static class VectorOf extends TypedVector<SqlField> {
			private static final long serialVersionUID = 1L;

			public VectorOf() {
				super();
			}

			public VectorOf(int initialCapacity) {
				super(initialCapacity);
			}

			public VectorOf(Collection<? extends SqlField> c) {
				super(c);
			}

			public SqlField typedGet(int index) {
				return get(index);
			}
		}

		protected String itsName;
		protected SqlFieldType itsType;
		protected int itsIndex;
		protected int itsSize;
		protected String itsTableName;

		public SqlField() {
		}

		public SqlField(String pName, SqlFieldType pType) {
			// An index of 0 means no position was given.
			this(pName, pType, 0);
		}

		/** pIndex is the 1-based position of the column in its record's statements. */
		public SqlField(String pName, SqlFieldType pType, int pIndex) {
			itsName = pName;
			itsType = pType;
			itsIndex = pIndex;
		}

		public String getName() {
			return itsName;
		}

		public SqlFieldType getType() {
			return itsType;
		}

		public int getIndex() {
			return itsIndex;
		}

		/** The maximum length of a string column (0 if not limited). */
		public int getSize() {
			return itsSize;
		}

		public String getTableName() {
			return itsTableName;
		}

		/** The value of this column at pIndex of the current row of pResultSet. */
		public Object _getField(ResultSet pResultSet, int pIndex) throws SQLException {
			Object v = pResultSet.getObject(pIndex);
			// NUMERIC values come back as Long when they have no fraction and as Double otherwise.
			// For example, 42 (scale 0) gives 42L and 3.25 gives 3.25d.
			if (v instanceof BigDecimal && itsType == SqlFieldType.NUMERIC) {
				BigDecimal d = (BigDecimal) v;
				return d.scale() <= 0 ? (Object) Long.valueOf(d.longValue()) : (Object) Double.valueOf(d.doubleValue());
			}
			return v;
		}

		/** Binds pValue as the parameter pIndex of pStatement (null as SQL NULL of this type). */
		public void _setField(PreparedStatement pStatement, int pIndex, Object pValue) throws SQLException {
			if (pValue == null) {
				// A column without a type is bound as a VARCHAR null.
				pStatement.setNull(pIndex, itsType == null ? Types.VARCHAR : itsType.getCode());
			} else if (pValue instanceof Boolean && (itsType == SqlFieldType.STRING || itsType == SqlFieldType.ENUMERATION)) {
				// Booleans go into string and enumeration columns in the form
				// fetchStringValueForBoolean gives, the same form equals compares against.
				pStatement.setString(pIndex, SqlConnection.fetchStringValueForBoolean((Boolean) pValue));
			} else {
				SqlConnection.setParameter(pStatement, pIndex, pValue);
			}
		}

		/** Binds SQL NULL of this column's type as the parameter pIndex of pStatement. */
		public void _setNullField(PreparedStatement pStatement, int pIndex) throws SQLException {
			pStatement.setNull(pIndex, itsType == null ? Types.VARCHAR : itsType.getCode());
		}

		/** Sets this column at pIndex of the current row of the updatable pResultSet. */
		public void _updateField(ResultSet pResultSet, Object pValue, int pIndex) throws SQLException {
			if (pValue == null) {
				pResultSet.updateNull(pIndex);
			} else {
				pResultSet.updateObject(pIndex, pValue);
			}
		}

		/**
		 * True if pNewValue (as a caller hands it in) and pOldValue (as read from the column) are
		 * the same value: numbers by value, dates by time, booleans as the strings they are
		 * stored as.
		 */
		public boolean equals(Object pNewValue, Object pOldValue) {
			// Two nulls are equal. A null and a non-null are never equal.
			if (pNewValue == null || pOldValue == null) {
				return pNewValue == pOldValue;
			}
			if (pNewValue instanceof Number && pOldValue instanceof Number) {
				// Comparing decimal forms makes 1 (Integer), 1L and 1.0 equal, and 2.50 equal to
				// 2.5. A Double NaN or infinity makes BigDecimal throw NumberFormatException.
				return new BigDecimal(pNewValue.toString()).compareTo(new BigDecimal(pOldValue.toString())) == 0;
			}
			if (pNewValue instanceof java.util.Date && pOldValue instanceof java.util.Date) {
				return ((java.util.Date) pNewValue).getTime() == ((java.util.Date) pOldValue).getTime();
			}
			// A Long handed in is taken as milliseconds since the epoch, matching DateSqlField
			// binding.
			if (pNewValue instanceof Long && pOldValue instanceof java.util.Date) {
				return ((Long) pNewValue).longValue() == ((java.util.Date) pOldValue).getTime();
			}
			if (pNewValue instanceof Boolean) {
				return SqlConnection.fetchStringValueForBoolean((Boolean) pNewValue).equals(pOldValue.toString());
			}
			return pNewValue.equals(pOldValue);
		}

		/** The column's definition in a CREATE TABLE statement. */
		public String toSqlDefinition(DBType pDBType) {
			String type;
			if (itsType == SqlFieldType.STRING || itsType == SqlFieldType.ENUMERATION) {
				// A string column with no size (0) gets a length of 255.
				type = "VARCHAR(" + (itsSize > 0 ? itsSize : 255) + ")";
			} else if (itsType == SqlFieldType.DATETIME) {
				type = "TIMESTAMP";
			} else if (itsType == SqlFieldType.BLOB) {
				type = "BLOB";
			} else if (itsType == SqlFieldType.INTEGER) {
				type = "INTEGER";
			} else if (itsType == SqlFieldType.PK_AUTO_INC) {
				type = "BIGINT GENERATED ALWAYS AS IDENTITY PRIMARY KEY";
			} else {
				// Every other type, NUMERIC and a null type included, becomes NUMERIC(19,4): 15
				// digits before the point and 4 after.
				type = "NUMERIC(19,4)";
			}
			return itsName + " " + type;
		}

		/** The name of the column, so that a field reads as its name in SQL text. */
		@Override
		public String toString() {
			// SqlOperation.toString relies on this, reading as "name operator value".
			return itsName;
		}
	}

	/**
	 * A string column of a table, of a maximum length.
	 */
	public static class StringSqlField extends SqlField {
		private static final long serialVersionUID = 1L;

		public StringSqlField(String pTableName, String pName, int pSize, int pIndex) {
			super(pName, SqlFieldType.STRING, pIndex);
			itsTableName = pTableName;
			itsSize = pSize;
		}

		public StringSqlField(String pTableName, String pName, int pSize) {
			this(pTableName, pName, pSize, 0);
		}

		public static StringSqlField create(String pTableName, String pName, int pSize) {
			return new StringSqlField(pTableName, pName, pSize, 0);
		}

		public static StringSqlField create(String pTableName, String pName, int pSize, int pIndex) {
			return new StringSqlField(pTableName, pName, pSize, pIndex);
		}

		/** The maximum length of the column. */
		public int getLength() {
			return itsSize;
		}

		/** Binds pValue, cut to the column's length. */
		@Override
		public void _setField(PreparedStatement pStatement, int pIndex, Object pValue) throws SQLException {
			// Only Strings longer than a positive size are cut. With size 10, a 12-character value
			// keeps its first 10 chars. Other values pass unchanged.
			if (pValue instanceof String && itsSize > 0 && ((String) pValue).length() > itsSize) {
				pValue = ((String) pValue).substring(0, itsSize);
			}
			super._setField(pStatement, pIndex, pValue);
		}
	}

	/**
	 * A date and time column of a table: values are bound as timestamps (a Long or a Date).
	 */
	public static class DateSqlField extends SqlField {
		private static final long serialVersionUID = 1L;

		public DateSqlField(String pTableName, String pName) {
			this(pTableName, pName, 0);
		}

		public DateSqlField(String pTableName, String pName, int pIndex) {
			super(pName, SqlFieldType.DATETIME, pIndex);
			itsTableName = pTableName;
		}

		@Override
		public void _setField(PreparedStatement pStatement, int pIndex, Object pValue) throws SQLException {
			// A Long is read as epoch milliseconds. A Date or null goes through the general
			// binding.
			if (pValue instanceof Long) {
				pStatement.setTimestamp(pIndex, new Timestamp(((Long) pValue).longValue()));
			} else {
				super._setField(pStatement, pIndex, pValue);
			}
		}

		@Override
		public Object _getField(ResultSet pResultSet, int pIndex) throws SQLException {
			return pResultSet.getTimestamp(pIndex);
		}
	}

	/**
	 * An integer column of a table.
	 */
	public static class IntegerSqlField extends SqlField {
		private static final long serialVersionUID = 1L;

		public IntegerSqlField(String pTableName, String pName) {
			this(pTableName, pName, 0);
		}

		public IntegerSqlField(String pTableName, String pName, int pIndex) {
			super(pName, SqlFieldType.INTEGER, pIndex);
			itsTableName = pTableName;
		}

		@Override
		public Object _getField(ResultSet pResultSet, int pIndex) throws SQLException {
			// getInt reads SQL NULL as 0, so wasNull is what tells NULL apart from a real 0.
			int v = pResultSet.getInt(pIndex);
			return pResultSet.wasNull() ? null : Integer.valueOf(v);
		}
	}

	/**
	 * A binary column: values are bound from a stream or a byte array.
	 */
	public static class BlobSqlField extends SqlField {
		private static final long serialVersionUID = 1L;

		public BlobSqlField(String pName) {
			this(pName, 0);
		}

		public BlobSqlField(String pName, int pIndex) {
			super(pName, SqlFieldType.BLOB, pIndex);
		}

		@Override
		public void _setField(PreparedStatement pStatement, int pIndex, Object pValue) throws SQLException {
			if (pValue instanceof byte[]) {
				// Passing the array length lets drivers that need a stream length accept the
				// value.
				pStatement.setBinaryStream(pIndex, new ByteArrayInputStream((byte[]) pValue), ((byte[]) pValue).length);
			} else if (pValue instanceof InputStream) {
				pStatement.setBinaryStream(pIndex, (InputStream) pValue);
			} else {
				super._setField(pStatement, pIndex, pValue);
			}
		}

		@Override
		public Object _getField(ResultSet pResultSet, int pIndex) throws SQLException {
			// SQL NULL reads as null, not as an empty array.
			return pResultSet.getBytes(pIndex);
		}
	}

	/**
	 * A rule of a query: a field compared with a value by an operator, or a field to sort by.
	 */
	public static class SqlOperation implements Serializable, Cloneable {
		private static final long serialVersionUID = 1L;

		/**
		 * VectorOf.
		 */
		public static class VectorOf extends TypedVector<SqlOperation> {
			private static final long serialVersionUID = 1L;

			public VectorOf() {
				super();
			}

			public VectorOf(int initialCapacity) {
				super(initialCapacity);
			}

			public VectorOf(Collection<? extends SqlOperation> c) {
				super(c);
			}

			public SqlOperation typedGet(int index) {
				return get(index);
			}
		}

		protected SqlField itsField;
		protected String itsValue;
		protected SqlOperator itsOperator;

		public SqlOperation() {
		}

		public SqlOperation(SqlField pField, String pValue, SqlOperator pOperator) {
			itsField = pField;
			itsValue = pValue;
			itsOperator = pOperator;
		}

		public SqlField getField() {
			return itsField;
		}

		public void setField(SqlField pField) {
			itsField = pField;
		}

		public String getValue() {
			return itsValue;
		}

		public void setValue(String pValue) {
			itsValue = pValue;
		}

		public SqlOperator getOperator() {
			return itsOperator;
		}

		public void setOperator(SqlOperator pOperator) {
			itsOperator = pOperator;
		}

		@Override
		public Object clone() {
			try {
				// The clone is shallow: it shares itsField with the original.
				return super.clone();
			} catch (CloneNotSupportedException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public String toString() {
			return itsField + " " + itsOperator + " " + itsValue;
		}
	}

	/** The field of pFields named pName, or null. */
	public static SqlField findField(SqlField[] pFields, String pName) {
		// Matching ignores case and returns the first match. A null pName matches nothing.
		for (SqlField f : pFields) {
			if (f.getName().equalsIgnoreCase(pName)) {
				return f;
			}
		}
		return null;
	}

	/** The statement that makes the table pTable of the columns pFields. */
	public static String buildCreateTable(String pTable, SqlField[] pFields, DBType pDBType) {
		// pFields are emitted in array order. The primary key comes only from a PK_AUTO_INC
		// column.
		StringBuilder sb = new StringBuilder("CREATE TABLE ").append(pTable).append(" (");
		for (int i = 0; i < pFields.length; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(pFields[i].toSqlDefinition(pDBType));
		}
		return sb.append(')').toString();
	}
}
