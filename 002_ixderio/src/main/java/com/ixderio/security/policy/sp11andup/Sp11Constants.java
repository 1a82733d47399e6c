/*
 * Binds the shared assertion names to the WS-SecurityPolicy 1.1 namespace and adds the Trust10 and
 * SC10 context token names.
 */
package com.ixderio.security.policy.sp11andup;

public interface Sp11Constants extends Sp11AndUpConstants {
    public static final String NAMESPACE_URI = "http://schemas.xmlsoap.org/ws/2005/07/securitypolicy";

    public static final String TRUST10 = "Trust10";
    public static final String SC10_SECURITY_CONTEXT_TOKEN = "SC10SecurityContextToken";
}
