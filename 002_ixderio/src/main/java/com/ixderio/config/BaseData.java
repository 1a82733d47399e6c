package com.ixderio.config;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.CfgmgrMessages;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The base of every configuration object. A BaseData has a key ID (unique in its config
 * manager) and a key name (its display name), and persistent fields: the non-static,
 * non-transient fields of its class hierarchy. Each field may have a FieldInfo, a static field
 * named after it with the suffix "Info", that says how it is stored, indexed and deleted.
 * <p>
 * Accessors call get() before they read a field and preSet()/postSet() around a write: get()
 * loads a hollow object (a reference read from the store by key) from its config manager,
 * preSet() refuses writes to a read-only object, postSet() marks the object changed.
 */
public class BaseData implements Serializable, Cloneable, Comparable<BaseData> {

	private static final long serialVersionUID = 1L;

	/**
	 * VectorOf.
	 */
	public static class VectorOf extends TypedVector<BaseData> {
		private static final long serialVersionUID = 1L;

		public VectorOf() {
			super();
		}

		public VectorOf(int initialCapacity) {
			super(initialCapacity);
		}

		public VectorOf(Collection<? extends BaseData> c) {
			super(c);
		}

		public BaseData typedGet(int index) {
			return get(index);
		}
	}

	/** Orders by key ID, nulls first. */
	public static class CompareKeyID implements Comparator<Object>, Serializable {
		private static final long serialVersionUID = 1L;

		@Override
		public int compare(Object o1, Object o2) {
			// A non-BaseData value compares by its toString, so a bare key string can be compared
			// with objects.
			return compareStrings(keyIDOf(o1), keyIDOf(o2), false);
		}
	}

	/** Orders by key name ignoring case, nulls first. */
	public static class CompareKeyNameIgnoreCase implements Comparator<Object>, Serializable {
		private static final long serialVersionUID = 1L;

		@Override
		public int compare(Object o1, Object o2) {
			// Anything that is not a BaseData counts as a null name and sorts first; getKeyName
			// may load a hollow object.
			String n1 = o1 instanceof BaseData ? ((BaseData) o1).getKeyName() : null;
			String n2 = o2 instanceof BaseData ? ((BaseData) o2).getKeyName() : null;
			return compareStrings(n1, n2, true);
		}
	}

	public static final Comparator<Object> COMPARATOR_KEYID = new CompareKeyID();
	public static final Comparator<Object> COMPARATOR_KEYNAME_IGNORE_CASE = new CompareKeyNameIgnoreCase();

	/** The unique key of the object in its config manager. */
	protected String itsKeyID;

	/** The display name of the object. */
	protected String itsKeyName;

	/**
	 * The flags of the object, as the API carries them (its "code"): CODE_PUBLISHED for an object
	 * shared by the whole configuration, CODE_LEAF for a leaf (an object that stands only for its
	 * key: a reference), CODE_NULL for an object that stands for "no value" (a cleared
	 * reference), CODE_EXPLICIT_NULL when a null value of this object means "explicitly cleared".
	 */
	protected Integer itsCode;

	/**
	 * Bits combined in itsCode; setCode stores null rather than 0, so an object with no flags has
	 * no code.
	 */
	public static final int CODE_PUBLISHED = 2;
	public static final int CODE_LEAF = 4;
	public static final int CODE_NULL = 8;
	public static final int CODE_EXPLICIT_NULL = 0x4000;

	/** The number of times the object was stored. */
	protected Integer itsVersion;

	/** The user that owns this object. */
	protected String itsBaseOwner;

	/** The access bits of the object (read, write, delete, ... by owner, group and others). */
	protected Integer itsAccessBits;

	/** True for a leaf that an import stores when its key is not stored yet. */
	protected Boolean itCreatesIfLeaf;

	/** True for a placeholder object that stands in for one not configured yet. */
	protected Boolean itIsDummy;

	/** The group of users that owns this object. */
	protected String itsBaseGroup;

	/** The key of the object in its relational table, for the objects kept there too. */
	protected String itsRDBKey;

	/**
	 * Transient, so these are neither persistent fields nor serialized: a deserialized object has
	 * no config manager and is writable, not hollow and unchanged.
	 */
	protected transient IConfigMgr itsConfigMgr;
	protected transient boolean itIsReadOnly;
	protected transient boolean itIsHollow;
	protected transient boolean itIsChanged;
	protected transient boolean itsLoadDisabled;
	protected transient boolean itIsVectorAdd;

	/** How find() compares this object, as a template or as a field of one, with stored objects. */
	private transient IBaseDataMatcher itsBaseDataMatcher;

	/**
	 * Per-class caches shared by all threads; an entry does not change once computed.
	 */
	private static final Map<Class<?>, Field[]> PERSISTENT_FIELDS = new ConcurrentHashMap<Class<?>, Field[]>();
	private static final Map<String, Class<?>> FIELD_INFO_OWNERS = new ConcurrentHashMap<String, Class<?>>();
	/**
	 * The FieldInfo of every field that has none of its own.
	 */
	private static final FieldInfo DEFAULT_FIELD_INFO = new FieldInfo(0);

	public BaseData() {
	}

	////////////////////////////////////////////////////////////////////////
	// Access protocol
	////////////////////////////////////////////////////////////////////////

	/** Called by every getter: loads a hollow object from its config manager. */
	protected void get() throws APIException {
		// Runs on every read; an object already loaded costs only the flag tests.
		if (itIsHollow || isForeignLeaf()) {
			load();
		}
	}

