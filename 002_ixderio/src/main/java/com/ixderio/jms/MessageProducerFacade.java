/*
 * Wraps one of a QueueSender, a TopicPublisher or a plain MessageProducer. It routes send, close,
 * destination and toString calls to whichever one was given, checking the queue sender first, then
 * the topic publisher, and otherwise handing the plain producer to Jms11.SINGLETON. When the
 * stored JNDI environment has properties, each send opens an InitialContext from it, performs the
 * actual send, and then closes the context.
 */
package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.jndi.InitialContextUtils;
import com.ixderio.jndi.InitialContextUtils.JndiEnv;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.QueueSender;
import javax.jms.TopicPublisher;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class MessageProducerFacade
{
    /**
     * Only one of these three producer fields is non-null, depending on the constructor used, and
     * every dispatch method picks its branch by testing them in this order.
     */
    private final QueueSender  itsQueueSender;
    private final TopicPublisher itsTopicPublisher;
    private final MessageProducer itsMessageProducer;
    /**
     * May be null; when it is null or its properties are null, sends run without opening an
     * InitialContext.
     */
    private final JndiEnv itsCreateInitCtxParams;

	public MessageProducerFacade(QueueSender queueSender, JndiEnv createInitCtxParams)
	{
        // Rejecting null here guarantees that the queue branch is the one taken by every dispatch
        // method for this instance.
        if (queueSender == null)
			throw new IllegalArgumentException("queueSender");
        itsQueueSender = queueSender;
        itsTopicPublisher = null;
        itsMessageProducer = null;
		itsCreateInitCtxParams = createInitCtxParams;
	}

	public MessageProducerFacade(TopicPublisher topicPublisher, JndiEnv createInitCtxParams)
	{
        if (topicPublisher == null)
            throw new IllegalArgumentException("topicPublisher");
        itsQueueSender = null;
        itsTopicPublisher = topicPublisher;
        itsMessageProducer = null;
        itsCreateInitCtxParams = createInitCtxParams;
	}

	public MessageProducerFacade(MessageProducer messageProducer, JndiEnv createInitCtxParams)
	{
        if (messageProducer == null)
            throw new IllegalArgumentException("messageProducer");
        itsQueueSender = null;
        itsTopicPublisher = null;
        itsMessageProducer = messageProducer;
        itsCreateInitCtxParams = createInitCtxParams;
	}

    public void send(Message message) throws APIException, JMSException
    {
    	// The context lives only for the duration of doSend; a NamingException on close is logged
    	// rather than thrown, so a send that succeeded still returns normally.
    	if (itsCreateInitCtxParams != null && itsCreateInitCtxParams.getProperties() != null)
    	{
    		InitialContext context = InitialContextUtils.createInitialContext(itsCreateInitCtxParams);
    		try
    		{
    			doSend(message);
    		} finally
    		{
    			try
    			{
    				context.close();
    			}
    			catch (NamingException e)
    			{
    				Log.log(new APIException(e, ApplicationMessages.NAMING_EX));
    			}
    		}
    	} else
    	{
    		doSend(message);
    	}
    }

    /**
     * The plain producer branch is reached only when both typed fields are null, which means the
     * third constructor was used.
     */
    private void doSend(Message message) throws JMSException
    {
        if (itsQueueSender != null)
        	itsQueueSender.send(message);
        else if (itsTopicPublisher != null)
            itsTopicPublisher.publish(message);
        else
        	Jms11.SINGLETON.send(itsMessageProducer, message);
    }

    public void send(Message message, int deliveryMode, int priority, long timeToLive) throws APIException, JMSException
    {
    	if (itsCreateInitCtxParams != null && itsCreateInitCtxParams.getProperties() != null)
    	{
    		InitialContext context = InitialContextUtils.createInitialContext(itsCreateInitCtxParams);
    		try
    		{
    			doSend(message, deliveryMode, priority, timeToLive);
    		} finally
    		{
    			try
    			{
    				context.close();
    			}
    			catch (NamingException e)
    			{
    				// Unlike the single-argument send, a close failure here is raised to the
    				// caller as an APIException.
    				throw new APIException(e, ApplicationMessages.NAMING_EX);
    			}
    		}
    	} else
    	{
    		doSend(message, deliveryMode, priority, timeToLive);
    	}
    }

    /**
     * Passes delivery mode, priority and time-to-live through unchanged to whichever producer is
     * set.
     */
    private void doSend(Message message, int deliveryMode, int priority, long timeToLive) throws JMSException
    {
        if (itsQueueSender != null)
        	itsQueueSender.send(message, deliveryMode, priority, timeToLive);
        else if (itsTopicPublisher != null)
            itsTopicPublisher.publish(message, deliveryMode, priority, timeToLive);
        else
       		Jms11.SINGLETON.send(itsMessageProducer, message, deliveryMode, priority, timeToLive);
    }

    public void close() throws JMSException
    {
        if (itsQueueSender != null)
        	itsQueueSender.close();
        else if (itsTopicPublisher != null)
            itsTopicPublisher.close();
        else
        	Jms11.SINGLETON.close(itsMessageProducer);
    }

	/**
	 * Package-private; the queue or topic branch returns the typed destination, and the plain
	 * producer's destination is resolved through Jms11.
	 */
	Destination getDestination()
		throws JMSException
	{
       	if  (itsQueueSender != null)
       		return itsQueueSender.getQueue();
       	if (itsTopicPublisher != null)
            return itsTopicPublisher.getTopic();
       	else
       	    return Jms11.SINGLETON.getDestination(itsMessageProducer);
	}

    /**
     * Delegates to the wrapped producer, so the text identifies the underlying provider object.
     */
    public String toString()
    {
       	if  (itsQueueSender != null)
       		return itsQueueSender.toString();
       	if (itsTopicPublisher != null)
            return itsTopicPublisher.toString();
       	else
       	    return itsMessageProducer.toString();
	}

}
