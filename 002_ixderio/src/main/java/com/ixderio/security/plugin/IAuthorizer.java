package com.ixderio.security.plugin;

import java.util.List;

/**
 * A security plug-in that decides whether an authenticated principal may make a call.
 */
public interface IAuthorizer extends ISecurityPlugin
{
    /** What an authorizer tells about itself. */
    public interface IProvideMetadataContext
    {
        /**
         * The principal types this authorizer can decide for.
         */
        void setPrincipalTypes(String[] principalTypes);
    }

    /** A request to authorize. */
    public interface IAuthorizeContext
    {
        IAuthenticationToken getAuthenticationToken();

        IClientCallContext getClientCallContext();

        IReadOnlyMessage getMessage();

        /** The roles the access point allows. */
        List<IRole> getRecommendedRoles() throws Exception;

        /**
         * Sets an outcome with a single role.
         */
        void setAuthorizationToken(IAuthorizationToken authZToken);

        /**
         * Sets an outcome with several roles.
         */
        void setAuthorizationToken2(IAuthorizationToken2 authZToken2);
    }

    void provideMetadata(IProvideMetadataContext context);

    /**
     * The authorizer reports its decision by setting one of the authorization tokens on the
     * context.
     */
    void authorize(IAuthorizeContext context) throws Exception;
}
