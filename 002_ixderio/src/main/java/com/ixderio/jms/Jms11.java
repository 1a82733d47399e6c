/*
 * Declares the JMS 1.1 generic-API operations on ConnectionFactory, Connection, Session and
 * MessageProducer that the facades call when they hold neither a queue nor a topic object. It
 * exposes one shared implementation, loaded by class name when the class initializes. supported()
 * reports whether that implementation loaded and whether the JMS API on the class path has the
 * no-argument createConnection method. ConnectionFactoryFacade checks supported() before it
 * chooses the generic path.
 */
package com.ixderio.jms;

import com.ixderio.Log;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.jndi.InitialContextUtils.JndiEnv;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.ConnectionMetaData;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;

/**
 * This class is package-private, so the facades in this package reach its operations through
 * SINGLETON. The implementation keeps no state; each call receives the JMS object to act on.
 */
abstract class Jms11
{
    //--------------------------------------------------------------------
    // Public Static Fields
    //--------------------------------------------------------------------

    public static final Jms11 SINGLETON = createSingleton();

    //--------------------------------------------------------------------
    // Private static helpers
    //--------------------------------------------------------------------

    private static Jms11
    createSingleton()
    {
        // Loading by name inside a try that catches any Throwable means a missing class or a
        // linkage failure leaves SINGLETON null. Such a failure does not break the static
        // initialization of Jms11 itself.
        try {
            Class<?> clazz = Class.forName("com.ixderio.jms.Jms11Impl");
            return (Jms11)clazz.newInstance();
        }
        catch(final Throwable ex) {
            Log.log(JmsMessages.ERROR_FETCHING_JMS11_IMPL,ex);
            // A null SINGLETON makes supported() return false. That steers ConnectionFactoryFacade
            // to a queue or topic factory or to its incompatibility errors.
            return null;
        }
    }

    //--------------------------------------------------------------------
    // Public Static Methods
    //--------------------------------------------------------------------

    static boolean
    supported()
    {
        if ( SINGLETON == null ) {
            return false;
        }
        // A loaded implementation can still report false when the JMS classes present lack the 1.1
        // factory method.
        return SINGLETON.isJms11Supported();
    }

    //--------------------------------------------------------------------
    // Abstract Methods
    //--------------------------------------------------------------------

    abstract boolean
    isJms11Supported();

    /**
     * Each abstract operation takes the plain JMS object it acts on as a parameter, because the
     * facades own those objects and this class holds no per-connection state.
     */
    abstract ConnectionFacade
    createConnection(JndiEnv jndiEnv,ConnectionFactory connectionFactory)
        throws JMSException;

    abstract ConnectionFacade
    createConnection(JndiEnv jndiEnv,ConnectionFactory connectionFactory,String username,String password)
        throws JMSException;

    abstract SessionFacade
    createSession(JndiEnv jndiEnv,Connection connection,boolean transacted, int acknowledgeMode)
        throws JMSException;

    abstract void
    setExceptionListener(Connection connection,ExceptionListener exceptionListener)
        throws JMSException;

    abstract void
    start(Connection connection)
        throws JMSException;

    abstract void
    stop(Connection connection)
        throws JMSException;

    abstract void
    close(Connection connection)
        throws JMSException;

    abstract TopicSubscriber
    createDurableSubscriber(Session session,Topic topic, String name, String messageSelector)
        throws JMSException;

    abstract MessageConsumer
    createConsumer(Session session,Destination destination, String messageSelector)
        throws JMSException;

    abstract MessageProducerFacade
    createProducer(Session session,Destination destination,JndiEnv jndiEnv)
        throws JMSException;

    abstract TemporaryQueue
    createTemporaryQueue(Session session)
        throws JMSException;

    abstract TemporaryTopic
    createTemporaryTopic(Session session)
        throws JMSException;

    abstract void
    close(Session session)
        throws JMSException;

    abstract void
    send(MessageProducer messageProducer,Message message)
        throws JMSException;

    abstract void
    send(MessageProducer messageProducer,
         Message message, int deliveryMode, int priority, long timeToLive)
        throws JMSException;

    abstract void
    close(MessageProducer messageProducer)
        throws JMSException;

    abstract Destination
    getDestination(MessageProducer messageProducer)
        throws JMSException;

    abstract ConnectionMetaData
    getMetaData(Connection connection)
        throws JMSException;
}
