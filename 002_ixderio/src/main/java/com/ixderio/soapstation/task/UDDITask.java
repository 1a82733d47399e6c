package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AccessControlState;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.Log;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.catalog.UddiMessages;
import com.ixderio.config.IConfigMgr;
import com.ixderio.intermediary.runtime.ServiceDispatcher;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.Endpoint;
import com.ixderio.soapstation.db.HttpTransport;
import com.ixderio.soapstation.db.HttpsTransport;
import com.ixderio.soapstation.db.ManagedServiceNode;
import com.ixderio.soapstation.db.Status;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.UDDIDynamicBinding;
import com.ixderio.soapstation.db.UDDIPublication;
import com.ixderio.soapstation.db.UDDIRedirectData;
import com.ixderio.soapstation.db.UDDIServer;
import com.ixderio.uddi.UDDITaskUtil;
import com.ixderio.uddi.plugin.IBusinessEntity;
import com.ixderio.uddi.plugin.IInquiry;
import com.ixderio.uddi.plugin.IPublisher;
import com.ixderio.uddi.plugin.IUDDIPlugin;
import com.ixderio.uddi.plugin.IUDDISettings;
import com.ixderio.util.Shared;
import com.ixderio.ws.db.WsMetadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This implementation selects a UDDI Plugin dynamically using the
 * instance/class names specified in the UDDI Server Definition object.
 *
 @see UDDIServer
 @see com.ixderio.soapstation.task.IUDDITask
 */
