/*
 * Stores one authentication provider and an ordered list of authorization providers as a
 * configuration record. Setters wrap the assignment in preSet/postSet, and getters call get()
 * first. Validation requires only the authentication provider. detailedDescription builds and
 * caches a one-line summary. requiresRoles and requiresIxderioRoles report whether any authorizer
 * needs roles. convertForRuntime turns schemas into plugin instances through SecurityPluginMgr,
 * filling a list of authenticators and a map from each authenticator to its authorizers, both
 * supplied by the caller.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.IAuthorizer;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.SecurityPluginMgr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AuthenticationSchema extends BaseData {

    protected AuthenticatorLC itsAuthenticationProvider;
    protected AuthorizerLC.VectorOf itsAuthorizationProviders;

    public static class VectorOf extends TypedVector<AuthenticationSchema> {
        //Do not mark as default constructor {}.
        public VectorOf() {}
        public VectorOf(int capacity) { super(capacity);}
        public VectorOf(Collection<? extends AuthenticationSchema> c) { super(c);}
        /**
         * Returns the element already typed, so callers need no cast.
         */
        public AuthenticationSchema typedGet(int index) {
            return get(index);
        }
    }

    public void setAuthenticationProvider(AuthenticatorLC authenticatorLC) throws APIException {
        preSet();
        this.itsAuthenticationProvider = authenticatorLC;
        postSet();
    }

    public void setAuthorizationProviders(AuthorizerLC.VectorOf authorizerLCVec) throws APIException {
        preSet();
        this.itsAuthorizationProviders = authorizerLCVec;
        postSet();
    }

    public AuthenticatorLC getAuthenticationProvider() throws APIException {
        get();
        return itsAuthenticationProvider;
    }

    public AuthorizerLC.VectorOf getAuthorizationProviders() throws APIException {
        get();
        return itsAuthorizationProviders;
    }

    /**
     * Only the authentication provider must be non-blank; a null or empty authorizer list passes
     * validation.
     */
    protected void subValidate(List<APIException> invalidObjs) throws APIException {
        Util.validateNotIsBlank(invalidObjs, this, "authenticationProvider", itsAuthenticationProvider, false);
    }

    // the detailed description will be cached and returned for any subsequent calls to this method
    protected transient String itsDetailedDescription;

    /**
     * Once built, the text is returned as is on every later call, and nothing in this class clears
     * it. For authenticator "Basic" with authorizers "A" and "B" it reads "Authenticator: Basic.
     * Authorizers: A, B". With only "A" it reads "Authorizer: A", and with none it stops at
     * "Authenticator: Basic. ".
     */
    public String detailedDescription() throws APIException {
        if (itsDetailedDescription != null)
            return itsDetailedDescription;
        int len = 512;
        final StringBuilder builder = new StringBuilder(len);
        synchronized (builder) {
            builder.append("Authenticator: ").append(getAuthenticationProvider().getKeyName()).append(". ");
            final AuthorizerLC.VectorOf authorizers = getAuthorizationProviders();
            int size = BaseUtil.size(authorizers);
            for (int i = 0; i < size; i++) {
                // The label is written only before the first name, and it is plural only when more
                // than one authorizer follows.
                if (i == 0)
                    builder.append("Authorizer").append(size > 1 ? "s" : "").append(": ");
                if (i > 0) builder.append(", ");
                builder.append(authorizers.typedGet(i).getKeyName());
            }
        }
        itsDetailedDescription = builder.toString();
        return itsDetailedDescription;
    }

    /**
     * Returns true at the first authorizer that SSTSecurityUtil reports as needing roles, and
     * false when the list has no authorizers.
     */
    public boolean requiresRoles() throws APIException {
        final AuthorizerLC.VectorOf authorizers = getAuthorizationProviders();
        int size = BaseUtil.size(authorizers);
        for (int i = 0; i < size; i++) {
            if (SSTSecurityUtil.requiresRoles(authorizers.typedGet(i)))
                return true;
        }
        return false;
    }

    /**
     * Schemas that are null or have no authentication provider add nothing. Authenticators are
     * appended in schema order. A map entry is made only when the schema has at least one
     * authorizer, and it maps to that schema's own authorizer list.
     */
    public static void convertForRuntime(final AuthenticationSchema.VectorOf schemaVec,
                                         final List<IAuthenticator> authenticators,
                                         final Map<IAuthenticator, List<IAuthorizer>> authzMap) throws APIException {
        Iterator iter = BaseUtil.iterator(schemaVec);
        while (iter.hasNext()) {
            final SecurityPluginMgr mgr = SecurityPluginMgr.getInstance();
            AuthenticationSchema schema = (AuthenticationSchema) iter.next();
            AuthenticatorLC authnLC = null;
            AuthorizerLC.VectorOf authzLCVec = null;
            // A new list for each schema keeps one schema's authorizers out of another's map
            // entry.
            final List<IAuthorizer> authzVec = new ArrayList<IAuthorizer>();
            if (schema != null) {
                authnLC = schema.getAuthenticationProvider();
                authzLCVec = schema.getAuthorizationProviders();
            }
            if (authnLC != null) {
                IAuthenticator authn = (IAuthenticator)mgr.getPlugin(authnLC);
                authenticators.add(authn);
                if (authzLCVec != null && !authzLCVec.isEmpty()) {
                    for (int ix = 0; ix < authzLCVec.size(); ix++) {
                        final IAuthorizer authz = (IAuthorizer) mgr.getPlugin(authzLCVec.typedGet(ix));
                        authzVec.add(authz);
                    }
                    // Map.put replaces any list already stored under an equal authenticator key.
                    authzMap.put(authn, authzVec);
                }
            }
        }
    }

    /**
     * Stops at the first schema that needs roles, and every element must be non-null.
     */
    public static boolean requiresIxderioRoles(List<AuthenticationSchema> authSchemas) throws APIException {
        int size = BaseUtil.size(authSchemas);
        for (int i = 0; i < size; i++) {
            if (authSchemas.get(i).requiresRoles())
                return true;
        }
        return false;
    }
}
