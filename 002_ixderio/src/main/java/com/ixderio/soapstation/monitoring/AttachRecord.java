/*
 * Describes the attachment table's columns for the SQL Record layer: a 24-character key, a numeric
 * size, 256-character type and name strings, and a blob body.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.sql.Record;
import com.ixderio.sql.SqlFieldType;

public class AttachRecord
extends Record
{
  public static final String TABLE = "attachment" ;
  
  /**
   * These column names are the ones that FIELDS builds its definitions from.
   */
  public static final String UNIQUEKEY = "pk" ;
  public static final String SIZE = "attach_size" ;
  public static final String TYPE = "type" ;
  public static final String NAME = "name" ;
  public static final String BODY = "body" ;
  
  public static final SqlField[] FIELDS =
  {
    StringSqlField.create( TABLE, UNIQUEKEY, 24 ),
    new SqlField( SIZE, SqlFieldType.NUMERIC ),
    StringSqlField.create( TABLE, TYPE, 256 ),
    StringSqlField.create( TABLE, NAME, 256 ),
    new BlobSqlField( BODY )
  };
}
