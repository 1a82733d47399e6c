package com.ixderio.soapstation.monitoring;

import com.ixderio.APIException;
import com.ixderio.AccessControlState;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.MonitoringMessages;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.sql.DBType;
import com.ixderio.sql.Record;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlOperator;
import com.ixderio.tieredadmin.TieredAdminHelper;

class AuditQuery extends LocalResultQuery {
   // The indexes into the itUseTables array, which define which tables need
   // to be used to provide the data.
   // Note: also need to update SQL99_JOIN_STRINGS if you add a new table
   private static final int REQUEST_TABLE = 0;
   private static final int REPLY_TABLE = 1;
   private static final int IN_REQUEST_TABLE = 2;
   private static final int OUT_REPLY_TABLE = 3;

   // SQL99 strings required to make the joins between the tables.
   // See _getJoinString()
   private static final String[] SQL99_JOIN_STRINGS = {
      " left outer join logical_msg l1 on r.interaction=l1.interaction and l1.is_request='1'",
      " left outer join logical_msg l2 on r.interaction=l2.interaction and l2.is_request='0'",
      " left outer join physical_msg p11 on l1.pk=p11.fk_logical",
      " left outer join physical_msg p22 on l2.pk=p22.fk_logical",
   };

   /**
    * Set as a side effect of _getFieldName; each slot is an index into SQL99_JOIN_STRINGS, and the
    * order matters because the p11 and p22 joins refer to l1 and l2.
    */
   private boolean[] itUseTables = {false, false, false, false};

   public AuditQuery(Record.SqlOperation.VectorOf conditions, VectorOfString fieldsList,
         SqlConnectionPool connPool) throws com.ixderio.APIException {
      itsDBType = connPool.getDbType();
      itsDBKeyID = connPool.getDBConfigKeyID();
      Record.SqlOperation.VectorOf modifiedConditions = adjustRules(conditions);
      StringBuffer where = new StringBuffer(500);
      StringBuffer sort = new StringBuffer(64);
      // These conversions run before the join strings are built, so any table they mark in
      // itUseTables gets joined.
      String condFieldName = _getConvertedFieldName("interaction");
      String collTimeFieldName = _getConvertedFieldName("reception_datetime");
      itsKeyFieldAlias = _getFieldNameAlias("interaction");
      itsTimeFieldAlias = _getFieldNameAlias("reception_datetime");
      itsKeyFieldType = OpAuditRecord.SQL_FIELDS[0].getType();
      for (int i = 0; i < modifiedConditions.size(); i++) {
         Record.SqlOperation sqlOp = modifiedConditions.typedGet(i);
         if (sqlOp != null && sqlOp.getField() != null) {
            String value = sqlOp.getValue();
            Record.SqlField field = sqlOp.getField();
            SqlOperator operator = sqlOp.getOperator();
            if (operator.equals(SqlOperator.SORT_ASCENDING)
                  || operator.equals(SqlOperator.SORT_DESCENDING))
               handleSortString(operator, field, sort);
            else if (value != null && !value.equals("")
                  && value.trim().length() != 0) {
               String fieldName = _getConvertedFieldName(field.getName());
               // Dummy fields map to the constant '', so a condition on them would compare a
               // literal; such conditions are dropped instead of being added to the WHERE clause.
               if (fieldName != null && !fieldName.equals("''")) {
                  try {
                     handleWhereString(sqlOp.getOperator(), fieldName, field
                           .getType(), value, where);
                  }
                  catch (java.text.ParseException pe) {
                     throw new APIException(pe, ApplicationMessages.PARSING_EX);
                  }
               }
            }
         }
      }
      // if the caller doesn't specify sort order, sort by collection time
      if (sort.length() == 0)
         handleSortString(SqlOperator.SORT_DESCENDING,
               OpAuditRecordV8.RECEPTION_DATETIME_FIELD, sort);
      // Interaction is added as a last ascending sort key so rows that share a reception time
      // still come back in a stable order.
      handleManualSort(SqlOperator.SORT_ASCENDING,
            OpAuditRecordV8.KEY_FIELD);
      // fetch the first portion of SQL needed for a two step operation execution
      itsKeyFields = addSelectKeyString(null);
      // The time column must be selected in the key query, since the key sort orders on it; it is
      // added only when addSelectKeyString did not already provide the alias.
      if (itsKeyFields.indexOf(itsTimeFieldAlias) < 0)
         itsKeyFields += ", " + collTimeFieldName + " AS " + itsTimeFieldAlias;
      // Key query and full query share the same FROM and JOIN text, so both reach the same rows;
      // the join is rebuilt because field lookups after the first call may have marked more
      // tables.
      itsKeyFrom = " request r";
      itsKeyJoin = _getJoinString();
      if (where.length() > 0)
         itsKeyWhere = where.toString();
      else
         itsKeyWhere = "";
      itsKeySort = sort.toString();
      itsSelect = _getSelectString(fieldsList);
      itsFrom = itsKeyFrom;
      itsJoin = _getJoinString();
      // The full query's WHERE ends with "IN " only; the key values found by the key query are
      // appended later, so no user condition is repeated here.
      itsWhere = condFieldName + " IN ";
      itsSort = sort.toString();
   }

