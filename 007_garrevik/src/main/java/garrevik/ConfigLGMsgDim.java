package garrevik;

import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.config.EncryptedString;
import com.ixderio.config.IDObject;
import com.ixderio.db.PluginProperty;
import com.ixderio.lg.db.CallData;
import com.ixderio.lg.db.DBConfig;
import com.ixderio.lg.db.DBType;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.db.MsgField;
import com.ixderio.lg.db.MsgFieldIDObjectAssignment;
import com.ixderio.lg.rf.server.RFConfig;
import com.ixderio.lg.server.busdel.filter.QueryFilter;
import com.ixderio.lg.server.db.LGStatType;
import com.ixderio.lg.server.db.NetworkComponentHandle;
import com.ixderio.lg.server.db.Portal;
import com.ixderio.lg.server.db.PortalUser;
import com.ixderio.lg.server.task.query.ChildrenQuery;
import com.ixderio.lg.server.task.query.DimMemberGroupingQuery;
import com.ixderio.lg.server.task.query.ItemListPortletQuery;
import com.ixderio.lg.server.task.query.MetricGroupingQuery;
import com.ixderio.lg.server.task.query.PortalStatsQuery;
import com.ixderio.lg.server.task.query.PortletQuery;
import com.ixderio.lg.server.task.query.ProfilingGroupingPortletQuery;
import com.ixderio.lg.server.task.query.ProfilingQuery;
import com.ixderio.lg.server.task.query.SiteStatsQuery;
import com.ixderio.lg.server.task.query.TimeRangeQuery;
import com.ixderio.lg.server.task.to.GroupPortletTO;
import com.ixderio.lg.server.task.to.ItemListPortletTO;
import com.ixderio.lg.server.task.to.ItemValueTO;
import com.ixderio.lg.server.task.to.MetricValueTO;
import com.ixderio.lg.server.task.to.ProfilingPortletTO;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.Credentials;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.Dimension;
import com.ixderio.soapstation.db.GenericLDAPConfig;
import com.ixderio.soapstation.db.LDAPConfig;
import com.ixderio.soapstation.db.LDAPType;
import com.ixderio.soapstation.db.LoadableClass;
import com.ixderio.soapstation.db.MsgFieldCondition;
import com.ixderio.soapstation.db.MsgFieldEvaluator;
import com.ixderio.soapstation.db.MsgFieldEvaluatorLC;
import com.ixderio.soapstation.db.Range;
import com.ixderio.soapstation.db.RangeOp;
import com.ixderio.soapstation.task.CreateDimensionDef;
import com.ixderio.util.TimeUnitType;

import java.io.PrintWriter;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * This class contains methods to create and modify Logical Gateway message
 * fields, dimensions, portals, users, user directories and reconnection flows.
 */
public class ConfigLGMsgDim extends ConfigLG {
	private static final String MSGF_CPNAME_KEYID = "Plugin.MsgFieldCheckpointNameEvaluator";

	/**
	 * This constructor creates a ConfigLGMsgDim object for QAPortal to use LG
	 * msgfield,msgfieldcondition,msgfieldassignment,dimension,dimmember,portal
	 * user and portal item operations.
	 * 
	 * @param log
	 *            PrintWriter object, where messages get logged
	 */
	public ConfigLGMsgDim(PrintWriter log) {
		super();
		this.log = log;
	}

	/**
	 * This contructor takes the server's host and port and creates a ConfigLGMsgDim
	 * object for QAPortal to use LG msgfield,msgfieldcondition,
	 * msgfieldassignment,dimension, dimmember,portal,user and portal item
	 * operations.
	 * 
	 * @param host
	 *            server host
	 * @param port
	 *            server port
	 * @param log
	 *            PrintWriter object
	 */
	public ConfigLGMsgDim(String host, String port, PrintWriter log) {
		super(host, port);
		this.log = log;
	}

	// /////////////////////////
	// MS SQL Test Functions //
	// /////////////////////////

	/**
	 * This method creates a MsgFieldSQLEvaluator object that will be used with
	 * a MsgField
	 * 
	 * @param keyname
	 *            keyname of the evaluator
	 * @param sqlServerType
	 *            database type
	 * @param databaseName
	 *            database name
	 * @param host
	 *            hostname
	 * @param databaseUsername
	 *            datebase user name
	 * @param databasePassword
	 *            database password
	 * @return keyid of created msgfieldeval, or null if unable to create
	 */
	public String createSQLMsgFieldPlugin(String keyname, String sqlServerType,
			String databaseName, String host, String databaseUsername,
			String databasePassword) {
		String keyid = null;

		String mxPluginClass = "com.ixderio.plugin.msgfield.MsgFieldSqlEvaluator";

		try {

			PluginProperty masterDBSettings[] = new PluginProperty[2];

			// Create the property that contains the query key and create an
			// evaluator based on that
			PluginProperty mxQuery = new PluginProperty();
			mxQuery.setKeyName("KeyID");
			// The query key is "MsgFieldSqlQuery." followed by the evaluator keyname. For example,
			// keyname "orders" gives "MsgFieldSqlQuery.orders".
			mxQuery.setValue("MsgFieldSqlQuery." + keyname);

			DBConfig config = new DBConfig();
			// Sets the DB connection config for the selected database type
			if (sqlServerType.equals("mssql") || sqlServerType.equals("msde")) {
				config.setDBType(DBType.DB_SQLSERVER);
				config.setDBTypeName("MSDE");
			} else if (sqlServerType.equals("oracle")) {
				config.setDBType(DBType.DB_ORACLE);
				config.setDBTypeName("ORACLE");
			} else if (sqlServerType.equals("db2")) {
				config.setDBType(DBType.DB_DB2);
				config.setDBTypeName("DB2");
			}
			// The pool size of 4 and port 1433 are fixed whatever the database type is, so oracle
			// and db2 settings also get port 1433.
			config.setMaxConnections(new Integer(4));
			config.setDatabaseName(databaseName);
			config.setIsDisabled(new Boolean(false));
			config.setHost(host);
			config.setPort(new Integer(1433));
			config.setUser(databaseUsername);
			EncryptedString pword = new EncryptedString();
			pword.setValue(databasePassword);
			config.setPassword(pword);
			config.setUseDefault(Boolean.FALSE);

			PluginProperty dbconfig = new PluginProperty();
			dbconfig.setKeyName("SqlDatabase");
			dbconfig.setValue(config);

			// The query key comes first and the database config second, in the order the settings
			// array is built.
			masterDBSettings[0] = mxQuery;
			masterDBSettings[1] = dbconfig;

			MsgFieldEvaluatorLC mfel = new MsgFieldEvaluatorLC();
			mfel.setKeyName(keyname);
			mfel.setClassName(mxPluginClass);
			mfel.setClassSettings(masterDBSettings);
			mfel.setIsMgrCachable(new Boolean(true));
			mfel.setIsHidden(new Boolean(false));
			mfel.setEnvironment(new DynamicClassLoaderEnvironment());
			mfel.setIsProvisionable(new Boolean(true));

			keyid = javaPlugInTool.addPlugin(mfel);

		} catch (Exception e) {
			log.println("exception in op createSQLMsgFieldPlugin");
			log.println(e.toString());
		}
		return keyid;
	}

