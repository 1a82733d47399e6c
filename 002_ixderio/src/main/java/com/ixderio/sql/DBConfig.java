package com.ixderio.sql;

import com.ixderio.APIException;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.config.BaseData;
import com.ixderio.config.EncryptedString;
import com.ixderio.config.Util;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

/**
 * The settings of one database: its kind, where it is (a JDBC URL, or host, port and name), the
 * user to connect as, the JDBC driver and the size of its connection pool. The key ID names the
 * database to SqlConnectionPool ("Audit.DBConfig", "Server.DBConfig", ...).
 */
public class DBConfig extends BaseData {

	private static final long serialVersionUID = 1L;

	/** The key of the default (auditing) database. */
	public static final String DEFAULT_DB_KEY_NAME = "Audit.DBConfig";

	/** The port a Derby network server listens on by default. */
	public static final int DEFAULT_DERBY_PORT = 1527;
	/**
	 * This is the database name _getUrl uses when none is set.
	 */
	public static final String DEFAULT_DATABASE_NAME = "ixderiodb";
	public static final int DEFAULT_MAX_CONNECTIONS = 10;

	/**
	 * VectorOf.
	 */
	public static class VectorOf extends TypedVector<DBConfig> {
		private static final long serialVersionUID = 1L;

		public VectorOf() {
			super();
		}

		public VectorOf(int initialCapacity) {
			super(initialCapacity);
		}

		public VectorOf(Collection<? extends DBConfig> c) {
			super(c);
		}

		public DBConfig typedGet(int index) {
			return get(index);
		}
	}

	/**
	 * setDBType sets the type and its name together, but setDBTypeName sets only the name, so the
	 * two can differ.
	 */
	protected DBType itsDBType;
	protected String itsDBTypeName;
	protected DBFunctionalityType itsDBFunctionalityType;
	protected String itsConnectionUrl;
	protected String itsHost;
	protected Integer itsPort;
	protected String itsDatabaseName;
	protected String itsUser;
	protected EncryptedString itsPassword;
	protected String itsJdbcDriverClass;
	protected Integer itsMaxConnections;
	protected Boolean itIsDisabled;
	protected Boolean itUsesDefault;
	protected Long itsTimeStamp;
	protected Long itsSocketTimeoutMS;
	protected DynamicClassLoaderEnvironment itsClassLoaderEnv;

	public DBConfig() {
	}

	/** The key of the default database. */
	public static String fetchDefaultDBKeyName() {
		return DEFAULT_DB_KEY_NAME;
	}

	/**
	 * Sets the defaults: the database "ixderiodb" of the server's embedded Derby, reached over
	 * the Derby network server that the server starts (port derby.drda.portNumber, 1527).
	 */
	public void _setDefaults() throws APIException {
		preSet();
		// the default database is reached over the Derby network server, so that the logging
		// roles can share it (only one embedded configuration may exist)
		itsDBType = DBType.DB_DERBY;
		itsDBTypeName = DBType.DB_DERBY.getValue();
		itsDatabaseName = DEFAULT_DATABASE_NAME;
		itsHost = "localhost";
		// The system property derby.drda.portNumber overrides 1527. Integer.getInteger falls back
		// to 1527 when the property is unset or not a number.
		itsPort = Integer.getInteger("derby.drda.portNumber", DEFAULT_DERBY_PORT);
		// With no URL and no driver set, _getUrl builds the URL from the parts and the driver
		// comes from the kind of database.
		itsConnectionUrl = null;
		itsJdbcDriverClass = null;
		itsUser = null;
		itsPassword = null;
		itsMaxConnections = Integer.valueOf(DEFAULT_MAX_CONNECTIONS);
		postSet();
	}

	/** The kind of database: the one set, else the one the URL names. */
	public DBType fetchEffectiveDBType() throws APIException {
		DBType t = getDBType();
		// A null or unknown type falls back to the kind the URL names. When the URL names none
		// either, the result is the URL's unknown kind.
		if (t == null || DBType.DB_UNKNOWN.equals(t)) {
			DBType fromUrl = DBType.fromUrl(getConnectionUrl());
			if (!DBType.DB_UNKNOWN.equals(fromUrl) || t == null) {
				return fromUrl;
			}
		}
		return t;
	}

	public DBType _getDBType() throws APIException {
		return fetchEffectiveDBType();
	}

