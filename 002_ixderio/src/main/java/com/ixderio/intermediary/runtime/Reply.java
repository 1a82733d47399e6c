package com.ixderio.intermediary.runtime;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.message.IMessage;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.engine.APISoapFaultException;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.util.Util;
import com.ixderio.ws.SoapUtils;
import com.ixderio.ws.SoapVersion;

/**
 * An abstract class representing a reply message.
 */
public abstract class Reply
{

    //
    // Members
    //

    protected BusCtx itsBusCtx;
    private ReplyMessage itsMessage;
    private IErrorHandler itsErrorHandler;
    private boolean itsIgnoreReply;


    //
    // PUBLIC METHODS
    //

    public void setErrorHandler ( IErrorHandler errorHandler )
    {
        itsErrorHandler = errorHandler;
    }

    public void setIgnoreReply ( boolean ignoreReply )
    {
        itsIgnoreReply = ignoreReply;
    }

    public boolean getIgnoreReply ()
    {
        return itsIgnoreReply;
    }

    /**
     * Set to true to indicate that a SOAP error was already placed into this reply.
     * When this property is set to true, no further SOAP error will be generated.
     */
    protected boolean IsSoapErrorSent;
    
    private APIFaultException itsAPIFaultException;

    protected Reply( BusCtx context )
    {
        itsBusCtx = context;
    }

    /**
     * Returns the message for this response.
     */
    public ReplyMessage getMessage()
    {
        return itsMessage;
    }

    public void setMessage( ReplyMessage message )
    {
        itsMessage = message;

        // The first message creates the default error handler; later messages are handed to the
        // existing handler.
        if ( itsErrorHandler == null )
            itsErrorHandler = new DefaultErrorHandler( itsBusCtx, itsMessage );
        else
            itsErrorHandler.setReplyMsg( message );
    }

    public abstract void send();

    /**
     * Acknowledges the request. Does nothing by default; implementations for other
     * transports may send a response.
     */
    public void ackRequest ()
    {
    }

    /**
     * Mark that a SOAP error has been sent.  In other words --- the caller has already formatted
     * a SOAP error and set it into the payload of this reply object.
     */
    void PutErrorSent ()
    {
        IsSoapErrorSent = true;
    }


    /**
     *
     * @param cause the cause of the fault. if the cause is an internal exception, the
     * fault code will be set to "SERVER".
     */
    public final void setError(Throwable cause)
    {
        // A SOAP fault already holds a complete fault document, so it becomes the reply body
        // directly. It is marked as sent, so later setError calls do not overwrite it.
        if ( cause instanceof APISoapFaultException )
        {
            APISoapFaultException ex = (APISoapFaultException)cause;
            IsSoapErrorSent = true;
            getMessage().addFlag( ex.getFaultKind() );
            itsBusCtx.setMsgType( 1 );
            try {
                // The SOAP version, and so the content type, follows the namespace of the fault
                // document's root element.
                SoapVersion ver = SoapVersion.fromNamespaceURI(
                    ex.getDocument().getDocumentElement().getNamespaceURI());
                ReplyMessage msg = getMessage();
                msg.setContent( ex.getDocument(), SoapUtils.contentType(ver, "utf-8") );

            } catch (APIException ae)
            {
                Log.log(ae);
            }
        }
        else if ( cause instanceof APIFaultException )
        {
            APIFaultException ex = (APIFaultException)cause;
            itsAPIFaultException = ex;
            // An API fault keeps its own type, text and details, and is flagged as an external
            // fault; it is kept for getAPIFaultException.
            setError( ex.getType(), ex.getFaultString(), ex.getFaultDetails(), IMessage.FLAG_FAULT_EXTERNAL );
        }
        else
            setError( FaultCodeType.SERVER, cause );
    }


    public final void setError(FaultCodeType type, Throwable cause)
    {
        // Once a SOAP error is in the reply, this variant only logs the new cause, while the
        // string variant below throws.
        if ( IsSoapErrorSent )
            Log.log( ApplicationMessages.INTERNAL_ERROR,
                    new Object[] {"SOAP Error already sent"},
                    cause );
        else
            setError( type,
                      Util.getMessage( cause ),
                      null,
                      1 );
    }

    public final void setError(FaultCodeType type, String msg)
    {
        setError( type, msg, null );
    }

    public final void setError(FaultCodeType type, String msg, String details)
    {
        if ( IsSoapErrorSent )
            throw new IllegalStateException ( "SOAP Error already sent" );
        else
            setError( type, msg, details, IMessage.FLAG_FAULT_INTERNAL );
    }

    public void setError( FaultCodeType type, String msg, String details, int targetMsg )
    {
        if ( itsErrorHandler != null )
        {
            
            itsErrorHandler.setError( type, msg, details, targetMsg );
        }
        // The target message value is also added as a flag on the reply message, and the context
        // is marked with message type 1.
        this.itsMessage.addFlag( targetMsg );

        itsBusCtx.setMsgType( 1 );
        
        // place the transport status code into the context.
        setTransportStatusCode( type, msg, details, targetMsg );
    }

    protected void setTransportStatusCode( FaultCodeType type, String msg, String details, int targetMsg )
    {
        // A status code already set to something other than -1 or 200 is kept, so the first
        // error's status wins.
        if ( itsBusCtx.getTransportStatusCode() != BusCtx.STATUS_CODE_UNDEFINED && itsBusCtx.getTransportStatusCode() != BusCtx.STATUS_CODE_OK )
            return;

        try
        {
            SvcOperation operation = itsBusCtx.getAccessPointOperation();
            if ( operation != null && operation.fetchIsRest() )
            {
                // For REST operations, the first configured pattern found in the message plus
                // details sets the status code. When none matches, fault type 1 gives 400 and any
                // other type gives 500.
                if ( ! BaseUtil.isBlank( msg ) )
                {
                    String lookedAt = msg;
                    if ( ! BaseUtil.isBlank( details ) )
                        lookedAt += details;
                    for ( SoapStationSettings.RestErrorMapping mapping : SoapStationSettings.instance()
                            .fetchRestErrorMappings() )
                    {
                        if ( mapping.getPattern().matcher( lookedAt ).find() )
                        {
                            itsBusCtx.setTransportStatusCode( mapping.getStatusCode() );
                            return;
                        }
                    }
                }

                switch ( type.getValue() )
                {
                    case   1:
                        itsBusCtx.setTransportStatusCode( 400 );
                        break;
                    default:
                        itsBusCtx.setTransportStatusCode( 500 );
                        break;
                }

                return;
            }
        }
        catch ( APIException ae )
        {
            Log.log( ae );
        }
        // Non-REST operations, and failures looking up the operation, always get 500.
        itsBusCtx.setTransportStatusCode( 500 );
    }

    /**
     * @return the {@link APIFaultException} associated with the error in the reply. If no
     * API fault exception is associated with the error, returns null. Note that in the current
     * implementation, if a target returned a SOAP fault, then this method will also return a null.
     */
    public APIFaultException getAPIFaultException()
    {
        return itsAPIFaultException;
    }

} // Reply
