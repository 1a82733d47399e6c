/*
 * Manages Application records in the design configuration store: create, update, delete and
 * lookup, plus queries for an application's managed services and for applications whose security
 * contract suits a transport. Create and update share prepareForSave, which validates the
 * configuration, recomputes dependencies for each credential determinator plugin and marks the
 * application published before put. Update also compares the incoming heartbeat and endpoint
 * prefixes with their stored copies, and clears the status and alert of each prefix a change
 * affects. Create, update and delete are wrapped in an AuditChanges push/pop pair.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.config.IConfigMgr;
import com.ixderio.security.plugin.ITokenProvisioner;
import com.ixderio.soapstation.db.AbstractSecurityContract;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.EndpointPrefix;
import com.ixderio.soapstation.db.HeartBeat;
import com.ixderio.soapstation.db.IApplicationSecurityContract;
import com.ixderio.soapstation.db.JavaPluginInstance;
import com.ixderio.soapstation.db.ManagedServiceNode;
import com.ixderio.soapstation.db.SecurityPluginLC;
import com.ixderio.soapstation.db.Status;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.monitoring.AgentSubscriber;
import com.ixderio.soapstation.security.SecurityPluginMgr;
import com.ixderio.soapstation.security.plugin.TokenProvisionerProvideMetadataContext;
import com.ixderio.util.Shared;

import java.util.Iterator;
import java.util.List;

public class ApplicationTask extends RMIUnicastRemoteObject implements IApplicationTask
{
    public ApplicationTask() throws APIException
    {
    }

    /**
     * This is the single access point to the store for instance methods; the static
     * _getDefaultApplication calls Shared directly.
     */
    protected IConfigMgr getConfigMgr()
    {
        return Shared.designConfigMgr();
    }


    public String createApplication(Application application) throws APIException
    {
        // Unlike update, create makes no check on the key ID.
        if (null == application)
        {
            throw new APIInvalidParamException("application", "null");
        }
        
        AuditChanges.pushMsg("Creating Application: ", application.getKeyName());
        try
        {
            // Validation runs inside the audit scope, so a validation failure still pops the audit
            // message.
            prepareForSave(application);
            return getConfigMgr().put(application);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public void updateApplication(Application application) throws APIException
    {
        if (null == application)
        {
            throw new APIInvalidParamException("application", "null");
        }
        if (BaseUtil.isBlank(application.getKeyID()))
        {
            throw new APIInvalidParamException("application.itsKeyID", "<<blank>>");
        }
        
        AuditChanges.pushMsg("Updating Application: ", application.getKeyName());
        try
        {
            prepareForSave(application);

            //-- if important heart beat settings have been changed, reset the status of the
            //-- endpoint prefixes of the application.

            final HeartBeat lHeartBeat = application.getHeartBeat();
            EndpointPrefix.VectorOf lEndpointPrefixes = application.getEndpointPrefixes();
            // The status reset is considered only when the incoming heartbeat has a key ID, so its
            // stored copy can be found, and the application carries endpoint prefixes.
            if (null!=lHeartBeat && null!=lHeartBeat.getKeyID() && BaseUtil.isBlank(lEndpointPrefixes)==false)
            {
                // The stored heartbeat is the baseline; when none is found, no prefix is reset.
                final HeartBeat lOrigHeartBeat = (HeartBeat)getConfigMgr().findByKey(lHeartBeat.getKeyID());
                if (null!=lOrigHeartBeat)
                {
                    // Set when the heartbeat type differs, or, with the same type, when the
                    // endpoint URL differs; other heartbeat fields do not count.
                    boolean lHeartBeatChanged=false;

                    //-- if heartbeat type was changed, then important settings have changed
                    if (false==BaseUtil.equals(lHeartBeat.getType(), lOrigHeartBeat.getType()))
                    {
                        lHeartBeatChanged=true;
                    }
                    //-- if url was changed, then important settings have changed
                    else if (false==BaseUtil.equals(lHeartBeat.getEndPointUrl(), lOrigHeartBeat.getEndPointUrl()))
                    {
                        lHeartBeatChanged=true;
                    }

                    //-- fall back to the endpoint prefixes of the stored application
                    if (BaseUtil.isBlank(lEndpointPrefixes))
                    {
                        Application lOrigApplication = (Application)getConfigMgr().findByKey(application.getKeyID());
                        if (null!=lOrigApplication)
                        {
                            lEndpointPrefixes = lOrigApplication.getEndpointPrefixes();
                        }
                    }

                    // A heartbeat change resets every incoming prefix; otherwise only a prefix
                    // whose stored value differs is reset. A prefix without a key ID has no stored
                    // copy, so it is reset only on a heartbeat change. Example: with the heartbeat
                    // unchanged, prefix A with the same value and prefix B with a changed value,
                    // only B gets a fresh Status and its alert deleted.
                    int lSize = BaseUtil.size(lEndpointPrefixes);
                    for (int i = 0; i < lSize; i++)
                    {
                        EndpointPrefix lEndpointPrefix = lEndpointPrefixes.typedGet(i);
                        EndpointPrefix lOrigEndpointPrefix = null;
                        if (null!=lEndpointPrefix.getKeyID())
                        {
                            lOrigEndpointPrefix = (EndpointPrefix)getConfigMgr().findByKey(lEndpointPrefix.getKeyID());
                        }

                        //-- reset the status if the heartbeat changed or the stored prefix value changed
                        if (lHeartBeatChanged || (null!=lOrigEndpointPrefix && false==BaseUtil.equals(lEndpointPrefix.getValue(), lOrigEndpointPrefix.getValue())))
                        {
                            // The fresh Status is set on the incoming object, so the put below
                            // stores it with the application.
                            lEndpointPrefix.setStatus(new Status());
                            AgentSubscriber.deleteAlert(lEndpointPrefix.getKeyID());
                        }
                    }
                }
            }
            getConfigMgr().put(application);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

	private void prepareForSave(Application application)
			throws APIException {
		//
        // Make sure configuration is valid
        //
        application.validatesConfiguration();
        //
        // Compute dependents for critical dependencies
        //
        for (Iterator i = BaseUtil.iterator(application.getCredentialDeterminators()); i.hasNext();)
        {
        	JavaPluginInstance instance = (JavaPluginInstance)i.next();
        	// Dependencies are recomputed for each credential determinator plugin instance on
        	// every create and update.
        	JavaPlugInTask.doComputeDependencies(instance);
        }
        
        application._setIsPublished(true);
	}

    public void deleteApplication(String keyID) throws APIException
    {
        if (BaseUtil.isBlank(keyID))
        {
            throw new APIInvalidParamException("keyID", "<<blank>>");
        }
        Application lApp = (Application)getConfigMgr().get(keyID);
        AuditChanges.pushMsg("Deleting Application: ", lApp.getKeyName());
        try
        {
            // If canDelete throws, the application is not deleted and the exception propagates
            // after the audit pop.
            lApp.canDelete();
            getConfigMgr().delete(keyID);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public Application retrieveApplication(String keyID) throws APIException
    {
        if (BaseUtil.isBlank(keyID))
        {
            throw new APIInvalidParamException("keyID", "<<blank>>");
        }
        return (Application)getConfigMgr().get(keyID);
    }

    public Application.VectorOf getAllApplications() throws APIException
    {
        Application.VectorOf appVec = new Application.VectorOf();
        getConfigMgr().find(new Application(), appVec);
        return appVec;
    }

    /**
     * @see com.ixderio.soapstation.task.IApplicationTask#findCompatibleApplications(com.ixderio.soapstation.db.Transport)
     */
    @SuppressWarnings("unchecked")
    public Application.VectorOf findCompatibleApplications(Transport transport) throws APIException
    {
        // An application matches if it has no security contract, or no configured token
        // provisioners, or any provisioner whose metadata lists the transport's type or "*".
        // Example: provisioners advertising {"HTTP"} and {"*"} make the application match any
        // transport.
        Application.VectorOf appVec = getAllApplications();
        Application.VectorOf matchApps = new Application.VectorOf();
        
        for (int i=0; i<appVec.size(); i++)
        {   
            Application singleApp = appVec.get(i);
              //check the application.securityContract
            AbstractSecurityContract groupContract=(singleApp).getSecurityContract();
            if(groupContract == null)//no security contract configured
            {   
                //it is an open one, so it is compatible the transport, add it to match list.
                matchApps.add(singleApp);
                continue;
            }
            IApplicationSecurityContract applicationSecurityContract =  (IApplicationSecurityContract)groupContract;  
            List<? extends SecurityPluginLC> tokenProvisioner = applicationSecurityContract.configuredTokenProvisioners(); 
            if(BaseUtil.isBlank(tokenProvisioner))//no tokenProvisioner Configured
            {
                //it is an open one, so it is compatible the transport, add it to match list.
                matchApps.add(singleApp);
                continue;
            }
            
            
            SecurityPluginMgr spm = SecurityPluginMgr.getInstance();
            
            
            for (int j=0;j<BaseUtil.size(tokenProvisioner);j++)
               {    //check the TokenProvisioner.
                    SecurityPluginLC tokenVal = tokenProvisioner.get(j);
                    // Each provisioner fills a fresh metadata context with the transport types it
                    // supports.
                    ITokenProvisioner provisioner = (ITokenProvisioner) spm.getPlugin(tokenVal);  
                    TokenProvisionerProvideMetadataContext pmcontext = new TokenProvisionerProvideMetadataContext();
                    provisioner.provideMetadata(pmcontext);
                    
                    String [] types = pmcontext.getTransportTypes();
                    
                    String transportType = transport.fetchTransportType();
                    boolean isContains = BaseUtil.contains(types, transportType);
                    if(isContains || BaseUtil.contains(types, "*"))
                    {
                        // This guard keeps an application from being added once for each matching
                        // provisioner.
                        if(!matchApps.contains(singleApp))
                        {
                            matchApps.add(singleApp);
                        }
                    }
            }
            
        }
        return matchApps;
    }

    /**
     * Returns the first stored application named "Default", or null when the search finds none.
     */
    protected static Application _getDefaultApplication() throws APIException
    {
        Application lSearch = new Application();
        lSearch.setKeyName("Default");
        List lList = Shared.designConfigMgr().find(lSearch);
        if (BaseUtil.isBlank(lList))
        {
            return null;
        }
        return (Application)lList.get(0);
    }

    public ManagedServiceNode.VectorOf findAllManagedServices(String applicationKeyID) throws APIException
    {
        Application search = new Application();
        // A ManagedServiceNode template whose primary application carries only this key ID selects
        // the services attached to that application.
        search.setKeyID(applicationKeyID);
        ManagedServiceNode endpointSummary = new ManagedServiceNode();
        endpointSummary.setPrimaryApplication(search);
        ManagedServiceNode.VectorOf endpoints = new ManagedServiceNode.VectorOf();
        getConfigMgr().find(endpointSummary, endpoints);
        
        return endpoints;
    }
    
    public EndpointPrefix.Statistics getEndpointPrefixStats(String parentKeyID)
        throws APIException
    {
        // The prefix is fetched by key and asked directly for its statistics.
        final EndpointPrefix lPrefix = (EndpointPrefix)getConfigMgr().get(parentKeyID);
        return lPrefix.statistics();
    }
}
