package com.ixderio.uddi.plugin;

import com.ixderio.APIException;

import java.util.List;

/**
 * Publishes business services, binding templates and tModels to a UDDI registry.
 */
public interface IPublisher
{
    /** The service a policy is attached to, and where the policy is. */
    public interface IAddPolicyToServiceContext
    {
        IBusinessService getService();

        void setService(IBusinessService service);

        String getPolicyLocation();

        void setPolicyLocation(String policyLocation);
    }

    /** A tModel key to check, and what it refers to. */
    public interface IKeyValidationEntry
    {
        String getTModelKey();

        /**
         * Together with isReferenceToBusinessService, this says what the key must refer to.
         */
        boolean isReferenceToTModel();

        boolean isReferenceToBusinessService();
    }

    /** What a business service is created from. */
    public interface ICreateBusinessServiceContext
    {
        String getWsdlLocation();

        void setWsdlLocation(String wsdlLocation);

        /**
         * The list is untyped, and its elements are the URLs of the policies attached to the new
         * service.
         */
        List getPolicyURLs();

        void setPolicyURLs(List policyURLs);

        String getEndpointLocation();

        void setEndpointLocation(String endpointLocation);

        String getServiceName();

        void setServiceName(String serviceName);
    }

    /** The service whose categories are asked, by endpoint and WSDL. */
    public interface IGetBusinessServiceCategoriesContext
    {
        String getEndpointURL();

        void setEndpointURL(String endpointURL);

        String getWsdlURL();

        void setWsdlURL(String wsdlURL);
    }

    IUDDISettings getUDDISettings();

    IInquiry getInquiry() throws APIException;

    /** The business entities the user may publish under. */
    List<IBusinessEntity> findPublishableBusinesses() throws APIException;

    /** The categories every published entity must carry. */
    ICategoryBag getKeyedReferencesForPublish() throws APIException;

    /**
     * Looks up the categories of the service found by its endpoint and WSDL URLs.
     */
    ICategoryBag getBusinessServiceCategories(IGetBusinessServiceCategoriesContext context) throws APIException;

    /**
     * The saved object is returned as the registry stored it. In UDDI, a new entity gets its key
     * at this point.
     */
    IBusinessService saveBusinessService(IBusinessService businessService) throws APIException;

    IBindingTemplate saveBindingTemplate(IBindingTemplate bindingTemplate) throws APIException;

    ITModel saveTModel(ITModel tModel) throws APIException;

    /** Deletes the business service; gives its key. */
    String deleteBusinessService(String serviceKey) throws APIException;

    /** Deletes the tModel; gives its key. */
    String deleteTModel(String tModelKey) throws APIException;
}
