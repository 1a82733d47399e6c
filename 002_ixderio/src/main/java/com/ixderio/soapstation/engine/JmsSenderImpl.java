/*
 * Sends a bus request to the JMS destination of the node's transport producer and, for two-way
 * operations, arranges for the reply to be matched back to the request. The public send works out
 * an absolute deadline and calls the private send. That method builds JmsSendParams from the
 * endpoint, the transport's producer and consumer, the operation and the context, and returns the
 * message ID, correlation ID and any temporary reply destination in a SendResult. Those values key
 * a SoapCallEngine reply handler. It is either a notification handler that the calling thread
 * blocks on, or a resume handler that carries on processing when the reply arrives.
 */
package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.config.BaseData;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.JmsBusCtx;
import com.ixderio.intermediary.runtime.Reply;
import com.ixderio.intermediary.runtime.RequestMessage;
import com.ixderio.jms.APIJMSException;
import com.ixderio.jms.JmsSendParams;
import com.ixderio.jms.JmsTemporaryDestination;
import com.ixderio.jms.JmsTemporaryDestinationCache;
import com.ixderio.jms.JmsTemporaryDestinationKey;
import com.ixderio.jms.JmsUtil;
import com.ixderio.lg.interceptor.sst.LGExitInterceptor;
import com.ixderio.soapstation.db.Endpoint;
import com.ixderio.soapstation.db.ISenderImpl;
import com.ixderio.soapstation.db.JmsConsumer;
import com.ixderio.soapstation.db.JmsEndpoint;
import com.ixderio.soapstation.db.JmsMessageType;
import com.ixderio.soapstation.db.JmsProducer;
import com.ixderio.soapstation.db.JmsProperty;
import com.ixderio.soapstation.db.JmsSvcOperation;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.soapstation.db.ManagedServiceNode;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.util.MessageContentTypes;
import com.ixderio.util.PrioritySemaphore;

import javax.jms.JMSException;
import javax.jms.Message;

public class JmsSenderImpl implements ISenderImpl
{
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static JmsSenderImpl itsInstance = null;
    
    public static JmsSenderImpl getInstance()
    {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test under the class lock keeps racing first callers from each building one.
        if(itsInstance==null) {
            synchronized (JmsSenderImpl.class) {
                if(itsInstance==null) {
                    itsInstance = new JmsSenderImpl();
                }
            }
        }
        return itsInstance;
    }

    /**
     * Sends the request. For a two-way operation, either waits on the reply until it gets notified of its
     * arrival (waitForResponse), or registers a handler that resumes processing when the reply arrives.
     */
    public void send(
            final BusCtx ctx, 
            final boolean resourcesOptimized, 
            final boolean waitForResponse, 
            final Boolean waitForStations)
            throws APIException
        {
            // Absolute deadline in milliseconds: now plus the operation timeout in seconds, so a
            // 30-second timeout gives now + 30000. The same value goes to the private send for the
            // temporary destination and to the reply handler.
            final long timeout = System.currentTimeMillis()
                + ctx.getManagedServiceOperation()._getTimeoutSec()*1000;        
            // The request is sent before any reply handler is registered; a one-way operation
            // returns right after this.
            SendResult sendResult = send(ctx, timeout);

            if (!BaseData.booleanValue(ctx.getManagedServiceOperation().getIsOneWay()))
            {
                if (waitForResponse)
                {
                    // This is the old behavior of leasing the thread. 
                    final Reply reply = ctx.getReply();
                    // The reply's monitor is held from registering the handler until wait releases
                    // it, so a notify on the reply, which needs that same monitor, cannot land
                    // between registration and the wait.
                    synchronized (reply)
                    {
                        try	
                        {
                            // The priority semaphore is given up while this thread only waits, and
                            // the finally block takes it back on every exit, whether by
                            // notification or interruption.
                            PrioritySemaphore.releaseSemaphore(); 
                            SoapCallEngine.registerReplyHandler(
                                SoapCallEngine.ReplyHandler.forNotication(
                                        sendResult.messageID, sendResult.correlationID, sendResult.tempDestination, ctx, reply, timeout));
                            // This wait has no time limit of its own; the deadline is only handed
                            // to the handler.
                            reply.wait();
                            Log.debug(JmsMessages.CATALOG, new Object[] { "Request # ", ctx.getNativeID(), " got notified of the arrival of the reply" });
                        } 
                        catch (InterruptedException e)
                        {
                        } 
                        finally
                        {
                            PrioritySemaphore.acquireSemaphore();
                        }
                    }
                }
                else
                {
                    // Non-blocking path: the handler gets the context, the deadline and the
                    // instance-affinity flag, and this thread returns at once.
                    SoapCallEngine.registerReplyHandler(
                            SoapCallEngine.ReplyHandler.forResume(sendResult.messageID, sendResult.correlationID,
                                    sendResult.tempDestination, ctx, timeout, ctx.hasInstanceAffinity()));
                }
            }

    }

    
    /**
     * @see ISenderImpl#send(IOutgoingMessage, Boolean)
     */
    public void send(IOutgoingMessage message, Boolean waitForRspFromOtherStations) throws APIException
    {
        // This sender works only from a BusCtx, so the message-only overload always throws.
        throw new UnsupportedOperationException();
    }
    
