/*
 * Wraps the header array in a bean so SoapDocument holds it as one property. PluginServiceLocator
 * maps the array itself to ArrayOfTransportHeader.
 */
package com.ixderio.soapstation.plugin.soap;

import java.io.Serializable;

/**
 * The transport headers of the message, in order.
 */
public class TransportHeaderArray
    implements  Serializable
{
    private TransportHeader[]   itsTransportHeader;

    public TransportHeader[]    getTransportHeader ()                              {   return itsTransportHeader;  }
    public void                 setTransportHeader (TransportHeader[] headers)     {   itsTransportHeader = headers;  }
}
