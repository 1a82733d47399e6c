/*
 * Getters and setters for a business service's name, keys, description, binding templates and
 * categories, as UDDIPlugin maps them to and from XML.
 */
package com.ixderio.uddi.plugin;

import java.util.List;

/**
 * A business service of a UDDI registry, with its binding templates.
 */
public interface IBusinessService
{
    String getServiceName();

    void setServiceName(String serviceName);

    String getServiceKey();

    void setServiceKey(String serviceKey);

    /**
     * UDDIPlugin reads and writes this as the businessKey attribute of the businessService
     * element.
     */
    String getBusinessEntityKey();

    void setBusinessEntityKey(String businessEntityKey);

    String getDescription();

    void setDescription(String description);

    List<IBindingTemplate> getBindingTemplates();

    void setBindingTemplates(List<IBindingTemplate> bindingTemplates);

    ICategoryBag getCategoryBag();

    void setCategoryBag(ICategoryBag categoryBag);
}
