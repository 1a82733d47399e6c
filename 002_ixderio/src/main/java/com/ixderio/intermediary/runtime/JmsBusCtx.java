package com.ixderio.intermediary.runtime;

import com.ixderio.APIException;
import com.ixderio.InternalErrorException;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.cluster.ClusterManager;
import com.ixderio.jms.APIJMSException;
import com.ixderio.jms.JmsSendParams;
import com.ixderio.jndi.InitialContextCache;
import com.ixderio.message.MessageUtils;
import com.ixderio.soapstation.db.JmsConsumer;
import com.ixderio.soapstation.db.JmsMessageType;
import com.ixderio.soapstation.db.JmsProducer;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.soapstation.engine.IOutgoingMessage;

import java.io.OutputStream;
import java.util.Map;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.naming.NamingException;

/**
 * JmsBusCtx provides a bus context for JMS messages.
 */
public class JmsBusCtx extends BusCtx {

    /** JMS message - used for bootstrapping */
    private transient Message itsJmsMessage;

    /** Request instance to handle requests */
    private transient JmsRequest itsRequest;

    /** Reply instance to handle replies */
    private transient JmsReply itsReply;

    /** Access point ID taken from the incoming message */
    private transient String itsAccessPointID;

    /** message type text, byte */
    private JmsMessageType itsJmsMessageType;

    /** Delivery mode */
    private int itsDeliveryMode;

    /** Priority */
    private int itsPriority;

    /** Consumer that this came from */
    private JmsConsumer itsConsumer;

    /** JMSMessageID */
    private String itsJmsMessageID;

    /**
     * JMS Correlation ID, if given in the incoming message, else the JMSMessageID
     */
    private String itsJmsCorrelationID;

    /**
     * Return reply implementation for this request
     */
    public Reply getReply() {
        return itsReply;
    }

    /**
     * Return the request implementation for this reply bus context.
     */
    public IRequest getRequest() {
        return itsRequest;
    }

    public JmsConsumer getConsumer() {
        return itsConsumer;
    }

    public JmsMessageType getJmsMessageType() {
        return itsJmsMessageType;
    }

    /** JMS DELIVERY TYPES */
    public int getDeliveryMode() {
        return itsDeliveryMode;
    }

    /** Priority of the incoming message */
    public int getPriority() {
        return itsPriority;
    }

    public String getJmsMessageID() {
        return itsJmsMessageID;
    }

    /**
     * Constructor for use in deserialization
     */
    public JmsBusCtx() {}

    /**
     * The constructor only stores its inputs. init must run before the request or reply is used.
     */
    public JmsBusCtx(final JmsConsumer theConsumer, final Message theJmsMessage) throws APIException {
        super(theConsumer.getClass());
        setApReplyOnRequestChannel(false);
        itsJmsMessage = theJmsMessage;
        itsConsumer = theConsumer;
    }

    public void init() throws APIException {

        // Request and reply are created first because the steps below fill in the request's
        // headers and the reply's destination.
        itsRequest = new JmsRequest(this, itsJmsMessage);
        itsReply = new JmsReply(this);

        final Map<String, Object> headers;
        try {
            headers = IntermediaryJmsUtil.propertiesAsMap(itsJmsMessage);
            // AccessPointID is read separately below to locate the access point, so it is kept out
            // of the transport headers.
            headers.remove("AccessPointID");
            itsRequest.getMessage().setTransportHeaders(headers);
            itsReply.setDestination(itsJmsMessage.getJMSReplyTo());
            itsReply.setDestinationType(itsConsumer.getDestination().getType());
            itsJmsCorrelationID = itsJmsMessage.getJMSCorrelationID();
            // Without an incoming correlation ID the reply correlates on the request's message ID.
            if (itsJmsCorrelationID == null) {
                itsJmsCorrelationID = itsJmsMessage.getJMSMessageID();
            }
            itsReply.setCorrelationID(itsJmsCorrelationID);
            if (itsJmsMessage instanceof BytesMessage) {
                itsJmsMessageType = JmsMessageType.BYTEMESSAGE;
            } else if (itsJmsMessage instanceof TextMessage) {
                itsJmsMessageType = JmsMessageType.TEXTMESSAGE;
            } else {
                // Only bytes and text messages are accepted. Others raise an unchecked
                // IllegalArgumentException, not an APIException.
                throw new IllegalArgumentException( "Unexpected message class " +
                    itsJmsMessage.getClass().getName());
            }
            itsAccessPointID = itsJmsMessage.getStringProperty("AccessPointID");
            itsJmsMessageID = itsJmsMessage.getJMSMessageID();
            itsDeliveryMode = itsJmsMessage.getJMSDeliveryMode();
            itsPriority = itsJmsMessage.getJMSPriority();
        } catch (JMSException ex) {
            throw new APIJMSException(ex);
        }

        // Must happen before Messages created
        setAccessPointNode(ServiceDispatcher.locateAccessPoint(
            "jms",
            itsAccessPointID,
            null));
        // The request is initialised only after the access point node is set, and it reuses the
        // header map built above.
        itsRequest.init(headers);
        itsReply.getMessage().setDelegate(MessageUtils.createMessage(this, 1, getDefaultReplyMessageClass()));
        // Release our resource to reply on local thread
        itsJmsMessage = null;
    }

