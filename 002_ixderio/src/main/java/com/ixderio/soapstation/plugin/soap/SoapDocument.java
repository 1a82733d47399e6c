package com.ixderio.soapstation.plugin.soap;

import java.io.Serializable;

/**
 * The message as sent to and returned by a SOAP custom interceptor: its bytes, when they are
 * passed, and its transport headers.
 */
public class SoapDocument
    implements  Serializable
{
    /**
     * Null when the message bytes are not passed. Readers must check before using it.
     */
    private byte[]                  itsSoapMessage;
    /**
     * A wrapper, not a bare array, so the locator maps it as a bean type of its own.
     */
    private TransportHeaderArray    itsTransportHeaders;

    public byte[]                   getSoapMessage       ()                                 {   return itsSoapMessage;  }
    public void                     setSoapMessage       (byte[] soapMessage)               {   itsSoapMessage = soapMessage;  }
    public TransportHeaderArray     getTransportHeaders  ()                                 {   return itsTransportHeaders;  }
    public void                     setTransportHeaders  (TransportHeaderArray headers)     {   itsTransportHeaders = headers;  }
}