   // Modify the rules passed in with rules required for the security roles.
   // Modifies the passed in vector by adding additional sql operations
   // and returns it (a new vector if null was passed in).
   protected Record.SqlOperation.VectorOf adjustRules(
         Record.SqlOperation.VectorOf vbSqlOps) throws com.ixderio.APIException {
      // Check to see if there is a restriction in the passed in rules on the
      // node.  If so, re-use it, else default it to this node
      boolean buildNodeQuery = true;
      if (vbSqlOps == null)
         vbSqlOps = new Record.SqlOperation.VectorOf();
      // Outside the server product, results are limited to this host's node unless the caller
      // already gave a non-blank node condition.
      if (!ProductInfo.isIxderioServer()) {
         for (int i = 0; i < vbSqlOps.size(); i++) {
            Record.SqlOperation sqlOp = vbSqlOps.typedGet(i);
            // getField() is not checked for null here, so every passed-in operation must carry a
            // field.
            if ("node".equals(sqlOp.getField().getName()) &&
                  !BaseUtil.isBlank(sqlOp.getValue())) {
               buildNodeQuery = false;
               break;
            }
         }
         if (buildNodeQuery) {

            // only return values which are from this server

            Record.SqlField nodeField = _getField(
                  "node", RequestRecord.FIELDS);
            // Compares node to this machine's canonical host name, which is where this server's
            // audit rows are recorded.
            vbSqlOps.add(new Record.SqlOperation(nodeField, com.ixderio.BaseUtil
                  .getCanonicalHostNameAPIEx(), SqlOperator.EQUAL_TO));
         }
      }
      //	If the user cannot read everyone's configs, get only their audit data
      if (!TieredAdminHelper.canReadOtherUsersObjects(SvcGroup.class)) {
         vbSqlOps.add(new Record.SqlOperation(_getField("owner", RequestRecord.FIELDS),
               AccessControlState._getUserName(), SqlOperator.EQUAL_TO));
      }
      return vbSqlOps;
   }

   // For DB2, fields ending in request_id are cast into an int.
   @Override
   protected String castIfNeeded(String unmodifiedFieldName) {
      String fieldName = unmodifiedFieldName;
      // Matches any field name that ends in request_id, ignoring case and surrounding blanks, for
      // example "r.request_id".
      if (itsDBType == DBType.DB_DB2) {
         if (unmodifiedFieldName.trim().toLowerCase().endsWith("request_id")) {
            fieldName = "CAST(" + unmodifiedFieldName + " AS INTEGER)";
         }
      }
      return fieldName;
   }

