/*
 * Declares the second security contract API, which works on AbstractSecurityContract rather than
 * the concrete contract types and adds filtered and transport-based searches.
 * AccessPointSecurityContractFilter carries the search criteria passed to
 * getAccessPointContracts2, and CreateStandardContractInput bundles the values that
 * createStandardContract needs. Both are mutable Serializable beans whose accessors only read and
 * write their fields. createContract and createStandardContract return a String, while updates and
 * deletes return nothing and, like every method here, report failure through APIException.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.soapstation.db.AbstractSecurityContract;
import com.ixderio.soapstation.db.AuthenticationSchema;
import com.ixderio.soapstation.db.SecurityPluginInstance;
import com.ixderio.soapstation.db.Transport;

import java.io.Serializable;

/**
 * Unlike ISecurityContractTask, deletion here is deleteContract and lookups return
 * AbstractSecurityContract lists rather than access-point or application contract types.
 */
public interface ISecurityContract2Task extends ITask {
    /**
     * Search criteria for getAccessPointContracts2; how each field narrows the result is decided
     * by the implementation of that method, not by this bean.
     */
    public static class AccessPointSecurityContractFilter implements Serializable {
        /**
         * A new filter has a null ID and transport and both boolean flags false; there is no
         * constructor, so these defaults apply until the setters are called.
         */
        private String itsCompatibleWithAccessPointOfID;
        private boolean itsCompatibleWithRest;
        private boolean itsCompatibleWithSoap;
        private Transport itsCompatibleWithTransport;

        public String getCompatibleWithAccessPointOfID(){
            return this.itsCompatibleWithAccessPointOfID;
        }
        public void setCompatibleWithAccessPointOfID( String s ){
            this.itsCompatibleWithAccessPointOfID = s;
        }

        /**
         * Boolean getters use the get prefix rather than is, so bean tools that expect
         * isCompatibleWithRest will not find these properties.
         */
        public boolean getCompatibleWithRest(){
            return this.itsCompatibleWithRest;
        }
        public void setCompatibleWithRest( boolean b ){
            this.itsCompatibleWithRest = b;
        }

        public boolean getCompatibleWithSoap(){
            return this.itsCompatibleWithSoap;
        }
        public void setCompatibleWithSoap( boolean b ){
            this.itsCompatibleWithSoap = b;
        }

        public void setCompatibleWithTransport(Transport aValue) {
            this.itsCompatibleWithTransport = aValue;
        }

        public Transport getCompatibleWithTransport() {
            return this.itsCompatibleWithTransport;
        }
    }

    /**
     * Input bundle for createStandardContract holding the policy version, key ID, name,
     * description, authentication token, protection token and authentication and authorization
     * info; nothing here checks that any of them are set.
     */
    public static class CreateStandardContractInput implements Serializable {
        private SecurityPolicyVersion itsSecurityPolicyVersion;
        private String itsContractKeyID;
        private String itsContractName;
        private String itsContractDescription;

        private SecurityPluginInstance itsAuthenticationToken;
        /**
         * Typed as Object, so any value can be stored and a reader must cast it to whatever type
         * it expects.
         */
        private Object itsProtectionToken;
        private AuthenticationSchema.VectorOf itsAuthenticationAuthorizationInfo;

        /**
         * Only the policy version accessors are non-final; every other accessor in this class is
         * final, so a subclass can override just this pair.
         */
        public SecurityPolicyVersion getSecurityPolicyVersion() {
            return this.itsSecurityPolicyVersion;
        }
        public void setSecurityPolicyVersion(SecurityPolicyVersion aValue) {
            this.itsSecurityPolicyVersion = aValue;
        }

        public final String getContractKeyID() {
            return this.itsContractKeyID;
        }
        public final void setContractKeyID(String newContractKeyID) {
            this.itsContractKeyID = newContractKeyID;
        }

        public final String getContractName() {
            return this.itsContractName;
        }
        public final void setContractName(String newContractName) {
            this.itsContractName = newContractName;
        }

        public final String getContractDescription() {
            return this.itsContractDescription;
        }
        public final void setContractDescription(String newContractDescription) {
            this.itsContractDescription = newContractDescription;
        }

        public final SecurityPluginInstance getAuthenticationToken() {
            return this.itsAuthenticationToken;
        }
        public final void setAuthenticationToken(SecurityPluginInstance newAuthenticationToken) {
            this.itsAuthenticationToken = newAuthenticationToken;
        }

        public final Object getProtectionToken() {
            return this.itsProtectionToken;
        }
        public final void setProtectionToken(Object newProtectionToken) {
            this.itsProtectionToken = newProtectionToken;
        }

        /**
         * Returns the stored VectorOf itself, null until set, rather than an empty list.
         */
        public final AuthenticationSchema.VectorOf getAuthenticationAuthorizationInfo() {
            return this.itsAuthenticationAuthorizationInfo;
        }
        public final void setAuthenticationAuthorizationInfo(AuthenticationSchema.VectorOf newAuthenticationAuthorizationInfo) {
            this.itsAuthenticationAuthorizationInfo = newAuthenticationAuthorizationInfo;
        }
    }

    /**
     * Create the contract given.
     */
    public String createContract( AbstractSecurityContract contract ) throws APIException;
    /**
     * Update a contract's information.
     */
    public void updateContract( AbstractSecurityContract contract ) throws APIException;
    /**
     * delete the contract with this ID
     */
    public void deleteContract( String contractID ) throws APIException;
    /**
     * Fetch a security contract
     */
    public AbstractSecurityContract getContract( String id ) throws APIException;
    /**
     * Query for all access-point security contracts
     */
    public AbstractSecurityContract.VectorOf getAccessPointContracts() throws APIException;

    /**
     * Query for list of all access point contracts compatible with given transport
     */
    public AbstractSecurityContract.VectorOf getCompatibleAccessPointContracts(Transport theTransport) throws APIException;

    /**
     * Search for contracts matching the filter.
     */
    public AbstractSecurityContract.VectorOf getAccessPointContracts2( AccessPointSecurityContractFilter f ) throws APIException;
    /**
     * Query for all application security contracts
     */
    public AbstractSecurityContract.VectorOf getApplicationContracts() throws APIException;

    /**
     * Create a new standard security contract.
     */
    public String createStandardContract(CreateStandardContractInput aCreateContractInfo) throws APIException;
}
