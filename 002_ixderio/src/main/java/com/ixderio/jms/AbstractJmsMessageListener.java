package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.AccessControlState;
import com.ixderio.BaseUtil;
import com.ixderio.CommonSettings;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.ProductSettings;
import com.ixderio.audit.jms.JmsAuditConsumerMessageProcessor;
import com.ixderio.audit.jms.db.JmsAuditConsumerSettings;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.cluster.ClusterManager;
import com.ixderio.jndi.InitialContextCache;
import com.ixderio.soapstation.db.JmsConsumer;
import com.ixderio.soapstation.db.JmsDestinationType;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.util.ThreadPool;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;

/**
 * Binds in a JMS queue and allows SOAP Station web services to be used as asynchronous
 * SOAP Stations from other JMS applications.
 */
public abstract class AbstractJmsMessageListener implements MessageListener
{
    /**
     * Prefix for reply-side property names, as in IXDERIO_REPLY_MEMBER_ID.
     */
    public static final String IXDERIO_REPLY_PREFIX = "IxderioReply_";

    /**
     * Message property names that createSoapApiSelector filters on.
     */
    public static final String IXDERIO_API = "IxderioApi";
    public static final String IXDERIO_INSTANCE_ID = "IxderioInstanceID";
    public static final String IXDERIO_MEMBER_ID = "IxderioMemberID";
    public static final String IXDERIO_PRODUCT_VERSION = "IxderioProductVersion";
    public static final String IXDERIO_BUILD_NUMBER = "IxderioBuildNumber";

    public static final String IXDERIO_REPLY_MEMBER_ID = IXDERIO_REPLY_PREFIX + IXDERIO_MEMBER_ID;

    /**
     * Set only by init; it stays null for listeners built with the temporary-destination
     * constructor.
     */
    protected JmsConsumer itsConsumerBd;
    private String itsProducerBdKeyID;
    private SessionFacade itsSession;
    private MessageConsumer itsConsumer;
    private boolean itIsTopic;
    private String itsSelector;
    private Destination itsDestination;
    private JmsAuditConsumerMessageProcessor itsJmsAuditConsumerMessageProcessor;
    /**
     * Set by createSoapApiSelector; onMessage then routes messages carrying IXDERIO_API to
     * handleAPIMessage.
     */
    private boolean itHasSoapAPISelector;

    protected AbstractJmsMessageListener()
    {
    }

    public boolean isTopic()
    {
        return itIsTopic;
    }

    public Destination getDestination()
    {
        return itsDestination;
    }

    /**
     * Listens on a new temporary destination created on this connection, with no selector, for
     * replies addressed back to this instance.
     */
    protected AbstractJmsMessageListener(ConnectionFacade connection) throws APIException, JMSException
    {
        // TODO: determine if should use AUTO_ACKNOWLEDGE or SOAP station specific
        // acknowledge,
        itsSession = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);

        // Queue and generic connections get a temporary queue; topic-only connections get a
        // temporary topic.
        if (connection.isQueueConnection() || connection.isGenericConnection())
        {
            // Send response back to a temporary queue on Ixderio even though
            // input request may have come in via a JMS topic.
            itsDestination = itsSession.createTemporaryQueue();
            itIsTopic = false;
        }
        else
        {
            // this is not really true, most JMS providers do not allow
            // subscribing if you are not the master
            // but we use the topic to notify everyone that they should start
            // monitoring the queue
            itsDestination = itsSession.createTemporaryTopic();
            itIsTopic = true;
        }

