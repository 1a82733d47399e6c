package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.catalog.Message;

/**
 * Carries two flags for handlers: whether this is a real policy violation, and whether it should
 * still be logged.
 */
public class PolicyViolationException extends APIException {
    private boolean itIsSecurityPolicyViolation;
    private boolean itShouldBeLogged;

    // Returns true if this PolicyViolationException is an actual policy violation
    // and false means either, it was eg a transient violation (while gathering of
    // data - like validating credential in a chain, going thru OCSP etc) or it
    // is not a violation at all (eg. it establishes only data for preauth etc).
    public boolean getIsSecurityPolicyViolation() {
        return itIsSecurityPolicyViolation;
    }

    public boolean getShouldBeLogged() {
        return itShouldBeLogged;
    }

    //Used if we want to suppress logging of this message later on.
    public void setShouldBeLogged(boolean shouldBeLogged) {
        itShouldBeLogged = shouldBeLogged;
    }

    public PolicyViolationException(Message msg, boolean isSecurityPolicyViolation) {
        super(msg);
        itIsSecurityPolicyViolation = isSecurityPolicyViolation;
        // Logging is on by default; only setShouldBeLogged turns it off.
        itShouldBeLogged = true;
    }

    public PolicyViolationException(Message msg, Object[] parms, boolean isSecurityPolicyViolation) {
        super(msg, parms);
        itIsSecurityPolicyViolation = isSecurityPolicyViolation;
        itShouldBeLogged = true;
    }
}
