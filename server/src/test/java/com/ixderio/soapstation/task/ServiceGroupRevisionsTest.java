/*
 * Takes one service group through its revision life cycle under superuser impersonation. The first
 * revision is added and activated; a second is added from it, renamed with updateServiceGroup and
 * activated; then both are deleted. After each step the test reads the group back from the design
 * store and checks the shared revisions record: its count, which revision is active, and which IDs
 * getActiveOrMostRecentRevisions returns. The last check is that deleting the final revision also
 * removes the revisions record.
 */
package com.ixderio.soapstation.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixderio.AccessControlState;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.SvcGroupType;
import com.ixderio.util.Shared;

import java.nio.file.Files;

import org.junit.Test;

/**
 * The revisions of a service group are a record of their own that each revision points to: a new
 * revision is renamed as SSTClient renames it (updateServiceGroup, which leaves the revision links
 * unset), activated in place of the first, and the revisions are deleted one by one.
 */
public class ServiceGroupRevisionsTest {

    @Test
    public void aRevisionIsRenamedActivatedAndDeleted() throws Exception {
        System.setProperty("com.ixderio.configDir", Files.createTempDirectory("sg").toString());
        AppCtxBroker.init(SSTAppCtx.class, AppCtxBroker.SST_APP);
        AccessControlState.startImpersonateSuperuser();
        try {
            ServiceTask services = new ServiceTask();
            SvcGroup group = new SvcGroup();
            group.setKeyName("Quotes");
            group.setType(SvcGroupType.CLIENT_SERVER_IN);
            String first = services.addServiceGroup(group);
            services.activateServiceGroupRevision(first);

            // The new revision gets its own key ID, and it is read back so that the rename works
            // on the stored instance.
            String second = services.addServiceGroupRevision(first);
            SvcGroup rev = (SvcGroup) Shared.designConfigMgr().get(second);
            rev.setKeyName("Quotes2");
            services.updateServiceGroup(rev);
            // Activating the second revision must leave the first inactive, as the asserts below
            // check.
            services.activateServiceGroupRevision(second);

            SvcGroup read = (SvcGroup) Shared.designConfigMgr().get(second);
            assertEquals("Quotes2", read.getKeyName());
            assertEquals(2, read.getRevisions().getRevisions().size());
            assertEquals(second, read.getRevisions().getActiveRevision().getKeyID());
            assertTrue(services.isServiceGroupActive(second));
            assertFalse(services.isServiceGroupActive(first));
            // With two revisions of one group, only the active one is listed.
            assertEquals("[" + second + "]", keys(services.getActiveOrMostRecentRevisions()));

            // Deleting the inactive first revision leaves the record holding only the second.
            services.deleteServiceGroup(first);
            assertEquals(1, ((SvcGroup) Shared.designConfigMgr().get(second)).getRevisions().getRevisions().size());
            services.deleteServiceGroup(second);
            assertEquals(0, services.getActiveOrMostRecentRevisions().size());
            // The record's key comes from the copy read before the deletes, because no revision is
            // left to read it from.
            assertNull(Shared.designConfigMgr().findByKey(read.getRevisions().getKeyID()));
        } finally {
            AccessControlState.endImpersonate();
        }
    }

    /**
     * Joins the key IDs as "[a, b]". A separator is added only once the builder holds more than
     * the opening bracket, so the text grows from "[" to "[k1" to "[k1, k2]".
     */
    private static String keys(SvcGroup.VectorOf groups) throws Exception {
        StringBuilder sb = new StringBuilder("[");
        for (SvcGroup g : groups)
            sb.append(sb.length() > 1 ? ", " : "").append(g.getKeyID());
        return sb.append(']').toString();
    }
}
