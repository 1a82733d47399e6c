/*
 * Builds the SQL pieces for reading V8 audit records in two steps: a key query that picks
 * interaction keys and times from a driving table, and a main query that selects the requested
 * columns from audit_request for those keys. The constructor turns each filter and sort rule into
 * WHERE and ORDER BY text. It then fixes the driving table and replaces the alias placeholder with
 * that table's alias. _getFieldName maps each logical field to an alias-qualified column and
 * records which tables were touched, and _getJoinString reads those records to add only the joins
 * needed. Because of that shared state, every field must be converted before its join string is
 * built.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.APIException;
import com.ixderio.AccessControlState;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.MonitoringMessages;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.sql.DBType;
import com.ixderio.sql.Record;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlFieldType;
import com.ixderio.sql.SqlOperator;
import com.ixderio.tieredadmin.TieredAdminHelper;

import java.text.ParseException;

public class AuditQueryV8 extends LocalResultQuery
{
  /**
   * These indices select entries in ALIAS_STRINGS, TABLE_NAMES and JOIN_STRINGS, so all three
   * arrays must keep this order.
   */
  private static final int REPLY_TABLE = 0;
  private static final int PROVIDER_TABLE = 1;
  private static final int REQUEST_TABLE = 2;
  private static final int MSGFIELDVAR_TABLE = 3;
  private static final String[] ALIAS_STRINGS =
  { "rep", "p", "req", "msgvar" };
  private static final String[] TABLE_NAMES =
  { AuditReplyRecord.TABLE, "audit_provider",
      "audit_request", "audit_msgfieldvar"};
  
  /**
   * Placeholder for the alias of whichever table drives a query; every built clause is passed
   * through replaceAll with the real alias, and the text has no regex metacharacters.
   */
  protected static final String FROM_TABLE_ALIAS_KEY = "<FROM_TABLE_ALIAS>";

  /**
   * Indexed by table: the reply join and request join match the driving table on both interaction
   * key and reception time, while the provider join refers to the req alias, so the request join
   * must come before it.
   */
  private static final String[] JOIN_STRINGS =
  {
      " left outer join "
          + AuditReplyRecord.TABLE
          + " "
          + ALIAS_STRINGS[REPLY_TABLE]
          + " on "
          + FROM_TABLE_ALIAS_KEY
          + "."
          + AuditReplyRecord.REQUEST_KEY
          + "="
          + ALIAS_STRINGS[REPLY_TABLE]
          + "."
          + AuditReplyRecord.REQUEST_KEY
          + " AND "
          + FROM_TABLE_ALIAS_KEY
          + "."
          + AuditReplyRecord.RECEPTION_DATETIME
          + "="
          + ALIAS_STRINGS[REPLY_TABLE]
          + "."
          + AuditReplyRecord.RECEPTION_DATETIME,

      " left outer join "
          + "audit_provider"
          + " "
          + ALIAS_STRINGS[PROVIDER_TABLE]
          + " on "
          + ALIAS_STRINGS[REQUEST_TABLE]
          + "."
          + "provider_pk"
          + "="
          + ALIAS_STRINGS[PROVIDER_TABLE]
          + "."
          + "pk",

      " join "
          + "audit_request"
          + " "
          + ALIAS_STRINGS[REQUEST_TABLE]
          + " on "
          + FROM_TABLE_ALIAS_KEY
          + "."
          + AuditReplyRecord.REQUEST_KEY
          + "="
          + ALIAS_STRINGS[REQUEST_TABLE]
          + "."
          + AuditReplyRecord.REQUEST_KEY
          + " AND "
          + FROM_TABLE_ALIAS_KEY
          + "."
          + AuditReplyRecord.RECEPTION_DATETIME
          + "="
          + ALIAS_STRINGS[REQUEST_TABLE]
          + "."
          + AuditReplyRecord.RECEPTION_DATETIME
  };

  /**
   * Set as a side effect of _getFieldName when a column of that table is converted, and read by
   * _getJoinString to decide which joins to emit.
   */
  private boolean itUsesReply;
  private boolean itUsesProvider;
  private boolean itUsesRequest;
  
  /**
   * When true, the key columns come from addSelectKeyString rather than the bare interaction
   * column, and explicit select lists get those key columns appended.
   */
  private boolean itJoinsWithPreV8;
  
  public AuditQueryV8(Record.SqlOperation.VectorOf rules, VectorOfString returnFields,
    SqlConnectionPool conPool, boolean pre8) throws APIException
  {
    // The DB type must be set before any field conversion, because _getConvertedFieldName and
    // castIfNeeded read it.
    itsDBType = conPool.getDbType();
    itsDBKeyID = conPool.getDBConfigKeyID();
    itJoinsWithPreV8 = pre8;
    
    // Scope rules are added here so they pass through the same WHERE building as the caller's
    // filters.
    rules = adjustRules(rules);

    StringBuffer sBuf = new StringBuffer(500);
    StringBuffer orderSpecifications = new StringBuffer(64);
    int keyTable = REQUEST_TABLE;
    String keyFieldName = null;
    String alternateKeyFieldName = null;
    Comparable<String> tmpVal = null;
    // Converting the interaction field sets itUsesRequest, so a driving table other than
    // audit_request always gets the request join.
    String interactionField = _getConvertedFieldName(AuditReplyRecord.REQUEST_KEY);
    String timeField = _getConvertedFieldName(AuditReplyRecord.RECEPTION_DATETIME);
    itsKeyFieldAlias = _getFieldNameAlias(AuditReplyRecord.REQUEST_KEY);
    itsTimeFieldAlias = _getFieldNameAlias(AuditReplyRecord.RECEPTION_DATETIME);
    // The key column type and, for strings, its length come from the first V8 record field.
    itsKeyFieldType = OpAuditRecordV8.SQL_FIELDS[0].getType();
    if (SqlFieldType.STRING.equals(itsKeyFieldType))
      itsKeySize = ((Record.StringSqlField)OpAuditRecordV8.SQL_FIELDS[0]).getLength();

    for (int i = 0; i < rules.size(); i++)
    {
      Record.SqlOperation rule = rules.typedGet(i);
      // Rules whose field lookup failed (for example _getField returning null in adjustRules) are
      // dropped here without error.
      if (rule == null || rule.getField() == null) continue;

      String key = null;
      String field = rule.getValue();
      Record.SqlField fld = rule.getField();
      SqlOperator oper = rule.getOperator();
      // Sort rules only add ORDER BY text and never filter, so they skip the value check below.
      if (oper.equals(SqlOperator.SORT_ASCENDING)
          || oper.equals(SqlOperator.SORT_DESCENDING))
      {
        handleSortString(rule.getOperator(), fld, orderSpecifications);
        continue;
      }
      // Blank or whitespace-only values mean no filter; such a rule contributes nothing to the
      // WHERE clause.
      if (field == null || field.equals("") || field.trim().length() == 0)
        continue;
      if (key == null) key = _getConvertedFieldName (fld.getName ());

      try
      {
        boolean isSelfField = fld.getName().equals("self_addr");
        // Outside the server product, self_addr is filtered like any other provider column through
        // the else branch.
        if(ProductInfo.isIxderioServer() && isSelfField)
        {
          // self_addr matches the own address of providers and the peer address otherwise
          String unconvKey = key;
          String peer_addr_field = _getConvertedFieldName("peer_addr");
          String isProviderField = _getConvertedFieldName("is_provider");
          if(sBuf.length() > 0)
          {
            sBuf.append(" AND ");
          }
          // The group combines four conditions: the rule's operator on self_addr paired with
          // is_provider = '1', and the same operator on peer_addr paired with is_provider = '0'.
          sBuf.append(" ( ");
          handleWhereString(rule.getOperator(),
              unconvKey, fld.getType(), field, sBuf, true, false, true, false);
          handleWhereString(SqlOperator.EQUAL_TO, isProviderField,
              SqlFieldType.STRING, "1", sBuf, false, false, false, true);
          handleWhereString(rule.getOperator(),
              peer_addr_field, fld.getType(), field, sBuf, false, true, true,
              false);
          handleWhereString(SqlOperator.EQUAL_TO, isProviderField,
              SqlFieldType.STRING, "0", sBuf, false, false, false, true);
          sBuf.append(" ) ");
        }
        else
        {
          // filtering on message field variables selects keys from that table,
          // where one interaction may appear several times
          if (fld.getName ().equals("name"))
          {
              // The last "name" rule decides nothing more than any earlier one: once set, the
              // driving table stays audit_msgfieldvar for the whole query.
              keyTable = MSGFIELDVAR_TABLE;
              itsKeysCanDuplicate = true;
          }
          handleWhereString(rule.getOperator(), key, fld.getType(), field, sBuf);
        }
      }
      catch (ParseException pe)
      {
        // Value parse failures from handleWhereString are rethrown as APIException with the
        // parsing message.
        throw new APIException(pe, ApplicationMessages.PARSING_EX);
      }
    }
    // Without an explicit sort, results are ordered newest first by reception time.
    if (orderSpecifications.length() == 0)
    {
        Record.SqlField sortField = OpAuditRecordV8.RECEPTION_DATETIME_FIELD;
        handleSortString(SqlOperator.SORT_DESCENDING, sortField, orderSpecifications);
    }

    handleManualSort(SqlOperator.SORT_ASCENDING, OpAuditRecordV8.KEY_FIELD);    
    
    // If keys can repeat, the select key helper is used for the key column list.
    if (itJoinsWithPreV8 || itsKeysCanDuplicate)
      itsKeyFields = addSelectKeyString(null);
    else
      itsKeyFields = interactionField;
    
    // The time column is added only if its alias is not already present, so the key list carries
    // key and time once each. With no rules and no pre-V8 join this gives req.interaction plus the
    // reception time, qualified by req after the replace below.
    if (itsKeyFields.indexOf(itsTimeFieldAlias) < 0)
      itsKeyFields += ", " + timeField + " AS " + itsTimeFieldAlias;
  	itsKeyFields = itsKeyFields.replaceAll (FROM_TABLE_ALIAS_KEY,
  	    ALIAS_STRINGS[keyTable]);

  	itsKeyFrom = TABLE_NAMES[keyTable] + " " + ALIAS_STRINGS[keyTable];
  	
  	// The key join is built before _getSelectString runs, so it only covers tables touched by
  	// rules, sort and key fields, not by returned columns.
  	itsKeyJoin = _getJoinString(keyTable);
  	if (sBuf.length() > 0)
  	  itsKeyWhere = sBuf.toString ().replaceAll (FROM_TABLE_ALIAS_KEY, 
  	      ALIAS_STRINGS[keyTable]);
  	else
  	  itsKeyWhere = "";
  	itsKeySort = orderSpecifications.toString().replaceAll(FROM_TABLE_ALIAS_KEY,
  	    ALIAS_STRINGS[keyTable]);

  	// Return fields are converted here, setting the flags that the main join at the next step
  	// depends on.
  	itsSelect = _getSelectString(returnFields);

    itsSelect = itsSelect.replaceAll(FROM_TABLE_ALIAS_KEY, ALIAS_STRINGS[REQUEST_TABLE]);
    itsFrom = TABLE_NAMES[REQUEST_TABLE] + " " + ALIAS_STRINGS[REQUEST_TABLE];
    // For the main query audit_request is the driving table, so only provider and reply joins can
    // appear here.
    itsJoin = _getJoinString(REQUEST_TABLE);
    // Only the column and the IN operator are built here; the list of values is not part of this
    // string.
    itsWhere = interactionField + " IN ";
    itsWhere = itsWhere.replaceAll(FROM_TABLE_ALIAS_KEY, ALIAS_STRINGS[REQUEST_TABLE]);
    itsSort = orderSpecifications.toString().replaceAll(FROM_TABLE_ALIAS_KEY,
        ALIAS_STRINGS[REQUEST_TABLE]);

  }
  
  /**
   * A null rule list becomes an empty one, so the constructor can always iterate it.
   */
  protected Record.SqlOperation.VectorOf adjustRules(Record.SqlOperation.VectorOf rules)
    throws APIException
  {
    if (rules == null)
      rules = new Record.SqlOperation.VectorOf();

    if (!ProductInfo.isIxderioServer())
    {
      // Outside the server product, results are limited to the primary node's own provider-side
      // records.
      rules.add(new Record.SqlOperation(_getField("l1_id",
          AuditProviderRecord.FIELDS), AgentConfig.getAnalyzer().getConfig()
          .findPrimaryNode().RealName(), SqlOperator.EQUAL_TO));
      rules.add(new Record.SqlOperation(_getField("is_provider",
          AuditProviderRecord.FIELDS), "1", SqlOperator.EQUAL_TO));
      // restrict to the user's own records unless others' objects may be read
      boolean canViewAllAuditRecords = TieredAdminHelper
          .canReadOtherUsersObjects(SvcGroup.class);
      // The owner filter is skipped only when the current user may read other users' SvcGroup
      // objects.
      if (!canViewAllAuditRecords)
      {
        rules.add(new Record.SqlOperation(_getField("owner",
            AuditProviderRecord.FIELDS), AccessControlState._getUserName(),
          SqlOperator.EQUAL_TO));
      }
    }
    return rules;
  }

  @Override
  protected String castIfNeeded(String documentField)
  {
  	// on DB2, request_id fields are cast to INTEGER
    String queryField = documentField;
    // Example: on DB2, "req.request_id" becomes "CAST(req.request_id AS INTEGER)"; any other DB
    // type or column name is returned unchanged.
    if (itsDBType == DBType.DB_DB2
        && documentField.trim().toLowerCase().endsWith ("request_id"))
    {
      queryField = "CAST(" + documentField + " AS INTEGER)";
    }
    return queryField;
  }
    
  /**
   * Emits joins in request, provider, reply order and never joins the driving table to itself.
   * Example: driving table audit_msgfieldvar with a status filter gives the request join then the
   * reply join, both matched on msgvar.interaction and msgvar.reception_datetime.
   */
  private String _getJoinString(int keyTable)
  {
    StringBuffer result = new StringBuffer (512);
    if ((itUsesRequest || itUsesProvider) && keyTable != REQUEST_TABLE)
      result.append(JOIN_STRINGS[REQUEST_TABLE]);
    if (itUsesProvider && keyTable != PROVIDER_TABLE)
      result.append(JOIN_STRINGS[PROVIDER_TABLE]);
    if (itUsesReply && keyTable != REPLY_TABLE)
      result.append(JOIN_STRINGS[REPLY_TABLE]);

    String rtnVal = result.toString();
    // The placeholder in the request and reply joins refers to the driving table, so it is
    // resolved here using the keyTable argument.
    rtnVal = rtnVal.replaceAll (FROM_TABLE_ALIAS_KEY,
        ALIAS_STRINGS[keyTable]);

    return rtnVal;
  }

  /**
   * Builds the column list of the main query, each expression given an alias; converting each
   * field also marks the tables it needs.
   */
  private String _getSelectString(VectorOfString orderedFieldNames)
  {
    StringBuffer result = new StringBuffer(500);

    // With no requested fields, the key and time are selected first as SelectKey and SelectTime,
    // followed by every V8 record field under its own alias.
    if (BaseUtil.isBlank(orderedFieldNames))
    {
      String selKey = _getConvertedFieldName(AuditReplyRecord.REQUEST_KEY);
      result.append(selKey).append(" AS ").append("SelectKey");
      String TimeField = _getConvertedFieldName(AuditReplyRecord.RECEPTION_DATETIME);
      result.append(", ").append(TimeField).append(" AS ").append("SelectTime");
      for (int i = 0; i < OpAuditRecordV8.SQL_FIELDS.length; i++)
      {
        String fieldName = OpAuditRecordV8.SQL_FIELDS[i].getName();
        String fieldValueExpr = _getConvertedFieldName(fieldName);
        String fieldNameAlias = _getFieldNameAlias(fieldName);
        // In this branch the CASE form is used only on the server product, while the explicit-list
        // branch below uses it for self_addr in every product.
        if(ProductInfo.isIxderioServer() && fieldName.equals("self_addr"))
        {
          // self_addr is taken from the own address of providers and the peer address otherwise
          String unconvKey = fieldValueExpr;
          String peer_addr_field = _getConvertedFieldName("peer_addr");
          String isProviderField = _getConvertedFieldName("is_provider");
          fieldValueExpr = "CASE WHEN " + isProviderField+" = '1' THEN " + unconvKey
          + " WHEN " + isProviderField +" = '0' THEN " + peer_addr_field + " END";
        }
        result.append(", ").append(fieldValueExpr).append(" AS ").append(
            fieldNameAlias);
      }
    }
    else
    {
      // The first interaction or reception time keeps its normal alias and any later one is
      // aliased SelectKey or SelectTime. Example: interaction, status, interaction gives the key
      // column, the reply status column, then the key column again AS SelectKey.
      int asignedInteraction = 0;
      int asignedTime = 0;
      for (int i = 0; i < orderedFieldNames.size(); i++)
      {
        String fieldName = orderedFieldNames.typedGet(i);
        final String fieldValueExpr = _getConvertedFieldName(fieldName);
        String aliasName = _getFieldNameAlias(fieldName);
        // don't try to add fields that we cannot process.
        if(fieldValueExpr == null)
          continue;
        // The comma is added only after a field already in the list, so skipped fields leave none.
        if (result.length() > 0)
        {
          result.append(", ");
        }
        if(fieldName.equals(AuditReplyRecord.REQUEST_KEY))
        {
          if(asignedInteraction == 0)
          {
            asignedInteraction = 1;
          }
          else
          {
            aliasName = "SelectKey";
          }
        }
        if(fieldName.equals(AuditReplyRecord.RECEPTION_DATETIME))
        {
          if(asignedTime == 0)
          {
            asignedTime = 1;
          }
          else
          {
            aliasName = "SelectTime";
          }
        }
        
        String modifyExpr = fieldValueExpr;
        if(fieldName.equals("self_addr"))
        {
          // self_addr is taken from the own address of providers and the peer address otherwise
          String unconvKey = fieldValueExpr;
          String peer_addr_field = _getConvertedFieldName("peer_addr");
          String isProviderField = _getConvertedFieldName("is_provider");
          modifyExpr = "CASE WHEN " + isProviderField+" = '1' THEN " + unconvKey
          + " WHEN " + isProviderField +" = '0' THEN " + peer_addr_field + " END";
        }

        result.append(modifyExpr).append(" AS ").append(aliasName);
      }
    }
    
    // Pre-V8 joins also need the select key columns, and these are appended only to explicit
    // lists, since the default list already names SelectKey and SelectTime.
    if (itJoinsWithPreV8 && !BaseUtil.isBlank(orderedFieldNames))
    {
      String selectKeys = addSelectKeyString (null);
      if (!BaseUtil.isBlank(selectKeys))
        result.append (",").append (selectKeys);
    }
    
    return result.toString();
  }

  /**
   * Returns alias.column for known fields, or null for unknown ones. Side effects set the join
   * flags, so calling it for a field is enough to bring that field's table into the joins.
   */
  private String _getFieldName(final String fldName)
  {
    String tableName = null;
    String columnName = null;
    StringBuffer result = new StringBuffer(64);
    // Reception time exists in every audited table, so it is qualified with the placeholder and
    // resolved to the driving table, without setting any join flag.
    if (fldName.equals(AuditReplyRecord.RECEPTION_DATETIME))
    {
      tableName = FROM_TABLE_ALIAS_KEY;
      columnName = fldName;
    }
    else if (fldName.equals(AuditReplyRecord.REQUEST_KEY)
        || fldName.equals("flow")
        || fldName.equals("chain")
        || fldName.equals("request_id")
        || fldName.equals("role"))
    {
      itUsesRequest = true;
      tableName = ALIAS_STRINGS[REQUEST_TABLE];
      columnName = fldName;
    }
    else if (fldName.equals("security_id")
        || fldName.equals("full_sec_id")
        || fldName.equals("peer_addr"))
    {
      itUsesRequest = true;
      tableName = ALIAS_STRINGS[REQUEST_TABLE];
      columnName = fldName;
    }
    else if (fldName.equals("self_addr")
        || fldName.equals("is_provider")
        || fldName.equals("l1_id")
        || fldName.equals("l2_id")
        || fldName.equals("l3_id")
        || fldName.equals("l2_name")
        || fldName.equals("l3_name")
        || fldName.equals("l4_name")
        || fldName.equals("owner")
        || fldName.equals("sg_revision")
        || fldName.equals("url_path"))
    {
      itUsesProvider = true;
      tableName = ALIAS_STRINGS[PROVIDER_TABLE];
      columnName = fldName;
    }
    else if (fldName.equals(AuditReplyRecord.STATUS)
        || fldName.equals(AuditReplyRecord.FAIL_REASON)
        || fldName.equals(AuditReplyRecord.RESPONSE_TIME))
    {
      itUsesReply = true;
      tableName = ALIAS_STRINGS[REPLY_TABLE];
      columnName = fldName;
    }
    else if (fldName.equals("req_msg_size"))
    {
      // The request message columns use the req alias without setting itUsesRequest.
      tableName = ALIAS_STRINGS[REQUEST_TABLE];
      columnName = fldName;
    }
    else if (fldName.equals("req_data"))
    {
      tableName = ALIAS_STRINGS[REQUEST_TABLE];
      columnName = fldName;
    }
    else if (fldName.equals("req_msg_content_type"))
    {
      tableName = ALIAS_STRINGS[REQUEST_TABLE];
      columnName = fldName;
    }
    else if (fldName.equals(AuditReplyRecord.REP_MSG_CONTENT_TYPE))
    {
      itUsesReply = true;
      tableName = ALIAS_STRINGS[REPLY_TABLE];
      columnName = fldName;
    }
    else if (fldName.equals(AuditReplyRecord.REP_MSG_SIZE))
    {
      itUsesReply = true;
      tableName = ALIAS_STRINGS[REPLY_TABLE];
      columnName = fldName;
    }
    else if (fldName.equals(AuditReplyRecord.REP_DATA))
    {
      itUsesReply = true;
      tableName = ALIAS_STRINGS[REPLY_TABLE];
      columnName = fldName;
    }
    else if (fldName.equals("name")
        || fldName.equals("value"))
    {
      //sort fields already qualified for us
      return fldName;
    }
    else
    {
      // We can only provide support for the auditing data that we know where
      // it should go
      Log.debug(MonitoringMessages.CATALOG, new Object[] {
          "Querying auditing data using unknown field: ", fldName });
      // A null here makes _getConvertedFieldName return null as well, which _getSelectString uses
      // to skip the field.
      return null;
    }
    result.append(tableName).append(".").append(columnName);
    return result.toString();
  }

  /**
   * Returns the converted field name for the specified field. Use
   * this function to convert a field name in to its SQL equivalent
   * for later processing
   * 
   * @param      fieldName   The field name.
   * @return     converted field
   */
  @Override
  protected String _getConvertedFieldName (String fieldName)
  {
    // Oracle wraps some columns: "req.full_sec_id" becomes "dbms_lob.substr(req.full_sec_id, 4000,
    // 1 )", which returns at most 4000 characters starting at the first, and req_data or rep_data
    // become TO_CLOB(...). Every other case returns the plain _getFieldName result, including
    // null.
    String tmpValue = _getFieldName (fieldName);
    String returnValue;
    StringBuffer result = new StringBuffer (50);
    if (itsDBType.equals (DBType.DB_ORACLE))
    {
      if (fieldName.equals ("full_sec_id"))
        result.append("dbms_lob.substr(").append(tmpValue).append(", 4000, 1 )");
      else if (fieldName.equals ("req_data")
          || fieldName.equals (AuditReplyRecord.REP_DATA)
          )
      {
        result.append("TO_CLOB(").append(tmpValue).append(")");
      }
    }

    if (result.length() == 0)
    {
      returnValue = tmpValue;
    }
    else
    {
      returnValue = result.toString();
    }
    return returnValue;
  }
  /**
   * Finds and returns the field with the given name in the specified
   * array of fields.
   */
  private Record.SqlField _getField (String fName, Record.SqlField[] fields)
  {
    // Linear search by exact name that returns the first match, or null when no field has that
    // name.
    for (int i = 0; i < fields.length; ++i)
    {
      if (fields[i].getName ().equals (fName))
        return (fields[i]);
    }
    return null;
  }
}
