/*
 * Manages SSO token service deployments in the design configuration: it creates, updates and
 * removes them, and tracks each one with an SSODeploymentManifest whose key name is the service
 * ID. Creation first registers the token service interceptor and any given security plugins
 * through task objects built in the constructor. It then acts as superuser to build a service
 * group with an interceptor rule and login/logout access points parsed from bundled WSDL
 * resources, and stores the manifest last with the keys of everything it made. Removal runs
 * canRemove first, then deletes each recorded object and clears its manifest field, re-storing the
 * manifest on failure so it lists only what remains. Each public operation brackets its work in an
 * AuditChanges push/pop pair.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.AccessControlState;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.AccessPointSecurityBehavior;
import com.ixderio.soapstation.db.AccessPointSecurityContract;
import com.ixderio.soapstation.db.AlwaysCondition;
import com.ixderio.soapstation.db.AuthenticationSchema;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.AuthorizerLC;
import com.ixderio.soapstation.db.ConfigData;
import com.ixderio.soapstation.db.CredentialCollectorLC;
import com.ixderio.soapstation.db.CredentialDeterminatorLC;
import com.ixderio.soapstation.db.JavaCustomInterceptorBehavior;
import com.ixderio.soapstation.db.JavaCustomInterceptorLC;
import com.ixderio.soapstation.db.LoadableClass;
import com.ixderio.soapstation.db.MsgTypeCondition;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.db.Rubric;
import com.ixderio.soapstation.db.SSODeploymentManifest;
import com.ixderio.soapstation.db.SecurityPluginLC;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.SvcGroupType;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.db.WSSecurityInputConfig;
import com.ixderio.soapstation.db.WsdlBinding;
import com.ixderio.util.Shared;
import com.ixderio.ws.db.WsMetadata;
import com.ixderio.ws.db.WsResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Exported as a remote object through its base class; every public method shares the four task
 * helpers that the constructor creates, so an instance is usable only after all four were
 * obtained.
 */
public class SSODeploymentTask
    extends RMIUnicastRemoteObject
    implements ISSODeploymentTask
    
