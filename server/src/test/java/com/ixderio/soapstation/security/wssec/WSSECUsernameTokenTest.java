/*
 * Builds three username tokens for one user from credentials that differ only in password, and
 * checks one unequal pair and one equal pair.
 */
package com.ixderio.soapstation.security.wssec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixderio.soapstation.security.SSTUserPassCredential;

import org.junit.Test;

/**
 * Username tokens are equal only when their passwords are equal too.
 */
public class WSSECUsernameTokenTest
{
    @Test
    public void tokensWithDifferentPasswordsDiffer()
    {
        WSSECUsernameToken right = new WSSECUsernameToken(new SSTUserPassCredential("bob", "secret", null));
        WSSECUsernameToken wrong = new WSSECUsernameToken(new SSTUserPassCredential("bob", "guess", null));
        // A separate instance with the same name and password, so equality must compare content
        // rather than identity.
        WSSECUsernameToken same = new WSSECUsernameToken(new SSTUserPassCredential("bob", "secret", null));

        assertFalse(right.equals(wrong));
        assertEquals(right, same);
    }
}