    /**
     * Values returned by the private send. correlationID stays null when the producer turns
     * correlation IDs off, and tempDestination stays null unless a two-way reply goes to a
     * temporary destination.
     */
    private static class SendResult
    {
        public String messageID; 
        public String correlationID; 
        public JmsTemporaryDestination tempDestination; 
    }
    
    /**
     * Order matters: consumer check, request security, header writing, message preparation and
     * request reporting all happen before the parameters are assembled and the message is sent.
     */
    private SendResult send(final BusCtx ctx, final long timeout) throws APIException
    {
        final ManagedServiceNode node = ctx.getManagedServiceNode();
        final Endpoint endpoint = node.getEndpoint();
        final JmsTransport transport = (JmsTransport)endpoint.getTransport();
        final JmsConsumer consumer = transport.getConsumer();
        final SvcOperation operation = ctx.getManagedServiceOperation();
        if (!operation._isOneWay())
        {
            // A two-way operation needs an enabled consumer to receive the reply; this is checked
            // before anything is prepared, so no request goes out when its reply could not be
            // received.
            if (consumer == null || consumer._isDisabled())
            {
                throw new APIException(JmsMessages.CONSUMER_UNDEFINED_OR_DISABLED, new Object[] {transport.getKeyName()});
            }
        }

        final RequestMessage reqMessage = ctx.getRequest().getMessage(); 
        final IOutgoingMessage outgoingReqMsg = new RequestOutgoingMessage(ctx, null, null);
       
       // Apply request soap security
        ctx.getSecurityContext().applyOutgoingRequestSoapSecurity();
        LGExitInterceptor.writeHeaders(ctx, endpoint.fetchURL());     
        reqMessage.prepareForSend(outgoingReqMsg);
        LGExitInterceptor.reportRequest(ctx);

        JmsBusCtx jmsCtx = null;
        if (ctx instanceof JmsBusCtx)
        {
            jmsCtx = (JmsBusCtx)ctx;
        }

        final SendResult result = new SendResult();
        // Created only when sender snooping is on; the finally block logs it even when the send
        // throws.
        StringBuilder trc = null;
            
        try
        {
            if (JmsUtil.snoopSender())
            {
                trc = new StringBuilder(512);
                trc.append("Snooping Managed Service Node ").append(node.getKeyName()).append(" outgoing request\n");
            }

            final JmsSendParams params = new JmsBusCtx.SendParams(outgoingReqMsg);
            // Message type precedence: the endpoint's forced type, else the incoming JMS context's
            // type, else TEXTMESSAGE; a type on the JMS operation then overrides it, and
            // non-printable content finally forces BYTEMESSAGE.
            JmsMessageType jmsMsgType = null;

            if (endpoint instanceof JmsEndpoint)
            {
                final JmsEndpoint jmsEndpoint = (JmsEndpoint)endpoint;
                jmsMsgType = jmsEndpoint.getForcedMessageType();
            }

            if (jmsMsgType == null)
            {
                if (jmsCtx == null)
                {
                    jmsMsgType = JmsMessageType.TEXTMESSAGE;
                }
                else
                {
                    jmsMsgType = jmsCtx.getJmsMessageType();
                }
           }

            final JmsProducer producer = transport.getProducer();
            // Properties build up from the producer's list, then the operation's, then the
            // endpoint's; once a list is held, later ones are appended to that same list object.
            JmsProperty.VectorOf props = producer.getProperties();

            if (ctx.getCurrentServiceOperation() instanceof JmsSvcOperation)
            {
                final JmsSvcOperation jmsSvcOperation = (JmsSvcOperation)ctx.getCurrentServiceOperation();

                if (!BaseUtil.isBlank(jmsSvcOperation.getProperties()))
                {
                    if (props == null)
                    {
                        props = jmsSvcOperation.getProperties();
                    }
                    else
                    {
                        props.addAll(jmsSvcOperation.getProperties());
                    }
                }

                if (jmsSvcOperation.getJmsMessageType() != null)
                {
                    jmsMsgType = jmsSvcOperation.getJmsMessageType();
                }
            }

            if (endpoint instanceof JmsEndpoint)
            {
                final JmsEndpoint jmsEndpoint = (JmsEndpoint)endpoint;

                if (!BaseUtil.isBlank(jmsEndpoint.getProperties()))
                {
                    if (props == null)
                    {
                        props = jmsEndpoint.getProperties();
                    }
                    else
                    {
                        props.addAll(jmsEndpoint.getProperties());
                    }
                }
            }

            // The outgoing message's own properties are combined with the collected configured
            // ones.
            params.setProperties(JmsUtil.buildProperties(outgoingReqMsg.propertyIterator(), null, props));

            params.setJndi(producer.getJndi());
            params.setConnectionFactory(producer.getConnectionFactory());
            params.setDestination(JmsUtil.getDestination(producer.getJndi(), producer.getDestination().getJndiName()));
            params.setDestinationType(producer.getDestination().getType());
            if (!MessageContentTypes.isPrintable(reqMessage.getContentType()))
            {
                // Send as Bytes message :
                jmsMsgType = JmsMessageType.BYTEMESSAGE;
            }
            params.setJmsMessageType(jmsMsgType);

            // Set the reply destination (temporary or not) when we wait for the reply
            if (!operation._isOneWay())
            {
                // For a temporary reply destination, one is taken from a shared cache keyed by the
                // consumer's JNDI, connection factory and listener count, and one expected reply
                // with this deadline is counted on it before sending. A named destination is
                // looked up through JNDI instead.
                if (BaseData.booleanValue(consumer.getDestination().getIsTemporary()))
                {
                    final JmsTemporaryDestinationKey key = new JmsTemporaryDestinationKey(
                        consumer.getJndi(), consumer.getConnectionFactory(), consumer.getListenersCount());
                    result.tempDestination = JmsTemporaryDestinationCache.getInstance().lookup(key);
                    result.tempDestination.incRepliesExpected(timeout);
                    params.setReplyDestination(result.tempDestination.getDestination());
                }
                else
                {
                    params.setReplyDestination(
                        JmsUtil.getDestination(consumer.getJndi(), consumer.getDestination().getJndiName()));
                }
            }

            // Priority and delivery mode come first from the incoming JMS context; any non-null
            // producer setting below overrides them.
            if (jmsCtx != null)
            {
                params.setPriority(jmsCtx.getPriority());
                params.setDeliveryMode(jmsCtx.getDeliveryMode());
            }

            // Producer overrides BusCtx settings
            if (producer.getPriority() != null)
            {
                params.setPriority(producer.getPriority());
            }

            if (producer.getDeliveryMode() != null)
            {
                params.setDeliveryMode(producer.getDeliveryMode());
            }

            if (producer.getTimeToLiveMs() != null)
            {
                params.setTimeToLive(producer.getTimeToLiveMs());
            }

           params.setTrc(trc);

            // Unless the producer disables it, a fresh correlation ID of the form "AID:" plus a
            // new GUID is set and kept for matching the reply.
            if (!BaseData.booleanValue(producer.getDoNotSetCorrelationIDOnRequests()))
            {
                result.correlationID = "AID:" + BaseUtil.newGUID();
                params.setCorrelationID(result.correlationID);
            }

            // The send call is chosen by the operation's one-way flag.
            final Message msg = operation._isOneWay() ? JmsUtil.sendEx(params) : JmsUtil.send(params);
            // Marked as sent once the send returns, before the message ID is read, so a failure to
            // read the ID still leaves the flag set.
            ctx.setRequestSentSuccessfully(true);
            try
            {
                result.messageID = msg.getJMSMessageID();
            }
            catch (final JMSException e)
            {
                // A failure to read the ID is rethrown as APIJMSException.
                throw new APIJMSException(e);
            }
        }
        finally
        {
            if (trc != null)
            {
                Log.forceDebug(JmsMessages.CATALOG, new Object[] { trc });
            }
        }
        
        return result;
    }    

}
