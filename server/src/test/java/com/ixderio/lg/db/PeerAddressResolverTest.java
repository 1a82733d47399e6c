package com.ixderio.lg.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The peer address of server-side call data: the resolved name replaces it, the address as
 * received is kept as the original.
 */
public class PeerAddressResolverTest {

    @Test
    public void aServerSidePeerKeepsTheAddressAsReceived() throws Exception {
        CallDataStruct cds = new CallDataStruct();
        cds.itsPeerAddr = "LOCALHOST";
        cds.itsUpstreamInteraction = "upstream";
        PeerAddressResolver.resolvePeerAddress(cds);
        assertEquals("localhost", cds.itsPeerAddr);
        assertEquals("LOCALHOST", cds.itsOriginalPeerAddr);
    }
}
