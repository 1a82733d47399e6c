/*
 * Defines the lookups of a UDDI registry: searches that take a context object, presence checks,
 * and detail fetches by key in single and list forms. In UDDIPlugin the searches first collect the
 * matching keys and then fetch each match's full detail. The single-key detail methods delegate to
 * their list forms.
 */
package com.ixderio.uddi.plugin;

import com.ixderio.APIException;

import java.util.List;

/**
 * Looks up business services and tModels in a UDDI registry.
 */
public interface IInquiry
{
    /** What to look for, in a search of business services. */
    public interface IFindBusinessServiceContext
    {
        String getServiceName();

        void setServiceName(String serviceName);

        String getWsdlURL();

        void setWsdlURL(String wsdlUrl);

        void setEndpointUri(String endpointUri);

        String getEndpointUri();

        void setPolicyUrl(String policyUrl);

        String getPolicyUrl();

        void setBindingLocalName(String localName);

        String getBindingLocalName();

        void setBindingXmlNs(String xmlNs);

        String getBindingXmlNs();

        /**
         * UDDIPlugin sends maxRows only when this is above zero; zero or less leaves the
         * registry's own limit.
         */
        int getMaxResults();

        void setMaxResults(int max);

        /**
         * When non-blank, UDDIPlugin limits the find_service request to this business key.
         */
        String getBusinessEntityKey();

        void setBusinessEntityKey(String businessEntityKey);

        List<String> getURLs();

        void setURLs(List<String> urls);

        /**
         * When true, or when the service name holds % or _, UDDIPlugin adds the approximate-match
         * qualifier to the case-insensitive one it always sends.
         */
        boolean getIsApproximateSearch();

        void setIsApproximateSearch(boolean isApproximateSearch);
    }

    /** What to look for, in a search of tModels. */
    public interface IFindTModelContext
    {
        String getTModelName();

        void setTModelName(String name);

        int getMaxResults();

        void setMaxResults(int max);

        /**
         * UDDIPlugin sends this bag only when it is not null and has plain keyed references.
         */
        ICategoryBag getCategoryBag();

        void setCategoryBag(ICategoryBag categoryBag);

        boolean getIsApproximateSearch();

        void setIsApproximateSearch(boolean isApproximateSearch);
    }

    /** The tModel whose presence is asked. */
    public interface IContainsTModelContext
    {
        String getTModelKey();

        void setTModelKey(String tModelKey);

        String getCompatibility();

        void setCompatibility(String compatibility);
    }

    /** The business service whose presence is asked. */
    public interface IContainsBusinessServiceContext
    {
        String getBusinessServiceKey();

        void setBusinessServiceKey(String businessServiceKey);
    }

    IUDDISettings getUDDISettings();

    /**
     * An empty search gives an empty list without a second request to the registry.
     */
    List<IBusinessService> findBusinessService(IFindBusinessServiceContext context) throws APIException;

    List<ITModel> findTModel(IFindTModelContext context) throws APIException;

    /**
     * UDDIPlugin answers false both when the lookup fails with an APIException and when it returns
     * no tModel.
     */
    boolean containsTModel(IContainsTModelContext context) throws APIException;

    /** True when the tModel is categorized as a WSDL specification. */
    boolean tModelContainsWsdlSpec(ITModel tModel) throws APIException;

    /**
     * Each single-key detail method gives the first result of its list form, or null when the
     * registry returns none.
     */
    IBusinessEntity getBusinessEntityDetail(String entityKey) throws APIException;

    List<IBusinessEntity> getBusinessEntityDetails(List<String> entityKeys) throws APIException;

    IBusinessService getBusinessServiceDetail(String serviceKey) throws APIException;

    List<IBusinessService> getBusinessServiceDetails(List<String> serviceKeys) throws APIException;

    IBindingTemplate getBindingTemplateDetail(String bindingKey) throws APIException;

    List<IBindingTemplate> getBindingTemplateDetails(List<String> bindingKeys) throws APIException;

    ITModel getTModelDetail(String tModelKey) throws APIException;

    List<ITModel> getTModelDetails(List<String> tModelKeys) throws APIException;
}
