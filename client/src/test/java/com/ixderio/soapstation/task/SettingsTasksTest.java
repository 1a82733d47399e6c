/*
 * Calls the settings and administration tasks as ConfigLGAgent, ConfigLGRule and Config call them,
 * each against the server the class rule starts, and reads every effect back over the API. The
 * tests share that server's stored state, so they use distinct names (Directory1 to Directory3,
 * site1, site2) and count relative to what they find. ConfigLGAgent and ConfigLGRule print to
 * itsOut, which collects into itsLog for failure messages.
 */
package com.ixderio.soapstation.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixderio.config.BaseData;
import com.ixderio.contact.task.ContactSettingsTO;
import com.ixderio.contact.task.FindContactOutput;
import com.ixderio.dbmaintenance.db.DBMaintenanceConfig;
import com.ixderio.dbmaintenance.db.DBMaintenanceRule;
import com.ixderio.dbmaintenance.db.DBMaintenanceRuleType;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.mail.SmtpServer;
import com.ixderio.soapapi.Config;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.LDAPUser;
import com.ixderio.test.RunningServer;

import garrevik.ConfigLGAgent;
import garrevik.ConfigLGRule;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * The settings and administration tasks, each called as its first caller calls it (004's Config,
 * garrevik), against a started server; each effect read back over the API.
 */
public class SettingsTasksTest {

    @ClassRule
    public static RunningServer server = new RunningServer();

    /**
     * Each test gets a fresh log, since JUnit makes a new instance for each test.
     */
    private final StringWriter itsLog = new StringWriter();
    /**
     * Autoflush, so whatever was printed is in itsLog when it is read at 385.
     */
    private final PrintWriter itsOut = new PrintWriter(itsLog, true);

    /**
     * A new Config on each call, already initialised, so every use starts from a fresh connection.
     */
    private static Config config() throws Exception {
        Config config = new Config("admin", "secret", server.apiUrl());
        config.init();
        return config;
    }

    @Test
    public void productInfoTaskGivesTheVersion() throws Exception {
        // what SSTClient shows first (ClientBase.displayVersion)
        assertEquals("8.2050", config().productInfoTask.getVersion().getLogicalVersion());
    }

    @Test
    public void smtpServerTaskStoresTheSmtpServer() throws Throwable {
        // The second call replaces the first; one SMTP configuration is stored, so the read-back
        // expects the mail2 values.
        ConfigLGAgent agent = new ConfigLGAgent(itsOut);
        agent.setSMTPServer("mail1.example", "one@example.com", "u1", "p1", false);
        agent.setSMTPServer("mail2.example", "two@example.com", "u2", "p2", false);
        // Passing TRUE is read back as getIsDisabled TRUE.
        agent.setSMTPServerStatus(Boolean.TRUE);
        SmtpServer smtp = new ISmtpServerTaskServiceLocator().getISmtpServerTask().getSmtpConfiguration();
        assertEquals("mail2.example", smtp.getHostName());
        assertEquals("two@example.com", smtp.getSenderEmail());
        assertEquals("u2", smtp.getCredential().getUsername());
        assertEquals(Boolean.TRUE, smtp.getIsDisabled());
    }

    @Test
    public void contactSettingsTaskAddsListsAndDeletes() throws Exception {
        // The directories exist first, because the settings refer to them by the key ID
        // AuthenticatorLC plus name.
        userDirectory("Directory1");
        userDirectory("Directory2");
        ConfigLGAgent agent = new ConfigLGAgent(itsOut);
        // This key is kept for the single delete at 322.
        String first = agent.createSettings("AuthenticatorLC.Directory1", "givenName", "sn", "mail", "telephoneNumber");
        agent.createSettings("AuthenticatorLC.Directory2", "givenName", "sn", "mail", "mobile");
        IContactSettingsTask task = new IContactSettingsTaskServiceLocator().getIContactSettingsTask();
        List<String> found = new ArrayList<String>();
        for (ContactSettingsTO to : task.enumContactSettings())
            found.add(to.getName() + ":" + to.getUserDirectory().getKeyID() + ":" + to.getPhoneNumberAttr());
        assertTrue(found.toString(), found.contains("Directory1:AuthenticatorLC.Directory1:telephoneNumber"));
        assertTrue(found.toString(), found.contains("Directory2:AuthenticatorLC.Directory2:mobile"));
        agent.deleteSettings(first);
        // Relative to the count found, so settings left by other tests do not matter: n before
        // gives n - 1.
        assertEquals(found.size() - 1, task.enumContactSettings().length);
        // all deletes every setting, so none remain.
        agent.deleteSettings("all");
        assertEquals(0, task.enumContactSettings().length);
    }

