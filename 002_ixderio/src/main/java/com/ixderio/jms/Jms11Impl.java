/*
 * Implements the generic-path operations as direct calls on the JMS 1.1 ConnectionFactory,
 * Connection, Session and MessageProducer interfaces, and holds no state of its own. Objects the
 * rest of the package works with through facades are returned wrapped: connections in
 * ConnectionFacade, sessions in SessionFacade and producers in MessageProducerFacade, each given
 * the caller's JndiEnv. Its availability check probes ConnectionFactory by reflection for the
 * no-argument createConnection method.
 */
package com.ixderio.jms;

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

class Jms11Impl
extends Jms11
{
    @Override
    ConnectionFacade
    createConnection(JndiEnv jndiEnv,ConnectionFactory connectionFactory)
        throws JMSException
    {
        // Uses the generic ConnectionFacade constructor, so later calls on the returned facade
        // route back through Jms11.SINGLETON.
        return new ConnectionFacade(jndiEnv, connectionFactory.createConnection());
    }

    @Override
    ConnectionFacade
    createConnection(JndiEnv jndiEnv,ConnectionFactory connectionFactory,String username,String password)
        throws JMSException
    {
        return new ConnectionFacade(jndiEnv, connectionFactory.createConnection(username,password));
    }

    @Override
    SessionFacade
    createSession(JndiEnv jndiEnv,Connection connection,boolean transacted,int acknowledgeMode)
        throws JMSException
    {
        // The session facade receives the same env that the owning connection facade passed in.
        return new SessionFacade(jndiEnv, connection.createSession(transacted,acknowledgeMode));
    }

    @Override
    void
    setExceptionListener (Connection connection,ExceptionListener exceptionListener)
        throws JMSException
    {
        connection.setExceptionListener(exceptionListener);
    }

    @Override
    void
    start(Connection connection)
        throws JMSException
    {
        connection.start();
    }

    @Override
    void
    stop(Connection connection)
        throws JMSException
    {
        connection.stop();
    }

    @Override
    void
    close(Connection connection)
        throws JMSException
    {
        connection.close();
    }

    @Override
    TopicSubscriber
    createDurableSubscriber(Session session,Topic topic,String name,String messageSelector)
        throws JMSException
    {
        // The final false is noLocal, so the durable subscriber still receives messages published
        // on its own connection.
        return session.createDurableSubscriber(topic,name,messageSelector,false);
    }

    @Override
    MessageConsumer
    createConsumer(Session session,Destination destination,String messageSelector)
        throws JMSException
    {
        return session.createConsumer(destination,messageSelector);
    }

    @Override
    MessageProducerFacade
    createProducer(Session session,Destination destination,JndiEnv jndiEnv)
        throws JMSException
    {
        // The producer facade is built with the env alongside the new producer.
        return new MessageProducerFacade(session.createProducer(destination),jndiEnv);
    }

    @Override
    TemporaryQueue
    createTemporaryQueue(Session session)
        throws JMSException
    {
        return session.createTemporaryQueue();
    }

    @Override
    TemporaryTopic
    createTemporaryTopic(Session session)
        throws JMSException
    {
        return session.createTemporaryTopic();
    }

    @Override
    void
    close(Session session)
        throws JMSException
    {
        session.close();
    }

    @Override
    void
    send(MessageProducer messageProducer,Message message)
        throws JMSException
    {
        messageProducer.send(message);
    }

    @Override
    void
    send(MessageProducer messageProducer, Message message, int deliveryMode, int priority, long timeToLive)
        throws JMSException
    {
        // Delivery mode, priority and time-to-live are supplied for this one message rather than
        // taken from the producer's defaults.
        messageProducer.send(message,deliveryMode,priority,timeToLive);
    }

    @Override
    void
    close(MessageProducer messageProducer)
        throws JMSException
    {
        // Closing goes through this class like the other generic calls, so a MessageProducerFacade
        // wrapping a generic producer does not touch the JMS 1.1 methods itself.
        messageProducer.close();
    }

    @Override
    Destination
    getDestination(MessageProducer messageProducer)
        throws JMSException
    {
        return messageProducer.getDestination();
    }

   @Override
   boolean isJms11Supported()
   {
        try
        {
            // getMethod throws NoSuchMethodException when the method is absent, so the comparison
            // with null is true whenever it returns. Catching Throwable turns any reflective or
            // linkage failure into false.
            return ConnectionFactory.class.getMethod("createConnection") != null;
        }
        catch(Throwable e)
        {
            return false;
        }
   }

    @Override
   ConnectionMetaData
   getMetaData(Connection connection)
     throws JMSException
   {
       // Metadata for a generic connection is read straight from the Connection, the same as
       // ConnectionFacade does for queue and topic connections.
       return connection.getMetaData();
   }
}
