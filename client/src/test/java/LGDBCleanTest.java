/*
 * Each test gets the same in-memory database in a known state: setUp creates a lock table and an
 * events table with three rows, then points LGDBClean at the same URL and credentials through its
 * own connection, and tearDown closes that connection and drops both tables. The test keeps a
 * connection of its own, which count uses to check rows independently of LGDBClean. The tests
 * cover deleting a table's rows, taking, checking and releasing the named QA lock, and how an
 * LGDBClean with no connection behaves.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** LGDBClean against an in-memory embedded Derby database. */
public class LGDBCleanTest {

    private static final String DRIVER = "org.apache.derby.jdbc.EmbeddedDriver";
    /**
     * A memory database lives as long as the JVM, so its tables outlast one test; tearDown must
     * drop them, or the next setUp's CREATE TABLE finds them already there and fails.
     */
    private static final String URL = "jdbc:derby:memory:lgdbclean;create=true";

    private Connection itsConnection;
    private LGDBClean itsClean;

    @Before
    public void setUp() throws Exception {
        // Loads the embedded driver so that DriverManager can resolve the jdbc:derby URL.
        Class.forName(DRIVER);
        itsConnection = DriverManager.getConnection(URL, "qa", "qa");
        try (Statement s = itsConnection.createStatement()) {
            s.executeUpdate("CREATE TABLE lg_qa_lock (lgname VARCHAR(64))");
            s.executeUpdate("CREATE TABLE lg_events (id INT)");
            s.executeUpdate("INSERT INTO lg_events VALUES (1), (2), (3)");
        }
        itsClean = new LGDBClean();
        // The same driver, URL and user give LGDBClean a second connection to the database the
        // test just filled.
        itsClean.setConnection(DRIVER, URL, "qa", "qa");
    }

    @After
    public void tearDown() throws Exception {
        // LGDBClean's connection is closed before the tables are dropped through the test's own
        // connection.
        itsClean.closeConnection();
        try (Statement s = itsConnection.createStatement()) {
            s.executeUpdate("DROP TABLE lg_qa_lock");
            s.executeUpdate("DROP TABLE lg_events");
        }
        itsConnection.close();
    }

    /**
     * The table name is concatenated into the SQL, so this is called only with the fixed names
     * above.
     */
    private int count(String table) throws Exception {
        try (Statement s = itsConnection.createStatement();
             ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM " + table)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void cleanTableDeletesEveryRow() throws Exception {
        itsClean.cleanTable("lg_events");
        assertEquals(0, count("lg_events"));
    }

    @Test
    public void lockIsTakenCheckedAndReleased() throws Exception {
        assertFalse("an empty lock table is unlocked", itsClean.checkQALock("qa1"));
        itsClean.setLock("qa1");
        // Taking the lock twice under one name must still leave exactly one row, as the next
        // assertion checks.
        itsClean.setLock("qa1");
        assertEquals("setLock leaves one holder row", 1, count("lg_qa_lock"));
        assertFalse("the holder itself is not locked out", itsClean.checkQALock("qa1"));
        assertTrue("another name is locked out", itsClean.checkQALock("qa2"));
        // A name that does not hold the lock leaves the holder's row in place.
        itsClean.removeLock("qa2");
        assertEquals("another name cannot release the lock", 1, count("lg_qa_lock"));
        itsClean.removeLock("qa1");
        assertFalse(itsClean.checkQALock("qa2"));
    }

    @Test
    public void withoutConnectionNothingRunsAndTheLockReadsAsHeld() {
        LGDBClean unconnected = new LGDBClean();
        unconnected.cleanTable("lg_events");
        // With no setConnection, cleanTable returns without throwing and checkQALock reports the
        // lock as held.
        assertTrue(unconnected.checkQALock("qa1"));
    }
}
