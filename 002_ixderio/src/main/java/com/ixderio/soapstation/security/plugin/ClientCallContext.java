/*
 * Holds five strings describing the service group, access point and operation of a client call.
 * They are fixed once constructed and handed back unchanged by the matching getters, with no
 * setters or validation.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.IClientCallContext;

public class ClientCallContext
    implements IClientCallContext
{
    private String itsServiceGroupName;
    private String itsAccessPointName;
    private String itsAccessPointID;
    private String itsAccessPointAddress;
    private String itsOperationName;

    /**
     * Arguments are taken in the order group name, access point name, ID, address, operation name;
     * any may be null and is stored as such.
     */
    public ClientCallContext(
        String aServiceGroupName,
        String aAccessPointName,
        String anAccessPointID,
        String anAccessPointAddress,
        String anOperationName
    )
    {
        itsServiceGroupName = aServiceGroupName;
        itsAccessPointAddress = anAccessPointAddress;
        itsAccessPointID = anAccessPointID;
        itsAccessPointName = aAccessPointName;
        itsOperationName = anOperationName;
    }

    /**
     * @see com.ixderio.security.plugin.IClientCallContext#getServiceGroupName()
     */
    public String getServiceGroupName()
    {
        return itsServiceGroupName;
    }

    /**
     * @see com.ixderio.security.plugin.IClientCallContext#getAccessPointName()
     */
    public String getAccessPointName()
    {
        return itsAccessPointName;
    }

    /**
     * @see com.ixderio.security.plugin.IClientCallContext#getAccessPointID()
     */
    public String getAccessPointID()
    {
        return itsAccessPointID;
    }

    /**
     * @see com.ixderio.security.plugin.IClientCallContext#getAccessPointAddress()
     */
    public String getAccessPointAddress()
    {
        return itsAccessPointAddress;
    }

    /**
     * @see com.ixderio.security.plugin.IClientCallContext#getOperationName()
     */
    public String getOperationName()
    {
        return itsOperationName;
    }
}