	/**
	 * True for a leaf made elsewhere (received over the API: no config manager, not changed
	 * here): a reference to the stored object of its key in this process's configuration.
	 */
	private boolean isForeignLeaf() {
		// Only a leaf with a key, no manager, not hollow and not changed here; a manager, a change
		// or a missing key makes it an ordinary object.
		return !itIsHollow && itsConfigMgr == null && !itIsChanged && itsKeyID != null && _getIsLeaf();
	}

	/** As get(); pDeep asks for the objects held to be loaded too. */
	protected void get(boolean pDeep) throws APIException {
		// Calls load unconditionally, but load returns at once unless the object is hollow or a
		// foreign leaf; the deep step still runs.
		load(pDeep);
	}

	/** As preSet(); pDeep asks for the objects held to be loaded too. */
	protected void preSet(boolean pDeep) throws APIException {
		load(pDeep);
		preSet();
	}

	/** Called by every setter before it writes: refuses writes to a read-only object. */
	protected void preSet() throws APIException {
		get();
		// The load in get() comes before the write, so a later load cannot copy the stored fields
		// over the value being set.
		if (itIsReadOnly) {
			throw new APIException(CfgmgrMessages.OBJECT_IS_READ_ONLY, new Object[] { getClass().getName(), itsKeyID });
		}
	}

	/** Called by every setter after it has written. */
	protected void postSet() throws APIException {
		// load() sets this back to false once it has copied the stored fields.
		itIsChanged = true;
	}

	/**
	 * Fills a hollow object (one that holds only its key) with the fields of the stored object
	 * of the same key, which may be of a subclass.
	 */
	public void load() throws APIException {
		if (isForeignLeaf()) {
			// A foreign leaf is tied to the design config manager; when there is none it is not
			// made hollow, and the next get() tries again.
			itsConfigMgr = ConfigMgr.defaultDesign();
			itIsHollow = itsConfigMgr != null;
		}
		if (!itIsHollow) {
			return;
		}
		// Returns before clearing itIsHollow, so the object stays hollow and loads once loading is
		// allowed again.
		if (itsLoadDisabled) {
			return;
		}
		IConfigMgr mgr = itsConfigMgr;
		// Cleared before the lookup: with no manager, no key or no stored object the object keeps
		// what it holds and is not looked up again.
		itIsHollow = false;
		if (mgr == null || itsKeyID == null) {
			return;
		}
		BaseData stored = mgr.findByKey(itsKeyID);
		if (stored == null) {
			return;
		}
		// The stored object may be of a subclass; one of another class is refused rather than
		// copied.
		if (!getClass().isInstance(stored)) {
			throw new APIException(CfgmgrMessages.WRONG_CLASS_FOR_KEY, new Object[] { itsKeyID, getClass().getName(), stored.getClass().getName() });
		}
		// Field values are assigned, not copied, so collections and held objects are shared with
		// the stored object.
		copyFieldsFrom(stored);
		itIsChanged = false;
	}

	/** As load(); with pDeep, the hollow objects its fields hold are loaded too. */
	public void load(boolean pDeep) throws APIException {
		load();
		if (pDeep) {
			for (Field f : persistentFields(getClass())) {
				// One level only: held objects get load(), not load(true); collections are walked
				// at any depth, maps are not.
				loadAll(fieldValue(f, this));
			}
		}
	}

	private static void loadAll(Object v) throws APIException {
		if (v instanceof BaseData) {
			((BaseData) v).load();
		} else if (v instanceof Collection) {
			for (Object o : (Collection<?>) v) {
				loadAll(o);
			}
		}
	}

	/**
	 * A reference that was not loaded is written as a leaf (its class and keys, marked as a
	 * leaf), so that a reader never takes it for an object whose fields are empty.
	 */
	protected Object writeReplace() throws java.io.ObjectStreamException {
		// A loaded or new object is written as it is.
		if (!itIsHollow) {
			return this;
		}
		try {
			// The leaf holds only the key ID, key name and the leaf bit; other code bits such as
			// CODE_PUBLISHED are not written.
			BaseData leaf = emptyInstance();
			leaf.itsKeyID = itsKeyID;
			leaf.itsKeyName = itsKeyName;
			leaf._setIsLeaf(true);
			return leaf;
		} catch (APIException e) {
			// writeReplace may throw only an ObjectStreamException, so the cause is carried as its
			// message.
			throw new java.io.InvalidObjectException(e.getMessage());
		}
	}

	/** True if this object is a reference that has not been loaded yet. */
	public boolean _isHollow() {
		return itIsHollow;
	}

	public void _setIsHollow(boolean pIsHollow) {
		itIsHollow = pIsHollow;
	}

	/** The number of times the object was stored (0 for a new object). */
	public int getVersion() throws APIException {
		return intValue(itsVersion);
	}

	public void setVersion(int pVersion) throws APIException {
		itsVersion = Integer.valueOf(pVersion);
	}

	/** With true, a leaf whose key is not stored yet is stored as a new object on import. */
	public void _setCreateIfLeaf(boolean pCreate) {
		// False is kept as null, so an unset flag and a false one are the same stored value.
		itCreatesIfLeaf = pCreate ? Boolean.TRUE : null;
	}

	public boolean _getCreateIfLeaf() {
		return booleanValue(itCreatesIfLeaf);
	}

