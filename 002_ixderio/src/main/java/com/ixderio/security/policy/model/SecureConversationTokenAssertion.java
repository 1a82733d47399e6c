/*
 * Models a token assertion for a security context token and the bootstrap exchange that obtains
 * it. The constructor fixes the token description and resolver, and setters fill in the issuer
 * endpoint, the cancel flag, the bootstrap WS-Policy and the WS-SecureConversation and WS-Trust
 * constant sets. The bootstrap WS-Policy is turned into two SecurityPolicy objects on first
 * request, one for the outgoing request and one for the incoming reply, and each is cached. The
 * token-assertion and binding-type helpers both read from the request-side policy.
 */
package com.ixderio.security.policy.model;

import com.ixderio.APIException;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.security.plugin.ITokenAssertion;
import com.ixderio.security.plugin.SecurityBindingType;
import com.ixderio.security.plugin.TokenInclusion;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.security.policy.SecurityPolicyFactory;
import com.ixderio.security.wsc.WscConstants;
import com.ixderio.security.wst.WstConstants;
import com.ixderio.soapstation.security.SecurityConstants;
import com.ixderio.wsa.EndpointReference;

public class SecureConversationTokenAssertion extends BaseTokenAssertion
{
    private EndpointReference itsIssuerAddress;
    private boolean itMustNotSendCancel;
    private WspPolicy itsBoostrapPolicy;
    private WstConstants itsWstConstants;
    private WscConstants itsWscConstants;
    /**
     * Built lazily from itsBoostrapPolicy and kept afterwards; setBoostrapPolicy does not clear
     * this or the reply policy, so the bootstrap policy must be set before either getter first
     * runs.
     */
    private SecurityPolicy itsBoostrapRequestSecurityPolicy;
    private SecurityPolicy itsBoostrapReplySecurityPolicy;

    public SecureConversationTokenAssertion(TokenType type, TokenInclusion tokenInclusion)
    {
        // Each assertion gets its own SecurityContextTokenResolver, and its description is always
        // the security context token constant.
        super(type, SecurityConstants.SECURITY_CONTEXT_TOKEN_TD, tokenInclusion, new SecurityContextTokenResolver());
    }

    public EndpointReference getIssuerAddress()
    {
        return itsIssuerAddress;
    }

    public void setIssuerAddress(EndpointReference issuerAddress)
    {
        itsIssuerAddress = issuerAddress;
    }

    public boolean getMustNotSendCancel()
    {
        return itMustNotSendCancel;
    }

    public void setMustNotSendCancel(boolean mustNotSendCancel)
    {
        itMustNotSendCancel = mustNotSendCancel;
    }

    public WspPolicy getBoostrapPolicy()
    {
        return itsBoostrapPolicy;
    }

    public void setBoostrapPolicy(WspPolicy boostrapPolicy)
    {
        itsBoostrapPolicy = boostrapPolicy;
    }

    /**
     * Synchronized on this assertion so concurrent first calls build one request policy, not two.
     * With no bootstrap policy it returns null and caches nothing, so a later call can still build
     * a policy.
     */
    public synchronized SecurityPolicy getBoostrapRequestSecurityPolicy() throws APIException
    {
        if (itsBoostrapPolicy == null)
            return null;

        if (itsBoostrapRequestSecurityPolicy == null)
        {
            itsBoostrapRequestSecurityPolicy = SecurityPolicyFactory.create(itsBoostrapPolicy,
                    MessageDirectionAndType.OutgoingRequest);
        }
        return itsBoostrapRequestSecurityPolicy;
    }

    /**
     * Same lazy pattern as the request getter, but the policy is built for the IncomingReply
     * direction and cached in its own field.
     */
    public synchronized SecurityPolicy getBoostrapReplySecurityPolicy() throws APIException
    {
        if (itsBoostrapPolicy == null)
            return null;

        if (itsBoostrapReplySecurityPolicy == null)
        {
            itsBoostrapReplySecurityPolicy = SecurityPolicyFactory.create(itsBoostrapPolicy,
                    MessageDirectionAndType.IncomingReply);
        }
        return itsBoostrapReplySecurityPolicy;
    }

    public WstConstants getWstConstants()
    {
        return itsWstConstants;
    }

    public void setWstConstants(WstConstants wstConstants)
    {
        itsWstConstants = wstConstants;
    }

    public WscConstants getWscConstants()
    {
        return itsWscConstants;
    }

    public void setWscConstants(WscConstants wscConstants)
    {
        itsWscConstants = wscConstants;
    }

    /**
     * Reads the request-side policy, so it may build and cache that policy on first use; returns
     * null when no bootstrap policy is set.
     */
    public ITokenAssertion[] getBoostrapPolicyTokenAssertions() throws Exception
    {
        SecurityPolicy securityPolicy = getBoostrapRequestSecurityPolicy();
        if (securityPolicy == null)
            return null;

        return securityPolicy.getTokenAssertions();
    }

    /**
     * Like the token-assertion helper, this takes the binding type from the request-side policy,
     * not the reply-side one.
     */
    public SecurityBindingType getBoostrapPolicyBindingType() throws Exception
    {
        SecurityPolicy securityPolicy = getBoostrapRequestSecurityPolicy();
        if (securityPolicy == null)
            return null;

        return securityPolicy.getBindingType();
    }

    protected String doToString()
    {
        StringBuilder sb = new StringBuilder(128);

        sb.append("SecureConversationToken Assertion:");
        // The inherited toString(StringBuilder) appends the shared token fields between the header
        // and the version lines.
        toString(sb);
        // Each version line is added only when its constant set has been assigned.
        if (itsWscConstants != null)
            sb.append("\n  WS-SecureConversation version: ").append(itsWscConstants.getName());

        if (itsWstConstants != null)
            sb.append("\n  WS-Trust version: ").append(itsWstConstants.getName());

        return sb.toString();
    }
}