	/**
	 * This method creates a MsgField that uses a MsgFieldSQLEvaluator
	 * 
	 * @param keyname
	 *            the keyname of the msgfield
	 * @param query
	 *            the name of the SQL query to use
	 * @param keyid
	 *            the evalutor key id of the evaluator that this msgfield should
	 *            use
	 * @return the key id of the newly created msgfield, or null if unable to
	 *         create
	 */
	public String createSqlMsgField(String keyname, String query, String keyid) {
		String mfkeyid = null;
		PluginProperty queryProp = null;
		try {
			MsgFieldEvaluator mfe = new MsgFieldEvaluator();

			// Without a query the evaluator gets no settings at all, rather than an empty SqlQuery
			// property.
			if (query != null) {
				queryProp = new PluginProperty();
				queryProp.setKeyName("SqlQuery");
				queryProp.setValue(query);
			}
			// The evaluator class is looked up by key. An unknown keyid reaches the cast as
			// whatever findByKey returns, and a wrong type throws, in which case null is returned.
			mfe.setJavaPluginLC((MsgFieldEvaluatorLC) configTool
					.findByKey(keyid));
			if (query != null) {
				PluginProperty mfeSettings[] = { queryProp };
				mfe.setSettings(mfeSettings);
			}
			MsgField mf = new MsgField();
			mf.setKeyName(keyname);
			mf.setDefaultEvaluator(mfe);
			mfkeyid = msgFieldTool.createMsgField(mf);
		} catch (Exception e) {
			log.println("exception in op createSqlMsgField");
			log.println(e.toString());
		}
		return mfkeyid;
	}

	/**
	 * This method creates a MsgField that uses the evaluator denoted by the
	 * given keyid, with an empty SETTINGS property.
	 * 
	 * @param keyname
	 *            the keyname of the msgfield
	 * @param keyid
	 *            the evalutor key id of the evaluator that this msgfield should
	 *            use
	 * @return the key id of the newly created msgfield, or null if unable to
	 *         create one.
	 */
	public String createCustomMsgField(String keyname, String keyid) {
		String mfkeyid = null;
		PluginProperty queryProp = null;
		try {
			MsgFieldEvaluator mfe = new MsgFieldEvaluator();
			// The SETTINGS property is created with no value, so the evaluator is given one empty
			// setting.
			queryProp = new PluginProperty();
			queryProp.setKeyName("SETTINGS");

			mfe.setJavaPluginLC((MsgFieldEvaluatorLC) configTool
					.findByKey(keyid));
			PluginProperty mfeSettings[] = { queryProp };
			mfe.setSettings(mfeSettings);
			MsgField mf = new MsgField();
			mf.setKeyName(keyname);
			mf.setDefaultEvaluator(mfe);
			mfkeyid = msgFieldTool.createMsgField(mf);
		} catch (Exception e) {
			log.println("exception in op createCustomMsgField");
			log.println(e.toString());
		}
		return mfkeyid;
	}

	/**
	 * This method creates a MsgField that uses a MsgFieldCPNameEvaluator
	 * 
	 * @param keyname
	 *            the keyname of the msgfield
	 * @return the key id of the created msgfield, or null is unable to create
	 */
	public String createCPNameMsgField(String keyname) {
		String mfkeyid = null;
		try {
			MsgFieldEvaluator mfe = new MsgFieldEvaluator();
			// The checkpoint-name evaluator is always taken from the fixed plugin key, and no
			// settings are attached.
			mfe.setJavaPluginLC((MsgFieldEvaluatorLC) configTool
					.findByKey(MSGF_CPNAME_KEYID));
			MsgField mf = new MsgField();
			mf.setKeyName(keyname);
			mf.setDefaultEvaluator(mfe);
			mfkeyid = msgFieldTool.createMsgField(mf);
		} catch (Exception e) {
			log.println("exception in op createCPNameMsgField");
			log.println(e.toString());
		}
		return mfkeyid;
	}

	/**
	 * This method creates a msgfield condition whose range value list holds
	 * the given value, for the msgfield denoted by "keyname".
	 * 
	 * @param keyname
	 *            the keyname of the msgfield
	 * @param value
	 *            the value for the condition's range
	 * @return a MsgFieldCondition object
	 */
	public MsgFieldCondition createMsgFieldCondition(String keyname,
			String value) {
		MsgFieldCondition mfc = new MsgFieldCondition();
		try {
			// The msgfield is looked up by keyname. On failure, the condition is still returned,
			// but without a field or range.
			MsgField mf = (MsgField) createLeaf(findFirst(MsgField.class,
					keyname));

			Range mfrange = new Range();
			// The range only holds a value list with the single value; no operators are set.
			Object[] objValList = { value };
			mfrange.setValList(objValList);

			mfc.setMsgField(mf);
			mfc.setRange(mfrange);

		} catch (Exception e) {
			log.println("exception in op createMsgFieldCondition");
			log.println(e.toString());
		}
		return mfc;
	}

	/**
	 * This method creates a MsgField that represents a flow field.
	 * 
	 * @param keyname
	 *            the keyname of the msgfield
	 * @return the key id of the newly created msgfield, or null if unable to
	 *         create one
	 */
	public String createFlowField(String keyname) {
		String mfkeyid = null;
		try {
			MsgField mf = new MsgField();
			mf.setKeyName(keyname);
			// A flow field is created without an evaluator.
			mf.setIsFlowField(new Boolean(true));
			mfkeyid = msgFieldTool.createMsgField(mf);
		} catch (Exception e) {
			log.println("exception in op createFlowField");
			log.println(e.toString());
		}
		return mfkeyid;
	}

	/**
	 * This method deletes the msgfield assignment denoted by the given keyid
	 * 
	 * @param keyid
	 *            the keyid of the assignment to be deleted
	 */
	public void deleteMsgFieldIDObjectAssignment(String keyid) {
		try {
			msgFieldAssignmentTool.deleteMsgFieldIDObjectAssignment(keyid);
		} catch (Exception e) {
			log.println("exception in op deleteMsgFieldIDObjectAssignment");
			log.println(e.toString());
		}
	}

	/**
	 * This method assigns a msgfield to an attribute of the given idobject,
	 * using the transport evaluator.
	 * 
	 * @param keyname
	 *            the keyname of the msgfield to be assigned
	 * @param idobject
	 *            the idobject (webservice) to which the msgfield will be
	 *            assigned
	 * @param atr
	 *            the name of the attribute to which the msgfield will be
	 *            assigned
	 * @return the kayid of the newly created msgfield assignment, or null if
	 *         unable to create one
	 */
	public String createMsgFieldIDObjectAssignment(String keyname,
			IDObject idobject, String atr) {
		String mfaid = null;

		try {
			MsgField mf = retrieveMsgField(keyname);
			// The path is computed from the id object. If that fails it is null, and null is
			// passed on to the assignment.
			String path[] = computePathFromLGNodeKeyID(idobject);
			MsgFieldEvaluator mfe = new MsgFieldEvaluator();

			mfe.setJavaPluginLC((MsgFieldEvaluatorLC) configTool
					.findByKey("Plugin.MsgFieldTransportEvaluator"));
			PluginProperty queryProp = new PluginProperty();
			queryProp.setKeyName("SETTINGS");
			// The attribute name is given to the transport evaluator as its SETTINGS value.
			queryProp.setValue(atr);

			PluginProperty mfeSettings[] = { queryProp };
			mfe.setSettings(mfeSettings);

			MsgFieldIDObjectAssignment mfioa = new MsgFieldIDObjectAssignment();
			mfioa.setAssignmentEvaluator(mfe);
			mfioa.setMsgField(mf);
			mfioa.setPath(path);
			mfaid = msgFieldAssignmentTool.createMsgFieldIDObjectAssignment(mfioa);
		} catch (Exception e) {
			log.println("exception in op createMsgFieldIDObjectAssignment");
			log.println(e.toString());
		}

		return mfaid;
	}