	/** Called on each object read from an imported file before it is stored. */
	public void onImport() throws APIException {
	}

	/** Clears the fields an exported copy must not carry: the state of this server. */
	public void deployResetBaseFields() throws APIException {
		// Only these three; key, owner, group, access bits and code stay with the copy.
		itsVersion = null;
		itIsReadOnly = false;
		itsConfigMgr = null;
	}

	/** With true, get() and load() no longer load the object from its config manager. */
	public void _disableLoad(boolean pDisable) {
		itsLoadDisabled = pDisable;
	}

	/** A leaf of this object: a new object of the same class that holds only its keys. */
	public BaseData newLeaf() throws APIException {
		BaseData leaf = emptyInstance();
		leaf.itsKeyID = itsKeyID;
		leaf.itsKeyName = itsKeyName;
		// The key name is read as held, without loading this object.
		leaf._setIsLeaf(true);
		return leaf;
	}

	public boolean _getIsLeaf() {
		return hasCode(CODE_LEAF);
	}

	public void _setIsLeaf(boolean pIsLeaf) {
		setCode(CODE_LEAF, pIsLeaf);
	}

	public boolean _getIsNull() {
		return hasCode(CODE_NULL);
	}

	public void _setIsNull(boolean pIsNull) {
		setCode(CODE_NULL, pIsNull);
	}

	public Integer getCode() {
		return itsCode;
	}

	public void setCode(Integer pCode) {
		itsCode = pCode;
	}

	private boolean hasCode(int pBit) {
		return (intValue(itsCode) & pBit) != 0;
	}

	private void setCode(int pBit, boolean pOn) {
		int code = pOn ? intValue(itsCode) | pBit : intValue(itsCode) & ~pBit;
		// Example: code 6 (CODE_PUBLISHED and CODE_LEAF) cleared of CODE_LEAF becomes 2; cleared
		// of both, null.
		itsCode = code == 0 ? null : Integer.valueOf(code);
	}

	/** Hook called once when a new object is added to a config manager. */
	public void init() throws APIException {
	}

	/**
	 * The objects that a put of this object stores with it: a value the server keeps in objects
	 * of their own (an LGCallSite's KPI, kept as a KPIAssignment). None by default.
	 */
	public List<BaseData> fetchStoredWith() throws APIException {
		// The list returned here cannot be added to.
		return java.util.Collections.emptyList();
	}

	////////////////////////////////////////////////////////////////////////
	// Keys
	////////////////////////////////////////////////////////////////////////

	public String getKeyID() {
		return itsKeyID;
	}

	/** Sets the key: a key is given to new objects and to references, so no read-only check. */
	public void setKeyID(String pKeyID) {
		itsKeyID = pKeyID;
		// No preSet(): works on read-only and hollow objects without loading them; being marked
		// changed, the object is no longer a foreign leaf.
		itIsChanged = true;
	}

	public String getKeyName() {
		// get() may load the object, so the name returned is the stored one.
		try {
			get();
		} catch (APIException e) {
			// a reference that cannot be loaded keeps the name it has
		}
		return itsKeyName;
	}

	public void setKeyName(String pKeyName) {
		itsKeyName = pKeyName;
		itIsChanged = true;
	}

	/** The key ID; a subclass may compute it. */
	public String fetchKeyID() throws APIException {
		return getKeyID();
	}

	/** Gives the object a new unique key ID. */
	public void generateKey() {
		setKeyID(generateBaseDataGUID());
	}

	/** Gives the object a new unique key ID that starts with pPrefix. */
	public void generateKey(String pPrefix) {
		// A null prefix is taken as none; with "ab" the key is "ab" followed by a 36-character
		// UUID.
		setKeyID((pPrefix == null ? "" : pPrefix) + generateBaseDataGUID());
	}

	/** Returns a new globally unique ID usable as a key ID. */
	public static String generateBaseDataGUID() {
		return UUID.randomUUID().toString();
	}

	////////////////////////////////////////////////////////////////////////
	// State
	////////////////////////////////////////////////////////////////////////

	public IConfigMgr _getConfigMgr() {
		return itsConfigMgr;
	}

	public void _setConfigMgr(IConfigMgr pConfigMgr) {
		itsConfigMgr = pConfigMgr;
	}

	/** True if the object lives in a config manager. */
	public boolean inConfigMgr() {
		return itsConfigMgr != null;
	}

	/** True if the object lives in the design config manager. */
	public boolean inDesignConfigMgr() {
		return itsConfigMgr != null && !itsConfigMgr.isRuntime();
	}

	/** True if the object lives in the runtime config manager. */
	public boolean inRuntimeConfigMgr() {
		return itsConfigMgr != null && itsConfigMgr.isRuntime();
	}

	public boolean _getIsPublished() {
		return hasCode(CODE_PUBLISHED);
	}

	public void _setIsPublished(boolean pIsPublished) {
		setCode(CODE_PUBLISHED, pIsPublished);
	}

	public boolean _isExplicitNull() {
		return hasCode(CODE_EXPLICIT_NULL);
	}

	public void _setExplicitNull(boolean pIsExplicitNull) {
		setCode(CODE_EXPLICIT_NULL, pIsExplicitNull);
	}

	public void _setExplicitNull(Boolean pIsExplicitNull) {
		setCode(CODE_EXPLICIT_NULL, booleanValue(pIsExplicitNull));
	}

