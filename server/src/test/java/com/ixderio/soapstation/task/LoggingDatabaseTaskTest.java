package com.ixderio.soapstation.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixderio.sql.DBConfig;
import com.ixderio.sql.DBFunctionalityType;
import com.ixderio.sql.DBType;
import com.ixderio.sql.Record;
import com.ixderio.sql.SqlOperator;
import com.ixderio.util.Shared;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;

/**
 * The SDK's queries of the logging database of the server, and the reads of an audited message:
 * a rule names its field by name alone, as the SDK sends it; a message without variables or
 * attachments reads as none.
 */
public class LoggingDatabaseTaskTest {

	private static final String URL = "jdbc:derby:memory:lgquery";

	@Test
	public void queriesAndReadsOfAuditedMessages() throws Exception {
		System.setProperty("com.ixderio.configDir", Files.createTempDirectory("lgquery").toString());
		DBConfig db = new DBConfig();
		db.setKeyID("Server.DBConfig");
		db.setKeyName("Server");
		db.setDBType(DBType.DB_EMBEDDED_DERBY);
		db.setDBFunctionalityType(DBFunctionalityType.SERVER);
		db.setConnectionUrl(URL + ";create=true");
		Shared.designConfigMgr().put(db);
		LoggingDatabaseTask task = new LoggingDatabaseTask();
		task.createTables(db);
		try (Connection c = DriverManager.getConnection(URL)) {
			Statement st = c.createStatement();
			st.executeUpdate("INSERT INTO audit_provider (pk, l2_name, is_provider, self_addr) VALUES ('p1', 'SG1', '1', 'host-a'), ('p2', 'SG2', '1', 'host-b')");
			st.executeUpdate("INSERT INTO audit_request (reception_datetime, interaction, provider_pk) VALUES ('2026-12-01 10:00:00', 'i1', 'p1'), ('2026-12-01 11:00:00', 'i2', 'p2')");
			st.executeUpdate("INSERT INTO audit_msgfieldvar VALUES ('2026-12-01 10:00:00', 'i1', '1', 'symbol', 'IBM'), ('2026-12-01 10:00:00', 'i1', '1', 'qty', '3')");
			st.executeUpdate("INSERT INTO audit_attachment (reception_datetime, interaction, pk, is_request, attach_size, type, name) VALUES ('2026-12-01 10:00:00', 'i1', 'a1', '1', 4, 'text/plain', 'one.txt')");
			st.executeUpdate("INSERT INTO audit_log_provider (pk, logger_name) VALUES ('lp1', 'quote.logger'), ('lp2', 'buy.logger')");
			st.executeUpdate("INSERT INTO audit_logmsg (log_datetime, pk, fk_log_provider, fk_provider, interaction, message) VALUES ('2026-12-01 10:00:01', 'm1', 'lp1', 'p1', 'i1', 'quoted'), ('2026-12-01 11:00:01', 'm2', 'lp2', 'p2', 'i2', 'bought')");
		}

		String all = task.createAuditingQuery(null, null);
		assertEquals(2, task.getRowCount(all));
		task.discardQuery(all);
		Record.SqlOperation.VectorOf rules = new Record.SqlOperation.VectorOf();
		rules.add(new Record.SqlOperation(new Record.SqlField("l2_name", null), "SG2", SqlOperator.EQUAL_TO));
		String sg2 = task.createAuditingQuery(rules, null);
		assertEquals(1, task.getRowCount(sg2));
		assertTrue(task.getRowAt(sg2, 1).contains("i2"));

		rules = new Record.SqlOperation.VectorOf();
		rules.add(new Record.SqlOperation(new Record.SqlField("logger_name", null), "quote", SqlOperator.CONTAINS));
		String log = task.createApplicationLogQuery(rules, null);
		assertEquals(1, task.getRowCount(log));
		assertTrue(task.getRowAt(log, 1).contains("quoted"));

		assertEquals(2, task.getRequestVariables("i1").size());
		assertEquals(0, task.getReplyVariables("i1").size());
		assertEquals("one.txt", ((ILoggingDatabaseTask.Attachment) task.getRequestAttachments("i1").get(0)).getName());
		assertEquals(0, task.getReplyAttachments("i2").size());
	}
}