	/**
	 * This method computes a path from the given lgnodekeyid
	 * 
	 * @param idobject
	 *            the idobject
	 * @return path that will be used for creating msgfield assignment
	 */
	public String[] computePathFromLGNodeKeyID(IDObject idobject) {
		String[] path = null;
		try {
			path = lgcallsiteTool.computePath(idobject);
		} catch (Exception e) {
			log.println("exception in op computePathFromLGNodeKeyID");
			log.println(e.toString());
		}
		return path;
	}

	/**
	 * This method creates a msgfield.
	 * 
	 * @param mfname
	 *            the name of the msgfield
	 * @return the key id of the created msgfield, or null if unable to create
	 *         one
	 */
	public String createMsgField(String mfname) {
		String mfkeyid = null;
		try {
			MsgField mf = new MsgField();
			mf.setKeyName(mfname);
			mfkeyid = msgFieldTool.createMsgField(mf);
		} catch (Exception e) {
			log.println("exception in op createMsgField");
			log.println(e.toString());
		}
		return mfkeyid;
	}

	/**
	 * This method creates a msgfield with the correct evaluator and settings
	 * for xpath msgfields.
	 * 
	 * @param mfname
	 *            the name of the xpath msgfield
	 * @param ns
	 *            the namespace
	 * @param expr
	 *            the xpath expression
	 * @param keyid
	 *            the msgfield evaluator keyid of the desired evaluator
	 * @return the keyid of the newly created xpath msgfield
	 */

	public String createXpathMsgField(String mfname, String ns, String expr,
			String keyid) {
		String mfkeyid = null;
		try {
			MsgFieldEvaluator mfe = new MsgFieldEvaluator();
			mfe.setJavaPluginLC((MsgFieldEvaluatorLC) configTool
					.findByKey(keyid));
			// The namespace setting comes first, under "xmlns", and the expression second, under
			// "expr".
			PluginProperty settings[] = {
					createSetting("xmlns", ns),
					createSetting("expr", expr)
			};
			mfe.setSettings(settings);

			MsgField mf = new MsgField();
			mf.setKeyName(mfname);
			mf.setDefaultEvaluator(mfe);
			mfkeyid = msgFieldTool.createMsgField(mf);
		} catch (Exception e) {
			log.println("exception in op createXpathMsgField");
			log.println(e.toString());
		}
		return mfkeyid;
	}

	/**
	 * This method creates a plugin property named SETTINGS holding the given
	 * value.
	 * 
	 * @param value
	 *            the setting that the user wants to create
	 * @return the newly created plugin property
	 */
	public PluginProperty createSetting(Object value) {
		PluginProperty pp = new PluginProperty();
		pp.setKeyName("SETTINGS");
		pp.setValue(value);
		return pp;
	}

	public PluginProperty createSetting(String key, Object value) {
		PluginProperty pp = new PluginProperty();
		pp.setKeyName(key);
		pp.setValue(value);
		return pp;
	}

	public PluginProperty[] createSettings(String key, Object value) {
		return new PluginProperty[] { createSetting(key, value) };
	}

	public PluginProperty[] createSettings(Object value) {
		return new PluginProperty[] { createSetting(value) };
	}

	/**
	 * This method deletes the msgfield denoted by the given keyid
	 * 
	 * @param keyid
	 *            the keyid of the msgfield to be deleted
	 * @return boolean, true if the msgfield was deleted, false otherwise
	 */
	public boolean deleteMsgField(String keyid) {
		boolean retValue = false;
		try {
			msgFieldTool.deleteMsgField(keyid);
			retValue = true;
		} catch (Exception e) {
			log.println("exception in op deleteMsgField");
			log.println(e.toString());
		}
		return retValue;
	}

	/**
	 * This method deletes all the msgfields that currently exist in the
	 * repository.
	 */
	public void deleteAllMsgFields() {
		try {
			MsgField mfarr[] = msgFieldTool.enumMsgFields();
			for (int i = 0; i < mfarr.length; i++) {
				// Each delete logs its own failure and does not stop the loop, so the remaining
				// msgfields are still tried.
				deleteMsgField(mfarr[i].getKeyID());
			}
		} catch (Exception e) {
			log.println("exception in op deleteAllMsgFields");
			log.println(e.toString());
		}
	}

	/**
	 * This mehtod allows users to retrieve a MsgField specified by the given
	 * keyname
	 * 
	 * @param keyid
	 *            the keyname of the msgfield for which to search
	 * @return the MsgField that you are looking for, or null if you are
	 *         unsuccessful at finding one
	 */
	public MsgField retrieveMsgField(String keyid) {
		MsgField mf = null;
		try {
			mf = msgFieldTool.findMsgField(keyid);
		} catch (Exception e) {
			log.println("exception in op retrieveMsgField");
			log.println(e.toString());
		}
		return mf;
	}

	/**
	 * This method retrieves the pure name (not keyid) of a msgfield from the
	 * database
	 * 
	 * @param keyid
	 *            the keyid of the msgfield
	 * @return the name of the msgfield
	 */
	public String retrieveMsgFieldName(String keyid) {
		String name = null;
		try {
			name = ((MsgField) load(keyid)).getKeyName();
		} catch (Exception e) {
			log.println("exception in op retrieveMsgFieldName");
			log.println(e.toString());
		}
		return name;
	}

	/**
	 * This method retrieves a msgfield by its keyid.
	 * 
	 * @param keyid
	 *            the keyid of the msgfield to be retrieved.
	 * @return msgfield, the msgfield that was retrieved, or null if retrieval
	 *         was unsuccessful
	 */
	public MsgField findMsgFieldById(String keyid) {
		MsgField mf = null;
		try {
			mf = (MsgField) load(keyid);
		} catch (Exception e) {
			log.println("exception in op retrieveMsgField");
			log.println(e.toString());
		}
		return mf;
	}

	/**
	 * This method updates the msgfield passed in.
	 * 
	 * @param msgField
	 *            the msgfield to be updated
	 * @return boolean, true if the updated was successful, false, otherwise
	 */
	public boolean updateMsgField(MsgField msgField) {
		boolean retValue = false;
		// A null msgfield returns false without calling the tool.
		if (msgField == null)
			return retValue;
		try {
			msgFieldTool.updateMsgField(msgField);
			retValue = true;
		} catch (Exception e) {
			log.println("exception in op updateMsgField");
			log.println(e.toString());
		}
		return retValue;
	}

	// ///////////////////
	// Dimension TESTS //
	// ///////////////////

