/*
 * Holds, for one service group, the identifiers of the parts an SSO policy deployment expects: the
 * service interceptor, credential collector, determinator and provisioner, the authentication and
 * authorization providers, the login and logout security contracts, the class loader environment,
 * and a last-modified time. Each getter calls get() before it reads its field. Each setter puts
 * its assignment between preSet() and postSet(). For export, computeAdditionalExportMembers adds
 * the non-blank component IDs plus fixed keys chosen by itsKeyName.
 * computeAdditionalExportDependencies finds the authentication provider plugin, reads its SETTINGS
 * value, and adds the configuration objects named by the IDs in it.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.Property;
import com.ixderio.db.PluginProperty;
import com.ixderio.soapstation.security.samlissuer.SAMLIssuerDeterminator;
import com.ixderio.soapstation.security.sso.AccessManagerCookieProvisioner;
import com.ixderio.soapstation.security.sso.AccessManagerDeterminator;
import com.ixderio.soapstation.security.sso.SiteMinderCookieCollector;
import com.ixderio.soapstation.security.sso.SiteMinderDeterminator;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Manifest for deploying the SSO configuration for a ServiceGroup.
 *
 */
public class SSODeploymentManifest extends BaseData
{
    /**
     * Typed list of manifests; typedGet hands an element back already typed as
     * SSODeploymentManifest, so callers need no cast.
     */
    public static class VectorOf extends TypedVector<SSODeploymentManifest>
    {
        public VectorOf ()
        {
            super();
        }

        public VectorOf (int cap)
        {
            super(cap);
        }

        public VectorOf (Collection<? extends SSODeploymentManifest> c)
        {
            super(c);
        }

        public SSODeploymentManifest typedGet(int index) {
            return get(index);
        }
    }

    // The Service Group ID for this deployment manifest.
    private String itsServiceGroupID;
    
    // The Expected Interceptor to be present in the Policy for SSO.
    private String itsSSOServiceInterceptor;
    
    // The Expected Credential Collector to be used by the SSO policy.
    private String itsCredCollector;

    // The Expected Authentication Provider to be used by the SSO policy.
    private String itsAuthenticationProvider;
    	
    // The Expected Authorization Provider to be used by the SSO policy.
    private String itsAuthorizationProvider;

    // The Expected Credential Determinator to be used by the SSO policy.
    private String itsCredDeterminator;

    // The Expected Credential Provisioner to be used by the SSO policy.
    private String itsCredProvisioner;
    
    // The Expected Login Security Contract.
    private String itsLoginSecurityContract;

    // The Expected Logout Security Contract.
    private String itsLogoutSecurityContract;

    // The Expected DynamicClassLoaderEnvironment.
    private String itsDynamicClassLoaderEnvironment;

    // Last Modified time for this Manifest.
    private Long itsUpdateTimeMs;

    ///////////////////////////////////////////////////////////////////////
    
    public SSODeploymentManifest()
    {
        // Every manifest made through this constructor starts with the published flag set, before
        // any of its fields are assigned.
        _setIsPublished(true);
    }
    
    ///////////////////////////////////////////////////////////////////////

    public String getServiceGroupID() throws APIException
    {
        get();
        // Every getter here calls get() before it reads its field; a new field's getter needs the
        // same call first.
        return itsServiceGroupID;
    }

    /**
     * Every setter here runs preSet() before the assignment and postSet() after it; a new field's
     * setter needs the same pair around its assignment.
     */
    public void setServiceGroupID(String serviceGroupID) throws APIException
    {
        preSet();
        itsServiceGroupID = serviceGroupID;
        postSet();
    }

    public String getSSOServiceInterceptor() throws APIException
    {
        get();
        return itsSSOServiceInterceptor;
    }

    public void setSSOServiceInterceptor(String interceptorID) throws APIException
    {
        preSet();
        itsSSOServiceInterceptor = interceptorID;
        postSet();
    }
    
    public String getCredCollector() throws APIException
    {
        get();
        return itsCredCollector;
    }

    public void setCredCollector(String credCollectorID) throws APIException
    {
        preSet();
        itsCredCollector = credCollectorID;
        postSet();
    }

    public String getAuthenticationProvider() throws APIException
    {
        get();
        return itsAuthenticationProvider;
    }