	public boolean isReadOnly() {
		return itIsReadOnly;
	}

	/** Makes the object (and the objects it holds by value) read-only or writable again. */
	public void makeReadOnly(boolean pReadOnly) throws APIException {
		itIsReadOnly = pReadOnly;
	}

	/** True if setters may be called. */
	public boolean canBeModified() {
		return !itIsReadOnly;
	}

	public boolean _isChanged() {
		return itIsChanged;
	}

	public void _setIsChanged(boolean pIsChanged) {
		itIsChanged = pIsChanged;
	}

	public String getBaseOwner() throws APIException {
		get();
		return itsBaseOwner;
	}

	public void setBaseOwner(String pBaseOwner) throws APIException {
		preSet();
		itsBaseOwner = pBaseOwner;
		postSet();
	}

	public String getBaseGroup() throws APIException {
		get();
		return itsBaseGroup;
	}

	public void setBaseGroup(String pBaseGroup) throws APIException {
		preSet();
		itsBaseGroup = pBaseGroup;
		postSet();
	}

	public Integer getAccessBits() throws APIException {
		get();
		return itsAccessBits;
	}

	public void setAccessBits(Integer pAccessBits) throws APIException {
		preSet();
		itsAccessBits = pAccessBits;
		postSet();
	}

	public boolean _getDummy() {
		return booleanValue(itIsDummy);
	}

	public void _setDummy(boolean pIsDummy) {
		itIsDummy = pIsDummy ? Boolean.TRUE : null;
	}

	public String getRDBKey() {
		return itsRDBKey;
	}

	public void setRDBKey(String pRDBKey) {
		itsRDBKey = pRDBKey;
	}

	/** The key of the object in the archive tables: its key ID. */
	public String fetchArchiverPrimaryKey() throws APIException {
		return getKeyID();
	}

	////////////////////////////////////////////////////////////////////////
	// Hooks for subclasses
	////////////////////////////////////////////////////////////////////////

	/**
	 * Validates the object fully, as before it is stored. Returns the problems found; an empty
	 * list means the object is valid.
	 */
	public List<APIException> validate() throws APIException {
		List<APIException> report = new ArrayList<APIException>();
		validate(report);
		return report;
	}

	/** Adds the problems of a full validation to aReport. */
	public void validate(List<APIException> aReport) throws APIException {
		get();
		subValidate(aReport);
	}

	/** Validates this object as a part of pOwner. */
	public void validate(BaseData pOwner, List<APIException> aReport) throws APIException {
		// pOwner is not used here; the object gets the full validation.
		validate(aReport);
	}

	/** Adds the problems of a light validation (the values alone, not their relations). */
	public void validateLight(List<APIException> aReport) throws APIException {
		get();
		lightValidate(aReport);
	}

	/** Full validation of the subclass; the subclass calls super.subValidate first. */
	protected void subValidate(List<APIException> aReport) throws APIException {
	}

	/** Light validation of the subclass; the subclass calls super.lightValidate first. */
	protected void lightValidate(List<APIException> aReport) throws APIException {
	}

	/** The relational table that holds the records of this class, or null when it has none. */
	public String _getRDBTable() {
		return null;
	}

	/** The objects that keep this one alive when unused objects are collected; none by default. */
	protected Iterator<BaseData> fetchBDParentsForGC() throws APIException {
		return new ArrayList<BaseData>(0).iterator();
	}

	/** Throws the first problem of a full validation, if any. */
	public void checkValid() throws APIException {
		List<APIException> report = validate();
		if (!report.isEmpty()) {
			// Only the first problem is thrown; the others are dropped.
			throw report.get(0);
		}
	}

	/** Throws if the object may not be deleted now; subclasses refine doCanDelete. */
	public void canDelete() throws APIException {
		get();
		doCanDelete();
	}

	/** Throws if the object may not be deleted now. */
	protected void doCanDelete() throws APIException {
	}

	/**
	 * Returns the type of a field that older versions of the class had and that a reader may
	 * still find in old data; the values of such fields are handed to finishConversion.
	 */
	public Class<?> obsoleteFieldType(String obsoleteField) throws Exception {
		return null;
	}

	/**
	 * Returns the class that data of the version pVersion holds for the field pFieldName, when it
	 * is not the field's class pFieldClass of today; pFieldClass by default.
	 */
	public Class<?> substituteClass(String pFieldName, Class<?> pFieldClass, String pVersion) throws Exception {
		return pFieldClass;
	}

	/** Migrates an object read from data of an older version. */
	public void finishConversion(ConfigReader pReader, Map<String, Object> aData) throws APIException {
	}

	/** Migrates an object read from data of an older version. */
	public void finishConversion(IVersionInfo pVersion, Map<String, Object> aData) throws APIException {
	}

	/** True if the object can be exported to another server. */
	public boolean canBeExported() throws APIException {
		return true;
	}

	/** Called on each exported object: merges what a deployment must keep of the target's object. */
	public void deployUpdateMergeBehavior() throws APIException {
	}

	/** True if a change of this object must be provisioned to the agents. */
	public boolean affectsProvisioning() throws APIException {
		return false;
	}

	/** Clears the values that the object caches. */
	protected void resetCacheMembers() {
	}