	/**
	 * This method creates a dimension and adds it to the repository
	 * 
	 * @param keyname
	 *            the keyname of the dimension
	 * @param parent
	 *            the parent for the dimension
	 * @param mfstr
	 *            the name of the msgfield that will be driving this dimension
	 * @param isDynamic
	 *            boolean to determine if a dimensions dynamic property is true
	 *            or false
	 * @return the id of the dimension you just created
	 */
	public String createDimension(String keyname, Dimension parent,
			String mfstr, boolean isDynamic) {
		String dimkeyid = null;
		try {
			Dimension dim = new Dimension();
			dim.setKeyName(keyname);
			dim.setDescription("qa portal test");
			dim.setDerivParent(parent);
			dim.setIsDynamic(new Boolean(isDynamic));
			CreateDimensionDef cdd = new CreateDimensionDef();
			cdd.setDimension(dim);
			cdd.setMsgFieldName(mfstr);
			dimkeyid = dimensionTool.addDimension(cdd);
		} catch (Exception e) {
			log.println("exception in op createDimension");
			log.println(e.toString());
		}
		return dimkeyid;
	}

	/**
	 * This method adds an array of dimension members to a dimension
	 * 
	 * @param dimkeyid
	 *            the keyid of the dimension to which to add members
	 * @param dms
	 *            an array of dimension members to add to the dimension
	 */
	public void addDimMembers(String dimkeyid, DimMember[] dms) {
		try {
			Dimension dm = (Dimension) load(dimkeyid);
			// If the dimension cannot be found, or either array is null, an exception is thrown
			// here. It is logged, and nothing is stored.
			DimMember[] olddms = dm.getMembers();

			int oldlen = olddms.length;
			int newlen = dms.length;

			// The new array holds the existing members first, followed by the given ones in order.
			// For example, 3 old and 2 new members give 5 slots, with the new ones at indexes 3
			// and 4. Duplicates are not filtered out.
			DimMember[] newdim = new DimMember[oldlen + newlen];

			for (int i = 0; i < oldlen; i++) {
				newdim[i] = olddms[i];
			}

			for (int i = 0; i < newlen; i++) {
				newdim[i + oldlen] = dms[i];
			}

			dm.setMembers(newdim);
			// The whole member list is replaced when the dimension is stored. The given members
			// only persist through this call, not through the array.
			configTool.set(dm);
		} catch (Exception e) {
			log.println("exception in op addDimMembers");
			log.println(e.toString());
		}
	}

	/**
	 * This method retrieves a dimension from the database, denoted by the given
	 * keyid
	 * 
	 * @param keyid
	 *            the keyid of the dimension to be retrieved
	 * @return the dimension that was retrieved, or null if unable to retrieve
	 *         one
	 */
	public Dimension getDimension(String keyid) {
		Dimension dim = null;
		try {
			dim = (Dimension) load(keyid);
		} catch (Exception e) {
			log.println("exception in op getDimension");
			log.println(e.toString());
		}
		return dim;
	}

	/**
	 * This is a method for creating a very specific dimension member with a
	 * single value for the member's range.
	 * 
	 * @param keyname
	 *            the keyname of the member
	 * @param val
	 *            the value to which the member's range is equal
	 * @return a dimmember made by this operation
	 */
	public DimMember createDimMemberSingle(String keyname, String val) {
		DimMember dm = new DimMember();
		dm.setKeyName(keyname);
		dm.setDescription("qa portal test");
		Range range = new Range();
		// A single-value member matches with EQ on val1. The second operator is INVALID and the
		// value list is empty, so only the first bound is used.
		range.setOp1(RangeOp.EQ);
		range.setVal1(val);
		range.setOp2(RangeOp.INVALID);
		range.setVal2("");
		range.setValList(new Object[] {});

		dm.setRange(range);
		return dm;
	}

	/**
	 * This is a dimension member creation function for making a dimension
	 * member with multiple valList values for its range.
	 * 
	 * @param keyname
	 *            the keyname of the member
	 * @param vals
	 *            an array of values for the member's range
	 * @return a dimmember made by this operation
	 */
	public DimMember createDimMemberMulti(String keyname, String[] vals) {
		DimMember dm = new DimMember();
		dm.setKeyName(keyname);
		dm.setDescription("qa portal test");
		Range range = new Range();
		range.setVal1("");
		range.setVal2("");
		// Both operators are INVALID, so the member matches only through its value list.
		range.setOp1(RangeOp.INVALID);
		range.setOp2(RangeOp.INVALID);
		range.setValList(vals);

		dm.setRange(range);
		return dm;
	}

	/**
	 * This method retrieves a dimension member denoted by the given keyid from
	 * the dimensions repository
	 * 
	 * @param keyid
	 *            the keyid of the dimension member to be retrieved
	 * @return the dimension member, or null if unable to retrieve one
	 */
	public DimMember getDimMember(String keyid) {
		DimMember dm = null;
		try {
			dm = (DimMember) load(keyid);
		} catch (Exception e) {
			log.println("exception in op getDimMember");
			log.println(e.toString());
		}
		return dm;
	}

	/**
	 * This method retrieves a dimmember from a dimension denoted by the given
	 * dimension id.
	 * 
	 * @param keyid
	 *            the keyid of the dimension from which to retrieve the member
	 * @param membername
	 *            the name of the member to retrieve
	 * @return the dimmember that I was looking for, or null if unable to
	 *         retrieve one
	 */
	public DimMember getDimMember(String keyid, String membername) {
		DimMember dm = null;
		try {
			Dimension dim = getDimension(keyid);
			DimMember dmar[] = dim.getMembers();
			int size = dmar.length;
			for (int i = 0; i < size; i++) {
				// The first member with an equal key name is returned. A member with a null key
				// name throws, and then the result is null.
				if (dmar[i].getKeyName().equals(membername)) {
					return dmar[i];
				}
			}
		} catch (Exception e) {
			log.println("exception in op getDimMember");
			log.println(e.toString());
		}
		return dm;
	}

