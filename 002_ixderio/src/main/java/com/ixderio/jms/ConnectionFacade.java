/*
 * Wraps exactly one JMS connection, which may be a queue, a topic or a generic connection, and
 * forwards each operation to whichever one it holds. It checks the queue first, then the topic,
 * and sends the generic case through Jms11.SINGLETON. The static startConnection path builds a
 * JndiEnv from a Jndi record and looks up a connection factory. It opens a connection through
 * ConnectionFactoryFacade, runs an optional IInitConnection callback, and only then starts the
 * connection. If any of those steps fails, it closes the connection. Session creation sets the
 * thread's context class loader to the JndiEnv loader for the vendor call and restores it
 * afterwards.
 */
package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.classloader.DynamicClassLoader;
import com.ixderio.jndi.InitialContextCache;
import com.ixderio.jndi.InitialContextUtils;
import com.ixderio.jndi.InitialContextUtils.JndiEnv;
import com.ixderio.soapstation.db.Credentials;
import com.ixderio.soapstation.db.JmsConnectionFactory;
import com.ixderio.soapstation.db.JmsDestinationType;
import com.ixderio.soapstation.db.Jndi;

import java.util.Properties;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.ConnectionMetaData;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.TopicConnection;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * A facade that makes Connection, TopicConnection & QueueConnection look
 * like one API.
 * <p>
 * This compatibility layer is provide to allow us to continue to support
 * JMS 1.02 while using the more sensible JMS 1.1 interface.
 */
public class ConnectionFacade 
{
  /**
   * Exactly one of these three connection fields is non-null. Each constructor rejects a null
   * argument and sets only its own field, and no other code assigns them. Every forwarding method
   * relies on this: it tests the queue, then the topic, then falls back to the generic connection.
   */
  private QueueConnection itsQueueConnection;
  private TopicConnection itsTopicConnection;
  private Connection itsConnection;
  /**
   * The constructors do not check this for null. createSession tests the env and its properties
   * for null before opening any InitialContext.
   */
  private JndiEnv      itsJndiEnv;

  public
  ConnectionFacade(JndiEnv jndiEnv, QueueConnection queueConnection)
  {
    if(queueConnection == null)
    {
      throw new IllegalArgumentException("queueConnection");
    }
    itsJndiEnv          = jndiEnv;
    itsQueueConnection = queueConnection;
  }

  public
  ConnectionFacade(JndiEnv jndiEnv, TopicConnection topicConnection)
  {
    if(topicConnection == null)
    {
      throw new IllegalArgumentException("topicConnection");
    }
    itsJndiEnv          = jndiEnv;
    itsTopicConnection = topicConnection;
  }

  public
  ConnectionFacade(JndiEnv jndiEnv, Connection connection)
  {
    if(connection == null)
    {
      throw new IllegalArgumentException("connection");
    }
    itsJndiEnv          = jndiEnv;
    itsConnection = connection;
  }


  /**
   * Create a sessionFacade to manage a JMS session connected by this
   * connection.
   *
   * @param transacted If true the session will be transactional.
   * @param acknowledgeMode Only used if the session is non-transactional
   * and can be one of the values Session.AUTO_ACKNOWLEDGE,
   * Session.CLIENT_ACKNOWLEDGE or Session.DUPS_OK_ACKNOWLEDGE.
   * @return The newly created session.
   * @throws APIException Could not setup the ClassLoader or for some reason
   *                      we couldn't find the JNDI name specified
   * @throws JMSException Problem was reported when trying to create the
   *                      underlying session.
   */
  public SessionFacade
  createSession(boolean transacted, int acknowledgeMode)
    throws APIException, JMSException
  {
    // Without properties there is nothing to build an InitialContext from, so the session is
    // created directly. startConnection's non-thread-specific branch builds its env with null
    // properties.
    if(itsJndiEnv == null || itsJndiEnv.getProperties() == null)
    {
      return doCreateSession(transacted,acknowledgeMode);
    }
    // For an env with properties, an InitialContext is built from the same settings and kept open
    // only while the session is created. The finally block closes it whether or not creation
    // succeeds.
    InitialContext ctx  = InitialContextUtils.createInitialContext(itsJndiEnv);
    try
    {
      return doCreateSession(transacted,acknowledgeMode);
    }
    finally
    {
      try
      {
        ctx.close();
      }
      catch(NamingException ex)
      {
        // A failure to close the context is logged and swallowed, so it does not replace the
        // session result or an exception thrown by doCreateSession.
        Log.log(new APIException(ex,ApplicationMessages.NAMING_EX));
      }
    }
  }

