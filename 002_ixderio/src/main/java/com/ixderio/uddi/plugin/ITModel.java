/*
 * Getters and setters for a tModel's key, name, description, overview URL and categories, as
 * UDDIPlugin exchanges them with the registry.
 */
package com.ixderio.uddi.plugin;

/**
 * A tModel of a UDDI registry.
 */
public interface ITModel
{
    String getTModelKey();

    void setTModelKey(String aTModelKey);

    String getTModelName();

    void setTModelName(String aTModelName);

    String getDescription();

    void setDescription(String aDescription);

    String getOverviewURL();

    void setOverviewURL(String aOverviewURL);

    ICategoryBag getCategoryBag();

    void setCategoryBag(ICategoryBag aCategoryBag);
}
