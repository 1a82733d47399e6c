package com.ixderio.soapstation.plugin.soap;

import java.io.Serializable;

/**
 * What a SOAP custom interceptor answers: what to do next, and the message to go on with.
 */
public class OutputContext
    implements  Serializable
{
    /**
     * Both fields are null until set: a new context has neither a status nor a document, and the
     * setters take null as well.
     */
    private ReturnStatusType    itsReturnStatus;
    private SoapDocument        itsSoapDocument;

    public ReturnStatusType     getReturnStatus ()                              {   return itsReturnStatus;  }
    public void                 setReturnStatus (ReturnStatusType status)       {   itsReturnStatus = status;  }
    public SoapDocument         getSoapDocument ()                              {   return itsSoapDocument;  }
    public void                 setSoapDocument (SoapDocument document)         {   itsSoapDocument = document;  }
}