        // A null selector means every message on the temporary destination is delivered.
        itsConsumer = itsSession.createConsumer(itsDestination, null);
        itsConsumer.setMessageListener(this);
    }

    /**
     * Binds in a JMS queue and calls the appropriate SOAP Station as an
     * asynchronous SOAP Station from another JMS application
     * 
     * @param jmsConsumerBd
     * @param connection
     * @param jmsAuditConsumer
     * @param jmsTransport
     * 
     * @return this listener, or null if no selector could be created
     */

    protected AbstractJmsMessageListener init(JmsConsumer jmsConsumerBd, ConnectionFacade connection,
            JmsAuditConsumerSettings jmsAuditConsumer, JmsTransport jmsTransport) throws Exception
    {
        // Fields are assigned before the selector is built, so a null selector still leaves the
        // session open; the caller should close it.
        itsDestination = (Destination) InitialContextCache.lookup(jmsConsumerBd.getJndi(), jmsConsumerBd
                .getDestination().getJndiName());
        if (jmsTransport == null)
        {
            jmsTransport = jmsConsumerBd.fetchTransport();
        }

        // Used by handleAPIMessage to drop topic messages on non-master cluster members.
        itIsTopic = JmsDestinationType.fromDestination(itsDestination) == JmsDestinationType.TOPIC;

        itsSession = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        // The subclass decides which traffic this listener takes; null means this transport should
        // not be listened to.
        itsSelector = createSelector(jmsAuditConsumer, jmsTransport);
        if (itsSelector == null)
            return null;

        if (JmsUtil.snoopListener())
        {
            Log.forceDebug(JmsMessages.CATALOG,
                    new Object[] { "Listening for JMS messages coming to \"", jmsConsumerBd.getDestination().getJndiName(), "\".\nUsing selector ", itsSelector });
        }

        // A subscription name asks for a durable subscriber, which exists only for topics; for a
        // queue it logs a warning and uses a plain consumer.
        if (!BaseUtil.isBlank(jmsConsumerBd.getSubscriptionName()))
        {
            if (itsDestination instanceof Topic)
            {
                itsConsumer = itsSession.createDurableSubscriber((Topic) itsDestination, jmsConsumerBd
                        .getSubscriptionName(), itsSelector);
            }
            else
            {
                Log.log(JmsMessages.CANNOT_CREATE_DURABLE_SUBSCRIPTION, new Object[] {
                        jmsConsumerBd.getDestination().getJndiName(),
                        ((JmsTransport) jmsConsumerBd.inUseBy(JmsTransport.class)).getKeyName() });
                itsConsumer = itsSession.createConsumer(itsDestination, itsSelector);
            }
        }
        else
        {
            itsConsumer = itsSession.createConsumer(itsDestination, itsSelector);
        }
        // The listener is registered before itsConsumerBd is set, so a message may arrive while
        // that field is still null.
        itsConsumer.setMessageListener(this);
        itsConsumerBd = jmsConsumerBd;

        // itsProducerBdKeyID stays null when the transport has no producer.
        if (!BaseUtil.isBlank(jmsTransport.getProducer()))
            itsProducerBdKeyID = jmsTransport.getProducer().getKeyID();

        return this;
    }

    /**
     * Create the string to be used as a selector
     * 
     * @param auditSettings
     * @param settings
     * 
     * @return the selector string or null if there is no selector
     * @throws APIException
     */
    protected abstract String createSelector(JmsAuditConsumerSettings auditSettings, JmsTransport settings)
            throws APIException;

    /*
     * Creates a selector, a SQL-92 where clause, based on the configured transport. JMS
     * permits selectors to allow clients to filter which messages they want to
     * receive. We need to filter out messages that do not have IxderioApi properties.
     */
    protected String createSoapApiSelector() throws APIException

    {
        // (IxderioApi IS NOT NULL) AND each of instance ID, member ID, product
        // version and build number is either null or equal to the local value

        StringBuilder builder = new StringBuilder(256);
        // Example result: (IxderioApi IS NOT NULL) AND ((… IS NULL OR … = 'id') AND …) over the
        // four identity properties.
        builder.append('(').append(IXDERIO_API).append(" IS NOT NULL").append(')');
        builder.append(" AND ");
        builder.append('(');

        // Each identity property either is absent or matches this instance, so targeted messages
        // reach only the matching member, version and build.
        addValueOrNull(builder, IXDERIO_INSTANCE_ID, ProductSettings.runtimeSingleton().getInstanceID());
        builder.append(" AND ");

        addValueOrNull(builder, IXDERIO_MEMBER_ID, ProductInfo.getMemberID());
        builder.append(" AND ");

        addValueOrNull(builder, IXDERIO_PRODUCT_VERSION, ProductInfo.getProductVersion());
        builder.append(" AND ");

        addValueOrNull(builder, IXDERIO_BUILD_NUMBER, ProductInfo.getBuildNumber());

        builder.append(')');

        // Marks this listener for SOAP API dispatch in onMessage.
        itHasSoapAPISelector = true;
        return builder.toString();
    }

    /**
     * Selects only messages with the audit key property set, and creates the processor whose
     * presence makes onMessage route to the audit handler.
     */
    protected String createJmsAuditingSelector()
    {
        StringBuilder builder = new StringBuilder(256);
        builder.append('(');
        builder.append("IxderioJMSAuditingMessageSelectorKey").append(" IS NOT NULL");
        builder.append(')');

        itsJmsAuditConsumerMessageProcessor = new JmsAuditConsumerMessageProcessor();
        return builder.toString();
    }

    /**
     * Stops a Message Listener which will stop messages being received e.g. before
     * stopping a Consumer Agent
     */

    public void close()
    {
        // Consumer and session are closed separately and close errors are ignored, so a failed
        // consumer close still closes the session.
        if (itsConsumer != null)
        {
            try
            {
                itsConsumer.close();
            }
            catch (JMSException ex)
            {
                // ignore
            }
        }
        if (itsSession != null)
        {
            try
            {
                itsSession.close();
            }
            catch (JMSException ex)
            {
                // ignore
            }
        }
    }

    /*
     * Dispatches a received JMS message to the audit, API or runtime handler.
     */
    public void onMessage(Message jmsMessage)
    {
        // Ignore null messages.
        if (jmsMessage == null)
        {
            return;
        }

        String curThrID = null;
        // Clears any request ID left on this pooled thread by earlier work.
        Log.setRequestId(curThrID);

        Thread thread = Thread.currentThread();
        // Each thread is renamed at most once, tracked per thread, and only when debug logging was
        // on at its first message.
        if (Log.debugOn() && itHasBeenAssignedAnID.get() == null)
        {
            itHasBeenAssignedAnID.set(Boolean.TRUE);
            // Give the thread a readable name when debugging.
            synchronized (AbstractJmsMessageListener.class)
            {
                // The shared counter wraps after 8192, so names repeat once it wraps.
                if (itsNextThreadId > 8 * 1024)
                {
                    itsNextThreadId = 0;
                }
                thread.setName("JMSThread-" + (itsNextThreadId++));
            }
        }

        if (JmsUtil.snoopListener())
        {
            Log.log(JmsMessages.MESSAGE_SELECTOR_FOR_RECEIVED_MSG, new Object[] { itsSelector == null ? "[none]" : itsSelector });
        }

        ClassLoader entryCL = thread.getContextClassLoader();
        // Every exit path ends superuser impersonation and restores the class loader in the
        // finally block.
        AccessControlState.startImpersonateSuperuser();
        try
        {
            // The context ClassLoader is set here, at the entry point of message
            // processing, so that the whole execution stack sees this class's loader.
            Thread.currentThread().setContextClassLoader(getClass().getClassLoader());

            // Only text and bytes messages are accepted; any other type is logged as an
            // APIException.
            if (!(jmsMessage instanceof TextMessage) && !(jmsMessage instanceof BytesMessage))
            {
                throw new APIException(JmsMessages.UNEX_JMS_MSG_TYPE,
                        new Object[] { jmsMessage.getClass().getName() });
            }

            // Audit, API and runtime dispatch are mutually exclusive; a listener uses only the
            // branch chosen by its selector.
            if (itsJmsAuditConsumerMessageProcessor != null)
            {
                String auditKey = jmsMessage.getStringProperty("IxderioJMSAuditingMessageSelectorKey");
                if (auditKey != null)
                {
                    handleJmsAuditMessage(auditKey, jmsMessage);
                    return;
                }
            }
            // A reply to an API call also comes back on a temporary destination (no consumer).
            else if (itHasSoapAPISelector || (itsConsumerBd == null && jmsMessage.getJMSCorrelationID() != null
                    && jmsMessage.getStringProperty(IXDERIO_API) != null))
            {
                // APIMessage is valid for all configured Mediating Agent listener
                // types
                // (EMIT, Listen and Relay). No need to key off of which class is
                // doing
                // the work.
                String apiName = jmsMessage.getStringProperty(IXDERIO_API);
                if (apiName != null)
                {
                    handleAPIMessage(apiName, jmsMessage);
                    return;
                }
            }
            else if (handleRuntimeMessage(jmsMessage))
            {
                return;
            }

            // Reached when the message lacks the property its branch needs, or runtime handling
            // declines it.
            Log.log(JmsMessages.UNEXPECTED_MESSAGE_INVALID_LISTENER_CONFIG,
                    new Object[] { JmsUtil.serializeMessageForLogging(jmsMessage, "=== JMS received data ==="),
                            itsSelector });
            assert false : "Invalid JMS listener configuration";

        }
        catch (APIException ex)
        {
            Log.log(ex);
        }
        catch (Throwable t)
        {
            Log.log(ApplicationMessages.EXCEPTION, t);
        }
        finally
        {
            // reset ClassLoader and stop superuser access grant
            AccessControlState.endImpersonate();
            thread.setContextClassLoader(entryCL);
        }
    }

    /**
     * Default runtime handler accepts nothing; subclasses return true once they have consumed the
     * message.
     */
    protected boolean handleRuntimeMessage(Message jmsMessage) throws Exception
    {
        return false;
    }

    /**
     * Deal with an ixderio JMS message.
     */
    private void handleAPIMessage(String api, Message jmsMessage) throws Throwable
    {
        // it might be an answer to an EMIT of RPC request ?
        String correlation = jmsMessage.getJMSCorrelationID();
        // A message with no correlation ID is a new request; one with a correlation ID is a reply
        // to a pending client call.
        if (correlation == null)
        {
            // it's a normal message
            // so we process it only if we are the master
            // so that in case of failure we save and send to the DeadLetter Queue
            // only one message
            //
            // however, if we are the observer in a cluster, then we
            // drop the message that will be processed by the master
            if (itIsTopic && ProductInfo.isIxderioServer() && !ClusterManager.SINGLETON.isMaster())
            {
                return;
            }

            processApiCall(api, jmsMessage);
        }
        else
        {
            JmsClientSession.onMessage(api, correlation, jmsMessage);
        }
    }

    private void handleJmsAuditMessage(String auditConsumerKeyName, Message jmsMessage) throws Throwable
    {
        if (JmsUtil.snoopListener())
            logReceivedMessage(jmsMessage, "Incoming request to " + auditConsumerKeyName);

        itsJmsAuditConsumerMessageProcessor.process(jmsMessage);
    }

    protected static void logReceivedMessage(Message jmsMessage, String heading)
    {
        if (JmsUtil.snoopListener())
        {
            try
            {
                Log.forceDebug(JmsMessages.CATALOG,
                        new Object[] { JmsUtil.serializeMessageForLogging(jmsMessage, heading + "\n=== JMS received data ===") });
            }
            catch (JMSException ex)
            {
                Log.log(JmsMessages.JMS_EX, ex);
            }
            catch (Exception ex)
            {
                Log.log(ApplicationMessages.EXCEPTION, ex);
            }
        }
    }

    /**
     * Execute the specified JMS message using the request/response model. Request/Rely
     * API call will be executed using the thread pool which will attempt to assign the
     * job immediately.
     * 
     * @param api
     *            API to execute.
     * @param jmsMessage
     *            JMS message to execute.
     * @throws InterruptedException
     */
    private void processApiCall(String api, Message jmsMessage) throws InterruptedException
    {
        if (JmsUtil.snoopListener())
            logReceivedMessage(jmsMessage, "Incoming request to " + api);

        // The pool is created on first API call through holder-class initialization, with 2 as its
        // minimum size.
        ThreadPool execution = ThreadPoolLazyInitializer.SINGLETON;
        // The job runs asynchronously; onMessage returns before the API call finishes.
        execution.run(new JmsApiExecutionJob(itsConsumerBd, itsProducerBdKeyID, api, jmsMessage));

        return;
    }

    /**
     * Adds '(name IS NULL OR name = value) to the string buffer
     */
    private static void addValueOrNull(StringBuilder buf, String name, String value)
    {
        buf.append('(');
        addIsNull(buf, name);
        buf.append(" OR ");
        addEquals(buf, name, value);
        buf.append(')');
    }

    /**
     * Adds '(name IS NULL)' to the string buffer.
     */
    protected static void addIsNull(StringBuilder buf, String name)
    {
        buf.append("(").append(name).append(" IS NULL)");
    }

    /**
     * Adds '(name = 'value') to the string buffer
     */
    private static void addEquals(StringBuilder buf, String name, String value)
    {
        // The value is inserted between quotes as is; an apostrophe in it would break the selector
        // syntax.
        buf.append("(").append(name).append(" = '").append(value).append("')");
    }

    private static class ThreadPoolLazyInitializer
    {
        private static final ThreadPool SINGLETON = ThreadPool.getStartedInstance("JMS API Execution", 2, CommonSettings.JMS_THREAD_POOL_MAX_SIZE
                ._getValue());
    }

    // this counter is used to give unique thread names for the JMS Threads
    // it is a static counter that gets increased in the onMessage call
    // and so all JMSs listener will share this counter
    static ThreadLocal<Boolean> itHasBeenAssignedAnID = new ThreadLocal<Boolean>();
    /**
     * Guarded by the class lock in onMessage.
     */
    static int itsNextThreadId;
}
