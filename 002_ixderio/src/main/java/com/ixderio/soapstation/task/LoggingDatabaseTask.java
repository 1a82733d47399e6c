/*
 * Manages database configurations kept in the design configuration manager and reads audit and
 * application-log data from those databases, as a remotely callable task. On the configuration
 * side, updateLoggingDatabase fills in and checks a DBConfig before storing it and invalidating
 * its connection pool, deleteDatabase refuses databases that are still referenced, and
 * testLoggingDatabase opens a direct connection to check the schema version and the expected
 * tables. On the query side, the auditing and application-log query builders bind caller rules to
 * known fields and hand them to MonitoringSQL, whose cached results getRowAt and getRowCount read.
 * The audit readers substitute a default configuration key for a blank one and run a statement
 * through SqlConnectionPool, and several of them fall back to the older itsLDBTaskV6 lookup when
 * the current query finds nothing.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.SqlMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.Blob;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.config.Util;
import com.ixderio.db.PluginProperty;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.soapstation.db.JavaPluginLC;
import com.ixderio.soapstation.monitoring.AuditAttachmentRecord;
import com.ixderio.soapstation.monitoring.AuditLogCategoryRecordV8;
import com.ixderio.soapstation.monitoring.AuditLogMsgRecordV8;
import com.ixderio.soapstation.monitoring.AuditMsgFieldVarRecord;
import com.ixderio.soapstation.monitoring.AuditReplyRecord;
import com.ixderio.soapstation.monitoring.AuditRequestRecord;
import com.ixderio.soapstation.monitoring.LocalResultSet;
import com.ixderio.soapstation.monitoring.MonitoringSQL;
import com.ixderio.soapstation.monitoring.OpApplicationLogRecordV8;
import com.ixderio.soapstation.monitoring.OpAuditRecordV8;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.DBFunctionalityType;
import com.ixderio.sql.DBType;
import com.ixderio.sql.EmbeddedDatabaseManager;
import com.ixderio.sql.Record;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlException;
import com.ixderio.util.Shared;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class LoggingDatabaseTask extends RMIUnicastRemoteObject implements ILoggingDatabaseTask
{
  /**
   * Named only in the error raised when a table listing cannot be read.
   */
  private static final String RESOURCE_JAR_NAME = "ixderio-sql-tables.jar";
  /**
   * Classpath resource paths of the table listings; computerListingName picks one, and
   * getAllExpectedTables reads it as one table name per line.
   */
  private static final String ACT_SERVER_LISTING_PATH = "com/ixderio/sql/IxderioServerTablesList.txt";
  private static final String ACT_AGENT_LISTING_PATH = "com/ixderio/sql/IxderioAgentTablesList.txt";
  private static final String ACT_INTERMEDIARY_LISTING_PATH = "com/ixderio/sql/IxderioIntermediaryTablesList.txt";

  /**
   * Fallback reader used by the attachment and variable lookups when the current-format query
   * returns a blank result.
   */
  private LoggingDatabaseTaskV6 itsLDBTaskV6 = new LoggingDatabaseTaskV6();

  public LoggingDatabaseTask() throws APIException
  {
    super();
  }

  // returns the DBConfig that represents the logging database
  public DBConfig getLoggingDatabase() throws APIException
  {
    // The cast assumes the object stored under this key is a DBConfig.
    return (DBConfig) Shared.designConfigMgr().get("Audit.DBConfig");
  }

  /**
   * The matcher does the filtering and the ordering: results come back Server first, then
   * Intermediary, then Agent, then the rest.
   */
  public DBConfig.VectorOf findDatabases(FindDatabasesQuery query) throws APIException
  {
    FindDatabaseMatcher matcher = new FindDatabaseMatcher(query) ;
    DBConfig.VectorOf result = new DBConfig.VectorOf() ;
    Shared.designConfigMgr().executeMatcher(matcher, result) ;
    return result ;
  }

  /**
   * Searches with a template DBConfig whose only set field is the embedded Derby type, and returns
   * the first match or null; updateLoggingDatabase uses it to allow a single embedded database.
   */
  private DBConfig retrieveEmbeddedDBConfig() throws APIException
  {
    DBConfig matcher = new DBConfig() ;
    matcher.setDBType(DBType.DB_EMBEDDED_DERBY) ;
    BaseData.VectorOf results = Shared.designConfigMgr().find(matcher) ;
    if(!BaseUtil.isBlank(results))
    {
      return (DBConfig) results.get(0) ;
    }

    return null ;
  }

  /**
   * Steps run in this order: fill in defaults or the type, stamp time and published flag, check
   * the Server functionality rule, check embedded uniqueness, store, then invalidate the pool
   * under the returned key so later connections use the new settings.
   */
  public void updateLoggingDatabase(DBConfig dbConfig) throws APIException
  {
    if (BaseUtil.isBlank(dbConfig))
    {
      throw new APIInvalidParamException("DBConfig", "<<null>>");
    }
    // With the use-default flag set, the defaults replace the given fields; otherwise a config
    // with a URL but no type is stored as DB_UNKNOWN rather than with no type.
    if (BaseData.booleanValue(dbConfig.getUseDefault()))
    {
      dbConfig._setDefaults();
    }
    else if ((dbConfig.getDBType() == null) && !Util.isBlank(dbConfig.getConnectionUrl()))
    {
      // if it wasn't deduced -- mark it unknown
      dbConfig.setDBType(DBType.DB_UNKNOWN);
    }
    dbConfig.setTimeStamp(new Long(System.currentTimeMillis())); // update the timestamp
    dbConfig._setIsPublished(true); // mark it as published

    // the Server database must keep the SERVER functionality
    if ("Server.DBConfig".equals(dbConfig.getKeyID()) && dbConfig.getDBFunctionalityType() != DBFunctionalityType.SERVER)
    {
      throw new APIException(SqlMessages.CANNOT_CHANGE_SERVER_DB_FUNCTIONALITY, new Object[]
          { dbConfig.getKeyName() });
    }

    // Example: if a Derby config under key A is already stored, saving a Derby config under key B
    // throws, while re-saving the one under key A passes.
    if(DBType.DB_EMBEDDED_DERBY == dbConfig._getDBType()) // do not support multiple embedded derby databases
    {
      DBConfig storedConfig = retrieveEmbeddedDBConfig();
      if(!BaseUtil.isBlank(storedConfig))
      {
        if(!storedConfig.getKeyID().equals(dbConfig.getKeyID()))
        {
          throw new APIException(SqlMessages.CANNOT_CONFIGURE_MULTIPLE_EMBEDDED_DATABASES, new Object[]
              { dbConfig.getKeyName() });
        }
      }
    }

    // save it
    String keyID = Shared.designConfigMgr().put(dbConfig);
    // Invalidate the pool
    SqlConnectionPool.invalidate(keyID);
  }

  /**
   * Deletion is refused when a plugin or a node still uses the database; the error names the
   * plugin, or the node's primary node.
   */
  public void deleteDatabase(String keyID) throws APIException
  {
    // First, test that no plugins/nodes reference this database
    if (BaseUtil.isBlank(keyID))
    {
    	throw new APIInvalidParamException("keyID", "<<blank>>");
    }
    // The key must name a stored DBConfig; the cast and the inUseBy calls below rely on it.
    DBConfig dbConfig = (DBConfig)Shared.designConfigMgr().get(keyID);
    // A plugin property that references the database blocks deletion only when that property is
    // itself used by a JavaPluginLC.
    PluginProperty relatedPluginProperty = (PluginProperty)dbConfig.inUseBy(PluginProperty.class);
    if (relatedPluginProperty != null)
    {
        JavaPluginLC relatedPlugin = (JavaPluginLC)relatedPluginProperty.inUseBy(JavaPluginLC.class);
        if (relatedPlugin != null)
        {
      		throw new APIException(SqlMessages.CANT_DELETE_DB, new Object[]
      		    { dbConfig.getKeyName(), "plugin", relatedPlugin.getKeyName() });
        }
    }
    AgentConfig relatedNode = (AgentConfig)dbConfig.inUseBy(AgentConfig.class);
    if (relatedNode != null)
    {
      throw new APIException(SqlMessages.CANT_DELETE_DB, new Object[]
          { dbConfig.getKeyName(), "node", relatedNode.findPrimaryNode().getKeyName() });
    }

    // The pushed audit message is popped in the finally block, so it is removed whether canDelete
    // or the delete succeeds or throws.
    AuditChanges.pushMsg(new Object[]
        { "Deleting DBConfig: ", dbConfig.getKeyName()});
    try
    {
      // Runs before the delete, so an exception here leaves the configuration stored.
      dbConfig.canDelete();
      // delete the object
      Shared.designConfigMgr().delete(keyID);
      // done
    }
    finally
    {
      AuditChanges.popMsg();
    }
  }

  /**
   * Fills defaults into the given object in place and returns that same instance.
   */
  public DBConfig setDefaults(DBConfig dbConfig) throws APIException
  {
    if (BaseUtil.isBlank(dbConfig))
    {
      throw new APIInvalidParamException("DBConfig", "<<null>>");
    }
    dbConfig._setDefaults();
    return (dbConfig);
  }
  
  /**
   * The product flags win over the requested type: on an intermediary or agent product their
   * listing is returned whatever the type; otherwise the type chooses, and null is returned for
   * any other type, including null.
   */
  private static String computerListingName(DBFunctionalityType type) throws APIException
  {
    if (ProductInfo.isIxderioIntermediary())
    {
      return (ACT_INTERMEDIARY_LISTING_PATH);
    }
    if (ProductInfo.isIxderioAgent())
    {
      return (ACT_AGENT_LISTING_PATH);
    }
    if (DBFunctionalityType.INTERMEDIARY == type)
    {
      return (ACT_INTERMEDIARY_LISTING_PATH);
    }
    if (DBFunctionalityType.AGENT == type)
    {
      return (ACT_AGENT_LISTING_PATH);
    }
    if (DBFunctionalityType.SERVER == type)
    {
      return (ACT_SERVER_LISTING_PATH);
    }
    // do nothing here -- just carry on -- not an Ixderio database
    return (null);
  }

  // each non-blank line of the listing is a table name
  public static List<String> getAllExpectedTables(DBType dbType, DBFunctionalityType dbFunctionalityType) throws APIException
  {
    // Declared outside the try so the error message can name the path; it stays null if
    // computerListingName itself throws.
    String listingPath = null;
    try
    {
      listingPath = computerListingName(dbFunctionalityType);
      // Null, not an empty list, signals a database that is not an Ixderio one; callers count it
      // with Util.size, which yields zero here.
      if (BaseUtil.isBlank(listingPath))
      {
        return (null);
      }
      ClassLoader loader = LoggingDatabaseTask.class.getClassLoader();
      // A missing resource gives a null stream, the reader constructor then throws, and the catch
      // below turns that into MISSING_TABLES_LISTING.
      InputStream input = loader.getResourceAsStream(listingPath);
      InputStreamReader iReader = new InputStreamReader(input);
      BufferedReader reader = new BufferedReader(iReader);
      // The capacity of 40 is only a sizing hint; the list grows as lines are read.
      List<String> result = new ArrayList<String>(40);
      String line;
      while ((line = reader.readLine()) != null)
      {
        if (BaseUtil.isBlank(line))
        {
          continue;
        }
        result.add(line);
      }
      return (result);
    }
    catch (Throwable t)
    {
      // Any failure while reading, input errors included, is reported as a missing listing with
      // the path and the resource jar name.
      throw new APIException(SqlMessages.MISSING_TABLES_LISTING, new Object[]
          { listingPath, RESOURCE_JAR_NAME });
    }
  }


  /**
   * A disabled config passes silently; an embedded Derby config is checked only for its port; any
   * other type gets a real connection, a schema version check and a probe of each expected table.
   */
  public void testLoggingDatabase(DBConfig dbConfig) throws APIException
  {
    if (BaseUtil.isBlank(dbConfig))
    {
      throw new APIInvalidParamException("DBConfig", "<<null>>");
    }
    // Boolean.TRUE.equals treats a null disabled flag as enabled.
    if (Boolean.TRUE.equals(dbConfig.getIsDisabled())) // if it's explicitly disabled -- don't do anything
    {
      return;
    }

    if(DBType.DB_EMBEDDED_DERBY.equals(dbConfig.getDBType()))
    {
      Integer port = dbConfig.getPort();
      if(BaseUtil.isBlank(port))
      {
        return; // no port given -- nothing to check
      }
      // The port the embedded database manager already reports as its own is accepted, because
      // that port is in use by the embedded database itself.
      if(EmbeddedDatabaseManager.getEmbeddedDatabasePort() == port)
      {
        // it's OK for the Embedded Derby database to use the specified port
        return;
      }
      // Any other port must be free, or the test fails with PORT_ALREADY_IN_USE.
      if(!SqlConnectionPool.isAvailablePort(port)) // the port is already in use
      {
        throw new APIException(SqlMessages.PORT_ALREADY_IN_USE, new Object[]
            { port });
      }
    }
    else // not embedded mode
    {
      // The connection is opened directly rather than taken from the pool, and the finally block
      // closes it.
      Connection connection = null;
      Statement stmt = null;
      String savedClassLoaderID = null;
      try
      {
        // Clear the ClassLoader key while the driver is loaded; restored in finally
        if (dbConfig.getClassLoaderEnv() != null)
        {
          savedClassLoaderID = dbConfig.getClassLoaderEnv().getKeyID();
          dbConfig.getClassLoaderEnv().setKeyID(null);
        }
        // Loads the driver for this config, then connects with its URL and connection properties.
        connection = SqlConnectionPool.createConnection(SqlConnectionPool.loadDriver(dbConfig), dbConfig._getUrl(),
            dbConfig.buildConnectionProperties());

        DBType dbType = dbConfig.fetchEffectiveDBType();
        DBFunctionalityType dbFunctionalityType = dbConfig.getDBFunctionalityType();
        // For OTHER databases a successful connection is the whole test; the return still passes
        // through the finally block, which closes it.
        if (DBFunctionalityType.OTHER == dbFunctionalityType) // such database cannot be validated
        {
          return;
        }

        // The schema version is checked before any table is probed, so an outdated schema is
        // reported ahead of missing tables.
        verifyDbSchemaVersion(connection, dbType);

        List<String> expectedTables = getAllExpectedTables(dbType, dbFunctionalityType);
        for (int ii = 0, size = Util.size(expectedTables); ii < size; ++ii)
        {
          String tableName = expectedTables.get(ii);
          // Example: for table T this runs "SELECT * FROM T WHERE 1=0 ", which returns no rows but
          // fails if T does not exist or cannot be read.
          String sql = "SELECT * FROM " + tableName + " WHERE 1=0 ";
          try
          {
            stmt = connection.createStatement();
            ResultSet results = stmt.executeQuery(sql);
            results.close();
          }
          catch (Throwable t)
          {
            // Any failure of the probe, not only a missing table, is reported as NO_TABLE_IN_DB
            // for this table.
            throw new APIException(SqlMessages.NO_TABLE_IN_DB, new Object[]
                { tableName });
          }
        }
      }
      catch (SQLException e)
      {
        // SQLExceptions from connecting or the schema check are wrapped; APIExceptions thrown
        // inside pass through unchanged.
        throw new SqlException(e);
      }
      finally
      {
        // The class loader key cleared before loading the driver is put back first, before the
        // statement and connection are closed.
        if (savedClassLoaderID != null)
        {
          dbConfig.getClassLoaderEnv().setKeyID(savedClassLoaderID);
        }
        if (stmt != null)
        {
          try
          {
            stmt.close();
          }
          catch (Exception ignore)
          {
          }
        }
        if (connection != null)
        {
          try
          {
            // The closing is logged before close is called, with the connection's string form.
            Log.log(SqlMessages.DB_CONNECTION_CLOSED, (new Object[]
            {connection.toString()}));
            connection.close();
          }
          catch (Exception ignore)
          {
          }
        }
      }
    }
  }

  /**
   * Delegates entirely to the embedded database manager.
   */
  public void createTables(DBConfig dbConfig) throws APIException
  {
    EmbeddedDatabaseManager.createTables(dbConfig) ;
  }

  /**
   * Reads the db.schema value from the properties table; with no such row the version stays null
   * and is compared as null. A stored version that compares lower than the product's schema
   * version fails, while an equal or higher one passes. Errors from closing the result set or
   * statement propagate as SQLException.
   */
  private void verifyDbSchemaVersion(Connection connection, DBType dbType) throws APIException, SQLException
  {
    if (connection == null)
    {
      throw new APIInvalidParamException("Connection", "<<null>>");
    }

    String sql = "select value from properties where name = 'db.schema'";
    String schemaVersion = null;
    Statement stmnt = null;
    ResultSet results = null;
    try
    {
      stmnt = connection.createStatement();
      results = stmnt.executeQuery(sql);
      if (results.next())
      {
        schemaVersion = results.getString(1);
      }
      if(ProductInfo.compareLogicalProductVersions(schemaVersion, ProductInfo.getDbSchemaVersion()) < 0)
      {
        throw new APIException(SqlMessages.INVALID_DB_SCHEMA_VERSION, new Object[] {schemaVersion, ProductInfo.getDbSchemaVersion()});
      }
    }
    finally
    {
      if (results != null)
      {
        results.close();
      }
      if (stmnt != null)
      {
        stmnt.close();
      }
    }
  }

  /**
   * Builds a throwaway DBConfig, applies defaults, and copies the resulting connection values into
   * a DefaultDB.
   */
  public ILoggingDatabaseTask.DefaultDB getDefaultDatabase() throws APIException
  {
    DefaultDB defaultDB = new DefaultDB();
    DBConfig dbconfig = new DBConfig();
    // Presumably stops this throwaway DBConfig from being loaded; it is only used to read the
    // default values below.
    dbconfig._disableLoad(true);
    dbconfig._setDefaults();
    defaultDB.type = dbconfig.getDBTypeName();
    defaultDB.url = dbconfig._getUrl();
    defaultDB.driver = dbconfig._getDriverString();
    defaultDB.host = dbconfig.getHost();
    defaultDB.port = dbconfig.getPort();
    defaultDB.name = dbconfig.getDatabaseName();
    defaultDB.user = dbconfig._getUser();
    defaultDB.password = dbconfig._getPassword();
    defaultDB.maxConnections = dbconfig.getMaxConnections();
    return defaultDB;
  }

  /**
   * These fields are the known set that databaseQuery uses to resolve rule fields for auditing
   * queries: every OpAuditRecordV8 field in order, then the message variable name and value
   * fields.
   */
  public Record.SqlField.VectorOf getAllAuditingFields() throws APIException
  {
    Record.SqlField.VectorOf fields = new Record.SqlField.VectorOf(OpAuditRecordV8.SQL_FIELDS.length);
    for (int ii = 0; ii < OpAuditRecordV8.SQL_FIELDS.length; ++ii)
    {
      fields.add(OpAuditRecordV8.SQL_FIELDS[ii]);
    }
    // also add important MsgFieldVar fields
    fields.add(AuditMsgFieldVarRecord.NAME_FIELD);
    fields.add(AuditMsgFieldVarRecord.VALUE_FIELD);
    return (fields);
  }

  /**
   * Known set for application-log queries: the OpApplicationLogRecordV8 fields in their declared
   * order.
   */
  public Record.SqlField.VectorOf getAllApplicationLogFields() throws APIException
  {
    Record.SqlField.VectorOf fields = new Record.SqlField.VectorOf(OpApplicationLogRecordV8.SQL_FIELDS.length);
    for (int ii = 0; ii < OpApplicationLogRecordV8.SQL_FIELDS.length; ++ii)
    {
      fields.add(OpApplicationLogRecordV8.SQL_FIELDS[ii]);
    }
    return (fields);
  }

  /**
   * A blank key falls back to "Server.DBConfig" on a server product and to "Audit.DBConfig"
   * otherwise; the audit flag in the spec chooses which MonitoringSQL builder produces the
   * returned string.
   */
  public String createDatabaseQuery(CreateDatabaseQueryTO spec) throws APIException
  {
    // Look up the database. If one wasn't specified, use the default
    String keyID = spec.getDBConfigKeyID();
    if (BaseUtil.isBlank(keyID))
    {
      keyID = ProductInfo.isIxderioServer() ? "Server.DBConfig" : "Audit.DBConfig";
    }

    if (spec.getQueriesAuditRecords())
    {
      return MonitoringSQL.getInstance().createAuditQuery(spec.getRules(), spec.getFields(), keyID);
    }
    return MonitoringSQL.getInstance().createApplicationLogQuery(spec.getRules(), spec.getFields(), keyID);
  }

  /**
   * The spec targets the default database, because databaseQuery never sets a key ID.
   */
  public String createAuditingQuery(Record.SqlOperation.VectorOf rules, VectorOfString fields) throws APIException
  {
    return createDatabaseQuery(databaseQuery(true, rules, fields, getAllAuditingFields()));
  }

  public String createApplicationLogQuery(Record.SqlOperation.VectorOf rules, VectorOfString fields) throws APIException
  {
    return createDatabaseQuery(databaseQuery(false, rules, fields, getAllApplicationLogFields()));
  }

  /**
   * The query of the default logging database; a rule's field, which a caller names by name
   * alone, is the field of that name among the known ones.
   */
  private static CreateDatabaseQueryTO databaseQuery(boolean audit, Record.SqlOperation.VectorOf rules,
      VectorOfString fields, Record.SqlField.VectorOf known)
  {
    // A null rule list is treated as empty, so no rules are passed on.
    if (rules == null)
    {
      rules = new Record.SqlOperation.VectorOf();
    }
    // Each rule whose field is named like a known field gets that known field object in its place.
    // Example: a rule naming a field "x" that matches the third known field takes that known
    // field's full definition. Unmatched fields, null rules and rules without a field stay as
    // given; the caller's rule objects are changed in place.
    for (int ii = 0; ii < rules.size(); ++ii)
    {
      Record.SqlOperation rule = rules.typedGet(ii);
      for (int jj = 0; rule != null && rule.getField() != null && jj < known.size(); ++jj)
      {
        if (known.typedGet(jj).getName().equals(rule.getField().getName()))
        {
          rule.setField(known.typedGet(jj));
          break;
        }
      }
    }
    CreateDatabaseQueryTO spec = new CreateDatabaseQueryTO();
    spec.setQueriesAuditRecords(audit);
    spec.setRules(rules);
    spec.setFields(fields);
    return spec;
  }

  /**
   * Blank IDs are rejected before MonitoringSQL is asked to discard the query.
   */
  public void discardQuery(String queryID) throws APIException
  {
    if (BaseUtil.isBlank(queryID))
    {
      throw new APIInvalidParamException("Query ID", "<<blank>>");
    }
    MonitoringSQL.getInstance().discardQuery(queryID);
  }

  public VectorOfString getRowAt(String queryID, int rowNumber) throws APIException
  {
    if (BaseUtil.isBlank(queryID))
    {
      throw new APIInvalidParamException("Query ID", "<<blank>>");
    }
    LocalResultSet queryResults = MonitoringSQL.getInstance().getQuery(queryID);
    // Rows are numbered from 1; zero or a negative number reads the first row.
    if (rowNumber < 1)
    {
      rowNumber = 1;
    }
    // Null is returned both for an unknown query ID and for a row beyond the end of the results.
    if (queryResults == null || !queryResults.absolute(rowNumber))
    {
      return null;
    }
    return queryResults.getColumns();
  }

  public int getRowCount(String queryID) throws APIException
  {
    if (BaseUtil.isBlank(queryID))
    {
      throw new APIInvalidParamException("Query ID", "<<blank>>");
    }
    LocalResultSet queryResults = MonitoringSQL.getInstance().getQuery(queryID);

    // -1 means no query is held under this ID, which tells it apart from a real count of zero.
    return queryResults != null ? queryResults._getRowCount() : -1;
  }

  /**
   * A blank key falls back to the default configuration key; an empty or null result from the
   * current attachment table triggers the V6 lookup.
   */
  @SuppressWarnings("unchecked")
  public Attachment.VectorOf getAuditedRequestAttachments(String dbConfigKeyID, String interactionID) throws APIException
  {
    if (BaseUtil.isBlank(dbConfigKeyID))
    {
      dbConfigKeyID = ProductInfo.isIxderioServer() ? "Server.DBConfig" : "Audit.DBConfig";
    }
    if (BaseUtil.isBlank(interactionID))
    {
      throw new APIInvalidParamException("interaction", "<<blank>>");
    }
    Attachment.VectorOf result = getAttachments(dbConfigKeyID, interactionID, true);

    return BaseUtil.isBlank(result) ? itsLDBTaskV6.getRequestAttachments(dbConfigKeyID, interactionID) : result ;
  }

  @SuppressWarnings("unchecked")
  public Attachment.VectorOf getAuditedReplyAttachments(String dbConfigKeyID, String interactionID) throws APIException
  {
    if (BaseUtil.isBlank(dbConfigKeyID))
    {
      dbConfigKeyID = ProductInfo.isIxderioServer() ? "Server.DBConfig" : "Audit.DBConfig";
    }
    if (BaseUtil.isBlank(interactionID))
    {
      throw new APIInvalidParamException("interaction", "<<blank>>");
    }

    Attachment.VectorOf result = getAttachments(dbConfigKeyID, interactionID, false);

    return BaseUtil.isBlank(result) ? itsLDBTaskV6.getReplyAttachments(dbConfigKeyID, interactionID) : result ;
  }

  /**
   * Only an attachment found by the current query is stamped with the database key; a V6 fallback
   * result is returned as V6 builds it.
   */
  public Attachment getAuditedAttachment(String dbConfigKeyID, String pk) throws APIException
  {
    if (BaseUtil.isBlank(dbConfigKeyID))
    {
      dbConfigKeyID = ProductInfo.isIxderioServer() ? "Server.DBConfig" : "Audit.DBConfig";
    }
    if (BaseUtil.isBlank(pk))
    {
      throw new APIInvalidParamException("pk", "<<blank>>");
    }

    AuditAttachmentRecord.SqlSelectAttachmentStatement query = new AuditAttachmentRecord.SqlSelectAttachmentStatement(pk);
    SqlConnectionPool.query(dbConfigKeyID, query);
    Attachment attachment = query.getResult();

    if (attachment == null)
    {
      return itsLDBTaskV6.getAttachment(dbConfigKeyID, pk);
    }
    attachment.setDBConfigKeyId(dbConfigKeyID);

    return (attachment);
  }

  /**
   * A null body from the current query falls back to the V6 attachment body lookup.
   */
  public Blob getAuditedAttachmentBody(String dbConfigKeyID, String pk) throws APIException
  {
    if (BaseUtil.isBlank(dbConfigKeyID))
    {
      dbConfigKeyID = ProductInfo.isIxderioServer() ? "Server.DBConfig" : "Audit.DBConfig";
    }
    if (BaseUtil.isBlank(pk))
    {
      throw new APIInvalidParamException("pk", "<<blank>>");
    }

    AuditAttachmentRecord.SqlSelectBodyStatement query = new AuditAttachmentRecord.SqlSelectBodyStatement(pk);
    SqlConnectionPool.query(dbConfigKeyID, query);
    Blob body = query.getResult();

    return body == null ? itsLDBTaskV6.getAttachmentBody(dbConfigKeyID, pk) : body ;
  }

  /**
   * Unlike the attachment readers, the body and content-type readers have no V6 fallback; a null
   * result is returned as is.
   */
  public Blob getAuditedRequestBody(String dbConfigKeyID, String interactionID) throws APIException
  {
    if (BaseUtil.isBlank(dbConfigKeyID))
    {
      dbConfigKeyID = ProductInfo.isIxderioServer() ? "Server.DBConfig" : "Audit.DBConfig";
    }
    if (BaseUtil.isBlank(interactionID))
    {
      throw new APIInvalidParamException("interaction", "<<blank>>");
    }
    AuditRequestRecord.SqlSelectBodyStatement query = new AuditRequestRecord.SqlSelectBodyStatement(interactionID);
    SqlConnectionPool.query(dbConfigKeyID, query);
    return (query.getResult());
  }

  public Blob getAuditedReplyBody(String dbConfigKeyID, String interactionID) throws APIException
  {
    if (BaseUtil.isBlank(dbConfigKeyID))
    {
      dbConfigKeyID = ProductInfo.isIxderioServer() ? "Server.DBConfig" : "Audit.DBConfig";
    }
    if (BaseUtil.isBlank(interactionID))
    {
      throw new APIInvalidParamException("interaction", "<<blank>>");
    }
    AuditReplyRecord.SqlSelectBodyStatement query = new AuditReplyRecord.SqlSelectBodyStatement(interactionID);
    SqlConnectionPool.query(dbConfigKeyID, query);
    return (query.getResult());
  }

  public String getAuditedRequestContentType(String dbConfigKeyID, String interactionID) throws APIException
  {
    if (BaseUtil.isBlank(dbConfigKeyID))
    {
      dbConfigKeyID = ProductInfo.isIxderioServer() ? "Server.DBConfig" : "Audit.DBConfig";
    }
    if (BaseUtil.isBlank(interactionID))
    {
      throw new APIInvalidParamException("interaction", "<<blank>>");
    }
    AuditRequestRecord.SqlSelectBodyContentTypeStatement query = new AuditRequestRecord.SqlSelectBodyContentTypeStatement(interactionID);
    SqlConnectionPool.query(dbConfigKeyID, query);
    return (query.getResult());
  }

  public String getAuditedReplyContentType(String dbConfigKeyID, String interactionID) throws APIException
  {
    if (BaseUtil.isBlank(dbConfigKeyID))
    {
      dbConfigKeyID = ProductInfo.isIxderioServer() ? "Server.DBConfig" : "Audit.DBConfig";
    }
    if (BaseUtil.isBlank(interactionID))
    {
      throw new APIInvalidParamException("interaction", "<<blank>>");
    }
    AuditReplyRecord.SqlSelectBodyContentTypeStatement query = new AuditReplyRecord.SqlSelectBodyContentTypeStatement(interactionID);
    SqlConnectionPool.query(dbConfigKeyID, query);
    return (query.getResult());
  }

  public String getAuditHostName() throws APIException
  {
    return (BaseUtil.getCanonicalHostNameAPIEx());
  }

  /**
   * These four readers pass a null key, so they always use the default database for the current
   * product.
   */
  public Attachment.VectorOf getRequestAttachments(String messageID) throws APIException
  {
    return getAuditedRequestAttachments(null, messageID);
  }

  public Attachment.VectorOf getReplyAttachments(String messageID) throws APIException
  {
    return getAuditedReplyAttachments(null, messageID);
  }

  public ILoggingDatabaseTask.MsgVar.VectorOf getRequestVariables(String messageID) throws APIException
  {
    return getAuditedRequestVariables(null, messageID);
  }

  public ILoggingDatabaseTask.MsgVar.VectorOf getReplyVariables(String messageID) throws APIException
  {
    return getAuditedReplyVariables(null, messageID);
  }

  /**
   * Shared by the request and reply attachment readers, with the flag choosing the side; each
   * attachment found is stamped with the database key it was read from.
   */
  private Attachment.VectorOf getAttachments(String dbConfigKeyID, String interactionID, boolean request) throws APIException
  {
    AuditAttachmentRecord.SqlSelectAttachmentsStatement query = new AuditAttachmentRecord.SqlSelectAttachmentsStatement(
                                                                                        interactionID, request);
    SqlConnectionPool.query(dbConfigKeyID, query);
    Attachment.VectorOf result = query.getResult();
    if (!BaseUtil.isBlank(result))
    {
      for(Attachment attachment: (Iterable<Attachment>) result)
      {
        attachment.setDBConfigKeyId(dbConfigKeyID);
      }
    }
    return (result);
  }

  /**
   * The true flag selects request-side variables; the reply reader passes false.
   */
  public ILoggingDatabaseTask.MsgVar.VectorOf getAuditedRequestVariables(String dbConfigKeyID, String interactionID)
      throws APIException
  {
    if (BaseUtil.isBlank(dbConfigKeyID))
    {
      dbConfigKeyID = ProductInfo.isIxderioServer() ? "Server.DBConfig" : "Audit.DBConfig";
    }
    if (BaseUtil.isBlank(interactionID))
    {
      throw new APIInvalidParamException("interaction", "<<blank>>");
    }
    AuditMsgFieldVarRecord.SqlSelectMsgFieldStatement query = new AuditMsgFieldVarRecord.SqlSelectMsgFieldStatement(interactionID,
        true);
    SqlConnectionPool.query(dbConfigKeyID, query);
    ILoggingDatabaseTask.MsgVar.VectorOf result = query.getResult();
    
    return BaseUtil.isBlank(result) ? itsLDBTaskV6.getRequestVariables(dbConfigKeyID, interactionID) : result;
  }

  public ILoggingDatabaseTask.MsgVar.VectorOf getAuditedReplyVariables(String dbConfigKeyID, String interactionID)
      throws APIException
  {
    if (BaseUtil.isBlank(dbConfigKeyID))
    {
      dbConfigKeyID = ProductInfo.isIxderioServer() ? "Server.DBConfig" : "Audit.DBConfig";
    }
    if (BaseUtil.isBlank(interactionID))
    {
      throw new APIInvalidParamException("interaction", "<<blank>>");
    }
    AuditMsgFieldVarRecord.SqlSelectMsgFieldStatement query = new AuditMsgFieldVarRecord.SqlSelectMsgFieldStatement(interactionID,
        false);
    SqlConnectionPool.query(dbConfigKeyID, query);
    ILoggingDatabaseTask.MsgVar.VectorOf result = query.getResult();
    
    return BaseUtil.isBlank(result) ? itsLDBTaskV6.getReplyVariables(dbConfigKeyID, interactionID) : result;
  }

  /**
   * The reception time must be in the form Timestamp.valueOf parses, year-month-day
   * hours:minutes:seconds with optional fractions; any other text throws IllegalArgumentException,
   * not an APIException.
   */
  public ILoggingDatabaseTask.LogMsg.VectorOf getAuditedLogMessages(String dbConfigKeyID, String interactionID, String receptionTime)
      throws APIException
  {
    if (BaseUtil.isBlank(dbConfigKeyID))
    {
      dbConfigKeyID = ProductInfo.isIxderioServer() ? "Server.DBConfig" : "Audit.DBConfig";
    }
    if (BaseUtil.isBlank(interactionID))
    {
      throw new APIInvalidParamException("interaction", "<<blank>>");
    }
    if (BaseUtil.isBlank(receptionTime))
    {
      throw new APIInvalidParamException("reception_datetime", "<<blank>>");
    }
    Timestamp ts = Timestamp.valueOf(receptionTime);
    AuditLogMsgRecordV8.SqlSelectLogMsgStatement query = new AuditLogMsgRecordV8.SqlSelectLogMsgStatement(interactionID, ts);
    SqlConnectionPool.query(dbConfigKeyID, query);
    return (query.getResult());
  }

  /**
   * The date is checked before the message key, so when both are blank the date is the one
   * reported.
   */
  public ILoggingDatabaseTask.LogCategory.VectorOf getAuditedLogCategories(String dbConfigKeyID, String logMsgKeyID, String logDateTime)
      throws APIException
  {
    if (BaseUtil.isBlank(dbConfigKeyID))
    {
      dbConfigKeyID = ProductInfo.isIxderioServer() ? "Server.DBConfig" : "Audit.DBConfig";
    }
    if (BaseUtil.isBlank(logDateTime))
    {
      throw new APIInvalidParamException("log_datetime", "<<blank>>");
    }
    if (BaseUtil.isBlank(logMsgKeyID))
    {
      throw new APIInvalidParamException("fk_logmsg", "<<blank>>");
    }

    Timestamp ts = Timestamp.valueOf(logDateTime);
    AuditLogCategoryRecordV8.SqlSelectLogCategoryStatement query = new AuditLogCategoryRecordV8.SqlSelectLogCategoryStatement(
                                                                                          logMsgKeyID, ts);
    SqlConnectionPool.query(dbConfigKeyID, query);
    return (query.getResult());
  }

  /**
   * Orders configurations by weight: Server 0, Intermediary 1, Agent 2, and 3 for any other type
   * or when the type cannot be read. Because weights run 0 to 3, the difference in compare stays
   * between -3 and 3; comparing an Agent with a Server gives 2 - 0 = 2, placing the Agent after.
   */
  protected static class DBConfigComparator implements Comparator<DBConfig>
  {
    private int getWeight(DBConfig config)
    {
      DBFunctionalityType type;
      try
      {
        type = config.getDBFunctionalityType();
      }
      catch(APIException e)
      {
        type = DBFunctionalityType.OTHER ;
      }
      if(DBFunctionalityType.SERVER.equals(type))
      {
        return 0 ;
      }
      else if(DBFunctionalityType.INTERMEDIARY.equals(type))
      {
        return 1 ;
      }
      else if(DBFunctionalityType.AGENT.equals(type))
      {
        return 2 ;
      }

      return 3 ;
    }

    public int compare(DBConfig o1, DBConfig o2)
    {
      return getWeight(o1) - getWeight(o2) ;
    }

    /**
     * Reports two configs equal when they share a weight, so two Agent configs count as equal.
     */
    public boolean equals(DBConfig o1, DBConfig o2)
    {
      return getWeight(o1) == getWeight(o2) ;
    }
  }

  /**
   * Lists the DBConfig instances the query accepts, ordered by DBConfigComparator.
   */
  private static class FindDatabaseMatcher extends BaseMatcher
  {
    protected FindDatabasesQuery itsQuery ;

    public FindDatabaseMatcher(FindDatabasesQuery query)
    {
      itsQuery = query ;
    }

    public List<? extends BaseData> findMatches(BaseData arg, IBaseDataMatcher.MatcherContext context) throws APIException
    {
      // A null iterator means there are no instances to scan, and the result stays null.
      Iterator iterator = getInstancesIterator(DBConfig.class, context) ;

      // Created lazily, so null rather than an empty list is returned when nothing matches.
      List<DBConfig> result = null ;
      if(iterator != null)
      {
        while(iterator.hasNext())
        {
          DBConfig candidate = (DBConfig) iterator.next() ;
          if(itsQuery.matches(candidate))
          {
            if(result == null)
            {
              result = new ArrayList<DBConfig>();
            }
            result.add(candidate) ;
          }
        }
      }
      // Collections.sort is stable, so configs of the same weight keep the order the iterator gave
      // them.
      if(BaseUtil.size(result) > 1) // sort it: Server first, then Intermediary, then Agent
      {
        Collections.sort(result, new DBConfigComparator()) ;
      }

      return result ;
    }
  }
}
