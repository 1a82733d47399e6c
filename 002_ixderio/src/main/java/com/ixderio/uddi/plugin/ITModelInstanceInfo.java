package com.ixderio.uddi.plugin;

/**
 * A reference from a binding template to a tModel, with instance details.
 */
public interface ITModelInstanceInfo
{
    String getTModelKey();

    void setTModelKey(String aTModelKey);

    String getDescription();

    void setDescription(String aDescription);

    /**
     * These are the details of how the binding uses the tModel.
     */
    IInstanceDetails getInstanceDetails();

    void setInstanceDetails(IInstanceDetails aInstanceDetails);
}
