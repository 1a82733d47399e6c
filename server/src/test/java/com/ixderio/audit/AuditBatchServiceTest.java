/*
 * Two tests of auditing. The first starts the server app context on an empty temporary config
 * directory as superuser. It stores Audit.DBConfig for an in-memory Derby database and creates the
 * logging tables. It then commits one request and reply pair and polls the database until the
 * joined row appears. The second builds reflection proxies for a reply message and a policy
 * context, then checks that releasing an audit call context leaves the infoset's reference count
 * balanced.
 */
package com.ixderio.audit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixderio.AccessControlState;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.audit.batch.AuditBatchService;
import com.ixderio.lg.engine.IAnalyzerCallInstancePolicyCtx;
import com.ixderio.message.IMessage;
import com.ixderio.message.IMessageXmlExt;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.task.LoggingDatabaseTask;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.DBType;
import com.ixderio.util.Shared;
import com.ixderio.xml.XmlDocument;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Collections;

import org.junit.Test;

/**
 * The audit service of a server without JMS audit producer settings is the batch writer: the
 * records of an audited call (its request and its reply) are committed to the audit database that
 * the logging database task set up (Audit.DBConfig, embedded Derby).
 */
public class AuditBatchServiceTest {

    @Test
    public void auditedCallIsWrittenToTheAuditDatabase() throws Exception {
        // Set before the app context starts, so that context reads an empty configuration
        // directory.
        System.setProperty("com.ixderio.configDir", Files.createTempDirectory("audit").toString());
        AppCtxBroker.init(SSTAppCtx.class, AppCtxBroker.SST_APP);
        // Configuration writes run as superuser, and the finally block ends the impersonation.
        AccessControlState.startImpersonateSuperuser();
        try {
            DBConfig db = new DBConfig();
            db.setKeyID("Audit.DBConfig");
            db.setKeyName("audit");
            db.setDBType(DBType.DB_EMBEDDED_DERBY);
            // create=true makes the in-memory database on the first connection. The polling loop
            // later reaches the same database by name while the JVM runs.
            db.setConnectionUrl("jdbc:derby:memory:auditbatch;create=true");
            Shared.designConfigMgr().put(db);
            new LoggingDatabaseTask().createTables(db);

            IAuditService service = AuditServiceMgr.getInstance();
            assertTrue(service instanceof AuditBatchService);

            Timestamp now = new Timestamp(System.currentTimeMillis());
            AuditDataRecords records = new AuditDataRecords();
            // Both records carry the interaction "call1", which is what the query's join on
            // interaction pairs. The assertion expects the values set here back as req_data,
            // status and rep_data.
            Object[] request = new Object[15];   // AuditRequestRecord.FIELDS
            request[0] = now;
            request[1] = "call1";
            request[10] = "text/xml";
            request[12] = "<ping/>";
            records.setRequest(request);
            Object[] reply = new Object[9];      // AuditReplyRecord.FIELDS
            reply[0] = now;
            reply[1] = "call1";
            reply[2] = "OK";
            reply[7] = "<pong/>";
            records.setReply(reply);
            service.commitPreservedRecords(Collections.singletonList(records));

            String found = null;
            // Polls up to 100 times at 100 ms intervals, about ten seconds, because the rows may
            // be written after commitPreservedRecords returns.
            for (int i = 0; i < 100 && found == null; i++) {
                Thread.sleep(100);
                try (Connection c = DriverManager.getConnection("jdbc:derby:memory:auditbatch");
                     ResultSet rs = c.createStatement().executeQuery(
                         "SELECT q.req_data, p.status, p.rep_data FROM audit_request q, audit_reply p"
                         + " WHERE p.interaction = q.interaction")) {
                    if (rs.next())
                        found = rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3);
                }
            }
            assertEquals("<ping/> OK <pong/>", found);
        } finally {
            AccessControlState.endImpersonate();
        }
    }

    /** The audit context of a reply gives back the reference to the reply's infoset that it took. */
    @Test
    public void replyContextReleasesTheInfosetItAcquired() throws Exception {
        XmlDocument doc = new XmlDocument(null);
        doc.reset("<pong/>".getBytes("UTF-8"));
        // The proxy returns itself for findInstanceOf, the document for getXmlInfoset, and null
        // for any other call.
        Object reply = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IMessage.class, IMessageXmlExt.class },
            (p, m, a) -> m.getName().equals("findInstanceOf") ? p : m.getName().equals("getXmlInfoset") ? doc : null);
        IAnalyzerCallInstancePolicyCtx policyCtx = (IAnalyzerCallInstancePolicyCtx) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { IAnalyzerCallInstancePolicyCtx.class }, (p, m, a) -> m.getName().equals("getReplyMsg") ? reply : null);

        new AuditCallContext(false, policyCtx).release();
        // After the context's release and this one, hasData is false only if the context released
        // exactly the one reference it took.
        doc.release();   // the message's own reference
        assertFalse(doc.hasData());
    }
}