	/**
	 * This method returns the total call count recorded for a dimension member
	 * between the given start and end times.
	 * 
	 * @param dimId
	 *            the dimension keyid
	 * @param membername
	 *            the member name which the qaportal is pointing to
	 * @param starttime
	 *            the time period to start screening metrics (timestamp format)
	 * @param endtime
	 *            the time period to end screening metrics (timestamp format)
	 * @return requestcount, the number of calls counted for the member
	 */
	public long getDimMemberCount(String dimId, String membername,
			long starttime, long endtime) {
		long count = 0;

		try {

			// this first breakdown is because the portal call contains an array
			// of portletqueries
			PortletQuery pq[] = new PortletQuery[1];

			/*
			 * this is a profling portletquery, which will let us determine
			 * totalcals
			 */
			ProfilingGroupingPortletQuery pgpq = new ProfilingGroupingPortletQuery();

			/*
			 * set the filter: to filter on a dimension you must use the
			 * literal ^DIM^dimensionkeyid
			 */
			QueryFilter qf = new QueryFilter();
			// Both the filter here and the grouping dimension below take the dimension key id with
			// the "^DIM^" prefix. A bare key id would not name a dimension in either place.
			qf.setLogicalElementKeyId("^DIM^" + dimId);
			pgpq.setFilter(qf);

			/* set the time range so the query is searching only for stats */
			TimeRangeQuery timerange = new TimeRangeQuery();
			/* set the endtime */
			Date date = new Date(endtime);
			// A fresh calendar is used for each end, because each time is set from its own Date.
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(date);
			timerange.setEndTime(gc);

			date = new Date(starttime);
			gc = new GregorianCalendar();
			gc.setTime(date);
			timerange.setStartTime(gc);

			pgpq.setTimeRange(timerange);

			pq[0] = pgpq;

			/* group the metrics */
			MetricGroupingQuery mgq = new MetricGroupingQuery();

			/* ProfilingQuery because we're looking at profiles */
			ProfilingQuery ppq = new ProfilingQuery();

			/* setStatType = the metrics we're looking for (total calls) */
			ppq.setStatType(LGStatType.TOTAL_CALLS);

			// Only the top 10 grouped entries are asked for, so on a dimension with more members
			// the requested member may not come back and the count reads as 0.
			ppq.setQty(10);

			mgq.setQueries(new ProfilingQuery[] { ppq });

			/*
			 * DimMemberGrouping because we want to return results that are
			 * grouped by dimension member names
			 */
			DimMemberGroupingQuery dmgq = new DimMemberGroupingQuery();
			/*
			 * don't forget to use the ^DIM^dimension (key id) string when
			 * setting the dimension id
			 */
			dmgq.setDimensionId("^DIM^" + dimId);

			// The metric grouping decides what each portlet reports, and the member grouping
			// splits those totals per dimension member. Together they yield one entry per member
			// name.
			pgpq.setPortletGrouping(mgq);
			pgpq.setSummaryGrouping(dmgq);

			/* put the portletquery into the array of queries */
			pq[0] = pgpq;

			/*
			 * now we actually build the proper query that computePortalStat
			 * can use
			 */
			PortalStatsQuery psq = new PortalStatsQuery();

			psq.setQueries(pq);

			/*
			 * there is only one PortletTO because only one pq was set up.
			 * Also, only one ProfilingPortletTO is read from the group
			 * portlet returned.
			 */
			ProfilingPortletTO spt = (ProfilingPortletTO) ((GroupPortletTO) lgPortalTool
					.computePortalStat(psq).getPortletTOs()[0]).getPortlets()[0];
			MetricValueTO[] entries = spt.getEntries();

			/*
			 * only interested in the metic values, but there are several of
			 * them
			 */

			for (int i = 0; i < entries.length; i++) {
				// Only entries whose name equals membername count. If several match, the last one
				// wins, and if none match the result stays 0.
				if ((spt.getEntries()[i].getName()).equals(membername)) {
					count = (long) spt.getEntries()[i].getValue();
				}
			}

		} catch (Exception e) {
			log.println("exception in getDimMemberCount");
			log.println(e.toString());
		}

		return count;
	}

	// //////////////////
	// PORTAL TESTS //
	// //////////////////

	/**
	 * This method creates a portal with the given members.
	 * 
	 * @param keyname
	 *            the keyname of the portal
	 * @param lgnodes
	 *            an array of lg node keyids that will be portal members
	 * @param isDefault
	 *            boolean to determine if the portal is the default portal
	 * @return the key id of the newly created portal
	 */
	public String createPortal(String keyname, String[] lgnodes,
			boolean isDefault) {
		String portalkeyid = null;
		Portal pal = new Portal();
		pal.setKeyName(keyname);
		// A null lgnodes array throws here, outside the try, so the caller sees the exception.
		// Unknown node keyids become null members.
		int lgnodelen = lgnodes.length;
		IDObject[] idos = new IDObject[lgnodelen];
		LGNode newnode;

		for (int i = 0; i < lgnodelen; i++) {
			newnode = getLGNode(lgnodes[i]);
			idos[i] = newnode;
		}

		pal.setMembers(idos);

		try {
			portalkeyid = portalTool.addPortal(pal);
			// The portal is set as the default only after it has been added successfully, since
			// setDefaultPortal needs the new keyid.
			if (isDefault)
				portalTool.setDefaultPortal(portalkeyid);
		} catch (Exception e) {
			log.println("exception in op createPortal");
			log.println(e.toString());
		}
		log.println(" Portal ID: " + portalkeyid);
		return portalkeyid;
	}

	/**
	 * This method gets a portal with the given keyid.
	 * 
	 * @param keyid
	 *            the keyid of the portal to retrieve
	 * @return the portal to be retrieved, or if unable to retrieve, null
	 */
	public Portal getPortal(String keyid) {
		Portal pal = null;
		try {
			pal = (Portal) load(keyid);
		} catch (Exception e) {
			log.println("exception in op getPortal");
			log.println(e.toString());
		}
		return pal;
	}

	/**
	 * This method deletes a portal denoted by the given key.
	 * 
	 * @param keyname
	 *            the key of the portal to be deleted
	 */
	public void deletePortal(String keyname) {
		try {
			// The second argument is always true for every portal deleted through this helper.
			portalTool.deletePortal(keyname, true);
		} catch (Exception e) {
			log.println("exception in op deletePortal");
			log.println(e.toString());
		}
	}

	/**
	 * This method deletes all the portals in the repository.
	 */
	public void deleteAllPortals() {
		try {
			Portal[] plarr = portalTool.getPortals();
			for (int i = 0; i < plarr.length; i++) {
				// Each portal is deleted by its keyid, even though deletePortal names its
				// parameter keyname.
				deletePortal(plarr[i].getKeyID());
			}
		} catch (Exception e) {
			log.println("exception in op deleteAllPortals");
			log.println(e.toString());
		}
	}

	/**
	 * This method updates the portal denoted by the given portal.
	 * 
	 * @param portal
	 *            the portal to be updated
	 * @return boolean, true if the update was successful, false otherwise
	 */
	public boolean updatePortal(Portal portal) {
		boolean retValue = false;
		// A null portal returns false before the tool is called and before its name is logged.
		if (portal == null)
			return retValue;
		try {
			portalTool.updatePortal(portal);
			retValue = true;
		} catch (Exception e) {
			log.println("exception in op updatePortal");
			log.println("PortalKeyName = " + portal.getKeyName());
			log.println(e.toString());
		}
		return retValue;
	}

	// //////////////
	// utilities //
	// //////////////
	/**
	 * This method gets an LGNode with the given keyid.
	 * 
	 * @param keyid
	 *            the keyid of the LGNode
	 * @return returns an lgnode
	 */
	public LGNode getLGNode(String keyid) {
		LGNode lgnode = null;
		try {
			lgnode = (LGNode) load(keyid);
		} catch (Exception e) {
			log.println("exception in op getLGNode");
			log.println(e.toString());
		}
		return lgnode;
	}

	/**
	 * This method creates a portal user. The user will have a portal and,
	 * optionally, a dimension member filter associated with it.
	 * 
	 * @param username
	 *            username
	 * @param portal
	 *            portal
	 * @param dim
	 *            dimension member used as filter, may be null
	 * @return a user keyid, or null if unable to create an user
	 */
	public String createUser(String username, Portal portal, DimMember dim) {
		String userkeyid = null;
		PortalUser pu = new PortalUser();
		pu.setKeyName(username);
		pu.setPortal(portal);
		// The filter is left unset when no member is given, rather than being set to null.
		if (dim != null)
			pu.setFilter(dim);
		try {
			userkeyid = portalTool.addPortalUser(pu);
		} catch (Exception e) {
			log.println("exception in op createUser");
			log.println(e.toString());
		}
		log.println(" Portal user ID: " + userkeyid);
		return userkeyid;
	}

