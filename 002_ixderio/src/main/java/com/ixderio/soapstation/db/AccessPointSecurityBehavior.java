package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.FieldInfo;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.security.plugin.CredentialCollectorProvideMetadataContext;

import java.util.Collection;
import java.util.List;

public class AccessPointSecurityBehavior extends NodeBehavior {

    protected AbstractSecurityContract itsSecurityContract;
    protected SSTPolicy itsPermissions;
    protected Boolean itIsValid;

    /**
     * DB property Name: securityContract
     *
     * Indicates the entity that is providing the security implementation for
     * the Access Point.
     *
     * Display Instances: 17
     */
    public AbstractSecurityContract getSecurityContract() throws APIException {
        get();
        return itsSecurityContract;
    }

    /**
     * DB property Name: securityContract
     *
     * Indicates the entity that is providing the security implementation for
     * the Access Point.
     *
     * @see #getSecurityContract
     */
    public void setSecurityContract(AbstractSecurityContract theValue) throws APIException {
        preSet();
        itsSecurityContract = theValue;
        postSet();
    }

    /**
     * DB property Name: permissions
     *
     * The set of allowed or denied permissions (roles and attributes) for the Access Point.
     *
     * Display Instances: 15
     */
    public SSTPolicy getPermissions() throws APIException {
        get();
        return itsPermissions;
    }

    /**
     * DB property Name: permissions
     *
     * The set of allowed or denied permissions (roles and attributes) for the Access Point.
     *
     * @see #getPermissions
     */
    public void setPermissions(SSTPolicy theValue) throws APIException {
        preSet();
        itsPermissions = theValue;
        postSet();
    }

    /**
     * DB property Name: isValid
     *
     * Computed from the configuration.
     *
     * Display Instances: 20
     */
    public Boolean getIsValid() throws APIException {
        get();
        return itIsValid;
    }

    /**
     * DB property Name: isValid
     *
     * Computed from the configuration.
     *
     * @see #getIsValid
     */
    public void setIsValid(Boolean theValue) throws APIException {
        preSet();
        itIsValid = theValue;
        postSet();
    }

    @Override
    protected IDestination doHandleRequest(IExecutionCtx ctx) throws APIException {
        BusCtx busCtx = ctx.getInstanceOf(BusCtx.class);
        try {
            // this method needs to be called only for request - WS-S 1.1 Step 2
            busCtx.getSecurityContext().processIncomingRequestStep2();
        } catch (APIException errors) {
            busCtx.setHasSecurityFault(true);
            throw(errors);
        }
        return IDestination.DESTINATION_DEFAULT;
    }

    @Override
    protected void subValidate(List<APIException> errors)
    throws APIException {
        // no validation is done for this behavior
    }

    public void prepareForSave() throws APIException {
        try {
            // Start as valid; each early exit below either keeps this or clears it.
            setIsValid(true);
            // No contract means nothing to check, and the behavior stays valid.
            if (BaseUtil.isBlank(getSecurityContract())) {
                return;
            }
            // cast into the appropriate type no matter what, it has to be one of the
            // IAccessPointSecurityContract implementors, or it will fail at save time
            // by ABE.
            IAccessPointSecurityContract sc = (IAccessPointSecurityContract)getSecurityContract();

            // The security contract needs to be valid
            if (! sc.prepareForSave()) {
                setIsValid(false);
                return;
            }
            // find out if one of our credential collectors is valid for our transport
            List<ICredentialCollector> ccs = sc.fetchCredentialCollectors();
            if (BaseUtil.isBlank(ccs)) {
                // no credential collectors in the security contract, dont need
                // to go further than this.
                // Unsetting the permissions can't be done here, so the permissions
                // are set to a blank object
                SSTPolicy policy = new SSTPolicy();
                // Permissions cannot be unset, so a null-flagged policy stands for none.
                policy._setIsNull(true);
                setPermissions(policy);
                return;
            }
            String ourTransport = ((AccessPointNode)_getSvcNode()).getTransport().fetchTransportType();
            boolean found = false;
            for (ICredentialCollector cc : ccs) {
                CredentialCollectorProvideMetadataContext ctx = new CredentialCollectorProvideMetadataContext();
                cc.provideMetadata(ctx);
                // A collector is usable when it lists this node's transport or the "*" wildcard.
                if (BaseUtil.contains(ctx.getTransportTypes(), ourTransport) ||
                    BaseUtil.contains(ctx.getTransportTypes(), "*")) // $NON-NLS-1$
                {
                    found = true;
                    break;
                }
            }
            if (!found) {
                setIsValid(false);
                return;
            }
            // ok if we are here, the security contract can work with our transport
            // let's validate the permissions.
            if (sc.requiresIxderioRoles()) {
                // we SHOULD use roles exclusively
                SSTPolicy permissions = getPermissions();
                // With Ixderio roles required, at least one role must be set for the behavior to
                // be valid.
                if (BaseUtil.isBlank(permissions) || BaseUtil.isBlank(permissions.getRoles())) {
                    setIsValid(false);
                    return;
                }
                // fine, we have at least one role...
            } else {
                // this means we cannot set any specific permissions on ourselves
                SSTPolicy policy = new SSTPolicy();
                policy._setIsNull(true);
                setPermissions(policy);
                return;
            }
        } catch (APIException ex) {
            // Any API failure marks the behavior invalid before it is rethrown.
            setIsValid(false);
            throw ex;
        }
    }

    public Class<?> substituteClass(String propname, Class<?> defaultType, String version) throws Exception {
        // Versions are compared as strings, so older data before "8.0000" loads its contract as
        // AccessPointSecurityContract.
        if (("securityContract".equals(propname)) && (version.compareTo("8.0000") < 0)) { // $NON-NLS-1$ // $NON-NLS-2$
            return(AccessPointSecurityContract.class);
        }
        return(defaultType);
    }

    /**
     * Auto generated vector class.
     */
    public static class VectorOf extends TypedVector<AccessPointSecurityBehavior> {
        public VectorOf() {
        }

        public VectorOf(final int n) {
            super(n);
        }

        public VectorOf(final Collection<? extends AccessPointSecurityBehavior> vec) {
            super(vec);
        }

        public AccessPointSecurityBehavior typedGet(int index) {
            return get(index);
        }
    }

    static final FieldInfo itsPermissionsInfo = new FieldInfo(null, 8, FieldInfo.kDeleteCascade);
}
