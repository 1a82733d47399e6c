/*
 * Guards deletion of an authorization provider configuration. doCanDelete runs the parent check,
 * then refuses deletion while an access point security behavior still references this provider.
 * The error names that access point by its service node key, or by a fixed fallback.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.catalog.SecurityMessages;

import java.util.Collection;

public class AuthorizerLC extends SecurityPluginLC {

    public static class VectorOf extends TypedVector<AuthorizerLC> {
        //Do not mark as default constructor {}.
        public VectorOf() {}
        public VectorOf(int capacity) { super(capacity);}
        public VectorOf(Collection<? extends AuthorizerLC> c) { super(c);}
        public AuthorizerLC typedGet(int index) {
            return get(index);
        }
    }

    /*
     * must override this method to prevent usages by the following:
     *  - AccessPointSecurityBehavior
     */
    protected void doCanDelete() throws APIException {
        super.doCanDelete();

        // Only access point security behaviors are checked here, and the first one found is
        // reported.
        AccessPointSecurityBehavior apSB =
            (AccessPointSecurityBehavior)inUseBy(AccessPointSecurityBehavior.class);
        if (!BaseUtil.isBlank(apSB)) {
            String apName = null;
            SvcNode apSvcNode = apSB._getSvcNode();
            if (!BaseUtil.isBlank(apSvcNode))
                apName = apSvcNode.getKeyName();
            else
                apName = "Unknown AccessPoint";
            throw new APIException(SecurityMessages.SP_CANNOT_REMOVE_SP_REFERENCES_EXIST,
                                   new Object[] {getKeyName(), apName});
        }
    }
}