    public void setAuthenticationProvider(String authenticationProviderID) throws APIException
    {
        preSet();
        itsAuthenticationProvider = authenticationProviderID;
        postSet();
    }
    
    public String getAuthorizationProvider() throws APIException
    {
        get();
        return itsAuthorizationProvider;
    }

    public void setAuthorizationProvider(String authorizationProviderID) throws APIException
    {
        preSet();
        itsAuthorizationProvider = authorizationProviderID;
        postSet();
    }

    public String getCredDeterminator() throws APIException
    {
        get();
        return itsCredDeterminator;
    }

    public void setCredDeterminator(String credDeterminatorID) throws APIException
    {
        preSet();
        itsCredDeterminator = credDeterminatorID;
        postSet();
    }
    
    public String getCredProvisioner() throws APIException
    {
        get();
        return itsCredProvisioner;
    }

    public void setCredProvisioner(String credProvisionerID) throws APIException
    {
        preSet();
        itsCredProvisioner = credProvisionerID;
        postSet();
    }
    
    public String getLoginSecurityContract() throws APIException
    {
        get();
        return itsLoginSecurityContract;
    }

    public void setLoginSecurityContract(String loginSecurityContractID) throws APIException
    {
        preSet();
        itsLoginSecurityContract = loginSecurityContractID;
        postSet();
    }
    
    public String getLogoutSecurityContract() throws APIException
    {
        get();
        return itsLogoutSecurityContract;
    }

    public void setLogoutSecurityContract(String logoutSecurityContractID) throws APIException
    {
        preSet();
        itsLogoutSecurityContract = logoutSecurityContractID;
        postSet();
    }

    public String getDynamicClassLoaderEnvironment() throws APIException
    {
        get();
        return itsDynamicClassLoaderEnvironment;
    }

    public void setDynamicClassLoaderEnvironment(String DynamicClassLoaderEnvironmentID) throws APIException
    {
        preSet();
        itsDynamicClassLoaderEnvironment = DynamicClassLoaderEnvironmentID;
        postSet();
    }
    
    /**
     * A Long rather than a long, so it stays null until an update time has been set.
     */
    public Long getUpdateTimeMs() throws APIException
    {
        get();
        return itsUpdateTimeMs;
    }

    public void setUpdateTimeMs(Long updateTimeMs) throws APIException
    {
        preSet();
        itsUpdateTimeMs = updateTimeMs;
        postSet();
    }
    
    ///////////////////////////////////////////////////////////////////////

    @Override
    public Class<?> obsoleteFieldType(String fieldName) throws Exception {
        // Only the field name SSOManifestID is mapped, to String; every other name yields null
        // without consulting the superclass.
        if ("SSOManifestID".equals(fieldName)) return String.class;
        return null;
    }
    
    @Override
    public void computeAdditionalExportMembers(VectorOfString members)
            throws APIException
    {
        // Each component ID is read through its getter and added only when it is not blank, so
        // unset components put nothing into the export member list.
        BaseUtil.addIfNotBlank(getSSOServiceInterceptor(), members);
        BaseUtil.addIfNotBlank(getCredCollector(), members);
        BaseUtil.addIfNotBlank(getAuthenticationProvider(), members);
        BaseUtil.addIfNotBlank(getAuthorizationProvider(), members);
        BaseUtil.addIfNotBlank(getCredDeterminator(), members);
        BaseUtil.addIfNotBlank(getCredProvisioner(), members);

        // Some SSO kinds also need fixed keys exported: AccessManager adds its determinator key,
        // its cookie provisioner key and the literal Config.AccessManagerSetCookieInterceptor key,
        // SAMLIssuer adds its determinator key, and SiteMinder adds its cookie collector and
        // determinator keys; any other key name adds nothing beyond the component IDs above.
        if ("AccessManager".equals(itsKeyName)) {
            BaseUtil.addIfNotBlank(AccessManagerDeterminator.KEY_ID, members);
            BaseUtil.addIfNotBlank(AccessManagerCookieProvisioner.KEY_ID, members);
            BaseUtil.addIfNotBlank("Config.AccessManagerSetCookieInterceptor", members);
        } else if ("SAMLIssuer".equals(itsKeyName)) {
            BaseUtil.addIfNotBlank(SAMLIssuerDeterminator.KEY_ID, members);
        } else if ("SiteMinder".equals(itsKeyName)) {
            BaseUtil.addIfNotBlank(SiteMinderCookieCollector.KEY_ID, members);
            BaseUtil.addIfNotBlank(SiteMinderDeterminator.KEY_ID, members);
        }
    }