   // Builds the join clauses for the tables marked as used in itUseTables,
   // to be appended after " request r".
   private String _getJoinString() {

      //  Update the boolean vector for the needed tables
      setTableDependencies();
      //  Now create the join string
      StringBuffer join = new StringBuffer(512);
      {
         // Joins are appended in array order, so l1 and l2 always come before the physical_msg
         // joins that use them.
         for (int i = 0; i < itUseTables.length; i++) {
            if (itUseTables[i])
               join.append(SQL99_JOIN_STRINGS[i]);
         }
      }
      return join.toString();
   }

   /**
    * Assures that all necessary tables are included if any are to be used.
    */
   private void setTableDependencies() {
      //  If in_rqst_size or in_rqst_data are used, then include logical_msg l1 to
      //  ensure the correct join
      if (itUseTables[IN_REQUEST_TABLE]) {
         itUseTables[REQUEST_TABLE] = true;
      }
      
      //  If out_rply_size or out_rply_data are used, then include logical_msg l2
      //  to ensure the correct join
      if (itUseTables[OUT_REPLY_TABLE]) {
         itUseTables[REPLY_TABLE] = true;
      }
   }

   /**
    * With no field list, every OpAuditRecordV8 column is selected after SelectKey and SelectTime;
    * fields that map to null are skipped.
    */
   private String _getSelectString(VectorOfString vbfields) {
      StringBuffer fieldsForQuery = new StringBuffer(500);
      if (BaseUtil.isBlank(vbfields)) {
         String fieldName = _getConvertedFieldName("interaction");
         fieldsForQuery.append(fieldName).append(" AS ").append("SelectKey");
         fieldName = _getConvertedFieldName("reception_datetime");
         fieldsForQuery.append(", ").append(fieldName).append(" AS ").append("SelectTime");
         // Walk it the columns, appending each of them onto the string.
         for (int i = 0; i < OpAuditRecordV8.SQL_FIELDS.length; i++) {
            String unsqlField = OpAuditRecordV8.SQL_FIELDS[i].getName();
            String sqlField = _getConvertedFieldName(unsqlField);
            String fieldAlias = _getFieldNameAlias(unsqlField);
            if (sqlField != null) {
               fieldsForQuery.append(", ").append(sqlField).append(" AS ").append(fieldAlias);
            }
         }
      } else {
         boolean firstInteractionFound = false;
         boolean firstTimeFound = false;
         for (int i = 0; i < vbfields.size(); i++) {
            String unsqlField = vbfields.typedGet(i);
            String sqlField = _getConvertedFieldName(unsqlField);
            String fieldAlias = _getFieldNameAlias(unsqlField);
            if (sqlField != null) {
               // The separator is added only after a field has been written, so skipped fields
               // leave no stray ", ".
               if (fieldsForQuery.length() > 0) {
                  fieldsForQuery.append(", ");
               }
               // The first interaction keeps its own alias; a later one is given SelectKey, so
               // asking for the field twice also fills the key column.
               if (unsqlField.equals("interaction")) {
                  if (!firstInteractionFound) {
                     firstInteractionFound = true;
                  } else {
                     fieldAlias = "SelectKey";
                  }
               }
               // Same rule as interaction: a second reception_datetime becomes the SelectTime
               // column.
               if (unsqlField.equals("reception_datetime")) {
                  if (!firstTimeFound) {
                     firstTimeFound = true;
                  } else {
                     fieldAlias = "SelectTime";
                  }
               }
               fieldsForQuery.append(sqlField).append(" AS ").append(fieldAlias);
            }
         }
      }
      // The key columns are added only for an explicit field list; the default list already has
      // SelectKey and SelectTime.
      if (!BaseUtil.isBlank(vbfields)) {
         String key = addSelectKeyString(null);
         if (!BaseUtil.isBlank(key))
            fieldsForQuery.append(",").append(key);
      }
      return fieldsForQuery.toString();
   }