  private SessionFacade
  doCreateSession(boolean transacted, int acknowledgeMode)
    throws APIException, JMSException
  {
    SessionFacade sf;
    // The context class loader is set to the env's loader before the vendor call and restored in
    // finally. Vendor code that loads classes through the context loader then sees the env's
    // classes, and the caller's thread is left as it was even when session creation throws.
    Thread          thread              = Thread.currentThread();
    ClassLoader oldContextClassLoader = thread.getContextClassLoader();
    thread.setContextClassLoader(itsJndiEnv.getClassLoader());
    try
    {
      if(itsQueueConnection != null)
      {
        sf =
          new SessionFacade(
            itsJndiEnv,
            itsQueueConnection.createQueueSession(
              transacted,
              acknowledgeMode));
      }
      else if (itsTopicConnection != null)
      {
        sf =
          new SessionFacade(
            itsJndiEnv,
            itsTopicConnection.createTopicSession(
              transacted,
              acknowledgeMode));
      }
      else
      {
          // A generic connection gets its session through Jms11.SINGLETON, which wraps the new
          // Session in a SessionFacade with the same env.
          sf = Jms11.SINGLETON.createSession(itsJndiEnv,itsConnection,transacted,acknowledgeMode);
      }
    }
    finally
    {
      thread.setContextClassLoader(oldContextClassLoader);
    }
    return sf;
  }

  /** Set the exception listener for the connection.
   */
  public void
  setExceptionListener(ExceptionListener exceptionListener)
    throws JMSException
  {
    // Uses the same dispatch order as the other forwarding methods: queue, then topic, then the
    // generic connection through Jms11.
    if(itsQueueConnection != null)
    {
      itsQueueConnection.setExceptionListener(exceptionListener);
    }
    else if(itsTopicConnection != null)
    {
      itsTopicConnection.setExceptionListener(exceptionListener);
    }
    else
    {
      Jms11.SINGLETON.setExceptionListener(itsConnection,exceptionListener);
    }
  }

  /** Start listening for new messages on the connection.
   */
  private void
  start()
    throws JMSException
  {
    // This method is private, and within this class it is called only from doStartConnection after
    // the optional init callback. Whatever the callback sets up is therefore in place before the
    // connection is started.
    if(itsQueueConnection != null)
    {
      itsQueueConnection.start();
    }
    else if(itsTopicConnection != null)
    {
      itsTopicConnection.start();
    }
    else
    {
      Jms11.SINGLETON.start(itsConnection);
    }
  }

  /** Stop listening for new messages on the connection.
   */
  public void
  stop()
    throws JMSException
  {
    if(itsQueueConnection != null)
    {
      itsQueueConnection.stop();
    }
    else if(itsTopicConnection != null)
    {
      itsTopicConnection.stop();
    }
    else
    {
      Jms11.SINGLETON.stop(itsConnection);
    }
  }

  /** Close the connection to the JMS server.  This closes all sessions
   * associated with this connection.
   */
  public void
  close()
    throws JMSException
  {
    // Closes the single connection held. doStartConnection also calls this to release a connection
    // whose setup failed.
    if(itsQueueConnection != null)
    {
      itsQueueConnection.close();
    }
    else if(itsTopicConnection != null)
    {
      itsTopicConnection.close();
    }
    else
    {
      Jms11.SINGLETON.close(itsConnection);
    }
  }

   public ConnectionMetaData getMetaData()
     throws JMSException
   {
       if      ( itsQueueConnection != null ) {
           return itsQueueConnection.getMetaData();
       }
       else if ( itsTopicConnection != null ) {
           return itsTopicConnection.getMetaData();
       }
       else {
           return Jms11.SINGLETON.getMetaData(itsConnection);
       }
   }


  /**
   * For any constructed facade exactly one of these three type tests is true, matching the single
   * non-null connection field.
   */
  public boolean
  isQueueConnection()
  {
    return itsQueueConnection != null;
  }

  public boolean
  isTopicConnection()
  {
    return itsTopicConnection != null;
  }

  public boolean
  isGenericConnection()
  {
    return itsConnection != null;
  }

  public String
  toString()
  {
    if(itsQueueConnection != null)
    {
      return itsQueueConnection.toString();
    }
    if(itsTopicConnection != null)
    {
      return itsTopicConnection.toString();
    }
    // This line is reached only for a generic connection, which the constructor guaranteed is
    // non-null.
    return itsConnection.toString();
  }

  //--------------------------------------------------------------------
  // Static Helpers
  //--------------------------------------------------------------------

