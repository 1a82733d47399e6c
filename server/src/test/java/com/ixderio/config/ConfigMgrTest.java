/*
 * Tests ConfigMgr over one in-memory embedded Derby database shared by all tests, with each test
 * getting a newly named manager from newMgr. The nested types model references under each delete
 * rule: Item has a unique name and owned, guarding and nullified links, Parent and Child point at
 * each other, and Slot holds a weakly cascading action. The tests store objects and read them by
 * key, template and matcher, then check versions, uniqueness, hollow references, cascades, the
 * runtime view's callbacks, and how objects sent with only a key or a stale version are merged.
 */
package com.ixderio.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixderio.APIException;
import com.ixderio.APIValidateException;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.DBType;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The config manager keeps BaseData in its embedded Derby database: found again by key, by
 * template and by matcher, updated and deleted, with the FieldInfo rules of references.
 */
public class ConfigMgrTest {

	/**
	 * Database settings shared by every manager, set once in setUp.
	 */
	private static DBConfig itsDB;
	/**
	 * Counter behind newMgr's names: the first call makes t1, the next t2.
	 */
	private static int itsCount;

	/** An object with a unique name and references of each delete rule. */
	public static class Item extends BaseData {
		private static final long serialVersionUID = 1L;
		protected BaseData itsOwned;
		protected BaseData itsGuard;
		protected BaseData itsLink;
		/**
		 * The key name is unique, which uniqueFieldIsEnforced relies on.
		 */
		static final FieldInfo itsKeyNameInfo = new FieldInfo(true, true);
		/**
		 * As referencesFollowTheirDeleteRules shows, the owned object is deleted with its holder,
		 * deleting a guarded object fails while it is held, and deleting a linked object sets the
		 * field to null.
		 */
		static final FieldInfo itsOwnedInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
		static final FieldInfo itsGuardInfo = new FieldInfo(0, FieldInfo.kDeleteSelfAbort);
		static final FieldInfo itsLinkInfo = new FieldInfo(0, FieldInfo.kDeleteSelfNullify);
	}

	public static class SubItem extends Item {
		private static final long serialVersionUID = 1L;
		protected String itsExtra;
	}

	/** An object whose children point back to it and go with it. */
	public static class Parent extends BaseData {
		private static final long serialVersionUID = 1L;
		protected java.util.Vector<Child> itsChildren;
		protected BaseData itsPart;
		/**
		 * The children name itsParent as their back field and are deleted with the parent; Child's
		 * info names itsChildren in turn, tying the two fields together.
		 */
		static final FieldInfo itsChildrenInfo = new FieldInfo("itsParent", 8, FieldInfo.kDeleteCascade);
	}

	public static class Child extends BaseData {
		private static final long serialVersionUID = 1L;
		protected Parent itsParent;
		static final FieldInfo itsParentInfo = new FieldInfo("itsChildren");
	}

	/** An object whose action may be shared with others, as a rubric's is (kDeleteCascadeWeak). */
	public static class Slot extends BaseData {
		private static final long serialVersionUID = 1L;
		protected BaseData itsAction;
		/**
		 * An action released by one slot is deleted only once no other slot holds it, as
		 * sharedActionsAreRecordsKeptWhileHeld checks.
		 */
		static final FieldInfo itsActionInfo = new FieldInfo(8, FieldInfo.kDeleteCascadeWeak);
	}

	@BeforeClass
	public static void setUp() throws Exception {
		File dir = Files.createTempDirectory("cfgmgr").toFile();
		// The config directory is set before any manager is created.
		System.setProperty("com.ixderio.configDir", dir.getPath());
		itsDB = new DBConfig();
		itsDB.setKeyID("Test.DBConfig");
		itsDB.setDBType(DBType.DB_EMBEDDED_DERBY);
		// The in-memory Derby database is created on first connection and lasts only as long as
		// the JVM.
		itsDB.setConnectionUrl("jdbc:derby:memory:cfgtest;create=true");
	}

	private static ConfigMgr newMgr() throws APIException {
		return new ConfigMgr("t" + (++itsCount), false, itsDB);
	}

	private static Item item(String pName) throws APIException {
		Item i = new Item();
		i.setKeyName(pName);
		return i;
	}

