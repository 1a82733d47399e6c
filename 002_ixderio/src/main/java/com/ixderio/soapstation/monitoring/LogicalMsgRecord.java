/*
 * Declares the logical_msg table: its name, its column names and a FIELDS array of eleven
 * descriptors. Nine of these are string columns, each with the length given to
 * StringSqlField.create, and two are numeric timing columns. No index constants accompany the
 * array, so code reading it by position depends on the declared order.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.sql.Record;
import com.ixderio.sql.SqlFieldType;

public
class LogicalMsgRecord
	extends Record
{
	public final static String TABLE = "logical_msg";
	// --- fields ---
	public final static String UNIQUEKEY = "pk";
	/**
	 * The constant is named REQUEST_KEY, but the column it names is "interaction", the same name
	 * and length 24 as AuditRequestRecord.INTERACTION.
	 */
	public final static String REQUEST_KEY = "interaction";	
	public final static String IS_REQUEST = "is_request";
	public final static String ROLE = "role";
	public final static String SECURITY_ID = "security_id";
	public final static String FULL_SEC_ID = "full_sec_id";	
	public final static String STATUS = "status";			
	public final static String FAIL_REASON = "fail_reason";		

	public final static String EXECUTION_TIME = "execution";
	public final static String REL_TIME = "rel_time";	
	public final static String CHECKPOINT_NAME = "cp_name";

	/**
	 * Positions run in declaration order: the string columns first, then execution and rel_time,
	 * and cp_name last.
	 */
	public final static Record.SqlField [] FIELDS =
	{
		Record.StringSqlField.create(TABLE, UNIQUEKEY, 24),
		Record.StringSqlField.create(TABLE, REQUEST_KEY, 24),
		Record.StringSqlField.create(TABLE, IS_REQUEST, 1),	
		Record.StringSqlField.create(TABLE, ROLE, 100),	
		Record.StringSqlField.create(TABLE, SECURITY_ID, 100),			
		Record.StringSqlField.create(TABLE, FULL_SEC_ID, 0),	
		Record.StringSqlField.create(TABLE, STATUS, 100),	
		Record.StringSqlField.create(TABLE, FAIL_REASON, 528),	
		
		new Record.SqlField(EXECUTION_TIME, SqlFieldType.NUMERIC),
		new Record.SqlField(REL_TIME, SqlFieldType.NUMERIC),
		Record.StringSqlField.create(TABLE, CHECKPOINT_NAME, 100),				
	};
}
