/*
 * Wraps one of a QueueSession, a TopicSession or a generic Session, and creates consumers, durable
 * subscribers, producers and temporary destinations from it. Each public create method follows the
 * same two-layer path. If the JNDI environment carries properties, an InitialContext is opened
 * from it for the whole call and closed afterward, with close failures only logged. The private
 * do-method then swaps the thread's context class loader for the environment's loader, dispatches
 * on whichever session is set, and restores the loader in finally. Generic sessions go through
 * Jms11.SINGLETON, while queue and topic sessions reject operations that belong to the other
 * domain.
 */
package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.jndi.InitialContextUtils;
import com.ixderio.jndi.InitialContextUtils.JndiEnv;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.Topic;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class SessionFacade
{
    /**
     * Only one of the three session fields is non-null, fixed by the constructor used; every
     * method tests them in the order queue, topic, generic.
     */
    private final QueueSession itsQueueSession;
    private final TopicSession itsTopicSession;
    // MessageConsumer and MessageProducer are created from here
    private final Session itsSession;

    /**
     * May be null; the facade then opens no InitialContext and keeps the caller's context class
     * loader.
     */
    private final JndiEnv itsJndiEnv;

    /**
     * QueueSession and TopicSession both extend Session, so any of the three wrapped kinds can be
     * returned as a plain Session.
     */
    public Session getSession()
    {
    	if (itsQueueSession != null)
            return itsQueueSession;
        else if (itsTopicSession != null)
            return itsTopicSession;
        else
        	return itsSession;
    }

    /**
     * The environment may be null but the session may not, so getSession, close and toString
     * always find one non-null session to use.
     */
    public SessionFacade(JndiEnv createInitCtxParams, QueueSession queueSession)
    {
        if (queueSession == null)
            throw new IllegalArgumentException("queueSession");
        itsQueueSession = queueSession;
        itsTopicSession = null;
        itsSession = null;
    	itsJndiEnv = createInitCtxParams;
    }

	public SessionFacade(JndiEnv createInitCtxParams, TopicSession topicSession)
	{
        if (topicSession == null)
            throw new IllegalArgumentException("topicSession");
        itsQueueSession = null;
        itsTopicSession = topicSession;
        itsSession = null;
    	itsJndiEnv = createInitCtxParams;
    }

	public SessionFacade(JndiEnv createInitCtxParams, Session session)
	{
        if (session == null)
            throw new IllegalArgumentException("session");
        itsQueueSession = null;
        itsTopicSession = null;
        itsSession = session;
        itsJndiEnv = createInitCtxParams;
	}

	public TopicSubscriber createDurableSubscriber(Topic topic, String name, String msgSelector)
		throws APIException, JMSException
	{
    	// Example: an environment whose properties are null skips the InitialContext, but
    	// doCreateDurableSubscriber still switches to that environment's class loader.
    	if (itsJndiEnv != null && itsJndiEnv.getProperties() != null)
    	{
    		InitialContext context = InitialContextUtils.createInitialContext(itsJndiEnv);
    		try
    		{
    			// Returning inside try still runs finally, so the context is closed both after a
    			// successful creation and after a JMSException.
    			return doCreateDurableSubscriber(topic, name, msgSelector);
    		} finally
    		{
    			try {
    				context.close();
    			} catch (NamingException e)
    			{
    				Log.log(new APIException(e, ApplicationMessages.NAMING_EX));
    			}
    		}
    	} else
    	{
    		return doCreateDurableSubscriber(topic, name, msgSelector);
    	}
	}

	private TopicSubscriber doCreateDurableSubscriber(Topic topic, String name, String msgSelector)
		throws JMSException
	{
		// The thread's context class loader is switched to the environment's loader for the
		// provider call, then restored in finally so the caller's loader survives exceptions.
		// With no environment the caller's loader is kept.
		Thread currentThread = Thread.currentThread();
		ClassLoader cl = currentThread.getContextClassLoader();
		currentThread.setContextClassLoader(itsJndiEnv != null ? itsJndiEnv.getClassLoader() : cl);
		try
		{
            // A queue session cannot make durable subscribers, so it fails with
            // IllegalStateException. The final false is the JMS noLocal flag, which means messages
            // published on the same connection are still delivered to this subscriber.
            if (itsSession != null)
    			return Jms11.SINGLETON.createDurableSubscriber(itsSession, topic, name, msgSelector);
            else if (itsTopicSession == null)
    			throw new IllegalStateException("Cannot create a Durable Subscriber from a Queue Session");
			return itsTopicSession.createDurableSubscriber(topic, name, msgSelector, false);
		} finally
		{
			currentThread.setContextClassLoader(cl);
		}
	}

    public MessageConsumer createConsumer(Destination dest, String selector)
		throws APIException, JMSException
    {
    	if (itsJndiEnv != null && itsJndiEnv.getProperties() != null)
    	{
    		InitialContext context = InitialContextUtils.createInitialContext(itsJndiEnv);
    		try
    		{
    			return doCreateConsumer(dest, selector);
    		} finally
    		{
    			try {
    				context.close();
    			} catch (NamingException e)
    			{
    				Log.log(new APIException(e, ApplicationMessages.NAMING_EX));
    			}
    		}
    	} else
    		return doCreateConsumer(dest, selector);
    }

    private MessageConsumer doCreateConsumer(Destination dest, String selector)
		throws JMSException
	{
		Thread currentThread = Thread.currentThread();
		ClassLoader cl = currentThread.getContextClassLoader();
		currentThread.setContextClassLoader(itsJndiEnv != null ? itsJndiEnv.getClassLoader() : cl);
		try
		{
			// Typed sessions check the destination's kind before casting, so a Topic given to a
			// queue session, or a Queue given to a topic session, throws IllegalArgumentException.
			// The topic subscriber again passes noLocal false.
			if (itsSession != null)
			{
				return Jms11.SINGLETON.createConsumer(itsSession, dest, selector);
			} else if (itsQueueSession != null)
			{
				if (dest instanceof Queue)
					return itsQueueSession.createReceiver((Queue) dest, selector);
				throw new IllegalArgumentException("The destination is expected to be a Queue");
			} else if (dest instanceof Topic)
				return itsTopicSession.createSubscriber((Topic) dest, selector, false);
			throw new IllegalArgumentException("The destination is expected to be a Topic");
		} finally
		{
			currentThread.setContextClassLoader(cl);
		}
	}

	public MessageProducerFacade createProducer(Destination destination)
		throws APIException, JMSException
	{
    	if (itsJndiEnv != null && itsJndiEnv.getProperties() != null)
    	{
    		InitialContext context = InitialContextUtils.createInitialContext(itsJndiEnv);
    		try
    		{
    			return doCreateProducer(destination);
    		} finally
    		{
    			try {
    				context.close();
    			} catch (NamingException e)
    			{
    				Log.log(new APIException(e, ApplicationMessages.NAMING_EX));
    			}
    		}
    	} else
    	{
    		return doCreateProducer(destination);
    	}
	}

	private MessageProducerFacade doCreateProducer(Destination destination)
		throws APIException, JMSException
	{
		Thread currentThread = Thread.currentThread();
		ClassLoader cl = currentThread.getContextClassLoader();
		currentThread.setContextClassLoader(itsJndiEnv != null ? itsJndiEnv.getClassLoader() : cl);
		try
		{
            // The queue and topic branches cast the destination directly. The new sender or
            // publisher is wrapped with this facade's JNDI environment, so sends made through it
            // open an InitialContext from the same environment.
            if (itsSession != null)
				return Jms11.SINGLETON.createProducer(itsSession, destination, itsJndiEnv);
            else if (itsQueueSession != null)
			    return new MessageProducerFacade(itsQueueSession.createSender((Queue) destination), itsJndiEnv);
            else
			    return new MessageProducerFacade(itsTopicSession.createPublisher((Topic) destination), itsJndiEnv);
		} finally
		{
			currentThread.setContextClassLoader(cl);
		}
	}

	public TemporaryQueue createTemporaryQueue()
		throws APIException, JMSException
	{
    	if (itsJndiEnv != null && itsJndiEnv.getProperties() != null)
    	{
    		InitialContext context = InitialContextUtils.createInitialContext(itsJndiEnv);
    		try
    		{
    			return doCreateTemporaryQueue();
    		} finally
    		{
    			try {
    				context.close();
    			} catch (NamingException e)
    			{
    				Log.log(new APIException(e, ApplicationMessages.NAMING_EX));
    			}
    		}
    	}
    	else
    	{
    		return doCreateTemporaryQueue();
    	}
	}

	private TemporaryQueue doCreateTemporaryQueue()
		throws JMSException
	{
		Thread currentThread = Thread.currentThread();
		ClassLoader cl = currentThread.getContextClassLoader();
		currentThread.setContextClassLoader(itsJndiEnv != null ? itsJndiEnv.getClassLoader() : cl);
		try
		{
            // A generic session delegates to Jms11, and a topic session throws
            // IllegalStateException because temporary queues belong to the queue domain.
            if (itsSession != null)
				return Jms11.SINGLETON.createTemporaryQueue(itsSession);
            else if (itsQueueSession == null)
                throw new IllegalStateException("Cannot create a Temporary Queue from a Topic Session");
            return itsQueueSession.createTemporaryQueue();
		} finally
		{
			currentThread.setContextClassLoader(cl);
		}
	}

	public TemporaryTopic createTemporaryTopic()
		throws APIException, JMSException
	{
    	if (itsJndiEnv != null && itsJndiEnv.getProperties() != null)
    	{
    		InitialContext context = InitialContextUtils.createInitialContext(itsJndiEnv);
    		try
    		{
    			return doCreateTemporaryTopic();
    		} finally
    		{
    			try {
    				context.close();
    			} catch (NamingException e)
    			{
    				Log.log(new APIException(e, ApplicationMessages.NAMING_EX));
    			}
    		}
    	} else
    	{
    		return doCreateTemporaryTopic();
    	}
	}

	private TemporaryTopic doCreateTemporaryTopic()
		throws JMSException
	{
		Thread currentThread = Thread.currentThread();
		ClassLoader cl = currentThread.getContextClassLoader();
		currentThread.setContextClassLoader(itsJndiEnv != null ? itsJndiEnv.getClassLoader() : cl);
		try
		{
		    // Mirrors doCreateTemporaryQueue for the other domain: here a queue session is the one
		    // that is rejected.
		    if (itsSession != null)
				return Jms11.SINGLETON.createTemporaryTopic(itsSession);
            else if (itsTopicSession == null)
                throw new IllegalStateException("Cannot create a Temporary Topic from a Queue Session");
            return itsTopicSession.createTemporaryTopic();
		} finally
		{
			currentThread.setContextClassLoader(cl);
		}
	}

	/**
	 * Closes only the single wrapped session, choosing it in the same order as getSession; any
	 * producers and consumers made from it are not closed here.
	 */
	public void close()
		throws JMSException
	{
		if (itsQueueSession != null)
			itsQueueSession.close();
		else if (itsTopicSession != null)
		    itsTopicSession.close();
		else
			Jms11.SINGLETON.close(itsSession);
	}

    /**
     * Delegates to the wrapped session, so the text identifies the provider's session object.
     */
    public String toString()
    {
        if (itsQueueSession != null)
            return itsQueueSession.toString();
        else if (itsTopicSession != null)
            return itsTopicSession.toString();
        else
            return itsSession.toString();
    }
}
