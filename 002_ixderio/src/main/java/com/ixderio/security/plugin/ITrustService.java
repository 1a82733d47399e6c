package com.ixderio.security.plugin;

/**
 * A security plug-in that decides whether a certificate is trusted.
 */
public interface ITrustService extends ISecurityPlugin
{
    /** A key to verify. */
    public interface IVerifyTrustContext
    {
        IKeyContainer getKeyContainer();
    }

    /**
     * This returns nothing, so distrust can only be signaled by an exception.
     */
    void verifyTrust(IVerifyTrustContext aContext) throws Exception;
}
