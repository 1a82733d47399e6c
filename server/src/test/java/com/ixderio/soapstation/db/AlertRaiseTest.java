/*
 * Sets a fresh configuration directory, the application context and an analyzer, then runs as
 * superuser: a notifier plug-in entry is stored, wired into an alert action matching all policies,
 * and registered on an AlertTask. Two alerts are raised through AlertBehavior.Execute. The test
 * then checks the notifier's messages, the stored second alert, and the dismissal of both alerts.
 * The notifier reaches the test only through the static list.
 */
package com.ixderio.soapstation.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixderio.AccessControlState;
import com.ixderio.VectorOfString;
import com.ixderio.alert.plugin.IAlertNotifierPlugin;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.lg.agent.Analyzer;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.db.LGAlertSeverity;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.task.AlertTask;
import com.ixderio.util.Shared;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * An alert raised by an alert behavior's deferred action goes through the analyzer: the alert
 * notifier configured for every policy is called with it, and the alert is stored, where the
 * alert task reads and dismisses it.
 */
public class AlertRaiseTest {

	/**
	 * Static because the test never holds the notifier instance; the plug-in entry is given only
	 * its class name.
	 */
	static final List<String> itsNotified = new ArrayList<String>();

	/** An alert notifier that keeps the messages of the alerts it is given. */
	public static class Notifier implements IAlertNotifierPlugin {
		/**
		 * Appends each alert's message in arrival order, which the list-string assertion depends
		 * on.
		 */
		public void notify(IAlertNotifierContext context) throws Exception {
			itsNotified.add(context.getMessage());
		}
	}

	@Test
	public void raisedAlertIsNotifiedStoredAndDismissed() throws Exception {
		// A new temporary directory per run keeps entries from earlier runs out of the design
		// configuration.
		System.setProperty("com.ixderio.configDir", Files.createTempDirectory("alerts").toString());
		AppCtxBroker.init(SSTAppCtx.class, AppCtxBroker.SST_APP);
		AgentConfig.setAnalyzer(new Analyzer(true));
		// Ended in finally, so superuser rights do not outlast the test when an assertion fails.
		AccessControlState.startImpersonateSuperuser();
		try {
			AlertPluginConfigLC plugin = new AlertPluginConfigLC();
			plugin.setKeyName("notifier");
			plugin.setClassName(Notifier.class.getName());
			Shared.designConfigMgr().put(plugin);
			AlertActionConfig action = new AlertActionConfig();
			action.setJavaPluginLC(plugin);
			action.setPolicyMatchPolicy(AlertActionConfig.kPolicyMatchAll);
			AlertTask task = new AlertTask();
			task.addAlertAction(action);

			String[] keys = new String[2];
			for (int i = 0; i < 2; i++) {
				LGAlert alert = new LGAlert();
				alert.setSeverity(LGAlertSeverity.ALARM);
				alert.setActionMask(Long.valueOf(1L));
				alert.setMessage("endpoint down " + i);
				// Runs the deferred action synchronously with a null first argument; the key is
				// read only after run, once the alert has gone through.
				new AlertBehavior.Execute(null, alert).run();
				keys[i] = alert.getKeyID();
			}

			// Exact string comparison: alert 0 is raised first, so it must be notified first.
			assertEquals("[endpoint down 0, endpoint down 1]", itsNotified.toString());
			LGAlert stored = task.getAlert(keys[1]);
			assertEquals("endpoint down 1", stored.getMessage());
			// The stored copy must be marked as alerted and carry a positive occurrence time.
			assertTrue(stored._getHasBeenAlerted());
			assertTrue(stored._getTimeOccurred() > 0);

			// Both keys are dismissed in one call; only the first is checked for removal.
			task.dismissAlerts(new VectorOfString(java.util.Arrays.asList(keys)));
			assertNull(Shared.designConfigMgr().findByKey(keys[0]));
		} finally {
			AccessControlState.endImpersonate();
		}
	}
}
