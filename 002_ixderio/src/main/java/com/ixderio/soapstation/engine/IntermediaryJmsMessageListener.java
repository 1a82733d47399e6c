package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.audit.jms.db.JmsAuditConsumerSettings;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.config.BaseData;
import com.ixderio.intermediary.runtime.IntermediaryJmsUtil;
import com.ixderio.intermediary.runtime.JmsBusCtx;
import com.ixderio.jms.AbstractJmsMessageListener;
import com.ixderio.jms.ConnectionFacade;
import com.ixderio.jms.JmsUtil;
import com.ixderio.soapstation.db.JmsProducer;
import com.ixderio.soapstation.db.JmsTransport;

import java.io.ByteArrayInputStream;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * Receives messages (e.g. reply messages or messages from JMS consumers which are misrouted) 
 * from JMS destinations.
 */
public class IntermediaryJmsMessageListener
    extends AbstractJmsMessageListener
{
    public IntermediaryJmsMessageListener()
    {
    }

    public IntermediaryJmsMessageListener(final ConnectionFacade connectionFacade)
        throws APIException, JMSException
    {
        super(connectionFacade);
    }

    /**
     * Each type of message (i.e. transport) that this Intermediary is going to receive as a request
     * has it's own JmsTransport object to determine the message selector. A selector of 
     * <b>IxderioApi is null</b> identifies a non-API request message.
     * <br>
     * 
     * @throws APIException 
     */
    protected String createSelector(final JmsAuditConsumerSettings xferJmsSettings, final JmsTransport xferTransport)
        throws APIException
    {
        final String transportKey = xferTransport.getKeyName();
        
        // The API transport gets the SOAP API selector; all other transports below must exclude
        // API and auditing messages.
        if ("IXDERIO-JMS-TRANSPORT".equals(transportKey))
        {
            return createSoapApiSelector();
        }
        else if ("IXDERIO-JMS-AUDITING-TRANSPORT".equals(transportKey))
        {
            // No listener runs for the auditing transport; a null selector is returned after
            // logging.
            Log.log(JmsMessages.LISTENER_NOT_STARTED_FOR_AUDITING_INTERMEDIARY, new Object[] { transportKey });
            return null;
        }
        else
        {
            // Builds "IxderioApi IS NULL AND IxderioJMSAuditingMessageSelectorKey IS NULL" so
            // neither API nor auditing messages are picked up here.
            final StringBuilder sb = new StringBuilder(256);
            addIsNull(sb, "IxderioApi");
            sb.append(" AND ");
            addIsNull(sb, "IxderioJMSAuditingMessageSelectorKey");
            
            return sb.toString();
        }
    }

    /**
     * Perform message-specific processing.
     */
    protected boolean handleRuntimeMessage(final Message xferMessage)
        throws Exception
    {
        if (JmsUtil.snoopListener())
        {
            final String msgText = JmsUtil.serializeMessageForLogging(xferMessage, "=== Incoming JMS message ===");
            Log.forceDebug(JmsMessages.CATALOG, new Object[] { msgText });
        }
        
        // An AccessPointID property marks an incoming request; its absence means a reply or an
        // unknown message.
        final String ap_id = xferMessage.getStringProperty("AccessPointID");
        if (ap_id != null)
        {
            // A request; without consumer settings it came in on a temporary destination and is ignored.
            if (itsConsumerBd == null)
            {
                Log.log(JmsMessages.IGNORING_REQUEST_ON_TEMP_DEST, new Object[] { xferMessage.getJMSMessageID(), JmsUtil.getDestinationName(xferMessage.getJMSDestination()) });
                // Reporting is off here because the ignore was already logged just above.
                sendToDeadLetter(xferMessage, false);
            }
            else
            {
                // process the request
                SoapCallEngine.service(new JmsBusCtx(itsConsumerBd, xferMessage));
            }
        }
        else
        {
            // Not a request and no correlation ID (which is kept in the reply), so it can't be handled.
            if (xferMessage.getJMSCorrelationID() == null)
            {
                sendToDeadLetter(xferMessage, true);
            }
            else
            {
                // means it's a reply.
                String correlationIDInBus = null;
                // Without consumer settings, or without a transform, the raw correlation ID is
                // used to match the pending request.
                if (itsConsumerBd != null)
                {
                    if (itsConsumerBd.getCorrelationIDTransform() != null)
                    {
                        correlationIDInBus =
                            itsConsumerBd.getCorrelationIDTransform().transform(xferMessage.getJMSCorrelationID());
                    }
                    else
                    {
                        correlationIDInBus = xferMessage.getJMSCorrelationID();
                    }
                }
                else
                {
                    correlationIDInBus = xferMessage.getJMSCorrelationID();
                }
                
                final byte[] bytes = JmsUtil.getBytes(xferMessage);
                // resolve whether this is a temp dest or not.
                final boolean usesTempReply =
                    (itsConsumerBd == null) || BaseData.booleanValue(itsConsumerBd.getDestination().getIsTemporary());
                
                // A false result means no pending request matched this reply, so it is
                // dead-lettered.
                if (!SoapCallEngine.processJmsReply(correlationIDInBus, IntermediaryJmsUtil.propertiesAsMap(xferMessage),
                        new ByteArrayInputStream(bytes), bytes.length, usesTempReply))
                {
                    sendToDeadLetter(xferMessage, true);
                }
            }
        }
        
        // Always reports the message as handled, including when it was ignored or dead-lettered.
        return true;
    }

    /**
     * Copies the message to the dead-letter producer when one exists; otherwise it only reports
     * the message, and only if xferEnableReport is set.
     */
    private void sendToDeadLetter(final Message xferMessage, boolean xferEnableReport)
        throws Exception
    {
        final JmsProducer deadLetter = JmsUtil.getDeadLetter();
        if (deadLetter == null)
        {
            if (xferEnableReport)
            {
                JmsUtil.reportIgnoredMessage(xferMessage);
            }
        }
        else
        {
            Log.log(JmsMessages.IGNORING_MSG_SENDING_TO_DEAD_LETTER_DEST, new Object[] { xferMessage.getJMSMessageID(),
                xferMessage.getJMSCorrelationID()});
            IntermediaryJmsUtil.copy(xferMessage, deadLetter);
        }
    }     
}
