/*
 * Getters and setters for a binding template's keys, description, access point or hosting
 * redirector, tModel instance references and categories, as UDDIPlugin reads them from and writes
 * them to the registry.
 */
package com.ixderio.uddi.plugin;

import java.util.List;

/**
 * A binding template of a UDDI registry: where a service is reached, and how.
 */
public interface IBindingTemplate
{
    void setBindingKey(String bindingKey);

    String getBindingKey();

    void setServiceKey(String serviceKey);

    String getServiceKey();

    String getDescription();

    void setDescription(String description);

    String getAccessPoint();

    void setAccessPoint(String accessPoint);

    String getAccessPointURLType();

    void setAccessPointURLType(String urlType);

    /**
     * When this key is non-blank, UDDIPlugin writes a hostingRedirector element in place of the
     * access point.
     */
    String getHostingRedirectorBindingKey();

    void setHostingRedirectorBindingKey(String key);

    List<ITModelInstanceInfo> getTModelInstanceDetails();

    void setTModelInstanceDetails(List<ITModelInstanceInfo> tmodelInstanceDetails);

    ICategoryBag getCategoryBag();

    void setCategoryBag(ICategoryBag categoryBag);
}
