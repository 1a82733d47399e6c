/*
 * Issues and cancels SecurityContextTokens for WS-Trust processing, returning false when a request
 * is not for this provider. issue picks the WS-SC 1.3 or 1.0 constants from the requested token
 * type, builds a token with generated ids, serializes it, attaches the session key and stores it
 * in the distributed store until it expires. cancel deletes the stored token by its identifier and
 * marks the response as cancelled.
 */
package com.ixderio.security.wsc;

import com.ixderio.APIException;
import com.ixderio.security.wst.IStsProvider;
import com.ixderio.security.wst.WstRequestSecurityToken;
import com.ixderio.security.wst.WstRequestSecurityTokenResponse;
import com.ixderio.security.wst.WstRequestedSecurityToken;
import com.ixderio.security.wst.WstRequestedTokenCancelled;
import com.ixderio.security.wst.WstTrust;
import com.ixderio.soapstation.IntermediarySettings;
import com.ixderio.soapstation.security.KeyContainer;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.util.DomUtilInternal;

import javax.crypto.spec.SecretKeySpec;

import org.w3c.dom.Element;

public class SecureConversationStsProvider implements IStsProvider {
    public SecureConversationStsProvider() {
    }

    public boolean issue(IIssueContext context) throws APIException {
        WscConstants wscConstants;

        // Any other token type returns false before the RSTR is touched.
        if (Wsc13Constants.INSTANCE.getTokenType().equals(context.getTokenType())) {
            wscConstants = Wsc13Constants.INSTANCE;
        } else if (Wsc10Constants.INSTANCE.getTokenType().equals(context.getTokenType())) {
            wscConstants = Wsc10Constants.INSTANCE;
        } else {
            return false;
        }

        // The setting is in seconds, so it is multiplied by 1000; for example, 3600 gives now plus
        // 3,600,000 ms. The same value is used for the store entry below.
        long expirationTime = System.currentTimeMillis() + IntermediarySettings.SECURE_CONVERSATION_DURATION_SEC._getValue() * 1000;
        context.setTokenExpirationTime(expirationTime);

        WstRequestSecurityTokenResponse rstr = context.getRSTR();
        WstRequestSecurityToken rst = context.getRST();

        // The RST's context is copied to the RSTR.
        rstr.setContext(rst.getContext());

        WstRequestedSecurityToken rsToken = new WstRequestedSecurityToken(rst.getXmlns());

        SecurityContextToken sc = new SecurityContextToken(wscConstants.getNamespace());
        sc.setId(SSTSecurityUtil.generateGUID());
        sc.setIdentifier("urn:uudi" + SSTSecurityUtil.generateGUID());
        if (context.getAuthenticationToken() != null) {
            sc.setAuthenticationToken(context.getAuthenticationToken());
        }

        // serialize needs a parent node, so a throwaway element in a new document holds the
        // output; its first child is taken as the token element below.
        final Element dummyParent = DomUtilInternal.createDocument().createElement("dummy");
        sc.serialize(dummyParent);

        SecretKeySpec key = new SecretKeySpec(context.getSessionKey(), "SecurityContextToken");
        sc.setKeyContainer(new KeyContainer(key));

        // The store is keyed by the identifier, not the Id, and cancel deletes by that same
        // identifier.
        WstTrust.getDistributedStore().add(sc.getIdentifier(), expirationTime, sc);

        rsToken.setToken((Element) dummyParent.getFirstChild());
        rstr.setRequestedSecurityToken(rsToken);

        return true;
    }

    public boolean cancel(ICancelContext context) throws APIException {
        // Is it a SecurityContextToken?
        if (!(context.getSecurityToken() instanceof SecurityContextToken)) {
            return false;
        }

        SecurityContextToken securityContextToken = (SecurityContextToken) context.getSecurityToken();

        // This removes the entry that issue added under the same identifier.
        WstTrust.getDistributedStore().delete(securityContextToken.getIdentifier());

        // Update / add the RequestedTokenCancelled element in the RSTR, so we can report to the partner that the token was canceled.
        context.getRSTR().setRequestedTokenCancelled(new WstRequestedTokenCancelled(context.getRSTR().getXmlns()));

        return true;
    }
}
