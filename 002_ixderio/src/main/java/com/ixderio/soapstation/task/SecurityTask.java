/*
 * Implements the ISecurityTask operations over security plugin configurations (LC objects) kept in
 * the design config manager. Create, update and delete push an AuditChanges message before their
 * work and pop it in a finally block. The compatibility queries load each plugin through
 * SecurityPluginMgr, have it fill a fresh metadata context, and filter on the credential types,
 * principal types or SecurityPolicyVersion values it reports. The queries feed one another:
 * credential collectors supply credential types to getAuthenticators, and authenticators supply
 * principal types to the authorizer search. The class holds no state of its own; every call reads
 * singletons.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.IAuthorizer;
import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.security.plugin.ICredentialDeterminator;
import com.ixderio.security.plugin.ICredentialTypeDescription;
import com.ixderio.security.plugin.IPrincipalTypes;
import com.ixderio.security.plugin.ITokenProvisioner;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.security.ws.IRestApplicationSecurityContract;
import com.ixderio.security.wst.WsTrustVersion;
import com.ixderio.security.wst.WstUtil;
import com.ixderio.soapstation.db.AbstractSecurityContract;
import com.ixderio.soapstation.db.AccessPointSecurityContract;
import com.ixderio.soapstation.db.ApplicationSecurityContract;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.AuthorizerLC;
import com.ixderio.soapstation.db.ConsumerConsole;
import com.ixderio.soapstation.db.CredentialCollectorLC;
import com.ixderio.soapstation.db.CredentialDeterminatorLC;
import com.ixderio.soapstation.db.JavaPluginType;
import com.ixderio.soapstation.db.KeyServiceLC;
import com.ixderio.soapstation.db.SecurityGlobalSettings;
import com.ixderio.soapstation.db.SecurityPluginLC;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.TokenProvisionerLC;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.security.SSTCryptoService;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.SecurityPluginMgr;
import com.ixderio.soapstation.security.plugin.AuthenticatorProvideMetadataContext;
import com.ixderio.soapstation.security.plugin.AuthorizerProvideMetadataContext;
import com.ixderio.soapstation.security.plugin.CredentialCollectorProvideMetadataContext;
import com.ixderio.soapstation.security.plugin.CredentialDeterminatorProvideMetadataContext;
import com.ixderio.soapstation.security.plugin.TokenProvisionerProvideMetadataContext;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class SecurityTask extends RMIUnicastRemoteObject implements ISecurityTask {
    public SecurityTask() throws APIException {
    }

    @Override
    public void updateGlobalSettings(SecurityGlobalSettings globalSt) throws APIException {
        Shared.designConfigMgr().put(globalSt);
    }

    @Override
    public SecurityGlobalSettings retrieveGlobalSettings() throws APIException {
        return SecurityGlobalSettings.getInstance();
    }

    /**
     * @return lc id
     */
    @Override
    public String createPluginLC(SecurityPluginLC provider) throws APIException {
        // The audit message is pushed before validation, so a rejected null environment is still
        // reported under it. popMsg in the finally block keeps the audit stack balanced when the
        // check or addPlugin throws.
        AuditChanges.pushMsg(new Object[] {"Creating ",
                getPluginName(provider), " Security Interceptor: ", provider.getKeyName()});
        try {
            if (provider.getEnvironment() == null) {
                throw new APIInvalidParamException("provider.getEnvironment()", "null");
            }

            // The returned lc id is whatever JavaPlugInTask.addPlugin produces for the stored
            // plugin.
            return new JavaPlugInTask().addPlugin(provider);
        }
        finally {
            AuditChanges.popMsg();
        }
    }

    @Override
    public void updatePluginLC(SecurityPluginLC pluginLC) throws APIException {
        AuditChanges.pushMsg(new Object[] {"Updating ",
                getPluginName(pluginLC), " Security Interceptor: ", pluginLC.getKeyName()});
        try {
            // populateKeyID runs on the passed object before the environment check, so the key id
            // is filled in even when the update is then rejected.
            JavaPlugInTask.populateKeyID(pluginLC);
            if (pluginLC.getEnvironment() == null) {
                throw new APIInvalidParamException("pluginLC.getEnvironment()", "null");
            }
            new JavaPlugInTask().updatePlugin(pluginLC);
        }
        finally {
            AuditChanges.popMsg();
        }
    }

    @Override
    public void deletePluginLC(String pluginLCID) throws APIException {
        SecurityPluginLC pluginLC;
        try {
            // A key that resolves to an object of another type raises ClassCastException, which is
            // turned into SP_INVALID_PROVIDER carrying the requested id.
            pluginLC = (SecurityPluginLC) Shared.designConfigMgr().get(pluginLCID);
        }
        catch (ClassCastException e) {
            throw new APIException(SecurityMessages.SP_INVALID_PROVIDER, new Object[] { pluginLCID });
        }
        AuditChanges.pushMsg(new Object[] {"Deleting ",
                getPluginName(pluginLC), " Security Interceptor: ", pluginLC.getKeyName()});
        try {
            // If canDelete throws, the plugin is neither unloaded nor removed from the design
            // config.
            pluginLC.canDelete();

            SecurityPluginMgr p2mgr = SecurityPluginMgr.getInstance();
            // The runtime plugin is unloaded first, so it is released while its stored
            // configuration still exists; delete then removes the configuration.
            p2mgr.unloadLC(pluginLC);

            Shared.designConfigMgr().delete(pluginLCID);
        }
        finally {
            AuditChanges.popMsg();
        }
    }

    /**
     * Picks the audit label from the concrete LC subclass, and the first matching branch wins. Any
     * other type, and null, gives an empty string, so the audit message then reads as "Creating
     * Security Interceptor: key".
     */
    private String getPluginName(SecurityPluginLC pluginLC) {
        String provType = "";
        if (pluginLC instanceof AuthenticatorLC) {
            provType = "Authentication";
        } else if (pluginLC instanceof AuthorizerLC) {
            provType = "Authorization";
        } else if (pluginLC instanceof CredentialCollectorLC) {
            provType = "Credential Collector";
        } else if (pluginLC instanceof CredentialDeterminatorLC) {
            provType = "Credential Determinator";
        } else if (pluginLC instanceof TokenProvisionerLC) {
            provType = "Credential Provisioner";
        } else if (pluginLC instanceof KeyServiceLC) {
            provType = "Key Service Provider";
        }
        
        return provType;
    }

    @Override
    public SecurityPluginLC getPluginLC(String pluginLCID) throws APIException {
        return (SecurityPluginLC) Shared.designConfigMgr().findByKey(pluginLCID);
    }

    @Override
    public SecurityPluginLC.VectorOf getPluginLCs(JavaPluginType type) throws APIException {
        // Only the seven listed plugin types are accepted. Any other JavaPluginType, and null
        // (every == test fails), raises SP_INVALID_PROVIDER_TYPE.
        if (type == JavaPluginType.CREDENTIAL_COLLECTOR_PLUGIN
                || type == JavaPluginType.AUTHENTICATION_PLUGIN
                || type == JavaPluginType.AUTHORIZATION_PLUGIN
                || type == JavaPluginType.CREDENTIAL_DETERMINATOR_PLUGIN
                || type == JavaPluginType.TOKEN_PROVISIONER_PLUGIN
                || type == JavaPluginType.KEY_SERVICE_PLUGIN
                || type == JavaPluginType.TRUST_SERVICE_PLUGIN)
        {
            // A fresh instance of the type's loadable class serves as the query template. find
            // fills result with the stored objects matching it; for example, an AuthorizerLC
            // template yields the stored authorizers.
            SecurityPluginLC pLC = (SecurityPluginLC) BaseUtil.newInstance(type.getLoadableClass());
            SecurityPluginLC.VectorOf result = new SecurityPluginLC.VectorOf();
            Shared.designConfigMgr().find(pLC, result);
            return result;
        }
        else {
            throw new APIException(SecurityMessages.SP_INVALID_PROVIDER_TYPE, new Object[] {type});
        }
    }

    /**
     * Retrieve the deployed CredentialCollectors.
     * 
     * @param input represents the filter on the CredentialCollectors to retrieve
     * 
     * @return the deployed CredentialCollectors and their associated meta-data that matches the filter.
     * @throws APIException
     */
    @Override
    public ISecurityTask.CredentialCollectorMetadata[] getCredentialCollectorsMetadata(ISecurityTask.GetCredentialCollectorMetadataInput input) throws APIException {
        // Matches are gathered in a list and copied into an array at the end, so an empty array,
        // not null, is returned when nothing matches.
        List<ISecurityTask.CredentialCollectorMetadata> matchedCollectors = new ArrayList<ISecurityTask.CredentialCollectorMetadata>(); 
        
        // get the credential collectors  
        ArrayList<CredentialCollectorLC> credentialCollectors = new ArrayList<CredentialCollectorLC>();
        Shared.designConfigMgr().find(new CredentialCollectorLC(), credentialCollectors);

        for (Iterator<CredentialCollectorLC> iterator = BaseUtil.iterator(credentialCollectors); iterator.hasNext();) {
            CredentialCollectorLC credentialCollectorLC = iterator.next();

            // An APIException from loading or querying one collector is logged and that collector
            // is skipped, so one failing plugin does not fail the whole listing.
            try {
                ICredentialCollector credentialCollector = (ICredentialCollector) SecurityPluginMgr.getInstance().getPlugin(credentialCollectorLC);

                CredentialCollectorProvideMetadataContext ctx = new CredentialCollectorProvideMetadataContext();
                credentialCollector.provideMetadata(ctx);
                
                // The plugin reports its supported versions as a list under the
                // SecurityPolicyVersion property. The property may be absent, giving null here.
                List<?> metadataVersions = (List<?>) ctx.getProperties().get("SecurityPolicyVersion");

                // if they also asked to filter on the version then only consider 
                // credential collectors whose version matches
                if (input != null 
                        && !isCompatible(metadataVersions, input.getSupportedSecurityPolicyVersion()))
                {
                    continue;
                }

                // filter matches, so collect the criteria
                ISecurityTask.CredentialCollectorMetadata matchedCollectorMetadata = new ISecurityTask.CredentialCollectorMetadata();
                // The entry is added to the result before its fields are set; the setters below
                // fill the same object.
                matchedCollectors.add(matchedCollectorMetadata);
                
                // set the credential collector
                matchedCollectorMetadata.setCredentialCollector(credentialCollectorLC);

                // determine if it can encrypt and/or sign some contents (usage bit 1: signature, bit 2: encryption)
                ICredentialTypeDescription credTypeDesc = ctx.getCredentialTypeDescription();
                if (credTypeDesc != null) {
                    // Usage is a bit mask: value 1 marks signature and value 2 marks encryption.
                    // Usage 3 sets both flags, and usage 2 sets only encryption. Without a type
                    // description both setters are skipped.
                    matchedCollectorMetadata.setValidForSignature((credTypeDesc.getUsage() & 1) != 0);
                    matchedCollectorMetadata.setValidForEncryption((credTypeDesc.getUsage() & 2) != 0);
                }

                // determine the version the collector supports
                List<SecurityPolicyVersion> supportSecurityPolicyVersions = new ArrayList<SecurityPolicyVersion>();
                // Each version string is parsed with fromString and duplicates are dropped,
                // keeping first-seen order. A null or empty list is reported as SecurityPolicy10
                // alone.
                if (metadataVersions != null && !metadataVersions.isEmpty()) {
                    for (Iterator<?> iter = BaseUtil.iterator(metadataVersions); iter.hasNext();) {
                        SecurityPolicyVersion version = SecurityPolicyVersion.fromString(iter.next().toString());
                        if (!supportSecurityPolicyVersions.contains(version)) {
                            supportSecurityPolicyVersions.add(version);
                        }
                    }
                } else {
                    // treat a missing version list as SP 1.0
                    supportSecurityPolicyVersions.add(SecurityPolicyVersion.SecurityPolicy10);
                }
                
                SecurityPolicyVersion[] asArray = new SecurityPolicyVersion[supportSecurityPolicyVersions.size()];
                supportSecurityPolicyVersions.toArray(asArray);
                matchedCollectorMetadata.setSupportedSecurityPolicyVersions(asArray);                
            } 
            catch (APIException e) {
                Log.log(e);
            }
        }
        
        ISecurityTask.CredentialCollectorMetadata[] asArray = new ISecurityTask.CredentialCollectorMetadata[matchedCollectors.size()];
        matchedCollectors.toArray(asArray);
        return asArray;
    }

    /*
     * If a specified security version is not supplied then its a match because it does
     * not impose a hard constraint.
     * 
     * Is the specified supported security policy version present in the collection of 
     * security versions.
     * 
     * If the collection is null then we make the assumption that only security policy 1.0 is supported.
     */
    private boolean isCompatible(List<?> asCollection, SecurityPolicyVersion specifiedSupportedSecurityPolicyVersion)
    {
        // Matching is by string form: the requested version's toString is looked up in the raw
        // metadata list through BaseUtil.contains. A null list matches only SecurityPolicy10,
        // compared by identity.
        boolean isCompatible = false;
        
        // no constraint specified, so all credential collectors are compatible
        if (specifiedSupportedSecurityPolicyVersion == null) {
            isCompatible = true;
        }
        else if (asCollection == null) {
            // if no versions were actually collected for this plugin then assume it 
            // can only support 1.0
            isCompatible = specifiedSupportedSecurityPolicyVersion == SecurityPolicyVersion.SecurityPolicy10;
        }
        else {
            // the actual credential collector version must be one of the specified versions
            isCompatible = BaseUtil.contains(asCollection, specifiedSupportedSecurityPolicyVersion.toString());
        }
        
        return isCompatible;
    }

    @Override
    public boolean authenticateConsumer(String username, String password, String consumerConsoleKey) throws APIException
    {
        // Any exception, including a failing console lookup or a rejected login, is caught and
        // reported as false instead of propagating.
        try {
            ConsumerConsole consumerConsole = SSTSecurityUtil.getConsumerConsole(consumerConsoleKey);
            // A console without a user directory accepts every caller, even one with a null
            // username or password.
            if (consumerConsole.getUserDirectory() == null) 
                return true;

            // A null username is rejected only after the console is known to have a user
            // directory.
            if (username == null)
                return false;
                
            // authentication failures surface as exceptions
            SSTSecurityUtil.authenticateConsumerConsole(username, password, consumerConsole);
            return true;
        }
        catch (Exception e) { 
            return false;
        }
    }

    @Override
    public String digest(String text) throws APIException {
        return SSTCryptoService.digest(text);
    }

	@Override
	public AccessPointSecurityContract.VectorOf getAPCompatibleContracts(Transport transport) throws APIException{
		AccessPointSecurityContract.VectorOf contracts = new AccessPointSecurityContract.VectorOf();
		
		// The filter asks for contracts usable with SOAP over the given transport.
		ISecurityContract2Task.AccessPointSecurityContractFilter filter = new ISecurityContract2Task.AccessPointSecurityContractFilter();
		filter.setCompatibleWithSoap(true);
		filter.setCompatibleWithTransport(transport);
		
		AbstractSecurityContract.VectorOf compatableContracts = SecurityContract2Task.doGetAccessPointContracts(filter);

		// The query can return other AbstractSecurityContract subclasses; only
		// AccessPointSecurityContract instances are kept. This result can therefore be shorter
		// than getCompatibleAccessPointContracts for the same transport.
		for( AbstractSecurityContract securityContract : (Iterable<AbstractSecurityContract>) compatableContracts ) {
			if(securityContract instanceof AccessPointSecurityContract) {
				contracts.add((AccessPointSecurityContract)securityContract);
			}
		}
				
		return contracts;
	}
	
	@Override
	public AbstractSecurityContract.VectorOf getCompatibleAccessPointContracts(Transport transport) throws APIException {
		ISecurityContract2Task.AccessPointSecurityContractFilter filter = new ISecurityContract2Task.AccessPointSecurityContractFilter();
		filter.setCompatibleWithSoap(true);
		filter.setCompatibleWithTransport(transport);
		// Uses the same filter as getAPCompatibleContracts but returns every contract type it
		// finds, without narrowing.
		return SecurityContract2Task.doGetAccessPointContracts(filter);
    }
      
    /**
     * Get list of authenticators compatible with the credential types of the given credential collectors
     *
     * @param credentialCollectors
     * @return VectorOf<AuthenticatorLC>
     */
    @Override
    public AuthenticatorLC.VectorOf getCompatibleAuthenticators(CredentialCollectorLC.VectorOf credentialCollectors) throws APIException {
        // Blank input returns an empty vector without touching the plugin manager.
        if (BaseUtil.isBlank(credentialCollectors)) {
            return new AuthenticatorLC.VectorOf();
        }

        SecurityPluginMgr pm = SecurityPluginMgr.getInstance();
        List<String> credentialTypes = new ArrayList<String>();
        for (CredentialCollectorLC credentialCollectorLC : (Iterable<CredentialCollectorLC>) credentialCollectors) {
            if (credentialCollectorLC == null) {
                continue;
            }

            // Unlike the metadata listing above, an APIException from loading or querying a
            // collector here propagates and aborts the whole call.
            ICredentialCollector credentialCollector = (ICredentialCollector) pm.getPlugin(credentialCollectorLC);

            CredentialCollectorProvideMetadataContext context = new CredentialCollectorProvideMetadataContext();
            credentialCollector.provideMetadata(context);

            // Each collector contributes the single credential type from its token description.
            // Duplicates are kept, which only matters to the contains check in getAuthenticators.
            credentialTypes.add(context.getTokenDescription().getCredentialType());
        }

        return getAuthenticators(credentialTypes);
    }
    /**
     * Get list of compatible authorizors for the given list of authenticators of consumer
     *
     * @param authenticators
     * @return VectorOf<AuthorizerLC>
     * @throws com.ixderio.APIException
     */
   @Override
    public AuthorizerLC.VectorOf getCompatibleAuthorizers(AuthenticatorLC.VectorOf authenticators) throws APIException {
        if (BaseUtil.isBlank(authenticators)) {
            return new AuthorizerLC.VectorOf();
        }

        SecurityPluginMgr pm = SecurityPluginMgr.getInstance();

        // The TreeSet removes duplicate principal types gathered from several authenticators.
        Set<String> authenticatorPrincipalTypes = new TreeSet<String>();
        for (AuthenticatorLC authenticatorLC : (Iterable<AuthenticatorLC>) authenticators) {
            // A failing authenticator is logged and skipped. The remaining ones still contribute
            // their principal types.
            try {
                IAuthenticator authenticator = (IAuthenticator) pm.getPlugin(authenticatorLC);

                AuthenticatorProvideMetadataContext context = new AuthenticatorProvideMetadataContext();
                authenticator.provideMetadata(context);

                String[] principalTypes = context.getPrincipalTypes();
                if (principalTypes == null) {
                    // Principal is the default if no types have been declared
                    authenticatorPrincipalTypes.add(IPrincipalTypes.PRINCIPAL);
                } else {
                    for (String principalType : principalTypes) {
                        authenticatorPrincipalTypes.add(principalType);
                    }
                }
            } catch (APIException ex) {
                Log.log(ex);
            }
        }

        AuthorizerLC.VectorOf compatibleAuthorizers = new AuthorizerLC.VectorOf();

        // No point searching for authorizers if there are no compatible principal types
        if (authenticatorPrincipalTypes.isEmpty()) {
            // This is reached only when every authenticator failed or declared an empty array,
            // since a null declaration adds PRINCIPAL.
            return compatibleAuthorizers;
        }

        // Every stored authorizer is checked against the gathered principal types.
        for (Iterator<?> iter = BaseUtil.iterator(getPluginLCs(JavaPluginType.AUTHORIZATION_PLUGIN)); iter.hasNext();) {
            try {
                AuthorizerLC authorizerLC = (AuthorizerLC) iter.next();

                IAuthorizer authorizer = (IAuthorizer) pm.getPlugin(authorizerLC);

                AuthorizerProvideMetadataContext context = new AuthorizerProvideMetadataContext();
                authorizer.provideMetadata(context);

                String[] principalTypes = context.getPrincipalTypes();
                // An authorizer that declares no principal types (null) never matches.
                // Authenticators are handled differently: a null declaration defaults to
                // PRINCIPAL.
                if (principalTypes != null) {
                    for (int i = 0; i < principalTypes.length; i++) {
                        String principalType = principalTypes[i];

                        // An authorizer that declares PRINCIPAL matches any authenticator set;
                        // otherwise it needs at least one type in common. It is added once per
                        // matching type, so one that declares PRINCIPAL and a shared type appears
                        // twice.
                        if (IPrincipalTypes.PRINCIPAL.equals(principalType)
                            || authenticatorPrincipalTypes.contains(principalType))
                        {
                            compatibleAuthorizers.add(authorizerLC);
                        }
                    }
                }
            } catch (APIException ex) {
                Log.log(ex);
            }
        }

        return compatibleAuthorizers;
    }

    @Override
    public CredentialDeterminatorLC.VectorOf getContractCredentialDeterminatorLCs(AbstractSecurityContract securityContract) throws APIException {

    	List<TokenProvisionerLC> tokenProvisionerList = null;
    	String credentialType = null;
		
		// A WS-Policy based application contract skips the provisioner lookup and keeps
		// credentialType null. Contract types other than the two checked here also go on with
		// null.
		if(securityContract instanceof ApplicationSecurityContract) {
			ApplicationSecurityContract apSecurityContract = (ApplicationSecurityContract)securityContract;
			
			if (apSecurityContract._isWsPolicyBased() == false) {
				tokenProvisionerList = apSecurityContract.configuredTokenProvisioners();
				if(BaseUtil.isBlank(tokenProvisionerList)) {
					// A non-policy application contract with no configured provisioners returns
					// null, not an empty vector. A REST contract below does the same.
					return null;
				}
			}
		} else if(securityContract instanceof IRestApplicationSecurityContract) {
			tokenProvisionerList = ((IRestApplicationSecurityContract) securityContract).configuredTokenProvisioners();
			if(BaseUtil.isBlank(tokenProvisionerList)) {
				return null;
			}
		}
		
		if(!BaseUtil.isBlank(tokenProvisionerList)) {
			// only the first provisioner is used
			TokenProvisionerLC tokenProvisioner = tokenProvisionerList.get(0);
	
			// Any exception, runtime ones included, leaves credentialType null, and the
			// determinator lookup still proceeds with it.
			try {
				ITokenProvisioner tokenProvisionerPlugin = (ITokenProvisioner) SecurityPluginMgr.getInstance().getPlugin(tokenProvisioner);
	
				TokenProvisionerProvideMetadataContext tProvisionerProvContext = new TokenProvisionerProvideMetadataContext();
				tokenProvisionerPlugin.provideMetadata(tProvisionerProvContext);
	
				credentialType = tProvisionerProvContext.getTokenDescription().getCredentialType();
			}
			catch (Exception exception) {
				// ignored: the credential type stays null
			}
		}
		
		// The determinators found for the credential type are kept only if they list the
		// contract's version string under SecurityPolicyVersion.
		return filterCredentialDetermiators(SecurityPluginMgr.getInstance().getCredentialDeterminatorsLCs(Shared.designConfigMgr(), credentialType), 
        										"SecurityPolicyVersion", securityContract.version().toString());
    }

    /**
     * Keeps each determinator whose metadata list under filterMDKey contains filterMGValue by
     * List.contains, which uses equals. A missing property excludes the determinator, and an
     * APIException from any plugin aborts the whole filter.
     */
    private CredentialDeterminatorLC.VectorOf filterCredentialDetermiators(List<CredentialDeterminatorLC> credentialDetermiatorLCs,
                                                                           String filterMDKey,
                                                                           Object filterMGValue) throws APIException {
        SecurityPluginMgr pm = SecurityPluginMgr.getInstance();

        CredentialDeterminatorLC.VectorOf filteredCDs = new CredentialDeterminatorLC.VectorOf();

        for (Iterator<CredentialDeterminatorLC> iter = BaseUtil.iterator(credentialDetermiatorLCs); iter.hasNext();) {
        	CredentialDeterminatorLC credentialDeterminatorLC = iter.next();

            ICredentialDeterminator credentialDeterminator = (ICredentialDeterminator) pm.getPlugin(credentialDeterminatorLC);

            CredentialDeterminatorProvideMetadataContext ctx = new CredentialDeterminatorProvideMetadataContext();
            credentialDeterminator.provideMetadata(ctx);

            List<?> supportedVersions = (List<?>) ctx.getProperties().get(filterMDKey);
            if (supportedVersions != null && supportedVersions.contains(filterMGValue)) {
                filteredCDs.add(credentialDeterminatorLC);
            }
        }

        return filteredCDs;
    }

	@Override
	public TokenProvisionerLC.VectorOf getTokenProvisionerManifests(SecurityPolicyVersion version) throws APIException {
		
		// The design config result is cast raw to a list of provisioners; a blank result gives an
		// empty vector.
		List<TokenProvisionerLC> allTokenProvisioners = (List) Shared.designConfigMgr().find(new TokenProvisionerLC());
		
		if( BaseUtil.isBlank(allTokenProvisioners) ) {
			return new TokenProvisionerLC.VectorOf();
		}
		
		// Matching is by the version's string form against the plugin's reported values.
		String securityVersionToFind = version.toString();
		SecurityPluginMgr pm = SecurityPluginMgr.getInstance();
		
		TokenProvisionerLC.VectorOf tokenProvisionerWithCompatibleVersion = new TokenProvisionerLC.VectorOf();
		
        for (TokenProvisionerLC tokenProvisioner : allTokenProvisioners) {
        	        	
        	// Ask the plugin for its supported versions
            ITokenProvisioner tokenProvisionerPlugin = (ITokenProvisioner)pm.getPlugin(tokenProvisioner);

            TokenProvisionerProvideMetadataContext tProvisionerProvContext = new TokenProvisionerProvideMetadataContext();
            tokenProvisionerPlugin.provideMetadata(tProvisionerProvContext);

            // getPropertyValues is read here, whereas the collector and determinator lookups read
            // getProperties().get(...) with the same key.
            if( BaseUtil.contains(tProvisionerProvContext.getPropertyValues("SecurityPolicyVersion"), securityVersionToFind)) {
        		tokenProvisionerWithCompatibleVersion.add(tokenProvisioner);        		
        	}
        }        
        return tokenProvisionerWithCompatibleVersion;
	}
	
    /**
     * Method which retrieves all securityproviders that is of type authenticator and
     * whose supported credential type is compatible with any of the listed credential types given
     * 
     * @param credentialTypes
     * @return VectorOf<AuthenticatorLC>
     * @throws APIException
     */
    private AuthenticatorLC.VectorOf getAuthenticators(List<String> credentialTypes) throws APIException {
        if (BaseUtil.isBlank(credentialTypes)) {
            return new AuthenticatorLC.VectorOf();
        }
            
        SecurityPluginMgr pm = SecurityPluginMgr.getInstance();

        AuthenticatorLC.VectorOf authenticators = new AuthenticatorLC.VectorOf();

        List<?> authenticatorSecProvLCs = getPluginLCs(JavaPluginType.AUTHENTICATION_PLUGIN);

        // One metadata context is shared by all authenticators. clear() runs at the end of the try
        // block to empty it before the next plugin fills it.
        AuthenticatorProvideMetadataContext context = new AuthenticatorProvideMetadataContext();

        for (int i = 0, n  = BaseUtil.size(authenticatorSecProvLCs); i < n; i++) {
            try {
                AuthenticatorLC authLC = (AuthenticatorLC) (authenticatorSecProvLCs.get(i));

                IAuthenticator authenticator = (IAuthenticator)pm.getPlugin(authLC);
                authenticator.provideMetadata(context);

                String[] providedCredentialTypes = context.getCredentialTypes();
                if (providedCredentialTypes != null) {
                    // The break adds each authenticator at most once. For example, with wanted
                    // types [A, B] and an authenticator offering [B, A], it is added on B and the
                    // loop stops.
                    for (String credentialType : providedCredentialTypes) {
                        boolean contains = credentialTypes.contains(credentialType);
                        
                        if (contains) {
                            authenticators.add(authLC);
                            break;
                        }
                    }
                }
                context.clear();
            }
            catch (APIException ex) {
                Log.log(ex);
            }
        }

        return authenticators;
    }
    /**
     * Creates the security token service access points of the requested version using a security contract
     */
    @Override
    public void createSecurityTokenServiceAccessPoints(WsTrustVersion wsTrustVersion, AbstractSecurityContract contract, 
            Transport defaultTransport, String defaultAudienceName) throws APIException {
        // Creation is delegated entirely to WstUtil with the caller's contract, transport and
        // audience name.
        WstUtil.createSecurityTokenServiceAccessPoints(wsTrustVersion, contract, defaultTransport, defaultAudienceName);
    }
    @Override
    public void deleteSecurityTokenService(WsTrustVersion wsTrustVersion) throws APIException {
        WstUtil.deleteSecurityTokenService(wsTrustVersion);
    }
    @Override
    public GetSecurityTokenServicesReturn.VectorOf getSecurityTokenServices() throws APIException {
        GetSecurityTokenServicesReturn.VectorOf servicesWithTransactionsInfo =
            new GetSecurityTokenServicesReturn.VectorOf();
        // Every WsTrustVersion value is tried; only versions whose service group exists in the
        // design config are reported, each paired with that group.
        for (WsTrustVersion wsTrustVersion : com.ixderio.Enum.getValues(WsTrustVersion.class)) { 
            SvcGroup svcGroup = (SvcGroup) Shared.designConfigMgr().findByKey(
                    WstUtil.getSecurityTokenServiceSvcGroupID(wsTrustVersion));
            if (!BaseUtil.isBlank(svcGroup)) {
                GetSecurityTokenServicesReturn serviceWithTransactionsInfo = new GetSecurityTokenServicesReturn();
                serviceWithTransactionsInfo.setServiceGroup(svcGroup);
                serviceWithTransactionsInfo.setWsTrustVersion(wsTrustVersion);
                servicesWithTransactionsInfo.add(serviceWithTransactionsInfo);
            }
        }
        return servicesWithTransactionsInfo;
    }

}
