/*
 * Builds the SQL pieces of a two-step query over application log messages: a key query that
 * selects message primary keys, and a main query over the same tables whose where clause is "lm.pk
 * IN ". The constructor walks the operations. Sort operators go to the sort buffer, and operations
 * with a non-blank value go to the where buffer. Field names are qualified through _getFieldName's
 * mapping of columns to table aliases. The joins from the log message table to the provider, log
 * provider and log level tables are fixed once in a static string.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.MonitoringMessages;
import com.ixderio.sql.Record;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlOperator;

import java.text.ParseException;

/**
 * Query over the application log message tables.
 */
public class ApplicationLogQueryV8
    extends LocalResultQuery
{
    /**
     * Indexes into ALIAS_STRINGS; each must match the position of its alias there.
     */
    private static final int PROVIDER_TABLE = 0;
    private static final int LOG_PROVIDER_TABLE = 1;
    private static final int LOG_MSG_TABLE = 2;
    private static final int LOG_LEVEL_TABLE = 3;

    private static final String[] ALIAS_STRINGS = new String[] {
        "p",
        "lp",
        "lm",
        "v",
    };

    private static final String JOIN_STRING;
    
    static
    {
        // Result: " left outer join audit_provider p on lm.fk_provider=p.pk left outer join
        // audit_log_provider lp on lm.fk_log_provider=lp.pk left outer join audit_log_level v on
        // lp.fk_loglevel=v.pk"; outer joins keep message rows that have no match, and the log
        // level is reached only through the log provider.
        StringBuilder buffer = new StringBuilder(1024);
        // Join the provider, log provider and log level tables to the log message table.
        buffer.append(" left outer join " )
        		.append("audit_provider")
        		.append(' ')
        		.append(ALIAS_STRINGS[PROVIDER_TABLE])
        		.append(" on " )
        		.append(ALIAS_STRINGS[LOG_MSG_TABLE])
        		.append(".fk_provider=")
        		.append(ALIAS_STRINGS[PROVIDER_TABLE])
        		.append(".pk" );
        
        buffer.append(" left outer join " )
        		.append("audit_log_provider")
        		.append(' ')
        		.append(ALIAS_STRINGS[LOG_PROVIDER_TABLE])
        		.append(" on " )
        		.append(ALIAS_STRINGS[LOG_MSG_TABLE])
        		.append(".fk_log_provider=")
        		.append(ALIAS_STRINGS[LOG_PROVIDER_TABLE])
        		.append(".pk" );
        
        buffer.append(" left outer join " )
        		.append("audit_log_level")
        		.append(' ')
        		.append(ALIAS_STRINGS[LOG_LEVEL_TABLE])
        		.append(" on " )
        		.append(ALIAS_STRINGS[LOG_PROVIDER_TABLE])
        		.append(".fk_loglevel=")
        		.append(ALIAS_STRINGS[LOG_LEVEL_TABLE])
        		.append(".pk" );
        
        JOIN_STRING = buffer.toString();
    }


    public ApplicationLogQueryV8(
        Record.SqlOperation.VectorOf aOperations,
        VectorOfString aSelects,
        SqlConnectionPool aPool)
        throws APIException
    {
        // Set the default expressions.
        StringBuffer mainWhereBuf = new StringBuffer(500);
        StringBuffer mainSortBuf = new StringBuffer(64); 
        // Resolves to "lm.pk".
        String keyFields = _getFieldName("pk");
        // The key field type is taken from the first entry of SQL_FIELDS.
        itsKeyFieldType = OpApplicationLogRecordV8.SQL_FIELDS[0].getType();
        itsDBType = aPool.getDbType();
        itsDBKeyID = aPool.getDBConfigKeyID();
        itsKeyFieldAlias = _getFieldNameAlias("pk");
        
        // Parse out all the portions of the query.
        for (int i = 0; i < aOperations.size(); i++)
        {
            Record.SqlOperation op = aOperations.typedGet(i);
            // Null operations or operations without a field add nothing.
            if(op == null || op.getField() == null)
            {
                continue;
            }
          
            String valueStr = op.getValue();
            Record.SqlField field = op.getField();
            SqlOperator operator = op.getOperator();
            // Sort operations only add ordering; their value is ignored.
            if (operator.equals(SqlOperator.SORT_ASCENDING) || operator.equals(SqlOperator.SORT_DESCENDING))
            {
                handleSortString(op.getOperator(),
                                 field,
                                 mainSortBuf);
            }
            else if(valueStr != null && !valueStr.equals("") && valueStr.trim().length() != 0 )
            {
                String name = _getFieldName(field.getName());
                try
                {
                    handleWhereString(
                        op.getOperator(),
                        name, 
                        field.getType(),
                        valueStr,
                        mainWhereBuf);
                }
                catch(ParseException ex)
                {
                    // Value parse failures surface as APIException with PARSING_EX.
                    throw new APIException(ex, ApplicationMessages.PARSING_EX);
                }
            }
        }

        // If there is no user sort, add a default.
        if (mainSortBuf.length() == 0)
        {
            // The default order is newest log_datetime first.
            handleSortString(
                SqlOperator.SORT_DESCENDING,
                OpApplicationLogRecordV8.LOG_DATETIME_FIELD,
                mainSortBuf);

        }
        // Always sort by the key field as well.
        handleManualSort(
            SqlOperator.SORT_ASCENDING,
            OpApplicationLogRecordV8.KEY_FIELD);

        itsKeyFields = keyFields;
        // Resolves to "audit_logmsg lm".
        itsKeyFrom = "audit_logmsg " + ALIAS_STRINGS[LOG_MSG_TABLE];
        itsKeyJoin = _getJoinString();
        itsKeySort = mainSortBuf.toString();

        // Use the collected conditions as the key where clause.
        if (mainWhereBuf.length() > 0)
        {
            itsKeyWhere = mainWhereBuf.toString();
        } 
        else
            {
            // No conditions give an empty key where clause.
            itsKeyWhere = "";
        }        

        // The main query uses the same table and joins as the key query, but selects the requested
        // columns.
        itsSelect = _getSelectString(aSelects);
        itsFrom = itsKeyFrom;
        itsJoin = _getJoinString();        
        // Resolves to "lm.pk IN ", leaving the clause open for a list of keys.
        itsWhere = keyFields + " IN ";           
        itsSort = mainSortBuf.toString();             
    }

    /**
     * Returns the fixed join text, identical for the key query and the main query.
     */
    private String _getJoinString() 
    {
        StringBuffer buffer = new StringBuffer(512);
        buffer.append(JOIN_STRING);
        return(buffer.toString());        
    }

    /**
     * A blank list selects lm.interaction as SelectKey and then every OpApplicationLogRecordV8 SQL
     * field; otherwise it selects only the requested fields, so ["message","name"] gives
     * "lm.message, v.name".
     */
    private String _getSelectString(VectorOfString aFields)
    {
        StringBuffer buffer = new StringBuffer(500);
        if (BaseUtil.isBlank(aFields))
        {
            buffer.append(_getFieldName("interaction")).
                append(" AS ").append("SelectKey");
            for(int i = 0; i < OpApplicationLogRecordV8.SQL_FIELDS.length; i++)
            {
                String field = OpApplicationLogRecordV8.SQL_FIELDS[i].getName();
                buffer.append(", ");
                buffer.append(_getFieldName(field));
            }
        }
        else
        {
            for (int i = 0; i < aFields.size(); i++)
            {
                if (i > 0)
                {
                    buffer.append(", ");
                }
                String field = aFields.typedGet(i);
                buffer.append(_getFieldName(field));
            }
        }

        return buffer.toString();
    }

    /**
     * Qualifies a column with the alias of the table that holds it, or returns null for a name it
     * does not know.
     */
    private String _getFieldName(
        String aName)
    {
        // Fields default to the log message table alias.
        String tableAlias = ALIAS_STRINGS[LOG_MSG_TABLE];
        
        if(aName.equals("pk") ||
            aName.equals("reception_datetime") ||
            aName.equals("log_datetime") ||
            aName.equals("interaction") ||
            aName.equals("flow") ||
            aName.equals("message") ||
            aName.equals("thread_id") ||
            aName.equals("thread_name") ||
            aName.equals("security_id"))
        {
            //use default alias i.e. log_msg table alias 
        }
        else if( aName.equals("self_addr") ||
        		 aName.equals("l2_name") ||
        		 aName.equals("l3_name") ||
        		 aName.equals("l4_name"))
        {
        	 // Provider columns map to alias "p".
        	 tableAlias = ALIAS_STRINGS[PROVIDER_TABLE];
        		
        }
        else if(aName.equals("logger_name") ||
        		aName.equals("class_name") ||
        		aName.equals("method_name"))
        {
        	// Logger, class and method names come from the log provider table, "lp".
        	tableAlias = ALIAS_STRINGS[LOG_PROVIDER_TABLE];
        }
        else if(aName.equals("name"))
        {
        	// "name" is the log level's name, from alias "v".
        	tableAlias = ALIAS_STRINGS[LOG_LEVEL_TABLE];
        }
        else
        {
            // Unknown fields are logged at debug level and yield null.
            Log.debug(MonitoringMessages.CATALOG, "Querying application log data using unknown field: ",
                      aName);
            return null;
        }
        
        StringBuffer buffer = new StringBuffer(64);
        // Example: "logger_name" becomes "lp.logger_name".
        buffer.append(tableAlias).append('.').append(aName);
        return buffer.toString();
    }

    /**
     * Sends the base class's field conversion through the same alias mapping.
     */
    @Override
    protected String _getConvertedFieldName(
        String aName)
    {
        return _getFieldName(aName);
    }   
    
}
