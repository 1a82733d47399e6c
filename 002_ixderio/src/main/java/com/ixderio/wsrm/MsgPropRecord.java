package com.ixderio.wsrm;

import com.ixderio.sql.Record;

/** 
 * act_wsrm_mes_prop table, holding properties of WSRM messages.
 * <p>
 * a_message_id     The message id.
 * a_prop_key       The message property key.
 * a_prop_value     The value being associated.  
 */
public class MsgPropRecord extends Record
{
  //============================
  // Database Table Name
  //============================
  public static final String NAME = "act_wsrm_mes_prop";

  /**
   * The last argument is the column position, 1 to 3, matching the order in FIELDS.
   */
  public static final SqlField MESSAGE_ID    = StringSqlField.create(NAME, "a_message_id",    256, 1);
  /**
   * The key is limited to 100 characters; the id and value allow 256.
   */
  public static final SqlField KEY           = StringSqlField.create(NAME, "a_prop_key",     100, 2);
  public static final SqlField VALUE         = StringSqlField.create(NAME, "a_prop_value",        256, 3);
  
  /**
   * The order of this array must match the column positions given above.
   */
  public static final SqlField[] FIELDS =
  {
    MESSAGE_ID,
    KEY,
    VALUE
  };
}
