/*
 * Tests write a header from a client interaction with InterHelpBase.writeHeader, read it into a
 * server interaction with readHeader, and check which flow data the server takes over.
 * Interactions are reached through static get methods, so endInteractions ends any that are still
 * open after each test; this keeps one test's interactions out of the next.
 */
package com.ixderio.lg.interceptor.sdk.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;

import org.junit.After;
import org.junit.Test;

/**
 * The LG header carries the flow of a client interaction to the server interaction of the node
 * it calls.
 */
public class InterHelpBaseTest {

    @After
    public void endInteractions() {
        ClientInteraction aClient = ClientInteraction.get();
        if (aClient != null) {
            aClient.end();
        }
        ServerInteraction aServer = ServerInteraction.get(null);
        if (aServer != null) {
            aServer.end();
        }
    }

    @Test
    public void headerPutsTheServerIntoTheClientsFlow() throws Exception {
        // The assertions below expect the reading server to end up with this upstream's flow ID,
        // which can reach it only through the header string.
        ServerInteraction anUpstream = ServerInteraction.create();
        ClientInteraction aClient = ClientInteraction.create(null, null);
        // The op ID holds ';' and '=', and the flow field value holds a space; the assertions
        // check that both come back unchanged.
        aClient.setOpID("op;1=x");
        aClient.setFlowField("customer", "a b");
        aClient.setSecurityID("alice");
        String aHeader = InterHelpBase.writeHeader(aClient);
        // Client and upstream are ended before the reading server is created, so the header string
        // is the only link left to them.
        aClient.end();
        anUpstream.end();

        ServerInteraction aServer = ServerInteraction.create();
        assertTrue(InterHelpBase.readHeader(aHeader, aServer));
        assertTrue(aServer.getHasHeaders());
        assertEquals(anUpstream.getFlowID(), aServer.getFlowID());
        assertEquals(aClient.getInteractionID(), aServer.getUpstreamInteractionID());
        assertEquals("op;1=x", aServer.getUpstreamOpID());
        assertEquals("a b", aServer.getFlowFields().get("customer"));
        // outside a trust zone the user does not travel
        assertNull(aServer.getAssertedSecurityID());
    }

    @Test
    public void headerWithoutFlowLeavesTheServerAlone() throws Exception {
        ServerInteraction aServer = ServerInteraction.create();
        String aFlow = aServer.getFlowID();
        // This header has chain and op parts but no flow, so readHeader returns false and the
        // server keeps its own flow ID and has no upstream interaction.
        assertFalse(InterHelpBase.readHeader("chain=c1;op=o1", aServer));
        assertFalse(aServer.getHasHeaders());
        assertEquals(aFlow, aServer.getFlowID());
        assertNull(aServer.getUpstreamInteractionID());
    }
}