	/**
	 * A new object of this class and key in "vector add" mode: stored with put, its lists are
	 * added to the lists of the stored object and its other set fields replace the stored ones.
	 */
	public BaseData newVectorAdd() throws APIException {
		BaseData v = newLeaf();
		// newLeaf gives the class and keys; the leaf bit is cleared again, so only the vector add
		// flag sets it apart.
		v._setIsLeaf(false);
		v.itIsVectorAdd = true;
		return v;
	}

	public void _setVectorAdd(boolean pVectorAdd) {
		itIsVectorAdd = pVectorAdd;
	}

	public boolean _isVectorAdd() {
		return itIsVectorAdd;
	}

	public boolean _getVectorAdd() {
		return itIsVectorAdd;
	}

	/** A new, empty object of this class. */
	public Object newInstance() throws APIException {
		return emptyInstance();
	}

	private BaseData emptyInstance() throws APIException {
		try {
			// Needs an accessible no-argument constructor; any failure is reported as
			// NO_SUCH_CLASS.
			return getClass().getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new APIException(e, CfgmgrMessages.NO_SUCH_CLASS, new Object[] { getClass().getName() });
		}
	}

	/**
	 * A stub of this object: an object of its class and key whose fields are all unset; stored
	 * with put, the fields set on it replace those of the stored object, the others are kept.
	 */
	public BaseData newStub() throws APIException {
		// The same kind of object newVectorAdd gives.
		return newVectorAdd();
	}

	/**
	 * Makes find() use pMatcher for this object: as a template, find() gives the matches of
	 * pMatcher.findMatches(this); as a field of a template, a stored value matches when
	 * pMatcher.objectMatch(this, value) is true.
	 */
	public void updateBaseDataMatcher(IBaseDataMatcher pMatcher) throws APIException {
		itsBaseDataMatcher = pMatcher;
	}

	public IBaseDataMatcher fetchBaseDataMatcher() {
		return itsBaseDataMatcher;
	}

	/**
	 * Makes this object a leaf standing for pOther (its key ID and name): a put of it changes
	 * only the fields set on it.
	 */
	public void makeLeaf(BaseData pOther) throws APIException {
		// Read directly, so a hollow pOther is not loaded; the other fields of this object stay as
		// they are.
		itsKeyID = pOther.itsKeyID;
		itsKeyName = pOther.itsKeyName;
		_setIsLeaf(true);
	}

	/** Makes this object a leaf: a put of an object that holds it stores only its key. */
	public void makeLeafStub() throws APIException {
		_setIsLeaf(true);
	}

	/** A list holding a copy of this object, for a subclass to complete (deployment). */
	protected VectorOf _prepareDeployCustInstances() throws APIException {
		VectorOf v = new VectorOf(1);
		// copy() loads this object before it is cloned.
		v.add(copy());
		return v;
	}

	/** The objects an export of this object adds (none by default). */
	public VectorOf _getDeployCustInstances() throws APIException {
		return null;
	}

	/** The object an export carries in place of this one when it is a dependency: itself. */
	public BaseData substituteExporteDependency() throws APIException {
		return this;
	}

	/** Adds the key IDs of further objects an export of this object must carry. */
	public void computeAdditionalExportMembers(VectorOfString members) throws APIException {
	}

	/** Adds further objects an export of this object depends on. */
	public void computeAdditionalExportDependencies(Set<BaseData> aSet) throws APIException {
	}

	/** A name to show for the object: its key name, else its key ID. */
	public String fetchPreferredDisplayName() throws APIException {
		String name = getKeyName();
		return name != null ? name : itsKeyID;
	}

	////////////////////////////////////////////////////////////////////////
	// References
	////////////////////////////////////////////////////////////////////////

	/**
	 * The first object of class pClass (or a subclass) in this object's config manager that
	 * refers to this object, or null.
	 */
	public BaseData inUseBy(Class<?> pClass) throws APIException {
		List<?> users = _findUnirefUsers(pClass);
		return users.isEmpty() ? null : (BaseData) users.get(0);
	}

	/** The objects of the config manager that refer to this object. */
	public VectorOf _findUnirefUsers() throws APIException {
		return new VectorOf(_findUnirefUsers(BaseData.class));
	}

	/** The objects of class pClass (or a subclass) that refer to this object. */
	@SuppressWarnings("unchecked")
	public <T> List<T> _findUnirefUsers(Class<T> pClass) throws APIException {
		List<T> users = new ArrayList<T>();
		// An object with no manager or no key has no users.
		if (itsConfigMgr == null || itsKeyID == null) {
			return users;
		}
		for (BaseData bd : itsConfigMgr.findInstancesOf(pClass)) {
			// Skips this object and any other holding the same key, such as a copy of it.
			if (bd != this && !itsKeyID.equals(bd.itsKeyID) && bd.refersTo(itsKeyID)) {
				users.add((T) bd);
			}
		}
		return users;
	}

	/** The objects of class pClass (or a subclass) that refer to this object. */
	public VectorOf fetchUniRefEntries(Class<? extends BaseData> pClass) throws APIException {
		return new VectorOf(_findUnirefUsers(pClass));
	}

	/** True if an object whose class is none of pExceptClasses refers to this object. */
	public boolean hasUniRefEntries(Class<? extends BaseData>[] pExceptClasses) throws APIException {
		for (BaseData user : _findUnirefUsers(BaseData.class)) {
			boolean excepted = false;
			// A null array excepts no class.
			if (pExceptClasses != null) {
				for (Class<? extends BaseData> c : pExceptClasses) {
					if (c.isInstance(user)) {
						excepted = true;
						break;
					}
				}
			}
			if (!excepted) {
				return true;
			}
		}
		return false;
	}

