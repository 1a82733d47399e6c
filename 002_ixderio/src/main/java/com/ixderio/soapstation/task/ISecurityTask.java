package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.TypedVector;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.security.wst.WsTrustVersion;
import com.ixderio.soapstation.db.AbstractSecurityContract;
import com.ixderio.soapstation.db.AccessPointSecurityContract;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.AuthorizerLC;
import com.ixderio.soapstation.db.CredentialCollectorLC;
import com.ixderio.soapstation.db.CredentialDeterminatorLC;
import com.ixderio.soapstation.db.JavaPluginType;
import com.ixderio.soapstation.db.SecurityGlobalSettings;
import com.ixderio.soapstation.db.SecurityPluginLC;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.TokenProvisionerLC;
import com.ixderio.soapstation.db.Transport;

import java.io.Serializable;
import java.util.Collection;

/**
 * APIs to support Security
 */
public interface ISecurityTask extends ITask {
	
	/**
	 * Update the global security settings. 
	 * @param settings --> SecurityGlobalSettings database object defined in IDAL
	 * @throws APIException
	 */
	public void updateGlobalSettings(SecurityGlobalSettings settings) throws APIException;
	
	/**
	 * Retrieve the security global settings.
	 * @return SecurityGlobalSettings --> Object defined in IDAL
	 * @throws APIException
	 */
	public SecurityGlobalSettings retrieveGlobalSettings() throws APIException;
	
	/**
	 * Create a custom plug-in.
	 * @param input
	 * @return The plug-in ID that uniquely identifies the plug-in object.
	 * @throws APIException
	 */
	public String createPluginLC(SecurityPluginLC input)  throws APIException;
	
    /**
     * updatePluginLC
     * @param plugin --> plugin logical component
     * @throws APIException
     */
	public void updatePluginLC(SecurityPluginLC plugin) throws APIException;
	
    /**
     * deletePluginLC
     * @param id  --> plugin logical id
     * @throws APIException
     */
	public void deletePluginLC(String id) throws APIException;

	/**
	 * Get a list of the registered plug-ins of the specified type that account for
	 * plug-ins that contribute to the access point security contracts.
	 * @param type --> the Java plug in type
	 * @return--> list of security plug in LC
	 * @throws APIException
	 */	
	public SecurityPluginLC.VectorOf getPluginLCs(JavaPluginType type) throws APIException;

	
	
	/**
	 * getPluginLC Gets the plug in manifest for the plugin specified
	 * @param pluginId  --> plugin logical id
	 * @return policy manifest 
	 * @throws APIException
	 */	
	public SecurityPluginLC getPluginLC(String pluginId)  throws APIException;
	
    /**
	 * Get a list of token provisioner plugin manifests that are compatible with the specified
	 * security policy version.
	 * @param inputVersion
	 * @return A list of token provisioner plugin manifests.
	 * @throws APIException
	 */
	public TokenProvisionerLC.VectorOf getTokenProvisionerManifests(SecurityPolicyVersion inputVersion) throws APIException;
	
    /**
     * getCredentialCollectorsMetadata Obtain the metadata for the collector plugins
     * @param inputObject metada plugin input object   
     * @return metadata output 
     * @throws APIException
     */	
	public CredentialCollectorMetadata[] getCredentialCollectorsMetadata(GetCredentialCollectorMetadataInput inputObject) throws APIException;
	
    /**
     * authenticateConsumer Entry point for a consumer to run authentication checks
     * @param consumerApiKey is the consumer's API key
     * @param applicationName is the consumer's application name
     * @param contractName is the name of the contract with which the consumer is authenticating against
     * @throws APIException
     */
	public boolean authenticateConsumer(String consumerApiKey, String applicationName, String contractName) throws APIException;
	
	/**
	 * Get a list of security contracts that are compatible with the specified
	 * access point transport.
	 * @param transport
	 * @return A list of compatible security contracts.
	 * @throws APIException
	 */
	public AccessPointSecurityContract.VectorOf getAPCompatibleContracts(Transport transport)  throws APIException;
	
	/**
	 * Get a list of consumer security contracts or provider security contracts
	 * that are compatible with the specified metadata exchange transport.
	 * @param metadataTransport
	 * @return A list of compatible consumer or provider security contracts.
	 * @throws APIException
	 */
	public AbstractSecurityContract.VectorOf getCompatibleAccessPointContracts(Transport metadataTransport)  throws APIException;

	
	/**
	 * Get a list of authenticator plug-ins that can work with the specified credential
	 * collectors.
	 * @param credCollectors
	 * @return A list of compatible Authenticator plug-ins.
	 * @throws APIException
	 */
	public AuthenticatorLC.VectorOf getCompatibleAuthenticators(CredentialCollectorLC.VectorOf credCollectors) throws APIException;
	
