package com.ixderio.jms;

import com.ixderio.jndi.InitialContextUtils.JndiEnv;
import com.ixderio.soapstation.db.JmsDestinationType;

import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnectionFactory;

/**
 * A facade that work wrap a ConnectionFactory object that can
 * be used to instantiate connections to the associated JMS server.
 * <p>
 * This compatibility layer is provide to allow us to continue to support
 * JMS 1.02 while using the more sensible JMS 1.1 interface.
 */
class ConnectionFactoryFacade
{
    /**
     * At most one of these is set by the constructor; createConnection tries queue, then topic,
     * then the generic factory.
     */
    private QueueConnectionFactory itsQueueConnectionFactory;
    private TopicConnectionFactory itsTopicConnectionFactory;
    private ConnectionFactory      itsConnectionFactory;

    /**
     * @param destinationType If the type is AUTO_DETECT we will determine
     * which type it is.  If it cannot be determined we throw an error.
     * @param connectionFactory The object returned that implements
     * QueueConnectionFactory or TopicConnectionFactory.
     * @exception IllegalArgumentException Thrown if we could not determine
     * the type if AUTO_DETECT was requested or if the type they passed
     * was inconsistent with the class of the connection factory object.
     */
    ConnectionFactoryFacade(ConnectionFactory connectionFactory,JmsDestinationType destinationType)
    {
      // AUTO_DETECT takes the queue or topic form only when the factory implements exactly one of
      // them.
      if(destinationType == JmsDestinationType.AUTO_DETECT)
      {
        boolean queue = connectionFactory instanceof QueueConnectionFactory;
        boolean topic = connectionFactory instanceof TopicConnectionFactory;
        // queue == topic means the factory implements both or neither interface.
        if(queue != topic)
        {
            if (queue) {
                itsQueueConnectionFactory = (QueueConnectionFactory)connectionFactory;
            }
            else {
                itsTopicConnectionFactory = (TopicConnectionFactory)connectionFactory;
            }
        }
        else
        {
            // A null factory fails both instanceof tests, so it lands in this branch and is
            // reported here.
            if (connectionFactory == null) {
                throw new IllegalArgumentException("connectionFactory is null");
            }
            // Both interfaces are implemented: without JMS 1.1 the type is ambiguous and AUTO_DETECT
            // refuses to guess.
            if (queue && !Jms11.supported()) {
                throw new IllegalArgumentException("Unable to determine if it is a queue or topic");
            }
            // Both or neither interface: usable only as a plain JMS 1.1 factory.
            if (Jms11.supported()) {
                itsConnectionFactory = connectionFactory;
            }
            else {
                throw new IllegalArgumentException("Unexpected Connection Factory class:" + connectionFactory.getClass().getName());
            }
        }
      }
      else if(destinationType == JmsDestinationType.QUEUE)
      {
        if(connectionFactory instanceof QueueConnectionFactory)
        {
          itsQueueConnectionFactory = (QueueConnectionFactory)connectionFactory;
        }
        else
        {
          // A factory that is not a QueueConnectionFactory is still accepted as a generic 1.1
          // factory when 1.1 is available.
          if (Jms11.supported()) {
              itsConnectionFactory = connectionFactory;
          }
          else {
              throw new IllegalArgumentException("The Destination Type " + destinationType + " and the Connection Factory " + connectionFactory.getClass().getName() + " are not compatible");
          }
        }
      }
      else if(destinationType == JmsDestinationType.TOPIC)
      {
        if(connectionFactory instanceof TopicConnectionFactory)
        {
          itsTopicConnectionFactory = (TopicConnectionFactory)connectionFactory;
        }
        else
        {
          if (Jms11.supported()) {
              itsConnectionFactory = connectionFactory;
          }
          else {
              throw new IllegalArgumentException("The Destination Type " + destinationType + " and the Connection Factory " + connectionFactory.getClass().getName() + " are not compatible");
          }
        }
      }
      else
      {
        // Any other destination type, including null, is rejected.
        throw new IllegalArgumentException(destinationType == null ? "<<null>>" : destinationType.toString());
      }
    }


    /**
     * Create a connection using the wrapped connection factory object.
     * @param jndiEnv The environment to use for creating the connection.
     * @throws JMSException Thrown if the underlying connection factory
     * throws an exception.
     */
   public ConnectionFacade
   createConnection(JndiEnv jndiEnv)
     throws JMSException
   {
     // The provider may load classes through the context class loader while connecting, so it is
     // switched to the environment's loader and restored in finally.
     Thread thread                     = Thread.currentThread();
     ClassLoader oldContextClassLoader = thread.getContextClassLoader();
     thread.setContextClassLoader(jndiEnv.getClassLoader());
     try
     {
       if(itsQueueConnectionFactory != null)
       {
         return new ConnectionFacade(jndiEnv, itsQueueConnectionFactory.createQueueConnection());
       }
       else if(itsTopicConnectionFactory != null)
       {
         return new ConnectionFacade(jndiEnv, itsTopicConnectionFactory.createTopicConnection());
       }
       else {
         // Only reached when the constructor stored the generic factory, which it does only after
         // Jms11.supported() returned true.
         return Jms11.SINGLETON.createConnection(jndiEnv,itsConnectionFactory);
       }
     }
     finally
     {
       thread.setContextClassLoader(oldContextClassLoader);
     }
   }


    /**
     * Create a connection using the wrapped connection factory object.
     * @param jndiEnv The environment to use for creating the connection.
     * @param username The user name to use when creating a connection that has
     * a user name and a password.
     * @param password The password to use when creating a connection that has
     * a user name and a password.
     * @throws JMSException Thrown if the underlying connection factory
     * throws an exception.
     */
   public ConnectionFacade
   createConnection(JndiEnv jndiEnv,String username,String password)
     throws JMSException
   {
     Thread thread                     = Thread.currentThread();
     ClassLoader oldContextClassLoader = thread.getContextClassLoader();
     thread.setContextClassLoader(jndiEnv.getClassLoader());
     try
     {
       if(itsQueueConnectionFactory != null)
       {
         return new ConnectionFacade(
           jndiEnv,itsQueueConnectionFactory.createQueueConnection(
                     username,password));
       }
       if (itsTopicConnectionFactory != null)
       {
         return new ConnectionFacade(
            jndiEnv, itsTopicConnectionFactory.createTopicConnection(
                      username,password));
       }
       else
       {
          return Jms11.SINGLETON.createConnection(jndiEnv,itsConnectionFactory,username,password);
      }
     }
     finally
     {
       thread.setContextClassLoader(oldContextClassLoader);
     }
   }

   public String
   toString()
   {
     if(itsQueueConnectionFactory != null)
     {
       return itsQueueConnectionFactory.toString();
     }
     if(itsTopicConnectionFactory != null)
     {
       return itsTopicConnectionFactory.toString();
     }
     return itsConnectionFactory.toString();
   }

}
