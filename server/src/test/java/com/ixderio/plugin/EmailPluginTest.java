/*
 * The test runs a small SMTP sink on a daemon thread bound to a free local port and points
 * mail.smtp.port at it. It then stores the e-mail plug-in default, an enabled SMTP server config
 * and an alert action using the plug-in. Next it raises alerts through the analyzer and reads each
 * delivered mail from itsMails. The sink thread and the test thread share only that queue: serve
 * adds one string per DATA block, and the test polls it with a timeout. Finally the SMTP server
 * config is disabled, and the test checks that the alert is still stored while no mail arrives.
 */
package com.ixderio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixderio.AccessControlState;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.lg.agent.Analyzer;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.db.LGAlertSeverity;
import com.ixderio.mail.SmtpServer;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.db.AlertActionConfig;
import com.ixderio.soapstation.db.AlertPluginConfigLC;
import com.ixderio.soapstation.task.AlertTask;
import com.ixderio.util.Shared;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * An alert raised through the analyzer is mailed by the e-mail alert plug-in of an alert action
 * (the stored default, with its parameters as garrevik's addAlertNotify gives them) through the
 * SMTP server of the configuration: here a small SMTP sink.
 */
public class EmailPluginTest {

	/** Each mail the sink takes: its envelope recipients, then its content. */
	static final BlockingQueue<String> itsMails = new LinkedBlockingQueue<String>();

	@Test
	public void raisedAlertIsMailed() throws Exception {
		// Port 0 lets the system pick a free port, whose number is given to the mail code through
		// mail.smtp.port before any alert is raised.
		ServerSocket sink = new ServerSocket(0);
		Thread t = new Thread(() -> serve(sink));
		// As a daemon, the sink thread blocked in accept does not keep the JVM running after the
		// test.
		t.setDaemon(true);
		t.start();
		System.setProperty("mail.smtp.port", String.valueOf(sink.getLocalPort()));
		System.setProperty("com.ixderio.configDir", Files.createTempDirectory("mail").toString());
		AppCtxBroker.init(SSTAppCtx.class, AppCtxBroker.SST_APP);
		AgentConfig.setAnalyzer(new Analyzer(true));
		// Every configuration put and alert task call below runs while impersonating the
		// superuser; endImpersonate in the finally block ends this even on failure.
		AccessControlState.startImpersonateSuperuser();
		try {
			EmailPlugin.storeDefault();
			SmtpServer smtp = new SmtpServer();
			smtp.setKeyID(SmtpServer.KEY_ID);
			smtp.setHostName("127.0.0.1");
			smtp.setSenderEmail("monitor@example.com");
			smtp.setIsDisabled(Boolean.FALSE);
			Shared.runtimeConfigMgr().put(smtp);
			AlertActionConfig action = new AlertActionConfig();
			action.setJavaPluginLC((AlertPluginConfigLC) Shared.designConfigMgr().findByKey(EmailPlugin.KEY_ID));
			action.setOldStyleInstanceSettings(new String[] { "ops@example.com, dev@example.com", "supplement=true" });
			action.setPolicyGroupKeyID("");
			action.setPolicyMatchPolicy(AlertActionConfig.kPolicyMatchAll);
			new AlertTask().addAlertAction(action);

			for (String message : new String[] { "endpoint down", "endpoint slow" }) {
				LGAlert alert = new LGAlert();
				alert.setSeverity(LGAlertSeverity.ALARM);
				alert.setActionMask(Long.valueOf(1L));
				alert.setMessage(message);
				alert.setHostAddress("10.1.2.3");
				AgentConfig.getAnalyzer().raiseAlert(alert);
				// This waits up to 20 seconds for the sink to queue a mail; on timeout, poll gives
				// null and the assertion names the alert message.
				String mail = itsMails.poll(20, TimeUnit.SECONDS);
				assertNotNull("no mail arrived for " + message, mail);
				// The recipients line holds the RCPT arguments joined by spaces, followed by a
				// newline and then the mail content.
				assertTrue(mail, mail.startsWith("<ops@example.com> <dev@example.com>\n"));
				assertTrue(mail, mail.contains("From: monitor@example.com"));
				assertTrue(mail, mail.contains("Subject: ") && mail.contains("Alert: ALARM"));
				assertTrue(mail, mail.contains("Message: " + message));
				assertTrue(mail, mail.contains("Host: 10.1.2.3"));
			}

			// sending disabled, the alert is stored and no mail goes out
			smtp.setIsDisabled(Boolean.TRUE);
			// The changed config is put again so that sending is disabled for the next alert.
			Shared.runtimeConfigMgr().put(smtp);
			LGAlert alert = new LGAlert();
			alert.setSeverity(LGAlertSeverity.WARNING);
			alert.setMessage("quiet");
			AgentConfig.getAnalyzer().raiseAlert(alert);
			// Reading the alert back by its key through AlertTask shows that it was stored even
			// though no mail was sent.
			assertEquals("quiet", new AlertTask().getAlert(alert.getKeyID()).getMessage());
			assertNull(itsMails.poll(2, TimeUnit.SECONDS));
		} finally {
			AccessControlState.endImpersonate();
			sink.close();
		}
	}

	/** A minimal SMTP server: takes every mail, keeps its recipients and content. */
	static void serve(ServerSocket sink) {
		// After sink.close(), accept throws, the exception is caught below, and this check ends
		// the loop.
		while (!sink.isClosed()) {
			try (Socket s = sink.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
				Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.US_ASCII);
				StringBuilder to = new StringBuilder();
				reply(out, "220 sink");
				for (String line; (line = in.readLine()) != null;) {
					// The verb is the first four characters in upper case; a line shorter than
					// four characters is kept whole, matches no verb and gets a 250 reply.
					String verb = line.length() < 4 ? line : line.substring(0, 4).toUpperCase();
					if (verb.equals("QUIT")) {
						reply(out, "221 bye");
						break;
					} else if (verb.equals("RCPT")) {
						to.append(to.length() > 0 ? " " : "").append(line.substring(line.indexOf(':') + 1).trim());
						reply(out, "250 ok");
					} else if (verb.equals("DATA")) {
						reply(out, "354 go on");
						StringBuilder data = new StringBuilder();
						// Content lines are read until a line holding only "." or the end of the
						// stream; readLine drops the CRLF, and each line is joined with '\n'.
						for (String l; (l = in.readLine()) != null && !l.equals(".");)
							data.append(l).append('\n');
						// The recipients buffer is cleared afterwards, so a second mail on the
						// same connection starts with no recipients.
						itsMails.add(to + "\n" + data);
						to.setLength(0);
						reply(out, "250 ok");
					} else {
						// Every other command, such as HELO, EHLO or MAIL, is answered with 250 so
						// the client carries on.
						reply(out, "250 ok");
					}
				}
			} catch (Exception e) {
				// the sink is closed, or a client went away
			}
		}
	}

	private static void reply(Writer out, String line) throws Exception {
		// SMTP replies end in CRLF, and the flush makes each reply reach the client before it
		// sends its next command.
		out.write(line + "\r\n");
		out.flush();
	}
}