	/** True if nothing but objects of pIgnorableClasses refers to this object. */
	public boolean isSafeToDelete(Class<? extends BaseData>[] pIgnorableClasses) throws APIException {
		return !hasUniRefEntries(pIgnorableClasses);
	}

	/** True if one of the persistent fields of this object holds the object of key pKeyID. */
	public boolean refersTo(String pKeyID) throws APIException {
		get();
		// Only the held objects' key IDs are compared, without loading them; a reference inside a
		// map or deeper inside a held object is not seen.
		for (Field f : persistentFields(getClass())) {
			Object v = fieldValue(f, this);
			if (refersTo(v, pKeyID)) {
				return true;
			}
		}
		return false;
	}

	private static boolean refersTo(Object v, String pKeyID) {
		if (v instanceof BaseData) {
			return pKeyID.equals(((BaseData) v).itsKeyID);
		}
		if (v instanceof Collection) {
			for (Object o : (Collection<?>) v) {
				if (refersTo(o, pKeyID)) {
					return true;
				}
			}
		}
		return false;
	}

	////////////////////////////////////////////////////////////////////////
	// Fields
	////////////////////////////////////////////////////////////////////////

	/** The persistent fields of pClass: non-static, non-transient, down from BaseData. */
	public static Field[] persistentFields(Class<?> pClass) {
		Field[] fields = PERSISTENT_FIELDS.get(pClass);
		if (fields == null) {
			List<Field> list = new ArrayList<Field>();
			// From pClass up to BaseData: the subclass's own fields come first, which decides the
			// field findField matches first.
			for (Class<?> c = pClass; c != null && BaseData.class.isAssignableFrom(c); c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					int m = f.getModifiers();
					if (!Modifier.isStatic(m) && !Modifier.isTransient(m)) {
						f.setAccessible(true);
						list.add(f);
					}
				}
			}
			fields = list.toArray(new Field[list.size()]);
			// Two threads may both compute the same array; whichever put lands, the content is the
			// same.
			PERSISTENT_FIELDS.put(pClass, fields);
		}
		return fields;
	}

	/**
	 * The FieldInfo of a field of an object of class pClass: the static field "&lt;name&gt;Info"
	 * of pClass or of the nearest superclass that declares one, else a default.
	 */
	public static FieldInfo fieldInfo(Class<?> pClass, Field pField) {
		Class<?> owner = fieldInfoOwner(pClass, pField);
		if (owner == null) {
			return DEFAULT_FIELD_INFO;
		}
		try {
			// Looked up in the owner class only; an access failure or a null value gives the
			// default.
			Field f = owner.getDeclaredField(pField.getName() + "Info");
			f.setAccessible(true);
			FieldInfo fi = (FieldInfo) f.get(null);
			return fi == null ? DEFAULT_FIELD_INFO : fi;
		} catch (Exception e) {
			return DEFAULT_FIELD_INFO;
		}
	}

	/** The FieldInfo of a field, as its declaring class gives it. */
	public static FieldInfo fieldInfo(Field pField) {
		return fieldInfo(pField.getDeclaringClass(), pField);
	}

	/** The class (pClass or a superclass) that declares the FieldInfo of pField, or null. */
	public static Class<?> fieldInfoOwner(Class<?> pClass, Field pField) {
		// The key names the object's class and the field's declaring class, since a subclass may
		// declare its own Info for an inherited field; e.g. "p.B#p.A.itsX".
		String key = pClass.getName() + "#" + pField.getDeclaringClass().getName() + "." + pField.getName();
		Class<?> owner = FIELD_INFO_OWNERS.get(key);
		if (owner == null) {
			// Void.class stands for "none found", since a ConcurrentHashMap holds no null values;
			// misses are cached too.
			owner = Void.class;
			for (Class<?> c = pClass; c != null && c != Object.class; c = c.getSuperclass()) {
				try {
					Field f = c.getDeclaredField(pField.getName() + "Info");
					// A same-named field that is not static or not a FieldInfo is passed over and
					// the search goes on upward.
					if (Modifier.isStatic(f.getModifiers()) && FieldInfo.class.isAssignableFrom(f.getType())) {
						owner = c;
						break;
					}
				} catch (NoSuchFieldException e) {
					// look further up
				}
			}
			FIELD_INFO_OWNERS.put(key, owner);
		}
		return owner == Void.class ? null : owner;
	}

	/** Finds a persistent field by its name, with or without the "its"/"it" prefix. */
	public static Field findField(Class<?> pClass, String pName) {
		for (Field f : persistentFields(pClass)) {
			String n = f.getName();
			// "keyName", "KeyName" and "itsKeyName" all find itsKeyName; the first field in
			// persistentFields order that fits wins.
			if (n.equals(pName) || n.equalsIgnoreCase("its" + pName) || n.equalsIgnoreCase("it" + pName)) {
				return f;
			}
		}
		return null;
	}

	static Object fieldValue(Field f, Object o) {
		try {
			return f.get(o);
		} catch (IllegalAccessException e) {
			// The fields were made accessible when listed, so the checked exception is turned into
			// an unchecked one.
			throw new IllegalStateException(e);
		}
	}

	static void setFieldValue(Field f, Object o, Object v) {
		try {
			f.set(o, v);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Copies every persistent field of pOther (of the same class) into this object. */
	protected void copyFieldsFrom(BaseData pOther) {
		for (Field f : persistentFields(getClass())) {
			// Uses this class's fields, so pOther must be of this class or a subclass, else
			// Field.get throws IllegalArgumentException.
			setFieldValue(f, this, fieldValue(f, pOther));
		}
	}

	/** Returns the value of the persistent field pName. */
	public Object _getField(String pName) throws APIException {
		get();
		Field f = findField(getClass(), pName);
		if (f == null) {
			throw new APIException(CfgmgrMessages.NO_SUCH_FIELD, new Object[] { getClass().getName(), pName });
		}
		return fieldValue(f, this);
	}

	/** Sets the persistent field pName. */
	public void _setField(String pName, Object pValue) throws APIException {
		preSet();
		Field f = findField(getClass(), pName);
		if (f == null) {
			throw new APIException(CfgmgrMessages.NO_SUCH_FIELD, new Object[] { getClass().getName(), pName });
		}
		try {
			// A value of the wrong type is reported as NO_SUCH_FIELD too.
			f.set(this, pValue);
		} catch (IllegalArgumentException e) {
			throw new APIException(e, CfgmgrMessages.NO_SUCH_FIELD, new Object[] { getClass().getName(), pName });
		} catch (IllegalAccessException e) {
			throw new APIException(e, CfgmgrMessages.NO_SUCH_FIELD, new Object[] { getClass().getName(), pName });
		}
		postSet();
	}

	////////////////////////////////////////////////////////////////////////
	// Copy
	////////////////////////////////////////////////////////////////////////

	/**
	 * A deep copy: the fields, the collections and the objects held by value are copied; the
	 * copy is writable and belongs to no config manager.
	 */
	@Override
	public Object clone() {
		// One identity map for the whole copy, so an object held twice is copied once and a cycle
		// ends.
		return deepCopy(this, new HashMap<Object, Object>());
	}

	/** The same as clone(), without the checked exceptions of the callers' signatures. */
	public BaseData copy() throws APIException {
		get();
		return (BaseData) clone();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object deepCopy(Object v, Map<Object, Object> done) {
		if (v == null) {
			return null;
		}
		// Keyed by reference, not equals(): two distinct objects with the same key ID must each be
		// copied.
		Object seen = done.get(new Identity(v));
		if (seen != null) {
			return seen;
		}
		if (v instanceof BaseData) {
			BaseData src = (BaseData) v;
			// The shallow clone keeps the transient state too (hollow, changed, vector add,
			// matcher); only the read-only flag and the manager are reset.
			BaseData copy = src.shallowClone();
			// Registered before the fields are copied, so a field leading back to src gets this
			// copy.
			done.put(new Identity(v), copy);
			copy.itIsReadOnly = false;
			copy.itsConfigMgr = null;
			for (Field f : persistentFields(src.getClass())) {
				Object fv = fieldValue(f, src);
				// A held object without a key ID, or one whose FieldInfo says it is owned, is
				// copied.
				if (fv instanceof BaseData && !fieldInfo(src.getClass(), f).isOwned() && ((BaseData) fv).itsKeyID != null) {
					continue; // a reference: shared, not copied
				}
				setFieldValue(f, copy, deepCopy(fv, done));
			}
			return copy;
		}
		if (v instanceof Collection && v instanceof Cloneable) {
			try {
				Collection src = (Collection) v;
				// The copy has the collection's own class, so a VectorOf stays a VectorOf; this
				// needs an accessible no-argument constructor.
				Collection copy = (Collection) v.getClass().getDeclaredConstructor().newInstance();
				done.put(new Identity(v), copy);
				for (Object o : src) {
					copy.add(deepCopy(o, done));
				}
				return copy;
			} catch (Exception e) {
				// When the collection cannot be made, the original is shared with the copy.
				return v;
			}
		}
		if (v instanceof Map && v instanceof Cloneable) {
			try {
				Map src = (Map) v;
				Map copy = (Map) v.getClass().getDeclaredConstructor().newInstance();
				done.put(new Identity(v), copy);
				for (Object o : src.entrySet()) {
					Map.Entry e = (Map.Entry) o;
					// Keys are shared; only values are copied.
					copy.put(e.getKey(), deepCopy(e.getValue(), done));
				}
				return copy;
			} catch (Exception e) {
				return v;
			}
		}
		// Anything else, arrays included, is shared with the copy.
		return v;
	}

	/** A copy of this object that shares its field values. */
	private BaseData shallowClone() {
		try {
			return (BaseData) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	private static final class Identity {
		private final Object itsObject;

		Identity(Object o) {
			itsObject = o;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Identity && ((Identity) o).itsObject == itsObject;
		}

		@Override
		public int hashCode() {
			return System.identityHashCode(itsObject);
		}
	}

	/** Keeps the objects of pList that can be written (exported) into pResult. */
	public static void filterWritable(Collection<? extends BaseData> pList, boolean pExportableOnly, Collection<BaseData> pResult) throws APIException {
		// A null list adds nothing; null elements are skipped.
		if (pList == null) {
			return;
		}
		for (BaseData bd : pList) {
			if (bd != null && (!pExportableOnly || bd.canBeExported())) {
				pResult.add(bd);
			}
		}
	}

	////////////////////////////////////////////////////////////////////////
	// Values
	////////////////////////////////////////////////////////////////////////

	public static boolean booleanValue(Boolean b) {
		return b != null && b.booleanValue();
	}

	public static int intValue(Integer i) {
		return i == null ? 0 : i.intValue();
	}

	public static int intValue(Integer i, int pDefault) {
		return i == null ? pDefault : i.intValue();
	}

	public static long longValue(Long l, long pDefault) {
		return l == null ? pDefault : l.longValue();
	}

	public static boolean booleanValue(Boolean b, boolean pDefault) {
		return b == null ? pDefault : b.booleanValue();
	}

	public static long longValue(Long l) {
		return l == null ? 0L : l.longValue();
	}

	public static double doubleValue(Double d) {
		return d == null ? 0.0 : d.doubleValue();
	}

	static String keyIDOf(Object o) {
		// A non-BaseData value stands for its own toString.
		return o instanceof BaseData ? ((BaseData) o).itsKeyID : (o == null ? null : o.toString());
	}

	/** The natural order: alphabetical by key name (ignoring case), then by key ID. */
	public int compareTo(BaseData pOther) {
		// Both names go through getKeyName, which may load either object; null names sort first.
		int result = compareStrings(getKeyName(), pOther.getKeyName(), true);
		return result != 0 ? result : compareStrings(itsKeyID, pOther.itsKeyID, false);
	}

	static int compareStrings(String s1, String s2, boolean ignoreCase) {
		if (s1 == null) {
			// Null sorts before every string; two nulls are equal.
			return s2 == null ? 0 : -1;
		}
		if (s2 == null) {
			return 1;
		}
		return ignoreCase ? s1.compareToIgnoreCase(s2) : s1.compareTo(s2);
	}

	////////////////////////////////////////////////////////////////////////
	// Identity and dump
	////////////////////////////////////////////////////////////////////////

	/** Two objects with a key ID are equal when they have the same class and key ID. */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		// Exact class: an object of a subclass with the same key is never equal.
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		BaseData other = (BaseData) o;
		// If either has a key ID, both must have the same one; keyless objects compare field by
		// field.
		if (itsKeyID != null || other.itsKeyID != null) {
			return itsKeyID != null && itsKeyID.equals(other.itsKeyID);
		}
		return fieldsEqual(this, other);
	}

	private static boolean fieldsEqual(BaseData a, BaseData b) {
		for (Field f : persistentFields(a.getClass())) {
			Object va = fieldValue(f, a);
			Object vb = fieldValue(f, b);
			if (va == null ? vb != null : !va.equals(vb)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Keyed objects hash by key alone, as equals compares them.
		if (itsKeyID != null) {
			return itsKeyID.hashCode();
		}
		int h = getClass().hashCode();
		for (Field f : persistentFields(getClass())) {
			Object v = fieldValue(f, this);
			// Held objects and collections are left out; equal objects still hash alike, since
			// their other fields are equal too.
			if (v != null && !(v instanceof BaseData) && !(v instanceof Collection)) {
				h = h * 31 + v.hashCode();
			}
		}
		return h;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		dump(sb, "", "", 0);
		return sb.toString();
	}

	/** Appends a readable dump of this object: its class, key and fields, one a line. */
	public void dump(StringBuffer pResult, String pPrefix, String pName, int pLevel) {
		indent(pResult, pLevel);
		pResult.append(pPrefix).append(pName == null || pName.length() == 0 ? "" : pName + " = ");
		// Key ID and name are read as held, so a hollow object shows its key without being loaded.
		pResult.append(getClass().getName()).append(" {keyID=").append(itsKeyID).append(", keyName=").append(itsKeyName).append('}');
		for (Field f : persistentFields(getClass())) {
			String n = f.getName();
			if ("itsKeyID".equals(n) || "itsKeyName".equals(n)) {
				continue;
			}
			Object v = fieldValue(f, this);
			if (v == null) {
				continue;
			}
			pResult.append('\n');
			if (v instanceof BaseData) {
				// Held objects are shown by class and key only, so a cycle of objects does not
				// recurse.
				dumpBaseDataID(pResult, (BaseData) v, n, pLevel + 1);
			} else {
				indent(pResult, pLevel + 1);
				pResult.append(n).append(" = ").append(v instanceof Collection ? dumpCollection((Collection<?>) v) : String.valueOf(v));
			}
		}
	}

	private static String dumpCollection(Collection<?> c) {
		StringBuffer sb = new StringBuffer("[");
		for (Iterator<?> i = c.iterator(); i.hasNext();) {
			Object o = i.next();
			// Elements are shown as class:key, not dumped.
			sb.append(o instanceof BaseData ? o.getClass().getName() + ":" + ((BaseData) o).itsKeyID : String.valueOf(o));
			if (i.hasNext()) {
				sb.append(", ");
			}
		}
		return sb.append(']').toString();
	}

	/** Appends the class and key of pData (not its fields) under the name pName. */
	public static void dumpBaseDataID(StringBuffer pResult, BaseData pData, String pName, int pLevel) {
		indent(pResult, pLevel);
		pResult.append(pName).append(" = ");
		if (pData == null) {
			pResult.append("null");
		} else {
			pResult.append(pData.getClass().getName()).append(":").append(pData.itsKeyID);
		}
	}

	private static void indent(StringBuffer sb, int level) {
		for (int i = 0; i < level; i++) {
			sb.append("  ");
		}
	}
}