	@Override
	public void computeAdditionalExportDependencies(
			Set<BaseData> dependencies) throws APIException {
		
	    // The dependencies come from the authentication provider: its ID is looked up in the
	    // design configuration manager, and the result is cast to JavaPluginLC.
	    final JavaPluginLC plugin = (JavaPluginLC)Shared.designConfigMgr().findByKey(getAuthenticationProvider());
	    
	    // When no object is found for the authentication provider ID, no dependencies are added at
	    // all.
	    if (plugin == null) return;
	    
	    final PluginProperty.VectorOf properties = plugin.getClassSettings();
	    
	    // Candidate IDs are collected first and resolved in one pass at the end, where blank IDs
	    // and IDs that find nothing are dropped.
	    final List<String> ids = new ArrayList<String>();
	    // Each known key name reads the SETTINGS value from the plugin's class settings as its own
	    // config type and takes the listener ID and the LDAP ID from it; a key name not listed
	    // here leaves the list empty, so nothing is added.
	    if ("AccessManager".equals(itsKeyName)) {
	        final AccessManagerAccessGateConfig config = (AccessManagerAccessGateConfig) Property.findValue(properties, "SETTINGS");
            ids.add(config.getListener());
            ids.add(config.getLDAP());
	    } else if ("ClearTrust".equals(itsKeyName)) {
            final ClearTrustConfig config = (ClearTrustConfig) Property.findValue(properties, "SETTINGS");
            ids.add(config.getListener());
            ids.add(config.getLDAP());
            
	    } else if ("IdentityManager".equals(itsKeyName)) {
            final IdentityServerConfig config = (IdentityServerConfig) Property.findValue(properties, "SETTINGS");
            ids.add(config.getListener());
            ids.add(config.getLDAP());
            
	    } else if ("SAMLIssuer".equals(itsKeyName)) {
            // SAMLIssuer takes the key alias in place of an LDAP ID, and also takes every ID from
            // its own list of authentication providers.
            final SAMLIssuerConfig config = (SAMLIssuerConfig) Property.findValue(properties, "SETTINGS");
            ids.add(config.getListener());
            ids.add(config.getKeyAlias());
            
            final VectorOfString apids = config.getAuthenticationProviders();
            for (int i=0, n=BaseUtil.size(apids); i<n; i++) {
                ids.add(apids.typedGet(i));
            }
	    } else if ("SelectAccess".equals(itsKeyName)) {
            final SelectAccessConfig config = (SelectAccessConfig) Property.findValue(properties, "SETTINGS");
            ids.add(config.getListener());
            ids.add(config.getLDAP());
            
        } else if ("SiteMinder".equals(itsKeyName)) {
            final SiteMinderAgentConfig config = (SiteMinderAgentConfig) Property.findValue(properties, "SETTINGS");
            ids.add(config.getListener());
            ids.add(config.getLDAP());
            
        } else if ("Tivoli".equals(itsKeyName)) {
            final TivoliConfig config = (TivoliConfig) Property.findValue(properties, "SETTINGS");
            ids.add(config.getListener());
            ids.add(config.getLDAP());
            
        } else if ("TxMinder".equals(itsKeyName)) {
            final TxMinderAgentConfig config = (TxMinderAgentConfig) Property.findValue(properties, "SETTINGS");
            ids.add(config.getListener());
            ids.add(config.getLDAP());
	    }

	    // Example: for AccessManager with listener ID L and a blank LDAP ID, only L is looked up,
	    // and it becomes a dependency only if findByKey returns an object for it.
	    for (int i = 0, n = BaseUtil.size(ids); i < n; i++) {
	        final String id = ids.get(i);
	        if (! BaseUtil.isBlank(id)) {
    	        final BaseData data = Shared.designConfigMgr().findByKey(id);
    	        if (data != null) {
    	            dependencies.add(data);
    	        }
    	    }
	    }
	}
}