{
    /**
     * Map keys for the per-step entries in the backups list built during creation: OLD_OBJECT
     * holds what was there before a step (passed as null in every call here), and NEW_OBJECT holds
     * the object the step deployed.
     */
    private static final String OLD_OBJECT                  = "OLD_OBJECT";
    private static final String NEW_OBJECT                  = "NEW_OBJECT";
    /**
     * Appended to serviceName to form the service group's key name, for example "Acme" becomes
     * "Acme Token Service"; updateAccessPoints cuts the name at this suffix to recover "Acme".
     */
    private static final String SERVICE_NAME_SUFFIX         = " Token Service";
    /**
     * Access point names are serviceName plus this text, e.g. "Acme Default LoginPoint"; adding "
     * Security Contract" and replacing spaces with underscores gives the contract key
     * "Acme_Default_LoginPoint_Security_Contract".
     */
    private static final String LOGIN_POINT_NAME            = " Default LoginPoint";
    private static final String LOGOUT_POINT_NAME           = " Default LogoutPoint";
    
    /**
     * Classpath resources read through Blob.fromLoadableResource; the SAML variants of the login
     * and group WSDLs are used only when the saml flag is true, while LOGOUT_WSDL serves both
     * kinds of deployment.
     */
    private static final String LOGIN_WSDL                  = "com/ixderio/soapstation/security/sso/login.wsdl";
    private static final String SAML_LOGIN_WSDL             = "com/ixderio/soapstation/security/sso/samllogin.wsdl";
    private static final String LOGOUT_WSDL                 = "com/ixderio/soapstation/security/sso/logout.wsdl";
    private static final String SSO_WSDL                    = "com/ixderio/soapstation/security/sso/sso.wsdl";
    private static final String SSO_SAML_WSDL               = "com/ixderio/soapstation/security/sso/ssosaml.wsdl";
    
    /**
     * Handles to the design-session tasks that do the actual creation, update and deletion;
     * assigned once in the constructor and never replaced.
     */
    private IServiceTask itsServiceTask                     = null;
    private IJavaPlugInTask itsJavaPluginTask               = null;
    private ISecurityTask itsSecTask                        = null;
    private IInterceptorTask itsInterceptorTask             = null;
    
    
    /**
     * Each create call goes through the shared design session and can throw APIException, in which
     * case no instance is produced.
     */
    public SSODeploymentTask()
    	throws APIException
    {
        this.itsServiceTask = Shared.designSession().create(IServiceTask.class);
        this.itsJavaPluginTask = Shared.designSession().create(IJavaPlugInTask.class);
        this.itsSecTask = Shared.designSession().create(ISecurityTask.class);
        this.itsInterceptorTask = Shared.designSession().create(IInterceptorTask.class);
    }
    
    
    /**
     * Creates an SSO Token Service deployment
     * 
     * @param serviceId ID for this Token Service
     * @param serviceName The Token Service's service group name
     * @param description A description for the Token Service
     * @param loginTransport The Transport used for the Login Service 
     * @param loginLC The LoadableClass for the Login Service Access Point security
     * @param logoutTransport The Transport used for the Logout Service
     * @param logoutLC The LoadableClass for the Logout Service Access Point security
     * @param tokenServiceInterceptor The LoadableClass for the Token Service interceptor
     * @param credCollector The credential collector security plugin
     * @param authenticator The authentication provider security plugin
     * @param authorizer The authorizer provider security plugin
     * @param credDeterminator The credential determinator security plugin
     * @param credProvisioner The credential provisioner security plugin
     * @throws APIException If an Ixderio Exception occurs
     */
    public void createDeployment(final String serviceId, 
                                 final String serviceName, 
                                 final String description,
                                 final Transport loginTransport, 
                                 final LoadableClass loginLC,
                                 final Transport logoutTransport, 
                                 final LoadableClass logoutLC, 
                                 final LoadableClass tokenServiceInterceptor, 
                                 final LoadableClass credCollector,
                                 final AuthenticatorLC authenticator,
                                 final AuthorizerLC authorizer,
                                 final CredentialDeterminatorLC credDeterminator,
                                 final LoadableClass credProvisioner)
        throws APIException
    {
    	// Passes saml=false, so the service group uses sso.wsdl and the login access point uses
    	// login.wsdl.
    	doCreateDeployment(serviceId, serviceName, description,
    			loginTransport, loginLC, logoutTransport, logoutLC, tokenServiceInterceptor, credCollector, authenticator, authorizer, credDeterminator, credProvisioner, false);
    }
    
    /**
     * Same contract as createDeployment, but passes saml=true so the group uses ssosaml.wsdl and
     * the login point uses samllogin.wsdl; the logout point is built the same way in both cases.
     */
    public void createSAMLDeployment(final String serviceId, 
            final String serviceName, 
            final String description,
            final Transport loginTransport, 
            final LoadableClass loginLC,
            final Transport logoutTransport, 
            final LoadableClass logoutLC, 
            final LoadableClass tokenServiceInterceptor, 
            final LoadableClass credCollector,
            final AuthenticatorLC authenticator,
            final AuthorizerLC authorizer,
            final CredentialDeterminatorLC credDeterminator,
            final LoadableClass credProvisioner)
    		throws APIException
    {
    	doCreateDeployment(serviceId, serviceName, description,
    			loginTransport, loginLC, logoutTransport, logoutLC, tokenServiceInterceptor, credCollector, authenticator, authorizer, credDeterminator, credProvisioner, true);
    }
    
    /**
     * Registers the interceptor and plugins, creates the service group as superuser, then writes
     * the manifest; the manifest is stored only after every step has returned, so an exception
     * midway leaves no manifest for this serviceId.
     */
    private void doCreateDeployment(final String serviceId, 
            final String serviceName, 
            final String description,
            final Transport loginTransport, 
            final LoadableClass loginLC,
            final Transport logoutTransport, 
            final LoadableClass logoutLC, 
            final LoadableClass tokenServiceInterceptor, 
            final LoadableClass credCollector,
            final AuthenticatorLC authenticator,
            final AuthorizerLC authorizer,
            final CredentialDeterminatorLC credDeterminator,
            final LoadableClass credProvisioner,
            final boolean saml)
		throws APIException    	
    {
        // Each deployment step appends one map here via backupCurrentInterceptor and then fills
        // its NEW_OBJECT entry via storeDeployedInterceptor; the list lives only for this call.
        List<Map<String,BaseData>> backups = new ArrayList<Map<String,BaseData>>();
        // Validation happens before the audit message is pushed, so a rejected call leaves the
        // audit stack untouched; transports, security classes and plugins may be null and simply
        // skip their steps.
        if (BaseUtil.isBlank(serviceId))
        {
            throw new APIException(SecurityMessages.GEN_FIELD_CANNOT_BE_EMPTY_OR_NULL, new Object[] { "serviceId" });
        }
        
        if (BaseUtil.isBlank(serviceName))
        {
            throw new APIException(SecurityMessages.GEN_FIELD_CANNOT_BE_EMPTY_OR_NULL, new Object[] { "serviceName" });
        }
        
        if(tokenServiceInterceptor == null)
        {
            throw new APIException(SecurityMessages.GEN_FIELD_CANNOT_BE_EMPTY_OR_NULL, new Object[] { "tokenServiceInterceptor" });
        }

        AuditChanges.pushMsg(new Object[] { "Creating ", serviceName, " configuration" });
        
        try
        {
            SSODeploymentManifest manifest = new SSODeploymentManifest();
            // getDeploymentManifest and the update/remove paths look the manifest up by this key
            // name, so serviceId is the handle for the whole deployment.
            manifest.setKeyName(serviceId);
            
            // Record the class loader environment of the token service interceptor
           backupCurrentInterceptor(backups, null);   
           // Only the environment's key is recorded; removeDeployment deletes the environment by
           // that key.
           final DynamicClassLoaderEnvironment env = tokenServiceInterceptor.getEnvironment();
           storeDeployedInterceptor(backups, env);
           manifest.setDynamicClassLoaderEnvironment(env.getKeyID());
            
            
            backupCurrentInterceptor(backups, null);
            // tokenServiceInterceptor must be a JavaCustomInterceptorLC, otherwise the cast throws
            // ClassCastException before anything is added.
            this.itsJavaPluginTask.addPlugin((JavaCustomInterceptorLC)tokenServiceInterceptor);
            storeDeployedInterceptor(backups, tokenServiceInterceptor);
            manifest.setSSOServiceInterceptor(tokenServiceInterceptor.getKeyID());
            
            
            // Each optional plugin is created and its key recorded only when the argument is
            // non-null; a null argument leaves that manifest field unset, and removal then skips
            // it.
            if(credCollector != null)
            {
                backupCurrentInterceptor(backups, null);
                // credCollector and credProvisioner are declared as LoadableClass but must be
                // SecurityPluginLC instances for these casts to succeed.
                this.itsSecTask.createPluginLC((SecurityPluginLC)credCollector);
                manifest.setCredCollector(credCollector.getKeyID());
                storeDeployedInterceptor(backups, credCollector);
                
            }
            
            if(authenticator != null)
            {
                backupCurrentInterceptor(backups, null);
                this.itsSecTask.createPluginLC(authenticator);
                storeDeployedInterceptor(backups, authenticator);
                manifest.setAuthenticationProvider(authenticator.getKeyID());
            }
            if(authorizer != null)
            {
                backupCurrentInterceptor(backups, null);
                this.itsSecTask.createPluginLC(authorizer);
                storeDeployedInterceptor(backups, authorizer);
                manifest.setAuthorizationProvider(authorizer.getKeyID());
            }
            if(credDeterminator != null)
            {
                backupCurrentInterceptor(backups, null);
                this.itsSecTask.createPluginLC(credDeterminator);
                storeDeployedInterceptor(backups, credDeterminator);
                manifest.setCredDeterminator(credDeterminator.getKeyID());
            }
            if(credProvisioner != null)
            {
                backupCurrentInterceptor(backups, null);
                this.itsSecTask.createPluginLC((SecurityPluginLC)credProvisioner);
                manifest.setCredProvisioner(credProvisioner.getKeyID());
                storeDeployedInterceptor(backups, credProvisioner);
            }
            
            // The service group and its access points are created as superuser
            AccessControlState.startImpersonateSuperuser();
            try
            {
            
            	// If a service group with ID serviceId already exists this call returns without
            	// changing it, and the manifest below still records serviceId as its group.
            	createUpdateLoginServiceGroup(serviceId, serviceName, description, tokenServiceInterceptor, 
            			loginTransport, loginLC, logoutTransport, logoutLC, saml);
            
            }
            finally
            {
            	AccessControlState.endImpersonate();
            }
            
            // The contract keys are derived from serviceName the same way createAccessPoint builds
            // them, e.g. "Acme" gives "Acme_Default_LoginPoint_Security_Contract"; they are
            // recorded whenever the transport is given.
            if(loginTransport != null)
            {
               String expectedLoginKey = (serviceName + LOGIN_POINT_NAME + " Security Contract").replace(' ', '_');
               manifest.setLoginSecurityContract(expectedLoginKey);
            }
            
            if(logoutTransport != null)
            {
               String expectedLogoutKey = (serviceName + LOGOUT_POINT_NAME + " Security Contract").replace(' ', '_');
               manifest.setLogoutSecurityContract(expectedLogoutKey);
            }
            
            // The service group key equals serviceId, the same key passed to
            // createUpdateLoginServiceGroup and later to deleteServiceGroupRevisions.
            manifest.setServiceGroupID(serviceId);
            
            Shared.designConfigMgr().put(manifest);
        }
        finally
        {
            // Balances the pushMsg made before the try, on both the success and the exception
            // path.
            AuditChanges.popMsg(); // Creating token service configuration
        }
    }
    
    
    /**
     * Updates an existing SSO deployment
     * 
     * @param serviceId Unique ID of the SSO deployment
     * @param javaInterceptorLC The token service interceptor
     * @param credCollector The credential collector security plugin
     * @param authenticator The authentication provider security plugin
     * @param authorizer The authorization provider security plugin
     * @param credDeterminator The credential determinator security plugin
     * @param credProvisioner The credential provisioner security plugin
     * @param transport The Transport used for the Login and Logout Services
     * @throws APIException
     */
    public void updateDeployment(final String serviceId, 
                                 final LoadableClass javaInterceptorLC, 
                                 final LoadableClass credCollector,
                                 final AuthenticatorLC authenticator,
                                 final AuthorizerLC authorizer,
                                 final CredentialDeterminatorLC credDeterminator,
                                 final LoadableClass credProvisioner,
                                 final Transport transport)
        throws APIException
    {
        // The manifest must already exist; both checks run before the audit push so a missing
        // deployment fails with no audit entry.
        if(BaseUtil.isBlank(serviceId))
        {
            throw new APIException(SecurityMessages.GEN_FIELD_CANNOT_BE_EMPTY_OR_NULL, new Object[] { "serviceID" });
        }
        
        SSODeploymentManifest manifest = getDeploymentManifest(serviceId);
        if(manifest == null)
        {
           throw new APIException (SecurityMessages.SSO_DEPLOY_MANIFEST_NOT_FOUND, new Object[] {serviceId});
        }

        AuditChanges.pushMsg(new Object[] { "Updating SSO configuration" });
        
        try
        {
            // Each non-null argument updates the existing object of its kind; null arguments leave
            // that object alone, and no manifest key field is changed by this method.
            if(authenticator != null)
            {
                this.itsSecTask.updatePluginLC(authenticator);
            }
            
            if(credCollector != null)
            {
                this.itsSecTask.updatePluginLC((SecurityPluginLC)credCollector);
            }
            
            if(authorizer != null)
            {
                this.itsSecTask.updatePluginLC(authorizer);
            }
            
            if(credDeterminator != null)
            {
                this.itsSecTask.updatePluginLC(credDeterminator);
            }
            
            if(credProvisioner != null)
            {
                this.itsSecTask.updatePluginLC((SecurityPluginLC)credProvisioner);
            }
            
            if(javaInterceptorLC != null)
            {
                this.itsJavaPluginTask.updatePlugin((JavaCustomInterceptorLC)javaInterceptorLC);
            }
            
            if(transport != null)
            {
            	// A new transport is applied to the group's login and logout access points via
            	// updateAccessPoints, which skips points already using it.
            	this.updateAccessPoints(manifest.getServiceGroupID(), transport);
            }
            
            // The update time is set only on the success path; the catch blocks below re-store the
            // manifest without a new timestamp.
            manifest.setUpdateTimeMs(System.currentTimeMillis());
            Shared.designConfigMgr().put(manifest);
        }
        catch(APIException e)
        {
            // APIExceptions are rethrown unchanged, while any other exception is wrapped with
            // SSO_DEPLOY_UPDATE_ERROR and carried as both cause and message argument.
            Shared.designConfigMgr().put(manifest);
            throw e;
        }
        catch(Exception e)
        {
            Shared.designConfigMgr().put(manifest);
            throw new APIException(e, SecurityMessages.SSO_DEPLOY_UPDATE_ERROR, new Object[] { e });
        }
        finally
        {
            AuditChanges.popMsg(); // Updating SSO configuration
        }
    }
    
    
    /**
     * Removes an SSO deployment
     * 
     * @param serviceId Unique ID of the SSO deployment
     * @throws APIException
     */
    @SuppressWarnings("unchecked")
    public void removeDeployment(final String serviceId)
        throws APIException
    {
        // Removal needs an existing manifest; it fails with SSO_DEPLOY_MANIFEST_NOT_FOUND before
        // anything is touched otherwise.
        if (BaseUtil.isBlank(serviceId))
        { 
            throw new APIException(SecurityMessages.GEN_FIELD_CANNOT_BE_EMPTY_OR_NULL, new Object[] { "serviceID" });
        }
        
        SSODeploymentManifest manifest = getDeploymentManifest(serviceId);
        if(manifest == null)
        {
           throw new APIException (SecurityMessages.SSO_DEPLOY_MANIFEST_NOT_FOUND, new Object[] {serviceId});
        }
        
        AuditChanges.pushMsg(new Object[] { "Deleting SSO configuration" });
        
        try
        {
            // canRemove throws to stop removal before any delete runs, and it blanks manifest
            // fields whose objects can no longer be found so the deletes below skip them.
            canRemove(manifest);
        
            // Objects are deleted in a fixed order (provisioner, determinator, authorizer,
            // authenticator, collector, service group, interceptor, contracts, environment) and
            // each field is cleared right after its delete, so the manifest always names only what
            // is still present.
            String provisioner = manifest.getCredProvisioner();
            if(!BaseUtil.isBlank(provisioner))
            {
                this.itsSecTask.deletePluginLC(provisioner);
                manifest.setCredProvisioner("");
            }
            
            String determinator = manifest.getCredDeterminator();
            if(!BaseUtil.isBlank(determinator))
            {
                this.itsSecTask.deletePluginLC(determinator);
                manifest.setCredDeterminator("");
            }
            
            String authz = manifest.getAuthorizationProvider();
            if(!BaseUtil.isBlank(authz))
            {
                this.itsSecTask.deletePluginLC(authz);
                manifest.setAuthorizationProvider("");
            }
            
            String authn = manifest.getAuthenticationProvider();
            if(!BaseUtil.isBlank(authn))
            {
                this.itsSecTask.deletePluginLC(authn);
                manifest.setAuthenticationProvider("");
            }
            
            String credCollector = manifest.getCredCollector();
            if(!BaseUtil.isBlank(credCollector))
            {
                this.itsSecTask.deletePluginLC(credCollector);
                manifest.setCredCollector("");
            }
            
            String serviceGrpId = manifest.getServiceGroupID();
            if(!BaseUtil.isBlank(serviceGrpId))
            {
            	// Service group revisions are deleted as superuser, matching how the group was
            	// created, and impersonation ends in the finally block.
            	AccessControlState.startImpersonateSuperuser();
            	try
            	{
            		this.itsServiceTask.deleteServiceGroupRevisions(serviceGrpId);
            		manifest.setServiceGroupID("");
            	}
            	finally
            	{
            		AccessControlState.endImpersonate();
            	}
            }
            
            String interceptor = manifest.getSSOServiceInterceptor();
            if(!BaseUtil.isBlank(interceptor))
            {
                this.itsJavaPluginTask.deletePlugin(interceptor);
                manifest.setSSOServiceInterceptor("");
            }
            
            String loginContract = manifest.getLoginSecurityContract();
            if(!BaseUtil.isBlank(loginContract))
            {
                // Security contracts are plain config entries created by createAccessPoint, so
                // they are deleted directly by key rather than through a task.
                Shared.designConfigMgr().delete(loginContract);
                manifest.setLoginSecurityContract("");
            }
            
            String logoutContract = manifest.getLogoutSecurityContract();
            if(!BaseUtil.isBlank(logoutContract))
            {
                Shared.designConfigMgr().delete(logoutContract);
                manifest.setLogoutSecurityContract("");
            }
            
            String env = manifest.getDynamicClassLoaderEnvironment();
            if(!BaseUtil.isBlank(env))
            {
               Shared.designConfigMgr().delete(env);
               manifest.setDynamicClassLoaderEnvironment("");
            }
            
            // The manifest itself is deleted last, only after every recorded object was removed.
            Shared.designConfigMgr().delete(manifest.getKeyID());
        }
        catch(APIException e)
        {
            // On failure the partly cleared manifest is stored again, so a later removeDeployment
            // call only attempts the objects still listed; both branches wrap the error in
            // SSO_DEPLOY_REMOVAL_ERROR.
            if(manifest != null)
            {
               Shared.designConfigMgr().put(manifest);
            }
            throw new APIException(SecurityMessages.SSO_DEPLOY_REMOVAL_ERROR, new Object[] {e});
        }
        catch(Exception e)
        {
            if(manifest != null)
            {
               Shared.designConfigMgr().put(manifest);
            }
            throw new APIException(SecurityMessages.SSO_DEPLOY_REMOVAL_ERROR, new Object[] {e});
        }
        finally
        {
            AuditChanges.popMsg(); // Deleting SSO configuration
        }
    }
    
    
    /**
     * Returns the SSODeploymentManifest for an SSO deployment
     * 
     * @param serviceId Unique ID of an SSO deployment
     * @return The SSODeploymentManifest for the deployment, or null if it doesn't exist
     * @throws APIException
     */
    @SuppressWarnings("unchecked")
    public SSODeploymentManifest getDeploymentManifest(final String serviceId)
    	throws APIException
	{
            // Query by example: a manifest with only its key name set is passed to find, and the
            // first match is returned; an empty result gives null.
            SSODeploymentManifest restrictor = new SSODeploymentManifest();
            restrictor.setKeyName(serviceId);
            List list = new ArrayList();
            Shared.designConfigMgr().find(restrictor, list);
            
            if(BaseUtil.isBlank(list))
            {
                return null;
            }
            
            return (SSODeploymentManifest)list.get(0);
	}
	
    
	/**
     * Returns the string form of a ConfigData object
     * 
     */
	public String configToString(final ConfigData data)
        throws APIException
    {
		// A null data argument raises NullPointerException, which the second catch turns into an
		// APIException with ApplicationMessages.EXCEPTION; APIExceptions pass through unchanged.
		String retVal = "";
		
        try
        {
            retVal = data.instanceToString();
        }
        catch (final APIException e)
        {
        	throw e;
        }
        catch (final Exception e)
        {
            throw new APIException(e, ApplicationMessages.EXCEPTION);
        }
		return retVal;
    }




    
    /**
     * Creates the service group of a new security token service instance,
     * unless a service group with the given ID already exists
     * @param serviceId
     * @param serviceName
     * @param description
     * @param interceptor
     * @param loginTransport
     * @param loginLC
     * @param logoutTransport
     * @param logoutLC
     * @param saml
     * @throws APIException
     */
    private void createUpdateLoginServiceGroup( final String serviceId,
                                          final String serviceName,
                                          final String description,
                                          final LoadableClass interceptor,
                                          final Transport loginTransport,
                                          final LoadableClass loginLC,
                                          final Transport logoutTransport,
                                          final LoadableClass logoutLC,
                                          final boolean saml)
        throws APIException
    {
        // The same SvcGroup object first serves as the lookup restrictor by key ID and, when
        // nothing matches, is filled in and added as the new group.
        final SvcGroup restrictor = new SvcGroup();
        restrictor.setKeyID(serviceId);
        List list = new ArrayList();
        Shared.designConfigMgr().find(restrictor, list);
        if(!BaseUtil.isBlank(list))
        {
        	return;
        }
        
        
        AuditChanges.pushMsg(new Object[] { "Updating Login Service Group: " , serviceName + SERVICE_NAME_SUFFIX, ", for SSO Configuration, ", serviceName });
        try
        {
        	// establish new Service Group
        	restrictor.setKeyName(serviceName + SERVICE_NAME_SUFFIX);
        	restrictor.setCategory("Security Session Token");
        	restrictor.setDescription(description);
        	restrictor.setType(SvcGroupType.CLIENT_SERVER_IN);
        	restrictor.setVersionNumber("1.0");
        	if(saml)
            { 
        		restrictor.setIntermediateWsdl(createWsdlBinding(SSO_SAML_WSDL));
            }
        	else
            {
        		restrictor.setIntermediateWsdl(createWsdlBinding(SSO_WSDL));
            }
        	// addServiceGroup returns a revision key that is kept until the end, so the revision
        	// is activated only after the interceptor and access points were attached.
        	String revisionKey = this.itsServiceTask.addServiceGroup(restrictor);
        	
        	// create the interceptor rule/binding
        	final IRuleTask.InterceptorRuleDef rule = new IRuleTask.InterceptorRuleDef();
        	// The rule's filter is reused if the new rule already carries one, otherwise created;
        	// it is set to match requests only, and the AlwaysCondition makes every request pass
        	// through the interceptor.
        	MsgTypeCondition filter = rule.getFilteringCondition();
        	AlwaysCondition condition = new AlwaysCondition();
        	final Boolean bApplyToRequests = true;
        	final Boolean bApplyToReplies = false;
        	final Boolean bApplyToFaults = false;
        	if (filter == null)
        	{
	
	            filter = new MsgTypeCondition();
        	}
        	filter.setApplyToRequests(bApplyToRequests);
        	filter.setApplyToReplies(bApplyToReplies);
        	filter.setApplyToFaults(bApplyToFaults);
        	rule.setFilteringCondition(filter);        	
        	rule.setMainCondition(condition);
        	
        	JavaCustomInterceptorBehavior behavior = new JavaCustomInterceptorBehavior();
        	// The interceptor must be a JavaCustomInterceptorLC; the behavior runs that class when
        	// the rule fires.
        	behavior.setLoadableClass((JavaCustomInterceptorLC)interceptor);
        	rule.setAction(behavior);
        	
            // Add the rules to the Service group
        	final Rubric rubric = this.itsInterceptorTask.composeNewRubric(rule);
        	// The rubric is attached by serviceId, the same key used to look up the group above.
        	this.itsServiceTask.addInterceptor(serviceId, rubric);
        
        
            // create access points
            if(loginTransport != null)
            { 
            	if(saml)
                { 
            		createAccessPoint(serviceId, serviceName + LOGIN_POINT_NAME, SAML_LOGIN_WSDL, loginTransport, loginLC);
                }
            	else
                { 
            		createAccessPoint(serviceId, serviceName + LOGIN_POINT_NAME, LOGIN_WSDL, loginTransport, loginLC);
                }
            }
            if(logoutTransport != null)
            {
            	createAccessPoint(serviceId, serviceName + LOGOUT_POINT_NAME, LOGOUT_WSDL, logoutTransport, logoutLC);
            }
            
            // activate the new Service Group
        	this.itsServiceTask.activateServiceGroupRevision(revisionKey);
        }
        finally
        {
            AuditChanges.popMsg(); // Updating Login Service Group
        }
    }
    
    
    /**
     * Creates an WsdlBinding data object using the given wsdl resource
     * @param wsdlResource
     * @return The binding for the first binding found in the wsdl
     * @throws APIException
     */
    private WsdlBinding createWsdlBinding(String wsdlResource)
        throws APIException
    {
        AuditChanges.pushMsg(new Object[] { "Creating WSDL binding" });
        
        try
        {
            Blob blob = null;
            WsdlTask wsdlTask = null;
            WsMetadata wsdlMetadata = null;
            WsResource wsRes = null;
            IWsdlTask.WsdlBindingDef outBinding = null;
            IWsdlTask.ParseOptions wsdlParseOptions = null;
            IWsdlTask.WsdlContentDef wsdlContent = null;
            WsdlBinding wsdlBinding = null;
            
            // The resource is read from the classpath; a null result stops with
            // InternalErrorException before any parsing.
            blob = Blob.fromLoadableResource(wsdlResource);
            if(blob == null)
            {
                throw new InternalErrorException("Not able to load wsdl file ");
            }
            wsRes = new WsResource();
            wsRes.setContent(blob);
            
            // The parser receives the WSDL as a one-resource metadata set and is asked to return
            // metadata, which is copied into the binding below.
            wsdlMetadata = new WsMetadata();
            wsdlMetadata.setResources(new WsResource.VectorOf());
            wsdlMetadata.getResources().add(wsRes);
            
            wsdlParseOptions = new IWsdlTask.ParseOptions();
            wsdlParseOptions.setReturnMetadata(true);
            wsdlParseOptions.setMetadata(wsdlMetadata);
            
            wsdlTask = new WsdlTask();
            wsdlContent = wsdlTask.parse(wsdlParseOptions);
            // Takes the first binding the parse reports, so each bundled WSDL must define at least
            // one binding.
            outBinding= wsdlContent.getBindings().get(0);
            
            wsdlBinding = new WsdlBinding();
            wsdlBinding.setQName(outBinding.getQName());
            wsdlBinding.setMetadata(wsdlContent.getMetadata());
            
            return wsdlBinding;
        }
        finally
        {
            AuditChanges.popMsg(); // Creating WSDL Binding
        }
    }
    
    
    /**
     * Creates an access point and deploys it to the given service group
     * 
     * @param serviceGroupId
     * @param pointName
     * @param wsdlResource
     * @param transport
     * @param securityLC
     * @throws APIException
     */
    private void createAccessPoint(final String serviceGroupId,
                                   final String pointName,
                                   final String wsdlResource,
                                   final Transport transport,
                                   final LoadableClass securityLC)
        throws APIException
    {
        AuditChanges.pushMsg(new Object[] { "Creating Access Point, ", pointName, ", for SSO configuration" });
        
        try
        {
            BaseData data = null;
            AccessPointNode newAP = null;
            AccessPointSecurityContract contract = null;
            AccessPointSecurityBehavior apsb = null;

            /* create the access point node */
            newAP = new AccessPointNode();
            
            // The group is fetched only for its key name, which computeAccessPointUniqueKey
            // combines with pointName to give the access point its unique key.
            data = Shared.designConfigMgr().get(serviceGroupId);
            // Compute the unique key first
            newAP.setUniqueKey(this.itsServiceTask.computeAccessPointUniqueKey(null, 
                                                                               data.getKeyName(), 
                                                                               pointName));
            
            // The security behavior is always attached; it gets a contract only when securityLC is
            // non-null.
            apsb = new AccessPointSecurityBehavior();
            
            if(securityLC != null)
            {
                contract = new AccessPointSecurityContract();
                contract.setKeyName(pointName + " Security Contract");
                // Key ID is the name with spaces turned to underscores, e.g. "Acme Default
                // LoginPoint Security Contract" becomes
                // "Acme_Default_LoginPoint_Security_Contract", matching the key doCreateDeployment
                // records in the manifest.
                contract.setKeyID((pointName + " Security Contract").replace(' ', '_'));
                CredentialCollectorLC.VectorOf vec = new CredentialCollectorLC.VectorOf();
                // securityLC must be a CredentialCollectorLC; it becomes the contract's only
                // credential collector, with no authentication schemas and one default WS-Security
                // input config.
                vec.add((CredentialCollectorLC)securityLC);
                contract.setCredColProviders(vec);
                contract.setAuthenticationSchemas(new AuthenticationSchema.VectorOf());
                WSSecurityInputConfig.VectorOf inputV = new WSSecurityInputConfig.VectorOf();
                WSSecurityInputConfig config = new WSSecurityInputConfig();
                inputV.add(config);
                contract.setInputConfig(inputV);
                // The contract is stored before the access point that references it is added.
                Shared.designConfigMgr().put(contract);
                apsb.setSecurityContract(contract);
            }
            
            NodeBehavior.VectorOf behaviors = new NodeBehavior.VectorOf();
            behaviors.add(apsb);
            newAP.setBehaviors(behaviors);
            newAP.setTransport(transport);
            newAP.setKeyName( pointName );
            newAP.setVersionNumber("1.0");
            // Each created point gets version "1.0" and priority 5.
            newAP.setPriority(new Integer(5));
        
            // Attach the WSDL binding to the access point
            newAP.setWsdlBinding(this.createWsdlBinding(wsdlResource));
            
            /* Add the Access Point Node to the Service*/
            this.itsServiceTask.addAccessPoint( serviceGroupId, newAP );
        }
        finally
        {
            AuditChanges.popMsg(); // Creating Access Point
        }
    }
    
    
    /**
     * Updates all Access Points (Login, Logout) of a configuration with the specified Transport instance
     * 
     * @param serviceGroupId Unique ID of the Token Service
     * @param transport The Transport instance of the Access Points will be set to
     * @throws APIException
     */
    private void updateAccessPoints(final String serviceGroupId,
                                    final Transport transport)
        throws APIException
    {
        // A missing group (null) makes this a no-op, so no access point is changed.
        SvcGroup group = (SvcGroup)Shared.designConfigMgr().findByKey(serviceGroupId);
        if(group != null)
        {
            AccessPointNode.VectorOf accessPoints = group._getAccessPoints();
            String serviceGrpTitle = group.getKeyName();
            // Recovers the service name by cutting the group name at the suffix, e.g. "Acme Token
            // Service" gives "Acme", and from it "Acme Default LoginPoint" and "Acme Default
            // LogoutPoint".
            int index = serviceGrpTitle.indexOf(SERVICE_NAME_SUFFIX);
            String serviceName = serviceGrpTitle.substring(0, index);
            String loginPointName = serviceName + LOGIN_POINT_NAME;
            String logoutPointName = serviceName + LOGOUT_POINT_NAME;
            

            AuditChanges.pushMsg(new Object[] { "Updating Access Points for Service Group: ", group.getKeyName() });
            try
            {
                for(int i = 0; i < accessPoints.size(); ++i)
                {
                    AccessPointNode ap = accessPoints.typedGet(i);
                    String title = ap.getKeyName();
                    
                    // Only the two default points are considered; other access points in the group
                    // keep their transport.
                    if(title.equals(loginPointName) || title.equals(logoutPointName))
                    {
                        // Transports are compared by key ID, and a point already on the requested
                        // transport is not written again.
                        if(!ap.getTransport().getKeyID().equals(transport.getKeyID()))
                        {
                            ap.setTransport(transport);
                            this.itsServiceTask.updateAccessPoint(ap);
                        }
                    }
                }
            }
            finally
            {
                AuditChanges.popMsg();
            }
        }
    }
    
    
    // private methods
    private void backupCurrentInterceptor(List<Map<String,BaseData>> backups, BaseData object)
    {
        // Starts a new step entry holding the prior object under OLD_OBJECT;
        // storeDeployedInterceptor then completes this same entry.
        Map<String,BaseData> tempMap = new HashMap<String,BaseData>();
        tempMap.put(OLD_OBJECT, object);
        backups.add(tempMap);
    }
    
    private void storeDeployedInterceptor(List<Map<String,BaseData>> backups, BaseData object)
    {
        // Fills the most recent entry, so it must follow a backupCurrentInterceptor call; on an
        // empty list get(-1) would throw IndexOutOfBoundsException.
        Map<String,BaseData> tempMap = backups.get(backups.size() - 1);
        tempMap.put(NEW_OBJECT, object);
    }
    
    /**
     * For each recorded key it looks the object up: a missing object has its manifest field
     * blanked, and an existing one must pass canDelete, which can throw to stop the removal.
     */
    private void canRemove(SSODeploymentManifest manifest)
        throws APIException
    {
        String provisioner = null;
        String determinator = null;
        String authz = null;
        String authn = null;
        String svcGrp = null;
        String credCollector = null;
        String interceptor = null;
        
        provisioner = manifest.getCredProvisioner();
        if(!BaseUtil.isBlank(provisioner))
        {
            LoadableClass lc = findProvider(provisioner);
            if(lc == null)
            {
                manifest.setCredProvisioner("");
            }
            else
            {
                ((SecurityPluginLC)lc).canDelete();
            }
        }
        
        determinator = manifest.getCredDeterminator();
        if(!BaseUtil.isBlank(determinator))
        {
            LoadableClass lc = findProvider(determinator);
            if(lc == null)
            {
                manifest.setCredDeterminator("");
            }
            else
            {
                ((SecurityPluginLC)lc).canDelete();
            }
        }
        
        authz = manifest.getAuthorizationProvider();
        if(!BaseUtil.isBlank(authz))
        {
            LoadableClass lc = findProvider(authz);
            if(lc == null)
            {
                manifest.setAuthorizationProvider("");
            }
            else
            {
                ((SecurityPluginLC)lc).canDelete();
            }
        }
        
        authn = manifest.getAuthenticationProvider();
        if(!BaseUtil.isBlank(authn))
        {
            LoadableClass lc = findProvider(authn);
            if(lc == null)
            {
                manifest.setAuthenticationProvider("");
            }
            else
            {
                ((SecurityPluginLC)lc).canDelete();
            }
        }
        
        svcGrp = manifest.getServiceGroupID();
        SvcGroup sg = null;
        if(!BaseUtil.isBlank(svcGrp))
        {
            try
            {
                // Any lookup exception is swallowed, leaving sg null so the group is treated as
                // gone and its field is cleared.
                sg = ((SvcGroup)Shared.designConfigMgr().findByKey(svcGrp));
            }
            catch(Exception e)
            {// cannot find the service group
            }
            
            if(BaseUtil.isBlank(sg))
            {
                manifest.setServiceGroupID("");
            }
            else
            {
                sg.canDelete();
            }
        }
        
        credCollector = manifest.getCredCollector();
        if(!BaseUtil.isBlank(credCollector))
        {
            LoadableClass lc = findProvider(credCollector);
            if(lc == null)
            {
                manifest.setCredCollector("");
            }
            else
            {
                ((CredentialCollectorLC)lc).canDelete();
            }
        }
        
        interceptor = manifest.getSSOServiceInterceptor();
        if(!BaseUtil.isBlank(interceptor))
        {
            LoadableClass lc = findProvider(interceptor);
            if(lc == null)
            {
                manifest.setSSOServiceInterceptor("");
            }
            else
            {
                // Counts the objects that reference the interceptor: more than one always blocks
                // removal, and one blocks it only when the service group is gone; e.g. size 1 with
                // the group present passes, size 1 with sg null throws.
                int size = BaseUtil.size(lc._findUnirefUsers());
                if(size > 1)
                {
                    throw new APIException(SecurityMessages.GEN_CANNOT_REMOVE_OBJ_REFERENCES_EXIST, new Object[] {interceptor});
                }
                else if (sg == null && size > 0)
                {
                    throw new APIException(SecurityMessages.GEN_CANNOT_REMOVE_OBJ_REFERENCES_EXIST, new Object[] {interceptor});
                }
            }
        }
    }
    
    /**
     * Returns null both when the key is not found and when the lookup throws, including a
     * ClassCastException if the found object is not a LoadableClass, since the cast is inside the
     * try.
     */
    private LoadableClass findProvider(String keyName)
    {
        LoadableClass lc = null;
        
        try
        {
            Object obj = Shared.designConfigMgr().findByKey(keyName);
            if(!BaseUtil.isBlank(obj))
            {
                lc = (LoadableClass)obj;
            }
        }
        catch(Exception e)
        {// cannot find the provider
        }
        
        return lc;
    }
    
    /**
     * Creates a TxMinder Environment
     * 
     * @param classPath
     * @param envName
     * @return The new environment
     * @throws APIException
     */
    public DynamicClassLoaderEnvironment createTxMinderEnvironment(String classPath, String envName)
    	throws APIException
    {
    	return createThirdPartyEnv("endorsed://WEB-INF/endorsed.txminder/;" + classPath, envName == null ? "TxMinder_Env" : envName);
    }
    
    /**
     * Creates an SunOne Environment
     * 
     * @param classPath
     * @param envName
     * @return The new environment
     * @throws APIException
     */
    public DynamicClassLoaderEnvironment createSunOneEnvironment(String classPath, String envName)
		throws APIException
    {
    	// Same as the TxMinder variant but with the sunone endorsed directory and default name
    	// "SunOne_Env".
    	return createThirdPartyEnv("endorsed://WEB-INF/endorsed.sunone/;" + classPath, envName == null ? "SunOne_Env" : envName);
    }
    
    private DynamicClassLoaderEnvironment createThirdPartyEnv(String classPath, String envName)
    	throws APIException
    {
    	// The environment is only built and returned, not stored; delegateToParentFirst FALSE
    	// makes it try its own class path before the parent loader.
    	DynamicClassLoaderEnvironment env = new DynamicClassLoaderEnvironment();
    	env.setKeyID(envName);
    	env.setDelegateToParentFirst(Boolean.FALSE);
    	env.setClassPath(classPath);
    	
    	return env;
    }
    
}
