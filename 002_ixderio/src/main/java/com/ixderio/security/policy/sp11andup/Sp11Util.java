/*
 * Maps a TokenInclusion value to its IncludeToken URI by appending the matching suffix to the
 * given namespace. For example, Never with namespace N gives N + "/IncludeToken/Never".
 */
package com.ixderio.security.policy.sp11andup;

import com.ixderio.security.plugin.TokenInclusion;

public class Sp11Util {
    public static String toIncludeToken(String namespaceURI, TokenInclusion tokenIncl) {
        if (tokenIncl == TokenInclusion.Always) {
            return namespaceURI + Sp11AndUpConstants.ALWAYS_SUFFIX;
        }
        else if (tokenIncl == TokenInclusion.AlwaysToRecipient) {
            return namespaceURI + Sp11AndUpConstants.ALWAYS_TO_RECIPIENT_SUFFIX;
        }
        else if (tokenIncl == TokenInclusion.Never) {
            return namespaceURI + Sp11AndUpConstants.NEVER_SUFFIX;
        }
        else if (tokenIncl == TokenInclusion.Once) {
            return namespaceURI + Sp11AndUpConstants.ONCE_SUFFIX;
        }
        else if (Sp12Constants.NAMESPACE_URI.equals(namespaceURI) && tokenIncl == TokenInclusion.AlwaysToInitiator) {
            return namespaceURI + Sp12Constants.ALWAYS_TO_INITIATOR_SUFFIX;
        }
        else {
            throw new IllegalArgumentException("namespaceURI:" + namespaceURI + " tokenIncl:" + tokenIncl);
        }
    }
}
