package com.ixderio.config;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.APIValidateException;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.CfgmgrMessages;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.DBType;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlTxBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A config manager kept in a database (by default the embedded Derby database "configdb" of the
 * configuration directory). Each stored object is one row of its table: the key ID, the class,
 * the key name and the object in Java serialized form. A stored object that another stored
 * object refers to is written as a reference (its key) and read back as a hollow object that
 * loads itself on first use (BaseData.get()).
 * <p>
 * Every object is kept in memory too, in its serialized form; get and find hand out new copies,
 * so a caller changes the stored object only through put.
 */
public class ConfigMgr implements IConfigMgr {

	/** The key of the database of the config managers. */
	public static final String CONFIG_DB_KEY = "Config.DBConfig";
	public static final String CONFIG_DB_NAME = "configdb";

	private static final int NEW = CallbackRecord.NEW;
	private static final int CHANGED = CallbackRecord.CHANGED;
	private static final int DELETED = CallbackRecord.DELETED;

	private final String itsName;
	private final boolean itIsRuntime;
	private final String itsDBKeyID;
	private final String itsTable;
	private final Map<String, Entry> itsEntries;
	private final Map<String, List<ICallback>> itsCallbacks = new HashMap<String, List<ICallback>>();

	/** The managers that share one store: a design manager and the runtime views on it. */
	private final List<ConfigMgr> itsPeers;

	/** The last design manager made on each database, by the key of its DBConfig. */
	private static final Map<String, ConfigMgr> itsDesigns = new HashMap<String, ConfigMgr>();

	/** One stored object: its class, its key name and its serialized form. */
	private static final class Entry {
		final String itsClassName;
		final String itsKeyName;
		final byte[] itsData;
		BaseData itsMaster;

		Entry(String pClassName, String pKeyName, byte[] pData) {
			itsClassName = pClassName;
			itsKeyName = pKeyName;
			itsData = pData;
		}
	}

	/** How a reference to another stored object is written. */
	private static final class Ref implements Serializable {
		private static final long serialVersionUID = 1L;
		final String itsKeyID;
		final String itsClassName;

		Ref(String pKeyID, String pClassName) {
			itsKeyID = pKeyID;
			itsClassName = pClassName;
		}
	}

	/**
	 * A config manager of the name pName (its table is "CFG_" and the name) in the database of
	 * the DBConfig pDB. A runtime manager made where a design manager exists on the same database
	 * is a view of the design manager's store: what is stored through either is seen by both,
	 * and the callbacks of both hear of it.
	 */
	public ConfigMgr(String pName, boolean pIsRuntime, DBConfig pDB) throws APIException {
		itsName = pName;
		itIsRuntime = pIsRuntime;
		itsDBKeyID = pDB.getKeyID();
		ConfigMgr design;
		synchronized (itsDesigns) {
			design = pIsRuntime ? itsDesigns.get(itsDBKeyID) : null;
		}
		if (design != null) {
			itsTable = design.itsTable;
			itsEntries = design.itsEntries;
			itsPeers = design.itsPeers;
		} else {
			itsTable = "CFG_" + pName.toUpperCase().replaceAll("[^A-Z0-9_]", "_");
			itsEntries = new LinkedHashMap<String, Entry>();
			itsPeers = new CopyOnWriteArrayList<ConfigMgr>();
			SqlConnectionPool.register(pDB);
			createTable();
			load();
		}
		itsPeers.add(this);
		if (!pIsRuntime) {
			synchronized (itsDesigns) {
				itsDesigns.put(itsDBKeyID, this);
			}
		}
	}

	/** A config manager of the name pName in the embedded Derby database of the configuration. */
	public ConfigMgr(String pName, boolean pIsRuntime) throws APIException {
		this(pName, pIsRuntime, defaultDB());
	}

	/** The embedded Derby database "configdb" of the configuration directory. */
	public static DBConfig defaultDB() throws APIException {
		DBConfig db = new DBConfig();
		db.setKeyID(CONFIG_DB_KEY);
		db.setKeyName(CONFIG_DB_KEY);
		db.setDBType(DBType.DB_EMBEDDED_DERBY);
		db.setDatabaseName(CONFIG_DB_NAME);
		db.setMaxConnections(Integer.valueOf(4));
		return db;
	}

	public String getName() {
		return itsName;
	}

	public boolean isRuntime() {
		return itIsRuntime;
	}

	////////////////////////////////////////////////////////////////////////
	// Storage
	////////////////////////////////////////////////////////////////////////

