/*
 * A plain serializable bean describing one plugin call. PluginServiceLocator maps it with an Axis
 * bean serializer and sends it as the single "context" argument, so each getter/setter pair is one
 * element of the XML type, and renaming an accessor changes what goes over the wire.
 */
package com.ixderio.soapstation.plugin.soap;

import java.io.Serializable;

/**
 * What the intermediary sends a SOAP custom interceptor or condition about the call.
 */
public class InputContext
    implements  Serializable
{
    private String          itsServiceGroupName;
    private String          itsOperationName;
    private String          itsRequestID;
    private MessageType     itsMessageType;
    private SoapDocument    itsSoapDocument;

    /**
     * The accessors copy and check nothing: null is stored and returned as given, and the
     * SoapDocument is shared by reference with whoever set it.
     */
    public String           getServiceGroupName ()                          {   return itsServiceGroupName;  }
    public void             setServiceGroupName (String name)               {   itsServiceGroupName = name;  }
    public String           getOperationName    ()                          {   return itsOperationName;  }
    public void             setOperationName    (String name)               {   itsOperationName = name;  }
    public String           getRequestID        ()                          {   return itsRequestID;  }
    public void             setRequestID        (String requestID)          {   itsRequestID = requestID;  }
    public MessageType      getMessageType      ()                          {   return itsMessageType;  }
    public void             setMessageType      (MessageType messageType)   {   itsMessageType = messageType;  }
    public SoapDocument     getSoapDocument     ()                          {   return itsSoapDocument;  }
    public void             setSoapDocument     (SoapDocument document)     {   itsSoapDocument = document;  }
}
