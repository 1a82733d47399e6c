package com.ixderio.uddi.plugin;

/**
 * The settings of a UDDI version 3 registry, which authenticates through its security URL.
 */
public interface IUDDIv3Settings extends IUDDISettings
{
    /**
     * Where get_authToken is posted; when blank, publication requests carry no authInfo.
     */
    String getSecurityURL();

    /** How long an authentication token is used, in seconds. */
    int getAuthTokenValiditySeconds();
}