	/**
	 * The JDBC URL: the one set, else the one made of the kind, host, port and database name
	 * (an embedded Derby database lives in the configuration directory).
	 */
	public String _getUrl() throws APIException {
		get();
		if (!Util.isBlank(itsConnectionUrl)) {
			return itsConnectionUrl;
		}
		DBType t = fetchEffectiveDBType();
		String name = itsDatabaseName == null ? DEFAULT_DATABASE_NAME : itsDatabaseName;
		String host = itsHost == null ? "localhost" : itsHost;
		if (DBType.DB_EMBEDDED_DERBY.equals(t)) {
			// create=true makes Derby create the database on the first connection.
			return "jdbc:derby:" + ProductInfo.getConfigDir() + File.separator + name + ";create=true";
		} else if (DBType.DB_DERBY.equals(t)) {
			return "jdbc:derby://" + host + ":" + (itsPort == null ? DEFAULT_DERBY_PORT : itsPort.intValue()) + "/" + name + ";create=true";
		} else if (DBType.DB_ORACLE.equals(t)) {
			// This is the host:port:SID form. Example: host "db1" and name "orcl" give
			// "jdbc:oracle:thin:@db1:1521:orcl".
			return "jdbc:oracle:thin:@" + host + ":" + (itsPort == null ? 1521 : itsPort.intValue()) + ":" + name;
		} else if (DBType.DB_SQLSERVER.equals(t)) {
			return "jdbc:sqlserver://" + host + ":" + (itsPort == null ? 1433 : itsPort.intValue()) + ";databaseName=" + name;
		} else if (DBType.DB_DB2.equals(t)) {
			return "jdbc:db2://" + host + ":" + (itsPort == null ? 50000 : itsPort.intValue()) + "/" + name;
		} else if (DBType.DB_MYSQL.equals(t)) {
			return "jdbc:mysql://" + host + ":" + (itsPort == null ? 3306 : itsPort.intValue()) + "/" + name;
		} else if (DBType.DB_POSTGRESQL.equals(t)) {
			return "jdbc:postgresql://" + host + ":" + (itsPort == null ? 5432 : itsPort.intValue()) + "/" + name;
		} else if (DBType.DB_OPENEDGE.equals(t)) {
			return "jdbc:datadirect:openedge://" + host + ":" + (itsPort == null ? 2003 : itsPort.intValue()) + ";databaseName=" + name;
		}
		// For a kind with no form above, this is the URL set, which is blank here and may be null.
		return itsConnectionUrl;
	}

	/** The JDBC driver class: the one set, else the one of the kind of database. */
	public String _getDriverString() throws APIException {
		get();
		if (!Util.isBlank(itsJdbcDriverClass)) {
			return itsJdbcDriverClass;
		}
		return fetchEffectiveDBType().getDriverClassName();
	}

	public String _getUser() throws APIException {
		get();
		return itsUser;
	}

	/** The password in clear text. */
	public String _getPassword() throws APIException {
		get();
		// The password is decrypted on each call.
		return itsPassword == null ? null : itsPassword._getClearValue();
	}

	/** The properties a connection is opened with: the user and the password. */
	public Properties buildConnectionProperties() throws APIException {
		Properties p = new Properties();
		String user = _getUser();
		String pw = _getPassword();
		// Properties cannot hold a null value, so a missing user or password is left out and the
		// driver's default applies.
		if (user != null) {
			p.setProperty("user", user);
		}
		if (pw != null) {
			p.setProperty("password", pw);
		}
		return p;
	}

	/** The socket timeout of the connections, 0 for none. */
	public long fetchSocketTimeoutMS() throws APIException {
		return longValue(getSocketTimeoutMS());
	}

	/** True if pOther reaches the same database the same way (kind, URL, user and password). */
	public boolean equalsByValue(DBConfig pOther) throws APIException {
		if (pOther == null) {
			return false;
		}
		// Compares the effective values, not the fields as set. Example: one config whose URL is
		// set and another built from parts that yield the same URL are equal. The driver class is
		// compared too.
		return Util.equals(fetchEffectiveDBType(), pOther.fetchEffectiveDBType()) && Util.equals(_getUrl(), pOther._getUrl())
				&& Util.equals(_getUser(), pOther._getUser()) && Util.equals(_getPassword(), pOther._getPassword())
				&& Util.equals(_getDriverString(), pOther._getDriverString());
	}

	@Override
	protected void subValidate(List<APIException> aReport) throws APIException {
		super.subValidate(aReport);
		// maxConnections must be at least 1 and has no upper bound. The port must be between 1 and
		// 65535.
		Util.validateInRange(aReport, this, "maxConnections", itsMaxConnections, true, Integer.valueOf(1), null);
		Util.validateInRange(aReport, this, "port", itsPort, true, Integer.valueOf(1), Integer.valueOf(65535));
	}

