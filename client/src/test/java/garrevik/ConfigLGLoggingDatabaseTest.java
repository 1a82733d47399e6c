/*
 * Writes audit rows straight into the server's Derby database over JDBC, then reads them back
 * through the rule and agent helpers. It checks record lists with and without service-group
 * filters, the message variables of each record split into request and reply, the attachments, and
 * the application log entries.
 */
package garrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixderio.soapstation.db.SqlOperation;
import com.ixderio.soapstation.task.Attachment;
import com.ixderio.soapstation.task.MsgVar;
import com.ixderio.test.RunningServer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * garrevik's queries of the server's logging database (its default one, Server.DBConfig) against a
 * started server: the audit records of a service group, the index of a field in them, the
 * variables and attachments of the audited messages, and the application log.
 */
public class ConfigLGLoggingDatabaseTest {

	@ClassRule
	public static RunningServer server = new RunningServer();

	@Test
	public void auditRecordsTheirVariablesAndAttachments() throws Exception {
		// JDBC connections commit automatically by default, so each insert is visible to the
		// server's queries.
		try (Connection c = DriverManager.getConnection("jdbc:derby://localhost:" + server.derbyPort() + "/ixderiodb")) {
			Statement st = c.createStatement();
			// Two providers, SG1 on host-a and SG2 on host-b, each get one request: i1 and the
			// later i2.
			st.executeUpdate("INSERT INTO audit_provider (pk, l2_name, l3_name, is_provider, self_addr) VALUES ('p1', 'SG1', 'AP1', '1', 'host-a'), ('p2', 'SG2', 'AP2', '1', 'host-b')");
			st.executeUpdate("INSERT INTO audit_request (reception_datetime, interaction, provider_pk) VALUES ('2026-12-01 10:00:00', 'i1', 'p1'), ('2026-12-01 11:00:00', 'i2', 'p2')");
			// Both variables belong to i1; the flag picks the side, '1' for symbol (read back as a
			// request variable) and '0' for price (read back as a reply variable).
			st.executeUpdate("INSERT INTO audit_msgfieldvar VALUES ('2026-12-01 10:00:00', 'i1', '1', 'symbol', 'IBM'), ('2026-12-01 10:00:00', 'i1', '0', 'price', '42')");
			st.executeUpdate("INSERT INTO audit_attachment (reception_datetime, interaction, pk, is_request, attach_size, type, name) VALUES ('2026-12-01 10:00:00', 'i1', 'a1', '1', 4, 'text/plain', 'one.txt')");
			st.executeUpdate("INSERT INTO audit_log_provider (pk, logger_name) VALUES ('lp1', 'quote.logger')");
			st.executeUpdate("INSERT INTO audit_logmsg (log_datetime, pk, fk_log_provider, fk_provider, interaction, message) VALUES ('2026-12-01 10:00:01', 'm1', 'lp1', 'p1', 'i1', 'quoted')");
		}
		StringWriter log = new StringWriter();
		ConfigLGAgent agent = new ConfigLGAgent(new PrintWriter(log, true));
		ConfigLGRule rule = new ConfigLGRule(new PrintWriter(log, true));

		// A null filter returns every record, both of them.
		assertEquals(2, rule.getAuditLogRecords(null).length);
		SqlOperation[] sg2 = agent.buildSgNameFilter("SG2", "localhost");
		// Clearing the first operation's value drops the address condition, so only the name SG2
		// filters.
		sg2[0].setValue(null); // no condition on the address
		String[][] rows = rule.getAuditLogRecords(sg2);
		assertEquals(1, rows.length);
		// Column 4 of each returned row holds l2_name, the service group name.
		assertEquals(4, agent.getRecordIndex("l2_name"));
		assertTrue(Arrays.toString(rows[0]), Arrays.asList(rows[0]).contains("SG2"));
		// G1 matches the SG1 record alone, though it is not the full name.
		assertEquals(1, rule.getAuditLogRecords(rule.buildSgNameFilter("G1")).length);

		MsgVar[][] requestVars = rule.getAuditLogRecordsMsgFields(null);
		MsgVar[][] replyVars = rule.getAuditLogRecordsMsgFieldsOnReply(null);
		// Records come newest first: index 0 is i2, which has no variables, and index 1 is i1.
		assertEquals(0, requestVars[0].length); // i2, the newest, has none
		assertEquals("IBM", requestVars[1][0].getValue());
		assertEquals("42", replyVars[1][0].getValue());
		// true selects request attachments, which matches one.txt's is_request '1'.
		Attachment[][] attachments = rule.getAuditLogRecordsAttachment(null, true);
		assertEquals("one.txt", attachments[1][0].getName());

		// Host host-a and the partial logger name quote still find the one message logged under
		// quote.logger.
		assertEquals(1, agent.getApplicationLogRecords(agent.buildAppLogFilter("host-a", "logger_name", "quote")).length);
	}
}
