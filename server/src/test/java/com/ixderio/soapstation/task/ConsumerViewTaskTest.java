/*
 * Creates two activated service groups, each with one Access Point whose security contract either
 * lists a credential collector or lists none. It then reads all service groups through a consumer
 * view built for a credential with both parts null, and checks that only the group without a
 * collector comes back. addGroup does its work under the superuser impersonation that the test
 * starts first and ends in finally. Any other groups the store holds are dropped before the
 * comparison.
 */
package com.ixderio.soapstation.task;

import static org.junit.Assert.assertEquals;

import com.ixderio.APICredential;
import com.ixderio.AccessControlState;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.AccessPointSecurityBehavior;
import com.ixderio.soapstation.db.AccessPointSecurityContract;
import com.ixderio.soapstation.db.CredentialCollectorLC;
import com.ixderio.soapstation.db.HttpTransport;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.SvcGroupType;
import com.ixderio.soapstation.db.SvcNodeType;
import com.ixderio.soapstation.db.WsdlBinding;
import com.ixderio.util.Shared;

import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/**
 * The consumer view lists to a caller it cannot sign in only the Access Points open to everyone.
 */
public class ConsumerViewTaskTest {

    /** A service group, activated, with one Access Point; with credentials, it asks its callers for them. */
    private static String addGroup(String name, boolean credentials) throws Exception {
        ServiceTask services = new ServiceTask();
        SvcGroup group = new SvcGroup();
        group.setKeyName(name);
        group.setType(SvcGroupType.CLIENT_SERVER_IN);
        // The returned ID keys the group in the design store; it is used to activate the group
        // and, below, to link the Access Point to the stored group.
        String id = services.addServiceGroup(group);
        services.activateServiceGroupRevision(id);

        AccessPointSecurityContract contract = new AccessPointSecurityContract();
        // A contract with at least one collector provider stands for an Access Point that asks for
        // credentials; without one the providers list is never set.
        if (credentials) {
            contract.setCredColProviders(new CredentialCollectorLC.VectorOf());
            contract.getCredColProviders().add(new CredentialCollectorLC());
        }
        AccessPointSecurityBehavior security = new AccessPointSecurityBehavior();
        security.setSecurityContract(contract);
        AccessPointNode ap = new AccessPointNode();
        ap.setKeyName(name + "AP");
        ap.setSvcNodeType(SvcNodeType.ACCESS_POINT);
        ap.setUniqueKey(name + "AP");
        ap.setPriority(Integer.valueOf(1));
        ap.setTransport(new HttpTransport());
        ap.setWsdlBinding(new WsdlBinding());
        // The Access Point is linked to the stored group, read back by its ID, and not to the
        // local instance built above.
        ap.setSvcGroup((SvcGroup) Shared.designConfigMgr().get(id));
        ap.setBehaviors(new NodeBehavior.VectorOf());
        ap.getBehaviors().add(security);
        // The Access Point is written straight into the design config manager, not through a task.
        Shared.designConfigMgr().put(ap);
        return id;
    }

    @Test
    public void aCallerWithoutNameSeesOnlyPublicAccessPoints() throws Exception {
        System.setProperty("com.ixderio.configDir", Files.createTempDirectory("cv").toString());
        // The app context and superuser impersonation must be in place before the tasks run; the
        // finally block ends the impersonation even when an assert fails.
        AppCtxBroker.init(SSTAppCtx.class, AppCtxBroker.SST_APP);
        AccessControlState.startImpersonateSuperuser();
        try {
            String open = addGroup("Open", false);
            String closed = addGroup("Closed", true);
            Set<String> listed = new TreeSet<String>();
            // A credential with a null name and a null password stands for a caller who cannot
            // sign in.
            for (SvcGroup group : new ConsumerViewTask(new APICredential(null, null)).getAllServiceGroups())
                listed.add(group.getKeyID());
            // Keeping only the two IDs made here shuts out unrelated groups. The TreeSet prints in
            // sorted order, so the single open group gives "[id]".
            listed.retainAll(java.util.Arrays.asList(open, closed));
            assertEquals("[" + open + "]", listed.toString());
        } finally {
            AccessControlState.endImpersonate();
        }
    }
}