	/**
	 * Not implemented; always returns null.
	 * 
	 * @param user
	 *            the user making the request
	 * @param password
	 *            the password for the user requesting the services
	 * @return null
	 */
	public LGCallSite[] getLGServices(final String user, final String password) {
		// This always returns null, whatever credentials are passed.
		return null;
	}

	/**
	 * A method for getting all of the services seen during the last hour and
	 * returning an array of the service keyids. It does this by calling
	 * computePortalStat on the logical gateway.
	 * 
	 * @param user
	 *            username of the user making the request
	 * @param password
	 *            password of the user making the request
	 * @return a String array of service keyids
	 */
	public String[] getLGServiceIDs(final String user, final String password) {
		String[] serviceids = null;
		try {
			/*
			 * this first breakdown is because the portal call contains an array
			 * of portletqueries
			 */
			PortletQuery[] pq = new PortletQuery[1];

			/*
			 * this is itemlist portletquery, which will let us determine
			 * services
			 */
			ItemListPortletQuery ilpq = new ItemListPortletQuery();

			/* set the filter to services */
			QueryFilter qf = new QueryFilter();
			qf.setLogicalElementKeyId("^SVC^");
			ilpq.setFilter(qf);

			/* set the time range to the last hour */
			TimeRangeQuery timerange = new TimeRangeQuery();
			/* set the endtime to the present */
			Date date;
			long currenttime = System.currentTimeMillis();
			date = new Date(currenttime);
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(date);
			timerange.setEndTime(gc);
			/* set the start time to one hour ago */
			date = new Date(currenttime - (1000 * 60 * 60));
			gc = new GregorianCalendar();
			gc.setTime(date);
			timerange.setStartTime(gc);
			// The hour unit matches the one-hour window set above.
			timerange.setTimeUnitType(TimeUnitType.HOUR);
			ilpq.setTimeRange(timerange);

			/* put the itemlist portletquery into the portletquery array */
			pq[0] = ilpq;

			PortalStatsQuery psq = new PortalStatsQuery();
			psq.setQueries(pq);

			/*
			 * get the stats that are desired by calling the Logical Gateway
			 * portal tool computePortalStat()
			 */
			setAuth(lgPortalTool, user, password);
			ItemValueTO[] ivt = ((ItemListPortletTO) lgPortalTool
					.computePortalStat(psq).getPortletTOs()[0]).getValues();

			// If no services were seen in the last hour, this gives an empty array. Null is
			// returned only when an exception occurred.
			int servcount = ivt.length;
			serviceids = new String[servcount];

			for (int i = 0; i < servcount; i++) {
				serviceids[i] = ivt[i].getId();
			}

		} catch (Exception e) {
			log.println("exception in op getLGServiceIDs");
			log.println(e.toString());
		}
		return serviceids;
	}

	/**
	 * A method for finding a portal item to ascertain its name. This method
	 * makes a query by calling computePortalStat on the logical gateway.
	 * 
	 * @param username
	 *            the username of the user making the request
	 * @param password
	 *            the password of the user making the request
	 * @param logicalElementKeyId
	 *            the keyid of the item whose name you need to know
	 * @return itemname the name of the item denoted by keyid
	 */
	public String getPortalItemName(final String username,
			final String password, final String logicalElementKeyId) {
		String itemname = null;
		try {
			/*
			 * this first breakdown is because the portal call contains an array
			 * of portletqueries
			 */
			PortletQuery[] pq = new PortletQuery[1];

			/* this is itemlist portletquery */
			ItemListPortletQuery ilpq = new ItemListPortletQuery();

			/* set the filter to the requested element */
			QueryFilter qf = new QueryFilter();
			qf.setLogicalElementKeyId(logicalElementKeyId);
			ilpq.setFilter(qf);

			/* set the time range to the last hour */
			TimeRangeQuery timerange = new TimeRangeQuery();
			/* set the endtime to the present */
			Date date;
			long currenttime = System.currentTimeMillis();
			date = new Date(currenttime);
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(date);
			timerange.setEndTime(gc);
			/* set the start time to one hour ago */
			date = new Date(currenttime - (1000 * 60 * 60));
			gc = new GregorianCalendar();
			gc.setTime(date);
			timerange.setStartTime(gc);
			timerange.setTimeUnitType(TimeUnitType.HOUR);
			ilpq.setTimeRange(timerange);

			/* put the itemlist portletquery into the portletquery array */
			pq[0] = ilpq;

			PortalStatsQuery psq = new PortalStatsQuery();
			psq.setQueries(pq);

			/*
			 * get the stats that are desired by calling the Logical Gateway
			 * portal tool computePortalStat()
			 */
			setAuth(lgPortalTool, username, password);
			ItemListPortletTO ivt = (ItemListPortletTO) lgPortalTool
					.computePortalStat(psq).getPortletTOs()[0];
			// Only the first returned item is read. If the element was not active in the last
			// hour, the values are empty, the index throws, and the method returns null.
			itemname = ivt.getValues()[0].getName();

		} catch (Exception e) {
			log.println("exception in op getPortalItemName");
			log.println(e.toString());
		}
		return itemname;
	}

	/**
	 * This method will query the Logical Gateway for getting the keyid of child
	 * items of an object denoted by the keyid of the element (service, node,
	 * endpoint, callsite)
	 * 
	 * @param username
	 *            the usernameof the user making the request for children
	 * @param password
	 *            the password of the user making the request for children
	 * @param logicalElementKeyId
	 *            the keyid of the parent element
	 * @return children an array of keyids of children elements
	 */
	public String[] getPortalItemChildIDs(final String username,
			final String password, final String logicalElementKeyId) {
		String[] children = null;
		try {
			/*
			 * this first breakdown is because the portal call contains an array
			 * of portletqueries
			 */
			PortletQuery[] pq = new PortletQuery[1];

			/*
			 * this is a childquery portletquery, which will let us determine
			 * child elements
			 */
			ChildrenQuery cq = new ChildrenQuery();

			/* set the filter to the parent element */
			QueryFilter qf = new QueryFilter();
			qf.setLogicalElementKeyId(logicalElementKeyId);
			cq.setFilter(qf);

			/* set the time range to the last hour */
			TimeRangeQuery timerange = new TimeRangeQuery();
			/* set the endtime to the present */
			Date date;
			long currenttime = System.currentTimeMillis();
			date = new Date(currenttime);
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(date);
			timerange.setEndTime(gc);
			/* set the start time to one hour ago */
			date = new Date(currenttime - (1000 * 60 * 60));
			gc = new GregorianCalendar();
			gc.setTime(date);
			timerange.setStartTime(gc);
			timerange.setTimeUnitType(TimeUnitType.HOUR);
			cq.setTimeRange(timerange);

			/* put the children portletquery into the portletquery array */
			pq[0] = cq;

			PortalStatsQuery psq = new PortalStatsQuery();
			psq.setQueries(pq);

			/*
			 * get the stats that are desired by calling the Logical Gateway
			 * portal tool computePortalStat()
			 */
			setAuth(lgPortalTool, username, password);

			ItemValueTO[] ivt = ((ItemListPortletTO) lgPortalTool
					.computePortalStat(psq).getPortletTOs()[0]).getValues();

			int childcount = ivt.length;
			children = new String[childcount];

			for (int i = 0; i < childcount; i++) {
				children[i] = ivt[i].getId();
			}
		} catch (Exception e) {
			log.println("exception in op getPortalItemChildIDs");
			log.println(e.toString());
		}
		return children;
	}