    public void doCallCompleted() {
            // Always send here so JMS resources are not kept open
            itsReply.send();
    }

    /**
     * Return if the transport has instance affinity.
     *
     * @return true if the transport uses instance affinity, else false.
     */
    public boolean hasInstanceAffinity() throws APIException {
        // The checks run in order. Not clustered, no reply-to, or a one-way operation means no
        // affinity, while a missing or disabled producer means affinity.
        if (!ClusterManager.SINGLETON.isClustered()) { return false; }
        if (itsReply.getDestination() == null) { return false; }
        if (getAccessPointOperation() != null && getAccessPointOperation()._isOneWay()) { return false; }
        // The access point must have a node whose transport is a JmsTransport, or this cast
        // throws.
        final JmsProducer producer = ((JmsTransport)getAccessPointNode().getTransport()).getProducer();
        if ( (producer == null) || (! producer._isEnabled()) ) { return true; }
        if (SoapStationSettings.instance()._getJmsSenderOverridesReplyDestination() ) { return false; }

        Destination overrideDest = null;

        // we need to figure our if we've already initialized the reply destination and whether it's null or not
        // if it's not then we need to go get it from the cached object on the ap node
        if (!getAccessPointNode().fetchReplyDestinationInitialized()) {
            // The lookup is done once per access point node. The finally block marks it
            // initialised even when the lookup throws, so a failed lookup is not retried.
            try {
                overrideDest = (Destination) InitialContextCache.lookup(
                    producer.getJndi(),
                    producer.getDestination().getJndiName());
                // save this in the accesspoint node cache so we don't go looking
                getAccessPointNode().updateReplyDestination(overrideDest);
            } catch (APIException ex) {
                // A naming failure counts as affinity; any other APIException is passed on.
                if (ex._getNested() instanceof NamingException) {
                    return true;
                } else {
                    throw ex;
                }
            } finally {
               getAccessPointNode().updateReplyDestinationInitialized(true);
            }
        } else {
            overrideDest = getAccessPointNode().fetchReplyDestination();
        }

        try {
            if (overrideDest == null) { return true; }
            // Affinity holds only when the producer's destination and the reply-to are the same
            // kind and have the same name. For example, queue "Q1" against queue "Q1" gives true,
            // and a topic against a queue gives false.
            if (overrideDest instanceof Topic) {
                if (itsReply.getDestination() instanceof Topic) {
                    return ((Topic)overrideDest).getTopicName().equals(
                        ((Topic)itsReply.getDestination()).getTopicName());
                } else {
                    return false;
                }
            } else if (itsReply.getDestination() instanceof Queue) {
                return ((Queue)overrideDest).getQueueName().equals(
                    ((Queue)itsReply.getDestination()).getQueueName());
            } else {
                return false;
            }
        } catch (JMSException ex) {
            // we can't tell if it has instance affinity or not. default to true.
            APIJMSException.log(ex);
            return true;
        }
    }

    /**
     * If we were just deserialized, finish the job.
     */
    protected void finishDeserialization() throws APIException {

        // The reply is transient, so it is rebuilt here and sent to the producer's destination.
        // The original reply-to is not kept, while the correlation ID and consumer survive
        // serialisation.
        final JmsProducer producer = ((JmsTransport)getAccessPointNode().getTransport()).getProducer();
        if ((producer == null) || producer._isDisabled()) {
            throw new InternalErrorException("Invalid AccessPoint JMS producer");
        }
        Destination dest = (Destination)InitialContextCache.lookup(
            producer.getJndi(), producer.getDestination().getJndiName());

        itsReply = new JmsReply(this);
        itsReply.setDestination(dest);
        itsReply.setDestinationType(itsConsumer.getDestination().getType());
        itsReply.setCorrelationID(itsJmsCorrelationID);
    }

    /**
     * Implements sending data onto a JMS message.
     */
    public static class SendParams extends JmsSendParams {

        /** the actual message */
        private IOutgoingMessage itsMessage;

        public SendParams(IOutgoingMessage message) {
            itsMessage = message;
        }

        public int getMessageSize() throws APIException {
            return itsMessage.getSize();
        }

        public String setMessageContentType(Message msg) throws APIException {
            try {
                // JMS parameters do not support hyphen, change it to underscore
                final String ct = itsMessage.getContentType();
                // The property name pairs with the Content_Type mapping in
                // IntermediaryJmsUtil.propertiesAsMap.
                msg.setStringProperty("Content_Type", ct);
                return ct;
            } catch (JMSException ex) {
                throw new APIJMSException(ex);
            }
        }

        public void writeMessageTo(final OutputStream out) throws APIException {
            itsMessage.writeToStream(out);
        }

        public void writeMessageDataTo(Message msg) throws APIException {
            // These parameters support only stream writes through writeMessageTo; this call always
            // throws.
            throw new APIException(JmsMessages.UNSUPPORTED_OPERATION,
                new Object[] { "writeMessageDataTo" });
        }
    }

}