	////////////////////////////////////////////////////////////////////////
	// Accessors
	////////////////////////////////////////////////////////////////////////

	public DBType getDBType() throws APIException {
		get();
		return itsDBType;
	}

	public void setDBType(DBType pDBType) throws APIException {
		preSet();
		itsDBType = pDBType;
		// A null type clears the name as well.
		itsDBTypeName = pDBType == null ? null : pDBType.getValue();
		postSet();
	}

	public String getDBTypeName() throws APIException {
		get();
		// A name set through setDBTypeName takes precedence over the type's own value.
		return itsDBTypeName != null ? itsDBTypeName : (itsDBType == null ? null : itsDBType.getValue());
	}

	public void setDBTypeName(String pDBTypeName) throws APIException {
		preSet();
		// The type is not changed, so getDBType and the effective type do not follow the name.
		itsDBTypeName = pDBTypeName;
		postSet();
	}

	public DBFunctionalityType getDBFunctionalityType() throws APIException {
		get();
		return itsDBFunctionalityType;
	}

	public void setDBFunctionalityType(DBFunctionalityType pType) throws APIException {
		preSet();
		itsDBFunctionalityType = pType;
		postSet();
	}

	public String getConnectionUrl() throws APIException {
		get();
		return itsConnectionUrl;
	}

	public void setConnectionUrl(String pConnectionUrl) throws APIException {
		preSet();
		itsConnectionUrl = pConnectionUrl;
		postSet();
	}

	public String getHost() throws APIException {
		get();
		return itsHost;
	}

	public void setHost(String pHost) throws APIException {
		preSet();
		itsHost = pHost;
		postSet();
	}

	public Integer getPort() throws APIException {
		get();
		return itsPort;
	}

	public void setPort(Integer pPort) throws APIException {
		preSet();
		itsPort = pPort;
		postSet();
	}

	public String getDatabaseName() throws APIException {
		get();
		return itsDatabaseName;
	}

	public void setDatabaseName(String pDatabaseName) throws APIException {
		preSet();
		itsDatabaseName = pDatabaseName;
		postSet();
	}

	public String getUser() throws APIException {
		get();
		return itsUser;
	}

	public void setUser(String pUser) throws APIException {
		preSet();
		itsUser = pUser;
		postSet();
	}

	public EncryptedString getPassword() throws APIException {
		get();
		return itsPassword;
	}

	public void setPassword(EncryptedString pPassword) throws APIException {
		preSet();
		itsPassword = pPassword;
		postSet();
	}

	public String getJdbcDriverClass() throws APIException {
		get();
		return itsJdbcDriverClass;
	}

	public void setJdbcDriverClass(String pJdbcDriverClass) throws APIException {
		preSet();
		itsJdbcDriverClass = pJdbcDriverClass;
		postSet();
	}

	public Integer getMaxConnections() throws APIException {
		get();
		return itsMaxConnections;
	}

	public void setMaxConnections(Integer pMaxConnections) throws APIException {
		preSet();
		itsMaxConnections = pMaxConnections;
		postSet();
	}

	public Boolean getIsDisabled() throws APIException {
		get();
		return itIsDisabled;
	}

	public void setIsDisabled(Boolean pIsDisabled) throws APIException {
		preSet();
		itIsDisabled = pIsDisabled;
		postSet();
	}

	public Boolean getUseDefault() throws APIException {
		get();
		return itUsesDefault;
	}

	public void setUseDefault(Boolean pUseDefault) throws APIException {
		preSet();
		itUsesDefault = pUseDefault;
		postSet();
	}

	public Long getTimeStamp() throws APIException {
		get();
		return itsTimeStamp;
	}

	public void setTimeStamp(Long pTimeStamp) throws APIException {
		preSet();
		itsTimeStamp = pTimeStamp;
		postSet();
	}

	public Long getSocketTimeoutMS() throws APIException {
		get();
		return itsSocketTimeoutMS;
	}

	public void setSocketTimeoutMS(Long pSocketTimeoutMS) throws APIException {
		preSet();
		itsSocketTimeoutMS = pSocketTimeoutMS;
		postSet();
	}

	public DynamicClassLoaderEnvironment getClassLoaderEnv() throws APIException {
		get();
		return itsClassLoaderEnv;
	}

	public void setClassLoaderEnv(DynamicClassLoaderEnvironment pClassLoaderEnv) throws APIException {
		preSet();
		itsClassLoaderEnv = pClassLoaderEnv;
		postSet();
	}
}
