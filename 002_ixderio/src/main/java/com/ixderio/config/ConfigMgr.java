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
import java.util.HashSet;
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
 * An object held by a stored object is a record of its own when it has a key ID, when the
 * field that holds it names an inverse field (FieldInfo): such an object points back to its
 * holder, and the store keeps that field in step with the holder's; or when the field is of
 * kDeleteCascadeWeak (a rubric's action), as such an object may be shared; or when the field is
 * of kDeleteCascade and the object's class deploys instances of its own
 * (BaseData._getDeployCustInstances: a heartbeat, an endpoint prefix, an endpoint, a JMS consumer),
 * as these stand for it by its key and it finds its holder through the store (inUseBy). The
 * other objects it holds are kept inside its record. Deleting an object deletes the records its
 * fields of kDeleteCascade hold, and those of kDeleteCascadeWeak that nothing else holds, and
 * takes it out of the fields that point back to it and of the lists, sets and maps that hold
 * it. A record of kDeleteCascadeWeak that an update lets go of is deleted when nothing else
 * holds it.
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
			// Only a runtime manager joins an existing store. A design manager always opens its
			// own.
			design = pIsRuntime ? itsDesigns.get(itsDBKeyID) : null;
		}
		if (design != null) {
			itsTable = design.itsTable;
			// This is the same map object, not a copy: isLocal compares map identity to tell peers
			// apart from other stores.
			itsEntries = design.itsEntries;
			itsPeers = design.itsPeers;
		} else {
			// Every character other than A-Z, 0-9 and _ becomes _, so "my-cfg.v2" gives
			// CFG_MY_CFG_V2. Two names that differ only in such characters share one table.
			itsTable = "CFG_" + pName.toUpperCase().replaceAll("[^A-Z0-9_]", "_");
			itsEntries = new LinkedHashMap<String, Entry>();
			itsPeers = new CopyOnWriteArrayList<ConfigMgr>();
			SqlConnectionPool.register(pDB);
			createTable();
			load();
		}
		// The peers list holds every manager of the store, this one too, so notify reaches all of
		// their callbacks.
		itsPeers.add(this);
		if (!pIsRuntime) {
			synchronized (itsDesigns) {
				// A later design manager on the same database replaces the earlier one here.
				// Runtime managers made after that join the later one's store.
				itsDesigns.put(itsDBKeyID, this);
			}
		}
	}

	/** A config manager of the name pName in the embedded Derby database of the configuration. */
	public ConfigMgr(String pName, boolean pIsRuntime) throws APIException {
		this(pName, pIsRuntime, defaultDB());
	}

	/** The design manager of the configuration's own database made in this process, or null. */
	static ConfigMgr defaultDesign() {
		synchronized (itsDesigns) {
			return itsDesigns.get(CONFIG_DB_KEY);
		}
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
				// The table name is upper case, which is how Derby keeps unquoted identifiers, so
				// this lookup finds a table made by CREATE TABLE below.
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
					// An update that touches no row means the key is new, so it is inserted. Both
					// statements take their parameters in the same order.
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
		// Memory changes only after the transaction succeeds. If it throws, the entries stay as
		// they were. Each written row gets a new Entry, which drops its cached master.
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
			// The root is always written in full. Any other object whose key is already stored, or
			// is stored in this batch, becomes a Ref. Objects without such a key stay inside the
			// record.
			if (pObj instanceof BaseData && pObj != itsRoot) {
				BaseData bd = (BaseData) pObj;
				if (bd.itsKeyID != null && itsStoredKeys.contains(bd.itsKeyID)) {
					// the class of the object stored under the key, which a reference may name as its superclass
					Entry stored = entry(bd.itsKeyID);
					// The Ref names the stored class, so a reader builds the reference as the
					// stored subclass and not as the field's declared type.
					return new Ref(bd.itsKeyID, stored != null ? stored.itsClassName : bd.getClass().getName());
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
				// Classes the stream's own loader cannot find are looked up through the thread's
				// context class loader.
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
					// The referenced class needs a no-argument constructor that can be called
					// here. Any failure becomes an IOException, so read reports CANNOT_READ.
					return reference(r.itsKeyID, (BaseData) Class.forName(r.itsClassName).getDeclaredConstructor().newInstance());
				} catch (Exception e) {
					throw new IOException("cannot make a reference of class " + r.itsClassName + ": " + e, e);
				}
			}
			return pObj;
		}
	}

	/**
	 * pEmpty made a hollow leaf of this store for the stored object of key pKeyID, with its key
	 * name (a leaf carries its keys): it loads itself on use.
	 */
	private BaseData reference(String pKeyID, BaseData pEmpty) {
		Entry e = entry(pKeyID);
		pEmpty.itsKeyID = pKeyID;
		// If the key is no longer stored, the reference has no key name.
		pEmpty.itsKeyName = e == null ? null : e.itsKeyName;
		pEmpty._setIsLeaf(true);
		pEmpty.itIsHollow = true;
		// A reference is neither changed nor loaded, so put keeps it as a reference and does not
		// store it again.
		pEmpty.itIsChanged = false;
		pEmpty.itsConfigMgr = this;
		return pEmpty;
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

	/** The keys of the objects being read by this thread, so that a cycle of owned parts ends. */
	private static final ThreadLocal<Set<String>> itsReading = new ThreadLocal<Set<String>>() {
		@Override
		protected Set<String> initialValue() {
			return new HashSet<String>();
		}
	};

	/**
	 * A new copy of the stored object of pEntry, with the records its fields own (FieldInfo
	 * kDeleteCascade) read too: they travel with it, the others are references to load on use.
	 */
	private BaseData deserialize(String pKeyID, Entry pEntry) throws APIException {
		BaseData bd = read(pKeyID, pEntry);
		// A key already being read on this thread is not walked again. This ends a cycle of owned
		// parts such as A owns B and B owns A.
		if (itsReading.get().add(pKeyID)) {
			try {
				new Walker() {
					Object visit(BaseData pHolder, Field pField, FieldInfo pInfo, BaseData pValue) throws APIException {
						// A loaded value is either a record of its own, which is kept, or a part
						// inside this record, which is walked into.
						if (!pValue._isHollow()) {
							return isStored(pValue) ? pValue : INLINE;
						}
						// Only owned records are loaded now. Every other hollow reference loads
						// itself on first use.
						if (pInfo.isOwned()) {
							pValue.load();
						}
						return pValue;
					}
				}.walk(bd);
			} finally {
				itsReading.get().remove(pKeyID);
			}
		}
		return bd;
	}

	/** A new copy of the stored object of pEntry, the records it holds left to load on use. */
	private BaseData read(String pKeyID, Entry pEntry) throws APIException {
		try {
			Input in = new Input(new ByteArrayInputStream(pEntry.itsData));
			BaseData bd = (BaseData) in.readObject();
			in.close();
			// A fresh copy counts as read here and unchanged, so putting it back unchanged writes
			// nothing for it.
			bd.itsConfigMgr = this;
			bd.itIsHollow = false;
			bd.itIsChanged = false;
			return bd;
		} catch (IOException e) {
			throw new APIException(e, CfgmgrMessages.CANNOT_READ, new Object[] { pKeyID, e.toString() });
		} catch (ClassNotFoundException e) {
			throw new APIException(e, CfgmgrMessages.CANNOT_READ, new Object[] { pKeyID, e.toString() });
		}
	}

	/** The stored object of pEntry, read once and kept: for matching only, never handed out. */
	private BaseData master(String pKeyID, Entry pEntry) throws APIException {
		// The cache lives on the Entry, and write replaces Entry objects, so a master always
		// matches the stored row. Callers must never change it.
		if (pEntry.itsMaster == null) {
			pEntry.itsMaster = read(pKeyID, pEntry);
		}
		return pEntry.itsMaster;
	}

	private Map<String, Entry> snapshot() {
		synchronized (itsEntries) {
			// Queries iterate this copy, so a concurrent write cannot disturb them.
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
			// A class this process cannot load yields null. Finders and checkUnique then skip that
			// row.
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
		// A pMax of zero or less means no cap. With 7 matches, pMax 5 gives 5 and pMax 0 gives 7.
		return pMax > 0 && n > pMax ? pMax : n;
	}

	public VectorOfString findAllKeys(BaseData pTemplate) throws APIException {
		if (pTemplate.fetchBaseDataMatcher() != null) {
			List<BaseData> found = new ArrayList<BaseData>();
			find(pTemplate, found);
			VectorOfString keys = new VectorOfString();
			for (BaseData bd : found) {
				keys.add(bd.itsKeyID);
			}
			return keys;
		}
		List<Field> criteria = criteria(pTemplate);
		VectorOfString keys = new VectorOfString();
		for (Map.Entry<String, Entry> me : snapshot().entrySet()) {
			Class<?> c = classOf(me.getValue());
			if (c == null || !pTemplate.getClass().isAssignableFrom(c)) {
				continue;
			}
			// A template with no criteria and no matcher matches every object of its class,
			// without reading any of them.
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
			// Without a usable constructor there is no default to compare to, so every non-null
			// field becomes a criterion.
			fresh = null;
		}
		boolean byMatcher = holderMatcher(pTemplate) != null;
		List<Field> result = new ArrayList<Field>();
		for (Field f : BaseData.persistentFields(pTemplate.getClass())) {
			// The holder's matcher handles the path, so the path field must not also be compared
			// for equality.
			if (byMatcher && f.getName().equals("itsPath") && f.getDeclaringClass() == IDObjectHolder.class) {
				continue;
			}
			Object v = BaseData.fieldValue(f, pTemplate);
			if (v == null) {
				// A null field is never a criterion, so a template cannot search for a null value.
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
	 * holder's matcher, as a template itself when it is an object without a key, for a list when
	 * each of its values matches one of the candidate's, else equal.
	 */
	private boolean valueMatches(Object pCriterion, Object pValue) throws APIException {
		if (pCriterion instanceof Collection && pValue instanceof Collection) {
			for (Object c : (Collection<?>) pCriterion) {
				boolean found = false;
				for (Object v : (Collection<?>) pValue) {
					if (valueMatches(c, v)) {
						found = true;
						break;
					}
				}
				if (!found) {
					return false;
				}
			}
			return true;
		}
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

	/** The stored object that pData stands for (read as it is stored now), else pData loaded. */
	private BaseData resolved(BaseData pData) throws APIException {
		Entry e = pData.itsKeyID == null ? null : entry(pData.itsKeyID);
		if (e != null) {
			return master(pData.itsKeyID, e);
		}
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

	/**
	 * Deletes the objects that something must keep alive (BaseData.fetchBDParentsForGC names
	 * their parents) and that no stored parent keeps.
	 */
	public void garbageCollect() throws APIException {
		List<String> garbage = new ArrayList<String>();
		for (Map.Entry<String, Entry> me : snapshot().entrySet()) {
			Iterator<BaseData> parents = master(me.getKey(), me.getValue()).fetchBDParentsForGC();
			boolean kept = !parents.hasNext();
			while (parents.hasNext()) {
				BaseData parent = parents.next();
				kept |= parent != null && isStored(parent);
			}
			if (!kept) {
				garbage.add(me.getKey());
			}
		}
		garbage.retainAll(snapshot().keySet());
		deleteMany(garbage);
	}

	////////////////////////////////////////////////////////////////////////
	// Access rights
	////////////////////////////////////////////////////////////////////////

	/** The rights bits of a group of four (owner, group, others): read, write, delete, create. */
	private static final int READ = 0x8, WRITE = 0x4, DELETE = 0x2, CREATE = 0x1;
	private static final int OWNER = 2, OTHERS = 0;

	/**
	 * True if the user pUser (the caller when null) may read the stored object of pData's key.
	 * pSubject is the group of rights that applies (2 owner, 1 group, 0 others), or -1 for the
	 * group of pUser: the owner's when the object has no owner or pUser owns it.
	 */
	public boolean canRead(BaseData pData, String pUser, int pSubject) throws APIException {
		return isAllowed(pData, pUser, pSubject, READ, false);
	}

	public boolean canWrite(BaseData pData, String pUser, int pSubject) throws APIException {
		return isAllowed(pData, pUser, pSubject, WRITE, false);
	}

	public boolean canDelete(BaseData pData, String pUser, int pSubject) throws APIException {
		return isAllowed(pData, pUser, pSubject, DELETE, false);
	}

	/** True if the user may create objects of pData's class (the class bits of its role). */
	public boolean canCreate(BaseData pData, String pUser, int pSubject) throws APIException {
		return isAllowed(pData, pUser, pSubject, CREATE, true);
	}

	/**
	 * The caller's role decides, as for reading the objects of other users
	 * (TieredAdminHelper.canReadOtherUsersObjects): the superuser, an administrator role, a caller
	 * without a role or a table that knows no roles may do all.
	 */
	private boolean isAllowed(BaseData pData, String pUser, int pSubject, int pBit, boolean pClassBits) throws APIException {
		if (pData == null) {
			return false;
		}
		String role = com.ixderio.AccessControlState.getUserRoleName();
		if (com.ixderio.AccessControlState.isImpersonatingSuperuser() || role == null
				|| com.ixderio.tieredadmin.TieredAdminHelper.isSuperUserOrAdminRole(role)) {
			return true;
		}
		BDRoleTable table = BDAccessControl.getRoleTable();
		if (!table.hasRole(role)) {
			// A role the table does not know may do everything only when the table does not know
			// the superuser role either, that is, when it has no roles.
			return !table.hasRole(com.ixderio.tieredadmin.TieredAdminHelper.SUPERUSER_ROLE);
		}
		String user = pUser != null ? pUser : com.ixderio.AccessControlState.getUserName();
		// The owner comes from the stored object, so it is the stored owner that decides, not the
		// owner pData carries.
		BaseData stored = findByKey(pData.itsKeyID);
		String owner = (stored != null ? stored : pData).itsBaseOwner;
		// With no explicit subject, an unowned object, or one that pUser owns, counts as owned:
		// subject 2. Anything else is subject 0.
		int subject = pSubject >= 0 ? pSubject : owner == null || owner.equals(user) ? OWNER : OTHERS;
		int bits = pClassBits ? table.getClassBits(role, pData.getClass()) : table.getInstanceBits(role, pData.getClass());
		// Each subject has four bits. With bits 0x840, the owner may read, since (0x840 >> 8) & 8
		// is 8. Others may not write, since 0x840 & 4 is 0.
		return ((bits >> (4 * subject)) & pBit) != 0;
	}

	public BaseData.VectorOf getGroup(String pKeyID, int pGraphFlags) throws APIException {
		List<String> keys = new ArrayList<String>();
		keys.add(pKeyID);
		return getGroup(keys, pGraphFlags);
	}

	/**
	 * The objects of pKeyIDs and, through the fields whose FieldInfo has one of pGraphFlags, the
	 * stored objects they reach. Where they refer to each other, they hold each other, not
	 * copies: a change made to one of them is seen through the others.
	 */
	public BaseData.VectorOf getGroup(Collection<String> pKeyIDs, final int pGraphFlags) throws APIException {
		final Map<String, BaseData> found = new LinkedHashMap<String, BaseData>();
		final List<String> todo = new ArrayList<String>(pKeyIDs);
		Walker graph = new Walker() {
			Object visit(BaseData pHolder, Field pField, FieldInfo pInfo, BaseData pValue) {
				if (!isStored(pValue)) {
					return INLINE;
				}
				if (pInfo.inGraph(pGraphFlags)) {
					todo.add(pValue.itsKeyID);
				}
				return pValue;
			}
		};
		while (!todo.isEmpty()) {
			String key = todo.remove(0);
			// Null keys and keys already found are skipped, so cycles in the graph end.
			if (key == null || found.containsKey(key)) {
				continue;
			}
			BaseData bd = findByKey(key);
			if (bd != null) {
				found.put(key, bd);
				graph.walk(bd);
			}
		}
		// The second pass makes group members hold the found copies of each other. Stored objects
		// outside the group stay as read.
		Walker link = new Walker() {
			Object visit(BaseData pHolder, Field pField, FieldInfo pInfo, BaseData pValue) {
				BaseData same = pValue.itsKeyID == null ? null : found.get(pValue.itsKeyID);
				return same != null ? same : isStored(pValue) ? pValue : INLINE;
			}
		};
		for (BaseData bd : found.values()) {
			link.walk(bd);
		}
		return new BaseData.VectorOf(found.values());
	}

	private boolean isStored(BaseData pData) {
		return pData.itsKeyID != null && entry(pData.itsKeyID) != null;
	}

	/** True for an object read from this store (or its peers), not one made or sent elsewhere. */
	private boolean isLocal(BaseData pData) {
		// Peers share one entries map, so identity of the map means the same store.
		return pData.itsConfigMgr instanceof ConfigMgr && ((ConfigMgr) pData.itsConfigMgr).itsEntries == itsEntries;
	}

	////////////////////////////////////////////////////////////////////////
	// Walking what an object holds
	////////////////////////////////////////////////////////////////////////

	/** What Walker.visit returns to walk into a value: one kept inside its holder's record. */
	private static final Object INLINE = new Object();

	/** The key of a new record: the one its class computes (fetchKeyID), else a new unique one. */
	private static String newKey(BaseData pData) throws APIException {
		String key = pData.fetchKeyID();
		return key != null ? key : BaseData.generateBaseDataGUID();
	}

	/**
	 * Visits each BaseData that an object holds in its persistent fields (alone, in a collection
	 * or in a map), and those of the objects kept inside its record, each with the field that
	 * holds it.
	 */
	private abstract static class Walker {
		/**
		 * Identity, not equals, so distinct but equal objects are each walked. The set is never
		 * cleared, so an object seen by one walk call is skipped by later walk calls on the same
		 * Walker.
		 */
		private final Set<Object> itsSeen = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Object, Boolean>());
		/** The object the walk started from. */
		BaseData itsRoot;

		/**
		 * Returns INLINE to walk into pValue, else the value to keep in its place: pValue, another
		 * object, or null to drop it.
		 */
		abstract Object visit(BaseData pHolder, Field pField, FieldInfo pInfo, BaseData pValue) throws APIException;

		void walk(BaseData pData) throws APIException {
			itsRoot = pData;
			walkInto(pData);
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		private void walkInto(BaseData pData) throws APIException {
			if (!itsSeen.add(pData)) {
				return;
			}
			for (Field f : BaseData.persistentFields(pData.getClass())) {
				Object v = BaseData.fieldValue(f, pData);
				if (v instanceof BaseData) {
					Object r = step(pData, f, (BaseData) v);
					if (r != v) {
						BaseData.setFieldValue(f, pData, r);
					}
				} else if (v instanceof List) {
					List<Object> l = (List<Object>) v;
					// The list is walked backwards so that removing an element does not shift the
					// ones still to visit.
					for (int i = l.size(); i-- > 0;) {
						Object o = l.get(i);
						Object r = o instanceof BaseData ? step(pData, f, (BaseData) o) : o;
						if (r == null) {
							l.remove(i);
						} else if (r != o) {
							l.set(i, r);
						}
					}
				} else if (v instanceof Collection || v instanceof Map) {
					// For sets and map values, a visit can only drop an object by returning null.
					// Any other value it returns is not put in place.
					Collection<Object> c = v instanceof Map ? ((Map) v).values() : (Collection<Object>) v;
					for (Iterator<Object> i = c.iterator(); i.hasNext();) {
						Object o = i.next();
						if (o instanceof BaseData && step(pData, f, (BaseData) o) == null) {
							i.remove();
						}
					}
				}
			}
		}

		private Object step(BaseData pHolder, Field pField, BaseData pValue) throws APIException {
			Object r = visit(pHolder, pField, BaseData.fieldInfo(pHolder.getClass(), pField), pValue);
			if (r == INLINE) {
				walkInto(pValue);
				return pValue;
			}
			return r;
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
		// The keys come back in the order of the input, so the first is this object's key.
		return putMany(one).get(0);
	}

	public BaseData set(BaseData pData) throws APIException {
		return get(put(pData));
	}

	@SuppressWarnings("rawtypes")
	public VectorOfString putMany(Collection pData) throws APIException {
		// The peers list is shared by a design manager and its runtime views, so puts and deletes
		// through any of them run one at a time. Callbacks are called while this lock is held.
		synchronized (itsPeers) {
			return doPutMany(pData);
		}
	}

	/**
	 * Stores the objects, and with them the records they hold (Walker): the new ones (an object
	 * with a key ID, or one held through a field that names an inverse field or is of
	 * kDeleteCascadeWeak, or of kDeleteCascade when its class deploys instances of its own), the stored ones that were read here and changed since, and the stored
	 * ones sent with values (held). A field left null keeps its stored value, unless the object is
	 * marked explicitly null (BaseData._setExplicitNull); a held object that stands for no value (a
	 * "null" object) clears its field.
	 */
	@SuppressWarnings("rawtypes")
	private VectorOfString doPutMany(Collection pData) throws APIException {
		VectorOfString keys = new VectorOfString();
		if (pData == null || pData.isEmpty()) {
			return keys;
		}
		// These are the keys stored before this put. The batch keys join them before serializing,
		// so objects of the batch refer to each other by Ref.
		final Set<String> stored = new LinkedHashSet<String>(snapshot().keySet());
		final Map<String, BaseData> batch = new LinkedHashMap<String, BaseData>();
		List<BaseData> list = new ArrayList<BaseData>();
		Set<BaseData> merged = new HashSet<BaseData>();
		for (Object o : pData) {
			BaseData bd = (BaseData) o;
			if (!bd._getIsLeaf()) {
				// A loaded object is read in full first. A leaf stays hollow and is merged below.
				bd.get();
			}
			if (bd.itsKeyID == null) {
				// The new key is set on the caller's object, so the caller sees it.
				bd.itsKeyID = newKey(bd);
			}
			// For a vector add, or a leaf with a stored key, the stored object with the caller's
			// fields laid over it is what gets stored. It skips keepStoredValues, since it already
			// starts from the stored values.
			if ((bd.itIsVectorAdd || bd._getIsLeaf()) && entry(bd.itsKeyID) != null) {
				bd = merge(bd, bd.itIsVectorAdd);
				merged.add(bd);
			}
			// The batch is keyed by key ID, so if pData has two objects of one key, the later one
			// is stored. Both still return their key.
			batch.put(bd.itsKeyID, bd);
			list.add(bd);
		}
		final List<BaseData> todo = new ArrayList<BaseData>(batch.values());
		Walker records = new Walker() {
			Object visit(BaseData pHolder, Field pField, FieldInfo pInfo, BaseData pValue) throws APIException {
				if (pValue._getIsNull()) {
					// A "null" object clears the field that holds it.
					return null;
				}
				String key = pValue.itsKeyID;
				if (pValue._isHollow() || (key != null && (batch.containsKey(key) || stored.contains(key)))) {
					// This value refers to a stored or batched key. It stays a reference when it
					// is already in the batch, hollow, or read here and unchanged.
					if (key == null || batch.containsKey(key) || pValue._isHollow() || (isLocal(pValue) && !pValue.itIsChanged)) {
						return pValue;
					}
					if (pValue.itsConfigMgr == null) {
						// An object made elsewhere may be turned into a reference, or into the
						// stored object with its values (see held). A class mismatch leaves it as
						// it is.
						BaseData held = held(pValue);
						if (held == null || held._isHollow()) {
							return held == null ? pValue : held;
						}
						pValue = held;
					} else if (!isLocal(pValue)) {
						// An object read from another store is kept as it is and is not stored
						// here.
						return pValue;
					}
					batch.put(key, pValue);
					todo.add(pValue);
					return pValue;
				}
				// Unless the field gives it a record of its own, an object without a key is kept
				// inside its holder's record.
				if (pValue._getIsLeaf() || (key == null && pInfo.getInverseFieldName() == null && !pInfo.isDeleteCascadeWeak()
						&& !(pInfo.isDeleteCascade() && DEPLOYED_BY_KEY.get(pValue.getClass()).booleanValue()))) {
					return pValue._getIsLeaf() ? pValue : INLINE;
				}
				if (key == null) {
					// its key may be made from its holder (DimMember): the field that points back first
					Field back = BaseData.findField(pValue.getClass(), pInfo.getInverseFieldName());
					if (back != null && BaseData.fieldValue(back, pValue) == null && back.getType().isInstance(pHolder)) {
						BaseData.setFieldValue(back, pValue, pHolder);
					}
					pValue.itsKeyID = newKey(pValue);
				}
				batch.put(pValue.itsKeyID, pValue);
				todo.add(pValue);
				return pValue;
			}
		};
		for (int i = 0; i < todo.size(); i++) {
			BaseData bd = todo.get(i);
			if (!merged.contains(bd)) {
				keepStoredValues(bd);
			}
			for (BaseData with : bd.fetchStoredWith()) {
				if (with.itsKeyID == null) {
					with.itsKeyID = newKey(with);
				}
				// A stored-with object is queued only when its key is new to the batch.
				if (batch.put(with.itsKeyID, with) == null) {
					todo.add(with);
				}
			}
			records.walk(bd);
		}
		// This runs after every walk, so all fields that name inverse fields are known. The
		// objects it changes join the batch before validation.
		linkInverses(batch, todo);
		List<APIException> report = new ArrayList<APIException>();
		// Only the caller's objects are validated. Uniqueness is checked for the whole batch.
		for (BaseData bd : list) {
			bd.validate(report);
		}
		for (BaseData bd : batch.values()) {
			checkUnique(bd, batch.values(), report);
		}
		if (!report.isEmpty()) {
			// Nothing is written when any check fails.
			throw new APIValidateException(report);
		}
		// the records that an update lets go of through fields of kDeleteCascadeWeak
		Set<String> dropped = new LinkedHashSet<String>();
		for (BaseData bd : batch.values()) {
			Entry e = entry(bd.itsKeyID);
			if (e != null) {
				dropped.addAll(recordsHeld(master(bd.itsKeyID, e), true));
				// A weak record the stored version held and this version no longer holds may
				// become an orphan.
				dropped.removeAll(recordsHeld(bd, true));
			}
		}
		stored.addAll(batch.keySet());
		Map<String, Entry> writes = new LinkedHashMap<String, Entry>();
		Map<String, Integer> kinds = new LinkedHashMap<String, Integer>();
		for (BaseData bd : batch.values()) {
			// This is decided before the write, which adds the entry.
			boolean isNew = entry(bd.itsKeyID) == null;
			if (isNew) {
				bd.init();
			}
			bd._setExplicitNull(false);
			// Each store raises the version by one. held compares versions to reject an older
			// copy.
			bd.itsVersion = Integer.valueOf(BaseData.intValue(bd.itsVersion) + 1);
			writes.put(bd.itsKeyID, new Entry(bd.getClass().getName(), bd.itsKeyName, serialize(bd, stored)));
			kinds.put(bd.itsKeyID, Integer.valueOf(isNew ? NEW : CHANGED));
		}
		// All rows of the batch are written in one transaction.
		write(writes, new ArrayList<String>());
		for (BaseData bd : batch.values()) {
			// From now on these objects count as local and unchanged, so putting them again refers
			// to them and does not rewrite them.
			bd.itsConfigMgr = this;
			bd.itIsChanged = false;
		}
		for (BaseData bd : list) {
			keys.add(bd.itsKeyID);
		}
		// The change is reported before the orphans are deleted. Their deletion is reported on its
		// own.
		notify(kinds, null);
		List<String> orphans = new ArrayList<String>();
		for (String key : dropped) {
			// Holders already found to be orphans do not count as holding the record.
			if (entry(key) != null && !isHeld(key, java.util.Collections.<String>emptySet(), orphans)) {
				orphans.add(key);
			}
		}
		doDeleteMany(orphans);
		return keys;
	}

	/**
	 * The keys of the records that pData holds in its fields and its inline parts; with pWeak,
	 * only those held through fields of kDeleteCascadeWeak.
	 */
	private static Set<String> recordsHeld(BaseData pData, final boolean pWeak) throws APIException {
		final Set<String> keys = new HashSet<String>();
		new Walker() {
			Object visit(BaseData pHolder, Field pField, FieldInfo pInfo, BaseData pValue) {
				// An object without a key is part of its holder's record, so its records count as
				// the holder's.
				if (pValue.itsKeyID == null) {
					return INLINE;
				}
				if (!pWeak || pInfo.isDeleteCascadeWeak()) {
					keys.add(pValue.itsKeyID);
				}
				return pValue;
			}
		}.walk(pData);
		return keys;
	}

	/** True if a stored object other than those of pExcept and pAlsoExcept holds the record of key pKeyID. */
	private boolean isHeld(String pKeyID, Set<String> pExcept, Collection<String> pAlsoExcept) throws APIException {
		// This reads the master of every stored object, so it costs a pass over the whole store.
		for (Map.Entry<String, Entry> me : snapshot().entrySet()) {
			String key = me.getKey();
			if (!key.equals(pKeyID) && !pExcept.contains(key) && !pAlsoExcept.contains(key)
					&& recordsHeld(master(key, me.getValue()), false).contains(pKeyID)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * What a held object made elsewhere (sent over the API) with the key of a stored object stands
	 * for: a reference to the stored object (a hollow leaf of the stored class, which may be a
	 * subclass of its own) when it is a leaf, holds no more than its key, or is a copy older than
	 * the stored object (of a lower version: read before the stored object last changed, it would
	 * undo that change), else the stored object with the values it holds; null when the stored
	 * object is of another class.
	 */
	private BaseData held(BaseData pValue) throws APIException {
		Entry e = entry(pValue.itsKeyID);
		Class<?> c = e == null ? null : classOf(e);
		if (c == null || !pValue.getClass().isAssignableFrom(c)) {
			return null;
		}
		// A copy counts as older when the stored version is higher. With stored version 5 and a
		// sent version of 3, only a reference is kept. A copy with no version is never older.
		boolean older = pValue.itsVersion != null && BaseData.intValue(master(pValue.itsKeyID, e).itsVersion) > pValue.itsVersion.intValue();
		if (!pValue._getIsLeaf() && !older) {
			for (Field f : criteria(pValue)) {
				if (f.getDeclaringClass() != BaseData.class || !KEY_FIELDS.contains(f.getName())) {
					// A field beyond the key fields means values were sent. The same class is
					// stored as sent, another class is merged into the stored object.
					return c == pValue.getClass() ? pValue : merge(pValue, false);
				}
			}
		}
		try {
			// Otherwise only a hollow reference of the stored class is kept, which leaves the
			// stored values untouched.
			return reference(pValue.itsKeyID, (BaseData) c.getDeclaredConstructor().newInstance());
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * True for a class that deploys instances of its own (overrides BaseData._getDeployCustInstances):
	 * they stand for its stored object by its key (an export's endpoints.xml), and it finds its
	 * holder through the store (inUseBy).
	 */
	private static final ClassValue<Boolean> DEPLOYED_BY_KEY = new ClassValue<Boolean>() {
		@Override
		protected Boolean computeValue(Class<?> pClass) {
			try {
				// getMethod sees only public methods. If it finds none, the class counts as not
				// deploying instances of its own. ClassValue computes this once per class.
				return Boolean.valueOf(pClass.getMethod("_getDeployCustInstances").getDeclaringClass() != BaseData.class);
			} catch (NoSuchMethodException e) {
				return Boolean.FALSE;
			}
		}
	};

	/** The fields of BaseData that an object holding no more than its key may have set. */
	private static final Set<String> KEY_FIELDS = new HashSet<String>(java.util.Arrays.asList("itsKeyID", "itsKeyName", "itsCode", "itsVersion"));

	/** Gives the null fields of pData the values of the stored object of its key, if any. */
	private void keepStoredValues(BaseData pData) throws APIException {
		Entry e = entry(pData.itsKeyID);
		// An object marked explicitly null, or one whose class differs from the stored class,
		// keeps its nulls.
		if (e == null || pData._isExplicitNull() || !e.itsClassName.equals(pData.getClass().getName())) {
			return;
		}
		// A fresh read, not the master: its values move into pData and may be changed later, and
		// the master must stay as stored.
		BaseData stored = read(pData.itsKeyID, e);
		for (Field f : BaseData.persistentFields(pData.getClass())) {
			if (BaseData.fieldValue(f, pData) == null) {
				BaseData.setFieldValue(f, pData, BaseData.fieldValue(f, stored));
			}
		}
	}

	/**
	 * Makes the fields that point back agree with the fields of the objects of pBatch that name
	 * them (FieldInfo inverse names): an object such a field holds gets the holder in its
	 * inverse field, one it no longer holds loses it. The objects so changed join pBatch.
	 */
	private void linkInverses(Map<String, BaseData> pBatch, List<BaseData> pTodo) throws APIException {
		for (int i = 0; i < pTodo.size(); i++) {
			BaseData bd = pTodo.get(i);
			Entry e = entry(bd.itsKeyID);
			BaseData old = e == null ? null : master(bd.itsKeyID, e);
			for (Field f : BaseData.persistentFields(bd.getClass())) {
				String inverse = BaseData.fieldInfo(bd.getClass(), f).getInverseFieldName();
				if (inverse == null) {
					continue;
				}
				Set<String> now = keysOf(BaseData.fieldValue(f, bd));
				for (String key : now) {
					point(key, inverse, bd, true, f.getName(), pBatch, pTodo);
				}
				// The old targets are compared only if the stored object still has the field,
				// because its class may have changed.
				if (old != null && f.getDeclaringClass().isInstance(old)) {
					for (String key : keysOf(BaseData.fieldValue(f, old))) {
						if (!now.contains(key)) {
							point(key, inverse, bd, false, null, pBatch, pTodo);
						}
					}
				}
			}
		}
	}

	/**
	 * Adds pHolder to the field pField of the object of key pKeyID (pLink), or takes it out. An
	 * object that the field, holding one object only, held before gives it up in its field
	 * pBack.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void point(String pKeyID, String pField, BaseData pHolder, boolean pLink, String pBack, Map<String, BaseData> pBatch, List<BaseData> pTodo) throws APIException {
		BaseData target = pBatch.get(pKeyID);
		boolean inBatch = target != null;
		if (target == null) {
			Entry e = entry(pKeyID);
			if (e == null) {
				return;
			}
			// An object outside the batch is read fresh and joins the batch only if it changes.
			target = read(pKeyID, e);
		}
		Field f = BaseData.findField(target.getClass(), pField);
		if (f == null) {
			return;
		}
		Object value = BaseData.fieldValue(f, target);
		boolean changed = false;
		if (Collection.class.isAssignableFrom(f.getType())) {
			Collection c = (Collection) value;
			boolean holds = keysOf(c).contains(pHolder.itsKeyID);
			if (pLink && !holds) {
				if (c == null) {
					c = newCollection(f.getType());
					BaseData.setFieldValue(f, target, c);
				}
				// c is null when no collection of the field's type could be made. Nothing is
				// linked then.
				changed = c != null && c.add(pHolder);
			} else if (!pLink && holds) {
				removeReferences(c, java.util.Collections.singleton(pHolder.itsKeyID));
				changed = true;
			}
		} else if (f.getType().isInstance(pHolder)) {
			String current = value instanceof BaseData ? ((BaseData) value).itsKeyID : null;
			if (pLink && !pHolder.itsKeyID.equals(current)) {
				BaseData.setFieldValue(f, target, pHolder);
				changed = true;
				// A single-valued back field moves to the new holder, and the previous holder
				// loses the target in pBack. If A's items held B and C now puts B in its items,
				// B's field points to C and A's items lose B.
				if (current != null && pBack != null) {
					point(current, pBack, target, false, null, pBatch, pTodo);
				}
			} else if (!pLink && pHolder.itsKeyID.equals(current)) {
				BaseData.setFieldValue(f, target, null);
				changed = true;
			}
		}
		if (changed && !inBatch) {
			pBatch.put(pKeyID, target);
			pTodo.add(target);
		}
	}

	/** The key IDs of the objects of a field's value (an object or a collection). */
	private static Set<String> keysOf(Object pValue) {
		Set<String> keys = new LinkedHashSet<String>();
		if (pValue instanceof BaseData) {
			BaseData bd = (BaseData) pValue;
			// A "null" object has no key here, so it never links.
			if (bd.itsKeyID != null && !bd._getIsNull()) {
				keys.add(bd.itsKeyID);
			}
		} else if (pValue instanceof Collection) {
			for (Object o : (Collection<?>) pValue) {
				keys.addAll(keysOf(o));
			}
		}
		return keys;
	}

	@SuppressWarnings("rawtypes")
	private static Collection newCollection(Class<?> pType) {
		try {
			return (Collection) pType.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			// An interface such as List or Collection falls back to ArrayList. A Set field gives
			// null, since ArrayList is not a Set.
			return pType.isAssignableFrom(ArrayList.class) ? new ArrayList() : null;
		}
	}

	/**
	 * The stored object of pAdd's key with the fields set on pAdd in place of its own (a "null"
	 * object clears the field); with pAppendLists, pAdd's lists are added to its lists instead.
	 */
	@SuppressWarnings("unchecked")
	private BaseData merge(BaseData pAdd, boolean pAppendLists) throws APIException {
		// get returns a fresh copy, so changing it leaves the store untouched until it is written.
		BaseData stored = get(pAdd.itsKeyID);
		for (Field f : BaseData.persistentFields(pAdd.getClass())) {
			Object v = BaseData.fieldValue(f, pAdd);
			// The key ID and code of the stored object are never replaced.
			if (v == null || f.getName().equals("itsKeyID") || f.getName().equals("itsCode")) {
				continue;
			}
			if (v instanceof BaseData && ((BaseData) v)._getIsNull()) {
				v = null;
			}
			Object old = BaseData.fieldValue(f, stored);
			if (pAppendLists && v instanceof Collection && old instanceof Collection) {
				Collection<Object> target = (Collection<Object>) old;
				for (Object o : (Collection<Object>) v) {
					// Duplicates are found with equals, so an equal element is not added twice.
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
	private void checkUnique(BaseData pData, Collection<BaseData> pBatch, List<APIException> pReport) throws APIException {
		for (Field f : BaseData.persistentFields(pData.getClass())) {
			if (!BaseData.fieldInfo(pData.getClass(), f).isUnique()) {
				continue;
			}
			Object v = BaseData.fieldValue(f, pData);
			if (v == null) {
				continue;
			}
			// Objects of the class that declares the field's info, and of its subclasses, share
			// one set of values.
			Class<?> owner = BaseData.fieldInfoOwner(pData.getClass(), f);
			for (Map.Entry<String, Entry> me : snapshot().entrySet()) {
				if (me.getKey().equals(pData.itsKeyID)) {
					continue;
				}
				Class<?> c = classOf(me.getValue());
				if (c == null || !owner.isAssignableFrom(c)) {
					continue;
				}
				// Each field is reported at most once from the store and once from the batch.
				if (sameValue(v, BaseData.fieldValue(f, master(me.getKey(), me.getValue())))) {
					pReport.add(new APIFieldValidateException(pData, f.getName(), CfgmgrMessages.VAL_NOT_UNIQUE, new Object[] { f.getName(), v }));
					break;
				}
			}
			for (BaseData other : pBatch) {
				// Another object of the same key is a version of this one, not a rival.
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
	 * kDeleteSelfAbort is not deleted; a field of kDeleteSelfNullify, a field that points
	 * back (an inverse field), and a list, set or map, that refers to a deleted object no longer
	 * holds it.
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
		final Map<String, BaseData> doomed = new LinkedHashMap<String, BaseData>();
		final List<String> todo = new ArrayList<String>();
		// the fields of the objects left that point back to the doomed ones, by key
		final Map<String, Set<String>> backs = new HashMap<String, Set<String>>();
		// the records held through fields of kDeleteCascadeWeak: deleted only if nothing else holds them
		final Set<String> weak = new HashSet<String>();
		for (Object o : pKeys) {
			// Keys may be given as key strings or as objects.
			todo.add(o instanceof BaseData ? ((BaseData) o).getKeyID() : (String) o);
		}
		Walker owned = new Walker() {
			Object visit(BaseData pHolder, Field pField, FieldInfo pInfo, BaseData pValue) {
				if (!isStored(pValue)) {
					return INLINE;
				}
				// Owned records are deleted with their owner. Weak ones are noted, to be kept if
				// anything else holds them.
				if (pInfo.isOwned()) {
					todo.add(pValue.itsKeyID);
					if (!pInfo.isDeleteCascade()) {
						weak.add(pValue.itsKeyID);
					}
				}
				// The target's back field is noted, so that when the target is left, it drops the
				// doomed holder.
				if (pInfo.getInverseFieldName() != null) {
					Set<String> fields = backs.get(pValue.itsKeyID);
					if (fields == null) {
						fields = new HashSet<String>();
						backs.put(pValue.itsKeyID, fields);
					}
					fields.add(pInfo.getInverseFieldName());
				}
				return pValue;
			}
		};
		while (!todo.isEmpty()) {
			String key = todo.remove(0);
			if (key == null || doomed.containsKey(key)) {
				continue;
			}
			Entry e = entry(key);
			if (e == null) {
				// Only a key given by the caller can be missing, since owned keys are queued only
				// when stored. This throws before anything is written.
				throw new APIException(CfgmgrMessages.NO_SUCH_KEY, new Object[] { key });
			}
			// A weak record is kept when an object that is neither doomed nor queued for deletion
			// holds it.
			if (weak.contains(key) && isHeld(key, doomed.keySet(), todo)) {
				continue;
			}
			BaseData bd = read(key, e);
			// canDelete is called before anything is written, so whatever it throws ends the
			// delete with nothing changed.
			bd.canDelete();
			doomed.put(key, bd);
			owned.walk(bd);
		}
		// The objects left: abort, or drop their references to the doomed ones.
		Set<String> stored = new LinkedHashSet<String>(snapshot().keySet());
		stored.removeAll(doomed.keySet());
		Map<String, Entry> writes = new LinkedHashMap<String, Entry>();
		for (Map.Entry<String, Entry> me : snapshot().entrySet()) {
			if (doomed.containsKey(me.getKey())) {
				continue;
			}
			Unlink check = new Unlink(doomed.keySet(), backs.get(me.getKey()), me.getValue().itsClassName, false);
			// The check walks the master and never changes it. A holder is read fresh and
			// rewritten only if it refers to a doomed object that must go.
			check.walk(master(me.getKey(), me.getValue()));
			if (check.itFound) {
				BaseData holder = read(me.getKey(), me.getValue());
				new Unlink(doomed.keySet(), backs.get(me.getKey()), null, true).walk(holder);
				writes.put(me.getKey(), new Entry(holder.getClass().getName(), holder.itsKeyName, serialize(holder, stored)));
			}
		}
		// Rewriting holders and deleting rows happen in one transaction.
		write(writes, doomed.keySet());
		Map<String, Integer> kinds = new LinkedHashMap<String, Integer>();
		for (String key : writes.keySet()) {
			kinds.put(key, Integer.valueOf(CHANGED));
		}
		for (String key : doomed.keySet()) {
			kinds.put(key, Integer.valueOf(DELETED));
		}
		// The doomed objects are passed so that deleted callbacks can name their classes.
		notify(kinds, doomed);
	}

	/**
	 * Finds (or, with pDrop, drops) the references of an object to the doomed objects that its
	 * fields may not keep; throws for a field of kDeleteSelfAbort.
	 */
	private final class Unlink extends Walker {
		private final Set<String> itsDoomed;
		private final Set<String> itsBackFields;
		private final String itsClassName;
		private final boolean itDrops;
		boolean itFound;

		Unlink(Set<String> pDoomed, Set<String> pBackFields, String pClassName, boolean pDrop) {
			itsDoomed = pDoomed;
			itsBackFields = pBackFields;
			itsClassName = pClassName;
			itDrops = pDrop;
		}

		Object visit(BaseData pHolder, Field pField, FieldInfo pInfo, BaseData pValue) throws APIException {
			String key = pValue.itsKeyID;
			if (key == null || !itsDoomed.contains(key)) {
				return isStored(pValue) ? pValue : INLINE;
			}
			if (pInfo.isDeleteSelfAbort()) {
				// The message names the doomed key and the class and key of the object that holds
				// it.
				throw new APIException(CfgmgrMessages.CANNOT_DELETE_IN_USE, new Object[] { key, itsClassName, itsRoot.itsKeyID });
			}
			Object held = BaseData.fieldValue(pField, pHolder);
			// Any other single reference to a doomed object stays in the record.
			if (pInfo.isDeleteSelfNullify() || pInfo.getInverseFieldName() != null || held instanceof Collection || held instanceof Map
					|| (pHolder == itsRoot && itsBackFields != null && itsBackFields.contains(pField.getName()))) {
				itFound = true;
				return itDrops ? null : pValue;
			}
			return pValue;
		}
	}

	@SuppressWarnings("unchecked")
	private static Object removeReferences(Object pValue, Set<String> pKeys) {
		if (pValue instanceof BaseData) {
			// A single value comes back as null when it is removed. A collection is changed in
			// place.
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
			// The lists of the class and its superclasses are combined, not those of its
			// interfaces.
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
					// A deleted object is no longer stored, so its class comes from the copy read
					// before the delete.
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
			// Callbacks registered with a null class name hear every change as one map.
			all = itsCallbacks.get(null) == null ? new ArrayList<ICallback>() : new ArrayList<ICallback>(itsCallbacks.get(null));
		}
		for (ICallback cb : all) {
			try {
				// Each callback gets its own copy of the map, though the records in it are shared,
				// so a callback that changes its map does not change the next one's.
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
