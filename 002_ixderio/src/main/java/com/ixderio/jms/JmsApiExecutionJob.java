/*
 * Runs one API call that arrived as a JMS message and, unless the target method is one-way, sends
 * the result back to the message's reply-to destination. The API string names a method and an
 * interface joined by '@'; run resolves the interface and method, and the message's Content_Type
 * property then chooses how the body is read. The IXDERIO and JAVA content types decode an
 * argument array and call the method reflectively. Any other content type is handed to the Axis
 * engine as a SOAP request. Both paths end in sendReply, which takes its connection settings from
 * the consumer and the optional producer configuration and correlates the reply with the request's
 * message ID.
 */
package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.APIFactory;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.axis.AxisServlet;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.encode.Decoder;
import com.ixderio.soapstation.db.JmsConsumer;
import com.ixderio.soapstation.db.JmsDestinationType;
import com.ixderio.soapstation.db.JmsMessageType;
import com.ixderio.soapstation.db.JmsProducer;
import com.ixderio.util.Job;
import com.ixderio.util.Shared;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.server.AxisServer;

class JmsApiExecutionJob extends Job
{
  /**
   * Set when run starts, so cancel can interrupt the worker thread; before that cancel does
   * nothing.
   */
  private Thread            itsThread;
  private final String      itsAPI;
  private final Message     itsMessage;
  private final JmsConsumer itsConsumerBd;
  /**
   * Key used to look up the reply producer configuration at send time; when no entry is found,
   * replies use the consumer's settings.
   */
  private final String      itsProducerBdKeyID;


  JmsApiExecutionJob(JmsConsumer _consumerBd, String _producerBdKeyID, String _api, Message _msg)
  {
    itsAPI = _api;
    itsMessage = _msg;
    itsConsumerBd = _consumerBd;
    itsProducerBdKeyID = _producerBdKeyID;
  }

  @Override
  public void run()
  {
    itsThread = Thread.currentThread();
    try
    {
      // API failures are only logged, so a failed call without an exception reply produces no JMS
      // reply at all.
      processApiCall(itsAPI, itsMessage);
    }
    catch (APIException _e)
    {
      Log.log(_e);
    }
  }

  @Override
  public void cancel()
  {
    if (itsThread != null)
    {
      itsThread.interrupt();
    }
  }

  private void processApiCall(String _api, Message _msg) throws APIException
  {
    try
    {
      final int poundIdx = _api.indexOf('@');
      final String methodName = _api.substring(0, poundIdx);
      final String interfaceName = _api.substring(poundIdx + 1);
      final Class iface = Class.forName(interfaceName);
      final Method[] methods = iface.getMethods();
      final int len = BaseUtil.length(methods);
      // The first public method with a matching name wins, so overloads are not told apart by
      // signature; if no name matches, nothing is invoked and no reply is sent.
      for (int i = 0; i < len; i++)
      {
        final Method m = methods[i];
        if (m.getName().equals(methodName))
        {
          invoke(_api, interfaceName, APIFactory.standardCreate(iface), m, _msg);
          break;
        }
      }
    }
    catch (ClassNotFoundException ex)
    {
      throw new APIException(ex, ApplicationMessages.CLASS_NOT_FOUND_EX);
    }
  }