   // _getFieldName methods return a string for the field, to be used in
   // an sql statement.
   // It will contain the table name qualifier and with some fields: an
   // expression.
   //
   //	When the field is used, the table may need to be joined.
   //	Mark it in the array so that when the join string is created it is
   //		included, hence the side-effect when you call this routine.
   private String _getFieldName(String unprefixedFieldName) {
      String tableQualifier = null;
      StringBuffer fieldNameStr = new StringBuffer(64);
      // check if field is supported by RequestRecord
      // if so, translate to that name
      if (unprefixedFieldName.equals("self_addr"))
         unprefixedFieldName = "node";
      else if (unprefixedFieldName.equals("l2_name"))
         unprefixedFieldName = "svc_group";
      else if (unprefixedFieldName.equals("l3_name"))
         unprefixedFieldName = "service";
      else if (unprefixedFieldName.equals("l4_name"))
         unprefixedFieldName = "operation";
      else if (unprefixedFieldName.equals("response_time"))
         unprefixedFieldName = "execution";
      else if (unprefixedFieldName.equals("reception_datetime")) {
         //the "reception_datetime" is table dependent.
         unprefixedFieldName = "time_stamp";
      } else if (unprefixedFieldName.equals("req_msg_size"))
         unprefixedFieldName = "in_rqst_size";
      else if (unprefixedFieldName.equals("rep_msg_size"))
         unprefixedFieldName = "out_rply_size";
      else if (unprefixedFieldName.equals("req_data"))
         unprefixedFieldName = "in_rqst_data";
      else if (unprefixedFieldName.equals("rep_data"))
         unprefixedFieldName = "out_rply_data";
      //	These items are just dummy items that return a constant value of the right data type so that all the rows
      // have something to return in these rows.
      else if (unprefixedFieldName.equals("url_path"))
         return "''";
      else if (unprefixedFieldName.equals("l1_id"))
         return "''";
      else if (unprefixedFieldName.equals("l2_id"))
         return "''";
      else if (unprefixedFieldName.equals("l3_id"))
         return "''";
      else if (unprefixedFieldName.equals("req_msg_content_type"))
         return "'text/xml'";
      else if (unprefixedFieldName.equals("rep_msg_content_type"))
         return "'text/xml'";
      else if (unprefixedFieldName.equals("name"))
         return "''";
      else if (unprefixedFieldName.equals("value"))
         return "''";
      //	cp_name has no column; just return null.
      else if (unprefixedFieldName.equals("cp_name")) {
         // cp_name returns null here, so the l2 branch below that lists it is never reached.
         return null;
      }
      // qualify the field with the table it comes from
      if (unprefixedFieldName.equals("interaction")
            || unprefixedFieldName.equals("request_id")
            || unprefixedFieldName.equals("node")
            || unprefixedFieldName.equals("flow")
            || unprefixedFieldName.equals("chain")
            || unprefixedFieldName.equals("svc_group")
            || unprefixedFieldName.equals("service")
            || unprefixedFieldName.equals("operation")
            || unprefixedFieldName.equals("time_stamp")
            || unprefixedFieldName.equals("sg_revision")
            || unprefixedFieldName.equals("owner")) {
         // Columns stored on the request row itself need no extra join.
         tableQualifier = "r.";
      } else if (unprefixedFieldName.equals("role")
            || unprefixedFieldName.equals("security_id")) {
         tableQualifier = "l1.";
         itUseTables[REQUEST_TABLE] = true;
      } else if (unprefixedFieldName.equals("full_sec_id")) {
         tableQualifier = "l1.";
         itUseTables[REQUEST_TABLE] = true;
         //	On Oracle, use the rowid instead of the full_sec_id column
         if (itsDBType.equals(DBType.DB_ORACLE))
            unprefixedFieldName = "rowid";
      } else if (unprefixedFieldName.equals("status")
            || unprefixedFieldName.equals("fail_reason")
            || unprefixedFieldName.equals("cp_name")
            || unprefixedFieldName.equals("rel_time")
            || unprefixedFieldName.equals("execution")) {
         tableQualifier = "l2.";
         itUseTables[REPLY_TABLE] = true;
      } else if (unprefixedFieldName.equals("in_rqst_size")) {
         // Request and reply physical messages share the column names msg_size and data; the p11
         // or p22 alias tells them apart.
         tableQualifier = "p11.";
         unprefixedFieldName = "msg_size";
         itUseTables[IN_REQUEST_TABLE] = true;
      } else if (unprefixedFieldName.equals("in_rqst_data")) {
         tableQualifier = "p11.";
         unprefixedFieldName = "data";
         itUseTables[IN_REQUEST_TABLE] = true;
      } else if (unprefixedFieldName.equals("out_rply_size")) {
         tableQualifier = "p22.";
         unprefixedFieldName = "msg_size";
         itUseTables[OUT_REPLY_TABLE] = true;
      } else if (unprefixedFieldName.equals("out_rply_data")) {
         tableQualifier = "p22.";
         unprefixedFieldName = "data";
         itUseTables[OUT_REPLY_TABLE] = true;
      }       // unknown field: log it and return null
      else {
         // Unknown fields are only logged at debug level; the null return makes callers skip the
         // field.
         Log.debug(MonitoringMessages.CATALOG,
               new Object[] {"Querying auditing data using unknown field: ",
                     unprefixedFieldName});
         return null;
      }
      fieldNameStr.append(tableQualifier).append(unprefixedFieldName);
      return fieldNameStr.toString();
   }
   