	/**
	 * Get a list of authorizer plug-ins that can work with the specified authenticators.
	 * @param authen
	 * @return A list of compatible Authorizer plug-ins.
	 * @throws APIException
	 */
	public AuthorizerLC.VectorOf getCompatibleAuthorizers(AuthenticatorLC.VectorOf authen) throws APIException;
	
	/**
	 * Get the credential determinators of a security contract.
	 * @param contract
	 * @return The vector of credential determinators.
	 * @throws APIException
	 */
	public CredentialDeterminatorLC.VectorOf getContractCredentialDeterminatorLCs(AbstractSecurityContract contract) throws APIException;
	
	
	/**
	 * Digests the input string.
	 * @param passwd --> string to be digested	 
	 * @return The digested string.
	 * @throws APIException
	 */
	public String digest(String passwd)  throws APIException; 
	
	/**
	 * Creates security token service access points.
	 * @param wsTrustVersion --> WS trust version
	 * @param secuContr --> security contract
	 * @param trans --> transport
	 * @param managedPolicyName --> managed policy name
	 * @throws APIException
	 */
	public void createSecurityTokenServiceAccessPoints(
			WsTrustVersion wsTrustVersion, AbstractSecurityContract secuContr, 
			Transport trans, String managedPolicyName) throws APIException;
	
    /**
     * deleteSecurityTokenService 
     * @param wsTrustVersi -->WS trust version to identify the node to be deleted. 
     * @throws APIException
     */
	public void deleteSecurityTokenService(WsTrustVersion wsTrustVersi) throws APIException;
	
    /**
     * Result row for getSecurityTokenServices, pairing a service group with the WS-Trust version
     * it was created for. A new instance holds null for both fields until the setters run, so
     * callers must handle a half-filled row.
     */
    public static class GetSecurityTokenServicesReturn implements Serializable {
    		
		/**
		 * Must stay a Serializable type (or null) for this object to be serialized. Serialization
		 * fails with NotSerializableException otherwise.
		 */
		private SvcGroup itsServiceGroup;
		/**
		 * Same serialization rule as the service group field. It is null until setWsTrustVersion
		 * is called.
		 */
		private WsTrustVersion itsWsTrustVersion;
		
		/**
		 * @return the serviceGroup
		 */
		public SvcGroup getServiceGroup() {
			// Returns the stored reference, not a copy. Changes made through it are seen by every
			// holder of this object.
			return itsServiceGroup;
		}
		/**
		 * @param itsServiceGroup the serviceGroup to set
		 */
		public void setServiceGroup(SvcGroup itsServiceGroup) {
			// Stores the caller's reference as is, and null is accepted. The caller and this
			// object then share one SvcGroup.
			this.itsServiceGroup = itsServiceGroup;
		}
		/**
		 * @return the wsTrustVersion
		 */
		public WsTrustVersion getWsTrustVersion() {
			// Null when no version has been set.
			return itsWsTrustVersion;
		}
		/**
		 * @param itsWsTrustVersion the wsTrustVersion to set
		 */
		public void setWsTrustVersion(WsTrustVersion itsWsTrustVersion) {
			// Null is accepted and no check is made against the service group. Keeping the pair
			// consistent is up to the caller.
			this.itsWsTrustVersion = itsWsTrustVersion;
		}
    
	    //--------------------------------------------------------------------------
	    // Collection class that will be returned to the client
	    //--------------------------------------------------------------------------
	    //
	    public static class VectorOf extends com.ixderio.TypedVector<GetSecurityTokenServicesReturn> {
	    	
	        /**
	         * Empty vector with the superclass default capacity.
	         */
	        public VectorOf()                              { super();   }
	        /**
	         * The capacity is only a starting size hint, not a limit on the element count.
	         */
	        public VectorOf( int aStartingCapacity )     { super( aStartingCapacity ); }
	        /**
	         * Copies the elements of the given collection in its iteration order. The collection's
	         * elements must be GetSecurityTokenServicesReturn or a subtype.
	         */
	        public VectorOf( Collection<? extends GetSecurityTokenServicesReturn> aCollection ) { super( aCollection ); }

