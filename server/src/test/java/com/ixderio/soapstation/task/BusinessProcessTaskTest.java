/*
 * Creates a business process with the user-defined state Paid and stores a holder for a node/svc
 * path. An elapsed-time mapping then ties that holder to the state. Updating the process's states
 * with an empty states object must remove the mapping, leaving the store with no
 * RelativeTimeAssignment at all. setUp gives each test a new temporary config directory and
 * superuser impersonation, and tearDown ends the impersonation.
 */
package com.ixderio.soapstation.task;

import static org.junit.Assert.assertEquals;

import com.ixderio.AccessControlState;
import com.ixderio.VectorOfString;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.lg.server.task.to.BusinessProcessStatesTO;
import com.ixderio.lg.server.task.to.BusinessProcessTO;
import com.ixderio.lg.server.task.to.ElapsedTimeMappingTO;
import com.ixderio.lg.server.task.to.UserDefinedStateTO;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.db.RelativeTimeAssignment;
import com.ixderio.util.Shared;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A business process with a user-defined state that an object is mapped to (not globally): the
 * mapping goes when the states are updated without that state.
 */
public class BusinessProcessTaskTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("com.ixderio.configDir", Files.createTempDirectory("bp").toString());
        AppCtxBroker.init(SSTAppCtx.class, AppCtxBroker.SST_APP);
        // The impersonation lasts until tearDown, so the task calls and the direct store access
        // below run as superuser.
        AccessControlState.startImpersonateSuperuser();
    }

    @After
    public void tearDown() {
        AccessControlState.endImpersonate();
    }

    @Test
    public void aDroppedStateTakesItsMappingsAlong() throws Exception {
        BusinessProcessTask task = new BusinessProcessTask();
        BusinessProcessTO to = new BusinessProcessTO();
        to.setName("Orders");
        String bp = task.addBusinessProcess(to);
        UserDefinedStateTO state = new UserDefinedStateTO();
        state.setName("Paid");
        task.updateUserDefinedState(bp, state);
        IDObjectHolder site = new IDObjectHolder();
        site.setPath(VectorOfString.create("node", "svc"));
        String siteKey = Shared.designConfigMgr().put(site);
        ElapsedTimeMappingTO mapping = new ElapsedTimeMappingTO();
        // The mapping is tied to this process's key rather than being global, which is the case
        // under test.
        mapping.setStateOwnerID(bp);
        mapping.setStateName("Paid");
        mapping.setNGSOID(siteKey);
        task.addElapsedTimeMapping(mapping);
        // Confirms the mapping exists before the update, so the zero count at the end is the work
        // of updateStates.
        assertEquals(1, task.enumElapsedTimeMappings(siteKey).size());

        task.updateStates(bp, new BusinessProcessStatesTO());

        assertEquals(0, Shared.designConfigMgr().find(new RelativeTimeAssignment()).size());
    }
}
