package com.ixderio.uddi.plugin;

import com.ixderio.security.plugin.IUsernamePasswordCredential;

/**
 * The settings of the UDDI registry a UDDI plugin works with.
 */
public interface IUDDISettings
{
    String getInquiryURL();

    void setInquiryURL(String aInquiryURL);

    String getPublicationURL();

    void setPublicationURL(String aPublicationURL);

    /**
     * The user name and password for signing in; when null, UDDIPlugin sends publication requests
     * without authInfo.
     */
    IUsernamePasswordCredential getCredentials();

    /** The business entity the services are published under. */
    String getBusinessEntityKey();

    void setBusinessEntityKey(String aBusinessEntityKey);

    boolean getUsesProxySettings();

    boolean getInquiryUsesTransportCreds();

    boolean getPublishUsesTransportCreds();

    boolean getOnlyUpdatesActiveServices();
}