	        /**
	         * Convenience accessor for callers that work with the vector through a raw or wildcard
	         * reference.
	         */
	        public GetSecurityTokenServicesReturn typedGet( int anIndex ) {
	            // The cast is checked at run time, so an element of another type stored through a
	            // raw reference fails here with ClassCastException.
	            return get( anIndex );
	        }
	    }
    }

    /**
     * Get Security Token Services created in the system 
     * @return --> data object container
     * @throws APIException
     */
	public GetSecurityTokenServicesReturn.VectorOf getSecurityTokenServices() throws APIException;
	
    //--------------------------------------------------------------------------
    // Various static POJOs
    //-------------------------------------------------------------------------- 	
	public static class CredentialCollectorMetadata implements Serializable {
	    
	    /**
	     * One entry of the array returned by getCredentialCollectorsMetadata. It describes a
	     * single collector plug-in, and this field is null until set.
	     */
	    private CredentialCollectorLC itsCredentialCollector;
	    /**
	     * Primitive field, so it is false until setValidForSignature is called. A freshly built
	     * instance therefore reports the collector as unusable for signing.
	     */
	    private boolean isValidForSignature;
	    /**
	     * Defaults to false, like the signature flag. The two flags are independent and may both
	     * be true.
	     */
	    private boolean isValidForEncryption;
	    /**
	     * Array of the policy versions the collector supports. It may be null when never set, and
	     * may also be empty, so callers must check for both.
	     */
	    private SecurityPolicyVersion itsSupportedSecurityPolicyVersions[];
	    
	    
	    /**
         * @return the credentialCollector
         */
        public CredentialCollectorLC getCredentialCollector() {
            // Returns the stored plug-in reference without copying it.
            return itsCredentialCollector;
        }
        /**
         * @param inputCollector the credentialCollector to set
         */
        public void setCredentialCollector(CredentialCollectorLC inputCollector) {
            // Null is accepted. Nothing checks that the collector matches the policy versions
            // already set.
            itsCredentialCollector = inputCollector;
        }
        
        /**
         * @return the validForSignature
         */
        public boolean getValidForSignature() {
            // Getter named get rather than is. Bean tools that derive property names from it see a
            // property called validForSignature.
            return isValidForSignature;
        }
        /**
         * @param validForSignature the validForSignature to set
         */
        public void setValidForSignature(boolean validForSignature) {
            // Overwrites without checks.
            isValidForSignature = validForSignature;
        }
        /**
         * @return the validForEncryption
         */
        public boolean getValidForEncryption() {
            // Returns false unless the flag was set explicitly.
            return isValidForEncryption;
        }
        /**
         * @param validForEncryption the validForEncryption to set
         */
        public void setValidForEncryption(boolean validForEncryption) {
            // Overwrites without checks.
            isValidForEncryption = validForEncryption;
        }
        
        /**
         * @return the supportedSecurityPolicyVersions
         */
        public SecurityPolicyVersion[] getSupportedSecurityPolicyVersions() {
            // Returns the internal array itself, so writing to its slots changes this object's
            // state.
            return itsSupportedSecurityPolicyVersions;
        }
        /**
         * @param supportedSecurityPolicyVersions the supportedSecurityPolicyVersions to set
         */
        public void setSupportedSecurityPolicyVersions(
                SecurityPolicyVersion[] supportedSecurityPolicyVersions) {
            // Keeps the caller's array reference without copying it. Later edits by the caller to
            // that array show through this object.
            itsSupportedSecurityPolicyVersions = supportedSecurityPolicyVersions;
        }
	    
	}

	/**
	 * Input to getCredentialCollectorsMetadata that carries the one policy version to filter
	 * collectors by.
	 */
	public static class GetCredentialCollectorMetadataInput implements Serializable {
	    /**
	     * Null until set. How a null version is handled is left to the task implementation.
	     */
	    private SecurityPolicyVersion itsSupportedSecurityPolicyVersion;
        
	    /**
         * @return the supportedSecurityPolicyVersion
         */
        public SecurityPolicyVersion getSupportedSecurityPolicyVersion() {
            // Returns the stored version reference.
            return itsSupportedSecurityPolicyVersion;
        }
        /**
         * @param supportedSecurityPolicyVersion the supportedSecurityPolicyVersion to set
         */
        public void setSupportedSecurityPolicyVersion(
                SecurityPolicyVersion supportedSecurityPolicyVersion) {
            // Null is accepted and replaces any earlier value.
            itsSupportedSecurityPolicyVersion = supportedSecurityPolicyVersion;
        }
	}
}