	/**
	 * This method will query the Logical Gateway for the node name of the
	 * item denoted by the keyid of the element.
	 * 
	 * @param username
	 *            the username of the user making the request
	 * @param password
	 *            the password of the user making the request
	 * @param logicalElementKeyId
	 *            the keyid of the element
	 * @return the node name of the element, or null if unable to retrieve it
	 */
	public String getPortalNodeName(final String username,
			final String password, final String logicalElementKeyId) {
		String nodename = null;
		try {
			/*
			 * this first breakdown is because the portal call contains an array
			 * of portletqueries
			 */
			PortletQuery[] pq = new PortletQuery[1];

			/* this is itemlist portletquery */
			ItemListPortletQuery ilpq = new ItemListPortletQuery();

			/* set the filter to the requested element */
			QueryFilter qf = new QueryFilter();
			qf.setLogicalElementKeyId(logicalElementKeyId);
			ilpq.setFilter(qf);

			/* set the time range to the last hour */
			TimeRangeQuery timerange = new TimeRangeQuery();
			/* set the endtime to the present */
			Date date;
			long currenttime = System.currentTimeMillis();
			date = new Date(currenttime);
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(date);
			timerange.setEndTime(gc);
			/* set the start time to one hour ago */
			date = new Date(currenttime - (1000 * 60 * 60));
			gc = new GregorianCalendar();
			gc.setTime(date);
			timerange.setStartTime(gc);
			timerange.setTimeUnitType(TimeUnitType.HOUR);
			ilpq.setTimeRange(timerange);

			/* put the itemlist portletquery into the portletquery array */
			pq[0] = ilpq;

			PortalStatsQuery psq = new PortalStatsQuery();
			psq.setQueries(pq);

			/*
			 * get the stats that are desired by calling the Logical Gateway
			 * portal tool computePortalStat()
			 */
			setAuth(lgPortalTool, username, password);
			ItemListPortletTO ivt = (ItemListPortletTO) lgPortalTool
					.computePortalStat(psq).getPortletTOs()[0];
			// As in getPortalItemName, only the first item is used. An empty result leads to null.
			nodename = ivt.getValues()[0].getNode();

		} catch (Exception e) {
			log.println("exception in op getPortalNodeName");
			log.println(e.toString());
		}
		return nodename;
	}

	// /////////////////
	// strategy tests //
	// /////////////////

	/**
	 * This method uses the logical gateway site stats query in order to
	 * determine the number of times a service has been called.
	 * 
	 * @param serviceid
	 *            the keyid of the service being invoked
	 * @param starttime
	 *            the start of the time range (timestamp format)
	 * @param endtime
	 *            the end of the time range (timestamp format)
	 * @return totalCalls the number of times the site has been invoked
	 */
	public long getServiceCount(String serviceid, long starttime, long endtime) {

		long totalCalls = 0;

		try {
			SiteStatsQuery ssq = new SiteStatsQuery();
			// The service is addressed by a handle whose key is the service keyid.
			NetworkComponentHandle nch = new NetworkComponentHandle();

			nch.setKey(serviceid);

			ssq.setHandle(nch);

			TimeRangeQuery timerange = new TimeRangeQuery();
			/* set the endtime */
			Date date = new Date(endtime);
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(date);
			timerange.setEndTime(gc);
			/* set the start time */
			date = new Date(starttime);
			gc = new GregorianCalendar();
			gc.setTime(date);
			timerange.setStartTime(gc);
			ssq.setTimeRange(timerange);

			/* query the Logical Gateway to get the SiteStats computed */
			CallData[] cda = lgNetworkTool.computeSiteStats(ssq)
					.getInHistory();

			// No in-history means zero calls rather than an error. The total is the sum of the
			// per-interval call counts within the range.
			if (cda != null) {
				for (int i = 0; i < cda.length; i++) {
					totalCalls = totalCalls + cda[i].getTotalCalls();
				}
			}
		} catch (Exception e) {
			log.println("exception in op getServiceCount");
			log.println(e.toString());
		}
		return totalCalls;
	}

	/**
	 * This method checks whether the given member of a dimension has a
	 * derivative with the given name.
	 * 
	 * @param memdimkeyid
	 *            the dimension keyid the member is on
	 * @param membernames
	 *            the name of the member whose derivatives are checked
	 * @param filtername
	 *            the name of the derivative to look for
	 * @return retboolean a boolean that is true if the derivative exists, or
	 *         false othewise
	 */
	public boolean checkDimMemberderive(String memdimkeyid, String membernames,
			String filtername) {
		boolean retboolean = false;
		try {
			// getDimMember returns a member stored inside the dimension, and load fetches it
			// again, presumably so that its derivatives are loaded. If the member is not found, an
			// exception is logged and false is returned.
			DimMember dm = (DimMember) load(getDimMember(memdimkeyid,
					membernames));

			/* get the derived members of the member */
			DimMember derivlist[] = dm.getDerivatives();

			if (derivlist == null) {
				log.println(membernames + " don't have derives");
				return retboolean;
			}

			if (derivlist.length == 0) {
				log.println(membernames + " don't have derives");
				return retboolean;
			}
			/* iterate through searching for the filter */
			for (int i = 0; i < derivlist.length; i++) {
				// The match is exact and case-sensitive; compareTo returning 0 means the two
				// strings are equal.
				if (derivlist[i].getKeyName().compareTo(filtername) == 0) {
					retboolean = true;
					break;
				}
			}
		} catch (Exception e) {
			log.println("exception in op checkDimMemberderive");
			log.println(e.toString());
		}
		return retboolean;
	}

	/**
	 * Stores the given object as the only SETTINGS property of the class.
	 */
	public void setSettings(LoadableClass lc, Object set) {
		PluginProperty pp = new PluginProperty();
		pp.setKeyName("SETTINGS");
		pp.setValue(set);
		// Any previous class settings are replaced by this single property.
		lc.setClassSettings(new PluginProperty[] { pp });
	}

	public Object getSettings(LoadableClass lc) throws Exception {
		LoadableClass real = (LoadableClass) configTool.findByKey(lc.getKeyID());
		PluginProperty[] pros= real.getClassSettings();
		// A class with no settings array gives null, which is the same result as having no
		// SETTINGS property at all.
		if(pros==null){
			return null;
		}
		for (int i = 0; i < pros.length; ++i) {
			// Each property is reloaded by key id, because the class settings returned here might
			// not carry their key names or values. Only the first property named SETTINGS is used.
			PluginProperty pro = (PluginProperty) configTool.findByKey(pros[i].getKeyID());
			if ("SETTINGS".equals(pro.getKeyName())) {
				return pro.getValue();
			}
		}
		return null;
	}

	// //////////////
	// user dir //
	// //////////////

