package com.ixderio.uddi;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.UddiMessages;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.ConsumerConsole;
import com.ixderio.soapstation.db.HttpTransport;
import com.ixderio.soapstation.db.HttpsTransport;
import com.ixderio.soapstation.db.UDDIPublication;
import com.ixderio.soapstation.db.UDDIServerData;
import com.ixderio.soapstation.task.IUDDITask.ServiceCriteriaDef;
import com.ixderio.soapstation.task.IUDDITask.TModelCriteriaDef;
import com.ixderio.soapstation.task.IUDDITask.UDDIBindingTemplateDef;
import com.ixderio.soapstation.task.IUDDITask.UDDIBusinessEntityDef;
import com.ixderio.soapstation.task.IUDDITask.UDDINodeDef;
import com.ixderio.soapstation.task.IUDDITask.UDDIServiceDef;
import com.ixderio.soapstation.task.IUDDITask.UDDITModelDef;
import com.ixderio.soapstation.task.IUDDITask.UDDITModelInstanceInfoDef;
import com.ixderio.uddi.plugin.BindingTemplateImpl;
import com.ixderio.uddi.plugin.BusinessServiceImpl;
import com.ixderio.uddi.plugin.ContainsTModelContext;
import com.ixderio.uddi.plugin.FindBusinessServiceContext;
import com.ixderio.uddi.plugin.FindTModelContext;
import com.ixderio.uddi.plugin.GetBusinessServiceCategoriesContext;
import com.ixderio.uddi.plugin.IBindingTemplate;
import com.ixderio.uddi.plugin.IBusinessEntity;
import com.ixderio.uddi.plugin.IBusinessService;
import com.ixderio.uddi.plugin.ICategoryBag;
import com.ixderio.uddi.plugin.IInquiry;
import com.ixderio.uddi.plugin.IKeyedReference;
import com.ixderio.uddi.plugin.IPublisher;
import com.ixderio.uddi.plugin.ITModel;
import com.ixderio.uddi.plugin.ITModelInstanceInfo;
import com.ixderio.uddi.plugin.IUDDIPlugin;
import com.ixderio.uddi.plugin.KeyedReferenceImpl;
import com.ixderio.uddi.plugin.TModelImpl;
import com.ixderio.uddi.plugin.TModelInstanceInfoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A collection of static methods to manipulate a UDDI server.
 */
public class UDDITaskUtil
{
    /**
     * Get the UDDI inquiry object from the UDDI plugin, wrapping any exceptions in an APIException
     * 
     * @param plugin
     *            The UDDI plugin
     * @return The UDDI inquiry object
     * @throws APIException
     */
    public static IInquiry getInquiry(IUDDIPlugin plugin) throws APIException
    {
        try
        {
            return plugin.getInquiry();
        } catch (APIException api)
        {
            throw api;
        } catch (Exception e)
        {
            String serverURL = plugin.getUDDISettings().getInquiryURL();
            throw new APIException(e, UddiMessages.FAILED_TO_CONNECT_INQUIRY, new Object[]
            { serverURL });
        }
    }

    /**
     * Get a UDDI Publisher from the UDDI plugin, wrapping any exception into an APIException.
     * 
     * @param plugin
     *            The UDDI plugin
     * @return The UDDI Publisher object
     * @throws APIException
     */
    public static IPublisher getPublisher(IUDDIPlugin plugin) throws APIException
    {
        if (!plugin.supportsPublishing())
        {
            throw new APIException(UddiMessages.NOT_SUPPORT_PUBLISHING, new Object[]
            { plugin.getUDDISettings().getInquiryURL() });
        }
        try
        {
            return plugin.getPublisher();
        } catch (APIException api)
        {
            throw api;
        } catch (Exception e)
        {
            String serverURL = plugin.getUDDISettings().getPublicationURL();
            throw new APIException(e, UddiMessages.FAILED_TO_CONNECT_PUBLISH, new Object[]
            { serverURL });
        }
    }

    public static UDDINodeDef.VectorOf findServices(IInquiry inquiry, ServiceCriteriaDef viewCriteria) throws Exception
    {
        // Apply the filter criteria to the UDDI server.
        FindBusinessServiceContext ctx = new FindBusinessServiceContext();
        ctx.setBusinessEntityKey(viewCriteria.getBusinessEntityKey());
        ctx.setServiceName(viewCriteria.getName());
        ctx.setMaxResults(viewCriteria._getMaxRows());
        List businessServices = inquiry.findBusinessService(ctx);
        // An empty result returns null rather than an empty vector.
        if (BaseUtil.isBlank(businessServices)) return null;

        Map appliedNodes = new HashMap(256);
        List failedNodeKeys = new ArrayList();

        // Stash the values from the resulting search summary
        UDDIServiceDef.VectorOf servicesList = buildServices(appliedNodes, businessServices, false);
        // Each call works on a snapshot of appliedNodes taken at call time. Nodes added during the
        // first pass, such as tModels referenced by binding templates, are only in the second
        // snapshot, so the second call is needed to populate them.
        populate(appliedNodes, new UDDINodeDef.VectorOf(appliedNodes.values()), failedNodeKeys, inquiry);
        // TModels are cascades in, so they need to be called again to populate any additional child
        // nodes.
        populate(appliedNodes, new UDDINodeDef.VectorOf(appliedNodes.values()), failedNodeKeys, inquiry);
        return servicesList;
    }

