/*
 * Builds SQL fragment text one call at a time into buffers supplied by the caller.
 * handleWhereString appends one condition per call, joining conditions with and/or and optionally
 * opening or closing a parenthesized group. Datetime values become "?" placeholders whose values
 * are queued in itsKeyWhereValues, while other values are written inline as literals.
 * handleSortString records each distinct sort field once in itsSortKeys and appends it to a
 * comma-separated sort list. addSelectKeyString later turns those recorded sort keys into "name AS
 * alias" select items. Both lists only grow, so the order of placeholders in the where text must
 * match the order of queued values.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.BaseUtil;
import com.ixderio.sql.DBType;
import com.ixderio.sql.Record;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlFieldType;
import com.ixderio.sql.SqlOperator;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

//
// Builds the filter and sort parts of a query; field name conversion
// is deferred to the derived classes.
//

public abstract 
class LocalResultQuery
{
	/**
	 * Passed to SqlConnection._getTimestamp when a datetime filter value is converted; it stays
	 * DB_UNKNOWN unless a subclass assigns it.
	 */
	protected DBType itsDBType = DBType.DB_UNKNOWN;
	protected String itsDBKeyID;
	
	public static final String RECEPTION_DATIME_SORT_KEY = "ReceptionDateTimeSortKey";
	public static final String SELECT_KEY = "SelectKey";
	public static final String SELECT_TIME = "SelectTime";

   protected SqlFieldType itsKeyFieldType = SqlFieldType.NUMERIC;
   protected String itsKeyFieldAlias;
   protected String itsTimeFieldAlias;
   protected String itsKeyQuery;
   /**
    * Receives one value for each "?" that handleWhereString appends, in the same order. Nothing in
    * this class clears the list.
    */
   protected List<Object> itsKeyWhereValues = new ArrayList<Object>();
   protected int itsKeySize = -1;
   
   // Defered to Derived classes for now
   protected String itsSelect;
   protected String itsFrom;
   protected String itsWhere;
   protected String itsSort;
   protected String itsJoin;
   protected String itsKeyFields;
   protected String itsKeyFrom;
   protected String itsKeyWhere;
   protected String itsKeySort;
   protected String itsKeyJoin;
   
   protected boolean itsKeysCanDuplicate;
	
	public 
	String 
	getKeyQuery()
	{
		return itsKeyQuery;
	}
	
	public 
	SqlFieldType
	getKeyFieldType()
	{
		return itsKeyFieldType;
	}

	public 
	String 
	getKeyFieldAlias()
	{
		return itsKeyFieldAlias;
	}

	public 
	String 
	getTimeFieldAlias()
	{
		return itsTimeFieldAlias;
	}
	
	public String getSelect(){return itsSelect;}
	public String getFrom(){return itsFrom;}
	public String getWhere(){return itsWhere;}
	public String getSort(){return itsSort;}
	public String getJoin(){return itsJoin;}
	public String getKeyFields(){return itsKeyFields;}
	public String getKeyFrom(){return itsKeyFrom;}
	public String getKeyWhere(){return itsKeyWhere;}
	public String getKeySort(){return itsKeySort;}
	public String getKeyJoin(){return itsKeyJoin;}
	public boolean getKeysCanDuplicate(){return itsKeysCanDuplicate;}
	public int getKeySize(){return itsKeySize;}
	public List<Object> getKeyWhereValues(){return itsKeyWhereValues;}
	public List<SortKey> getSortKeys(){return itsSortKeys;}
	
	/**
	 * Holds one recorded sort column: the field name as passed, its type, its alias from
	 * _getFieldNameAlias, and whether the sort is descending.
	 */
	public
	static
	class
	SortKey
	{
		String itsFieldName;
		SqlFieldType itsFieldType;
		String itsAlias;
		boolean itIsSortedDesc;
	}
	
	/**
	 * Entries are unique by field name, ignoring case, and keep the order of their first
	 * registration.
	 */
	private List<SortKey> itsSortKeys = new ArrayList<SortKey>();
	
	protected
	LocalResultQuery()
	{
	}

	protected
	void
	handleSortString(
		SqlOperator operator,
		Record.SqlField field,
		StringBuffer sbWhere
	)
	{
		// A field that is already recorded is skipped entirely. A second sort on the same column,
		// even in the opposite direction, adds nothing, so the first direction wins.
		if(!handleManualSort(operator, field))
			return;
		// The separator goes only between items. For example, sorting on a ascending and then b
		// descending gives "A, B DESC", using the converted names.
		if (sbWhere.length() > 0)
			sbWhere.append(", ");
		sbWhere.append(_getConvertedFieldName(field.getName()));
		if (operator.equals(SqlOperator.SORT_DESCENDING))
			sbWhere.append(" DESC");
	}
	
	protected 
	boolean
	handleManualSort(
		SqlOperator operator,
		Record.SqlField f
	)
	{
		// Check if we have it yet
		String name = f.getName();
		int nKeys = BaseUtil.size(itsSortKeys);
		for(int i = 0; i <  nKeys; i++)
		{
			// The match ignores case, so "Flow" and "flow" count as the same sort field.
			if(name.equalsIgnoreCase(itsSortKeys.get(i).itsFieldName))
				return false;
		}
		
		// Otherwise add it
		SortKey sortKey = new SortKey();
		sortKey.itsFieldName = name;
		sortKey.itsFieldType = f.getType();
		// The alias is the field name itself unless a subclass overrides _getFieldNameAlias.
		sortKey.itsAlias = _getFieldNameAlias(name);
		sortKey.itIsSortedDesc = operator.equals(SqlOperator.SORT_DESCENDING);
		itsSortKeys.add(sortKey);
		
		return true;
	}
	
	protected
	void
	handleWhereString(
		SqlOperator operator,
		String fieldName,
		SqlFieldType fieldType,
		String fieldValue,
		StringBuffer sbWhere
	) throws ParseException
	{	
		// This short form always joins with "and" and never opens or closes a group.
		handleWhereString(operator, fieldName, fieldType, fieldValue, 
				sbWhere, false, false, false, false);
	}
	
	protected
	void
	handleWhereString(
		SqlOperator operator,
		String fieldName,
		SqlFieldType fieldType,
		String fieldValue,
		StringBuffer sbWhere,
		boolean itIsFirstOfGroup,	// no leading and/or
		boolean itIsOrCondition,	// and | or
		boolean itIsOuterGroup,		// opens " ( "
		boolean itIsInnerGroup		// closes " ) " unless itIsOuterGroup
	) throws ParseException
	{
		boolean itIsStringToConvert = false;
		// The connector is skipped for the first condition of a group and for an empty buffer. For
		// example, "a = 1" followed by an or-condition on b gives "a = 1 or b = 2".
		if ( (!itIsFirstOfGroup) && (sbWhere.length() > 0) )
		{
			if(itIsOrCondition)
				sbWhere.append(" or ");
			else
				sbWhere.append(" and ");
		}

		// The closing parenthesis comes from a later call with itIsInnerGroup true and
		// itIsOuterGroup false, so callers must pair the two. For example, an outer call gives " (
		// a = 1", and an inner or-call then adds " or b = 2 ) ".
		if(itIsOuterGroup)
		{
			sbWhere.append(" ( ");
		}
		
		final String fieldName1 = castIfNeeded(fieldName);
		sbWhere.append(fieldName1);
		
		// Operators other than these five append nothing, so the value would follow the field name
		// directly.
		if (operator == SqlOperator.GREATER_THAN_OR_EQUAL_TO)
			sbWhere.append(" >= ");
		else if (operator == SqlOperator.LESS_THAN_OR_EQUAL_TO)
			sbWhere.append(" <= ");
		else if (operator == SqlOperator.EQUAL_TO)
			sbWhere.append(" = ");		
		else if (operator == SqlOperator.CONTAINS)
		{
			sbWhere.append(" like ");
			itIsStringToConvert = true;
		}
		else if (operator == SqlOperator.DOES_NOT_CONTAIN)
		{
			sbWhere.append(" not like ");
			itIsStringToConvert = true;
		}
		
		// A null fieldValue throws NullPointerException here.
		String fieldValue1 = fieldValue.trim();
		if (fieldType.equals(SqlFieldType.DATETIME))
		{			
			int idx = fieldValue1.indexOf('.');			
			// A '.' after the first character selects the millisecond formatter. For example, a
			// value ending in ":30.250" is parsed with DATE_FORMATTER_MS.
			SimpleDateFormat sdf = (idx > 0) ? SqlConnectionPool.DATE_FORMATTER_MS : SqlConnectionPool.DATE_FORMATTER;
			
			Date date;
			
			// the formatter is shared between threads
			synchronized(sdf)
			{
				date = sdf.parse(fieldValue1);
			}
			// Datetimes go in as bind parameters converted for itsDBType, not as inline text, and
			// the "?" is appended in the same step as its value.
			Object obj = SqlConnection._getTimestamp(date.getTime(), itsDBType);
			itsKeyWhereValues.add(obj);
			sbWhere.append('?');
		}
		else
		{
			// String values have their quotes escaped. For any other non-datetime type, a single
			// quote raises ParseException with the quote's offset.
			if (fieldType.equals(SqlFieldType.STRING))
				fieldValue1 = MonitoringSQL.escapeQuotes(fieldValue1);
			else
			{
				int idx = fieldValue1.indexOf('\'');
				if (idx != -1)
					throw new ParseException("Unexpected quote in: \"" + fieldValue1 + "\"", idx);
			}
			
			// A numeric value is written without quotes only after BigDecimal accepts it. For
			// example, "12.5" passes, while "12a" raises ParseException at offset 0.
			boolean itIsQuotedValue = true;
			if (fieldType.equals(SqlFieldType.NUMERIC))
			{
				// numeric values go unquoted, so they must really be numbers
				itIsQuotedValue = false;
				try
				{	new BigDecimal(fieldValue1);			}
				catch(Exception e)
				{
					throw new ParseException("Unexpected numeric value: \"" + fieldValue1 + "\"", 0);
				}
			}
			
			if(itIsQuotedValue)
				sbWhere.append('\'');
			// CONTAINS and DOES_NOT_CONTAIN wrap the value in %, so a STRING "abc" with CONTAINS
			// becomes "field like '%abc%'".
			if (itIsStringToConvert)
				sbWhere.append('%');
			sbWhere.append(fieldValue1);
			if (itIsStringToConvert)
				sbWhere.append('%');
			if(itIsQuotedValue)
				sbWhere.append('\'');
		}
			
		if((!itIsOuterGroup) && itIsInnerGroup)
		{
			sbWhere.append(" ) ");
		}
	}
	
	/**
	 * This hook returns the field name unchanged; subclasses may override it to wrap the name.
	 */
	protected String castIfNeeded(String fieldName)
	{
		return fieldName;
	}
	
	protected
	String _getFieldNameAlias(String fieldName) 
	{	
		return fieldName;
	}
	
	protected abstract String _getConvertedFieldName(String name);

	/**
	 * Returns "" when no sort keys are recorded. Otherwise it skips any sort key whose exact field
	 * name is a key of dataKeys. For example, sort keys a and b with dataKeys containing b give
	 * "<converted a> AS a".
	 */
	protected
	String addSelectKeyString(Map<String, Object> dataKeys)
	{
		
		if(BaseUtil.isBlank(itsSortKeys))
			return "";
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for(SortKey sortKey : itsSortKeys)
		{
			if(!BaseUtil.isBlank(dataKeys) && dataKeys.containsKey(sortKey.itsFieldName))
				continue;
			if(first)
			{
				first = false;
			}
			else
			{
				sb.append(",");
			}
			sb.append(_getConvertedFieldName(sortKey.itsFieldName)).append(" AS ").append(sortKey.itsAlias);
		}
		return sb.toString();
	}
}
