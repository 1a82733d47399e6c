/*
 * Sends the reply to a JMS request back over JMS, unless the reply is marked ignored or the access
 * point operation is one-way. send() first prepares the outgoing headers and the reply message. It
 * then builds send parameters from the consumer's JNDI and connection factory, the destination,
 * destination type and correlation ID held here, and the priority, delivery mode and message type
 * from the JMS bus context. When the access point node's transport has an enabled producer, that
 * producer's settings override these, and selected request transport headers are copied onto the
 * reply. If no connection factory or destination results, the problem is logged and nothing is
 * sent; exceptions are logged rather than thrown.
 */
package com.ixderio.intermediary.runtime;

import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.jms.JmsSendParams;
import com.ixderio.jms.JmsUtil;
import com.ixderio.message.Message;
import com.ixderio.soapstation.db.JmsConsumer;
import com.ixderio.soapstation.db.JmsDestinationType;
import com.ixderio.soapstation.db.JmsMessageType;
import com.ixderio.soapstation.db.JmsProducer;
import com.ixderio.soapstation.db.JmsProperty;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.engine.HeadersUtil;
import com.ixderio.soapstation.engine.ReplyOutgoingMessage;
import com.ixderio.util.MessageContentTypes;

import java.util.HashMap;
import java.util.Map;

import javax.jms.Destination;

/**
 * An object that represents a response to a JMS message.
 */
public class JmsReply extends Reply
{

    //
    // Members
    //

    private Destination itsDestination;
    /**
     * Passed into the send parameters with the destination. It is kept even when a producer
     * replaces the destination.
     */
    private JmsDestinationType itsDestinationType;
    /**
     * Set as the correlation ID of the outgoing reply in send().
     */
    private String itsCorrelationID;


    //
    // PUBLIC METHODS
    //


    public JmsDestinationType getDestinationType()
    {
        return itsDestinationType;
    }

    public void setDestinationType( JmsDestinationType destinationType )
    {
        itsDestinationType = destinationType;
    }

    public String getCorrelationID()
    {
        return itsCorrelationID;
    }

    public void setCorrelationID( String correlationID )
    {
        itsCorrelationID = correlationID;
    }


    public Destination getDestination()
    {
        return itsDestination;
    }

    public void setDestination( Destination destination )
    {
        itsDestination = destination;
    }

    protected JmsReply( BusCtx context )
    {
        super( context );
        // Installing the message in the constructor makes Reply.setMessage create the default
        // error handler bound to it, since no handler is set yet. It also means getMessage() is
        // non-null by the time send() runs.
        setMessage( new ReplyMessage( new Message( context, 1 ), context ) );
    }