  private void invoke(String _api, String _iface, Object _target, Method _m, Message _msg) throws APIException
  {
    try
    {
      final InputStream in = JmsUtil.getInputStream(_msg);
      final String contentType = _msg.getStringProperty("Content_Type");
      if (JmsContentType.IXDERIO.getContentTypeValue().equals(contentType))
      {
        // An empty body means a call with no arguments, passed to Method.invoke as null.
        final Object[] parms = (in.available() <= 0) ? null : (Object[]) new Decoder(new InputStreamReader(in)).readObject();
        invoke(_api, _target, _m, _msg, parms, JmsContentType.IXDERIO);
      }
      else if (JmsContentType.JAVA.getContentTypeValue().equals(contentType))
      {
        Object[] parms;
        try
        {
          // Decoding goes through filteredInput, which limits the classes the stream may create to
          // those allowed for this method's parameters.
          parms = (in.available() <= 0) ? null : (Object[]) filteredInput(in, _m).readObject();
        }
        catch (ClassNotFoundException ex)
        {
          throw new APIException(ex, ApplicationMessages.CLASS_NOT_FOUND_EX);
        }
        invoke(_api, _target, _m, _msg, parms, JmsContentType.JAVA);
      }
      else
      {
        /**
         * This is axis
         */
        final AxisServer server = AxisServlet._getTheAxisServlet().getEngine();
        org.apache.axis.Message requestMsg;
        requestMsg = new org.apache.axis.Message(in);
        final MessageContext requestContext = new MessageContext(server);
        // The Axis service is looked up by the interface's simple name, e.g. "com.ixderio.Foo"
        // becomes "Foo".
        final SOAPService service = server.getService(_iface.substring(_iface.lastIndexOf('.') + 1));
        requestContext.setRequestMessage(requestMsg);
        requestContext.setService(service);
        org.apache.axis.Message replyMsg;
        try
        {
          server.invoke(requestContext);
          replyMsg = requestContext.getResponseMessage();
        }
        catch (AxisFault _af)
        {
          // Faults are turned into SOAP fault replies, so a caller of a two-way method gets an
          // answer instead of waiting until its timeout.
          replyMsg = new org.apache.axis.Message(_af);
          replyMsg.setMessageContext(requestContext);
        }
        catch (Exception ex)
        {
          replyMsg = new org.apache.axis.Message(new AxisFault(ex.toString()));
          replyMsg.setMessageContext(requestContext);
        }
        if (!APIFactory.isOneway(_m))
        {
          sendReply(_api, new JmsAxisSender.JmsSoapSendParams(replyMsg), _msg);
        }
      }
    }
    catch (IOException e)
    {
      throw new APIIOException(e);
    }
    catch (JMSException e)
    {
      throw new APIJMSException(e);
    }
  }

  /**
   * Permits a class only when its array element type is primitive, lies under "java." or
   * "com.ixderio.", or is exactly the element type of one of the method's parameters; for example
   * String[][] is reduced to String and passes the "java." check. Any other class stops
   * deserialization with InvalidClassException.
   */
  private static ObjectInputStream filteredInput(InputStream _in, final Method _m) throws IOException
  {
    return new ObjectInputStream(_in)
    {
      @Override
      protected Class<?> resolveClass(ObjectStreamClass _desc) throws IOException, ClassNotFoundException
      {
        final Class<?> c = super.resolveClass(_desc);
        Class<?> t = c;
        while (t.isArray())
        {
          t = t.getComponentType();
        }
        if (t.isPrimitive() || t.getName().startsWith("java.") || t.getName().startsWith("com.ixderio."))
        {
          return c;
        }
        for (Class<?> p : _m.getParameterTypes())
        {
          while (p.isArray())
          {
            p = p.getComponentType();
          }
          if (p == t)
          {
            return c;
          }
        }
        throw new InvalidClassException(_desc.getName(), "class not permitted for this call");
      }
    };
  }

  private void invoke(String _api, Object _target, Method _m, Message _msg, Object[] _args, JmsContentType _ctype) throws JMSException,
      IOException, APIException
  {
    /**
     * will have to send the reply back over jms
     */
    JmsReply reply;
    final boolean oneway = APIFactory.isOneway(_m);
    try
    {
      // Method.invoke wraps exceptions thrown by the target in InvocationTargetException, and that
      // wrapper is what the catch below sends back in the reply.
      Object result = _m.invoke(_target, _args);
      if (oneway)
      {
        return;
      }
      reply = new JmsReply(result);
    }
    catch (Throwable t)
    {
      // Two-way calls return the throwable to the caller; for one-way calls there is no one to
      // tell, so it is only logged.
      if (!oneway)
      {
        reply = new JmsReply(t);
      }
      else
      {
        Log.log(ApplicationMessages.EXCEPTION, t);
        return;
      }
    }
    sendReply(_api, new JmsApiSendParams(reply, _ctype), _msg);

  }

