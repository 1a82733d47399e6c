package com.ixderio.lg.interceptor.sdk.helpers;

import com.ixderio.lg.interceptor.sdk.ServerInteraction;

import javax.jms.Message;

/**
 * Reads the LG header and the producer's destination from the properties of a JMS message.
 */
public class InterHelpJms {

    /**
     * Returns whether the message carried an LG header with a flow.
     */
    public static boolean extractTransportHeaders(Message theMessage, ServerInteraction theServer) throws Exception {
        if (theMessage == null) {
            return false;
        }
        // An absent property gives null, which readHeader answers with false.
        return InterHelpBase.readHeader(theMessage.getStringProperty("LG_Header"), theServer);
    }

    public static void extractProducerPeerAddress(Message theMessage, ServerInteraction theServer) throws Exception {
        if (theMessage == null) {
            return;
        }
        // Set only when present, which keeps any earlier peer address. checkTrust compares the
        // asserted caller with it.
        String aPeer = theMessage.getStringProperty("LG_Header_Producer_PeerAddress");
        if (aPeer != null) {
            theServer.setPeerAddr(aPeer);
        }
    }
}
