/*
 * Creates an application whose connect heart beat watches one enabled endpoint prefix, and then
 * shuts an ApplicationMonitor down. After that the test marks the endpoint ALERT, stores it, and
 * dispatches a change event for the heart beat. The endpoint must still read ALERT afterwards, so
 * the dispatched change left the stored status alone.
 */
package com.ixderio.soapstation.monitoring;

import static org.junit.Assert.assertEquals;

import com.ixderio.AccessControlState;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.EndpointPrefix;
import com.ixderio.soapstation.db.HeartBeat;
import com.ixderio.soapstation.db.HeartBeatType;
import com.ixderio.soapstation.db.Status;
import com.ixderio.soapstation.task.ApplicationTask;
import com.ixderio.util.Shared;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * An application with a connect heart beat: once the monitor is shut down, a change of the heart
 * beat no longer reaches it, so its endpoint keeps the status it has.
 */
public class ApplicationMonitorTest {

    @After
    public void tearDown() {
        // Ends the superuser impersonation even when the test fails, so it does not carry over to
        // later tests on this thread.
        AccessControlState.endImpersonate();
    }

    @Test
    public void aHeartBeatChangedAfterShutdownLeavesTheEndpointStatus() throws Exception {
        System.setProperty("com.ixderio.configDir", Files.createTempDirectory("am").toString());
        AppCtxBroker.init(SSTAppCtx.class, AppCtxBroker.SST_APP);
        AccessControlState.startImpersonateSuperuser();
        Application app = new Application();
        app.setKeyName("Pinged");
        HeartBeat hb = new HeartBeat();
        hb.setType(HeartBeatType.CONNECT);
        hb.setFrequencySec(Integer.valueOf(3600));
        app.setHeartBeat(hb);
        EndpointPrefix epfx = new EndpointPrefix();
        epfx.setValue("http://127.0.0.1:9/orders");
        epfx.setEnabled(Boolean.TRUE);
        app.setEndpointPrefixes(new EndpointPrefix.VectorOf());
        app.getEndpointPrefixes().add(epfx);
        // createApplication returns a key; reading the application back by that key gives stored
        // objects whose key IDs the later lookups use.
        app = (Application) Shared.designConfigMgr().get(new ApplicationTask().createApplication(app));

        // The shutdown comes before the change, so the event below is dispatched with this monitor
        // already shut down.
        new ApplicationMonitor().shutdown();
        epfx = app.getEndpointPrefixes().typedGet(0);
        Status down = new Status();
        down.setCode(Status.ALERT);
        epfx.setStatus(down);
        Shared.designConfigMgr().put(epfx);
        // The heart beat is re-read from the store by key, so the change event carries the stored
        // object.
        CallbackDispatcher.getDefault().dispatchChanged(Shared.designConfigMgr().get(app.getHeartBeat().getKeyID()));

        assertEquals(Status.ALERT, ((EndpointPrefix) Shared.designConfigMgr().get(epfx.getKeyID())).getStatus().getCode());
    }
}
