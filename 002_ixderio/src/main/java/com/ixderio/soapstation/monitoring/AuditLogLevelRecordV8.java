package com.ixderio.soapstation.monitoring;

import com.ixderio.sql.Record;
import com.ixderio.sql.SqlFieldType;

/**
 * Database Record definition for audit_log_level table.  This defines the fields and their
 * associated constants, as well as constants and methods of use to processing a record of
 * the table.
 */
public class AuditLogLevelRecordV8 extends Record {

    /**
     * Table name.
     */
    public static final String TABLE = "audit_log_level";
    
    /**
     * Table column name constants.
     */
    public static final String KEY = "pk";
    public static final String NAME = "name";
    
    /**
     * Field definition constants.  See com.ixderio.sql.Record.SqlField for more details.
     */
    public static final SqlField KEY_FIELD           = new SqlField(KEY, SqlFieldType.NUMERIC);
    /**
     * The "name" column is read back as the log level name in the audit_logmsg query.
     */
    public static final SqlField NAME_FIELD          = StringSqlField.create(TABLE, NAME, 100);
    

    /**
     * Array of fields that can appear in an audit_log_level Record.  The ordering of the fields
     * is significant.
     */
    public static final SqlField[] FIELDS =
        new SqlField[] {
            KEY_FIELD, NAME_FIELD
        };
}