	@Test
	public void storedObjectIsFoundUpdatedAndDeleted() throws Exception {
		ConfigMgr mgr = newMgr();
		DBConfig db = new DBConfig();
		db.setKeyName("logging");
		db.setDBType(DBType.DB_DERBY);
		db.setHost("dbhost");
		// put returns the new key and stores the object at version 1.
		String key = mgr.put(db);
		assertNotNull(key);

		DBConfig byKey = (DBConfig) mgr.get(key);
		assertEquals("dbhost", byKey.getHost());
		assertEquals(1, byKey.getVersion());

		DBConfig template = new DBConfig();
		template.setDBType(DBType.DB_DERBY);
		// A template matches on the fields it sets: DB_DERBY finds the one record, and DB_ORACLE
		// finds none.
		assertEquals(1, mgr.find(template).size());
		template.setDBType(DBType.DB_ORACLE);
		assertEquals(0, mgr.find(template).size());

		final List<String> seen = new ArrayList<String>();
		// The matcher walks every stored DBConfig through its context; it returns null, and the
		// test checks only the names it saw.
		mgr.executeMatcher(new BaseMatcher() {
			@Override
			public List<? extends BaseData> findMatches(BaseData pPattern, MatcherContext pContext) throws APIException {
				for (Iterator<? extends BaseData> i = getInstancesIterator(DBConfig.class, pContext); i.hasNext();) {
					seen.add(i.next().getKeyName());
				}
				return null;
			}
		}, null);
		assertEquals("[logging]", seen.toString());

		// copy gives an independent object: changing the copy's host leaves the one that was read
		// unchanged.
		DBConfig copy = (DBConfig) byKey.copy();
		copy.setHost("copyhost");
		assertEquals("dbhost", byKey.getHost());

		byKey.setHost("otherhost");
		mgr.put(byKey);
		// A second manager with the same name reads the update from the database, now at version
		// 2.
		DBConfig again = (DBConfig) new ConfigMgr(mgr.getName(), false, itsDB).get(key);
		assertEquals("otherhost", again.getHost());
		assertEquals(2, again.getVersion());

		mgr.delete(key);
		assertNull(mgr.findByKey(key));
		assertFalse(mgr.keyExists(key));
		// After a delete, get throws APIException, while findByKey returns null.
		try {
			mgr.get(key);
			fail("get of a deleted key");
		} catch (APIException e) {
			// expected
		}
	}

	@Test
	public void runtimeViewSeesDesignChangesAndTellsTheDispatcher() throws Exception {
		ConfigMgr design = newMgr();
		// The true flag makes this a second, runtime manager over the same database, and it sees
		// the design manager's writes.
		ConfigMgr runtime = new ConfigMgr("runtime" + itsCount, true, itsDB);
		final List<String> heard = new ArrayList<String>();
		// The callback, registered on the default dispatcher for Item, records each notice; a
		// delete notice carries only the key and the class.
		CallbackDispatcher.getDefault().register(Item.class, new ICallback() {
			public void isNew(Object pData) {
				heard.add("new " + ((BaseData) pData).getKeyName());
			}

			public void isChanged(Object pData) {
				heard.add("changed " + ((BaseData) pData).getKeyName());
			}

			public void isDeleted(String pKeyID, Class<? extends BaseData> pClass) {
				heard.add("deleted");
			}
		});
		String key = design.put(item("shown"));
		assertEquals("shown", runtime.get(key).getKeyName());
		design.delete(key);
		assertFalse(runtime.keyExists(key));
		// Exactly two notices arrive, new and then deleted.
		assertEquals("[new shown, deleted]", heard.toString());
	}

	@Test
	public void templateWithMatcherFindsTheObjectsAboveIt() throws Exception {
		ConfigMgr mgr = newMgr();
		// Four holders are stored by path. The template path node/svc/op is matched by the holders
		// whose paths are prefixes of it, /node and /node/svc, and not by /other or /node/svc2.
		for (String[] path : new String[][] { { "node" }, { "node", "svc" }, { "other" }, { "node", "svc2" } }) {
			IDObjectHolder h = new IDObjectHolder();
			h.setPath(com.ixderio.VectorOfString.create(path));
			mgr.put(h);
		}
		IDObjectHolder template = new IDObjectHolder();
		template.setPath(com.ixderio.VectorOfString.create("node", "svc", "op"));
		// Setting this matcher on the template makes find match path prefixes.
		template.updateBaseDataMatcher(IDObjectTemplateMatcher.getInstance());
		List<String> found = new ArrayList<String>();
		for (BaseData bd : mgr.find(template)) {
			found.add(((IDObject) bd).pathAsString());
		}
		// The found paths are sorted, so the assert does not depend on find's order.
		java.util.Collections.sort(found);
		assertEquals("[/node, /node/svc]", found.toString());
	}