  /**
   * Get a JMS connection, initialize it using the callback, start the
   * connection listening for messages, return the connection.
   */
  public static ConnectionFacade
  startConnection (
      Jndi jndi,
      JmsConnectionFactory jmsConnectionFactory,
      JmsDestinationType jmsDestinationType,
      IInitConnection initConnection)
    throws JMSException, APIException
  {
    // When the Jndi record asks for a thread-specific InitialContext, a context built from its
    // properties stays open for the whole connection setup, including the init callback. It is
    // closed afterwards, and a close failure is only logged.
    if ( jndi.fetchIsInitialContextThreadSpecific() ) {
        Properties       props;
        ClassLoader      classLoader;
        final JndiEnv    jndiEnv;
        final InitialContext ctx;

        props       = InitialContextUtils.createProps(jndi);
        // In both branches the class loader comes from the record's class loader environment. It
        // becomes the context class loader during connection and session creation.
        classLoader = DynamicClassLoader.create(jndi.getClassLoaderEnvironment());
        jndiEnv     = new JndiEnv(props, classLoader);
        ctx         = InitialContextUtils.createInitialContext(jndiEnv);

        try {
            return doStartConnection(jndi, jndiEnv,jmsConnectionFactory,jmsDestinationType,initConnection);
        }
        finally {
            try {
                ctx.close();
            }
            catch(final NamingException ex) {
                Log.log(new APIException(ex,ApplicationMessages.NAMING_EX));
            }
        }
    }
    else {
        // Without a thread-specific context the env carries null properties, so createSession
        // later skips opening an InitialContext.
        ClassLoader classLoader = DynamicClassLoader.create(jndi.getClassLoaderEnvironment());
        return doStartConnection(jndi,new JndiEnv(null,classLoader),jmsConnectionFactory,jmsDestinationType,initConnection);
    }
  }

  /**
   * Creates the connection, runs the callback, then starts it. Once a connection exists, a
   * JMSException, APIException or RuntimeException from the callback or from start marks it
   * failed. The finally block then closes it before the exception reaches the caller.
   */
  private static ConnectionFacade
  doStartConnection (
      Jndi              jndi,
      JndiEnv           jndiEnv,
      JmsConnectionFactory jmsConnectionFactory,
      JmsDestinationType jmsDestinationType,
      IInitConnection   initConnection)
    throws JMSException, APIException
  {
    ConnectionFacade    connection;
    // This flag is set only in the catch blocks, so the successful return leaves the connection
    // open.
    boolean               connectionFailed = false;

    // If this call throws, no connection exists yet and the try below is never entered, so nothing
    // needs closing.
    connection = getConnection(jndi,jndiEnv,jmsConnectionFactory,jmsDestinationType);
    try
    {
      if(initConnection != null)
      {
        initConnection.init(connection);
      }
      connection.start();

      return connection;
    }
    catch (JMSException jmsEx)
    {
      connectionFailed = true;
      throw jmsEx;
    }
    catch (APIException apiEx)
    {
      connectionFailed = true;
      throw apiEx;
    }
    catch(RuntimeException ex)
    {
      connectionFailed = true;
      throw ex;
    }
    finally
    {
      if(connectionFailed)
      {
        connection.close();
      }
    }
  }


  /**
   * Looks up the factory by its JNDI name through InitialContextCache and checks its type. It
   * wraps the factory in a ConnectionFactoryFacade that picks queue, topic or generic use from the
   * destination type, then opens a connection with or without credentials.
   */
  private static ConnectionFacade
  getConnection (
      Jndi                 jndi,
      JndiEnv              jndiEnv,
      JmsConnectionFactory jmsConnectionFactory,
      JmsDestinationType    jmsDestinationType)
    throws javax.jms.JMSException,APIException
  {
      Object javaObject = InitialContextCache.lookup(jndi, jmsConnectionFactory.getJndiName());
      // An object bound under the name that is not a ConnectionFactory is reported with the JNDI
      // name, its actual class and the expected interface name, instead of failing at the cast
      // below.
      if (!ConnectionFactory.class.isAssignableFrom(javaObject.getClass()))
      {
          throw new APIException(
              RuntimeMessages.WRONG_JAVA_CLASS_FROM_JNDI,
              new Object[] {
                  jmsConnectionFactory.getJndiName(),
                  javaObject.getClass().getName(),
                  ConnectionFactory.class.getName()
          });
      }
      ConnectionFactory connectionFactory             = (ConnectionFactory)javaObject;
      ConnectionFactoryFacade connectionFactoryFacade = new ConnectionFactoryFacade(connectionFactory,jmsDestinationType);
      Credentials credentials                         = jmsConnectionFactory.getCredentials();
      ConnectionFacade connection;
      // Credentials are used only when both the name and the clear password are non-null. For
      // example, a name with a null password falls back to the no-argument connection, the same as
      // having no credentials at all.
      if(credentials == null)
      {
          connection = connectionFactoryFacade.createConnection(jndiEnv);
      }
      else
      {
          String name     = credentials.getName();
          String password = credentials._getClearPassword();
          if ((name != null) && (password != null))
          {
              connection = connectionFactoryFacade.createConnection(jndiEnv,name,password);
          }
          else
          {
              connection = connectionFactoryFacade.createConnection(jndiEnv);
          }
      }
      return connection;
  }
}