public class UDDITask
    extends RMIUnicastRemoteObject
    implements IUDDITask
    {

    public UDDITask() throws APIException
        {
        }

    /**
     * Returns the configuration manager used by this task.
     */
    protected IConfigMgr getConfigMgr()
        {
        return Shared.designConfigMgr();
        }

    public UDDIDynamicBinding getUDDIDynamicBinding() throws APIException
        {
        UDDIDynamicBinding    cfg;
        
        // try finding the record
        cfg = (UDDIDynamicBinding)getConfigMgr().findByKey("Config.UDDIDynamicBinding");
        // A new unsaved record is returned when none is stored; nothing is written until the
        // update.
        if (cfg == null)
            {
            // there isn't a record yet, create.
            cfg = new UDDIDynamicBinding();
            cfg.setKeyID("Config.UDDIDynamicBinding");
            }
        return cfg;
        }
        
    public void updateUDDIDynamicBinding(UDDIDynamicBinding cfg) throws APIException
        {
        // Saved with the published flag set, under the fixed key used by getUDDIDynamicBinding.
        if (BaseUtil.isBlank(cfg)) 
            {
            throw new APIInvalidParamException("cfg");
            }        
        cfg._setIsPublished(true);
        Shared.designConfigMgr().put(cfg);
        }


    public String addUDDIServer(UDDIServer uddiServer) throws APIException
        {
        if (BaseUtil.isBlank(uddiServer))
            {
            throw new APIInvalidParamException("uddiServer");
            }
        // New servers must have no key; the put assigns one and returns it.
        if (!BaseUtil.isBlank(uddiServer.getKeyID()))
            {
            throw new APIInvalidParamException("uddiServer.itsKeyID must be null");
            }

        AuditChanges.pushMsg(new Object[] { "Creating, ", uddiServer.getKeyName(), " in the UDDI server"});
        try
            {
            uddiServer._setIsPublished(true);
            return getConfigMgr().put(uddiServer);
            }
        finally
            {
            AuditChanges.popMsg();
            }
        }

    public void updateUDDIServer(UDDIServer uddiServer) throws APIException
        {
        if (BaseUtil.isBlank(uddiServer))
            {
            throw new APIInvalidParamException("uddiServer");
            }
        if (BaseUtil.isBlank(uddiServer.getKeyID()))
            {
            throw new APIInvalidParamException("uddiServer.itsKeyID");
            }

        AuditChanges.pushMsg(new Object[] { "Updating ", uddiServer.getKeyName(), " in the UDDI server"});
        try
            {
            uddiServer._setIsPublished(true);
            getConfigMgr().put(uddiServer);
            }
        finally
            {
            AuditChanges.popMsg();
            }
        }

    public void convertToInquire(String uddiServerId) throws APIException
        {
        if (uddiServerId == null)
            {
            return;
            }

        // Converting to inquiry-only is refused while any access point is still published to this
        // server, since those could no longer be unpublished afterwards.
        AccessPointNode.VectorOf aps = _findPublishedAccessPoints(uddiServerId, getConfigMgr());

        if (!BaseUtil.isBlank(aps))
            {
            throw new APIException(UddiMessages.FAILED_CONVERT_TO_INQUIRY, 
            		new Object[] { describeAPs(aps) });
            }

        UDDIServer us = (UDDIServer)getConfigMgr().get(uddiServerId);
        // Clearing the consumer console, together with the explicit-null flag, lets the put store
        // the null instead of ignoring the unset field.
        us.setConsumerConsole(null);
        us._setExplicitNull(true);

        IUDDIPlugin i = (IUDDIPlugin)us.getUDDIPlugin().initializedPluginInstance();

        IUDDISettings s = i.getUDDISettings();

        // Publication settings are cleared on the plugin settings, which the put below saves
        // together with the server.
        s.setPublicationURL(null);
        s.setBusinessEntityKey(null);

        getConfigMgr().put(us);
        }


    /**
     * @param uddiServerId the id of the UDDI server to delete.
     * @param delFlag what to do with access points still published to the server:
     *
     * UDDIDeletionType.UNPUBLISH: Deletes the UDDI server and unpublishes any access points associated with the server.
     *
     * UDDIDeletionType.FAIL: Does not delete the UDDI server if any access points are still associated with the server (i.e the access points are published to the server)
     *
     * UDDIDeletionType.FORCE_UNPUBLISH: Same as UDDIDeletionType.UNPUBLISH except that it ignores errors and removes
     * internal UDDI info about the published service.
     *
     */
    public void deleteUDDIServer(String uddiServerId, UDDIDeletionType delFlag) throws APIException
        {
        if (uddiServerId == null)
            {
            return;
            }

        // Published access points are looked up before the audit message is pushed, so a lookup
        // failure leaves no message to pop.
        AccessPointNode.VectorOf aps = findPublishedAccessPoints(uddiServerId);

        UDDIServer us = (UDDIServer)getConfigMgr().get(uddiServerId);

        AuditChanges.pushMsg(new Object[] { "Deleting ", us.getKeyName(), " in the UDDI server"});
        try
            {
            if (!BaseUtil.isBlank(aps))
                {
                if (delFlag == UDDIDeletionType.FAIL)
                    {
                    // fail
                    throw new APIException(UddiMessages.FAILED_SERVER_DELETE_IN_USE,
                            new Object[] { us.getKeyName(), describeAPs(aps) });
                    }
                else if (delFlag == UDDIDeletionType.UNPUBLISH || delFlag == UDDIDeletionType.FORCE_UNPUBLISH)
                    {
                    boolean forceUnpublish = (delFlag == UDDIDeletionType.FORCE_UNPUBLISH);
                    
                    // Each access point is unpublished in turn. The first failure aborts the
                    // deletion and names that service, while earlier unpublishes stay in effect.
                    for (AccessPointNode ap : aps)
                        {
                        try
                            {
                            unpublishAccessPoint(ap.getKeyID(), forceUnpublish);
                            }
                        catch (APIException apie)
                            {
                            String serviceDisplayName = "\nFailed to Unpublish Web Service: No name";

                            // ap is never null inside this loop, so the "No name" text is never
                            // used.
                            if (ap != null)
                                {
                                SvcGroup parent = ap.getSvcGroup();
                                serviceDisplayName = "\nFailed to Unpublish Web Service: " + parent.getKeyName() + " - " + ap.getKeyName();
                                }

                            throw new APIException(apie, UddiMessages.FAILED_SERVER_DELETE,
                                    new Object[] { us.getKeyName(), serviceDisplayName });
                            }
                        }
                    }
                else
                    {
                    // unknown deletion type
                    StringBuffer sb = new StringBuffer("\nUnknown delFlag: ");
                    sb.append(delFlag);
                    throw new APIException(UddiMessages.FAILED_SERVER_DELETE,
                            new Object[] { us.getKeyName(), sb });
                    }
                }

            // delete the uddi server.
            us.canDelete();

            try
                {
                getConfigMgr().delete(uddiServerId);
                }
            catch (APIException dbException)
                {
                // The database error is wrapped with an empty display argument rather than the
                // server name.
                throw new APIException(dbException, UddiMessages.FAILED_SERVER_DELETE,
                        new Object[] { "" });
                }
            }
        finally
            {
            AuditChanges.popMsg();
            }
        }

    /**
     * @return String A String descriptive of a list of Service List/Service
     */
    protected String describeAPs(AccessPointNode.VectorOf aps) throws APIException
        {
        int sz = aps.size();
        String[] sortedAps = new String[sz];
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < sz; i++)
            {
            AccessPointNode ap = aps.typedGet(i);
            // Each entry looks like "--> List - AP\n". Because the group name comes first, sorting
            // groups the entries by service list and then by access point.
            sortedAps[i] = "--> " + ap.getSvcGroup().getKeyName() + " - " + ap.getKeyName() + "\n";
            }

        Arrays.sort(sortedAps);

        for (int i = 0; i < sortedAps.length; i++)
            {
            buf.append(sortedAps[i]);
            }

        return buf.toString();
        }

    /**
     * @return the vector of all UDDI servers in the database or null if none found.
     */
    public UDDIServer.VectorOf getUDDIServers() throws APIException
        {
        UDDIServer.VectorOf enabledServers = new UDDIServer.VectorOf();
        getConfigMgr().find(new UDDIServer(), enabledServers);

        // An empty result is returned as null, not as an empty vector, so callers must check for
        // null.
        if (BaseUtil.isBlank(enabledServers))
            {
            return null;
            }
        return enabledServers;
        }

    /**
     * @return the vector of all UDDI servers that support publishing in the database or null if none found.
     */
    public UDDIServer.VectorOf getPublishableUDDIServers() throws APIException
        {
        UDDIServer.VectorOf servers = new UDDIServer.VectorOf();
        getConfigMgr().find(new UDDIServer(), servers);
        
        // Stays null when no server supports publishing, in line with getUDDIServers.
        UDDIServer.VectorOf publishableServers = null;
       
        int size = BaseUtil.size(servers); 
        for (int idx = 0; idx < size; idx++)
           {
           UDDIServer server = servers.typedGet(idx);
            
           // Each server's plugin is initialized just to ask whether it can publish, so this can
           // be costly with many servers.
           IUDDIPlugin plugin = (IUDDIPlugin)server.getUDDIPlugin().initializedPluginInstance();
           if (plugin.supportsPublishing())
               {
               if (publishableServers == null)
                   {
                   publishableServers = new UDDIServer.VectorOf();
                   }
               publishableServers.add(server);
               }
           }
            
        return publishableServers;
        }

    /**
     * @return false if no UDDI server is defined
     */
    public boolean uddiIsEnabled() throws APIException
        {
        return !BaseUtil.isBlank(getUDDIServers());
        }

    public boolean uddiPublishingIsEnabled() throws APIException
    	{
    	UDDIServer.VectorOf servers = getPublishableUDDIServers();
    	
    	return !BaseUtil.isBlank(servers);
    	}
    
    /**
     
    Provides a list of the businesses known to a registry
    (without having to know any key structures), as returned
    by the publisher of the server's plugin.
  
    @param uddiServer The server to search.
    @return A list of business entities known to the registry, or null if
        there are none.  If there are errors on the connection, an
        APIException is thrown.
    @see #getSelectedBusinessEntity
    */
    public BusinessEntityTO.VectorOf findPublishableBusinesses(UDDIServer uddiServer) throws APIException
        {
        // Get the proper inquiry proxy for this plugin
        IUDDIPlugin              uddiPlugin = (IUDDIPlugin)uddiServer.getUDDIPlugin().initializedPluginInstance();
    
        BusinessEntityTO.VectorOf             resultVect = null;

		List                     results = null;
		try
			{
	        IPublisher publisher = UDDITaskUtil.getPublisher(uddiPlugin);
    	    results = publisher.findPublishableBusinesses();
			int size = BaseUtil.size(results);    	    
    	    // No businesses gives null rather than an empty vector.
    	    if (size == 0)
    	    	{
    	    	return null;
    	    	}
	        resultVect = new BusinessEntityTO.VectorOf(size);
	        for (int i = 0; i < size; ++i)
	            {
	            // A non-IBusinessEntity result causes a ClassCastException, which the catch below
	            // wraps as a find-publish failure.
	            IBusinessEntity result = (IBusinessEntity)results.get(i);
	            BusinessEntityTO entity = new BusinessEntityTO();
	            entity.setEntityName(result.getEntityName());
	            entity.setEntityKey(result.getEntityKey());
	            resultVect.add(entity);
	            }

        	return resultVect;
			}
		catch (Exception ex)
			{
			String displayName = uddiServer.getKeyName();
			throw new APIException(ex, UddiMessages.FAILED_FIND_PUBLISH,
					new Object[] { displayName });
			}
		}

    /**
     
    This method retrieves the business entity information
    for the business entity key selected and associated
    with the registry.    This method can be used to validate the business key selected in
    the inquiry/publish settings.
  
    @param uddiServer the server to query
    @return the business entity active on the registry.  If there is
    a connection error then an APIException is thrown.  If there is
    is no active entity, then a null will be returned.
    @see #findPublishableBusinesses
    */
    public BusinessEntityTO getSelectedBusinessEntity(UDDIServer uddiServer) throws APIException
        {
        // Get the proper inquiry proxy for this plugin
        IUDDIPlugin uddiPlugin = (IUDDIPlugin)uddiServer.getUDDIPlugin().initializedPluginInstance();
    
		IInquiry inquiry = UDDITaskUtil.getInquiry(uddiPlugin);
		String entityKey = uddiPlugin.getUDDISettings().getBusinessEntityKey();
		try
			{
			IBusinessEntity resultEntity = inquiry.getBusinessEntityDetail(entityKey);
			if (resultEntity == null)
				{
				return null;
				}

			BusinessEntityTO entityTO = new BusinessEntityTO();
			entityTO.setEntityName(resultEntity.getEntityName());
			entityTO.setEntityKey(resultEntity.getEntityKey());
			return entityTO;
			}
		catch (APIException ex)
			{
			// APIExceptions pass through unchanged; only other exceptions are wrapped with the key
			// and inquiry URL.
			throw ex;
			}
		catch (Exception ex)
			{
			String inquiryURL = inquiry.getUDDISettings().getInquiryURL();
			throw new APIException(ex, UddiMessages.FAILED_FIND_BUSINESS, 
					new Object[] { entityKey, inquiryURL } );
			}
        }

    /**
     * Finds services or tModels using the given criteria information for the UDDI server.
     * Use this where you might need to find a list of tModels or 
     * businessServices.
     *
     * @throws APIException if a parameter is blank, the criteria type is unknown,
     * or the inquiry fails
     *
     * @see UDDINodeDef.VectorOf
     * @see UDDINodeDef
     * @see SearchCriteriaDef
     * @see TModelCriteriaDef
     * @see ServiceCriteriaDef
     *
     * @param uddiServerID key identifier for a registered UDDI server.
     * @param criteria see <code>SearchCriteriaDef</code>.
     * @return found objects (<code>UDDINodeDef</code>) which correspond to the given criteria set.
     */
    public UDDINodeDef.VectorOf find(String uddiServerID,
                           SearchCriteriaDef criteria)
                           throws APIException
        {
        if (BaseUtil.isBlank(uddiServerID))
            {
            throw new APIInvalidParamException("uddiServerID");
            }
        if (BaseUtil.isBlank(criteria))
            {
            throw new APIInvalidParamException("criteria");
            }

        UDDIServer uddiServer = (UDDIServer)getConfigMgr().get(uddiServerID);
        IUDDIPlugin uddiPlugin = (IUDDIPlugin)uddiServer.getUDDIPlugin().initializedPluginInstance();
        IInquiry inquiry = UDDITaskUtil.getInquiry(uddiPlugin);
        try
            {
            if (criteria instanceof ServiceCriteriaDef)
                {
                return UDDITaskUtil.findServices(inquiry, (ServiceCriteriaDef)criteria);
                }
            if (criteria instanceof TModelCriteriaDef)
                {
                return UDDITaskUtil.findTModels(inquiry, (TModelCriteriaDef)criteria);
                }
            }
        catch (APIException ex)
            {
            throw ex;
            }
        catch (Exception ex)
            {
            throw new APIException(ex, UddiMessages.FAILED_TO_CONNECT_INQUIRY, 
            		new Object[] { uddiPlugin.getUDDISettings().getInquiryURL() } );
            }
        // Reached only when the criteria is neither a service nor a tModel criteria.
        throw new InternalErrorException("Unknown search type");
        }

    /**
    Fetches the service description document named by the
    <code>overviewURL</code> of the tModel and selects the binding to use:
    the only binding of the document, or else the binding with the same
    local name as the tModel. If no binding can be chosen, a warning is
    logged and no binding QName is set in the result.

    @param tModelDef the tModel whose overview document is parsed.
    @param options the parse options; defaults are used if null.
    */
    public IUDDITask.FindBindingDef findBindingQName(UDDITModelDef tModelDef, IWsdlTask.ParseOptions options)
            throws APIException
        {
        if (BaseUtil.isBlank(tModelDef))
            {
            throw new APIInvalidParamException("tModel");
            }
            
        // A missing options object or metadata is replaced, because the location is written into
        // the metadata below.
        if (options == null)
            {
            options = new IWsdlTask.ParseOptions();
            }
        if (options.getMetadata() == null)
            {
            options.setMetadata(new WsMetadata());
            }
            
        String referenceURL = tModelDef.getOverViewURL();
        if (BaseUtil.isBlank(referenceURL))
            {
            throw new APIInvalidParamException("tModel.overViewURL");
            }

        // If we get a URL with an xpointer then we simply strip off this part of the URL.
        // Any ambiguity in case more than one binding element is found is resolved below.
        int hashIndex = referenceURL.indexOf('#');
        // Fragment identifiers are not supported. For example, "a.wsdl#xpointer(...)" is fetched
        // as "a.wsdl" and a warning is logged.
        if (hashIndex >= 0)
            {
            Log.log(UddiMessages.XPOINTER_NOT_SUPPORTED, new Object[] { tModelDef.getName(), tModelDef.getKey(), referenceURL });
            referenceURL = referenceURL.substring(0, hashIndex);
            }
        
        options.getMetadata().setLocation(referenceURL);
        IWsdlTask wsdlTask = Shared.designSession().create(IWsdlTask.class);
        // fetch the tModel's overviewURL and examine the contents of the doc
        IWsdlTask.WsdlContentDef wsdlContent = wsdlTask.parse(options);
        IWsdlTask.WsdlBindingDef.VectorOf wsdlBindingDefs = wsdlContent.getBindings();
        FindBindingDef bdef = new FindBindingDef();
        IWsdlTask.WsdlBindingDef bdefToUse = null;
        bdef.setMetadata(wsdlContent.getMetadata());
            
        if (!BaseUtil.isBlank(wsdlBindingDefs))
            {
            if (wsdlBindingDefs.size() == 1)
                {
                // shortcircuit here. No need to parse through binding names.
                bdefToUse = wsdlBindingDefs.typedGet(0);
                }
            else
                {
                // We return the binding that has the same name as the tModel itself
                String tModelName = tModelDef.getName();      
                // The first binding whose local name equals the tModel name wins. Matching is
                // case-sensitive, and a null tModel name matches nothing.
                for (int i = 0; i < wsdlBindingDefs.size() && bdefToUse == null; i++)       
                    {
                    IWsdlTask.WsdlBindingDef bindDef = wsdlBindingDefs.typedGet(i);    
                    if (bindDef.getQName().getLocalName().equals(tModelName))
                        {
                        bdefToUse = bindDef;
                        }
                    }                
                }
            }
                
        if (bdefToUse != null)
            {
            // The full content and binding are attached only when the caller asked for metadata;
            // the QName is always set.
            if (options.getReturnMetadata())
                {                    
                bdef.setWsdlContentDef(wsdlContent);
                bdef.setWsdlBindingDef(bdefToUse);
                }
            bdef.setBindingQName(bdefToUse.getQName());
            }
        else
            {
            // Cannot determine which binding to return.
            // continue with WARNING to invoker.
            Log.log(UddiMessages.TMODEL_DOES_NOT_CONTAIN_BINDING, new Object[] { tModelDef.getKey(), tModelDef.getName() } );
            }
        return bdef;
        }     
    
    // ----- other query methods
   public AccessPointNode.VectorOf findPublishedAccessPoints(String strUDDIServer) throws APIException
       {
       return _findPublishedAccessPoints(strUDDIServer, getConfigMgr());
       }
       
   protected AccessPointNode.VectorOf _findPublishedAccessPoints(String strUDDIServer,
                                                                 IConfigMgr   configMgr)
                               throws APIException
       {
       UDDIPublication pub = new UDDIPublication();
       // A blank server id leaves the location unset, so the search matches access points
       // published to any server.
       if (!BaseUtil.isBlank(strUDDIServer))
           {
           UDDIServer uddiServer = new UDDIServer();
           pub.setPublishLocation(uddiServer);
           uddiServer.setKeyID(strUDDIServer);
           }
       AccessPointNode access = new AccessPointNode();
       access.setUddiPublication(pub);

       // get the data out
       AccessPointNode.VectorOf rtn = new AccessPointNode.VectorOf();
       configMgr.find(access, rtn);
       return rtn;
       }
   
   public AccessPointNode.VectorOf findUnPublishedAccessPoints(String svcList) throws APIException
        {
        SvcGroup sl = (SvcGroup)getConfigMgr().get(svcList);           
        AccessPointNode.VectorOf rtn = sl._getAccessPoints();

        // No access points gives null, while access points that are all published give an empty
        // vector.
        if (BaseUtil.isBlank(rtn))
            {
            return null;
            }

        AccessPointNode.VectorOf filtered = new AccessPointNode.VectorOf();
        for (int i = 0, size = rtn.size(); i < size; ++i)
            {
            AccessPointNode access = rtn.typedGet(i);

            if (access.getUddiPublication() == null)
                {
                filtered.add(access);
                }
            }

        return filtered;
        }

	public void refreshMSEndpoints(VectorOfString managedServiceNodeKeys) throws APIException
		{
		if (BaseUtil.isBlank(managedServiceNodeKeys))
			{
			// With no keys given, every endpoint is refreshed, because a null server id leaves the
			// search template without a key.
			refreshEndpointsForUDDIServer((String)null);
			return;
			}
		else
			{
			// The capacity is only a hint; at most one endpoint per key is added.
			List allEndpoints = new ArrayList(managedServiceNodeKeys.size() * 2);

			for (int i = 0, size = managedServiceNodeKeys.size(); i < size; ++i)
				{
				String mserviceNodeKey = managedServiceNodeKeys.get(i);
				ManagedServiceNode ms = (ManagedServiceNode)getConfigMgr().get(mserviceNodeKey);

				// Managed services without an endpoint are left out rather than passed on as
				// nulls.
				if (!BaseUtil.isBlank(ms.getEndpoint()))
					{
					allEndpoints.add(ms.getEndpoint());
					}
				}
			refreshEndpoints(allEndpoints);
			}
		}

    public void refreshEndpoint(String endpointId) throws APIException
        {
        Endpoint endpoint = (Endpoint)getConfigMgr().get(endpointId);

        List allEndpoints = new ArrayList(1);
        allEndpoints.add(endpoint);
        refreshEndpoints(allEndpoints);
        }

    public void refreshEndpointsForUDDIServer(String uddiServerId) throws APIException
        {
        UDDIServer uddiServer = new UDDIServer();
        // With a blank id the template server has no key, so the find matches endpoints on any
        // UDDI server.
        if (!BaseUtil.isBlank(uddiServerId))
            uddiServer.setKeyID(uddiServerId);
        Endpoint endpoint = new Endpoint();
        endpoint.setUddiServer(uddiServer);
        List allEndpoints = new ArrayList();
        getConfigMgr().find(endpoint, allEndpoints);

        refreshEndpoints(allEndpoints);
        }

    protected void refreshEndpoints(List<Endpoint> epList) throws APIException
        {
        if (BaseUtil.isBlank(epList))
            return;

        // Endpoints are grouped by UDDI server so that each server gets one plugin instance and
        // one batched inquiry. Endpoints with no server are skipped.
        Map uddiToEPNodes = new HashMap();
        for(int idx = 0, size = epList.size(); idx < size; ++idx)
            {
            Endpoint endpoint = epList.get(idx);

            UDDIServer uddiServer = endpoint.getUddiServer();
            if (BaseUtil.isBlank(uddiServer)) 
                {
                continue;
                }
            List endpointNodes = (List)uddiToEPNodes.get(uddiServer);
            if (endpointNodes == null)
                {
                endpointNodes = new ArrayList();
                uddiToEPNodes.put(uddiServer, endpointNodes);
                }

            endpointNodes.add(endpoint);
            }

        VectorOfString errors = new VectorOfString();
        Iterator itr = uddiToEPNodes.entrySet().iterator();
        while (itr.hasNext())
            {
            Map.Entry entry = (Map.Entry)itr.next();
            UDDIServer server = (UDDIServer)entry.getKey();
            List endpoints = (List)entry.getValue();
            // Errors from every server are collected first and thrown as one exception, so a
            // failure on one server does not stop the refresh of the others.
            errors.addAll(refreshEndpoints(server, endpoints));
            }

        if (!BaseUtil.isBlank(errors))
            {
            StringBuilder errorMessage = new StringBuilder(256);
            for (int idx = 0, size = errors.size(); idx < size; ++idx)
                {
                String errorMsg = errors.get(idx);
                errorMessage.append("- ");
                errorMessage.append(errorMsg);
                errorMessage.append('\n');
                }

             // Each error becomes one line starting with "- ", for example "- msgA\n- msgB\n" for
             // two errors.
             throw new APIException(UddiMessages.FAILED_UPDATE_ENDPOINT, new Object[] { errorMessage });
             }

        }

    protected VectorOfString refreshEndpoints(UDDIServer uddiServer, List<Endpoint> eps) throws APIException
        {
    	if (BaseUtil.isBlank(eps))
    		{
    		return null;
    		}
        VectorOfString errors = new VectorOfString();
        
		IUDDIPlugin uddiPlugin = (IUDDIPlugin)uddiServer.getUDDIPlugin().initializedPluginInstance();

		IInquiry inquiry = UDDITaskUtil.getInquiry(uddiPlugin);

		Map keyToBindingTemplate = new HashMap();
		for (int idx = 0, size = eps.size(); idx < size; ++idx)
			{
			Endpoint ep = eps.get(idx);
			String endpointKey = ep.getUddiBindingTemplateKey();
				
			IUDDITask.UDDIBindingTemplateDef bindingTemplate = (IUDDITask.UDDIBindingTemplateDef)keyToBindingTemplate.get(endpointKey);
			
			if (bindingTemplate == null)
				{
				bindingTemplate = new IUDDITask.UDDIBindingTemplateDef();
				bindingTemplate.setKey(endpointKey);
				keyToBindingTemplate.put(endpointKey, bindingTemplate);
				}
			}

		try
			{
			// Populate all binding templates together rather than one at a time
			UDDITaskUtil.populate(keyToBindingTemplate, new IUDDITask.UDDINodeDef.VectorOf(keyToBindingTemplate.values()), null, inquiry);

			// If we have redirectors we need to start using those nodes, so call the populate
			// method again anyway.
			UDDITaskUtil.populate(keyToBindingTemplate, new IUDDITask.UDDINodeDef.VectorOf(keyToBindingTemplate.values()), null, inquiry);
			}
		catch (APIException ex)
			{
			throw ex;
			}
		catch (Exception ex)
			{
			throw new APIException(ex, UddiMessages.FAILED_TO_CONNECT_INQUIRY,
					new Object[] { uddiPlugin.getUDDISettings().getInquiryURL() } );
			}
		
		for (int idx = 0, size = eps.size(); idx < size; ++idx)
			{
			Endpoint ep = eps.get(idx);
			
			IUDDITask.UDDIBindingTemplateDef bindingTemplate = (IUDDITask.UDDIBindingTemplateDef)keyToBindingTemplate.get(ep.getUddiBindingTemplateKey());
			
			// The endpoint is checked against the template the registry treats as the target,
			// following hosting redirectors; redirector templates populated on demand land in the
			// same map.
			bindingTemplate = followRedirectors(inquiry, bindingTemplate, keyToBindingTemplate);

			String expectType = bindingTemplate.getURLType();

			// a URL type of "other" is not checked against the endpoint transport
			if (!expectType.equals("other"))
				{
				String endPointTransportType = "other";
				
				if (ep.getTransport() instanceof HttpTransport)
					{
					endPointTransportType = "http";
					}
				else if (ep.getTransport() instanceof HttpsTransport)
					{
					endPointTransportType = "https";
					}
				
				// An http endpoint whose template declares https, or the reverse, is reported and
				// skipped, so its address is never overwritten from that template.
				if (!endPointTransportType.equals(expectType))
					{
					String where = findManagedServiceNodeUsage(ep);
					String mname = findManagedServiceName(ep);
					
					errors.add(UddiMessages.UNEXPECTED_ENDPOINT_TYPE.formatText(new Object[] 
						{ expectType, bindingTemplate.getKey(), where, mname, endPointTransportType }).toString());
					continue;
					}
				}
			
			// A missing access point is reported but does not stop the loop; every endpoint is
			// checked and all errors come back together.
			if (BaseUtil.isBlank(bindingTemplate.getAccessPoint()))
				{
				String where = findManagedServiceNodeUsage(ep);
				String mname = findManagedServiceName(ep);
				
				errors.add(UddiMessages.MISSING_ACCESS_POINT.formatText(new Object[]
					{ bindingTemplate.getKey(), where, mname }).toString());
				}
			else if (!BaseUtil.equals(ep.getAddress(), bindingTemplate.getAccessPoint()))
				{
				// The accesspoint has been changed in UDDI, so update.
				Endpoint apdb = (Endpoint)ep.newInstance();
				apdb.setKeyID(ep.getKeyID());
				apdb.setAddress(bindingTemplate.getAccessPoint());
				getConfigMgr().put(apdb);
				}
			}
        return errors;
        }

    protected String findManagedServiceNodeUsage(Endpoint endpoint) throws APIException
    	{
    	ManagedServiceNode mserviceNode = (ManagedServiceNode)endpoint.inUseBy(ManagedServiceNode.class);
    	
    	if (BaseUtil.isBlank(mserviceNode))
    		{
    		return "unkown";
    		}
    	else
    		{
    		return "primary";
    		}
    	}

    protected String findManagedServiceName(Endpoint endpoint) throws APIException
    	{
    	ManagedServiceNode mserviceNode = (ManagedServiceNode)endpoint.inUseBy(ManagedServiceNode.class);
    	
    	if (BaseUtil.isBlank(mserviceNode))
    		{
    		return "";
    		}
    	
    	return mserviceNode.getKeyName();
    	}

    /**
     * Given a certain binding template, determine the binding template
     * that the remote UDDI server considers to be the target. Returns the
     * parameter if no redirector that can be followed is identified.
     * @param inquiry the uddi inquiry proxy interface.
     * @param bindingTemplate the initial binding template.
     * @param keyToBindingTemplates other registered binding templates
     * @return the target binding Template from UDDI.
     * @throws APIException
     */
    protected IUDDITask.UDDIBindingTemplateDef followRedirectors(IInquiry inquiry,
            IUDDITask.UDDIBindingTemplateDef bindingTemplate, Map<String, IUDDITask.UDDINodeDef> keyToBindingTemplates)
            throws APIException
        {
        // Recursion ends on a populated template with no hosting redirector. An unpopulated
        // template is populated and then re-examined, so a cycle of redirectors would never end.
        if (bindingTemplate.getPopulated())
            {
            if (bindingTemplate.getHostingRedirector() != null)
                {
                return followRedirectors(inquiry, bindingTemplate.getHostingRedirector(), keyToBindingTemplates);
                }
            else
                {
                return bindingTemplate;
                }
            }
        else
            {
            IUDDITask.UDDINodeDef.VectorOf nodes = new IUDDITask.UDDINodeDef.VectorOf(1);
            nodes.add(bindingTemplate);
            try
                {
                UDDITaskUtil.populate(keyToBindingTemplates, nodes, null, inquiry);
                }
            catch (Exception ex)
                {
                throw new APIException(ex, UddiMessages.FAILED_TO_CONNECT_INQUIRY, 
                		new Object[] { inquiry.getUDDISettings().getInquiryURL() });
                }
            // The same template is passed back in, now populated, so its redirector, if any, is
            // followed on the next call.
            return followRedirectors(inquiry, bindingTemplate, keyToBindingTemplates);
            }
        }

     protected AccessPointNode doAccessPointPublish(String accessPointKey) throws APIException
        {
        AccessPointNode updatedAccess = null;    
        AccessPointNode access = (AccessPointNode)getConfigMgr().get(accessPointKey);
        UDDIPublication info = access.getUddiPublication();
        // Access points without publication info are returned untouched, with no audit message
        // pushed.
        if (info == null)
            {
            return access;
            }
            
        AuditChanges.pushMsg(new Object[] { "Publishing Access Point, ", access.getKeyName(), ", to UDDI" });
        try
            {         
            UDDIServer server = info.getPublishLocation();
           
            if (server == null)
                {
                // With no server, the publication is marked null and then saved, which detaches
                // it.
                info._setIsNull(true);
                }
            else
                {
                // --- Fail if the published URL conflicts with another access point
                checkPublishAccessPoint(server, access);
    
                // open the connection
                IPublisher publisher = openConnection(server, access, info);
    
                // going to publish and log errors as necessary
                try
                    {
                    UDDITaskUtil.publishService(publisher, access, info);
                    }
                catch (APIException publishException)
                    {
                    // The finally below saves the publication info, error status included, before
                    // the exception leaves.
                    throw publishException;
                    }
                finally
                    { 
                    // save the changes, whether or not the publish succeeded
                    updatedAccess = saveChanges(access, info);
                    }
                }
                
            // updatedAccess is null only on the no-server path, so the changes are saved there
            // instead.
            return (updatedAccess != null ? updatedAccess
                                          : saveChanges(access, info));
            }
        finally
            {
            AuditChanges.popMsg();
            }
        }

	private void checkPublishAccessPoint(UDDIServer server, AccessPointNode access)
        throws APIException
		{
        // Conflicts are checked against the URL the access point would have on this server's
        // consumer listener. A server without a consumer console, as after convertToInquire,
        // throws here.
        String virtualURL = access.serviceDescriptionLanguageUrl(server.getConsumerConsole().getListener(), false);

        AccessPointNode another = ServiceDispatcher.findConflictingAccessPoint(access,	
													server.getConsumerConsole().getListener().fetchTransportName(),
													virtualURL, false, Shared.designConfigMgr());
    
        if (another != null)
            {
            SvcGroup svcListThis = access.getSvcGroup();
            SvcGroup svcListAnother = another.getSvcGroup();

            throw new APIException(IntegrityMessages.PUBLISH_ACCESS_POINT_CAUSES_URL_CONFLICT,
            		new Object[] { access.getKeyName(), svcListThis.getRevisionNumber(),
							svcListThis.getKeyName(),
							another.getKeyName(),
							svcListAnother.getRevisionNumber(), 
							svcListAnother.getKeyName() });
            }
		}

    protected AccessPointNode doAccessPointUnpublish(AccessPointNode access) throws APIException
        {
        UDDIPublication info = access.getUddiPublication();
        if (info == null)
            {
            return access;
            }
        
        // get the server
        UDDIServer server = info.getPublishLocation();
        // open the connection
        IPublisher publisher = openConnection(server, access, info);
            
        UDDITaskUtil.unpublishService(publisher, access, info);
            
        // unpublish completed save
        return saveChanges(access, info);
        }

    /**
     * Stores the publication information on the access point and saves it.
     * @param access the accessPoint affected.
     * @param info information about the published web service.
     */
    protected AccessPointNode saveChanges(AccessPointNode access,
            UDDIPublication info) throws APIException
        {
        access.setUddiPublication(info);
        return (AccessPointNode)getConfigMgr().set(access);
        }

    /**
     * Connect to the right UDDI server otherwise update the 
     * AccessPointNode with the error.
     */
    protected IPublisher openConnection(UDDIServer server,
                                                          AccessPointNode access,
                                                          UDDIPublication info)
                                                          throws APIException
        {
        IUDDIPlugin uddiPlugin = null;
        try
            {
            uddiPlugin = (IUDDIPlugin)server.getUDDIPlugin().initializedPluginInstance();
            // get the proxy object
            return UDDITaskUtil.getPublisher(uddiPlugin);
            }
        catch (APIException ixderioException)
            {
            // The failure is recorded on the publication and saved before rethrowing, so the
            // status shows why the connection failed.
            info.setErrorStatus(ixderioException.toString());
            saveChanges(access, info);
            throw ixderioException;
            }
        catch (Exception ex)
            {
            info.setErrorStatus(ex.toString());
            saveChanges(access, info);
    
            String publishURL = "unknown";
            // The plugin stays null if its own initialization threw, so the URL is reported as
            // "unknown".
            if (uddiPlugin != null)
                {
                publishURL = uddiPlugin.getUDDISettings().getPublicationURL();
                }            
            throw new APIException(ex, UddiMessages.FAILED_TO_CONNECT_PUBLISH, new Object[] { publishURL });
            }
        }

    public void testConnection(UDDIServer uddiServer) throws APIException 
    	{
		// Get the proper inquiry proxy for this plugin
		IUDDIPlugin uddiPlugin = (IUDDIPlugin)uddiServer.getUDDIPlugin().initializedPluginInstance();

		// Publishing plugins are tested through the publisher only, and others through inquiry.
		if (uddiPlugin.supportsPublishing())
			{
			try
				{
				uddiPlugin.getPublisher();
				}
			catch (APIException ex)
				{
				throw ex;
				}
			catch (Exception ex)
				{
				String publishURL = uddiPlugin.getUDDISettings().getPublicationURL();
				throw new APIException(ex, UddiMessages.FAILED_TO_CONNECT_PUBLISH, 
						new Object[] { publishURL } );
				}			
			}
		else
			{
			try
				{
				uddiPlugin.getInquiry();
				}
			catch (APIException ex)
				{
				throw ex;
				}
			catch (Exception ex)
				{
				String inquiryURL = uddiPlugin.getUDDISettings().getInquiryURL();
				throw new APIException(ex, UddiMessages.FAILED_TO_CONNECT_INQUIRY, 
						new Object[] { inquiryURL });
				}
            }
        }
  	

    // --------------- All publishing related methods
    public void publishAccessPoint(String accessPointKey, String publicationServerKey) throws APIException
        {
        doPublishAccessPoint(accessPointKey, publicationServerKey, null);
        }
        
	public void publishRedirectAccessPoint(String accessPointKey, String publicationServerKey, UDDIRedirectData redirectInfo)
    		throws APIException
    	{
		if (BaseUtil.isBlank(redirectInfo))
			{
			throw new APIInvalidParamException("redirectInfo");
			}

		doPublishAccessPoint(accessPointKey, publicationServerKey, redirectInfo);
    	}
	
    public void doPublishAccessPoint(String accessPointKey, String publicationServerKey, UDDIRedirectData redirectInfo) throws APIException        
        {
        AccessPointNode access = (AccessPointNode)getConfigMgr().get(accessPointKey);
        UDDIServer uddiServer = (UDDIServer)getConfigMgr().get(publicationServerKey);
        
        // --- Check if already published, if so, then check if same server.
        UDDIPublication info = access.getUddiPublication();

        // A first publish creates the publication as unpublished, with any redirect data, and
        // saves it before publishing, so a failed publish still leaves a record with its status.
        if (info == null)
            {
            // --- Initialize empty per entity publication info.
            info = new UDDIPublication();
            info.setPublishLocation(uddiServer);
            info.setUnpublishedStatus();
            info.setRedirectData(redirectInfo);
            access.setUddiPublication(info);
            Shared.designConfigMgr().put(access);

            doAccessPointPublish(accessPointKey);
            return;
            }

        // Republishing is allowed only to the same server; moving a published access point to
        // another server is refused.
        if (info.getPublishLocation().equals(uddiServer))
            {
            doAccessPointPublish(accessPointKey);
            return;
            }

        throw new APIException(IntegrityMessages.WS_ALREADY_PUBLISHED);
        }

    public void unpublishAccessPoint(String accessPointKey, boolean force) throws APIException
		{
		AccessPointNode access = (AccessPointNode)getConfigMgr().get(accessPointKey);
		
		AccessPointNode updatedAccess = null;

		UDDIPublication info = access.getUddiPublication();
		if (info == null)
			{
			return;
			}

		AuditChanges.pushMsg(new Object[] { "Unpublishing Access Point, ", access.getKeyName(), ", from UDDI" });
		// The whole unpublish runs inside one audit message; the finally pops it on every exit,
		// including the early return for a shared publication.
		try
			{
			// Impersonate the superuser so that all access points using this
			// publication are counted.
			int numServiceProviderUsers = 0;
			// The user count must see every access point, not just those visible to the caller;
			// otherwise a shared publication could look unshared and be removed from the registry.
			AccessControlState.startImpersonateSuperuser();
			try
				{
				// check if other access points are using it
				numServiceProviderUsers = info._findUnirefUsers(AccessPointNode.class).size();
				}
			finally
				{
				// Impersonation always ends in a finally so a failure while counting cannot leave
				// the caller running as superuser.
				AccessControlState.endImpersonate();
				}

			// A publication referenced by more than one access point is shared. Only this access
			// point is detached, with an explicitly null publication, so the registry entry stays
			// for the others.
			if (numServiceProviderUsers > 1)
				{
				// the publication is shared, so only detach it from this access point
				UDDIPublication cleanupPub = new UDDIPublication();
				cleanupPub._setIsNull(true);
				access.setUddiPublication(cleanupPub);
				getConfigMgr().put(access);
				return;
				}
			else
				{
				// unpublish from the UDDI server
				try
					{
					updatedAccess = doAccessPointUnpublish(access);
					}
				catch (APIException ex)
					{
					// Without force, a failed remote unpublish leaves the local publication in
					// place. With force, the error is logged and the local publication record is
					// still deleted below.
					if (!force)
						{
						throw ex;
						}
					else // force unpublish
						{
						Object[] args = new Object[] {access.getKeyName()};
						Log.log(UddiMessages.IGNORED_UNPUBLISHING_ERROR, args, ex);
						}
					}

				// If the remote unpublish threw and force was set, no saved node came back, so the
				// access point is reloaded to find the publication to delete.
				if (updatedAccess == null)
					{
					updatedAccess = (AccessPointNode)getConfigMgr().get(accessPointKey);
					}
				}

			// After a successful unpublish, saveChanges may have stored a publication that no
			// longer resolves; with nothing to delete the method just returns.
			if (updatedAccess.getUddiPublication() == null)
				return;


			UDDIPublication oldPublication = updatedAccess.getUddiPublication();
			// The publication record is deleted only after the remote unpublish succeeded or was
			// forced, so a failed non-forced unpublish never loses the key needed to retry. A
			// publication stored with its access point (no key of its own) is cleared from it.
			if (oldPublication.getKeyID() == null)
				{
				UDDIPublication cleared = new UDDIPublication();
				cleared._setIsNull(true);
				updatedAccess.setUddiPublication(cleared);
				getConfigMgr().put(updatedAccess);
				}
			else
				{
				getConfigMgr().delete(oldPublication.getKeyID());
				}
			}
		finally
			{
			AuditChanges.popMsg();
			}
		}


    public void republishAccessPoint(String accessPointKey) throws APIException
        {
        doAccessPointPublish(accessPointKey);
        }

    public Status publishStatus(String accessPointKey) throws APIException
        {
        AccessPointNode access = (AccessPointNode)getConfigMgr().get(accessPointKey);
        UDDIPublication info = access.getUddiPublication();
        if (info == null)
            {
            // not published
            Status rc = new Status();
            // Code 1 means not published; other statuses come from the publication itself.
            rc.setCode(1);
            rc.setDescription("Not published");
            return rc;
            }
        return access.getUddiPublication().uddiPublishStatus(access);
        }
    }