	@Test
	public void uniqueFieldIsEnforced() throws Exception {
		ConfigMgr mgr = newMgr();
		mgr.put(item("a"));
		try {
			// The second object with the same unique name is rejected with APIValidateException
			// and nothing is stored, so one Item remains.
			mgr.put(item("a"));
			fail("second object of the same unique name");
		} catch (APIValidateException e) {
			// expected
		}
		assertEquals(1, mgr.findInstancesOf(Item.class).size());
	}

	@Test
	public void referencesFollowTheirDeleteRules() throws Exception {
		ConfigMgr mgr = newMgr();
		Item owned = item("owned");
		Item guarded = item("guarded");
		Item linked = item("linked");
		mgr.put(owned);
		mgr.put(guarded);
		mgr.put(linked);
		Item holder = item("holder");
		holder.itsOwned = owned;
		holder.itsLink = linked;
		// holder owns owned and links to linked, while guard guards guarded.
		String holderKey = mgr.put(holder);
		Item guard = item("guard");
		guard.itsGuard = guarded;
		mgr.put(guard);

		// an owned object is read with its holder; a reference is read back hollow and loads
		// itself on first use
		Item read = (Item) mgr.get(holderKey);
		assertEquals("owned", read.itsOwned.itsKeyName);
		// _isHollow shows that the link was not loaded together with its holder.
		assertTrue(read.itsLink._isHollow());
		assertEquals("linked", read.itsLink.itsKeyName);
		assertEquals("linked", read.itsLink.getKeyName());

		try {
			// Deleting an object held through a kDeleteSelfAbort field fails and leaves it stored.
			mgr.delete(guarded.getKeyID());
			fail("delete of an object a kDeleteSelfAbort field holds");
		} catch (APIException e) {
			assertTrue(mgr.keyExists(guarded.getKeyID()));
		}

		// kDeleteSelfNullify: deleting linked sets holder's field to null instead of failing.
		mgr.delete(linked.getKeyID());
		assertNull(((Item) mgr.get(holderKey)).itsLink);

		// kDeleteCascade: deleting holder takes owned with it.
		mgr.delete(holderKey);
		assertFalse(mgr.keyExists(owned.getKeyID()));
	}

	@Test
	public void nestedObjectsWithKeysAreRecordsOfTheirOwn() throws Exception {
		ConfigMgr mgr = newMgr();
		Parent parent = new Parent();
		parent.itsChildren = new java.util.Vector<Child>();
		for (String name : new String[] { "a", "b" }) {
			Child c = new Child();
			c.setKeyName(name);
			parent.itsChildren.add(c);
		}
		Item keyed = item("keyed");
		// With a key of its own before put, keyed is stored as a separate record and not as part
		// of the parent.
		keyed.generateKey();
		parent.itsPart = keyed;
		String key = mgr.put(parent);

		// found by template, by key, and pointing back to their holder
		Child template = new Child();
		template.setKeyName("b");
		BaseData.VectorOf found = mgr.find(template);
		assertEquals(1, found.size());
		// Child b is a record of its own, found by template, and its back reference points at the
		// parent's key.
		assertEquals(key, ((Child) mgr.get(found.get(0).getKeyID())).itsParent.getKeyID());
		assertEquals("keyed", mgr.get(keyed.getKeyID()).getKeyName());
		Parent byChild = new Parent();
		byChild.itsChildren = new java.util.Vector<Child>();
		byChild.itsChildren.add(template);
		// A parent template holding a child template finds the parent whose children match it.
		assertEquals("[" + key + "]", mgr.findAllKeys(byChild).toString());

		// a child that says where it belongs is added to its holder; one deleted leaves it
		Child c = new Child();
		c.setKeyName("c");
		// Setting only the back reference and putting c adds it to the parent's children; deleting
		// b removes it, so the parent keeps two children, a and c.
		c.itsParent = (Parent) mgr.get(key);
		mgr.put(c);
		mgr.delete(found.get(0).getKeyID());
		assertEquals(2, ((Parent) mgr.get(key)).itsChildren.size());
		assertEquals(2, mgr.findInstancesOf(Child.class).size());

		// The cascade on itsChildren removes every child, while keyed, held through itsPart with
		// no delete rule, stays.
		mgr.delete(key);
		assertEquals(0, mgr.findInstancesOf(Child.class).size());
		assertTrue(mgr.keyExists(keyed.getKeyID()));
	}