    public static UDDINodeDef.VectorOf findTModels(IInquiry inquiry, TModelCriteriaDef viewCriteria) throws Exception
    {
        // Apply the filter criteria to the UDDI server.
        FindTModelContext ctx = new FindTModelContext();
        ctx.setTModelName(viewCriteria.getName());
        ctx.setMaxResults(viewCriteria._getMaxRows());
        List tModelResults = inquiry.findTModel(ctx);
        Map appliedNodes = new HashMap(256);

        // Stash the values from the resulting search summary
        UDDITModelDef.VectorOf tModelList = buildTModels(appliedNodes, tModelResults, false, inquiry);
        // A null failed-key list makes populate create its own list for this search.
        populate(appliedNodes, new UDDINodeDef.VectorOf(appliedNodes.values()), null, inquiry);
        return tModelList;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    protected static UDDINodeDef findNodeDef(Map<String, UDDINodeDef> appliedNodes, String nodeKey, Class<?> className) throws Exception
    {
        // There is one shared definition object per key, so every reference to the same key points
        // at one node. A new node starts unpopulated, which is how populate knows to fetch its
        // details later. className must be a UDDINodeDef type that newInstance can construct.
        UDDINodeDef nodeDef = appliedNodes.get(nodeKey);
        if (nodeDef == null)
        {
            nodeDef = (UDDINodeDef) className.newInstance();
            nodeDef.setKey(nodeKey);
            appliedNodes.put(nodeKey, nodeDef);
        }
        return nodeDef;
    }

    //////////////////////////////////////////////////////////////////////////////////////// 
    protected static UDDIBusinessEntityDef.VectorOf buildBusinessEntities(Map<String, UDDINodeDef> appliedNodes, List<IBusinessEntity> results) throws Exception
    {
        if (BaseUtil.isBlank(results)) return null;

        UDDIBusinessEntityDef.VectorOf newNodes = null;
        int numNodes = BaseUtil.size(results);
        newNodes = new UDDIBusinessEntityDef.VectorOf(numNodes);
        for (int i = 0; i < numNodes; i++)
        {
            newNodes.add(buildBusinessEntity(appliedNodes, results.get(i)));
        } // end for
        return newNodes;
    }

    //////////////////////////////////////////////////////////////////////////////////////// 
    protected static UDDIBusinessEntityDef buildBusinessEntity(Map<String, UDDINodeDef> appliedNodes, IBusinessEntity result) throws Exception
    {
        if (result == null) return null;
        String entityKey = result.getEntityKey();
        String entityName = result.getEntityName();
        String description = result.getDescription();
        UDDIBusinessEntityDef appliedDef = (UDDIBusinessEntityDef) findNodeDef(appliedNodes, entityKey, UDDIBusinessEntityDef.class);
        appliedDef.setPopulated(true);
        appliedDef.setName(entityName);
        appliedDef.setDescription(description);

        // Stash the value of the Business Service.
        List services = result.getBusinessServices();
        if (services != null)
        {
            UDDIServiceDef.VectorOf serviceDefs = buildServices(appliedNodes, services, true);
            appliedDef.setServices(serviceDefs);
        } // end if
        return appliedDef;
    }

    //////////////////////////////////////////////////////////////////////////////////////// 
    public static UDDIServiceDef.VectorOf buildServices(Map<String, UDDINodeDef> appliedNodes, List<IBusinessService> results, boolean importAll) throws Exception
    {
        int numNodes = BaseUtil.size(results);
        if (numNodes == 0) return null;

        UDDIServiceDef.VectorOf newNodes = null;
        newNodes = new UDDIServiceDef.VectorOf(numNodes);
        for (int i = 0; i < numNodes; i++)
        {
            newNodes.add(buildService(appliedNodes, results.get(i), importAll));
        } // end for
        return newNodes;
    }

    //////////////////////////////////////////////////////////////////////////////////////// 
    protected static UDDIServiceDef buildService(Map<String, UDDINodeDef> appliedNodes, IBusinessService result, boolean importAll) throws Exception
    {
        if (result == null) return null;
        String serviceKey = result.getServiceKey();
        String bizKey = result.getBusinessEntityKey();
        String serviceName = result.getServiceName();
        UDDIServiceDef appliedDef = (UDDIServiceDef) findNodeDef(appliedNodes, serviceKey, UDDIServiceDef.class);
        appliedDef.setName(serviceName);

        // Set the reference to the owning business.
        appliedDef.setOwningBusiness((UDDIBusinessEntityDef) findNodeDef(appliedNodes, bizKey, UDDIBusinessEntityDef.class));

        // Stash the values from above.
        if (importAll)
        {
            String description = result.getDescription();
            appliedDef.setPopulated(true);
            appliedDef.setDescription(description);

            // Stash the value of the Binding Templates.
            List bindings = result.getBindingTemplates();
            if (bindings != null)
            {
                UDDIBindingTemplateDef.VectorOf bindingList = buildTemplates(appliedNodes, bindings);
                appliedDef.setBindings(bindingList);
            } // end if
        } // end if
        return appliedDef;
    }

    //////////////////////////////////////////////////////////////////////////////////////// 
    protected static UDDIBindingTemplateDef.VectorOf buildTemplates(Map<String, UDDINodeDef> appliedNodes, List<IBindingTemplate> results) throws Exception
    {
        if (BaseUtil.isBlank(results)) return null;

        UDDIBindingTemplateDef.VectorOf newNodes = null;
        int numNodes = BaseUtil.size(results);
        newNodes = new UDDIBindingTemplateDef.VectorOf(numNodes);
        for (int i = 0; i < numNodes; i++)
        {
            newNodes.add(buildTemplate(appliedNodes, results.get(i)));
        } // end for
        return newNodes;
    }

    //////////////////////////////////////////////////////////////////////////////////////// 
    protected static UDDIBindingTemplateDef buildTemplate(Map<String, UDDINodeDef> appliedNodes, IBindingTemplate result) throws Exception
    {
        if (result == null) return null;
        String redirectKey = result.getHostingRedirectorBindingKey();
        String bindingKey = result.getBindingKey();
        List infos = result.getTModelInstanceDetails();
        String accessPoint = result.getAccessPoint();
        String urlType = result.getAccessPointURLType();
        String description = result.getDescription();
        UDDIBindingTemplateDef appliedDef = (UDDIBindingTemplateDef) findNodeDef(appliedNodes, bindingKey, UDDIBindingTemplateDef.class);
        appliedDef.setAccessPoint(accessPoint);
        appliedDef.setURLType(urlType);
        if (!BaseUtil.isBlank(redirectKey))
        {
            UDDIBindingTemplateDef redirectBinding = (UDDIBindingTemplateDef) findNodeDef(appliedNodes, redirectKey, UDDIBindingTemplateDef.class);
            appliedDef.setHostingRedirector(redirectBinding);
        } // end if
        appliedDef.setPopulated(true);
        appliedDef.setDescription(description);
        appliedDef.setTModelInstances(buildTModelInstances(appliedNodes, infos));
        return appliedDef;
    }

    //////////////////////////////////////////////////////////////////////////////////////// 
    protected static UDDITModelInstanceInfoDef.VectorOf buildTModelInstances(Map<String, UDDINodeDef> appliedNodes, List<ITModelInstanceInfo> results) throws Exception
    {
        if (results == null) return null;

        UDDITModelInstanceInfoDef.VectorOf newNodes = null;
        int numNodes = BaseUtil.size(results);
        if (numNodes == 0) return null;
        newNodes = new UDDITModelInstanceInfoDef.VectorOf(numNodes);
        for (int i = 0; i < numNodes; i++)
        {
            newNodes.add(buildTModelInstance(appliedNodes, results.get(i)));
        } // end for
        return newNodes;
    }

    //////////////////////////////////////////////////////////////////////////////////////// 
    protected static UDDITModelInstanceInfoDef buildTModelInstance(Map<String, UDDINodeDef> appliedNodes, ITModelInstanceInfo result) throws Exception
    {
        // Instance infos are not keyed nodes, so a new object is made each time. Only the
        // referenced tModel goes through the shared map.
        if (result == null) return null;
        String tModelKey = result.getTModelKey();
        UDDITModelInstanceInfoDef appliedDef = new UDDITModelInstanceInfoDef();
        appliedDef.setPopulated(true);
        appliedDef.setTModel((UDDITModelDef) findNodeDef(appliedNodes, tModelKey, UDDITModelDef.class));
        return appliedDef;
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    public static UDDITModelDef.VectorOf buildTModels(Map<String, UDDINodeDef> appliedNodes, List<ITModel> results, boolean importAll, IInquiry inquiry) throws Exception
    {
        if (BaseUtil.isBlank(results)) return null;

        UDDITModelDef.VectorOf newNodes = null;
        int numNodes = BaseUtil.size(results);
        newNodes = new UDDITModelDef.VectorOf(numNodes);
        for (int i = 0; i < numNodes; i++)
        {
            newNodes.add(buildTModel(appliedNodes, results.get(i), importAll, inquiry));
        } // end for
        return newNodes;
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    protected static UDDITModelDef buildTModel(Map<String, UDDINodeDef> appliedNodes, ITModel result, boolean importAll, IInquiry inquiry) throws Exception
    {
        if (result == null) return null;
        String tmodelKey = result.getTModelKey();
        String tmodelName = result.getTModelName();
        UDDITModelDef appliedDef = (UDDITModelDef) findNodeDef(appliedNodes, tmodelKey, UDDITModelDef.class);
        // Set the data from the results.
        appliedDef.setName(tmodelName);

        if (importAll)
        {
            // Stash the additional values for InfoSupplied.
            String overviewURL = result.getOverviewURL();
            String description = result.getDescription();

            appliedDef.setPopulated(true);
            appliedDef.setDescription(description);

            if (!BaseUtil.isBlank(overviewURL))
            {
                appliedDef.setOverViewURL(overviewURL);
                String lowerOverviewURL = overviewURL.toLowerCase();
                if (lowerOverviewURL.endsWith(".asmx"))
                {
                    appliedDef.setOverViewURL(appliedDef.getOverViewURL() + "?WSDL");
                    appliedDef.setHasWsdlCategory(Boolean.TRUE);
                } else if (lowerOverviewURL.endsWith(".wsdl") || lowerOverviewURL.endsWith("?wsdl"))
                {
                    appliedDef.setHasWsdlCategory(Boolean.TRUE);
                }
            }
            // This compares by identity with Boolean.TRUE. The server is asked about a WSDL spec
            // only when the URL suffix did not already set the flag.
            if (appliedDef.getHasWsdlCategory() != Boolean.TRUE && inquiry.tModelContainsWsdlSpec(result))
            {
                appliedDef.setHasWsdlCategory(Boolean.TRUE);
            }
        } // end if
        return appliedDef;
    }

    //////////////////////////////////////////////////////////////////////////////////////// 
    public static void populate(Map<String, UDDINodeDef> appliedNodes, UDDINodeDef.VectorOf listData, List<String> failedNodeKeys, IInquiry inquiry) throws Exception
    {
        if (BaseUtil.isBlank(listData)) return;

        int numDefs = listData.size();
        boolean itsIsStartNode = false;

        List tModelKeyList = new ArrayList();
        List serviceKeyList = new ArrayList();
        List bindingKeyList = new ArrayList();
        List entityKeyList = new ArrayList();

        // Initialize the existing key list and the to discover list.
        if (appliedNodes == null)
        {
            appliedNodes = new HashMap(256);
            itsIsStartNode = true;
        }
        if (failedNodeKeys == null) failedNodeKeys = new ArrayList();

        // Split up the detail calls based on the type of data to be returned.
        for (int i = 0; i < numDefs; i++)
        {
            UDDINodeDef nodeDef = (UDDINodeDef) listData.get(i);
            // Populated nodes are skipped, and keys the server already rejected are never
            // requested again. This is what lets the recursion end: each pass either populates
            // nodes or records failed keys.
            if (nodeDef.getPopulated()) continue;
            if (BaseUtil.isBlank(failedNodeKeys) || !failedNodeKeys.contains(nodeDef.getKey()))
            {
                if (nodeDef instanceof UDDITModelDef) tModelKeyList.add(nodeDef.getKey());
                else if (nodeDef instanceof UDDIServiceDef) serviceKeyList.add(nodeDef.getKey());
                else if (nodeDef instanceof UDDIBindingTemplateDef) bindingKeyList.add(nodeDef.getKey());
                else if (nodeDef instanceof UDDIBusinessEntityDef) entityKeyList.add(nodeDef.getKey());

                if (itsIsStartNode) appliedNodes.put(nodeDef.getKey(), nodeDef);
            } // end if
        } // end for

        // Nothing left to fetch, which ends the recursion.
        if (BaseUtil.isBlank(tModelKeyList) && BaseUtil.isBlank(entityKeyList) && BaseUtil.isBlank(serviceKeyList) && BaseUtil.isBlank(bindingKeyList)) return;

        if (!BaseUtil.isBlank(tModelKeyList)) populateTModels(appliedNodes, failedNodeKeys, tModelKeyList, inquiry);
        if (!BaseUtil.isBlank(entityKeyList)) populateBusinessEntities(appliedNodes, failedNodeKeys, entityKeyList, inquiry);

        // Services are fetched before bindings, and this branch returns after its own recursive
        // call, so binding details are requested only in a pass with no service keys pending.
        // Building services can add binding nodes that were not known before.
        if (!BaseUtil.isBlank(serviceKeyList))
        {
            buildServices(appliedNodes, inquiry.getBusinessServiceDetails(serviceKeyList), true);
            populate(appliedNodes, listData, failedNodeKeys, inquiry);
            return;
        } else if (!BaseUtil.isBlank(bindingKeyList))
        {
            buildTemplates(appliedNodes, inquiry.getBindingTemplateDetails(bindingKeyList));
        }

        // Recursively populate until done.
        populate(appliedNodes, listData, failedNodeKeys, inquiry);
    } // end populate

    ////////////////////////////////////////////////////////////////////////////////////////
    private static void populateTModels(Map<String, UDDINodeDef> appliedNodes, List<String> failedNodeKeys, List<String> modelKeyList, IInquiry inquiry) throws Exception
    {
        if (BaseUtil.isBlank(modelKeyList)) return;

        // Catch invalid key exceptions and re cascade.
        try
        {
            buildTModels(appliedNodes, inquiry.getTModelDetails(modelKeyList), true, inquiry);
        } // end try
        // Catch any uddi exception. This is usually CASCADE exception.
        catch (APIException ex)
        {
            // If this exception contains an InvalidKey exception, re-cascade with the remaining
            // keys.
            if (ex.message() == UddiMessages.INVALID_UDDI_KEY)
            {
                String key = (String) ex.messageArgs()[0];
                if (!BaseUtil.isBlank(key))
                {
                    failedNodeKeys.add(key);
                    modelKeyList.remove(key);
                    populateTModels(appliedNodes, failedNodeKeys, modelKeyList, inquiry);
                    return;
                } // end if
            } // end if

            throw ex;
        } // end catch
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    private static void populateBusinessEntities(Map<String, UDDINodeDef> appliedNodes, List<String> failedNodeKeys, List<String> entityKeyList, IInquiry inquiry)
            throws Exception
    {
        if (BaseUtil.isBlank(entityKeyList)) return;

        // Catch invalid key exceptions and re cascade.
        try
        {
            buildBusinessEntities(appliedNodes, inquiry.getBusinessEntityDetails(entityKeyList));
        } // end try
        // Catch any uddi exception. This is usually CASCADE exception.
        catch (APIException ex)
        {
            // If this exception contains an InvalidKey exception, re-cascade with the remaining
            // keys.
            if (ex.message() == UddiMessages.INVALID_UDDI_KEY)
            {
                Object[] args = ex.messageArgs();
                if (args != null)
                {
                    String key = (String) args[0];
                    if (!BaseUtil.isBlank(key))
                    {
                        failedNodeKeys.add(key);
                        entityKeyList.remove(key);
                        populateBusinessEntities(appliedNodes, failedNodeKeys, entityKeyList, inquiry);
                        return;
                    } // end if
                } // end if
            } // end if

            throw ex;
        } // end catch
    }

    /**
     * Holds the service being published and its publication record together, so the helper methods
     * share a single argument.
     */
    protected static class PublishInfo
    {
        public AccessPointNode itsService = null;
        public UDDIPublication itsUddiInfo = null;
    }

    /**
     * Publishes one service: the tModel is saved first because the binding template built
     * afterwards references the tModel key that step stores. The published status is set only when
     * every step succeeds; on an APIException the error text is recorded and the exception is
     * rethrown.
     */
    public static void publishService(IPublisher publisher, AccessPointNode itsService, UDDIPublication itsUddiInfo) throws APIException
    {
        PublishInfo info = new PublishInfo();
        info.itsService = itsService;
        info.itsUddiInfo = itsUddiInfo;
        if (publisher == null)
        {
            throw new RuntimeException("Not connected to a UDDI Server");
        }
        // Update the UDDI server.
        try
        {
            publishTModel(publisher, info);

            if (info.itsUddiInfo._isRedirect()) redirectBindingTemplate(publisher, info);
            else publishBusinessService(publisher, info);

            // Stash the Information that was used to publish the data.
            UDDIServerData publishedInfo = itsUddiInfo._getPublishedInformation();
            publishedInfo.setKeyName(itsService.getKeyName());
            publishedInfo.setDescription(itsService.getDescription());
            publishedInfo.setSoapEndpoint(itsService.baseUrl(true));
            publishedInfo.setWsdlURL(itsService.serviceDescriptionLanguageUrl(itsUddiInfo.getPublishLocation().getConsumerConsole().getListener(), true));
            itsUddiInfo.setPublishedInformation(publishedInfo);

        } // end try
        catch (APIException ex)
        {
            itsUddiInfo.setErrorStatus(ex.toString());
            // Pass it along to the caller.
            throw ex;
        } // end catch

        itsUddiInfo.setPublishedStatus();
    } // end publish

    public static void unpublishService(IPublisher publisher, AccessPointNode itsService, UDDIPublication itsUddiInfo) throws APIException
    {
        PublishInfo info = new PublishInfo();
        info.itsService = itsService;
        info.itsUddiInfo = itsUddiInfo;
        if (publisher == null)
        {
            throw new RuntimeException("Not connected to a UDDI Server");
        }
        // The tModel delete runs first. Its result replaces the stored tModel key, and the policy
        // tModel is removed last.
        try
        {
            unPublishTModel(publisher, info);
            if (info.itsUddiInfo._isRedirect()) removeRedirect(publisher, info);
            else unPublishBusinessService(publisher, info);
            unPublishPolicy(publisher, info);
        } // end try
        catch (APIException ex)
        {
            // Update the UDDI publish info that succeeded and pass the exception along.
            itsUddiInfo.setErrorStatus(ex.toString());
            throw ex;
        } // end catch

        itsUddiInfo.setUnpublishedStatus();
    }

    ////////////////////////////////////////////////////////////////////////////    
    protected static void publishTModel(IPublisher publisher, PublishInfo info) throws APIException
    {
        String newTModelKey = null;
        ITModel tModel = null;

        // Update the tModel or create a new one.
        tModel = findTModel(info, publisher);
        if (tModel == null)
        {
            // Intialize with defaults for the name and description.
            tModel = new TModelImpl("", info.itsService.getKeyName());
        } // end if

        // Nothing to save if the tModel is unchanged.
        if (!updateTModel(publisher, info, tModel)) return;

        // Save the TModel. If it's new, retrieve the key.
        newTModelKey = saveTModel(publisher, tModel);
        // When the save returns no key, the stored key is left as it is.
        if (newTModelKey == null) return;

        // If this is a brand new tModel, then set the tModelKey property of the publishInfo node.
        info.itsUddiInfo.setTModelKey(newTModelKey);
    } // end publishTModel    

    /**
     * Both stored keys are cleared after the delete, so a later publish creates a new service and
     * binding.
     */
    protected static void unPublishBusinessService(IPublisher publisher, PublishInfo info) throws APIException
    {
        delete_businessService(publisher, info.itsUddiInfo.getBusinessServiceKey());
        info.itsUddiInfo.setBindingTemplateKey("");
        info.itsUddiInfo.setBusinessServiceKey("");
    }

    ////////////////////////////////////////////////////////////////////////////    
    protected static void unPublishTModel(IPublisher publisher, PublishInfo info) throws APIException
    {
        // Save the TModel in the node.
        info.itsUddiInfo.setTModelKey(delete_tModel(publisher, info.itsUddiInfo.getTModelKey()));
    }

    ////////////////////////////////////////////////////////////////////////////
    protected static void unPublishPolicy(IPublisher publisher, PublishInfo info) throws APIException
    {
        // Delete the policy tModel and clear its key.
        delete_tModel(publisher, info.itsUddiInfo.getPolicyTModelKey());
        info.itsUddiInfo.setPolicyTModelKey("");
    } // end unPublishPolicy    

    ////////////////////////////////////////////////////////////////////////////
    protected static String delete_tModel(IPublisher publisher, String tModelKey) throws APIException
    {
        // If there is no tModelKey, there is nothing to delete.
        if (BaseUtil.isBlank(tModelKey)) return tModelKey;

        // Call delete on the tModel.
        try
        {
            return publisher.deleteTModel(tModelKey);
        } catch (APIException api)
        {
            throw api;
        } catch (Exception e)
        {
            throw new APIException(e, UddiMessages.EXCEPTION_DURING_PUBLISH, new Object[]
            { publisher.getUDDISettings().getPublicationURL() });
        }
    } // end delete_tModel

    ////////////////////////////////////////////////////////////////////////////
    protected static String delete_businessService(IPublisher publisher, String bizServiceKey) throws APIException
    {
        // If there is no bizServiceKey, there is nothing to delete.
        if (BaseUtil.isBlank(bizServiceKey)) return bizServiceKey;

        // Call delete on the bizService.
        try
        {
            return publisher.deleteBusinessService(bizServiceKey);
        } catch (APIException api)
        {
            throw api;
        } catch (Exception e)
        {
            throw new APIException(e, UddiMessages.EXCEPTION_DURING_PUBLISH, new Object[]
            { publisher.getUDDISettings().getPublicationURL() });
        }
    } // end delete_businessService

    ////////////////////////////////////////////////////////////////////////////    
    protected static ITModel findTModel(PublishInfo info, IPublisher publisher) throws APIException
    {
        ITModel tModel = findTModel(info.itsUddiInfo.getTModelKey(), publisher);
        if (tModel == null) info.itsUddiInfo.setTModelKey("");

        return tModel;
    } // end FindTModel

    ////////////////////////////////////////////////////////////////////////////    
    protected static ITModel findTModel(String tModelKey, IPublisher publisher) throws APIException
    {
        // If there is no tModelKey, there is nothing to find.
        if (BaseUtil.isBlank(tModelKey)) return null;

        // Look up the tModel.
        try
        {
            return publisher.getInquiry().getTModelDetail(tModelKey);
        } catch (Exception e)
        {
            // Exceptions not an invalid key - we should be trying to save, rather than doing just
            // nothing.
            return null;
        }
    } // end FindTModelByKey

    ////////////////////////////////////////////////////////////////////////////    
    protected static boolean updateTModel(IPublisher publisher, PublishInfo info, ITModel tModel) throws APIException
    {
        boolean hasChanged = false;
        // Either retrieve an existing one or default the name to the key name.
        if (!tModel.getTModelName().equals(info.itsService.getKeyName()))
        {
            hasChanged = true;
            tModel.setTModelName(info.itsService.getKeyName());
        } // end if

        // URL is created from the domain/path + key value.
        String overviewURL = tModel.getOverviewURL();
        ConsumerConsole console = info.itsUddiInfo.getPublishLocation().getConsumerConsole();
        String wsdlURL = info.itsService.serviceDescriptionLanguageUrl(console.getListener(), true);
        if (overviewURL == null || !overviewURL.equals(wsdlURL))
        {
            hasChanged = true;
            tModel.setOverviewURL(wsdlURL);
        } // end if

        ICategoryBag categories = tModel.getCategoryBag();
        ICategoryBag mandatoryCategories = publisher.getKeyedReferencesForPublish();
        if (addCategories(categories.getKeyedReferences(), mandatoryCategories.getKeyedReferences())) hasChanged = true;

        return hasChanged;
    }

    ////////////////////////////////////////////////////////////////////////////
    protected static String saveTModel(IPublisher publisher, ITModel tModel) throws APIException
    {
        try
        {
            return publisher.saveTModel(tModel).getTModelKey();
        } catch (APIException api)
        {
            throw api;
        } catch (Exception e)
        {
            throw new APIException(e, UddiMessages.FAILED_TO_SAVE_TMODEL, new Object[]
            { tModel.getTModelName(), tModel.getTModelKey(), publisher.getUDDISettings().getPublicationURL() });
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    protected static boolean addCategories(List<IKeyedReference> childCatList, List<IKeyedReference> catList)
    {
        boolean itsHasChanged = false;
        int childIndex = BaseUtil.size(childCatList) - 1;
        boolean foundItem;
        int numChildren = BaseUtil.size(catList);
        for (int i = 0; i < numChildren; i++)
        {
            foundItem = false;
            IKeyedReference keyedRef = catList.get(i);
            for (int j = childIndex; foundItem == false && j >= 0; j--)
            {
                if (equal(keyedRef, childCatList.get(j)))
                {
                    foundItem = true;
                    break;
                } // end if
            } // end for

            // If this is a new child item, add it
            if (foundItem == false)
            {
                itsHasChanged = true;
                childCatList.add(keyedRef);
            } // end if
        } // end for
        return itsHasChanged;
    }

    ////////////////////////////////////////////////////////////////////////////
    protected static void publishBusinessService(IPublisher publisher, PublishInfo info) throws APIException
    {
        IBusinessService businessService = null;
        Object previousBinding = null;

        // Update the businessService or create a new one.
        businessService = findBusinessService(publisher.getInquiry(), info);
        if (businessService == null)
        {
            info.itsUddiInfo.setBusinessServiceKey("");
            businessService = new BusinessServiceImpl();
            ((BusinessServiceImpl) businessService).setServiceKey("");
        } // end if

        // Nothing to save if the businessService is unchanged.
        if (!updateBusinessService(publisher, info, businessService)) return;

        // Save the businessService. If it's new, retrieve the key.
        IBusinessService updatedService;
        try
        {
            updatedService = publisher.saveBusinessService(businessService);
        } catch (Exception e)
        {
            throw new APIException(e, UddiMessages.FAILED_TO_CONNECT_PUBLISH, new Object[]
            { publisher.getUDDISettings().getPublicationURL() });
        }

        // If this is a brand new businessService, then set the businessServiceKey property of the
        // publishInfo node.
        info.itsUddiInfo.setBusinessServiceKey(updatedService.getServiceKey());

        // Nothing more to do if the binding template key is already known.
        if (!BaseUtil.isBlank(info.itsUddiInfo.getBindingTemplateKey())) return;

        // Create a lookup dictionary and stash the old binding template keys.
        List oldBindings = businessService.getBindingTemplates();
        Map<String, IBindingTemplate> oldBindingDict = new HashMap();
        String oldKey = "";
        for (int i = BaseUtil.size(oldBindings) - 1; i >= 0; i--)
        {
            IBindingTemplate binding = (IBindingTemplate) oldBindings.get(i);
            oldKey = binding.getBindingKey();
            // Keys are lowercased on both sides, so the comparison ignores case. The stored
            // binding key is the lowercased form.
            if (!BaseUtil.isBlank(oldKey)) oldBindingDict.put(oldKey.toLowerCase(), binding);
        } // end for

        // For each binding template, check if the binding key is in the dictionary. If it's not it
        // should be the one that was created.
        List updatedBindings = updatedService.getBindingTemplates();
        // The saved service must come back with at least one binding template.
        if (BaseUtil.isBlank(updatedBindings)) throw new APIException(UddiMessages.BINDING_TEMPLATE_NOT_SAVED, new Object[]
        { publisher.getUDDISettings().getPublicationURL() });
        String newBinding = null;
        for (int i = BaseUtil.size(updatedBindings) - 1; i >= 0; i--)
        {
            String key = ((IBindingTemplate) updatedBindings.get(i)).getBindingKey().toLowerCase();
            previousBinding = oldBindingDict.get(key);
            if (previousBinding == null)
            {
                if (newBinding != null) throw new APIException(UddiMessages.FOUND_TWO_NEW_BINDING_TEMPLATES, new Object[]
                { publisher.getUDDISettings().getPublicationURL() });
                else newBinding = key;
            } // end If
        } // end for

        if (newBinding == null) throw new APIException(UddiMessages.BINDING_TEMPLATE_NOT_SAVED, new Object[]
        { publisher.getUDDISettings().getPublicationURL() });
        info.itsUddiInfo.setBindingTemplateKey(newBinding);
    }

    ////////////////////////////////////////////////////////////////////////////
    protected static void redirectBindingTemplate(IPublisher publisher, PublishInfo info) throws APIException
    {
        IBindingTemplate previousBinding = getBinding(publisher, info.itsUddiInfo.getRedirectData().getBindingTemplateKey());

        // The backup must be taken before updateBindingTemplate overwrites the access point.
        if (info.itsUddiInfo._backupRedirectData())
        {
            backupBindingTemplate(info, previousBinding);
            info.itsUddiInfo.getRedirectData().setIsPopulated(Boolean.TRUE);
        } // end if

        // Remove the registry's TModel from the binding.
        removeTModelFromBinding(previousBinding, info.itsUddiInfo.getRedirectData().getTModelKey());

        // Redirect the endpoint.
        updateBindingTemplate(info, previousBinding);

        // Save the binding
        saveBinding(publisher, previousBinding);
    } // end redirect    

    ////////////////////////////////////////////////////////////////////////////
    protected static IBindingTemplate getBinding(IPublisher publisher, String key) throws APIException
    {
        // If there is no key, there is nothing to find.
        if (BaseUtil.isBlank(key)) return null;

        // Look up the bindingTemplate.
        try
        {
            return publisher.getInquiry().getBindingTemplateDetail(key);
        } catch (Exception e)
        {
            throw new APIException(e, UddiMessages.EXCEPTION_DURING_INQUIRY, new Object[]
            { publisher.getUDDISettings().getInquiryURL() });
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    protected static void saveBinding(IPublisher publisher, IBindingTemplate binding) throws APIException
    {
        // Call save on the bindingTemplate.
        try
        {
            publisher.saveBindingTemplate(binding);
        } // end try
        catch (APIException api)
        {
            throw api;
        } // end catch
        catch (Exception e)
        {
            throw new APIException(e, UddiMessages.EXCEPTION_DURING_PUBLISH, new Object[]
            { publisher.getUDDISettings().getPublicationURL() });
        } // end catch
    } // end SaveBinding    

    ////////////////////////////////////////////////////////////////////////////
    protected static void backupBindingTemplate(PublishInfo info, IBindingTemplate binding) throws APIException
    {
        // Stash the current endpoint address
        String endpoint = binding.getAccessPoint();
        if (endpoint != null)
        {
            String urlType = binding.getAccessPointURLType();
            info.itsUddiInfo.getRedirectData().setAccessPointText(endpoint);
            info.itsUddiInfo.getRedirectData().setAccessPointUrlType(urlType);
        } // end if
    }

    ////////////////////////////////////////////////////////////////////////////
    protected static boolean removeTModelFromBinding(IBindingTemplate binding, String tModelKey) throws APIException
    {
        // Search the binding template for a TModelInstanceInfo node with the same tModelKey.
        List tModelInstances = binding.getTModelInstanceDetails();
        if (BaseUtil.isBlank(tModelInstances)) return false;

        // If no key was passed in, no such call was defined.
        if (BaseUtil.isBlank(tModelKey)) return false;

        // Search the binding template for a TModelInstanceInfo node with the same tModelKey.
        for (int i = BaseUtil.size(tModelInstances) - 1; i >= 0; i--)
        {
            ITModelInstanceInfo info = (ITModelInstanceInfo) tModelInstances.get(i);
            if (tModelKey.equalsIgnoreCase(info.getTModelKey()))
            {
                // Remove the tModelInstanceInfo node.
                tModelInstances.remove(i);
                return true;
            }
        } // end for
        return false;
    }

    ////////////////////////////////////////////////////////////////////////////
    protected static IBusinessService findBusinessService(IInquiry inquiry, PublishInfo info) throws APIException
    {
        IBusinessService businessService = null;

        // If there is no businessServiceKey, there is no existing businessService to find.
        String key = info.itsUddiInfo.getBusinessServiceKey();
        if (key == null) return null;

        try
        {
            // Import the businessService from the UDDI Server.
            businessService = inquiry.getBusinessServiceDetail(key);
        } // end try
        catch (Exception ex)
        {
            // Exceptions not an invalid key - we should be trying to save, rather than doing just
            // nothing.
            return null;
        } // end catch

        return businessService;
    }

    ////////////////////////////////////////////////////////////////////////////
    protected static void removeRedirect(IPublisher publisher, PublishInfo info) throws APIException
    {
        // Find the previous binding template.
        IBindingTemplate previousBinding = getBinding(publisher, info.itsUddiInfo.getRedirectData().getBindingTemplateKey());

        // Restore the endpoint.
        setBindingAccessPoint(previousBinding, info.itsUddiInfo.getRedirectData().getAccessPointUrlType(),
                info.itsUddiInfo.getRedirectData().getAccessPointText());

        // Replace the binding registry's TModel instance.
        removeTModelFromBinding(previousBinding, info.itsUddiInfo.getTModelKey());
        addTModelToBinding(previousBinding, info.itsUddiInfo.getRedirectData().getTModelKey());

        // Replace the previous binding.
        saveBinding(publisher, previousBinding);

        // Need to clear the redirect info
        info.itsUddiInfo.getRedirectData().setAccessPointUrlType(null);
        info.itsUddiInfo.getRedirectData().setAccessPointText(null);
        info.itsUddiInfo.getRedirectData().setIsPopulated(null);
    }

    ////////////////////////////////////////////////////////////////////////////
    protected static boolean updateBusinessService(IPublisher publisher, PublishInfo info, IBusinessService businessService) throws APIException
    {
        boolean hasChanged = false;

        // The key owner must match the business key
        String currentKey = businessService.getBusinessEntityKey();
        String expectedKey = ((IUDDIPlugin) info.itsUddiInfo.getPublishLocation().getUDDIPlugin().initializedPluginInstance()).getUDDISettings().getBusinessEntityKey();
        if (currentKey == null || !currentKey.equalsIgnoreCase(expectedKey))
        {
            hasChanged = true;
            businessService.setBusinessEntityKey(expectedKey);
        }

        // Check and set the names and description.
        String expectedName = businessService.getServiceName();
        String actualName = info.itsService.getKeyName();
        if (expectedName == null || !expectedName.equals(actualName))
        {
            hasChanged = true;
            businessService.setServiceName(actualName);
        }
        businessService.setServiceName(businessService.getServiceName()); // Always set it to the
                                                                          // expected value.
        String description = businessService.getDescription();
        String wsdlURL = info.itsService.getDescription();
        if (description == null || !description.equals(wsdlURL)) hasChanged = true;
        businessService.setDescription(wsdlURL);

        // Stash the bindingInfo.
        List bindings = businessService.getBindingTemplates();
        if (updatedBindingTemplates(info, bindings)) hasChanged = true;

        // Common categories
        if (updateMgmtCategories(publisher, businessService)) hasChanged = true;

        // Policy TModel.
        if (updatePolicyTModel(publisher, info, businessService)) hasChanged = true;

        return hasChanged;
    }

    ////////////////////////////////////////////////////////////////////////////
    protected static boolean updatedBindingTemplates(PublishInfo info, List<IBindingTemplate> bindings) throws APIException
    {
        // If the bindingTemplate node does not yet exist, create one.
        String newBindingKey = info.itsUddiInfo.getBindingTemplateKey();
        boolean itsHasChanged = false;
        IBindingTemplate binding = null;
        if (newBindingKey == null) newBindingKey = "";
        boolean foundKey = false;
        if (!newBindingKey.equals(""))
        {
            // Search the binding templates for existence of the template with the key.
            for (int i = BaseUtil.size(bindings) - 1; i >= 0; i--)
            {
                binding = bindings.get(i);
                if (newBindingKey.equalsIgnoreCase(binding.getBindingKey()))
                {
                    foundKey = true;
                    break;
                } // end if
            } // end for
        } // end if

        // If we didn't find it, we need to create the binding.
        if (!foundKey)
        {
            itsHasChanged = true;
            binding = new BindingTemplateImpl();
            binding.setBindingKey("");
            bindings.add(binding);
            info.itsUddiInfo.setBindingTemplateKey("");
        } // end if

        if (updateBindingTemplate(info, binding)) itsHasChanged = true;
        return itsHasChanged;
    }

    ////////////////////////////////////////////////////////////////////////////
    protected static boolean updateBindingTemplate(PublishInfo info, IBindingTemplate binding) throws APIException
    {
        boolean hasChanged = false;

        // Compare the key with the binding's service key.
        String serviceKey = binding.getServiceKey();
        String key = info.itsUddiInfo.getBusinessServiceKey();
        if (!BaseUtil.isBlank(key) && (serviceKey == null || !serviceKey.equalsIgnoreCase(key)))
        {
            // Set the ParentKey only when a key exists.
            hasChanged = true;
            binding.setServiceKey(key);
        } // end if

        // Set the endpoint.
        String expectedPoint = info.itsService.baseUrl(true);
        String urlType = "other";
        if (info.itsService.getTransport() instanceof HttpTransport) urlType = "http";
        else if (info.itsService.getTransport() instanceof HttpsTransport) urlType = "https";
        if (setBindingAccessPoint(binding, urlType, expectedPoint)) hasChanged = true;

        // Add the TModel info.
        if (addTModelToBinding(binding, info.itsUddiInfo.getTModelKey())) hasChanged = true;

        return hasChanged;
    }

    ////////////////////////////////////////////////////////////////////////////
    protected static boolean setBindingAccessPoint(IBindingTemplate binding, String urlType, String expectedPoint) throws APIException
    {
        boolean hasChanged = false;

        // Compare the current access point with the expected one.
        String endpoint = binding.getAccessPoint();
        if (endpoint == null || !endpoint.equals(expectedPoint))
        {
            hasChanged = true;
            binding.setAccessPoint(expectedPoint);
        } // end if

        // Set the endpoint urlType.
        String existingURLType = binding.getAccessPointURLType();
        if (existingURLType == null || !existingURLType.equals(urlType))
        {
            binding.setAccessPointURLType(urlType);
            hasChanged = true;
        } // end if
        return hasChanged;
    }

    ////////////////////////////////////////////////////////////////////////////
    protected static boolean updateMgmtCategories(IPublisher publisher, IBusinessService businessService) throws APIException
    {
        String endpointURL = getEndpointURL(businessService);
        List categories = null;
        try
        {
            // Should we use the internal key or the endpoint?
            GetBusinessServiceCategoriesContext ctx = new GetBusinessServiceCategoriesContext();
            ctx.setEndpointURL(endpointURL);
            ICategoryBag categoryBag = publisher.getBusinessServiceCategories(ctx);
            if (categoryBag == null) return false;
            categories = categoryBag.getKeyedReferences();
        } catch (Exception ex)
        {
            // If cannot get the services policy categories, do not throw
        }

        boolean hasChanged = false;
        if (addCategories(businessService.getCategoryBag().getKeyedReferences(), categories)) hasChanged = true;
        return hasChanged;
    } // end UpdateMgmtCategories    

    ////////////////////////////////////////////////////////////////////////////
    protected static boolean updatePolicyTModel(IPublisher publisher, PublishInfo info, IBusinessService businessService) throws APIException
    {
        for (int i = 0; i < UDDIConstants.SCHEMAS_POLICY_KEYS_V2.length; i++)
        {
            if (uddiContainsTModel(publisher, UDDIConstants.SCHEMAS_POLICY_KEYS_V2[i], null) == false)
            {
                Log.log(UddiMessages.POLICY_TMODEL_MISSING, new Object[]
                { UDDIConstants.SCHEMAS_POLICY_KEYS_V2[i], publisher.getUDDISettings().getPublicationURL() });
                return false;
            } // end if
        } // end for

        ArrayList categories = new ArrayList();
        boolean hasChanged = false;

        // Build the policy URL from the listener of the publish location's console.
        ConsumerConsole console = info.itsUddiInfo.getPublishLocation().getConsumerConsole();
        String ws_policyURL = info.itsService.buildWsPolicyURL(console.getListener(), true);

        // Before creating a tModel, try to find it to see if it does not exists.
        String key = info.itsUddiInfo.getPolicyTModelKey();
        boolean exists = false;
        // Catch all exceptions.
        if (key != null)
        {
            try
            {
                // Try to find the TModel key.
                ITModel tModel = findTModel(key, publisher);
                if (tModel != null)
                {
                    exists = true;
                    String tModelURL = tModel.getOverviewURL();
                    if (tModelURL == null || !tModelURL.equals(ws_policyURL))
                    {
                        tModel.setOverviewURL(ws_policyURL);
                        saveTModel(publisher, tModel);
                    } // end if
                } // end If
            } catch (Exception ex)
            {
            } // end catch
        } // end if

        if (!exists)
        {
            String serviceName = businessService.getServiceName();
            key = publishPolicyTModel(ws_policyURL, serviceName, publisher);
            addPolicyRef(categories, key, serviceName);
            info.itsUddiInfo.setPolicyTModelKey(key);
        } // end if

        if (addCategories(businessService.getCategoryBag().getKeyedReferences(), categories)) hasChanged = true;

        return hasChanged;
    } // end updatePolicy

    ////////////////////////////////////////////////////////////////////////////
    private static String publishPolicyTModel(String policyURL, String serviceName, IPublisher publisher) throws APIException
    {
        // A blank service name falls back to "Service", which gives a tModel named
        // "ServicePolicy".
        if (BaseUtil.isBlank(serviceName)) serviceName = "Service";
        ITModel tModel = new TModelImpl("", serviceName + "Policy");
        tModel.setOverviewURL(policyURL);

        List catList = tModel.getCategoryBag().getKeyedReferences();
        IKeyedReference kref = new KeyedReferenceImpl("policy", "policy");
        kref.setTModelKey("uuid:fa1d77dc-edf0-3a84-a99a-5972e434e993");
        catList.add(kref);
        kref = new KeyedReferenceImpl("Policy for service " + serviceName, policyURL);
        kref.setTModelKey("uuid:a27078e4-fd38-320a-806f-6749e84f8005");
        catList.add(kref);

        return saveTModel(publisher, tModel);
    }

    ////////////////////////////////////////////////////////////////////////////
    protected static void addPolicyRef(List<IKeyedReference> list, String key, String serviceName)
    {
        IKeyedReference kref = new KeyedReferenceImpl(serviceName + "Policy", key);
        kref.setTModelKey("uuid:a27f7d45-ec90-31f7-a655-efe91433527c");
        list.add(kref);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    protected static boolean uddiContainsTModel(IPublisher publisher, String key, String factor18Key) throws APIException
    {
        try
        {
            ContainsTModelContext ctx = new ContainsTModelContext();
            ctx.setTModelKey(key);
            ctx.setCompatibility(factor18Key);
            return publisher.getInquiry().containsTModel(ctx);
        } // end try
        catch (Exception ex)
        {
            return false;
        } // end catch
    }

    ////////////////////////////////////////////////////////////////////////////
    private static String getEndpointURL(IBusinessService businessService)
    {
        String endpointURL = null;
        List bindings = businessService.getBindingTemplates();
        if (!BaseUtil.isBlank(bindings))
        {
            IBindingTemplate firstBinding = (IBindingTemplate) bindings.get(0);
            endpointURL = firstBinding.getAccessPoint();
        }
        return endpointURL;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    protected static boolean addTModelToBinding(IBindingTemplate binding, String tModelKey) throws APIException
    {
        boolean hasChanged = false;
        List tModels = binding.getTModelInstanceDetails();

        // If no key was passed in, no such call was defined.
        boolean foundTmodel = false;
        if (tModelKey == null) tModelKey = "";
        if (!tModelKey.equals(""))
        {
            ITModelInstanceInfo info = null;
            // Verify that there is a tModel with the same key associated with the binding.
            for (int i = BaseUtil.size(tModels) - 1; i >= 0; i--)
            {
                info = (ITModelInstanceInfo) tModels.get(i);
                if (tModelKey.equalsIgnoreCase(info.getTModelKey()))
                {
                    foundTmodel = true;
                    break;
                } // end if
            } // end for
        } // end if

        // If there was no similar tModel, create a new one.
        if (foundTmodel == false)
        {
            hasChanged = true;
            TModelInstanceInfoImpl keyedRef = new TModelInstanceInfoImpl();
            keyedRef.setTModelKey(tModelKey);
            tModels.add(keyedRef);
        } // end if

        return hasChanged;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    protected static boolean equal(IKeyedReference item1, IKeyedReference item2)
    {
        if (item1 == null) return item2 == null;
        else if (item2 == null) return false;
        if (BaseUtil.equalsIgnoreCase(item1.getTModelKey(), item2.getTModelKey())) return BaseUtil.equalsIgnoreCase(item1.getKeyValue(), item2.getKeyValue());

        // they are different:
        return false;
    }

}