   // _getConvertedFieldName returns a string that gets used in the "where" clause
   // of a query.   The database can use a function to convert values to another sql
   // type for comparision.
   @Override
   protected String _getConvertedFieldName(String unqualifedFieldName) {
      String fieldName = _getFieldName(unqualifedFieldName);
      StringBuffer fieldNameStr = new StringBuffer(50);
      // Only Oracle full_sec_id and SQL Server chain or flow are rewritten; every other field is
      // returned exactly as _getFieldName built it.
      if (itsDBType.equals(DBType.DB_ORACLE)) {
         //	Convert full_sec_id to use the act_full_sec_id_to_varchar2 function
         if (unqualifedFieldName.equals("full_sec_id")) {
            fieldNameStr.append("act_full_sec_id_to_varchar2(").append(fieldName).append(")");
         }
      }
      else if (itsDBType.equals(DBType.DB_SQLSERVER)) {
         //	For clauses like Chain = 'foo', we want them to be cases sensitive.
         //	Thus, we need to modify it and compare it using a case sensitive measure
         if (unqualifedFieldName.equals("chain")
               || unqualifedFieldName.equals("flow")) {
            // With this collation SQL Server compares chain and flow case-sensitively, so Chain =
            // 'foo' does not match 'FOO'.
            fieldNameStr.append(fieldName).append(" COLLATE SQL_Latin1_General_CP1_CS_AS");
         }
      }
      //	If anything was done with the fieldName changed, use that.
      if (fieldNameStr.length() == 0)
         return fieldName;
      return fieldNameStr.toString();
   }


   // returns the alias used for a field name; cp_name has none
   @Override
   protected String _getFieldNameAlias(String sqlNameField) {
      // Aliases keep the audit record names, not the mapped columns, so callers read results back
      // under the names they asked for.
      String alias = null;
      if (sqlNameField.equals("self_addr"))
         alias = "self_addr";
      else if (sqlNameField.equals("l2_name"))
         alias = "l2_name";
      else if (sqlNameField.equals("l3_name"))
         alias = "l3_name";
      else if (sqlNameField.equals("l4_name"))
         alias = "l4_name";
      else if (sqlNameField.equals("response_time"))
         alias = "response_time";
      else if (sqlNameField.equals("reception_datetime"))
         alias = "reception_datetime";
      else if (sqlNameField.equals("url_path"))
         alias = "url_path";
      else if (sqlNameField.equals("cp_name")) {
         // cp_name has no alias because it has no column.
         return null;
      } else
         alias = sqlNameField;
      return alias;
   }

   /**
    * Returns the first field with an exactly matching name, or null if none does; callers add the
    * result to conditions without checking for null.
    */
   private Record.SqlField _getField(String fieldName, Record.SqlField[] fields) {
      for (int i = 0; i < fields.length; i++) {
         if (fields[i].getName().equals(fieldName))
            return fields[i];
      }
      return null;
   }
}
