/*
 * Configures the logging server's three database entries, Audit, Archive and RDBMapper, from the
 * command line through a SOAP task service. main picks the mode from the arguments. The single
 * word default marks all three entries to use the server default. Nine arguments go to setLGDB,
 * which copies the same type, name, host, port, user, password and optional URL, driver and
 * classpath into each entry. setLGDB maps the numeric type through getDBType and sends the three
 * entries one after another with updateLoggingDatabase. Any other argument count prints the usage
 * text, and any exception is printed rather than rethrown.
 */
import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.config.EncryptedString;
import com.ixderio.lg.db.DBConfig;
import com.ixderio.lg.db.DBType;
import com.ixderio.soapstation.task.ILoggingDatabaseTask;
import com.ixderio.soapstation.task.ILoggingDatabaseTaskServiceLocator;

import org.apache.axis.client.Stub;

class DBSetupTool {

    /**
     * Credentials set on the Axis stub before any call to the logging database task.
     */
    public static String admin = "admin";
    public static String adminpwd = "<admin-password>";

  /**
   * Numeric codes accepted as the first of the nine arguments and mapped by getDBType.
   */
  public static final int DB_DEFAULT = 0;
  public static final int DB_SQLSERVER = 1;
  public static final int DB_ORACLE = 2;
  public static final int DB_DB2 = 3;
  public static final int DB_DERBY = 4;
  public static final int DB_OPENEDGE = 5;
  public static final int DB_CUSTOM = 6;

  public static String usage = "usage: java DBSetupTool [default] | " +
                               "[dbtype, dbname, connectionURL, classpath, jdbcDriverClass, " +
                               "userName, passWord, dbhost, dbport]";

  public static String usageOptions = "dbtype valid values {1=DERBY, 2=ORACLE," +
                                      "3=DB2,4=POSTGRES,5=CUSTOM}";

  /**
   * Maps a numeric code to the server's DBType. For example, 4 gives DB_EMBEDDED_DERBY, while
   * codes with no case here, such as DB_DEFAULT (0), DB_CUSTOM (6) or 9, fall to DB_UNKNOWN.
   */
  public static DBType getDBType(int dbType) {

    switch (dbType) {
    case DB_ORACLE:
      return DBType.DB_ORACLE;
    case DB_SQLSERVER:
      return DBType.DB_SQLSERVER;
    case DB_DB2:
      return DBType.DB_DB2;
    case DB_DERBY:
      return DBType.DB_EMBEDDED_DERBY;
    case DB_OPENEDGE:
      return DBType.DB_OPENEDGE;

    default:
      return DBType.DB_UNKNOWN;
    }
  }