  @SuppressWarnings("unchecked")
  private void sendReply(String _api, JmsSendParams _sendParams, Message _requestMsg) throws IOException, APIException, JMSException
  {
    String requestID;
    // Without a request message ID the reply cannot be correlated, so it is silently skipped.
    if ((requestID = _requestMsg.getJMSMessageID()) == null)
    {
      return;
    }
    StringBuilder trc = null;
    try
    {
      if (JmsUtil.snoopSender())
      {
        trc = new StringBuilder(512);
        trc.append("Outgoing reply for call to ");
        trc.append(_api);
        trc.append(" '");
        trc.append(requestID);
        trc.append("'\n");
      }
      final JmsConsumer conBd = itsConsumerBd;
      final JmsProducer prBd = (JmsProducer) Shared.runtimeConfigMgr(1).get(itsProducerBdKeyID);
      final Destination dest = _requestMsg.getJMSReplyTo();
      final JmsDestinationType replyToType = JmsDestinationType.fromDestination(dest);
      // With a producer configuration, its JNDI and connection factory settings are used; when
      // they equal the consumer's, the result is the same value. A reply-to type of AUTO_DETECT
      // falls back to the type of the producer's configured destination.
      if (prBd != null)
      {
        if (conBd.getJndi().equals(prBd.getJndi()))
        {
          _sendParams.setJndi(conBd.getJndi());
        }
        else
        {
          _sendParams.setJndi(prBd.getJndi());
        }

        if (conBd.getConnectionFactory().equals(prBd.getConnectionFactory()))
        {
          _sendParams.setConnectionFactory(conBd.getConnectionFactory());
        }
        else
        {
          _sendParams.setConnectionFactory(prBd.getConnectionFactory());
        }
        if (replyToType == JmsDestinationType.AUTO_DETECT)
        {
          _sendParams.setDestinationType(prBd.getDestination().getType());
        }
        else
        {
          _sendParams.setDestinationType(replyToType);
        }
      }
      else
      {
        _sendParams.setJndi(conBd.getJndi());
        _sendParams.setConnectionFactory(conBd.getConnectionFactory());
        _sendParams.setDestinationType(replyToType);
      }
      // The reply always goes to the request's JMSReplyTo, whatever the configuration says.
      _sendParams.setDestination(dest);

      // A request without a reply-to, or a missing connection factory, is logged and the reply
      // dropped.
      if (_sendParams.getConnectionFactory() == null || _sendParams.getDestination() == null)
      {
        Log.log(RuntimeMessages.CANNOT_DETERMINE_REPLY_DESTINATION, new Object[] { _requestMsg.getJMSMessageID() });
        return;
      }
      final Map props = new HashMap();
      props.put("IxderioApi", _api);
      Enumeration propNames = _requestMsg.getPropertyNames();
      while (propNames.hasMoreElements())
      {
        final String key = (String) propNames.nextElement();
        // Only request properties prefixed "IxderioReply_" are echoed, with the prefix removed:
        // "IxderioReply_Session" becomes "Session" on the reply.
        if (!key.startsWith("IxderioReply_"))
        {
          continue;
        }
        final String origKey = key.substring("IxderioReply_".length());
        props.put(origKey, _requestMsg.getObjectProperty(key));
      }
      _sendParams.setProperties(JmsUtil.buildProperties(props, null));
      _sendParams.setJmsMessageType(JmsMessageType.BYTEMESSAGE);
      // The request's message ID becomes the reply's correlation ID, which is how the caller
      // matches the reply to its call.
      _sendParams.setCorrelationID(requestID);
      _sendParams.setTrc(trc);
      JmsUtil.sendEx(_sendParams);
    }
    finally
    {
      // The trace is logged in finally, so it also appears when sending fails.
      if (trc != null)
      {
        Log.forceDebug(JmsMessages.CATALOG, new Object[] { trc });
      }
    }
  }
}
