/*
 * Guards deletion of an authentication provider configuration. doCanDelete first runs the parent
 * check, then throws SP_CANNOT_REMOVE_SP_REFERENCES_EXIST if the provider is still referenced.
 * References are checked in this order: consumer consoles, roles, contact settings, access point
 * security behaviors, and the SAML issuer's list of authentication providers. The first match
 * throws, so the message names only one referrer.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.contact.db.ContactSettings;
import com.ixderio.soapstation.security.samlissuer.SAMLIssuerAuthenticator;

import java.util.Collection;

public class AuthenticatorLC extends SecurityPluginLC {

    public static class VectorOf extends TypedVector<AuthenticatorLC> {
        //Do not mark as default constructor {}.
        public VectorOf() {}
        public VectorOf(int capacity) { super(capacity);}
        public VectorOf(Collection<? extends AuthenticatorLC> c) { super(c);}
        public AuthenticatorLC typedGet(int index) {
            return get(index);
        }
    }

    /*
     * must override this method to prevent usages by the following:
     *  - ConsumerConsole
     *  - SSTRole
     *  - ContactSettings
     *  - AccessPointSecurityBehavior
     *  - SAMLIssuerAuthenticator
     */
    protected void doCanDelete() throws APIException {
        super.doCanDelete();

        // inUseBy yields a referencing object, or a blank value when none refers to this provider.
        BaseData invalidObj = inUseBy(ConsumerConsole.class);
        if (!Util.isBlank(invalidObj)) {
            throw new APIException(SecurityMessages.SP_CANNOT_REMOVE_SP_REFERENCES_EXIST,
                                   new Object[] {getKeyName(), invalidObj.getKeyName()});
        }

        invalidObj = inUseBy(SSTRole.class);
        if (!Util.isBlank(invalidObj)) {
            throw new APIException(SecurityMessages.SP_CANNOT_REMOVE_SP_REFERENCES_EXIST,
                                   new Object[] {getKeyName(), invalidObj.getKeyName()});
        }

        // The message names the type, not the referring object's key.
        invalidObj = inUseBy(ContactSettings.class);
        if (!Util.isBlank(invalidObj)) {
            throw new APIException(SecurityMessages.SP_CANNOT_REMOVE_SP_REFERENCES_EXIST,
                                   new Object[] {getKeyName(), "ContactSettings"});
        }

        // The access point is named by the key of its service node, with a fixed fallback when
        // that node is blank.
        invalidObj = inUseBy(AccessPointSecurityBehavior.class);
        if (!Util.isBlank(invalidObj)) {
            AccessPointSecurityBehavior apSB = (AccessPointSecurityBehavior)invalidObj;
            String apName = null;
            SvcNode apSvcNode = apSB._getSvcNode();
            if (!Util.isBlank(apSvcNode))
                apName = apSvcNode.getKeyName();
            else
                apName = "Unknown AccessPoint";
            throw new APIException(SecurityMessages.SP_CANNOT_REMOVE_SP_REFERENCES_EXIST,
                                   new Object[] {getKeyName(), apName});
        }

        AuthenticatorLC samlIssuer = null;
        // The SAML issuer is looked up by its fixed key, and the check is skipped when no issuer
        // is configured.
        samlIssuer = (AuthenticatorLC)_getConfigMgr().findByKey(SAMLIssuerAuthenticator.KEY_ID);
        if (samlIssuer != null) {
            SAMLIssuerConfig samlConfig = (SAMLIssuerConfig)samlIssuer._getConfigData();
            VectorOfString providers = samlConfig.getAuthenticationProviders();
            // The issuer lists providers by key ID, so membership is tested against this
            // provider's key ID.
            if (providers != null && providers.contains(this.getKeyID())) {
                throw new APIException(SecurityMessages.SP_CANNOT_REMOVE_SP_REFERENCES_EXIST,
                                   new Object[] {getKeyName(), "SAML Issuer"});
            }
        }
    }
}