	@Test
	public void heldObjectsSentFromElsewhere() throws Exception {
		ConfigMgr mgr = newMgr();
		SubItem target = new SubItem();
		target.setKeyName("target");
		target.itsExtra = "extra";
		mgr.put(target);
		SubItem linked = new SubItem();
		linked.setKeyName("linked");
		String linkedKey = mgr.put(linked);

		// as sent over the API: an object with only its key stands for the stored one (of its
		// stored class), one with values updates it
		Item ref = new Item();
		ref.setKeyID(target.getKeyID());
		SubItem update = new SubItem();
		update.setKeyID(linkedKey);
		update.itsExtra = "sent";
		Item holder = item("holder");
		holder.itsGuard = ref;
		holder.itsLink = update;
		String key = mgr.put(holder);
		// the object put holds in its place a reference of the stored class, which loads on use
		assertEquals("target", holder.itsGuard.getKeyName());
		// The cast works because the reference put in place is of the stored class, SubItem, even
		// though ref was an Item.
		assertEquals("extra", ((SubItem) holder.itsGuard).itsExtra);
		Item read = (Item) mgr.get(key);
		assertEquals("target", read.itsGuard.getKeyName());
		assertEquals("extra", ((SubItem) read.itsGuard).itsExtra);
		assertEquals("extra", ((SubItem) mgr.get(target.getKeyID())).itsExtra);
		assertEquals("sent", ((SubItem) mgr.get(linkedKey)).itsExtra);
		assertEquals("linked", mgr.get(linkedKey).getKeyName());

		// a copy sent back after the stored object changed (of a lower version) does not undo it
		SubItem stale = (SubItem) mgr.get(linkedKey);
		// Detached from the manager, stale keeps the version it was read at, while newer is put
		// and raises the stored version.
		stale._setConfigMgr(null);
		SubItem newer = (SubItem) mgr.get(linkedKey);
		newer.itsExtra = "newer";
		mgr.put(newer);
		stale.itsExtra = "stale";
		Item other = item("other");
		other.itsLink = stale;
		// Putting other sends stale's older value through its link, and the stored object keeps
		// "newer".
		mgr.put(other);
		assertEquals("newer", ((SubItem) mgr.get(linkedKey)).itsExtra);
	}

	@Test
	public void sharedActionsAreRecordsKeptWhileHeld() throws Exception {
		ConfigMgr mgr = newMgr();
		Slot first = new Slot();
		first.itsAction = item("alert");
		String firstKey = mgr.put(first);
		// The action put inside the first slot got a key of its own and is read back as a record.
		String alert = ((Slot) mgr.get(firstKey)).itsAction.getKeyID();
		assertEquals("alert", mgr.get(alert).getKeyName());
		Slot second = new Slot();
		// The second slot holds the same stored action.
		second.itsAction = mgr.get(alert);
		String secondKey = mgr.put(second);

		// an action let go of stays while another holds it, and goes with the last one
		for (String[] change : new String[][] { { firstKey, "audit" }, { secondKey, "log" } }) {
			Slot changed = (Slot) mgr.get(change[0]);
			changed.itsAction = item(change[1]);
			mgr.put(changed);
			// On the first pass the second slot still holds alert, so it stays (true); on the
			// second pass its last holder lets go, and it is deleted (false).
			assertEquals(change[1].equals("audit"), mgr.keyExists(alert));
		}
		String log = ((Slot) mgr.get(secondKey)).itsAction.getKeyID();
		// Deleting the first slot deletes its audit action, leaving only the log action among the
		// Items.
		mgr.delete(firstKey);
		assertEquals(1, mgr.findInstancesOf(Item.class).size());
		// The last slot's action goes with the slot.
		mgr.delete(secondKey);
		assertFalse(mgr.keyExists(log));
	}
}
