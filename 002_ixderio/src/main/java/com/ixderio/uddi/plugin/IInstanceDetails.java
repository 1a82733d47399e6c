package com.ixderio.uddi.plugin;

/**
 * The instance details of a tModel instance info.
 */
public interface IInstanceDetails
{
    String getDescription();

    void setDescription(String description);

    /**
     * These are the parameters the tModel instance is used with.
     */
    String getInstanceParms();

    void setInstanceParms(String instanceParms);

    String getOverviewURL();

    void setOverviewURL(String overviewURL);
}