	public String createActiveDirectoryLDAPUserDir(String keyname,
			String adminUserName, String adminPassword, String host, int port) {

		AuthenticatorLC lc = new AuthenticatorLC();
		lc.setKeyName(keyname);
		lc.setDescription(keyname + " description");
		lc.setClassName("com.ixderio.soapstation.security.DirectoryServiceAuthenticator");
		lc.setIsMgrCachable(Boolean.TRUE);

		Credentials admin = null;
		try {
			// If the credentials cannot be built, the method gives up with null before a directory
			// is created.
			admin = buildCredentials(adminUserName, adminPassword);
		} catch (Exception e) {
			log.println("exception while building credentials object");
			log.println(e.toString());
			return null;
		}

		LDAPConfig config = new LDAPConfig();

		config.setAdminCredential(admin);
		// The cache timeout of 30, connection timeout of 5 and maximum of 3 connections are the
		// same for all three directory types.
		config.setCacheTimeout(30);
		config.setDirectoryServiceType(LDAPType.DS_ACTIVEDIRECTORY);
		config.setHost(host);
		config.setPort(port);
		config.setUseLDAPCaching(true);
		config.setConnectionTimeout(5);
		config.setMaxConnections(3);
		// Active Directory identifies entries by the distinguishedName attribute.
		config.setDNAttributeName("distinguishedName");

		setSettings(lc, config);

		try {
			return directoryServiceTool.createExternalUserDirectory(lc);
		} catch (Exception e) {
			log.println("exception on createExternalUserDirectory");
			log.println(e.toString());
			return null;
		}
	}

	public String createIPlanetLDAPUserdir(String keyname,
			String adminUserName, String adminPassword, String host, int port,
			String basedn) {

		AuthenticatorLC lc = new AuthenticatorLC();
		lc.setKeyName(keyname);
		lc.setDescription(keyname + " description");
		lc.setClassName("com.ixderio.soapstation.security.DirectoryServiceAuthenticator");
		lc.setIsMgrCachable(Boolean.TRUE);

		Credentials admin = null;
		try {
			admin = buildCredentials(adminUserName, adminPassword);
		} catch (Exception e) {
			log.println("exception while building credentials object");
			log.println(e.toString());
			return null;
		}

		LDAPConfig config = new LDAPConfig();

		config.setAdminCredential(admin);
		config.setCacheTimeout(30);
		config.setDirectoryServiceType(LDAPType.DS_IPLANET);
		config.setHost(host);
		config.setPort(port);
		config.setUseLDAPCaching(true);
		config.setConnectionTimeout(5);
		config.setMaxConnections(3);
		config.setDNAttributeName("distinguishedName");
		// The iPlanet directory differs from the Active Directory one only in its type and in the
		// base search DN.
		config.setBaseSearchDN(basedn);

		setSettings(lc, config);

		try {
			return directoryServiceTool.createExternalUserDirectory(lc);
		} catch (Exception e) {
			log.println("exception on createExternalUserDirectory");
			log.println(e.toString());
			return null;
		}
	}

	/**
	 * Creates a generic LDAP user directory
	 * 
	 * @return the keyid of the created user directory, or null if unable to
	 *         create one
	 */
	public String createGenericLDAPUserDir(String keyname,
			String adminUserName, String adminPassword, String host, int port,
			String basedn, String DNAttributeName, String userSchema,
			String userUIDAttribute, String userFirstnameAttrinute,
			String userLastnameAttribute, String userIsAccountLockedAttribute,
			String userCertificateAttribute, String groupSchema,
			String groupAttribute, String groupMembershipAttribute) {

		AuthenticatorLC lc = new AuthenticatorLC();
		lc.setKeyName(keyname);
		lc.setDescription(keyname + " description");
		lc.setClassName("com.ixderio.soapstation.security.DirectoryServiceAuthenticator");
		lc.setIsMgrCachable(Boolean.TRUE);

		Credentials admin = null;
		try {
			admin = buildCredentials(adminUserName, adminPassword);
		} catch (Exception e) {
			log.println("exception while building credentials object");
			log.println(e.toString());
			return null;
		}

		GenericLDAPConfig config = new GenericLDAPConfig();

		config.setAdminCredential(admin);
		config.setCacheTimeout(30);
		config.setDirectoryServiceType(LDAPType.DS_GENERIC_V3);
		config.setHost(host);
		config.setPort(port);
		config.setUseLDAPCaching(true);
		config.setConnectionTimeout(5);
		config.setMaxConnections(3);
		config.setBaseSearchDN(basedn);
		// In the generic directory every attribute name comes from the caller, including the DN
		// attribute.
		config.setDNAttributeName(DNAttributeName);
		config.setUserSchema(userSchema);
		config.setUserUIDAttribute(userUIDAttribute);
		config.setUserFirstnameAttribute(userFirstnameAttrinute);
		config.setUserLastnameAttribute(userLastnameAttribute);
		config.setUserAccountLockAttribute(userIsAccountLockedAttribute);
		config.setUserCertificateAttribute(userCertificateAttribute);
		config.setGroupSchema(groupSchema);
		config.setGroupAttribute(groupAttribute);
		config.setGroupMembershipAttribute(groupMembershipAttribute);
		setSettings(lc, config);

		try {
			return directoryServiceTool.createExternalUserDirectory(lc);
		} catch (Exception e) {
			log.println("exception on createExternalUserDirectory");
			log.println(e.toString());
			return null;
		}
	}

	public boolean deleteExternalUserDir(String keyid) {
		boolean retvalue = false;
		try {
			directoryServiceTool.removeExternalUserDirectory(keyid);
			retvalue = true;
		} catch (Exception e) {
			log.println("exception in op deleteLDAPDirectory");
			log.println(e.toString());
		}
		return retvalue;
	}

	public AuthenticatorLC getExternalUserDir(String keyid) {
		try {
			return directoryServiceTool.retrieveUserDirectory(keyid);
		} catch (Exception e) {
			log.println("exception in op getExternalUserDir");
			log.println(e.toString());
		}
		return null;
	}

	public boolean updateExternalUserDir(AuthenticatorLC lc) {
		try {
			directoryServiceTool.updateExternalUserDirectory(lc);
			return true;
		} catch (Exception e) {
			log.println("exception in op updateExternalUserDir");
			log.println(e.toString());
		}
		return false;
	}

	public void deleteAllUserDirectories() {
		try {
			AuthenticatorLC alc[] = directoryServiceTool
					.getAllExternalUserDirectory();
			// A failed removal is logged by deleteExternalUserDir, and the loop goes on to the
			// next directory.
			for (int i = 0; i < alc.length; ++i) {
				deleteExternalUserDir(alc[i].getKeyID());
			}
		} catch (Exception e) {
			log.println("exception in op deleteAllUserDirectories");
			log.println(e.toString());
		}
	}

	// //////////////////
	// reconnect flow //
	// //////////////////

	public String addReconnectionFlow(IDObject detach, IDObject[] attach,
			MsgField[] fields) {
		String o = null;
		try {
			RFConfig c = new RFConfig();
			// A flow detaches at a single site and may attach at several, carrying the given
			// msgfields.
			c.setDetachSite(detach);
			c.setAttachSites(attach);
			c.setMsgFields(fields);
			o = rfTool.addRFConfig(c);
		} catch (Exception e) {
			log.println("exception in op createReconnectionFlow");
			log.println(e.toString());
		}
		return o;
	}
	
	public void deleteReconnectionFlow(String keyId){
		try {
			rfTool.deleteRFConfig(keyId);
		} catch (Exception e) {
			log.println("exception in op deleteReconnectionFlow");
			log.println(e.toString());
		}
	}
}