        @Override
        public void send()
    {
        // Ignored replies and one-way operations return here, before any headers are prepared or
        // anything is sent.
        if ( getIgnoreReply() )
            return;

        final SvcOperation op = itsBusCtx.getAccessPointOperation();
        if ( op != null && op._isOneWay() )
            return;

        try
        {
            HeadersUtil.prepareOutgoingReply( itsBusCtx, null );

            ReplyMessage message = getMessage();
            message.prepareForSend( true );

            // The cast assumes the context is a JmsBusCtx. If it is not, the ClassCastException is
            // caught and logged by the outer handler.
            JmsBusCtx jmsBusCtx = (JmsBusCtx) itsBusCtx;
            StringBuilder trc = null;
            try
            {
                // With sender snooping on, a trace buffer is started and handed to the send
                // parameters. The finally block writes it as a forced debug log even if the send
                // fails or returns early.
                if ( JmsUtil.snoopSender() )
                {
                    trc = new StringBuilder( 512 );
                    trc.append( "Snooping Access Point Node " );
                    if ( jmsBusCtx.getAccessPointNode() == null )
                        trc.append( "<unknown>" );
                    else
                        trc.append( jmsBusCtx.getAccessPointNode().getKeyName() );
                    trc.append( " outgoing reply\n" );
                }

                JmsConsumer consumer = jmsBusCtx.getConsumer();
                // Defaults come from the consumer that received the request; an enabled producer
                // below may replace them.
                JmsSendParams sendParams = new JmsBusCtx.SendParams( new ReplyOutgoingMessage( itsBusCtx, null, null ) );
                sendParams.setJndi( consumer.getJndi() );
                sendParams.setConnectionFactory( consumer.getConnectionFactory() );
                sendParams.setDestination( itsDestination );
                sendParams.setDestinationType( itsDestinationType );
                sendParams.setPriority( jmsBusCtx.getPriority() );
                sendParams.setDeliveryMode( jmsBusCtx.getDeliveryMode() );
                // Content that is not printable is always sent as a byte message, whatever message
                // type the context asks for.
                if ( !MessageContentTypes.isPrintable( message.getContentType() ) )
                    sendParams.setJmsMessageType( JmsMessageType.BYTEMESSAGE );
                else
                    sendParams.setJmsMessageType( jmsBusCtx.getJmsMessageType() );
                sendParams.setCorrelationID( itsCorrelationID );
                sendParams.setTrc( trc );

                if ( jmsBusCtx.getAccessPointNode() != null )
                {
                    JmsTransport transport = (JmsTransport) jmsBusCtx.getAccessPointNode().getTransport();
                    JmsProducer producer = transport.getProducer();
                    // Only an enabled producer changes the send; otherwise the consumer-based
                    // settings stand.
                    if ( producer != null && producer._isEnabled() )
                    {
                        sendParams.setJndi( producer.getJndi() );
                        sendParams.setConnectionFactory( producer.getConnectionFactory() );

                        Map<String, Object> props = null;
                        Map<String, Object> messageTPs = message.getTransportHeaders();

                        // Producer properties marked for copy take their values from the request's
                        // transport headers. A property is skipped when the request has no value
                        // for it or the reply already has a header with that name. For example,
                        // copy property X set to "a" in the request reaches the reply only if the
                        // reply has no X.
                        RequestMessage requestMessage = jmsBusCtx.getRequest().getMessage();
                        Map<String, Object> requestTPs = requestMessage.getTransportHeaders();
                        if ( requestTPs != null )
                        {
                            final JmsProperty.VectorOf tps = producer.getProperties();
                            if ( tps != null )
                            {
                                final int size = BaseUtil.size( tps );
                                for ( int i = 0; i < size; i++ )
                                {
                                    JmsProperty tp = tps.typedGet( i );
                                    if ( tp._isForCopy() )
                                    {
                                        String keyName = tp.getKeyName();
                                        Object keyValue = requestTPs.get( keyName );
                                        if ( keyValue == null )
                                            continue;
                                        if ( messageTPs != null && messageTPs.containsKey( keyName ) )
                                            continue;

                                        if ( props == null )
                                            props = new HashMap<String, Object>( );
                                        props.put( keyName, keyValue );
                                    }
                                }
                            }
                        }

                        // If nothing was copied, the reply headers are used as they are. Otherwise
                        // they are merged over the copied values, so the reply's own values win.
                        if ( props == null )
                            props = messageTPs;
                        else if ( messageTPs != null )
                            props.putAll( messageTPs );

                        sendParams.setProperties( JmsUtil.buildProperties( props, producer.getProperties() ) );

                        // The producer's destination is looked up through JNDI when no reply
                        // destination was set, or when the global setting says the sender
                        // overrides the reply destination.
                        if (    sendParams.getDestination() == null
                             || SoapStationSettings.instance()._getJmsSenderOverridesReplyDestination() )
                            sendParams.setDestination( JmsUtil.getDestination( producer.getJndi(),
                                                                               producer.getDestination().getJndiName() ) );
                        // Producer priority, delivery mode and time to live replace the context
                        // values only when the producer sets them.
                        if ( producer.getPriority() != null )
                            sendParams.setPriority( producer.getPriority() );
                        if ( producer.getDeliveryMode() != null )
                            sendParams.setDeliveryMode( producer.getDeliveryMode() );
                        if ( producer.getTimeToLiveMs() != null )
                            sendParams.setTimeToLive( producer.getTimeToLiveMs() );
                    }
                }

                // Without both a connection factory and a destination the reply can't go out. The
                // request's JMS message ID is logged and send returns without sending.
                if ( sendParams.getConnectionFactory() == null || sendParams.getDestination() == null )
                {
                    Log.log( RuntimeMessages.CANNOT_DETERMINE_REPLY_DESTINATION,
                             new Object[] { jmsBusCtx.getJmsMessageID() } );
                    return;
                }

                JmsUtil.sendEx( sendParams );
            }
            finally
            {
                if ( trc != null )
                    Log.forceDebug( JmsMessages.CATALOG, new Object[] { trc } );
            }
        }
        catch ( Exception e )
        {
            // Failures are logged, not rethrown, so callers of send() get no exception from it.
            Log.log( ApplicationMessages.EXCEPTION, e );
        }
    }

} // JmsReply
