package com.ixderio.lg.interceptor.sdk.helpers;

import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Writes and reads the LG header, which carries the flow of a client interaction to the server
 * interaction of the node it calls. The header is a list of name=value pairs separated by ';',
 * values URL-encoded: flow (flow ID), chain (the client's interaction ID), op (the client's
 * operation ID), self (the client's node) and mf.NAME for each flow field. Within a trust zone
 * the user travels too: sec (the user), ts (the time) and trust (their proof, see InterHelpTrust).
 */
public class InterHelpBase {

    /** The LG header's name as a transport header, lower case. */
    public static final String LG_TRANSPORT_LC = "lg_header";

    public static String writeHeader(ClientInteraction theClient) throws Exception {
        return writeHeader(theClient, false);
    }

    /**
     * Returns the LG header for the client interaction; the user is asserted only inTrustZone.
     */
    public static String writeHeader(ClientInteraction theClient, boolean inTrustZone) throws Exception {
        // append leaves out pairs with a null value, so the reader sees them as absent (null).
        StringBuilder aHeader = new StringBuilder(256);
        append(aHeader, "flow", theClient.getFlowID());
        append(aHeader, "chain", theClient.getInteractionID());
        append(aHeader, "op", theClient.getOpID());
        append(aHeader, "self", theClient.getSelfAddr());
        if (inTrustZone && theClient.getSecurityID() != null) {
            // One time serves both the token and ts, so the receiver recomputes the token from the
            // same input.
            long aTime = System.currentTimeMillis();
            String aToken = InterHelpTrust.computeToken(theClient.getSecurityID(), theClient.getSelfAddr(), aTime);
            // Without a trust zone key no token comes back, and the user is not sent at all rather
            // than sent unproven.
            if (aToken != null) {
                append(aHeader, "sec", theClient.getSecurityID());
                append(aHeader, "ts", Long.toString(aTime));
                append(aHeader, "trust", aToken);
            }
        }
        Map<String, String> aFlowFields = theClient.getFlowFields();
        if (aFlowFields != null) {
            for (Map.Entry<String, String> anEntry : aFlowFields.entrySet()) {
                // Key "orderId" becomes the pair name "mf.orderId"; readHeader strips the prefix
                // again.
                append(aHeader, "mf." + anEntry.getKey(), anEntry.getValue());
            }
        }
        return aHeader.toString();
    }

    private static void append(StringBuilder theHeader, String theName, String theValue)
        throws UnsupportedEncodingException {
        if (theValue == null) {
            return;
        }
        if (theHeader.length() > 0) {
            theHeader.append(';');
        }
        // Encoding escapes ';' and '=', so "a;b" travels as "a%3Bb" and cannot split a pair.
        theHeader.append(URLEncoder.encode(theName, "UTF-8")).append('=').append(URLEncoder.encode(theValue, "UTF-8"));
    }

    /**
     * Puts the server interaction into the flow that the header names. Returns false, leaving
     * the interaction as it was, when the header names no flow.
     */
    public static boolean readHeader(String theHeader, ServerInteraction theServer) throws Exception {
        if (theHeader == null) {
            return false;
        }
        String aFlowID = null;
        String aChain = null;
        String anOp = null;
        String aSelf = null;
        String aSec = null;
        String aTime = null;
        String aToken = null;
        for (String aPair : theHeader.trim().split(";")) {
            int anEq = aPair.indexOf('=');
            // Skips pairs without '=' or with an empty name. The value runs from the first '=' to
            // the end.
            if (anEq <= 0) {
                continue;
            }
            String aName = URLDecoder.decode(aPair.substring(0, anEq), "UTF-8");
            String aValue = URLDecoder.decode(aPair.substring(anEq + 1), "UTF-8");
            // A name given twice keeps the last value.
            if (aName.equals("flow")) {
                aFlowID = aValue;
            } else if (aName.equals("chain")) {
                aChain = aValue;
            } else if (aName.equals("op")) {
                anOp = aValue;
            } else if (aName.equals("self")) {
                aSelf = aValue;
            } else if (aName.equals("sec")) {
                aSec = aValue;
            } else if (aName.equals("ts")) {
                aTime = aValue;
            } else if (aName.equals("trust")) {
                aToken = aValue;
            } else if (aName.startsWith("mf.")) {
                theServer.setMsgField(aName.substring(3), aValue, true);
            }
        }
        if (aFlowID == null) {
            return false;
        }
        theServer.setFlowID(aFlowID);
        // The client's interaction ID serves as both the chain ID and the upstream interaction ID.
        theServer.setChainID(aChain);
        theServer.setUpstreamInteractionID(aChain);
        theServer.setUpstreamOpID(anOp);
        // The assertion needs all three of sec, ts and trust, while self may be missing. It is
        // only stored here, not checked.
        if (aSec != null && aTime != null && aToken != null) {
            try {
                theServer.setTrustAssertion(aSec, aSelf, Long.parseLong(aTime), aToken);
            } catch (NumberFormatException e) {
                // an assertion without a valid time is not taken
            }
        }
        theServer.setHasHeaders(true);
        return true;
    }
}
