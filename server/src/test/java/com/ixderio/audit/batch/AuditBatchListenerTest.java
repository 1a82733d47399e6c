/*
 * Checks AuditBatchListener's wait against a failed commit. The server's application context is
 * started and the product settings are saved once as superuser, then a helper thread reports a
 * failed audit after 300 ms while the test thread waits. The wait must return false and end in
 * under 10 seconds.
 */
package com.ixderio.audit.batch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixderio.AccessControlState;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.IRequest;
import com.ixderio.intermediary.runtime.Reply;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.task.AdminTask;

import java.nio.file.Files;

import org.junit.Test;

/**
 * A call waiting for its synchronous audit hears a failed commit at once: the wait ends with
 * false, without waiting for the synchronous audit timeout (30 seconds).
 */
public class AuditBatchListenerTest {

    @Test
    public void aFailedAuditEndsTheWait() throws Exception {
        // The application context needs a config directory; a temporary one is created only when
        // none is set.
        if (System.getProperty("com.ixderio.configDir") == null) {
            System.setProperty("com.ixderio.configDir", Files.createTempDirectory("auditwait").toString());
        }
        AppCtxBroker.init(SSTAppCtx.class, AppCtxBroker.SST_APP);
        // The settings are saved as superuser, and the finally block ends the impersonation even
        // if saving fails.
        AccessControlState.startImpersonateSuperuser();
        try {
            AdminTask admin = new AdminTask();
            // Writes the settings back exactly as they were read.
            admin.updateProductSettings(admin.getProductSettings());
        } finally {
            AccessControlState.endImpersonate();
        }
        // A minimal call context, with no request, no reply and empty lifecycle hooks, is enough
        // to build the listener on.
        BusCtx call = new BusCtx(Object.class) {
            public IRequest getRequest() { return null; }
            public Reply getReply() { return null; }
            public void init() {}
            protected void doCallCompleted() {}
        };
        final AuditBatchListener listener = new AuditBatchListener(call, "call1");
        Thread commit = new Thread() {
            public void run() {
                try {
                    // The delay gives the test thread time to enter waitForAudit; an interrupt
                    // only shortens it.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                }
                // Reporting FALSE is the failed commit that must end the wait.
                listener.notifyAuditComplete(Boolean.FALSE);
            }
        };
        long start = System.currentTimeMillis();
        commit.start();
        assertFalse(listener.waitForAudit());
        long waited = System.currentTimeMillis() - start;
        // 10 seconds is well below the 30-second timeout, so passing shows that the notice ended
        // the wait; the measured time is the failure message.
        assertTrue("waited " + waited + " ms", waited < 10000);
        // Waits for the helper thread so that it does not outlive the test.
        commit.join();
    }
}
