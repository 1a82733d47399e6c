package com.ixderio.lg.deferred;

import com.ixderio.sql.Record;
import com.ixderio.sql.SqlFieldType;

/**
 * Behavior record, stored in the SQL DBs
 */
public class TimerRecord extends Record 
{
    
    /**
     * Name of the table storing behaviors
     */
    public static final String TABLE            = "timer";
    /**
     * Primary key field
     */
    public static final String PK               = "pk"   ;
    /**
     * Correlation ID
     */
    public static final String CORRELATION_ID   = "correlation_id"   ;
    /**
     * Agent name
     */
    public static final String AGENT_NAME       = "agent_name"   ;
    /**
     * Time in Java milliseconds after which behavior should execute
     */
    public static final String EXPIRY           = "expiry";
    /**
     * Serialized representation of the behavior
     */
    public static final String BEHAVIOUR        = "behaviour";
    
    /**
     * Fields, must be refreshed when a field is added to the schema
     */
    public static final Record.SqlField[] FIELDS = 
    { new Record.SqlField(PK,             SqlFieldType.PK_AUTO_INC),
      Record.StringSqlField.create(TABLE, CORRELATION_ID,   100 )      ,  
      Record.StringSqlField.create(TABLE, AGENT_NAME,       100 )      ,  
      new Record.SqlField(EXPIRY,         SqlFieldType.NUMERIC),
      new Record.BlobSqlField(BEHAVIOUR)
    };

}
