package com.ixderio.lg.interceptor.sdk.helpers;

import com.ixderio.APIException;
import com.ixderio.lg.agent.IAnalyzer;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.TrustZone;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The user that a node of the same trust zone asserts in the LG header. The assertion's proof is
 * an HMAC-SHA256, keyed with the trust zone's hashed trust key, of the user, the asserting node
 * and the time. The receiving node accepts the user only when the proof matches its own trust
 * zone's key, the assertion is no older than the zone's trust interval (seconds, when set) and,
 * when the zone checks the caller's address, the asserting node is the peer of the call.
 */
public class InterHelpTrust {

    private static TrustZone currentTrustZone() throws APIException {
        IAnalyzer anAnalyzer = AgentConfig.getAnalyzer();
        if (anAnalyzer == null || anAnalyzer.getConfig() == null) {
            return null;
        }
        return anAnalyzer.getConfig().getTrustZone();
    }

    /**
     * The proof of the assertion, or null when this node has no trust zone key.
     */
    static String computeToken(String theSecurityID, String theCaller, long theTime) throws Exception {
        TrustZone aZone = currentTrustZone();
        String aKey = aZone == null ? null : aZone._getHashedTrustKey();
        if (aKey == null) {
            return null;
        }
        Mac aMac = Mac.getInstance("HmacSHA256");
        aMac.init(new SecretKeySpec(aKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // Newlines keep the parts apart, so ("ab","c") and ("a","bc") hash differently. A null
        // caller goes in as "null" on both sides.
        byte[] aDigest = aMac.doFinal((theSecurityID + '\n' + theCaller + '\n' + theTime).getBytes(StandardCharsets.UTF_8));
        StringBuilder aHex = new StringBuilder(aDigest.length * 2);
        for (byte aByte : aDigest) {
            // Lower-case hex, two digits per byte: 64 characters for the 32-byte digest.
            aHex.append(Character.forDigit((aByte >> 4) & 0xf, 16)).append(Character.forDigit(aByte & 0xf, 16));
        }
        return aHex.toString();
    }

    /**
     * Checks the user asserted in the interaction's LG header; when it holds, the user becomes
     * the interaction's security ID. Returns false for no or a failing assertion.
     */
    public static boolean checkTrust(ServerInteraction theServer) throws Exception {
        String aToken = theServer.getAssertionToken();
        if (aToken == null || theServer.getAssertedSecurityID() == null) {
            return false;
        }
        TrustZone aZone = currentTrustZone();
        if (aZone == null) {
            return false;
        }
        // Recomputed with this node's key, so a sender holding another key fails to match.
        String anExpected = computeToken(theServer.getAssertedSecurityID(), theServer.getAssertedCaller(),
                theServer.getAssertionTime());
        // isEqual compares the whole arrays rather than stopping at the first differing byte.
        if (anExpected == null || !MessageDigest.isEqual(anExpected.getBytes(StandardCharsets.UTF_8),
                aToken.getBytes(StandardCharsets.UTF_8))) {
            return false;
        }
        int anInterval = aZone._getTrustInterval();
        // Zero or less means no limit. Math.abs also lets a time up to the interval ahead of this
        // clock pass, and 300 allows 300000 ms. 1000L keeps the product from overflowing int.
        if (anInterval > 0 && Math.abs(System.currentTimeMillis() - theServer.getAssertionTime()) > anInterval * 1000L) {
            return false;
        }
        if (aZone._getMustCheckCallerAddress()
                && (theServer.getAssertedCaller() == null || !theServer.getAssertedCaller().equals(theServer.getPeerAddr()))) {
            return false;
        }
        // Reached only when every check passed; on any failure the security ID stays as it was.
        theServer.setSecurityID(theServer.getAssertedSecurityID());
        return true;
    }
}
