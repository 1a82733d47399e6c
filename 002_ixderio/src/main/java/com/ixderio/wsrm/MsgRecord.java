/*
 * Describes the columns of table act_wsrm_mes, which stores pending WSRM messages: their
 * identifiers, timing, retransmission settings, key references, endpoint data and serialized
 * bytes. Each column is a static SqlField carrying a name, a type and a position from 1 to 23. A
 * static block then gathers them, in position order, into FIELDS. Two state strings are defined
 * for the STATE column.
 */
package com.ixderio.wsrm;

import com.ixderio.sql.Record;
import com.ixderio.sql.SqlFieldType;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the act_wsrm_mes table used to store information related to pending Wsrm messages.
 */
public class MsgRecord extends Record
{
  //============================
  // Database Table Name
  //============================
  public static final String NAME = "act_wsrm_mes";
  /**
   * Both state strings fit STATE's 16-character length: waiting_for_ack has 15 characters and
   * sending has 7, so a new state longer than 16 would not fit.
   */
  public static final String STATE_SENDING = "sending";
  public static final String STATE_WAITING_FOR_ACK = "waiting_for_ack";

  /**
   * String columns are built through StringSqlField.create with the table name, a maximum length
   * (256 here) and a position.
   */
  public static final SqlField SEQUENCE_ID = StringSqlField.create(NAME, "a_sequence_id", 256, 1);
  public static final SqlField OWNER = StringSqlField.create(NAME, "a_owner", 64, 2);
  /**
   * Numeric columns use the SqlField constructor with only a column name, a type and a position,
   * without the table name that the string columns receive.
   */
  public static final SqlField CREATION_TIME_MS = new SqlField("a_creation_time_ms", 
           SqlFieldType.NUMERIC, 3);
  public static final SqlField EXPIRATION_TIME_MS = new SqlField("a_expiration_time_ms", 
           SqlFieldType.NUMERIC, 4);
  public static final SqlField MESSAGE_ID = StringSqlField.create(NAME, "a_message_id", 256, 5);
  public static final SqlField SEQUENCE_MSG_NUMBER = new SqlField("a_sequence_msg_number", 
           SqlFieldType.NUMERIC, 6);
  public static final SqlField WSA_NAMESPACE_URI = StringSqlField.create(NAME, "a_wsa_namespace_uri", 80, 7);
  public static final SqlField STATE = StringSqlField.create(NAME, "a_state", 16, 8);
  public static final SqlField RETRANS_INTERVAL_MS = 
           new SqlField("a_retrans_interval_ms", SqlFieldType.NUMERIC, 9);

  public static final SqlField RETRANS_MUL = 
           new SqlField("a_retrans_mul", SqlFieldType.NUMERIC, 10);

  public static final SqlField RETRANS_TIME_MS = 
           new SqlField("a_retrans_time_ms", SqlFieldType.NUMERIC, 11);
  
  public static final SqlField SVC_OPERATION_KEYID = 
	  StringSqlField.create(NAME, "a_svc_operation_keyid", 64, 12);
  
  public static final SqlField APPLICATION_KEYID = 
	  StringSqlField.create(NAME, "a_application_keyid" , 64, 13);
  
  public static final SqlField USERNAME = 
	  StringSqlField.create(NAME, "a_username" , 32, 14);
  
  public static final SqlField PWD =
      StringSqlField.create(NAME, "a_pwd" , 32, 15);
  
  public static final SqlField CERTIFICATE_KEYID = 
	  StringSqlField.create(NAME, "a_certificate_keyid" , 64,  16);
  
  public static final SqlField QUERY_STRING = 
	  StringSqlField.create(NAME, "a_query_string" , 256,  17);
  
  public static final SqlField SENDER_KEYID = 
	  StringSqlField.create(NAME, "a_sender_keyid" , 64,  18);
  
  public static final SqlField ENDPOINT_LOCATION = 
	  StringSqlField.create(NAME, "a_endpoint_location" , 256,  19);
  
  public static final SqlField ACCESS_POINT_KEYID =
	  StringSqlField.create(NAME, "a_access_point_keyid", 64,  20);
  
  public static final SqlField SOAP_VERSION =
      new SqlField("a_soap_version", SqlFieldType.NUMERIC, 21);
  
  public static final SqlField MESSAGE_SIZE =
      new SqlField("a_message_size", SqlFieldType.NUMERIC, 22);
  
  /**
   * The serialized message goes into a blob column at position 23, the last one.
   */
  public static final SqlField MESSAGE_BYTES = new BlobSqlField("a_message_bytes", 23);
  
  /**
   * Blank final, assigned exactly once by the static block below, which collects each column
   * declared above.
   */
  public static final SqlField[] FIELDS;

  static
  {
    // The initial capacity of 32 exceeds the 23 columns added, so the list never grows, and the
    // adding order follows positions 1 through 23.
    List list = new ArrayList(32);
    list.add(SEQUENCE_ID);
    list.add(OWNER);
    list.add(CREATION_TIME_MS);
    list.add(EXPIRATION_TIME_MS);
    list.add(MESSAGE_ID);
    list.add(SEQUENCE_MSG_NUMBER);
    list.add(WSA_NAMESPACE_URI);
    list.add(STATE);
    list.add(RETRANS_INTERVAL_MS);
    list.add(RETRANS_MUL);
    list.add(RETRANS_TIME_MS);
    list.add(SVC_OPERATION_KEYID);
    list.add(APPLICATION_KEYID);
    list.add(USERNAME);
    list.add(PWD);
    list.add(CERTIFICATE_KEYID);
    list.add(QUERY_STRING);
    list.add(SENDER_KEYID);
    list.add(ENDPOINT_LOCATION);
    list.add(ACCESS_POINT_KEYID);
    list.add(SOAP_VERSION);
    list.add(MESSAGE_SIZE);
    list.add(MESSAGE_BYTES);
    // toArray receives an array of exactly list.size() elements, so it fills that array in place;
    // the cast is needed because the list is raw.
    FIELDS = (SqlField[])list.toArray(new SqlField[list.size()]);
  }
}
