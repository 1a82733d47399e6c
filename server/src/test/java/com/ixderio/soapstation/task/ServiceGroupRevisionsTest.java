package com.ixderio.soapstation.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixderio.AccessControlState;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.SvcGroupRevisions;
import com.ixderio.soapstation.db.SvcGroupType;
import com.ixderio.util.Shared;

import java.nio.file.Files;

import org.junit.Test;

public class ServiceGroupRevisionsTest {

    @Test
    public void revisionsAreFoundRenamedAndDeleted() throws Exception {
        System.setProperty("com.ixderio.configDir", Files.createTempDirectory("sg").toString());
        AppCtxBroker.init(SSTAppCtx.class, AppCtxBroker.SST_APP);
        AccessControlState.startImpersonateSuperuser();
        try {
            ServiceTask services = new ServiceTask();
            String first = null;
            for (String name : new String[] { "Quotes", "Orders" }) {
                SvcGroup group = new SvcGroup();
                group.setKeyName(name);
                group.setType(SvcGroupType.CLIENT_SERVER_IN);
                String key = services.addServiceGroup(group);
                services.activateServiceGroupRevision(key);
                if (first == null)
                    first = key;
            }
            assertEquals(2, services.getActiveOrMostRecentRevisions().size());
            System.out.println(Shared.designConfigMgr().get(first));
            String second = services.addServiceGroupRevision(first);
            SvcGroup rev = (SvcGroup) Shared.designConfigMgr().get(second);
            System.out.println(rev);
            rev.setKeyName("Quotes2");
            services.updateServiceGroup(rev);
            services.activateServiceGroupRevision(second);
            assertTrue(services.isServiceGroupActive(second));
            assertFalse(services.isServiceGroupActive(first));
            SvcGroupRevisions mgr = ((SvcGroup) Shared.designConfigMgr().get(second)).getRevisions();
            System.out.println(mgr);
            assertEquals(2, mgr.getRevisions().size());
            assertEquals(2, services.getActiveOrMostRecentRevisions().size());
            services.deleteServiceGroupRevisions(second);
            assertEquals(1, services.getActiveOrMostRecentRevisions().size());
            System.out.println(Shared.designConfigMgr().findInstancesOf(com.ixderio.config.BaseData.class).size());
        } finally {
            AccessControlState.endImpersonate();
        }
    }
}