	private void createTable() throws APIException {
		SqlConnectionPool.update(itsDBKeyID, new SqlTxBase() {
			public void execute(SqlConnection pConnection) throws SQLException, APIException {
				Connection c = pConnection.getDBConnection();
				DatabaseMetaData md = c.getMetaData();
				ResultSet rs = md.getTables(null, null, itsTable, null);
				boolean exists;
				try {
					exists = rs.next();
				} finally {
					rs.close();
				}
				if (!exists) {
					Statement st = c.createStatement();
					try {
						st.executeUpdate("CREATE TABLE " + itsTable + " (KEY_ID VARCHAR(255) NOT NULL PRIMARY KEY, "
								+ "CLASS_NAME VARCHAR(255) NOT NULL, KEY_NAME VARCHAR(1024), DATA BLOB NOT NULL)");
					} finally {
						st.close();
					}
				}
			}
		});
	}

	private void load() throws APIException {
		SqlConnectionPool.query(itsDBKeyID, new SqlTxBase() {
			public void execute(SqlConnection pConnection) throws SQLException, APIException {
				Statement st = pConnection.getDBConnection().createStatement();
				try {
					ResultSet rs = st.executeQuery("SELECT KEY_ID, CLASS_NAME, KEY_NAME, DATA FROM " + itsTable);
					while (rs.next()) {
						synchronized (itsEntries) {
							itsEntries.put(rs.getString(1), new Entry(rs.getString(2), rs.getString(3), rs.getBytes(4)));
						}
					}
					rs.close();
				} finally {
					st.close();
				}
			}
		});
	}

	/** Writes the rows of pWrites and deletes the rows of pDeletes, in one transaction. */
	private void write(final Map<String, Entry> pWrites, final Collection<String> pDeletes) throws APIException {
		SqlConnectionPool.update(itsDBKeyID, new SqlTxBase() {
			public void execute(SqlConnection pConnection) throws SQLException, APIException {
				PreparedStatement update = pConnection.prepareStatement("ConfigMgr.update." + itsTable,
						"UPDATE " + itsTable + " SET CLASS_NAME = ?, KEY_NAME = ?, DATA = ? WHERE KEY_ID = ?");
				PreparedStatement insert = pConnection.prepareStatement("ConfigMgr.insert." + itsTable,
						"INSERT INTO " + itsTable + " (CLASS_NAME, KEY_NAME, DATA, KEY_ID) VALUES (?, ?, ?, ?)");
				PreparedStatement delete = pConnection.prepareStatement("ConfigMgr.delete." + itsTable,
						"DELETE FROM " + itsTable + " WHERE KEY_ID = ?");
				for (Map.Entry<String, Entry> w : pWrites.entrySet()) {
					Entry e = w.getValue();
					update.setString(1, e.itsClassName);
					update.setString(2, e.itsKeyName);
					update.setBytes(3, e.itsData);
					update.setString(4, w.getKey());
					if (update.executeUpdate() == 0) {
						insert.setString(1, e.itsClassName);
						insert.setString(2, e.itsKeyName);
						insert.setBytes(3, e.itsData);
						insert.setString(4, w.getKey());
						insert.executeUpdate();
					}
				}
				for (String key : pDeletes) {
					delete.setString(1, key);
					delete.executeUpdate();
				}
			}
		});
		synchronized (itsEntries) {
			itsEntries.putAll(pWrites);
			for (String key : pDeletes) {
				itsEntries.remove(key);
			}
		}
	}

	////////////////////////////////////////////////////////////////////////
	// Serialized form
	////////////////////////////////////////////////////////////////////////

	private final class Output extends ObjectOutputStream {
		private final BaseData itsRoot;
		private final Set<String> itsStoredKeys;

		Output(OutputStream pOut, BaseData pRoot, Set<String> pStoredKeys) throws IOException {
			super(pOut);
			itsRoot = pRoot;
			itsStoredKeys = pStoredKeys;
			enableReplaceObject(true);
		}

		@Override
		protected Object replaceObject(Object pObj) throws IOException {
			if (pObj instanceof BaseData && pObj != itsRoot) {
				BaseData bd = (BaseData) pObj;
				if (bd.itsKeyID != null && itsStoredKeys.contains(bd.itsKeyID)) {
					return new Ref(bd.itsKeyID, bd.getClass().getName());
				}
			}
			return pObj;
		}
	}

	private final class Input extends ObjectInputStream {
		Input(InputStream pIn) throws IOException {
			super(pIn);
			enableResolveObject(true);
		}

