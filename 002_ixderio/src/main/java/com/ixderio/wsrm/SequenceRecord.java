/*
 * Describes the columns of the act_wsrm_seq table for the Record base class. Each SqlField pairs a
 * column name with its type and, for string columns, a maximum length, followed by a position
 * number. The string constants list the values stored in the enumerated state, node-type and
 * direction columns. FIELDS gathers all seventeen fields in the same order as their position
 * numbers.
 */
package com.ixderio.wsrm;

import com.ixderio.sql.Record;
import com.ixderio.sql.SqlFieldType;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a SQL act_wsrm_seq row into a SequenceRecord object.
 */
public class SequenceRecord
	extends Record
{
 	/**
 	 * Passed to StringSqlField.create so each string column is tied to this table; the numeric
 	 * fields built with new SqlField take no table name.
 	 */
 	public final static String NAME = "act_wsrm_seq";
	/**
	 * Values for the STATE column; "terminated" is 10 characters, exactly the width of a_state.
	 */
	public final static String STATE_ACTIVE = "active";
	public final static String STATE_TERMINATED = "terminated";
	/**
	 * These are the values for the NODE_TYPE column, each two characters to match its width of 2.
	 */
	public final static String NOTE_TYPE_AP = "ap";
	public final static String NOTE_TYPE_MS = "ms";
	/**
	 * Values for the DIRECTION column; "outbound" is 8 characters, exactly the width of
	 * a_direction.
	 */
	public final static String DIRECTION_INBOUND = "inbound";
	public final static String DIRECTION_OUTBOUND = "outbound";

	// Fields
	public final static SqlField SEQUENCE_ID = StringSqlField.create(NAME, "a_sequence_id", 256, 1);
	public final static SqlField OWNER = StringSqlField.create(NAME, "a_owner", 64, 2);
	public final static SqlField CREATION_TIME_MS = new SqlField("a_creation_time_ms", SqlFieldType.NUMERIC, 3);
	public final static SqlField EXPIRATION_TIME_MS = new SqlField("a_expiration_time_ms", SqlFieldType.NUMERIC, 4);
	// an enumerated character field.  See constants above for possible values
	public final static SqlField STATE = StringSqlField.create(NAME, "a_state", 10, 5);
	// an enumerated character field.  See constants above for possible values
	public final static SqlField NODE_TYPE = StringSqlField.create(NAME, "a_node_type", 2, 6);
	// an enumerated character field.  See constants above for possible values
	public final static SqlField DIRECTION = StringSqlField.create(NAME, "a_direction", 8, 7);
	/**
	 * The widest column, up to 2000 characters.
	 */
	public final static SqlField ACKS_TO = StringSqlField.create(NAME, "a_acks_to", 2000, 8);
	public final static SqlField ACK_INTERVAL_MS = new SqlField("a_ack_interval_ms", SqlFieldType.NUMERIC, 9);
	/**
	 * LAST_MESSAGE_NUMBER and HIGHEST_MESSAGE_NUMBER are separate numeric columns, each with its
	 * own position.
	 */
	public final static SqlField LAST_MESSAGE_NUMBER = new SqlField("a_last_msg_number", SqlFieldType.NUMERIC, 10);
	public final static SqlField HIGHEST_MESSAGE_NUMBER = new SqlField("a_highest_msg_number", SqlFieldType.NUMERIC, 11);
	public final static SqlField PEER_SEQUENCE_ID = StringSqlField.create(NAME, "a_peer_sequence_id", 256, 12);
	/**
	 * The SOAP version is stored as a number, not as text.
	 */
	public final static SqlField SOAP_VERSION = new SqlField("a_soap_version", SqlFieldType.NUMERIC, 13);
	public final static SqlField SENDER_KEYID = StringSqlField.create(NAME, "a_sender_keyid", 64, 14);
	public final static SqlField WSA_NAMESPACE_URI = StringSqlField.create(NAME, "a_wsa_namespace_uri", 80, 15);
	public final static SqlField CACHEABLE = StringSqlField.create(NAME, "a_cacheable", 1, 16);
	public final static SqlField CREATED_ON = StringSqlField.create(NAME, "a_created_on", 64, 17);

	public final static SqlField[] FIELDS;
	static
	{
		// The initial capacity is only a sizing hint; the ArrayList grows to hold all seventeen
		// entries.
		List list = new ArrayList(16);
		list.add(SEQUENCE_ID);
		list.add(OWNER);
		list.add(CREATION_TIME_MS);
		list.add(EXPIRATION_TIME_MS);
		list.add(STATE);
		list.add(NODE_TYPE);
		list.add(DIRECTION);
		list.add(ACKS_TO);
		list.add(ACK_INTERVAL_MS);
		list.add(LAST_MESSAGE_NUMBER);
		list.add(HIGHEST_MESSAGE_NUMBER);
		list.add(PEER_SEQUENCE_ID);
		list.add(SOAP_VERSION);
		list.add(SENDER_KEYID);
		list.add(WSA_NAMESPACE_URI);
		list.add(CACHEABLE);
		list.add(CREATED_ON);
		// The order here matches the position numbers 1 to 17; a new column needs both a field
		// above and an entry in this list at its position.
		FIELDS = (SqlField[]) list.toArray(new SqlField[list.size()]);
	}
}
