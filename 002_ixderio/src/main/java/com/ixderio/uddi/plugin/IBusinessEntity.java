/*
 * Getters and setters for a business entity's name, key, description, services and categories,
 * which UDDIPlugin fills from a businessEntity element.
 */
package com.ixderio.uddi.plugin;

import java.util.List;

/**
 * A business entity of a UDDI registry, with its services.
 */
public interface IBusinessEntity
{
    String getEntityName();

    void setEntityName(String entityName);

    /**
     * UDDIPlugin sets this from the businessKey attribute.
     */
    String getEntityKey();

    void setEntityKey(String entityKey);

    String getDescription();

    void setDescription(String description);

    List<IBusinessService> getBusinessServices();

    void setBusinessServices(List businessServices);

    ICategoryBag getCategoryBag();

    void setCategoryBag(ICategoryBag categoryBag);
}