		@Override
		protected Class<?> resolveClass(ObjectStreamClass pDesc) throws IOException, ClassNotFoundException {
			try {
				return super.resolveClass(pDesc);
			} catch (ClassNotFoundException e) {
				ClassLoader cl = Thread.currentThread().getContextClassLoader();
				if (cl == null) {
					throw e;
				}
				return Class.forName(pDesc.getName(), false, cl);
			}
		}

		@Override
		protected Object resolveObject(Object pObj) throws IOException {
			if (pObj instanceof Ref) {
				Ref r = (Ref) pObj;
				try {
					BaseData bd = (BaseData) Class.forName(r.itsClassName).getDeclaredConstructor().newInstance();
					bd.itsKeyID = r.itsKeyID;
					bd.itIsHollow = true;
					bd.itsConfigMgr = ConfigMgr.this;
					return bd;
				} catch (Exception e) {
					throw new IOException("cannot make a reference of class " + r.itsClassName + ": " + e, e);
				}
			}
			return pObj;
		}
	}

	private byte[] serialize(BaseData pData, Set<String> pStoredKeys) throws APIException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			Output out = new Output(bytes, pData, pStoredKeys);
			out.writeObject(pData);
			out.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new APIException(e, CfgmgrMessages.CANNOT_STORE, new Object[] { pData.getClass().getName(), pData.itsKeyID, e.toString() });
		}
	}

	/** A new copy of the stored object of pEntry. */
	private BaseData deserialize(String pKeyID, Entry pEntry) throws APIException {
		try {
			Input in = new Input(new ByteArrayInputStream(pEntry.itsData));
			BaseData bd = (BaseData) in.readObject();
			in.close();
			bd.itsConfigMgr = this;
			bd.itIsHollow = false;
			return bd;
		} catch (IOException e) {
			throw new APIException(e, CfgmgrMessages.CANNOT_READ, new Object[] { pKeyID, e.toString() });
		} catch (ClassNotFoundException e) {
			throw new APIException(e, CfgmgrMessages.CANNOT_READ, new Object[] { pKeyID, e.toString() });
		}
	}

	/** The stored object of pEntry, read once and kept: for matching only, never handed out. */
	private BaseData master(String pKeyID, Entry pEntry) throws APIException {
		if (pEntry.itsMaster == null) {
			pEntry.itsMaster = deserialize(pKeyID, pEntry);
		}
		return pEntry.itsMaster;
	}

	private Map<String, Entry> snapshot() {
		synchronized (itsEntries) {
			return new LinkedHashMap<String, Entry>(itsEntries);
		}
	}

	private Entry entry(String pKeyID) {
		synchronized (itsEntries) {
			return itsEntries.get(pKeyID);
		}
	}

	private static Class<?> classOf(Entry pEntry) {
		try {
			return Class.forName(pEntry.itsClassName);
		} catch (ClassNotFoundException e) {
			return null;
		} catch (LinkageError e) {
			return null;
		}
	}

	////////////////////////////////////////////////////////////////////////
	// Reading
	////////////////////////////////////////////////////////////////////////

	public BaseData get(String pKeyID) throws APIException {
		BaseData bd = findByKey(pKeyID);
		if (bd == null) {
			throw new APIException(CfgmgrMessages.NO_SUCH_KEY, new Object[] { pKeyID });
		}
		return bd;
	}

	public BaseData findByKey(String pKeyID) throws APIException {
		if (pKeyID == null) {
			return null;
		}
		Entry e = entry(pKeyID);
		return e == null ? null : deserialize(pKeyID, e);
	}

	public boolean keyExists(String pKeyID) throws APIException {
		return pKeyID != null && entry(pKeyID) != null;
	}

	public BaseData.VectorOf find(BaseData pTemplate) throws APIException {
		BaseData.VectorOf result = new BaseData.VectorOf();
		find(pTemplate, result);
		return result;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void find(BaseData pTemplate, List pResult) throws APIException {
		IBaseDataMatcher m = pTemplate.fetchBaseDataMatcher();
		if (m != null) {
			IBaseDataMatcher.MatcherContext ctx = new IBaseDataMatcher.MatcherContext(this);
			if (m instanceof BaseMatcher) {
				((BaseMatcher) m).setContext(ctx);
			}
			List<? extends BaseData> matches = m.findMatches(pTemplate, ctx);
			if (matches != null) {
				pResult.addAll(matches);
			}
			return;
		}
		for (String key : findAllKeys(pTemplate)) {
			Entry e = entry(key);
			if (e != null) {
				pResult.add(deserialize(key, e));
			}
		}
	}

	public int findCount(BaseData pTemplate, int pMax) throws APIException {
		int n = findAllKeys(pTemplate).size();
		return pMax > 0 && n > pMax ? pMax : n;
	}

	public List<String> findAllKeys(BaseData pTemplate) throws APIException {
		if (pTemplate.fetchBaseDataMatcher() != null) {
			List<BaseData> found = new ArrayList<BaseData>();
			find(pTemplate, found);
			List<String> keys = new ArrayList<String>();
			for (BaseData bd : found) {
				keys.add(bd.itsKeyID);
			}
			return keys;
		}
		List<Field> criteria = criteria(pTemplate);
		List<String> keys = new ArrayList<String>();
		for (Map.Entry<String, Entry> me : snapshot().entrySet()) {
			Class<?> c = classOf(me.getValue());
			if (c == null || !pTemplate.getClass().isAssignableFrom(c)) {
				continue;
			}
			if ((criteria.isEmpty() && holderMatcher(pTemplate) == null) || matches(pTemplate, criteria, master(me.getKey(), me.getValue()))) {
				keys.add(me.getKey());
			}
		}
		return keys;
	}

	/**
	 * The fields of the template that are criteria: the ones whose value differs from the value
	 * a new object of its class has. The path of a holder with a matcher is matched through the
	 * matcher instead.
	 */
	private static List<Field> criteria(BaseData pTemplate) throws APIException {
		BaseData fresh = null;
		try {
			fresh = pTemplate.getClass().getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			fresh = null;
		}
		boolean byMatcher = holderMatcher(pTemplate) != null;
		List<Field> result = new ArrayList<Field>();
		for (Field f : BaseData.persistentFields(pTemplate.getClass())) {
			if (byMatcher && f.getName().equals("itsPath") && f.getDeclaringClass() == IDObjectHolder.class) {
				continue;
			}
			Object v = BaseData.fieldValue(f, pTemplate);
			if (v == null) {
				continue;
			}
			Object d = fresh == null ? null : BaseData.fieldValue(f, fresh);
			if (!sameValue(v, d)) {
				result.add(f);
			}
		}
		return result;
	}

	private static BaseMatcher holderMatcher(Object pValue) {
		if (pValue instanceof BaseData) {
			IBaseDataMatcher m = ((BaseData) pValue).fetchBaseDataMatcher();
			return m instanceof BaseMatcher ? (BaseMatcher) m : null;
		}
		return null;
	}

	private boolean matches(BaseData pTemplate, List<Field> pCriteria, BaseData pCandidate) throws APIException {
		BaseMatcher m = holderMatcher(pTemplate);
		if (m != null && !m.objectMatch(pTemplate, pCandidate, new IBaseDataMatcher.MatcherContext(this))) {
			return false;
		}
		for (Field f : pCriteria) {
			if (!valueMatches(BaseData.fieldValue(f, pTemplate), BaseData.fieldValue(f, pCandidate))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True if the candidate's value pValue matches the template's value pCriterion: through the
	 * holder's matcher, as a template itself when it is an object without a key, else equal.
	 */
	private boolean valueMatches(Object pCriterion, Object pValue) throws APIException {
		BaseMatcher m = holderMatcher(pCriterion);
		if (m != null) {
			return pValue instanceof BaseData && m.objectMatch((BaseData) pCriterion, resolved((BaseData) pValue), new IBaseDataMatcher.MatcherContext(this));
		}
		if (pCriterion instanceof BaseData && ((BaseData) pCriterion).itsKeyID == null) {
			if (!(pValue instanceof BaseData) || !pCriterion.getClass().isInstance(pValue)) {
				return false;
			}
			BaseData template = (BaseData) pCriterion;
			return matches(template, criteria(template), resolved((BaseData) pValue));
		}
		return sameValue(pCriterion, pValue);
	}

	private static BaseData resolved(BaseData pData) throws APIException {
		pData.get();
		return pData;
	}

	/** Equal values; two objects with key IDs are the same when their key IDs are. */
	private static boolean sameValue(Object a, Object b) {
		if (a == b) {
			return true;
		}
		if (a == null || b == null) {
			return false;
		}
		if (a instanceof BaseData && b instanceof BaseData && ((BaseData) a).itsKeyID != null) {
			return ((BaseData) a).itsKeyID.equals(((BaseData) b).itsKeyID);
		}
		return a.equals(b);
	}

	public BaseData.VectorOf findInstancesOf(Class<?> pClass) throws APIException {
		BaseData.VectorOf result = new BaseData.VectorOf();
		for (Map.Entry<String, Entry> me : snapshot().entrySet()) {
			Class<?> c = classOf(me.getValue());
			if (c != null && pClass.isAssignableFrom(c)) {
				result.add(deserialize(me.getKey(), me.getValue()));
			}
		}
		return result;
	}

	public BaseData.VectorOf findHiddenUsers(String pKeyID) throws APIException {
		BaseData.VectorOf result = new BaseData.VectorOf();
		for (Map.Entry<String, Entry> me : snapshot().entrySet()) {
			if (me.getKey().equals(pKeyID)) {
				continue;
			}
			if (master(me.getKey(), me.getValue()).refersTo(pKeyID)) {
				result.add(deserialize(me.getKey(), me.getValue()));
			}
		}
		return result;
	}

	public BaseData.VectorOf getGroup(String pKeyID, int pGraphFlags) throws APIException {
		List<String> keys = new ArrayList<String>();
		keys.add(pKeyID);
		return getGroup(keys, pGraphFlags);
	}

	/**
	 * The objects of pKeyIDs and, through the fields whose FieldInfo has one of pGraphFlags, the
	 * stored objects they reach.
	 */
	public BaseData.VectorOf getGroup(Collection<String> pKeyIDs, int pGraphFlags) throws APIException {
		Map<String, BaseData> found = new LinkedHashMap<String, BaseData>();
		List<String> todo = new ArrayList<String>(pKeyIDs);
		while (!todo.isEmpty()) {
			String key = todo.remove(0);
			if (key == null || found.containsKey(key)) {
				continue;
			}
			BaseData bd = findByKey(key);
			if (bd == null) {
				continue;
			}
			found.put(key, bd);
			for (Field f : BaseData.persistentFields(bd.getClass())) {
				if (!BaseData.fieldInfo(bd.getClass(), f).inGraph(pGraphFlags)) {
					continue;
				}
				collectKeys(BaseData.fieldValue(f, bd), todo);
			}
		}
		return new BaseData.VectorOf(found.values());
	}

	private void collectKeys(Object pValue, List<String> pKeys) {
		if (pValue instanceof BaseData) {
			String k = ((BaseData) pValue).itsKeyID;
			if (k != null && entry(k) != null) {
				pKeys.add(k);
			}
		} else if (pValue instanceof Collection) {
			for (Object o : (Collection<?>) pValue) {
				collectKeys(o, pKeys);
			}
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List<? extends BaseData> executeMatcher(IBaseDataMatcher pMatcher, List pResult) throws APIException {
		IBaseDataMatcher.MatcherContext ctx = new IBaseDataMatcher.MatcherContext(this);
		if (pMatcher instanceof BaseMatcher) {
			((BaseMatcher) pMatcher).setContext(ctx);
		}
		List<? extends BaseData> matches = pMatcher.findMatches(null, ctx);
		if (pResult != null && matches != null) {
			pResult.addAll(matches);
		}
		return matches;
	}

	////////////////////////////////////////////////////////////////////////
	// Writing
	////////////////////////////////////////////////////////////////////////

	public String put(BaseData pData) throws APIException {
		List<BaseData> one = new ArrayList<BaseData>();
		one.add(pData);
		return putMany(one).get(0);
	}

	public BaseData set(BaseData pData) throws APIException {
		return get(put(pData));
	}

	@SuppressWarnings("rawtypes")
	public VectorOfString putMany(Collection pData) throws APIException {
		synchronized (itsPeers) {
			return doPutMany(pData);
		}
	}

	@SuppressWarnings("rawtypes")
	private VectorOfString doPutMany(Collection pData) throws APIException {
		VectorOfString keys = new VectorOfString();
		if (pData == null || pData.isEmpty()) {
			return keys;
		}
		Set<String> stored = new LinkedHashSet<String>(snapshot().keySet());
		List<BaseData> list = new ArrayList<BaseData>();
		for (Object o : pData) {
			BaseData bd = (BaseData) o;
			bd.get();
			if (bd.itsKeyID == null) {
				bd.itsKeyID = BaseData.generateBaseDataGUID();
			}
			if ((bd.itIsVectorAdd || bd._getIsLeaf()) && entry(bd.itsKeyID) != null) {
				bd = merge(bd, bd.itIsVectorAdd);
			}
			stored.add(bd.itsKeyID);
			list.add(bd);
		}
		if (list.isEmpty()) {
			return keys;
		}
		List<APIException> report = new ArrayList<APIException>();
		for (BaseData bd : list) {
			bd.validate(report);
			checkUnique(bd, list, report);
		}
		if (!report.isEmpty()) {
			throw new APIValidateException(report);
		}
		Map<String, Entry> writes = new LinkedHashMap<String, Entry>();
		Map<String, Integer> kinds = new LinkedHashMap<String, Integer>();
		for (BaseData bd : list) {
			boolean isNew = entry(bd.itsKeyID) == null && !kinds.containsKey(bd.itsKeyID);
			if (isNew) {
				bd.init();
			}
			bd.itsVersion = Integer.valueOf(BaseData.intValue(bd.itsVersion) + 1);
			writes.put(bd.itsKeyID, new Entry(bd.getClass().getName(), bd.itsKeyName, serialize(bd, stored)));
			kinds.put(bd.itsKeyID, Integer.valueOf(isNew ? NEW : CHANGED));
			keys.add(bd.itsKeyID);
		}
		write(writes, new ArrayList<String>());
		for (BaseData bd : list) {
			bd.itsConfigMgr = this;
			bd.itIsChanged = false;
		}
		notify(kinds, null);
		return keys;
	}

	/**
	 * The stored object of pAdd's key with the fields set on pAdd in place of its own; with
	 * pAppendLists, pAdd's lists are added to its lists instead.
	 */
	@SuppressWarnings("unchecked")
	private BaseData merge(BaseData pAdd, boolean pAppendLists) throws APIException {
		BaseData stored = get(pAdd.itsKeyID);
		for (Field f : BaseData.persistentFields(pAdd.getClass())) {
			Object v = BaseData.fieldValue(f, pAdd);
			if (v == null || f.getName().equals("itsKeyID") || f.getName().equals("itIsLeaf")) {
				continue;
			}
			Object old = BaseData.fieldValue(f, stored);
			if (pAppendLists && v instanceof Collection && old instanceof Collection) {
				Collection<Object> target = (Collection<Object>) old;
				for (Object o : (Collection<Object>) v) {
					if (!target.contains(o)) {
						target.add(o);
					}
				}
			} else {
				BaseData.setFieldValue(f, stored, v);
			}
		}
		return stored;
	}

	/** Reports each value of a unique field (FieldInfo isUnique) that another object holds. */
	private void checkUnique(BaseData pData, List<BaseData> pBatch, List<APIException> pReport) throws APIException {
		for (Field f : BaseData.persistentFields(pData.getClass())) {
			if (!BaseData.fieldInfo(pData.getClass(), f).isUnique()) {
				continue;
			}
			Object v = BaseData.fieldValue(f, pData);
			if (v == null) {
				continue;
			}
			Class<?> owner = BaseData.fieldInfoOwner(pData.getClass(), f);
			for (Map.Entry<String, Entry> me : snapshot().entrySet()) {
				if (me.getKey().equals(pData.itsKeyID)) {
					continue;
				}
				Class<?> c = classOf(me.getValue());
				if (c == null || !owner.isAssignableFrom(c)) {
					continue;
				}
				if (sameValue(v, BaseData.fieldValue(f, master(me.getKey(), me.getValue())))) {
					pReport.add(new APIFieldValidateException(pData, f.getName(), CfgmgrMessages.VAL_NOT_UNIQUE, new Object[] { f.getName(), v }));
					break;
				}
			}
			for (BaseData other : pBatch) {
				if (other != pData && owner.isInstance(other) && !pData.itsKeyID.equals(other.itsKeyID)
						&& sameValue(v, BaseData.fieldValue(f, other))) {
					pReport.add(new APIFieldValidateException(pData, f.getName(), CfgmgrMessages.VAL_NOT_UNIQUE, new Object[] { f.getName(), v }));
					break;
				}
			}
		}
	}

	public void delete(String pKeyID) throws APIException {
		List<String> one = new ArrayList<String>();
		one.add(pKeyID);
		deleteMany(one);
	}

	/**
	 * Deletes the objects and, through their fields of FieldInfo kDeleteCascade, the stored
	 * objects they own. An object that another one refers to through a field of
	 * kDeleteSelfAbort is not deleted; a field of kDeleteSelfNullify that refers to a deleted
	 * object is cleared.
	 */
	public void deleteMany(Collection<?> pKeys) throws APIException {
		synchronized (itsPeers) {
			doDeleteMany(pKeys);
		}
	}

	private void doDeleteMany(Collection<?> pKeys) throws APIException {
		if (pKeys == null || pKeys.isEmpty()) {
			return;
		}
		Map<String, BaseData> doomed = new LinkedHashMap<String, BaseData>();
		List<String> todo = new ArrayList<String>();
		for (Object o : pKeys) {
			todo.add(o instanceof BaseData ? ((BaseData) o).getKeyID() : (String) o);
		}
		while (!todo.isEmpty()) {
			String key = todo.remove(0);
			if (key == null || doomed.containsKey(key)) {
				continue;
			}
			Entry e = entry(key);
			if (e == null) {
				throw new APIException(CfgmgrMessages.NO_SUCH_KEY, new Object[] { key });
			}
			BaseData bd = deserialize(key, e);
			bd.canDelete();
			doomed.put(key, bd);
			for (Field f : BaseData.persistentFields(bd.getClass())) {
				FieldInfo fi = BaseData.fieldInfo(bd.getClass(), f);
				if (fi.isDeleteCascade() || fi.isDeleteCascadeWeak()) {
					collectKeys(BaseData.fieldValue(f, bd), todo);
				}
			}
		}
		// The objects left: abort or nullify their references to the doomed ones.
		Map<String, BaseData> nullified = new IdentityMapByKey();
		for (Map.Entry<String, Entry> me : snapshot().entrySet()) {
			if (doomed.containsKey(me.getKey())) {
				continue;
			}
			BaseData holder = null;
			for (Field f : BaseData.persistentFields(master(me.getKey(), me.getValue()).getClass())) {
				Object v = BaseData.fieldValue(f, master(me.getKey(), me.getValue()));
				String ref = firstReferenced(v, doomed.keySet());
				if (ref == null) {
					continue;
				}
				FieldInfo fi = BaseData.fieldInfo(master(me.getKey(), me.getValue()).getClass(), f);
				if (fi.isDeleteSelfAbort()) {
					throw new APIException(CfgmgrMessages.CANNOT_DELETE_IN_USE, new Object[] { ref, me.getValue().itsClassName, me.getKey() });
				}
				if (fi.isDeleteSelfNullify()) {
					if (holder == null) {
						holder = deserialize(me.getKey(), me.getValue());
					}
					BaseData.setFieldValue(f, holder, removeReferences(BaseData.fieldValue(f, holder), doomed.keySet()));
				}
			}
			if (holder != null) {
				nullified.put(me.getKey(), holder);
			}
		}
		Set<String> stored = new LinkedHashSet<String>(snapshot().keySet());
		stored.removeAll(doomed.keySet());
		Map<String, Entry> writes = new LinkedHashMap<String, Entry>();
		for (BaseData holder : nullified.values()) {
			writes.put(holder.itsKeyID, new Entry(holder.getClass().getName(), holder.itsKeyName, serialize(holder, stored)));
		}
		write(writes, doomed.keySet());
		Map<String, Integer> kinds = new LinkedHashMap<String, Integer>();
		for (String key : writes.keySet()) {
			kinds.put(key, Integer.valueOf(CHANGED));
		}
		for (String key : doomed.keySet()) {
			kinds.put(key, Integer.valueOf(DELETED));
		}
		notify(kinds, doomed);
	}

	/** A map by key ID (kept in the order of insertion). */
	private static final class IdentityMapByKey extends LinkedHashMap<String, BaseData> {
		private static final long serialVersionUID = 1L;
	}

	private static String firstReferenced(Object pValue, Set<String> pKeys) {
		if (pValue instanceof BaseData) {
			String k = ((BaseData) pValue).itsKeyID;
			return k != null && pKeys.contains(k) ? k : null;
		}
		if (pValue instanceof Collection) {
			for (Object o : (Collection<?>) pValue) {
				String k = firstReferenced(o, pKeys);
				if (k != null) {
					return k;
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static Object removeReferences(Object pValue, Set<String> pKeys) {
		if (pValue instanceof BaseData) {
			return pKeys.contains(((BaseData) pValue).itsKeyID) ? null : pValue;
		}
		if (pValue instanceof Collection) {
			for (Iterator<Object> i = ((Collection<Object>) pValue).iterator(); i.hasNext();) {
				Object o = i.next();
				if (o instanceof BaseData && pKeys.contains(((BaseData) o).itsKeyID)) {
					i.remove();
				}
			}
		}
		return pValue;
	}

	/**
	 * Writes every object to the file pFileName, as Serializer writes a full configuration (the
	 * root "ConfigMgr"), so that an import can read it back.
	 */
	public void saveAs(String pFileName) throws APIException {
		try {
			FileOutputStream out = new FileOutputStream(pFileName);
			try {
				new Serializer(true, true).writeObjects("ConfigMgr", out, findInstancesOf(BaseData.class), false);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new APIException(e, CfgmgrMessages.CANNOT_SAVE, new Object[] { pFileName, e.toString() });
		}
	}

	////////////////////////////////////////////////////////////////////////
	// Callbacks
	////////////////////////////////////////////////////////////////////////

	public void register(String pClassName, ICallback pCallback) throws APIException {
		synchronized (itsCallbacks) {
			List<ICallback> list = itsCallbacks.get(pClassName);
			if (list == null) {
				list = new CopyOnWriteArrayList<ICallback>();
				itsCallbacks.put(pClassName, list);
			}
			if (!list.contains(pCallback)) {
				list.add(pCallback);
			}
		}
	}

	public void unregister(String pClassName, ICallback pCallback) throws APIException {
		synchronized (itsCallbacks) {
			List<ICallback> list = itsCallbacks.get(pClassName);
			if (list != null) {
				list.remove(pCallback);
			}
		}
	}

	private List<ICallback> callbacksOf(Class<?> pClass) {
		List<ICallback> result = new ArrayList<ICallback>();
		synchronized (itsCallbacks) {
			for (Class<?> c = pClass; c != null; c = c.getSuperclass()) {
				List<ICallback> list = itsCallbacks.get(c.getName());
				if (list != null) {
					result.addAll(list);
				}
			}
		}
		return result;
	}

	/**
	 * Tells the callbacks of the classes of the changed objects and the callbacks registered for
	 * all classes (one map of CallbackRecords by key ID), of each manager of the store, and the
	 * CallbackDispatcher.
	 */
	private void notify(Map<String, Integer> pKinds, Map<String, BaseData> pDeleted) {
		for (ConfigMgr peer : itsPeers) {
			peer.notifyOwn(pKinds, pDeleted);
		}
		for (Map.Entry<String, Integer> k : pKinds.entrySet()) {
			int kind = k.getValue().intValue();
			try {
				if (kind == DELETED) {
					CallbackDispatcher.getDefault().dispatchDeleted(k.getKey(), pDeleted.get(k.getKey()).getClass());
				} else if (kind == NEW) {
					CallbackDispatcher.getDefault().dispatchNew(findByKey(k.getKey()));
				} else {
					CallbackDispatcher.getDefault().dispatchChanged(findByKey(k.getKey()));
				}
			} catch (Throwable t) {
				Log.log(ApplicationMessages.EXCEPTION, t);
			}
		}
	}

	/** Tells the callbacks registered with this manager. */
	@SuppressWarnings("unchecked")
	private void notifyOwn(Map<String, Integer> pKinds, Map<String, BaseData> pDeleted) {
		HashMap<String, CallbackRecord> records = new HashMap<String, CallbackRecord>();
		for (Map.Entry<String, Integer> k : pKinds.entrySet()) {
			int kind = k.getValue().intValue();
			try {
				if (kind == DELETED) {
					BaseData bd = pDeleted.get(k.getKey());
					records.put(k.getKey(), new CallbackRecord(kind, bd));
					for (ICallback cb : callbacksOf(bd.getClass())) {
						cb.isDeleted(k.getKey(), bd.getClass());
					}
				} else {
					BaseData bd = findByKey(k.getKey());
					records.put(k.getKey(), new CallbackRecord(kind, bd));
					for (ICallback cb : callbacksOf(bd.getClass())) {
						if (kind == NEW) {
							cb.isNew(bd);
						} else {
							cb.isChanged(bd);
						}
					}
				}
			} catch (Throwable t) {
				Log.log(ApplicationMessages.EXCEPTION, t);
			}
		}
		List<ICallback> all;
		synchronized (itsCallbacks) {
			all = itsCallbacks.get(null) == null ? new ArrayList<ICallback>() : new ArrayList<ICallback>(itsCallbacks.get(null));
		}
		for (ICallback cb : all) {
			try {
				cb.isChanged(records.clone());
			} catch (Throwable t) {
				Log.log(ApplicationMessages.EXCEPTION, t);
			}
		}
	}

	@Override
	public String toString() {
		return "ConfigMgr[" + itsName + (itIsRuntime ? ", runtime" : ", design") + ", " + ProductInfo.getConfigDir() + "]";
	}
}