    @Test
    public void contactTaskMakesTheUserTheContactOfEachSite() throws Exception {
        IConfigTask configTask = config().configTask;
        for (String name : new String[] { "site1", "site2" }) {
            LGCallSite site = new LGCallSite();
            site.setKeyID("LGCallSite." + name);
            site.setKeyName(name);
            site.setRealName(name);
            site.setPlatformType(Integer.valueOf(1));
            site.setDisplayType(Integer.valueOf(1));
            // Each site is stored with key ID LGCallSite plus name, the form used for
            // changeContact and findContact.
            configTask.put(site);
        }
        LDAPUser user = new LDAPUser();
        user.setUserUniqueID("jdoe");
        user.setFirstName("John");
        user.setLastName("Doe");
        // The user's directory is a reference holding only a key ID, made by userDirectory.
        user.setUserDirectory(userDirectory("Directory3"));
        IContactTask task = new IContactTaskServiceLocator().getIContactTask();
        // One call makes the user the contact of both sites.
        task.changeContact(new String[] { "LGCallSite.site1", "LGCallSite.site2" }, user);
        for (String name : new String[] { "site1", "site2" }) {
            FindContactOutput found = task.findContact("LGCallSite." + name);
            assertEquals("jdoe", found.getContact().getUserUniqueID());
            assertEquals("Doe", found.getContact().getLastName());
        }
    }

    @Test
    public void dbMaintenanceTaskStoresTheRulesAndRunsThem() throws Exception {
        // the settings a new configuration holds
        DBMaintenanceConfig stored = new DBMaintenanceConfig();
        // Fixed key, so the configuration is found again at 377.
        stored.setKeyID("DBMaintenanceConfig.KeyID");
        stored.setKeyName("DBMaintenanceConfig");
        // 2 × 3600 × 1000 = 7,200,000 ms, two hours.
        stored.setRunClockTime(Long.valueOf(2 * 3600 * 1000L));
        DBMaintenanceRuleType[] types = { DBMaintenanceRuleType.DBMR_AUDITING, DBMaintenanceRuleType.DBMR_MEGA_HOUR_STATS,
                                          DBMaintenanceRuleType.DBMR_MEGA_DAY_STATS };
        DBMaintenanceRule[] rules = new DBMaintenanceRule[types.length];
        for (int i = 0; i < types.length; i++) {
            rules[i] = new DBMaintenanceRule();
            rules[i].setKeyID(types[i].getValue());
            rules[i].setKeyName(types[i].getValue());
            rules[i].setType(types[i]);
            rules[i].setIsEnabled(Boolean.FALSE);
            // Every rule starts disabled at 90, so each change seen later comes from
            // runDBMaintenance.
            rules[i].setThreshold(Integer.valueOf(90));
        }
        stored.setRules(rules);
        new IDBMaintenanceTaskServiceLocator().getIDBMaintenanceTask().updateDBMaintenanceConfig(stored);

        // Afterwards rules whose key name contains _STATS are expected enabled at threshold 7, and
        // the others unchanged, disabled at 90.
        new ConfigLGRule(itsOut).runDBMaintenance("_STATS", 7, 1);
        Config config = config();
        DBMaintenanceConfig back = (DBMaintenanceConfig) config.configTask.findByKey("DBMaintenanceConfig.KeyID");
        DBMaintenanceRule[] backRules = back.getRules();
        // The rules are passed through load before their fields are read.
        config.load(backRules);
        for (DBMaintenanceRule rule : backRules) {
            boolean stats = rule.getKeyName().contains("_STATS");
            assertEquals(rule.getKeyName(), Boolean.valueOf(stats), rule.getIsEnabled());
            assertEquals(rule.getKeyName(), Integer.valueOf(stats ? 7 : 90), rule.getThreshold());
        }
        // The event log since the epoch must record that the maintenance scripts finished; itsLog
        // is the failure message.
        assertTrue(itsLog.toString(), new ConfigLGRule(itsOut).dumpEventLogMsg(new Date(0))
            .contains("Database maintenance scripts have all completed executing."));
    }

    @Test
    public void eventLogTaskGivesTheEntriesSinceADate() throws Exception {
        ConfigLGRule rule = new ConfigLGRule(itsOut);
        // Date(0), the epoch, covers every entry, including the startup message.
        Vector<?> all = rule.dumpEventLogMsg(new Date(0));
        assertTrue(all.toString(), all.contains("SST started."));
        // Puts over a second between the server's start and the date given at 395, so the startup
        // message falls before it.
        Thread.sleep(1100);
        assertFalse(rule.dumpEventLogMsg(new Date()).contains("SST started."));
    }

    @Test
    public void impersonationCookieMakesTheCallsActAsTheUser() throws Exception {
        BaseData smtp = new SmtpServer();
        // A probe object: only its key ID matters to canWrite.
        smtp.setKeyID("Config.SmtpServer");
        Config admin = config();
        // The plain admin session may write it.
        assertTrue(admin.canWrite(smtp));
        // Same credentials; session maintenance and impersonation are both set before init, and
        // the same write check then fails, so the rights are those of the impersonated user.
        Config guest = new Config("admin", "secret", server.apiUrl());
        guest.setMaintainSession(true);
        guest.setImpersonate("bob", "Guest", "g1");
        guest.init();
        assertFalse(guest.canWrite(smtp));
    }

    /**
     * Stores the full directory, then returns a new object holding only its key ID, for use as a
     * reference.
     */
    private static AuthenticatorLC userDirectory(String name) throws Exception {
        AuthenticatorLC directory = new AuthenticatorLC();
        directory.setKeyID("AuthenticatorLC." + name);
        directory.setKeyName(name);
        directory.setClassName("com.ixderio.soapstation.security.DirectoryServiceAuthenticator");
        config().configTask.put(directory);
        AuthenticatorLC leaf = new AuthenticatorLC();
        leaf.setKeyID(directory.getKeyID());
        return leaf;
    }
}