  /**
   * Prints every argument except the password value, then builds one DBConfig per key ID and sends
   * all three to the server. When useDefault is true, only the disabled and use-default flags are
   * set, so the other arguments may be null. Otherwise dbType must be non-null, and connectionUrl,
   * jdbcDriverClass and classpath must be non-null strings.
   */
  public static void setLGDB(boolean useDefault, Integer dbType, String dbName,
                      String connectionUrl, String classpath, String jdbcDriverClass,
      String user, String password, String host, Integer port) throws Exception {
      System.out.println("dbType = " + dbType);
      System.out.println("dbName = " + dbName);
      System.out.println("connectionUrl = " + connectionUrl);
      System.out.println("classpath = " + classpath);
      System.out.println("jdbcDriverClass = " + jdbcDriverClass);
      System.out.println("user = " + user);
      // the password itself is never printed
      System.out.println("password = " + (password == null ? null : "****"));
      System.out.println("host = " + host);
      System.out.println("port = " + port);
              // Create a handle to the Logging Database
              ILoggingDatabaseTask sls =
                   new ILoggingDatabaseTaskServiceLocator().getILoggingDatabaseTask();
              ((Stub) sls).setUsername(admin);
              ((Stub) sls).setPassword(adminpwd);

          // The key ID picks which server entry each update overwrites, and all three entries are
          // enabled in both modes.
          DBConfig auditKey = new DBConfig();
          auditKey.setKeyID("Audit.DBConfig");
          DBConfig archiveKey = new DBConfig();
          archiveKey.setKeyID("Archive.DBConfig");
          DBConfig rdbmKey = new DBConfig();
          rdbmKey.setKeyID("RDBMapper.DBConfig");
          auditKey.setIsDisabled(new Boolean(false));
          archiveKey.setIsDisabled(new Boolean(false));
          rdbmKey.setIsDisabled(new Boolean(false));

          // In default mode all three entries are told to use the default.
          if (useDefault) { // Just use the default entry
              auditKey.setUseDefault(Boolean.TRUE);
              archiveKey.setUseDefault(Boolean.TRUE);
              rdbmKey.setUseDefault(Boolean.TRUE);
          }
          else {
              auditKey.setUseDefault(Boolean.FALSE);
              archiveKey.setUseDefault(Boolean.FALSE);
              rdbmKey.setUseDefault(Boolean.FALSE);
              // dbType is unboxed here, so it must not be null; in this branch main always fills
              // it from Integer.decode, which never returns null.
              auditKey.setDBType(getDBType(dbType.intValue()));
              archiveKey.setDBType(getDBType(dbType.intValue()));
              rdbmKey.setDBType(getDBType(dbType.intValue()));
              auditKey.setDatabaseName(dbName);
              archiveKey.setDatabaseName(dbName);
              rdbmKey.setDatabaseName(dbName);
              auditKey.setHost(host);
              auditKey.setPort(port);
              archiveKey.setHost(host);
              archiveKey.setPort(port);
              rdbmKey.setHost(host);
              rdbmKey.setPort(port);
              auditKey.setUser(user);
              // One EncryptedString instance holds the plain password and is set on all three
              // entries.
              EncryptedString ep = new EncryptedString();
              ep.setValue(password);
              auditKey.setPassword(ep);
              archiveKey.setUser(user);
              archiveKey.setPassword(ep);
              rdbmKey.setUser(user);
              rdbmKey.setPassword(ep);
              // Arguments can never be Java null, so the literal word null on the command line
              // leaves this field unset; the driver class and classpath checks below follow the
              // same rule.
              if (!connectionUrl.equals("null")) {
                auditKey.setConnectionUrl(connectionUrl);
                archiveKey.setConnectionUrl(connectionUrl);
                rdbmKey.setConnectionUrl(connectionUrl);
               }
              if (!jdbcDriverClass.equals("null")) {
                auditKey.setJdbcDriverClass(jdbcDriverClass);
                archiveKey.setJdbcDriverClass(jdbcDriverClass);
                rdbmKey.setJdbcDriverClass(jdbcDriverClass);
               }

              if (!classpath.equals("null")) {

                // An environment is created only when the entry has none, and the classpath is
                // then set on whichever environment the entry holds.
                if (auditKey.getClassLoaderEnv() == null)
                  auditKey.setClassLoaderEnv(new DynamicClassLoaderEnvironment());
                if (archiveKey.getClassLoaderEnv() == null)
                  archiveKey.setClassLoaderEnv(new DynamicClassLoaderEnvironment());
                if (rdbmKey.getClassLoaderEnv() == null)
                    rdbmKey.setClassLoaderEnv(new DynamicClassLoaderEnvironment());

                auditKey.getClassLoaderEnv().setClassPath(classpath);
                archiveKey.getClassLoaderEnv().setClassPath(classpath);
                rdbmKey.getClassLoaderEnv().setClassPath(classpath);

              }

        }


        // Each update is a separate request. If one throws, the entries after it are not sent and
        // the exception reaches main.
        sls.updateLoggingDatabase(archiveKey);
        sls.updateLoggingDatabase(auditKey);
        sls.updateLoggingDatabase(rdbmKey);
      }

  public static void main(String[] args) {

    try {

      // Only exactly one argument equal to default (case sensitive) selects default mode; default
      // followed by more arguments prints the usage text.
      if (args.length == 1 && args[0].equals("default")) {

        System.out.println("using default db configuration postgress sql");
        setLGDB(true, // UseDefault
                 new Integer(DB_DEFAULT), // Integer dbType,
                 null, // String dbName,
                 null, // String connectionUrl,
                 null, // String classpath,
                 null, // String jdbcDriverClass,
                 null, // String user,
                 null, // String password
                 null, // String host
                 new Integer(0) // port
                 );

      } else if (args.length == 9) { // setup all three roles, same values
        // Integer.decode also accepts hex and octal forms, so a port of 0x1F40 becomes 8000. A
        // non-numeric value throws NumberFormatException, which the catch below prints.
        setLGDB(false, // UseDefault
                 Integer.decode(args[0]), // Integer dbType,
                 args[1], // String dbName,
                 args[2], // String connectionUrl,
                 args[3], // String classpath,
                 args[4], // String jdbcDriverClass,
                 args[5], // String user,
                 args[6], // String password
                 args[7] /* host */,
                 Integer.decode(args[8]) /* port */
                 );

      } else {
        System.out.println(usage);
        System.out.println(usageOptions);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
